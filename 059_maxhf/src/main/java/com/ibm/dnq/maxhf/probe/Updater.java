/*
 * Contract for writing one picked value into an UpdateableOutline. getInputType names the value
 * class expected, update takes a value of that type, and updateUnchecked accepts a plain Object;
 * both update methods may throw LocException.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.nlsutil.LocException;

/**
 * <p>An Updater updates a message outline with the given value.</p>
 */
public interface Updater<T> {
  Class<T> getInputType();
  void update(UpdateableOutline target, T value) throws LocException;
  /**
   * Lets a caller that holds only an Object pass the value, with getInputType giving the class it
   * should match.
   */
  void updateUnchecked(UpdateableOutline target, Object value)
    throws LocException;

  public static final String COPYRIGHT =
    "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96," +
     " (C) Copyright Examplesoft Inc. 2002, 2009"
  +  "   All Rights Reserved."
  +  " US Government Users Restricted Rights - Use, duplication or disclosure"
  +  " restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
}
