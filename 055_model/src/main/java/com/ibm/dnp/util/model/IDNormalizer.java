package com.ibm.dnp.util.model;

/**
 * This interface provides access to methods for normalizing model object identifier
 * implementations.
 *
 */

public interface IDNormalizer extends IDFactory
{
	/**
	 * This constant hides the one inherited from IDFactory within this interface.
	 */
	public static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";

	/**
	 * Normalizes the instance identifier.  It is only necessary to call this method if the
	 * existing identifier was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param inst_id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public InstanceID normalID(InstanceID inst_id);

	/**
	 * Normalizes the organizational unit identifier.  It is only necessary to call this method if the
	 * existing identifier was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param unit_id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public OrgUnitID normalID(OrgUnitID unit_id);

	/**
	 * Normalizes the queue identifier.  It is only necessary to call this method if the existing
	 * identifier was loaded or deserialized, and is not of the correct type (implementation class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public QueueID normalID(QueueID id);

	/**
	 * Normalizes the message domain identifier.  It is only necessary to call this method if the
	 * existing identifier was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageDomainID normalID(MessageDomainID id);

	/**
	 * Normalizes the message definition set identifier.  It is only necessary to call this method if the
	 * existing identifier was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageDefSetID normalID(MessageDefSetID id);

	/**
	 * Normalizes the message type identifier.  It is only necessary to call this method if the
	 * existing identifier was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageTypeID normalID(MessageTypeID id);

	/**
	 * Normalizes the message address identifier.  It is only necessary to call this method if the
	 * existing identifier was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageAddressID normalID(MessageAddressID id);

	/**
	 * Normalizes the message identifier.  It is only necessary to call this method if the
	 * existing identifier was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param id The identifier that needs to be normalized.  Should not be null.
	 * @return A normalized message identifier.  If the identifier passed in was of the correct type, this
	 *    method will just return it; otherwise it will create a new identifier.  Should not be
	 *    null.
	 */

	public MessageID normalID(MessageID id);
}
