/*
 * Works out which SWIFT xsys system message a parsed XML document holds. It reads the namespace
 * declaration on the document's root element, keeping either the default namespace or the one
 * bound to the root's prefix. It strips the "urn:swift:xsd:" prefix from that namespace and
 * accepts one of ten known message names. Every failure, whether an unmatched name, a missing
 * attribute or a runtime exception, ends in one logged ParseException.
 */
package com.ibm.dni.msgval.swiftSystemMessages63;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

public class XMLParser extends XMLParserForW3CDom
{

    private static final String CLS = XMLParser.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    private static final String MTHidentifyMessageFromDom = "MTHidentifyMessageFromDom";

    /**
     * The beautified flag is passed straight to the base parser; UserExits.getParser chooses it
     * from the parser type.
     */
    public XMLParser(MessageEditingAndValidationApi api, boolean beautified)
    {
        super(api, beautified);
    }

    /**
     * Returns the bare message name, such as xsys.003.001.01, taken from the root namespace. The
     * cast requires the api to hold a W3CDom.
     */
    public String identifyMessageFromDom()
            throws LocException
    {
        W3CDom doc = (W3CDom) api.getDom();
        try
        {
            // The root is taken as the document's last child, so comments or processing
            // instructions placed before the root element are passed over.
            Node docRoot = doc.getDocument().getLastChild();
            String name = docRoot.getNodeName();
            String nameSpace;
            // If the root name contains the separator found by lastIndexOf(58), the part before it
            // is treated as a prefix, and the prefixed xmlns attribute is looked up. Otherwise the
            // default xmlns attribute is used.
            int colon = name.lastIndexOf(58);
            if (colon == -1)
                nameSpace = "xmlns";
            else
                nameSpace = "xmlns:" + name.substring(0, colon);
            Node attr = docRoot.getAttributes().getNamedItem(nameSpace);
            if (attr != null)
            {
                String schemaName = attr.getNodeValue();
                // The namespace must be strictly longer than the URN prefix, so a value equal to
                // the bare prefix is rejected. The remainder after the prefix is compared with the
                // ten known names.
                if (schemaName.length() > "urn:swift:xsd:".length() && schemaName.substring(0, "urn:swift:xsd:".length()).equals("urn:swift:xsd:"))
                {
                    String msgName = schemaName.substring("urn:swift:xsd:".length(), schemaName.length());
                    if (msgName.equals("xsys.001.001.01"))
                    {
                        return msgName;
                    }
                    else if (msgName.equals("xsys.002.001.01"))
                    {
                        return msgName;
                    }
                    else if (msgName.equals("xsys.003.001.01"))
                    {
                        return msgName;
                    }
                    else if (msgName.equals("xsys.004.001.01"))
                    {
                        return msgName;
                    }
                    else if (msgName.equals("xsys.005.001.01"))
                    {
                        return msgName;
                    }
                    else if (msgName.equals("xsys.006.001.01"))
                    {
                        return msgName;
                    }
                    else if (msgName.equals("xsys.007.001.01"))
                    {
                        return msgName;
                    }
                    else if (msgName.equals("xsys.008.001.01"))
                    {
                        return msgName;
                    }
                    else if (msgName.equals("xsys.009.001.01"))
                    {
                        return msgName;
                    }
                    else if (msgName.equals("xsys.010.001.01"))
                    {
                        return msgName;
                    }

                }
            }
            // Throwing here sends unmatched names and missing attributes into the catch block. A
            // null pointer or class cast from the steps above ends up there too, so every failure
            // is reported the same way.
            throw new Exception("");

        }
        catch (Exception e)
        {
            LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom", ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getUserResponseCode().msg());
            // The failure is reported as a ParseException with the message-not-determined constant
            // and position 0, after it has been logged at SEVERE.
            throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
        }
    }
}
