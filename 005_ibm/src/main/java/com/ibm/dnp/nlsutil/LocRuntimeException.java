/*
 * Unchecked counterpart of LocException with the same state and behaviour. It carries a
 * MessageConst and arguments, and renders them lazily through the selected MessageCode in the
 * given or default locale. The three-argument constructor is the one every other constructor
 * calls, and it validates and wires the cause.
 */
package com.ibm.dnp.nlsutil;

import java.util.Locale;
import java.util.logging.Level;

public class LocRuntimeException extends RuntimeException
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
public LocRuntimeException(
    MessageConst      message_const,
    Object[]          message_args,
    Throwable         cause)
{
    // Level and format methods dereference message_const without checks, so null is refused here.
    if (message_const == null)
    {
        throw new NullPointerException();
    }//fi

    this.message_const = message_const;
    this.message_args = message_args;
    if (cause != null)
    {
        // Skipping a null cause keeps the cause unset, so initCause can still be called once
        // afterwards.
        initCause(cause);
    }//end
}//end

public LocRuntimeException(MessageConst mc, Object[] args)
{
    this(mc, args, null);
}//end

public LocRuntimeException(MessageConst mc, Throwable cause)
{
    this(mc, null, cause);
}//end

public LocRuntimeException(MessageConst mc)
{
    this(mc, null, null);
}//end

//----------------------------------------------------------------------------

// Override Throwable for format in default locale
public final String     getMessage()
{
    // Resolved on each call, so the message language follows the LocaleProvider installed at read
    // time.
    return format(MessageConst.CodeType.USER_RSP);
}


public final MessageConst       getMessageConst()
{
    return message_const;
}


public Level    getLevel(MessageConst.CodeType code_type)
{
    // If the requested code type is absent, the other code is used. A code ending in 'W' maps to
    // WARNING, and an unrecognised ending maps to FINE.
    return message_const.getMessageCode(code_type).getLevel();
}


public final Object[]   getArguments()
{
    return message_args;
}


public String   format(MessageConst.CodeType code_type, Locale locale)
{
    // A null argument array is allowed. If the bundle text is missing, the output is "code:key"
    // plus each argument on its own line.
    return message_const.getMessageCode(code_type)
            .format(locale, message_args);
}

// Use default locale
//(LogUtil also uses this method to use the default locale.)
public String   format(MessageConst.CodeType code_type)
{
    return format(code_type, Formatter.getDefaultLocale());
}

//----------------------------------------------------------------------------
}//end
