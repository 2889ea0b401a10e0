package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Updates the BD table in the database.
 <br><br>
1. For delta updates, the file entries are applied to the table.
 <p>
2. For full file updates, entries are deleted in the db first
   (unless write-protected records were already migrated).
 <p>
3. For all updates, calls parseFileandUpdateTable().
 <p>
4. If bankType is BI or FI, write-protected records can be migrated
   to the new BD table.
 <p>
 */
public class BDUpdater {
    public static final String COPYRIGHT =
        "\n Licensed materials - Property of Sample Vendor\n\n"
            + " 5655-FIN\n"
            + " 5724-D96\n\n"
            + " (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n\n"
            + " US Government Users Restricted Rights - Use, duplication\n"
            + " or disclosure restricted by GSA ADP Schedule Contract\n"
            + " with Sample Vendor.\n";

    private static final String CLS = BDUpdater.class.getName();
    private static final Logger log = RDU.LOGGER;
    private static final String MTHcon = "constructor";
    private static final String MTHsD = "startDELTAUpdate";
    private static final String MTHsF = "startFULLUpdate";
    private static final String MTHcCon = "closeCon";
    private static final String MTHmig = "migrateWriteProtected";

    // database connection
    private DBConnection dbCon;
    
    // the schema name + directory table
    private String schemaTableStr;

    // number of deleted rows
    int delRowCount = 0;

	/**
	 * Set only by migrateWriteProtected for non-B3 bank types, and cleared again when the
	 * migration fails. Once set, startFULLUpdate skips its own DELETE, because the migration path
	 * has already deleted or replaced the rows. Call migrateWriteProtected before startFULLUpdate
	 * so the flag takes effect.
	 */
	private boolean migrated;

    /**
     * Creates the updater for the given database connection and table.
     *
     * @param dbCon                         the database connection
     * @param schemaTableStr                the schema name + table name
     */
    public BDUpdater(DBConnection dbCon, String schemaTableStr) {
        log.entering(CLS, MTHcon);
        this.dbCon = dbCon;
        this.schemaTableStr = schemaTableStr;
        log.exiting(CLS, MTHcon);
    } // BDUpdater

    /**
     * Closes the db connection
     */
    public void closeCon() {
        log.entering(CLS, MTHcCon);
        dbCon.close();
        log.exiting(CLS, MTHcCon);
    } // closeCon()

    /**
     * Starts the update of the directory table from file (delta update).  
     *
     * @param bddFile      the ImportFile object
     * @param isLocked     the Bic Directory table is locked or not
     * @param bankType     the bank type of the input rsf file
     * @return boolean     true if the file was processed, false if it is null
     * @throws LocException
     * @throws IOException
     */
    public boolean startDELTAUpdate(
        ImportFile bddFile,
        boolean isLocked,
        String bankType)
        throws LocException, IOException {

        log.entering(CLS, MTHsD);
        // The delta update passes 0 where the full update passes the deleted-row count. Nothing is
        // deleted here, so the update sees a zero count.
        int all = 0;
        boolean result;
        if (bddFile != null) {        
            // start updating the directory DB table from file
            dbCon.parseFileandUpdateTable(
            		bddFile,  
                    isLocked,
                    bankType,
                    all);
            result = true;
        } else {
            log.log(Level.FINE, "No BD object in list");
            // The message written to the log file is the same text as the FINE log entry.
            getLogWriter().write("No BD object in list");
            result = false;
        } // if bddFile != null
        log.exiting(CLS, MTHsD);
        return result;
    } // startDELTAUpdate

