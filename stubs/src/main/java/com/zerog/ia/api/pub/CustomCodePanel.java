/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

import javax.swing.JPanel;

/** A GUI panel; the installer sets the proxy, calls setupUI, shows the panel and asks okToContinue on Next. */
public abstract class CustomCodePanel extends JPanel {
	protected CustomCodePanelProxy customCodePanelProxy;

	/** @return false to skip the panel */
	public abstract boolean setupUI(CustomCodePanelProxy proxy);

	public String getTitle() {
		return "";
	}

	public void panelIsDisplayed() {
	}

	public boolean okToContinue() {
		return true;
	}
}
