package com.ibm.dnp.nlsutil;

import java.util.Locale;
import java.util.logging.Level;

/**
 * The LocMessage interface identifies an object that supports formatting of
 * a named message for a particular locale, typically a localized exception
 * object.
 */
public interface LocMessage {

	/**
	 * Called by the logging subsystem to obtain information about this
	 * message necessary for logging.
	 */
	MessageConst getMessageConst();

	/**
	 * To resolve a level, for decorated logging, if absent in the resource
	 * bundle.
	 */
	Level getLevel(MessageConst.CodeType mct);

	/**
	 * Called to retrieve a copy of the argument list.  This may need to
	 * be logged separately in some instances.
	 *
	 * @return Object[] containing arguments or null if there are none.
	 */
	Object[] getArguments();

	/**
	 * Called to obtain a translated message.
	 *
	 * @param loc Locale for translation of the message to an external
	 *  encoding (e.g., local language expressed in Unicode).
	 * @return Translated Unicode text of the message.
	 */
	String format(MessageConst.CodeType mct, Locale loc);

	/**
	 * Makes a best attempt to formate this message (e.g. for tracing).
	 *
	 * @return Message, formatted using the default locale if possible.
	 */
	String format(MessageConst.CodeType mct);

	/**
	 * Returns a string representation suitable for tracing.
	 *
	 * @implements {@link java.lang.Object#toString() Object.toString()}
	 */
	String toString();

}
