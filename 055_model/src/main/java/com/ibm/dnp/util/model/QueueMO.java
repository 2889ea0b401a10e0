package com.ibm.dnp.util.model;

/**
 * A common model object that represents a DNP2 queue.
 * 
 * <i>Instances of this interface must be immutable</i>.  Hence,
 * no modifying methods are provided.
 */
public interface QueueMO {

	/** Provides the copyright statement */
	public static final String COPYRIGHT =
		"\n Licensed materials - Property of IBM\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n" +
		" or disclosure restricted by GSA ADP Schedule Contract\n" +
		" with IBM Corp.\n";

	/**
	 * Returns the globally unique identifier for the queue
	 * represented by this model object.
	 */
	public abstract QueueID getID();

	/**
	 * Returns the globally unique identifier for the organization unit
	 * for which this queue is managed.
	 */
	public abstract OrgUnitID getOrgUnitID();

	/**
	 * Returns the globally unique identifier for the instance
	 * for which this queue is managed.
	 */
	public abstract InstanceID getInstanceID();

	/**
	 * Returns the organizational unit model object.
	 */
	public abstract OrgUnitMO getOrgUnitMO();

	/**
	 * Returns the instance model object.
	 */
	public abstract InstanceMO getInstanceMO();
	
	/**
	 * Compares the argument model object with this queue
	 * to determine if they are "equal".
	 */
	public abstract boolean equalsMO( QueueMO queue_mo );
	
}
