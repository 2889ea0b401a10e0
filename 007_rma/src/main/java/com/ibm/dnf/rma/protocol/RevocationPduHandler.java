package com.ibm.dnf.rma.protocol;

import org.xml.sax.XMLReader;

/**
 * RevocationPdu handler.
 *
 */
public class RevocationPduHandler extends AbstractRequestPduHandler<RevocationPdu> {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

	/**
	 * Create a new revocation PDU handler for the given XMLReader.
	 *
	 * @param xmlReader XMLReader to wich this handler is registered.
	 */
	public RevocationPduHandler(XMLReader xmlReader) {
		// The handler starts with an empty PDU that the parent fills while parsing.
		super(xmlReader, new RevocationPdu());
	}

	public void reset() {
		super.reset();
		// A new PDU is needed after reset so the next parse starts with no digest value from
		// before.
		pdu = new RevocationPdu();
	}
}
