/*
 * Stops a silent install or uninstall when the service is running, by logging a warning and
 * exiting the JVM with status 1000. In any other UI mode, both methods return without doing
 * anything. The action has no check of its own, so the installer must run it only when blocking is
 * needed, for example under a rule. Both status messages are the class name.
 */
package com.ibm.sao.ia.silent;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class BlockRunningServiceActionSilent extends CustomCodeAction {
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
		"BlockRunningServiceActionSilent";
	private static final String UNINSTALL_MESSAGE = 
		"BlockRunningServiceActionSilent";
	/* (non-Javadoc)
	 * @see com.zerog.ia.api.pub.CustomCodeAction#install(com.zerog.ia.api.pub.InstallerProxy)
	 */
	public void install(InstallerProxy proxy) throws InstallException {
		// equalsIgnoreCase lets "silent", "SILENT" and other casings all match.
		if (proxy.substitute("$INSTALLER_UI$").equalsIgnoreCase("silent")) {
			Logger.getLogger().warning("SAG Add-On is running! please stop SAG Add-On first.");

			// System.exit ends the whole JVM at once, so no later installer step runs. The other
			// actions here use abortInstallation instead.
			System.exit(1000);
		}
	}
	
    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomCodeAction#uninstall(com.zerog.ia.api.pub.UninstallerProxy)
     */
    public void uninstall(UninstallerProxy proxy) throws InstallException {
    	if (proxy.substitute("$INSTALLER_UI$").equalsIgnoreCase("silent")) {
    		Logger.getLogger().warning("SAG Add-On is running! please stop SAG Add-On first.");

    		// Same exit code 1000 as install, so callers of a silent run see one code for this
    		// block.
    		System.exit(1000);
    	}
    }
    
    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
     */
    public String getInstallStatusMessage() {
    	// Install and uninstall use the same text.
    	return INSTALL_MESSAGE;
    }
    
    /* (non-Javadoc)
     * @see com.zerog.ia.api.pub.CustomCodeAction#getUninstallStatusMessage()
     */
    public String getUninstallStatusMessage() {
    	return UNINSTALL_MESSAGE;
    }

}
