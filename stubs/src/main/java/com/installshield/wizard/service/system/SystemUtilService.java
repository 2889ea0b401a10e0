/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

/** Facts about the target system. */
public class SystemUtilService {
	private final Properties osProperties;

	public SystemUtilService(Properties osProperties) {
		this.osProperties = osProperties;
	}

	/** os.name, os.vendor, os.version and os.arch. */
	public Properties getOSProperties() throws ServiceException {
		return osProperties;
	}
}
