/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.product;

/** Software found in the registry of an older wizard release. */
public class LegacySoftwareObject extends SoftwareObject {
	public LegacySoftwareObject(SoftwareObjectKey key, String name, String installLocation) {
		super(key, name, installLocation);
	}
}
