/*
 * GUI panel that always shows the prerequisite evaluation result in a scrolling text area and
 * never blocks: setupUI returns true whatever the text, and okToContinue always returns true.
 * setupUI creates the proxy, calls evaluate before getEvaluateResult, and keeps the proxy so
 * getTitle can read its title later. Before setupUI runs, getTitle returns an empty string.
 */
package com.ibm.dni.ia.panel;

import com.ibm.dni.ia.common.PrerequisiteCheckingProxy;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class PrerequisiteCheckingPanel extends CustomCodePanel {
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
	
	private PrerequisiteCheckingProxy pcp = null;
	
	public boolean setupUI(CustomCodePanelProxy proxy) {
		pcp = new PrerequisiteCheckingProxy(proxy);
        pcp.evaluate();
		String panelTextBuffer = pcp.getEvaluateResult();
		JTextArea jta = new JTextArea(panelTextBuffer.toString(), 40, 40);
		// 20 and 30 ask Swing for vertical and horizontal scroll bars only as needed. The text
		// area is 40 rows by 40 columns.
		JScrollPane jsp = new JScrollPane(jta, 20, 30);
		add(jsp);
		return true;
	}

	public String getTitle() {
		String retv = "";
		if(pcp != null && pcp.getPanelTitle() != null) {
			return pcp.getPanelTitle();
		}
		return retv;
	}
	
	public boolean okToContinue() {
		return true;
	}
}
