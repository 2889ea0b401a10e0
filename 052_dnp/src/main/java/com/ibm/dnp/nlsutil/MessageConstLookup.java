package com.ibm.dnp.nlsutil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Used to assist in the resolution of a MessageConst from one of the codes
 * it might contain.  The default MessageConst is used if a MessageConst
 * instance cannot be found for a specific code.
 */
public class MessageConstLookup {

	/** Message code to message constant mapping. */
	private final Map<String, MessageConst>	msg_const_map;

	/** Default message constant (used if lookup fails). */
	private final MessageConst default_msgconst;

	/**
	 * Constructor.
	 *
	 * @param dmc Default message created to map unresolvable message codes.
	 */
	public MessageConstLookup(MessageConst dmc) {
		super();
		// Plain HashMap without synchronization, so filling and reading should not overlap across
		// threads.
		msg_const_map = new HashMap<String, MessageConst>();
		// The default may be null, in which case get returns null for an unknown code.
		default_msgconst = dmc;
	}

	/**
	 * Adds all the MessageConst instances defined in the named class to the map.
	 * All MessageConst objects (codes) in the public static final fields will be
	 * added.  Other class members that implement MessageConst will be ignored
	 * (they obviously may not be static final).
	 *
	 * @param mcclass Class containing message constants.
	 * @param strict True to force an error to be thrown if a message code is
	 *  already mapped.  If false, such duplicates are skipped.
	 * @throws  IllegalArgumentException On duplicate codes only if strict is
	 *  requested.
	 */
	public final void addMessageConstants(Class mcclass, boolean strict) {
		Field[] fields = mcclass.getDeclaredFields();
		for (int i = 0; (fields != null) && (i < fields.length); i++) {
			Field fld = fields[i]; int mod = fld.getModifiers();
			// Fields of other types are skipped before the modifier checks.
			if (! MessageConst.class.isAssignableFrom(fld.getType())) continue;
			if (! Modifier.isPublic(mod)) continue;
			if (! Modifier.isStatic(mod)) continue;
			if (! Modifier.isFinal(mod)) continue;
			MessageConst mc = null;
			try {
				// A static field needs no instance, so null is passed. An inaccessible field is
				// skipped silently.
				mc = (MessageConst)fld.get(null);
			} catch (IllegalAccessException iax) { /* nop */ }
			// A null field value is skipped, as are fields that could not be read.
			if (mc == null) continue;
			try {
				addMessageCode(mc.getUserResponseCode(), mc, strict);
				// Both codes are registered, so a constant can be found by either its response
				// code or its event code.
				addMessageCode(mc.getEventCode(), mc, strict);
			} catch (IllegalArgumentException iax) {
				// Rethrown naming the offending field, with the duplicate code kept as the cause.
				throw new IllegalArgumentException(
					mcclass.getName() + "." + fld.getName(), iax);
			}
		}
	}

	/**
	 * Maps a message code to its constant unless the code is already mapped.
	 *
	 * @param code Message code (ignored if null).
	 * @param mc Message constant containing the code.
	 * @param strict True to throw if the code is already mapped.
	 * @throws IllegalArgumentException On a duplicate code if strict.
	 */
	protected void addMessageCode(MessageCode code, MessageConst mc, boolean strict)
		throws IllegalArgumentException {
		if (code == null) return;
		String key = code.getCode();
		// The first mapping wins. Non-strict duplicates keep the earlier constant.
		if (! msg_const_map.containsKey(key)) {
			msg_const_map.put(key, mc);
		} else if (strict) {
			throw new IllegalArgumentException(key + " (" + mc + ")");
		}
	}

	/**
	 * Attempts to retrieve a MessageConst instance for a message code.
	 * If no message constant is associated with the code, the default
	 * message constant is returned.
	 *
	 * @param code Message code.
	 * @return Message constant (full ifself) if present or else the default,
	 *  which at the very least identifies the failure in resolving the desired
	 *  constants.
	 */
	public final MessageConst get(String code) {
		MessageConst mc = msg_const_map.get(code);
		// Unknown codes and a null code yield the default constant.
		return((mc != null) ? mc : default_msgconst);
	}

}
