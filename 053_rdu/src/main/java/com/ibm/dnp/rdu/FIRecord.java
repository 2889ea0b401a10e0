/*
 * Parses one tab-separated line of a BIC directory (FI) file into the fields inherited from
 * SWIFTRecord. The first row must be the header, and its column names are stored in static state
 * shared by every instance. Each later row is then mapped by position: the header name at that
 * position chooses which field receives the value. So the header row has to be parsed before any
 * data row, and it stays in force for every later record. A row fails with a LocException if it
 * has the wrong field count, lacks a required value or carries an unknown modification flag. The
 * record key is the BIC followed by the branch code.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.sql.Date;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FIRecord extends SWIFTRecord {

	public static final String COPYRIGHT = "\n"
			+ " Licensed materials - Property of Sample Vendor\n" + "\n"
			+ " 5655-FIN\n" + " 5724-D96\n" + "\n"
			+ " (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n"
			+ "\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n"
			+ " with Sample Vendor.\n";

	// number of columns of an entry in the file
	private static final int NUMBERCOLUMNS = 19;
	/**
	 * The only accepted modification flags. The check calls valueOf, so matching is case-sensitive
	 * and "a" is rejected.
	 */
	enum modFlags {
		M, A, U, D;
	};

	private static final String CLS = FIRecord.class.getName();
	private Logger log;

	private static final String MTHcon = "Constructor";
	private static final String MTHsv = "setValues";

	/**
	 * data belongs to the instance, but columns and columnNamesT are static. A header parsed by
	 * one instance therefore serves every instance created after it.
	 */
	private String[] data = null;
	private static String[] columns = null;
	private static Hashtable<String, Integer> columnNamesT;

	/**
	 * Maps each header name to the case number used in setValues. It holds 19 names, matching
	 * NUMBERCOLUMNS, and is built on the first header row only.
	 */
	private static void setHashTable() {
		columnNamesT = new Hashtable<String, Integer>();
		columnNamesT.put("TAG", 0);
		columnNamesT.put("MODIFICATION FLAG", 1);
		columnNamesT.put("BIC CODE", 2);
		columnNamesT.put("BRANCH CODE", 3);
		columnNamesT.put("INSTITUTION NAME", 4);
		columnNamesT.put("BRANCH INFORMATION", 5);
		columnNamesT.put("CITY HEADING", 6);
		columnNamesT.put("SUBTYPE INDICATION", 7);
		columnNamesT.put("VALUE ADDED SERVICES", 8);
		columnNamesT.put("EXTRA INFO", 9);
		columnNamesT.put("PHYSICAL ADDRESS 1", 10);
		columnNamesT.put("PHYSICAL ADDRESS 2", 11);
		columnNamesT.put("PHYSICAL ADDRESS 3", 12);
		columnNamesT.put("PHYSICAL ADDRESS 4", 13);
		columnNamesT.put("LOCATION", 14);
		columnNamesT.put("COUNTRY NAME", 15);
		columnNamesT.put("POB NUMBER", 16);
		columnNamesT.put("POB LOCATION", 17);
		columnNamesT.put("POB COUNTRY NAME", 18);
	}

	/**
	 * Constructor
	 */
	public FIRecord(String line, int r, Logger l) throws LocException {
		log = l;
		setValues(line, r);
	}

	@Override
	public void setValues(String line, int r) throws LocException {
		Integer actual;
		int i = 0;
		log.entering(CLS, MTHcon);
		data = null;
		LocException le;

		// String.split drops trailing empty strings, so a line ending in a tab gets a space added
		// to keep its last field. For example, "x\ty\t" becomes "x\ty\t " and yields 3 fields
		// instead of 2. Blank fields later trim to "" and become null through getString.
		if (line.endsWith("\t")) {
			data = (line + " ").replaceAll("\t\t", "\t \t").split("\t");
		} else {
			data = line.replaceAll("\t\t", "\t \t").split("\t");
		}

		// Every row, the header included, must split into exactly 19 fields.
		if (data.length != NUMBERCOLUMNS) {
			le = new LocException( RDUMessages.INVALID_FIFILEENTRY_1);
			log.log(Level.FINE, le.getMessage());
			throw le;
		}

		actual = 0;
		row = r;

		// Row 1 is taken as the header. Each of its names, trimmed, must be a key of columnNamesT,
		// or the row is rejected.
		if (row == 1) {
			columns= data;

			if (columnNamesT == null) {
				setHashTable();
			}

			if (columns.length != columnNamesT.size()) {
				le = new LocException(RDUMessages.INVALID_FIFILE_2);
				log.log(Level.FINE, le.getMessage());
				throw le;
			}

			for (i = 0; i < columns.length; i++) {
				if (columnNamesT.get(columns[i].trim()) == null) {
					le = new LocException( RDUMessages.INVALID_FIFILEENTRY_1, new Object[] { columns[i] });
					log.log(Level.FINE, le.getMessage());
					throw le;
				}
			}
		} else {
			// A data row that arrives before any header has been stored is rejected as an invalid
			// file.
			if (columns == null) {
				le = new LocException(RDUMessages.INVALID_FIFILE_1);
				log.log(Level.FINE, le.getMessage()
						+ ": First row missing (column names).");
				throw le;
			}
			if (columns.length > data.length) {
				le = new LocException(RDUMessages.INVALID_FIFILEENTRY_1);
				log.log(Level.FINE, le.getMessage() + ": " + line);
				throw le;
			}

			// The column name at position i chooses the target field. A file may therefore list
			// its columns in any order, as long as the header and the data agree.
			for (i = 0; i < columns.length; i++) {
				actual = columnNamesT.get(columns[i].trim());

				if (actual == null) {
					le = new LocException( RDUMessages.INVALID_FIFILEENTRY_2);
					log.log(Level.FINE, le.getMessage() + ": " + columns[i]);
					throw le;
				}

				switch (actual) {
				case 0:
					// TAG
					if (data[i].trim().compareToIgnoreCase("FI") != 0) {
						le =  new LocException(RDUMessages.INVALID_FIFILEENTRY_7, new Object[] { row });
						log.logp(Level.FINE, CLS, MTHsv, "FI isn't in", new Object[] { data[i],i });
						throw le;
					}
					break;

				case 1:
					// MODIFICATION FLAG
					modificationF = (getString(data[i].trim()));
					if (modificationF == null) {
						le = new LocException(RDUMessages.INVALID_FIFILEENTRY_6, new Object[] { "MODIFICATION FLAG" });
						log.log(Level.FINE, le.getMessage());
						throw le;
					}
					try {
						FIRecord.modFlags.valueOf(modificationF);
						if ("A".equals(modificationF)) {
							// Only flag "A" asks for an activation date. getDate keeps a value
							// that is already set. Otherwise it takes the FI import file's date
							// only when that date lies in the future, so the result can be null.
							activationDate = getDate();
						} else {
							activationDate = null;
						}
					} catch (IllegalArgumentException e) {
						le = new LocException( RDUMessages.INVALID_FIFILEENTRY_8 , new Object[] { modificationF });
						log.log(Level.FINE, le.getMessage());
						throw le;
					}
					break;

				case 2:
					// BIC CODE
					bic = (getString(data[i].trim()));
					// built primary key
					recordKey= bic + branch;
					break;

				case 3:
					// BRANCH CODE
					branch = (getString(data[i].trim()));
					// built primary key
					recordKey= bic + branch;
					break;

				case 4:
					// INSTITUTION NAME
					instName = (getString(data[i].trim()));
					if (instName == null) {
						le = new LocException(RDUMessages.INVALID_FIFILEENTRY_6, new Object[] { "INSTITUTION NAME" });
						log.logp(Level.FINE, CLS, MTHsv, "Institution??",new Object[] { data[i], i });
						throw le;
					}
					break;

				case 5:
					// BRANCH INFORMATION
					branchInfo = (getString(data[i].trim()));
					break;

				case 6:
					// CITY HEADING
					cityHeading = (getString(data[i].trim()));
					if (cityHeading == null) {
						le = new LocException(RDUMessages.INVALID_FIFILEENTRY_6, new Object[] { "CITY HEADING" });
						log.log(Level.FINE, le.getMessage());
						throw le;
					}
					break;

				case 7:
					// SUBTYPE INDICATION
					subtypeI = (getString(data[i].trim()));
					break;

				case 8:
					// VALUE ADDED SERVICES
					serviceCodes = (getString(data[i].trim()));
					break;

				case 9:
					// EXTRA INFO
					branchQualifier = (getString(data[i].trim()));
					break;

				case 10:
					// PHYSICAL ADDRESS 1
					phyAddress1 = (getString(data[i].trim()));
					break;

				case 11:
					// PHYSICAL ADDRESS 2
					phyAddress2 = (getString(data[i].trim()));
					break;

				case 12:
					// PHYSICAL ADDRESS 3
					phyAddress3 = (getString(data[i].trim()));
					break;

				case 13:
					// PHYSICAL ADDRESS 4
					phyAddress4 = (getString(data[i].trim()));
					break;

				case 14:
					// LOCATION
					location = (getString(data[i].trim()));
					break;

				case 15:
					// COUNTRY NAME
					ctyName = (getString(data[i].trim()));
					break;

				case 16:
					// POB NUMBER
					pobNumber = (getString(data[i].trim()));
					break;

				case 17:
					// POB LOCATION
					pobLocation = (getString(data[i].trim()));
					break;

				case 18:
					// POB COUNTRY NAME
					pobCtyName = (getString(data[i].trim()));
					break;
				}

			}
		}

		log.exiting(CLS, MTHcon);
	}

	/**
	 * If activation date is null, take the activation date of the import file
	 * when it lies in the future.
	 */
	private Date getDate() {
		// Get activation date for BicDirectory
		if (activationDate == null) {
			// Reads the import file registered under "FI" in the static RDU map. The date check
			// below is made against the current time.
			ImportFile rf = RDU.getImportFiles().get("FI");
			if (rf.getActivationDate().after(new java.util.Date())) {
				activationDate = rf.getActivationDate();
			}
		}

		return activationDate;
	}

	/**
	 * Test, if string is empty. If so, return null else return string.
	 */
	private String getString(String value) {
		// Maps "" to null. Callers pass trimmed values, so a field holding only spaces also
		// becomes null.
		String retVal;

		if (value.length() == 0) {
			retVal = null;
		} else {
			retVal = value;
		}

		return retVal;
	}
	
	@Override
	public String getRecordKey() {
		// Builds the key on demand when setValues has not set it, using the same BIC plus branch
		// concatenation.
		if (recordKey == null) {
			recordKey = bic + branch;
		}
		return recordKey;
	}
}
