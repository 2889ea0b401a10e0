/*
 * Supplies an installer rule whose evaluation returns true unconditionally, so a condition that
 * uses it always passes.
 */
package com.ibm.dni.ia.rule;

import com.zerog.ia.api.pub.CustomCodeRule;

/**
 * Class: DummyRule.java Description: Rule that always matches.
 */
public class DummyRule extends CustomCodeRule
{
	static final String copyright = "\n* Licensed materials - Property of Acme Software\n*\n* (5655-R18) Acme Software WebSphere Business Integration for Financial Networks for z/OS\n* (5724-D96) Acme Software WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* \ufffd Copyright Acme Software 2002, 2009\n*\n* All rights reserved.\n*\n* US Government Users Restricted Rights - Use, duplication\n* or disclosure restricted by GSA ADP Schedule Contract\n* with Acme Software.\n" ;
	
	private static final String CLASS_NAME = "DummyRule";

	/**
	 * Evaluate the rule
	 * 
	 * @return always true
	 */
	public boolean evaluateRule()
	{
		// Nothing from the rule proxy or installer variables is read, so the result never varies.
		return true;
	}
}
