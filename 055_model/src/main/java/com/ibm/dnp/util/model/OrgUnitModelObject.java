/*
 * Models an organization unit as its identifier placed under an instance model object. Equality
 * needs both the unit ID and the instance to match, and the hash XORs the two. toString prints the
 * instance name, then the unit name. For example, instance A with unit B gives the class name,
 * then ::A/B, then any subclass detail from the protected hook.
 */
package com.ibm.dnp.util.model;

/**
 * This class provides a concrete implementation of
 * {@link OrgUnitMO OrgUnitMO}.
 *
 */
public class OrgUnitModelObject implements OrgUnitMO {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
;

  private final InstanceMO instance_mo;
  private final OrgUnitID orgunit_id;

  public OrgUnitModelObject(InstanceMO instance_mo, OrgUnitID orgunit_id) {
    // The getClass() calls are null checks on the instance, its ID, the unit ID and the unit name,
    // so toString and equalsMO can dereference them freely.
    instance_mo.getClass();
    instance_mo.getID().getClass();
    orgunit_id.getClass();
    orgunit_id.getName().getClass();
    this.instance_mo = instance_mo;
    this.orgunit_id = orgunit_id;
  }


  public final OrgUnitID getID() {
    return orgunit_id;
  }

  public final InstanceID getInstanceID() {
    return getInstanceMO().getID();
  }

  public final InstanceMO getInstanceMO() {
    return instance_mo;
  }

  public final boolean equalsMO(OrgUnitMO compareto) {
    // The same unit name under a different instance is a different unit.
    return
      (compareto != null) &&
        (orgunit_id.equals(compareto.getID())) &&
        (instance_mo.equalsMO(compareto.getInstanceMO()))
    ;
  }

  public boolean equals(Object compare) {
    if (compare == this) {
      return true;
    } else if (!(compare instanceof OrgUnitMO)) {
      return false;
    } else {
      return equalsMO((OrgUnitMO) compare);
    }
  }

  public int hashCode() {
    // XORs the hashes of the same two parts that equalsMO compares.
    return orgunit_id.hashCode() ^ instance_mo.hashCode();
  }

  public final String toString() {
    StringBuilder b = new StringBuilder(120);
    b.append(getClass().getName()).
      append("::").
      append(getInstanceID().getName()).
      append('/').
      append(orgunit_id.getName())
    ;
    toString(b);
    return b.toString();
  }

  protected void toString(StringBuilder b) {
  }
}
