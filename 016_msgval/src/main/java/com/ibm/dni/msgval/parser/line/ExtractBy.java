package com.ibm.dni.msgval.parser.line;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;

/**
 * ExtractBy, the super class of all the ways on which the data can be extracted from the line or
 * padded. This is designed as the "prototype" or the simplest form so you can see what is
 * absolutely needed as a minimum. The child classes might have more functionality.
 */
public abstract class ExtractBy
		implements Serializable {

	/** The Serialization version ID. */
	static final long serialVersionUID = 3L;

	/**
	 * ExtractBy, called to knowing how many bytes the data is. All ExtractBy need to implement a form
	 * of this.
	 * 
	 * @param muv reference to the Message Editing and Validation API.
	 * @param userExit reference to the UserExit class, in case exits are needed to be driven
	 * @param customObject reference to the line parser, in case parser exits are needed
	 * @param line remaining data to decompose.
	 * @param startPos - column to start from the line.
	 * @param firstEndSeperatorPos - position of first occurrence of end separator for "endSep"
	 *        (delimited, tag, etc)
	 * @return length - The number of bytes to be extracted Any positive number means valid, or a
	 *         special value, which needs to be checked by each class
	 * @exception LocException thrown by user exits
	 */
	abstract public int findLength(
		MessageEditingAndValidationApi muv
		, MessageEditingAndValidationUserExits userExit
		, LineParserWithW3CDom customObject
		, String line
		, int startPos
		, int firstEndSeperatorPos)
		throws LocException;

	/**
	 * Pads - Pads data to what the element is defined to be. Child classes possibly can override
	 * this to have their own functionality here
	 * 
	 * @param muv - MessageEditingAndValidation object
	 * @param reference a reference string to insert if error<br>
	 *          some possible values are:<br>
	 *          PARENT/fieldMap<br>
	 *          PARENT/GROUP<br>
	 *          fieldName<br>
	 * @param data - data to add pad characters to
	 * @return whatever data is "logically" defined to be for the message element
	 * @throws ParseException is thrown if the data cannot be padded
	 */
	public String pad(MessageEditingAndValidationApi muv, String reference, String data)
			throws ParseException {
		// The base class does no padding, so subclasses without a defined length pass data through
		// unchanged and never throw from here.
		return data;
	}

	/**
	 * strips - Strips padding data from the data. This method is to be overridden by ExtractByLength
	 * class
	 * 
	 * @param data data to strip
	 * @return actually the data parameter stripped of leading/padding data or the same parameter as
	 *         given
	 */
	public String strip(String data) {
		// The base strip is the identity, so strip(pad(x)) returns x for any subclass that
		// overrides neither method.
		return data;
	}
}
