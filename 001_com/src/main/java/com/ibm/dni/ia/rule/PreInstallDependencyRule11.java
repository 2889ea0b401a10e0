package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeRule;

/**
 * Class: PreInstallDependencyRule11.java
 * Description:  Check dnf vpd do exist or not for installation
 */
public class PreInstallDependencyRule11 extends CustomCodeRule
{
	static final String copyright = "\n* Licensed materials - Property of Acme Software\n*\n* (5655-R18) Acme Software WebSphere Business Integration for Financial Networks for z/OS\n* (5724-D96) Acme Software WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* \ufffd Copyright Acme Software 2002, 2009\n*\n* All rights reserved.\n*\n* US Government Users Restricted Rights - Use, duplication\n* or disclosure restricted by GSA ADP Schedule Contract\n* with Acme Software.\n" ;
	
	private static final String CLASS_NAME = "PreInstallDependencyRule11";

	/**
	 * Evaluate the rule
	 * 
	 * @return true if dnf vpd exists; false dismisses the install dnf vpd command execution
	 */
	public boolean evaluateRule()
	{
		boolean retv = true;
		RegistryObjectFactory rof = RegistryObjectFactory.
			getRegistryObjectManagerFactory(ruleProxy);
		// Only the latest registered entry is used; its installation directory goes to
		// $USER_MAGIC_FOLDER_2$.
		RegistryObject dnfro = rof.getLatestRegistryObjectByRegName(
				"ibm.wbifn31.dnf");
		// A null result means no registration exists, so the rule is false and the vpdadd step is
		// skipped.
		if (dnfro != null)
		{
			// The variable is set only when the entry is found, so a missing entry keeps its
			// previous value.
			ruleProxy.setVariable("$USER_MAGIC_FOLDER_2$", 
					dnfro.getInstallationDir());
			// if found
			retv = true;
		}
		else
		{
			// if not found, block the vpdadd
			retv = false;
			Logger.debug(CLASS_NAME,
					"To dismiss vpdadd for feature '" + 
					"ibm.wbifn31.dnf" + "' is '" + 
					(!retv) + "'");
		}
		
		return retv;
	}
}
