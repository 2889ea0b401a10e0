/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.ui.controls;

import com.installshield.database.designtime.ISPanelDef;

import java.util.HashMap;
import java.util.Map;

/** A panel of a frame, with its controls by name. */
public class ISPanel {
	private final String name;
	private final ISPanelDef definition = new ISPanelDef();
	private final Map<String, ISHtmlControl> htmlControls = new HashMap<String, ISHtmlControl>();
	private final Map<String, ISFlowLabel> flowLabels = new HashMap<String, ISFlowLabel>();

	public ISPanel(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ISPanelDef getPanelDefinition() {
		return definition;
	}

	/** Controls are made on first use. */
	public ISHtmlControl getISHtmlControl(String controlName) {
		ISHtmlControl control = htmlControls.get(controlName);
		if (control == null) {
			control = new ISHtmlControl();
			htmlControls.put(controlName, control);
		}
		return control;
	}

	/** The HTML controls used so far, by name. */
	public Map<String, ISHtmlControl> getISHtmlControls() {
		return htmlControls;
	}

	public void addFlowLabel(String controlName, ISFlowLabel label) {
		flowLabels.put(controlName, label);
	}

	/** null when the panel has no such label. */
	public ISFlowLabel getFlowLabelControl(String controlName) {
		return flowLabels.get(controlName);
	}
}
