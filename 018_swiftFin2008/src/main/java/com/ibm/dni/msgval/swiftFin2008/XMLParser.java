/*
 * Moves message XML between text and the W3C DOM held by the api, and fixes which message
 * definition applies. importMessage clears the DOM and parses the text into it. It then calls
 * identifyMessageFromDom, which reads the root element's namespace URI and passes an accepted id
 * to the user exits. Next it may swap in a converted copy, strips the tree, and builds the model
 * from the root. exportMessage serialises the current document, or a converted copy, and cuts
 * certain namespace declarations out of the text. Both paths read the saved "ComIbmDni:editorView"
 * object from the api to choose whether ConvertDocument is used.
 */
package com.ibm.dni.msgval.swiftFin2008;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * @ingroup msg_dni_xml_api
 * 
 * XML parser class.
 * <p>
 * This class is used to parse an XML message and create the XML dom from the
 * incoming data.
 * <p>
 */
public class XMLParser extends XMLParserForW3CDom
{

private static final String  COPYRIGHT                     =
	"\n Licensed materials - Property of IBM" +

	"\n\n 5655-FIN" +
	"\n 5724-D96" +

	"\n\n \u00A9 Copyright IBM Corp. 2002, 2009  All Rights Reserved." +

	"\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";

  /**
   * Serves both as the logger name and as the source-class argument of every logp call in this
   * class.
   */
  private static final String CLS = XMLParser.class.getName();

  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * Source-method names passed to logp so that trace entries from the two public methods can be
   * told apart; identifyMessageFromDom passes its name as a literal instead.
   */
  private static final String MTHexportMessage = "exportMessage"; //$NON-NLS-1$
  private static final String MTHimportMessage = "importMessage"; //$NON-NLS-1$
  /**
   * Kept here as well as passed to the superclass: identifyMessageFromDom calls setDefinition on
   * it, and both ConvertDocument constructions need it.
   */
  private MessageEditingAndValidationUserExits userExits;
  /**
   * Used only as a ConvertDocument constructor argument in the formatted-view branches of import
   * and export.
   */
  private String packageName;

/**
 * Constructor - creates the XML parser for the given api.
 * 
 * @param api
 *          - message editing and validation api
 * @param userExits
 *          - user exit class, passed on to ConvertDocument.
 * @param packageName
 *          - name of dni package
 * @param validating
 *          - validating
 */
public XMLParser(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits,
    String packageName, boolean validating)
{
	// The superclass receives the api, user exits and validating flag; the api it stores is the
	// one every method here reads the DOM and saved objects from.
	super(api, userExits, validating);
    this.userExits = userExits;
    this.packageName = packageName;

}

/**
 * The exportMessage method returns the MT data from the XML dom model. The type of data to return 
 * (e.g. XMl) is supplied by the input parameter. This method handles the export of the XML message type. 
 * <p>
 * 
 * @param exportFormat Allows the user to specify the type of XML data to
 *          generate. Possible values are: "XML", meaning that the data should be
 *          generated in XML format without any formatting; and "XML_BEAUTIFIED",
 *          meaning that the data should be generated in XML format with some
 *          formatting applied.
 * @return String containing the exported text. 
 * @throws LocException Thrown if the dom is not a W3CDom or the export fails.
 * @throws ParseException Thrown if there is an issue parsing the message.
 */
public String exportMessage(String exportFormat) throws LocException,
    ParseException
{
  // Serialises the document without changing the DOM the api holds, even when a converted copy is
  // what gets written out.
  LOGGER.logp(Level.FINE,CLS,MTHexportMessage,"ENTRY"); //$NON-NLS-1$

  String retVal;

  // Make sure that we re using the correct DOM, i.e. W3CDom.
  MessageEditingAndValidationDom domAdapter = api.getDom();
  // Any other DOM adapter is rejected with ERROR_PROGRAMMING_ERROR_1 before any work is done, so
  // callers must install a W3CDom first.
  if (domAdapter instanceof W3CDom)
  {
    Document docIn = ((W3CDom)domAdapter).getDocument();
    Document doc = docIn;

    // Only the exact value "FormattedView" selects the converted copy; a null or any other value
    // exports the stored document as it is.
    String editorView = (String) api.getSavedObject("ComIbmDni:editorView"); //$NON-NLS-1$
    if (editorView != null)
    {
      if (editorView.equals("FormattedView")) //$NON-NLS-1$
      {
        // In formatted view mode, export a converted copy of the document
        doc = new ConvertDocument(api, userExits, packageName).copyAndConvertDomDocument(false);
      }
    }

    // Convert the xml dom representation to text
    try
    {
      // A plain identity transform: with no stylesheet, the DOM is copied straight to the output
      // stream.
      TransformerFactory tf = TransformerFactory.newInstance();

      Transformer transformer = tf.newTransformer();
      transformer.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
      // The result starts at the root element with no XML declaration, so the text carries no
      // encoding label of its own.
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); //$NON-NLS-1$

      // Only "XML_BEAUTIFIED" switches on indentation; "XML" and any other non-null string give
      // unindented output, and a null format ends in the catch below as ERROR_PROGRAMMING_ERROR_1.
      if (exportFormat.equals("XML_BEAUTIFIED")) //$NON-NLS-1$
      {
        transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
        // Standard INDENT alone does not set a step size on Apache-based transformers, so this
        // Apache-specific property asks for four spaces per nesting level.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
      }

      DOMSource source = new DOMSource(doc);

      ByteArrayOutputStream boStream = new ByteArrayOutputStream();
      StreamResult result = new StreamResult(boStream);
      transformer.transform(source, result);

      // The XML output method encodes in UTF-8 when no encoding property is set, so decoding the
      // bytes as UTF-8 gives back the same characters.
      retVal = new String(boStream.toByteArray(), "UTF-8"); //$NON-NLS-1$

      // Remove any screen namespace declarations
      String screenNs = " xmlns:screen=\"urn:ibm:xsd:screen.2008\""; //$NON-NLS-1$
      // Removes every copy of this exact declaration, leading space included, by splicing the text
      // around it and searching again from the start. A declaration with other spacing or quoting
      // is left in place.
      int currentPos = retVal.indexOf(screenNs);
      while (currentPos != -1)
      {
        String firstPart = retVal.substring(0, currentPos);
        String lastPart = retVal.substring(currentPos + screenNs.length(), retVal.length());
        retVal = firstPart + lastPart;
        currentPos = retVal.indexOf(screenNs);
      }

      // Remove any imb namespace declarations
      currentPos = retVal.indexOf(" xmlns:imb"); //$NON-NLS-1$
      while (currentPos != -1)
      {
        // temp is the value's opening quote and end its closing quote. For <a xmlns:imb="u"
        // x="1">, the cut runs from the space to that closing quote and leaves <a x="1">. Any
        // prefix that begins with imb matches.
        int temp = retVal.indexOf("\"", currentPos); //$NON-NLS-1$
        int end = retVal.indexOf("\"", temp + 1); //$NON-NLS-1$
        String firstPart = retVal.substring(0, currentPos);
        String lastPart = retVal.substring(end + 1, retVal.length());
        retVal = firstPart + lastPart;
        currentPos = retVal.indexOf(" xmlns:imb"); //$NON-NLS-1$
      }

    }
    catch (Exception e)
    {
      // Failures from the transformer, the UTF-8 decode, or the string splicing all surface as
      // ERROR_PROGRAMMING_ERROR_1, with the cause's message as the only insert.
      Object[] inserts = new Object[] { e.getMessage() };
      LOGGER.logp(Level.SEVERE, CLS, MTHexportMessage, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getUserResponseCode().msg(), inserts);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, inserts);
    }
  }
  else
  {
    Object[] inserts = new Object[] { "Dom must be of type W3CDom" };
    LOGGER.logp(Level.SEVERE, CLS, MTHexportMessage, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getUserResponseCode().msg(), inserts);
    throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, inserts);
  }

  // The full output is logged only at FINER, so large messages reach the log only when that level
  // is enabled.
  LOGGER.logp(Level.FINER, CLS, MTHexportMessage, "output={0}", retVal); //$NON-NLS-1$

  LOGGER.logp(Level.FINE,CLS,MTHexportMessage,"RETURN"); //$NON-NLS-1$
  return retVal;
}

