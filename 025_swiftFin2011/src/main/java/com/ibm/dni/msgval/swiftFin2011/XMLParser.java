/*
 * Converts SWIFT FIN 2011 messages between XML text and the API's W3C DOM, in both directions.
 * exportMessage serializes the current document, first converting a copy when the saved editor
 * view is "FormattedView", and then strips screen and imb namespace declarations from the text.
 * importMessage clears the DOM, parses the text, derives a validation namespace from the root
 * element, Block2 MessageType and, for some types, Block3 F119, and checks that namespace. It then
 * registers the namespace under the "mt" prefix and lets the parent class identify the message and
 * build the model. Both methods need api.getDom() to be a W3CDom, and a failed import clears the
 * DOM before rethrowing.
 */
package com.ibm.dni.msgval.swiftFin2011;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.MessageEditingAndValidationDom;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.Namespace;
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

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Adds SWIFT-specific namespace handling and formatted-view conversion on top of the generic W3C
 * DOM XML parser.
 */
public class XMLParser extends XMLParserForW3CDom
{
  private static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplesoft"
    + "\n\n 5655-FIN"
    + "\n 5724-D96"
    + "\n\n (C) Copyright Examplesoft Corp. 2002, 2011 "
    + " All Rights Reserved.\n"
    + "\n US Government Users Restricted Rights - Use, duplication"
    + "\n or disclosure restricted by GSA ADP Schedule Contract"
    + "\n with Examplesoft Corp.\n";

  private final static String CLS = XMLParser.class.getName();
  private final static Logger LOGGER = Logger.getLogger(CLS);

  //
  // Method names
  private static final String MTHexportMessage   = "exportMessage";
  private static final String MTHimportMessage   = "importMessage";

  /**
   * Kept here as well as passed to the parent, because ConvertDocument needs it and importMessage
   * registers namespaces through its additionalNamespaces.
   */
  private UserExits userExits;
  private String    packageName;

  /**
   * fXML is handed to the parent unchanged; packageName is used only to build ConvertDocument
   * instances.
   */
  public XMLParser(MessageEditingAndValidationApi api, UserExits userExits, String packageName, boolean fXML)
  {
    super(api, userExits, fXML);
    this.userExits = userExits;
    this.packageName = packageName;
  }

