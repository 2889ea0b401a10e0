/*
 * Routes a numeric user-exit code to one cross-field validation and returns its Result. All the
 * call's arguments are first packed into one CrossFieldCheck. The switch then calls that object's
 * matching check method. Code 30 is handled inline with a one-character comparison. Any code
 * without a case is logged at SEVERE and thrown as a LocException, so callers get either a Result
 * or an exception.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CheckUser 
{
    private static final String		COPYRIGHT = 	
							
"\n Licensed materials - Property of Northwind"+
"\n"+
"\n 5655-FIN"+
"\n 5724-D96"+
"\n"+
"\n (C) Copyright Northwind Ltd. 2002, 2011  All Rights Reserved."+
"\n"+
"\n US Government Users Restricted Rights - Use, duplication"+
"\n or disclosure restricted by GSA ADP Schedule Contract"+
"\n with Northwind Ltd."+
"\n";

	/**
	 * The class name serves both as the logger name and as the source-class argument to logp.
	 */
	private static final String CLS = CheckUser.class.getName();
	private	static final Logger	LOGGER = Logger.getLogger(CLS);
	/**
	 * Passed to logp so the SEVERE record names the method that rejected the exit number.
	 */
	private static final	String	MTHcheck = "check";
	

	public static	Result	check( 
	int userExitNumber,
	String	codeword,
	String	seqSubseqFieldId, 
	MessageEditingAndValidationApi  messageEditingAndValidationAPI, 
	UserExits	userExits,
	String	messageType,
	String	fieldType,
	String	fieldValue,
	Hashtable	fieldDictionary,
	String    criteriaXPath,
	int		    numberOfOcurrences ) throws LocException {

		// The check methods below take no arguments, so they work only from what is captured here;
		// the object is built even for code 30 and the default, which never use it.
		CrossFieldCheck		crossFieldCheck = new CrossFieldCheck( userExitNumber, codeword, 
						seqSubseqFieldId, messageEditingAndValidationAPI,
						userExits, messageType, fieldType, fieldValue, 
			                  fieldDictionary, criteriaXPath, numberOfOcurrences);
						

		// Every case either assigns result or throws, so the value returned is always what the
		// chosen branch produced.
		Result result = null;

		// Codes without a case, for example 4, 5, 12 to 14, 18 and 20 to 29, reach the default and
		// throw.
		switch (userExitNumber) {
			case 1:		  
				result = crossFieldCheck.checkT22T94T95();
				break;

			case 2:		
				result = crossFieldCheck.checkCodewordCombinations();
				break;

			case 3:
				result = crossFieldCheck.checkAnyInRSEquals();
				break;

			case 6:  
			        result = crossFieldCheck.checkE75();
				break;

			case 7:
					result = crossFieldCheck.checkNumberOfFieldsWithMatchingSubfields();
				  	break;

			case 8:
				result = crossFieldCheck.checkMT102CurrenciesInSeqB();
				break;

			case 9:
				result = crossFieldCheck.checkRequiredQualifiers();
				break;

			case 10:
				result = crossFieldCheck.checkE88E89();
				break;

			case 11:
				result = crossFieldCheck.checkE81MT538();
				break;
			case 15:
	  		      result = crossFieldCheck.checkGenericCodewordCombinations();
				  	break;

			case 16:		  
				result = crossFieldCheck.checkF119ConditionalDisplay();
				break;

			case 17:		  
				result = crossFieldCheck.checkF119ReadOnly();
				break;
			
			case 19:
				result = crossFieldCheck.checkField50F();
				break;

				
			// Requires 7 <= numberOfOcurrences <= criteriaXPath.length() + 6, otherwise substring
			// throws StringIndexOutOfBoundsException; e.g. numberOfOcurrences 10 compares the
			// single character at index 3 with the whole codeword, so a codeword longer than one
			// character can never match.
			case 30:
				//Check that the character of criteriaXPath at numberOfOcurrences - 7 matches the passed in codeword
			 	String  fld = criteriaXPath.substring( numberOfOcurrences - 7, numberOfOcurrences - 6 );
			 	if ( fld.equals( codeword ) ) {
					// The two-argument Result carries no message code, unlike the mismatch branch.
					result = new Result( seqSubseqFieldId, fieldType );

				} else {

					// One insert fills the single placeholder of ERROR_PROGRAMMING_ERROR_1.
					Object [] objs = new Object[1];
					objs[0] = "Field does not match";

					result = new Result( seqSubseqFieldId, fieldType, 
	                  			ValidationMessages.ERROR_PROGRAMMING_ERROR_1, objs );
				}
				break;
			case 31:
				result = crossFieldCheck.checkMultiLineFields();
				break;
	
			case 32:
				result = crossFieldCheck.checkDuplicateQualifiers();
				break;	
			case 33:
				result = crossFieldCheck.checkIBANF59();
				break;	
			case 34:
				result = crossFieldCheck.checkF56CForClearing();
				break;
			case 35:
				result = crossFieldCheck.checkFieldPresence();
				break;
			case 36:
				result = crossFieldCheck.checkEnvelopePresence();
				break;
			case 37:
				result = crossFieldCheck.checkDuplicateSubfieldsInGenericField();
					break;
			case 38:
				result = crossFieldCheck.checkDocumentPresent();
					break;
			default: {	
				// The two inserts, method name and the rejected number, go both to the log record
				// and to the thrown exception.
				Object [] objs = new Object[2];
				objs[0] = "CheckUser.check";
				objs[1] =  Integer.toString(userExitNumber);

				LOGGER.logp(Level.SEVERE, CLS, MTHcheck, 
						ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg( ), objs);

				throw new LocException( ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, objs);
			}
		}

		return(result);
	}
}
