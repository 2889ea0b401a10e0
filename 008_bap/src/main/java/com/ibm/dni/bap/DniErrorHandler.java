/*
 * Reports SAX parse problems on standard output and stops the parse at the first one. Each of the
 * three callbacks prints the line number, system identifier and message of the SAXParseException,
 * then throws a new SAXException. Because of this, even a warning ends parsing for a parser that
 * uses this handler.
 */
package com.ibm.dni.bap;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Handles XML errors. Extends  Throwable.
 * 
 */
public class DniErrorHandler extends Throwable implements ErrorHandler

{

    static final String copyright = "\n* IBM Confidential\n"
            + "*\n"
            + "* OCO Source Materials\n"
            + "*\n"
            + "* 5655-FIN\n"
            + "* 5724-D96\n"
            + "*\n"
            + "* (C) Copyright IBM Corp. 2002, 2009\n"
            + "*\n"
            + "* The source code for this program is not published or\n"
            + "* otherwise divested of its trade secrets, irrespective of\n"
            + "* what has been deposited with the U.S. Copyright Office.\n";

    /**
     * Needed because the class extends Throwable, which is Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Override
     */
    public void fatalError (SAXParseException exception)
    throws SAXException
    {
        // The details go only to standard output; the thrown exception carries just a fixed
        // message.
        System.out.println("**Parsing Fatal Error** "
            + "\n  Line:    "
            + exception.getLineNumber()
            + "\n"
            + "  URI:     "
            + exception.getSystemId()
            + "\n"
            + "  Message: "
            + exception.getMessage());
        throw new SAXException("Fatal Error encountered");

    }


    /**
     * Override
     */
    public void error (SAXParseException exception)
    throws SAXException
    {
        System.out.println("**Parsing Error** "
            + "\n  Line:    "
            + exception.getLineNumber()
            + "\n"
            + "  URI:     "
            + exception.getSystemId()
            + "\n"
            + "  Message: "
            + exception.getMessage());
        // Throwing here makes recoverable errors, such as validation failures, end the parse as
        // well.
        throw new SAXException ("Error encountered");

    }


    /**
     * Override
     */
    public void warning (SAXParseException exception)
    throws SAXException
    {
        System.out.println("**Parsing Warning** "
            + "\n  Line:    "
            + exception.getLineNumber()
            + "\n"
            +"  URI:     "
            + exception.getSystemId()
            + "\n"
            + "  Message: "
            + exception.getMessage());
        // A warning also aborts the parse, so any input that produces a warning fails.
        throw new SAXException ("Warning encountered");
    }

}
