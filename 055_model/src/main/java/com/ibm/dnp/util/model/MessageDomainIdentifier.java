/*
 * Wraps a message domain name as a serializable identifier whose equality and hash depend only on
 * that name. The final equals and hashCode delegate to the static same and hash helpers. Those
 * helpers also accept null and any other MessageDomainID implementation, so identifiers of
 * different classes with the same name compare equal.
 */
package com.ibm.dnp.util.model;

import com.ibm.dnp.util.model.misc.DataUtil;

import java.io.Serializable;

/**
 * This class provides a concrete implementation of
 * {@link MessageDomainID MessageDomainID}.
 *
 */
public class MessageDomainIdentifier implements MessageDomainID, Serializable {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  private static final long serialVersionUID = 463456980258740818L;

  private final String msg_dom_name;

  public MessageDomainIdentifier(String msg_dom_name) {
    // Rejects a null name by throwing NullPointerException.
    msg_dom_name.getClass();
    this.msg_dom_name = msg_dom_name;
  }

  public final String getName() {
    return msg_dom_name;
  }

  public final boolean equals(Object compare) {
    if (compare == this) {
      return true;
    } else if (!(compare instanceof MessageDomainID)) {
      return false;
    } else {
      return same(this, (MessageDomainID) compare);
    }
  }

  public final int hashCode() {
    return hash(this);
  }

  public static final boolean
  same(MessageDomainID id, MessageDomainID compareto)
  {
    if (id == compareto) {
      return true;
    } else if ((id == null) || (compareto == null)) {
      return false;
    } else {
      // Both sides are non-null here; name comparison is handed to DataUtil.same.
      return DataUtil.same(id.getName(), compareto.getName());
    }
  }

  public static final int hash(MessageDomainID id) {
    if (id == null) {
      // A null identifier hashes to -1. A non-null one whose getName returns null hashes to 0, and
      // otherwise the name's String hash is used.
      return -1;
    } else {
      int hash = 0;
      String s;
      s = id.getName();
      if (s != null) {
        hash ^= s.hashCode();
      }
      return hash;
    }
  }

  public String toString() {
    return "MessageDomain::" + msg_dom_name;
  }
}
