package com.ibm.dnp.nlsutil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides utility functions to support simple logging of message objects.
 */
public final class LogUtil {

	/**
	 * Constructor.
	 * Hidden constructor.  All members are static.
	 */
	private LogUtil() {
		// All members are static, so the private constructor keeps the class uninstantiable.
		super();
	}

	/**
	 * Generates a simple localized log record.
	 *
	 * @param lgr Logger to which this log record is to be written.
	 * @param cls Source of the log record.
	 * @param mth Method name.
	 * @param obj Object to be logged (capable of producing a localized
	 *  text message).
	 */
	public static final void log(Logger lgr, String cls, String mth, Object obj) {

		// Null inputs and objects that are not LocMessage are ignored rather than logged.
		if ((obj == null) || (lgr == null))
			return;
		if (!(obj instanceof LocMessage))
			return;


		MessageConst.CodeType mct = MessageConst.CodeType.USER_RSP;
		LocMessage msg = (LocMessage)obj;
		Level lvl = msg.getLevel(mct);
		// Checked before formatting, so suppressed levels cost no resource bundle lookup.
		if (!lgr.isLoggable(lvl))
			return;

		Throwable axe = null;
		if (obj instanceof Throwable) axe = (Throwable)obj;
		// Placeholders are used so that logp never receives null source names.
		if (cls == null) cls = "<cls:?>";
		if (mth == null) mth = "<mth:?>";

		if (axe == null) {
			lgr.logp(lvl, cls, mth, msg.format(mct));
		} else {
			// A throwable message is also logged as the thrown object, so its stack trace is
			// recorded.
			lgr.logp(lvl, cls, mth, msg.format(mct), axe);
		}
	}

}
