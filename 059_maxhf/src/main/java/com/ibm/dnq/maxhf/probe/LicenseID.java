package com.ibm.dnq.maxhf.probe;

/**
 * The copyright notice shared by the probe classes.
 */
interface LicenseID
{
	/**
	 * Interface fields are implicitly public, static and final; the interface itself is
	 * package-private, so only probe classes see it.
	 */
	static final String COPYRIGHT = "Licensed materials. All Rights Reserved.";
}
