package com.ibm.dnp.aspal;

import com.ibm.dnp.nlsutil.LocException;

/**
 * Reads the SWIFTNet service profiles (ASP data) of a provider.
 */
public class AspAccessor {

	/**
	 * This accessor keeps no copy of the data; every call goes straight to the provider.
	 */
	private final AspProvider provider;

	public AspAccessor(AspProvider provider) {
		this.provider = provider;
	}

	/**
	 * Returns the services that have a profile.
	 */
	public AspSNServices getSNServices() throws LocException {
		return provider.getSNServices();
	}

	/**
	 * Returns the profile of the service, or null if there is none.
	 */
	public AspSNServiceProfile getSNProfile(AspServiceID id) throws LocException {
		return provider.getSNProfile(id);
	}
}
