/*
 * Works out which ISO 20022 message a parsed DOM holds by reading the namespace declared on the
 * document's last child node. It reads the DOM from the shared api, builds the name of the
 * namespace attribute from the element's prefix, and checks that attribute's value. If the value
 * names one of the two accepted definitions, that name is passed to userExits and the method
 * returns. Any other outcome is logged and raised as a ParseException.
 */
package com.ibm.dni.msgval.swiftFunds42;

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

public class FundsXMLParserForW3Dom extends XMLParserForW3CDom {

	private static final String CLS = FundsXMLParserForW3Dom.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	public FundsXMLParserForW3Dom(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits,
			boolean beautified) {
		super(api, userExits, beautified);
	}

	public void identifyMessageFromDom() throws LocException {
		W3CDom w3cDom = (W3CDom) this.api.getDom();
		try {
			// Get the element node.
			Node node = w3cDom.getDocument().getLastChild();
			String name = node.getNodeName();
			// Get the attribute name which contains the name space.
			String attributeName;
			// For example, "Doc:Document" gives position 3 and the attribute name "xmlns:Doc". A
			// name with no colon falls back to the default "xmlns" attribute.
			int position = name.lastIndexOf(':');
			if (position == -1) {
				attributeName = "xmlns";
			} else {
				attributeName = "xmlns:" + name.substring(0, position);
			}
			// Get the attribute from the element which contains the name space.
			Node attribute = node.getAttributes().getNamedItem(attributeName);
			if (attribute != null) {
				String value = attribute.getNodeValue();
				// 31 is the length of the URN prefix. The value must be strictly longer than that,
				// so a bare prefix with no definition after it is rejected.
				if (value.length() > 31 && value.substring(0, 31).equals("urn:iso:std:iso:20022:tech:xsd:")) {
					String definition = value.substring(31, value.length());
					if (definition.equals("reda.004.001.01") || definition.equals("reda.005.001.01")) {
						this.userExits.setDefinition(definition);
						return;
					}
				}
			}
			// Sends every non-match into the catch block below, so it is reported exactly like a
			// runtime failure during lookup.
			throw new Exception("");
		} catch (Exception e) {
			LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom",
					ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
		}
	}
}
