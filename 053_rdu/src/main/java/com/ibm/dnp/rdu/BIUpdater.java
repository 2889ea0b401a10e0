package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Provides methods to migrate write protected BIC records and to import
 * BIC and IBAN data into the DNI_BIC_INFO table.</p>
 */
public class BIUpdater {
	public static final String COPYRIGHT = "\n Licensed materials - Property of Example Vendor\n\n (C) Copyright Example Vendor Corp.  All Rights Reserved.\n";

	private static final String CLS = BIUpdater.class.getName();
	private Logger log;
	private static final String MTHcon = "constructor"; //$NON-NLS-1$
	private static final String MTHsD = "startDELTAUpdate"; //$NON-NLS-1$
	private static final String MTHsF = "startFULLUpdate"; //$NON-NLS-1$
	private static final String MTHcCon = "closeCon"; //$NON-NLS-1$
	private static final String MTHmig = "migrateWriteProtected"; //$NON-NLS-1$
	private DBConnection dbCon;
	private String schemaTableStr;
	private static final String table = "DNI_BIC_INFO";
	private boolean migrated; 
	int delRowCount=0;
	
	/**
	 * Constructor with all parameters set locally
	 * 
	 * @param dbUser  name of database user account to be used
	 * @param log     standard Java Logger object
	 */
	public BIUpdater(String schema, String dbUser, Logger log, History hist) {
		this.log = log;
		log.entering(CLS, MTHcon);
		if (schema != null)
			schemaTableStr = schema + "." + this.table;
		else
			schemaTableStr = this.table;
		dbCon = new DBConnection(schemaTableStr, dbUser, hist);
		log.exiting(CLS, MTHcon);
	}

	/**
	 * Constructor with user database access data
	 * 
	 */
	public BIUpdater(HashMap<String, String> dbInfo, String schema, String dbUser, Logger log, History hist) {
		this.log = log;
		log.entering(CLS, MTHcon);
		log.log(Level.FINE, "Create BIUpdater with user db access data");
		if (schema != null)
			schemaTableStr = schema + "." + this.table;
		else
			schemaTableStr = this.table;
		dbCon = new DBConnection(dbInfo, schemaTableStr, dbUser, hist);
		log.exiting(CLS, MTHcon);
	}

	/**
	 * Passes the unit on to the BIC commit setting of the connection.
	 */
	public void setCommmitUnit(Integer commitUnit) {
		dbCon.setBICommitUnit(commitUnit);
	}

	/** Close database connection. */
	public void closeCon() {
		log.entering(CLS, MTHcCon);
		// Close database connection
		dbCon.close();
		log.exiting(CLS, MTHcCon);
	}

	/**
	 * Modify BIC/IBAN table with the given bicIbanList entries. 
	 * 
	 * @param bicIbanList	List of bic or/and iban objects.
	 * @param forceLocked	 true if locked entries shall be updated anyway
	 * @param writer	writer for logging purpose
	 * @param bicPerLine	commit unit for import
	 * 
	 * @throws LocException Exception thrown by the table update.
	 * @throws IOException Exception thrown by the table update.
	 */
	
	public boolean startDELTAUpdate(ImportFile bicIbanList, boolean forceLocked, LogFileWriter writer, int bicPerLine, String sourceFI) throws LocException, IOException {
		log.entering(CLS, MTHsD);
		// This local shadows the field, so a delta update always reports zero deleted rows,
		// whatever earlier deletes counted.
		int delRowCount=0;
		boolean updated;
		if (bicIbanList == null) {
			log.log(Level.FINE, "No BI object in list");
			writer.write("No BI object in list");
			updated = false;
		} else {
				dbCon.updateBITable(bicIbanList, forceLocked, writer, bicPerLine, sourceFI, delRowCount);
				updated = true;
		}
		log.exiting(CLS, MTHsD);
		return updated;
	}
		
	public boolean startFULLUpdate(ImportFile bicIbanList, boolean forceLocked, LogFileWriter writer , int commitUnit, String sourceFI) throws LocException, IOException {
		log.entering(CLS, MTHsF);
		String sql = null;
		// If BICIBAN file does not contain bic or iban records, exit update routine
		if (bicIbanList == null) {
			log.log(Level.FINE, "BI file does not contain valid BI records");
			writer.write("No BI object in list");
			return false;
		}
		// After migrateWriteProtected has completed its deletion for a source other than "BI", the
		// table was already emptied by the migration step, so the DELETE is skipped here.
		if(!migrated)
		{
			// Without forceLocked, rows with WRITE_PROTECTED='Y' survive the full update; with it,
			// only rows marked IGNORE_FOR_QUERY stay.
			if (!forceLocked) {
				sql =
						"DELETE FROM " + schemaTableStr + " WHERE WRITE_PROTECTED='N' AND IGNORE_FOR_QUERY='N'";
				String msg = RDUMessages.DELETING_NON_WP.getUserResponseCode().format(new Object[0]);
				RDU.logW.write(msg);
				log.log(Level.FINE, msg);
				System.out.println(msg);
				
			} else {
				sql = "DELETE FROM " + schemaTableStr+" WHERE IGNORE_FOR_QUERY='N'";
				String msg = RDUMessages.DELETING_BIC_TABLE_LOCKED.getUserResponseCode().format(new Object[0]);
				log.log(Level.FINE, msg);
				RDU.logW.write(msg);
				System.out.println(msg);
			}
		
			// Adds to the field delRowCount, which keeps growing across calls on this instance; it
			// is also raised by migrateWriteProtected before this point, so the count handed on
			// below covers the migration deletes too.
			delRowCount+=dbCon.deleteFromTable(sql, writer, schemaTableStr);
		}	
		
		dbCon.updateBITable(bicIbanList, forceLocked, writer, commitUnit, sourceFI, delRowCount);
		return true;
	}
	

