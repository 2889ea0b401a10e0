/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

/** The installer window's navigation buttons. */
public class GUIAccess {
	private boolean nextButtonEnabled = true;

	public void setNextButtonEnabled(boolean enabled) {
		nextButtonEnabled = enabled;
	}

	public boolean isNextButtonEnabled() {
		return nextButtonEnabled;
	}
}
