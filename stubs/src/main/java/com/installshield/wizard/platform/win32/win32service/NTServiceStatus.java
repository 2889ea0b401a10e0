/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard.platform.win32.win32service;

/** The state of a Windows service: 1 stopped, 4 running. */
public class NTServiceStatus {
	private final int currentState;

	public NTServiceStatus(int currentState) {
		this.currentState = currentState;
	}

	public int getCurrentState() {
		return currentState;
	}
}