	public void migrateWriteProtected(ImportFile bicIbanList,  String sourceFI, boolean forceDeletion)
	{
		log.entering(CLS, MTHmig);
		try
		{
			if ("BI".equals(sourceFI))
			{
				logNoMigrationNeeded();
			}	
			else
			{
				// Set only once the old rows have actually been deleted, so that a later
				// startFULLUpdate skips its own DELETE only in that case.
				String select = null;
				if(!forceDeletion)
				{
					
					if ("FI".equals(sourceFI))
					{	
						logMIGRATE_FI_TO_BI();
						select = "migrateFromFI";
						HashMap<String, String> res = dbCon.getWriteProtectedRecords(select);
						migrateRecordsAndLog(res, bicIbanList);
						
					}
					else if ("B3".equals(sourceFI))
					{
						logMIGRATE_BD_TO_BI();
						select = "migrateFromB3";
						HashMap<String, String> res = dbCon.getWriteProtectedRecords(select);
						migrateRecordsAndLog(res, bicIbanList);
					}
				}
				else
				{
					// forceDeletion drops every row, protected or not, and migrates nothing.
					deleteEverythingMigrateAndLocked();
					String sql = "DELETE FROM " + schemaTableStr;
					delRowCount+=dbCon.deleteFromTable(sql, getLogWriter(), schemaTableStr);
					migrated = true;
					
				}
			
			
			log.exiting(CLS, MTHmig);
				
			} 
		}
		catch(LocException e)
		{
			log.log(Level.SEVERE, e.getMessage());
		} catch (IOException e) {
			LocException lException = new LocException(RDUMessages.INVALID_FIFILE_1);
			log.log(Level.SEVERE, lException.getMessage());
			log.log(Level.SEVERE, e.getMessage());
		}
	}

	private void migrateRecordsAndLog(HashMap<String, String> res, ImportFile bicIbanList)
			throws IOException, LocException {
		int notMigratedCount=0;
		// A null or empty result means there is nothing to carry over; only the deletion is
		// logged.
		if(res!= null && res.size()>0)
		{
			dbCon.migrateTable(bicIbanList, res, "BICPlusIBAN");
			notMigratedCount = dbCon.notMigrated("BICPlusIBAN");
			logNotMigrated(notMigratedCount);
			dbCon.logNonMigratedWPrecords("BICPlusIBAN", ";");
		}
		else
		{
			logDeletingBicTable();
		}
		// Runs whether or not any protected records were found, so the old directory rows are
		// removed in both cases.
		delRowCount+=dbCon.deleteOldDirectoryAfterMigration("BICPlusIBAN", notMigratedCount);
		migrated = true;
	}
	
	private void deleteEverythingMigrateAndLocked()
	{
		String msg = RDUMessages.DELETING_BIC_TABLE_LOCKED_MIGRATION.getUserResponseCode().format(new Object[0]);
		log.log(Level.FINE, msg);
		RDU.logW.write(msg);
		System.out.println(msg);
	}
		
	private void logNotMigrated(int notMigratedCount) {
		String msg;
		msg = RDUMessages.AMOUNT_NOT_MIGRATED.getUserResponseCode().format(new Object[]{notMigratedCount});
		System.out.println(msg);
		getLogWriter().write(msg);
		log.log(Level.FINE, msg);
	}

	private void logDeletingBicTable() {
		String msg;
		msg = RDUMessages.DELETING_BIC_TABLE_NON_MIGRATION.getUserResponseCode().format(new Object[0]);
		System.out.println(msg);
		getLogWriter().write(msg);
		log.log(Level.FINE, msg);
	}

	private void logNoMigrationNeeded() {
		String msg;
		msg = RDUMessages.NON_NEEDED_MIGRATION.getUserResponseCode().format(new Object[0]);
		System.out.println(msg);
		getLogWriter().write(msg);
		log.log(Level.FINE, msg);
	}

	private void logMIGRATE_FI_TO_BI() {
		String msg;
		msg = RDUMessages.MIGRATE_FI_TO_BI.getUserResponseCode().format(new Object[0]);
		System.out.println(msg);
		getLogWriter().write(msg);
		log.log(Level.FINE, msg);
	}
	
	private void logMIGRATE_BD_TO_BI() {
		String msg;
		msg = RDUMessages.MIGRATE_BD_TO_BI.getUserResponseCode().format(new Object[0]);
		System.out.println(msg);
		getLogWriter().write(msg);
		log.log(Level.FINE, msg);
	}
	
	public LogFileWriter getLogWriter()
	{
		return RDU.logW;
	}
}
