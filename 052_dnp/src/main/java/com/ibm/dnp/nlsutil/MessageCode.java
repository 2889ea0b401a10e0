package com.ibm.dnp.nlsutil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

/**
 * Class encapsulating a message code, retrievable from a resource bundle.
 */
public final class MessageCode
	implements Serializable {

	/** Do not change. */
	private static final long serialVersionUID = 4275120412922640690L;

	/** Message class for error messages. */
	public static final char ERROR = 'E';

	/** Message class for warning messages. */
	private static final char WARNING = 'W';

	/** Message class for informational messages. */
	public static final char INFO  = 'I';

	//********************************* infrastructure ****************************

	/** Identifies the message and the responder component. */
	private final String message_code;

	/**
	 * Name of the resource bundle in which the formatting message text
	 * string can be found.
	 */
	private final String bundle_name;

	/**
	 * Lookup key within the resource bundle used to obtain the formatting
	 * message text.
	 */
	private final String lookup_key;

	/** Class loader if this message can be loaded by a specific loader. */
	private final transient ClassLoader class_loader;

	/** True (only set) if this message (code) would not be user viewable. */
	private final boolean is_internal;

	/** Ordered list of place-holders used within formatted message. */
	private final String[] place_holders;

	/** Indicative list of place-holders used within formatted message. */
	private transient volatile List<String> placeholder_list;

	//********************************* definitions *******************************

	/**
	 * Constructor for a MessageCode instance.
	 *
	 * @param code Message code.
	 * @param bundle Resource bundle name.
	 * @param key Resource bundle lookup key.
	 * @param loader Class loader for message formatting (might be null to use
	 *  the default).
	 * @param internal (false if available to end-user).
	 * @param pholders Indicative list of place-holders used (or null).
	 *  Used to hint a generic UI tool as to whether or not a dialog collecting
	 *  arguments would be meaningful.  It is not used internally.  If not
	 *  present (an array of length zero) an argument dialog would not present
	 *  the user with any values to be supplied.  Do not put parentheses
	 *  around these place-holder tokens, they are supplied if you display
	 *  them.  If a place-holder is to be repeated, just repeat the
	 *  corresponding place-holder element a sufficient number of times.
	 */
	public MessageCode(
		String code,
		String bundle,
		String key,
		ClassLoader loader,
		boolean internal,
		String[] pholders) {

		message_code = code;
		bundle_name = bundle;
		lookup_key = key;
		class_loader = loader;
		is_internal = internal;
		place_holders = pholders;
	}

	/**
	 * Called to obtain the message code.
	 *
	 * @return Message (and responder) code.
	 */
	public final String getCode() {
		return(message_code);
	}

	/**
	 * Called to obtain the associated resource lookup key.
	 *
	 * @return Resource bundle lookup key.
	 */
	public final String getKey() {
		return(lookup_key);
	}

	/**
	 * Called to obtain the associated resource bundle name.
	 *
	 * @return Resource bundle name.
	 */
	public final String getBundleName() {
		return(bundle_name);
	}

	/**
	 * Called to obtain the class loader (if any) associated with this message.
	 *
	 * @return Class loader associated with this message (or null if not known).
	 */
	public final ClassLoader getClassLoader() {
		return(class_loader);
	}

	/**
	 * Called to determine visibility.
	 *
	 * @return True if this is an internal (non user displayed) message.
	 */
	public final boolean isInternal() {
		return(is_internal);
	}

	/**
	 * Called to retrieve a copy of the list of indicative placeholders used.
	 * Do not put parentheses around these place-holder tokens, they are supplied
	 * if you display them.  If a place-holder is to be repeated, just repeat the
	 * corresponding place-holder element a sufficient number of times.
	 *
	 * @return Ordered list of place-holders used within the message as a set
	 *  of formatting elements to be supplied  (may be null if there are no
	 *  indicative place-holders).
	 * @see #getPlaceholderList()
	 */
	public final String[] getPlaceholders() {
		String[] result = null;
		if (place_holders != null) {
			result = new String[place_holders.length];
			// A copy is returned, so callers cannot change the stored place-holders.
			System.arraycopy(place_holders, 0, result, 0, result.length);
		}
		return(result);
	}

	/**
	 * Called to retrieve an unmodifiable and fixed sized list of placeholders
	 * used within the message text (if any).   Do not put parentheses around
	 * these place-holder tokens, they are supplied if you display them.  If a
	 * place-holder is to be repeated, just repeat the corresponding
	 * place-holder element a sufficient number of times.
	 *
	 * @return Ordered and unmodifiable list (possibly empty) of place-holders
	 *  used within the message as a set of formatting elements.  May also be
	 *  empty if there are intentionally no indicative place-holders.
	 */
	public final List<String> getPlaceholderList() {
		// Double-checked initialisation relies on the field being volatile. Concurrent callers may
		// race, but they build equivalent lists.
		if (placeholder_list == null) {
			synchronized(this) {
				// A null or zero-length array both give an empty list, never null.
				if ((place_holders != null) && (place_holders.length >= 1)) {
					placeholder_list = Collections.unmodifiableList(
						Arrays.asList(place_holders));
				} else {
					placeholder_list = Collections.emptyList();
				}
			}
		}
		return(placeholder_list);
	}

	/**
	 * Called to resolve an appropriate Level to associate with this message
	 * based upon its message class.
	 *
	 * @return Best effort level, or Level.FINE if it cannot be resolved from
	 *  the message code.
	 */
	public final Level getLevel() {
		Level l = Level.FINE;
		if ((message_code != null) && (message_code.length() > 0)) {
			// The message class is the last character of the code: "ABC123E" maps to SEVERE. Any
			// other suffix stays at FINE.
			char msgcls = message_code.charAt(message_code.length() - 1);
			switch(msgcls) {
				case ERROR   : l = Level.SEVERE;
				               break;
				case WARNING : l = Level.WARNING;
				               break;
				case INFO    : l = Level.INFO;
				               break;
			}
		}
		return(l);
	}

	/**
	 * Called internally to retrieve the formatting message for the default
	 * locale.
	 *
	 * @return The internal (pre-translated) formatting message text (or the
	 *  code and key if it cannot be retrieved).
	 * @see #getMessageText(java.util.Locale) getMessageText(Locale)
	 */
	public final String getMessageText() {
		Locale defloc = Formatter.getDefaultLocale();
		String msg = getMessageText(defloc);
		if (msg == null) {
			// Falls back to "code:key" when the bundle or key cannot be resolved.
			msg = toString();
		}
		return(msg);
	}

	/**
	 * Convenience method for {@link #getMessageText()}.
	 *
	 * @return Internal (pre-translated) formatting message text for the default
	 *  locale (or the code and key).
	 */
	public final String msg() {
		return(getMessageText());
	}

	/**
	 * Called to retrieve the formatting message text for a given locale.
	 *
	 * @param loc Locale.
	 * @return The internal (pre-translated) formatting message text for a given
	 *  locale (or null if it cannot be retrieved).
	 */
	public final String getMessageText(Locale loc) {

		String msg = null;
		try {
			// A null class loader selects the default loader.
			ResourceBundle bundle = (class_loader == null)
				? ResourceBundle.getBundle(bundle_name, loc)
				: ResourceBundle.getBundle(bundle_name, loc, class_loader);
			// A missing resource throws MissingResourceException, and that is also swallowed into
			// a null result.
			if (bundle != null) msg = bundle.getString(lookup_key);
		} catch (Throwable t) { /* only intended to be informational */ }

		return(msg);
	}

	/**
	 * Formats the message and a set of arguments for a specific locale.
	 * Note that the argument list may be null if there are no arguments.
	 *
	 * @param loc Locale.
	 * @param args Arguments for this message (or null if none).
	 * @return Formatted message based on the provided arguments and the given
	 *  locale.
	 */
	public final String format(Locale loc, Object[] args) {
		String msg = getMessageText(loc);
		if (msg == null) {

			//resorting to trying to format from whatever we have

			return(Formatter.fallback(this, args));
		}

		return(Formatter.format(msg, args, loc));
	}

	/**
	 * Formats the message and a set of arguments using the default locale.
	 * Note that the argument list may be null if there are no arguments.
	 *
	 * @param args Arguments for this message (or null if none).
	 * @return The message formatted using the default locale if possible.
	 */
	public final String format(Object[] args) {
		return(format(Formatter.getDefaultLocale(), args));
	}

	//******************************** overrides **********************************

	/**
	 * {@inheritDoc}
	 */
	public final String toString() {
		// A null code or key prints as "null", for example "null:KEY".
		return(message_code + ":" + lookup_key);
	}

	/**
	 * Determines if this object is "equal" to another based upon its message
	 * code.
	 *
	 * @param o Object to which this is compared.
	 * @return True if the supplied object is also a MessageCode and this code's
	 *  match.
	 */
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MessageCode)) {
			return false;
		}
		MessageCode that = (MessageCode) o;
		// Equality uses only the code; bundle, key and loader are ignored. A null code makes this
		// throw.
		return this.message_code.equals(that.message_code);
	}

	/**
	 * Computes a hash code consistent with {@link MessageCode#equals(Object)}.
	 */
	public final int hashCode() {
		// Consistent with equals, and a null code likewise throws.
		return(this.message_code.hashCode());
	}

}
