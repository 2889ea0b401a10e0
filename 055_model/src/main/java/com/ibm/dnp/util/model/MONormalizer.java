package com.ibm.dnp.util.model;

/**
 * This interface provides access to methods for normalizing model object implementations.
 *
 */

public interface MONormalizer extends MOFactory
{
	/**
	 * Returned normalizer is the one supplied to the factory and must not be null.
	 */
	public static final String COPYRIGHT = 
		"\n Licensed materials - Property of Northwind\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Northwind Ltd.\n";

	/**
	 * Gets the identifier factory and normalizer.
	 * @return The identifier factory and normalizer.  Should not be null.
	 */

	public IDNormalizer id();

	/**
	 * Gets a normalized instance model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param inst_mo The model object to be normalized.  Should not be null.
	 * @return A normalized instance model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public InstanceMO normalMO(InstanceMO inst_mo);

	/**
	 * Gets a normalized organizational unit model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param unit_mo The model object to be normalized.  Should not be null.
	 * @return A normalized organizational unit model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public OrgUnitMO normalMO(OrgUnitMO unit_mo);

	/**
	 * Gets a normalized queue model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param queue_mo The model object to be normalized.  Should not be null.
	 * @return A normalized queue model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public QueueMO normalMO(QueueMO queue_mo);

	/**
	 * Gets a normalized message domain model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param domain_mo The model object to be normalized.  Should not be null.
	 * @return A normalized message domain model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageDomainMO normalMO(MessageDomainMO domain_mo);

	/**
	 * Gets a normalized message definition set model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param defset_mo The model object to be normalized.  Should not be null.
	 * @return A normalized message definition set model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageDefSetMO normalMO(MessageDefSetMO defset_mo);

	/**
	 * Gets a normalized message type model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param type_mo The model object to be normalized.  Should not be null.
	 * @return A normalized message type model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageTypeMO normalMO(MessageTypeMO type_mo);

	/**
	 * Gets a normalized message address model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param node_mo The model object to be normalized.  Should not be null.
	 * @return A normalized message address model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageAddressMO normalMO(MessageAddressMO node_mo);

	/**
	 * Gets a normalized message model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param msg_mo The model object to be normalized.  Should not be null.
	 * @return A normalized message model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageMO normalMO(MessageMO msg_mo);
}
