package com.ibm.dnp.rdu;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * History class processes programmatic actions with the database table DNI_RDU_HISTORY.
 */

public class History {

	public static final String COPYRIGHT = "\n Licensed materials - Property of Sample Vendor\n\n "
	+ "5655-FIN\n 5724-D96\n\n (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n\n "
	+ "US Government Users Restricted Rights - Use, duplication\n or disclosure restricted "
	+ "by GSA ADP Schedule Contract\n with Sample Vendor.\n"; //$NON-NLS-1$

	private static final String CLS = History.class.getName();
	private Logger log;

	private static final String MTHcon = "constructor";
	private static final String MTHsh = "setHistory";
	private static final String MTHlock = "lock";
	private static final String MTHulock = "unlock";
	private static final String MTHgle = "getLastEntry";
	private static final String MTHcne = "createNewEntry";
	private static final String MTHune = "updateNewEntry";
	private static final String MTHglE = "getLatestEntry";

	private static final String table = "DNI_RDU_HISTORY";
	private String schemaTableStr;
	//Handles the access to the database
	private HistoryDBCon dbCon;
	//Temporarily holds all history objects(entries) of the table DNI_RDU_HISTORY
	private ArrayList<HistoryEntry> entryList;
	//Newly created history entry
	private HistoryEntry newEntry = null;
	//Holds the locked history entry
	private HistoryEntry lockEntry = null;

	/**
	 * Constructor
	 * 
	 * @param schema Schema name of <code>DNI_RDU_HISTORY</code>
	 */
	public History(String schema, String dbSettings, Logger log) {
		this.log = log;
		log.entering(CLS, MTHcon);
		// A null schema leaves the table name unqualified, so the connection's default schema
		// applies.
		if (schema != null)
			schemaTableStr = schema + "." + table;
		else
			schemaTableStr = table;
		dbCon = new HistoryDBCon(schemaTableStr, dbSettings, log);
		log.exiting(CLS, MTHcon);
	}

	/**
	 * Constructor
	 * 
	 * @param schema Schema name of <code>DNI_RDU_HISTORY</code>
	 */
	public History(HashMap<String, String> driverSet, String schema, String dbSettings, Logger log) {
		this.log = log;
		log.entering(CLS, MTHcon);
		if (schema != null)
			schemaTableStr = schema + "." + table;
		else
			schemaTableStr = table;
		dbCon = new HistoryDBCon(driverSet, schemaTableStr, dbSettings, log);
		log.exiting(CLS, MTHcon);
	}

	/**
	 * Gets all history entries from the DNI_RDU_HISTORY table
	 */
	public void setHistory() {
		log.entering(CLS, MTHsh);
		String SQLSTMT = "SELECT * FROM " + schemaTableStr;
		log.log(Level.FINE, "Get all entries of table " + table);
		log.log(Level.FINE, "SQLSTMT: " + SQLSTMT);
		// This must run before getLastEntry, which reads entryList without a null check.
		entryList = (ArrayList<HistoryEntry>) dbCon.getHistory(SQLSTMT);
		log.exiting(CLS, MTHsh);
	}


	/**
	 * Locks the History table in exclusive mode and writes a lock entry, to prevent
	 * concurrent RDU runs at the same time.
	 * 
	 * @param actDate activation date of the lock entry
	 * @param importDate current timestamp of the system
	 * @param waitforlock whether to wait for the lock
	 * @return true if the lock was obtained, else false
	 */
	public boolean lock(java.sql.Date actDate, java.sql.Timestamp importDate, boolean waitforlock) {
		log.entering(CLS, MTHlock);
		HashMap<String, String> set = new HashMap<String, String>();
		boolean lockFlag;
		// This step is processed with the actual database connection!
		String sqlLock, sqlDelete, sqlInsert, sqlSelect;
		// SQLSTMT for locking the history table in the database
		sqlLock = "LOCK TABLE " + schemaTableStr + " IN EXCLUSIVE MODE";
		// SQLSTMT for deleting all entries with RDU_REF_DATA_TYPE = 'LT' (lock = lock timestamp)
		// only one row is allowed in the history table with this RDU_REF_DATA_TYPE
		sqlDelete =
			"DELETE FROM " + schemaTableStr + " WHERE " + "RDU_REF_DATA_TYPE = 'LT'";
		// SQLSTMT for creating a new lock entry in history table
		sqlInsert =
			"INSERT INTO " + schemaTableStr + " VALUES("
			+ "'LT', '" + actDate + "', '" + importDate + "', " + "'N', " + "' '" + ")";
		// SQLSTMT for read the lock timestamp
		sqlSelect =
			"SELECT * FROM " + schemaTableStr + " WHERE " + "RDU_REF_DATA_TYPE = 'LT'";

		set.put("L", sqlLock);
		set.put("D", sqlDelete);
		set.put("I", sqlInsert);
		set.put("S", sqlSelect);
		log.log(Level.FINE, "SQLSTMT: " + sqlLock);
		log.log(Level.FINE, "SQLSTMT: " + sqlDelete);
		log.log(Level.FINE, "SQLSTMT: " + sqlInsert);
		log.log(Level.FINE, "SQLSTMT: " + sqlSelect);

		lockFlag = dbCon.lockHistoryTable(set, waitforlock);
		if (lockFlag) {
			// The lock entry is remembered only when locking succeeded, so unlock deletes the LT
			// row only in that case.
			this.lockEntry = new HistoryEntry("LT", actDate, importDate, false, " ");
		}
		log.exiting(CLS, MTHlock);
		return lockFlag;
	}

