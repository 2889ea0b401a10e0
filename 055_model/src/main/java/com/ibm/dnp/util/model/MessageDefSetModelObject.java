/*
 * Models a message definition set as an immutable pair: its own identifier and the message domain
 * model object that owns it. Equality and hashing combine both parts. toString builds a
 * domain/name label, and subclasses can extend it through the protected hook.
 */
package com.ibm.dnp.util.model;

/**
 * This class provides a concrete implementation of
 * {@link MessageDefSetMO MessageDefSetMO}.
 *
 */
public class MessageDefSetModelObject implements MessageDefSetMO {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  private final MessageDomainMO msg_dom_mo;
  private final MessageDefSetID msgdefset_id;

  public MessageDefSetModelObject(MessageDomainMO msg_dom_mo, MessageDefSetID msgdefset_id) {
    // Each bare getClass() call is a null check. It throws NullPointerException if the domain, its
    // ID, the set ID or the set name is null, so later methods can dereference them without
    // guards.
    msg_dom_mo.getClass();
    msg_dom_mo.getID().getClass();
    msgdefset_id.getClass();
    msgdefset_id.getName().getClass();
    this.msg_dom_mo = msg_dom_mo;
    this.msgdefset_id = msgdefset_id;
  }

  @Override
  public final MessageDefSetID getID() {
    return msgdefset_id;
  }

  @Override
  public final MessageDomainID getMessageDomainID() {
    return getMessageDomainMO().getID();
  }

  @Override
  public final MessageDomainMO getMessageDomainMO() {
    return msg_dom_mo;
  }

  @Override
  public final boolean equalsMO(MessageDefSetMO compareto) {
    // Two sets match only when both the set ID and the owning domain match, so equal set names
    // under different domains stay distinct.
    return
      (compareto != null) &&
      (msgdefset_id.equals(compareto.getID())) &&
      (msg_dom_mo.equalsMO(compareto.getMessageDomainMO()))
    ;
  }

  public boolean equals(Object compare) {
    if (compare == this) {
      return true;
    } else if (!(compare instanceof MessageDefSetMO)) {
      return false;
    } else {
      return equalsMO((MessageDefSetMO) compare);
    }
  }

  public int hashCode() {
    // XORs the hashes of the same two parts that equalsMO compares.
    return msgdefset_id.hashCode() ^ msg_dom_mo.hashCode();
  }

  public final String toString() {
    StringBuilder b = new StringBuilder(120);
    b.append(getClass().getName()).
      append("::").
      append(getMessageDomainID().getName()).
      append('/').
      append(msgdefset_id.getName())
    ;
    toString(b);
    return b.toString();
  }

  /**
   * Empty hook called at the end of toString; subclasses override it to append detail after the
   * domain/name label.
   */
  protected void toString(StringBuilder b) {
  }
}
