package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;

/** ExtractByEndTag - Extracts by end tag */
public class ExtractByEndTag
		extends ExtractBy
		implements Serializable {

	/** The Serialization version ID. */
	static final long serialVersionUID = 3L;

	/**
	 * findLength - Extracts up to the first end separator
	 * 
	 * @param muv reference to the Message Editing and Validation API.
	 * @param userExit reference to the UserExit class
	 * @param customObject reference to the line parser
	 * @param line remaining data to decompose.
	 * @param startPos column to start from the line.
	 * @param firstEndSeperatorPos position of first occurrence of end separator
	 * @return the distance from the start position to the end separator, or -1 if there is none
	 * @exception LocException thrown by user exits
	 */

	@Override
	public int findLength(
		MessageEditingAndValidationApi muv
		, MessageEditingAndValidationUserExits userExit
		, LineParserWithW3CDom customObject
		, String line
		, int startPos
		, int firstEndSeperatorPos)
		throws LocException {
		// The length runs from the start position up to the end tag.

		if (firstEndSeperatorPos == -1) {
			// Passes -1 through as the "no length" value, since without an end separator there is
			// nothing to measure up to.
			return firstEndSeperatorPos;
		}
		// The end tag itself is excluded; e.g. startPos 3 and separator at 10 gives length 7.
		return firstEndSeperatorPos - startPos;
	}
}
