package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

/** ExtractByLength, extracts by an exact length of bytes */
public class ExtractByLength
		extends ExtractBy
		implements Serializable {

	/** The Constant CLS. */
	private static final String CLS = ExtractByLength.class.getName();
	/** The Constant LOGGER. */
	private static final Logger LOGGER = Logger.getLogger(CLS);

	/** The Constant MTHpad. */
	private static final String MTHpad = "pad";

	/** The Serialization version ID. */
	static final long serialVersionUID = 3L;

	/** The length. */
	private int length;

	/** The padded character. */
	private char padCharacter;

	/** Is it leading pad. */
	private boolean padLeading;

	/**
	 * ByLength - Creates a new extract by length
	 * 
	 * @param l length to extract the data, in bytes
	 * @param pad - pad (fill) with this character, if needed
	 * @param start - if true, then pad at the start (left) of the character. If false, then pad at
	 *          the end (right) of the character
	 */

	public ExtractByLength(
		int l
		, char pad
		, boolean start) {
		length = l;
		padCharacter = pad;
		padLeading = start;
	}

	/**
	 * findLength - Returns the value of length specified in the constructor, or -1 if that many
	 * bytes are not available before the end separator or the end of the line
	 * 
	 * @param muv reference to the Message Editing and Validation API.
	 * @param userExit reference to the UserExit class
	 * @param customObject reference to the line parser
	 * @param line remaining data to decompose.
	 * @param startPos column to start from the line.
	 * @param firstEndSeperatorPos position of first occurrence of end separator
	 * @return the length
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

		int maxPos;

		// As in the other extractors, -1 for the separator means the whole rest of the line is
		// available.
		if (firstEndSeperatorPos != -1) {
			maxPos = firstEndSeperatorPos;
		}
		else {
			maxPos = line.length();
		}

		// The full fixed length must fit before the separator or line end, otherwise nothing is
		// extracted; e.g. startPos 4, length 6 needs maxPos of at least 10.
		if (startPos + length <= maxPos) {
			return length;
		}

		// No length
		return -1;
	}

	/**
	 * pad - Pads according to the length padding as specified in the constructor
	 * 
	 * @param muv - MessageEditingAndValidation object
	 * @param reference a reference string to insert if error<br>
	 *          some possible values are:<br>
	 *          PARENT/fieldMap<br>
	 *          PARENT/GROUP<br>
	 *          fieldName<br>
	 * @param data data to pad
	 * @return whatever data is "logically" defined to be for the message element
	 * @throws ParseException if the data is longer than the defined length
	 */

	@Override
	public String pad(
		MessageEditingAndValidationApi muv,
		String reference,
		String data)
		throws ParseException {

		StringBuilder s;

		// Data longer than the defined length is never truncated; it is logged and rejected with
		// the field reference and the expected length.
		if (data.length() > length) {

			// Too long for the defined length

			Object[] errorValues = { reference , Integer.toString(length) };
			LOGGER.logp(Level.SEVERE,
				CLS,
				MTHpad,
				ValidationMessages.ERROR_DATA_FIXED_LENGTH_2.getMessageCode(null).msg(),
				errorValues);
			throw new ParseException(ValidationMessages.ERROR_DATA_FIXED_LENGTH_2, errorValues, 0);
		}
		// Equal length returns the same string without building a copy.
		if (data.length() == length) {
			// it's exactly to the defined length, good to go. No padding... yeah
			return data;
		}

		// The string is not to the defined length, it's less than that,
		// so pad appropriately.

		s = new StringBuilder(data);

		// The loop ends because data is known to be shorter than length here; e.g. "42" with
		// length 5, pad '0' and leading padding gives "00042".
		while (s.length() != length) {
			if (padLeading) {
				s.insert(0, padCharacter);
			}
			else {
				s.append(padCharacter);
			}
		}
		return s.toString();
	}

	/** Strips the line of pad data. */

	@Override
	public String strip(String line) {

		int start, end;

		start = 0;
		end = line.length();

		// Only the side that pad fills is stripped, so trailing pad characters survive leading-pad
		// stripping and the reverse.
		if (padLeading) {
			// Strip it starting at the beginning of the line, keeping at least one character.

			for (
				; start < line.length() - 1
					&& line.charAt(start) == padCharacter
				; start++) {
			}
		}
		else {
			// Trailing stripping may remove every character, so a line made only of pad characters
			// becomes empty, unlike the leading case, which keeps one character.
			for (
				; end > 0
					&& line.charAt(end - 1) == padCharacter
				; end--) {
			}
		}

		return line.substring(start, end);
	}
}
