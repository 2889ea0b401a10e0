package com.ibm.dnp.nlsutil;

/**
 *  Holds the copyright notice text, both as a single string
 *  and as a series of display lines.
 */
public final class Copyright {

	/**
	 *  Private Constructor.
	 */
	private Copyright() {
		// Only holds constants, so the private constructor keeps the class from being
		// instantiated. NOTICE and DISPLAY carry the same notice lines, so a change to one belongs
		// in the other too.
		super();
	}

	/**
	 *  Full version of copyright statement without markup.
	 */
	public static final String NOTICE
	= "\n"
	+ " Licensed materials - Property of Example Vendor\n"
	+ "\n"
	+ " 5655-FIN\n"
	+ " 5724-D96\n"
	+ "\n"
	+ " \u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n"
	+ "\n"
	+ " US Government Users Restricted Rights - Use, duplication\n"
	+ " or disclosure restricted by GSA ADP Schedule Contract\n"
	+ " with Example Vendor.\n"
	;


	/**
	 *  Alternate version of copyright statement as a series of components.
	 */
	public static final String[] DISPLAY = {
		" Licensed materials - Property of Example Vendor"
	,	" 5655-FIN"
	,	" 5724-D96\n"
	,	" \u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n"
	,	" US Government Users Restricted Rights - Use, duplication\n"
	,	" or disclosure restricted by GSA ADP Schedule Contract\n"
	,	" with Example Vendor.\n"
	};


}