    /**
     * Starts the update of the directory table from file (full update). 
     *
     * @param bddFile      the ImportFile object
     * @param isLocked     the Bic Directory table is locked or not
     * @param bankType     the bank type of the input rsf file
     * @return boolean     true if the file was processed, false if it is null
     * @throws LocException
     * @throws IOException
     */
    public boolean startFULLUpdate(
    		ImportFile bddFile,
    		boolean isLocked,
    		String bankType) 
    throws LocException, IOException {
    		
    	log.entering(CLS, MTHsF);        
        String delStmnt = null;
        boolean result = true;
        if (bddFile == null) {
            log.log(Level.FINE, "BD file does not contain valid BD records");
            // The log file gets "No BD object in list" even though the FINE log entry is worded
            // differently.
            getLogWriter().write("No BD object in list");
            result = false;
        } else {
            // When migration already ran, the DELETE is skipped, but the table is still updated
            // with the count accumulated so far.
            if (migrated == false) {         
				// Unlocked table: write-protected rows and rows flagged IGNORE_FOR_QUERY survive
				// the full reload. Locked table: only the IGNORE_FOR_QUERY flag keeps a row.
				if (!isLocked) {
					// DELETE all non-write-protected
					delStmnt =
						"DELETE FROM " + schemaTableStr 
						+ " WHERE WRITE_PROTECTED='N' AND IGNORE_FOR_QUERY='N'";
					String[] args = {};
					String message =
						RDUMessages.DELETING_NON_WP
							.getUserResponseCode()
							.format(args);
					getLogWriter().write(message);
					log.log(Level.FINE, message);
					System.out.println(message);
				} else {
					// DELETE all entries that are not ignored for query,
					// write-protected records included
					delStmnt =
						"DELETE FROM " + schemaTableStr + " WHERE IGNORE_FOR_QUERY='N'";
					String[] args = {};
					String message =
						RDUMessages.DELETING_BIC_TABLE_LOCKED
							.getUserResponseCode()
							.format(args);
					log.log(Level.FINE, message);
					getLogWriter().write(message);
					System.out.println(message);
				}
				// The count from this delete is added to any count left from migration or from
				// earlier calls, before it is passed on.
				delRowCount += dbCon.deleteFromTable(delStmnt, getLogWriter(), schemaTableStr);
            } // if migrated == false
            // UPDATE table
            dbCon.parseFileandUpdateTable(
            		bddFile,
                isLocked,
                bankType,
                delRowCount);
        } // if bddFile == null
        // There is no log.exiting on this path, unlike the other public methods.
        return result;
    } // startFULLUpdate
    
    /**
     * Migrates write-protected records from the FI or BI table to the
     * new directory table. No migration is needed for bank type B3.
     * If the table is locked, all entries are deleted instead.
     * @param wpImportFile the ImportFile object
     * @param bankType    the bank type of the input rsf file
     * @param isLocked    the Bic Directory table is locked or not
     * @throws LocException
     */
	public void migrateWriteProtected(ImportFile wpImportFile, String bankType, boolean isLocked)
		throws LocException {

		log.entering(CLS, MTHmig);
		HashMap<String, String> urKeysMap;

		// B3 needs no migration. The migrated flag stays false, so a later full update still runs
		// its own DELETE.
		if ("B3".equals(bankType)) {
			logNoMigrationNeeded();

		} else {
			// The flag is set before any work is done. If an exception below is caught, the flag
			// is cleared again, so startFULLUpdate still runs its own DELETE.
			migrated = true;
			
			try {
				// FI and BI copy write-protected rows across. Any other non-B3 bank type on an
				// unlocked table does nothing here, apart from setting the migrated flag.
				if (!isLocked) {

					String tableToCheck = null;
					if ("FI".equals(bankType)) {
						logMIGRATE_FI_TO_BD();
						// collect the write-protected records and migrate them
						tableToCheck = "migrateFromFI";
						urKeysMap = dbCon.getWriteProtectedRecords(tableToCheck);
						migrateRecordsAndLog(urKeysMap, wpImportFile);

					} else if ("BI".equals(bankType)) {
						logMIGRATE_BI_TO_BD();
						tableToCheck = "migrateFromBI";
						urKeysMap = dbCon.getWriteProtectedRecords(tableToCheck);
						migrateRecordsAndLog(urKeysMap, wpImportFile);
					} // if FI or BI
					
					
				} else {
					// Locked table: migration is replaced by an unconditional delete of every row,
					// with no WHERE clause.
					deleteEverythingMigrateAndLocked();

					String delStmnt = "DELETE FROM " + schemaTableStr;
					delRowCount += dbCon.deleteFromTable(delStmnt, getLogWriter(), schemaTableStr);
				} // if not locked
				
				// log.exiting is reached only on success. On the caught-exception paths and the B3
				// path it is not logged.
				log.exiting(CLS, MTHmig);

			} catch (LocException le) {
				log.log(Level.SEVERE, le.getMessage());
				migrated = false;

			} catch (IOException e) {
				// Any IOException from migration is reported using the INVALID_B3_FILE_1 message,
				// with the original exception text logged after it.
				LocException le = new LocException(RDUMessages.INVALID_B3_FILE_1);
				log.log(Level.SEVERE, le.getMessage());
				log.log(Level.SEVERE, e.getMessage());
				migrated = false;
			}
		} //if B3

	} //migrateWriteProtected


