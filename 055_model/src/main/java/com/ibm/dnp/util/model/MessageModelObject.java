/*
 * Models one stored message by linking its identifier to the queue model object that holds it,
 * plus its domain, type and local address. The org unit and instance are not stored but reached
 * through the queue, so queue_mo decides where the message lives. equalsMO, equals and hashCode
 * use only the message ID and the queue. toString labels the message by queue, numeral and type,
 * with a protected hook for subclasses.
 */
package com.ibm.dnp.util.model;

/**
 * This class provides a concrete implementation of
 * {@link MessageMO MessageMO}.
 *
 */
public class MessageModelObject implements MessageMO {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  private final QueueMO queue_mo;
  private final MessageID message_id;
  private final MessageDomainMO msg_dom_mo;
  private final MessageTypeID msg_type_id;
  private final MessageAddressID local_address_id;

  public MessageModelObject
          (
          QueueMO queue_mo,
          MessageID message_id,
          MessageDomainMO msg_dom_mo,
          MessageTypeID msg_type_id,
          MessageAddressID local_address_id)
  {
    // Bare getClass() calls act as null checks over the whole queue chain, the domain and the
    // three ID arguments. A partly built queue therefore fails here with NullPointerException
    // rather than later in a getter.
    queue_mo.getClass();
    queue_mo.getID().getClass();
    queue_mo.getOrgUnitMO().getClass();
    queue_mo.getOrgUnitMO().getID().getClass();
    queue_mo.getInstanceMO().getClass();
    queue_mo.getInstanceMO().getID().getClass();
    msg_dom_mo.getClass();
    msg_dom_mo.getID().getClass();
    message_id.getClass();
    msg_type_id.getClass();
    local_address_id.getClass();
    this.queue_mo = queue_mo;
    this.message_id = message_id;
    this.msg_dom_mo = msg_dom_mo;
    this.msg_type_id = msg_type_id;
    this.local_address_id = local_address_id;
  }

  public final MessageID getID() {
    return message_id;
  }

  public final QueueID getQueueID() {
    return getQueueMO().getID();
  }

  public final OrgUnitID getOrgUnitID() {
    return getOrgUnitMO().getID();
  }

  public final InstanceID getInstanceID() {
    return getInstanceMO().getID();
  }

  public final MessageDomainID getMessageDomainID() {
    return getMessageDomainMO().getID();
  }

  public final MessageTypeID getMessageTypeID() {
    return msg_type_id;
  }

  public final MessageAddressID getLocalAddressID() {
    return local_address_id;
  }

  public final QueueMO getQueueMO() {
    return queue_mo;
  }

  public final OrgUnitMO getOrgUnitMO() {
    return queue_mo.getOrgUnitMO();
  }

  /**
   * Walks from the queue to its org unit to that unit's instance, so the result follows whatever
   * the queue's org unit reports.
   */
  public final InstanceMO getInstanceMO() {
    return getOrgUnitMO().getInstanceMO();
  }

  public final MessageDomainMO getMessageDomainMO() {
    return msg_dom_mo;
  }

  public final boolean equalsMO(MessageMO compareto) {
    // Domain, type and local address are not compared. Two objects with the same message ID in the
    // same queue are equal even if those fields differ.
    return
      (compareto != null) &&
      (message_id.equals(compareto.getID())) &&
      (queue_mo.equalsMO(compareto.getQueueMO()))
    ;
  }

  public boolean equals(Object compare) {
    if (compare == this) {
      return true;
    } else if (!(compare instanceof MessageMO)) {
      return false;
    } else {
      return equalsMO((MessageMO) compare);
    }
  }

  public int hashCode() {
    // XORs the hashes of the same two parts that equalsMO compares.
    return message_id.hashCode() ^ queue_mo.hashCode();
  }

  public final String toString() {
    StringBuilder b = new StringBuilder(120);
    b.append(getClass().getName()).
      append("::").
      append(getQueueID().toStringID()).
      append('/').
      append(message_id.getNumeral()).
      append('/').
      append(msg_type_id.getType())
    ;
    toString(b);
    return b.toString();
  }

  protected void toString(StringBuilder b) {
  }
}
