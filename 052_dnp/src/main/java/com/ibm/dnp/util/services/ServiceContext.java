package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.LocException;

/**
 * A particular client context that holds a set of (possibly contextual)
 * services.  These services are lazily initialized and destroyed using this
 * context.
 */
public interface ServiceContext
{
	/** Return true if the context is still useable for adding/initializing services.
	 */	
	public boolean isValid();
	
	/** Invalidate this context and destroy all services registered with it.
	 * This method is synchronous.
	 * 
	 */
	public void destroy() throws LocException;

	/** Register a service with this context by the specified key
	 */
	public void registerService( Object key, ContextualService<?> svc );

	/** Lookup the specified service previously registered with this context
	 */
	public ContextualService<?> lookupService( Object key );

}
