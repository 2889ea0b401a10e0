package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.InputSource;

/**
 * Data test that checks the data against an XML schema.
 */
public class XmlSchemaTest extends DataTest implements Serializable {
  static final long serialVersionUID = 3L; // Serial ID

  /**
   * Class name for tracing.
   */
  private static final String CLS = DateTest.class.getName();

  /**
   * Tracing.
   */
  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * Method names for tracing.
   */
  private static final String MTHcheckASchema = "checkASchema";

  /**
   * The schema type, eg string.
   */
  private String test = "";

  /**
   * The restriction facets of the schema.
   */
  private String restriction = "";

  /**
   * Create the test without a restriction.
   * @param test the schema type, eg string.
   */
  public XmlSchemaTest(String test) {
    super(0, 0, 0, false, 0);
    this.test = test;
  }

  /**
   * Create the test with a restriction.
   * @param test the schema type, eg string.
   * @param restriction the restriction facets of the schema.
   */
  public XmlSchemaTest(String test, String restriction) {
    super(0, 0, 0, false, 0);
    this.test = test;
    this.restriction = restriction;
  }

  /**
   * Run the test.
   * @param id the identifier of the test to show in warnings/errors.
   * @param api the callable functions.
   * @param userExits the user exits to call.
   * @param reference the reference of the field to show in warnings/errors,
   * @param displayReference another reference to display (if the referene is long and need to be indented).
   * @param variables the map of variable names and values.
   * @param data the data to test.
   * @param iCurrentPosition the current position in the data.
   * @return the result of the test.
   * @throws LocException Programming error.
   */
  public Result check(String id, MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String reference, String displayReference, Hashtable<String, PassedVariable> variables, String data, int iCurrentPosition) throws LocException {
    // Unlike UserExitTest, a position past the end of data throws StringIndexOutOfBoundsException
    // here.
    String xmlOutput = checkASchema(test, restriction, data.substring(iCurrentPosition, data.length()));

    if (xmlOutput == null) {
      return new Result(id, reference);
    } else {
      Object[] errorValues = {
        displayReference, xmlOutput};
      return new Result(id, reference, ValidationMessages.ERROR_XML_SCHEMA_2, errorValues);
    }
  }

  /**
   * Check if the data matches the schema.
   * @param test the schema type, eg string.
   * @param restriction the restriction facets of the schema.
   * @param data The data to test.
   * @return null if it does match, or textual information as to what failed.
   * @throws LocException Programming error.
   */
  public static String checkASchema(String test, String restriction, String data) throws LocException {
    try {
      // The data is wrapped as text of a single data element, with markup characters escaped so
      // they stay part of the text.
      String contents = "<data>" + data.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</data>";
      if (LOGGER.isLoggable(Level.FINEST)) {
        Object[] errorValues = {
          contents};
        LOGGER.logp(Level.FINEST, CLS, MTHcheckASchema, "Data=", errorValues);
      }

      // Encoding and parsing both use UTF-8, so the bytes match the parser default for a document
      // without a declaration.
      ByteArrayInputStream bis = new ByteArrayInputStream(contents.getBytes("UTF-8"));
      InputSource isa = new InputSource(bis);
      javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      javax.xml.parsers.DocumentBuilder documentBuilder = factory.newDocumentBuilder();
      org.w3c.dom.Document document = documentBuilder.parse(isa);
      javax.xml.validation.SchemaFactory schemafactory = javax.xml.validation.SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

      StringBuilder schemaString = new StringBuilder();
      schemaString.append("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">");
      // With no restriction the element uses the built-in type named by test; with one, test is
      // ignored and the facets apply to xs:string.
      if (restriction.length() == 0) {
        schemaString.append("<xs:element name=\"data\" type=\"xs:" + test + "\"/>");
      } else {
        schemaString.append("<xs:element name=\"data\">");
        schemaString.append("<xs:simpleType>");
        schemaString.append("<xs:restriction base=\"xs:string\">");
        // Restriction text is inserted as raw schema markup, so it must be well-formed facet
        // elements.
        schemaString.append(restriction);
        schemaString.append("</xs:restriction>");
        schemaString.append("</xs:simpleType>");
        schemaString.append("</xs:element>");
      }
      schemaString.append("</xs:schema>");

      if (LOGGER.isLoggable(Level.FINEST)) {
        Object[] errorValues = {
          schemaString.toString()};
        LOGGER.logp(Level.FINEST, CLS, MTHcheckASchema, "schemaString=", errorValues);
      }

      ByteArrayInputStream bis2 = new ByteArrayInputStream(schemaString.toString().getBytes("UTF-8"));

      javax.xml.validation.Schema schemaObject = schemafactory.newSchema(new javax.xml.transform.stream.StreamSource(bis2));
      javax.xml.validation.Validator validator = schemaObject.newValidator();
      try {
        validator.validate(new javax.xml.transform.dom.DOMSource(document));
        // A null return means the data matched.
        return null;
      } catch (org.xml.sax.SAXException e) {
        LOGGER.logp(Level.FINEST, CLS, "MTHcheckASchema", "failed=" + e.getMessage());
        return e.getMessage();
      }
    } catch (Exception e) {
      Object[] errorValues = {
        e.getMessage()};
      LOGGER.logp(Level.SEVERE, CLS, MTHcheckASchema, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
    }
  }

}
