package com.ibm.dnp.util.model;

/**
 * An identifier for any kind of queue.
 * <i>Instances of this interface must be immutable.</i>
 */
public interface QueueID {

	/** Provides the copyright statement */
	public static final String COPYRIGHT =
		"\n Licensed materials - Property of IBM\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n" +
		" or disclosure restricted by GSA ADP Schedule Contract\n" +
		" with IBM Corp.\n";

	/**
	 * Returns the queue name/identifier
	 */
	public abstract String getName();

	/**
	 * Returns the type of queue.
	 */
	public abstract QueueType getType();

	/**
	 * Returns the purpose for which the queue is intended.
	 */
	public abstract QueuePurpose getPurpose();

	/**
	 * Overridden method to compare two QueueID objects for equality.
	 * <i>This is required for hash maps containing QueueID keys</i>.
	 */
	public abstract boolean equals(Object ex_q_id);

	/**
	 * Overridden method that provides the hash code for this QueueID object.
	 * <i>This is required for hash maps containing QueueID keys</i>.
	 */
	public abstract int hashCode();

	/**
	 * Returns the string form of this QueueID.
	 */
	public abstract String toStringID();

	/**
	 * Returns the string form of this QueueID. 
	 */
	public abstract String getStringID();

}
