package com.ibm.dnp.nlsutil;

import java.util.Locale;
import java.util.logging.Level;

/**
 * Typically used to include a localizable event in a collection of messages
 * that might be associated with a response.
 */
public class LocMessageImpl
	implements LocMessage {


	/** Identifies the message. */
	protected final MessageConst message_const;

	/** Substitution arguments for this message (or null). */
	protected final Object[] message_args;

	/**
	 * Constructor.
	 *
	 * @param mc providing identification and support for message formatting
	 * @param args substitution arguments (or null)
	 * @throws NullPointerException if mc is null
	 */
	public LocMessageImpl(MessageConst mc, Object[] args)
		throws NullPointerException {
		// Explicit check, so the null constant fails here rather than later on first formatting.
		super();
		if (mc == null) {
			throw new NullPointerException();
		}
		message_const = mc;
		message_args = args;
	}

	/**
	 * Constructor.
	 *
	 * @param mc providing identification and support for message formatting
	 */
	public LocMessageImpl(MessageConst mc)
		throws NullPointerException {
		this(mc, null);
	}

	/**
	 * Called by the logging subsystem to obtain information about this
	 * message necessary for logging.
	 */
	public final MessageConst getMessageConst() {
		return(message_const);
	}

	/**
	 * To resolve a level, for decorated logging, if absent in the resource
	 * bundle.
	 */
	public Level getLevel(MessageConst.CodeType mct) {
		return(message_const.getMessageCode(mct).getLevel());
	}

	/**
	 * Called to retrieve a copy of the argument list.  This may need to
	 * be logged separately in some instances.
	 *
	 * @return Object[] containing arguments or null if there are none.
	 */
	public final Object[] getArguments() {
		return(message_args);
	}

	/**
	 * Called to obtain a translated message.
	 *
	 * @param loc Locale for translation of the message to an external
	 *  encoding (e.g., local language expressed in Unicode).
	 * @return Formatted text of the message in a string
	 */
	public String format(MessageConst.CodeType mct, Locale loc) {
		// Resolution falls back to whichever code type is present when the requested one is
		// absent.
		return(message_const.getMessageCode(mct).format(loc, message_args));
	}

	/**
	 * Makes a best attempt to formate this message (e.g. for tracing).
	 *
	 * @return Message, formatted using default locale if possible.
	 */
	public String format(MessageConst.CodeType mct) {
		return(format(mct, Formatter.getDefaultLocale()));
	}

	/**
	 * Returns a string representation suitable for tracing.
	 * @return Formatted message text.
	 */
	public String toString() {
		// Uses the code's toString (code:key) rather than a bundle lookup, so tracing works even
		// without a resource bundle.
		MessageCode code = message_const.getMessageCode(MessageConst.CodeType.USER_RSP);
		return(Formatter.fallback(code, message_args));
	}

}
