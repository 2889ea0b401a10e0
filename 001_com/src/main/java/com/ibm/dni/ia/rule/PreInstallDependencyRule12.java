package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeRule;

/**
 * Class: PreInstallDependencyRule12.java
 * Description:  Check msif vpd do exist or not for installation
 */
public class PreInstallDependencyRule12 extends CustomCodeRule
{
	static final String copyright = "\n* Licensed materials - Property of Acme Software\n*\n* (5655-R18) Acme Software WebSphere Business Integration for Financial Networks for z/OS\n* (5724-D96) Acme Software WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* \ufffd Copyright Acme Software 2002, 2009\n*\n* All rights reserved.\n*\n* US Government Users Restricted Rights - Use, duplication\n* or disclosure restricted by GSA ADP Schedule Contract\n* with Acme Software.\n" ;
	
	private static final String CLASS_NAME = "PreInstallDependencyRule12";

	/**
	 * Evaluate the rule
	 * 
	 * @return true if msif vpd exists; false dismisses the install msif vpd command execution
	 */
	public boolean evaluateRule()
	{
		boolean retv = true;
		RegistryObjectFactory rof = RegistryObjectFactory.
			getRegistryObjectManagerFactory(ruleProxy);
		// The latest entry's directory is written to the same variable that
		// PreInstallDependencyRule11 uses, so whichever rule runs last wins.
		RegistryObject msifro = rof.getLatestRegistryObjectByRegName(
				"ibm.wbifn31.msif");
		// A null result means no registration exists, so the rule is false and the vpdadd step is
		// skipped.
		if (msifro != null)
		{
			ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$", 
					msifro.getInstallationDir());
			// if found
			retv = true;
		}
		else
		{
			// if not found, block the vpdadd
			retv = false;
			Logger.debug(CLASS_NAME,
					"To dismiss vpdadd for feature '" + 
					"ibm.wbifn31.msif" + "' is '" + 
					(!retv) + "'");
		}
		
		return retv;
	}
}