	/**
	 * Release the lock of the History table, through deleting the lock entry from the History
	 * table, otherwise other RDU processes can not run.
	 */
	public void unlock() {
		log.entering(CLS, MTHulock);
		String sqlStmt;

		if (lockEntry != null) {
			// The delete matches on the import timestamp as well, so it removes only the row this
			// run inserted.
			sqlStmt =
				"DELETE FROM " + schemaTableStr + " WHERE " + "RDU_REF_DATA_TYPE = '"
				+ lockEntry.getRefDataType() + "' AND " + "IMPORT_UTC = '" + lockEntry.getImportTS()
				+ "'";
			dbCon.unlockHistoryTable(sqlStmt);
		}

		try {
			// The connection is closed even when no lock was held. A close failure ends the
			// process with exit code 12.
			dbCon.closeConnection();
		} catch (SQLException e) {
			String msgTxt = RDUMessages.SQL_8.getUserResponseCode().getMessageText();
			log.log(Level.SEVERE, msgTxt);
			log.log(Level.SEVERE, e.getMessage());
			System.exit(12);
		}
		log.exiting(CLS, MTHulock);
	}

	/**
	 * Returns the last entry for a given type of imported file by <code>refDataType</code>.
	 * 
	 * @param refDataType Type of imported file
	 * @return Last entry of a given file type
	 */
	public HistoryEntry getLastEntry(String refDataType) {
		log.entering(CLS, MTHgle);
		HistoryEntry ety = null;
		ArrayList<HistoryEntry> eList = new ArrayList<HistoryEntry>();

		log.log(Level.FINE, "Size entry list: " + this.entryList.size());
		for (int i = 0; i < this.entryList.size(); i++) {
			// Types are compared without regard to case.
			if (this.entryList.get(i).getRefDataType().compareToIgnoreCase(refDataType) == 0) {
				eList.add(this.entryList.get(i));
				log.log(Level.FINE, "Add to entry List: " + this.entryList.get(i).getRefDataType(),
					this.entryList.get(i).getActDate());
			}
		}
		HistoryEntry e = null;
		int pos = 0;

		log.log(Level.FINE, "Search for the last History entry of type " + refDataType);

		if (eList.size() == 1) {
			ety = eList.get(0);
			log.log(Level.FINE,
				"last history entry: " + ety.getRefDataType() + ", " + ety.getFileVersion() + ", "
					+ ety.getActDate() + ", " + ety.isFinished());
		} else if (eList.size() > 1) {
			pos = 0;
			ety = eList.get(pos);
			// Picks the entry with the latest import timestamp. On equal timestamps the earliest
			// one in the list is kept.
			for (int i = 0; i + 1 < eList.size(); i++) {
				e = eList.get(i + 1);
				if (e.getImportTS().after(ety.getImportTS())) {
					ety = e;
				}

			}
			log.log(Level.FINE,
				"last history entry: " + ety.getRefDataType() + ", " + ety.getFileVersion() + ", "
					+ ety.getActDate() + ", " + ety.isFinished());
		}
		log.exiting(CLS, MTHgle);

		// Returns null when no entry of this type exists.
		return ety;
	}

