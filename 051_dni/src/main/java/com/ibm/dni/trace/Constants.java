/*
 * Holds the shared byte codes for trace severities, cumulative trace levels and trace source kinds
 * used with the native trace service.
 */
package com.ibm.dni.trace;

public abstract interface Constants
{
	public static final String  copyright = "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

	public static final byte SEV_ERR  = 0x08;
	public static final byte SEV_WRN  = 0x04;
	public static final byte SEV_INF  = 0x02;
	public static final byte SEV_DBG  = 0x01;
	
	
	/**
	 * Each level ORs its own severity bit with every more severe one, for example LVL_WRN 0x0C is
	 * SEV_ERR 0x08 plus SEV_WRN 0x04.
	 */
	public static final byte LVL_ERR  = 0x08;
	public static final byte LVL_WRN  = 0x0C;
	public static final byte LVL_INF  = 0x0E;
	public static final byte LVL_DBG  = 0x0F;


	public static final byte SRC_CPP   = 0x01;
	public static final byte SRC_WMQI = 0x02;
	public static final byte SRC_JAVA  = 0x03;

	
}
