/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;

import java.io.File;

/** Files of the target system. */
public class FileService {
	public boolean fileExists(String path) throws ServiceException {
		return new File(path).exists();
	}
}
