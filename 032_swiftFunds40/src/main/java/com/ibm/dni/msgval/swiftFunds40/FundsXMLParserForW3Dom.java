/*
 * Works out which SWIFT funds message a parsed document holds by reading the namespace declared on
 * its root element and, when that namespace names a supported message definition, passing the
 * definition to the user exits. The prefix of the root element's name picks which xmlns attribute
 * to read, and only namespaces starting with the SWIFT XSD URN are considered. Every failure
 * inside the lookup, including runtime errors from an unexpected tree shape, ends in one logged
 * ParseException, so callers see a single error for an unidentified message.
 */
package com.ibm.dni.msgval.swiftFunds40;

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

/**
*
* Parser for SWIFT funds messages. The message type is identified from the namespace
* declared on the root element of the Dom tree.
*
*/
public class FundsXMLParserForW3Dom extends XMLParserForW3CDom {
  /**
   * The class name serves as both the logger name and the source class passed to logp.
   */
  private static final String CLS = FundsXMLParserForW3Dom.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * All state (api, userExits, beautified) is held by the superclass; api must already hold a
   * parsed DOM before identifyMessageFromDom is called.
   */
  public FundsXMLParserForW3Dom(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, boolean beautified) {
	super(api, userExits, beautified);
  }

  /*
   * Get the message type : root element attribute value must conform with message
   */
  public void identifyMessageFromDom() throws LocException {

	// The cast sits outside the try block, so a DOM that is not a W3CDom raises ClassCastException
	// directly instead of the ParseException below.
	W3CDom domStore = (W3CDom)(Object)api.getDom();
	String ruleDefinition = null;
	try {
 	  // The document's last child is taken as the root element; nodes placed before the root do
 	  // not affect this.
 	  Node lastChild = domStore.getDocument().getLastChild();
	  String nodeName = lastChild.getNodeName();
	  // For "Document" p is -1 and the attribute read is "xmlns"; for "sw:Document" p is 2 and the
	  // attribute read is "xmlns:sw".
	  int p = nodeName.lastIndexOf(':'); // position of the prefix separator
	  String tag;
	  if (p == -1)  // case without prefix
	     tag = "xmlns";
	  else 	// case with prefix
		 tag = "xmlns:" + nodeName.substring(0, p);
	  // If the last child is not an element its attributes map is null, and the resulting
	  // NullPointerException is turned into the ParseException by the catch below.
	  Node child = lastChild.getAttributes().getNamedItem(tag);
	  if (child != null) {
		String nsi = child.getNodeValue();
		//SWIFT namespace: the remainder is the message definition
	    if (nsi.length() > 14 && (nsi.substring(0, 14).equals("urn:swift:xsd:"))) {
		  ruleDefinition = nsi.substring(14, nsi.length());
		  // Matching is exact, including the version part, so a definition such as
		  // "setr.001.001.04" is not accepted.
		  if (ruleDefinition.equals("acmt.001.001.02")
				 ||ruleDefinition.equals("acmt.002.001.02")
				 ||ruleDefinition.equals("acmt.003.001.02")
				 ||ruleDefinition.equals("acmt.004.001.02")
				 ||ruleDefinition.equals("acmt.005.001.02")
				 ||ruleDefinition.equals("acmt.006.001.02")
				 ||ruleDefinition.equals("camt.040.001.03")
				 ||ruleDefinition.equals("camt.041.001.03")
				 ||ruleDefinition.equals("camt.042.001.03")
				 ||ruleDefinition.equals("camt.043.001.03")
				 ||ruleDefinition.equals("camt.044.001.02")
				 ||ruleDefinition.equals("camt.045.001.02")
				 ||ruleDefinition.equals("reda.001.001.03")
				 ||ruleDefinition.equals("reda.002.001.03")
				 ||ruleDefinition.equals("reda.003.001.03")
				 ||ruleDefinition.equals("semt.001.001.02")
				 ||ruleDefinition.equals("semt.002.001.02")
				 ||ruleDefinition.equals("semt.003.001.02")
				 ||ruleDefinition.equals("semt.004.001.02")
				 ||ruleDefinition.equals("semt.005.001.02")
				 ||ruleDefinition.equals("semt.006.001.02")
				 ||ruleDefinition.equals("semt.007.001.02")
				 ||ruleDefinition.equals("sese.001.001.02")
				 ||ruleDefinition.equals("sese.002.001.02")
				 ||ruleDefinition.equals("sese.003.001.02")
				 ||ruleDefinition.equals("sese.004.001.02")
				 ||ruleDefinition.equals("sese.005.001.02")
				 ||ruleDefinition.equals("sese.006.001.02")
				 ||ruleDefinition.equals("sese.007.001.02")
				 ||ruleDefinition.equals("sese.008.001.02")
			     ||ruleDefinition.equals("sese.009.001.02")
				 ||ruleDefinition.equals("sese.010.001.02")
				 ||ruleDefinition.equals("sese.011.001.02")
				 ||ruleDefinition.equals("sese.012.001.02")
				 ||ruleDefinition.equals("sese.013.001.02")
				 ||ruleDefinition.equals("sese.014.001.02")
				 ||ruleDefinition.equals("sese.018.001.01")
				 ||ruleDefinition.equals("sese.019.001.01")
				 ||ruleDefinition.equals("setr.001.001.03")
				 ||ruleDefinition.equals("setr.002.001.03")
				 ||ruleDefinition.equals("setr.003.001.03")
				 ||ruleDefinition.equals("setr.004.001.03")
				 ||ruleDefinition.equals("setr.005.001.03")
				 ||ruleDefinition.equals("setr.006.001.03")
				 ||ruleDefinition.equals("setr.007.001.03")
				 ||ruleDefinition.equals("setr.008.001.03")
				 ||ruleDefinition.equals("setr.009.001.03")
				 ||ruleDefinition.equals("setr.010.001.03")
				 ||ruleDefinition.equals("setr.011.001.03")
				 ||ruleDefinition.equals("setr.012.001.03")
				 ||ruleDefinition.equals("setr.013.001.03")
				 ||ruleDefinition.equals("setr.014.001.03")
				 ||ruleDefinition.equals("setr.015.001.03")
				 ||ruleDefinition.equals("setr.016.001.03")
				 ||ruleDefinition.equals("setr.017.001.03")
				 ||ruleDefinition.equals("setr.018.001.03")
				 ||ruleDefinition.equals("setr.047.001.01")
				 ||ruleDefinition.equals("setr.048.001.01")
				 ||ruleDefinition.equals("setr.049.001.01")
				 ||ruleDefinition.equals("setr.050.001.01")
				 ||ruleDefinition.equals("setr.051.001.01")
				 ||ruleDefinition.equals("setr.052.001.01")
				 ||ruleDefinition.equals("setr.053.001.01")
				 ||ruleDefinition.equals("setr.054.001.01")
				 ||ruleDefinition.equals("setr.055.001.01")
				 ||ruleDefinition.equals("setr.056.001.01")
				 ||ruleDefinition.equals("setr.057.001.01")
				 ||ruleDefinition.equals("setr.058.001.01")) {

		    // This is the only successful exit: the definition is handed to the user exits and the
		    // method returns without throwing.
		    userExits.setDefinition(ruleDefinition);
		    return;
		  }

	    }
      }
      // Every path that did not return, whether the attribute is absent, the URN differs or the
      // definition is unlisted, throws here to reach the shared error handling.
      throw new Exception("");
	}catch (Exception e) {
	  // The catch covers checked and runtime exceptions alike; the message text is logged at
	  // SEVERE before the ParseException is raised.
	  LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom", ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
	  throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
	}
  }
}
