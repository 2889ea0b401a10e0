/*
 * Silent-mode form of the prerequisite check. The report is written to the log, and the install is
 * aborted with code 1000 when the check fails. It does nothing unless the installer UI mode is
 * silent, ignoring case. The proxy is built, evaluated, and then queried in that order, just as
 * the console and panel versions do. Uninstall is an empty method, and its status message is the
 * empty string.
 */
package com.ibm.sao.ia.silent;

import com.ibm.dni.ia.common.Logger;
import com.ibm.sao.ia.common.PrerequisiteCheckingProxy;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.logging.Level;

public class PrerequisiteCheckingSilent extends CustomCodeAction {
	static final String copyright = "\n" + "* Licensed materials - Property of Example Corp\n" + "*\n" +
	 "* (5655-R18) Example Payments Suite for z/OS\n" +
	 "* (5724-D96) Example Payments Suite for Multiplatforms\n" + 
	 "*\n" + 
	 "* © Copyright Example Corp. 2002, 2009\n" + 
	 "*\n" + 
	 "* All rights reserved.\n" + 
	 "*\n" + 
	 "* US Government Users Restricted Rights - Use, duplication\n" + 
	 "* or disclosure restricted by GSA ADP Schedule Contract\n" + 
	 "* with Example Corp.\n";
	
	private static final String INSTALL_MESSAGE = 
		"Prerequisite Checking on Silent mode";
	private static final String UNINSTALL_MESSAGE = 
		"";

	/* (non-Javadoc)
	 * @see com.zerog.ia.api.pub.CustomCodeAction#install(com.zerog.ia.api.pub.InstallerProxy)
	 */
	public void install(InstallerProxy proxy) throws InstallException {
		// The comparison ignores case, so "silent" and "SILENT" both take this path. Any other
		// mode skips the check completely.
		if (proxy.substitute("$INSTALLER_UI$").equalsIgnoreCase("SILENT")) {
			
			PrerequisiteCheckingProxy pcp = new PrerequisiteCheckingProxy(proxy);
			
			pcp.evaluate();
			
			String panelTextBuffer = pcp.getEvaluateResult();
			
			// The full report is logged at INFO whether or not the check passed, so a passing
			// silent run still leaves a record.
			Logger.getLogger().log(Level.INFO, panelTextBuffer);
			
			if (!pcp.okToContinue()) {
				// The two literals join with no space, giving "Installation exit.Reason(1000):"
				// followed by the report.
				Logger.getLogger().warning("Installation exit." +
						"Reason(1000):" + panelTextBuffer);

				// Code 1000 matches the console abort, so silent and console failures report the
				// same code.
				proxy.abortInstallation(1000);
			}
		}
	}
	
    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
     */
    public void uninstall(UninstallerProxy proxy) throws InstallException {
    	// Default do nothing
    }
    
    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
     */
    public String getInstallStatusMessage() {
    	return INSTALL_MESSAGE;
    }
    
    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
     */
    public String getUninstallStatusMessage() {
    	return UNINSTALL_MESSAGE;
    }

}
