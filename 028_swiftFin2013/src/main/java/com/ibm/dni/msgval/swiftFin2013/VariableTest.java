package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains code used when checking that a message edit 
 * passes all the rules defined for it in the physical schema. 
 * The rules must be met in order for the message edit to pass. 
 */
public class VariableTest {
	private static final String CLS = VariableTest.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	private static final String MTHcheck = "check";

	/**
	 * Checks all the rules defined for this message edit in the physical schema.
	 * The rules must be met in order for the message edit to pass. 
	 * @param id The identifier of the message edit.
	 * @param iNumber The integer defined in the physical schema file. It number indicates which check to perform
	 * on the variable.
	 * @param controlData Control data from the physical schema. For example special message edit specific values.
	 * @param api The message editing and validation api.
	 * @param userExits The user exits.
	 * @param packageName The name of the physical schema package which contains the current variable path/checks.
	 * @param reference The current reference.
	 * @param displayReference The display reference.
	 * @param passedVariables Map of passed variables.
	 * @param variablePath The variable path.
	 * @return The result. If the check failed the result holds the reason why the message edit was failed.
	 * @throws LocException Thrown if the number is unknown.
	 */
	public static Result check(String id, int iNumber, String controlData, MessageEditingAndValidationApi api, 
			MessageEditingAndValidationUserExits userExits, String packageName, String reference, String displayReference, 
			Hashtable<String, PassedVariable> passedVariables, String variablePath) throws LocException {

		// Performs the check and holds the error details if it fails.
		final SubfieldCheck subfieldCheck = new SubfieldCheck(iNumber, controlData, api, userExits, packageName, reference, 
				displayReference, passedVariables, variablePath);

		// Indicates if variable passed or failed.
		boolean fRc;

		// Only the numbers listed here are valid. Any other number, including gaps such as 3 or
		// 25, is logged at SEVERE and throws.
		switch (iNumber) {

		// Subfield checks.

		case 1: 
			fRc = subfieldCheck.checkText_PartyId();
			break;

		case 2: 
			fRc = subfieldCheck.checkPartyFLDJ();
			break;

		case 6: 
			fRc = subfieldCheck.checkField72();
			break;

		case 9:
			fRc = subfieldCheck.checkSumOfField68A();
			break;

		case 11:
			fRc = subfieldCheck.checkT14();
			break;

		case 13:
			fRc = subfieldCheck.checkT75();
			break;

		case 15:
			fRc = subfieldCheck.checkField77E();
			break;

		case 16:
			fRc = subfieldCheck.checkERI_FLD();
			break;

		case 20:
			fRc = subfieldCheck.checkField77Dmt303SeqC();
			break;

		case 21:
			fRc = subfieldCheck.checkField41D();
			break;

		// Exit 22 checks that subfields 2 to N do not start with a code word.
		case 22: // Check subfields 2 to N do not start with a code word
			fRc = subfieldCheck.checkLine2ToNMustNotStartWith();
			break;

		// Exit 23 is the generic additional check; its code word prompts come from GetPrompts case
		// 3.
		case 23:
			fRc = subfieldCheck.checkAdditionalGeneric();
			break;

		case 24:
			fRc = subfieldCheck.checkUTC();
			break;

		case 26: // Check all blanks.
			fRc = subfieldCheck.checkAllBlanks();
			break;

		case 27:
			fRc = subfieldCheck.checkField50F();
			break;

		case 30:
			fRc = subfieldCheck.checkField119();
			break;

		case 98: // Check if the additional line is present.
			fRc = subfieldCheck.additionalLinePresent();
			break;

		default:

			// Unknown number.
			Object[] errorValues = {"VariableTest.check", Integer.toString(iNumber)};
			LOGGER.logp(Level.SEVERE, CLS, MTHcheck, 
					ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);

		}

		// A passing result carries only the id and reference.
		if (fRc) {
			return new Result(id, reference);
		} else {
			// errorValues must be non-null whenever a check returns false.
			return new Result(id, reference, subfieldCheck.errorMessage, subfieldCheck.errorValues.toArray(), 
					subfieldCheck.ruleName);
		}

	}

}
