package com.ibm.dnq.security;

import com.ibm.dnp.util.model.MessageDomainMO;

import java.util.Collection;
import java.util.EnumSet;

/**
 * An interface to be implemented by classes that filter message domains
 * in accordance to security policies.
 * 
 */
public interface MessageDomainSecFilter extends SecurityFilter {

  /** COPYRIGHT_STATEMENT */
  static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Removes from the specified collection those message domains that the user
   * associated with this filter cannot operate upon with the
   * requested actions.
   * 
   * @param collection the collection from which to remove illegal message domains.
   * @param actions the actions to check for.
   * 
   * @throws DnqSecurityException if an error occurs
   */
  public void filterMessageDomains ( Collection<? extends MessageDomainMO> collection,
      EnumSet<Action> actions )
      throws DnqSecurityException;

}
