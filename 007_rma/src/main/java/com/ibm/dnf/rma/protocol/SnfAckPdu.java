package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.StringUtil;

/**
 * SNF acknowledgement PDU.
 *
 */
public class SnfAckPdu extends AbstractPdu {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

	private String requestSignatureList;

	/**
	 * Sets the request signature list
	 *
	 * @param requestSignatureList 
	 */
	public void setRequestSignatureList(String requestSignatureList) {
		this.requestSignatureList = requestSignatureList;
	}

	/**
	 * Returns the request signature list.
	 *
	 * @return The request signature list.
	 */
	public String getRequestSignatureList() {
		return this.requestSignatureList;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		String tmp = super.toString();
		// Cuts the parent string at its last '}' so the signature list is added inside the same
		// braces; a parent string without '}' would throw here.
		buffer.append(tmp.substring(0, tmp.lastIndexOf('}')));
		buffer.append(",RequestSignatureList=").append(StringUtil.toString(requestSignatureList));
		buffer.append("}");
		return buffer.toString();
	}
}
