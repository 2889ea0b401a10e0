/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

public class InstallException extends Exception {
	public InstallException(String message) {
		super(message);
	}
}
