/*
 * Runs one user-exit check chosen by number and wraps its outcome in a Result. check builds a
 * SubfieldCheck from all its arguments except the message name. It then calls the one check method
 * that matches the user-exit number. A pass yields a Result with only the message and subfield
 * names. A failure also carries the error message and values that the same SubfieldCheck recorded.
 * A number with no case is logged as SEVERE and thrown as a LocException, so no Result is returned
 * for it.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.Copyright;
import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VariableTest 
{
	private static final String COPYRIGHT = Copyright.NOTICE;
	
	private static final String CLS = VariableTest.class.getName();
	
	private static final Logger LOGGER = Logger.getLogger(CLS);
	
	private static final String MTHcheck = "check";
	
	public static Result check(
		String nameOfMessage
		, int userexit
		, String pathGroup
		, MessageEditingAndValidationApi imicv
		, UserExits fcu
		, String option
		, String subfieldName
		, String dm
		, Hashtable qualifier
		, String additionalParameter)
		throws LocException   
	{
		
		boolean fIsValid;
		
		SubfieldCheck subfieldCheck = new SubfieldCheck(
			userexit
			, pathGroup
			, imicv
			, fcu
			, option
			, subfieldName
			, dm
			, qualifier
			, additionalParameter
		);
		
		// Only the numbers listed below are handled and the gaps are deliberate; for example 9
		// runs checkSumOfField68A, while 3 reaches the default branch.
		switch (userexit) {
		case 1:
			fIsValid = subfieldCheck.checkText_PartyId();
			break;
		case 2:
			fIsValid = subfieldCheck.checkPartyFLDJ();
			break;
		case 6:
			fIsValid = subfieldCheck.checkField72();
			break;
		case 9:
			fIsValid = subfieldCheck.checkSumOfField68A();
			break;
		case 11:
			fIsValid = subfieldCheck.checkT14();
			break;
		case 13:
			fIsValid = subfieldCheck.checkT75();
			break;
		case 14:
			fIsValid = subfieldCheck.checkTrailer();
			break;
		case 15:
			fIsValid = subfieldCheck.checkField77E();
			break;
		case 16:
			fIsValid = subfieldCheck.checkERI_FLD();
			break;
		case 20:
			fIsValid = subfieldCheck.checkField77Dmt303SeqC();
			break;
		case 21:
			fIsValid = subfieldCheck.checkField41D();
			break;
		case 22:
			fIsValid = subfieldCheck.checkLine2ToNMustNotStartWith();
			break;
		case 23:
			fIsValid = subfieldCheck.checkAdditionalGeneric();
			break;
		case 24:
			fIsValid = subfieldCheck.checkUTC();
			break;
		case 27:
			fIsValid = subfieldCheck.checkField50F();
			break;
		case 30:
			fIsValid = subfieldCheck.checkField119();
			break;
		// The same parms array feeds both the log entry and the exception, so both report the
		// method label and the rejected number.
		default:
			Object[] parms = new Object[]{
				"VariableTest.check"
				, Integer.toString(userexit)
			};
			LOGGER.logp(Level.SEVERE, CLS, MTHcheck,
				ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg()
				, parms);
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, parms);
		}
		
		if (fIsValid) {
			return new Result(nameOfMessage,subfieldName);
		} else {
			// errorMessage and errorValues are read after the selected check method returned
			// false, so they describe that failure.
			return new Result (
				nameOfMessage
				, subfieldName
				, subfieldCheck.errorMessage
				, subfieldCheck.errorValues.toArray()
			);
		}
		
	}
	
}
