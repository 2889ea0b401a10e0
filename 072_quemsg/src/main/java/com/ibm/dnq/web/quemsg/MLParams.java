package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnq.util.Parameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Contains logic for determining the MessageList event that has occurred by examining the returned (POSTed) request
 * parameters. Button actions are checked first, then batch actions, then single message actions.
 */
public final class MLParams
{
  private static final String COPYRIGHT =
    "Licensed materials - Property of Northwind, 5655-FIN, 5724-D96" +
    ", (C) Copyright Northwind Ltd. 2002, 2009 " +
    "  All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Northwind Ltd.";

  /**
   * Prepend to message action, must then append the action key and the msg id. Examples:
   * <ul>
   *  <li><code>msg.action.VIEW.1234</code> view message ID 1234</li>
   *  <li><code>msg.action.REDIRECT.5</code> redirect message ID 5</li>
   * </ul>
   */
  public static final String MSG_ACTION_PREFIX = "msg.action.";

  /**
   * Prepend to batch action key.
   */
  public static final String BATCH_ACTION_PREFIX  = "batch.action.";

  /**
   * Name of param holding the message IDs of all the selected messages.
   */
  public static final String PARAM_BATCH_MESSAGE_IDS = "batch.ids";

  /**
   * Name of param holding the queue ID used as the destination for operations involving a target queue.
   */
  public static final String PARAM_TARGET_QUEUE = "target";



  /**
   * Result of <tt>interpretParams</tt>. Lists the kind of action that was performed, along with any additional details
   * that may have been submitted.
   */
  public static enum SubmitType
  {
    UNKNOWN, MESSAGE_ACTION, BATCH_ACTION, BUTTON_ACTION
  }

  /**
   * Stores the submitted params, the interpreted action, and any parameter info that might need to be parsed by the
   * handler.
   */
  public static final class Event
  {
    /**
     * Which of the remaining fields are set depends on the type; the public constructors fill only
     * the ones that fit it and leave the rest null.
     */
    private final SubmitType submit_type;
    private final Parameters submit_params;
    private final MAction msg_action;
    private final MessageID msg_id;
    private final List<? extends MessageID> batch_ids;
    private final QueueID target_qid;
    private final MLButton button_action;

    protected Event
      (SubmitType type, Parameters params, MAction msgAction, MessageID msgId,
       List<? extends MessageID> batchIds, QueueID targetQueueId, MLButton button)
    {
      submit_type = type;
      submit_params = params;
      msg_action = msgAction;
      msg_id = msgId;
      batch_ids = batchIds;
      target_qid = targetQueueId;
      button_action = button;
    }

    public final SubmitType getType()               { return submit_type;  }
    public final Parameters getParams()             { return submit_params;   }
    public final MAction getMAction()               { return msg_action;   }
    public final MessageID getMessageID()           { return msg_id;   }
    public final List<? extends MessageID> getBatchIDs()     { return batch_ids;  }
    public final QueueID getTargetQueueID()         { return target_qid;   }
    public final MLButton getButton()               { return button_action;   }

    /**
     * Fallback used when no recognized action is found; only the parameters are kept.
     */
    public Event (Parameters p)
      { this (SubmitType.UNKNOWN, p, null, null, null, null, null);  }
    public Event (Parameters p, MAction mact, MessageID mid, QueueID tqid)
      { this (SubmitType.MESSAGE_ACTION, p, mact, mid, null, tqid, null);  }
    /**
     * A batch event may carry an empty ID list when no selected ID could be parsed.
     */
    public Event (Parameters p, MAction mact, List<? extends MessageID> bids, QueueID tqid)
      { this (SubmitType.BATCH_ACTION, p, mact, null, bids, tqid, null);   }
    public Event (Parameters p, MLButton butt)
      { this (SubmitType.BUTTON_ACTION, p, null, null, null, null, butt);  }

    @Override public String toString()
    {
      StringBuilder sb = new StringBuilder (200);
      sb.append (getClass().getName()).append (':').append (submit_type);
      if (msg_action != null)
        sb.append (':').append (msg_action);
      if (msg_id != null)
        sb.append (':').append (msg_id.getNumeral());
      if (batch_ids != null)
      {
        sb.append ("(msgids");
        for (MessageID mid : batch_ids)
          sb.append ('.').append (mid.getNumeral());
        sb.append (')');
      }
      if (target_qid != null)
        sb.append (':').append (target_qid.toStringID());
      if (button_action != null)
        sb.append (':').append (button_action);
      return sb.toString();
    }
  }

