package com.ibm.dnq.security;

import com.ibm.dnp.util.model.MessageAddressMO;
import com.ibm.dnp.util.model.MessageTypeMO;

import java.util.Collection;
import java.util.EnumSet;

/**
 * An interface to be implemented by classes that filter message types
 * in accordance to security policies.
 * 
 */
public interface MessageTypeSecFilter extends SecurityFilter {

  /** COPYRIGHT_STATEMENT */
  static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Removes from the specified collection those message types that the user associated with this filter cannot operate upon with the
   * requested actions, and in the context of the specified local (application) address.
   * 
   * @param collection a collection of message types from which to remove illegal message types
   * @param localAddress a local (application) address in the context of which the message types are to be operated on.
   * @param actions the actions to check for
   * 
   * @throws DnqSecurityException if an error occurs
   */
  public void filterMessageTypes ( Collection<? extends MessageTypeMO> collection,
      MessageAddressMO localAddress,
      EnumSet<Action> actions )
      throws DnqSecurityException;

}
