/*
 * Install rule that reads REG_DNI31_COUNT_GT and the chosen feature list, logs both, and reports
 * true only when the DNI short name from InitialAction.prop appears in that list and the count is
 * exactly "1". SHORT_DNI_NAME must already be loaded into InitialAction.prop, because
 * String.contains throws on a null argument.
 */
package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeRule;

public class PreInstallDependencyRule3 extends CustomCodeRule {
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
		// Returns true (block) if the DNI feature is chosen and REG_DNI31_COUNT_GT is "1"
        boolean retv = false;

        String REG_DNI31_COUNT_GT = ruleProxy.substitute("$REG_DNI31_COUNT_GT$");
        Logger.getLogger().info("REG_DNI31_COUNT_GT='"+REG_DNI31_COUNT_GT+"'");

        // Get current CHOSEN_INSTALL_FEATURE_LIST
        String current_CHOSEN_INSTALL_FEATURE_LIST = ruleProxy.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
        Logger.getLogger().info("current_CHOSEN_INSTALL_FEATURE_LIST='"+current_CHOSEN_INSTALL_FEATURE_LIST+"'");
        // contains is a substring test, so any chosen feature name that includes the short name
        // counts. The count must equal "1" exactly: "1" blocks, while "2" or "01" do not. The
        // warning is logged only when blocking.
        if(current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop.getProperty("SHORT_DNI_NAME")) && "1".equals(REG_DNI31_COUNT_GT)) {
        	retv = true;
        	Logger.getLogger().warning("Block Installation is '"+retv+"'");
        }
        return retv;
	}
}
