package com.ibm.dni.msgval.swiftFunds44;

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
 * Subclass of XMLParserForW3CDom to perform special parsing tasks necessary to
 * work with SWIFT Funds messages.
 * 
 */
public class FundsXMLParserForW3Dom extends XMLParserForW3CDom {
	/** Class name prefix */
	private static final String CLS = FundsXMLParserForW3Dom.class.getName();

	/** Messages Logging */
	private static final Logger LOGGER = Logger.getLogger(CLS);

	/**
	 * Constructor.
	 * 
	 * @param editsAndValidations
	 *            - Application Framework APIs.
	 * @param userExits
	 *            - Access to the User Exits provided by the application
	 *            framework.
	 * @param beautifiedTagNames
	 *            - Whether the tag names in the input file have been
	 *            'beautified'.
	 */
	public FundsXMLParserForW3Dom(MessageEditingAndValidationApi editsAndValidations,
			MessageEditingAndValidationUserExits userExits, boolean beautifiedTagNames) {
		super(editsAndValidations, userExits, beautifiedTagNames);
	}

	/**
	 * Override of the identifyMessageFromDom method for Fund messages. Locate
	 * the namespace attribute of the swift document element node from the Java
	 * DOM, identify the message type from the namespace, and save it in the
	 * MessageEditingAndValidationUserExits setter for retrieval by the
	 * application framework later. Namespace attributes generally have a
	 * format similar to: Note that the xmlns name could have some prefix.
	 * 
	 * <pre>
	 *    xmlns:fprefix="urn:swift:xsd:sese.001.001.03"
	 * </pre>
	 * 
	 * @throws LocException
	 */
	@Override
	public void identifyMessageFromDom() throws LocException {
		// The cast assumes the framework DOM is always a W3CDom. Any other DOM type raises
		// ClassCastException before the try block and never reaches the ParseException reporting
		// below.
		W3CDom dom = (W3CDom) api.getDom();

		// The last child of the document is taken as the root element. Any node that follows the
		// root, such as a trailing comment, would be read in its place, and the lookup would then
		// fail.
		try {
			// Retrieve the last child of the swift document.
			Node n = dom.getDocument().getLastChild();
			// Retrieve the node name.
			String sName = n.getNodeName();
			// Check for prefix and get the position
			int i = sName.lastIndexOf(':');
			if (i == -1) {
				// Without a prefix in the root element name, the default namespace declaration is
				// the attribute to look up.
				sName = "xmlns";
			}
			else {
				// For a root named "fprefix:Document" this builds "xmlns:fprefix", the attribute
				// that declares that prefix. The last colon is used, so everything before it
				// counts as the prefix.
				sName = "xmlns:" + sName.substring(0, i);
			}
			// Get its namespace node.
			Node nodeAttr = n.getAttributes().getNamedItem(sName);
			// Return an error if not found.
			if (nodeAttr == null) {
				// A root element with no matching namespace attribute leaves nothing to identify
				// the message by, so control goes straight to the shared failure handling below.
				throw new Exception();
			}
			// Retrieve the value of the namespace attribute.
			sName = nodeAttr.getNodeValue();
			// Check for the Swift namespace.
			if (sName.length() > 14 && sName.substring(0, 14).equals("urn:swift:xsd:")) {
				// Get the message name.
				sName = sName.substring(14, sName.length());
				// ACMT group messages.
				if (sName.equals("acmt.001.001.02") || sName.equals("acmt.002.001.02")
						|| sName.equals("acmt.003.001.02") || sName.equals("acmt.004.001.02")
						|| sName.equals("acmt.005.001.02") || sName.equals("acmt.006.001.02")
						// Camt messages
						|| sName.equals("camt.040.001.03") || sName.equals("camt.041.001.03")
						|| sName.equals("camt.042.001.03") || sName.equals("camt.043.001.03")
						|| sName.equals("camt.044.001.02") || sName.equals("camt.045.001.02")
						// Reda messages
						|| sName.equals("reda.001.001.03") || sName.equals("reda.002.001.03")
						|| sName.equals("reda.003.001.03")
						// Semt messages
						|| sName.equals("semt.001.001.02") || sName.equals("semt.002.001.02")
						|| sName.equals("semt.003.001.02") || sName.equals("semt.004.001.02")
						|| sName.equals("semt.005.001.02") || sName.equals("semt.006.001.02")
						|| sName.equals("semt.007.001.02")
						// sese messages
						|| sName.equals("sese.001.001.02") || sName.equals("sese.001.001.03")
						|| sName.equals("sese.002.001.02") || sName.equals("sese.002.001.03")
						|| sName.equals("sese.003.001.02") || sName.equals("sese.003.001.03")
						|| sName.equals("sese.004.001.02") || sName.equals("sese.004.001.03")
						|| sName.equals("sese.005.001.02") || sName.equals("sese.005.001.03")
						|| sName.equals("sese.006.001.02") || sName.equals("sese.006.001.03")
						|| sName.equals("sese.007.001.02") || sName.equals("sese.007.001.03")
						|| sName.equals("sese.008.001.02") || sName.equals("sese.008.001.03")
						|| sName.equals("sese.009.001.02") || sName.equals("sese.009.001.03")
						|| sName.equals("sese.010.001.02") || sName.equals("sese.010.001.03")
						|| sName.equals("sese.011.001.02") || sName.equals("sese.011.001.03")
						|| sName.equals("sese.012.001.02") || sName.equals("sese.012.001.03")
						|| sName.equals("sese.013.001.02") || sName.equals("sese.013.001.03")
						|| sName.equals("sese.014.001.02") || sName.equals("sese.014.001.03")
						|| sName.equals("sese.018.001.01") || sName.equals("sese.018.001.02")
						|| sName.equals("sese.019.001.01") || sName.equals("sese.019.001.02")
						// Setr Messages
						|| sName.equals("setr.001.001.03") || sName.equals("setr.002.001.03")
						|| sName.equals("setr.003.001.03") || sName.equals("setr.004.001.03")
						|| sName.equals("setr.005.001.03") || sName.equals("setr.006.001.03")
						|| sName.equals("setr.007.001.03") || sName.equals("setr.008.001.03")
						|| sName.equals("setr.009.001.03") || sName.equals("setr.010.001.03")
						|| sName.equals("setr.011.001.03") || sName.equals("setr.012.001.03")
						|| sName.equals("setr.013.001.03") || sName.equals("setr.014.001.03")
						|| sName.equals("setr.015.001.03") || sName.equals("setr.016.001.03")
						|| sName.equals("setr.017.001.03") || sName.equals("setr.018.001.03")
						|| sName.equals("setr.047.001.01") || sName.equals("setr.048.001.01")
						|| sName.equals("setr.049.001.01") || sName.equals("setr.050.001.01")
						|| sName.equals("setr.051.001.01") || sName.equals("setr.052.001.01")
						|| sName.equals("setr.053.001.01") || sName.equals("setr.054.001.01")
						|| sName.equals("setr.055.001.01") || sName.equals("setr.056.001.01")
						|| sName.equals("setr.057.001.01") || sName.equals("setr.058.001.01")) {
					// The dots that follow "urn" are written here in place of the colons of the
					// namespace. For example, "sese.001.001.03" becomes
					// "urn.swift.xsd.sese.001.001.03", the name handed to the user exits as the
					// definition.
					sName = "urn.swift.xsd." + sName;

					userExits.setDefinition(sName);
					// Returning here is the only way out without an error. Every namespace that is
					// not listed above falls through to the throw below.
					return;
				}
			}
			// This path covers a namespace without the "urn:swift:xsd:" prefix, a value of 14
			// characters or fewer, and a message name that is not in the list.
			throw new Exception();
		}
		catch (Exception e) {
			// Every failure in the try block ends here, including the deliberate throws and any
			// runtime exception such as a document with no last child. Each is logged once and
			// reported as the same ParseException, so callers cannot tell the causes apart.
			LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom",
					ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
		}
	}
}
