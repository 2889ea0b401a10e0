/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.product;

/** Software found in the wizard's registry. */
public class SoftwareObject {
	private final SoftwareObjectKey key;
	private final String name;
	private final String installLocation;

	public SoftwareObject(SoftwareObjectKey key, String name, String installLocation) {
		this.key = key;
		this.name = name;
		this.installLocation = installLocation;
	}

	public SoftwareObjectKey getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getInstallLocation() {
		return installLocation;
	}
}
