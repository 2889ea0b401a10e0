package com.ibm.dnq.web.bic;

/**
 * Constant keys / names for the lookup pages.
 */
public interface BicExpConstants {
    public static final String COPYRIGHT = "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";


    // --- Request arguments and attributes

    /** Key for result contains a JSON list structure representing the results */
    public static final String KEY_RESULT_LIST = "BicExpansion.ResultList";

}