/**
 * Sets the id of the message as its definition.
 * e.g. for fin.021 it sets "mtxml.fin.021.2008"
 * 
 * @throws LocException
 *    Thrown if the message cannot be determined.
 */ 
protected void identifyMessageFromDom() throws LocException
{
  // The cast comes before the try, so a non-W3CDom adapter fails here with a ClassCastException
  // rather than the not-determined error.
  W3CDom domAdapter = (W3CDom)api.getDom();
  try
  {
    Document doc = domAdapter.getDocument();
    // The document's last child is taken as the root. In importMessage this runs before
    // stripNodesBeforeRoot, so only nodes after the root element could change the choice.
    Node root = doc.getLastChild();
    String tag = root.getNodeName();

    // The namespace declaration that names the root's own namespace is looked up. For a tag
    // "Doc:Message", pos is 3 and att is "xmlns:Doc"; an unprefixed tag uses the default "xmlns"
    // attribute.
    int pos = tag.lastIndexOf(':');
    String att;
    if (pos == -1)
    {
      att = "xmlns"; //$NON-NLS-1$
    }
    else
    {
      att = "xmlns:" + tag.substring(0,pos); //$NON-NLS-1$
    }

    // When the declaration is missing, the code falls through to the generic throw and reports
    // ERROR_MESSAGE_NOT_DETERMINED_0. A root with no attribute map throws instead, and the
    // catch-all maps that to the same error.
    Node node = root.getAttributes().getNamedItem(att);
    
    if (node != null)
    {
      String uri = node.getNodeValue();
      // The test is strictly greater than 14, so the URI must hold at least one character after
      // the 14-character prefix. For "urn:swift:xsd:mtxml.fin.103.2008", the id is
      // "mtxml.fin.103.2008".
      if (uri.length() > 14 && uri.substring(0, 14).equals("urn:swift:xsd:")) //$NON-NLS-1$
      {
        String id = uri.substring(14, uri.length());
        
        // The id is accepted only when it exactly matches one of the fixed fin or gpa ids listed
        // here, all ending in ".2008"; a recognised number with any other suffix or letter case is
        // not accepted.
        if (id.equals("mtxml.fin.008.2008") || id.equals("mtxml.fin.010.2008") || id.equals("mtxml.fin.011.2008") ||
          id.equals("mtxml.fin.012.2008") || id.equals("mtxml.fin.015.2008") || id.equals("mtxml.fin.019.2008") ||
          id.equals("mtxml.fin.020.2008") || id.equals("mtxml.fin.021.2008") || id.equals("mtxml.fin.022.2008") ||
          id.equals("mtxml.fin.023.2008") || id.equals("mtxml.fin.024.2008") || id.equals("mtxml.fin.025.2008") ||
          id.equals("mtxml.fin.028.2008") || id.equals("mtxml.fin.029.2008") || id.equals("mtxml.fin.031.2008") ||
          id.equals("mtxml.fin.032.2008") || id.equals("mtxml.fin.035.2008") || id.equals("mtxml.fin.037.2008") ||
          id.equals("mtxml.fin.041.2008") || id.equals("mtxml.fin.044.2008") || id.equals("mtxml.fin.045.2008") ||
          id.equals("mtxml.fin.046.2008") || id.equals("mtxml.fin.048.2008") || id.equals("mtxml.fin.049.2008") ||
          id.equals("mtxml.fin.051.2008") || id.equals("mtxml.fin.052.2008") || id.equals("mtxml.fin.055.2008") ||
          id.equals("mtxml.fin.057.2008") || id.equals("mtxml.fin.061.2008") || id.equals("mtxml.fin.064.2008") ||
          id.equals("mtxml.fin.065.2008") || id.equals("mtxml.fin.066.2008") || id.equals("mtxml.fin.068.2008") ||
          id.equals("mtxml.fin.069.2008") || id.equals("mtxml.fin.073.2008") || id.equals("mtxml.fin.074.2008") ||
          id.equals("mtxml.fin.081.2008") || id.equals("mtxml.fin.082.2008") || id.equals("mtxml.fin.083.2008") ||
          id.equals("mtxml.fin.090.2008") || id.equals("mtxml.fin.092.2008") || id.equals("mtxml.fin.094.2008") ||
          id.equals("mtxml.fin.096.2008") || id.equals("mtxml.fin.097.2008") || id.equals("mtxml.fin.101.2008") ||
          id.equals("mtxml.fin.102.2008") || id.equals("mtxml.fin.102.STP.2008") || id.equals("mtxml.fin.103.2008") ||
          id.equals("mtxml.fin.103.REMIT.2008") || id.equals("mtxml.fin.103.STP.2008") || id.equals("mtxml.fin.104.2008") ||
          id.equals("mtxml.fin.105.2008") || id.equals("mtxml.fin.106.2008") || id.equals("mtxml.fin.107.2008") ||
          id.equals("mtxml.fin.110.2008") || id.equals("mtxml.fin.111.2008") || id.equals("mtxml.fin.112.2008") ||
          id.equals("mtxml.fin.121.2008") || id.equals("mtxml.fin.190.2008") || id.equals("mtxml.fin.191.2008") ||
          id.equals("mtxml.fin.192.2008") || id.equals("mtxml.fin.195.2008") || id.equals("mtxml.fin.196.2008") ||
          id.equals("mtxml.fin.198.2008") || id.equals("mtxml.fin.199.2008") || id.equals("mtxml.fin.200.2008") ||
          id.equals("mtxml.fin.201.2008") || id.equals("mtxml.fin.202.2008") || id.equals("mtxml.fin.203.2008") ||
          id.equals("mtxml.fin.204.2008") || id.equals("mtxml.fin.205.2008") || id.equals("mtxml.fin.206.2008") ||
          id.equals("mtxml.fin.207.2008") || id.equals("mtxml.fin.210.2008") || id.equals("mtxml.fin.256.2008") ||
          id.equals("mtxml.fin.290.2008") || id.equals("mtxml.fin.291.2008") || id.equals("mtxml.fin.292.2008") ||
          id.equals("mtxml.fin.295.2008") || id.equals("mtxml.fin.296.2008") || id.equals("mtxml.fin.298.2008") ||
          id.equals("mtxml.fin.299.2008") || id.equals("mtxml.fin.300.2008") || id.equals("mtxml.fin.303.2008") ||
          id.equals("mtxml.fin.304.2008") || id.equals("mtxml.fin.305.2008") || id.equals("mtxml.fin.306.2008") ||
          id.equals("mtxml.fin.307.2008") || id.equals("mtxml.fin.308.2008") || id.equals("mtxml.fin.320.2008") ||
          id.equals("mtxml.fin.321.2008") || id.equals("mtxml.fin.330.2008") || id.equals("mtxml.fin.340.2008") ||
          id.equals("mtxml.fin.341.2008") || id.equals("mtxml.fin.350.2008") || id.equals("mtxml.fin.360.2008") ||
          id.equals("mtxml.fin.361.2008") || id.equals("mtxml.fin.362.2008") || id.equals("mtxml.fin.364.2008") ||
          id.equals("mtxml.fin.365.2008") || id.equals("mtxml.fin.380.2008") || id.equals("mtxml.fin.381.2008") ||
          id.equals("mtxml.fin.390.2008") || id.equals("mtxml.fin.391.2008") || id.equals("mtxml.fin.392.2008") ||
          id.equals("mtxml.fin.395.2008") || id.equals("mtxml.fin.396.2008") || id.equals("mtxml.fin.398.2008") ||
          id.equals("mtxml.fin.399.2008") || id.equals("mtxml.fin.400.2008") || id.equals("mtxml.fin.405.2008") ||
          id.equals("mtxml.fin.410.2008") || id.equals("mtxml.fin.412.2008") || id.equals("mtxml.fin.416.2008") ||
          id.equals("mtxml.fin.420.2008") || id.equals("mtxml.fin.422.2008") || id.equals("mtxml.fin.430.2008") ||
          id.equals("mtxml.fin.450.2008") || id.equals("mtxml.fin.455.2008") || id.equals("mtxml.fin.456.2008") ||
          id.equals("mtxml.fin.490.2008") || id.equals("mtxml.fin.491.2008") || id.equals("mtxml.fin.492.2008") ||
          id.equals("mtxml.fin.495.2008") || id.equals("mtxml.fin.496.2008") || id.equals("mtxml.fin.498.2008") ||
          id.equals("mtxml.fin.499.2008") || id.equals("mtxml.fin.500.2008") || id.equals("mtxml.fin.501.2008") ||
          id.equals("mtxml.fin.502.2008") || id.equals("mtxml.fin.503.2008") || id.equals("mtxml.fin.504.2008") ||
          id.equals("mtxml.fin.505.2008") || id.equals("mtxml.fin.506.2008") || id.equals("mtxml.fin.507.2008") ||
          id.equals("mtxml.fin.508.2008") || id.equals("mtxml.fin.509.2008") || id.equals("mtxml.fin.510.2008") ||
          id.equals("mtxml.fin.513.2008") || id.equals("mtxml.fin.514.2008") || id.equals("mtxml.fin.515.2008") ||
          id.equals("mtxml.fin.516.2008") || id.equals("mtxml.fin.517.2008") || id.equals("mtxml.fin.518.2008") ||
          id.equals("mtxml.fin.519.2008") || id.equals("mtxml.fin.524.2008") || id.equals("mtxml.fin.526.2008") ||
          id.equals("mtxml.fin.527.2008") || id.equals("mtxml.fin.528.2008") || id.equals("mtxml.fin.529.2008") ||
          id.equals("mtxml.fin.530.2008") || id.equals("mtxml.fin.535.2008") || id.equals("mtxml.fin.536.2008") ||
          id.equals("mtxml.fin.537.2008") || id.equals("mtxml.fin.538.2008") || id.equals("mtxml.fin.540.2008") ||
          id.equals("mtxml.fin.541.2008") || id.equals("mtxml.fin.542.2008") || id.equals("mtxml.fin.543.2008") ||
          id.equals("mtxml.fin.544.2008") || id.equals("mtxml.fin.545.2008") || id.equals("mtxml.fin.546.2008") ||
          id.equals("mtxml.fin.547.2008") || id.equals("mtxml.fin.548.2008") || id.equals("mtxml.fin.549.2008") ||
          id.equals("mtxml.fin.558.2008") || id.equals("mtxml.fin.559.2008") || id.equals("mtxml.fin.564.2008") ||
          id.equals("mtxml.fin.565.2008") || id.equals("mtxml.fin.566.2008") || id.equals("mtxml.fin.567.2008") ||
          id.equals("mtxml.fin.568.2008") || id.equals("mtxml.fin.569.2008") || id.equals("mtxml.fin.574.IRSLST.2008") ||
          id.equals("mtxml.fin.574.W8BENO.2008") || id.equals("mtxml.fin.575.2008") || id.equals("mtxml.fin.576.2008") ||
          id.equals("mtxml.fin.577.2008") || id.equals("mtxml.fin.578.2008") || id.equals("mtxml.fin.579.2008") ||
          id.equals("mtxml.fin.581.2008") || id.equals("mtxml.fin.582.2008") || id.equals("mtxml.fin.584.2008") ||
          id.equals("mtxml.fin.586.2008") || id.equals("mtxml.fin.587.2008") || id.equals("mtxml.fin.588.2008") ||
          id.equals("mtxml.fin.589.2008") || id.equals("mtxml.fin.590.2008") || id.equals("mtxml.fin.591.2008") ||
          id.equals("mtxml.fin.592.2008") || id.equals("mtxml.fin.595.2008") || id.equals("mtxml.fin.596.2008") ||
          id.equals("mtxml.fin.598.2008") || id.equals("mtxml.fin.599.2008") || id.equals("mtxml.fin.600.2008") ||
          id.equals("mtxml.fin.601.2008") || id.equals("mtxml.fin.604.2008") || id.equals("mtxml.fin.605.2008") ||
          id.equals("mtxml.fin.606.2008") || id.equals("mtxml.fin.607.2008") || id.equals("mtxml.fin.608.2008") ||
          id.equals("mtxml.fin.609.2008") || id.equals("mtxml.fin.620.2008") || id.equals("mtxml.fin.643.2008") ||
          id.equals("mtxml.fin.644.2008") || id.equals("mtxml.fin.645.2008") || id.equals("mtxml.fin.646.2008") ||
          id.equals("mtxml.fin.649.2008") || id.equals("mtxml.fin.690.2008") || id.equals("mtxml.fin.691.2008") ||
          id.equals("mtxml.fin.692.2008") || id.equals("mtxml.fin.695.2008") || id.equals("mtxml.fin.696.2008") ||
          id.equals("mtxml.fin.698.2008") || id.equals("mtxml.fin.699.2008") || id.equals("mtxml.fin.700.2008") ||
          id.equals("mtxml.fin.701.2008") || id.equals("mtxml.fin.705.2008") || id.equals("mtxml.fin.707.2008") ||
          id.equals("mtxml.fin.710.2008") || id.equals("mtxml.fin.711.2008") || id.equals("mtxml.fin.720.2008") ||
          id.equals("mtxml.fin.721.2008") || id.equals("mtxml.fin.730.2008") || id.equals("mtxml.fin.732.2008") ||
          id.equals("mtxml.fin.734.2008") || id.equals("mtxml.fin.740.2008") || id.equals("mtxml.fin.742.2008") ||
          id.equals("mtxml.fin.747.2008") || id.equals("mtxml.fin.750.2008") || id.equals("mtxml.fin.752.2008") ||
          id.equals("mtxml.fin.754.2008") || id.equals("mtxml.fin.756.2008") || id.equals("mtxml.fin.760.2008") ||
          id.equals("mtxml.fin.767.2008") || id.equals("mtxml.fin.768.2008") || id.equals("mtxml.fin.769.2008") ||
          id.equals("mtxml.fin.790.2008") || id.equals("mtxml.fin.791.2008") || id.equals("mtxml.fin.792.2008") ||
          id.equals("mtxml.fin.795.2008") || id.equals("mtxml.fin.796.2008") || id.equals("mtxml.fin.798.2008") ||
          id.equals("mtxml.fin.799.2008") || id.equals("mtxml.fin.800.2008") || id.equals("mtxml.fin.801.2008") ||
          id.equals("mtxml.fin.802.2008") || id.equals("mtxml.fin.810.2008") || id.equals("mtxml.fin.812.2008") ||
          id.equals("mtxml.fin.813.2008") || id.equals("mtxml.fin.820.2008") || id.equals("mtxml.fin.821.2008") ||
          id.equals("mtxml.fin.822.2008") || id.equals("mtxml.fin.823.2008") || id.equals("mtxml.fin.824.2008") ||
          id.equals("mtxml.fin.890.2008") || id.equals("mtxml.fin.891.2008") || id.equals("mtxml.fin.892.2008") ||
          id.equals("mtxml.fin.895.2008") || id.equals("mtxml.fin.896.2008") || id.equals("mtxml.fin.898.2008") ||
          id.equals("mtxml.fin.899.2008") || id.equals("mtxml.fin.900.2008") || id.equals("mtxml.fin.910.2008") ||
          id.equals("mtxml.fin.920.2008") || id.equals("mtxml.fin.935.2008") || id.equals("mtxml.fin.940.2008") ||
          id.equals("mtxml.fin.941.2008") || id.equals("mtxml.fin.942.2008") || id.equals("mtxml.fin.950.2008") ||
          id.equals("mtxml.fin.970.2008") || id.equals("mtxml.fin.971.2008") || id.equals("mtxml.fin.972.2008") ||
          id.equals("mtxml.fin.973.2008") || id.equals("mtxml.fin.985.2008") || id.equals("mtxml.fin.986.2008") ||
          id.equals("mtxml.fin.990.2008") || id.equals("mtxml.fin.991.2008") || id.equals("mtxml.fin.992.2008") ||
          id.equals("mtxml.fin.995.2008") || id.equals("mtxml.fin.996.2008") || id.equals("mtxml.fin.998.2008") ||
          id.equals("mtxml.fin.999.2008") || id.equals("mtxml.gpa.009.2008") || id.equals("mtxml.gpa.015.2008") ||
          id.equals("mtxml.gpa.020.2008") || id.equals("mtxml.gpa.021.2008") || id.equals("mtxml.gpa.022.2008") ||
          id.equals("mtxml.gpa.023.2008") || id.equals("mtxml.gpa.031.2008") || id.equals("mtxml.gpa.032.2008") ||
          id.equals("mtxml.gpa.036.2008") || id.equals("mtxml.gpa.037.2008") || id.equals("mtxml.gpa.041.2008") ||
          id.equals("mtxml.gpa.042.2008") || id.equals("mtxml.gpa.043.2008") || id.equals("mtxml.gpa.045.2008") ||
          id.equals("mtxml.gpa.047.2008") || id.equals("mtxml.gpa.049.2008") || id.equals("mtxml.gpa.051.2008") ||
          id.equals("mtxml.gpa.052.2008") || id.equals("mtxml.gpa.056.2008") || id.equals("mtxml.gpa.057.2008") ||
          id.equals("mtxml.gpa.061.2008") || id.equals("mtxml.gpa.062.2008") || id.equals("mtxml.gpa.063.2008") ||
          id.equals("mtxml.gpa.065.2008") || id.equals("mtxml.gpa.067.2008") || id.equals("mtxml.gpa.069.2008") ||
          id.equals("mtxml.gpa.072.2008") || id.equals("mtxml.gpa.074.2008") || id.equals("mtxml.gpa.077.2008") ||
          id.equals("mtxml.gpa.081.2008") || id.equals("mtxml.gpa.090.2008") || id.equals("mtxml.gpa.092.2008") ||
          id.equals("mtxml.gpa.094.2008"))
        {
          // This is the only path that returns normally; every other outcome of this method ends
          // in a ParseException.
          userExits.setDefinition(id);
          return;
        }
        
        //  If this is a message of another year then throw an exception
        String check_10;
        // An unlisted fin or gpa id ending in another year gets a year-specific error. For
        // "mtxml.fin.103.2009", the first ten characters are "mtxml.fin." and the last five are
        // ".2009", so the invalid-year error is thrown. An unlisted id that still ends ".2008"
        // falls through to the not-determined error.
        if (id.length() >= 15)
        {
          check_10 = id.substring(0, 10);
          if (check_10.equals("mtxml.fin.") || check_10.equals("mtxml.gpa.")) //$NON-NLS-1$
          {
            String yearStr = id.substring(id.length()-5, id.length());
            if (!yearStr.equals(".2008")) //$NON-NLS-1$
            {
              Object[] args = new Object[] {"2008"}; //$NON-NLS-1$
              throw new ParseException(SwiftValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1, args, 0);
            }
          }
        }
      }
    }
    // Routes each remaining failure to the catch-all handler below, so they share one log entry
    // and one error code.
    throw new Exception(""); //$NON-NLS-1$
  }
  catch (ParseException p)
  {
    // Catches the invalid-year error thrown above, logs it at SEVERE with "2008" as the insert,
    // and throws a new exception of the same kind with position 0.
    Object[] args = new Object[] {"2008"}; //$NON-NLS-1$
    LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom", SwiftValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1.getUserResponseCode().msg(), args);
    throw new ParseException(SwiftValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1, args, 0);
  }
  catch (Exception e)
  {
    // Handles the generic throw and any runtime failure during the lookup, and reports them all as
    // ERROR_MESSAGE_NOT_DETERMINED_0 at position 0.
    LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom", ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getUserResponseCode().msg());
    throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
  }
}


