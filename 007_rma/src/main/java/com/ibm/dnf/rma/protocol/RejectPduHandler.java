package com.ibm.dnf.rma.protocol;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * RejectPdu handler.
 *
 */
public class RejectPduHandler extends AbstractRequestPduHandler<RejectPdu> {

	private static final String COPYRIGHT = "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

	/**
	 * Create a new reject PDU handler for the given XMLReader.
	 *
	 * @param xmlReader XMLReader to wich this handler is registered.
	 */
	public RejectPduHandler(XMLReader xmlReader) {
		super(xmlReader, new RejectPdu());
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#endElement
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (localName.equals("RjctCd")) {
			// -1 = "/", we want to remove the last "/"
			String parent = (path.length() - (localName.length() + 1)) > 1 ? path.substring(1, (path.length() - (localName.length() + 1))) : "";
			// Only a code directly under Justfn is taken; the same tag name elsewhere is ignored.
			if (parent.endsWith("Justfn")) {
				pdu.setCode(data.toString());
			}
		} else if (localName.equals("Rsn")) {
			// -1 = "/", we want to remove the last "/"
			String parent = (path.length() - (localName.length() + 1)) > 1 ? path.substring(1, (path.length() - (localName.length() + 1))) : "";
			if (parent.endsWith("Justfn")) {
				pdu.setReason(data.toString());
			}
		}
		// Called after the value is read so the parent still sees the full path and the current
		// data when it handles the element.
		super.endElement(uri, localName, qName);
	}

	public void reset() {
		super.reset();
		// A fresh PDU is created so a reused handler never leaks fields from the previous
		// document.
		pdu = new RejectPdu();
	}
}
