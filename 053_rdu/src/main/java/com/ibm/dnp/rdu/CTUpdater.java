package com.ibm.dnp.rdu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>This class provides methods to process a country file containing
 * <code>CTRecord</code>s and store them.</p>
 */

public class CTUpdater {
	public static final String COPYRIGHT = "\n Licensed materials - Property of Example Vendor\n\n (C) Copyright Example Vendor Corp.  All Rights Reserved.\n";

	
	private static final String CLS = CTUpdater.class.getName();
	private Logger log;
	private static final String MTHcon = "constructor"; //$NON-NLS-1$
	private static final String MTHsD = "startDELTAUpdate"; //$NON-NLS-1$
	private static final String MTHsF = "startFULLUpdate"; //$NON-NLS-1$
	private static final String MTHcCon = "closeCon"; //$NON-NLS-1$
	
	private DBConnection dbCon;
	private String schemaTableStr;
	private static final String table = "DNI_COUNTRY_INFO";
	
	/**
	 * <p>Constructor with all parameters set locally.</p>
	 *
	 */
	public CTUpdater(String schema, String dbUser, Logger log, History hist) {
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
	 * <p>Constructor with user database access data.</p>
	 */
	public CTUpdater(HashMap<String, String> dbInfo, String schema, String dbUser, Logger log, History hist) {
		this.log = log;
		log.entering(CLS, MTHcon);
		log.log(Level.FINE, "Create CTUpdater with user db access data");
		if (schema != null)
			schemaTableStr = schema + "." + this.table;
		else
			schemaTableStr = this.table;
		dbCon = new DBConnection(dbInfo, schemaTableStr, dbUser, hist);
		log.exiting(CLS, MTHcon);
	}

	public void setCommmitUnit(Integer commitUnit) {
		dbCon.setCTCommitUnit(commitUnit);
	}

	/** Close database connection. */
	public void closeCon() {
		log.entering(CLS, MTHcCon);
		// Close connection
		dbCon.close();
		log.exiting(CLS, MTHcCon);
	}


	/**
	 * <p>Delta update of country tables (CT table).</p>
	 *
	 * @param ctList	List of Country entries which shall be updated.
	 * @param commitUnit commit unit for the update
	 * @param writer writer for logging purpose
	 * @param forceUpdate true if locked entries shall be updated anyway
	 * @return true if it performs properly; otherwise, false
	 *
	 */
	public boolean startDELTAUpdate(ArrayList<CTRecord> ctList, boolean forceUpdate, LogFileWriter writer , int commitUnit) {
		log.entering(CLS, MTHsD);
		// If the list does not contain any records, exit update routine
		if (ctList != null) {
			if (ctList.size() > 0) {
				// A delta update deletes nothing beforehand, so zero is passed as the deleted
				// count.
				dbCon.updateCTTable(ctList, forceUpdate, writer , commitUnit, 0);
			} else {
				log.log(Level.FINE, "No CT object in list");
				writer.write("No CT object in list");
				return false;
			}
		} else {
			log.log(Level.FINE, "No CT object in list");
			writer.write("No CT object in list");
			return false;
		}
		log.exiting(CLS, MTHsD);
		return true;
	}

	/**
	 * <p>Update CT table. No locked data - unless forced - will be updated.
	 *
	 * @param ctList: List of Country entries which shall be updated.
	 * @param forceUpdate true if locked entries shall be updated anyway
	 * @param writer writer for logging purpose
	 */
	public boolean startFULLUpdate(ArrayList<CTRecord> ctList, boolean forceUpdate, LogFileWriter writer , int commitUnit) {
		log.entering(CLS, MTHsF);
		String sql = null;
		// If Country file does not contain records, exit update routine
		if (ctList == null) {
			log.log(Level.FINE, "CT file does not contain valid CT records");
			writer.write("No CT object in list");
			return false;
		} else if (ctList.size() == 0) {
			log.log(Level.FINE, "CT file does not contain valid CT records");
			writer.write("No CT object in list");
			return false;
		}
		// With forceUpdate even write protected rows are deleted; rows marked IGNORE_FOR_QUERY are
		// always kept.
		if (forceUpdate) {
			log.log(Level.FINE, "Force update of locked records");
			sql = "DELETE FROM " + schemaTableStr + " WHERE IGNORE_FOR_QUERY='N'";
		} else {
			log.log(Level.FINE, "Do not update locked records");
			sql = "DELETE FROM " + schemaTableStr
					+ " WHERE WRITE_PROTECTED='N' AND IGNORE_FOR_QUERY='N'";
		}
		log.log(Level.FINE, "Delete CT table");
		log.log(Level.FINE, "SQLSTMT: " + sql);
		// The number of deleted rows goes on to the table update so it can be reported along with
		// the inserts.
		int delRowCount = dbCon.deleteFromTable(sql, writer, schemaTableStr);
		dbCon.updateCTTable(ctList, forceUpdate, writer , commitUnit, delRowCount);
		return true;
	}
}
