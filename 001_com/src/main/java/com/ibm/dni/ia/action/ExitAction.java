/*
 * Installer custom action that stops an install or uninstall, using a code and a reason read from
 * the installer variables EXIT_CODE and EXIT_MESSAGE. Both paths log a warning first. Install then
 * aborts through the proxy, while uninstall ends the JVM.
 */
package com.ibm.dni.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ExitAction extends CustomCodeAction {
	static final String copyright = "\n* Licensed materials - Property of IBM" + "\n*"
			+ "\n* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS"
			+ "\n* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms" + "\n*"
			+ "\n* \u00a9 Copyright IBM Corp. 2002, 2009" + "\n*" + "\n* All rights reserved."
			+ "\n*" + "\n* US Government Users Restricted Rights - Use, duplication"
			+ "\n* or disclosure restricted by GSA ADP Schedule Contract"
			+ "\n* with IBM Corp." + "\n";

	private static final String INSTALL_MESSAGE = "To exit instllation program action";
	private static final String UNINSTALL_MESSAGE = "To exit instllation program action";

	public void install(InstallerProxy ip) throws InstallException {
		// substitute resolves the $NAME$ reference, so if EXIT_CODE is set to 3 beforehand, the
		// abort below uses 3.
		String EXIT_CODE = ip.substitute("$EXIT_CODE$");
		String EXIT_MESSAGE = ip.substitute("$EXIT_MESSAGE$");

		Logger.getLogger().warning("Installation exit. Reason(" + EXIT_CODE + "):" + EXIT_MESSAGE);

		// The code must parse as an int; a non-numeric value throws NumberFormatException before
		// any abort happens.
		ip.abortInstallation(Integer.parseInt(EXIT_CODE));
	}

	public void uninstall(UninstallerProxy up) throws InstallException {
		String EXIT_CODE = up.substitute("$EXIT_CODE$");
		String EXIT_MESSAGE = up.substitute("$EXIT_MESSAGE$");

		Logger.getLogger().warning("Uninstallation exit.Reason(" + EXIT_CODE + "):" + EXIT_MESSAGE);

		// The uninstall path has no abort call here, so it ends the process directly with the same
		// parsed code.
		System.exit(Integer.parseInt(EXIT_CODE));
	}

	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}

	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}

}
