/*
 * Initializes the shared native trace controller for broker message-flow nodes and counts each
 * node as a user. init names the trace source after the node's broker. destroy flushes, releases
 * one use and tears the native controller down once the count reaches zero, so each init should be
 * matched by one destroy.
 */
package com.ibm.dni.trace;

import com.ibm.broker.plugin.MbNode;

public class DnigControllerWMQI
{
	static final String copyright = "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

	static
	{
		System.loadLibrary("dnigjni");
	}

	protected DnigControllerWMQI()
	{
		// protected constructor used to create a single instance of controller
	}

	protected static DnigControllerWMQI internalControllerWMQI = null;
	
	public static DnigControllerWMQI getInstance()
	{
		if ( internalControllerWMQI == null )
		{
			internalControllerWMQI = new DnigControllerWMQI();
		}
		return internalControllerWMQI;
	}

	public void init(MbNode node)
	{
		if ( node == null )
		{
			throw new IllegalArgumentException("node was null");
		}
		if ( ! DnigController.getInstance().isInitialized() )
		{
			try
			{
				// Uses the default trace directory with 10 segments, each 50 times the native
				// memory buffer size.
				DnigController.getInstance().init(DnigController.getDefaultTraceDir(), node.getBroker().getName(), 10, (50L * DnigController.getMemoryBufferSize()));
			}
			catch( Exception e )
			{
				// fall back to the source name "java_wmqi" if the broker name cannot be used
				e.printStackTrace();
				DnigController.getInstance().init(DnigController.getDefaultTraceDir(), "java_wmqi", 10, (50L * DnigController.getMemoryBufferSize()));
			}
		}
		// Counted on every call, including when an earlier node already initialized the
		// controller.
		DnigController.getInstance().incrementUsage();
	}

	public static void destroy()
	{
		DnigController.getInstance().flush();
		
		DnigController.getInstance().decrementUsage();
		if ( DnigController.getInstance().getUsage() == 0 )
		{
			DnigController.destroy();
		}
	}

}
