/*
 * Strips one pair of enclosing double quotes from each installer variable named in a numbered
 * list. getVariables reads the names from $VARIABLE_TO_TRIM_1$, $VARIABLE_TO_TRIM_2$ and so on.
 * install and uninstall then run the same loop over those names, reading each variable's current
 * value through substitute and writing the trimmed text back with setVariable.
 */
package com.ibm.dni.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.api.pub.VariableAccess;

import java.util.ArrayList;

/**
 * Action to trim string which begins with (") and ends with (") 
 *
 */
public class DoubleQuoteStringTrimAction extends CustomCodeAction {
	private static final String INSTALL_MESSAGE = "Trim string with double quote";
	private static final String UNINSTALL_MESSAGE = "Trim string with double quote";

	/**
	 * Get the variables set in IA, using $VARIABLE_TO_TRIM_(i)$ as the primary name which i is index from 1
	 * @param proxy  The variable access proxy
	 * @return  The arrayList of variable names used in IA
	 */
	private ArrayList<String> getVariables(final VariableAccess proxy) {
		// Names are gathered in index order, and the loop stops at the first index whose
		// substitution comes back empty. A gap in the numbering, such as 1 and 3 set with 2 empty,
		// therefore drops every later name.
		final ArrayList<String> variableToTrims = new ArrayList<String>();
		int i = 1;
		while (true) {
		    final String variableToTrim = proxy.substitute("$VARIABLE_TO_TRIM_" + i + "$");
		    Logger.getLogger().info("Get variable '" + variableToTrim + "'");
		    if (variableToTrim.length() == 0) {
		        break;
		    } else {
		        variableToTrims.add(variableToTrim);
		        i += 1;
		    }
		}
		return variableToTrims;
	}

	public void install(final InstallerProxy proxy) throws InstallException {
		final ArrayList<String> variableToTrims = getVariables(proxy);
		for (String variableToTrim : variableToTrims) {
			String valueToTrim = proxy.substitute("$" + variableToTrim + "$");
			Logger.getLogger().info("Before changed, " + variableToTrim + " ='" + valueToTrim + "'");
			// The length check keeps a lone quote character, which both starts and ends with a
			// quote, away from substring(1, 0), which would throw. A value "a b" written with its
			// quotes becomes a b without them, and only the outermost pair is ever removed.
			if (valueToTrim.length() >= 2 && valueToTrim.startsWith("\"") && valueToTrim.endsWith("\"")) {
				Logger.getLogger().info("Find unnecessary double quote in variable " + variableToTrim);
				proxy.setVariable("$" + variableToTrim + "$", valueToTrim.substring(1, valueToTrim.length() - 1));
			}
			Logger.getLogger().info("After changed, " + variableToTrim + " ='" + proxy.substitute("$" + variableToTrim + "$") + "'");
		}
	}
	
	/**
	 * Repeats the install loop unchanged, so the uninstaller trims the same variables in the same
	 * way.
	 */
	public void uninstall(final UninstallerProxy proxy) throws InstallException {
		final ArrayList<String> variableToTrims = getVariables(proxy);
		for (String variableToTrim : variableToTrims) {
			String valueToTrim = proxy.substitute("$" + variableToTrim + "$");
			Logger.getLogger().info("Before changed, " + variableToTrim + " ='" + valueToTrim + "'");
			if (valueToTrim.length() >= 2 && valueToTrim.startsWith("\"") && valueToTrim.endsWith("\"")) {
				Logger.getLogger().info("Find unnecessary double quote in variable " + variableToTrim);
				proxy.setVariable("$" + variableToTrim + "$", valueToTrim.substring(1, valueToTrim.length() - 1));
			}
			Logger.getLogger().info("After changed, " + variableToTrim + " ='" + proxy.substitute("$" + variableToTrim + "$") + "'");
		}
	}
	
	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}
	
	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}
}
