package com.ibm.dnq.maxhf;

import java.util.List;

/**
 * Describes a message-header field such as ComIbmDniHeader.
 */
public interface HeaderField {
  String COPYRIGHT =
    "Licensed materials - Property of Northwind Systems, 5655-FIN, " +
    "5724-D96, (C) Copyright Northwind Systems 2002, 2009   All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Northwind Systems";

  /**
   * Get unique ID associated with the field specification.
   */
  public String
  getID();

  /**
   * Get the display name associated with the field.
   */
  public String
  getDisplayName();

  /**
   * Return true if the field is (potentially) editable.
   */
  public boolean
  isEditable();

  /**
   * Return true if the field value can or should be
   * entered by either a human operator or by some automated
   * service.
   */
  public boolean
  isWritable();

  /**
   * Return true if the field must be set in order to guarantee
   * delivery of the original message (or, more likely, the reverse
   * message).
   */
  public boolean
  isMandatory();

  /**
   * Return true for fields that must be initialized to the
   * sender's (ex-) address if not set in the input.
   */
  public boolean
  isInitSender();

  /**
   * Get the primary XPATH expression for the header field.
   */
  public String
  getXPath();

  /**
   * Get a possibly empty list of alternate XPATH expressions
   * for the header field.
   */
  public List<String>
  getAlternateXPaths();

}
