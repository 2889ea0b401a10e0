package com.ibm.dnq.security;

import com.ibm.dnp.util.model.InstanceMO;
import com.ibm.dnp.util.model.OrgUnitMO;

import java.util.Collection;
import java.util.EnumSet;

/**
 * An interface to be implemented by classes that filter organizational units
 * in accordance to security policies.
 * 
 */
public interface OrgUnitSecFilter extends SecurityFilter {

  /** COPYRIGHT_STATEMENT */
  static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Removes from the specified collection those instances that the user
   * associated with this filter cannot operate upon with the
   * requested actions.
   * 
   * @param collection a collection of instances from which to remove illegal instances
   * @param actions the actions to check for
   * 
   * @throws DnqSecurityException if an error occurs
   */
  public void filterInstances ( Collection<? extends InstanceMO> collection,
      EnumSet<Action> actions )
      throws DnqSecurityException;

  /**
   * Removes from the specified collection those organizational units that
   * the user associated with this filter cannot operate upon with the
   * requested actions.
   * 
   * @param collection a collection of organizational units from which to remove illegal organizational units
   * @param actions the actions to check for
   * 
   * @throws DnqSecurityException if an error occurs
   */
  public void filterOrgUnits ( Collection<? extends OrgUnitMO> collection,
      EnumSet<Action> actions )
      throws DnqSecurityException;

}
