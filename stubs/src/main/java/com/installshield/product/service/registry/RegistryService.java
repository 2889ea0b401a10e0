/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.SoftwareVersion;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The registry of installed software, read from a text file with one entry a line:
 * uid|version|name|installLocation (lines starting with # are comments). No file: nothing is
 * installed.
 */
public class RegistryService {
	private final List<SoftwareObject> entries = new ArrayList<SoftwareObject>();

	public RegistryService(File registryFile) throws IOException {
		if (registryFile == null) {
			return;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(registryFile), "UTF-8"));
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] f = line.split("\\|", -1);
				if (line.trim().length() > 0 && !line.startsWith("#") && f.length >= 4) {
					entries.add(newEntry(new SoftwareObjectKey(f[0].trim(), new SoftwareVersion(f[1].trim())), f[2].trim(), f[3].trim()));
				}
			}
		} finally {
			in.close();
		}
	}

	protected SoftwareObject newEntry(SoftwareObjectKey key, String name, String location) {
		return new SoftwareObject(key, name, location);
	}

	protected SoftwareObject newest(String uid) {
		SoftwareObject newest = null;
		for (SoftwareObject o : entries) {
			if (o.getKey().getUID().equals(uid) && (newest == null || o.getKey().getVersion().compareTo(newest.getKey().getVersion()) > 0)) {
				newest = o;
			}
		}
		return newest;
	}

	/** The newest entry with this uid, or null. */
	public SoftwareObject getNewestSoftwareObject(String uid) throws ServiceException {
		return newest(uid);
	}
}
