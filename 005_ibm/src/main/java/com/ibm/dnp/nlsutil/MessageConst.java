package com.ibm.dnp.nlsutil;

import java.io.Serializable;

/**
 * Pairs an optional user response code with an optional event code; at least one must be present.
 */
public final class MessageConst
  implements Serializable
//----------------------------------------------------------------------------
{
private static final String COPYRIGHT = LocMessage.COPYRIGHT;
//----------------------------------------------------------------------------
private static final long       serialVersionUID = 6847697027876916858L;
//----------------------------------------------------------------------------

public static enum CodeType
{
    /** User response message code */
    USER_RSP,
    /** Event message code */
    EVENT
}//end enum CodeType


//----------------------------------------------------------------------------

private final MessageCode     usrsp_code;
private final MessageCode     event_code;
/** Description of this message (for debug/trace) */
private final String          trace_descr;

//----------------------------------------------------------------------------
public MessageConst(
    MessageCode   usrsp_code,
    MessageCode   event_code,
    String        trace_descr
)
{
    // Rejecting both nulls guarantees getMessageCode never returns null.
    if (usrsp_code == null && event_code == null)
    {
        throw new IllegalArgumentException("null,null");
    }//fi
    this.usrsp_code   = usrsp_code;
    this.event_code   = event_code;
    this.trace_descr  = trace_descr;
}//end


//----------------------------------------------------------------------------

/**
 * Return the user response code object. This can be <tt>null</tt>.
 */
public final MessageCode      getUserResponseCode()
{
    return usrsp_code;
}


/**
 * Return the event code object. This can be <tt>null</tt>.
 */
public final MessageCode      getEventCode()
{
    return event_code;
}

//----------------------------------------------------------------------------


public final MessageCode      getMessageCode(CodeType type)
{
    // A null type is treated as USER_RSP.
    if (type == null)
    {
        type = CodeType.USER_RSP;
    }//fi

    MessageCode  message_code = null;

    switch (type)
    {
        case USER_RSP:
        {
            message_code = usrsp_code;
            break;
        }//end USER CODE TYPE

        case EVENT:
        {
            message_code = event_code;
            break;
        }//end EVENT CODE TYPE
    }//end switch

    // A missing requested type falls back to the other code, so EVENT can return the user response
    // code.
    if (message_code == null)
    {
        // Try USER_RSP first.
        message_code = usrsp_code;
        if (message_code == null)
        {
            // Try EVENT code last
            message_code = event_code;
        }
    }//end NULL

    return message_code;
}//end getMessageCode()


//----------------------------------------------------------------------------

/**
 * Returns <tt>true</tt> if this Message Constant has a user response code.
 */
public final boolean    isUserResponse()
{
    return (usrsp_code != null);
}//end isUserResponse()


/**
 * Returns <tt>true</tt> if this Message Constant has an event code.
 */
public final boolean    isEvent()
{
    return (event_code != null);
}//end isEvent()


//----------------------------------------------------------------------------

public final String     toString()
{
    // Room for the fixed prefix and the codes, plus the description length.
    int  capacity = 32;
    if (this.trace_descr!=null)
    {
        capacity += this.trace_descr.length();
    }//fi
    StringBuilder  str = new StringBuilder(capacity);

    str.append("MessageConst:");
    if (this.trace_descr!=null)
    {
        str.append(this.trace_descr).append(':');
    }//fi
    if (this.usrsp_code!=null)
    {
        str.append(this.usrsp_code.getCode());
    }
    str.append(',');
    if (this.event_code!=null)
    {
        str.append(this.event_code.getCode());
    }

    return str.toString();
}//end


//----------------------------------------------------------------------------

/**
 * Return <tt>true</tt> if the specified Object is equal to this one.
 * This equality is determined from equality of both user response
 * and event codes.
 */
public final boolean        equals(Object that)
{
    if (that == this)
    {
        return true;
    }

    if (! (that instanceof MessageConst) )
    {
        return false;
    }

    MessageConst  msgconst = (MessageConst) that;
    boolean       equal    = true;

    // Null-safe comparison per code: two nulls match, and a null never matches a non-null.
    equal &= (this.usrsp_code==msgconst.usrsp_code ||
        (this.usrsp_code!=null && this.usrsp_code.equals(msgconst.usrsp_code)));

    equal &= (this.event_code==msgconst.event_code ||
        (this.event_code!=null && this.event_code.equals(msgconst.event_code)));

    return equal;
}//end public final boolean        equals(Object that)


public final int        hashCode()
{
    // XOR of the code hashes keeps this consistent with equals, though swapping the two codes
    // gives the same hash.
    int hash = 0x8154711;
    if (this.usrsp_code!=null)
    {
        hash ^= this.usrsp_code.hashCode();
    }//fi
    if (this.event_code!=null)
    {
        hash ^= this.event_code.hashCode();
    }//fi
    return hash;
}//end public final int        hashCode()


//----------------------------------------------------------------------------
}//end
