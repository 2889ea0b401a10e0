/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.ui.controls;

/** A label whose text flows over lines. */
public class ISFlowLabel {
	private String text;

	public ISFlowLabel(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/** Re-reads the label's extended properties (font, colours); a label here has none. */
	public void refreshExtendedProperties() {
	}
}
