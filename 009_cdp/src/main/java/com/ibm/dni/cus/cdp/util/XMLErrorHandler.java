/*
 * Reports SAX parse problems for one named input through MessageWriter, passing line, column, file
 * name and parser message in that order. Errors and fatal errors stop the parse by rethrowing,
 * while warnings only print.
 */
package com.ibm.dni.cus.cdp.util;

import com.ibm.dni.cus.cdp.nls.MessageWriter;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handling class for SAX exceptions
 *
 */
public class XMLErrorHandler
  implements ErrorHandler
{
  /**
   * Included in every message so the user can tell which input failed when several files are
   * parsed.
   */
  private String fileName = "";

  public XMLErrorHandler(String fileName)
  {
    this.fileName = fileName;
  }

  public void error(SAXParseException exception)
    throws SAXException
  {
    // Issue message, then rethrow the exception
    MessageWriter.print("ParseExceptionError", new Object[]{new Integer(exception.getLineNumber()), new Integer(exception.getColumnNumber()), fileName, exception.getMessage()});
    // Rethrowing makes the parser abort instead of continuing past a recoverable error.
    throw exception;
  }

  public void fatalError(SAXParseException exception)
    throws SAXException
  {
    // Issue message, then rethrow the exception
    MessageWriter.print("ParseExceptionFatal", new Object[]{new Integer(exception.getLineNumber()), new Integer(exception.getColumnNumber()), fileName, exception.getMessage()});
    throw exception;
  }

  public void warning(SAXParseException exception)
    throws SAXException
  {
    // Issue message rather than rethrowing
    MessageWriter.print("ParseExceptionWarning", new Object[]{new Integer(exception.getLineNumber()), new Integer(exception.getColumnNumber()), fileName, exception.getMessage()});
  }
}
