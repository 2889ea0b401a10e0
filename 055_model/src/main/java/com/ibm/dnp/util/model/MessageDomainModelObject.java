/*
 * Model object for a message domain that holds only its identifier. Equality, hashing and the
 * class-qualified toString label all come from that identifier, and subclasses can append detail
 * through the protected toString hook.
 */
package com.ibm.dnp.util.model;

/**
 * This class provides a concrete implementation of
 * {@link MessageDomainMO MessageDomainMO}.
 *
 */
public class MessageDomainModelObject implements MessageDomainMO {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  private final MessageDomainID msg_dom_id;

  public MessageDomainModelObject(MessageDomainID msg_dom_id) {
    // The getClass() calls are null checks on the ID and its name, so a bad argument fails here
    // with NullPointerException rather than in a later getter.
    msg_dom_id.getClass();
    msg_dom_id.getName().getClass();
    this.msg_dom_id = msg_dom_id;
  }

  @Override
  public final MessageDomainID getID() {
    return msg_dom_id;
  }

  @Override
  public final boolean equalsMO(MessageDomainMO compareto) {
    // Any MessageDomainMO with an equal ID matches, whatever its concrete class.
    return
      (compareto != null) &&
      (msg_dom_id.equals(compareto.getID()))
    ;
  }

  public boolean equals(Object compare) {
    if (compare == this) {
      return true;
    } else if (!(compare instanceof MessageDomainMO)) {
      return false;
    } else {
      return equalsMO((MessageDomainMO) compare);
    }
  }

  public int hashCode() {
    return msg_dom_id.hashCode();
  }

  public final String toString() {
    StringBuilder b = new StringBuilder(120);
    b.append(getClass().getName()).
      append("::").
      append(msg_dom_id.getName())
    ;
    toString(b);
    return b.toString();
  }

  protected void toString(StringBuilder b) {
  }
}
