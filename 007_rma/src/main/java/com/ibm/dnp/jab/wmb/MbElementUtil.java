package com.ibm.dnp.jab.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Helpers to create and read the elements of a broker message tree by path.
 */
public final class MbElementUtil {

	/** Element type of an XML attribute (the "@name" step of a path). */
	private static final int TYPE_ATTRIBUTE = 0x03000100;

	private MbElementUtil() {
	}

	/**
	 * Creates a folder at the path below the element: missing folders on the way are created, the
	 * last step is always appended as a new last child.
	 */
	public static MbElement create(MbElement element, String path) throws MbException {
		return create(element, path, null, false);
	}

	/**
	 * Creates an element with the value at the path below the element (see create(MbElement,
	 * String)); a last step "@name" creates an attribute.
	 */
	public static MbElement create(MbElement element, String path, Object value) throws MbException {
		return create(element, path, value, true);
	}

	private static MbElement create(MbElement element, String path, Object value, boolean hasValue)
		throws MbException {
		// E.g. "Inserts/Insert" created twice below the same element gives one Inserts folder
		// holding two Insert elements.
		String[] steps = path.split("/");
		MbElement parent = element;
		for (int i = 0; i < steps.length - 1; i++) {
			// Only the first child of each name is followed; a later sibling of the same name is
			// never reached.
			MbElement child = parent.getFirstElementByPath(steps[i]);
			parent = child != null ? child
				: parent.createElementAsLastChild(MbElement.TYPE_NAME, steps[i], null);
		}
		String name = steps[steps.length - 1];
		if (name.startsWith("@")) {
			// The attribute is created whatever hasValue says.
			return parent.createElementAsLastChild(TYPE_ATTRIBUTE, name.substring(1), value);
		}
		// Without a value the element is a plain folder.
		return parent.createElementAsLastChild(
			hasValue ? MbElement.TYPE_NAME_VALUE : MbElement.TYPE_NAME, name, value);
	}

	/**
	 * Returns the value at the path below the element as a string, or null if there is none.
	 */
	public static String getValueAsString(MbElement element, String path) throws MbException {
		MbElement e = element.getFirstElementByPath(path);
		return e == null ? null : e.getValueAsString();
	}

	/**
	 * Returns the value at the path below the element as an integer, or null if there is none.
	 */
	public static Integer getValueAsInteger(MbElement element, String path) throws MbException {
		MbElement e = element.getFirstElementByPath(path);
		return e == null ? null : getValueAsInteger(e);
	}

	/**
	 * Returns the value of the element as an integer, or null if it has none.
	 */
	public static Integer getValueAsInteger(MbElement element) throws MbException {
		Object v = element.getValue();
		// An Integer value is returned as it is.
		if (v == null || v instanceof Integer) {
			return (Integer) v;
		}
		// Other numbers are truncated by intValue, e.g. 3.9 gives 3. A string is trimmed and
		// parsed, so " 60 " gives 60; a non-numeric one throws NumberFormatException.
		return v instanceof Number ? Integer.valueOf(((Number) v).intValue())
			: Integer.valueOf(v.toString().trim());
	}

	/**
	 * Returns the value at the path below the element as bytes (a string value is read as hex
	 * digits), or null if there is none.
	 */
	public static byte[] getValueAsBinary(MbElement element, String path) throws MbException {
		MbElement e = element.getFirstElementByPath(path);
		Object v = e == null ? null : e.getValue();
		if (v == null || v instanceof byte[]) {
			return (byte[]) v;
		}
		// Two hex digits per byte, e.g. "0a0b" gives {0x0a, 0x0b}. An odd trailing digit is
		// dropped, an empty string gives an empty array, and a non-hex pair throws
		// NumberFormatException.
		String s = v.toString().trim();
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	/**
	 * Returns the value at the path below the element as a date (a string value is read as
	 * yyyy-MM-ddTHH:mm:ss in UTC), or null if there is none.
	 */
	public static Date getValueAsDate(MbElement element, String path) throws MbException {
		MbElement e = element.getFirstElementByPath(path);
		Object v = e == null ? null : e.getValue();
		if (v == null || v instanceof Date) {
			return (Date) v;
		}
		// A format is made per call because SimpleDateFormat holds parse state in the instance.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return f.parse(v.toString().trim());
		} catch (ParseException pe) {
			// An unparsable string gives null, just like a missing element.
			return null;
		}
	}

	/**
	 * Returns the element and its children as XML text: attributes as XML attributes, binary
	 * values as hex digits.
	 */
	public static String toText(MbElement element) throws MbException {
		StringBuilder sb = new StringBuilder();
		toText(element, sb);
		return sb.toString();
	}

	/**
	 * Attributes go into the opening tag, then the element's own value, then the other children in
	 * their order.
	 */
	private static void toText(MbElement element, StringBuilder sb) throws MbException {
		String name = element.getName();
		if (name == null || name.length() == 0) {
			// An element without a name is written as "_" so the tag has a name.
			name = "_";
		}
		sb.append('<').append(name);
		for (MbElement c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getType() == TYPE_ATTRIBUTE) {
				sb.append(' ').append(c.getName()).append("=\"").append(escape(c.getValueAsString())).append('"');
			}
		}
		sb.append('>');
		if (element.getValue() != null) {
			sb.append(escape(element.getValueAsString()));
		}
		for (MbElement c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getType() != TYPE_ATTRIBUTE) {
				toText(c, sb);
			}
		}
		sb.append("</").append(name).append('>');
	}

	/**
	 * "&" is replaced first so the entities added after it are not escaped again; null becomes
	 * empty text.
	 */
	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
			.replace("\"", "&quot;");
	}
}
