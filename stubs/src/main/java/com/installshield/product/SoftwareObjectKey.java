/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.product;

/** Identifies installed software: its unique id and version. */
public class SoftwareObjectKey {
	private final String uid;
	private final SoftwareVersion version;

	public SoftwareObjectKey(String uid, SoftwareVersion version) {
		this.uid = uid;
		this.version = version;
	}

	public String getUID() {
		return uid;
	}

	public SoftwareVersion getVersion() {
		return version;
	}
}
