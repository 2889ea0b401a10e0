package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeRule;

/**
 * Class: PreInstallDependencyRule17.java
 * Description:  Check mm vpd do exist or not for deletion
 */
public class PreInstallDependencyRule17 extends CustomCodeRule
{
	static final String copyright = "\n* Licensed materials - Property of Acme Software\n*\n* (5655-R18) Acme Software WebSphere Business Integration for Financial Networks for z/OS\n* (5724-D96) Acme Software WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* \ufffd Copyright Acme Software 2002, 2009\n*\n* All rights reserved.\n*\n* US Government Users Restricted Rights - Use, duplication\n* or disclosure restricted by GSA ADP Schedule Contract\n* with Acme Software.\n" ;
	
	private static final String CLASS_NAME = "PreInstallDependencyRule17";

	/**
	 * Evaluate the rule
	 * 
	 * @return true if mm vpd doesn't exist; false dismisses the execution of deleting this mm
	 */
	public boolean evaluateRule()
	{
		boolean retv = true;
		RegistryObjectFactory rof = RegistryObjectFactory.
			getRegistryObjectManagerFactory(ruleProxy);
		// This is the inverse of PreInstallDependencyRule13: a registered mm entry makes the rule
		// false, which skips vpddel.
		RegistryObject mmro = rof.getLatestRegistryObjectByRegName(
				"ibm.wbifn31.mm");
		// No variable is set here; only the presence of the entry matters.
		if (mmro != null)
		{
			// if found, dismiss the vpddel
			retv = false;
			Logger.debug(CLASS_NAME,
					"To dismiss vpddel for feature '" + 
					"ibm.wbifn31.mm" + "' is '" + 
					(!retv) + "'");			
		}
		else
		{
			// if not found, do not dismiss the vpddel
			retv = true;
		}
		
		return retv;
	}
}
