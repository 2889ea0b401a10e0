/*
 * Install rule that reads REG_DNI31_COUNT_LT, REG_DNI31_COUNT_GTEQ and the chosen feature list,
 * and logs all three. It reports true only when the DNI short name from InitialAction.prop is
 * missing from the list and both counts are exactly "0". InitialAction.prop must already hold
 * SHORT_DNI_NAME, because String.contains throws on a null argument.
 */
package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.action.InitialAction;
import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeRule;

public class PreInstallDependencyRule2 extends CustomCodeRule {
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
		// Returns true (block) if the DNI feature is not chosen and both REG_DNI31_COUNT_LT and REG_DNI31_COUNT_GTEQ are "0"
        boolean retv = false;
        
        String REG_DNI31_COUNT_LT = ruleProxy.substitute("$REG_DNI31_COUNT_LT$");
        Logger.getLogger().info("REG_DNI31_COUNT_LT='"+REG_DNI31_COUNT_LT+"'");

        String REG_DNI31_COUNT_GTEQ = ruleProxy.substitute("$REG_DNI31_COUNT_GTEQ$");
        Logger.getLogger().info("REG_DNI31_COUNT_GTEQ='"+REG_DNI31_COUNT_GTEQ+"'");

        // Get current CHOSEN_INSTALL_FEATURE_LIST
        String current_CHOSEN_INSTALL_FEATURE_LIST = ruleProxy.substitute("$CHOSEN_INSTALL_FEATURE_LIST$");
        Logger.getLogger().info("current_CHOSEN_INSTALL_FEATURE_LIST='"+current_CHOSEN_INSTALL_FEATURE_LIST+"'");
        // With the DNI name absent, the counts "0" and "0" give true, while "0" and "1" give
        // false. The literal sits on the left of equals, so a null value would give false rather
        // than throw. contains is a substring match.
        if(!current_CHOSEN_INSTALL_FEATURE_LIST.contains(InitialAction.prop.getProperty("SHORT_DNI_NAME")) && "0".equals(REG_DNI31_COUNT_LT) && "0".equals(REG_DNI31_COUNT_GTEQ)) {
        	retv = true;
        	Logger.getLogger().warning("Block Installation is '"+retv+"'");
        }
        return retv;
	}
}
