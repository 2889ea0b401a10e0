package com.ibm.dnp.util.model;

/**
 * This class abstracts the definition of a message identifier.  Each
 * (instance) message has an identifier comprised of a numeral/number
 * unique within the "context" of the message queue.  A number of
 * "special" message identifiers exist, designed to represent
 * "canonical" or unidentifiable messages (e.g., NEW-MESSAGE).
 *
 * @see MessageIdentifier
 */
public interface MessageID {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  /**
   * Special identifier (numeral -1) representing a new message.
   */
  public static final MessageID NEW_MESSAGE = new MessageIdentifier(-1);

  /**
   * Identity rests on this number alone; NEW_MESSAGE uses -1.
   */
  public long getNumeral();

  /**
   * Declared so any two implementations with one numeral are equal.
   */
  public boolean equals(Object compare);

  public int hashCode();
}
