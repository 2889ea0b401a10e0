package com.ibm.dnp.nlsutil;

import java.util.Collection;
import java.util.List;

/**
 * Accumulator of LocMessages gathered from several sources.
 */
public interface LocMessageList
//----------------------------------------------------------------------------
{
public static final String COPYRIGHT = LocMessage.COPYRIGHT;
//----------------------------------------------------------------------------

/** Append the message to the list. */
public void addMessage(LocMessage loc_msg);

/**
 * Append the message and, if non-null and different than the added message,
 * its cause to the list.
 */
public void addMessageWithCause(LocMessage loc_msg);

/** Append the message list to the current list. */
public void addMessages(LocMessageList more_msgs);

/** Append the messages in the specified collection to the current list. */
public void addMessages(Collection<? extends LocMessage> more_msgs);


/** Return the list of the current LocMessages, or <tt>null</tt> if there are none. */
public List<LocMessage> getMessages();
//----------------------------------------------------------------------------
}//end