  /**
   * Dumps the name-value pairs contained in the parameters to the specified buffer (if any).
   */
  public static final StringBuilder dumpParameters (Parameters params, StringBuilder sb)
  {
    // Passing null allocates a new buffer; the buffer used is always returned, so calls can be
    // chained.
    if (sb == null)
      sb = new StringBuilder (200);
    if (params != null)
    {
      sb.append (params.getClass().getName())
        .append ('@').append (params.hashCode()).append ('\n');
      for (Iterator<String> names = params.getNames(); names.hasNext();)
      {
        String name = names.next();
        sb.append (name).append ('=');
        String[] values = params.getValues (name);
        // Names with no values print as "name=" with nothing after; several values print as a
        // count followed by one line each.
        if (values != null && values.length > 0)
          if (values.length > 1)
          {
            sb.append ('[').append (values.length).append ('\n');
            for (String value : values)
              sb.append ("\n =").append (value);
          }
          else
            sb.append (values [0]);
        sb.append ('\n');
      }
    }
    return sb;
  }

  /**
   * Decides what message-list event has taken place, based upon the parameters that were sent back from the client and
   * the current state. Never returns <code>null</code>.
   */
  public static final Event interpretParams (MLState mls, Parameters params)
  {
    // Precedence is button, then batch, then single message; each later check runs only while
    // result is still null, so the first match wins.
    Event result = null;

    // button actions: only recognize buttons that are listed in the current button action list
    if (result == null && !mls.getActionInfo().getButtonActions().isEmpty())
    {
      for (Iterator<MLButton> iter = mls.getActionInfo().getButtonActions().iterator(); iter.hasNext();)
      {
        MLButton butt = iter.next();
        String name = butt.getKey();
        // Only the presence of the name counts, not its value; iteration follows the EnumSet's
        // declaration order, so the earliest listed button wins.
        if (params.containsName (name))
        {
          result = new Event (params, butt);
          break;
        }
      }
    }

    // extract the target queue ID (if exists), so we can use it when determining the batch or action type
    QueueID tqid = null;
    // Read before the batch and message checks because both kinds of event carry the target queue;
    // an empty value leaves it null.
    String tqids = params.getValue (PARAM_TARGET_QUEUE);
    if (tqids != null && tqids.length() > 0)
      tqid = ModelBuilder.SID.getQueueID (tqids);

    // batch operation (if any; only the first one found wins)
    if (result == null && !mls.getActionInfo().getBatchActions().isEmpty())
    {
      // determine the choice of batch action (check which one's present in the params)
      MAction bact = null;
      for (MAction act : mls.getActionInfo().getBatchActions())
      {
        // The parameter name is built from the action and BATCH_ACTION_PREFIX, for example
        // "batch.action." plus the action key.
        String name = act.action (BATCH_ACTION_PREFIX, null);
        if (params.containsName (name))
        {
          bact = act;
          break;
        }
      }

      // if we found a valid batch action, then we've got a possible batch
      if (bact != null)
      {
        // collect the selected message IDs, skipping unparsable ones
        String[] msgs = params.getValues (PARAM_BATCH_MESSAGE_IDS);
        // getValues is assumed non-null here; a batch submit without any "batch.ids" parameter
        // would fail at msgs.length.
        List<MessageID> midlist = new ArrayList<MessageID> (msgs.length);
        for (String mids : msgs)
        {
          try
          {
            // Non-numeric IDs are dropped silently, so the list can be shorter than the number of
            // submitted values.
            long numeral = Long.parseLong (mids);
            MessageID mid = ModelBuilder.SID.getMessageID (numeral);
            midlist.add (mid);
          }
          catch (NumberFormatException nfx) {}
        }
        result = new Event (params, bact, midlist, tqid);
      }
    }

    // non-batch message action
    if (result == null)
      for (Iterator<String> iter = params.getNames(); result == null && iter.hasNext();)
      {
        // Parameter order is whatever getNames yields; the first name that parses to a valid
        // action and ID ends the loop.
        String param = iter.next();
        // strip the ".x", ".y" or ".z" suffix that image buttons add to param names
        if (param.endsWith (".x") || param.endsWith (".y") || param.endsWith (".z"))
          param = param.substring (0, param.length() - 2);
        if (param.startsWith (MSG_ACTION_PREFIX))
        {
          param = param.substring (MSG_ACTION_PREFIX.length());
          // After the prefix is removed, "VIEW.1234" splits at the first dot into key "VIEW" and
          // numeral 1234.
          int dot = param.indexOf (".");
          if (dot < 0)
            continue;

          MAction mact = MAction.forKey (param.substring (0, dot));
          MessageID mid = null;
          if (mact != null)
          {
            try
            {
              long numeral = Long.parseLong (param.substring (dot + 1));
              mid = ModelBuilder.SID.getMessageID (numeral);
            }
            catch (NumberFormatException nfx) {}
          }
          // An unknown key or unparsable ID does not stop the loop; scanning continues with the
          // next name.
          if (mact != null && mid != null)
            result = new Event (params, mact, mid, tqid);
        }
      }

    // unknown
    if (result == null)
      result = new Event (params);

    // Never null; the UNKNOWN event is the fallback.
    return result;
  }
}
