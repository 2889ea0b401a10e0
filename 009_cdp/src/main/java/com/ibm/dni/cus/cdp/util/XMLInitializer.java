/*
 * Builds JAXP DocumentBuilderFactory instances for XML parsing. The schema variant turns on
 * validation and namespace awareness and attaches a W3C XML Schema loaded as a classpath resource.
 * If the schema is missing or the parser rejects the schema attributes, it logs a message and
 * returns null. The no-argument variant returns a default factory.
 */
package com.ibm.dni.cus.cdp.util;

import com.ibm.dni.cus.cdp.nls.MessageWriter;
import com.ibm.dni.cus.cdp.nls.TraceWriter;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class XMLInitializer
  {
  static final String copyright = "\n* Example Corp Confidential\n*\n* OCO Source Materials\n*\n* 5655-FIN\n* 5724-D96\n*\n* (C) Copyright Example Corp 2002, 2009\n*\n* The source code for this program is not published or\n* otherwise divested of its trade secrets, irrespective of\n* what has been deposited with the U.S. Copyright Office.\n";
  private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
  private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
  private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

  /**
   * schemaFile is resolved relative to this class by getResourceAsStream, so callers must handle a
   * null result.
   */
  public static DocumentBuilderFactory initializeFactory(String schemaFile)
    {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setValidating(true);
    factory.setNamespaceAware(true);
    try
      {
      //Specify the location of the schema source file via JAXP properties.
      InputStream queueSchemaStream = XMLInitializer.class.getResourceAsStream(schemaFile);          
      TraceWriter.trace ("Schema file: "+schemaFile);
      if (queueSchemaStream!=null)
        {
        // Without the schema language attribute, setValidating(true) would make the parser
        // validate against a DTD instead of W3C XML Schema.
        factory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
        factory.setAttribute(JAXP_SCHEMA_SOURCE, queueSchemaStream);
        TraceWriter.trace ("Schema taken from "+schemaFile);

          }
      else
        {
        MessageWriter.print("ParseSchemaNotFound",new Object[]{schemaFile});
        TraceWriter.trace ("Schema not found.");
        // Returning null rather than a non-validating factory keeps callers from parsing without
        // the schema.
        factory=null;
        }
      }
    catch (IllegalArgumentException iae)
      {
      // The parser may not support the JAXP schema attributes
        MessageWriter.print("ParseSchemaException",new Object[]{iae.getMessage()});
        ExceptionUtilities.handleException(iae);
        factory=null;
      }
    catch (Exception e)
      {
        // Every other exception takes the same path, so any failure also yields null.
        MessageWriter.print("ParseSchemaException",new Object[]{e.getMessage()});
        ExceptionUtilities.handleException(e);
        factory=null;
      }
    return factory;
    }

  public static DocumentBuilderFactory initializeFactory()
    {
    // No validation, namespace awareness or schema is set on this factory.
    return DocumentBuilderFactory.newInstance();
    }
  }
