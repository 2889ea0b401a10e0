package com.ibm.dnq.comibmdniheader;

/**
 * This class represents a &lt;Header&gt; element
 * which is used within the header element &lt;com.ibm.dni_Header&gt;.
 */
public interface DnqHeaderElement {
	/**
	 * The name, value and type of a single header element, all as plain strings.
	 */
	public abstract String getName();
	public abstract String getValue();
	public abstract String getType();
}
