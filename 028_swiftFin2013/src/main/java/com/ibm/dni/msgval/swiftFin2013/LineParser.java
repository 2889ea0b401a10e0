package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.general.Namespace;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.line.LineParserWithW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

/**
 * @see com.ibm.dni.msgval.parser.line.LineParser
 */
public class LineParser extends LineParserWithW3CDom {

	public LineParser(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits) {
		super(api, userExits);
	}

	/**
	 * Returns the length of the next item in the message starting at the
	 * current position. The user exit number selects how the length is found.
	 * @see super.findLength
	 */
	public int findLength(int iNumber, String controlData, String message, 
			int currentPosition, int firstEndSeparatorPosition) throws LocException {

		// The end can be indicated by the first end separator.
		int max;
		// max only bounds the tag length check in case 2; the other cases search the whole
		// message.
		if (firstEndSeparatorPosition != -1) {
			max = firstEndSeparatorPosition;
		} else {
			max = message.length();
		}

		switch (iNumber) {

		case 1:
			// See if this character is the start of 1 or 4 upper case characters
			int lengthOfAlphabetics = 0;

			// This counts the run of upper case letters. A run of exactly 1 or 4 letters consumes
			// one character; any other length consumes none.
			for (int position = currentPosition; (position < message.length()); position++) {
				if (!userExits.characterSetCheck(message.substring(position, position + 1), "AlphabeticUpper")) {
					break;
				}
				lengthOfAlphabetics++;
			}
			if ((lengthOfAlphabetics == 1) || (lengthOfAlphabetics == 4)) {
				return 1;
			} else {
				return 0;
			}

		case 2:
			// Get the length of the next tag

			int tagLength=0;				// Default to null tag.

			// Check if tag is 3 characters long
			if (Character.isLetter(message.charAt(currentPosition + 2))) {
				// A letter in the third position still gives a length of 2, even though the check
				// is for a 3 character tag.
				tagLength=2;
			} else {

				// Check if tag is 2 characters long
				if ((message.substring(currentPosition, currentPosition + 2).equals("RC")) ||
						(message.substring(currentPosition, currentPosition + 2).equals("RD")) ||
						(message.substring(currentPosition, currentPosition + 2).equals("EC")) ||
						(message.substring(currentPosition, currentPosition + 2).equals("ED"))) {
					tagLength=2;
				} else {
					// Check if tag is 1 character long
					if (userExits.characterSetCheck(message.substring(currentPosition, currentPosition + 1), "Numeric")) {
						// Numeric character means new tag is not present.
						tagLength=0;
					} else {
						// Alphabetic character means 1 character long tag is present.
						tagLength=1;
					}
				}
			}

			// Check that tag length does not exceed the end of the message.
			if (currentPosition + tagLength <= max) {
				return tagLength;
			}
			// Otherwise fall through and search for the end of the field.
		case 3:

			// Look for \r\n:
			int crLfColonPosition = message.indexOf("\r\n:", currentPosition);
			// and \r\n-
			int crLfDashPosition = message.indexOf("\r\n-", currentPosition);

			// If not found then field is all remaining characters 
			if (crLfColonPosition == -1 && crLfDashPosition == -1) {
				return message.length() - currentPosition;
			}

			// Continue to the end of block 4.
			if (controlData.equals("C")) {
				// With control data "C" only "\r\n-" ends the field. If only "\r\n:" was found,
				// crLfDashPosition is -1 and the result is negative.
				return crLfDashPosition - currentPosition;
			}

			// Copy non-negative values to position.
			final int position;
			if (crLfColonPosition == -1) {
				position = crLfDashPosition;
			} else if (crLfDashPosition == -1) {
				position = crLfColonPosition;
			} else {
				// The field ends at whichever terminator comes first.
				position = Math.min(crLfColonPosition, crLfDashPosition);
			}

			// With control data "D", a trailing line such as "\r\nBY PAYMENT" (12 characters) is
			// left out of the field, so its length is position - currentPosition - 12.
			if (controlData.equals("D") &&
					message.substring(position - 15, position).equals("\r\nBY ACCEPTANCE")) {
				return position - currentPosition - 15;
			}

			if (controlData.equals("D") &&
					message.substring(position - 16, position).equals("\r\nBY DEF PAYMENT")) {
				return position - currentPosition - 16;
			}

			if (controlData.equals("D") &&
					message.substring(position - 15, position).equals("\r\nBY MIXED PYMT")) {
				return position - currentPosition - 15;
			}

			if (controlData.equals("D") &&
					message.substring(position - 16, position).equals("\r\nBY NEGOTIATION")) {
				return position - currentPosition - 16;
			}

			if (controlData.equals("D") &&
					message.substring(position - 12, position).equals("\r\nBY PAYMENT")) {
				return position - currentPosition - 12;
			}

			return position - currentPosition;

		case 4:

			// Skip over the blocks as long as they are in order.

			int i = currentPosition;

			try {
				// Blocks must appear in non-decreasing number order. "{421" is accepted only after
				// block 1, 2 or 3 and leaves previousBlock unchanged.
				int previousBlock = 0;
				while (true) {
					if (i >= message.length() || message.charAt(i) != '{') {
						// Not the start of a block.
						return i - currentPosition;
					}
					if (message.substring(i, i + 3).equals("{1:") ||
							message.substring(i, i + 3).equals("{2:") ||
							message.substring(i, i + 3).equals("{3:") ||
							message.substring(i, i + 3).equals("{4:") ||
							message.substring(i, i + 3).equals("{5:") ||
							message.substring(i, i + 4).equals("{421")) {

						// Check block is in right order.
						if (message.substring(i, i + 4).equals("{421")) {
							if (previousBlock != 1 && previousBlock != 2 && previousBlock != 3) {
								return i - currentPosition;
							}
						} else {
							int block = Integer.parseInt(message.substring(i + 1, i + 2));
							if (block < previousBlock) {
								return i - currentPosition;
							} else {
								previousBlock = block;
							}
						}

						// Move to the byte after the end of the block.
						if (!message.substring(i, i + 5).equals("{4:\r\n")) {
							i++;
							int openBrackets = 1;
							while (openBrackets > 0) {
								if (message.charAt(i) == '{') {
									openBrackets++;
								}
								if (message.charAt(i) == '}') {
									openBrackets--;
								}
								i++;
							}
						} else {
							// Block 4 can be more than one line (The \r\n is the separator).
							i = message.indexOf("\r\n-}");
							if (i == -1) {
								return i - currentPosition;
							}
							i = i + 4;
						}
					} else {
						return i - currentPosition;
					}
				}

			} catch (Exception e) {

				// Ran out of characters.
				return 0;

			}

		case 5:

			if (message.substring(currentPosition, currentPosition + 2).equals("\r\n")) {
				// New line as first character(s) so can be a closing brace separator.
				// The ending brace separator can be \r\n- or just }

				// Set the variable 'end' to be the position of the \r\n before the 
				// closing brace.
				int end = message.indexOf("\r\n-}", currentPosition);

				// If "\r\n-}" is missing, end is -1, so the length is 2 - currentPosition.
				return end + 3 - currentPosition;
			} else {
				// Must start with a brace as first character.
				if (message.charAt(currentPosition) == '{') {

					// Set the variable 'end' to be the position of the character before the 
					// closing braces.
					int end = message.indexOf("}}", currentPosition);

					// If -1 then there was no end brace
					if (end == -1) {
						return 0; 
					} else {
						// The length covers up to and including the first '}' of "}}".
						return end + 1 - currentPosition;
					}
				} else {
					return 0;
				}
			}

		default:
			Object[] errorValues = {"LineParser.findLength", Integer.toString(iNumber)};
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
		}

	}

