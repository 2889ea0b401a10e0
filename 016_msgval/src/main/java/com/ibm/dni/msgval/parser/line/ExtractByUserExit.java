package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;

/** ExtractByUserExit, lets a parser exit find the length */
public class ExtractByUserExit
		extends ExtractBy
		implements Serializable {

	/** The Serialization version ID. */
	static final long serialVersionUID = 3L;

	/** The i number. */
	public int iNumber;

	/** The control data. */
	public String controlData;

	/**
	 * ExtractBy, called to knowing how many bytes the data is. Delegates to the parser exit.
	 * 
	 * @param muv reference to the Message Editing and Validation API.
	 * @param userExit reference to the UserExit class, in case exits are needed to be driven
	 * @param customObject reference to the line parser whose exit finds the length
	 * @param line remaining data to decompose.
	 * @param startPos - column to start from the line.
	 * @param firstEndSeperatorPos - position of first occurrence of end separator for "endSep"
	 *        (delimited, tag, etc)
	 * @return length - The number of bytes to be extracted Any positive number means valid, or a
	 *         special value, which needs to be checked by each class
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

		// The whole decision is handed to the line parser, so this object only carries the exit
		// number and control text, and the result follows whatever the parser returns.
		return customObject.findLength(iNumber,
			controlData,
			line,
			startPos,
			firstEndSeperatorPos);
	}

	/**
	 * Creates a new extract by user exit
	 * 
	 * @param iNumber to call, the java number or id
	 * @param controlData text to pass to the exit.
	 */
	public ExtractByUserExit(
		int iNumber
		, String controlData) {

		// Both fields are public and can be changed after construction, which changes later
		// findLength calls.
		this.iNumber = iNumber;
		this.controlData = controlData;
	}
}
