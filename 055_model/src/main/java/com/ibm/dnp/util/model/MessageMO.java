package com.ibm.dnp.util.model;

/**
 * This class encapsulates the (instance) message model object
 * representation.
 *
 * @see MessageModelObject
 *
 */
public interface MessageMO {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  /**
   * Implementations may derive the queue, org-unit, instance and domain identifiers from their
   * model objects, so they stay consistent with them.
   */
  public MessageID          getID();
  public QueueID            getQueueID();
  public OrgUnitID          getOrgUnitID();
  public InstanceID         getInstanceID();
  public MessageDomainID    getMessageDomainID();
  public MessageTypeID      getMessageTypeID();
  /**
   * Returns the local address identifier given when the message was built.
   */
  public MessageAddressID   getLocalAddressID();

  /**
   * Returns the queue (code) model-object where the message resides.
   */
  public QueueMO            getQueueMO();

  /**
   * Returns the org-unit (code) model-object where the message
   * is stored.
   */
  public OrgUnitMO          getOrgUnitMO();

  /**
   * Returns the instance (code) model-object where the message
   * is stored.
   */
  public InstanceMO         getInstanceMO();

  /**
   * Returns the message-domain (code) model-object that described
   * the message semantics.
   */
  public MessageDomainMO    getMessageDomainMO();

  /**
   * Determines if the model-objects are equivalent, that is have the
   * same definition within the context of model-objects.
   */
  public boolean equalsMO(MessageMO compareto);
}
