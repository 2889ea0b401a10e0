package com.ibm.dnp.nlsutil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Creates its list lazily, so an instance with no messages holds no list.
 */
public class LocMessageListImpl
  implements LocMessageList
//----------------------------------------------------------------------------
{
private static final String COPYRIGHT = LocMessage.COPYRIGHT;
//----------------------------------------------------------------------------
protected List<LocMessage>  loc_messages;
//----------------------------------------------------------------------------

/**
 * If the LocMessage is non-null, it is appended to the list.
 * <p>
 * Note that this method auto-creates the message list.
 * <p>
 * Override to append message to the list. The default implementation invokes
 * <tt>createMessageList()</tt>, <tt>loc_messages.add()</tt>.
 */
protected void  appendMessage(LocMessage loc_msg)
{
    // A null message is silently dropped here, so callers and subclasses need no separate check.
    if (loc_msg == null)
    {
        return;
    }//fi

    if (loc_messages == null)
    {
        // Subclasses can override createMessageList to change the list type; the override must
        // assign loc_messages or the add below fails.
        createMessageList();
    }//fi

    loc_messages.add(loc_msg);
}//end protected void appendMessage().



/**
 * Create the 'loc_messages' list instance.
 * The default implementation creates the list and assigns
 * it to 'loc_messages'. The creation method may be overridden
 * to provide a different list implementation.
 */
protected void  createMessageList()
{
    loc_messages = new ArrayList<LocMessage>();
}//end


//----------------------------------------------------------------------------

/**
 * Calls <tt>appendMessage</tt>.
 */
public void  addMessage(LocMessage loc_msg)
{
    if (loc_msg != null)
    {
        appendMessage(loc_msg);
    }//fi
}//end addMessage()


public void  addMessageWithCause(LocMessage loc_msg)
{
    if (loc_msg == null)
    {
        return;
    }//fi

    appendMessage(loc_msg);

    // Only a throwable message can carry a cause; one level is followed, not the whole chain.
    if (loc_msg instanceof Throwable)
    {
        Throwable  cause = ((Throwable) loc_msg).getCause();
	    if (cause instanceof LocMessage)
        {
            LocMessage  cause_lm = (LocMessage) cause;
            // A cause with an equal MessageConst, i.e. the same codes, is skipped to avoid logging
            // the same text twice.
            if (!cause_lm.getMessageConst()
                 .equals(loc_msg.getMessageConst()))
            {
                appendMessage(cause_lm);
            }//end if loc message from cause is different than added one
        }//end if cause
    }//fi Throwable
}//end addMessageWithCause()


public final void  addMessages(LocMessageList more_msgs)
{
    if (more_msgs != null)
    {
        addMessages( more_msgs.getMessages() );
    }//fi
}//end


/**
 * The default implementation calls <tt>appendMessage()</tt>
 * for every object found in the specified collection.
 */
public void     addMessages(Collection<? extends LocMessage> more_msgs)
{
    if (more_msgs == null || more_msgs.isEmpty())
    {
        return;
    }//fi
    for (LocMessage loc_msg : more_msgs)
    {
        appendMessage(loc_msg);
    }//end for
}//end


/**
 * Returns the live internal list, not a copy, and null rather than an empty list.
 */
public final List<LocMessage>   getMessages()
{
    // Do not return an empty list
    List<LocMessage>  msg_list = loc_messages;
    if (msg_list != null && msg_list.isEmpty())
    {
        msg_list = null;
    }//fi
    return msg_list;
}//end getMessages()


//----------------------------------------------------------------------------
}//end