	/**
	 * This method is used to generate the tags. The user exit number selects
	 * how the tag is generated.
	 * @see super.getTag
	 */
	public String getTag(MessageEditingAndValidationApi api, int iNumber, String controlData, String reference, 
			boolean importing, String message, int currentPosition) throws LocException {

		switch (iNumber) {

		case 0:
			return controlData;
		case 1:
			
			// Tag built from field number, option and qualifier.
			
			String fieldNumber = controlData.substring(0, 2);
			// Control data layout: 2 digit field number, a separator, a 4 character qualifier, a
			// separator, then the option letters from index 8. For example "20?SEME?CD" gives
			// field "20", qualifier "SEME" and options "CD".
			String qualifier = controlData.substring(3, 7);
			String options = controlData.substring(8, controlData.length());

			if (importing) {

				// A tag has been keyed in.

				for (int i=0; i<options.length(); i++) {
					// Check if the current message starts with this option.
					String tag = ":" + fieldNumber + options.substring(i, i+1) + "::" + qualifier;
					
					// The strict '<' leaves at least one character after the tag for the '/' or
					// "\r\n" check.
					if ((currentPosition + tag.length() < message.length()) && tag.equals(
							message.substring(currentPosition, currentPosition + tag.length()))) {
						
						// The current message starts with this tag.
						
						// If the next character is '/' or if the next two characters are a new line
						// then this is a tag, otherwise not.
						if (message.charAt(currentPosition + tag.length()) == '/' ||
								message.substring(currentPosition + tag.length(), 
										currentPosition + tag.length() + 2).equals("\r\n")) {
							return tag;
						} else {
							// The "ABC" indicates no tag present.
							return "ABC";
						}
					}
				}
				// Did not start with any known option. Return the first option.
				return ":" + fieldNumber + options.substring(0, 1) + "::" + qualifier;
				
			} else {

				// XML tree is being traversed. The option is the last character
				// of the first child node.
				List<String> children = api.getNamesOfChildNodes(reference);
				if (children.size() == 0) {
					return ":" + fieldNumber + options.substring(0, 1) + "::" + qualifier;
				}
				String childReference = children.get(0);
				// The option is the last character of the first child node name.
				String option = childReference.substring(childReference.length() - 1, childReference.length());
				return ":" + fieldNumber + option + "::" + qualifier;

			}

		case 2:
			
			// Tag contained in the reference. Tag starts after "IBMSF".
			final int j = reference.lastIndexOf("IBMSF");
			int k = reference.indexOf('_', j);
			if (k == -1) {
				k = reference.indexOf('[', j);
			}
			return ":" + reference.substring(j + 5, k) + ":";

		case 3:
			
			String mt = api.read(reference + 
					"/../Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");

			// Message types starting with '0' use a block 4 without the "\r\n" and "-" delimiters.
			if (mt != null && mt.charAt(0) == '0') {
				return "{4:";
			} else {
				return "{4:\r\n";
			}
			
		case 4: 
			
			String mt2 = api.read(reference + 
					"/../Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");

			if (mt2 != null && mt2.charAt(0) == '0') {
				return "}";
			} else {
				return "-}";
			}

		default:
			Object[] errorValues = {"LineParser.getTag", Integer.toString(iNumber)};
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
		}

	}

