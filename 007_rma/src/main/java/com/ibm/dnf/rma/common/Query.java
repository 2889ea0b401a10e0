/*
 * Specialises AbstractQueryAnswer with QueryProps as its properties type and adds no members of
 * its own.
 */
package com.ibm.dnf.rma.common;

public class Query
extends AbstractQueryAnswer<QueryProps>
{

    private static final String COPYRIGHT = "\n" +
    " Licensed materials - Property of IBM\n" +
    "\n" +
    " 5655-FIN\n" + " 5724-D96\n" +
    "\n" + 
    " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + 
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" + 
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with IBM Corp.\n";	

}
