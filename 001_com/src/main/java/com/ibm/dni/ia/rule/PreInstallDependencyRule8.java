package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeRule;

/**
 * Decides whether the shared folder panel for the DNF and MSIF features is shown. Returning true
 * shows the panel. Either way, the rule leaves $USER_MAGIC_FOLDER_2$ set to match the decision.
 */
public class PreInstallDependencyRule8 extends CustomCodeRule
{

	static final String copyright = "\n* Licensed materials - Property of Example\n"
			+ "*\n* (5655-R18) Example WebSphere Business Integration for Financial Networks for z/OS\n"
			+ "* (5724-D96) Example WebSphere Business Integration for Financial Networks for Multiplatforms\n"
			+ "*\n* \u00a9 Copyright Example Ltd. 2002, 2009\n"
			+ "*\n* All rights reserved.\n"
			+ "*\n* US Government Users Restricted Rights - Use, duplication\n"
			+ "* or disclosure restricted by GSA ADP Schedule Contract\n"
			+ "* with Example Ltd.\n";

	public boolean evaluateRule()
	{
		boolean retv = false; // skip variable panel
		// The feature list is one string. The checks below are substring matches, so a short name
		// that appears inside another feature's name also counts as selected.
		String current_CHOSEN_INSTALL_FEATURE_LIST = ruleProxy
				.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
		Logger.getLogger().info(
				"current_CHOSEN_INSTALL_FEATURE_LIST='"
						+ current_CHOSEN_INSTALL_FEATURE_LIST + "'");
		RegistryObjectFactory rof = RegistryObjectFactory
				.getRegistryObjectManagerFactory(ruleProxy);
		RegistryObject dnfro = rof.getLatestRegistryObjectByRegName(InitialAction.prop
				.getProperty("COMP_DNF_NAME"));
		RegistryObject msifro = rof.getLatestRegistryObjectByRegName(InitialAction.prop
				.getProperty("COMP_MSIF_NAME"));
		// DNF and MSIF share one target folder. The panel is only relevant when neither short name
		// is in the chosen list.
		if (!current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop
				.getProperty("SHORT_DNF_NAME"))
				&& !current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop
						.getProperty("SHORT_MSIF_NAME")))
		{ // not selected or unchecked
			if (dnfro == null && msifro == null)
			{ // not selected and not installed

				// make sure any existing settings are cleared
				ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$", "");
				retv = false; // skip variable panel
			} else
			{ // not selected and already installed
				// make sure any existing settings are cleared
				ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$", "");
				retv = false; // skip variable panel
				// retv is false here, so this always logs 'true', meaning the folder choice is
				// ignored.
				Logger.getLogger().info(
						"To ignore directory choose for feature '"
								+ InitialAction.prop.getProperty("COMP_DNF_NAME")
								+ "' and '"
								+ InitialAction.prop.getProperty("COMP_MSIF_NAME") + "' is '"
								+ (!retv) + "'");
			}
		} else
		{ // either feature selected and or checked
			if (dnfro == null && msifro == null)
			{ // not installed

				// A non-empty value is kept, so a folder the user typed on an earlier visit to
				// this panel survives going back and forward.
				String current_USER_MAGIC_FOLDER_2 = ruleProxy
						.substitute("$USER_MAGIC_FOLDER_2$");
				// current selection is 0 length so there was no initial
				// installation or no original selection
				// use default from property
				if (current_USER_MAGIC_FOLDER_2.length() == 0)
				{
					// The default comes from the DNF property even when only MSIF is selected,
					// because both features share this folder.
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$", InitialAction.prop
							.getProperty("USER_INSTALL_DIR_DNF"));
				}
				retv = true; // display variable panel
			} else
			{ // already installed
				// When both components are registered, the MSIF folder is written second and wins.
				// The panel is skipped so an installed location cannot be changed.
				if (dnfro != null)
				{
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$",
							dnfro.getInstallationDir());
				}
				if (msifro != null)
				{
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$",
							msifro.getInstallationDir());
				}
				retv = false; // skip variable panel

				Logger.getLogger().info(
						"To ignore directory choose for feature '"
								+ InitialAction.prop.getProperty("COMP_DNF_NAME")
								+ "' and '"
								+ InitialAction.prop.getProperty("COMP_MSIF_NAME") + "' is '"
								+ (!retv) + "'");
			}
		}
		return retv;
	}

}
