/*
 * Non-throwable LocMessage holding a MessageConst and its format arguments. Formatting goes
 * through MessageConst.getMessageCode and MessageCode.format, and the variant without a locale
 * uses Formatter's default locale. toString does no bundle lookup at all.
 */
package com.ibm.dnp.nlsutil;

import java.util.Locale;
import java.util.logging.Level;

public class LocMessageImpl
  implements LocMessage, Message
//----------------------------------------------------------------------------
{
private static final String COPYRIGHT = LocMessage.COPYRIGHT;
//----------------------------------------------------------------------------
/** The MessageConst passed in. */
protected final MessageConst  message_const;
/** The arguments for the message format. */
protected final Object[]      message_args;

//----------------------------------------------------------------------------
public LocMessageImpl(MessageConst message_const, Object[] message_args)
  throws NullPointerException
{
    // Rejected early because every accessor except getArguments dereferences message_const.
    if (message_const == null)
    {
        throw new NullPointerException();
    }//fi

    this.message_const = message_const;
    this.message_args = message_args;
}//end


public LocMessageImpl(MessageConst mc)
  throws NullPointerException
{
    this(mc, null);
}//end


//----------------------------------------------------------------------------

public final MessageConst       getMessageConst()
{
    return message_const;
}


public Level    getLevel(MessageConst.CodeType code_type)
{
    return message_const.getMessageCode(code_type).getLevel();
}


public final Object[]   getArguments()
{
    return message_args;
}


public String   format(MessageConst.CodeType code_type, Locale locale)
{
    return message_const.getMessageCode(code_type)
            .format(locale, message_args);
}


public String   format(MessageConst.CodeType code_type)
{
    // Uses the installed LocaleProvider's locale, or the JVM default if none is installed or it
    // returns null.
    return format(code_type, Formatter.getDefaultLocale());
}


public String   toString()
{
    // Passes the MessageCode object itself, so the text is its "code:key" form. For code ABC1E,
    // key k and args {5}, the result is "ABC1E:k\n5".
    return Formatter.fallback(
        message_const.getMessageCode(MessageConst.CodeType.USER_RSP),
        message_args);
}

//----------------------------------------------------------------------------
}//end
