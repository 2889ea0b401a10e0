/*
 * Loads lists of CURecord objects into the DNI_CURRENCY_INFO table through a DBConnection that
 * each instance creates for that table. Both constructors build the table name, qualified by a
 * schema when one is given, before creating the connection. Both update methods turn down a null
 * or empty list by logging a message and writing it to the LogFileWriter, then return false. A
 * full update first deletes the unlocked rows and then calls updateCUTable with the number of
 * deleted rows, while a delta update calls it with 0. closeCon releases the connection once the
 * updates are done.
 */
package com.ibm.dnp.rdu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CUUpdater {

    public static final String COPYRIGHT = "\n" +
        " Licensed materials - Property of Sample Vendor\n" +
        "\n" +
        " 5655-FIN\n" +
        " 5724-D96\n" +
        "\n" +
        " (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n" +
        "\n" +
        " US Government Users Restricted Rights - Use, duplication\n" +
        " or disclosure restricted by GSA ADP Schedule Contract\n" +
        " with Sample Vendor.\n";
    
    private static final String CLS = CUUpdater.class.getName();
    private Logger log;
    
    private static final String MTHcon = "constructor";
    private static final String MTHsD = "startDELTAUpdate";
    private static final String MTHsF = "startFULLUpdate";
    private static final String MTHcCon = "closeCon";
    
    private DBConnection dbCon;   //will be used to update database
    private String schemaTableStr; //user-influenced String for schema and table in RDU
    
	 private static final String table = "DNI_CURRENCY_INFO";
	 
    /**
     * The table name is set before DBConnection is built because the connection receives it. For
     * example, schema "RDU" gives "RDU.DNI_CURRENCY_INFO", and a null schema gives the bare table
     * name.
     */
    public CUUpdater(String schema, String user, Logger log, History hist) {
        this.log = log;
        log.entering(CLS, MTHcon); 
        
        if(schema != null) {
			 this.schemaTableStr = schema + "." + table;
		 }
        else {
			 this.schemaTableStr = table;
		 }
        
        this.dbCon = new DBConnection(this.schemaTableStr, user, hist);
        
        log.exiting(CLS, MTHcon);
    }

    /**
     * Names the table the same way as the other constructor, but also passes the map of users to
     * DBConnection.
     */
    public CUUpdater(HashMap<String, String> users, String schema, String user, Logger log, History hist) {
        this.log = log;
        log.entering(CLS, MTHcon);
        log.log(Level.FINE, "Create CUUpdater with user db access data");
        
        if(schema != null) {
			 this.schemaTableStr = schema + "." + table;
		 }
        else {
			 this.schemaTableStr = table;
		 }
        
        this.dbCon = new DBConnection(users, this.schemaTableStr, user, hist);
        
        log.exiting(CLS, MTHcon);
    }
 
    /**
     * Forwards the value to the connection's CU commit unit. The update methods also take a
     * separate commCU argument, which they pass straight to updateCUTable.
     */
    public void setCommmitUnit(Integer commCU) {
        dbCon.setCUCommitUnit(commCU);
    }
    
    
    /**
     * Closes the connection to the RDU database
     */
    public void closeCon() {
        log.entering(CLS, MTHcCon);
        dbCon.close();
        log.exiting(CLS, MTHcCon);
    }

    /**
     * Updates the database with delta update.
     */
    public boolean startDELTAUpdate(ArrayList<CURecord> cuRecordList, boolean forceL, LogFileWriter lw, int commCU) {
        log.entering(CLS, MTHsD);
        // Null and empty lists both end in a false return. Only a non-empty list reaches
        // updateCUTable, which gets 0 as the deleted-row count because a delta update deletes
        // nothing first.
        if (cuRecordList != null) {
            if (cuRecordList.size()>0) {
            	dbCon.updateCUTable(cuRecordList, forceL, lw, commCU, 0);
            } else {
                log.log(Level.FINE, "No CU object in list");
                lw.write("No CU object in list");
                
                return false;
	        }
        } else {
            log.log(Level.FINE, "No CU object in list");
            lw.write("No CU object in list");
	      return false;
	    }
        
        log.exiting(CLS, MTHsD);
        return true;
    }

    /**
     * Updates the database with full update. Deletes the existing entries (locked ones only
     * when forced) before updating with new entries.
     */
    public boolean startFULLUpdate(ArrayList<CURecord> cuRecordList, boolean forceL, LogFileWriter lw, int commCU) {
        log.entering(CLS, MTHsF);

        String sqlStmt;
        int delRowCount = 0;
        
        if (cuRecordList != null) {
            
            // An empty list returns false before any DELETE is built, so the table is never
            // cleared without replacement records.
            if(cuRecordList.size() == 0) {
            	log.log(Level.FINE, "CU file does not contain valid CU records");
               lw.write("No CU object in list");
               
               return false;
            }
            
            // forceL decides whether locked rows are kept. A row with WRITE_PROTECTED='Y' and
            // IGNORE_FOR_QUERY='N' is deleted only when forceL is true. A row whose
            // IGNORE_FOR_QUERY is not 'N' is left in place by both statements.
            if (forceL) {
                log.log(Level.FINE, "Force update of locked records");
                sqlStmt = "DELETE FROM " + this.schemaTableStr + " WHERE "
												 + "IGNORE_FOR_QUERY"
												 + "='" + "N" + "'";
            }
            else {
                log.log(Level.FINE, "Do not update locked records");
                sqlStmt = "DELETE FROM " + this.schemaTableStr + " WHERE "
												 + "WRITE_PROTECTED" + "='" + "N" + "'"
												 + " AND " + "IGNORE_FOR_QUERY"  + "='" + "N" + "'";
            }
            log.log(Level.FINE, "Delete CU table");
            log.log(Level.FINE, "SQLSTMT: " + sqlStmt);
            // The delete must run before updateCUTable so the new records replace the old ones.
            // The number of removed rows it returns is handed on to the update call.
            delRowCount = dbCon.deleteFromTable(sqlStmt, lw, this.schemaTableStr);
            
            dbCon.updateCUTable(cuRecordList, forceL, lw, commCU, delRowCount);
        } else {
            log.log(Level.FINE, "CU file does not contain valid CU records");
            lw.write("No CU object in list");
            
            return false;
        }
        
        return true;
    }
}
