package com.ibm.dnp.util.model;

/**
 * This class encapsulates the (model-object) definition of a
 * organization-unit model-object.
 *
 * @see OrgUnitID
 * @see OrgUnitModelObject
 *
 */
public interface OrgUnitMO {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  /**
   * An org unit is identified by this name together with its instance.
   */
  public OrgUnitID getID();
  public InstanceID getInstanceID();
  public InstanceMO getInstanceMO();

  /**
   * Implementations compare both the org-unit identifier and the instance.
   */
  public boolean equalsMO(OrgUnitMO compareto);
}
