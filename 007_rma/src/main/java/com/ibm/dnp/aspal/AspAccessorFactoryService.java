package com.ibm.dnp.aspal;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.services.PermanentService;

/**
 * Service that hands out accessors to the SWIFTNet service profiles (ASP) of the default
 * provider.
 */
public interface AspAccessorFactoryService extends PermanentService {

	/**
	 * Sets the provider that the accessors read the profiles from.
	 */
	void setDefaultProvider(AspProvider provider);

	/**
	 * Returns an accessor over the default provider, or null if no provider is set.
	 */
	AspAccessor getAccessor() throws LocException;
}
