/*
 * Runs the prerequisite check for the console installer and prints its report. It then either
 * waits for Enter and lets the install go on, or shows a localized prompt and aborts with code
 * 1000. A PrerequisiteCheckingProxy built on consoleProxy does the checking. Its evaluate() must
 * run before getEvaluateResult() and okToContinue() are read.
 */
package com.ibm.sao.ia.console;

import com.ibm.sao.ia.common.PrerequisiteCheckingProxy;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

public class PrerequisiteCheckingConsole extends CustomCodeConsoleAction {

	static final String copyright = "\n" + "* Licensed materials - Property of Example Corp\n" + "*\n" +
		 "* (5655-R18) Example Payments Suite for z/OS\n" +
		 "* (5724-D96) Example Payments Suite for Multiplatforms\n" + 
		 "*\n" + 
		 "* © Copyright Example Corp. 2002, 2009\n" + 
		 "*\n" + 
		 "* All rights reserved.\n" + 
		 "*\n" + 
		 "* US Government Users Restricted Rights - Use, duplication\n" + 
		 "* or disclosure restricted by GSA ADP Schedule Contract\n" + 
		 "* with Example Corp.\n";
	/* (non-Javadoc)
	 * @see com.zerog.ia.api.pub.CustomCodeConsoleAction#setup()
	 */
	public boolean setup() {
		
		// No preparation is needed, so the action is always allowed to run.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.zerog.ia.api.pub.CustomCodeConsoleAction#executeConsoleAction()
	 */
	public void executeConsoleAction() throws PreviousRequestException {
		ConsoleUtils consoleutils = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
		PrerequisiteCheckingProxy pcp = new PrerequisiteCheckingProxy(consoleProxy);
		
		pcp.evaluate();
		String panelTextBuffer = pcp.getEvaluateResult();
		
		consoleutils.wprintln(panelTextBuffer);

		// The report has already been printed, so the user sees why the install stops before the
		// prompt.
		if (pcp.okToContinue()) {
			consoleutils.enterToContinue();
		} else {
			consoleutils
					.enterToContinue(consoleProxy
							.substitute("$L{wbifn.PreInstallPrerequisiteCheckingConsole.enterToContinue}"));
			
			// The abort runs only after enterToContinue returns, so the user must press Enter to
			// end the install.
			consoleProxy.abortInstallation(1000);
		}
	}

}
