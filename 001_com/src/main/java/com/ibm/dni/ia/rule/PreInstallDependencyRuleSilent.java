/*
 * Decides, for a silent install only, whether the chosen feature set may go ahead, and fills in
 * the install folder variables along the way. evaluateRule looks up the registry entries of four
 * components and reads six registry count variables. It then walks the chosen feature list in a
 * fixed order: each selected feature sets its folder variable and adds a weight to selectCount. A
 * switch on that sum picks which count variables can block the run. The method returns false to
 * block and true otherwise, including for every non-silent UI.
 */
package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeRule;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * The installer calls evaluateRule through the CustomCodeRule base, whose ruleProxy is used here
 * both to resolve installer variables with substitute and to assign them with setVariable.
 */
public class PreInstallDependencyRuleSilent extends CustomCodeRule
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
		// This runs before the mode check, so every UI mode sets the Swing default background to
		// white for panels created after this call.
		UIManager.put("Panel.background", ColorUIResource.WHITE);
		boolean retv = false; // true blocks the installation

		// Only a case-insensitive match on SILENT enters the checks; any other UI value goes
		// straight to the final return true.
		if (ruleProxy.substitute("$INSTALLER_UI$").equalsIgnoreCase("SILENT"))
		{
			// The branches below treat a null registry object as the component not being
			// installed, and otherwise read its installation directory.
			RegistryObjectFactory rof = RegistryObjectFactory
					.getRegistryObjectManagerFactory(ruleProxy);
			RegistryObject dniro = rof.getLatestRegistryObjectByRegName(InitialAction.prop
					.getProperty("COMP_DNI_NAME"));
			RegistryObject dnfro = rof.getLatestRegistryObjectByRegName(InitialAction.prop
					.getProperty("COMP_DNF_NAME"));
			RegistryObject msifro = rof.getLatestRegistryObjectByRegName(InitialAction.prop
					.getProperty("COMP_MSIF_NAME"));
			RegistryObject mmro = rof.getLatestRegistryObjectByRegName(InitialAction.prop
					.getProperty("COMP_MM_NAME"));

			retv = false;

			// These counts are later compared only through "1".equals and "0".equals, so a null or
			// any other value, such as "2", never triggers a block on its own.
			String REG_DNI31_COUNT_LT = ruleProxy.substitute("$REG_DNI31_COUNT_LT$");
			Logger.getLogger().info("REG_DNI31_COUNT_LT='" + REG_DNI31_COUNT_LT + "'");
			String REG_DNI31_COUNT_GTEQ = ruleProxy.substitute("$REG_DNI31_COUNT_GTEQ$");
			Logger.getLogger().info("REG_DNI31_COUNT_GTEQ='" + REG_DNI31_COUNT_GTEQ + "'");
			String REG_DNI31_COUNT_GT = ruleProxy.substitute("$REG_DNI31_COUNT_GT$");
			Logger.getLogger().info("REG_DNI31_COUNT_GT='" + REG_DNI31_COUNT_GT + "'");
			String REG_DNF31_COUNT_GT = ruleProxy.substitute("$REG_DNF31_COUNT_GT$");
			Logger.getLogger().info("REG_DNF31_COUNT_GT='" + REG_DNF31_COUNT_GT + "'");
			String REG_MSIF31_COUNT_GT = ruleProxy.substitute("$REG_MSIF31_COUNT_GT$");
			Logger.getLogger().info("REG_MSIF31_COUNT_GT='" + REG_MSIF31_COUNT_GT + "'");
			String REG_MM31_COUNT_GT = ruleProxy.substitute("$REG_MM31_COUNT_GT$");
			Logger.getLogger().info("REG_MM31_COUNT_GT='" + REG_MM31_COUNT_GT + "'");

			String current_CHOSEN_INSTALL_FEATURE_LIST = ruleProxy
					.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
			Logger.getLogger().info(
					"current_CHOSEN_INSTALL_FEATURE_LIST='"
							+ current_CHOSEN_INSTALL_FEATURE_LIST + "'");

			// each selected feature adds its own weight (1, 7, 11, 13), so the
			// sum identifies the selected combination
			int selectCount = 0;
			// The feature tests are substring checks on the chosen list. Unlike the later
			// features, DNI also sets USER_MAGIC_FOLDER_1 when it is installed but not selected,
			// keeping its existing folder.
			if (current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop
					.getProperty("SHORT_DNI_NAME")))
			{ // install DNI selected
				selectCount += 1;
				if (dniro != null)
				{ // already installed
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_1$", dniro
							.getInstallationDir());
					// The logged value is always true here, because retv stays false until the
					// switch sets it.
					Logger.getLogger().info(
							"To ignore directory choose for feature '"
									+ InitialAction.prop.getProperty("COMP_DNI_NAME")
									+ "' is '" + (!retv) + "'");
				} else
				{ // not installed
					// For a fresh DNI install, the folder comes from the USER_INSTALL_DIR_DNI
					// installer variable.
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_1$",
							ruleProxy.substitute("$USER_INSTALL_DIR_DNI$"));
				}
			} else
			{ // not selected or unchecked

				if (dniro != null)
				{ // already installed
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_1$", dniro
							.getInstallationDir());
					Logger.getLogger().info(
							"To ignore directory choose for feature '"
									+ InitialAction.prop.getProperty("COMP_DNI_NAME")
									+ "' is '" + (!retv) + "'");
				}
			}
			if (current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop
					.getProperty("SHORT_DNF_NAME")))
			{ // selected

				selectCount += 7;
				// DNF and MSIF share USER_MAGIC_FOLDER_2. When both are installed, the MSIF folder
				// is written second and wins.
				if (dnfro == null && msifro == null)
				{ // not installed
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$",
							ruleProxy.substitute("$USER_INSTALL_DIR_DNF$"));
				} else
				{ // already installed
					if (dnfro != null)
					{
						ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$", dnfro
								.getInstallationDir());
					}
					if (msifro != null)
					{
						ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$", msifro
								.getInstallationDir());
					}
					Logger.getLogger().info(
							"To ignore directory choose for feature '"
									+ InitialAction.prop.getProperty("COMP_DNF_NAME")
									+ "' or '"
									+ InitialAction.prop.getProperty("COMP_MSIF_NAME")
									+ "' is '" + (!retv) + "'");
				}
			}

			// This repeats the DNF folder logic, so selecting both DNF and MSIF writes the same
			// value twice with no change. The weights still add separately, giving 7 + 11 = 18.
			if (current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop
					.getProperty("SHORT_MSIF_NAME")))
			{ // selected

				selectCount += 11;

				if (dnfro == null && msifro == null)
				{ // not installed
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$",
							ruleProxy.substitute("$USER_INSTALL_DIR_DNF$"));
				} else
				{ // already installed
					if (dnfro != null)
					{
						ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$", dnfro
								.getInstallationDir());
					}
					if (msifro != null)
					{
						ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$", msifro
								.getInstallationDir());
					}
					Logger.getLogger().info(
							"To ignore directory choose for feature '"
									+ InitialAction.prop.getProperty("COMP_DNF_NAME")
									+ "' or '"
									+ InitialAction.prop.getProperty("COMP_MSIF_NAME")
									+ "' is '" + (!retv) + "'");
				}
			}

			// An unselected MM leaves USER_MAGIC_FOLDER_3 untouched, even when MM is installed.
			if (current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop
					.getProperty("SHORT_MM_NAME")))
			{ // selected

				selectCount += 13;

				if (mmro != null)
				{ // already installed
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_3$", mmro
							.getInstallationDir());
					Logger.getLogger().info(
							"To ignore directory choose for feature '"
									+ InitialAction.prop.getProperty("COMP_MM_NAME")
									+ "' is '" + (!retv) + "'");
				} else
				{ // not installed
					ruleProxy.setVariable("$USER_MAGIC_FOLDER_3$", ruleProxy
							.substitute("$USER_INSTALL_DIR_DNQ$"));
				}
			}

			Logger.getLogger().info("selectCount='" + selectCount + "'");

			// The weights 1, 7, 11 and 13 give fifteen distinct sums for the fifteen non-empty
			// selections, and each sum has its own case. For example, DNF plus MM gives 7 + 13 =
			// 20. Within a case the checks are independent ifs: any one of them sets retv, and
			// none resets it.
			switch (selectCount)
			{
				// When DNI is in the selection, DNI31_COUNT_GT equal to "1" blocks the run. Each
				// other selected feature adds a check on its own _GT count.
				case 1: // dni only
					if ("1".equals(REG_DNI31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// Without DNI selected, the DNI test blocks when DNI31_COUNT_LT is "1", or when
				// both LT and GTEQ are "0". LT "0" with GTEQ "1" passes. Every case without DNI
				// repeats this test before the checks for its own features.
				case 11: // msif only
					if ("1".equals(REG_DNI31_COUNT_LT)
							|| ("0".equals(REG_DNI31_COUNT_LT) && "0"
									.equals(REG_DNI31_COUNT_GTEQ)))
					{ // older or no dni installed
						retv = true; // block installation
					}
					if ("1".equals(REG_MSIF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				case 13: // mm only
					if ("1".equals(REG_DNI31_COUNT_LT)
							|| ("0".equals(REG_DNI31_COUNT_LT) && "0"
									.equals(REG_DNI31_COUNT_GTEQ)))
					{ // older or no dni installed
						retv = true; // block installation
					}
					if ("1".equals(REG_MM31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// DNI 1 plus MM 13.
				case 14: // dni and mm
					if ("1".equals(REG_DNI31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MM31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// MSIF 11 plus MM 13.
				case 24: // msif and mm
					if ("1".equals(REG_DNI31_COUNT_LT)
							|| ("0".equals(REG_DNI31_COUNT_LT) && "0"
									.equals(REG_DNI31_COUNT_GTEQ)))
					{ // older or no dni installed
						retv = true; // block installation
					}
					if ("1".equals(REG_MSIF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MM31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				case 7: // dnf only
					if ("1".equals(REG_DNI31_COUNT_LT)
							|| ("0".equals(REG_DNI31_COUNT_LT) && "0"
									.equals(REG_DNI31_COUNT_GTEQ)))
					{ // older or no dni installed
						retv = true; // block installation
					}
					if ("1".equals(REG_DNF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// DNI 1 plus DNF 7.
				case 8: // dni and dnf
					if ("1".equals(REG_DNI31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_DNF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// DNI 1 plus MSIF 11.
				case 12: // dni and msif
					if ("1".equals(REG_DNI31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MSIF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				case 18: // dnf and msif
					if ("1".equals(REG_DNI31_COUNT_LT)
							|| ("0".equals(REG_DNI31_COUNT_LT) && "0"
									.equals(REG_DNI31_COUNT_GTEQ)))
					{ // older or no dni installed
						retv = true; // block installation
					}
					if ("1".equals(REG_DNF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MSIF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// DNF 7, MSIF 11 and MM 13 sum to 31. DNI is absent, so the older-or-missing DNI
				// test applies.
				case 31: // dnf, msif and mm
					if ("1".equals(REG_DNI31_COUNT_LT)
							|| ("0".equals(REG_DNI31_COUNT_LT) && "0"
									.equals(REG_DNI31_COUNT_GTEQ)))
					{ // older or no dni installed
						retv = true; // block installation
					}
					if ("1".equals(REG_DNF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MSIF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MM31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// 1 + 7 + 11.
				case 19: // dni, dnf and msif
					if ("1".equals(REG_DNI31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_DNF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MSIF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// 7 + 13. DNI is absent, so the DNI test applies.
				case 20: // dnf and mm
					if ("1".equals(REG_DNI31_COUNT_LT)
							|| ("0".equals(REG_DNI31_COUNT_LT) && "0"
									.equals(REG_DNI31_COUNT_GTEQ)))
					{ // older or no dni installed
						retv = true; // block installation
					}
					if ("1".equals(REG_DNF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MM31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// 1 + 7 + 13.
				case 21: // dni, dnf and mm
					if ("1".equals(REG_DNI31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_DNF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MM31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// 1 + 11 + 13.
				case 25: // dni, msif and mm
					if ("1".equals(REG_DNI31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MSIF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MM31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// 1 + 7 + 11 + 13 = 32. DNI is present, so only the _GT counts are checked.
				case 32: // all features
					if ("1".equals(REG_DNI31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_DNF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MSIF31_COUNT_GT))
					{
						retv = true; // block installation
					}
					if ("1".equals(REG_MM31_COUNT_GT))
					{
						retv = true; // block installation
					}
					break;

				// Only an empty selection, with sum 0, reaches this branch, so selecting nothing
				// never blocks.
				default:
					break;
			}

			Logger.getLogger().warning(
					"Block Installation is '" + (retv == true) + "'");

			// retv means block, so the result is inverted: a block returns false, and a pass falls
			// through to return true.
			if (retv == true)
			{
				return false;
			}
		}
		return true; // don't swallow value if not in SILENT mode...
	}
}
