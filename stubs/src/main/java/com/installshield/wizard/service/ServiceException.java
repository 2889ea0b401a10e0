/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard.service;

public class ServiceException extends Exception {
	public ServiceException(String message) {
		super(message);
	}
}
