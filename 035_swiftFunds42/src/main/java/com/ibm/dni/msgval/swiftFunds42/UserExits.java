package com.ibm.dni.msgval.swiftFunds42;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserExits extends MessageEditingAndValidationUserExits {

	private static final String CLS = UserExits.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	private static final String MTHgetParser = "getParser";
	private static final String MTHgetVariable = "getVariable";

	/**
	 * Default constructor that adds the messages to be used to the lookup table
	 */
	public UserExits() {
		// Add messages used in this class to the message lookup table
		this.messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
	}

	@Override
	public void checkBulkCrossFieldValidations(int iNumber, String controlData, String reference,
			List<ValidationError> errorList) throws LocException {
		switch (iNumber) {

		default: {
			super.checkBulkCrossFieldValidations(iNumber, controlData, reference, errorList);
		}
		}
		return;
	}

	@Override
	public Result checkUser(int iNumber, String controlData, String id, String reference, String displayReference,
			Hashtable<String, PassedVariable> passedVariables, String value, int iCurrentPosition) throws LocException {
		// Splits controlData on newlines into parms, keeping empty entries; "a\n\nb" gives ["a",
		// "", "b"], and an empty string gives [""].
		List<String> parms = new ArrayList<String>();
		int iStart = 0;
		int iPosition = controlData.indexOf("\n");
		int iLength;
		while (iPosition != -1) {
			iLength = iPosition - iStart;
			if (iLength == 0) {
				parms.add("");
			} else {
				parms.add(controlData.substring(iStart, iPosition));
			}
			iStart = iPosition + 1;
			iPosition = controlData.indexOf("\n", iStart);
		}
		iLength = controlData.length() - iStart;
		if (iLength == 0) {
			parms.add("");
		} else {
			parms.add(controlData.substring(iStart, controlData.length()));
		}

		// No exit numbers are handled here, so every call goes to the superclass and parms goes
		// unused.
		switch (iNumber) {
		default:
			return super.checkUser(iNumber, controlData, id, reference, displayReference, passedVariables, value,
					iCurrentPosition);
		}
	}

	@Override
	public void defaultSetting(String file, String parm, String type) throws LocException {
		super.defaultSetting(file, parm, type);
	}

	/**
	 * Only "XML" and "XML_BEAUTIFIED" are known; any other name is logged and raised as a
	 * LocException.
	 */
	public MessageEditingAndValidationParser getParser(String formatName) throws LocException {
		// Return the parser object.
		if (formatName.equals("XML")) {
			return new FundsXMLParserForW3Dom(this.api, this, false);
		} else if (formatName.equals("XML_BEAUTIFIED")) {
			return new FundsXMLParserForW3Dom(this.api, this, true);
		} else {
			// Creates a string array with values to be substituted into
			// the message.
			Object[] errorValues = new Object[] { formatName };
			LOGGER.logp(Level.SEVERE, CLS, MTHgetParser, ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null)
			.msg(), errorValues);
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, errorValues);
		}
	}

	@Override
	// Gets a list of prompts.
	public List<CodeWord> getPrompts(int iNumber, String controlData, String reference) throws LocException {
		switch (iNumber) {
		case 1: // currency codes
			return GetCurrency.getPrompts(this.api, controlData);
		case 2: // country codes
			return GetCountryCode.getPrompts(this.api);
		default:
			return super.getPrompts(iNumber, controlData, reference);
		}
	}

	/**
	 * No variable numbers are defined, so every call fails with an unknown user exit error.
	 */
	public String getVariable(int iNumber, String controlData, StringBuilder reference) throws LocException {
		switch (iNumber) {

		default: {
			// Creates a string array with values to be substituted into the
			// message.
			Object[] errorValues = new Object[] { "GetVariable." + MTHgetVariable, Integer.toString(iNumber) };
			LOGGER.logp(Level.SEVERE, CLS, MTHgetVariable, ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2
					.getMessageCode(null)
					.msg(), errorValues);
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
		}
		}
	}

	/**
	 * After the base setup, writes the first child definition of the root under /Doc:Document, so
	 * the new DOM starts with that element; contents must not be empty.
	 */
	@Override
	public void init() throws LocException {
		super.init();

		Field definition = this.api.getDefinition();

		// Get the child definitions
		List<MsgDef> contents = definition.getChildDefinitions(this.api, "/" + definition.getPrefixedName(this.api
				.getNamespaces()));
		// Get the first child definition
		Field child = (Field) contents.get(0);

		// Add that child to the DOM
		this.api.write("/Doc:Document/" + child.getPrefixedName(this.api.getNamespaces()), null);
	}

	public boolean isFormattedViewSupported() {
		return true;
	}

	/**
	 * This method identifies the position of the first tag found starting from
	 * the passed-in position. Comments and processing instructions are
	 * skipped.
	 * 
	 * @param message
	 *            -- message to be scanned.
	 * @param currentPosition
	 *            -- position to start scan from.
	 * @return the position of the tag found, or -1 if none was found.
	 */
	private static int findPositionOfNextNode(String message, int currentPosition) {
		// Each indexOf lands on the start of the closing marker and the increment below steps past
		// its first character; an unclosed comment or instruction gives -1 and ends the scan.
		while (currentPosition < message.length()) {
			// Is it the start of a processing instruction
			if (message.startsWith("<?", currentPosition))
				currentPosition = message.indexOf("?>", currentPosition);// set
																		// index
																		// to
																		// the
																		// start
																		// of "?>"
			// Is it the start of a comment
			else if (message.startsWith("<!--", currentPosition))
				currentPosition = message.indexOf("-->", currentPosition);// set
																			// index
																			// to
																			// the
																			// start
																			// of
																			// "-->"
			else if (message.startsWith("<", currentPosition)) {
				// This is the starting tag, so retain the position.
				return currentPosition;
			}
			// Can't find the next pattern, so return from here.
			if (currentPosition == -1)
				return -1;
			// Also moves off a '>' when the caller passes the position of the previous tag's end.
			currentPosition++; // this will move index to the next character
		}
		return -1;
	}

	/**
	 * This method returns the name of the node. It will return the node name
	 * without any namespace.
	 * 
	 * @param message
	 *            -- message to be scanned.
	 * @param currentPosition
	 *            -- position to start scan from.
	 * @return a string containing the node name.
	 */
	private static String getNodeName(String message, int currentPosition) {
		// Search for the next space character.
		int position = message.indexOf(' ', currentPosition);
		// Search for the next closing '>' character.
		int close = message.indexOf('>', currentPosition);
		// Whichever comes first ends the node name
		if (position == -1 || (close < position && close != -1))
			position = close;
		// Ends at whichever of space or '>' comes first; if neither exists, position is -1 and
		// substring throws.
		String name = message.substring(currentPosition + 1, position);
		// Remove Xml namespace if exists
		position = name.indexOf(':');
		// Drops a namespace prefix, so "Doc:Document" becomes "Document".
		if (position != -1)
			name = name.substring(position + 1, name.length());
		// Remove any slash characters
		if (name.charAt(name.length() - 1) == '/') {
			// A self-closing tag such as "<Document/>" would otherwise keep its trailing slash.
			name = name.substring(0, name.length() - 1);
		}
		return name;
	}

	/**
	 * This method is used to determine if the MessageEditingAndValidationUserExits.java is to used to edit the
	 * message.
	 * 
	 * @param message
	 *            - the message to test.
	 * 
	 * @return NULL - if MessageEditingAndValidationUserExits.java not used by or for this message, else the "name" of
	 *         parser is returned. e.g.: "XML_BEAUTIFIED".
	 */
	public static String isPackageForMessage(String message) {

		// Firstly get the position of the first node
		int nodePosition = findPositionOfNextNode(message, 0);
		// Check if node was not found
		if (nodePosition == -1)
			return null;

		// Get the node name for first node found.
		String nodeName = getNodeName(message, nodePosition);
		// Check if this is the first node, if it is not return null.
		if (!nodeName.equals("Document"))
			return null;
		// Get the position of closing character.
		nodePosition = message.indexOf('>', nodePosition);
		// Check if not, otherwise return null to indicate not the correct node.
		if (nodePosition == -1)
			return null;

		// Find the position of the next nodes.
		nodePosition = findPositionOfNextNode(message, nodePosition);
		// Is there another node found
		if (nodePosition == -1)
			return null;

		// Get the node name of the next node
		nodeName = getNodeName(message, nodePosition);
		// If this node name is FndPrcgPsptRpt XML_BEAUTIFIED should be returned.
		if (nodeName.equals("FndPrcgPsptRpt"))
			return "XML_BEAUTIFIED";
		else if (nodeName.equals("ReqForInvstmtFndRpt"))
			return "XML_BEAUTIFIED";

		return null;
	}

	/**
	 * Tidy up the argument of this error - removes the nodeless text.
	 * 
	 * @param error
	 *            - the error to tidy up.
	 */
	public void tidyUpErrorArgument(ValidationError error) {
		// Errors about the fractional length of an amount are reported under the CurrencyAndAmount
		// rule name.
		if (error.getMessageConst().equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)) {
			error.setRuleName("CurrencyAndAmount");
		}

		// Get the arguments
		Object[] arguments = error.getArguments();
		if (arguments == null)
			return;

		// Loop through each argument.
		for (int i = 0; i < arguments.length; i++) {
			// Check if the argument is a string. It should be a string because
			// the XML editor tries to create a path.
			if (!(arguments[i] instanceof String))
				continue;

			// Remove the prefixes from the argument which starts as a reference
			// to the xml node.
			StringBuilder argument = new StringBuilder(Reference.removePrefixFromArgument((String) arguments[i],
					this.api.getNamespaces()));

			// If the argument contains an array node [1] then this should be
			// removed.
			int j = argument.indexOf("[1]");
			// Searching again from j is enough because the deletion shifts the following text back
			// to j.
			while (j != -1) {
				argument.delete(j, j + 3);
				j = argument.indexOf("[1]", j);
			}

			// Remove each path segment containing the nodeless text.
			j = argument.indexOf("Nodeless");
			// Cuts the path segment holding "Nodeless" from its leading slash up to the next one;
			// "/A/NodelessX/B" becomes "/A/B". A last segment with no slash after it is left in
			// place.
			while (j != -1) {
				// Get the position of the last slash character before this text.
				j = argument.lastIndexOf("/", j);
				// Get the position of the next slash character.
				int end = argument.indexOf("/", j + 1);
				// If the end position is -1 then no more slash is found, so
				// stop.
				if (end == -1) {
					j = -1;
				} else {
					// Remove all text up to the next slash
					argument.delete(j, end);
					// Searches from the start again since the deletion moved everything after j.
					j = argument.indexOf("Nodeless");
				}
			}

			// Finally replace the argument back.
			arguments[i] = argument.toString();
		}
	}
}
