package com.ibm.dni.msgstds.impl;

import com.ibm.dnp.nlsutil.LocException;

/** An (abstract) string filter that may reject strings. */
public interface StringFilter
{
    final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Acme Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

    /** Indicates whether the input string is acceptable.  If the string does not meet one or more of the filter criteria, then this will throw
     * an exception.
     * @param str
     *   the input string to be filtered
     * @return
     *   true if string is acceptable; false otherwise
     * @exception LocException
     *   if one of the criteria cannot be met, with message ID identifying the type of error
     */
    public boolean accept(String str)
        throws LocException;
}