	/**
	 * Creates a new entry in the History table for each successfully parsed import file.
	 * 
	 * @param refDataType Type of the imported file
	 * @param actDate Activation date
	 * @param importDate Timestamp of the import
	 * @param finished Shows the import state
	 * @param fVersion FULL or DELTA
	 * @param writer LogFileWriter for log information
	 */
	public void createNewEntry(
		String refDataType,
		java.sql.Date actDate,
		java.sql.Timestamp importDate,
		boolean finished,
		String fVersion,
		LogFileWriter writer) {
		log.entering(CLS, MTHcne);
		String sqlUpdate, sqlInsert;
		String fNflag = "n";
		if (finished)
			fNflag = "y";
		String fileVerFlag = "f";
		if (fVersion.compareToIgnoreCase("DELTA") == 0)
			fileVerFlag = "d";

		// The update and insert are passed together. Rows are matched on type, version flag ('f'
		// or 'd') and activation date.
		sqlUpdate =
			"UPDATE " + schemaTableStr + " SET IMPORT_UTC=" + "'" + importDate + "'," + " FINISHED="
				+ "'" + fNflag + "'" + " WHERE RDU_REF_DATA_TYPE=" + "'" + refDataType + "'"
				+ " AND FILE_VERSION=" + "'" + fileVerFlag + "'" + " AND ACTIVATION_DATE=" + "'"
				+ actDate + "'";

		sqlInsert =
			"INSERT INTO " + schemaTableStr
				+ " (RDU_REF_DATA_TYPE, ACTIVATION_DATE, IMPORT_UTC, FINISHED, FILE_VERSION)"
				+ " VALUES " + " (" + "'" + refDataType + "', '" + actDate + "', '" + importDate
				+ "', '" + fNflag + "', '" + fileVerFlag + "'" + ")";
		log.log(Level.FINE, "Insert new entry: sql: " + sqlInsert);

		dbCon.updateHistoryTable(sqlUpdate, sqlInsert);
		this.newEntry = new HistoryEntry(refDataType, actDate, importDate, finished, fVersion);

		log.exiting(CLS, MTHcne);
	}

	/**
	 * Updates the new entry of the History table for each successfully parsed import file.
	 * 
	 * @param finished Shows the import state
	 * @param writer LogFileWriter for log information
	 */
	public void updatedNewEntry(boolean finished, LogFileWriter writer) {
		log.entering(CLS, MTHune);
		String sqlUpdate;
		String fNflag = "n";
		if (finished)
			fNflag = "y";
		String fileVerFlag = "f";
		// Requires an earlier createNewEntry in this instance; otherwise newEntry is null.
		if (this.newEntry.getFileVersion().compareToIgnoreCase("DELTA") == 0)
			fileVerFlag = "d";

		sqlUpdate =
			"UPDATE " + schemaTableStr + " SET FINISHED=" + "'" + fNflag + "'"
				+ " WHERE RDU_REF_DATA_TYPE=" + "'" + this.newEntry.getRefDataType() + "'"
				+ " AND FILE_VERSION=" + "'" + fileVerFlag + "'" + " AND ACTIVATION_DATE=" + "'"
				+ this.newEntry.getActDate() + "'";

		log.log(Level.FINE, "update new entry: sql: " + sqlUpdate);

		dbCon.updateHistoryTable(sqlUpdate);

		log.exiting(CLS, MTHune);
	}

	/**
	 * Returns the most recently imported BI, B3 or FI entry.
	 * 
	 * @return Latest entry, or null if there is none
	 */
	public HistoryEntry getLatestEntry() {
		log.entering(CLS, MTHglE);
		// The placeholder starts at epoch 0, so any real entry with a later timestamp replaces it.
		HistoryEntry latest = new HistoryEntry();
		latest.setImportTS(new Timestamp(0));

		if (this.entryList != null) {
			for (HistoryEntry he : this.entryList) {
				if (("BI".equals(he.getRefDataType()) || "B3".equals(he.getRefDataType()) || "FI".equals(he
					.getRefDataType()))
					&& he.getImportTS().after(latest.getImportTS())) {
					latest = he;
				}
			}
			log.exiting(CLS, MTHglE);
		}

		log.log(Level.FINE, latest.getRefDataType());
		// A null type means nothing replaced the placeholder, including when entryList was never
		// loaded.
		if (latest.getRefDataType() == null)
			latest = null;

		return latest;
	}


}
