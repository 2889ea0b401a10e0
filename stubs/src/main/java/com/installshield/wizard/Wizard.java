/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard;

/** The running wizard: its bean tree and its end. */
public class Wizard {
	private final WizardTree tree = new WizardTree();
	private Integer exitCode;

	public WizardTree getWizardTree() {
		return tree;
	}

	/** Ends the wizard with the code; the host reads it back and stops. */
	public void exit(int code) {
		exitCode = Integer.valueOf(code);
	}

	/** null while the wizard has not exited. */
	public Integer getExitCode() {
		return exitCode;
	}
}
