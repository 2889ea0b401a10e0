package com.ibm.dnp.nlsutil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps every message code string found in public static final MessageConst fields to its
 * MessageConst.
 */
public class MessageConstLookup
//----------------------------------------------------------------------------
{
private static final String COPYRIGHT = LocMessage.COPYRIGHT;
//----------------------------------------------------------------------------
private final Map<String,MessageConst>   msg_const_map;
private final MessageConst        default_msgconst;

//----------------------------------------------------------------------------
public MessageConstLookup(MessageConst default_msgconst)
{
    this.msg_const_map = new HashMap<String,MessageConst>();
    this.default_msgconst = default_msgconst;
}//end


//----------------------------------------------------------------------------

public final void    addMessageConstants(Class cls, boolean exception_on_dup)
{
    // Only fields declared directly on cls are scanned; inherited ones are not.
    Field[]  fields = cls.getDeclaredFields();

    for (int i=0; fields!=null && i<fields.length; i++)
    {
        Field      fld = fields[i];
        MessageConst  mc = null;
        int        modifiers = fld.getModifiers();

        // Must be static, public, final and assignable to a MessageConst

        if (MessageConst.class.isAssignableFrom(fld.getType())
            && Modifier.isPublic(modifiers)
            && Modifier.isStatic(modifiers)
            && Modifier.isFinal(modifiers)
            )
        {
            try
            {
                // A static field needs no instance, so null is passed; a null field value is
                // skipped below.
                mc = (MessageConst) fld.get(null);
            }
            catch (IllegalAccessException iae)
            {
                // Ignore access exceptions
                mc = null;
            }
            if (mc == null)
            {
                continue;
            }//fi

            try
            {
                addMessageCode(mc.getUserResponseCode(), mc, exception_on_dup);
                addMessageCode(mc.getEventCode(), mc, exception_on_dup);
            }
            catch (IllegalArgumentException iae)
            {
                // add info about the field name
                throw new IllegalArgumentException(cls.getName()+"."
                    + fld.getName(), iae);
            }//end
        }//fi field try to assign
    }//end for each field
}//end public final void    addMessageConstants()



/**
 * Add the message code to this object's map.
 * Overridden method should ignore <tt>null</tt> codes!
 * @throws IllegalArgumentException in case of a duplicate code.
 */
protected void    addMessageCode(MessageCode mc, MessageConst msgc, boolean exc)
  throws IllegalArgumentException
{
    if (mc == null) return;
    String  code = mc.getCode();
    // The first registration of a code wins; later duplicates are ignored unless exc is set.
    if (!msg_const_map.containsKey(code))
    {
        msg_const_map.put(code, msgc);
    }
    else if (exc)
    {
        throw new IllegalArgumentException(code+" ("+msgc+")");
    }//fi
}//end


//----------------------------------------------------------------------------

/**
 * Search the message const by message code and return it.
 * The special default message const known by this object is
 * returned for all unknown codes.
 */
public final MessageConst get(String msgcode)
{
    // Unknown or null codes return the default, which may itself be null.
    MessageConst  msg_const;
    msg_const = msg_const_map.get(msgcode);
    if (msg_const == null)
    {
        msg_const = default_msgconst;
    }//fi
    return msg_const;
}//end public final MessageConst get(String msgcode)

//----------------------------------------------------------------------------
}//end
