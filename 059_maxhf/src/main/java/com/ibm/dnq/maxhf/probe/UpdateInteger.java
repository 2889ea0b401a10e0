/*
 * Copies an Integer into one of four numeric fields of an UpdateableOutline. The abstract base
 * passes Integer.class to AbstractUpdater, and each nested final subclass is bound to exactly one
 * setter (setISN, setOSN, setRemoteISN or setSession). Every update skips null, so a value the
 * picker could not produce leaves the field unchanged.
 */
package com.ibm.dnq.maxhf.probe;

public abstract class UpdateInteger extends AbstractUpdater<Integer> {
  /**
   * Protected and called only through subclasses, so every nested updater shares the Integer.class
   * input type.
   */
  protected UpdateInteger() {
    super(Integer.class);
  }

  public static final class ISN extends UpdateInteger {
    @Override
    public final void update(final UpdateableOutline target,
                             final Integer value) {
      // A null here is what XPathPicker.PickInteger returns for missing, blank or unparsable text,
      // and such a value never reaches the outline.
      if (value != null) {
          target.setISN(value);
      }
    }
  }

  public static final class OSN extends UpdateInteger {
    @Override
    public final void update(final UpdateableOutline target,
                             final Integer value) {
      if (value != null) {
          target.setOSN(value);
      }
    }
  }

  public static final class RemoteISN extends UpdateInteger {
    @Override
    public final void update(final UpdateableOutline target,
                             final Integer value) {
      if (value != null) {
        target.setRemoteISN(value);
      }
    }
  }

  public static final class Session extends UpdateInteger {
    @Override
    public final void update(final UpdateableOutline target,
                             final Integer value) {
      if (value != null) {
        target.setSession(value);
      }
    }
  }

  private static final String COPYRIGHT =
    "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96," +
     " (C) Copyright Examplesoft Inc. 2002, 2009"
  +  "   All Rights Reserved."
  +  " US Government Users Restricted Rights - Use, duplication or disclosure"
  +  " restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
}
