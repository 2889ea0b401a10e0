/*
 * Looks up a component in the product registry by name and copies its installation directory into
 * an installer variable whose own name comes from $REG_COMP_LOC_VAR_TO_SET$. Both install and
 * uninstall get a RegistryObjectFactory from the proxy and ask it for the latest registry object
 * with that name. The target variable is set only when both inputs are non-empty and an object was
 * found. Otherwise nothing is written.
 */
package com.ibm.dni.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class GetRegCompLocAction extends CustomCodeAction {

	static final String copyright = "\n" + "* Licensed materials - Property of IBM\n" + "*\n"
			+ "* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS\n"
			+ "* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms\n" + "*\n"
			+ "* \ufffd Copyright IBM Corp. 2002, 2009\n" + "*\n" + "* All rights reserved.\n" + "*\n"
			+ "* US Government Users Restricted Rights - Use, duplication\n"
			+ "* or disclosure restricted by GSA ADP Schedule Contract\n" + "* with IBM Corp.\n";

	private static final String CLASS_NAME = "GetRegCompLocAction";

	private static final String INSTALL_MESSAGE = "To get component location by reg name";

	private static final String UNINSTALL_MESSAGE = "To get component location by reg name";

	/*
	 * Gets a component location.
	 * The component registry name is the input; its installation directory is stored in the variable named by
	 * $REG_COMP_LOC_VAR_TO_SET$.
	 */
	public void install(InstallerProxy proxy) throws InstallException {
		// Variable inputs to pass in component registry name and location
		String regName = proxy.substitute("$REG_COMP_NAME$");
		String regCompLocVarToSet = proxy.substitute("$REG_COMP_LOC_VAR_TO_SET$");
		Logger.debug(CLASS_NAME, "REG_COMP_NAME = '" + regName + "' and " + "REG_COMP_LOC_VAR_TO_SET = '" + regCompLocVarToSet + "'");
		// The lookup runs before the emptiness checks below, so the factory is called even when
		// $REG_COMP_NAME$ is empty, and that result is then ignored.
		RegistryObjectFactory rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy);
		RegistryObject ro = rof.getLatestRegistryObjectByRegName(regName);

		if (regName.length() != 0 && regCompLocVarToSet.length() != 0 && ro != null) {
			// The target is written by putting $ around the given name, so REG_COMP_LOC_VAR_TO_SET
			// = MY_DIR sets $MY_DIR$ to the component's directory.
			proxy.setVariable("$" + regCompLocVarToSet + "$", ro.getInstallationDir());
			Logger.debug(CLASS_NAME, "To set variable '" + regCompLocVarToSet + "' with '" + (ro.getInstallationDir())
					+ "'");
		}
	}

	public void uninstall(UninstallerProxy proxy) throws InstallException {
		// Uninstall reads the name from $REG_COMP_ID$ instead of $REG_COMP_NAME$ and passes it to
		// the same by-name lookup.
		String regCompId = proxy.substitute("$REG_COMP_ID$");
		String regCompLocVarToSet = proxy.substitute("$REG_COMP_LOC_VAR_TO_SET$");

		RegistryObjectFactory rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy);
		RegistryObject ro = rof.getLatestRegistryObjectByRegName(regCompId);

		if (regCompId.length() != 0 && regCompLocVarToSet.length() != 0 && ro != null) {
			proxy.setVariable("$" + regCompLocVarToSet + "$", ro.getInstallationDir());
			Logger.debug(CLASS_NAME, "To set variable '" + regCompLocVarToSet + "' with '" + (ro.getInstallationDir())
					+ "'");
		}
	}

	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}

	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}

}
