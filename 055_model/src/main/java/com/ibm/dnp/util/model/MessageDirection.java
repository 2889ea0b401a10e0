/*
 * Declares the three message direction constants; as enum values, each is a singleton that can be
 * compared with == or used in a switch.
 */
package com.ibm.dnp.util.model;

/**
 * This class encapsulates the enumeration of possible message
 * directions.
 *
 */
public enum MessageDirection {
  SEND, RECEIVE, UNKNOWN;

  private static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;
}
