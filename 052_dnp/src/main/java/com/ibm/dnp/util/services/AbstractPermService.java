/*
 * Base for services created once by a ServiceRegistry. The final init(config, registry) records
 * both values, rejects a repeat call, and then runs the overridable init() hook. Subclasses read
 * the stored values through getConfig() and getRegistry().
 */
package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.nlsutil.LogUtil;

import java.util.Map;
import java.util.logging.Logger;

/**
 * A convenience base class for PermanentService impls.
 */
public abstract class AbstractPermService
	implements PermanentService
{
	private static final String CLS = AbstractPermService.class.getName();
	private static final Logger LOGGER = Logger.getLogger( CLS );

	protected ServiceRegistry service_registry;
	protected Map<String,String> service_config;

	public final void init(
		Map<String,String> config, 
		ServiceRegistry registry ) 
		throws LocException
	{
		// A null registry fails here with NullPointerException; a null config is accepted.
		registry.getClass(); // NPE
		// A stored registry marks the service as already initialized.
		if (service_registry != null) {
			LocRuntimeException drx =
				new LocRuntimeException(
					ServiceMessages.SERVICE_ALREADY_INITIALIZED_0 );
			LogUtil.log( LOGGER, CLS, "init", drx );
			throw drx;
		}
		service_config = config;
		service_registry = registry;
		// Both fields are set before the hook runs, so the hook can use getConfig and getRegistry.
		init();
	}
	
	public void init() throws LocException 
	{
		// ... placeholder method that subclasses may override
	}

	protected Map<String,String> getConfig()
	{
		return service_config;
	}

	public final ServiceRegistry getRegistry()
	{
		return service_registry;
	}

}
