/*
 * Checks, as an installer custom code action, whether the features chosen for install or uninstall
 * fit the products already registered. On install, install() runs InstallDependencyEvaluate. That
 * method looks up the newest registry entry of four components and reads version-count flags from
 * installer variables. It points the USER_MAGIC_FOLDER variables at existing or default
 * directories, and it adds up a weight for each selected feature to decide which flag checks
 * apply. Each failed check adds a localized message, and a non-empty message goes to
 * ThrowInstallError with code 97. On uninstall, UninstallDependencyEvaluate builds a warning
 * string from count flags and the uninstall feature list, then logs and returns it.
 */
package com.ibm.dni.ia.common;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.action.ThrowInstallError;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.ServiceAccess;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.api.pub.VariableAccess;

import java.util.Properties;

/**
 * DependencyCheckingProxy 
 * 
 * Check if the selection might be dependency problem.
 *
 */
public class DependencyCheckingProxy
extends CustomCodeAction
{
	static final String copyright =
	"\n* Licensed materials - Property of Acme\n"
	+ "*\n* (5655-R18) Acme WebSphere Business Integration for Financial Networks for z/OS"
	+ "\n* (5724-D96) Acme WebSphere Business Integration for Financial Networks for Multiplatforms"
	+ "\n*\n"
	+ "* \u00a9 Copyright Acme Corp. 2002, 2009\n"
	+ "*\n"
	+ "* All rights reserved.\n"
	+ "*\n"
	+ "* US Government Users Restricted Rights - Use, duplication\n"
	+ "* or disclosure restricted by GSA ADP Schedule Contract\n"
	+ "* with Acme Corp.\n";

	private static final String INSTALL_MESSAGE = "";
	private static final String UNINSTALL_MESSAGE = "";

	/**
	 * The InstallerProxy argument is not used; the work relies on va, sa and rof set by whichever
	 * constructor built this object, and the returned message is dropped, so any error reporting
	 * happens only through the ThrowInstallError call inside InstallDependencyEvaluate.
	 */
	public void install(InstallerProxy ip) throws InstallException
	{
		InstallDependencyEvaluate();
	}

	/**
	 * UninstallDependencyEvaluate declares no checked exception and its returned text is dropped
	 * here, so the outcome of the uninstall check shows only in the log.
	 */
	public void uninstall(UninstallerProxy up)
	throws InstallException
	{
		UninstallDependencyEvaluate();
	}

	/**
	 * Returns the constant directly; nothing computed by the dependency checks is reflected in the
	 * status text.
	 */
	public String getInstallStatusMessage()
	{
		return INSTALL_MESSAGE;
	}

	public String getUninstallStatusMessage()
	{
		return UNINSTALL_MESSAGE;
	}

	/**
	 * Factory obtained from the constructor's proxy; InstallDependencyEvaluate uses it to fetch
	 * the newest registry entry for each component name.
	 */
	private RegistryObjectFactory rof;
	/**
	 * Put before every message fragment, so each fragment of the final text starts after a blank
	 * line.
	 */
	private String newLineIndentation = "\n\n";
	/**
	 * Each constructor stores the same proxy as both va and sa, which compiles only because each
	 * proxy type implements both VariableAccess and ServiceAccess; the four constructors differ
	 * only in the proxy type accepted.
	 */
	public DependencyCheckingProxy(CustomCodePanelProxy proxy)
	{
		va = proxy;
		sa = proxy;
		// Obtain a RegistryObjectFactory object.
		rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy );
	}
	
	public DependencyCheckingProxy(CustomCodeConsoleProxy proxy)
	{
		va = proxy;
		sa = proxy;
		// Obtain a RegistryObjectFactory object.
		rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy );
	}
	
	public DependencyCheckingProxy(InstallerProxy proxy)
	{
		va = proxy;
		sa = proxy;
		// Obtain a RegistryObjectFactory object.
		rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy );
	}
	
	public DependencyCheckingProxy(UninstallerProxy proxy)
	{
		va = proxy;
		sa = proxy;
		// Obtain a RegistryObjectFactory object.
		rof = RegistryObjectFactory.getRegistryObjectManagerFactory(proxy );
	}

	/**
	 * The title is produced by substituting a $L{...} resource reference through the variable
	 * access rather than being held as literal text.
	 */
	public String getPanelTitle()
	{
		return va.substitute("$L{wbifn.PreInstallDependencyChecking.panel.title.ga}");
	}

	/**
	 * Add Instruction for Install Dependency Level Check.
	 * 
	 * @return String return message
	 */
	public String InstallDependencyEvaluate()
	{
		// Stays empty unless at least one check adds a message; then it receives the full text
		// that is also logged and reported.
		String retv="";
		// Get all 4 related product RegistryObject Entity.
		// regitry entity could be null, it means does't exist.
		RegistryObject dniro = rof.getLatestRegistryObjectByRegName(InitialAction.prop.getProperty("COMP_DNI_NAME"));
		// The four lookups only decide the folder variables set below; which failure messages
		// appear depends solely on the REG_* flags and selectCount, not on these results.
		RegistryObject dnfro = rof.getLatestRegistryObjectByRegName(InitialAction.prop.getProperty("COMP_DNF_NAME"));
		RegistryObject msifro = rof.getLatestRegistryObjectByRegName(InitialAction.prop.getProperty("COMP_MSIF_NAME"));
		RegistryObject mmro = rof.getLatestRegistryObjectByRegName(InitialAction.prop.getProperty("COMP_MM_NAME"));

		// The REG_* values are kept as strings and later compared only with "1" or "0", so any
		// other value, including an unresolved variable, passes both kinds of test and adds no
		// message.
		String REG_DNI31_COUNT_LT = va.substitute("$REG_DNI31_COUNT_LT$");
		Logger.getLogger().info("REG_DNI31_COUNT_LT='" + REG_DNI31_COUNT_LT + "'");
		
		// Problem features
		String REG_DNI31_COUNT_GTEQ = va.substitute("$REG_DNI31_COUNT_GTEQ$");
		Logger.getLogger().info("REG_DNI31_COUNT_GTEQ='" + REG_DNI31_COUNT_GTEQ + "'");
		String REG_DNI31_COUNT_GT = va.substitute("$REG_DNI31_COUNT_GT$");
		Logger.getLogger().info("REG_DNI31_COUNT_GT='" + REG_DNI31_COUNT_GT + "'");
		String REG_DNF31_COUNT_GT = va.substitute("$REG_DNF31_COUNT_GT$");
		Logger.getLogger().info("REG_DNF31_COUNT_GT='" + REG_DNF31_COUNT_GT + "'");
		String REG_MSIF31_COUNT_GT = va.substitute("$REG_MSIF31_COUNT_GT$");
		Logger.getLogger().info("REG_MSIF31_COUNT_GT='" + REG_MSIF31_COUNT_GT + "'");
		String REG_MM31_COUNT_GT = va.substitute("$REG_MM31_COUNT_GT$");
		Logger.getLogger().info("REG_MM31_COUNT_GT='" + REG_MM31_COUNT_GT + "'");

		// Features are tested with String.contains, a substring match, so every SHORT_*_NAME key
		// must be present in InitialAction.prop: a missing key yields null and contains(null)
		// throws NullPointerException.
		String current_CHOSEN_INSTALL_FEATURE_LIST = va.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
		Logger.getLogger().info("$CHOSEN_INSTALL_FEATURE_LIST$='" + current_CHOSEN_INSTALL_FEATURE_LIST + "'");

		// do dependency check
		int selectCount = 0;

		// Reset the directory chooser flags; they are set again below
		// only for selected features without an existing installation.
		va.setVariable("$CHOOSE_INSTALL_FOLDER_DNI$","FALSE");
		va.setVariable("$CHOOSE_INSTALL_FOLDER_DNF$","FALSE");
		va.setVariable("$CHOOSE_INSTALL_FOLDER_DNQ$","FALSE");

		if (current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop.getProperty("SHORT_DNI_NAME")))
		{
			// Weights are 1 for DNI, 7 for DNF, 11 for MSIF and 13 for MM; every subset of these
			// has a distinct sum (for example DNI+MSIF = 12, DNF+MSIF+MM = 31), so selectCount
			// alone tells the switch below exactly which features were chosen.
			selectCount++;
			// An existing installation fixes the folder: USER_MAGIC_FOLDER_1 takes its directory
			// and CHOOSE_INSTALL_FOLDER_DNI keeps the FALSE set above.
			if(dniro != null)
			{
				va.setVariable("$USER_MAGIC_FOLDER_1$",dniro.getInstallationDir());
				Logger.getLogger().info("To ignore directory choose for feature '" + InitialAction.prop.getProperty("COMP_DNI_NAME"));
			}
			else
			{
				// With no installation found, the folder defaults to the USER_INSTALL_DIR_DNI
				// value and CHOOSE_INSTALL_FOLDER_DNI is set to TRUE.
				va.setVariable("$USER_MAGIC_FOLDER_1$",va.substitute("$USER_INSTALL_DIR_DNI$"));
				Logger.getLogger().info("Set  $USER_MAGIC_FOLDER_1$ to '" + va.substitute("$USER_INSTALL_DIR_DNI$") + "'");
				va.setVariable("$CHOOSE_INSTALL_FOLDER_DNI$","TRUE");
			}
		}
		else
		{	
			// Even if the feature is not selected, use the directory of an
			// existing installation.
			if(dniro != null)
			{
				va.setVariable("$USER_MAGIC_FOLDER_1$",dniro.getInstallationDir());				
				Logger.getLogger().info("To ignore directory choose for feature '" + InitialAction.prop.getProperty("COMP_DNI_NAME"));
			}
		}

		// When DNF is not selected, USER_MAGIC_FOLDER_2 is left untouched, unlike the DNI branch,
		// which copies an existing directory even for an unselected feature.
		if (current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop.getProperty("SHORT_DNF_NAME")))
		{
			selectCount += 7;
			// DNF and MSIF share USER_MAGIC_FOLDER_2 and the DNF chooser flag; an installation of
			// either one means the flag stays FALSE for both.
			if(dnfro != null || msifro != null)
			{
				if(dnfro != null)
				{
					va.setVariable("$USER_MAGIC_FOLDER_2$",dnfro.getInstallationDir());
				}
				if(msifro != null)
				{
					// When both products are installed this assignment runs second, so the MSIF
					// directory replaces the DNF one.
					va.setVariable("$USER_MAGIC_FOLDER_2$",msifro.getInstallationDir());
				}				
				Logger.getLogger().info("To ignore directory choose for feature '"
						+ InitialAction.prop.getProperty("COMP_DNF_NAME")
						+ "' or '"
						+ InitialAction.prop.getProperty("COMP_MSIF_NAME"));
			}
			else
			{
				va.setVariable("$USER_MAGIC_FOLDER_2$",va.substitute("$USER_INSTALL_DIR_DNF$"));
				Logger.getLogger().info("Set  $USER_MAGIC_FOLDER_2$ to '" + va.substitute("$USER_INSTALL_DIR_DNF$") + "'");
				va.setVariable("$CHOOSE_INSTALL_FOLDER_DNF$","TRUE");
			}
		}

		// Repeats the DNF folder logic with identical conditions and values; if both DNF and MSIF
		// are selected, this pass writes the same results again, so the folder outcome matches
		// selecting just one of them.
		if (current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop.getProperty("SHORT_MSIF_NAME")))
		{
			selectCount += 11;
			if(dnfro != null || msifro != null)
			{
				if(dnfro != null)
				{
					va.setVariable("$USER_MAGIC_FOLDER_2$",dnfro.getInstallationDir());
				}
				if(msifro != null)
				{
					va.setVariable("$USER_MAGIC_FOLDER_2$",msifro.getInstallationDir());
				}	
				Logger.getLogger().info("To ignore directory choose for feature '"
						+ InitialAction.prop.getProperty("COMP_DNF_NAME")
						+ "' or '"
						+ InitialAction.prop.getProperty("COMP_MSIF_NAME"));
			}
			else
			{
				va.setVariable("$USER_MAGIC_FOLDER_2$",va.substitute("$USER_INSTALL_DIR_DNF$"));
				Logger.getLogger().info("Set  $USER_MAGIC_FOLDER_2$ to '" + va.substitute("$USER_INSTALL_DIR_DNF$") + "'");
				va.setVariable("$CHOOSE_INSTALL_FOLDER_DNF$","TRUE");
			}
		}

		// MM has its own folder variable, USER_MAGIC_FOLDER_3, with the DNQ chooser flag and the
		// USER_INSTALL_DIR_DNQ default.
		if (current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop.getProperty("SHORT_MM_NAME")))
		{
			selectCount += 13;
			if(mmro != null)
			{
				va.setVariable("$USER_MAGIC_FOLDER_3$",mmro.getInstallationDir());
				Logger.getLogger().info("To ignore directory choose for feature '" + InitialAction.prop.getProperty("COMP_MM_NAME"));
			}
			else
			{
				va.setVariable("$USER_MAGIC_FOLDER_3$",va.substitute("$USER_INSTALL_DIR_DNQ$"));
				Logger.getLogger().info("Set  $USER_MAGIC_FOLDER_3$ to '" + va.substitute("$USER_INSTALL_DIR_DNQ$") + "'");
				va.setVariable("$CHOOSE_INSTALL_FOLDER_DNQ$","TRUE");
			}
		}

		// selectCount ranges from 0 to 32; each of the 15 non-empty feature subsets has a case
		// below, so only 0 (nothing matched) skips every check.
		Logger.getLogger().info("selectCount='" + selectCount + "'");

		// rerutn message buffer
		StringBuffer returnTextBuffer = new StringBuffer();
		// Cases whose sum includes DNI (1, 8, 12, 14, 19, 21, 25, 32) test only REG_DNI31_COUNT_GT
		// for DNI; the others test REG_DNI31_COUNT_LT and the LT/GTEQ pair instead, then each case
		// tests the GT flag of every other selected feature.
		switch (selectCount)
		{
		// 1 = DNI alone, so the only check is its GT flag.
		case 1:
			// DNI
			if ("1".equals(REG_DNI31_COUNT_GT))
			{
				// Each failure appends its message and then the shared end sentence, so several
				// failures stack in DNI, DNF, MSIF, MM order within one case.
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;
		// 7 = DNF alone; DNI is not being installed here, so it gets the lt message when
		// REG_DNI31_COUNT_LT is "1" and the none message when LT and GTEQ are both "0".
		case 7:
			// DNF
			// DNI
			if ("1".equals(REG_DNI31_COUNT_LT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.lt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// Cannot hold together with the previous test, since REG_DNI31_COUNT_LT cannot equal
			// both "1" and "0"; at most one DNI message is added.
			if ("0".equals(REG_DNI31_COUNT_LT) && "0".equals(REG_DNI31_COUNT_GTEQ))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.none.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNF
			if ("1".equals(REG_DNF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.7.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;
		// 8 = DNI 1 + DNF 7; DNI is selected, so only its GT flag is checked, followed by the DNF
		// GT flag.
		case 8:
			// DNF
			// DNI
			if ("1".equals(REG_DNI31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNI
			// DNF
			if ("1".equals(REG_DNF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.7.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;
		// 11 = MSIF alone: the same pair of DNI checks as case 7, then the MSIF GT flag.
		case 11:
			// MSIF
			// DNI
			if ("1".equals(REG_DNI31_COUNT_LT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.lt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			if ("0".equals(REG_DNI31_COUNT_LT) && "0".equals(REG_DNI31_COUNT_GTEQ))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.none.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNI
			// MSIF
			if ("1".equals(REG_MSIF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.11.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;
		// 12 = DNI 1 + MSIF 11.
		case 12:
			// DNI
			if ("1".equals(REG_DNI31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNI
			// MSIF
			if ("1".equals(REG_MSIF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.11.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;

		// 13 = MM alone: the DNI lt and none checks, then the MM GT flag.
		case 13:
			// MM
			// DNI
			if ("1".equals(REG_DNI31_COUNT_LT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.lt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			if ("0".equals(REG_DNI31_COUNT_LT) && "0".equals(REG_DNI31_COUNT_GTEQ))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.none.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// Message Mediation
			if ("1".equals(REG_MM31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.13.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;
		// 14 = DNI 1 + MM 13.
		case 14:
			// DNI
			if ("1".equals(REG_DNI31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNI
			// Message Mediation
			if ("1".equals(REG_MM31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.13.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;
		// 18 = DNF 7 + MSIF 11, with DNI not selected.
		case 18:
			// DNF
			// MSIF
			// DNI
			if ("1".equals(REG_DNI31_COUNT_LT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.lt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			if ("0".equals(REG_DNI31_COUNT_LT) && "0".equals(REG_DNI31_COUNT_GTEQ))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.none.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNI
			// DNF
			if ("1".equals(REG_DNF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.7.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNI
			// MSIF
			if ("1".equals(REG_MSIF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.11.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;

		// 19 = DNI 1 + DNF 7 + MSIF 11.
		case 19:
			// DNF
			// MSIF
			// DNI
			if ("1".equals(REG_DNI31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNF
			if ("1".equals(REG_DNF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.7.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MSIF
			if ("1".equals(REG_MSIF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.11.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;

		// 20 = DNF 7 + MM 13.
		case 20:
			// DNF
			// MM
			// DNI
			if ("1".equals(REG_DNI31_COUNT_LT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.lt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			if ("0".equals(REG_DNI31_COUNT_LT) && "0".equals(REG_DNI31_COUNT_GTEQ))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.none.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNF
			if ("1".equals(REG_DNF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.7.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MM
			if ("1".equals(REG_MM31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.13.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;

		// 21 = DNI 1 + DNF 7 + MM 13.
		case 21:
			// DNF
			// MM
			// DNI
			if ("1".equals(REG_DNI31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNF
			if ("1".equals(REG_DNF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.7.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MM
			if ("1".equals(REG_MM31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.13.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;

		// 24 = MSIF 11 + MM 13.
		case 24:
			// MSIF
			// DNI
			// MM
			if ("1".equals(REG_DNI31_COUNT_LT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.lt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			if ("0".equals(REG_DNI31_COUNT_LT) && "0".equals(REG_DNI31_COUNT_GTEQ))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.none.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MSIF
			if ("1".equals(REG_MSIF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.11.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MM
			if ("1".equals(REG_MM31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.13.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;

		// 25 = DNI 1 + MSIF 11 + MM 13.
		case 25:
			// DNI
			// MSIF
			// MM
			if ("1".equals(REG_DNI31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MSIF
			if ("1".equals(REG_MSIF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.11.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MM
			if ("1".equals(REG_MM31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.13.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;

		// 31 = DNF 7 + MSIF 11 + MM 13, every feature except DNI, so the DNI lt and none checks
		// apply.
		case 31:
			// DNF
			// MSIF
			// MM
			// DNI
			if ("1".equals(REG_DNI31_COUNT_LT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.lt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			if ("0".equals(REG_DNI31_COUNT_LT) && "0".equals(REG_DNI31_COUNT_GTEQ))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.none.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNF
			if ("1".equals(REG_DNF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.7.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MSIF
			if ("1".equals(REG_MSIF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.11.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MM
			if ("1".equals(REG_MM31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.13.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;

		// 32 = 1 + 7 + 11 + 13, all four features, which is why the MSIF check applies here
		// alongside DNI, DNF and MM.
		case 32:
			// DNF
			// DNI
			// MM
			if ("1".equals(REG_DNI31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.1.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// DNF
			if ("1".equals(REG_DNF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.7.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MSIF
			if ("1".equals(REG_MSIF31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.11.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			// MM
			if ("1".equals(REG_MM31_COUNT_GT))
			{
				returnTextBuffer.append(newLineIndentation
						+ va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.13.gt.ga}"));
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
			}
			break;
		} // switch


		// A non-empty buffer is the only failure signal; the closing msg.end text is added once,
		// after all fragments from the switch.
		if (returnTextBuffer.length() > 0)
		{
			returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.PreInstallDependencyChecking.dependenceCheckingFailure.msg.end}"));
			retv = returnTextBuffer.toString();
			Logger.getLogger().warning(returnTextBuffer.toString());

			// Trigger InstallError
			Properties prop = new Properties();
			// LOG_REMEDIAL carries the complete assembled message, and LOG_DESC identifies this
			// class by its fully qualified name.
			prop.setProperty("LOG_REMEDIAL", returnTextBuffer.toString());
			prop.setProperty("LOG_DESC", DependencyCheckingProxy.class.getName());
			prop.setProperty("LOG_MSG", "");
			// Reported through the service access with the number 97 and these properties; retv is
			// returned afterwards only if this call returns normally.
			ThrowInstallError.execute(
					sa,
					97,
					prop);
		}
		
		// Either empty when no check failed, or the same text that was logged and passed to
		// ThrowInstallError.
		return retv;
	}

	/**
	 * Add Instruction for Uninstall Dependency Level Check.
	 * 
	 * @return String return message
	 */
	public String UninstallDependencyEvaluate()
	{
		// Problem features
		String REG_DNI31_COUNT_EQ = va.substitute("$REG_DNI31_COUNT_EQ$");
		// Each of the four EQ flags counts toward prodCount only when it is exactly "1"; any other
		// value leaves it out.
		String REG_DNF31_COUNT_EQ = va.substitute("$REG_DNF31_COUNT_EQ$");
		String REG_MM31_COUNT_EQ = va.substitute("$REG_MM31_COUNT_EQ$");
		String REG_MSIF31_COUNT_EQ = va.substitute("$REG_MSIF31_COUNT_EQ$");
  
		// Product names are matched against this list with String.contains, so each PROD_*_NAME
		// key must exist in InitialAction.prop or contains(null) throws NullPointerException.
		String remove_FEATURE_UNINSTALL_LIST =  va.substitute("$FEATURE_UNINSTALL_LIST$");
		Logger.getLogger().info("$FEATURE_UNINSTALL_LIST$='" + remove_FEATURE_UNINSTALL_LIST + "'");
   
		// do dependency check
		int prodCount=0;
		// Weights are 1 for DNI, 2 for DNF, 3 for MM and 4 for MSIF; for example, DNI and MSIF
		// flagged give 1 + 4 = 5, and all four give 10.
		if ("1".equals(REG_DNI31_COUNT_EQ))
		{
			prodCount++;
		}
		if ("1".equals(REG_DNF31_COUNT_EQ))
		{
			prodCount+=2;
		}
		if ("1".equals(REG_MM31_COUNT_EQ))
		{
			prodCount += 3;
		}
		if ("1".equals(REG_MSIF31_COUNT_EQ))
		{
			prodCount += 4;
		}
		Logger.getLogger().info("prodCount='" + prodCount +"'");
		// Set to true only when the switch finds every product name required by the matched case
		// in the uninstall list.
		boolean removeAll = false;
   
		switch (prodCount)
		{
		// Only DNI is flagged, so having the DNI name in the list is enough.
		case 1: // DNI
			// check if DNI is selected.
			if
			(
				remove_FEATURE_UNINSTALL_LIST
				.contains(InitialAction.prop.getProperty("PROD_DNI_NAME"))
			)
			{
				removeAll = true;
			}
			break;
		// 3 = 1 + 2: both the DNI and DNF names must be in the uninstall list.
		case 3: // DNF + DNI
			// check if DNI and DNF is selected.
			if (remove_FEATURE_UNINSTALL_LIST
					.contains(InitialAction.prop.getProperty("PROD_DNI_NAME"))
						&& remove_FEATURE_UNINSTALL_LIST
						.contains(InitialAction.prop.getProperty("PROD_DNF_NAME")))
			{
				removeAll = true;
			}
			break;
		// 4 = 1 + 3: needs the DNI and MM names.
		case 4: // MM + DNI
			// check if DNI and MM is selected.
			if (remove_FEATURE_UNINSTALL_LIST
					.contains(InitialAction.prop.getProperty("PROD_DNI_NAME"))
						&& remove_FEATURE_UNINSTALL_LIST
						.contains(InitialAction.prop.getProperty("PROD_MM_NAME")))
			{
				removeAll = true;
			}
			break;
		// 5 = 1 + 4: needs the DNI and MSIF names.
		case 5: // MSIF + DNI
			// check if DNI and MSIF is selected.
			if (remove_FEATURE_UNINSTALL_LIST
					.contains(InitialAction.prop.getProperty("PROD_DNI_NAME"))
						&& remove_FEATURE_UNINSTALL_LIST
						.contains(InitialAction.prop.getProperty("PROD_MSIF_NAME")))
			{
				removeAll = true;
			}
			break;
		// 6 = 1 + 2 + 3: needs the DNI, DNF and MM names.
		case 6: // DNF + MM + DNI
			// check if DNI, DNF and MM is selected.
			if (remove_FEATURE_UNINSTALL_LIST
					.contains(InitialAction.prop.getProperty("PROD_DNI_NAME"))
						&& remove_FEATURE_UNINSTALL_LIST
						.contains(InitialAction.prop.getProperty("PROD_DNF_NAME"))
							&& remove_FEATURE_UNINSTALL_LIST
							.contains(InitialAction.prop.getProperty("PROD_MM_NAME")))
			{
				removeAll = true;
			}
			break;
		// 7 = 1 + 2 + 4: needs the DNI, DNF and MSIF names.
		case 7: // MSIF + DNF + DNI
			// check if DNI, DNF and MSIF is selected.
			if (remove_FEATURE_UNINSTALL_LIST
					.contains(InitialAction.prop.getProperty("PROD_DNI_NAME"))
						&& remove_FEATURE_UNINSTALL_LIST
						.contains(InitialAction.prop.getProperty("PROD_DNF_NAME"))
							&& remove_FEATURE_UNINSTALL_LIST
							.contains(InitialAction.prop.getProperty("PROD_MSIF_NAME")))
			{
				removeAll = true;
			}
			break;
		// 8 = 1 + 3 + 4: needs the DNI, MM and MSIF names.
		case 8: // MSIF + MM + DNI
			// check if DNI, MM and MSIF is selected.
			if (remove_FEATURE_UNINSTALL_LIST
					.contains(InitialAction.prop.getProperty("PROD_DNI_NAME"))
						&& remove_FEATURE_UNINSTALL_LIST
						.contains(InitialAction.prop.getProperty("PROD_MM_NAME"))
							&& remove_FEATURE_UNINSTALL_LIST
							.contains(InitialAction.prop.getProperty("PROD_MSIF_NAME")))
			{
				removeAll = true;
			}
			break;
		// 10 = 1 + 2 + 3 + 4, all four names required; as the last case it needs no break, and
		// sums with no case (0, 2, 9) leave removeAll false.
		case 10: // MSIF + MM + DNF + DNI
			// check if DNI, MM, DNF and MSIF is selected.
			if (remove_FEATURE_UNINSTALL_LIST
					.contains(InitialAction.prop.getProperty("PROD_DNI_NAME"))
						&& remove_FEATURE_UNINSTALL_LIST
						.contains(InitialAction.prop.getProperty("PROD_DNF_NAME"))
							&& remove_FEATURE_UNINSTALL_LIST
							.contains(InitialAction.prop.getProperty("PROD_MM_NAME"))
								&& remove_FEATURE_UNINSTALL_LIST
								.contains(InitialAction.prop.getProperty("PROD_MSIF_NAME")))
			{
				removeAll = true;
			}
		} // switch
		Logger.getLogger().warning("removeAll='" + removeAll + "'");
    
		// Rerutn message buffer.
		StringBuffer returnTextBuffer = new StringBuffer();
		// Text is built only when DNI is being removed and the switch did not confirm a full
		// removal.
		if (!removeAll
				&& remove_FEATURE_UNINSTALL_LIST
				.contains(InitialAction.prop.getProperty("PROD_DNI_NAME")))
		{
			// A failure line is added when some other product is flagged with EQ "1" but its PROD
			// name is missing from the uninstall list, meaning it would stay installed.
			if
			(
				("1".equals(REG_DNF31_COUNT_EQ)
						&& !remove_FEATURE_UNINSTALL_LIST
						.contains(InitialAction.prop.getProperty("PROD_DNF_NAME")))
						||
						("1".equals(REG_MM31_COUNT_EQ)
								&& !remove_FEATURE_UNINSTALL_LIST
								.contains(InitialAction.prop.getProperty("PROD_MM_NAME")))
								||
								("1".equals(REG_MSIF31_COUNT_EQ)
										&& !remove_FEATURE_UNINSTALL_LIST
										.contains(InitialAction.prop.getProperty("PROD_MSIF_NAME")))
			)
			{
				returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.PreUninstallDependencyChecking.dependenceCheckingFailure.msg}"));
			}
			// Appended whenever this block runs, even if the test above added nothing, so the
			// buffer is then non-empty and the closing text below is added too.
			returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.Common.endSentence}"));
		}

		if (returnTextBuffer.length() > 0)
		{
			// The closing msg.end text follows all fragments; on this path the result is only
			// logged and returned, not passed to ThrowInstallError.
			returnTextBuffer.append(newLineIndentation + va.substitute("$L{wbifn.PreUninstallDependencyChecking.dependenceCheckingFailure.msg.end}"));
			Logger.getLogger().warning(returnTextBuffer.toString());
		}
		// Empty when DNI is not in the uninstall list or removeAll is true.
		return returnTextBuffer.toString();
	}

	/**
	 * Assigned by every constructor; every variable read, write and $...$ or $L{...} substitution
	 * in this class goes through it.
	 */
	private VariableAccess va;
	/**
	 * The same object as va, held under its service type; its only use is as the first argument to
	 * ThrowInstallError.execute.
	 */
	private ServiceAccess sa;
}