    private void migrateRecordsAndLog(HashMap<String, String> urKeysMap, ImportFile importFile) 
    							throws IOException, LocException {
		// Stays 0 when there are no write-protected keys, so the old directory is deleted with a
		// not-migrated count of zero.
		int newNotMigrated = 0;
    	if ((urKeysMap == null) || urKeysMap.isEmpty()) {
    		// nothing to migrate, log the deletion of the old table
    		logDeletingBicTable();
    	} else {
    		dbCon.migrateTable(importFile, urKeysMap, "BankDirectory");
    		newNotMigrated = dbCon.notMigrated("BankDirectory");
    		logNotMigrated(newNotMigrated);
    		dbCon.logNonMigratedWPrecords("BankDirectory", ";");
    	}
		// Runs in both branches, so the old directory is removed whether or not any records were
		// migrated.
		delRowCount += dbCon.deleteOldDirectoryAfterMigration(
				"BankDirectory", newNotMigrated);
		
    }
 
	private void deleteEverythingMigrateAndLocked() {
		String message;
		message =
		   RDUMessages.DELETING_BIC_TABLE_LOCKED_MIGRATION
		        .getUserResponseCode()
		        .format(new Object[]{});
		log.log(Level.FINE, message);
		// Writes to RDU.logW directly, which is the same writer that getLogWriter returns.
		RDU.logW.write(message);
		System.out.println(message);
	}
	
	private void logNotMigrated(int newNotMigrated) {
		String message;
		message =
		RDUMessages.AMOUNT_NOT_MIGRATED
			.getUserResponseCode()
			.format(new Object[]{	newNotMigrated });
		System.out.println(message);
		getLogWriter().write(message);
		log.log(Level.FINE, message);
	}
	
	private void logDeletingBicTable() {
		String message;
		message =
		   RDUMessages.DELETING_BIC_TABLE_NON_MIGRATION
		        .getUserResponseCode()
		        .format(new Object[]{});
		System.out.println(message);
		getLogWriter().write(message);
	}

	private void logNoMigrationNeeded() {
		String message;
		message =
		RDUMessages.NON_NEEDED_MIGRATION
		    .getUserResponseCode()
		    .format(new Object[] { });
		System.out.println(message);
		getLogWriter().write(message);
	}

	private void logMIGRATE_BI_TO_BD() {
		String message;
		message =
		RDUMessages.MIGRATE_BI_TO_BD
		    .getUserResponseCode()
		    .format(new Object[] { });
		System.out.println(message);
		getLogWriter().write(message);
	}

	private void logMIGRATE_FI_TO_BD() {
		String message;
		message =
		RDUMessages.MIGRATE_FI_TO_BD
		    .getUserResponseCode()
		    .format(new Object[] { });
		System.out.println(message);
		getLogWriter().write(message);
	}
	public LogFileWriter getLogWriter() {
		return RDU.logW;
	}

} // BDUpdater
