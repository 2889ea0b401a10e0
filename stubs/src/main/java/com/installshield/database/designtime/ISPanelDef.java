/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.database.designtime;

import java.util.ArrayList;
import java.util.List;

/** The definition of a panel: its controls in order. */
public class ISPanelDef {
	private final List<ISControlDef> controls = new ArrayList<ISControlDef>();

	public void addControl(ISControlDef control) {
		controls.add(control);
	}

	public ISControlDef[] getControls() {
		return controls.toArray(new ISControlDef[controls.size()]);
	}
}
