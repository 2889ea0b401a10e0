package com.ibm.dnp.refdata.impl;

import com.ibm.dnp.refdata.Country;

/**
 * Immutable value holder for one country entry. Nothing is validated, so ctCode and ctName may be
 * null.
 */
public class CountryImpl implements Country {

	/**
	 * This defines the copy right for use in the spec
	 */
	public static final String COPYRIGHT = "\n"
			+ " Licensed materials - Property of Example Vendor\n" + "\n"
			+ " 5655-FIN\n" + " 5724-D96\n" + "\n"
			+ " \u00A9 Copyright Example Vendor Inc. 2002, 2009  All Rights Reserved.\n"
			+ "\n"
			+ " US Government Users Restricted Rights - Use, duplication\n"
			+ " or disclosure restricted by GSA ADP Schedule Contract\n"
			+ " with Example Vendor Inc.\n";
	
	private String ctCode;
	private String ctName;
	private boolean toIgnore;

	/**
	 * new instance of CountryImpl
	 * 
	 * @param ctCode
	 *            the country code of this country.
	 * @param ctName
	 *            the country name of this country.
	 * @param toIgnore
	 *            whether this country is ignored for the validation check
	 */
	public CountryImpl(String ctCode, String ctName, boolean toIgnore) {
		// toIgnore is a primitive boolean, so it is always true or false and never null. Mapping
		// the database's 'Y'/'N' flag to this value is up to the caller.
		this.ctCode = ctCode;
		this.ctName = ctName;
		this.toIgnore = toIgnore;
	}

	/**
	 * get the country code of the country represented by this object.
	 * 
	 * @return the countryCode
	 */
	public String getCtCode() {
		return this.ctCode;
	}

	/**
	 * get the country name of the country represented by this object.
	 * 
	 * @return the countryName
	 */
	public String getCtName() {
		return this.ctName;
	}

	/**
	 * state of country validation check 
	 * true = ignore country entry for validation check 
	 * false = consider country entry for validation check
	 * 
	 * @return <code>true</code> if country check shall be ignored for this entry
	 */
	@Override
	public boolean isToIgnore() {
		return this.toIgnore;
	}
}
