/*
 * Checks message data against a character set through the user exits, choosing one of three modes
 * by iWhat. The rest-of-field mode can split the data into lines, enforce a count of lines, and
 * apply either a list of allowed fixed lengths or a min/max length to each line. When removing
 * trailing blanks would make the data valid, a separate trailing-blanks error is reported instead
 * of the general one. Constructors choose the length rule and setNumberOfLines enables line mode;
 * every outcome is returned as a Result.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

public class CharacterSetTest extends DataTest implements Serializable {
	static final long serialVersionUID = 3L;
	private String set;
	/**
	 * null means no fixed-length rule; then iMin and iMax apply.
	 */
	private List<Integer> fixedLengths = null;
	private int iMin = 0;
	/**
	 * iMax 0 means no length rule, only set membership is checked.
	 */
	private int iMax = 0;
	private int iMinNumberOfLines = 0;
	/**
	 * A positive maximum enables line mode in the rest-of-field mode; 0 treats the data as one
	 * field.
	 */
	private int iMaxNumberOfLines = 0;

	public CharacterSetTest(int iWhat, int iStart, int iEnd,
			boolean fFromTheEnd, int iTest, String set) 
	{
		super(iWhat, iStart, iEnd, fFromTheEnd, iTest);
		this.set = set;
	}

	public CharacterSetTest(int iWhat, int uStart, int iEnd,
			boolean fFromTheEnd, int iTest, String set, List<Integer> fixedLengths) 
	{
		super(iWhat, uStart, iEnd, fFromTheEnd, iTest);
		this.set = set;
		this.fixedLengths = fixedLengths;
	}

	public CharacterSetTest(int iWhat, int uStart, int iEnd,
			boolean fFromTheEnd, int iTest, String set, int iMin, int iMax) {
		super(iWhat, uStart, iEnd, fFromTheEnd, iTest);
		this.set = set;
		this.iMin = iMin;
		this.iMax = iMax;
	}

	// iWhat = 0: the rest of the field (optionally line by line) must belong to the character set,
	//            with fixed lengths or a min/max length if defined
	// iWhat = 1: the fixed part from start to end must belong to the character set
	// iWhat = 2: the field must (iTest = 0) or must not (iTest = 1) contain a character of the set
	@Override
	public Result check(String id, MessageEditingAndValidationApi msgObj, MessageEditingAndValidationUserExits msgValExits, String reference, String displayReference, Hashtable<String, PassedVariable> variables, String messagePart, int iCurrentPosition) throws LocException {
			// iFieldPosition starts at -1 so the first line begins at index 0; iNumberOfLines
			// counts lines taken so far.
			int iFieldPosition = -1, iNumberOfLines = 0;
			StringBuilder testData;
			String testfield, testfield2;
			switch (iWhat) {
			case 0:
				testData = new StringBuilder();
				// If the current position is at or past the end, testData stays empty and is still
				// checked once as an empty field.
				if (iCurrentPosition < messagePart.length())
					testData.append(messagePart.substring(iCurrentPosition, messagePart.length()));

				// For multi-line data remove the carriage returns so that lines are split on "\n" only
				if (iMaxNumberOfLines > 0) 
				{
					// Empty data passes at once when no minimum number of lines is required.
					if (testData.length() == 0 && iMinNumberOfLines == 0) {
						return new Result(id, reference);
					}

					// Only the carriage return of each CR LF pair is deleted; a lone carriage
					// return stays and is checked against the set.
					while (testData.toString().indexOf("\r\n") >= 0) {
						testData.deleteCharAt(testData.toString().indexOf("\r\n"));
					}
				}
				// The iNumberOfLines condition forces one pass on empty data. Example "ab\ncd":
				// the first pass takes "ab" and stops at 2, the second takes "cd" and stops at 5,
				// ending with 2 lines; "ab\n" also yields an empty second line that is checked.
				testField: while (iFieldPosition < testData.length()
						|| iNumberOfLines == 0) {

					++iNumberOfLines;

					// Take the next line as field of interest
					StringBuilder cfieldOfInterestBuffer = new StringBuilder();
					if (iMaxNumberOfLines > 0) 
					{
						// An extra line fails before it is checked, and the error reports both the
						// minimum and maximum.
						if (iNumberOfLines > iMaxNumberOfLines) {
							Object[] arguments3 = {displayReference, Integer.toString(iMinNumberOfLines), Integer.toString(iMaxNumberOfLines)}; 
							return new Result(id, reference, ValidationMessages.ERROR_NUMBER_OF_LINES_3, arguments3);
						}

						int nextLine = testData.toString().indexOf("\n",iFieldPosition + 1);
						if (nextLine == -1) {
							nextLine = testData.length();
						}

						cfieldOfInterestBuffer.append(testData.substring(iFieldPosition + 1, nextLine));
						iFieldPosition = nextLine;
					} 
					else 
					{
						// Outside line mode the whole data is one field, and setting the position
						// to its length ends the loop after this pass.
						cfieldOfInterestBuffer = testData;
						iFieldPosition = testData.length();
					}

					String fieldOfInterest = cfieldOfInterestBuffer.toString();

					// With fixed lengths each line must lie entirely in the set and have one of
					// the listed lengths; a matching line moves on to the next line.
					if (fixedLengths != null)
					{ 
						
						// Example: fixed lengths [3], line "ABC  " with space not in the set fails
						// here, but "ABC" passes and has length 3, so a trailing-blanks error is
						// returned.
						if (!msgValExits.characterSetCheck(fieldOfInterest, set)) 
						{
							// There could be some trailing blanks
							testfield2 = new StringBuilder(fieldOfInterest).toString();
							while (testfield2.length() > 0
									&& testfield2.charAt(testfield2.length() - 1) == ' ') {
								testfield2 = testfield2.substring(0, testfield2.length() - 1);
							}
							if (testfield2.length() != cfieldOfInterestBuffer.length()) 
							{
								if (msgValExits.characterSetCheck(testfield2, set)) {
									for (int j = 0; j < fixedLengths.size(); j++) {
										if (testfield2.length() == fixedLengths.get(j)
												.intValue()) {
											Object[] arguments3 = {displayReference}; 
											return new Result(id, reference,
													ValidationMessages.ERROR_TRAILING_BLANKS_1, arguments3);
										}
									}
								}
							}
							Object[] arguments3 = {displayReference, fixedLengths.toString(), msgValExits.characterSetGetTitle(set)};
							return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_FIXED_LENGTH_BELONGING_TO_CHARACTER_SET_3, arguments3);
						}
						for (int j = 0; j < fixedLengths.size(); j++)
						{ 
							// the line is valid if its length is one of the fixed lengths
							if(fixedLengths.get(j) == fieldOfInterest.length()){
								continue testField; 
							}
						
						}
											
						// Length does not match: check whether trailing blanks are the cause
						testfield2 = new StringBuilder(fieldOfInterest).toString();
						while (testfield2.length() > 0
								&& testfield2.charAt(testfield2.length() - 1) == ' ') {
							testfield2 = testfield2.substring(0, testfield2.length() - 1);
						}
						if (testfield2.length() != fieldOfInterest.length()) {
							if (msgValExits.characterSetCheck(testfield2, set)) {
								for (int j = 0; j < fixedLengths.size(); j++) {
									if (testfield2.length() == fixedLengths.get(j).intValue()) {
										Object[] arguments3 = {displayReference}; 
										return new Result(id, reference,	ValidationMessages.ERROR_TRAILING_BLANKS_1, arguments3);
									}
								}

							}
						}
						// Fixed length does exist but not the match of a lengths 
						Object[] arguments3 = {displayReference, fixedLengths.toString(), msgValExits.characterSetGetTitle(set)}; 
						return new Result(id, reference,
								ValidationMessages.ERROR_MUST_BE_FIXED_LENGTH_BELONGING_TO_CHARACTER_SET_3,
								arguments3);					
					} 
					else 
					// variable length up to max. length
					{
						// testfield holds the first iMax characters and testfield2 any overflow
						// beyond iMax.
						testfield = "";
						testfield2 = "";
						if (iMax > 0) {
							if (fieldOfInterest.length() > iMax) {
								testfield = fieldOfInterest.substring(0, iMax);
								testfield2 = fieldOfInterest.substring(iMax,
										fieldOfInterest.length());
							} else {
								testfield = fieldOfInterest;
							}
							StringBuilder testfield3 = new StringBuilder(testfield);
							while (testfield3.length() > 0
									&& testfield3.charAt(testfield3.length() - 1) == ' ') {
								testfield3.deleteCharAt(testfield3.length() - 1);
							}

							// Fails when the blank-stripped head is shorter than a nonzero iMin,
							// the whole line is shorter than iMin, or the overflow holds
							// non-whitespace. Example iMin 2, iMax 5: "A   " fails because "A" has
							// length 1, while "ABCDE  " passes this test.
							if ((testfield3.length() < iMin && iMin != 0) || fieldOfInterest.length() < iMin || (testfield2.length() > 0 && testfield2.trim().length() > 0)) {
									Object[] arguments3 = {displayReference, Integer.toString(iMin), Integer.toString(iMax), msgValExits.characterSetGetTitle(set)};
									return new Result(id, reference,
											ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4,
											arguments3);
							}
							// The set check covers the whole line including overflow; if the head
							// without trailing blanks belongs to the set, trailing blanks are
							// reported, otherwise the variable-length error.
							if (!msgValExits.characterSetCheck(fieldOfInterest, set)) {
									// Check of the trimmed string
								if (testfield2.length() == 0) {
									if (testfield3.length() != fieldOfInterest.length()) {
										if (msgValExits.characterSetCheck(testfield3.toString(), set)) {
											 Object[] arguments3 = {displayReference};
											return new Result(id, reference,ValidationMessages.ERROR_TRAILING_BLANKS_1, arguments3);
										}
									}
									Object[] arguments3 = {displayReference, Integer.toString(iMin), Integer.toString(iMax), msgValExits.characterSetGetTitle(set)};
									return new Result(id, reference,
											ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4,
											arguments3);
								} else {
									if (testfield3.length() != fieldOfInterest.length()) {
										if (msgValExits.characterSetCheck(testfield3.toString(), set)) {
											Object[] arguments3 = {displayReference};
											return new Result(id, reference, ValidationMessages.ERROR_TRAILING_BLANKS_1, arguments3);
										}
									}
									Object[] arguments3 = {displayReference, Integer.toString(iMin), Integer.toString(iMax), msgValExits.characterSetGetTitle(set)};
									return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, arguments3);
								}
							} else if (testfield2.length() > 0) {
								// All in set, but the data beyond the maximum length are trailing blanks
								Object[] arguments3 = {displayReference};
								return new Result(id, reference, ValidationMessages.ERROR_TRAILING_BLANKS_1, arguments3);
							}

						} else {

							// Without iMax only membership matters, with the same trailing-blanks
							// distinction; for example "AB " with space not in the set gives a
							// trailing-blanks error.
							if (!msgValExits.characterSetCheck(fieldOfInterest, set)) {
								
								StringBuilder testfield3 = new StringBuilder(fieldOfInterest);
								while (testfield3.length() > 0
										&& testfield3.charAt(testfield3.length() - 1) == ' ') {
									testfield3.deleteCharAt(testfield3.length() - 1);
								}
								if (testfield3.length() != fieldOfInterest.length()) {
									if (msgValExits.characterSetCheck(testfield3.toString(), set)) {
										Object[] arguments3 = {displayReference};
										return new Result(id, reference,ValidationMessages.ERROR_TRAILING_BLANKS_1, arguments3);
									}
								}

								Object[] arguments3 = {displayReference, msgValExits.characterSetGetTitle(set)};
								return new Result(id, reference,ValidationMessages.ERROR_MUST_BELONG_TO_CHARACTER_SET_2, arguments3);
							}
						}
					}
				} // end while
				// Reaching here means every line passed; in line mode only a shortfall below
				// iMinNumberOfLines fails, for example minimum 2 with data "AB" giving one line.
				if (iMaxNumberOfLines == 0) {
					return new Result(id, reference);
				}
				if (iMinNumberOfLines <= iNumberOfLines) {
					return new Result(id, reference);
				}
				Object[] arguments3 = {displayReference, Integer.toString(iMinNumberOfLines), Integer.toString(iMaxNumberOfLines)};
				return new Result(id, reference, ValidationMessages.ERROR_NUMBER_OF_LINES_3, arguments3);
			case 1:
				StringBuilder messagePart1 = new StringBuilder(); // start position
				StringBuilder messagePart2 = new StringBuilder(); // end position
				// getFixedData fills the two builders, which are only used in the error text.
				String fieldOfInterest2 = getFixedData(msgObj, messagePart, iCurrentPosition, messagePart1, messagePart2);
				if (msgValExits.characterSetCheck(fieldOfInterest2, set)) {
					// Success leaves the switch and reaches the final success Result.
					break;
				} else {
					Object argument[] = {displayReference, new String(messagePart1), new String(messagePart2), msgValExits.characterSetGetTitle(set)};
					return new Result(id, reference,ValidationMessages.ERROR_X_TO_Y_MUST_BELONG_TO_CHARACTER_SET_4,argument);
				}
			case 2:
				// Empty data passes whichever way iTest is set.
				if (messagePart.length() == 0) {
					return new Result(id, reference);
				}
				// Check character by character
				for (int n = 0; n < messagePart.length(); n++) {
					if (msgValExits.characterSetCheck(messagePart.substring(n,n+1), set)) {
						// Any iTest other than 0 treats a found character as a failure.
						if (iTest == 0) {
							return new Result(id, reference);
						} else {

							Object argument[] = { displayReference, msgValExits.characterSetGetTitle(set) };
							return new Result(id, reference,
									ValidationMessages.ERROR_MUST_NOT_CONTAIN_A_CHARACTER_FROM_CHARACTER_SET_2,
									argument);
						}
					}
				}
				// No character belonged to the set: only iTest 1 passes, any other value fails.
				if (iTest == 1) {
					return new Result(id, reference);
				} else {
					Object argument[] = { displayReference, msgValExits.characterSetGetTitle(set) };
					return new Result(id, reference, ValidationMessages.ERROR_MUST_CONTAIN_A_CHARACTER_FROM_CHARACTER_SET_2, argument);
				}
			}
		// Reached after a successful fixed-part check and for any iWhat outside 0 to 2.
		return new Result(id, reference);

	}

	/**
	 * Only the rest-of-field mode uses these values; the minimum is checked after the loop and for
	 * empty data.
	 */
	public void setNumberOfLines(int iMinNumberOfLines, int iMaxNumberOfLines) {
		this.iMinNumberOfLines = iMinNumberOfLines;
		this.iMaxNumberOfLines = iMaxNumberOfLines;
		
	}
}
