/*
 * Checks that the product this installer depends on is installed at an acceptable version. The
 * dependency's registry name and its comma-separated list of accepted versions come from installer
 * variables, and every entry registered under that name is tested against them. An entry is
 * accepted if its text is in the list or if it compares equal to the current version. If no entry
 * is accepted, including when none is registered, the rule blocks. It then stores a formatted
 * title, label and message in installer variables, listing both the installed versions and the
 * accepted ones.
 */
package com.ibm.dni.ia.rule.patch;

import com.ibm.dni.ia.common.Logger;
import com.ibm.dni.ia.common.RegistryObject;
import com.ibm.dni.ia.common.RegistryObjectFactory;
import com.ibm.dni.ia.common.StringUtil;
import com.zerog.ia.api.pub.CustomCodeRule;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExamineProductSelfDependence extends CustomCodeRule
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

	private static final String CLASS_NAME="ExamineProductSelfDependence";
	/**
	 * Each name is wrapped in dollar signs to form the installer variable that is set when the
	 * rule blocks.
	 */
	private final String TITLE_VAR = "ExamineProductSelfDependence.Title";
	private final String LABEL_VAR = "ExamineProductSelfDependence.Label";
	private final String MSG_VAR = "ExamineProductSelfDependence.Msg";

	/***
	 * Determines whether the rules pass or fail. If they pass, the method returns false.
	 *
	 * @return     <code>true</code> if rules fail.
	 */
	public boolean evaluateRule()
	{
		boolean isBlock=false;
		String CURRENT_PROD_NAME=ruleProxy.substitute("$CURRENT_PROD_NAME$");
		Logger.getLogger().info("$CURRENT_PROD_NAME$='"+CURRENT_PROD_NAME+"'");

		String CURRENT_REG_NAME=ruleProxy.substitute("$CURRENT_REG_NAME$");
		Logger.getLogger().info("$CURRENT_REG_NAME$='"+CURRENT_REG_NAME+"'");

		String CURRENT_REG_VRMF=ruleProxy.substitute("$CURRENT_REG_VRMF$");
		Logger.getLogger().info("$CURRENT_REG_VRMF$='"+CURRENT_REG_VRMF+"'");

		String DEPENDANCE_PROD_NAME=ruleProxy.substitute("$DEPENDANCE_PROD_NAME$");
		Logger.getLogger().info("$DEPENDANCE_PROD_NAME$='"+DEPENDANCE_PROD_NAME+"'");

		String DEPENDANCE_REG_NAME=ruleProxy.substitute("$DEPENDANCE_REG_NAME$");
		Logger.getLogger().info("$DEPENDANCE_REG_NAME$='"+DEPENDANCE_REG_NAME+"'");

		String DEPENDANCE_REG_VRMF=ruleProxy.substitute("$DEPENDANCE_REG_VRMF$");
		Logger.getLogger().info("$DEPENDANCE_REG_VRMF$='"+DEPENDANCE_REG_VRMF+"'");

		// The comma-separated list of accepted versions is split and viewed as a List, so that
		// contains can test each installed entry.
		String[] DEPENDANCE_REG_VRMFs=StringUtil.splitStringIntoArray(DEPENDANCE_REG_VRMF,',');

		List DEPENDANCE_REG_VRMF_list=Arrays.asList(DEPENDANCE_REG_VRMFs);

		RegistryObjectFactory rof=RegistryObjectFactory.getRegistryObjectManagerFactory(ruleProxy);

		ArrayList results=new ArrayList();

		ArrayList arglist=null;

		String resolvedTitlePattern=null;
		String resolvedLabelPattern=null;
		String resolvedMsgPattern=null;


		RegistryObject[] dependenceTargets=rof.getRegistryObjectsByRegName(DEPENDANCE_REG_NAME);

		// Collects the text of every installed entry, whether accepted or not, for use in the
		// message.
		StringBuffer dependenceTargetsString=new StringBuffer();

		for (int i=0;i<dependenceTargets.length;i++)
		{
			if (DEPENDANCE_REG_VRMF_list.contains(dependenceTargets[i].toString()) || (new RegistryObject(CURRENT_REG_VRMF)).compareTo(dependenceTargets[i])==0)
			{
				// A false marker records an accepted entry. One such marker is enough to let the
				// rule pass.
				results.add(new Boolean(false));
			}
			dependenceTargetsString.append(dependenceTargets[i].toString());
			// The separator is added between entries only, so the joined text has no trailing
			// comma.
			if (i!=dependenceTargets.length-1)
			{
				dependenceTargetsString.append(",");
			}
		}

		// If nothing is registered under the dependency name, results stays empty and the rule
		// blocks.
		if (results.contains(new Boolean(false)))
		{
			isBlock=false;
		}
		else
		{
			resolvedTitlePattern=ruleProxy.getValue("PreInstallDependencyPatchRule.installedProdInsufficient.title");
			arglist=new ArrayList();
			arglist.add(0,CURRENT_PROD_NAME);
			Logger.getLogger().info(MessageFormat.format(resolvedTitlePattern,arglist.toArray()));
			ruleProxy.setVariable("$"+TITLE_VAR+"$",MessageFormat.format(resolvedTitlePattern,arglist.toArray()));

			resolvedLabelPattern=ruleProxy.getValue("PreInstallDependencyPatchRule.installedProdInsufficient.label");
			arglist=new ArrayList();
			arglist.add(0,CURRENT_PROD_NAME);
			Logger.getLogger().info(MessageFormat.format(resolvedLabelPattern,arglist.toArray()));
			ruleProxy.setVariable("$"+LABEL_VAR+"$",MessageFormat.format(resolvedLabelPattern,arglist.toArray()));

			resolvedMsgPattern=ruleProxy.getValue("PreInstallDependencyPatchRule.installedProdInsufficient.msg");
			arglist=new ArrayList();
			arglist.add(0,CURRENT_PROD_NAME);
			// Argument {1} prefixes the joined installed versions with a single "V", for example
			// "V1.0,1.1". It is an empty string when nothing is installed.
			arglist.add(1,(dependenceTargetsString.toString().length()>0?("V"+dependenceTargetsString.toString()):""));
			arglist.add(2,CURRENT_REG_VRMF);
			arglist.add(3,DEPENDANCE_REG_VRMF_list.toString().substring(1,DEPENDANCE_REG_VRMF_list.toString().length()-1));
			Logger.getLogger().info(MessageFormat.format(resolvedMsgPattern,arglist.toArray()));
			ruleProxy.setVariable("$"+MSG_VAR+"$",MessageFormat.format(resolvedMsgPattern,arglist.toArray()));

			isBlock=true;
		}
		// Returns true to block the install and false to let it continue.
		return (isBlock);
	}
}
