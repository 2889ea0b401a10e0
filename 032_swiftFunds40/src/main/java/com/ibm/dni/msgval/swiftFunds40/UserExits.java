/*
 * Supplies the package-specific hooks that a validation engine calls on this subclass of
 * MessageEditingAndValidationUserExits: numbered cross-field checks, prompt lists, a counting
 * variable, parser selection and error-argument tidying. The numbered checks read the message tree
 * through the inherited api, using numberOf(child, parentPath) to count occurrences and read(path
 * + "/#text") to fetch text, with 1-based [n] indexes inside paths. Numbers not handled here go to
 * the superclass, except in getVariable, which logs and throws. isPackageForMessage sniffs the raw
 * XML for its root and first child and returns a format name that getParser accepts.
 * tidyUpErrorArgument rewrites the paths inside finished errors for display.
 */
package com.ibm.dni.msgval.swiftFunds40;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
*  This class is used to provide all of the user exit processing for the swiftFunds40 message 
*   package.
*/ 
public class UserExits extends MessageEditingAndValidationUserExits {

    //Used for logging
    private static final String CLS = UserExits.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    /**
     * Method names passed to logp, so SEVERE entries show which method logged them.
     */
    private static final String MTHgetParser  = "getParser";
    private static final String MTHgetVariable = "getVariable";     
    
