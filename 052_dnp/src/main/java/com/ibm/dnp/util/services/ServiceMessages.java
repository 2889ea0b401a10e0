/*
 * Declares the localized message constants of the services package. Each MessageCode names an
 * entry in one resource bundle, loaded through this class's class loader. Each MessageConst wraps
 * one of those codes under a symbolic name that the service classes pass to LocException and
 * LocRuntimeException. In the uses shown, the trailing digit of a MessageConst name equals the
 * number of arguments supplied with it. For example, SERVICE_INIT_FAILED_2 is given an interface
 * name and an implementation class name, and SERVICE_SHUTDOWN_FAILED_1 is given one service key.
 */
package com.ibm.dnp.util.services;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

public final class ServiceMessages
{
	/** The resource bundle name for the service messages */
	public static final String BUNDLE_NAME = "com.ibm.dnp.util.services.nls.ServiceMessages";
	/** Cached classloader for above resource */
	private static final ClassLoader CLASS_LOADER = ServiceMessages.class. getClassLoader();

	/**
	 * Holds only constants, so it is never instantiated.
	 */
	private ServiceMessages()
	{
		// intentionally empty
	}


	/**
	 * Each code repeats its own name in two constructor slots, next to the shared bundle name and
	 * the cached class loader.
	 */
	public static final MessageCode DNPU1100E		
		= new MessageCode( "DNPU1100E", BUNDLE_NAME, "DNPU1100E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1101E		
		= new MessageCode( "DNPU1101E", BUNDLE_NAME, "DNPU1101E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1102E		
		= new MessageCode( "DNPU1102E", BUNDLE_NAME, "DNPU1102E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1103E		
		= new MessageCode( "DNPU1103E", BUNDLE_NAME, "DNPU1103E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1104E		
		= new MessageCode( "DNPU1104E", BUNDLE_NAME, "DNPU1104E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1107E		
		= new MessageCode( "DNPU1107E", BUNDLE_NAME, "DNPU1107E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1108E		
		= new MessageCode( "DNPU1108E", BUNDLE_NAME, "DNPU1108E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1109E		
		= new MessageCode( "DNPU1109E", BUNDLE_NAME, "DNPU1109E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1110E		
		= new MessageCode( "DNPU1110E", BUNDLE_NAME, "DNPU1110E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1111E		
		= new MessageCode( "DNPU1111E", BUNDLE_NAME, "DNPU1111E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1105E		
		= new MessageCode( "DNPU1105E", BUNDLE_NAME, "DNPU1105E", CLASS_LOADER, false, null );

	public static final MessageCode DNPU1106E		
		= new MessageCode( "DNPU1106E", BUNDLE_NAME, "DNPU1106E", CLASS_LOADER, false, null );


	/**
	 * Most constants pass their code as the second constructor argument with null first.
	 * SERVICE_ALREADY_INITIALIZED_0 and SERVICE_CONTEXT_NOT_VALID_0 reverse this.
	 */
	public static final MessageConst UNKNOWN_ERROR_1		
		= new MessageConst( null, DNPU1100E, "UNKNOWN_ERROR_1" );

	public static final MessageConst CONFIGURATION_NOT_FOUND_1		
		= new MessageConst( null, DNPU1101E, "CONFIGURATION_NOT_FOUND_1" );

	public static final MessageConst CONFIGURATION_INVALID_1		
		= new MessageConst( null, DNPU1102E, "CONFIGURATION_INVALID_1" );

	public static final MessageConst INVALID_SERVICE_CLASS_2		
		= new MessageConst( null, DNPU1103E, "INVALID_SERVICE_CLASS_2" );

	/**
	 * Wraps any exception thrown by a newly created service's init.
	 */
	public static final MessageConst SERVICE_INIT_FAILED_2		
		= new MessageConst( null, DNPU1104E, "SERVICE_INIT_FAILED_2" );

	/**
	 * Thrown by both abstract service bases when init is called a second time.
	 */
	public static final MessageConst SERVICE_ALREADY_INITIALIZED_0		
		= new MessageConst( DNPU1105E, null, "SERVICE_ALREADY_INITIALIZED_0" );

	/**
	 * Thrown by BasicServiceContext for registration or lookup after it has been destroyed.
	 */
	public static final MessageConst SERVICE_CONTEXT_NOT_VALID_0		
		= new MessageConst( DNPU1106E, null, "SERVICE_CONTEXT_NOT_VALID_0" );

	/**
	 * Carries the first per-service failure, which was itself reported with
	 * SERVICE_SHUTDOWN_FAILED_1 and the service key.
	 */
	public static final MessageConst SERVICE_SHUTDOWN_FAILED_0		
		= new MessageConst( null, DNPU1107E, "SERVICE_SHUTDOWN_FAILED_0" );

	public static final MessageConst SERVICE_SHUTDOWN_FAILED_1		
		= new MessageConst( null, DNPU1108E, "SERVICE_SHUTDOWN_FAILED_1" );

	public static final MessageConst INVALID_SERVICE_ALIAS_2		
		= new MessageConst( null, DNPU1109E, "INVALID_SERVICE_ALIAS_2" );

	/**
	 * Raised when an alias target is configured as another alias.
	 */
	public static final MessageConst NESTED_SERVICE_ALIAS_1		
		= new MessageConst( null, DNPU1110E, "NESTED_SERVICE_ALIAS_1" );

	public static final MessageConst INCOMPATIBLE_SERVICE_ALIAS_2		
		= new MessageConst( null, DNPU1111E, "INCOMPATIBLE_SERVICE_ALIAS_2" );


}
