/*
 * Base for services bound to one ServiceContext. The final init(context) stores the context, runs
 * the overridable init() hook, then marks the service valid. The final destroy() runs the
 * cleanup() hook only while valid and then clears validity.
 */
package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.nlsutil.LogUtil;

import java.util.logging.Logger;

/**
 * A convenience base class for ContextualService impls.
 */
public abstract class AbstractCtxtService<C extends ServiceContext>
	implements ContextualService<C>
{
	private static final String CLS = AbstractCtxtService.class.getName();
	private static final Logger LOGGER = Logger.getLogger( CLS );

	protected C service_context;
	protected boolean is_valid;

	public final void init( C context ) throws LocException
	{
		// A null context fails here with NullPointerException, before any state changes.
		context.getClass(); // NPE
		// destroy does not clear service_context, so init cannot be repeated even after destroy.
		if (service_context != null) {
			LocRuntimeException drx =
				new LocRuntimeException(
					ServiceMessages.SERVICE_ALREADY_INITIALIZED_0 );
			LogUtil.log( LOGGER, CLS, "init", drx );
			throw drx;
		}
		service_context = context;
		init();
		// Set only after the hook returns. If init() throws, the context stays stored but isValid
		// stays false, and destroy then skips cleanup.
		is_valid = true;
	}

	public void init() throws LocException
	{
		// ... placeholder method that subclasses may override
	}

	public final void destroy() throws LocException 
	{
		if (!is_valid) {
			return;
		}	

		try  {
			cleanup();
		}
		finally {
			// Cleared even when cleanup() throws, so a failed cleanup is not run again.
			is_valid = false;
		}	
	}

	public void cleanup() throws LocException 
	{
		// ... placeholder method that subclasses may override
	}	

	public boolean isValid()
	{
		return is_valid;
	}

	public final void assertValid() throws LocRuntimeException
	{
		if (!isValid()) {
			throw new IllegalStateException( "@@@ service no longer valid");
		}
	}

	protected C getContext()
	{
		return service_context;
	}


}
