/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

public interface CustomCodeConsoleProxy extends VariableAccess, ServiceAccess, I18NAccess {
	/** Stops the installation with the given exit code. */
	void abortInstallation(int exitCode);
}
