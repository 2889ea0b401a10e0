/*
 * Sets the Swing UIManager default so panels created from now on get a white background. The same
 * put runs in setupUI and again each time the panel is displayed. This panel adds no components of
 * its own.
 */
package com.ibm.sao.ia.panel;

import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * Sets the background colour of panels to WHITE as default during run-time of the installation.
 *
 */
public class SetDefaultUIPanel extends CustomCodePanel {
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
	 * (non-Javadoc)
	 * @see com.zerog.ia.api.pub.CustomCodePanel#setupUI(com.zerog.ia.api.pub.CustomCodePanelProxy)
	 */
	public boolean setupUI(CustomCodePanelProxy proxy){
		// Changing UIManager affects only components created after this call, not ones already
		// built.
		UIManager.put("Panel.background", ColorUIResource.WHITE);
		// Returns false, unlike PrerequisiteCheckingPanel's setupUI, which returns true.
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.zerog.ia.api.pub.CustomCodePanel#panelIsDisplayed()
	 */
	public void panelIsDisplayed(){
		// Reapplied on every display, so the white default holds even if something reset it in
		// between.
		UIManager.put("Panel.background", ColorUIResource.WHITE);
	}
}
