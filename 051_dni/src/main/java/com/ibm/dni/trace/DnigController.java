/*
 * Wraps the native trace controller from the dnigjni library behind a lazily created shared
 * instance. Callers get it with getInstance and call init with a trace directory, source name,
 * segment count and segment size. A usage counter then tracks users before destroy and flush act
 * on the native side.
 */
package com.ibm.dni.trace;

public class DnigController
{
	static final String copyright = "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

	static
	{
		System.loadLibrary("dnigjni");
	}

	protected native String native_initController(String traceDir, String sourceName, int numSegments, long segmentSize);

	protected DnigController()
	{
		// protected constructor used to create a single instance of controller
	}

	protected static DnigController internalController = null;

	public static DnigController getInstance()
	{
		if ( internalController == null )
		{
			internalController = new DnigController();
		}
		return internalController;
	}

	public native boolean isInitialized();

	/**
	 * Returns false and ignores the arguments when the native side is already initialized, so only
	 * the first caller's settings take effect; a null source name becomes "java".
	 */
	public boolean init(String traceDir, String sourceName, int numSegments, long segmentSize)
	{
		if (! isInitialized())
		{
			if (sourceName == null)
			{
				sourceName = "java";
			}
			// 1st param cannot be null!!
			if (traceDir == null)
			{
				throw new IllegalArgumentException("parameter traceDir was null");
			}

			String error = null;
			error = native_initController(traceDir, sourceName, numSegments, segmentSize);
			// A non-empty string from native code reports failure and is rethrown as
			// IllegalArgumentException; null or empty means success.
			if (error != null && error.length() > 0)
			{
			  throw new IllegalArgumentException(error);
			}
			return true;
		}
		return false;
	}
	
	public native void incrementUsage();
	public native void decrementUsage();
	public native long getUsage();
	
	public static native void destroy();

	public static native String getDefaultTraceDir();
	public static native long getMemoryBufferSize();
	
	public native void flush();
	
}
