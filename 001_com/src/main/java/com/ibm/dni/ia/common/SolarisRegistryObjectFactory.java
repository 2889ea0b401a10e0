/*
 * Reads installed-product data on Solaris. The constructor sets the registry file and the default
 * MQ path. A package tool's text output is parsed into a RegistryObject by pulling out the NAME:
 * and VERSION: lines.
 */
package com.ibm.dni.ia.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class SolarisRegistryObjectFactory extends RegistryObjectFactory {
	
	static final String copyright =
		"\n* Licensed materials - Property of Example Corp." +
		"\n*" +
		"\n* (5655-R18) Example WebSphere Business Integration for Financial Networks for z/OS" +
		"\n* (5724-D96) Example WebSphere Business Integration for Financial Networks for Multiplatforms" +
		"\n*" +
		"\n* © Copyright Example Corp. 2002, 2009" +
		"\n*" +
		"\n* All rights reserved." +
		"\n*" +
		"\n* US Government Users Restricted Rights - Use, duplication" +
		"\n* or disclosure restricted by GSA ADP Schedule Contract" +
		"\n* with Example Corp.\n";

	public SolarisRegistryObjectFactory() {
		DEFAULT_REG_FILE_LOCATION = "/var/.com.zerog.registry.xml";
		// Replaces the inherited default install path.
		DEFAULT_MQ_INS_LOCATION = "/opt/mqm";
	}
	
	/**
	 * Gets the result of the search for installed products 
	 * on sun and aix platforms and returns RegistryObject for 
	 * the found item.
	 */
	@Override
	public RegistryObject getRegistryObjectBySearchResult(String stdout) {
		// Stays null when stdout is null, so a null result means no output was given.
		RegistryObject retVal = null;
		
		String nameTag = new String("NAME:");
		String versionTag = new String("VERSION:");
		
		try {
        if (stdout != null) {
	        	retVal = new RegistryObject();
			// set product name
	        	int start = stdout.indexOf(nameTag);
			// The value starts one character past the tag, skipping the separator, and ends at the
			// next newline. For "NAME:  MQ\n" that is substring(6, 9), " MQ", trimmed to "MQ".
			int end = stdout.indexOf("\n", start + nameTag.length()+1);
			String nameValue = stdout.substring(start + nameTag.length()+1, end).trim();
			Logger.getLogger().info("Scratch " + nameTag +" value ='" + nameValue +"'");
			retVal.setProductName(nameValue);
			// set version
			start = stdout.indexOf(versionTag);
			end = stdout.indexOf("\n", start + versionTag.length()+1);
			String versionValue = stdout.substring(start + versionTag.length()+1, end).trim();
			Logger.getLogger().info("Scratch " + versionTag + " value ='" + versionValue +"'");
			// The version is parsed into the ordering state only; formattedVersion and productKey
			// are not set here.
			retVal.parse(versionValue);
        }
		} catch (Exception e) {
			// Any failure, such as a missing newline after a value, is logged with its stack
			// trace. The object is returned with whatever fields were set before the failure.
			Logger.getLogger().info("An exception occured with the following stack trace:");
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

	
	
}
