package com.ibm.sao.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * Strips one pair of surrounding double quotes from the resource adapter user, password, instance
 * and directory variables entered in console mode.
 */
public class FixDoubleQuoteString extends CustomCodeAction { 
	// CustomCodeAction is used to perform an action during a setup.
	
	static final String copyright = "\n" + "* Licensed materials - Property of IBM\n" + 
			"*\n" + 
			"* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS\n" + 
			"* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms\n" + 
			"*\n" + 
			"* \u00a9 Copyright IBM Corp. 2002, 2009\n" + 
			"*\n" + 
			"* All rights reserved.\n" + 
			"*\n" + 
			"* US Government Users Restricted Rights - Use, duplication\n" + 
			"* or disclosure restricted by GSA ADP Schedule Contract\n" + 
			"* with IBM Corp.\n";

	private final static String INSTALL_MESSAGE = "Fix input string with double quote";
	private final static String UNINSTALL_MESSAGE = "Fix input string with double quote";

	/**
	 * This method performs the installation action.
	 *
	 * @param instProxy The instance of the InstallerProxy class allows you to retrieve variables from within the installer. The instProxy object can be manipulated
	 * from within your custom code to carry out specific instructions. (You must import the com.zerog.ia.api.pub.* package in order to manipulate this object.)
	 */
	public void install(InstallerProxy instProxy)
	throws InstallException{
		// Runs only in the console UI; other UI modes leave the variables untouched.
		if(instProxy.substitute("$INSTALLER_UI$").equalsIgnoreCase("CONSOLE")) {
			// The password is never written to the log; a fixed mask is logged in its place.
			Logger.getLogger().info("Before changed, USER_INPUT_RESULT_RA_USR_ID='"+instProxy.substitute("$USER_INPUT_RESULT_RA_USR_ID$")+"', USER_INPUT_RESULT_RA_USR_PWD='********'");
			Logger.getLogger().info("Before changed, USER_INPUT_RESULT_RA_INS='"+instProxy.substitute("$USER_INPUT_RESULT_RA_INS$")+"', USER_INPUT_RESULT_RA_DIR='"+instProxy.substitute("$USER_INPUT_RESULT_RA_DIR$")+"'");
			
			String USER_INPUT_RESULT_RA_USR_ID = instProxy.substitute("$USER_INPUT_RESULT_RA_USR_ID$");
			String USER_INPUT_RESULT_RA_USR_PWD = instProxy.substitute("$USER_INPUT_RESULT_RA_USR_PWD$");
			String USER_INPUT_RESULT_RA_INS = instProxy.substitute("$USER_INPUT_RESULT_RA_INS$");
			String USER_INPUT_RESULT_RA_DIR = instProxy.substitute("$USER_INPUT_RESULT_RA_DIR$");
			
			// A value is changed only when it both starts and ends with a quote, e.g. "\"abc\""
			// becomes "abc". A lone quote character also matches both tests and becomes the empty
			// string.
			if(USER_INPUT_RESULT_RA_USR_ID!=null && USER_INPUT_RESULT_RA_USR_ID.startsWith("\"") && USER_INPUT_RESULT_RA_USR_ID.endsWith("\"")) {
				Logger.getLogger().warning("Find unnecessary double quote in variable USER_INPUT_RESULT_RA_USR_ID");
				// Only the installer variable is updated; the local string keeps the quoted value.
				instProxy.setVariable("$USER_INPUT_RESULT_RA_USR_ID$", USER_INPUT_RESULT_RA_USR_ID.substring(1, USER_INPUT_RESULT_RA_USR_ID.length()-1));
			}
			if(USER_INPUT_RESULT_RA_USR_PWD!=null && USER_INPUT_RESULT_RA_USR_PWD.startsWith("\"") && USER_INPUT_RESULT_RA_USR_PWD.endsWith("\"")) {
				Logger.getLogger().warning("Find unnecessary double quote in variable USER_INPUT_RESULT_RA_USR_PWD");
				instProxy.setVariable("$USER_INPUT_RESULT_RA_USR_PWD$", USER_INPUT_RESULT_RA_USR_PWD.substring(1, USER_INPUT_RESULT_RA_USR_PWD.length()-1));
			}
			if(USER_INPUT_RESULT_RA_INS!=null && USER_INPUT_RESULT_RA_INS.startsWith("\"") && USER_INPUT_RESULT_RA_INS.endsWith("\"")) {
				Logger.getLogger().warning("Find unnecessary double quote in variable USER_INPUT_RESULT_RA_INS");
				instProxy.setVariable("$USER_INPUT_RESULT_RA_INS$", USER_INPUT_RESULT_RA_INS.substring(1, USER_INPUT_RESULT_RA_INS.length()-1));
			}
			if(USER_INPUT_RESULT_RA_DIR!=null && USER_INPUT_RESULT_RA_DIR.startsWith("\"") && USER_INPUT_RESULT_RA_DIR.endsWith("\"")) {
				Logger.getLogger().warning("Find unnecessary double quote in variable USER_INPUT_RESULT_RA_DIR");
				instProxy.setVariable("$USER_INPUT_RESULT_RA_DIR$", USER_INPUT_RESULT_RA_DIR.substring(1, USER_INPUT_RESULT_RA_DIR.length()-1));
			}

			// Reads the variables again through the proxy so the log shows the values actually
			// stored.
			Logger.getLogger().info("After changed, USER_INPUT_RESULT_RA_USR_ID='"+instProxy.substitute("$USER_INPUT_RESULT_RA_USR_ID$")+"', USER_INPUT_RESULT_RA_USR_PWD='********'");
			Logger.getLogger().info("After changed, USER_INPUT_RESULT_RA_INS='"+instProxy.substitute("$USER_INPUT_RESULT_RA_INS$")+"', USER_INPUT_RESULT_RA_DIR='"+instProxy.substitute("$USER_INPUT_RESULT_RA_DIR$")+"'");
		}
	}

	/**
	 * This method performs the uninstallation action.
	 *
	 * @param uninstProxy The instance of the UninstallerProxy class allows you to retrieve variables from within the uninstaller. The uninstallProxy object can be
	 * manipulated from within your custom code to carry out specific instructions. (You must import the com.zerog.ia.api.pub.* package in order to manipulate this object.)
	 */
	public void uninstall(UninstallerProxy uninstProxy)
	throws InstallException {
	}
	
	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}
	
	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}

}
