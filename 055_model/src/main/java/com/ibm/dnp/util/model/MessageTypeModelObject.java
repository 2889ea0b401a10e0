/*
 * Model object for a message type within a message domain, holding the type identifier and the
 * owning domain model object. Equality requires the same type name and an equal domain, while the
 * hash uses only the type identifier. toString labels the object by type name, with a protected
 * hook for subclasses.
 */
package com.ibm.dnp.util.model;

/**
 * This class provides a concrete implementation of
 * {@link MessageTypeMO MessageTypeMO}.
 *
 */
public class MessageTypeModelObject implements MessageTypeMO {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  private final MessageDomainMO msg_dom_mo;
  private final MessageTypeID message_type_ID;

  public MessageTypeModelObject(MessageDomainMO msg_dom_mo, MessageTypeID message_type_ID) {
    // The getClass() calls are null checks. Checking the type name here lets equalsMO call equals
    // on it without a null guard.
    message_type_ID.getClass();
    msg_dom_mo.getClass();
    message_type_ID.getType().getClass();
    msg_dom_mo.getID().getClass();
    this.message_type_ID = message_type_ID;
    this.msg_dom_mo = msg_dom_mo;
  }

  @Override
  public MessageTypeID getID() {
    return message_type_ID;
  }

  @Override
  public String getType() {
    return message_type_ID.getType();
  }

  @Override
  public final boolean equalsMO(MessageTypeMO compareto) {
    return
      (compareto != null) &&
      (message_type_ID.getType().equals(compareto.getType())) &&
      (msg_dom_mo.equalsMO(compareto.getMessageDomainMO()))
    ;
  }

  public boolean equals(Object compare) {
    if (compare == this) {
      return true;
    } else if (!(compare instanceof MessageTypeMO)) {
      return false;
    } else {
      return equalsMO((MessageTypeMO) compare);
    }
  }

  public int hashCode() {
    // The domain is left out of the hash, so same-named types in different domains share a hash
    // but are not equal.
    return message_type_ID.hashCode();
  }

  public final String toString() {
    StringBuilder b = new StringBuilder(120);
    b.append(getClass().getName()).
      append("::").
      append(message_type_ID.getType())
    ;
    toString(b);
    return b.toString();
  }

  protected void toString(StringBuilder b) {
  }

  @Override
  public final MessageDomainID getMessageDomainID() {
    return getMessageDomainMO().getID();
  }

  @Override
  public final MessageDomainMO getMessageDomainMO() {
    return msg_dom_mo;
  }
}
