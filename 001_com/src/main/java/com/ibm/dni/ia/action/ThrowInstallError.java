/*
 * Raises an installer error during install from three variables. $ERROR_MSGSTR$ is appended as the
 * error text, and $ERROR_STDOUT$ and $ERROR_STDERR$, joined by a colon, become the log
 * description. The CustomError service is fetched from the proxy, filled in, and then logged,
 * while uninstall does nothing.
 */
package com.ibm.dni.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ThrowInstallError extends CustomCodeAction {

	static final String copyright = "\n" + "* Licensed materials - Property of IBM\n" + "*\n"
			+ "* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS\n"
			+ "* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms\n" + "*\n"
			+ "* \u00A9 Copyright IBM Corp. 2002, 2009\n" + "*\n" + "* All rights reserved.\n" + "*\n"
			+ "* US Government Users Restricted Rights - Use, duplication\n"
			+ "* or disclosure restricted by GSA ADP Schedule Contract\n" + "* with IBM Corp.\n";

	private static final String CLASS_NAME = "GetRegCompLocAction";

	private static final String INSTALL_MESSAGE = "To get component location by reg name";

	private static final String UNINSTALL_MESSAGE = "To get component location by reg name";

	/*
	 * Reports an installer error built from the ERROR_* variables.
	 */
	public void install(InstallerProxy ip) throws InstallException {

		String stdOut = ip.substitute("$ERROR_STDOUT$");
		String stdErr = ip.substitute("$ERROR_STDERR$");
		String errorMsg = ip.substitute("$ERROR_MSGSTR$");
		
		// The error service comes from the running installer through the proxy. The text and
		// description are set before log() is called, so both are part of what gets logged.
		CustomError error = (CustomError)ip.getService(CustomError.class);

		error.appendError(errorMsg, 96);
		// When both outputs are empty, the description is just a single colon.
		error.setLogDescription(stdOut + ":" + stdErr);
		error.log();
	}

	public void uninstall(UninstallerProxy up) throws InstallException {
	}

	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}

	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}

}
