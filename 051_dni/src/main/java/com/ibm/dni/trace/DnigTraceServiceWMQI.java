/*
 * Creates a trace service for a broker node: DnigControllerWMQI first initializes the shared
 * controller under the broker's name and counts the node as a user, then the component ID is
 * registered.
 */
package com.ibm.dni.trace;

import com.ibm.broker.plugin.MbNode;

public class DnigTraceServiceWMQI extends DnigTraceService
{
	static final String copyright = "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";
	
	static
	{
		System.loadLibrary("dnigjni");
	}

	public DnigTraceServiceWMQI(String componentId, MbNode node)
	{
		DnigControllerWMQI.getInstance().init(node);
		init(componentId);
	}
	

}
