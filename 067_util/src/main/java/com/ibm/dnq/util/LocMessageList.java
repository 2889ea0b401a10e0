package com.ibm.dnq.util;

import com.ibm.dnp.nlsutil.LocMessage;

import java.util.Collection;
import java.util.List;

/**
 * Message list management.
 * This interface defines the methods for adding localized messages
 * to an instance of this class.
 */
public interface LocMessageList
{
  /**
   * Implementations decide how null or duplicate messages are handled.
   */
  static final String COPYRIGHT =
    "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * Add single message to current messages.
   */
  void addMessage(LocMessage msg);

  /**
   * Add single message with cause to current messages.
   */
  void addMessageWithCause(LocMessage msg);

  /**
   * Add messages from given list of messages.
   */
  void addMessages(LocMessageList lml);

  /**
   * Add several messages from message collection
   * to current messages.
   */
  void addMessages(Collection<? extends LocMessage> lmc);

  /**
   * Return messages list or null if no messages.
   */
  List<LocMessage> getMessages();

  // interface LocMessageList
}
