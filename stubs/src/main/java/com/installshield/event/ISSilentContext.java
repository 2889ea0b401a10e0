/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.event;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.WizardServices;

public interface ISSilentContext extends ISContext {
	Wizard getWizard();

	WizardServices getServices();
}