	public UserExits(){
		//The user exit must add it's message constants to the one in the parent class, the name of the class 
		//containing the messages here is passed to this method.
		//Messages start with the prefix 'ERROR_'.
		messageConstLookup.addMessageConstants(SwiftValidationMessages.class,true);
	}
	/**
	 * Only exit number 1 is handled here, and any other number is delegated to the superclass.
	 * Errors are appended to errorList rather than returned, so one call can report several
	 * problems: one per offending child per parent repetition.
	 */
	public void checkBulkCrossFieldValidations(int iNumber,String controlData,String reference,List<ValidationError> errorList) throws LocException {
		switch (iNumber) {
		case 1:
			//
			//   XX1 - checkChildrenRepeatingTooMany:
			// This cross field check verifies that the RedLegDtls and SbcptLegDtls children can only occur
			// once within each repetition of their parent when the parent is repeated.
			//
			// The controlData is the name of the parent element which may be repeating within the reference.
			// When it is SwtchExctnDtls the execution rule name is reported, otherwise the order rule name.
			//
			int numberOf = api.numberOf(controlData,reference);
			//If number Of is <= 1 we're ok
			if (numberOf <= 1){
				// A single or absent parent is not checked at all, so a repeated child under a
				// lone parent produces no error.
				return;
			}
			//No, check the child element
        	for (int i = 1; i <= numberOf; i++) {
        		// Example: reference "/Doc/Msg" and controlData "SwtchExctnDtls" give
        		// "/Doc/Msg/SwtchExctnDtls[2]" on the second pass. Indexes run from 1 up to
        		// numberOf inclusive.
        		String refelement = reference + "/" + controlData + "[" + Integer.toString(i) + "]";
        		// Counts only the RedLegDtls found within this one indexed parent, not across the
        		// whole reference.
        		int numberOfRedLegDtls = api.numberOf("RedLegDtls",refelement);
        		if (numberOfRedLegDtls > 1){
        			// The two error values are the offending parent path and the child name, in
        			// that order. The two children are checked independently, so one parent can
        			// yield two errors.
        			Object[] errorValues = new Object[2];
	        		errorValues[0] = refelement;
	        		errorValues[1] = "RedLegDtls";
	                if (controlData.equals("SwtchExctnDtls")){
        	        	errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FUNDS40_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,errorValues,refelement,"MultipleSwitchExecutionRule"));
	                } else {
        	        	errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FUNDS40_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,errorValues,refelement,"MultipleSwitchOrderRule"));
	                }
        		}
        		int numberOfSbcptLegDtls = api.numberOf("SbcptLegDtls",refelement);
        		if (numberOfSbcptLegDtls > 1){
        			Object[] errorValues = new Object[2];
	        		errorValues[0] = refelement;
        		   	errorValues[1] = "SbcptLegDtls";
	                if (controlData.equals("SwtchExctnDtls")){
        	        	errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FUNDS40_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,errorValues,refelement,"MultipleSwitchExecutionRule"));
	                } else {
        	        	errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FUNDS40_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,errorValues,refelement,"MultipleSwitchOrderRule"));
	               }
        		}
			}
			break;
		default : super.checkBulkCrossFieldValidations(iNumber, controlData, reference, errorList);
		
		}
	}

	/**
	 * Splits controlData into parms, then dispatches on iNumber to one of four checks. Each check
	 * returns a Result built from id and a path, and the extra message constant and values mark a
	 * failure. Unhandled numbers go to the superclass with the original arguments.
	 */
	public Result checkUser(int iNumber,String controlData,String id, String reference, String displayReference, Hashtable<String,PassedVariable> passedVariables,String string,int iCurrentPosition) throws LocException {
		//First convert the newline separated parameters to a list for easier processing
		List<String> parms = new ArrayList<String>();
		int iStart = 0;
		int iLength;
		// Each newline ends one parameter, and consecutive newlines yield empty strings, so
		// "Path\nA\n\nB" gives ["Path", "A", "", "B"].
		for (int iPosition = controlData.indexOf("\n"); iPosition != -1; iPosition = controlData.indexOf("\n",iStart)){
			iLength = iPosition-iStart;
			if (iLength == 0){
				parms.add("");
			} else {
				parms.add(controlData.substring(iStart,iPosition));
			}
			iStart = iPosition + 1;
		}
		// The text after the last newline is always added. A trailing newline therefore adds a
		// final empty parameter, and an empty controlData yields a single empty parameter.
		iLength = controlData.length() - iStart;
		if (iLength == 0){
			parms.add("");
		} else {
			parms.add(controlData.substring(iStart,controlData.length()));
		}
		switch (iNumber) {
		case 1:
			//
			//   XX1 - NmneeEqualsClntCheck:
			// Returns a validation error if the servicer of NmneeAcct in the current fragment (reference) is
			//   the same as the servicer of ClntAcct.
			// The parameters are not used.
			//
			boolean sameSVCR = true;
			String orig;
			String check;
			// The servicer is compared by the first choice present on both sides, tried in the
			// order BICOrBEI, PrtryId, NmAndAdr. If no choice is present on both sides, the
			// servicers count as different and the check passes.
			if (api.numberOf("NmneeAcct/Svcr/BICOrBEI",reference) != 0 && api.numberOf("ClntAcct/Svcr/BICOrBEI",reference) != 0) {
				orig = api.read(reference + "/NmneeAcct/Svcr/BICOrBEI/#text");
				check = api.read(reference + "/ClntAcct/Svcr/BICOrBEI/#text");
				// Missing text on either side counts as a difference, so the error can only be
				// raised when both identifiers are present and equal.
				if (orig == null || check == null || !orig.equals(check)){
					sameSVCR = false;
				}
			} else if (api.numberOf("NmneeAcct/Svcr/PrtryId",reference) != 0 && api.numberOf("ClntAcct/Svcr/PrtryId",reference) != 0) {
				orig = api.read(reference + "/NmneeAcct/Svcr/PrtryId/Id/#text");
				check = api.read(reference + "/ClntAcct/Svcr/PrtryId/Id/#text");
				if (orig == null || check == null || !orig.equals(check)){
					sameSVCR = false;
				} else {
					orig = api.read(reference + "/NmneeAcct/Svcr/PrtryId/SchmeNm/#text");
					check = api.read(reference + "/ClntAcct/Svcr/PrtryId/SchmeNm/#text");
					// For optional parts, absence on both sides counts as equal, while presence on
					// only one side counts as a difference.
					if (orig == null && check == null){
					} else if (orig == null || check == null || !orig.equals(check)){
						sameSVCR = false;
					}
				}
				// Each later comparison runs only while every earlier one matched, so the first
				// difference settles the result.
				if (sameSVCR){
					orig = api.read(reference + "/NmneeAcct/Svcr/PrtryId/Issr/#text");
					check = api.read(reference + "/ClntAcct/Svcr/PrtryId/Issr/#text");
					if (orig == null && check == null){
					} else if (orig == null || check == null || !orig.equals(check)){
						sameSVCR = false;
					}
				}
			} else if (api.numberOf("NmneeAcct/Svcr/NmAndAdr",reference) != 0 && api.numberOf("ClntAcct/Svcr/NmAndAdr",reference) != 0) {
				// The name must be present on both sides and equal before any address part is
				// compared.
				orig = api.read(reference + "/NmneeAcct/Svcr/NmAndAdr/Nm/#text");
				check = api.read(reference + "/ClntAcct/Svcr/NmAndAdr/Nm/#text");
				if (orig == null || check == null || !orig.equals(check)){
					sameSVCR = false;
				} else {
					orig = api.read(reference + "/NmneeAcct/Svcr/NmAndAdr/Adr/AdrTp/#text");
					check = api.read(reference + "/ClntAcct/Svcr/NmAndAdr/Adr/AdrTp/#text");
					if (orig == null && check == null){
					} else if (orig == null || check == null || !orig.equals(check)){
						sameSVCR = false;
					}
					if (sameSVCR){
						//Check each address line
						int iSize = api.numberOf("AdrLine",reference + "/NmneeAcct/Svcr/NmAndAdr/Adr");
						// Differing line counts mean different addresses without reading any line.
						if (iSize != api.numberOf("AdrLine",reference + "/ClntAcct/Svcr/NmAndAdr/Adr")){
							sameSVCR = false;
						} else {
							// Indexes start at 1 here, like the indexes used elsewhere
							// in this class. The loop stops at the first line that differs.
							for (int i = 1; i <= iSize && sameSVCR; i++) {
								orig = api.read(reference + "/NmneeAcct/Svcr/NmAndAdr/Adr/AdrLine[" + i + "]/#text");
								check = api.read(reference + "/ClntAcct/Svcr/NmAndAdr/Adr/AdrLine[" + i + "]/#text");
								if (orig == null && check == null){
								} else if (orig == null || check == null || !orig.equals(check)){
									sameSVCR = false;
								}
							}
						}
					}
					if (sameSVCR){
						orig = api.read(reference + "/NmneeAcct/Svcr/NmAndAdr/Adr/StrtNm/#text");
						check = api.read(reference + "/ClntAcct/Svcr/NmAndAdr/Adr/StrtNm/#text");
						if (orig == null && check == null){
						} else if (orig == null || check == null || !orig.equals(check)){
							sameSVCR = false;
						}
					}
					if (sameSVCR){
						orig = api.read(reference + "/NmneeAcct/Svcr/NmAndAdr/Adr/BldgNb/#text");
						check = api.read(reference + "/ClntAcct/Svcr/NmAndAdr/Adr/BldgNb/#text");
						if (orig == null && check == null){
						} else if (orig == null || check == null || !orig.equals(check)){
							sameSVCR = false;
						}
					}
					if (sameSVCR){
						orig = api.read(reference + "/NmneeAcct/Svcr/NmAndAdr/Adr/PstCd/#text");
						check = api.read(reference + "/ClntAcct/Svcr/NmAndAdr/Adr/PstCd/#text");
						if (orig == null && check == null){
						} else if (orig == null || check == null || !orig.equals(check)){
							sameSVCR = false;
						}
					}
					if (sameSVCR){
						orig = api.read(reference + "/NmneeAcct/Svcr/NmAndAdr/Adr/TwnNm/#text");
						check = api.read(reference + "/ClntAcct/Svcr/NmAndAdr/Adr/TwnNm/#text");
						if (orig == null && check == null){
						} else if (orig == null || check == null || !orig.equals(check)){
							sameSVCR = false;
						}
					}
					if (sameSVCR){
						orig = api.read(reference + "/NmneeAcct/Svcr/NmAndAdr/Adr/CtrySubDvsn/#text");
						check = api.read(reference + "/ClntAcct/Svcr/NmAndAdr/Adr/CtrySubDvsn/#text");
						if (orig == null && check == null){
						} else if (orig == null || check == null || !orig.equals(check)){
							sameSVCR = false;
						}
					}
					if (sameSVCR){
						orig = api.read(reference + "/NmneeAcct/Svcr/NmAndAdr/Adr/Ctry/#text");
						check = api.read(reference + "/ClntAcct/Svcr/NmAndAdr/Adr/Ctry/#text");
						if (orig == null && check == null){
						} else if (orig == null || check == null || !orig.equals(check)){
							sameSVCR = false;
						}
					}
				}
			} else {
				// Servicers given by different choices, or missing on one side, are never treated
				// as the same.
				sameSVCR = false;
			}
			// Equality is the failure case. The error is placed on NmneeAcct/Svcr, and its values
			// show the two display paths with "!=", the relation they are required to have.
			if (sameSVCR){
	        	Object[] errorValues = new Object[3];
	        	errorValues[0] = displayReference + "/NmneeAcct/Svcr";
	        	errorValues[1] = "!=";
	        	errorValues[2] = displayReference + "/ClntAcct/Svcr";
				return  new Result(id,reference + "/NmneeAcct/Svcr",ValidationMessages.ERROR_TWO_ELEMENTS_COMPARE_2,errorValues);
			} else {
				return new Result(id,reference.toString());       	
			}
		case 2:
			//
			//   XX2 - ModPostAddrXorModfdPostAddrCheck:
			// Returns a validation error unless at least one of the elements found along the path in the first
			//   parameter, within the current fragment (reference), has text equal to one of the other parameters.
			// The parameters are as follows;
			// 1 - The path of the element to be checked
			// 2 onwards - The allowed values
			//
			//Makes sure there are at least 2 parms
			if (parms.size() < 2) {
				Object[] errorValues = new Object[1];
				errorValues[0] = "Cross Field Exit 2, invalid parameters passed";
				// Too few parameters aborts the check with a LocException instead of returning a
				// failed Result.
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
			}
			// Only the first allowed value appears in the error message, even when several values
			// are allowed.
			String parm1 = parms.get(1);
			// parms is passed whole, and the helper skips index 0, which holds the path. Example:
			// parms ["A/B", "X", "Y"] passes if any B under any A reads X or Y.
			if (checkAnyInRSEquals(reference,parms.get(0),parms)){
				return new Result(id,reference);
			} else {
	        	Object[] errorValues = new Object[3];
	        	errorValues[0] = displayReference + "/" + parms.get(0);
	        	errorValues[1] = "=";
	        	errorValues[2] = parm1;
				return  new Result(id,reference + "/" + parms.get(0),ValidationMessages.ERROR_LITERAL_3,errorValues);
			}
		case 3:
			//
			//   XX3 - checkAddressRule:
			// This cross field check verifies the address rule. When ModScpIndctn of the current fragment is INSE
			// then at least one of the parties must have a modified postal address whose ModScpIndctn is INSE.
			//
			// The parameters are not used.
			//
			String modScpIndctn = api.read(reference+"/ModScpIndctn/#text");
			// Only the exact text INSE activates the rule. A missing or different ModScpIndctn
			// passes immediately.
			if (modScpIndctn != null && modScpIndctn.equals("INSE")){
				// Index 0 is a placeholder because the helpers read allowed values from index 1,
				// which leaves INSE as the only allowed value.
				List<String> ndlessParms = new ArrayList<String>();
				ndlessParms.add("");
				ndlessParms.add("INSE");
				// Parties are tried in a fixed order, and the first one carrying a qualifying
				// modified address ends the check with success. Each call also covers every
				// repetition of that party.
				if (checkAddressRule(reference,"NodelessChoice1/PmryOwnr",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"NodelessChoice1/Trstee",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"NodelessChoice1/CtdnForMnr",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"NodelessChoice1/Nmnee",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"NodelessChoice1/JntOwnr",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"ScndryOwnr",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"Bnfcry",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"PwrOfAttny",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"LglGuardn",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"SucssrOnDth",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"Admstr",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"Grntr",ndlessParms)) return new Result(id,reference);
				if (checkAddressRule(reference,"Sttlr",ndlessParms)) return new Result(id,reference);
				int iNumberOf = api.numberOf("OthrPty",reference);
				// Each OthrPty repetition is checked through its own OthrPtyDtls, so the parent
				// path passed in includes the OthrPty index.
				for (int i = 1; i <= iNumberOf; i++) {
					String myReference = reference + "/" + "OthrPty" + "[" + Integer.toString(i) + "]";
					if (checkAddressRule(myReference,"OthrPtyDtls",ndlessParms)) return new Result(id,reference);
				}
				// Reached only when no party qualified. The single error value is the display path
				// of the fragment.
				Object[] errorValues = new Object[1];
				errorValues[0] = displayReference;
				return new Result(id,reference, SwiftValidationMessages.ERROR_FUNDS40_ADDRESS_RULE_1,errorValues);
			} else {
				return new Result(id,reference);
			}
		case 4:
			//
			//   XX4 - AllPrstChldrnEqualCheck:
			// Returns a validation error if any of the elements found along the path in the first parameter,
			//   within the current fragment (reference), has text that is not one of the other parameters.
			// The parameters are as follows;
			// 1 - The path of the element to be checked
			// 2 onwards - The allowed values
			//
			//Makes sure there are at least 2 parms
			if (parms.size() < 2) {
				Object[] errorValues = new Object[1];
				errorValues[0] = "Cross Field Exit 4, invalid parameters passed";
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
			}
			// As in exit 2, only the first allowed value is reported.
			String parm2 = parms.get(1);
			// Unlike exit 2, this requires every occurrence to match. It also passes when the path
			// has no occurrences at all.
			if (checkAllChildrenInRSIfPresentEquals(reference,parms.get(0),parms)){
				return new Result(id,reference);
			} else {
	        	Object[] errorValues = new Object[3];
	        	errorValues[0] = displayReference + "/" + parms.get(0);
	        	errorValues[1] = "=";
	        	errorValues[2] = parm2;
				return  new Result(id,reference + "/" + parms.get(0),ValidationMessages.ERROR_LITERAL_3,errorValues);
			}
		default : return super.checkUser(iNumber,controlData,id,reference,displayReference,passedVariables,string,iCurrentPosition);
		}
	}
	/**
	 * Returns true as soon as any occurrence of the party named by reference under parentReference
	 * has a ModfdPstlAdr/ModScpIndctn, under either its Org or its IndvPrsn choice, whose text
	 * equals one of parms from index 1. Returns false when the party is absent or none of its
	 * occurrences qualify.
	 */
	boolean checkAddressRule(String parentReference,String reference,List<String>parms) throws LocException {
		int iNumberOf = api.numberOf(reference,parentReference);
		for (int i = 1; i <= iNumberOf; i++) {
			String myReference = parentReference + "/" + reference + "[" + Integer.toString(i) + "]";
			if (checkAnyInRSEquals(myReference,"NodelessChoice1/Org/ModfdPstlAdr/ModScpIndctn",parms)) return true;
			if (checkAnyInRSEquals(myReference,"NodelessChoice1/IndvPrsn/ModfdPstlAdr/ModScpIndctn",parms)) return true;
		}
		return false;
	}

	/**
	 * Walks the slash-separated path one step at a time. The first step is counted under
	 * parentReference, and each occurrence, indexed from 1, is recursed into with the remaining
	 * steps. At the last step, every element's text must equal one of parms from index 1, and the
	 * first mismatch returns false. Absent steps give a count of zero, so the result is true when
	 * nothing is present. Example: path "A/B" with two A elements, each holding one B, reads
	 * A[1]/B[1] and then A[2]/B[1].
	 */
	boolean checkAllChildrenInRSIfPresentEquals(String parentReference,String reference,List<String>parms) throws LocException {
		int position = reference.indexOf('/');
		String currElement;
		String remaining;
		if (position == -1){
			currElement = reference;
			remaining = "";
		} else {
			currElement = reference.substring(0,position);
			remaining = reference.substring(position+1,reference.length());
		}
    	int iNumberOf = api.numberOf(currElement,parentReference);
        for (int i = 1; i <= iNumberOf; i++) {
            String myReference = parentReference + "/" + currElement + "[" + Integer.toString(i) + "]";
			if ( remaining.length() == 0) {
				String data = api.read(myReference + "/#text");
				boolean found = false;
				// Index 0 holds the path, so matching starts at 1 and stops at the first equal
				// value.
				for (int j = 1; j < parms.size() && !found; j++) {
					// If read returns null for an element without text, no parameter equals it, so
					// that element fails the check.
					if (parms.get(j).equals(data)){
						found = true;
					}
				}
				if (!found){
					return false;
				}
			} else if (!checkAllChildrenInRSIfPresentEquals(myReference,remaining,parms)){
				return false;
			}
        }
		return true;
	}

	/**
	 * Existential counterpart of checkAllChildrenInRSIfPresentEquals, with the same path splitting
	 * and recursion. It returns true at the first leaf whose text equals any of parms from index
	 * 1, and false when no leaf matches or the path is absent.
	 */
	boolean checkAnyInRSEquals(String parentReference,String reference,List<String>parms) throws LocException {
		int position = reference.indexOf('/');
		String currElement;
		String remaining;
		if (position == -1){
			currElement = reference;
			remaining = "";
		} else {
			currElement = reference.substring(0,position);
			remaining = reference.substring(position+1,reference.length());
		}
    	int iNumberOf = api.numberOf(currElement,parentReference);
        for (int i = 1; i <= iNumberOf; i++) {
            String myReference = parentReference + "/" + currElement + "[" + Integer.toString(i) + "]";
			if ( remaining.length() == 0) {
				String data = api.read(myReference + "/#text");
				for (int j = 1; j < parms.size(); j++) {
					if (parms.get(j).equals(data)){
						return true;
					}
				}
			} else {
				if (checkAnyInRSEquals(myReference,remaining,parms)){
					return true;
				}
			}
        }
		return false;
	}

	public void defaultSetting(String file,String parm,String type) throws LocException {
		//In the case of this package the default standard handling can be used
		//to handle default and additional settings. So we call the superclass.
		super.defaultSetting(file,parm,type);
	}

	/**
	 * "XML" gives a parser built with false and "XML_BEAUTIFIED" one built with true, the latter
	 * being the name isPackageForMessage returns. Any other name is logged as SEVERE and then
	 * thrown, so no null parser is ever returned.
	 */
	public MessageEditingAndValidationParser getParser(String formatName) throws LocException {
		if (formatName.equals("XML")){
			return new FundsXMLParserForW3Dom(api,this,false);
		} else if (formatName.equals("XML_BEAUTIFIED")){
			return new FundsXMLParserForW3Dom(api,this,true);
		} else {
			Object[] errorValues=new Object[1];
			errorValues[0] = formatName;
			LOGGER.logp(Level.SEVERE,CLS,MTHgetParser,ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(),errorValues);
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1,errorValues);
		}
	}

    public List<CodeWord> getPrompts(int iNumber,String controlData,String reference) throws LocException {
        // This method returns the list of codewords for a user exit with the specified number 
        // using the supplied control data.
        // If this user exit is not handling the specified number then the call should be passed to the
        // super class.
        switch (iNumber) {
            // controlData is handed on to GetCurrency, while the country code prompts take no
            // control data.
            case 1 : return GetCurrency.getPrompts(api, controlData);
            case 2 : return GetCountryCode.getPrompts(api);
        }
        return super.getPrompts(iNumber,controlData,reference);
    }

    public String getVariable(int iNumber, String controlData, StringBuilder reference) throws LocException {
        //Usage: This exit is passed parameter data, which is usually a reference, to search within the tree to 
        //   determine the value a variable. That variable is referenced by iNumber.
        //Returns: The value of the variable as a string.
        //
        //   XX3 - countNumberOf:
        //Description: count the number of elements within the stated reference.
        //Parameters:
        //1 - This is the element which is to be counted.
        //
        //   XX4 - Not Defined.
        //
		String refString = reference.toString();
        switch (iNumber) {
			case 3:
				// A reference shorter than two characters, such as "" or "/", counts as zero
				// without querying the tree.
				if (refString.length() < 2) return "0";
				if (controlData.length() > 0) {
					// With control data, counts that element within the reference.
					return Integer.toString(api.numberOf(controlData,refString));
				} else {
					// Without control data, the reference itself is counted from the root: its
					// first character is dropped and the rest is counted under "/". Example:
					// "/Document" becomes numberOf("Document", "/").
					return Integer.toString(api.numberOf(refString.substring(1,refString.length()),"/"));
				}
			// Unlike the other numbered exits in this class, unknown numbers are not passed to the
			// superclass here; they are logged and thrown.
			default:
				Object[] msgData = new Object[2];
				msgData[0] = "GetVariable.getVariable";
				msgData[1] = Integer.toString(iNumber);
				LOGGER.logp(Level.SEVERE,CLS,MTHgetVariable,ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(),msgData);
				throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2,msgData);
			} 
        }
	public boolean isFormattedViewSupported(){
		return true;
	}
	
	/**
	 * Returns the index of the next '<' that is not a processing instruction or comment, searching
	 * from currentPosition, or -1 when there is none. On "<?" or "<!--" it jumps to the start of
	 * the matching "?>" or "-->" and steps one character, so the rest of the terminator is passed
	 * over as plain text. An unterminated instruction or comment returns -1.
	 */
	private static int findPositionOfNextNode(String message,int currentPosition){
		//Skips processing instructions and comments
		while (currentPosition < message.length()){
			if (message.startsWith("<?",currentPosition)){
				currentPosition = message.indexOf("?>",currentPosition);
			} else if (message.startsWith("<!--",currentPosition)){
				currentPosition = message.indexOf("-->",currentPosition);
			} else if (message.startsWith("<",currentPosition)){
				return currentPosition;
			}
			if (currentPosition == -1){
				return -1;
			}
			currentPosition++;
		}
		return -1;
	}

	/**
	 * Reads the tag name at currentPosition, which must be a '<'; the name ends at the first space
	 * or '>', whichever comes first. Example: "<ns:Document xmlns:ns=...>" gives "ns:Document",
	 * and dropping the prefix before ':' leaves "Document". "<Document/>" loses its trailing '/'.
	 */
	private static String getNodeName(String message,int currentPosition){	
		int position = message.indexOf(' ',currentPosition);
		int position2 = message.indexOf('>',currentPosition);
		// Uses the '>' when there is no space at all, or when a '>' comes before the first space,
		// as in a start tag without attributes followed by text containing spaces.
		if (position == -1 || position2 < position && position2 != -1){
			position = position2;
		}
		String nodeName = message.substring(currentPosition+1,position);
		//Strips any namespace prefix
		position = nodeName.indexOf(':');
		if (position != -1){
			nodeName = nodeName.substring(position+1,nodeName.length());
		}
		if (nodeName.charAt(nodeName.length()-1) == '/'){
			nodeName = nodeName.substring(0,nodeName.length()-1);
		} 
		return nodeName;
	}
	
	/**
	 * Decides whether a raw message belongs to this package from its first two elements. The first
	 * must be named Document, and the next element after that tag's '>' must be one of the listed
	 * message names, with namespace prefixes ignored. Returns "XML_BEAUTIFIED", a name getParser
	 * accepts, or null for anything else, including a message with no element.
	 */
	public static String isPackageForMessage(String message){
		int nodePosition  = findPositionOfNextNode(message,0);
		if (nodePosition == -1){
			return null;
		}
		String nodeName = getNodeName(message,nodePosition);
		if (!nodeName.equals("Document")){
			return null;
		}
		// Moves past the Document start tag so the next search cannot find Document again.
		nodePosition = message.indexOf('>',nodePosition);
		if (nodePosition == -1){
			return null;
		}
		nodePosition = findPositionOfNextNode(message,nodePosition);
		if (nodePosition == -1){
			return null;
		}
		nodeName = getNodeName(message,nodePosition);
        // Every listed name returns the same format, and an unlisted name falls through to null.
        if (nodeName.equals("AcctOpngInstrV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("AcctDtlsConfV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("AcctModInstrV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("GetAcctDtlsV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("ReqForAcctMgmtStsRptV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("AcctMgmtStsRptV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("FndEstmtdCshFcstRptV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("FndConfdCshFcstRptV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("FndDtldEstmtdCshFcstRptV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("FndDtldConfdCshFcstRptV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("FndConfdCshFcstRptCxlV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("FndDtldConfdCshFcstRptCxlV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("PricRptV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("PricRptCxlV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("PricRptCrrctnV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SctiesMsgRjctnV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("CtdyStmtOfHldgsV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("AcctgStmtOfHldgsV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("CtdyStmtOfHldgsCxlV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("AcctgStmtOfHldgsCxlV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("StmtOfInvstmtFndTxsV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("StmtOfInvstmtFndTxsCxlV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("TrfOutInstrV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("TrfOutCxlReqV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("TrfOutConfV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RvslOfTrfOutConfV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("TrfInInstrV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("TrfInCxlReqV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("TrfInConfV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RvslOfTrfInConfV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("ReqForTrfStsRptV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("TrfCxlStsRptV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("TrfInstrStsRptV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("PEPOrISAOrPrtflTrfInstrV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("PEPOrISAOrPrtflTrfConfV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("PEPOrISAOrPrtflTrfCxlReqV02")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("PEPOrISAOrPrtflInfV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("ReqForPEPOrISAOrPrtflInfV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedBlkOrdrV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedBlkOrdrCxlReqV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedBlkOrdrConfV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedOrdrV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedOrdrCxlReqV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedOrdrConfV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptBlkOrdrV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptBlkOrdrCxlReqV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptBlkOrdrConfV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptOrdrV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptOrdrCxlReqV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptOrdrConfV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SwtchOrdrV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SwtchOrdrCxlReqV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SwtchOrdrConfV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("OrdrInstrStsRptV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("OrdrCxlStsRptV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("ReqForOrdrStsRptV03")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptOrdrConfCxlInstrV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptOrdrConfAmdmntV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptBlkOrdrConfCxlInstrV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SbcptBlkOrdrConfAmdmntV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedOrdrConfCxlInstrV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedOrdrConfAmdmntV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedBlkOrdrConfCxlInstrV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("RedBlkOrdrConfAmdmntV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SwtchOrdrConfCxlInstrV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("SwtchOrdrConfAmdmntV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("OrdrConfStsRptV01")){
        	return "XML_BEAUTIFIED";
        } else if (nodeName.equals("ReqForOrdrConfStsRptV01")){
        	return "XML_BEAUTIFIED";
        }
		return null;
	}
	
	/**
	 * Adjusts a finished error for display. It sets a rule name for one amount error, then
	 * rewrites each String argument and stores it back into the array returned by getArguments.
	 * Non-String arguments are left unchanged.
	 */
	public void tidyUpErrorArgument(ValidationError error){
		if (error.getMessageConst().equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)){
			error.setRuleName("CurrencyAndAmount");
		}
		Object[] arguments = error.getArguments();
		if (arguments == null){
			return;
		}
		for (int i = 0; i < arguments.length; i++) {
			if (arguments[i] instanceof String){
				// Namespace prefixes known to the api are stripped first, so the later searches
				// work on plain element names.
				StringBuilder argument = new StringBuilder(Reference.removePrefixFromArgument((String)arguments[i],api.getNamespaces()));
				int j;
				//Removes the first occurrence indexes
				j = argument.indexOf("[1]");
				// Deleting "[1]" keeps the other indexes, so "/A[1]/B[2]" becomes "/A/B[2]", while
				// "[10]" and "[11]" do not contain "[1]" and stay. The search resumes at j because
				// the deleted text is already gone.
				while (j != -1){
					argument.delete(j,j+3);
					j = argument.indexOf("[1]",j);
				}
				//Removes the path steps of the nodeless elements
				j = argument.indexOf("Nodeless");
				// Each pass deletes from the '/' before a Nodeless step up to the next '/', so
				// "/Doc/Msg/NodelessChoice1/PmryOwnr/Nm" becomes "/Doc/Msg/PmryOwnr/Nm". The
				// search restarts from the beginning after each deletion. A Nodeless step with no
				// '/' after it ends the loop and is kept.
				while (j != -1){
					j = argument.lastIndexOf("/",j);
					int end = argument.indexOf("/",j+1);
					if (end == -1){
						j = -1;
					} else {
						argument.delete(j,end);
						j = argument.indexOf("Nodeless");
					}
				}
				arguments[i] = argument.toString();
			}
		}
	}
}
