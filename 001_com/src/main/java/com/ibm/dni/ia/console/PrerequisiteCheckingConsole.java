/*
 * Console-mode step that runs the prerequisite evaluation, prints its result text and waits for
 * Enter. Each run builds a new PrerequisiteCheckingProxy from the inherited consoleProxy, so
 * results are not reused between runs.
 */
package com.ibm.dni.ia.console;

import com.ibm.dni.ia.common.PrerequisiteCheckingProxy;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.PreviousRequestException;

public class PrerequisiteCheckingConsole extends CustomCodeConsoleAction {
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
	
	public boolean setup() {
		return true;
	}
	
	public void executeConsoleAction() throws PreviousRequestException {
		ConsoleUtils consoleutils = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
		PrerequisiteCheckingProxy pcp = new PrerequisiteCheckingProxy(consoleProxy);
        // evaluate() runs first and getEvaluateResult() is read afterwards from the same proxy
        // instance, which is the same order the GUI panel uses. Nothing in this step can stop the
        // installer.
        pcp.evaluate();
		String panelTextBuffer = pcp.getEvaluateResult();
		consoleutils.wprintln(panelTextBuffer);
		consoleutils.enterToContinue();
	}
}
