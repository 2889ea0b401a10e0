/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.event.ui;

import com.installshield.event.ISContext;
import com.installshield.wizard.WizardUI;

public interface ISControlContext extends ISContext {
	WizardUI getWizardUI();
}
