package com.ibm.dnq.security.spi;

/**
 * ServiceKey is used as a key to store and lookup services.
 * You can register a service by (type,scope) and then you 
 * can lookup by (type,scope).
 * 
 * A "scope" is an Object that qualifies this particular service
 * instance with a specific context.  For many services, the 
 * scope is not required, and hence can be null.
 */
public final class ServiceKey {
	/**
	 * Copyright notice
	 */
	private static final String COPYRIGHT = "Licensed materials - Property of Northwind, "
			+ "5655-FIN, " + "5724-D96, " + "(C) Copyright Northwind Corp. 2002, 2009  "
			+ " All Rights Reserved. US Government Users Restricted Rights - Use, "
			+ "duplication or disclosure restricted by GSA ADP Schedule Contract " + "with Northwind Corp.";

	/** Type */
	private final Class<?> service_type;

	/** Scope */
	private final Object service_scope;

	/**
	 * Constructor
	 * 
	 * @param stype -
	 *            Type
	 * @param sscope-
	 *            Scope
	 */
	public ServiceKey(Class<?> stype, Object sscope) {
		// Both parts are stored as given, so a scope must not change its equals or hashCode while
		// used as a key.
		service_type = stype;
		service_scope = sscope;
	}

	/**
	 * Object.equals() override
	 */
	public final boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof ServiceKey))
			return false;
		ServiceKey that = (ServiceKey) obj;
		// Two types match when both are null or equal; the same rule applies to scopes, so a null
		// scope only matches a null scope.
		boolean same = ((this.service_type == that.service_type) || ((this.service_type != null) && (this.service_type.equals(that.service_type))));
		same = same && ((this.service_scope == that.service_scope) || ((this.service_scope != null) && (this.service_scope.equals(that.service_scope))));
		return same;
	}

	/**
	 * Object.hashcode() override
	 */
	public final int hashCode() {
		// XOR of the two hashes keeps the equals/hashCode contract, since equal keys hash equal
		// and a null part adds nothing; swapping type and scope between keys yields the same hash.
		int hc = 0;
		if (service_type != null)
			hc ^= service_type.hashCode();
		if (service_scope != null)
			hc ^= service_scope.hashCode();
		return hc;
	}

	/**
	 * Object.toString()
	 */
	public final String toString() {
		StringBuilder str = new StringBuilder(200);
		str.append("ServiceKey::").append(service_type).append(',').append(service_scope);
		return str.toString();
	}
}
