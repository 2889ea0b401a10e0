/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.event.ui;

import com.installshield.event.ISContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.service.WizardServices;

public interface ISDialogFrameContext extends ISContext {
	ISFrame getISFrame();

	WizardServices getServices();
}
