/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.event.ui;

import com.installshield.event.ISContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;

public interface ISDialogContext extends ISContext {
	ISFrame getISFrame();

	ISPanel getISPanel();

	Wizard getWizard();
}
