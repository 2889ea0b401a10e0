package com.ibm.dnq.security;

import com.ibm.dnp.util.model.MessageMO;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * An interface to be implemented by classes that filter
 * messages in accordance to security policies.
 * 
 */
public interface MessageSecFilter extends SecurityFilter {

  /** COPYRIGHT_STATEMENT */
  static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Removes from the specified collection those messages that the user
   * associated with this filter cannot operate upon with the
   * requested actions.
   * 
   * @param collection the collection from which to remove illegal messages.
   * @param actions the actions to check for.
   * 
   * @throws DnqSecurityException if an error occurs
   */
  public void filterMessages ( Collection<? extends MessageMO> collection,
      EnumSet<Action> actions )
      throws DnqSecurityException;

  /**
   * Checks whether the user associated with this filter is allowed to operate upon the specified message with the requested actions.
   * 
   * @param message the message to check.
   * @param actions the actions to check for.
   * 
   * @return true if access is allowed, false otherwise.
   * 
   * @throws DnqSecurityException if an error occurs
   */
  public boolean isAllowed ( MessageMO message,
      EnumSet<Action> actions )
      throws DnqSecurityException;

  /**
   * Checks whether the user associated with this filter is allowed to
   * operate upon the specified set of messages, and gets the sub-set of
   * those actions the user is allowed to perform on each individual
   * message.
   * 
   * @param messages the set of messages to check.
   * @param actions the actions to check for.
   * 
   * @return map from each message to the sub-set of allowed actions (could be empty if no action is allowed).
   * 
   * @throws DnqSecurityException if an error occurs
   */
  public Map<? extends MessageMO,EnumSet<Action>> filterActions ( Set<? extends MessageMO> messages,
      EnumSet<Action> actions )
      throws DnqSecurityException;

}
