/*
 * Holds contextual services by key in registration order and destroys them together.
 * registerService and lookupService work only while the context is valid. destroy tears the
 * services down in reverse registration order and keeps going past failures. It then marks the
 * context invalid and throws one summary exception if any service failed.
 */
package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.nlsutil.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

public class BasicServiceContext
	implements ServiceContext
{
	private static final String CLS = BasicServiceContext.class.getName();
	private static final Logger LOGGER = Logger.getLogger( CLS );

	private boolean is_valid;
	/**
	 * Insertion order is what destroy walks backwards. Re-registering an existing key replaces the
	 * service but keeps the key's original position.
	 */
	private Map<Object,ContextualService<?>> service_map;

	public BasicServiceContext()
	{
		is_valid = true;
		service_map = new LinkedHashMap<Object,ContextualService<?>>();
	}

	public final void assertValid() throws LocRuntimeException 
	{
		if (!isValid()) {
			LocRuntimeException drx = new LocRuntimeException(
				ServiceMessages.SERVICE_CONTEXT_NOT_VALID_0 );
			LogUtil.log( LOGGER, CLS, "assertValid", drx );
			throw drx;
		}
	}

	public final boolean isValid()
	{
		return is_valid;
	}

	public void destroy() throws LocException 
	{
		if (!is_valid){
			return;
		}
			
		final String MTH = "destroy";
		// Keys are copied to an array so the loop can index backwards. For example, services
		// registered as A, B, C are destroyed as C, B, A.
		Object[] keys = service_map.keySet().toArray(
			new Object[ service_map.size() ] );
		LocException problem = null;	
// $ Destroy the services in reverse order of creation	
		for (int i = keys.length - 1; i >= 0; i--) {
			try  {
				ContextualService<?> cs = service_map.get( keys[i] );
				if (cs != null) {
					cs.destroy();
				}
			}
			catch (Throwable axe) {
				// Each failure is logged with its key, and only the first becomes the cause of the
				// final exception.
				LocException dx = new LocException(
					ServiceMessages.SERVICE_SHUTDOWN_FAILED_1,
					new Object[] { String.valueOf( keys[i] ) } );
				LogUtil.log( LOGGER, CLS, MTH, dx );
				if (problem == null) {
					problem = dx;
				}
			}
		}	
		// Set even if some services failed, so a repeated destroy returns at once.
		is_valid = false;
		if (problem != null) {
			LocException dx = new LocException(
				ServiceMessages.SERVICE_SHUTDOWN_FAILED_0, problem );
			LogUtil.log( LOGGER, CLS, MTH, dx );
			throw dx;
		}
	}

	public void registerService( Object key, ContextualService<?> svc )
	{
		assertValid();
		service_map.put( key, svc );
	}

	public ContextualService<?> lookupService( Object key )
	{
		assertValid();
		return service_map.get( key );
	}

	public String toString()
	{
		return super.toString() +  ":" + is_valid + ":" + service_map;
	}


}
