package com.ibm.dnp.nlsutil;

/**
 * Constants to support the embedding of copyright notices in static code.
 */
public final class Copyright {

    /** String constant containing copyright notice. */
    public static final String NOTICE =
            "\n Licensed materials - Property of Northwind\n\n"
          + " 5655-FIN\n"
          + " 5724-D96\n\n"
          + " (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n\n"
          + " US Government Users Restricted Rights - Use, duplication\n"
          + " or disclosure restricted by GSA ADP Schedule Contract\n"
          + " with Northwind Ltd.\n";

    /** Individual string constants containing copyright notice lines. */
    public static final String[] DISPLAY = {
    	" Licensed materials - Property of Northwind",
    	" 5655-FIN",
    	" 5724-D96\n",
    	" (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n",
    	" US Government Users Restricted Rights - Use, duplication\n",
    	" or disclosure restricted by GSA ADP Schedule Contract\n",
    	" with Northwind Ltd.\n"
    };

	/**
	 * Constructs a new instance.
	 */
	private Copyright() {
		// The class holds only constants, so the private constructor keeps it from being
		// instantiated.
		super();
	}


}
