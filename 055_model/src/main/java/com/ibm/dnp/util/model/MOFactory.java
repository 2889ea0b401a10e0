package com.ibm.dnp.util.model;

/**
 * This interface defines the basic model object factory methods.
 *
 */

public interface MOFactory
{
	/**
	 * Creates a new instance model object.
	 * @param id The identifier for the instance.  Should not be null.
	 * @return A new instance model object.  Should not be null.
	 */

	public InstanceMO getInstanceMO(InstanceID id);

	/**
	 * Creates a new organizational unit model object.
	 * @param instance_mo The model object for the instance of which this is a part.  Should not be
	 *    null.
	 * @param unit_id The identifier for the organizational unit.  Should not be null.
	 * @return A new organizational unit model object.  Should not be null.
	 */

	public OrgUnitMO getOrgUnitMO(InstanceMO instance_mo, OrgUnitID unit_id);

	/**
	 * Creates a new queue model object.
	 * @param unit_mo The model object for the organizational unit of which this is a part.  Should
	 *    not be null.
	 * @param id The identifier for the queue.  Should not be null.
	 * @return A new queue model object.  Should not be null.
	 */

	public QueueMO getQueueMO(OrgUnitMO unit_mo, QueueID id);

	/**
	 * Creates a new message domain model object.
	 * @param id The identifier for the message domain.  Should not be null.
	 * @return A new message domain model object.  Should not be null.
	 */

	public MessageDomainMO getMessageDomainMO(MessageDomainID id);

	/**
	 * Creates a new message definition set model object.
	 * @param domain_mo The domain model object of which this is part.  Should not be
	 *    null.
	 * @param id The identifier for the message definition set.  Should not be null.
	 * @return A new definition set model object.  Should not be null.
	 */

	public MessageDefSetMO getMessageDefSetMO(MessageDomainMO domain_mo, MessageDefSetID id);

	/**
	 * Creates a new message type model object.
	 * @param domain_mo The message domain model object of which this is part.  Should not be
	 *    null.
	 * @param typeid The identifier for the message type.  Should not be null.
	 * @return A new message type model object.  Should not be null.
	 */

	public MessageTypeMO getMessageTypeMO(MessageDomainMO domain_mo, MessageTypeID typeid);

	/**
	 * Creates a new message address model object without a corresponding message domain model.
	 * @param id The identifier for the message address.  Should not be null.
	 * @return A new message address model object.  Should not be null.
	 */

	public MessageAddressMO getMessageAddressMO(MessageAddressID id);

	/**
	 * Creates a new message address model object for a message domain model.
	 * @param domain_mo The message domain model object of which this is part.
	 * @param id The identifier for the message address.  Should not be null.
	 * @return A new message address model object.  Should not be null.
	 */

	public MessageAddressMO getMessageAddressMO(MessageDomainMO domain_mo, MessageAddressID id);

	/**
	 * Creates a new message model object.
	 * @param queue_mo The model object for the queue of which this is a part.  Should not be null.
	 * @param id The identification number for the message.  Should not be null.
	 * @param domain_mo The message domain model object for the message.
	 * @param typeid The identifier for the message type.
	 * @param src_id The identifier for the local message address.
	 * @return A new message model object.  Should not be null.
	 */

	public MessageMO getMessageMO(QueueMO queue_mo, MessageID id, MessageDomainMO domain_mo, MessageTypeID typeid, MessageAddressID src_id);
}
