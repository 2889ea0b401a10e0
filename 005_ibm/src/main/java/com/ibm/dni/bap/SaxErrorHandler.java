/*
 * A SAX error handler that stops parsing on every fatal error, error and warning by throwing a
 * SAXException whose message gives the severity, the input line and the parser's message.
 */
package com.ibm.dni.bap;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class SaxErrorHandler implements ErrorHandler {

	@Override
	public final void fatalError(SAXParseException exception) throws SAXException {
		throw new SAXException("Fatal error - " + "Line " + exception.getLineNumber() + ": " + exception.getMessage() );
	}

	@Override
	public final void error(SAXParseException exception) throws SAXException {
		throw new SAXException("Error - " + "Line " + exception.getLineNumber() + ": " + exception.getMessage() );
		
	}

	@Override
	public final void warning(SAXParseException exception) throws SAXException {
		// Warnings are treated the same way, so any warning the parser reports also ends the
		// parse.
		throw new SAXException("Warning - " + "Line " + exception.getLineNumber() + ": " + exception.getMessage() );		
	}
	
	
}
