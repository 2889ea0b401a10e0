/*
 * Shows the prerequisite report in a scrollable text area in the GUI installer. When the check
 * fails, the panel blocks the move to the next step. setupUI creates the proxy and evaluates it
 * once. panelIsDisplayed() and okToContinue() then read that stored outcome, so they depend on
 * setupUI having run first.
 */
package com.ibm.sao.ia.panel;

import com.ibm.sao.ia.common.PrerequisiteCheckingProxy;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PrerequisiteCheckingPanel extends CustomCodePanel  {
	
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
	/**
	 * Stays null until setupUI runs; the two later callbacks dereference it.
	 */
	private PrerequisiteCheckingProxy pcp = null;

	public boolean setupUI(CustomCodePanelProxy proxy) {
		this.pcp = new PrerequisiteCheckingProxy(proxy);
		
		pcp.evaluate();
		
		String panelTextBuffer = pcp.getEvaluateResult();
		
		// Text area sized 20 rows by 20 columns around the report text.
		JTextArea jta = new JTextArea(panelTextBuffer.toString(), 20, 20);

		// The two ints are the constructor's vertical and horizontal scroll-bar policy arguments.
		JScrollPane jsp = new JScrollPane(jta, 20, 30);
		
		this.add(jsp);
		
		return true;
	}

	public String getTitle() {
		return customCodePanelProxy
				.substitute("$L{wbifn.PreInstallPrerequisiteChecking.panelTitle}");
	}

	public void panelIsDisplayed() {
		GUIAccess gui = (GUIAccess) customCodePanelProxy
				.getService(GUIAccess.class);

		// The Next button is disabled whenever the check failed, so the user cannot advance by
		// clicking.
		gui.setNextButtonEnabled(pcp.okToContinue());
	}

	public boolean okToContinue() {
		// Gives the installer the same stored verdict, so a failed check also blocks navigation
		// here.
		return pcp.okToContinue();
	}

}
