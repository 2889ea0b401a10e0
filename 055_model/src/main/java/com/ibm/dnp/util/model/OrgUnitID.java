package com.ibm.dnp.util.model;

/**
 * This class encapsulates the definition of an organization unit
 * identifier.
 *
 * @see OrgUnitMO
 *
 */
public interface OrgUnitID {

  public static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplecorp\n\n" +
    " 5655-FIN\n 5724-D96\n\n" +
    " (C) Copyright Examplecorp Ltd. 2002, 2011  All Rights Reserved.\n\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Examplecorp Ltd.\n"
  ;

  /**
   * Implementations compare and hash on this name alone.
   */
  public String getName();

  /**
   * Declared so implementations with one name are equal across classes.
   */
  public boolean equals(Object compare);

  public int hashCode();
}
