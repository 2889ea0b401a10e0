package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.StringUtil;

/**
 * RmaQueryPdu class.
 *
 */
public class RmaQueryPdu extends AbstractRequestPdu {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

	private String text;

	/**
	 * Sets the query text.
	 *
	 * @param text The query text.
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns the query text.
	 *
	 * @return The query text.
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		String tmp = super.toString();
		// Cuts the parent string at its last '}' so Text is added inside the same braces; a parent
		// string without '}' would throw here.
		buffer.append(tmp.substring(0, tmp.lastIndexOf('}')));
		buffer.append(",Text=").append(StringUtil.toString(text));
		buffer.append("}");
		return buffer.toString();
	}

}
