package com.ibm.dnp.nlsutil;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Static-only helper that formats patterns through MessageFormat and degrades to a plain dump of
 * pattern plus arguments when formatting fails.
 */
public final class Formatter
{

//----------------------------------------------------------------------------

/**
 * Interface for a provider of the default locale to be used
 * when no locale is explicitly specified in the method call.
 * Implementors of this interface should not throw.
 */
public interface LocaleProvider
{
    /**
     * Return the default <tt>Locale</tt>.
     */
    public Locale getLocale();
}

//----------------------------------------------------------------------------

private static final String COPYRIGHT = LocMessage.COPYRIGHT;

/**
 * The default locale provider.
 */
private static LocaleProvider default_locale_provider = null;

private Formatter()
{}


//----------------------------------------------------------------------------

/**
 * Return the default <tt>Locale</tt> to be used.
 * This method is suitable to call within frequently used logging code.
 * The actual LocaleProvider should not throw but this is not enforced.
 */
public static final Locale getDefaultLocale()
{
    Locale default_locale = null;
    // Copied to a local so the null check and the call below see the same provider even if
    // install() swaps it concurrently.
    LocaleProvider default_locale_provider = Formatter.default_locale_provider;

    if (default_locale_provider != null)
    {
        default_locale = default_locale_provider.getLocale();
    }
    // A provider that returns null falls back to the JVM default, so this method never returns
    // null.
    if (default_locale == null)
    {
        default_locale = Locale.getDefault();
    }//fi
    return default_locale;
}//end getDefaultLocale()


/** Install the specified locale provider and return the old one. */
public static final synchronized LocaleProvider install(
    LocaleProvider default_locale_provider)
{
    // Synchronized so concurrent installs each get back the provider they replaced; readers do not
    // lock and may briefly see the previous provider.
    LocaleProvider old_provider;
    old_provider = Formatter.default_locale_provider;
    Formatter.default_locale_provider = default_locale_provider;
    return old_provider;
}//end

//----------------------------------------------------------------------------

/**
 * Format the specified format string using the specified args
 * and the current default locale.
 * In case of an error, the format string and the string representation
 * of each argument is printed in a fallback, non-locale-sensitive format.
 *
 * @param  fmt_string  the format-string
 * @param  args        the elements for each argument, may be <tt>null</tt>
 *                     if there are no arguments
 * @return the formatted string
 */
public static final String format(String fmt_string, Object[] args)
{
    return format(fmt_string, args, getDefaultLocale());
}//end public String format(String fmt_string, Object[] args)


/**
 * Format the specified format string using the specified args
 * and the specified locale.
 * In case of an error, the format string and the string representation
 * of each argument is printed in a fallback, non-locale-sensitive format.
 *
 * @param  fmt_string  the format-string
 * @param  args        the elements for each argument, may be <tt>null</tt>
 *                     if there are no arguments
 * @param  locale      the locale to use for this specific formatting
 * @return the formatted string
 */
public static final String format(
    String fmt_string, Object[] args, Locale locale)
{
    // With no arguments the pattern is returned unparsed, so quotes and braces in it stay literal.
    String formatted = fmt_string;

    if (args != null && args.length>0)
    {
        try
        {
            MessageFormat  format;
            StringBuffer   out;

            format = new MessageFormat(fmt_string, locale);

            // reserve some extra space for the expected expansion
            out = new StringBuffer(formatted.length() * 3);
            // Any exception from a malformed pattern or argument lands in the catch and routes to
            // fallback().
            format.format(args, out, null);

            formatted = out.toString();
        }
        catch (Exception exc)
        {
            formatted = null;
        }//end
    }//fi
    // Reached only after a failed format; a null fmt_string with no arguments also goes to
    // fallback, which yields the text "null".
    if (formatted == null)
    {
        formatted = fallback(fmt_string, args);
    }//fi
    return formatted;
}//end public static String format(fmt_string, args, locale)


/**
 * Print the fallback message for the specified fmt string and args:
 * the format string and the string representation
 * of each argument in a non-locale-sensitive format.
 */
public static final String fallback(Object fmt_string, Object[] args)
{
    StringBuffer out;

    // Accepts any Object so a MessageCode can be passed and rendered through its toString(), e.g.
    // "X1E:key".
    out = new StringBuffer(String.valueOf(fmt_string));

    // Copy the arguments as-is into the new string
    for (int i = 0; args!=null && i<args.length; i++)
    {
        // it is better to have too many line breaks than
        // not enough line breaks
        out.append('\n').append(args[i]);
    }//end for each argument

    return out.toString();

}//end public static String fallback(Object fmt_string, Object[] args)

//----------------------------------------------------------------------------

}//end
