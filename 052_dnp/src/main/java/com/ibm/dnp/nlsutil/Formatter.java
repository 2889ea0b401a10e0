package com.ibm.dnp.nlsutil;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * Common formatting method for the translation of messages using {@link
 * java.text.MessageFormat MessageFormat}.
 */
public final class Formatter {

	/**
	 * Implemented by an entity that can be installed as the default locale
	 * provider.
	 */
	public interface LocaleProvider {

		/**
		 * The locale to be used by this service.
		 *
		 * @return A locale to use for formatting messages.
		 */
		Locale getLocale();

	}

	/** The default locale provider. */
	private static LocaleProvider default_locale_provider = null;

	/**
	 * Constructs a new instance.  This class is not intended to be
	 * instantiated.
	 */
	private Formatter() {
		// All members are static, and the private constructor keeps the class uninstantiable.
		super();
	}

	/**
	 * Called to obtain the default locale for message formatting.
	 *
	 * @return Default locale for message formatting.
	 */
	public static final Locale getDefaultLocale() {
		Locale loc = null;
		// Reads the field once into a local, so a concurrent install cannot swap the provider
		// between the null test and the call.
		LocaleProvider lp = default_locale_provider;
		if (lp != null) {
			loc = lp.getLocale();
		}
		// A provider that returns null falls back to the JVM default, so callers never receive a
		// null locale.
		if (loc == null) {
			loc = Locale.getDefault();
		}
		return loc;
	}

	/**
	 * Installs a new default locale provider.
	 *
	 * @param lp Locale provider.
	 * @return Previously installed locale provider.
	 */
	public static final synchronized LocaleProvider install(LocaleProvider lp) {
		// Synchronized, so that two concurrent installs each get back a distinct previous
		// provider.
		LocaleProvider old = default_locale_provider;
		default_locale_provider = lp;
		return old;
	}

	/**
	 * Formats a message and arguments using the default locale an a
	 * MessageFormat.
	 *
	 * @param text Message text.
	 * @param args To be substituted into the message.
	 * @return Formatted message.
	 */
	public static final String format(String text, Object[] args) {
		return format(text, args, getDefaultLocale());
	}

	/**
	 * Formats a message and arguments using the specified locale an a
	 * MessageFormat.
	 *
	 * @param text Message text.
	 * @param args To be substituted into the message.
	 * @param loc Locale to use to format the message.
	 * @return Formatted message.
	 */
	public static final String format(String text, Object[] args, Locale loc) {

		String msg = text;
		// With no arguments the text is returned untouched, so quotes and braces are not
		// interpreted by MessageFormat.
		if ((args != null) && (args.length > 0)) {
			try {
				MessageFormat mf = new MessageFormat(text, loc);
				// The capacity is only an estimate, three times the pattern length: a 20-character
				// pattern starts at 60 characters.
				StringBuffer  sb = new StringBuffer(msg.length() * 3);
				mf.format(args, sb, null);
				msg = sb.toString();
			} catch (Exception x) {
				// Any parse or format failure, such as a malformed pattern or a null text, is
				// handled by the plain fallback below.
				msg = null;
			}
		}

		if (msg == null) {
			msg = fallback(text, args);
		}

		return msg;
	}

	/**
	 * Called to generate a fallback message if the message format fails.
	 *
	 * @param msg Message.
	 * @param args Arguments.
	 * @return Fallback text.
	 */
	public static final String fallback(Object msg, Object[] args) {
		// String.valueOf makes a null message print as "null" rather than throw.
		StringBuffer sb = new StringBuffer(String.valueOf(msg));
		// Each argument goes on its own line, so "M" with {a, b} gives "M\na\nb".
		for (int i = 0; (args != null) && (i < args.length); i++) {
			sb.append('\n').append(args[i]);
		}
		return sb.toString();
	}

}
