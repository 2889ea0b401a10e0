/*
 * Parses these messages as XML into a W3C DOM through XMLParserForW3CDom, with the beautified flag
 * passed straight through. After parsing, it identifies the message from the namespace of the root
 * element and stores it as the definition on the user exits.
 */
package com.ibm.dni.msgval.swiftSystemMessages63;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

public class XMLParser extends XMLParserForW3CDom {
  private static final String CLS=XMLParser.class.getName();
  private static final Logger LOGGER=Logger.getLogger(CLS);
public XMLParser(MessageEditingAndValidationApi api,MessageEditingAndValidationUserExits userExits, boolean beautified){
super(api,userExits,beautified);
}
/*
identifyMessageFromDom
----
Identifies the message being validated from the namespace of the root node of the DOM.
*/
public void identifyMessageFromDom() throws LocException{
W3CDom w3cDom=(W3CDom)api.getDom();
try {
 // The document's last child is used as the root element, and its prefix sets which namespace
 // attribute is read; "Doc:Document" reads "xmlns:Doc" and an unprefixed name reads "xmlns".
 Node node=w3cDom.getDocument().getLastChild();
 String name=node.getNodeName();
int position=name.lastIndexOf(':');
String attributeName;
if(position==-1) {
 attributeName="xmlns";
}
else {
 attributeName="xmlns:"+name.substring(0,position);
}
Node attribute=node.getAttributes().getNamedItem(attributeName);
if(attribute!=null) {
  String value=attribute.getNodeValue();
  // The value must be "urn:swift:xsd:" followed by one of ten xsys identifiers, and that
  // identifier becomes the definition.
  if(value.length()>14&& value.substring(0,14).equals("urn:swift:xsd:")) {
    String definition=value.substring(14,value.length());
    if(definition.equals("xsys.001.001.01")||definition.equals("xsys.002.001.01")
    ||definition.equals("xsys.003.001.01")||definition.equals("xsys.004.001.01")
    ||definition.equals("xsys.005.001.01")||definition.equals("xsys.006.001.01")
    ||definition.equals("xsys.007.001.01")||definition.equals("xsys.008.001.01")
    ||definition.equals("xsys.009.001.01")||definition.equals("xsys.010.001.01")) {
      userExits.setDefinition(definition);
      return;
    }
  }
}
// Every other outcome, including exceptions from the cast or from missing nodes, reaches the
// catch. There it is logged as SEVERE and rethrown as a ParseException carrying
// ERROR_MESSAGE_NOT_DETERMINED_0.
throw new Exception("");
}
catch(Exception e) {
  LOGGER.logp(Level.SEVERE,CLS,"identifyMessageFromDom",ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
  throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0,0);
}
}
}
