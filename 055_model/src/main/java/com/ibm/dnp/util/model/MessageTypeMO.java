package com.ibm.dnp.util.model;

/**
 * This class encapsulates the (model-object) definition of a message
 * type model-object.  A message type represents the semantics of a
 * message.
 *
 * @see MessageTypeID
 * @see MessageTypeModelObject
 *
 */
public interface MessageTypeMO {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  /**
   * The type name from getType is expected to match that of getID.
   */
  public MessageTypeID getID();
  public String getType();
  public MessageDomainID getMessageDomainID();
  public MessageDomainMO getMessageDomainMO();
  /**
   * Implementations compare by type name and owning domain.
   */
  public boolean equalsMO(MessageTypeMO compareto);
}
