/*
 * Configures java.util.logging for the trace code when an instance is constructed. The constructor
 * looks up a logging properties resource through its class loader and falls back to the packaged
 * default. It feeds whichever stream it finds to the LogManager and records the source at config
 * level. Failures are reported on standard error rather than thrown.
 */
package com.ibm.dni.trc;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class DnigInitializeTrace
{
	static final String 	copyright 			= "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

	public static final String  LOG_PROPERTIES_DEFAULT = "com/ibm/dni/trc/dnicg.properties";
	public static final String  LOG_PROPERTIES = "dnicg.properties";

	/**
	 * Simply create an instance of DnigInitializeTrace to init tracing for DNI CG.
	 * 
	 *
	 */
	public DnigInitializeTrace()
	{
		 InputStream ins = null;
		 String resourceName = "";		//for error message
		 System.err.println("DnigInitializeTrace starting.");
		 
		 try 
		 {
			 //A dnicg.properties found on the classpath takes precedence over the packaged default.
			 ClassLoader cl = this.getClass().getClassLoader();
			 resourceName = LOG_PROPERTIES;
			 ins = cl.getResourceAsStream(resourceName);
			 if(ins==null)
			 {
				 System.err.println("DnigInitializeTrace: Error opening resource ["+LOG_PROPERTIES+"], using default ["+LOG_PROPERTIES_DEFAULT+"]");
				 resourceName = LOG_PROPERTIES_DEFAULT;
				 ins = cl.getResourceAsStream(resourceName);
				 if(ins == null)
				 {
					 System.err.println("DnigInitializeTrace: Error opening default resource ["+resourceName+"]");
				 }
			 }
			 // If neither resource exists, the LogManager keeps its current configuration and only
			 // the error messages are printed.
			 if(ins != null)
			 {
			    // readConfiguration replaces the whole logging configuration, so constructing
			    // another instance resets any levels or handlers changed since.
			    LogManager.getLogManager().readConfiguration(ins);			 			    
			    Logger l = Logger.getLogger(this.getClass().getName());
			    l.config( "LogManager initialized from [" + resourceName + "]" );
			 }
		 }
		 catch(Exception ex)
		 {
			System.err.print("Error reading configuration for log: ");
		    ex.printStackTrace(System.err);			
		 }
		 finally
		 {
			 try
			 {
				 if(ins!=null)
				 {
					 ins.close();
				 }
			 }
			 catch(IOException ioe)
			 {}
		 }
	}//ctor
}
