/*
 * Installer custom action that prepares shared settings held in a static Properties table of
 * product, component, dependency, directory and log defaults. Install first sets the Swing panel
 * background to white. It then replaces each default with the matching installer variable when
 * that variable is not blank. Last, it initialises the Logger and writes every entry to the log.
 * Uninstall applies the same override rule only to the two log-location keys before initialising
 * the Logger. Because prop is public and static, its values after either method are what any later
 * reader in the same JVM sees.
 */
package com.ibm.dni.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.Enumeration;
import java.util.Properties;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class InitialAction extends CustomCodeAction {
	static final String copyright = "\n* Licensed materials - Property of IBM" + "\n*"
			+ "\n* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS"
			+ "\n* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms" + "\n*"
			+ "\n* \u00a9 Copyright IBM Corp. 2002, 2009" + "\n*" + "\n* All rights reserved."
			+ "\n*" + "\n* US Government Users Restricted Rights - Use, duplication"
			+ "\n* or disclosure restricted by GSA ADP Schedule Contract"
			+ "\n* with IBM Corp." + "\n";

	/**
	 * Shared across the JVM, so values stored here outlive a single action instance. Each key is
	 * the installer variable name without the surrounding $ signs; for example, key
	 * USER_INSTALL_DIR is overridden from $USER_INSTALL_DIR$.
	 */
	public static Properties prop = new Properties();

	static {
		// default values
		prop.setProperty("DEPENDENCE_MQSI_NAME_1", "IBM WebSphere Message Broker");
		prop.setProperty("DEPENDENCE_MQSI_VERSION_1", "6.1.0.0");

		// MQ Server has two name/version pairs with the same name, numbered _1 and _2 so both are
		// kept.
		prop.setProperty("DEPENDENCE_MQS_NAME_1", "WebSphere MQ Server");
		prop.setProperty("DEPENDENCE_MQS_VERSION_1", "6.0.2.2");
		prop.setProperty("DEPENDENCE_MQS_NAME_2", "WebSphere MQ Server");
		prop.setProperty("DEPENDENCE_MQS_VERSION_2", "7.0.1.0");

		// The three MQ client names share a single version key, DEPENDENCE_MQC_VERSION, which has
		// no numeric suffix.
		prop.setProperty("DEPENDENCE_MQC_NAME_1", "WebSphere MQ Client for AIX");
		prop.setProperty("DEPENDENCE_MQC_NAME_2", "WebSphere MQ Client for Sun Solaris");
		prop.setProperty("DEPENDENCE_MQC_NAME_3", "IBM WebSphere MQ Client");
		prop.setProperty("DEPENDENCE_MQC_VERSION", "6.0.2.2");

		prop.setProperty("DEPENDENCE_XLC_NAME_1", "XL C/C++ Runtime");
		prop.setProperty("DEPENDENCE_XLC_VERSION_1", "9.0.0.3");
		prop.setProperty("DEPENDENCE_XLC_NAME_2", "C Set ++ Runtime");
		prop.setProperty("DEPENDENCE_XLC_VERSION_2", "7.0.0.0");

		// Each DB2 level is a separate name/version pair, and each name embeds the same version
		// text as its version key.
		prop.setProperty("DEPENDENCE_DB2_NAME_1", "DB2 v9.1.0.5");
		prop.setProperty("DEPENDENCE_DB2_VERSION_1", "9.1.0.5");
		
		prop.setProperty("DEPENDENCE_DB2_NAME_2", "DB2 v9.5.0.1");
		prop.setProperty("DEPENDENCE_DB2_VERSION_2", "9.5.0.1");

		// Three naming families follow: COMP_ identifiers, PROD_ display names and SHORT_
		// abbreviations. All three are keyed by the same DNI, DNF, MSIF, MM and SAO tags.
		prop.setProperty("COMP_DNI_NAME", "ibm.wbifn311.dni");
		prop.setProperty("COMP_DNF_NAME", "ibm.wbifn311.dnf");
		prop.setProperty("COMP_MSIF_NAME", "ibm.wbifn311.msif");
		prop.setProperty("COMP_MM_NAME", "ibm.wbifn311.mm");
		prop.setProperty("COMP_SAO_NAME", "ibm.dnf.sagaddon");

		prop.setProperty("PROD_DNI_NAME", "Base");
		prop.setProperty("PROD_DNF_NAME", "Support for SWIFTNet FIN + Financial Message Transfer + Support for SWIFTNet InterAct");
		prop.setProperty("PROD_MSIF_NAME", "Messaging Services for SWIFTNet InterAct and FileAct");
		prop.setProperty("PROD_MM_NAME", "Message Management");
		prop.setProperty("PROD_SAO_NAME", "SAG Add-On");

		prop.setProperty("SHORT_DNI_NAME", "dni");
		prop.setProperty("SHORT_DNF_NAME", "dnf");
		prop.setProperty("SHORT_MM_NAME", "mm");
		prop.setProperty("SHORT_MSIF_NAME", "msif");
		prop.setProperty("SHORT_SAO_NAME", "sao");

		// Base install directory; the three USER_INSTALL_DIR_ keys below hold subdirectory names
		// with no path separator.
		prop.setProperty("USER_INSTALL_DIR", "/opt/IBM");

		prop.setProperty("USER_INSTALL_DIR_DNI", "dniv311");
		prop.setProperty("USER_INSTALL_DIR_DNF", "dnfv311");
		prop.setProperty("USER_INSTALL_DIR_DNQ", "dnqv311");

		// Directory and file name for logging; these two are the only keys that uninstall can
		// override.
		prop.setProperty("INSTALL_LOG_DESTINATION", "/var/tmp");

		prop.setProperty("DEBUG_LOG_NAME", "wbifn31.debug.log");
	}

	/**
	 * Both status messages are empty strings.
	 */
	private static final String INSTALL_MESSAGE = "";
	private static final String UNINSTALL_MESSAGE = "";

	public void install(InstallerProxy ip) throws InstallException {
		// Registers white as the default panel background in Swing's UIManager. Panels whose UI is
		// installed after this call pick it up, while ones created earlier keep their colour.
		UIManager.put("Panel.background", ColorUIResource.WHITE);

		// Override rule used for every key: the variable is substituted once to test it and once
		// to store it. A value that is empty or only whitespace keeps the default. Any other value
		// is stored untrimmed, so " /data " replaces /opt/IBM as " /data ", but "   " keeps
		// /opt/IBM.
		if (ip.substitute("$DEPENDENCE_MQSI_NAME_1$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQSI_NAME_1",ip.substitute("$DEPENDENCE_MQSI_NAME_1$"));
		}
		if (ip.substitute("$DEPENDENCE_MQSI_VERSION_1$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQSI_VERSION_1",ip.substitute("$DEPENDENCE_MQSI_VERSION_1$"));
		}


		if (ip.substitute("$DEPENDENCE_MQS_NAME_1$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQS_NAME_1",ip.substitute("$DEPENDENCE_MQS_NAME_1$"));
		}
		if (ip.substitute("$DEPENDENCE_MQS_VERSION_1$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQS_VERSION_1",ip.substitute("$DEPENDENCE_MQS_VERSION_1$"));
		}

		if (ip.substitute("$DEPENDENCE_MQS_NAME_2$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQS_NAME_2",ip.substitute("$DEPENDENCE_MQS_NAME_2$"));
		}
		if (ip.substitute("$DEPENDENCE_MQS_VERSION_2$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQS_VERSION_2",ip.substitute("$DEPENDENCE_MQS_VERSION_2$"));
		}


		if (ip.substitute("$DEPENDENCE_MQC_NAME_1$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQC_NAME_1",ip.substitute("$DEPENDENCE_MQC_NAME_1$"));
		}
		if (ip.substitute("$DEPENDENCE_MQC_NAME_2$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQC_NAME_2",ip.substitute("$DEPENDENCE_MQC_NAME_2$"));
		}

		if (ip.substitute("$DEPENDENCE_MQC_NAME_3$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQC_NAME_3",ip.substitute("$DEPENDENCE_MQC_NAME_3$"));
		}
		if (ip.substitute("$DEPENDENCE_MQC_VERSION$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_MQC_VERSION",ip.substitute("$DEPENDENCE_MQC_VERSION$"));
		}


		if (ip.substitute("$DEPENDENCE_XLC_NAME_1$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_XLC_NAME_1",ip.substitute("$DEPENDENCE_XLC_NAME_1$"));
		}
		if (ip.substitute("$DEPENDENCE_XLC_VERSION_1$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_XLC_VERSION_1",ip.substitute("$DEPENDENCE_XLC_VERSION_1$"));
		}

		if (ip.substitute("$DEPENDENCE_XLC_NAME_2$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_XLC_NAME_2",ip.substitute("$DEPENDENCE_XLC_NAME_2$"));
		}
		if (ip.substitute("$DEPENDENCE_XLC_VERSION_2$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_XLC_VERSION_2",ip.substitute("$DEPENDENCE_XLC_VERSION_2$"));
		}


		if (ip.substitute("$DEPENDENCE_DB2_NAME_1$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_DB2_NAME_1",ip.substitute("$DEPENDENCE_DB2_NAME_1$"));
		}
		if (ip.substitute("$DEPENDENCE_DB2_VERSION_1$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_DB2_VERSION_1",ip.substitute("$DEPENDENCE_DB2_VERSION_1$"));
		}
		if (ip.substitute("$DEPENDENCE_DB2_NAME_2$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_DB2_NAME_2",ip.substitute("$DEPENDENCE_DB2_NAME_2$"));
		}
		if (ip.substitute("$DEPENDENCE_DB2_VERSION_2$").trim().length() != 0) {
			prop.setProperty("DEPENDENCE_DB2_VERSION_2",ip.substitute("$DEPENDENCE_DB2_VERSION_2$"));
		}


		if (ip.substitute("$COMP_DNI_NAME$").trim().length() != 0) {
			prop.setProperty("COMP_DNI_NAME",ip.substitute("$COMP_DNI_NAME$"));
		}
		if (ip.substitute("$COMP_DNF_NAME$").trim().length() != 0) {
			prop.setProperty("COMP_DNF_NAME",ip.substitute("$COMP_DNF_NAME$"));
		}
		if (ip.substitute("$COMP_MSIF_NAME$").trim().length() != 0) {
			prop.setProperty("COMP_MSIF_NAME",ip.substitute("$COMP_MSIF_NAME$"));
		}
		if (ip.substitute("$COMP_MM_NAME$").trim().length() != 0) {
			prop.setProperty("COMP_MM_NAME",ip.substitute("$COMP_MM_NAME$"));
		}
		if (ip.substitute("$COMP_SAO_NAME$").trim().length() != 0) {
			prop.setProperty("COMP_SAO_NAME",ip.substitute("$COMP_SAO_NAME$"));
		}


		if (ip.substitute("$PROD_DNI_NAME$").trim().length() != 0) {
			prop.setProperty("PROD_DNI_NAME",ip.substitute("$PROD_DNI_NAME$"));
		}
		if (ip.substitute("$PROD_DNF_NAME$").trim().length() != 0) {
			prop.setProperty("PROD_DNF_NAME",ip.substitute("$PROD_DNF_NAME$"));
		}
		if (ip.substitute("$PROD_MSIF_NAME$").trim().length() != 0) {
			prop.setProperty("PROD_MSIF_NAME",ip.substitute("$PROD_MSIF_NAME$"));
		}
		if (ip.substitute("$PROD_MM_NAME$").trim().length() != 0) {
			prop.setProperty("PROD_MM_NAME",ip.substitute("$PROD_MM_NAME$"));
		}
		if (ip.substitute("$PROD_SAO_NAME$").trim().length() != 0) {
			prop.setProperty("PROD_SAO_NAME",ip.substitute("$PROD_SAO_NAME$"));
		}


		if (ip.substitute("$SHORT_DNI_NAME$").trim().length() != 0) {
			prop.setProperty("SHORT_DNI_NAME",ip.substitute("$SHORT_DNI_NAME$"));
		}
		if (ip.substitute("$SHORT_DNF_NAME$").trim().length() != 0) {
			prop.setProperty("SHORT_DNF_NAME",ip.substitute("$SHORT_DNF_NAME$"));
		}
		if (ip.substitute("$SHORT_MM_NAME$").trim().length() != 0) {
			prop.setProperty("SHORT_MM_NAME",ip.substitute("$SHORT_MM_NAME$"));
		}
		if (ip.substitute("$SHORT_MSIF_NAME$").trim().length() != 0) {
			prop.setProperty("SHORT_MSIF_NAME",ip.substitute("$SHORT_MSIF_NAME$"));
		}
		if (ip.substitute("$SHORT_SAO_NAME$").trim().length() != 0) {
			prop.setProperty("SHORT_SAO_NAME",ip.substitute("$SHORT_SAO_NAME$"));
		}


		// Directory overrides follow the same rule. The subdirectory keys are replaced separately
		// from the base, so changing USER_INSTALL_DIR alone leaves dniv311 and the others in
		// place.
		if (ip.substitute("$USER_INSTALL_DIR$").trim().length() != 0) {
			prop.setProperty("USER_INSTALL_DIR",ip.substitute("$USER_INSTALL_DIR$"));
		}
		if (ip.substitute("$USER_INSTALL_DIR_DNI$").trim().length() != 0) {
			prop.setProperty("USER_INSTALL_DIR_DNI",ip.substitute("$USER_INSTALL_DIR_DNI$"));
		}
		if (ip.substitute("$USER_INSTALL_DIR_DNF$").trim().length() != 0) {
			prop.setProperty("USER_INSTALL_DIR_DNF",ip.substitute("$USER_INSTALL_DIR_DNF$"));
		}
		if (ip.substitute("$USER_INSTALL_DIR_DNQ$").trim().length() != 0) {
			prop.setProperty("USER_INSTALL_DIR_DNQ",ip.substitute("$USER_INSTALL_DIR_DNQ$"));
		}
		if (ip.substitute("$INSTALL_LOG_DESTINATION$").trim().length() != 0) {
			prop.setProperty("INSTALL_LOG_DESTINATION",ip.substitute("$INSTALL_LOG_DESTINATION$"));
		}
		if (ip.substitute("$DEBUG_LOG_NAME$").trim().length() != 0) {
			prop.setProperty("DEBUG_LOG_NAME",ip.substitute("$DEBUG_LOG_NAME$"));
		}


		// Runs only after every override, so the table is complete when the Logger is initialised
		// and when listProperties writes it through Logger.getLogger().
		Logger.init();

		listProperties();
	}

	/**
	 * Only the two log settings are taken from the uninstaller. Every other key keeps its static
	 * default, or whatever an earlier install call in the same JVM stored.
	 */
	public void uninstall(UninstallerProxy up) throws InstallException {
		if (up.substitute("$INSTALL_LOG_DESTINATION$").trim().length() != 0) {
			prop.setProperty("INSTALL_LOG_DESTINATION",up.substitute("$INSTALL_LOG_DESTINATION$"));
		}

		if (up.substitute("$DEBUG_LOG_NAME$").trim().length() != 0) {
			prop.setProperty("DEBUG_LOG_NAME",up.substitute("$DEBUG_LOG_NAME$"));
		}

		
		// Same order as install: overrides, then Logger initialisation, then the listing.
		Logger.init();

		listProperties();
	}

	/**
	 * Writes one info line per entry as key=value. keys() walks the underlying hashtable, so the
	 * lines come out in hash order rather than the order set above. The String cast holds because
	 * only setProperty fills the table.
	 */
	public void listProperties() {
		Enumeration<?> e = prop.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			Logger.getLogger().info(key + "=" + prop.getProperty(key));
		}
	}

	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}

	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}

}
