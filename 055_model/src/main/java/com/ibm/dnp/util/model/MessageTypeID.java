package com.ibm.dnp.util.model;

/**
 * This class encapsulates the definition of a message type
 * identifier.
 *
 * @see MessageTypeMO
 *
 */
public interface MessageTypeID {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  /**
   * Returns a message type identifier representing a "canonic"
   * unparsable message.
   */
  public static final MessageTypeID UNPARSABLE =
    new MessageTypeIdentifier("DNIUNPARSABLE");

  /**
   * Returns a message type identifier representing a "canonic" empty
   * message.
   */
  public static final MessageTypeID EMPTY =
    new MessageTypeIdentifier("DNIEMPTY");

  /**
   * Returns the name of the message type.
   */
  public String getType();

  /**
   * Declared so any two implementations with one type name are equal.
   */
  public boolean equals(Object compare);

  public int hashCode();
}
