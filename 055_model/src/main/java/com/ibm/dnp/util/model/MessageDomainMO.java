package com.ibm.dnp.util.model;

/**
 * This class encapsulates the definition of a message domain
 * model-object.
 *
 * @see MessageDomainModelObject
 *
 */
public interface MessageDomainMO {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  /**
   * Implementations compare and hash on this identifier.
   */
  public MessageDomainID getID();
  /**
   * Compares model-object definitions, which equals delegates to.
   */
  public boolean equalsMO(MessageDomainMO compareto);
}
