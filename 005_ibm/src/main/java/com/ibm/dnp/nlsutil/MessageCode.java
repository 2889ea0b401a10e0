package com.ibm.dnp.nlsutil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

/**
 * One message code tied to a resource bundle entry; equality and hashing use only the code string.
 */
public final class MessageCode
  implements Serializable
//----------------------------------------------------------------------------
{
private static final String COPYRIGHT = LocMessage.COPYRIGHT;
//----------------------------------------------------------------------------
private static final long       serialVersionUID = 4275120412922640690L;
//----------------------------------------------------------------------------

public static final char        ERROR  = 'E';
/**
 * Private, unlike ERROR and INFO, yet it still drives the WARNING level in getLevel.
 */
private static final char       WARNING= 'W';

public static final char        INFO   = 'I';

//----------------------------------------------------------------------------

private final String     message_code;
private final String     bundle_name;
private final String     lookup_key;
private final transient ClassLoader class_loader;
//
private final boolean    is_internal;
private final String[]   place_holders;
//
private transient volatile List<String>   placeholder_list;

//----------------------------------------------------------------------------
public MessageCode(
    String       message_code,
    String       bundle_name,
    String       lookup_key,
    ClassLoader  class_loader,
    boolean      is_internal,
    String[]     place_holders
)
{
    this.message_code   = message_code;
    this.bundle_name    = bundle_name;
    this.lookup_key     = lookup_key;
    this.class_loader   = class_loader;
    this.is_internal    = is_internal;
    this.place_holders  = place_holders;
}//end


//----------------------------------------------------------------------------

/**
 * Return the message code.
 */
public final String getCode()
{
    return message_code;
}


public final String getKey()
{
    return lookup_key;
}


public final String   getBundleName()
{
    return bundle_name;
}


public final ClassLoader  getClassLoader()
{
    return class_loader;
}


public final boolean      isInternal()
{
    return is_internal;
}

/**
 * Return a clone of the placeholders, or <tt>null</tt> if there are none.
 */
public final String[]     getPlaceholders()
{
    String[]  place_holders = null;
    if (this.place_holders != null)
    {
        place_holders = new String[this.place_holders.length];
        System.arraycopy(this.place_holders, 0, place_holders, 0, place_holders.length);
    }//fi
    return place_holders;
}//end getPlaceholders()


public final List<String>   getPlaceholderList()
{
    // Double-checked creation; the volatile field makes the published list visible to other
    // threads, and a duplicate build is harmless.
    if (placeholder_list == null) synchronized(this)
    {
        if (place_holders == null || place_holders.length < 1)
        {
            placeholder_list = Collections.<String>emptyList();
        }
        else
        {
            placeholder_list = Collections.<String>unmodifiableList(
                                Arrays.<String>asList(place_holders));
        }
    }//end if not yet created
    return placeholder_list;
}//end getPlaceholderList()


//----------------------------------------------------------------------------

/**
 * Determine the logging level from the last character of the message code:
 * E, W or I; any other code is logged at FINE.
 */
public final Level      getLevel()
{
    Level      level = Level.FINE;
    if (message_code != null && message_code.length() > 0)
    {
        // Only the last character counts, e.g. "ABC123E" maps to SEVERE and "ABC123W" to WARNING.
        switch (message_code.charAt(message_code.length()-1))
        {
            case ERROR:
            {
                level = Level.SEVERE; break;
            }//end

            case WARNING:
            {
                level = Level.WARNING; break;
            }//end

            case INFO:
            {
                level = Level.INFO; break;
            }//end
        }//end switch last char of message code
    }//fi
    return level;
}//end getLevel()


//----------------------------------------------------------------------------

public final String   getMessageText()
{
    String  pat = getMessageText(Formatter.getDefaultLocale());
    // A missing bundle or key yields "code:key" instead of null.
    return (pat!=null) ? pat : toString();
}


public final String   msg()
{
    return getMessageText();
}


/**
 * Return the text format in the specified locale, without placeholder
 * substitution, or <tt>null</tt> if it cannot be found.
 */
public final String   getMessageText(Locale locale)
{
    String  pattern = null;
    try
    {
        // Uses the given class loader so bundles are found relative to the owning component;
        // without one (as after deserialization) the default loader is used.
        ResourceBundle bundle = (class_loader == null)
                                ? ResourceBundle.getBundle(bundle_name, locale)
                                : ResourceBundle.getBundle(bundle_name, locale, class_loader);
        if (bundle != null)
        {
            pattern = bundle.getString(lookup_key);
        }
    }
    catch (Throwable exc)
    {
        // missing bundle or key: return null
    }//end
    return pattern;
}//end

public final String     format(Locale locale, Object[] args)
{
    String pat = getMessageText(locale);
    // A missing pattern dumps toString() and the arguments instead of throwing.
    return (pat==null)? Formatter.fallback(this,args)
                    : Formatter.format(pat,args,locale);
}


/**
 * Format the message code using the arguments and return it in the 
 * current default locale.
 */
public final String format(Object[] args)
{
    return format(Formatter.getDefaultLocale(),args);
}//end


//----------------------------------------------------------------------------
/**
 * Write the message code followed by a colon followed by the lookup key
 * to the string representation for debug-purposes.
 */
public final String toString()
{
    return (message_code+':'+lookup_key);
}//end

//----------------------------------------------------------------------------
public final boolean equals(Object that)
{
    if (that == this)
    {
        return true;
    }
    if (!(that instanceof MessageCode))
    {
        return false;
    }

    MessageCode  mc = (MessageCode) that;
    // Throws NullPointerException if this code string is null.
    return this.message_code.equals(mc.message_code);
}//end public final boolean equals(Object that)


public final int hashCode()
{
    return this.message_code.hashCode();
}//end

//----------------------------------------------------------------------------
}//end
