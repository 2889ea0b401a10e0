package com.ibm.dnq.util;

import com.ibm.dnp.nlsutil.LocMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Message list management.
 * This class keeps track of a list of localized messages.
 */
public class LocMessageListImpl
  implements LocMessageList
{
  private static final String COPYRIGHT =
    "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  
  
  /**
   * Collected localized messages.
   */
  protected List<LocMessage> loc_messages;

  /**
   * Append message to list of messages.
   * @param msg Message to add.
   */
  protected void appendMessage(LocMessage msg)
  {
    // Null messages are dropped; the list is created lazily on the first real message.
    if (msg == null)  return;
    if (loc_messages == null)
      createMessageList();
    loc_messages.add(msg);
  }

  /**
   * Prepare message list for appending messages.
   */
  protected void createMessageList()
  {
    // Subclasses may override this to supply another list type.
    loc_messages = new ArrayList<LocMessage>();
  }

  /**
   * Add single message to current messages.
   */
  public void addMessage(LocMessage msg)
  {
    if (msg != null)
      appendMessage(msg);
  }

  /**
   * Add single message with cause to current messages.
   * The cause is added too if it is a localized message with a
   * different message constant.
   */
  public void addMessageWithCause(LocMessage msg)
  {
    if (msg == null)  return;
    appendMessage(msg);
    if (msg instanceof Throwable)
    {
      // Only a cause one level down is added, and only when it is itself a localized message.
      Throwable dart = (Throwable) msg;
      Throwable ball = dart.getCause();
      if (ball instanceof LocMessage)
      {
        LocMessage cause = (LocMessage) ball;
        // A cause with the same message constant would repeat the same text, so it is skipped.
        if (! cause.getMessageConst().equals(msg.getMessageConst()))
          appendMessage(cause);
      }
    }
  }

  /**
   * Add messages from given list of messages.
   */
  public final void addMessages(LocMessageList lml)
  {
    if (lml != null)
      addMessages(lml.getMessages());
  }

  /**
   * Add several messages from message collection to current messages.
   */
  public void addMessages(Collection<? extends LocMessage> lmc)
  {
    if (lmc == null || lmc.isEmpty())  return;
    for (LocMessage lm : lmc)
      appendMessage(lm);
  }

  /**
   * Return messages list or null if no messages.
   */
  public final List<LocMessage> getMessages()
  {
    List<LocMessage> result = loc_messages;
    // The stored list itself is returned, so changes by the caller affect this object.
    if (result != null && result.isEmpty())
      result = null;
    return result;
  }

  // class LocMessageListImpl
}
