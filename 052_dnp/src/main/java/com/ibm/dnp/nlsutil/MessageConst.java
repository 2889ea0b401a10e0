package com.ibm.dnp.nlsutil;

import java.io.Serializable;

/**
 * Unifying class for the combination of one or two message constants, one
 * for a user response message and an optional constant for an event code.
 * If an event code is not present, the value will be null.
 */
public final class MessageConst
	implements Serializable {

	/** Do not change. */
	private static final long serialVersionUID = 6847697027876916858L;

	/**
	 * Types of message codes associated with a message constant.
	 */
	public enum CodeType {
		/** Response message code retrievable from the resource bundle. */
		USER_RSP,

		/** Event message code retrievable from the resource bundle. */
		EVENT
	}

	/** Code for the message intended for end-user response. */
	private final MessageCode usrsp_code;

	/** Event message code suitable for administrative event presentation. */
	private final MessageCode event_code;

	/** Description of trace context (per per defining application). */
	private final String trace_descr;

	/**
	 * Constructor for MessageConst.
	 *
	 * @param usrsp User response message code.
	 * @param event Event message code.
	 * @param descr Descriptive text name for tracing and debugging purposes.
	 *  If usrsp is null, event must be present.  If event is null, usrsp
	 *  must be present.
	 * @throws IllegalArgumentException One or both message codes must exist.
	 */
	public MessageConst(MessageCode usrsp, MessageCode event, String descr)
		throws IllegalArgumentException {
		super();
		// At least one code must exist, so getMessageCode can always return a non-null result.
		if ((usrsp == null) && (event == null)) {
			throw new IllegalArgumentException("null,null");
		}
		usrsp_code = usrsp;
		event_code = event;
		trace_descr = descr;
	}

	/**
	 * Returns the explicit (user) response message code.
	 *
	 * @return MessageCode for user response (or null if not present)
	 */
	public final MessageCode getUserResponseCode() {
		return(usrsp_code);
	}

	/**
	 * The event message code suitable for administrative event presentation.
	 *
	 * @return MessageCode for event message (or null if not present)
	 */
	public final MessageCode getEventCode() {
		return(event_code);
	}

	/**
	 * Retrieves the requested message code if present.  If the requested
	 * code is not present the method will attempt to return a similar one
	 * that might be better than nothing.
	 *
	 * @param pref Preference for event or response code.
	 * @return Message code (if any) of the preferred type (or of any type
	 *  if the preferred type is not present).
	 */
	public final MessageCode getMessageCode(CodeType pref) {

		// A null preference is treated as a user-response preference.
		if (pref == null) {
			pref = CodeType.USER_RSP;
		}

		MessageCode result = null;
		switch(pref) {
			case USER_RSP: result = usrsp_code; break;
			case     EVENT: result = event_code; break;
		}
		if (result == null) {
			// When the preferred code is absent, any present code is used, user response first.
			// Together with the constructor check, this never returns null.
			result = usrsp_code; if (result == null) result = event_code;
		}

		return(result);
	}

	/**
	 * Determines if a user response code is present.
	 *
	 * @return True if a user response code is defined.
	 */
	public final boolean isUserResponse() {
		return(usrsp_code != null);
	}

	/**
	 * Deterimines if an event code is present.
	 *
	 * @return True if an event code is defined.
	 */
	public final boolean isEvent() {
		return(event_code != null);
	}

	//*************************** overrides **********************************

	/**
	 * {@inheritDoc}
	 */
	public final String toString() {
		// The length is only an initial capacity estimate: 32 plus the description length.
		int len = 32;
		if (trace_descr != null) {
			len += trace_descr.length();
		}
		StringBuilder sb = new StringBuilder(len);
		sb.append("MessageConst:");
		if (trace_descr != null) {
			sb.append(trace_descr).append(':');
		}
		if (usrsp_code != null) {
			sb.append(usrsp_code.getCode());
		}
		// The comma is always written, so an absent code shows as empty, as in "MessageConst:X,".
		sb.append(',');
		if (event_code != null) {
			sb.append(event_code.getCode());
		}
		return(sb.toString());
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MessageConst)) {
			return false;
		}
		MessageConst that = (MessageConst)o;
		// Null-safe comparison: two absent codes are equal, and the description is ignored.
		boolean same = (this.usrsp_code == that.usrsp_code) ||
			((this.usrsp_code != null) &&
			 (this.usrsp_code.equals(that.usrsp_code)));
		same &= (this.event_code == that.event_code) ||
			((this.event_code != null) &&
			 (this.event_code.equals(that.event_code)));
		return(same);
	}

	/**
	 * {@inheritDoc}
	 */
	public final int hashCode() {
		// The fixed seed keeps a constant with no codes from hashing to zero. XOR means swapping
		// the user and event codes gives the same hash, which is allowed but collides.
		int hc = 0x08154711;
		if (usrsp_code != null) {
			hc ^= usrsp_code.hashCode();
		}
		if (event_code != null) {
			hc ^= event_code.hashCode();
		}
		return(hc);
	}

}
