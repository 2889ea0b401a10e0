package com.ibm.dnp.aspal;

import java.util.List;

/**
 * The SWIFTNet services that have a profile.
 */
public class AspSNServices {

	/**
	 * Shared as given, not copied; the order is whatever the provider supplied.
	 */
	private final List<AspServiceIdentifier> services;

	public AspSNServices(List<AspServiceIdentifier> services) {
		this.services = services;
	}

	public List<AspServiceIdentifier> getServices() {
		return services;
	}
}
