package com.ibm.dnq.queue.impl.db2;

import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.Message;
import com.ibm.dnq.queue.QcMessageLock;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.impl.DB_Message;
import com.ibm.dnq.queue.impl.DB_MessageDao;
import com.ibm.dnq.queue.impl.LogUtil;
import com.ibm.dnq.queue.impl.MessageLockImpl;
import com.ibm.dnq.queue.impl.QcLiveUserIdent;
import com.ibm.dnq.queue.impl.QcUserIdent;
import com.ibm.dnq.util.DnqRuntimeException;
import com.ibm.dnq.util.RoutingStatus;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Specialzed DAO for Messages (optimized for DB2)
 */
public final class DbMsgDao extends DbBasicDao {
	static final String COPYRIGHT = "Licensed materials - Property of Acme Works, 5655-FIN, 5724-D96, (C) Copyright Acme Works 2002, 2009 "
			+ "  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Acme Works.";
	// trace
	private static final String CLS = DbMsgDao.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHcs = "compileStatement";

	// method names used for logging
	private static final String MTHgml = "getMessageLock";
	private static final String MTHum = "unlockMessage";
	private static final String MTHumiuol = "unlockMessageIfUserOwnsLock";
	// insert methods
	private static final String MTHim = "insertMessage";
	private static final String MTHimfin = "insertMessageDetailsFin";
	private static final String MTHimfunds = "insertMessageDetailsFunds";
	private static final String MTHimeni = "insertMessageDetailsEni";
	// update methods
	private static final String MTHupdm = "updateMessage";
	private static final String MTHumfin = "updateMessageDetailsFin";
	private static final String MTHumfunds = "updateMessageDetailsFunds";
	private static final String MTHumeni = "updateMessageDetailsEni";

	/**
	 * All LOB and description text is converted with this encoding in both directions. Changing it
	 * would misdecode rows already stored.
	 */
	public static final String LOB_ENCODING = "UTF8";
	// Statements

	// statement: fetch lock informations on a message
	private String stmt_gmlock = null;
	// statement: unlock message on entry
	private String stmt_um = null;
	// statement: unlock message if user owns lock on entry
	private String stmt_umiuol = null;
	// insert methods - for queue message
	private String stmt_im = null;
	// insert methods - for FIN message details
	private String stmt_imfin = null;
	// insert methods - for FUNDS message details
	private String stmt_imfunds = null;
	// insert methods - for ENI message details
	private String stmt_imeni = null;
	// update methods - for queue message
	private String stmt_updm = null;
	// update methods - for FIN message details
	private String stmt_updmfin = null;
	// update method - for FUNDS message details
	private String stmt_updmfunds = null;
	// update method - for ENI message details
	private String stmt_updmeni = null;
	// fetch/synch methods - get a list of messages for an ou/q combination
	private String stmt_gmlist = null;
	// fetch/synch methods - get message details for FIN messages
	private String stmt_gmdfin = null;
	// fetch/synch methods - get message details for FUNDS messages
	private String stmt_gmdfunds = null;
	// fetch/synch method - get message details for ENI messages
	private String stmt_gmdeni = null;
	// fetch/synch method - get message oid given msg id
	private String stmt_gmsg = null;
	// fetch/synch method - lock message for user
	private String stmt_lockmsg = null;
	// fetch/synch method - lock message for user on particular queue
	private String stmt_lockmsgq = null;
	// fetch/synch methods - get locking user of a message
	private String stmt_glu = null;
	// fetch/synch methods - get locking user of a message at a queue
	private String stmt_gluoq = null;
	// synch method - get queue name and type
	private String stmt_imoq = null;
	// message description related methods
	// statement: get description of a message
	private String stmt_gdesc = null;
	// statement: insert description
	private String stmt_insdesc = null;
	// statement: update description
	private String stmt_upddesc = null;
	// statements: get payload or header of message
	private String stmt_gp = null;
	private String stmt_gh = null;

