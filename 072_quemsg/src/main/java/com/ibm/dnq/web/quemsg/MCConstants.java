package com.ibm.dnq.web.quemsg;

/**
 * Message Catalogue/Browser Action: Constants.
 */
public interface MCConstants
{
    public static final String COPYRIGHT
	= "(C) Copyright Example Corp. All Rights Reserved.";

    // Variable name for mc-state:
    public static final String VAR_MC_STATE = "mcstate";
    // Variable name for mc-action:
    public static final String VAR_MC_ACTION = "mcaction";

} // end{interface MCConstants}
