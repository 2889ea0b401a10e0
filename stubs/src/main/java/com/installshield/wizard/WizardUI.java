/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard;

/** The wizard's user interface. */
public interface WizardUI {
}
