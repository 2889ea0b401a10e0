package com.ibm.dnp.aspal;

import com.ibm.dnp.nlsutil.LocException;

/**
 * A source of SWIFTNet service profiles (ASP data).
 */
public interface AspProvider {

	/**
	 * Each returned identifier can be passed to getSNProfile as its id.
	 */
	AspSNServices getSNServices() throws LocException;

	/**
	 * Returns the profile of the service, or null if the provider has none.
	 */
	AspSNServiceProfile getSNProfile(AspServiceID id) throws LocException;
}
