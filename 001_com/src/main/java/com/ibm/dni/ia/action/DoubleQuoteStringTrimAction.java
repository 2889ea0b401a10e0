/*
 * Strips one pair of enclosing double quotes from installer variables whose names are listed in
 * the numbered variables $VARIABLE_TO_TRIM_1$, $VARIABLE_TO_TRIM_2$ and onward. getVariables reads
 * that list through the proxy, and install and uninstall then run the same trim over it. Each
 * value is read with substitute, and the shortened value is written back with setVariable. Values
 * that are not quoted at both ends are left as they are.
 */
package com.ibm.dni.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.api.pub.VariableAccess;

import java.util.ArrayList;

public class DoubleQuoteStringTrimAction extends CustomCodeAction {

	static final String copyright = "\n" + "* Licensed materials - Property of IBM\n" + "*\n"
			+ "* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS\n"
			+ "* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms\n" + "*\n"
			+ "* \ufffd Copyright IBM Corp. 2002, 2009\n" + "*\n" + "* All rights reserved.\n" + "*\n"
			+ "* US Government Users Restricted Rights - Use, duplication\n"
			+ "* or disclosure restricted by GSA ADP Schedule Contract\n" + "* with IBM Corp.\n";

	private static final String CLASS_NAME = "DoubleQuoteStringTrimAction";

	private static final String INSTALL_MESSAGE = "Trim string with double quote";

	private static final String UNINSTALL_MESSAGE = "Trim string with double quote";

	// Collects the variable names held in $VARIABLE_TO_TRIM_1$, $VARIABLE_TO_TRIM_2$, ...
	// up to the first one that is empty.
	private ArrayList<String> getVariables(VariableAccess proxy) {
		ArrayList<String> variableToTrims = new ArrayList<String>();

		// Numbering starts at 1 and stops at the first gap, so with _1 and _3 set but _2 empty,
		// only the name held in _1 is collected.
		int i = 1;
		while (true) {
			String variableToTrim = proxy.substitute("$VARIABLE_TO_TRIM_" + i + "$");
			Logger.debug(CLASS_NAME, "Get variable '" + variableToTrim + "'");
			if (variableToTrim.length() != 0) {
				variableToTrims.add(variableToTrim);
				i++;
			} else {
				break;
			}
		}
		return variableToTrims;
	}

	public void install(InstallerProxy proxy) throws InstallException {
		ArrayList<String> variableToTrims = getVariables(proxy);

		for (String variableToTrim : variableToTrims) {
			String valueToTrim = proxy.substitute("$" + variableToTrim + "$");

			Logger.debug(CLASS_NAME, "Before changed, " + variableToTrim + " ='" + valueToTrim + "'");

			// The length check stops a lone quote from counting as both ends: for a one-character
			// value of just a quote, startsWith and endsWith both hold, but substring(1, 0) would
			// throw. Only one outer pair is removed, so a value of two quotes, x and two quotes
			// becomes a quote, x and a quote.
			if (valueToTrim.length() > 1 && valueToTrim.startsWith("\"") && valueToTrim.endsWith("\"")) {
				Logger.debug(CLASS_NAME, "Find unnecessary double quote in variable " + variableToTrim);
				// The value is written back under the same variable name, so later actions read
				// the unquoted text.
				proxy.setVariable("$" + variableToTrim + "$", valueToTrim.substring(1, valueToTrim.length() - 1));
			}
			// The variable is read again through the proxy rather than reusing the local value, so
			// the log shows what the proxy now holds.
			Logger.debug(CLASS_NAME, "After changed, " + variableToTrim + " ='"
					+ proxy.substitute("$" + variableToTrim + "$") + "'");
		}
	}

	public void uninstall(UninstallerProxy proxy) throws InstallException {
		ArrayList<String> variableToTrims = getVariables(proxy);

		for (String variableToTrim : variableToTrims) {
			String valueToTrim = proxy.substitute("$" + variableToTrim + "$");

			Logger.debug(CLASS_NAME, "Before changed, " + variableToTrim + " ='" + valueToTrim + "'");

			// This is the same trim as in install, run on the UninstallerProxy, so a change to one
			// loop has to be made in the other as well.
			if (valueToTrim.length() > 1 && valueToTrim.startsWith("\"") && valueToTrim.endsWith("\"")) {
				Logger.debug(CLASS_NAME, "Find unnecessary double quote in variable " + variableToTrim);
				proxy.setVariable("$" + variableToTrim + "$", valueToTrim.substring(1, valueToTrim.length() - 1));
			}
			Logger.debug(CLASS_NAME, "After changed, " + variableToTrim + " ='"
					+ proxy.substitute("$" + variableToTrim + "$") + "'");
		}
	}

	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}

	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}
}
