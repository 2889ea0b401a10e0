/*
 * Copies a MessageDirection into the outline's direction field when the value is not null.
 */
package com.ibm.dnq.maxhf.probe;

import com.ibm.dnp.util.model.MessageDirection;

public class UpdateMsgDir
  extends AbstractUpdater<MessageDirection>
{
  /**
   * The constructor is protected, so instances come only from subclasses or from code in this
   * package.
   */
  protected UpdateMsgDir() {
    super(MessageDirection.class);
  }

  @Override
  public final void update(final UpdateableOutline target,
                           final MessageDirection value)  {
    if (value != null) {
        target.setMessageDirection(value);
    }
  }

  private static final String COPYRIGHT =
    "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96," +
     " (C) Copyright Examplesoft Inc. 2002, 2009"
  +  "   All Rights Reserved."
  +  " US Government Users Restricted Rights - Use, duplication or disclosure"
  +  " restricted by GSA ADP Schedule Contract with Examplesoft Inc.";
}
