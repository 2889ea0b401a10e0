package com.ibm.dnp.nlsutil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static helper that logs LocMessages at the level taken from their message code.
 */
public final class LogUtil
//----------------------------------------------------------------------------
{
private static final String COPYRIGHT = LocMessage.COPYRIGHT;
//----------------------------------------------------------------------------

/*
 * This LogUtil is not intended to be subclassed or otherwise
 * used as an object: all its methods are static.
 */
private LogUtil()
{}

//----------------------------------------------------------------------------

/**
 * Log the specified LocMessage.
 * The user response message, formatted in the default locale, is logged.
 * Its logging level is retrieved from <tt>LocMessage.getLevel()</tt>.<br>
 * If the specified LocMessage is a Throwable instance, its stack trace
 * is logged as well.
 * No logging occurs if the logger or the specified object is <tt>null</tt>,
 * or if the object is not a LocMessage.<br>
 * <br>
 * This method is intended to be used for explicit logging within
 * application code to take advantage of automatic message formatting
 * for LocException instances.
 */
public static final void log(
    Logger      logger,
    String      class_name,
    String      method_name,
    Object      loc_msg)
{
    // These are not programming errors but rather representing
    // the fact that there is nothing to be logged.
    if (loc_msg == null || logger == null)
    {
        return;
    }//fi

    // And filtering too. So continue only if there is something to log
    // and only if we need to log it.

    if (!(loc_msg instanceof LocMessage))
    {
        return;
    }//fi

    MessageConst.CodeType  code_type = MessageConst.CodeType.USER_RSP;
    LocMessage             loc_msgobj = (LocMessage) loc_msg;
    // The level comes from the last letter of the user response code, so the message is formatted
    // only after isLoggable passes.
    Level                  level = loc_msgobj.getLevel(code_type);
    if (!logger.isLoggable(level))
    {
        return;
    }//fi

    Throwable  throwable_msg = null;
    if (loc_msg instanceof Throwable)
    {
        throwable_msg = (Throwable) loc_msg;
    }//fi

    // Placeholders keep logp from receiving null source names.
    if (class_name == null) class_name = "<cls:?>";
    if (method_name == null) method_name = "<mth:?>";

    if (throwable_msg == null)
    {
        logger.logp(level, class_name, method_name, loc_msgobj.format(code_type));
    }
    else
    {
        // Passing the throwable makes the handler record the stack trace as well.
        logger.logp(level, class_name, method_name, loc_msgobj.format(code_type), throwable_msg);
    }//fi
}//end public static void  log()


//----------------------------------------------------------------------------
}//end
