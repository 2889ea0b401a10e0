package com.ibm.dnq.web.msgpres;

/**
 * The constants for code word managed by the servlet.
 */
public interface CWConstants
{

/** Duplication restrictions. */
public static final String COPYRIGHT =
    "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$


/**
 * The variable holding options, this variable can be set as a request
 * attribute in an {@link javax.servlet.http.HttpServletRequest} object.
 * The {@link CodeWordServlet servlet} checks for this variable when 
 * preparing the response.
 * The variable value should be of {@link com.ibm.dnq.mpres.CWOptions}
 * type.
 */
public static final String VAR_CODEWORD_OPTIONS = "cwoptions"; //$NON-NLS-1$


/**
 * The JSON key for the code word.
 */
public static final String JSON_NAME_KEY = "CW"; //$NON-NLS-1$


/**
 * The JSON key for the code word description.
 */
public static final String JSON_DESC_KEY = "Desc"; //$NON-NLS-1$


/**
 * The JSON key for the merge mode shortcut.
 */
public static final String JSON_MERGE_MODE_KEY = "Merge"; //$NON-NLS-1$


/**
 * The JSON key for the result set.
 */
public static final String JSON_RESULTSET_KEY = "ResultSet"; //$NON-NLS-1$


}

// CWConstants
