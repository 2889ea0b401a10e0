package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.LocException;

import java.util.Map;

/**
 * A class of service that is initialized and destroyed once, when
 * the application first starts up.
 */
public interface PermanentService
{

	/** Initialize the service, as necessary, using an optional set of
	 * configuration properties and a specified service registry.
	 */
	public void init(
		Map<String,String> config, 
		ServiceRegistry registry ) 
		throws LocException;
	
}
