package com.ibm.dnp.nlsutil;

import java.util.Locale;
import java.util.logging.Level;

/**
 * <code>LocException</code> provides support for formatting of a message
 * associated with an exception.  If the exception is cast to a raw
 * {@link java.lang.Throwable Throwable}, the {@link #getMessage()} method
 * will resolve to {@link #getMessage()} as usual.  If the exception is cast
 * to a {@link com.ibm.dnp.nlsutil.LocMessage LocMessage} it can be used to
 * retrieve the original message constants, the substitution arguments and
 * to format that message on demand thus built upon logging architecture that is
 * not tightly bound to a particular logger implementation.
 *
 */
public class LocException
	extends Exception
	implements LocMessage {

	/** Do not change. */
	private static final long serialVersionUID = 201404021058L;

	/** Identifies the message. */
	protected final MessageConst message_const;

	/** Substitution arguments for this message (or null). */
	protected final Object[] message_args;

	/**
	 * Constructs a new instance.
	 *
	 * @param mc providing identification and support for message formatting
	 * @param args substitution arguments (or null) if none
	 * @param dart Underlying cause, if any.
	 */
	public LocException(MessageConst mc, Object[] args, Throwable dart) {
		// The message is never passed to the superclass, because getMessage formats it lazily from
		// the constant.
		super();
		// A message constant is required, because every format and level lookup dereferences it.
		if (mc == null) {
			throw new NullPointerException();
		}
		message_const = mc;
		message_args = args;
		// initCause may only be called once, so it is skipped when there is no cause, which leaves
		// it settable later.
		if (dart != null) {
			initCause(dart);
		}
	}

	/**
	 * Constructs a new instance.
	 *
	 * @param mc providing identification and support for message formatting
	 * @param args substitution arguments (or null) if none
	 */
	public LocException(MessageConst mc, Object[] args) {
		this(mc, args, null);
	}

	/**
	 * Constructs a new instance.
	 *
	 * @param mc providing identification and support for message formatting
	 * @param dart underlying cause (if any)
	 */
	public LocException(MessageConst mc, Throwable dart) {
		this(mc, null, dart);
	}

	/**
	 * Constructor.
	 *
	 * @param mc providing identification and support for message formatting
	 */
	public LocException(MessageConst mc) {
		this(mc, null, null);
	}

	/**
	 * Called to retrieve a formatted message string associated with this
	 * exception.
	 *
	 * @implements {@link java.lang.Throwable#getMessage()}
	 */
	public final String getMessage() {
		// Throwable.getMessage always yields the user-response form in the default locale.
		return(format(MessageConst.CodeType.USER_RSP));
	}

	/**
	 * Called by a decorated logger to obtain information about this message
	 * necessary for logging.
	 *
	 * @implements {@link com.ibm.dnp.nlsutil.LocMessage LocMessage}
	 */
	public final MessageConst getMessageConst() {
		return(message_const);
	}

	/**
	 * Called to obtain a logging level associated with this message.
	 *
	 * @implements {@link com.ibm.dnp.nlsutil.LocMessage#getLevel(
	 *  com.ibm.dnp.nlsutil.MessageConst.CodeType)
	 *  getLevel(CodeType)}
	 */
	public Level getLevel(MessageConst.CodeType mct) {
		// getMessageCode falls back to the other code type, so this never yields null for a valid
		// constant.
		return (message_const.getMessageCode(mct).getLevel());
	}

	/**
	 * Called to retrieve a copy of the argument list.  This may need to
	 * be logged separately in some instances.
	 *
	 * @return Object[] containing arguments or null if there are none.
	 */
	public final Object[] getArguments() {
		// The internal array is returned as is, not copied.
		return(message_args);
	}

	/**
	 * Called by a decorated logger (or similar) to obtain a localized message
	 * formatted for the specified locale.
	 *
	 * @implements {@link com.ibm.dnp.nlsutil.LocMessage#format(
	 * com.ibm.dnp.nlsutil.MessageConst.CodeType,
	 java.util.Locale) format(CodeType, Locale)}
	 */
	public String format(MessageConst.CodeType mct, Locale loc) {
		// Formatting is deferred until requested, so the same exception can be rendered in any
		// locale.
		return(message_const.getMessageCode(mct).format(loc, message_args));
	}

	/**
	 * Makes a best attempt to formate this message.
	 *
	 * @implements {@link
	 * com.ibm.dnp.nlsutil.LocMessage#format(
	 * com.ibm.dnp.nlsutil.MessageConst.CodeType) format()}
	 */
	public String format(MessageConst.CodeType mct) {
		return(format(mct, Formatter.getDefaultLocale()));
	}


}
