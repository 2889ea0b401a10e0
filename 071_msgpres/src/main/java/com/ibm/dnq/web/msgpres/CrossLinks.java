package com.ibm.dnq.web.msgpres;

/**
 * The module generating cross-links to other modules.
 */
public final class CrossLinks
{


// --------------------------------- CLASS INFO ----------------------------------------------------


/** Duplication restrictions. */
private static final String COPYRIGHT =
    "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$


// ---------------------------------- CONSTANTS ----------------------------------------------------


/**
 * Servlet path of the message presentation.
 */
private static final String MP_SERVLET_PATH = "/queues"; //$NON-NLS-1$


/**
 * Servlet path of the queue administrator.
 */
private static final String QA_SERVLET_PATH = "/que"; //$NON-NLS-1$


/**
 * Servlet path of the unparsable handler.
 */
private static final String UM_SERVLET_PATH = "/unpar"; //$NON-NLS-1$


// ---------------------------------- METHODS ------------------------------------------------------


/**
 * Return a link pointing to the unparsable message management servlet.
 * 
 * @param ctxtpath  the path to application context.
 * @return the link, never {@code null}.
 */
public static final String linkUnparsable(
    String ctxtpath)
{
    // getClass() is a null check: a null context path throws NullPointerException here, not later.
    ctxtpath.getClass();
    final StringBuilder sb =
        new StringBuilder( 80 );
    // Result is context path + "/unpar/" + the CALL path element, e.g. "/app/unpar/<element>".
    sb.append( ctxtpath ).append( UM_SERVLET_PATH ).append( '/' ).append( UMAction.ActionType.CALL.getPathElement());
    return( sb.toString());
}


}
// CrossLinks
