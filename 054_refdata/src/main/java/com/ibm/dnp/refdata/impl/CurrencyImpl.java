package com.ibm.dnp.refdata.impl;

import com.ibm.dnp.refdata.Currency;

/**
 * Implementation of {@link Currency} with internal data.
 * 
 */
public class CurrencyImpl implements Currency {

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
	 * Immutable value holder for one currency entry. fracDigit is stored as given, with no range
	 * check, so negative values are possible.
	 */
	private String curCode;
	private String curName;
	private int fracDigit;
	private boolean toIgnore;

	/**
	 * new instance of CurrencyImpl
	 * 
	 */
	public CurrencyImpl(String curCode, String curName, int fracDigit,
			boolean toIgnore) {
		// Nothing is validated here. The currency code and name may be null, and fracDigit is
		// stored unchanged.
		this.curCode = curCode;
		this.curName = curName;
		this.fracDigit = fracDigit;
		this.toIgnore = toIgnore;
	}

	/**
	 * @return the currency code of the currency represented by this object.
	 */
	public String getCurCode() {
		return this.curCode;
	}

	/**
	 * @return the currency name of the currency represented by this object.
	 */
	public String getCurName() {
		return this.curName;
	}

	/**
	 * @return the fractional digits of the currency represented by this object.
	 */
	public int getFracDigit() {
		return this.fracDigit;
	}

	/**
	 * state of currency validation check true = ignore currency entry for
	 * validation check false = consider currency entry for validation check
	 * 
	 * @return <code>true</code> if currency check shall be ignored for this
	 *         entry
	 */
	@Override
	public boolean isToIgnore() {
		return this.toIgnore;
	}
}
