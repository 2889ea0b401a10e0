/*
 * Serializable message identifier that holds only a long numeral. Equality compares numerals, and
 * the hash is the numeral narrowed to int. Both go through static helpers that accept null and
 * other MessageID implementations.
 */
package com.ibm.dnp.util.model;

import java.io.Serializable;

/**
 * This class provides a concrete implementation of
 * {@link MessageID MessageID}.
 *
 */
public class MessageIdentifier implements MessageID, Serializable {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  private static final long serialVersionUID = -6351151549839554852L;
  private final long message_numeral;

  public MessageIdentifier(long message_numeral) {
    this.message_numeral = message_numeral;
  }

  public final long getNumeral() {
    return message_numeral;
  }

  public final boolean equals(Object compare) {
    if (compare == this) {
      return true;
    } else if (!(compare instanceof MessageID)) {
      return false;
    } else {
      return same(this, (MessageID) compare);
    }
  }

  public final int hashCode() {
    return hash(this);
  }

  public static final boolean
  same(MessageID msg_id, MessageID compareto)
  {
    // The same reference, including two nulls, counts as equal; exactly one null does not.
    if (msg_id == compareto) {
      return true;
    } else if ((msg_id == null) || (compareto == null)) {
      return false;
    } else {
      return msg_id.getNumeral() == compareto.getNumeral();
    }
  }

  public static final int
  hash(MessageID msg_id)
  {
    // The cast keeps only the low 32 bits. Numeral 5 hashes to 5, 4294967301 also hashes to 5, and
    // NEW_MESSAGE (-1) hashes to -1, the same value returned for null.
    return
      (msg_id == null) ? -1 : (int) msg_id.getNumeral()
    ;
  }

  public String toString() {
    return "Message::" + message_numeral;
  }
}
