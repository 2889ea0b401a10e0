/*
 * Wraps a list of Value objects and resolves them in list order into one concatenated string,
 * passing the same API object and variable table to each; a LocException from any element ends the
 * call with no partial result.
 */
package com.ibm.dni.msgval.general;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

/**
 * Java class for values.
 */
public class Values implements Serializable {
  private final static String COPYRIGHT = 
    "\n Licensed materials - Property of Example Vendor\n\n "
    + "5655-FIN\n 5724-D96\n\n "
    + "\u00A9 Copyright Example Vendor 2002, 2009  All Rights Reserved.\n\n "
    + "US Government Users Restricted Rights - Use, duplication\n "
    + "or disclosure restricted by GSA ADP Schedule Contract\n "
    + "with Example Vendor.\n";
  static final long serialVersionUID = 1L;

  /**
   * The list reference is kept as passed; elements must be Value instances or the cast in getValue
   * throws, and a null list fails there too.
   */
  private List values;

  /**
   * Construct values object.
   */
  public Values(List _values)
  {
    values = _values;
  }

  /**
   * Get the concatenation of all values.
   */
  public String getValue(MessageEditingAndValidationApi api, Hashtable vars)
    throws LocException
  {
    StringBuilder all = new StringBuilder();
    // An empty list yields an empty string.
    for (int i = 0; i < values.size(); i++) {
      all.append(((Value)values.get(i)).getValue(api, vars));
    }
    return all.toString();
  }
}
