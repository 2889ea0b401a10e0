package com.ibm.dnp.refdata;

/**
 * Central interface to access country information from the reference data
 * 
 */
public interface Country {
	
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
	

	/**
	 * returns the country code of the country represented by this object.
	 * 
	 * @return the countryCode
	 */
	public String getCtCode();

	/**
	 * returns the country name of the country represented by this object.
	 * 
	 * @return the countryName
	 */
	public String getCtName();

	/**
	 * state of country validation check 
	 * true = ignore country entry for validation check 
	 * false = consider country entry for validation check
	 * 
	 * @return <code>true</code> if country check shall be ignored for this entry
	 */
	public boolean isToIgnore();

}
