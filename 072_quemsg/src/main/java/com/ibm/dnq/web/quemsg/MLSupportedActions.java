package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueType;

import java.util.EnumSet;

/**
 * Determines the set of supported operations that may be performed on a given queue.
 */
public final class MLSupportedActions
{
  private static final String COPYRIGHT =
    "Licensed materials - Property of Northwind, 5655-FIN, 5724-D96" +
    ", (C) Copyright Northwind Ltd. 2002, 2009 " +
    "  All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Northwind Ltd.";



  public static final class MessageActionInfo
  {
    /**
     * The setters are absent on purpose: only determineMActionInfo fills these fields, through
     * private access.
     */
    private static final String CPYR =
      "Licensed materials - Property of Northwind, 5655-FIN, 5724-D96" +
      ", (C) Copyright Northwind Ltd. 2002, 2009 " +
      "  All Rights Reserved. US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " +
      "Contract with Northwind Ltd.";

    private EnumSet<MAction> message_actions;
    private EnumSet<MAction> batch_actions;
    private EnumSet<MLButton> button_actions;

    private MessageActionInfo() {}



    public final EnumSet<MAction> getMessageActions()   { return message_actions;  }
    public final EnumSet<MAction> getBatchActions()     { return batch_actions;   }
    public final EnumSet<MLButton> getButtonActions()   { return button_actions;  }
  }





  /**
   * Disable constructor.
   */
  private MLSupportedActions() {}


  /**
   * Default list of supported operations, available on every queue.
   */
  private static final EnumSet<MAction> DEFAULT_ACTIONS;
  static {
    EnumSet<MAction> defaultActions = EnumSet.noneOf (MAction.class);
    defaultActions.add (MAction.VIEW);
    defaultActions.add (MAction.DELETE);
    defaultActions.add (MAction.UNLOCK);
    DEFAULT_ACTIONS = defaultActions;
  }


  /**
   * All actions except those not supported as batch actions.
   */
  private static final EnumSet<MAction> BATCH_ACTIONS;
  static {
    // Derived from allOf, so any new MAction becomes batchable by default unless removed here.
    EnumSet<MAction> batchActions = EnumSet.allOf (MAction.class);
    batchActions.remove (MAction.VIEW);
    batchActions.remove (MAction.OPEN);
    BATCH_ACTIONS = batchActions;
  }


  /**
   * Actions which are still allowed without a lock.
   */
  private static final EnumSet<MAction> NO_LOCK_ACTIONS;
  static {
    EnumSet<MAction> noLockActions = EnumSet.noneOf (MAction.class);
    noLockActions.add (MAction.VIEW);
    noLockActions.add (MAction.UNLOCK);
    NO_LOCK_ACTIONS = noLockActions;
  }


  /**
   * Based on the type and purpose of the queue, this method determines which message, batch and button actions can be
   * supported.
   */
  public static MessageActionInfo determineMActionInfo (final QueueID qid) throws LocRuntimeException
  {
    // Null check: it throws NullPointerException before any work is done when qid is null.
    qid.getClass();

    EnumSet<MAction> messageActions = EnumSet.copyOf (DEFAULT_ACTIONS);
    EnumSet<MLButton> buttonActions = EnumSet.noneOf (MLButton.class);

    // Queue types with no case keep just the defaults VIEW, DELETE and UNLOCK.
    switch (qid.getType())
    {
      case MAIN:
      {
        messageActions.add (MAction.OPEN);
        messageActions.add (MAction.COPY);
        messageActions.add (MAction.REDIRECT);
      } break;
      case REDIRECT:
      {
        messageActions.add (MAction.MOVE);
        messageActions.add (MAction.COPY);
        messageActions.add (MAction.UNDO_REDIRECT);
      } break;
      case DRAFT:
      {
        messageActions.add (MAction.OPEN);
      } break;
      case BACKOUT:
      {
        messageActions.add (MAction.RETRY_ROUTING);
      } break;
      case TEMPLATE:
      {
        messageActions.add (MAction.OPEN);
        buttonActions.add (MLButton.CREATE_TEMPLATE);
      } break;
    }

    // The purpose switch runs second so it can remove OPEN added by the type switch; for example
    // MAIN with PRINT ends with no OPEN.
    switch (qid.getPurpose())
    {
      case PRINT:
      case SEARCH:
      case APPLICATION:
      {
        messageActions.remove (MAction.OPEN);
      } break;

      case CREATE:
      {
        if (qid.getType() == QueueType.MAIN || qid.getType() == QueueType.DRAFT)
          buttonActions.add (MLButton.CREATE_MESSAGE);
      } break;

      // The last case has no break, which has no effect because nothing follows it.
      case EDIT:
        if (QueueType.DRAFT.equals (qid.getType()))
        {
          messageActions.add (MAction.COPY);
          messageActions.add (MAction.REDIRECT);
        }
    }


    MessageActionInfo result = new MessageActionInfo();
    // A copy is taken first because retainAll below changes messageActions, which then becomes the
    // batch set.
    result.message_actions = EnumSet.copyOf (messageActions);  // do not destructively retain

    // remove everything that doesn't belong in the batch section
    messageActions.retainAll (BATCH_ACTIONS);
    result.batch_actions = messageActions;

    result.button_actions = buttonActions;

    return result;
  }



  /**
   * Constrains a set of actions such that it only contains actions that are allowed without a lock.
   */
  public static final void dropLockedActions (EnumSet<MAction> mas)
  {
    // Modifies the given set in place; with the current sets only VIEW and UNLOCK can survive.
    mas.retainAll (NO_LOCK_ACTIONS);
  }
}
