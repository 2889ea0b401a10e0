package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;

/** ExtractByCharacterSet, extracts by a character set */
public class ExtractByCharacterSet
		extends ExtractBy
		implements Serializable {

	/** The Serialization version ID. */
	static final long serialVersionUID = 3L;

	/** The chardata string. */
	private String set;

	/**
	 * If true, then extract up until before the first character NOT in the set. If false, extract up
	 * until before the "first" character in the set. It extracts from position and up until (but not
	 * including) that character. If the character is the first character, then there will be
	 * no characters extracted. If true and no character outside the set is found, then the rest of
	 * the line is assumed; if false and no character in the set is found, nothing is extracted.
	 */
	private boolean beforeFirstNotInSet;

	/**
	 * ByCSE - Creates a new extract by CharacterSet
	 * 
	 * @param chardata String of the character data
	 * @param belowTrue - extracts to before first character not in the set or before the first
	 *          character in the set
	 */
	public ExtractByCharacterSet(
		String chardata
		, boolean belowTrue) {
		set = chardata;
		beforeFirstNotInSet = belowTrue;
	}

	/**
	 * findLength - finds the length of the data up to the first character that ends the
	 * character set match.
	 * 
	 * @param muv reference to the Message Editing and Validation API.
	 * @param userExit reference to the UserExit class, in case exits are needed to be driven
	 * @param customObject reference to the line parser, in case parser exits are needed
	 * @param line remaining data to decompose.
	 * @param startPos - column to start from the line.
	 * @param firstEndSeperatorPos - position of first occurrence of end separator for "endSep"
	 *        (delimited, tag, etc)
	 * @return length - The number of bytes to be extracted Any positive number means valid, or -1
	 *         if nothing can be extracted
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

		boolean stop;
		int maxPos;

		// An end separator position of -1 means none was found, so the scan may run to the end of
		// the line; otherwise it stops before the separator.
		if (firstEndSeperatorPos != -1) {
			maxPos = firstEndSeperatorPos;
		}
		else {
			maxPos = line.length();
		}

		// Each character is tested alone as a one-character substring, and the set membership rule
		// lives in the user exit, so the exit decides what "in the set" means.
		for (int i = startPos; i < maxPos; i++) {

			// The set membership check is done through the user exit
			stop =
				!(userExit
						.characterSetCheck(line.substring(i, i + 1), set));

			// The mode flips which result ends the scan: with beforeFirstNotInSet, a character
			// outside the set stops it; otherwise a character inside the set stops it.
			if (
			(beforeFirstNotInSet && stop)
				|| (!beforeFirstNotInSet && !stop)) {

				// This may return 0 when the very first character already stops the scan; 0 is a
				// valid, empty extraction, not the -1 failure value.
				return (i - startPos);
			}
		}
		// Running off the end is success only when extracting while characters stay in the set;
		// e.g. startPos 2, maxPos 7 gives 5.
		if (beforeFirstNotInSet) {
			return maxPos - startPos;
		}
		// No length
		return -1;
	}
}
