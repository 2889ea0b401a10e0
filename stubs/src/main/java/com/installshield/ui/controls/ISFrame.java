/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.ui.controls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A wizard frame: its buttons by name and its panels. */
public class ISFrame {
	private final Map<String, ISButton> buttons = new HashMap<String, ISButton>();
	private final List<ISPanel> panels = new ArrayList<ISPanel>();

	public void addButton(String name, ISButton button) {
		buttons.put(name, button);
	}

	/** null when the frame has no such button. */
	public ISButton getButton(String name) {
		return buttons.get(name);
	}

	public void addPanel(ISPanel panel) {
		panels.add(panel);
	}

	public ISPanel[] getPanels() {
		return panels.toArray(new ISPanel[panels.size()]);
	}
}