	/**
	 * Create statements used in this Dao class
	 */
	@Override
	public final void compileStatement(String schema) {
		// The statements are built once per instance. Later calls with a different schema keep the
		// first schema's SQL.
		if (stmt_gmlock == null) {
			StringBuilder sb = new StringBuilder();
			sb.append("select LOCKTIME,LOCKUSER from ");
			sb.append(schema);
			// Only rows without a pending routing request match. A message being routed is
			// therefore reported as not found.
			sb.append(".DNQE_MESSAGES" + " where ID=?" + " and ROUTINGREQ='");
			sb.append(RoutingStatus.ROUTING_NONE.getRoutingStatusChar());
			sb.append("' for read only with cs");
			stmt_gmlock = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gmlock);
			// ------------------------------------------------------------------
			// message queue table related statements
			// ------------------------------------------------------------------
			// update when all applications unlock message explicitly
			sb = new StringBuilder();
			sb.append("update ");
			sb.append(schema);
			// This clears the lock regardless of which user holds it.
			sb.append(".DNQE_MESSAGES" + " set LOCKTIME=null,LOCKUSER=null"
					+ " where ID=?");
			stmt_um = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_um);
			// update when in DnQ unlock upon entry of RBEs = if user owns lock
			sb = new StringBuilder();
			sb.append("update ");
			sb.append(schema);
			sb.append(".DNQE_MESSAGES" + " set LOCKTIME=null,LOCKUSER=null"
					+ " where ID=? and (LOCKUSER is null or LOCKUSER=?)");
			stmt_umiuol = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_umiuol);
			// insert messages
			sb = new StringBuilder();
			sb.append("insert into ");
			sb.append(schema);
			sb
					.append(".DNQE_MESSAGES("
							+ "STORETIME,EXTERNALID,OU,ROUTINGREQ,MQHEADERENC,MQHEADER,COMIBMDNI,PAYLOAD,MSGTYPE,DIRECTION,QUEUETYPE,LOCKTIME,POSSIBLEDUPLICATE,QUEUE,LOCKUSER,LASTCHGUSER,LOCALADDRESS,REMOTEADDRESS,MSGDOMAIN) values (CURRENT TIMESTAMP");
			// The timezone suffix is appended directly after CURRENT TIMESTAMP, so the stored time
			// is adjusted in SQL rather than bound as a parameter.
			sb.append(DbHandler.getCurrentTimezoneString());
			sb.append(",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt_im = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_im);
			//
			sb = new StringBuilder();
			sb.append("insert into ");
			sb.append(schema);
			sb.append(".DNQE_ME_DNIFIN"
					+ "(ID,VALUEDATE,AMOUNT,CURRENCY,PRIORITY,SESSION,ISN,OSN,APPLREFERENCE) values (?,?,?,?,?,?,?,?,?)");
			stmt_imfin = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_imfin);
			//
			sb = new StringBuilder();
			sb.append("insert into ");
			sb.append(schema);
			sb.append(".DNQE_ME_DNIFUNDS"
					+ "(ID,VALUEDATE,UNITS,SECURITYID,SECSTANDARD,ORDERREFERENCE) values (?,?,?,?,?,?)");
			stmt_imfunds = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_imfunds);
			//
			sb = new StringBuilder();
			sb.append("insert into ");
			sb.append(schema);
			sb.append(".DNQE_ME_DNIENI" + "(ID,CASEID,CASECREATOR) values (?,?,?)");
			stmt_imeni = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_imeni);
			// update message; header / payload columns and where clause are
			// appended per call
			sb = new StringBuilder();
			sb.append("update ");
			sb.append(schema);
			// STORETIME is reset on every update. Because stmt_gmlist orders by STORETIME, an
			// updated message moves to the end of its list.
			sb.append(".DNQE_MESSAGES SET STORETIME=CURRENT TIMESTAMP");
			sb.append(DbHandler.getCurrentTimezoneString());
			sb.append(",MQHEADERENC=?,COMIBMDNI=?,LOCALADDRESS=?,REMOTEADDRESS=?,MSGDOMAIN=?,MSGTYPE=?,ROUTINGREQ=?,EXTERNALID=?,LASTCHGUSER=?,POSSIBLEDUPLICATE=?,DIRECTION=?");
			stmt_updm = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_updm);
			//
			sb = new StringBuilder();
			sb.append("update ");
			sb.append(schema);
			sb
					.append(".DNQE_ME_DNIFIN set VALUEDATE=?,AMOUNT=?,CURRENCY=?,PRIORITY=?,SESSION=?,ISN=?,OSN=?,APPLREFERENCE=? where ID=?");
			stmt_updmfin = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_updmfin);
			//
			sb = new StringBuilder();
			sb.append("update ");
			sb.append(schema);
			sb
					.append(".DNQE_ME_DNIFUNDS set VALUEDATE=?,UNITS=?,SECURITYID=?,SECSTANDARD=?,ORDERREFERENCE=? where ID=?");
			stmt_updmfunds = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_updmfunds);
			//
			sb = new StringBuilder();
			sb.append("update ");
			sb.append(schema);
			sb.append(".DNQE_ME_DNIENI set CASEID=?,CASECREATOR=? where ID=?");
			stmt_updmeni = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_updmeni);
			// st_gmlist: select all columns for a list of messages
			sb = new StringBuilder();
			sb.append("select ");
			// The order of MsgParseUtil.Columns fixes the column positions that
			// createMsgFromResultSet reads.
			for (MsgParseUtil.Columns column : MsgParseUtil.Columns.values()) {
				sb.append(column.name()).append(',');
			}
			sb.append("ID from ");
			sb.append(schema);
			sb.append(".DNQE_MESSAGES");
			sb.append(" where OU=? and QUEUE=? and QUEUETYPE=? and ROUTINGREQ='");
			sb.append(RoutingStatus.ROUTING_NONE.getRoutingStatusChar());
			// The list is oldest first and read with uncommitted read, so it can include rows from
			// transactions not yet committed.
			sb.append("' ORDER BY STORETIME ASC FOR READ ONLY WITH UR");
			stmt_gmlist = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gmlist);
			// column values for details to fin messages
			sb = new StringBuilder();
			sb
					.append("select VALUEDATE,AMOUNT,CURRENCY,PRIORITY,SESSION,ISN,OSN,APPLREFERENCE from ");
			sb.append(schema);
			sb.append(".DNQE_ME_DNIFIN where ID=? for read only");
			stmt_gmdfin = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gmdfin);

			sb = new StringBuilder();
			sb
					.append("select VALUEDATE,UNITS,SECURITYID,SECSTANDARD,ORDERREFERENCE from ");
			sb.append(schema);
			sb.append(".DNQE_ME_DNIFUNDS where ID=? for read only");
			stmt_gmdfunds = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gmdfunds);
			//
			sb = new StringBuilder();
			sb.append("select CASEID,CASECREATOR from ");
			sb.append(schema);
			sb.append(".DNQE_ME_DNIENI where ID=? for read only");
			stmt_gmdeni = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gmdeni);
			// st_gmsg: select all columns of a single message
			sb = new StringBuilder();
			sb.append("select ");
			for (MsgParseUtil.Columns column : MsgParseUtil.Columns.values()) {
				sb.append(column.name()).append(',');
			}
			// Unlike stmt_gmlist, no ID column follows here, so the trailing comma left by the
			// loop must be removed.
			sb.deleteCharAt(sb.length() - 1);
			sb.append(" from ").append(schema);
			sb.append(".DNQE_MESSAGES");
			sb.append(" where ID=? and QUEUE=? and QUEUETYPE=? and ROUTINGREQ='");
			sb.append(RoutingStatus.ROUTING_NONE.getRoutingStatusChar());
			sb.append("' FOR READ ONLY");
			stmt_gmsg = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gmsg);
			// statement: update lock message if not locked before or lock owned
			// by user
			sb = new StringBuilder();
			sb.append("update ");
			sb.append(schema);
			sb
					.append(".DNQE_MESSAGES set LOCKTIME=?,LOCKUSER=? where ID=? and ROUTINGREQ='");
			sb.append(RoutingStatus.ROUTING_NONE.getRoutingStatusChar());
			// The lock is taken only when the message is unlocked or already held by the same
			// user, and only while it has no pending routing. A result of 0 means another user
			// holds it or no matching row exists.
			sb.append("' and (LOCKUSER IS NULL or LOCKUSER=?)");
			stmt_lockmsg = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_lockmsg);
			// stmt_lockmsgq is stmt_lockmsg with queue criteria appended, so the two share
			// placeholders 1 to 4. Queue name and type bind at 5 and 6.
			sb.append(" and QUEUE=? and QUEUETYPE=?");
			stmt_lockmsgq = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_lockmsgq);
			// statement: get locking user
			sb = new StringBuilder();
			sb.append("select LOCKUSER from ");
			sb.append(schema);
			sb.append(".DNQE_MESSAGES where ID=? and ROUTINGREQ='");
			sb.append(RoutingStatus.ROUTING_NONE.getRoutingStatusChar());
			// The closing quote of the routing literal is added separately to each variant.
			// stmt_gluoq adds queue name and type as placeholders 2 and 3.
			stmt_glu = sb.toString() + "' for read only";
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_glu);
			stmt_gluoq = sb.toString()
					+ "' and QUEUE=? and QUEUETYPE=? for read only";
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gluoq);
			// synch method - get queue name and type
			sb = new StringBuilder();
			sb.append("select QUEUE,QUEUETYPE,ROUTINGREQ from ");
			sb.append(schema);
			sb.append(".DNQE_MESSAGES where ID=?");
			stmt_imoq = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_imoq);
			// ------------------------------------------------------------------
			// message description table related statements
			// ------------------------------------------------------------------
			// statement: get description of a message
			sb = new StringBuilder();
			sb.append("select DESCRIPTION from ");
			sb.append(schema);
			sb.append(".DNQE_MSGDESC where MSGID=? for read only");
			stmt_gdesc = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gdesc);
			// stmt: insert description
			sb = new StringBuilder();
			sb.append("insert into ");
			sb.append(schema);
			sb.append(".DNQE_MSGDESC(DESCRIPTION,MSGID) values (?,?)");
			stmt_insdesc = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_insdesc);
			// stmt: update description
			sb = new StringBuilder();
			sb.append("update ");
			sb.append(schema);
			sb.append(".DNQE_MSGDESC set DESCRIPTION=? where MSGID=?");
			stmt_upddesc = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_upddesc);
			// statement: get Payload
			sb = new StringBuilder();
			sb.append("select PAYLOAD from ");
			sb.append(schema);
			sb.append(".DNQE_MESSAGES where ID=? for read only");
			stmt_gp = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gp);
			// statement: get Hdr
			sb = new StringBuilder();
			sb.append("select MQHEADER from ");
			sb.append(schema);
			sb.append(".DNQE_MESSAGES where ID=? for read only");
			stmt_gh = sb.toString();
			LOGGER.logp(Level.FINE, CLS, MTHcs, "[Stmt]", stmt_gh);
		}
	}

	/**
	 * getMessageLock
	 * 
	 * @param con
	 *            DB connection
	 * @param msgId
	 *            of the message whose lock is fetched
	 * @param user
	 *            who tries to lock
	 * @return Messagelock containing id of user currently locking the message
	 *         and the date the lock was acquired or null if lock free.
	 * @throws DnqDataAccessErrorException
	 *             if error occurs accessing data
	 */
	public final QcMessageLock getMessageLock(Connection con, MessageID msgId,
			QcLiveUserIdent user) throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHgml);
		MessageLockImpl lock = null;
		// ------------------------------------
		// try to fetch lock-on-entry information
		// ------------------------------------
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER
					.logp(Level.FINER, CLS, MTHgml, "[stmt][msgId]",
							new Object[] { stmt_gmlock,
									msgId.getNumeral() });
			ps = con.prepareStatement(stmt_gmlock);
			// A missing ID, or a row awaiting routing, throws NO_MESSAGE_FOUND_0 instead of
			// returning null.
			ps.setLong(1, msgId.getNumeral());
			rs = ps.executeQuery();
			// ------------------------------------
			// message id not found
			// ------------------------------------
			if (!rs.next())
				throw logDbAccErr(LOGGER, CLS, MTHgml,
						QueueMessages.NO_MESSAGE_FOUND_0);
			// otherwise check whether qc lock in place

			Date ts = rs.getTimestamp(1);
			// Whether a lock exists is decided by LOCKTIME alone. A null timestamp yields a null
			// lock whatever LOCKUSER holds.
			if (ts != null) {
				QcUserIdent uid = QcUserIdent.from(rs.getString(2));
				// The lock is flagged as the caller's own when the stored user matches the
				// passed-in live user.
				boolean me = user.isSameUser(uid);
				lock = new MessageLockImpl(msgId, uid, ts, me);
			}

		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHgml, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHgml, lock);
		return lock;
	}

	/**
	 * unlockMessage: unlocks message.
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msgId
	 *            for message to be unlocked
	 * @return number of rows updated
	 * @throws DnqDataAccessErrorException
	 */
	public final int unlockMessage(Connection con, MessageID msgId)
			throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHum);
		int iRowsUnlocked = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTHum, "[stmt][msgId]",
					new Object[] { stmt_um,
							msgId.getNumeral() });
			ps = con.prepareStatement(stmt_um);
			ps.setLong(1, msgId.getNumeral());
			iRowsUnlocked = ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHum, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHum, iRowsUnlocked);
		return iRowsUnlocked;
	}

	/**
	 * unlockMessageIfUserOwnsLock: unlocks message if it is not locked or the
	 * entering user is the same as the locking one.
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msgId
	 *            for message to be unlocked
	 * @param user
	 *            doing the unlock = the enterer
	 * @return number of rows updated
	 * @throws DnqDataAccessErrorException
	 */
	public final int unlockMessageIfUserOwnsLock(Connection con,
			MessageID msgId, String user) throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHumiuol);
		int iRowsUnlocked = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTHumiuol, "[stmt][msgId][user]",
					new Object[] { stmt_umiuol,
							msgId.getNumeral(), user });
			ps = con.prepareStatement(stmt_umiuol);
			ps.setLong(1, msgId.getNumeral());
			ps.setString(2, user);
			iRowsUnlocked = ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHumiuol, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHumiuol, iRowsUnlocked);
		return iRowsUnlocked;
	}

	/**
	 * insertMessage: insert message data into DNQE_MESSAGES table
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param qMO
	 *            to which messsage has to be stored
	 * @param msg
	 *            message to be inserted
	 * @return generated id for inserted message
	 * @throws DnqDataAccessErrorException
	 *             if data access error is encountered accessing data
	 */
	public final long insertMessage(Connection con, QueueMO qMO, DB_Message msg)
			throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHim);
		// Initialize return value (id of inserted message)
		long lIdInserted = -1;
		PreparedStatement ps = null;
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rsId = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTHim, "[stmt]",
					new Object[] { stmt_im });
			ps = con.prepareStatement(stmt_im);
			ps.setBytes(1, msg.getExternalId());
			ps.setString(2, qMO.getOrgUnitID().getName());
			// The routing status is stored as its single status character.
			ps.setString(3, String.valueOf(msg.getRoutingRequired()
					.getRoutingStatusChar()));
			ps.setInt(4, msg.getHeaderEncoding());
			// Header, work folder and payload are all written with LOB_ENCODING, and getHeader and
			// getPayload decode with the same encoding.
			setBlobPh(ps, 5, msg.getHeader(), LOB_ENCODING);
			setBlobPh(ps, 6, msg.getWorkFolder(), LOB_ENCODING);
			setBlobPh(ps, 7, msg.getPayload(), LOB_ENCODING);
			// A type set on the message takes precedence over the type from its type ID. Local
			// address and domain below follow the same rule.
			String mt = msg.getUpdatedMessageType();
			if (mt == null) {
				mt = msg.getMessageTypeID().getType();
			}
			ps.setString(8, mt); // message type
			MessageDirection msgDirection = msg.getDirection();
			// The SQL type is given explicitly, so the driver can bind the NULL without a value to
			// infer it from.
			if (msgDirection == null || msgDirection == MessageDirection.UNKNOWN) {
				ps.setNull(9, Types.VARCHAR);
			} else {
				// Direction is stored as the first letter of its enum name. A null or UNKNOWN
				// direction is stored as SQL NULL.
				ps.setString(9, msgDirection.name().substring(0, 1));
			}
			// The queue type is stored as its single type character, matching the character
			// compared in the queries and in isMessageOnQueue.
			ps.setString(10, String.valueOf(qMO.getID().getType().getTypeChar()));
			// A new message is stored unlocked: LOCKTIME is bound here, and LOCKUSER at
			// placeholder 14.
			ps.setTimestamp(11, null);
			// The possible-duplicate flag is stored as "Y" or "N".
			ps.setString(12, msg.getPossibleDuplicate() ? "Y" : "N");
			ps.setString(13, qMO.getID().getName());
			ps.setString(14, null); // no user lock currently
			ps.setString(15, msg.getLastChangingUser());
			// set both local / remote address
			String la = msg.getUpdatedLocalAddress();
			if (la == null) {
				la = msg.getLocalAddressID().getAddress();
			}
			ps.setString(16, la);
			ps.setString(17, msg.getRemoteAddress());
			String md = msg.getUpdatedMessageDomain();
			if (md == null) {
				md = msg.getMessageDomainID().getName();
			}
			ps.setString(18, md);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHim, e);
		} catch (DnqDataAccessErrorException dax) {
			throw LogUtil.logException(LOGGER,
					CLS, MTHim, dax);
		} catch (UnsupportedEncodingException e) {
			throw LogUtil
					.logException(
							LOGGER,
							CLS,
							MTHim,
							new DnqDataAccessErrorException(
									QueueMessages.UNSUPPORTED_ENCODING_1,
									new Object[] { LOB_ENCODING }, e));
		} finally {
			// The insert statement is released before the generated ID is queried.
			cleanup(rs, ps);
		}
		// ------------------------------------------------
		// Query for generated id
		// ------------------------------------------------
		try {
			// The insert statement is already closed at this point. The generated ID is read
			// through a separate plain statement.
			stmt = con.createStatement();
			rsId = stmt
					.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID from SYSIBM.SYSDUMMY1");
			// IDENTITY_VAL_LOCAL returns the identity generated by the last insert on this same
			// connection. The query must run on con right after the insert and before any other
			// identity-generating insert on it.
			rsId.next();
			lIdInserted = rsId.getLong(1);
		} catch (SQLException e) {
			throw LogUtil
					.logException(
							LOGGER,
							CLS,
							MTHim,
							new DnqDataAccessErrorException(
									QueueMessages.UNABLE_TO_RETRIEVE_GENERATED_ID_FOR_INSERTED_MESSAGE_0,
									new Object[0], e));
		} finally {
			cleanup(rsId, stmt);
		}
		LOGGER.exiting(CLS, MTHim, lIdInserted);
		return lIdInserted;
	}

	/**
	 * insertMessageDetailsFin: values for FIN message details
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            message holding the details
	 * @param msgId
	 *            to which details are to be inserted
	 * @throws DnqDataAccessErrorException
	 *             if data access error is encountered accessing data
	 */
	public final void insertMessageDetailsFin(Connection con, DB_Message msg,
			long msgId) throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHimfin);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTHimfin, "[stmt][msgId]",
					new Object[] { stmt_imfin, msgId });
			ps = con.prepareStatement(stmt_imfin);
			// msgId is the generated ID of the DNQE_MESSAGES row that this detail row belongs to.
			ps.setLong(1, msgId);
			// Only the millisecond value is carried into java.sql.Date, and a null value date is
			// bound as SQL NULL.
			ps.setDate(2, msg.getValueDate() == null ? null : new java.sql.Date(
					msg.getValueDate().getTime()));
			ps.setBigDecimal(3, msg.getAmount());
			ps.setString(4, msg.getCurrency());
			ps.setString(5, msg.getPriority());
			setIntPh(ps, 6, msg.getSessionId());
			setIntPh(ps, 7, msg.getInputSequenceNumber());
			setIntPh(ps, 8, msg.getOutputSequenceNumber());
			ps.setString(9, msg.getApplicationReference());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHimfin, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHimfin);
	}

	/**
	 * insertMessageDetailsFunds: values for FUNDS message details
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            message holding the details
	 * @param msgId
	 *            to which details are to be inserted
	 * @throws DnqDataAccessErrorException
	 *             if data access error is encountered accessing data
	 */
	public final void insertMessageDetailsFunds(Connection con, DB_Message msg,
			long msgId) throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHimfunds);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTHimfunds, "[stmt][msgId]",
					new Object[] { stmt_imfunds, msgId });
			ps = con.prepareStatement(stmt_imfunds);
			ps.setLong(1, msgId);
			ps.setDate(2, msg.getValueDate() == null ? null : new java.sql.Date(
					msg.getValueDate().getTime()));
			ps.setBigDecimal(3, msg.getUnits());
			// cut off security id if larger than 35 chars
			String secId = msg.getSecurityID();
			if (secId != null && secId.length() > 35) {
				// Security IDs longer than 35 chars become the first 34 chars plus "<", which is
				// exactly 35. A 40-char ID is stored as 34 chars followed by "<". Only the insert
				// path shortens the ID; updateMessageDetailsFunds binds it unchanged.
				secId = secId.substring(0, 34) + "<";
			}
			ps.setString(4, secId);
			ps.setString(5, msg.getSecurityStandard());
			ps.setString(6, msg.getOrderReference());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHimfunds, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHimfunds);
	}

	/**
	 * insertMessageDetailsEni: values for ENI message details.
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            message holding the details
	 * @param msgId
	 *            to which details are to be inserted
	 * @throws DnqDataAccessErrorException
	 *             if data access error is encountered accessing data
	 */
	public final void insertMessageDetailsEni(Connection con, DB_Message msg,
			long msgId) throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHimeni);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTHimeni, "[stmt][msgId]",
					new Object[] { stmt_imeni, msgId });
			ps = con.prepareStatement(stmt_imeni);
			// The detail row is keyed by the ID returned from insertMessage, so the message row
			// must be inserted first.
			ps.setLong(1, msgId);
			ps.setString(2, msg.getCaseId());
			ps.setString(3, msg.getCaseCreator());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHimeni, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHimeni);
	}

	/**
	 * updateMessage: udate message data in DNQE_MESSAGES table
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            Message presently retrieved to update
	 * @return number of rows updated
	 * @throws DnqDataAccessErrorException
	 *             if data access error is encountered accessing data
	 */
	public final int updateMessage(Connection con, DB_Message msg)
			throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHupdm);
		// Initialize return value (number of updated rows)
		int iNoUpdated = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			StringBuffer sb = new StringBuffer(stmt_updm);
			// These two conditions and their order must match the binding below, or the
			// placeholder indexes shift and values land in the wrong columns.
			if (msg.isHeaderLoaded())
				sb.append(",MQHEADER=?");
			if (msg.isPayloadLoaded())
				sb.append(",PAYLOAD=?");
			sb.append(" where ID=?");
			String stmt = sb.toString();
			LOGGER.logp(Level.FINER, CLS, MTHupdm, "[stmt][msgId]",
					new Object[] { stmt,
							msg.getID().getNumeral() });
			ps = con.prepareStatement(stmt);
			ps.setInt(1, msg.getHeaderEncoding());
			setBlobPh(ps, 2, msg.getWorkFolder(), LOB_ENCODING);
			String la = msg.getUpdatedLocalAddress();
			if (la == null) {
				la = msg.getLocalAddressID().getAddress();
			}
			ps.setString(3, la);
			ps.setString(4, msg.getRemoteAddress());
			String md = msg.getUpdatedMessageDomain();
			if (md == null) {
				md = msg.getMessageDomainID().getName();
			}
			ps.setString(5, md);
			String mt = msg.getUpdatedMessageType();
			if (mt == null) {
				mt = msg.getMessageTypeID().getType();
			}
			ps.setString(6, mt);
			ps.setString(7, String.valueOf(msg.getRoutingRequired()
					.getRoutingStatusChar()));
			ps.setBytes(8, msg.getExternalId());
			ps.setString(9, msg.getLastChangingUser());
			ps.setString(10, msg.getPossibleDuplicate() ? "Y" : "N");
			MessageDirection msgDirection = msg.getDirection();
			if (msgDirection == null || msgDirection == MessageDirection.UNKNOWN) {
				ps.setNull(11, Types.VARCHAR);
			} else {
				ps.setString(11, msgDirection.name().substring(0, 1));
			}
			// The fixed SET and WHERE values take indexes 1 to 11. Header and payload placeholders
			// follow in the order they were appended above, then the ID comes last. With both
			// loaded: header 12, payload 13, ID 14. With neither: ID 12.
			int iPlaceholderIndex = 12;
			if (msg.isHeaderLoaded()) {
				setBlobPh(ps, iPlaceholderIndex, msg.getHeader(), LOB_ENCODING);
				iPlaceholderIndex++;
			}
			if (msg.isPayloadLoaded()) {
				setBlobPh(ps, iPlaceholderIndex, msg.getPayload(), LOB_ENCODING);
				iPlaceholderIndex++;
			}
			ps.setLong(iPlaceholderIndex, msg.getID().getNumeral());
			iNoUpdated = ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHupdm, e);
		} catch (DnqDataAccessErrorException dax) {
			throw LogUtil.logException(LOGGER,
					CLS, MTHim, dax);
		} catch (UnsupportedEncodingException e) {
			throw LogUtil
					.logException(
							LOGGER,
							CLS,
							MTHim,
							new DnqDataAccessErrorException(
									QueueMessages.UNSUPPORTED_ENCODING_1,
									new Object[] { LOB_ENCODING }, e));
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHupdm, iNoUpdated);
		return iNoUpdated;
	}

	/**
	 * updateMessageDetailsFin: update data in DNQE_ME_DNIFIN table
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            message holding the details
	 * @throws DnqDataAccessErrorException
	 *             if data access error is encountered accessing data
	 */
	public final void updateMessageDetailsFin(Connection con, DB_Message msg)
			throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHumfin);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTHimfunds, "[stmt][msgId]",
					new Object[] { stmt_updmfin,
							msg.getID().getNumeral() });
			ps = con.prepareStatement(stmt_updmfin);
			ps.setDate(1, msg.getValueDate() == null ? null : new java.sql.Date(
					msg.getValueDate().getTime()));
			ps.setBigDecimal(2, msg.getAmount());
			ps.setString(3, msg.getCurrency());
			ps.setString(4, msg.getPriority());
			setIntPh(ps, 5, msg.getSessionId());
			setIntPh(ps, 6, msg.getInputSequenceNumber());
			setIntPh(ps, 7, msg.getOutputSequenceNumber());
			ps.setString(8, msg.getApplicationReference());
			// The ID is bound last because it belongs to the WHERE clause after the eight SET
			// columns.
			ps.setLong(9, msg.getID().getNumeral());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHimfunds, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHumfin);
	}

	/**
	 * updateMessageDetailsFunds: update data in DNQE_ME_DNIFUNDS table
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            message holding the details
	 * @throws DnqDataAccessErrorException
	 *             if data access error is encountered accessing data
	 */
	public final void updateMessageDetailsFunds(Connection con, DB_Message msg)
			throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHumfunds);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTHimfunds, "[stmt][msgId]",
					new Object[] { stmt_updmfunds,
							msg.getID().getNumeral() });
			ps = con.prepareStatement(stmt_updmfunds);
			ps.setDate(1, msg.getValueDate() == null ? null : new java.sql.Date(
					msg.getValueDate().getTime()));
			ps.setBigDecimal(2, msg.getUnits());
			ps.setString(3, msg.getSecurityID());
			ps.setString(4, msg.getSecurityStandard());
			ps.setString(5, msg.getOrderReference());
			// The ID is bound last for the WHERE clause. The security ID is written at full
			// length.
			ps.setLong(6, msg.getID().getNumeral());
			ps.executeUpdate();

		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHimfunds, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHumfunds);
	}

	/**
	 * updateMessageDetailsEni: update data in DNQE_ME_DNIENI table
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            message holding the details
	 * @throws DnqDataAccessErrorException
	 *             if data access error is encountered accessing data
	 */
	public final void updateMessageDetailsEni(Connection con, DB_Message msg)
			throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHumeni);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTHimeni, "[stmt][msgId]",
					new Object[] { stmt_updmeni,
							msg.getID().getNumeral() });
			ps = con.prepareStatement(stmt_updmeni);
			ps.setString(1, msg.getCaseId());
			ps.setString(2, msg.getCaseCreator());
			// Case ID and creator come first, then the ID for the WHERE clause.
			ps.setLong(3, msg.getID().getNumeral());

			ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTHimeni, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTHumeni);
	}

	/**
	 * gets a list of messages for a given ou and qc.
	 * 
	 * @param qMO
	 *            queue from which messages are read
	 * @param startIndex
	 *            from where to return list
	 * @param endIndex
	 *            to where to return list
	 * @param msgDao
	 *            to use when fetching lobs
	 * @return list of messages for given ou and queue
	 * @throws DnqDataAccessErrorException
	 *             if error encountered accessing data
	 */
	public final List<Message> getMessageList(Connection con, QueueMO qMO,
			int startIndex, int endIndex, DB_MessageDao msgDao)
			throws DnqDataAccessErrorException {
		final String MTH = "getMessageList";
		LOGGER.entering(CLS, MTH);
		// ------------------------------------
		// init list
		// ------------------------------------
		List<Message> msgList = new ArrayList<Message>();
		// ------------------------------------
		// try to fetch
		// ------------------------------------
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][ou][q name][q type]",
					new Object[] { stmt_gmlist,
							qMO.getOrgUnitID().getName(),
							qMO.getID().getName(),
							qMO.getID().getType().getTypeChar() });
			ps = con.prepareStatement(stmt_gmlist);
			ps.setString(1, qMO.getOrgUnitID().getName());
			ps.setString(2, qMO.getID().getName());
			ps.setString(3, Character.toString(qMO.getID().getType()
					.getTypeChar()));
			rs = ps.executeQuery();
			if (!rs.next()) {
				// An empty queue is an error only for a bounded request. With endIndex -1, an
				// empty list is returned.
				if (endIndex != -1)
					throw LogUtil
							.logException(
									LOGGER,
									CLS,
									MTH,
									new DnqRuntimeException(
											QueueMessages.NO_MESSAGE_AT_STARTINDEX_ERROR_1,
											new Object[] { startIndex }));
			} else {
				int count = 0;
				int row = 0;
				do {
					// some special treatment in case the endindex has been
					// defined
					if (row++ >= startIndex && (endIndex == -1
							|| ((endIndex - startIndex - count) > 0))) {
						// ID is appended after every column of MsgParseUtil.Columns in
						// stmt_gmlist, so its index is the column count plus one. With 20 columns,
						// ID is read from index 21.
						long lMsgId = rs.getLong(MsgParseUtil.Columns.values().length + 1);
						DB_Message msg = MsgParseUtil.createMsgFromResultSet(
								con, rs, lMsgId, qMO, msgDao);
						msgList.add(msg);
						count++;
					}
				} while (rs.next());

				// if ending index was not met an exception needs to be thrown
				if (count < (endIndex - startIndex)) {
					throw LogUtil
							.logException(
									LOGGER,
									CLS,
									MTH,
									new DnqRuntimeException(
											QueueMessages.NO_MESSAGE_AT_ENDINDEX_ERROR_1,
											new Object[] { endIndex }));
				}
			}

		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} catch (DnqDataAccessErrorException dax) {
			throw LogUtil.logException(LOGGER,
					CLS, MTHim, dax);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
		return msgList;
	}

	/**
	 * gets message details from DNQE_ME_DNIFIN given a message ID
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            whose id is used to fetch details and which receives them
	 * @throws DnqDataAccessErrorException
	 *             if error encountered in accessing data in underlying store
	 */
	public final void getMessageDetailsFin(Connection con, DB_Message msg)
			throws DnqDataAccessErrorException {
		final String MTH = "getMessageDetailsFin";
		LOGGER.entering(CLS, MTH);
		// ------------------------------------
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId]", new Object[] {
					stmt_gmdfin, msg.getID().getNumeral() });
			ps = con.prepareStatement(stmt_gmdfin);
			ps.setLong(1, msg.getID().getNumeral());
			rs = ps.executeQuery();
			if (!rs.next()) {
				// The ID is boxed so it can be rendered as text in the error message.
				Long id = msg.getID().getNumeral();
				throw LogUtil.logException(
						LOGGER, CLS, MTH, new DnqDataAccessErrorException(
								QueueMessages.ID_NOT_FOUND_1,
								new Object[] { id.toString() }));
			}
			java.sql.Date valueDate = rs.getDate(1);
			// The date is copied into a plain java.util.Date so the message holds no SQL type.
			msg.setValueDate(valueDate == null ? null : new Date(valueDate
					.getTime()));
			msg.setAmount(rs.getBigDecimal(2));
			String currency = rs.getString(3);
			// Null text columns become empty strings, and surrounding blanks are trimmed.
			msg.setCurrency(currency == null ? "" : currency.trim());
			String priority = rs.getString(4);
			msg.setPriority(priority == null ? "" : priority.trim());
			// JDBC getInt returns 0 for SQL NULL, so null session and sequence numbers come back
			// as 0.
			msg.setSessionId(rs.getInt(5));
			msg.setInputSequenceNumber(rs.getInt(6));
			msg.setOutputSequenceNumber(rs.getInt(7));
			// Unlike the other text columns, the application reference is passed through
			// untrimmed, and null stays null.
			msg.setApplicationReference(rs.getString(8));

		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
	}

	/**
	 * getMessageDetailsFunds: get message details from DNQE_ME_DNIFUNDS given a
	 * message ID
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            whose id is used to fetch details and which receives them
	 * @throws DnqDataAccessErrorException
	 *             if error encountered in accessing data in underlying store
	 */
	public final void getMessageDetailsFunds(Connection con, DB_Message msg)
			throws DnqDataAccessErrorException {
		final String MTH = "getMessageDetailsFunds";
		LOGGER.entering(CLS, MTH);
		// ------------------------------------
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId]", new Object[] {
					stmt_gmdfunds, msg.getID().getNumeral() });
			ps = con.prepareStatement(stmt_gmdfunds);
			ps.setLong(1, msg.getID().getNumeral());
			rs = ps.executeQuery();
			if (!rs.next()) {
				Long id = msg.getID().getNumeral();
				throw LogUtil.logException(
						LOGGER, CLS, MTH, new DnqDataAccessErrorException(
								QueueMessages.ID_NOT_FOUND_1,
								new Object[] { id.toString() }));
			}
			// Null value dates stay null. Otherwise the value is copied into a java.util.Date.
			java.sql.Date valueDate = rs.getDate(1);
			msg.setValueDate(valueDate == null ? null : new Date(valueDate
					.getTime()));
			msg.setUnits(rs.getBigDecimal(2));
			String serurityId = rs.getString(3);
			msg.setSecurityID(serurityId == null ? "" : serurityId.trim());
			String securityStandard = rs.getString(4);
			msg.setSecurityStandard(securityStandard == null ? ""
					: securityStandard.trim());
			String orderReference = rs.getString(5);
			// The trimmed order reference is also stored as the application reference, and an
			// empty string is stored when the column is null.
			msg.setOrderReference(orderReference = orderReference == null ? "" : orderReference
					.trim());
			msg.setApplicationReference(orderReference);

		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
	}

	/**
	 * getMessageDetailsEni: get message details from DNQE_ME_DNIENI given a
	 * message ID
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg
	 *            whose id is used to fetch details and which receives them
	 * @throws DnqDataAccessErrorException
	 *             if error encountered in accessing data in underlying store
	 */
	public final void getMessageDetailsEni(Connection con, DB_Message msg)
			throws DnqDataAccessErrorException {
		final String MTH = "getMessageDetailsEni";
		LOGGER.entering(CLS, MTH);
		// ------------------------------------
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId]", new Object[] {
					stmt_gmdeni, msg.getID().getNumeral() });
			ps = con.prepareStatement(stmt_gmdeni);
			ps.setLong(1, msg.getID().getNumeral());
			rs = ps.executeQuery();
			if (!rs.next()) {
				Long id = msg.getID().getNumeral();
				throw LogUtil.logException(
						LOGGER, CLS, MTH, new DnqDataAccessErrorException(
								QueueMessages.ID_NOT_FOUND_1,
								new Object[] { id.toString() }));
			}
			String caseId = rs.getString(1);
			msg.setCaseId(caseId == null ? "" : caseId.trim());
			String caseCreator = rs.getString(2);
			msg.setCaseCreator(caseCreator == null ? "" : caseCreator.trim());
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
	}

	/**
	 * gets a message
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param q_mo
	 *            queue the message has to be on
	 * @param msgId
	 *            id to be used to fetch the message
	 * @param msgDao
	 *            to use when fetching lobs
	 * @return the message, null if not found on the queue
	 * @throws DnqDataAccessErrorException
	 *             if error encountered in accessing data in underlying store
	 */
	public final DB_Message getMessage(Connection con, QueueMO q_mo,
			long msgId, DB_MessageDao msgDao) throws DnqDataAccessErrorException {
		final String MTH = "getMessage";
		LOGGER.entering(CLS, MTH);
		// ------------------------------------
		DB_Message msg = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId][q name][q type]",
					new Object[] { stmt_gmsg, msgId,
							q_mo.getID().getName(),
							q_mo.getID().getType().getTypeChar() });
			ps = con.prepareStatement(stmt_gmsg);
			ps.setLong(1, msgId);
			ps.setString(2, q_mo.getID().getName());
			ps.setString(3, Character.toString(q_mo.getID().getType()
					.getTypeChar()));
			rs = ps.executeQuery();
			// A message absent from this queue, or one awaiting routing, is logged and returned as
			// null instead of throwing.
			if (!rs.next()) {
				LOGGER.logp(Level.WARNING, CLS, MTH,
						"msg not found [msg id][q name][q type]", new Object[] {
								msgId, q_mo.getID().getName(),
								q_mo.getID().getType().getTypeChar() });
			} else {
				msg = MsgParseUtil.createMsgFromResultSet(con, rs, msgId, q_mo,
						msgDao);
			}
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} catch (DnqDataAccessErrorException dax) {
			throw LogUtil.logException(LOGGER,
					CLS, MTHim, dax);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
		return msg;
	}

	/**
	 * lockMessage: lock message (if queue is passed in as well it is only
	 * locked to that queue. Returns number of rows updated.
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            connection can't be null
	 * @param user
	 *            user to lock message for
	 * @param time
	 *            time indicating when timelocked
	 * @param msg_id
	 *            id of message to be locked
	 * @param queue_id
	 *            queue message has to be on.
	 * @return number of rows updated / locked for message
	 */
	public final int lockMessage(Connection con, String user, Timestamp time,
			long msg_id, QueueID queue_id) throws DnqDataAccessErrorException {
		String MTH = "lockMessage";
		LOGGER.entering(CLS, MTH);
		int iRowsUpdated = -1;
		// get queue name and type (if given, otherwise set to defined
		// defaultnon-value)
		String queueName = null;
		// When no queue is given, the type stays at this value and is only logged. The queue-free
		// statement is then used.
		char queueType = Character.MAX_VALUE;
		if (queue_id != null) {
			if ((queueType = queue_id.getType().getTypeChar()) != -1) {
				queueName = queue_id.getName();
			}
		}
		// ---------------------------------------------
		// choose statement by queue parameter - if avail and type is defined
		// ---------------------------------------------
		String stmt = stmt_lockmsg;
		// A queue name is set only when a queue was passed, and only then are the queue-restricted
		// statement and its extra placeholders used.
		if (queueName != null) {
			stmt = stmt_lockmsgq;
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH,
					"[stmt][msgId][user][q name][q type]", new Object[] {
							stmt, msg_id, user, queueName, queueType });
			ps = con.prepareStatement(stmt);
			// where clause with/out queue name in it
			ps.setTimestamp(1, time);
			ps.setString(2, user);
			ps.setLong(3, msg_id);
			ps.setString(4, user);
			if (queueName != null) {
				ps.setString(5, queueName);
				ps.setString(6, Character.toString(queueType));
			}
			// This returns the row count rather than throwing. Callers tell "not locked" apart by
			// a result of 0.
			iRowsUpdated = ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH, iRowsUpdated);
		return iRowsUpdated;
	}

	/**
	 * getLockingUser: get user under which message is locked.
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            db connection
	 * @param queue_id
	 *            queue id - if given will also be used for criteria
	 * @param msg_id
	 *            message id
	 * @return QcUserIdent of locking user, null if message not found
	 */
	public final QcUserIdent getLockingUser(Connection con, QueueID queue_id,
			long msg_id) throws DnqDataAccessErrorException {
		String MTH = "getLockingUser";
		LOGGER.entering(CLS, MTH);
		QcUserIdent lockingUser = null;
		// get queue name and type (if given, otherwise set to defined
		// defaultnon-value)
		String queueName = null;
		char queueType = Character.MAX_VALUE;
		if (queue_id != null) {
			if ((queueType = queue_id.getType().getTypeChar()) != -1) {
				queueName = queue_id.getName();
			}
		}
		// ---------------------------------------------
		// choose statement by queue parameter - if avail and type is defined
		// ---------------------------------------------
		String stmt = stmt_glu;
		if (queueName != null) {
			stmt = stmt_gluoq;
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId][user][q name][q type]",
					new Object[] { stmt, msg_id, queueName, queueType });
			ps = con.prepareStatement(stmt);
			ps.setLong(1, msg_id);
			if (queueName != null) {
				ps.setString(2, queueName);
				ps.setString(3, Character.toString(queueType));
			}
			rs = ps.executeQuery();
			// No matching row, or a queue or routing mismatch, leaves the result null.
			if (rs.next()) {
				lockingUser = QcUserIdent.from(rs.getString(1));
			}
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
		return lockingUser;
	}

	/**
	 * isMsgOnQueue: check whether a message is on a queue.
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            db connection
	 * @param queue_id
	 *            queue id the message is checked against
	 * @param msg_id
	 *            message id
	 * @return true if message is on the queue and not to be routed
	 * @throws DnqRuntimeException
	 *             MSG_NO_LONGER_ON_QUEUE_3 if message not found
	 */
	public final boolean isMessageOnQueue(Connection con, QueueID queue_id,
			long msg_id) throws DnqDataAccessErrorException {
		String MTH = "isMessageOnQueue";
		LOGGER.entering(CLS, MTH);
		boolean isOnQueue = false;
		String queueName = queue_id.getName();
		Character queueType = queue_id.getType().getTypeChar();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH,
					"[stmt][msgId][user][q name][q type]", new Object[] {
							stmt_imoq, msg_id, queueName, queueType });
			ps = con.prepareStatement(stmt_imoq);
			ps.setLong(1, msg_id);
			rs = ps.executeQuery();
			// A missing message throws rather than returning false.
			if (!rs.next()) {
				throw LogUtil
						.logException(
								LOGGER,
								CLS,
								MTH,
								new DnqRuntimeException(
										QueueMessages.MSG_NO_LONGER_ON_QUEUE_3,
										new Object[] { String.valueOf(msg_id),
												queueName,
												String.valueOf(queueType) }));
			}
			String retrievedQueueName = rs.getString(1);
			String retrievedQueueType = rs.getString(2);
			// additional check for routing request
			String retrievedRoutingReq = rs.getString(3);
			// set isOnQueue flag if queue name, type and routing request match
			if (queueName.equalsIgnoreCase(retrievedQueueName)
					&& queueType == retrievedQueueType.charAt(0)
					&& RoutingStatus.ROUTING_NONE.getRoutingStatusChar() == retrievedRoutingReq.charAt(0)) {
				isOnQueue = true;
			}
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH, (Boolean.valueOf(
				isOnQueue).booleanValue()));
		return isOnQueue;
	}

	/**
	 * get description stored for message
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param msg_id
	 *            message id
	 * @return Description stored with message, null if none stored
	 * @throws DnqDataAccessErrorException
	 *             if error encountered in accessing data in underlying store
	 */
	public final String getDescription(Connection con, long msg_id)
			throws DnqDataAccessErrorException {
		String MTH = "getDescription";
		LOGGER.entering(CLS, MTH);
		String descr = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId]", new Object[] {
					stmt_gdesc, msg_id });
			ps = con.prepareStatement(stmt_gdesc);
			ps.setLong(1, msg_id);
			rs = ps.executeQuery();
			if (rs.next()) {
				// The description is stored as encoded bytes and decoded with LOB_ENCODING. No row
				// yields null.
				descr = new String(rs.getBytes(1), LOB_ENCODING);
			}
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} catch (UnsupportedEncodingException e) {
			throw LogUtil
					.logException(
							LOGGER,
							CLS,
							MTH,
							new DnqDataAccessErrorException(
									QueueMessages.UNSUPPORTED_ENCODING_1,
									new Object[] { LOB_ENCODING }, e));
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
		return descr;
	}

	/**
	 * insert description for message
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param descr
	 *            description to be stored
	 * @param msg_id
	 *            message id
	 * @throws DnqDataAccessErrorException
	 *             if error encountered in accessing data in underlying store
	 */
	public final void insertDescription(Connection con, String descr,
			long msg_id) throws DnqDataAccessErrorException {
		String MTH = "insertDescription";
		LOGGER.entering(CLS, MTH);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId]", new Object[] {
					stmt_insdesc, msg_id });
			ps = con.prepareStatement(stmt_insdesc);
			// The description is written as LOB_ENCODING bytes, so getDescription can decode it
			// back.
			ps.setBytes(1, descr.getBytes(LOB_ENCODING));
			ps.setLong(2, msg_id);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} catch (UnsupportedEncodingException e) {
			throw LogUtil
					.logException(
							LOGGER,
							CLS,
							MTH,
							new DnqDataAccessErrorException(
									QueueMessages.UNSUPPORTED_ENCODING_1,
									new Object[] { LOB_ENCODING }, e));
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
	}

	/**
	 * update description for message
	 * <p>
	 * <BR>
	 * 
	 * @param con
	 *            DB connection
	 * @param descr
	 *            description to be stored
	 * @param msg_id
	 *            message id
	 * @throws DnqDataAccessErrorException
	 *             if error encountered in accessing data in underlying store
	 */
	public final void updateDescription(Connection con, String descr,
			long msg_id) throws DnqDataAccessErrorException {
		String MTH = "updateDescription";
		LOGGER.entering(CLS, MTH);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId]", new Object[] {
					stmt_upddesc, msg_id });
			ps = con.prepareStatement(stmt_upddesc);
			// This updates an existing row only. If no description row exists, nothing is
			// inserted.
			ps.setBytes(1, descr.getBytes(LOB_ENCODING));
			ps.setLong(2, msg_id);
			ps.executeUpdate();
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} catch (UnsupportedEncodingException e) {
			throw LogUtil
					.logException(
							LOGGER,
							CLS,
							MTH,
							new DnqDataAccessErrorException(
									QueueMessages.UNSUPPORTED_ENCODING_1,
									new Object[] { LOB_ENCODING }, e));
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
	}

	/**
	 * reads the payload of a message
	 * 
	 * @param con
	 *            connection
	 * @param msg_id
	 *            id of message to be refreshed
	 * @return string containing payload
	 * @throws DnqDataAccessErrorException
	 *             if error occurs when data accessing data
	 */
	public final String getPayload(Connection con, long msg_id)
			throws DnqDataAccessErrorException {
		String MTH = "getPayload";
		LOGGER.entering(CLS, MTH);
		// --------------------------------
		// init
		// --------------------------------
		String sPayload = null;
		// --------------------------------
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId]", new Object[] {
					stmt_gp, msg_id });
			ps = con.prepareStatement(stmt_gp);
			ps.setLong(1, msg_id);
			rs = ps.executeQuery();
			// position on first returned row
			if (!rs.next()) {
				throw LogUtil.logException(LOGGER, CLS,
						MTH, new DnqRuntimeException(
								QueueMessages.PAYLOAD_NOT_FOUND_BY_ID_1,
								new Object[] { msg_id }));
			}
			byte[] bb = rs.getBytes(1);
			// A NULL payload column returns null. A missing row throws instead.
			if (bb != null)
				sPayload = new String(bb, LOB_ENCODING);
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} catch (UnsupportedEncodingException e) {
			throw LogUtil
					.logException(
							LOGGER,
							CLS,
							MTH,
							new DnqDataAccessErrorException(
									QueueMessages.UNSUPPORTED_ENCODING_1,
									new Object[] { LOB_ENCODING }, e));
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
		return sPayload;
	}

	/**
	 * reads the header of a message
	 * 
	 * @param con
	 *            connection
	 * @param msg_id
	 *            id of message to be refreshed
	 * @return string containing header
	 * @throws DnqDataAccessErrorException
	 *             if error occurs when data accessing data
	 */
	public final String getHeader(Connection con, long msg_id)
			throws DnqDataAccessErrorException {
		String MTH = "getHeader";
		LOGGER.entering(CLS, MTH);
		// --------------------------------
		// init
		// --------------------------------
		String sHeader = null;
		// --------------------------------
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			LOGGER.logp(Level.FINER, CLS, MTH, "[stmt][msgId]", new Object[] {
					stmt_gh, msg_id });
			ps = con.prepareStatement(stmt_gh);
			ps.setLong(1, msg_id);
			rs = ps.executeQuery();
			// position on first returned row
			if (!rs.next()) {
				throw LogUtil.logException(LOGGER, CLS,
						MTH, new DnqRuntimeException(
								QueueMessages.HEADER_NOT_FOUND_BY_ID_1,
								new Object[] { msg_id }));
			}
			byte[] bb = rs.getBytes(1);
			// A NULL header column returns null. A missing row throws instead.
			if (bb != null)
				sHeader = new String(bb, LOB_ENCODING);
		} catch (SQLException e) {
			throw logDbAccErr(LOGGER, CLS, MTH, e);
		} catch (UnsupportedEncodingException e) {
			throw LogUtil
					.logException(
							LOGGER,
							CLS,
							MTH,
							new DnqDataAccessErrorException(
									QueueMessages.UNSUPPORTED_ENCODING_1,
									new Object[] { LOB_ENCODING }, e));
		} finally {
			cleanup(rs, ps);
		}
		LOGGER.exiting(CLS, MTH);
		return sHeader;
	}
}
