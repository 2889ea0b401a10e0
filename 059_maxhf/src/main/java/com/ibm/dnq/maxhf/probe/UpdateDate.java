/*
 * Copies a Date into one of two date fields of an UpdateableOutline. The base class hands
 * Date.class to AbstractUpdater, and each nested final subclass chooses which setter receives the
 * value.
 */
package com.ibm.dnq.maxhf.probe;

import java.util.Date;

public abstract class UpdateDate extends AbstractUpdater<Date> {
  protected UpdateDate() {
    super(Date.class);
  }

  public static final class ValueDate extends UpdateDate {
    @Override
    public final void update(final UpdateableOutline target, Date value) {
      // A null date means nothing was picked, so the outline keeps whatever date it already had.
      if (value != null) {
        target.setValueDate(value);
      }
    }
  }

  public static final class MessageDate extends UpdateDate {
    @Override
    public final void update(final UpdateableOutline target, Date value) {
      if (value != null) {
        target.setMessageDate(value);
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
