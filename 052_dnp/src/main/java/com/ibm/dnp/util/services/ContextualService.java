package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.LocException;

/**
 * A class of service that is initialized and destroyed with a particular
 * ServiceContext (such as a request or faces context, etc.).
 */
public interface ContextualService<C extends ServiceContext>
{

	/** Initialize the service, as necessary, using the specified context.
	 * 
	 * <p> Note: The new service should be registered with the specified
	 * context's {@linkplain ServiceContext#registerService(Object,ContextualService) registry}
	 * manually, as necessary, inside the init method.
	 * 
	 */
	public void init( C context ) throws LocException;

	/** Cleanup and release any resources associated with the 
	 * service.  The service should be ignored, as possible, after being 
	 * destroyed.
	 */
	public void destroy() throws LocException;

	/** Return true if the service is initialized and not previously destroyed.
	 */	
	public boolean isValid();
	
}
