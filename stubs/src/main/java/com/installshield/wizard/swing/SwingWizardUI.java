/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard.swing;

import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.WizardUI;

import java.io.PrintStream;

/** The wizard's Swing interface: it shows messages and moves between frames. */
public class SwingWizardUI implements WizardUI {
	private final ISFrame currentFrame;
	private final PrintStream out;
	private String lastMove = "";

	public SwingWizardUI(ISFrame currentFrame, PrintStream out) {
		this.currentFrame = currentFrame;
		this.out = out;
	}

	public ISFrame getCurrentFrame() {
		return currentFrame;
	}

	public void displayUserMessage(String title, String message, int type) {
		out.println("[" + title + "] " + message);
	}

	public void doNext() {
		lastMove = "next";
	}

	public void doPrevious() {
		lastMove = "previous";
	}

	public void doCancel() {
		lastMove = "cancel";
	}

	/** "next", "previous", "cancel", or "" before any move. */
	public String getLastMove() {
		return lastMove;
	}
}
