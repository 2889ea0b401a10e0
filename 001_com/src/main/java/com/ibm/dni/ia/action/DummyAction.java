/*
 * Installer custom action that does nothing: install and uninstall have empty bodies and both
 * status messages are empty strings, so the action has no side effects.
 */
package com.ibm.dni.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class DummyAction extends CustomCodeAction {
	static final String copyright = "\n* Licensed materials - Property of IBM" + "\n*"
			+ "\n* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS"
			+ "\n* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms" + "\n*"
			+ "\n* \u00a9 Copyright IBM Corp. 2002, 2009" + "\n*" + "\n* All rights reserved."
			+ "\n*" + "\n* US Government Users Restricted Rights - Use, duplication"
			+ "\n* or disclosure restricted by GSA ADP Schedule Contract"
			+ "\n* with IBM Corp." + "\n";

	/**
	 * Both messages are empty and are returned unchanged by the two getters below.
	 */
	private static final String INSTALL_MESSAGE = "";
	private static final String UNINSTALL_MESSAGE = "";

	/**
	 * Returns without touching the proxy, so no installer variable changes.
	 */
	public void install(InstallerProxy ip) throws InstallException {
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
