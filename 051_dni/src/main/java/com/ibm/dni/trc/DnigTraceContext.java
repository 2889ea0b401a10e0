/*
 * Maps class or package names to trace component codes, keeping one context per thread and a
 * process ID shared by all threads. Callers register packages with addRegisteredPackage.
 * getComponentCode resolves a name by walking up its package hierarchy and caches each answer.
 */
package com.ibm.dni.trc;

import java.util.HashMap;
import java.util.Map;

public class DnigTraceContext
{
	static final String		copyright				= "\n* Northwind Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Northwind Ltd. 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";
	public static final String	DEFAULT_COMP_CODE_TRACE		= "DNIG";		//Trace Component Code
	public static final String	DEFAULT_COMP_CODE_PKG_NOT_REG	= "UNKNOWN";	//Trace Component Code if package not registered for code

	/**
	 * Static, so every thread's context shares it; initializeInstance sets it from the hash code
	 * of the object given.
	 */
	protected static int				processId				= 0;
	// One DnigTraceContext per thread.
	protected static ThreadLocal<DnigTraceContext>	threadLocal	= new ThreadLocal<DnigTraceContext>();

	protected Map<String, String>	aRegPkg					= new HashMap<String, String>();
	protected Map<String, String>	aCachePkg				= new HashMap<String, String>();


	protected DnigTraceContext()
	{
		// protected to make sure Factory method getInstance() is used
	}


	public static int getProcessId()
	{
		return processId;
	}


	public static void setProcessId(int processId)
	{
		DnigTraceContext.processId = processId;
	}


	public static DnigTraceContext getInstance()
	{
		DnigTraceContext instance = threadLocal.get();
		if (instance == null)
		{
			instance = new DnigTraceContext();
			threadLocal.set(instance);
		}
		return instance;
	}


	public static DnigTraceContext initializeInstance(Object processref)
	{
		setProcessId(processref.hashCode());

		return getInstance();
	}


	public void addRegisteredPackage(String name, String value)
	{
		aRegPkg.put(name, value);
		// Rebuilding the cache from the registrations drops earlier lookups, including UNKNOWN
		// results, so the next lookup sees the new package.
		aCachePkg.clear();
		aCachePkg.putAll(aRegPkg);
	}


	public String getComponentCode(String tag)
	{
		int idx = 0;
		String packageName = null;
		String compCode = null;

		//Extract package name from derived clause.
		if (tag != null)
		{
			// The text before the last dot is the package, so "com.ibm.dni.trc.DnigDniConf" yields
			// "com.ibm.dni.trc"; a name with no dot, or only a leading one, is used whole.
			if ((idx = tag.lastIndexOf('.')) > 0)
			{
				packageName = tag.substring(0, idx);
			}
			else
			{
				packageName = tag;
			}
		}
		else
		{
			packageName = "com.ibm";
		}

		//See if cached previously now registered....
		compCode = aCachePkg.get(packageName);

		//See if registered for package name
		//or any of its sub package names.
		if (compCode == null)
		{
			compCode = aRegPkg.get(packageName);
			if (compCode == null)
			{
				String aPkg = packageName;
				// With "com.ibm.dni" registered as "DNIG", the name "com.ibm.dni.trc" finds it one
				// step up and caches "DNIG" under the full name.
				while ((idx = aPkg.lastIndexOf('.')) > 0)
				{
					aPkg = aPkg.substring(0, idx);
					if ((compCode = aRegPkg.get(aPkg)) != null)
					{
						aCachePkg.put(packageName, compCode);
						break;
					}
				}
			}
		}

		// Unmatched packages are cached as UNKNOWN, so later lookups skip the walk until the next
		// registration.
		if (compCode == null)
		{
			compCode = DEFAULT_COMP_CODE_PKG_NOT_REG;
			aCachePkg.put(packageName, compCode);
		}
		return compCode;
	}
	

	public boolean isRegistered(String pkgName)
	{
		return aRegPkg.containsKey(pkgName);
	}

}
