/*
 * Serializable identifier holding a message type name. Equality and hash depend only on that name,
 * through static helpers that also accept null and other MessageTypeID implementations.
 */
package com.ibm.dnp.util.model;

import com.ibm.dnp.util.model.misc.DataUtil;

import java.io.Serializable;

/**
 * This class provides a concrete implementation of
 * {@link MessageTypeID MessageTypeID}.
 *
 */
public class MessageTypeIdentifier implements MessageTypeID, Serializable {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  private static final long serialVersionUID = -7179329746725922614L;

  private final String message_type;

  public MessageTypeIdentifier(String message_type) {
    // Throws NullPointerException for a null type name.
    message_type.getClass();
    this.message_type = message_type;
  }

  /**
   * Unlike equals and hashCode, this getter is not final. The static helpers read the type through
   * it, so an override changes equality and hashing too.
   */
  public String getType() {
    return message_type;
  }

  public final boolean equals(Object compare) {
    if (compare == this) {
      return true;
    } else if (!(compare instanceof MessageTypeID)) {
      return false;
    } else {
      return same(this, (MessageTypeID) compare);
    }
  }

  public final int hashCode() {
    return hash(this);
  }

  public static final boolean
  same(MessageTypeID id, MessageTypeID compareto)
  {
    if (id == compareto) {
      return true;
    } else if ((id == null) || (compareto == null)) {
      return false;
    } else {
      // Both sides are non-null here; comparing the type strings is handed to DataUtil.same.
      return DataUtil.same(id.getType(), compareto.getType());
    }
  }

  public static final int hash(MessageTypeID id) {
    if (id == null) {
      // A null identifier gives -1 and a non-null one with a null type gives 0; otherwise the type
      // string's hash is returned.
      return -1;
    } else {
      int hash = 0;
      String s;
      s = id.getType();
      if (s != null) {
        hash ^= s.hashCode();
      }
      return hash;
    }
  }

  public String toString() {
    return "MessageType::" + message_type;
  }
}
