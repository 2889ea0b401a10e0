/*
 * Updater that accepts any Object and writes nothing, for places where an updater is required but
 * no field should change.
 */
package com.ibm.dnq.maxhf.probe;

public class UpdateNothing
  extends AbstractUpdater<Object>
{
  /**
   * Public, unlike the constructors of the other updaters here.
   */
  public UpdateNothing() {
    super(Object.class);
  }

  public final void update(final UpdateableOutline target, Object value)  {
    // intentionally leaves the outline unchanged
  }

  private static final String COPYRIGHT =
    "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96," +
     " (C) Copyright Examplesoft Inc. 2002, 2009"
  +  "   All Rights Reserved."
  +  " US Government Users Restricted Rights - Use, duplication or disclosure"
  +  " restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
}
