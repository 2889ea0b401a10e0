/*
 * Defines the abstract base for a piece of text resolved at call time: each subclass implements
 * getValue to build a string from the API object and a table of passed variables keyed by string,
 * and may throw LocException.
 */
package com.ibm.dni.msgval.general;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

public abstract class Value implements Serializable {
  private final static String COPYRIGHT =
    "\n Licensed materials - Property of Example Vendor\n\n "
    + "5655-FIN\n 5724-D96\n\n "
    + "\u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n "
    + "US Government Users Restricted Rights - Use, duplication\n "
    + "or disclosure restricted by GSA ADP Schedule Contract\n "
    + "with Example Vendor.\n";
  static final long serialVersionUID = 1L;

  public abstract String getValue(MessageEditingAndValidationApi api, Hashtable<String,PassedVariable> vars) throws LocException;
}
