/*
 * Windows version of the registry factory. It finds the registry file and the default MQ path
 * under the programs directory, and it has no package-tool output to parse.
 */
package com.ibm.dni.ia.common;

public class WinRegistryObjectFactory extends RegistryObjectFactory {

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

	
	public WinRegistryObjectFactory() {
		// Uses the static variable access set by getRegistryObjectManagerFactory, so that call
		// must come before this constructor runs.
		DEFAULT_REG_FILE_LOCATION = va.substitute("$PROGRAMS_DIR$") + "\\Zero G Registry\\.com.zerog.registry.xml";
		DEFAULT_MQ_INS_LOCATION = va.substitute("$PROGRAMS_DIR$") + "\\IBM\\WebSphere MQ";
	}

	@Override
	public RegistryObject getRegistryObjectBySearchResult(String stdout) {
		/*
		 * not doing anything for windows
		 */
		Logger.getLogger().warning("Nothing to do");
		// Always returns null, so callers on Windows must be ready for no result.
		return null;
	}
}
