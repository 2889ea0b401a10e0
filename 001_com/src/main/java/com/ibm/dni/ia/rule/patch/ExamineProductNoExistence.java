/*
 * Blocks installation when no entry of any version is registered under the current registry name.
 * In that case the rule formats title, label and message texts from resource patterns and stores
 * them in installer variables. These are named by this class's constants, so that later steps can
 * show them.
 */
package com.ibm.dni.ia.rule.patch;

import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeRule;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ExamineProductNoExistence extends CustomCodeRule
{
	static final String copyright =
		"\n* Licensed materials - Property of Northwind Software\n*" +
		"\n* (5655-R18) Northwind Payment Gateway for z/OS" +
		"\n* (5724-D96) Northwind Payment Gateway for Multiplatforms" +
		"\n*\n* © Copyright Northwind Software 2002, 2009\n*" +
		"\n* All rights reserved.\n*" +
		"\n* US Government Users Restricted Rights - Use, duplication" +
		"\n* or disclosure restricted by GSA ADP Schedule Contract" +
		"\n* with Northwind Software.\n";

	private static final String CLASS_NAME="ExamineProductNoExistence";
	/**
	 * Each name is wrapped in dollar signs to form the installer variable that is set when the
	 * rule blocks.
	 */
	private final String TITLE_VAR = "ExamineProductNoExistence.Title";
	private final String LABEL_VAR = "ExamineProductNoExistence.Label";
	private final String MSG_VAR = "ExamineProductNoExistence.Msg";

	/***
	 * Determines whether the rules pass or fail. If they pass, the method returns false.
	 *
	 * @return     <code>true</code> if rules fail.
	 */
	public boolean evaluateRule()
	{
		boolean isBlock=false;
		String CURRENT_REG_NAME=ruleProxy.substitute("$CURRENT_REG_NAME$");
		String CURRENT_PROD_NAME=ruleProxy.substitute("$CURRENT_PROD_NAME$");
		// This value is used only as the third message argument, naming the required version.
		String DEPENDANCE_REG_VRMF_0=ruleProxy.substitute("$DEPENDANCE_REG_VRMF_0$");

		RegistryObjectFactory rof=RegistryObjectFactory.getRegistryObjectManagerFactory(ruleProxy);

		// The factory must return an empty array rather than null when nothing matches, because
		// length is read directly below.
		RegistryObject[] ros=rof.getRegistryObjectsByRegName(CURRENT_REG_NAME);

		ArrayList arglist=null;
		String resolvedTitlePattern=null;
		String resolvedLabelPattern=null;
		String resolvedMsgPattern=null;
		// A single registered entry of any version is enough to pass. Version numbers are not
		// compared here.
		if (ros.length==0)
		{
			resolvedTitlePattern=ruleProxy.getValue("PreInstallDependencyPatchRule.noAnyInstalledProd.title");
			arglist=new ArrayList();
			arglist.add(0,CURRENT_PROD_NAME);
			Logger.getLogger().info(MessageFormat.format(resolvedTitlePattern,arglist.toArray()));
			ruleProxy.setVariable("$"+TITLE_VAR+"$",MessageFormat.format(resolvedTitlePattern,arglist.toArray()));

			resolvedLabelPattern=ruleProxy.getValue("PreInstallDependencyPatchRule.noAnyInstalledProd.label");
			arglist=new ArrayList();
			arglist.add(0,CURRENT_PROD_NAME);
			Logger.getLogger().info(MessageFormat.format(resolvedLabelPattern,arglist.toArray()));
			ruleProxy.setVariable("$"+LABEL_VAR+"$",MessageFormat.format(resolvedLabelPattern,arglist.toArray()));

			// The message pattern receives the product name as both {0} and {1}, and the required
			// version as {2}.
			resolvedMsgPattern=ruleProxy.getValue("PreInstallDependencyPatchRule.noAnyInstalledProd.msg");
			arglist=new ArrayList();
			arglist.add(0,CURRENT_PROD_NAME);
			arglist.add(1,CURRENT_PROD_NAME);
			arglist.add(2,DEPENDANCE_REG_VRMF_0);
			Logger.getLogger().info(MessageFormat.format(resolvedMsgPattern,arglist.toArray()));
			ruleProxy.setVariable("$"+MSG_VAR+"$",MessageFormat.format(resolvedMsgPattern,arglist.toArray()));
			isBlock=true;
		}
		// Returns true to block the install and false to let it continue.
		return (isBlock);
	}
}
