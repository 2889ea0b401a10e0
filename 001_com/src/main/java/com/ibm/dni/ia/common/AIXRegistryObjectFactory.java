/*
 * Turns one colon-separated registry search result into a RegistryObject by splitting it on ':'
 * and copying fixed positions into the object. The constructor assigns the inherited default
 * registry file and MQ install locations. Any exception during parsing is logged to the installer
 * logger with its stack trace instead of being thrown.
 */
package com.ibm.dni.ia.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

/**
 * Class for creating <code>RegistryObject</code>s.
 */
public class AIXRegistryObjectFactory extends RegistryObjectFactory
{
	public AIXRegistryObjectFactory()
	{
		DEFAULT_REG_FILE_LOCATION = "/var/.com.zerog.registry.xml";
		DEFAULT_MQ_INS_LOCATION = "/usr/mqm";
	}

	/**
	 * Creates a <code>RegistryObject</code> based on the result string
	 * from the registry search.
	 *
	 * @param stdout The result of the registry search.
	 * @return An appropriate <code>RegistryObject</code>.
	 */
	public RegistryObject getRegistryObjectBySearchResult(String stdout)
	{
		// Stays null when stdout is null, or when the split itself throws.
		RegistryObject retVal = null;
		try
		{
			if (stdout != null)
			{
				// psn:1.2.840.114025.2.84:Ver=0:Ppn:1.2.840.114025.2.84:0811100746075ON9D8IJS:0:0:Network Broker:/opt/PubSub/Net:uninst

				String[] splittedResult = StringUtil.splitStringIntoArray(stdout, ':');

				// there should be a 10th that is pertinent
				retVal = new RegistryObject();
				// Only fields 1, 2, 7, 8 and 9 are read. retVal already exists at this point, so a
				// result with fewer than ten fields throws midway and returns a partly filled
				// object rather than null.
				retVal.setPackageName(splittedResult[1]);
				retVal.parse(splittedResult[2]);
				retVal.setProductName(splittedResult[7]);
				retVal.setInstallationDir(splittedResult[8]);
				retVal.setUninstaller(splittedResult[9]);
			}
		}
		catch (Exception e)
		{
			Logger.getLogger().info("An exception occured with the following stack trace:");
			// The stack trace is printed into an in-memory buffer so it can be logged as one
			// message. The flush must come before toByteArray, or buffered text would be missing.
			// new String decodes with the platform default charset.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			e.printStackTrace(pw);
			pw.flush();
			pw.close();
			String exc = new String(baos.toByteArray());
			Logger.getLogger().info(exc);
		}
		return retVal;
	}

	static final String copyright =
		"\n* Licensed materials - " +
		"Property of Acme\n*\n* " +
		"(5655-R18) Acme WebSphere Business Integration for Financial Networks for z/OS\n* " +
		"(5724-D96) Acme WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* " +
		"© Copyright Acme 2002, 2009\n*\n* "+
		"All rights reserved.\n*\n* " +
		"US Government Users Restricted Rights - Use, duplication\n* " +
		"or disclosure restricted by GSA ADP Schedule Contract\n* " +
		"with Acme.\n";
}
