/*
 * Parses one tab-separated line of a currency import file into a record. The row-1 header is
 * checked against seven fixed column names and kept in static state, and each later row is mapped
 * through it by column name. Tag, flag, currency code, currency name and fractional digit are
 * required, while country code and country name are optional. Any invalid field stops parsing with
 * a LocException.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * records Currency table
 */

public class CURecord {
	public static final String COPYRIGHT = "\n Licensed materials - Property of Example Vendor\n\n (C) Copyright Example Vendor Corp.  All Rights Reserved.\n";

	private static final String CLS = CURecord.class.getName();
	private Logger log;
	private static final String MTHcon = "Constructor"; //$NON-NLS-1$

	private String[] data = null;
	private String currencyCode;
	private String currencyName;
	private Integer fractionalDigit;
	private String countryCode;
	private String countryName;
	private String modificationF;
	private int row;
	/**
	 * Built lazily on the first header and shared by every instance; its seven numbers are the
	 * switch cases below.
	 */
	private static Hashtable<String, Integer> columnNamesT = null;
	/**
	 * Header of the last row-1 record, shared statically, so a file's header must be parsed before
	 * its data rows.
	 */
	private static String[] columnNamesIF = null;

	enum modFlags {
		M, A, U, D
	}

	public CURecord(String cuEntry, int rownumber, Logger log) throws LocException {
		// Initialization
		this.log = log;
		log.entering(CLS, MTHcon);

		String[] tmpData = null;
		// A trailing tab gets a space so split keeps the last field, and an empty field between
		// two tabs becomes a space; e.g. CU, A, EUR, Euro, 2 followed by two tabs yields seven
		// fields, with a blank country code and country name.
		if (cuEntry.endsWith("\t")) {
			tmpData = (cuEntry + " ").replaceAll("\t\t", "\t \t").split("\t");
		} else {
			tmpData = cuEntry.replaceAll("\t\t", "\t \t").split("\t");
		}
		data = tmpData;
		row = rownumber;
		// Header row: exactly seven fields, each a known column name after trimming; no currency
		// data is stored for it.
		if (rownumber == 1) {
			if (columnNamesT == null)
				setHashTable();
			// Compare stored columnNames with column names from import File
			if (data.length != columnNamesT.size()) {

				LocException e = new LocException(RDUMessages.INVALID_CUFILE_2);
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
			// If no header was parsed yet, the row is accepted unchecked and all data getters
			// return null.
			if (columnNamesIF != null) {
				// Longer rows pass and their extra fields are skipped; shorter ones throw.
				if (columnNamesIF.length > data.length) {
					LocException e = new LocException(RDUMessages.INVALID_CUFILEENTRY_1, new Object[]{rownumber});
					log.log(Level.FINE, e.getMessage() + ": " + cuEntry);
					throw e;
				}
				for (int i = 0; i < columnNamesIF.length; i++) {
					Integer colNumber = columnNamesT.get(columnNamesIF[i].trim());
					if (colNumber == null) {
						LocException e = new LocException(RDUMessages.INVALID_CUFILEENTRY_2, new Object[]{rownumber});
						log.log(Level.FINE, e.getMessage() + ": " + columnNamesIF[i]);
						throw e;
					}
					log.log(Level.FINE, "Column name: " + columnNamesIF[i].trim());
					switch (colNumber) {
					case 0: // tag
						if (data[i].trim().compareToIgnoreCase("CU") != 0) { //$NON-NLS-1$
							LocException e = new LocException(RDUMessages.INVALID_CUFILEENTRY_4, new Object[]{rownumber});
							log.log(Level.FINE, e.getMessage() + ": " + data[i].trim());
							throw e;
						}
						break;
					case 1: // modificationF
						if (data[i].trim().length() != 0) {//valid entry
							modificationF = data[i].trim();
							try {
								// valueOf is case-sensitive, so only M, A, U or D in upper case
								// pass.
								modFlags.valueOf(modificationF);
							} catch (IllegalArgumentException e) {
								LocException le = new LocException(RDUMessages.INVALID_CUFILEENTRY_8, new Object[]{modificationF});
								log.log(Level.FINE, le.getMessage());
								throw le;
							}
						} else {
							LocException e = new LocException(RDUMessages.INVALID_CUFILEENTRY_5, new Object[]{"MODIFICATION FLAG"}); //$NON-NLS-1$
							log.log(Level.FINE, e.getMessage());
							throw e;
						}
						break;
					case 2: // currencyCode
						if (data[i].trim().length() != 0) {//valid entry
							currencyCode = data[i].trim();
						} else {
							LocException e = new LocException(RDUMessages.INVALID_CUFILEENTRY_5, new Object[]{"CURRENCY CODE"}); //$NON-NLS-1$
							log.log(Level.FINE, e.getMessage());
							throw e;
						}
						break;
					case 3: // currencyName
						if (data[i].trim().length() != 0) {//valid entry
							currencyName = data[i].trim();
						} else {
							LocException e = new LocException(RDUMessages.INVALID_CUFILEENTRY_5, new Object[]{"CURRENCY NAME"}); //$NON-NLS-1$
							log.log(Level.FINE, e.getMessage());
							throw e;
						}
						break;
					case 4: // fractional digit
						if (data[i].trim().length() != 0) {//valid entry
							// The value is non-empty here, so getInt either returns a number or
							// throws; 2 gives 2, -1 gives -1, and 2.0 fails.
							fractionalDigit = getInt(data[i].trim(),rownumber);
						} else {
							LocException e = new LocException(RDUMessages.INVALID_CUFILEENTRY_5, new Object[]{"FRACTIONAL DIGIT"}); //$NON-NLS-1$
							log.log(Level.FINE, e.getMessage());
							throw e;
						}
						break;
					case 5: // countryCode
						// Optional: a blank field is stored as an empty string, not null.
						countryCode = data[i].trim();
						break;
					case 6: // countryName
						// Unlike the country code, a blank country name is stored as null.
						if (data[i].trim().length() != 0) {//valid entry
							countryName = data[i].trim();
						} else {
							countryName = null;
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
		columnNamesT.put("CURRENCY CODE", 2);
		columnNamesT.put("CURRENCY NAME", 3);
		columnNamesT.put("FRACTIONAL DIGIT", 4);
		columnNamesT.put("COUNTRY CODE", 5);
		columnNamesT.put("COUNTRY NAME", 6);
	}

	/**
	 * <p>Generates a Integer value from given string.</p>
	 *
	 * @param token String which shall be transformed into an Integer value.
	 * @param count Record number, needed for error handling.
	 * @return Integer representing given string, or <code>null</code>.
	 * @exception LocException Is thrown if given string does not represent valid interger value.
	 */
	private Integer getInt(String token, int count) throws LocException {
		// An empty token gives null instead of an exception.
		if (token.length()==0)
			return null;
		try {
			// Accepts an optional sign and decimal digits; anything else, or a value outside the
			// int range, ends in NumberFormatException, reported with the record number.
			Integer i = new Integer(token);
			return i;
		} catch (NumberFormatException e) {
			LocException le =
				new LocException(
					RDUMessages.INVALID_CUFILEENTRY_3,
					new Object[]{count});
			log.log(Level.FINE, le.getMessage());
			throw le;
		}
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getCurrencyName() {
		return currencyName;
	}
	public Integer getFractionalDigit() {
		return fractionalDigit;
	}

	public String getModificationF() {
		return modificationF;

	}

	public int getRow() {
		return row;
	}
}
