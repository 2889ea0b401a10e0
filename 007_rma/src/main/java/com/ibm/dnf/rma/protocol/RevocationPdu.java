/*
 * Extends the shared request PDU with one digest value string, which callers set and read through
 * plain accessors and which toString adds to the parent's brace-enclosed summary.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.StringUtil;

/**
 * Revocation PDU.
 *
 */
public class RevocationPdu extends AbstractRequestPdu {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

	private String digestValue;

	/**
	 * Sets the digest value.
	 *
	 * @param digestValue 
	 */
	public void setDigestValue(String digestValue) {
		this.digestValue = digestValue;
	}

	/**
	 * Returns the digest value.
	 *
	 * @return The digest value.
	 */
	public String getDigestValue() {
		return this.digestValue;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		String tmp = super.toString();
		// Cuts the parent text just before its last closing brace so the digest field lands inside
		// the braces, and the brace is added back afterwards; a parent text with no brace makes
		// lastIndexOf return -1, and substring then throws.
		buffer.append(tmp.substring(0, tmp.lastIndexOf('}')));
		buffer.append(",DigestValue=").append(StringUtil.toString(digestValue));
		buffer.append("}");
		return buffer.toString();
	}
}
