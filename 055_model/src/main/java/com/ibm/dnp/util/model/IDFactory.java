package com.ibm.dnp.util.model;

/**
 * This interface provides access to factory methods for model object identifiers.
 *
 */

public interface IDFactory
{
	/**
	 * Interface constants are inherited by every implementing class and sub-interface.
	 */
	public static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";

	/**
	 * Creates a new identifier for the named instance.
	 * @param name The name of the instance for the identifier.
	 * @return A new identifier for the named instance.  Should not be null.
	 */

	public InstanceID getInstanceID(String name);

	/**
	 * Creates a new identifier for the named organizational unit.
	 * @param name The name of the organizational unit for the identifier.
	 * @return A new identifier for the named organizational unit.  Should not be null.
	 */

	public OrgUnitID getOrgUnitID(String name);

	/**
	 * Creates a new identifier for the named queue.
	 * @param name The name of the queue for the identifier.
	 * @param type The type of the queue for the identifier.
	 * @param purpose The purpose of the queue for the identifier.
	 * @return A new identifier for the named queue.  Should not be null.
	 */

	public QueueID getQueueID(String name, QueueType type, QueuePurpose purpose);

    /**
     * Gets a new identifier for the queue described by a composite name.
     * @param name A composite name describing the queue and its attributes.
     * @return A new queue identifier.  Should not be null.
     */

    public QueueID getQueueID(String name);

    /**
     * Gets an identifier for the main queue based on the information in the existing queue.
     * @param id The queue identifier for which to get the corresponding main queue.  Should
     *    not be null.
     * @return The main queue identifier based on the existing queue information.
     *    Should not be null.
     * @exception NullPointerException If the identifier is null.
     */

    public QueueID getQueueIDMain(QueueID id);

	/**
	 * Creates a new identifier for the named message domain.
	 * @param name The name of the message domain for the identifier.
	 * @return A new identifier for the message domain.  Should not be null.
	 */

	public MessageDomainID getMessageDomainID(String name);

	/**
	 * Creates a new identifier for the named message definition set.
	 * @param name The name of the message definition set for the identifier.
	 * @return A new identifier for the message definition set.  Should not be null.
	 */

	public MessageDefSetID getMessageDefSetID(String name);

	/**
	 * Creates a new identifier for the named message type.
	 * @param name The name of the message type for the identifier.
	 * @return A new identifier for the message type.  Should not be null.
	 */

	public MessageTypeID getMessageTypeID(String name);

	/**
	 * Creates a new identifier for the named message address.
	 * @param name The message address for the identifier.
	 * @return A new identifier for the message address.  Should not be null.
	 */

	public MessageAddressID getMessageAddressID(String name);

	/**
	 * Creates a new identifier for the numbered message.
	 * @param numeral The numeric identifier of the message.
	 * @return A new identifier for the numbered message.  Should not be null.
	 */

	public MessageID getMessageID(long numeral);
}
