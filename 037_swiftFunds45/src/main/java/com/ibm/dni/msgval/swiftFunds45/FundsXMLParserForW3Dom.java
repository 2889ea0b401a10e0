/*
 * Works out which funds message an already parsed XML document carries and records its definition
 * name through the user exits. The override reads the W3C DOM held by the api member and takes the
 * namespace URI declared for the prefix of the document's last top-level node. It strips one of
 * two known URN prefixes and checks the rest against a fixed list of schema identifiers for that
 * prefix. A match stores a dotted definition name and returns. Any other outcome, including
 * runtime errors inside the try block, is logged as SEVERE and raised as a ParseException.
 */
package com.ibm.dni.msgval.swiftFunds45;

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

	/**
	 * Fully qualified class name, used both as the logger name and as the source class passed to
	 * logp.
	 */
	private final static String CLS = FundsXMLParserForW3Dom.class.getName();
	private final static Logger LOGGER = Logger.getLogger(CLS);

	/**
	 * Adds no state of its own; all three arguments go to the parent parser unchanged.
	 */
	public FundsXMLParserForW3Dom(final MessageEditingAndValidationApi api
			, final MessageEditingAndValidationUserExits userExits
			, final boolean beautified) {
		super(api, userExits, beautified);
	}

	@Override
	public void identifyMessageFromDom() throws LocException {
		// Casting through Object lets the compiler accept the cast whatever type getDom is
		// declared to return. The cast sits before the try block, so its failure is not turned
		// into a ParseException.
		final W3CDom w3cDom = (W3CDom)((Object)api.getDom());

		try {
			// On a Document the last child is normally the root element. If a comment or
			// processing instruction follows the root, getAttributes returns null and the
			// resulting exception ends in the catch below.
			Node xsdNode = w3cDom.getDocument().getLastChild();
			final String fullNodeName = xsdNode.getNodeName();
			// Builds the name of the attribute that declares this element's namespace. For
			// "Doc:Document" the index is 3, giving "xmlns:Doc". With no prefix the default
			// declaration "xmlns" is used.
			final int index = fullNodeName.lastIndexOf(':');
			final String nameSpaceQualifier;
			if (index == -1) {
				nameSpaceQualifier = "xmlns";
			} else {
				nameSpaceQualifier = "xmlns:" + fullNodeName.substring(0, index);

			}

			// If the element has no such declaration this is null, and control falls through to
			// the throw.
			final Node schemaNode = xsdNode.getAttributes().getNamedItem(nameSpaceQualifier);
			if (schemaNode != null) {
				final String value = schemaNode.getNodeValue();
				String schema = null;
				if (value != null) {
					// 14 is the length of "urn:swift:xsd:". The strict > means a value equal to
					// the bare prefix yields no schema. For "urn:swift:xsd:setr.010.001.03" the
					// schema is "setr.010.001.03".
					if (value.length() > 14 && value.substring(0, 14).equals("urn:swift:xsd:")) {
						schema = value.substring(14, value.length());
					}
					if (schema != null) {
						if ((schema.equals("acmt.001.001.03"))
								|| (schema.equals("acmt.002.001.03"))
								|| (schema.equals("acmt.003.001.03"))
								|| (schema.equals("acmt.004.001.02"))
								|| (schema.equals("acmt.005.001.02"))
								|| (schema.equals("acmt.006.001.03"))
								|| (schema.equals("camt.040.001.03"))
								|| (schema.equals("camt.041.001.03"))
								|| (schema.equals("camt.042.001.03"))
								|| (schema.equals("camt.043.001.03"))
								|| (schema.equals("camt.044.001.02"))
								|| (schema.equals("camt.045.001.02"))
								|| (schema.equals("reda.001.001.04"))
								|| (schema.equals("reda.002.001.04"))
								|| (schema.equals("semt.001.001.02"))
								|| (schema.equals("semt.002.001.02"))
								|| (schema.equals("semt.003.001.02"))
								|| (schema.equals("semt.004.001.02"))
								|| (schema.equals("semt.005.001.02"))
								|| (schema.equals("semt.006.001.02"))
								|| (schema.equals("semt.007.001.02"))
								|| (schema.equals("sese.001.001.04"))
								|| (schema.equals("sese.002.001.04"))
								|| (schema.equals("sese.003.001.04"))
								|| (schema.equals("sese.004.001.04"))
								|| (schema.equals("sese.005.001.04"))
								|| (schema.equals("sese.006.001.04"))
								|| (schema.equals("sese.007.001.04"))
								|| (schema.equals("sese.008.001.04"))
								|| (schema.equals("sese.009.001.03"))
								|| (schema.equals("sese.010.001.03"))
								|| (schema.equals("sese.011.001.03"))
								|| (schema.equals("sese.012.001.04"))
								|| (schema.equals("sese.013.001.04"))
								|| (schema.equals("sese.014.001.04"))
								|| (schema.equals("sese.018.001.03"))
								|| (schema.equals("sese.019.001.02"))
								|| (schema.equals("setr.001.001.03"))
								|| (schema.equals("setr.002.001.03"))
								|| (schema.equals("setr.003.001.03"))
								|| (schema.equals("setr.004.001.03"))
								|| (schema.equals("setr.005.001.03"))
								|| (schema.equals("setr.006.001.03"))
								|| (schema.equals("setr.007.001.03"))
								|| (schema.equals("setr.008.001.03"))
								|| (schema.equals("setr.009.001.03"))
								|| (schema.equals("setr.010.001.03"))
								|| (schema.equals("setr.011.001.03"))
								|| (schema.equals("setr.012.001.03"))
								|| (schema.equals("setr.013.001.03"))
								|| (schema.equals("setr.014.001.03"))
								|| (schema.equals("setr.015.001.03"))
								|| (schema.equals("setr.016.001.03"))
								|| (schema.equals("setr.017.001.03"))
								|| (schema.equals("setr.018.001.03"))
								|| (schema.equals("setr.047.001.01"))
								|| (schema.equals("setr.048.001.01"))
								|| (schema.equals("setr.049.001.01"))
								|| (schema.equals("setr.050.001.01"))
								|| (schema.equals("setr.051.001.01"))
								|| (schema.equals("setr.052.001.01"))
								|| (schema.equals("setr.053.001.01"))
								|| (schema.equals("setr.054.001.01"))
								|| (schema.equals("setr.055.001.01"))
								|| (schema.equals("setr.056.001.01"))
								|| (schema.equals("setr.057.001.01"))
								|| (schema.equals("setr.058.001.01")))
						{
							// Gives a name such as "urn.swift.xsd.setr.010.001.03". The return
							// skips the throw at the end of the try block.
							userExits.setDefinition("urn.swift.xsd." + schema);
							return;
						}
					}
					// Reset so the second list is tested only when the value carries the ISO
					// prefix.
					schema = null;
					// 31 is the length of "urn:iso:std:iso:20022:tech:xsd:". For example,
					// "urn:iso:std:iso:20022:tech:xsd:reda.004.001.02" leaves "reda.004.001.02".
					if (value.length() > 31 && value.substring(0, 31).equals("urn:iso:std:iso:20022:tech:xsd:")) {
						schema = value.substring(31, value.length());
					}
					if (schema != null) {
						if ((schema.equals("reda.004.001.02"))
								|| (schema.equals("reda.005.001.02"))
								|| (schema.equals("semt.012.001.01"))
								|| (schema.equals("setr.059.001.01"))
								|| (schema.equals("setr.060.001.01"))
								|| (schema.equals("setr.061.001.01"))
								|| (schema.equals("setr.062.001.01"))
								|| (schema.equals("setr.064.001.01"))
								|| (schema.equals("setr.065.001.01"))
								|| (schema.equals("setr.066.001.01")))
						{
							// Produces, for example,
							// "urn.iso.std.iso.20022.tech.xsd.reda.004.001.02".
							userExits.setDefinition("urn.iso.std.iso.20022.tech.xsd." + schema);
							return;
						}
					}					
				}

			}
			// Reached by every path that found no match. The empty message only sends control to
			// the shared catch.
			throw new Exception("");			
		} catch (Exception e) {
			// Catches checked and runtime exceptions alike, so a null node or attribute map also
			// ends here. The log text is the resolved message for the same code the ParseException
			// carries.
			LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom"
					, ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg());
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);

		}
	}
}
