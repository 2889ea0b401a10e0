package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeRule;

/**
 * Decides whether the MM folder panel is shown. Returning true shows the panel.
 * $USER_MAGIC_FOLDER_3$ is set or cleared to match the decision.
 */
public class PreInstallDependencyRule9 extends CustomCodeRule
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
		String current_CHOSEN_INSTALL_FEATURE_LIST = ruleProxy
				.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
		Logger.getLogger().info(
				"current_CHOSEN_INSTALL_FEATURE_LIST='"
						+ current_CHOSEN_INSTALL_FEATURE_LIST + "'");
		RegistryObjectFactory rof = RegistryObjectFactory
				.getRegistryObjectManagerFactory(ruleProxy);
		RegistryObject mmro = rof.getLatestRegistryObjectByRegName(InitialAction.prop
				.getProperty("COMP_MM_NAME"));

		// This is a substring match against the whole chosen feature list.
		if (current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop
				.getProperty("SHORT_MM_NAME")))
		{ // selected
			if (mmro != null)
			{ // already installed

				// An already installed MM forces its registered folder, and the panel stays hidden
				// so the location cannot be changed.
				ruleProxy.setVariable("$USER_MAGIC_FOLDER_3$", mmro.getInstallationDir());
				retv = false; // skip variable panel
				Logger.getLogger().info(
						"To ignore directory choose for feature '"
								+ InitialAction.prop.getProperty("COMP_MM_NAME") + "' is '"
								+ (!retv) + "'");
			} else
			{ // not installed
				// A value that is already set is kept, so a user's earlier entry is not replaced
				// by the default.
				String current_USER_MAGIC_FOLDER_3 = ruleProxy
						.substitute("$USER_MAGIC_FOLDER_3$");
				// current selection is 0 length so there was no initial
				// installation or no original selection
				// use default from property
				if (current_USER_MAGIC_FOLDER_3.length() == 0)
				{
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_3$", InitialAction.prop
							.getProperty("USER_INSTALL_DIR_DNQ"));
				}
				retv = true; // display variable panel
			}
		} else
		{ // not selected or unchecked

			// Both branches clear the folder and hide the panel. The only difference is the log
			// line for the installed case.
			if (mmro != null)
			{ // already installed
				ruleProxy.setVariable("$USER_MAGIC_FOLDER_3$", "");
				retv = false; // skip variable panel
				Logger.getLogger().info(
						"To ignore directory choose for feature '"
								+ InitialAction.prop.getProperty("COMP_MM_NAME") + "' is '"
								+ (!retv) + "'");
			} else
			{ // not installed

				// make sure any existing settings are cleared
				ruleProxy.setVariable("$USER_MAGIC_FOLDER_3$", "");
				retv = false; // skip variable panel
			}
		}
		return retv;
	}

}
