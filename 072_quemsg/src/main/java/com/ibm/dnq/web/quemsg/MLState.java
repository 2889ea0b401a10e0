package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.security.Action;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contains all info pertaining to the message list's current state.
 */
public class MLState implements Serializable
{
  private static final String COPYRIGHT =
    "Licensed materials - Property of Northwind, 5655-FIN, 5724-D96" +
    ", (C) Copyright Northwind Ltd. 2002, 2009 " +
    "  All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Northwind Ltd.";

  /**
   * Key under which this state is stored and looked up, derived from the class name.
   */
  public static final String LOOKUP_KEY = MLState.class.getName();

  private QueueMO queue_mo;
  private List<MLColumn> table_columns;
  private MLSupportedActions.MessageActionInfo action_info;
  private EnumSet<Action> security_actions;
  private List<MInfo> message_list;
  private EnumSet<MAction> message_actions;
  private EnumSet<MAction> batch_actions;
  private long msglist_timestamp;
  /**
   * Transient and lazily rebuilt, so after deserialization it is recreated from msglist_timestamp
   * on first use.
   */
  private transient Date msglist_tsdate;        // lazy eval cache for timestamp as date
  private Set<MessageID> marked_messages;

  public final QueueMO getQueue()                                  { return queue_mo;   }
  public final void setQueue (QueueMO queue)                       { queue_mo = queue;  }

  public final List<MLColumn> getColumns()                         { return table_columns;   }
  public final void setColumns (List<MLColumn> cols)               { table_columns = cols;   }

  public final MLSupportedActions.MessageActionInfo getActionInfo()                   { return action_info;  }
  public final void setActionInfo (MLSupportedActions.MessageActionInfo ainfo)        { action_info = ainfo;   }

  public final EnumSet<Action> getSecurityActions()                { return security_actions;  }
  public final void setSecurityActions (EnumSet<Action> as)        { security_actions = as;    }


  /**
   * Returns the message list held by this session state.
   */
  public final List<MInfo> getMessageList()                        { return message_list;   }
  public final long getTimestamp()                                 { return msglist_timestamp;   }
  public final Date getTimestampDate()
  {
    Date result = msglist_tsdate;
    // A timestamp of 0 means "not set", and null is returned for it.
    if (result == null && msglist_timestamp != 0)
    {
      result = new Date (msglist_timestamp);
      msglist_tsdate = result;
    }
    return result;
  }



  /**
   * Tells which message actions should be enabled in the message list.
   */
  public final EnumSet<MAction> getMessageActions()                { return message_actions;  }

  /**
   * Tells which batch actions should be enabled in the message list.
   */
  public final EnumSet<MAction> getBatchActions()                  { return batch_actions;  }


  /**
   * Updates the message list held by this session state.
   */
  public final void setMessageList (List<MInfo> ml, long timestamp, EnumSet<MAction> msgactions, EnumSet<MAction> bchactions)
  {
    // Replacing the list resets the cached Date so it matches the new timestamp.
    message_list = ml;
    msglist_timestamp = timestamp;
    msglist_tsdate = null;
    message_actions = msgactions;
    batch_actions = bchactions;
  }



  /**
   * Never returns null; when nothing has been marked, an empty immutable set is returned, so
   * callers must mutate through markMessage rather than the returned set.
   */
  public final Set<MessageID> getMarkedMessages()
  {
    Set<MessageID> result = marked_messages;
    if (result == null)
      result = Collections.emptySet();
    return  result;
  }

  public final void clearMarkedMessages()
  {
    // Dropping the set rather than clearing it frees it; the next markMessage creates a new one.
    marked_messages = null;
  }

  public final void markMessage (MessageID msg)
  {
    if (marked_messages == null)
      marked_messages = new HashSet<MessageID>();
    marked_messages.add (msg);
  }

  public final void unmarkMessage (MessageID msg)
  {
    if (marked_messages == null)
      return;
    marked_messages.remove (msg);
  }


  /**
   * Tells whether the given message is marked in the given state.
   */
  public static final boolean isMessageMarked (MLState mls, MessageID msgid)
  {
    return (mls == null || msgid == null) ? false : mls.getMarkedMessages().contains (msgid);
  }


  /**
   * Tells whether the button with the given key is among the state's button actions.
   */
  public static final boolean isButtonEnabled (MLState mls, String key)
  {
    // Any missing piece of state counts as "not enabled" rather than an error.
    if (mls == null || key == null || mls.getActionInfo() == null ||
        mls.getActionInfo().getButtonActions() == null)
      return false;
    else
    {
      MLButton butt = MLButton.forKey (key);
      if (butt == null)
        return false;
      else
        return mls.getActionInfo().getButtonActions().contains (butt);
    }
  }



  /**
   * Returns the message's actions that are also batch actions; UNLOCK only if the message is locked by self.
   */
  public static final EnumSet<MAction> getBatchableActions (MLState mls, MInfo mi)
  {
    // mi.getActions() must be non-empty: EnumSet.copyOf throws on an empty plain collection that
    // is not an EnumSet.
    if (mls == null || mi == null)
      return EnumSet.noneOf (MAction.class);
    else
    {
      EnumSet<MAction> result = EnumSet.copyOf (mi.getActions());
      // With no batch action set in the state, all of the message's actions are kept.
      if (mls.getBatchActions() != null)
        result.retainAll (mls.getBatchActions());
      // Even as a batch action, UNLOCK is offered only for messages locked by the current user.
      if (result.contains (MAction.UNLOCK) && !mi.getAttribs().isLockedBySelf())
        result.remove (MAction.UNLOCK);
      return result;
    }
  }
}