/**
 * The import method parses the given XML text and stores the resulting
 * document in the dom.
 * <p>
 * 
 * @param importType
 *          the import type
 * @param content contains the xml stream.
 * @throws LocException Can be thrown for system errors.
 * @throws ParseException Thrown if the XML to be imported cannot be
 *           correctly parsed.
 */
public void importMessage(String importType, String content) throws LocException, ParseException
{
  // Parses the text, identifies the definition, and may swap in a converted copy. It then cleans
  // the tree and fills the model, so the model is always built from the document after conversion.
  LOGGER.logp(Level.FINE,CLS,MTHimportMessage,"ENTRY"); //$NON-NLS-1$
  // Make sure that we re using the correct DOM, i.e. W3CDom.
  MessageEditingAndValidationDom domAdapter = api.getDom();
  if (domAdapter instanceof W3CDom)
  {
    // Initialise the DOM document.
    W3CDom w3cDom = (W3CDom)domAdapter;
    // The DOM is emptied before parsing, and each handler below empties it again, so a failure
    // during parsing, identification or conversion leaves no partial document behind.
    w3cDom.clear();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setValidating(false);
    dbf.setNamespaceAware(true);
    // Asks the Apache parser to build every node while parsing instead of expanding them lazily,
    // so later tree walks work on ordinary nodes.
    dbf.setAttribute("http://apache.org/xml/features/dom/defer-node-expansion",  //$NON-NLS-1$
      Boolean.FALSE);
    try
    {
      // Do not resolve external entities or DTDs
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
      // The content is passed to the parser as characters, so an encoding named in an XML
      // declaration does not change how it is decoded. A null content fails here and is reported
      // as ERROR_PROGRAMMING_ERROR_1.
      InputSource is = new InputSource(new StringReader(content));
      // The features set above affect only builders made after they are set, so the builder must
      // come from the factory at this point.
      DocumentBuilder docBuilder = dbf.newDocumentBuilder();
      // The parsed document must be stored before identification, because identifyMessageFromDom
      // reads it from the api's DOM, not from a local variable.
      w3cDom.setDocument(docBuilder.parse(is));
      // identify MT message
      identifyMessageFromDom();
      // This check runs after identification, so the definition is already chosen from the
      // document as parsed; the converted copy then replaces it in the DOM.
      String editorView = (String)api.getSavedObject("ComIbmDni:editorView"); //$NON-NLS-1$
      if (editorView != null)
      {
        //check editor view
        if (editorView.equals("FormattedView")) //$NON-NLS-1$
        {
          // In formatted view mode, replace the document with a converted copy
          w3cDom.setDocument(new ConvertDocument(api, userExits, packageName)
            .copyAndConvertDomDocument(true));
        }
      }
    }
    catch (SAXException e)
    {
      // Malformed XML is reported as ERROR_XML_PARSE_FAILED_1, with the parser's message as the
      // insert.
      w3cDom.clear();
      Object[] args = new Object[] { e.getMessage() };
      throw new ParseException(ValidationMessages.ERROR_XML_PARSE_FAILED_1, args, 0);
    }
    catch (ParseException e)
    {
      w3cDom.clear();
      // The message constant, arguments and position are copied into a new exception, so the
      // caller sees the same error, for example the invalid-year case from identifyMessageFromDom.
      throw new ParseException(e.getMessageConst(), e.getArguments(), e.getPosition());
    }
    catch (LocException e)
    {
      w3cDom.clear();
      // Other localized errors, such as those raised while converting the document, are passed on
      // with their constant and arguments after the DOM is cleared.
      throw new LocException(e.getMessageConst(), e.getArguments());
    }
    catch (Exception e)
    {
      // Any other failure, including a null content or a parser-configuration error, becomes
      // ERROR_PROGRAMMING_ERROR_1.
      w3cDom.clear();
      Object[] args = new Object[] { e.getMessage() };
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
    }
    // Strip comments and whitespace from the DOM.
    w3cDom.stripComments();
    // These cleanup steps run only after the handlers above, so an exception raised here
    // propagates as thrown and leaves the parsed document in the DOM.
    w3cDom.stripWhiteSpace();
    // Removing the nodes before the root makes the document's first child the root element, which
    // the conversion below depends on.
    w3cDom.stripNodesBeforeRoot();
    // The engine takes the model from the parser.
    com.ibm.dni.msgval.msgdefs.Field definition = api.getDefinition();
    // The walk starts at the root with the api's current definition, and the starting path is "/"
    // plus the definition's reference built at level 1.
    convertFromXMLToModel(w3cDom.getDocument().getFirstChild(), definition, "/" + definition.buildReference(api, 1));
  }
  else
  {
    Object[] inserts = new Object[] { "Dom must be of type W3CDom" };
    LOGGER.logp(Level.SEVERE, CLS, MTHimportMessage, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getUserResponseCode().msg(), inserts);
    throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, inserts);
  }
  // The RETURN trace is written only on success; every failure path leaves by throwing before
  // reaching it.
  LOGGER.logp(Level.FINE,CLS,MTHimportMessage,"RETURN"); //$NON-NLS-1$
}
}
