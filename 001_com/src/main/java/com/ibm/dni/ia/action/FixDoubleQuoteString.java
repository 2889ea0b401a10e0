/*
 * Installer custom action that removes one enclosing pair of double quotes from each of the
 * installer variables USER_MAGIC_FOLDER_1 to USER_MAGIC_FOLDER_3. Each value is read with
 * substitute and checked. It is written back with setVariable only when it both starts and ends
 * with a quote. The three values are logged before and after the change, and uninstall does
 * nothing.
 */
package com.ibm.dni.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class FixDoubleQuoteString extends CustomCodeAction {
	static final String copyright = "\n* Licensed materials - Property of IBM" + "\n*"
			+ "\n* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS"
			+ "\n* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms" + "\n*"
			+ "\n* \u00a9 Copyright IBM Corp. 2002, 2009" + "\n*" + "\n* All rights reserved."
			+ "\n*" + "\n* US Government Users Restricted Rights - Use, duplication"
			+ "\n* or disclosure restricted by GSA ADP Schedule Contract"
			+ "\n* with IBM Corp." + "\n";

	private static final String INSTALL_MESSAGE = "Fix input string with double quote";
	private static final String UNINSTALL_MESSAGE = "Fix input string with double quote";

	public void install(InstallerProxy ip) throws InstallException {
		// Logged before any change so the raw values appear in the install log.
		Logger.getLogger().info("Before changed, USER_MAGIC_FOLDER_1='" + ip.substitute("$USER_MAGIC_FOLDER_1$") + "', USER_MAGIC_FOLDER_2='" + ip.substitute("$USER_MAGIC_FOLDER_2$") + 
				"', USER_MAGIC_FOLDER_3='" + ip.substitute("$USER_MAGIC_FOLDER_3$") + "'");
		
		// Snapshot of the current values; the checks below work on these copies, not on re-read
		// values.
		String USER_MAGIC_FOLDER_1 = ip.substitute("$USER_MAGIC_FOLDER_1$");
		String USER_MAGIC_FOLDER_2 = ip.substitute("$USER_MAGIC_FOLDER_2$");
		String USER_MAGIC_FOLDER_3 = ip.substitute("$USER_MAGIC_FOLDER_3$");

		// Example: the value /opt/data wrapped in quotes is stored as /opt/data. A value quoted at
		// one end only is left as it is. Only the outermost pair is removed, so ""x"" becomes "x".
		// Each of the three variables is handled on its own.
		if(USER_MAGIC_FOLDER_1 != null && USER_MAGIC_FOLDER_1.startsWith("\"") && USER_MAGIC_FOLDER_1.endsWith("\"")){
				Logger.getLogger().info("Find unnecessary double quote in variable USER_MAGIC_FOLDER_1");
				ip.setVariable("$USER_MAGIC_FOLDER_1$", USER_MAGIC_FOLDER_1.substring(1, USER_MAGIC_FOLDER_1.length() - 1));
		}
		if(USER_MAGIC_FOLDER_2 != null && USER_MAGIC_FOLDER_2.startsWith("\"") && USER_MAGIC_FOLDER_2.endsWith("\"")){
			Logger.getLogger().info("Find unnecessary double quote in variable USER_MAGIC_FOLDER_2");
			ip.setVariable("$USER_MAGIC_FOLDER_2$", USER_MAGIC_FOLDER_2.substring(1, USER_MAGIC_FOLDER_2.length() - 1));
		}
		if(USER_MAGIC_FOLDER_3 != null && USER_MAGIC_FOLDER_3.startsWith("\"") && USER_MAGIC_FOLDER_3.endsWith("\"")){
			Logger.getLogger().info("Find unnecessary double quote in variable USER_MAGIC_FOLDER_3");
			ip.setVariable("$USER_MAGIC_FOLDER_3$", USER_MAGIC_FOLDER_3.substring(1, USER_MAGIC_FOLDER_3.length() - 1));
		}
		
		// Re-read through substitute so the log shows what setVariable stored.
		Logger.getLogger().info("After changed, USER_MAGIC_FOLDER_1='" + ip.substitute("$USER_MAGIC_FOLDER_1$") + "', USER_MAGIC_FOLDER_2='" + ip.substitute("$USER_MAGIC_FOLDER_2$") + 
			"', USER_MAGIC_FOLDER_3='" + ip.substitute("$USER_MAGIC_FOLDER_3$") + "'");
	
	}

	/**
	 * No reverse step, so the stripped values are not restored.
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
	}


	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}

	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}

}
