/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard.service;

import com.installshield.database.runtime.ISDatabase;

/** The wizard's services: its variable database and its log. */
public interface WizardServices {
	ISDatabase getISDatabase() throws ServiceException;

	void logEvent(Object source, String type, Object message);
}
