/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.product.service.legacyregistry;

import com.installshield.product.LegacySoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;

/** The registry written by older wizard releases; same file form as RegistryService. */
public class LegacyRegistryService {
	private final RegistryService registry;

	public LegacyRegistryService(File registryFile) throws IOException {
		registry = new RegistryService(registryFile) {
			protected SoftwareObject newEntry(SoftwareObjectKey key, String name, String location) {
				return new LegacySoftwareObject(key, name, location);
			}
		};
	}

	/** The newest entry with this uid, or null. */
	public LegacySoftwareObject getNewestSoftwareObject(String uid) throws ServiceException {
		return (LegacySoftwareObject) registry.getNewestSoftwareObject(uid);
	}
}
