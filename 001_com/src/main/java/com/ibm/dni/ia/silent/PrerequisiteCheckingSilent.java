/*
 * Runs the installer's prerequisite check only when the installer runs with no user interface. It
 * hands the installer proxy to PrerequisiteCheckingProxy and writes the result text to the shared
 * logger at INFO level, because no panel is there to show it. Uninstall does nothing.
 */
package com.ibm.dni.ia.silent;

import com.ibm.dni.ia.common.LoggerLocator;
import com.ibm.dni.ia.common.PrerequisiteCheckingProxy;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.logging.Level;

public class PrerequisiteCheckingSilent extends CustomCodeAction {

    static final String copyright = "\n"
        + "* Licensed materials - Property of IBM\n"
        + "*\n"
        + "* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS\n"
        + "* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms\n"
        + "*\n" + "* \u00c2\u00a9 Copyright IBM Corp. 2002, 2009\n" + "*\n"
        + "* All rights reserved.\n" + "*\n"
        + "* US Government Users Restricted Rights - Use, duplication\n"
        + "* or disclosure restricted by GSA ADP Schedule Contract\n"
        + "* with IBM Corp.\n";
    
    private static final String INSTALL_MESSAGE = "Prerequisite Checking on Silent mode";
    
    /**
     * An empty status goes with the no-op uninstall.
     */
    private static final String UNINSTALL_MESSAGE = "";
    
    public void install(InstallerProxy proxy) throws InstallException {
        // The installer resolves $INSTALLER_UI$, and the mode name is compared ignoring case; in
        // any other mode the check is skipped entirely.
        if (proxy.substitute("$INSTALLER_UI$").equalsIgnoreCase("SILENT")) {
            PrerequisiteCheckingProxy pcp = new PrerequisiteCheckingProxy(proxy);
            // evaluate runs first so that getEvaluateResult has a finished result to return.
            pcp.evaluate();
            String panelTextBuffer = pcp.getEvaluateResult();
            LoggerLocator.getLocator().getLogger().log(Level.INFO, panelTextBuffer);
        }
    }
    
    public void uninstall(UninstallerProxy proxy) throws InstallException {
    }
    
    public String getInstallStatusMessage() {
        return INSTALL_MESSAGE;
    }
    
    public String getUninstallStatusMessage() {
        return UNINSTALL_MESSAGE;
    }
}
