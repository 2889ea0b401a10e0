/*
 * Picks the message definition used to validate an XML document from the namespace declared on the
 * document's root element. The one method, identifyMessageFromDom, reads the DOM through the
 * inherited api field, finds the xmlns declaration matching the root's prefix, and tests the
 * namespace against two fixed URN prefixes, each with its own list of accepted message versions. A
 * match is passed to the inherited userExits as a dotted definition name and ends the call. Every
 * other outcome, including runtime errors while reading the DOM, is logged and rethrown as a
 * ParseException, so the DOM must already be built when the method is called.
 */
package com.ibm.dni.msgval.swiftFunds47;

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
 * Adds only namespace-based message identification; parsing itself stays with XMLParserForW3CDom.
 */
public class FundsXMLParserForW3Dom extends XMLParserForW3CDom {
	/**
	 * Class name used both to get the logger and as the source class in logp.
	 */
	private static final String CLS = FundsXMLParserForW3Dom.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);


	/**
	 * Passes all arguments to the superclass, whose api and userExits fields
	 * identifyMessageFromDom later relies on.
	 */
	public FundsXMLParserForW3Dom(MessageEditingAndValidationApi api,
			MessageEditingAndValidationUserExits userExits, boolean preParsed) {
		super(api, userExits, preParsed);
	}
	
	/**
	 * Sets the message definition from the namespace of the document's root element.
	 * @throws LocException
	 */
    public void identifyMessageFromDom() throws LocException {
    	// The cast assumes the api holds a W3CDom; any other DOM type throws ClassCastException,
    	// which the catch below turns into a ParseException.
    	W3CDom dom = (W3CDom)api.getDom();
	    try {
			// Takes the document's last child as the root; if that node is not an element,
			// getAttributes returns null and the resulting exception is handled by the catch like
			// any other failure.
			Node root = dom.getDocument().getLastChild();
			//Check if 'xmlns' attribute exists any namespace or just default namespace
			String name= root.getNodeName();
			String attr=null;
			//Check if the root node has any namespace, if it exists then the id of the namesapce will be used to search for an attribute
			int index=name.lastIndexOf(':');
			// Without a prefix the element uses the default namespace, declared by a plain xmlns
			// attribute.
			if (index==-1) {
				attr="xmlns";
			} else {
				// With a prefix, only the declaration for that prefix is looked up: root
				// "Doc:Document" gives index 3 and attribute "xmlns:Doc".
				attr="xmlns:"+name.substring(0,index);
			}
			// Only declarations on the root itself are found; if the attribute is absent, both
			// checks are skipped and the method fails below.
			Node attribute = root.getAttributes().getNamedItem(attr);
	
			if (attribute!=null) {
		    	String namespace= attribute.getNodeValue();
				// "urn:swift:xsd:" is 14 characters, so the namespace must be strictly longer than
				// the prefix: the bare prefix alone is rejected.
				if (namespace.length()>14 && namespace.substring(0,14).equals("urn:swift:xsd:")) {
					// Strips the 14-character prefix, leaving the message version, e.g.
					// "urn:swift:xsd:sese.001.001.04" gives "sese.001.001.04".
					String namespaceVersion= namespace.substring(14,namespace.length());
					// Only the exact versions listed are accepted; a version not listed here falls
					// through to the ISO prefix check, which cannot match it, and ends in the
					// error.
					if(namespaceVersion.equals("acmt.001.001.04") ||
							namespaceVersion.equals("acmt.002.001.04") ||
							namespaceVersion.equals("acmt.003.001.04") ||
							namespaceVersion.equals("acmt.004.001.02") ||
							namespaceVersion.equals("acmt.005.001.02") ||
							namespaceVersion.equals("acmt.006.001.04") ||
							namespaceVersion.equals("camt.040.001.03") ||
							namespaceVersion.equals("camt.041.001.03") ||
							namespaceVersion.equals("camt.042.001.03") ||
							namespaceVersion.equals("camt.043.001.03") ||
							namespaceVersion.equals("camt.044.001.02") ||
							namespaceVersion.equals("camt.045.001.02") ||
							namespaceVersion.equals("reda.001.001.04") ||
							namespaceVersion.equals("reda.002.001.04") ||
                            namespaceVersion.equals("semt.001.001.02") ||
                            namespaceVersion.equals("semt.002.001.02") ||
                            namespaceVersion.equals("semt.003.001.02") ||
                            namespaceVersion.equals("semt.004.001.02") ||
                            namespaceVersion.equals("semt.005.001.02") ||
                            namespaceVersion.equals("semt.006.001.02") ||
                            namespaceVersion.equals("semt.007.001.02") ||
                            namespaceVersion.equals("sese.001.001.04") ||
                            namespaceVersion.equals("sese.001.001.05") ||
                            namespaceVersion.equals("sese.002.001.04") ||
                            namespaceVersion.equals("sese.002.001.05") ||
                            namespaceVersion.equals("sese.003.001.04") ||
                            namespaceVersion.equals("sese.003.001.05") ||
                            namespaceVersion.equals("sese.004.001.04") ||
                            namespaceVersion.equals("sese.004.001.05") ||
                            namespaceVersion.equals("sese.005.001.04") ||
                            namespaceVersion.equals("sese.005.001.05") ||
                            namespaceVersion.equals("sese.006.001.04") ||
                            namespaceVersion.equals("sese.006.001.05") ||
                            namespaceVersion.equals("sese.007.001.04") ||
                            namespaceVersion.equals("sese.007.001.05") ||
                            namespaceVersion.equals("sese.008.001.04") ||
                            namespaceVersion.equals("sese.008.001.05") ||
                            namespaceVersion.equals("sese.009.001.03") ||
                            namespaceVersion.equals("sese.009.001.04") ||
                            namespaceVersion.equals("sese.010.001.03") ||
                            namespaceVersion.equals("sese.010.001.04") ||
                            namespaceVersion.equals("sese.011.001.03") ||
                            namespaceVersion.equals("sese.011.001.04") ||
                            namespaceVersion.equals("sese.012.001.04") ||
                            namespaceVersion.equals("sese.012.001.05") ||
                            namespaceVersion.equals("sese.013.001.04") ||
                            namespaceVersion.equals("sese.013.001.05") ||
                            namespaceVersion.equals("sese.014.001.04") ||
                            namespaceVersion.equals("sese.014.001.05") ||
                            namespaceVersion.equals("sese.018.001.03") ||
                            namespaceVersion.equals("sese.018.001.04") ||
                            namespaceVersion.equals("sese.019.001.02") ||
                            namespaceVersion.equals("sese.019.001.03") ||
	                        namespaceVersion.equals("setr.001.001.03") ||
	                        namespaceVersion.equals("setr.002.001.03") ||
	                        namespaceVersion.equals("setr.003.001.03") ||
	                        namespaceVersion.equals("setr.004.001.03") ||
	                        namespaceVersion.equals("setr.005.001.03") ||
	                        namespaceVersion.equals("setr.006.001.03") ||
	                        namespaceVersion.equals("setr.007.001.03") ||
	                        namespaceVersion.equals("setr.008.001.03") ||
	                        namespaceVersion.equals("setr.009.001.03") ||
	                        namespaceVersion.equals("setr.010.001.03") ||
	                        namespaceVersion.equals("setr.011.001.03") ||
	                        namespaceVersion.equals("setr.012.001.03") ||
	                        namespaceVersion.equals("setr.013.001.03") ||
	                        namespaceVersion.equals("setr.014.001.03") ||
	                        namespaceVersion.equals("setr.015.001.03") ||
	                        namespaceVersion.equals("setr.016.001.03") ||
	                        namespaceVersion.equals("setr.017.001.03") ||
	                        namespaceVersion.equals("setr.018.001.03") ||
	                        namespaceVersion.equals("setr.047.001.01") ||
	                        namespaceVersion.equals("setr.048.001.01") ||
	                        namespaceVersion.equals("setr.049.001.01") ||
	                        namespaceVersion.equals("setr.050.001.01") ||
	                        namespaceVersion.equals("setr.051.001.01") ||
	                        namespaceVersion.equals("setr.052.001.01") ||
	                        namespaceVersion.equals("setr.053.001.01") ||
	                        namespaceVersion.equals("setr.054.001.01") ||
	                        namespaceVersion.equals("setr.055.001.01") ||
	                        namespaceVersion.equals("setr.056.001.01") ||
	                        namespaceVersion.equals("setr.057.001.01") ||
	                        namespaceVersion.equals("setr.058.001.01")) {
						// Turns the namespace into a dotted definition name, e.g.
						// "urn.swift.xsd.sese.001.001.04".
						userExits.setDefinition("urn.swift.xsd."+namespaceVersion);
						// Returning here keeps a found definition from reaching the throw that
						// marks failure.
						return;
					}
				}
				// "urn:iso:std:iso:20022:tech:xsd:" is 31 characters; as above, the namespace must
				// be longer than the prefix.
				if (namespace.length()>31 && namespace.substring(0,31).equals("urn:iso:std:iso:20022:tech:xsd:")) {
					String namespaceVersion= namespace.substring(31,namespace.length());
					// A separate version list for the ISO prefix; the same version string under
					// the SWIFT prefix would not be accepted here.
					if (namespaceVersion.equals("reda.004.001.02") ||
							namespaceVersion.equals("reda.005.001.02")||
							namespaceVersion.equals("semt.002.001.07") ||
							namespaceVersion.equals("semt.003.001.07") ||
							namespaceVersion.equals("semt.012.001.01") ||
							namespaceVersion.equals("semt.021.001.04") ||
	                        namespaceVersion.equals("setr.059.001.01") ||
	                        namespaceVersion.equals("setr.060.001.01") ||
	                        namespaceVersion.equals("setr.061.001.01") ||
	                        namespaceVersion.equals("setr.062.001.01") ||
	                        namespaceVersion.equals("setr.064.001.01") ||
	                        namespaceVersion.equals("setr.065.001.01") ||
	                        namespaceVersion.equals("setr.066.001.01")) {
						// Same mapping as for the SWIFT prefix, giving e.g.
						// "urn.iso.std.iso.20022.tech.xsd.setr.059.001.01".
						userExits.setDefinition("urn.iso.std.iso.20022.tech.xsd."+namespaceVersion);
						return;
					}
				}
			}
			//In any other case show the error
			throw new Exception("");
		} catch (Exception e) {
			// This catch also receives the exception thrown just above for an unrecognised
			// namespace, so every failure path logs the same SEVERE message.
			LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom", ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
			// The original exception is not chained, and the position passed is 0, so callers see
			// only that the message type could not be determined.
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
    	}
    }
}
