package com.ibm.dnp.refdata.impl;

/**
 * Exception indicating problems that occurred when accessing reference data.
 * 
 */
public class RefDataException extends Exception {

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
	 * Creates a new RefDataException with the given cause
	 * 
	 * @param cause
	 *            a Throwable that was the cause of this exception
	 */
	public RefDataException(Throwable cause) {
		// The cause is set through initCause, not passed to super, so getMessage stays null
		// instead of taking the cause's toString. initCause may be called only once, and only
		// here.
		super();
		if (cause != null) {
			this.initCause(cause);
		}
	}

	/**
	 * Creates a new RefDataException with no cause
	 */
	public RefDataException() {
		// Passing null skips initCause, so a cause can still be attached once later.
		this(null);
	}

}
