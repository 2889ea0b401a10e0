package com.ibm.dni.dbsp.usr;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.ref.DefaultContext;
import sqlj.runtime.ref.ResultSetIterImpl;

public class DniUserAdministration {

	static final String COPYRIGHT = "\n "
			+ "Licensed materials - Property of Example Corp\n\n "
			+ "5655-FIN\n "
			+ "5724-D96\n\n "
			+ "\u00A9 Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n "
			+ "US Government Users Restricted Rights - Use, duplication\n "
			+ "or disclosure restricted by GSA ADP Schedule Contract\n "
			+ "with Example Corp.\n";

	// return codes
	public static final int RC_NO_ERROR = 0;
	/**
	 * The error codes run in sequence from 7300 to 7309, with 0 meaning success.
	 */
	public static final int RC_SQL_ERROR = 7300;
	public static final int RC_NO_AGENT_USERID = 7301;
	public static final int RC_NO_MSGID = 7302;
	public static final int RC_DOUBLE_AUTHORIZATION_FAILED = 7303;
	public static final int RC_WRONG_AGENT_USER = 7304;
	public static final int RC_MARKED_FOR_DELETION = 7305;
	public static final int RC_NOT_IN_STATUS_IN_PROCESS = 7306;
	public static final int RC_NO_COMMENT = 7307;
	public static final int RC_CONCURRENT_ACCESS = 7308;
	public static final int RC_EXCEPTION_OCCURED = 7309;

	// status, lock and source indicator values
	public static String LEVEL_LCSTATUS_IN_PROCESS = "IP";
	public static String LEVEL_LCSTATUS_COMMITTED = "CO";
	public static String LEVEL_LCSTATUS_APPROVED = "AP";

	public static String LEVEL_LOCK_INDICAT_UNLOCKED = "N";
	public static String LEVEL_LOCK_INDICAT_LOCKED = "L";

	public static String LEVEL_STATUS_TOKEN_ACTIVE = "A";
	public static String LEVEL_STATUS_TOKEN_MODIFY = "B";
	/**
	 * Null means that no status token is set, which is different from "A" or "B".
	 */
	public static String LEVEL_STATUS_TOKEN_NULL = null;

	public static String SOURCE_DENALI = "S";
	public static String SOURCE_USER = "U";

	public static String X_LCSTAT_CREATED = "C";
	public static String X_LCSTAT_UPDATED = "U";
	public static String X_LCSTAT_DELETED = "D";

	public static String USR_AUTH_STAT_REVOKED = "RV";
	public static String USR_AUTH_STAT_REACTIVATED = "RA";
	public static String USR_AUTH_STAT_AUTHORIZED = "AU";

	public static String SCOM_TV_REJECT_COMMITTED = "RC";
	/**
	 * Has the same value as USR_AUTH_STAT_REVOKED, so the two cannot be told apart by value.
	 */
	public static String SCOM_TV_REVOKE = "RV";
	public static String SCOM_OBJ_TV_ROLE = "RO";
	public static String SCOM_OBJ_TV_USER = "USR";

	/**
	 * A negative value marks "no wildcard", since a valid position is zero or greater.
	 */
	public static short NO_WILDCARD_SPECIFIED = -1;

	// ADMIN_SQL_States
	public static String SQLSTATE_NO_ERROR = "00000";

	// wildcard handling
	public static char WILDCARD_CHAR = '*';
	public static char ESCAPE_CHAR = '\\';

	public static String INIT = "INIT";
	public static String EXIT = "EXIT";

	/**
	 * This attribute is used to make created UIDs distinct.
	 */
	private static short iCounter = 0;

