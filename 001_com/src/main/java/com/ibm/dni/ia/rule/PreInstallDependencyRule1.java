/*
 * Install rule that reads REG_DNI31_COUNT_LT and the chosen feature list, logs both, and reports
 * true only when the DNI short name from InitialAction.prop is missing from that list and the
 * count is exactly "1". InitialAction.prop must already hold SHORT_DNI_NAME when the rule runs,
 * because String.contains throws on a null argument.
 */
package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeRule;

public class PreInstallDependencyRule1 extends CustomCodeRule {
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
		// Returns true (block) if the DNI feature is not chosen and REG_DNI31_COUNT_LT is "1"
        boolean retv = false;
        
        String REG_DNI31_COUNT_LT = ruleProxy.substitute("$REG_DNI31_COUNT_LT$");
        Logger.getLogger().info("REG_DNI31_COUNT_LT='"+REG_DNI31_COUNT_LT+"'");

        // Get current CHOSEN_INSTALL_FEATURE_LIST
        String current_CHOSEN_INSTALL_FEATURE_LIST = ruleProxy.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
        Logger.getLogger().info("current_CHOSEN_INSTALL_FEATURE_LIST='"+current_CHOSEN_INSTALL_FEATURE_LIST+"'");
        // contains is a substring test, so any chosen feature whose name includes the short name
        // counts as chosen. "1".equals needs an exact match: "1" gives true, while " 1" or "2"
        // give false. The warning is logged only when the rule blocks.
        if(!current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop.getProperty("SHORT_DNI_NAME")) && "1".equals(REG_DNI31_COUNT_LT)) {
        	retv = true;
        	Logger.getLogger().warning("Block Installation is '"+retv+"'");
        }
        return retv;
	}
}
