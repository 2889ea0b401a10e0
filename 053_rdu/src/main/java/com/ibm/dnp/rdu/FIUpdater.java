/*
 * Updates the BIC directory table from an FI import file through a DBConnection supplied by the
 * caller. When the previous reference data came from another directory type, migrateWriteProtected
 * is meant to run before startFULLUpdate. It either moves the write-protected records over or,
 * when forced, clears the whole table, and it sets migrated so the full update skips its own
 * delete. delRowCount adds up rows deleted by both steps and is passed to parseFileandUpdateTable.
 * The private helpers print progress messages to standard output and to the RDU log writer, and
 * some also to the logger.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class FIUpdater
 * 
 * <p>
 * This class updates the BIC directory table from an FI import file.
 */

public class FIUpdater {

	public static final String COPYRIGHT = "\n" + " Licensed materials - Property of Sample Vendor\n" + "\n" + " 5655-FIN\n"
			+ " 5724-D96\n" + "\n" + " (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n" + "\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n" + " with Sample Vendor.\n";

	private static final String CLS = FIUpdater.class.getName();
	private Logger log;
	private static final String MTHcon = "constructor";
	private static final String MTHsD = "startDELTAUpdate";
	private static final String MTHsF = "startFULLUpdate";
	private static final String MTHcCon = "closeCon";
	private static final String MTHmig = "migrateWriteProtected";

	private DBConnection dbCon; // will be used to update database
	private String schemaTableStr; // user-influenced String for schema and
									// table in RDU
	private boolean migrated;

	/**
	 * Deleted rows are added up across migrateWriteProtected and startFULLUpdate. This class only
	 * ever adds to the count, so a reused instance keeps adding to the earlier totals.
	 */
	int delRowCount = 0;

	/**
	 * Contructor.
	 */
	public FIUpdater(DBConnection dbCon, String bicTableStr) {
		// The connection is shared rather than created here, so closeCon closes the caller's
		// DBConnection.
		this.log = RDU.LOGGER;
		log.entering(CLS, MTHcon);
		this.dbCon = dbCon;
		this.schemaTableStr = bicTableStr;
		log.exiting(CLS, MTHcon);
	}

	/**
	 * Closes the connection to the RDU database.
	 */
	public void closeCon() {
		log.entering(CLS, MTHcCon);
		dbCon.close();
		log.exiting(CLS, MTHcCon);
	}

	/**
	 * Updates the database with delta update.
	 */
	public boolean startDELTAUpdate(ImportFile file, boolean forceLocked, LogFileWriter lw, String logFile) throws LocException, IOException {
		boolean returnValue;

		log.entering(CLS, MTHsD);
		// A delta update deletes nothing first and passes 0 as the deleted-row count.
		int delRows = 0;
		
		if (file != null) {
			dbCon.parseFileandUpdateTable(file, forceLocked, logFile, delRows);
			returnValue = true;
		} else {
			log.log(Level.FINE, "No FI object in list");
			lw.write("No FI object in list");
			returnValue = false;
		}
		
		log.exiting(CLS, MTHsD);

		return returnValue;
	}

	/**
	 * Updates the database with full update. Unless the table was already
	 * cleared by a migration, deletes the existing entries (locked ones only
	 * when forced) before updating with new entries.
	 */
	public boolean startFULLUpdate(ImportFile file, boolean forceLocked, LogFileWriter lw, String logFile) throws LocException, IOException {
		log.entering(CLS, MTHsF);
		String sqlStmt = null;

		if (file == null) {
			log.log(Level.FINE, "FI file does not contain valid FI records");
			lw.write("No FI object in list");

			return false;
		}

		// Once a migration has succeeded, it has already removed the old rows, so this delete is
		// skipped. A failed migration resets migrated to false, and the normal delete runs again.
		if (!migrated) {
			// The filters match the currency update. Without forceLocked, rows marked
			// WRITE_PROTECTED='Y' survive, and rows whose IGNORE_FOR_QUERY is not 'N' survive in
			// both cases.
			if (!forceLocked) {
				sqlStmt = "DELETE FROM " + schemaTableStr + " WHERE "
						+ "WRITE_PROTECTED" + "='" + "N" + "'"
						+ " AND " + "IGNORE_FOR_QUERY" + "='" + "N" + "'";
				logDELETING_NON_WP();
			} else {
				sqlStmt = "DELETE FROM " + schemaTableStr + " WHERE "
						 + "IGNORE_FOR_QUERY"  + "='" + "N" + "'";
				logDELETING_BIC_TABLE();
			}
			log.log(Level.FINE, "SQLSTMT: " + sqlStmt);
			delRowCount += dbCon.deleteFromTable(sqlStmt, lw, schemaTableStr);
		}

		// Update the table
		dbCon.parseFileandUpdateTable(file, forceLocked, logFile, delRowCount);
		
		log.exiting(CLS, MTHsF);

		return true;
	}

