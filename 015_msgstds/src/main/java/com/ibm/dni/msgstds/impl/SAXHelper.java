/*
 * Creates namespace-aware SAX parsers with external general entities, external parameter entities
 * and external DTD loading switched off where the implementation supports it. parseXML feeds a
 * string through a new parser to a handler. MessageTypeHandler is a handler base that carries a
 * message type string, and Done is an empty SAXException subclass.
 */
package com.ibm.dni.msgstds.impl;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Static helper class for common SAX activities.
 *
 */
public final class
SAXHelper
{

    private SAXHelper() { }

    public static final SAXParser
    createSAXParser()
        throws org.xml.sax.SAXException
    {
        SAXParserFactory spf = javax.xml.parsers.SAXParserFactory.newInstance();

        spf.setNamespaceAware(true);

        // Do not resolve external entities or DTDs.
        try
        {
            // All three features sit in one try, so if one is rejected the ones after it are not
            // attempted and the parser keeps its defaults for them.
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException | SAXException fx)
        {
            // Feature not supported by this parser implementation.
        }

        SAXParser result = null;

        try
        {
            // A new parser is built on every call, so parsers are never shared between parses.
            result = spf.newSAXParser();
        }
        catch (ParserConfigurationException pcx)
        {
            // Configuration failure is rethrown as a SAXException, so callers handle a single
            // type.
            throw new org.xml.sax.SAXException(pcx);
        }

        return result;
    }


    public static final void
    parseXML(
        String xmlstr,
        org.xml.sax.helpers.DefaultHandler handler
    )
        throws org.xml.sax.SAXException, IOException
    {
        // A null string or handler is rejected before any parser is created.
        xmlstr.getClass(); // NPE if null
        handler.getClass(); // NPE if null

        InputSource is = new InputSource(new java.io.StringReader(xmlstr));

        SAXParser sp = createSAXParser();

        // Exceptions thrown by the handler propagate out of parse to the caller.
        sp.parse(is,handler);
    }


    public static abstract class
    MessageTypeHandler
        extends org.xml.sax.helpers.DefaultHandler
    {
        /**
         * Null until setMessageType is called.
         */
        protected String message_type;

        public final String
        getMessageType()
        {
            return this.message_type;
        }

        public final void
        setMessageType(String mt)
        {
            this.message_type = mt;
        }
    }

    public static class
    Done
        extends org.xml.sax.SAXException
    {

    }

}