	/**
	 * This method identifies which definition to use when the message is imported. Either the Block5,
	 * FinMessage or GpaMessage definition.
	 * 
	 * @see super.identifyMessage
	 */
	public void identifyMessage(String formatName, String input)  throws LocException, ParseException {

		// If this is Block5 then import using the block5 definition.
		if (input.length() > 3 && input.substring(0, 3).equals("{5:")) {
			// Block 5 input is identified before the block 2 checks and has no namespace added.
			userExits.setDefinition("Block5");
			return;
		}

		// Import the message using the message definition and add a namespace prefix to the namespaces.
		String message = null;

		String nameSpace = ""; 			// The namespace.
		String mt = "";

		// Is Block 2 present?

		int endPosition=0;
		try {
			// Block 2 is expected at offset 28, with the message type at offsets 33 to 35. 'A' at
			// offset 3 selects GpaMessage.
			if (input.length() > 36 && input.substring(28, 32).equals("}{2:")) {
				endPosition = input.indexOf('}', 29);
				mt = input.substring(33, 36);
				message = "GpaMessage";
				if (input.charAt(3) == 'A') {
					nameSpace = "urn:swift:xsd:gpa." + mt + "." + year();
				} else {
					message = "FinMessage";
					nameSpace = "urn:swift:xsd:fin." + mt + "." + year();
					// If block 3 defined check for 119 field.
					if (mt.equals("102") || mt.equals("103") || mt.equals("202") || mt.equals("205") || 
							mt.equals("574")) {
						if (input.length() > endPosition + 4 && 
								input.substring(endPosition + 1, endPosition + 4).equals("{3:")) {
							int position = input.indexOf("{119:", endPosition);
							int endOfBlock3 = input.indexOf("}}", endPosition);
							// Field 119 counts only if it appears before the first "}}", which
							// closes block 3.
							if ((position != -1) && 
									(position < endOfBlock3)) {
								String field119 = input.substring(position + 5, input.indexOf('}', position));
								nameSpace = "urn:swift:xsd:fin." + mt + "." + field119 + "." + year();
							}
						}
					}
				}
			}
		} catch (Exception e) {

			// Not enough characters in the input.
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
		}

		// Check this is a valid message type.
		if (!validMessageType(nameSpace)) {
			throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
		}

		// Use the identified message definition.
		userExits.setDefinition(message);

		Namespace namespace = new Namespace(nameSpace, "mt", "", false);
		api.getNamespaces().addNamespace(namespace);
	}

	/** The year in the namespaces this parser builds; the other years' parsers give their own. */
	protected String year() {
		return "2013";
	}

	/** Whether the user exits of this parser's year know the message namespace. */
	protected boolean validMessageType(String namespace) {
		return UserExits.validMessageType(namespace);
	}

	/**
	 * If the editor view is the Formatted View, the saved object called F77E
	 * is reset before the import and, if it is set afterwards, the first line
	 * of the IBMF77E element it refers to is removed.
	 * 
	 * @see super.importMessage
	 */
	@Override
	public void importMessage(String formatName, String input) throws LocException, ParseException {
		
		// Get activated view.
		String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
		
		if (editorView != null && editorView.equals("FormattedView")) {
			// The F77E object is cleared before import, so a value found afterwards was set by
			// this import.
			api.deleteSavedObject("F77E");
		}
		
		super.importMessage(formatName, input);
		
		if (editorView != null && editorView.equals("FormattedView")) {
			// Remove the first line of the IBMF77E element.
			final String referenceF77E = (String)api.getSavedObject("F77E");
			if (referenceF77E != null) {
				// Writing null deletes the first line of IBMF77E.
				api.write(referenceF77E + "/screen:IBMF77E[1]/screen:Line[1]", null);
			}
		}
		
	}

}
