/*
 * Decides whether an import file may be applied. It compares the file's activation date, type and
 * version with the force flags in Parameter and with the last HistoryEntry. The result starts as
 * approved, and each rule that fails switches it to rejected. The rules depend on whether the last
 * import finished: an unfinished last import blocks nearly every DELTA file. The file details and
 * the final verdict are logged at FINE level, and the method returns the verdict.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Classname:        Decider
 * Descripton:       This class is responsible for deciding if the import
 *                   is an valid import or not.
 */
public class Decider {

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
    
    private static final String CLS = Decider.class.getName();
    private Logger log;
    
    private static final String MTHai = "approveImport";

    /**
     * Contructor.
     */
    public Decider(Logger log) {
        this.log = log;
    }

    /**
     * Check whether the import is valid or not
     */
    public boolean approveImport(ImportFile file, Parameter para, HistoryEntry lastEntry) throws LocException {
        log.entering(CLS, MTHai);

        // Each failing rule sets this flag to false without returning, so every later check still
        // runs and logs its own reason.
        boolean returnValue = true;
        
        if (file == null) {
            returnValue = false;
            log.log(Level.FINE, "Import file is null");
        } else {

        	// The history entry is only logged here. A null entry, as when no import is recorded
        	// yet, skips every history-based rule below.
        	if(lastEntry != null) { //Check last entry in History table
	            log.log(Level.FINE, "Last entry in rdu history table: ");
	            log.log(Level.FINE, "Last imported file type:\t\t" + lastEntry.getRefDataType());
	            log.log(Level.FINE, "Last imported file version:\t\t" + lastEntry.getFileVersion());
	            log.log(Level.FINE, "Last imported file activation date:\t" + lastEntry.getActDate());
	            log.log(Level.FINE, "Last import finished:\t\t\t" + lastEntry.isFinished());
        	}
        	else {
        		log.log(Level.FINE, "lastEntry is null");
        	}
            // Check the activation date
            if (file.getActivationDate().after(new Date()) && !para.isForceF() && (file.getType().equals("BI"))) {
                // Only a file of type "BI" dated after the current time is turned down here, and
                // only when para.isForceF() is false. Future-dated files of other types pass this
                // rule.
                returnValue = false;
            }
            
            // When the last import finished, the new file must be strictly newer unless
            // para.isForceO() is set. A file with the same activation date is not after it and is
            // rejected. A DELTA file dated before the last import is rejected even when isForceO()
            // is set.
            if (lastEntry != null) {
                if (lastEntry.isFinished()) {
                    if (!file.getActivationDate().after(lastEntry.getActDate()) && !para.isForceO()) {
                        returnValue = false;
                        log.log(Level.FINE, "Activation date is too old and -old is not set.");
                    }
                    if (file.getActivationDate().before(lastEntry.getActDate()) && file.getVersion().equals("DELTA")) {
                        returnValue = false; 
                        log.log(Level.FINE, "Activation date is too old and file is a DELTA file.");
                    }
                }
                else { //last history entry isn't finished
                	// When the last import did not finish, a DELTA file is rejected if its date is
                	// earlier or later than the last one. It is also rejected if the last file was
                	// FULL. So a DELTA file passes only with exactly the same activation date
                	// after an unfinished non-FULL import.
                	if(file.getActivationDate().before(lastEntry.getActDate()) && file.getVersion().equals("DELTA")) {
                		returnValue = false;
                		log.log(Level.FINE, "Activation Date is too old, Last Import was not finished and new import is a DELTA file");
                	}
                	if(file.getActivationDate().after(lastEntry.getActDate()) && file.getVersion().equals("DELTA")) {
                		returnValue = false;
                		log.log(Level.FINE, "New DELTA file cannot be imported when last Import was not succesful.");
                	}
                	if(lastEntry.getFileVersion().equals("FULL") && file.getVersion().equals("DELTA")){
                		returnValue = false;
                		log.log(Level.FINE, "Last FULL import not finished, DELTA import not possible");
                	}
                	// An older file after an unfinished import needs para.isForceO(). A FULL file
                	// with the same or a later date passes every rule in this branch.
                	if(lastEntry.getActDate().after(file.getActivationDate())) {
                		if(!para.isForceO()) {
                			returnValue = false;
                			log.log(Level.FINE, "Last import not finished, to import an older file, -old is needed.");
                		}
                	}
                }
            }
        }
        
        // The file details are logged after the decision is made, and only when the file is not
        // null.
        if (file != null) {
            log.log(Level.FINE, "import file type:\t\t" + file.getType());
            log.log(Level.FINE, "import file version:\t\t" + file.getVersion());
            log.log(Level.FINE, "import file activation date:\t" + file.getActivationDate());
        }
        
        if (returnValue) {
            log.log(Level.FINE, "Decider approved IMPORT");
        } else {
            log.log(Level.FINE, "Decider did not approved IMPORT");
        }
        
        log.exiting(CLS, MTHai);
        
        return returnValue;
    }
}