	/**
	 * Method to migrate write protected records.
	 */
	public void migrateWriteProtected(ImportFile file, String refDataType, boolean force) {
		String sqlStmt;

		log.entering(CLS, MTHmig);
  
		// When the previous data was already a BIC directory, nothing is migrated and migrated
		// keeps its value.
		if (refDataType.equals(Constants.BICDIRECTORY_ABBREVATION)) {
			logNoMigrationNeeded();

		} else {
			// The flag is set before the work starts, and each catch block resets it so that
			// startFULLUpdate falls back to its own delete.
			migrated = true;

			try {
				// Without force, only the B3 and BI types have a branch. Each branch reads the
				// write-protected records for its source key and migrates them.
				if (!force) {
					HashMap<String, String> hash;

					if (Constants.BANKDIRECTORY_ABBREVATION.equals(refDataType)) {
						logMIGRATE_BD_TO_FI();
						hash = dbCon.getWriteProtectedRecords(Constants.MIGRATE_FROM_BANKDIRECTORY);

						migrateRecordsAndLog(hash, file);
					}

					else if (refDataType.equals(Constants.BICPLUSIBAN_ABBREVATION)) {
						logMIGRATE_BI_TO_FI();
						hash = dbCon.getWriteProtectedRecords(Constants.MIGRATE_FROM_BICPLUSIBAN);

						migrateRecordsAndLog(hash, file);
					}
				} else {
					// With force, every row is deleted with no WHERE clause, including
					// write-protected rows and rows not marked 'N' for IGNORE_FOR_QUERY. No
					// protected records are read first.
					deleteEverythingMigrateAndLocked();
					sqlStmt = "DELETE FROM " + schemaTableStr;

					delRowCount += dbCon.deleteFromTable(sqlStmt, getLogWriter(), schemaTableStr);
				}
			
				// The exit is logged only when the migration completes without an exception.
				log.exiting(CLS, MTHmig);
			} catch (LocException e) {
				log.log(Level.SEVERE, e.getMessage());
				migrated = false;
			} catch (IOException e) {
				LocException ex = new LocException( RDUMessages.INVALID_FIFILE_1 );
				log.log(Level.SEVERE, ex.getMessage());
				log.log(Level.SEVERE, e.getMessage());
				migrated = false;
			}
		}
	}

	/**
	 * Migrates the given write protected records into the BIC directory and
	 * deletes the old directory afterwards.
	 */
	private void migrateRecordsAndLog(HashMap<String, String> hash, ImportFile fi) throws IOException, LocException {
		int notMigratedCount;
		notMigratedCount = 0;
		
		// When protected records exist, they are migrated into the BIC directory, and the ones
		// left behind are counted and logged. Either way, the old directory is then deleted with
		// that count, which is 0 when there were no records, and the deleted rows are added to
		// delRowCount.
		if (hash != null && hash.size() > 0) {
			dbCon.migrateTable(fi, hash, Constants.BICDIRECTORY);

			notMigratedCount = dbCon.notMigrated(Constants.BICDIRECTORY);
			logNotMigrated(notMigratedCount);

			dbCon.logNonMigratedWPrecords(Constants.BICDIRECTORY, ";");
		} else {
			logDeletingBicTable();
		}
		delRowCount += dbCon.deleteOldDirectoryAfterMigration(
				Constants.BICDIRECTORY, notMigratedCount);
	}

	private void logNotMigrated(int i) {
		// The count is put into the localized message, which is then printed, written to the log
		// file and logged at FINE level.
		String outText = RDUMessages.AMOUNT_NOT_MIGRATED.getUserResponseCode().format(new Object[]{i});
		
		System.out.println(outText);
		getLogWriter().write(outText);

		log.log(Level.FINE, outText);
	}

	private void logDeletingBicTable() {
		String outText = RDUMessages.DELETING_BIC_TABLE_NON_MIGRATION.getUserResponseCode().format(new Object[]{});
		
		System.out.println(outText);
		getLogWriter().write(outText);
	}

	private void logNoMigrationNeeded() {

		String outText = RDUMessages.NON_NEEDED_MIGRATION.getUserResponseCode().format(new Object[]{});
		System.out.println(outText);
		getLogWriter().write(outText);
	}

	private void logDELETING_BIC_TABLE() {
		String outText = RDUMessages.DELETING_BIC_TABLE_LOCKED.getUserResponseCode().format(new Object[]{});
		
		log.log(Level.FINE, outText);
		getLogWriter().write(outText);
		System.out.println(outText);
	}

	private void logDELETING_NON_WP() {
		String outText = RDUMessages.DELETING_NON_WP.getUserResponseCode().format(new Object[]{});
		
		getLogWriter().write(outText);
		log.log(Level.FINE, outText);
		System.out.println(outText);
	}

	private void logMIGRATE_BI_TO_FI() {
		String outText = RDUMessages.MIGRATE_BI_TO_FI.getUserResponseCode().format(new Object[]{});
		
		
		System.out.println(outText);
		getLogWriter().write(outText);
	}

	private void logMIGRATE_BD_TO_FI() {
		String outText = RDUMessages.MIGRATE_BD_TO_FI.getUserResponseCode().format(new Object[]{});
		
		System.out.println(outText);
		getLogWriter().write(outText);
	}

	/**
	 * Only announces the forced full delete. The DELETE itself is built and run by the caller,
	 * migrateWriteProtected.
	 */
	private void deleteEverythingMigrateAndLocked() {
		String outText = RDUMessages.DELETING_BIC_TABLE_LOCKED_MIGRATION.getUserResponseCode().format(new Object[]{});
		
		log.log(Level.FINE, outText);
		RDU.logW.write(outText);
		System.out.println(outText);
	}
	
	/**
	 * Returns the static RDU.logW rather than the lw argument, so the helper messages always go to
	 * that writer even when an update method receives a different one.
	 */
	public LogFileWriter getLogWriter() {
		return RDU.logW;
	}

}
