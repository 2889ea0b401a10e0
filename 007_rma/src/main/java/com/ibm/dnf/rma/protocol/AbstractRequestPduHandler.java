/*
 * Picks four request fields out of a SAX parse and writes them into the PDU the handler was built
 * with. Issuer and correspondent are taken under an element path ending in TTDstn, and service
 * name and issued date-time under a path ending in Authstn. At each end tag it reads the path and
 * data state kept by AbstractSaxHandler, then passes the event on to the superclass. Subclasses
 * add their own element handling and call this endElement so these common fields are still
 * captured.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.AbstractSaxHandler;
import com.ibm.dnf.rma.common.DateUtil;

import java.util.Date;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * XML SAX handler for the common fields of request PDUs.
 */
public abstract class AbstractRequestPduHandler<T extends AbstractRequestPdu> extends AbstractSaxHandler {

    private static final String COPYRIGHT = "\n"
        + " Licensed materials - Property of Northwind Systems\n"
        + "\n"
        + " 5655-FIN\n"
        + " 5724-D96\n"
        + "\n"
        + " (C) Copyright Northwind Systems 2002, 2011  All Rights Reserved.\n"
        + "\n"
        + " US Government Users Restricted Rights - Use, duplication\n"
        + " or disclosure restricted by GSA ADP Schedule Contract\n"
        + " with Northwind Systems.\n";

    /**
     * Never null right after construction, because the constructor rejects null. setPdu, however,
     * can later replace it with any value, including null.
     */
    protected T pdu = null;

    protected AbstractRequestPduHandler(XMLReader reader, T pdu) {
        super(reader);
        if (pdu == null) throw new IllegalArgumentException("pdu must not be null");
        this.pdu = pdu;
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {

        if (localName.equals("Issr")) {
            String curPath = "";
            // Cuts the separator and element name off the end of path and one character off the
            // front. For example, path /A/TTDstn/Issr gives i = 14 - 5 = 9 and curPath A/TTDstn.
            // When i is 1 or less, curPath stays empty and no suffix can match.
            int i = path.length() - (localName.length() + 1);
            if (i > 1) {
                curPath = path.substring(1, i);
            }
            if (curPath.endsWith("TTDstn")) {
                pdu.setIssuer(data.toString());
            }
        } else if (localName.equals("Crspdt")) {
            String curPath = "";
            int i = path.length() - (localName.length() + 1);
            if (i > 1) {
                curPath = path.substring(1, i);
            }
            if (curPath.endsWith("TTDstn")) {
                pdu.setCorrespondent(data.toString());
            }
        } else if (localName.equals("SvcNm")) {
            String curPath = "";
            int i = path.length() - (localName.length() + 1);
            if (i > 1) {
                curPath = path.substring(1, i);
            }
            if (curPath.endsWith("Authstn")) {
                pdu.setService(data.toString());
            }
        } else if (localName.equals("IssdDtTm")) {
            String curPath = "";
            int i = path.length() - (localName.length() + 1);
            if (i > 1) {
                curPath = path.substring(1, i);
            }
            if (curPath.endsWith("Authstn")) {
                Date date = DateUtil.parseSwiftDateTime(data.toString());
                pdu.setIssuedDate(date);
            }
        }

        // Runs after the checks above, so they see path and data as they stood for this end tag,
        // before the superclass processes it.
        super.endElement(uri, localName, qName);
    }

    public void setPdu(T pdu) {
        this.pdu = pdu;
    }

    public T getPdu() {
        return pdu;
    }

}
