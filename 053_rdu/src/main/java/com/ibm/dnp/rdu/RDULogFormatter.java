/*
 * Formats java.util.logging records in two styles. SEVERE, INFO and WARNING records become only
 * the formatted message on its own line. Every other level, such as FINE or CONFIG, gets a prefix:
 * the record's date, its source class and method when known, and the localized level name.
 * formatMessage fills in the record's parameters before the text is appended.
 */
package com.ibm.dnp.rdu;

import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class RDULogFormatter extends Formatter {
	public static final String COPYRIGHT = "\n Licensed materials - Property of Sample Vendor\n"
			+ "\n 5655-FIN\n 5724-D96\n"
			+ "\n (C) Copyright Sample Vendor Ltd. 2002, 2011  All Rights Reserved.\n"
			+ "\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Sample Vendor Ltd.\n";

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.logging.Formatter#format(java.util.logging.LogRecord)
	 */
	@Override
	public String format(LogRecord record) {
		StringBuffer buffer = new StringBuffer();
		// Only these three standard constants, compared by identity, take the short form; all
		// others fall through to the detailed line.
		if (record.getLevel() == Level.SEVERE || record.getLevel() == Level.INFO
				|| record.getLevel() == Level.WARNING) {
			buffer.append(formatMessage(record));
			buffer.append("\n");
		} else {
			// Date
			buffer.append(new Date(record.getMillis()).toString());
			buffer.append(" ");
			// Class name
			if (record.getSourceClassName() != null) {
				buffer.append(record.getSourceClassName());
				buffer.append(" ");
			}
			// Method name
			if (record.getSourceMethodName() != null) {
				buffer.append(record.getSourceMethodName());
				buffer.append(" ");
			}
			// Log level
			buffer.append(record.getLevel().getLocalizedName());
			buffer.append(" ");
			// Message
			buffer.append(formatMessage(record));
			buffer.append("\n");
		}
		return buffer.toString();
	}

}
