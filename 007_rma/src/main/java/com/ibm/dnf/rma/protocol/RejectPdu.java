package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.StringUtil;

/**
 * Reject PDU.
 *
 */
public class RejectPdu extends AbstractRequestPdu {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

	private String code;
	private String reason;

	/**
	 * Sets the code.
	 *
	 * @param code 
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Sets the reason.
	 *
	 * @param reason
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Returns the code.
	 *
	 * @return The code.
	 */
	public String getCode() {
		return this.code;
	}

	/**
	 * Returns the reason.
	 *
	 * @return The reason.
	 */
	public String getReason() {
		return this.reason;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		String tmp = super.toString();
		// The parent string is assumed to end with '}'; everything before the last brace is kept
		// so this class's fields land inside the same braces.
		buffer.append(tmp.substring(0, tmp.lastIndexOf('}')));
		buffer.append(",Code=").append(StringUtil.toString(code));
		buffer.append(",Reason=").append(StringUtil.toString(reason));
		// Restores the closing brace cut off above, so the result keeps the parent's {...} shape.
		buffer.append("}");
		return buffer.toString();
	}
}
