/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

/** A console-mode step; the installer sets the proxy, calls setup, then executeConsoleAction. */
public abstract class CustomCodeConsoleAction {
	protected CustomCodeConsoleProxy consoleProxy;

	/** @return false to skip the step */
	public boolean setup() {
		return true;
	}

	public abstract void executeConsoleAction() throws PreviousRequestException;
}
