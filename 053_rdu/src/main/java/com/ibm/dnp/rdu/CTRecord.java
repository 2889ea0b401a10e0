/*
 * Parses one tab-separated line of a country import file into a record. The row-1 header is
 * checked against four fixed column names and kept in static state. Later rows map each field
 * position to a column through that header, so the header must be parsed before any data row, and
 * the file's column order may vary. The first invalid field stops parsing with a LocException, and
 * the getters return the trimmed values.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * records Country table
 */

public class CTRecord {
	public static final String COPYRIGHT = "\n Licensed materials - Property of Example Vendor\n\n (C) Copyright Example Vendor Corp.  All Rights Reserved.\n";

	private static final String CLS = CURecord.class.getName();
	private Logger log;
	private static final String MTHcon = "Constructor"; //$NON-NLS-1$

	private String[] data = null;
	private String countryCode;
	private String countryName;
	private String modificationF;
	private int row;
	/**
	 * Static, so the name-to-number map is built once and shared by all instances; the numbers 0
	 * to 3 select the cases of the constructor's switch.
	 */
	private static Hashtable<String, Integer> columnNamesT = null;
	/**
	 * Header fields from the last row-1 record, shared by all instances; stays null until a header
	 * has been parsed.
	 */
	private static String[] columnNamesIF = null;

	/**
	 * valueOf on this enum is the flag check, so the flag must be exactly one of these upper-case
	 * letters.
	 */
	enum modFlags {
		M, A, U, D
	}

	public CTRecord(String ctEntry, int rownumber, Logger log) throws LocException {
		// Initialization
		this.log = log;
		log.entering(CLS, MTHcon);

		String[] tmpData = null;
		// split drops trailing empty strings, so a trailing tab gets a space to keep the final
		// field, and the replace puts a space into an empty field between two tabs; e.g. CT, A, DE
		// followed by a tab becomes four fields, the last a blank that trims to empty and fails
		// the COUNTRY NAME check.
		if (ctEntry.endsWith("\t")) {
			tmpData = (ctEntry + " ").replaceAll("\t\t", "\t \t").split("\t");
		} else {
			tmpData = ctEntry.replaceAll("\t\t", "\t \t").split("\t");
		}
		data = tmpData;
		row = rownumber;
		// Header row: the field count must equal the four known names and each trimmed name must
		// be known; no country data is stored for it.
		if (rownumber == 1) {
			if (columnNamesT == null)
				setHashTable();
			// Compare stored columnNames with column names from import File
			if (data.length != columnNamesT.size()) {

				LocException e = new LocException(RDUMessages.INVALID_CTFILE_2);
				log.log(Level.FINE, e.getMessage());
				throw e;

			}
			columnNamesIF = data;
			// Check if columnName is valid
			for (int i = 0; i < columnNamesIF.length; i++) {
				Integer colNbr = columnNamesT.get(columnNamesIF[i].trim());
				if (colNbr == null) {
					LocException e = new LocException(RDUMessages.INVALID_CTFILEENTRY_2, new Object[]{columnNamesIF[i]});
					log.log(Level.FINE, e.getMessage());
					throw e;
				}
			}
			// Skip first file entry if complete and valid 
		} else {
			// Without a parsed header no field is checked or stored, so all data values stay null.
			if (columnNamesIF != null) {
				// Extra trailing fields beyond the header are ignored; only a row with fewer
				// fields is rejected.
				if (columnNamesIF.length > data.length) {
					LocException e = new LocException(RDUMessages.INVALID_CTFILEENTRY_1, new Object[]{rownumber});
					log.log(Level.FINE, e.getMessage() + ": " + ctEntry);
					throw e;
				}
				for (int i = 0; i < columnNamesIF.length; i++) {
					Integer colNumber = columnNamesT.get(columnNamesIF[i].trim());
					if (colNumber == null) {
						LocException e = new LocException(RDUMessages.INVALID_CTFILEENTRY_2, new Object[]{rownumber});
						log.log(Level.FINE, e.getMessage() + ": " + columnNamesIF[i]);
						throw e;
					}
					log.log(Level.FINE, "Column name: " + columnNamesIF[i].trim());
					switch (colNumber) {
					case 0: // tag
						// Case is ignored here, so ct also passes.
						if (data[i].trim().compareToIgnoreCase("CT") != 0) { //$NON-NLS-1$
							LocException e = new LocException(RDUMessages.INVALID_CTFILEENTRY_4, new Object[]{rownumber});
							log.log(Level.FINE, e.getMessage() + ": " + data[i].trim());
							throw e;
						}
						break;
					case 1: // modificationF
						if (data[i].trim().length() != 0) {//valid entry
							modificationF = data[i].trim();
							try {
								modFlags.valueOf(modificationF);
							} catch (IllegalArgumentException e) {
								LocException le = new LocException(RDUMessages.INVALID_CTFILEENTRY_8, new Object[]{modificationF});
								log.log(Level.FINE, le.getMessage());
								throw le;
							}
						} else {
							LocException e = new LocException(RDUMessages.INVALID_CTFILEENTRY_5, new Object[]{"MODIFCIATION FLAG"}); //$NON-NLS-1$
							log.log(Level.FINE, e.getMessage());
							throw e;
						}
						break;
					case 2: // countryCode
						if (data[i].trim().length() != 0) {//valid entry
							countryCode = data[i].trim();
						} else {
							LocException e = new LocException(RDUMessages.INVALID_CTFILEENTRY_5, new Object[]{"COUNTRY CODE"}); //$NON-NLS-1$
							log.log(Level.FINE, e.getMessage());
							throw e;
						}
						break;
					case 3: // countryName
						if (data[i].trim().length() != 0) {//valid entry
							countryName = data[i].trim();
						} else {
							LocException e = new LocException(RDUMessages.INVALID_CTFILEENTRY_5, new Object[]{"COUNTRY NAME"}); //$NON-NLS-1$
							log.log(Level.FINE, e.getMessage());
							throw e;
						}
						break;
					}

				}
			}
		}
		log.exiting(CLS, MTHcon);
	}

	private static void setHashTable() { // set Hashtable with srcFile column names
		columnNamesT = new Hashtable<String, Integer>();
		columnNamesT.put("TAG", 0);
		columnNamesT.put("MODIFICATION FLAG", 1);
		columnNamesT.put("COUNTRY CODE", 2);
		columnNamesT.put("COUNTRY NAME", 3);
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getModificationF() {
		return modificationF;

	}

	public int getRow() {
		return row;
	}
}
