/*
 * Holds the default provider and wraps it in a new accessor on each call, returning null until a
 * provider is set.
 */
package com.ibm.dnp.aspal.impl;

import com.ibm.dnp.aspal.AspAccessor;
import com.ibm.dnp.aspal.AspAccessorFactoryService;
import com.ibm.dnp.aspal.AspProvider;
import com.ibm.dnp.util.services.AbstractPermService;

/**
 * The ASP accessor factory that the service registry creates from
 * com.ibm.dnp.aspal.AspAccessorFactoryService.xml.
 */
public class AspAccessorFactoryServiceImpl extends AbstractPermService
	implements AspAccessorFactoryService {

	private AspProvider defaultProvider;

	public synchronized void setDefaultProvider(AspProvider provider) {
		this.defaultProvider = provider;
	}

	/**
	 * Shares the lock with the setter, so a provider set by another thread is visible here.
	 */
	public synchronized AspAccessor getAccessor() {
		return defaultProvider == null ? null : new AspAccessor(defaultProvider);
	}
}
