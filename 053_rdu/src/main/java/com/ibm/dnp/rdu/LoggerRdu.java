package com.ibm.dnp.rdu;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Customized logger that keeps track of the fact whether the 
 * import has a warning or a severe error entry
 * @context Reference data update
 */

public class LoggerRdu extends Logger {

	public static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

	/**
	 * Constructor
	 */
	public LoggerRdu(String name, String resourceBundleName) {
		super(name, resourceBundleName);
	}

	// switch: import log file has a severe error entry
	private boolean hasSevere = false;

	// switch: import log file has a warning entry
	private boolean hasWarning = false;
	
	/**
	 * Counters only grow; the flags never reset once set, and these counts can overflow after very
	 * many calls.
	 */
	int countI = 0;
	int count = 0;

	/**
	 * Overwrite this method to check whether log message is a severe error
	 * 
	 * @param level
	 * @param m
	 */
	@Override
	public void log(Level level, String m) {
		
		// Compared by identity against the standard Level constants; custom levels with the same
		// value are not counted.
		if (level == Level.SEVERE){			
			++countI;
			if (countI > 0)
				hasSevere = true;
		}

		if (level == Level.WARNING){			
			++count;
			if (count > 0)
				hasWarning = true;
		}

		super.log(level, m);
	}

	/**
	 * Check whether logging file has at least one severe entry
	 * 
	 * @return boolean = true if log file has severe error
	 */
	public boolean hasSevereEntry() {
		return hasSevere;
	}

	/**
	 * Check whether logging file has at least one warning entry
	 * 
	 * @return boolean = true if log file has warning
	 */
	public boolean hasWarningEntry() {
		return hasWarning;
	}

}