  public String exportMessage(String format) throws LocException, ParseException
  {
    final String MTH = MTHexportMessage;
    LOGGER.logp(Level.FINE, CLS, MTH, "ENTRY");
    
    MessageEditingAndValidationDom objApiDom = api.getDom();
    // Both serialization and parsing work on the org.w3c.dom.Document, so any other DOM kind is
    // reported as a programming error.
    if (!(objApiDom instanceof W3CDom))
    {
      Object oa[] = {
        "Dom must be of type W3CDom"
      };
      LOGGER.logp(Level.SEVERE, CLS, MTH, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), oa);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, oa);
    }
    Document oDocument = ((W3CDom)objApiDom).getDocument();

    // In the formatted view the live DOM is left untouched; a converted copy (argument false) is
    // serialized instead.
    String editorViewVal = (String)api.getSavedObject("ComIbmDni:editorView");
    if(editorViewVal!=null && editorViewVal.equals("FormattedView")){
      ConvertDocument convertDocument = new ConvertDocument(api,userExits,packageName);
      oDocument = convertDocument.copyAndConvertDomDocument(false);      
    }
        
    String sDocument;
    try
    {
      TransformerFactory oTransformerFactory = TransformerFactory.newInstance();
      Transformer oTransformer = oTransformerFactory.newTransformer();
      oTransformer.setOutputProperty(OutputKeys.METHOD, "xml");        
      oTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

      // Any format other than "XML_BEAUTIFIED" gives unindented output, and a null format fails
      // inside the try and is reported as a programming error.
      if (format.equals("XML_BEAUTIFIED"))
      {
        oTransformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // This is an Apache/Xalan output property; it sets each nesting level to four spaces.
        oTransformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
      }
      DOMSource oDOMSource = new DOMSource(oDocument);
      ByteArrayOutputStream oByteArrayOutputStream = new ByteArrayOutputStream();
      StreamResult oStreamResult = new StreamResult(oByteArrayOutputStream);
      oTransformer.transform(oDOMSource, oStreamResult);
      // The bytes are decoded as UTF-8, the transformer's default output encoding for XML.
      sDocument = new String(oByteArrayOutputStream.toByteArray(), "UTF-8");
            
      // Remove the screen namespace declarations
      String sNamespaceIdentifier = " xmlns:screen=\"urn:ibm:xsd:screen.2011\"";
      // Matches only this exact text with double quotes, and rescans from the start after each
      // removal so that every copy is removed, including copies repeated on nested elements.
      int index = sDocument.indexOf(sNamespaceIdentifier);  
      while (index != -1)
      {
        sDocument = sDocument.substring(0,index) + sDocument.substring(index+sNamespaceIdentifier.length(),sDocument.length());
        index = sDocument.indexOf(sNamespaceIdentifier);
      }
            
      // Remove the imb namespace declarations together with their quoted values
      sNamespaceIdentifier = " xmlns:imb";
      // Removes from the leading space to the second double quote after it, e.g. '
      // xmlns:imb="urn:a"' is cut whole, so a prefix that merely starts with imb is removed too.
      index = sDocument.indexOf(sNamespaceIdentifier);  
      while (index != -1)
      {
        int nIndexStartQuote = sDocument.indexOf("\"",index);
        int nIndexEndQuote = sDocument.indexOf("\"",nIndexStartQuote+1);
        sDocument = sDocument.substring(0, index) + sDocument.substring(nIndexEndQuote + 1, sDocument.length());
        index = sDocument.indexOf(sNamespaceIdentifier);
      }                
    }
    catch (Exception e)
    {
      // Transformer, encoding and string errors all end up here and are rethrown as a programming
      // error that carries the original message.
      Object oa[] = {
        e.getMessage()
      };
      LOGGER.logp(Level.SEVERE, CLS, MTH, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), oa);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, oa);
    }
    LOGGER.logp(Level.FINER, CLS, MTH, "output={0}", sDocument);
    LOGGER.logp(Level.FINE, CLS, MTH, "RETURN");
    return sDocument;
  }

  public void importMessage(String sMesageType, String xmlMessage) throws LocException, ParseException
  {
    final String MTH = MTHimportMessage;
    LOGGER.logp(Level.FINE, CLS, MTH, "ENTRY");
    
    //
    // Clear existing message
    MessageEditingAndValidationDom objApiDom = api.getDom();
    if (!(objApiDom instanceof W3CDom))
    {
      Object oa[] = {
              "Dom must be of type W3CDom"
      };
      LOGGER.logp(Level.SEVERE, CLS, MTH, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), oa);
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, oa);
    }
    W3CDom w3cDom = (W3CDom)objApiDom;
    // The old message is cleared first, so a parse failure leaves an empty DOM rather than the
    // previous message.
    w3cDom.clear();
    
    //
    // Parse input message into DOM
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setValidating(false);
    // Namespace awareness is required, because getLocalName and getNamespaceURI below return null
    // without it.
    factory.setNamespaceAware(true);
    Boolean hack = new Boolean(false);
    String JAXP_DEFER_NODE_EXPANSION = "http://apache.org/xml/features/dom/defer-node-expansion";
    // Turns off Xerces deferred node expansion so that the whole tree is built before it is walked
    // and modified.
    factory.setAttribute(JAXP_DEFER_NODE_EXPANSION, hack); 
    
    try
    {
      // Do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // If the parser does not support one of these features, the configuration exception falls
      // through to the generic catch and becomes a programming error.
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setExpandEntityReferences(false);
      // The text is passed to the parser as characters, so an encoding named in an XML
      // declaration does not change how it is decoded.
      InputSource is = new InputSource(new StringReader(xmlMessage));
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document oDocument = builder.parse(is);
      w3cDom.setDocument(oDocument);
      w3cDom.stripComments();
      w3cDom.stripWhiteSpace();
      // After comments, whitespace and anything before the root have been stripped, getFirstChild
      // below returns the root element.
      w3cDom.stripNodesBeforeRoot();

      Node messageElement = oDocument.getFirstChild();
    
      String namespace = "";
      String validationNamespace = "";
      String localName = messageElement.getLocalName();
      // For any other root name validationNamespace stays "", and the result then depends on
      // validMessageType. Example: FinMessage with MessageType 103 and F119 "STP" gives
      // "urn:swift:xsd:fin.103.STP.2011".
      if (localName.equals("FinMessage") || localName.equals("GpaMessage")){
        namespace = messageElement.getNamespaceURI();
        if(!namespace.equals("urn:swift:xsd:mtmsg.2011")){
          // The message root element does not have the expected namespace
          throw new ParseException(SwiftValidationMessages.ERROR_INVALID_NAMESPACE_0, 0);
        }
        
        if(localName.equals("FinMessage")){
          validationNamespace = "urn:swift:xsd:fin.";
        }
        else{
          validationNamespace = "urn:swift:xsd:gpa.";
        }        
        Node blockElement = UserExits.getNamedChildNode(messageElement,"Block2");
        Node messageTypeElement = UserExits.getNamedChildNode(blockElement,"MessageType");
        String messageType = UserExits.getText(messageTypeElement);
        validationNamespace += messageType;
        
        /*
         * Check if series message.
         */
        if(messageType.equals("102") || messageType.equals("103") || messageType.equals("202") || messageType.equals("205") || messageType.equals("574") 
             ){
          blockElement = UserExits.getNamedChildNode(messageElement,"Block3");
          Node F119 = UserExits.getNamedChildNode(blockElement,"F119");
          String seriesType = UserExits.getText(F119);
          if(seriesType.length()>0){          
            validationNamespace += ".";
            validationNamespace += seriesType;
          }
        }
        validationNamespace += ".2011";
      }
      
      if(!UserExits.validMessageType(validationNamespace)){
        throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0,0);
      }
    
      
      // Look for a declared fin or gpa namespace on the root element
      NamedNodeMap atributes = messageElement.getAttributes();      
      String mtNamespace = ""; 
      // Looks at the default xmlns and every prefixed declaration; when several values contain
      // "fin" or "gpa", the last one in attribute order wins.
      for (int i=0;i<atributes.getLength();++i)
      {
          Node attribute = atributes.item(i);
          String name = attribute.getNodeName();
          if ( name.equals("xmlns") || 
               (name.length() >= 6 && name.substring(0, 6).equals("xmlns:"))){
            String value = attribute.getNodeValue();
                 if ((value.indexOf("fin")!=-1) || 
                     (value.indexOf("gpa")!=-1)) {
                    mtNamespace = value;
                 }
          }
      }
          
      // No fin or gpa namespace declared on the root element
      if (mtNamespace.length() == 0){
        Attr xmlns = oDocument.createAttribute("xmlns");
        xmlns.setNodeValue(validationNamespace);
      }else{
          // A declared namespace must equal the derived one exactly, so declaring fin.103.2011 on
          // a message whose F119 is STP is rejected.
          if (!validationNamespace.equals(mtNamespace)) {
              // The declared namespace does not match the message type
              throw new ParseException(SwiftValidationMessages.ERROR_INVALID_NAMESPACE_0, 0);
          }
      }
    
      // The derived namespace is registered under prefix "mt" before conversion and
      // identification, which rely on the user exits.
      userExits.additionalNamespaces.addNamespace(new Namespace(validationNamespace, "mt", "", false));
      String editorViewVal = (String)api.getSavedObject("ComIbmDni:editorView");
      if(editorViewVal!=null && editorViewVal.equals("FormattedView")){
        ConvertDocument convertDocument = new ConvertDocument(api,userExits,packageName);
        // The argument true asks for the import direction of the conversion, and the converted
        // copy replaces the parsed document in the DOM.
        Document doc = convertDocument.copyAndConvertDomDocument(true);
        w3cDom.setDocument(doc);
      }
      // The engine takes the definition and the model from the parser.
      identifyMessageFromDom();
      com.ibm.dni.msgval.msgdefs.Field definition = api.getDefinition();
      // Starts from the current root, which may be the converted copy, and uses the definition's
      // reference prefixed with "/" as the root path.
      convertFromXMLToModel(w3cDom.getDocument().getFirstChild(), definition, "/" + definition.buildReference(api, 1));
    }
    catch (SAXException e)
    {
      // Parser errors are reported as an XML parse failure that carries the parser's own message.
      w3cDom.clear();
      Object oa[] = {
        e.getMessage()
      };
      throw new ParseException(ValidationMessages.ERROR_XML_PARSE_FAILED_1, oa, 0);
    }
    catch (ParseException e)
    {
      w3cDom.clear();
      // Rethrown with the same message constant, arguments and position, after the partial DOM has
      // been cleared.
      throw new ParseException(e.getMessageConst(), e.getArguments(), e.getPosition());
    }
    catch (LocException e)
    {
      w3cDom.clear();
      throw new LocException(e.getMessageConst(), e.getArguments());
    }
    catch (Exception e)
    {
      // Any other failure, including null pointers from missing Block2, MessageType or Block3
      // nodes, becomes a programming error.
      w3cDom.clear();
      Object oa[] = {
        e.getMessage()
      };
      throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, oa);
    }
    
    // Stripping runs again because the formatted-view conversion or the model conversion may have
    // replaced or changed the document.
    w3cDom.stripComments();
    w3cDom.stripWhiteSpace();

    LOGGER.logp(Level.FINE, CLS, MTH, "RETURN");
  }

}
