/*
 * Serializable identifier for an organization unit that wraps its name. The final equals and
 * hashCode defer to static same and hash helpers. These compare and hash by name only and accept
 * null and any OrgUnitID implementation.
 */
package com.ibm.dnp.util.model;

import com.ibm.dnp.util.model.misc.DataUtil;

import java.io.Serializable;

/**
 * This class provides a concrete implementation of
 * {@link OrgUnitID OrgUnitID}.
 *
 */
public class OrgUnitIdentifier implements OrgUnitID, Serializable {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
  ;

  private static final long serialVersionUID = 4248518717325120259L;

  private final String ou_name;

  public OrgUnitIdentifier(String ou_name) {
    // Throws NullPointerException for a null name.
    ou_name.getClass();
    this.ou_name = ou_name;
  }

  public final String getName() {
    return ou_name;
  }

  public final boolean equals(Object compare) {
    if (compare == this) {
      return true;
    } else if (!(compare instanceof OrgUnitID)) {
      return false;
    } else {
      return same(this, (OrgUnitID) compare);
    }
  }

  public final int hashCode() {
    return hash(this);
  }

  public static final boolean
  same(OrgUnitID id, OrgUnitID compareto)
  {
    // Identical references, including two nulls, are equal; otherwise a single null is unequal and
    // names go to DataUtil.same.
    if (id == compareto) {
      return true;
    } else if ((id == null) || (compareto == null)) {
      return false;
    } else {
      return DataUtil.same(id.getName(), compareto.getName());
    }
  }

  public static final int hash(OrgUnitID id) {
    // Returns -1 for a null id, 0 for a null name, and otherwise the name's String hash.
    if (id == null) {
      return -1;
    } else {
      int hash = 0;
      String s;
      s = id.getName();
      if (s != null) {
        hash ^= s.hashCode();
      }
      return hash;
    }
  }

  public String toString() {
    return "OrgUnit::" + ou_name;
  }
}
