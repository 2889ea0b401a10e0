package com.ibm.dnp.refdata;

/**
 * Central interface to access currency information from the reference data
 * 
 */
public interface Currency {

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
	 * returns the currency code of the currency represented by this object.
	 * 
	 * @return the currency code
	 */
	public String getCurCode();

	/**
	 * returns the currency name of the currency represented by this object.
	 * 
	 * @return the currency name
	 */
	public String getCurName();

	/**
	 * returns the fractional digits of the currency represented by this object.
	 * 
	 * @return the fractional digits
	 */

	public int getFracDigit();

	/**
	 * state of currency validation check true = ignore currency entry for
	 * validation check false = consider currency entry for validation check
	 * 
	 * @return <code>true</code> if currency check shall be ignored for this
	 *         entry
	 */
	public boolean isToIgnore();

}
