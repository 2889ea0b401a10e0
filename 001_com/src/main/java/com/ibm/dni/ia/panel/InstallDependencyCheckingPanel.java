/*
 * GUI panel that runs the install dependency evaluation once in setupUI and shows the returned
 * text in a scrolling text area only when that text is non-empty. The isBlock flag set there
 * drives okToContinue. Non-empty text both shows the panel and stops the user from going on. An
 * empty result makes setupUI return false and leaves okToContinue true. getTitle reads from the
 * same proxy, so it returns an empty string until setupUI has run.
 */
package com.ibm.dni.ia.panel;

import com.ibm.dni.ia.common.DependencyCheckingProxy;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class InstallDependencyCheckingPanel extends CustomCodePanel {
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
	
	private DependencyCheckingProxy dcp = null;
	boolean isBlock = false;
	
	public boolean setupUI(CustomCodePanelProxy proxy) {
		dcp = new DependencyCheckingProxy(proxy);
		String panelTextBuffer = dcp.InstallDependencyEvaluate();
		if (panelTextBuffer.length()>0) {
			isBlock = true;
		} else {
			isBlock = false;
		}
		if (isBlock) {
			JTextArea jta = new JTextArea(panelTextBuffer.toString(), 40, 40);
			// 20 and 30 are the Swing ScrollPaneConstants values for vertical and horizontal
			// scroll bars shown only as needed. The text area above is 40 rows by 40 columns.
			JScrollPane jsp = new JScrollPane(jta, 20, 30);
			add(jsp);
			return true;
		}
		return false;
	}

	public String getTitle() {
		String retv = "";
		if(dcp != null && dcp.getPanelTitle() != null) {
			return dcp.getPanelTitle();
		}
		return retv;
	}
	
	public boolean okToContinue() {
		if(isBlock) {
			return false;
		} else {
			return true;
		}
	}
}
