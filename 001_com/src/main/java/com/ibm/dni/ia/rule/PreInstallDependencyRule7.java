/*
 * Install rule that decides whether a directory choice is needed for the DNI feature, and sets
 * USER_MAGIC_FOLDER_1 along the way. It looks up the registry entry for COMP_DNI_NAME before
 * checking the chosen feature list, so both branches share one lookup. A found entry overwrites
 * the folder with its installation directory and yields false. Only a chosen but unregistered DNI
 * yields true, after the folder gets a default if it is empty.
 */
package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeRule;

public class PreInstallDependencyRule7 extends CustomCodeRule {
	static final String copyright = "\n"
		+"* Licensed materials - Property of IBM\n"
		+"*\n"
		+"* (5655-R18) IBM WebSphere Business Integration for Financial Networks for z/OS\n"
		+"* (5724-D96) IBM WebSphere Business Integration for Financial Networks for Multiplatforms\n"
		+"*\n"
		+"* © Copyright IBM Corp. 2002, 2009\n"
		+"*\n"
		+"* All rights reserved.\n"
		+"*\n"
		+"* US Government Users Restricted Rights - Use, duplication\n"
		+"* or disclosure restricted by GSA ADP Schedule Contract\n"
		+"* with IBM Corp.\n";
	
	public boolean evaluateRule() {
		// Checks whether DNI is already registered; if so, its installation directory is used for USER_MAGIC_FOLDER_1.
		// Returns true only when DNI is chosen and not yet registered, so the directory has to be chosen.
		
        boolean retv = false;
        
        // Get current CHOSEN_INSTALL_FEATURE_LIST
        String current_CHOSEN_INSTALL_FEATURE_LIST = ruleProxy.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
        Logger.getLogger().info("current_CHOSEN_INSTALL_FEATURE_LIST='"+current_CHOSEN_INSTALL_FEATURE_LIST+"'");

        RegistryObjectFactory rof = RegistryObjectFactory.getRegistryObjectManagerFactory(ruleProxy);
        // A null result is treated as not installed. The lookup runs even when DNI is not chosen,
        // because the folder is still taken from an existing registration in that case.
        RegistryObject dniro = rof.getLatestRegistryObjectByRegName(InitialAction.prop.getProperty("COMP_DNI_NAME"));
        if(current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop.getProperty("SHORT_DNI_NAME"))) {
        	if(dniro!=null) {		// Already installed
        		ruleProxy.setVariable("$USER_MAGIC_FOLDER_1$", dniro.getInstallationDir());
        		retv = false;
        		Logger.getLogger().info("To ignore directory choose for feature '"+InitialAction.prop.getProperty("COMP_DNI_NAME")+"' is '"+(!retv)+"'");
        	} else {
        		String current_USER_MAGIC_FOLDER_1 = ruleProxy.substitute("$USER_MAGIC_FOLDER_1$");
        		// Only an empty folder gets the USER_INSTALL_DIR_DNI default, so a directory
        		// chosen earlier survives when the rule is evaluated again.
        		if(current_USER_MAGIC_FOLDER_1.length()==0) {
        			ruleProxy.setVariable("$USER_MAGIC_FOLDER_1$", InitialAction.prop.getProperty("USER_INSTALL_DIR_DNI"));
        		}
        		retv = true;
        	}
        } else {
        	// When DNI is neither chosen nor registered, the folder is left untouched and the rule
        	// stays false.
        	if(dniro!=null) {
        		ruleProxy.setVariable("$USER_MAGIC_FOLDER_1$", dniro.getInstallationDir());
        		retv = false;
        		Logger.getLogger().info("To ignore directory choose for feature '"+InitialAction.prop.getProperty("COMP_DNI_NAME")+"' is '"+(!retv)+"'");
        	}
        }
        return retv;
	}
}
