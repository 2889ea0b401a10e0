/*
 * Sets the Swing default panel background to white in the constructor, then evaluates to true
 * unconditionally. The color change is a side effect of creating the rule, not of evaluating it.
 */
package com.ibm.dni.ia.rule;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeRule;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * Class: InitialLnF.java Description: Sets the panel background color to white.
 */
public class InitialLnF extends CustomCodeRule
{
	static final String copyright = "\n* Licensed materials - Property of Acme Software\n*\n* (5655-R18) Acme Software WebSphere Business Integration for Financial Networks for z/OS\n* (5724-D96) Acme Software WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* \ufffd Copyright Acme Software 2002, 2009\n*\n* All rights reserved.\n*\n* US Government Users Restricted Rights - Use, duplication\n* or disclosure restricted by GSA ADP Schedule Contract\n* with Acme Software.\n" ;
	
	/**
	 * Tag passed to Logger.debug to mark log lines from this class.
	 */
	private static final String CLASS_NAME = "InitialLnF";

	/**
	 * Constructor 
	 * set UIManager.put("Panel.background", ColorUIResource.WHITE)
	 */
	public InitialLnF()
	{
		Logger.debug(CLASS_NAME, "To initiate panel color to white");
		// Changing the UIManager defaults affects only panels whose UI is installed after this
		// call.
		UIManager.put("Panel.background", ColorUIResource.WHITE);
	}

	/**
	 * Evaluate the rule
	 * 
	 * @return always true
	 */
	public boolean evaluateRule()
	{
		// Constant result; the rule exists for its constructor's effect.
		return true;
	}
}
