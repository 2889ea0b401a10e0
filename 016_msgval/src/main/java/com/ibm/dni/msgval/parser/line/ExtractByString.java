package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;

/**
 * ExtractByString, Extracts up to - but not including - the string specified, if the string
 * occurs at or before the first separator occurence.
 */
public class ExtractByString
		extends ExtractBy
		implements Serializable {

	/** The Serialization version ID. */
	static final long serialVersionUID = 3L;

	/** The string. */
	private String string;

	/**
	 * ByString - Creates a new extract by string
	 * 
	 * @param string - extract up until this string
	 */

	public ExtractByString(String string) {
		this.string = string;
	}

	/*
	 * - Extract up to the string, or -1 if it isn't found before the first separator. * @see
	 * com.ibm.dni.msgval.parser.line.ExtractBy#findLength(com.ibm.dni.msgval.MessageEditingAndValidationApi,
	 * com.ibm.dni.msgval.MessageEditingAndValidationUserExits,
	 * com.ibm.dni.msgval.parser.line.LineParserWithW3CDom, java.lang.String, int, int)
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

		int tokenStart;

		// The search starts at startPos, so a match earlier in the line is ignored.
		tokenStart = line.indexOf(string, startPos);

		// A match starting exactly at the separator position is still accepted because the test is
		// inclusive.
		if (
		// token found
		tokenStart != -1

			// AND it's before the end separator, if there is one
			&& (firstEndSeperatorPos == -1 || tokenStart <= firstEndSeperatorPos)) {
			// The length excludes the search string itself; e.g. startPos 2 and a match at 8 gives
			// 6.
			return tokenStart - startPos;
		}
		return -1;
	}
}
