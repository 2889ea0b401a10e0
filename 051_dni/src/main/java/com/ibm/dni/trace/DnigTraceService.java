/*
 * Gives Java callers a per-component handle onto the native trace library. A constructor or
 * subclass calls init, which checks the component ID and stores the native handle in tsHandle.
 * Every later level query, level change and trace call passes that handle to native code. Before a
 * trace call reaches native code, the data array is normalized: nulls become text, long byte
 * arrays are cut, throwables become stack-trace text and other unsupported objects become a
 * description.
 */
package com.ibm.dni.trace;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class DnigTraceService implements Constants
{
	static final String copyright = "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";

	static
	{
		System.loadLibrary("dnigjni");
	}

	/**
	 * Native handle returned by native_initTraceService; it stays zero until init runs and is
	 * passed to every native_ call below.
	 */
	protected long tsHandle;

	protected native long native_initTraceService(String componentCode);
	protected native boolean native_isTraceNeeded(long handle, byte level);
	protected native void native_trace(long handle, byte level, String sourceInfo, String traceId, Object[] data);
	protected native void native_setTraceLevel(long handle, byte level);
	protected native byte native_getTraceLevel(long handle);

	public static void destroy()
	{
		DnigController.destroy();

	}

	protected DnigTraceService()
	{
		// used by subclasses that call init themselves
	}

	public DnigTraceService(String componentId)
	{
		init(componentId);
	}


	/**
	 * Initializes the shared controller with this source name (null means "java") before
	 * registering the component; if the controller is already initialized, the source name is
	 * ignored.
	 */
	public DnigTraceService(String componentId, String sourceName)
	{

		if ((sourceName == null))
		{
			sourceName = "java";
		}
		DnigController.getInstance().init(DnigController.getDefaultTraceDir(), sourceName, 10, (50L * DnigController.getMemoryBufferSize()));

		init(componentId);
	}

	protected void init(String componentId)
	{
		// For example, "DNIGCOMP" (8 characters) passes while "DNIGCOMPX" (9) is rejected; a null
		// ID throws NullPointerException here.
		if (componentId.length() > 8)
		{
			throw new IllegalArgumentException("Component ID length must be less or equal to 8 characters");
		}
		tsHandle = native_initTraceService(componentId);
	}

	public boolean isTraceNeeded(byte level)
	{
		boolean retval = native_isTraceNeeded(tsHandle, level);
		return retval;
	}

	public void setTraceLevel(byte level)
	{
		native_setTraceLevel(tsHandle, level);
	}
	
	public byte getTraceLevel()
	{
		return native_getTraceLevel(tsHandle);
	}

	public void trace(byte level, String sourceInfo, String traceId)
	{
		trace(level, sourceInfo, traceId, (Object[])null);
	}

	public void trace(byte level, String sourceInfo, String traceId, String[] data)
	{
		trace(level, sourceInfo, traceId, (Object[])data);
	}

	/**
	 * The caller's array is changed in place, so entries passed in are replaced by their converted
	 * forms.
	 */
	public void trace(byte level, String sourceInfo, String traceId, Object[] data)
	{
		if ( data == null )
		{
			data = new Object[0];
		}

		for( int i = 0 ; i < data.length ; i++)
		{
			if ( data[i] == null)
			{
				data[i] = "(null)";
			}
			else if ( data[i] instanceof byte[] )
			{
				// The byte array gets truncated to 65535 bytes before it is passed to native code.
				if (((byte[])data[i]).length > 65535)
				{
					byte[] array = new byte[65535];
					System.arraycopy((byte[])data[i], 0, array, 0, 65535);
					data[i] = array;	
				}
			}
			else if ( data[i] instanceof Throwable )
			{
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				PrintWriter pw = new PrintWriter( stream );
				((Throwable)data[i]).printStackTrace( pw );
				pw.flush();
				pw.close();
				data[i] = new String(stream.toByteArray());
			}
			else if (  (!(data[i] instanceof String)) 
					&& (!(data[i] instanceof Boolean)) 
					&& (!(data[i] instanceof Integer)))
			{
				// Objects other than String, Boolean and Integer reach native code only as this
				// text giving their class name and toString result.
				String temp = "Unknown trace parameter passed"+
							  "\n"+"class: "+data[i].getClass().getName()+
							  "\n"+"toString() returns: "+data[i].toString();
				data[i] = temp;
			}
		}
		native_trace(tsHandle, level, sourceInfo, traceId, data);
	}
}