	/**
	 * Creates an UID to identify an object. The UID is created by
	 * concatenating a counter with the timestamp read from the database and
	 * the first (up to 24) bytes of the message id that triggered the
	 * creation of the object.
	 * 
	 * @return - UID to identify an object
	 * @param message
	 *            - Id
	 * @throws SQLException
	 *             in case of an SQL error
	 */
	protected static byte[] createUID(byte[] message) throws SQLException {

		// Layout: byte 0 is zero, bytes 1-2 hold the counter, bytes 3-7 hold the low 40 bits of
		// the timestamp, and bytes 8-31 hold message bytes; unused bytes stay zero.
		byte[] uid = new byte[32];

		long seconds;
		long microseconds;
		long timestamp;

		// reading current time as seconds and microseconds
		ConnectionContext connectionContext = DefaultContext
				.getDefaultContext();
		if (connectionContext == null)
			RuntimeRefErrors.raise_NULL_DEFAULT_CONN_CTX();
		ExecutionContext executionContext = connectionContext
				.getExecutionContext();
		if (executionContext == null)
			RuntimeRefErrors.raise_NULL_EXEC_CTX();
		RTResultSet resultSet;
		// Statement registration and execution on a shared execution context must not interleave,
		// and the statement is released even if execution throws.
		synchronized (executionContext) {
			executionContext.registerStatement(connectionContext,
					DniUserAdministration_SJProfileKeys.getKey(0), 0);
			try {
				resultSet = executionContext.executeQuery();
			} finally {
				executionContext.releaseStatement();
			}
		}
		try {
			// The query must return exactly two columns and exactly one row; no row or a second
			// row raises an SQL error.
			ResultSetIterImpl.checkColumns(resultSet, 2);
			if (!resultSet.next())
				RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
			seconds = resultSet.getLongNoNull(1);
			microseconds = resultSet.getLongNoNull(2);
			if (resultSet.next())
				RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
		} finally {
			// Closed in finally so the cursor is freed even when the row checks throw.
			resultSet.close();
		}

		// For example, 10 seconds and 250 microseconds give 10,000,250.
		timestamp = (seconds * 1000000) + microseconds;

		uid[0] = (byte) 0;
		uid[1] = (byte) (iCounter >>> 8);
		uid[2] = (byte) iCounter;
		// Only 40 bits are kept, so timestamps more than 2^40 microseconds apart (about 12.7 days)
		// can produce the same bytes.
		uid[3] = (byte) (timestamp >>> 32);
		uid[4] = (byte) (timestamp >>> 24);
		uid[5] = (byte) (timestamp >>> 16);
		uid[6] = (byte) (timestamp >>> 8);
		uid[7] = (byte) timestamp;

		// At most 24 bytes are copied; shorter messages leave the trailing bytes zero. A null
		// message throws NullPointerException.
		int iMaxByte = (message.length <= 24 ? message.length : 24);
		for (int i = 0; i < iMaxByte; i++)
			uid[8 + i] = message[i];

		// The counter is incremented after use, so consecutive calls within the same microsecond
		// still produce different values.
		iCounter++;

		return uid;
	}

	/**
	 * Right-pads with blanks to maxLength; strings that are already that length or longer are
	 * returned unchanged, and null returns null.
	 */
	protected static String padWithBlanks(String string, int maxLength) {

		if (string != null) {
			StringBuffer newString = new StringBuffer(maxLength);
			int diff = (maxLength - string.length());

			newString.append(string);
			for (int i = 0; i < diff; i++)
				newString.append(' ');

			return newString.toString();

		} else
			return null;
	}

	/**
	 * convertStringMsg : converts the hex digit pairs of the given message id,
	 * starting after its first two characters, into 24 bytes. Bytes that
	 * cannot be parsed stay zero.
	 */
	protected static byte[] convertStringMsg(String strMsg) {
		byte[] msg = new byte[24];
		try {
			// Pair j is read from characters 2j+2 through 2j+3; for example, "0xA1B2..." gives
			// msg[0]=0xA1. A short or non-hex input ends the loop at the first failure.
			for (int j = 0; j < msg.length; j++)
				msg[j] = (byte) Integer.parseInt(strMsg.substring(2 * (j + 1),
						2 * (j + 2)), 16);
		}
		catch (Exception e) {
		}

		return msg;
	}

	public static String getBuildInfo() {
		return "DniUserAdministration.class, V1.7.2.2, 9/3/09";
	}

}
