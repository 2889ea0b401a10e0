package com.ibm.dnp.util.model;

/**
 * This class provides an implementation for factory and normalizer interfaces for identifiers.
 *
 */

public class BasicIDBuilder
	implements IDFactory, IDNormalizer
{
	/**
	 * No method of this class reads this constant.
	 */
	private static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";

	/**
	 * Creates a new identifier for the named instance.
	 * @param name The name of the instance for the identifier.  Should not be null.
	 * @return A new identifier for the named instance.  Should not be null.
	 */

	public InstanceID getInstanceID(String name)
	{
		// The InstanceIdentifier constructor throws NullPointerException for a null name, so this
		// factory does too.
		return new InstanceIdentifier(name);
	}

	/**
	 * Gets a normalized identifier.  It is only necessary to call this method if the existing
	 * identifier was loaded or deserialized, and is not of the correct type (implementation class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public InstanceID normalID(InstanceID id)
	{
		// The class is compared exactly, not with instanceof, so a subclass of InstanceIdentifier
		// is replaced by a plain copy built from its name. A null id throws NullPointerException
		// here.
		return id.getClass() == InstanceIdentifier.class ? id : new InstanceIdentifier(id.getName());
	}

	/**
	 * Creates a new identifier for the named organizational unit.
	 * @param name The name of the organizational unit for the identifier.
	 * @return A new identifier for the named organizational unit.  Should not be null.
	 */

	public OrgUnitID getOrgUnitID(String name)
	{
		return new OrgUnitIdentifier(name);
	}

	/**
	 * Gets a normalized identifier.  It is only necessary to call this method if the existing
	 * identifier was loaded or deserialized, and is not of the correct type (implementation class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public OrgUnitID normalID(OrgUnitID id)
	{
		// Exact class match keeps the same object; any other implementation, subclasses included,
		// is rebuilt from its name alone.
		return id.getClass() == OrgUnitIdentifier.class ? id : new OrgUnitIdentifier(id.getName());
	}

	/**
	 * Creates a new identifier for the named queue.
	 * @param name The name of the queue for the identifier.
	 * @param type The type of the queue for the identifier.
	 * @param purpose The purpose of the queue for the identifier.
	 * @return A new identifier for the named queue.  Should not be null.
	 */

	public QueueID getQueueID(String name, QueueType type, QueuePurpose purpose)
	{
		// Type and purpose are passed through unchecked; validation, if any, is left to
		// QueueIdentifier.
		return new QueueIdentifier(name, type, purpose);
	}


    /**
     * Gets a new identifier for the queue described by a composite name.
     * @param name A composite name describing the queue and its attributes.
     * @return A new queue identifier.  Should not be null.
     */

    public QueueID getQueueID(String name)
    {
        // Parsing of the composite name is done entirely by QueueIdentifier.fromStringID, so
        // format rules and failures on bad input come from there.
        return QueueIdentifier.fromStringID(name);
    }


    /**
     * Gets an identifier for the main queue based on the information in the existing queue.
     * @param id The queue identifier for which to get the corresponding main queue.  Should
     *    not be null.
     * @return The main queue identifier based on the existing queue information.
     *    Should not be null.
     * @exception NullPointerException If the identifier is null.
     */

    public QueueID getQueueIDMain(QueueID id)
    {
        // The explicit check gives a named exception message instead of a failure inside getName.
        if (id == null) throw new NullPointerException("QueueID");
        // Only the type is replaced with MAIN; name and purpose are kept, so passing a queue that
        // is already MAIN yields an equal but new identifier.
        return new QueueIdentifier(id.getName(), QueueType.MAIN, id.getPurpose());
    }


	/**
	 * Gets a normalized identifier.  It is only necessary to call this method if the existing
	 * identifier was loaded or deserialized, and is not of the correct type (implementation class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public QueueID normalID(QueueID id)
	{
		// A rebuilt queue identifier copies name, type and purpose, so all three must be exposed
		// by foreign implementations.
		return id.getClass() == QueueIdentifier.class ? id : new QueueIdentifier(id.getName(), id.getType(), id.getPurpose());
	}

	/**
	 * Creates a new identifier for the named message domain.
	 * @param name The name of the message domain for the identifier.
	 * @return A new identifier for the named domain.  Should not be null.
	 */

	public MessageDomainID getMessageDomainID(String name)
	{
		return new MessageDomainIdentifier(name);
	}

	/**
	 * Gets a normalized identifier.  It is only necessary to call this method if the existing
	 * identifier was loaded or deserialized, and is not of the correct type (implementation class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageDomainID normalID(MessageDomainID id)
	{
		return id.getClass() == MessageDomainIdentifier.class ? id : new MessageDomainIdentifier(id.getName());
	}

	/**
	 * Creates a new identifier for the named message definition set.
	 * @param name The name of the message definition set for the identifier.  Should not be null.
	 * @return A new identifier for the named definition set.  Should not be null.
	 */

	public MessageDefSetID getMessageDefSetID(String name)
	{
		return new MessageDefSetIdentifier(name);
	}

	/**
	 * Gets a normalized identifier.  It is only necessary to call this method if the existing
	 * identifier was loaded or deserialized, and is not of the correct type (implementation class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageDefSetID normalID(MessageDefSetID id)
	{
		return id.getClass() == MessageDefSetIdentifier.class ? id : new MessageDefSetIdentifier(id.getName());
	}

	/**
	 * Creates a new identifier for the named message type.
	 * @param name The name of the message type for the identifier.
	 * @return A new identifier for the message type.  Should not be null.
	 */

	public MessageTypeID getMessageTypeID(String name)
	{
		return new MessageTypeIdentifier(name);
	}

	/**
	 * Gets a normalized identifier.  It is only necessary to call this method if the existing
	 * identifier was loaded or deserialized, and is not of the correct type (implementation class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageTypeID normalID(MessageTypeID id)
	{
		// The message type identifier is rebuilt from getType rather than a name, unlike the other
		// identifiers.
		return id.getClass() == MessageTypeIdentifier.class ? id : new MessageTypeIdentifier(id.getType());
	}

	/**
	 * Creates a new identifier for the named message address.
	 * @param name The message address for the identifier.  Should not be null.
	 * @return A new identifier for the message address.  Should not be null.
	 */

	public MessageAddressID getMessageAddressID(String name)
	{
		return new MessageAddressIdentifier(name);
	}

	/**
	 * Gets a normalized identifier.  It is only necessary to call this method if the existing
	 * identifier was loaded or deserialized, and is not of the correct type (implementation class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageAddressID normalID(MessageAddressID id)
	{
		// Message address identifiers are rebuilt from getAddress.
		return id.getClass() == MessageAddressIdentifier.class ? id : new MessageAddressIdentifier(id.getAddress());
	}

	/**
	 * Creates a new identifier for the numbered message.
	 * @param numeral The numeric identifier of the message.
	 * @return A new identifier for the numbered message.  Should not be null.
	 */

	public MessageID getMessageID(long numeral)
	{
		return new MessageIdentifier(numeral);
	}

	/**
	 * Gets a normalized identifier.  It is only necessary to call this method if the existing
	 * identifier was loaded or deserialized, and is not of the correct type (implementation class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageID normalID(MessageID id)
	{
		// The message identifier is rebuilt from its numeric value only.
		return id.getClass() == MessageIdentifier.class ? id : new MessageIdentifier(id.getNumeral());
	}
}
