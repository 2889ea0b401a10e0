/*
 * Parses an authorisation request into an AuthorisationPdu. When a Permssn or FINSvcPermssn
 * element starts, it resets the matching permissions sub-handler and installs it with
 * setContentAndLexicalHandler. When that element ends, it collects the sub-handler's XML text and
 * validity flag, normalises the markup and stores both in the PDU. FrDt and ToDt under a
 * Vldty/VldtyPrd path become the validity dates, while the common request fields come from the
 * superclass. reset swaps in a new PDU so one handler can parse several messages in turn.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.DateUtil;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * XML SAX handler for authorisation requests.
 */
public class AuthorisationPduHandler extends AbstractRequestPduHandler<AuthorisationPdu> {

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
     * Compared with endsWith against the parent path of FrDt and ToDt, so any path ending in
     * Vldty/VldtyPrd matches. For example, Doc/Vldty/VldtyPrd matches but Doc/Vldty/Other does
     * not.
     */
    protected String DOC_VLDTYPRD_PATH = "Vldty/VldtyPrd";

    protected PermissionsMxHandler mxPermissionHandler = null;

    protected PermissionsFinHandler finPermissionHandler = null;

    public AuthorisationPduHandler(XMLReader reader) {
        super(reader, new AuthorisationPdu());
        // Each sub-handler receives this handler at construction. Both live as long as this
        // handler and are reset, not recreated, at each permissions element.
        mxPermissionHandler = new PermissionsMxHandler(this);
        finPermissionHandler = new PermissionsFinHandler(this);
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {

        if (localName.equals("Permssn")) {
            // Resetting first clears anything left from an earlier permissions element, so
            // getXMLData at the end tag covers only this element.
            mxPermissionHandler.reset();
            setContentAndLexicalHandler(mxPermissionHandler);
        } else if (localName.equals("FINSvcPermssn")) {
            finPermissionHandler.reset();
            setContentAndLexicalHandler(finPermissionHandler);
        }

        super.startElement(uri, localName, qName, attributes);
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        if (localName.equals("FrDt")) {
            String curPath = "";
            int i = path.length() - (localName.length() + 1);
            if (i > 1) {
                curPath = path.substring(1, i);
            }
            if (curPath.endsWith(DOC_VLDTYPRD_PATH)) {
                Date date = DateUtil.parseSwiftDate(data.toString());
                pdu.setValidityStart(date);
            }
        } else if (localName.equals("ToDt")) {
            String curPath = "";
            int i = path.length() - (localName.length() + 1);
            if (i > 1) {
                curPath = path.substring(1, i);
            }
            if (curPath.endsWith(DOC_VLDTYPRD_PATH)) {
                Date date = DateUtil.parseSwiftDate(data.toString());
                pdu.setValidityEnd(date);
            }
        } else if (localName.equals("Permssn") || localName.equals("FINSvcPermssn")) {
            String permissions;
            if (localName.equals("Permssn")) {
                // Rewraps the sub-handler's content in the element's own qualified name before the
                // prefix rewrite below. For example, qName ns:Permssn gives
                // <ns:Permssn>...</ns:Permssn>.
                permissions = 
                    "<" + qName + ">" +
                    mxPermissionHandler.getXMLData() + 
                    "</" + qName + ">";
                // Each permissions element overwrites the flag, so if both kinds appear, the one
                // that closes last decides its value.
                pdu.setPermissionsValid(mxPermissionHandler.isValid());
            } else {
                permissions = 
                    "<" + qName + ">" +
                    finPermissionHandler.getXMLData() +
                    "</" + qName + ">";
                pdu.setPermissionsValid(finPermissionHandler.isValid());
            }
            // Strip whitespace and replace any namespace prefixes of the tags with "Doc:"
            Pattern p = Pattern.compile("(</*)(?:[^:>]+:)*([^>]+/*>)");
            // Only newlines and spaces are removed before matching, including spaces inside text
            // content; tabs and carriage returns stay. Each tag's prefixes are then replaced:
            // <ns:Permssn><ns:X>a</ns:X> becomes <Doc:Permssn><Doc:X>a</Doc:X>. An unprefixed <Y>
            // also becomes <Doc:Y>, because the prefix group may match zero times.
            Matcher m = p.matcher(permissions.replace("\n", "").replace(" ", ""));
            permissions = m.replaceAll("$1D" + "oc:$2");
            pdu.setPermissions(permissions);
        }

        super.endElement(uri, localName, qName);
    }

    public void reset() {
        // The superclass reset runs first, then a new AuthorisationPdu replaces the old one, so
        // values from an earlier parse are not carried over. The permission sub-handlers are reset
        // later, at their own start tags.
        super.reset();
        pdu = new AuthorisationPdu();
    }

}
