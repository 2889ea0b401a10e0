package com.ibm.dnp.util.model;

/**
 * This class provides an implementation for factory and normalizer interfaces for model objects.
 *
 */

public class BasicMOBuilder
	implements MOFactory, MONormalizer
{
	/**
	 * Identifier normalizer.
	 */

	protected final IDNormalizer id_norm;

	/**
	 * Creates a new model object factory.
	 * @param id_norm An identifier factory and normalizer.  Should not be null.
	 * @exception NullPointerException If the identifier normalizer is null.
	 */

	public BasicMOBuilder(IDNormalizer id_norm)
	{
		// Failing here keeps every later normalMO call from meeting a null normalizer.
		if (id_norm == null) throw new NullPointerException("IDNormalizer");
		this.id_norm = id_norm;
	}

	/**
	 * Returns the identifier builder and normalizer.
	 * @return The identifier builder and normalizer.  Should not be null.
	 */

	public final IDNormalizer id()
	{
		return id_norm;
	}

	/**
	 * Creates a new instance model object.
	 * @param id The identifier for the instance.  Should not be null.
	 * @return A new instance model object.  Should not be null.
	 */

	public InstanceMO getInstanceMO(InstanceID id)
	{
		return new InstanceModelObject(id);
	}

	/**
	 * Gets a normalized instance model object for the data.  It is only necessary to call
	 * this method if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param mo The model object to be normalized.  Should not be null.
	 * @return A normalized model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public InstanceMO normalMO(InstanceMO mo)
	{
		if (mo == null) throw new NullPointerException("InstanceMO");
		InstanceID id = id_norm.normalID(mo.getID());
		// The same object is returned only when its identifier was already normal and its class is
		// exactly InstanceModelObject; otherwise a fresh object is built around the normalized
		// identifier.
		return id != mo.getID() || mo.getClass() != InstanceModelObject.class ? getInstanceMO(id) : mo;
	}

	/**
	 * Creates a new organizational unit model object.
	 * @param instance The model object for the instance of which this is a part.  Should not be
	 *    null.
	 * @param id The identifier for the organizational unit.  Should not be null.
	 * @return A new organizational unit model object.  Should not be null.
	 */

	public OrgUnitMO getOrgUnitMO(InstanceMO instance, OrgUnitID id)
	{
		return new OrgUnitModelObject(instance, id);
	}

	/**
	 * Gets a normalized organizational unit model object for the data.  It is only necessary to call
	 * this method if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param mo The model object to be normalized.  Should not be null.
	 * @return A normalized organizational unit model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public OrgUnitMO normalMO(OrgUnitMO mo)
	{
		if (mo == null) throw new NullPointerException("OrgUnitMO");
		// The parent is normalized first so a changed instance forces a new organizational unit
		// object even when its own identifier is already normal.
		InstanceMO instance = normalMO(mo.getInstanceMO());
		OrgUnitID id = id_norm.normalID(mo.getID());
		// Reference comparisons, not equals, decide reuse, so any replaced part causes the whole
		// object to be rebuilt.
		return instance != mo.getInstanceMO() || id != mo.getID() || mo.getClass() != OrgUnitModelObject.class ? getOrgUnitMO(instance, id) : mo;
	}

	/**
	 * Creates a new queue model object.
	 * @param orgUnit The model object for the organizational unit of which this is a part.  Should
	 *    not be null.
	 * @param id The identifier for the queue.  Should not be null.
	 * @return A new queue model object.  Should not be null.
	 */

	public QueueMO getQueueMO(OrgUnitMO orgUnit, QueueID id)
	{
		return new QueueModelObject(orgUnit, id);
	}

	/**
	 * Gets a normalized queue model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param mo The model object to be normalized.  Should not be null.
	 * @return A normalized queue model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public QueueMO normalMO(QueueMO mo)
	{
		if (mo == null) throw new NullPointerException("QueueMO");
		// Normalization recurses upward through organizational unit and instance, so a queue is
		// rebuilt if any ancestor was replaced.
		OrgUnitMO orgUnit = normalMO(mo.getOrgUnitMO());
		QueueID id = id_norm.normalID(mo.getID());
		return orgUnit != mo.getOrgUnitMO() || id != mo.getID() || mo.getClass() != QueueModelObject.class ? getQueueMO(orgUnit, id) : mo;
	}

	/**
	 * Creates a new message domain model object.
	 * @param id The identifier for the message domain.  Should not be null.
	 * @return A new message domain model object.  Should not be null.
	 */

	public MessageDomainMO getMessageDomainMO(MessageDomainID id)
	{
		return new MessageDomainModelObject(id);
	}

	/**
	 * Gets a normalized message domain model object for the data.  It is only necessary to call
	 * this method if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param mo The model object to be normalized.  Should not be null.
	 * @return A normalized message domain model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageDomainMO normalMO(MessageDomainMO mo)
	{
		if (mo == null) throw new NullPointerException("MessageDomainMO");
		MessageDomainID id = id_norm.normalID(mo.getID());
		return id != mo.getID() || mo.getClass() != MessageDomainModelObject.class ? getMessageDomainMO(id) : mo;
	}

	/**
	 * Creates a new message definition set model object.
	 * @param domain The message domain model object of which this is part.  Should not be
	 *    null.
	 * @param id The identifier for the message definition set.  Should not be null.
	 * @return A new definition set model object.  Should not be null.
	 */

	public MessageDefSetMO getMessageDefSetMO(MessageDomainMO domain, MessageDefSetID id)
	{
		return new MessageDefSetModelObject(domain, id);
	}

	/**
	 * Gets a normalized definition set model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param mo The model object to be normalized.  Should not be null.
	 * @return A normalized message definition set model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageDefSetMO normalMO(MessageDefSetMO mo)
	{
		if (mo == null) throw new NullPointerException("MessageDefSetMO");
		// The domain is normalized before the identifier; a replaced domain alone is enough to
		// rebuild this object.
		MessageDomainMO domain = normalMO(mo.getMessageDomainMO());
		MessageDefSetID id = id_norm.normalID(mo.getID());
		return domain != mo.getMessageDomainMO() || id != mo.getID() || mo.getClass() != MessageDefSetModelObject.class ? getMessageDefSetMO(domain, id) : mo;
	}

	/**
	 * Creates a new message type model object.
	 * @param domain The message domain model object of which this is part.  Should not be
	 *    null.
	 * @param typeid The identifier for the message type.  Should not be null.
	 * @return A new message type model object.  Should not be null.
	 */

	public MessageTypeMO getMessageTypeMO(MessageDomainMO domain, MessageTypeID typeid)
	{
		return new MessageTypeModelObject(domain, typeid);
	}

	/**
	 * Gets a normalized message type model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type (implementation
	 * class).
	 * @param mo The model object to be normalized.  Should not be null.
	 * @return A normalized message type model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageTypeMO normalMO(MessageTypeMO mo)
	{
		if (mo == null) throw new NullPointerException("MessageTypeMO");
		// Same pattern as the definition set: a replaced domain or identifier, or a foreign class,
		// yields a new object.
		MessageDomainMO domain = normalMO(mo.getMessageDomainMO());
		MessageTypeID typeid = id_norm.normalID(mo.getID());
		return domain != mo.getMessageDomainMO() || typeid != mo.getID() || mo.getClass() != MessageTypeModelObject.class ? getMessageTypeMO(domain, typeid) : mo;
	}

	/**
	 * Creates a new message address model object without a corresponding message domain model.
	 * @param id The identifier for the message address.  Should not be null.
	 * @return A new message address model object.  Should not be null.
	 */

	public MessageAddressMO getMessageAddressMO(MessageAddressID id)
	{
		return new MessageAddressModelObject(id);
	}

	/**
	 * Creates a new message address model object.  The domain model object is not kept by this
	 * implementation.
	 * @param domain The message domain model object of which this is part.
	 * @param id The identifier for the message address.  Should not be null.
	 * @return A new message address model object.  Should not be null.
	 */

	public MessageAddressMO getMessageAddressMO(MessageDomainMO domain, MessageAddressID id)
	{
		// The domain argument is ignored, so both overloads produce identical objects for the same
		// identifier.
		return new MessageAddressModelObject(id);
	}

	/**
	 * Gets a normalized message address model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param mo The model object to be normalized.  Should not be null.
	 * @return A normalized message address model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageAddressMO normalMO(MessageAddressMO mo)
	{
		if (mo == null) throw new NullPointerException("MessageAddressMO");
		MessageAddressID id = id_norm.normalID(mo.getID());
		// Because the domain is not kept, only the identifier and class decide whether the object
		// is reused.
		return id != mo.getID() || mo.getClass() != MessageAddressModelObject.class ? getMessageAddressMO(id) : mo;
	}

	/**
	 * Creates a new message model object.
	 * @param queue The model object for the queue of which this is a part.  Should not be null.
	 * @param id The identification number for the message.  Should not be null.
	 * @param domain The message domain model object for the message.
	 * @param typeid The identifier for the message type.
	 * @param src_id The identifier for the local message address.
	 * @return A new message model object.  Should not be null.
	 */

	public MessageMO getMessageMO(QueueMO queue, MessageID id, MessageDomainMO domain, MessageTypeID typeid, MessageAddressID src_id)
	{
		return new MessageModelObject(queue, id, domain, typeid, src_id);
	}

	/**
	 * Gets a normalized message model object for the data.  It is only necessary to call this method
	 * if the model object was loaded or deserialized, and is not of the correct type
	 * (implementation class).
	 * @param mo The model object to be normalized.  Should not be null.
	 * @return A normalized message model object.  If the model object passed in was of the correct type
	 *    and queried objects, this method will just return it; otherwise it will create a new
	 *    model object.  Should not be null.
	 */

	public MessageMO normalMO(MessageMO mo)
	{
		if (mo == null) throw new NullPointerException("MessageMO");
		// Every part is normalized before comparison; a null domain, type or address passed to the
		// normalizers throws NullPointerException here.
		QueueMO queue = normalMO(mo.getQueueMO());
		MessageID id = id_norm.normalID(mo.getID());
		MessageDomainMO domain = normalMO(mo.getMessageDomainMO());
		MessageTypeID typeid = id_norm.normalID(mo.getMessageTypeID());
		MessageAddressID src_id = id_norm.normalID(mo.getLocalAddressID());
		// Any one of the five parts or the class differing by reference causes a new message
		// object to be built.
		return queue != mo.getQueueMO() || id != mo.getID() || domain != mo.getMessageDomainMO() || typeid != mo.getMessageTypeID() || src_id != mo.getLocalAddressID() || mo.getClass() != MessageModelObject.class ? getMessageMO(queue, id, domain, typeid, src_id) : mo;
	}
}
