/*
 * Blocks installation when the newest entry already registered under the current registry name is
 * newer than the version this installer carries. The product name, registry name and version are
 * read from installer variables through ruleProxy and each is logged. The newest registered entry
 * is then compared against a RegistryObject built from the carried version. On a block, title,
 * label and message texts are formatted from resource patterns and stored in installer variables,
 * where later steps can read them.
 */
package com.ibm.dni.ia.rule.patch;

import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.zerog.ia.api.pub.CustomCodeRule;

import java.text.MessageFormat;
import java.util.ArrayList;

public class ExamineProductMoreNewer extends CustomCodeRule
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

	private static final String CLASS_NAME="ExamineProductMoreNewer";
	/**
	 * Each of these names is wrapped in dollar signs to form the installer variable that receives
	 * the formatted text when the rule blocks.
	 */
	private final String TITLE_VAR = "ExamineProductMoreNewer.Title";
	private final String LABEL_VAR = "ExamineProductMoreNewer.Label";
	private final String MSG_VAR = "ExamineProductMoreNewer.Msg";

	/***
	 * Determines whether the rules pass or fail. If they pass, the method returns false.
	 *
	 * @return     <code>true</code> if rules fail.
	 */
	public boolean evaluateRule()
	{
		boolean isBlock=false;
		// substitute resolves the $...$ reference. The log line quotes the result so that an empty
		// value still shows up in the log.
		String CURRENT_PROD_NAME=ruleProxy.substitute("$CURRENT_PROD_NAME$");
		Logger.getLogger().info("$CURRENT_PROD_NAME$='"+CURRENT_PROD_NAME+"'");

		String CURRENT_REG_NAME=ruleProxy.substitute("$CURRENT_REG_NAME$");
		Logger.getLogger().info("$CURRENT_REG_NAME$='"+CURRENT_REG_NAME+"'");

		String CURRENT_REG_VRMF=ruleProxy.substitute("$CURRENT_REG_VRMF$");
		Logger.getLogger().info("$CURRENT_REG_VRMF$='"+CURRENT_REG_VRMF+"'");

		RegistryObjectFactory rof=RegistryObjectFactory.getRegistryObjectManagerFactory(ruleProxy);

		ArrayList results=new ArrayList();

		ArrayList arglist=null;

		// The carried version string is wrapped so that it can be ordered against registry entries
		// with compareTo.
		RegistryObject current=new RegistryObject(CURRENT_REG_VRMF);

		// When nothing is registered under the name, this is null, and the null check below lets
		// the rule pass.
		RegistryObject currentTarget=rof.getLatestRegistryObjectByRegName(CURRENT_REG_NAME);

		String resolvedTitlePattern=null;
		String resolvedLabelPattern=null;
		String resolvedMsgPattern=null;

		// Only a strictly greater installed entry blocks. An entry that compares equal to the
		// carried version lets the install proceed.
		if (null!=currentTarget && currentTarget.compareTo(current)>0)
		{
			results.add(new Boolean(true));

			// The title and label patterns each receive the product name as argument {0}.
			resolvedTitlePattern=ruleProxy.getValue("PreInstallDependencyPatchRule.foundNewerProd.title");
			arglist=new ArrayList();
			arglist.add(0,CURRENT_PROD_NAME);
			Logger.getLogger().info(MessageFormat.format(resolvedTitlePattern,arglist.toArray()));
			ruleProxy.setVariable("$"+TITLE_VAR+"$",MessageFormat.format(resolvedTitlePattern,arglist.toArray()));

			resolvedLabelPattern=ruleProxy.getValue("PreInstallDependencyPatchRule.foundNewerProd.label");
			arglist=new ArrayList();
			arglist.add(0,CURRENT_PROD_NAME);
			Logger.getLogger().info(MessageFormat.format(resolvedLabelPattern,arglist.toArray()));
			ruleProxy.setVariable("$"+LABEL_VAR+"$",MessageFormat.format(resolvedLabelPattern,arglist.toArray()));

			// The message pattern takes three arguments: {0} the product name, {1} the installed
			// newer version, and {2} the version being installed.
			resolvedMsgPattern=ruleProxy.getValue("PreInstallDependencyPatchRule.foundNewerProd.msg");
			arglist=new ArrayList();
			arglist.add(0,CURRENT_PROD_NAME);
			arglist.add(1,currentTarget.toString());
			arglist.add(2,CURRENT_REG_VRMF);
			Logger.getLogger().info(MessageFormat.format(resolvedMsgPattern,arglist.toArray()));
			ruleProxy.setVariable("$"+MSG_VAR+"$",MessageFormat.format(resolvedMsgPattern,arglist.toArray()));

			isBlock=true;
		}
		// Returns true to block the install and false to let it continue.
		return (isBlock);
	}
}
