package com.ibm.dnf.rma.protocol;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * RmaQueryPdu handler.
 *
 */
public class RmaQueryPduHandler extends AbstractRequestPduHandler<RmaQueryPdu> {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

	/**
	 * Create a new RMA query PDU handler for the given XMLReader.
	 *
	 * @param xmlReader XMLReader to wich this handler is registered.
	 */
	public RmaQueryPduHandler(XMLReader xmlReader) {
		super(xmlReader, new RmaQueryPdu());
	}

	/** 
	 * @see org.xml.sax.ContentHandler#endElement
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName.equals("Text")) {
			// -1 = "/", we want to remove the last "/"
			String parent = (path.length() - (localName.length() + 1)) > 1 ? path.substring(1, (path.length() - (localName.length() + 1))) : "";
			// Text is taken only when directly under QryTxt.
			if (parent.endsWith("QryTxt")) {
				pdu.setText(data.toString());
			}
		}
		super.endElement(uri, localName, qName);
	}

	public void reset() {
		super.reset();
		// Replaces the PDU so a reused handler starts each parse with empty text.
		pdu = new RmaQueryPdu();
	}
}
