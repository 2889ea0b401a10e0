package com.ibm.dnp.util.model;

/**
 * This class represents an instance model object.  This model object supplies the identifier
 * for the instance.
 *
 */

public class InstanceModelObject
	implements InstanceMO
{
	public static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";

	/**
	 * The identifier for the instance.
	 */

	private final InstanceID instance_id;

	/**
	 * Creates a new instance model object.
	 * @param id The identifier for the instance.  Should not be null.
	 * @exception NullPointerException If either the identifier, or its underlying instance
	 *    name is null.
	 */

	public InstanceModelObject(InstanceID id)
	{
		// Both checks run before assignment, so a half-valid identifier never produces an object.
		id.getClass(); // Standard null check
		// The name is checked too because foreign identifier implementations may return a null
		// name.
		id.getName().getClass(); // Standard null check
		instance_id = id;
	}

	/**
	 * Gets the identifier for the instance.
	 * @return The identifier for the instance.  Should not be null.
	 */

	public final InstanceID getID()
	{
		return instance_id;
	}

	/**
	 * Determines if the model object is equal to the object passed in.  Different model
	 * objects can refer to the same instance.  This method is a named version of the
	 * standard <CODE>equals()</CODE> method.
	 * @param other The other model object to be compared to this one.
	 * @return True if the model objects refer to the same instance; otherwise false.
	 */

	public final boolean equalsMO(InstanceMO other)
	{
		// Equality delegates to identifier equality, so any InstanceMO implementation with an
		// equal identifier matches.
		return other == null ? false : instance_id.equals(other.getID());
	}
	
	/**
	 * Determines if the model object is equal to the object passed in.  Different model
	 * objects can refer to the same instance.
	 * @param other The other model object to be compared to this one.
	 * @return True if the model objects refer to the same instance; otherwise false.
	 */

	public boolean equals(Object other)
	{
		return other == this ? true : !(other instanceof InstanceMO) ? false : equalsMO((InstanceMO)other);
	}
	
	/**
	 * Generates the hash code for this object.  This method uses the hash code of the
	 * identifier as the hash code for this object.
	 * @return The hash code for this object to be used with equality.
	 */

	public int hashCode()
	{
		// Consistent with equals because both depend only on the identifier.
		return instance_id.hashCode();
	}

	/**
	 * Provides a string representation of this instance model object.
	 * @return A string representation of this instance model object.
	 */

	public final String toString()
	{
		StringBuilder buf = new StringBuilder(120);
		// The runtime class name is used, so subclasses show their own name; the capacity of 120
		// is only an initial size.
		buf.append(getClass().getName()).append("::").append(instance_id.getName());
		toString(buf);
		return buf.toString();
	}
	
	/**
	 * Provides a string representation of any subclass fields of this instance model object.
	 * @param buf The string builder to contain at least the information about superclass fields.
	 *    Should not be null.
	 */

	protected void toString(StringBuilder buf)
	{
		// This implementation does nothing
	}
}
