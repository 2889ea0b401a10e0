/*
 * Identifies which message definition a parsed XML message belongs to, from the namespace declared
 * on its root element. identifyMessageFromDom reads the DOM through the inherited api and looks
 * for the xmlns attribute matching the root tag's prefix. It strips one of two URN prefixes and
 * registers the remaining package name with the user exits through setDefinition. Construction is
 * delegated to XMLParserForW3CDom; UserExits.getParser sets the boolean for the "XML" or
 * "XML_BEAUTIFIED" format.
 */
package com.ibm.dni.msgval.swiftExceptionsInvestigations1;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XMLParser extends XMLParserForW3CDom {

	/**
	 * Logger name and source class for the SEVERE entry written when identification fails.
	 */
	private static final String CLS =
		XMLParser.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);


	public XMLParser(MessageEditingAndValidationApi api,
					 MessageEditingAndValidationUserExits userExits, boolean flag) {
			super(api,userExits, flag);
	}

	/**
	 * Any exception raised in the steps below ends in one logged SEVERE entry and a ParseException
	 * built with argument 0.
	 */
	public void identifyMessageFromDom() throws LocException {


		W3CDom dom = (W3CDom)api.getDom();
		try{
			// The document's last child is taken as the root element whose namespace declaration
			// is read.
			Node node = dom.getDocument().getLastChild();
			String attrName;
			String tag = node.getNodeName();
			// The declaration to read follows the tag's prefix: "ns:Document" looks up "xmlns:ns",
			// while an unprefixed "Document" looks up "xmlns".
			int ind = tag.lastIndexOf(':');
			if(ind==-1) attrName =  "xmlns";
			else attrName = "xmlns:" + tag.substring(0,ind);
			NamedNodeMap attrList = node.getAttributes();
			Node attr = attrList.getNamedItem(attrName);

			 String packageName = null;
			if (attr != null) {
				String space = attr.getNodeValue();
				// The strict length test requires text after the 14-character "urn:swift:xsd:"
				// prefix. The remainder, with or without the "swift.eni$" marker, must be one of
				// thirteen camt names.
				if(space.length()>14 && space.substring(0,14).equals("urn:swift:xsd:")) {	
					packageName = space.substring(14,space.length());					
					if(packageName.equals("swift.eni\u0024camt.007.002.02")||
					   packageName.equals("swift.eni\u0024camt.008.002.02")||
					   packageName.equals("swift.eni\u0024camt.026.001.02")||
					   packageName.equals("swift.eni\u0024camt.027.001.02")||
					   packageName.equals("swift.eni\u0024camt.028.001.02")||
					   packageName.equals("swift.eni\u0024camt.029.001.02")||
					   packageName.equals("swift.eni\u0024camt.030.001.02")||
					   packageName.equals("swift.eni\u0024camt.031.001.02")||
					   packageName.equals("swift.eni\u0024camt.033.001.02")||
					   packageName.equals("swift.eni\u0024camt.034.001.02")||
					   packageName.equals("swift.eni\u0024camt.035.001.01")||
					   packageName.equals("swift.eni\u0024camt.037.001.02")||
					   packageName.equals("swift.eni\u0024camt.039.001.02")||
					   packageName.equals("camt.007.002.02")||
					   packageName.equals("camt.008.002.02")||
					   packageName.equals("camt.026.001.02")||
					   packageName.equals("camt.027.001.02")||
					   packageName.equals("camt.028.001.02")||
					   packageName.equals("camt.029.001.02")||
					   packageName.equals("camt.030.001.02")||
					   packageName.equals("camt.031.001.02")||
					   packageName.equals("camt.033.001.02")||
					   packageName.equals("camt.034.001.02")||
					   packageName.equals("camt.035.001.01")||
					   packageName.equals("camt.037.001.02")||
					   packageName.equals("camt.039.001.02")
					  ) {
							 // package name was fine
					} else {
							packageName = null;
					}
				} else if(space.length()>31 && space.substring(0,31).equals("urn:iso:std:iso:20022:tech:xsd:")) {
					packageName = space.substring(31,space.length());					
					if(packageName.equals("swift.eni\u0024camt.032.001.01")||
					   packageName.equals("swift.eni\u0024camt.036.001.01")||
					   packageName.equals("swift.eni\u0024camt.038.001.01")||
					   packageName.equals("camt.032.001.01")||
					   packageName.equals("camt.036.001.01")||
					   packageName.equals("camt.038.001.01")
					  ) {
							 // package name was fine
					} else {
							packageName = null;
					}	
				} 							
			}

			if (packageName == null) {
				// A missing attribute, an unknown URN or an unlisted name all reach this throw,
				// which sends control to the shared catch below.
				throw new Exception("");
			} else {
				// The accepted name selects the definition; for example,
				// "urn:swift:xsd:camt.029.001.02" yields "camt.029.001.02".
				userExits.setDefinition(packageName);
			}
		} catch(Exception e){
			LOGGER.logp(Level.SEVERE,CLS,"identifyMessageFromDom",ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
		}

	}
}
