/*
 * Adds numbered user exits to a generic message editing and validation framework for a family of
 * XML funds messages. The framework calls checkUser, checkBulkCrossFieldValidations, getPrompts
 * and getVariable with an exit number and control data, and each method handles its own numbers
 * and passes the rest to the superclass. Every document lookup goes through the inherited api
 * field: numberOf counts occurrences of a relative path, and read fetches text through an absolute
 * reference with 1-based "[i]" indices. The four private path walkers split a slash-separated path
 * one step at a time and recurse over every occurrence. The static isPackageForMessage and its
 * helpers inspect raw message text without the api, and getParser builds the parser for the format
 * name that detection returns.
 */
package com.ibm.dni.msgval.swiftFunds48;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.Amount;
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
 * Holds no state of its own apart from static logging constants; all message access uses the
 * inherited api and messageConstLookup.
 */
public class UserExits extends MessageEditingAndValidationUserExits {
/**
 * Class name used as the source class in every logp call below.
 */
private static final String CLS = UserExits.class.getName();
private static final Logger LOGGER = Logger.getLogger(CLS);

/**
 * Method names passed to logp so SEVERE log entries name the exit that failed.
 */
private static final String MTHgetParser = "getParser";
private static final String MTHgetVariable = "getVariable";

	/**
	 * Registers this package's message constants with the inherited lookup so the
	 * SwiftValidationMessages errors raised below can be resolved.
	 */
	public UserExits() {
		messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
	}



/**
 * Sums the text of every leaf reached by the slash-separated path under reference, expanding each
 * occurrence at each level, and adds the result into total. For example, with reference "/R", path
 * "A/B", two A elements and one B under each, it adds the text of "/R/A[1]/B[1]" and
 * "/R/A[2]/B[1]". A step with no occurrences adds nothing, and any exception from addValue stops
 * the walk part-way.
 */
private void addChild(String reference, String nodeless, Amount total) throws Exception {
	String currentNode;
	String rest;

	// Splits off the first step only; rest is empty when this is the last step, which is what ends
	// the recursion.
	int pos = nodeless.indexOf('/');
	if (pos == -1) {
		currentNode = nodeless;
		rest = "";
	} else {
		currentNode = nodeless.substring(0, pos);
		rest = nodeless.substring(pos + 1, nodeless.length());
	}

	// Occurrences are numbered from 1, so the loop runs 1..number inclusive; zero occurrences skip
	// the loop entirely.
	int number = api.numberOf(currentNode,reference);
	for (int i = 1; i <= number; ++i) {
		String ref = reference + "/" + currentNode.toString() + "[" + Integer.toString(i) + "]";
		if (rest.length() == 0) {		
			addValue(ref, total);
		} else {
			addChild(ref,rest,total);
		}
	}
}
/**
 * Adds one leaf's text to the running total. An absent or empty leaf throws instead of counting as
 * zero, and getVariable exit 4 turns that into "0" for the whole sum, dropping whatever was
 * already added.
 */
private void addValue(String reference, Amount total) throws Exception {
	String value = api.read(reference + "/#text");
	if ((value == null) || (value.length() == 0)) {
		throw new Exception("");
	} else {
		Amount amt = new Amount();
		amt.set(value,"",1,1);
		total.add(amt);
	}
}

/**
 * Returns true when every leaf reached by the path holds one of the allowed values in parms[1..];
 * parms[0] is the path itself and is never compared. The walk stops at the first mismatch. When no
 * leaf exists the result is true, so an absent element passes. Example: parms ["A","X","Y"] with
 * leaves X, Y, X gives true, while leaves X, Z returns false at Z.
 */
boolean checkAllChildrenInRSIfPresentEquals(String reference,String nodeless, List<String> parms) throws LocException {

	String currentNode;
	String rest;

	int pos = nodeless.indexOf('/');
	if (pos == -1) {
		currentNode = nodeless;
		rest = "";
	} else {
		currentNode = nodeless.substring(0, pos);
		rest = nodeless.substring(pos + 1, nodeless.length());
	}

	int number = api.numberOf(currentNode,reference);
	for (int i = 1; i <= number; ++i) {
		String ref = reference + "/" + currentNode + "[" + Integer.toString(i) + "]";
		if (rest.length() == 0) {
			String value = api.read(ref + "/#text");
			boolean found = false;
			// Starts at index 1 to skip the path in parms[0]. A leaf with no text reads as null,
			// which no allowed value equals, so it counts as a mismatch.
			for (int j = 1; (j < parms.size() && !found); j++) {
				if (parms.get(j).equals(value)) {
					found = true;
				}
			}
			if (!found) return false;
		} else {	
			// A false result from any deeper branch ends the whole check right away.
			if (!checkAllChildrenInRSIfPresentEquals(ref,rest,parms)) return false;
		}
	}
	return true;
}

/**
 * Returns true at the first leaf whose text equals any of parms[1..], searching depth first in
 * document order. With no leaves, or none matching, the result is false, so an absent element
 * fails.
 */
boolean checkAnyInRSEquals(String reference,String nodeless, List<String> parms) throws LocException {

	String currentNode;
	String rest;

	int pos = nodeless.indexOf('/');
	if (pos == -1) {
		currentNode = nodeless;
		rest = "";
	} else {
		currentNode = nodeless.substring(0, pos);
		rest = nodeless.substring(pos + 1, nodeless.length());
	}

	int number = api.numberOf(currentNode,reference);
	for (int i = 1; i <= number; ++i) {
		String ref = reference + "/" + currentNode + "[" + Integer.toString(i) + "]";
		if (rest.length() == 0) {
			String value = api.read(ref + "/#text");
			// Index 0 holds the path, so comparison begins at 1; a null leaf text matches nothing.
			for (int j = 1; j < parms.size(); j++) {
				if (parms.get(j).equals(value)) return true;
			}

		} else {	
			if (checkAnyInRSEquals(ref,rest,parms)) return true;
		}
	}
	return false;
}

/**
 * Returns true at the first leaf whose text differs from parms[1]; any further parameters are
 * ignored. A leaf with no text counts as different. With no leaves, or all leaves equal to
 * parms[1], the result is false.
 */
boolean checkAnyInRSNotEqual(String reference,String nodeless, List<String> parms) throws LocException {

	String currentNode;
	String rest;

	int pos = nodeless.indexOf('/');
	if (pos == -1) {
		currentNode = nodeless;
		rest = "";
	} else {
		currentNode = nodeless.substring(0, pos);
		rest = nodeless.substring(pos + 1, nodeless.length());
	}

	int number = api.numberOf(currentNode,reference);
	for (int i = 1; i <= number; ++i) {
		String ref = reference + "/" + currentNode + "[" + Integer.toString(i) + "]";
		if (rest.length() == 0) {
			String value = api.read(ref + "/#text");
			if (!parms.get(1).equals(value)) return true;
		} else {	
			if (checkAnyInRSNotEqual(ref,rest,parms)) return true;
		}
	}
	return false;
}

/**
 * Exit 1 takes controlData as the name of a child element of reference. When that child repeats,
 * each occurrence may hold at most one RedLegDtls and at most one SbcptLegDtls. Errors are
 * appended to errorList rather than returned, so one occurrence can add two errors.
 */
@Override
public void checkBulkCrossFieldValidations(int iNumber, String controlData, String reference, List<ValidationError> errorList) throws LocException {
	switch (iNumber) {
		// When the parent repeats, each occurrence may hold at most one redemption leg and one subscription leg
		case 1:
			// Zero or one occurrence means the parent does not repeat, so nothing is checked.
			int numberOf = api.numberOf(controlData,reference);
			if (numberOf <= 1) {
				return;
			}
			for (int i=1;i<=numberOf;i++) {
				String ref = reference + "/" + controlData + "[" + Integer.toString(i) + "]";
				int numberOfRedLegDtls = api.numberOf("RedLegDtls",ref);
				if (numberOfRedLegDtls > 1) {
					Object[] errorValues = { ref, "RedLegDtls" };
					// The error constant is the same in all four branches; only the rule name
					// changes, chosen by whether controlData is "SwtchExctnDtls".
					if (controlData.equals("SwtchExctnDtls")) {
						errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FUNDS48_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,errorValues,ref,"MultipleSwitchExecutionRule"));
					} else {
						errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FUNDS48_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,errorValues,ref,"MultipleSwitchOrderRule"));
					}
				}
				int numberOfSbcptLegDtls = api.numberOf("SbcptLegDtls",ref);
				if (numberOfSbcptLegDtls > 1) {
					Object[] errorValues = { ref, "SbcptLegDtls" };
					if (controlData.equals("SwtchExctnDtls")) {
						errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FUNDS48_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,errorValues,ref,"MultipleSwitchExecutionRule"));
					} else {
						errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FUNDS48_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,errorValues,ref,"MultipleSwitchOrderRule"));
					}
				}
			}
			return;
		default:
			super.checkBulkCrossFieldValidations(iNumber, controlData, reference, errorList);
			return;
	}
}

/**
 * Splits controlData into parms, then runs the numbered check. Every branch returns a Result: the
 * two-argument form means the check passed, and the form with a message constant reports an error
 * at the given reference. Unhandled numbers go to the superclass.
 */
@Override
public Result checkUser(int iNumber, String controlData, String id, String reference, String displayReference, Hashtable<String,PassedVariable> passedVariables, String text, int iCurrentPosition) throws LocException {
	// The control data holds the parameters separated by new lines
	List<String> parms = new ArrayList<String>();

	int iStart = 0;

	// Each newline ends one parameter, and empty fields are kept, so "A\n\nB" gives ["A","","B"],
	// a trailing newline adds a final "", and empty control data gives [""]. Parameter positions
	// therefore always match their line positions.
	int iPosition = controlData.indexOf("\n");
	while (iPosition != -1) {
		int iLength = iPosition - iStart;
		if (iLength == 0) {
			parms.add("");
		} else {
			parms.add(controlData.substring(iStart, iPosition));
		}
		iStart = iPosition+1;
		iPosition = controlData.indexOf("\n", iStart);
	}
	// The text after the last newline, or the whole string when there is none, becomes the last
	// parameter.
	int iLength = controlData.length() - iStart;
	if (iLength == 0) {
		parms.add("");
	} else {
		parms.add(controlData.substring(iStart, controlData.length()));
	}
	switch (iNumber) {
		// The nominee account servicer must differ from the client (or transferor) account servicer
		case 1:
			String clientAccountServicerString = "ClntAcct/Svcr";
			// Only a control data of exactly "TrfrAcct" on one line switches the comparison
			// target; anything else keeps ClntAcct/Svcr.
			if ((parms.size() == 1) && (parms.get(0).equals("TrfrAcct"))) clientAccountServicerString = "TrfrAcct/Svcr";
			
			// The two servicers are compared only in the first choice form both of them hold,
			// tried in the order BICOrBEI, PrtryId, NmAndAdr. The check fails only when they come
			// out equal.
			boolean equal = true;
			if ((api.numberOf("NmneeAcct/Svcr/NodelessChoice1/BICOrBEI",reference) != 0) && (api.numberOf(clientAccountServicerString + "/NodelessChoice1/BICOrBEI",reference) != 0)) {
				String x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/BICOrBEI/#text");
				String y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/BICOrBEI/#text");
				// In this form a missing text on either side counts as different, so two empty
				// identifiers never raise the error.
				if ((x == null) || (y == null) || (!x.equals(y))) {
					equal = false;
				}
			} else if ((api.numberOf("NmneeAcct/Svcr/NodelessChoice1/PrtryId",reference) != 0) && (api.numberOf(clientAccountServicerString + "/NodelessChoice1/PrtryId",reference) != 0)) {
				String x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/PrtryId/Id/#text");
				String y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/PrtryId/Id/#text");
				// The Id must be present and equal on both sides before the optional SchmeNm and
				// Issr are compared.
				if ((x != null) && (y != null) && (x.equals(y))) {
					x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/PrtryId/SchmeNm/#text");
					y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/PrtryId/SchmeNm/#text");
					// For optional sub-elements, absent on both sides counts as equal, and absent
					// on only one side counts as different.
					if ((x == null) && (y==null)){
					} else {
						if ((x == null) || (y==null) || (!x.equals(y))) {
							equal = false;
						}
					}
				} else {
					equal = false;
				}
				if (equal) {
					x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/PrtryId/Issr/#text");
					y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/PrtryId/Issr/#text");
					if ((x == null) && (y==null)){
					} else {
						if ((x == null) || (y==null) || (!x.equals(y))) {
							equal = false;
						}
					}
				}
			} else if ((api.numberOf("NmneeAcct/Svcr/NodelessChoice1/NmAndAdr",reference) != 0) && (api.numberOf(clientAccountServicerString + "/NodelessChoice1/NmAndAdr",reference) != 0)) {
				String x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Nm/#text");
				String y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Nm/#text");
				// The name must be present and equal on both sides; the address parts are then
				// compared one by one, and each later comparison runs only while the two are still
				// equal.
				if ((x != null) && (y != null) && (x.equals(y))) {
					x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/AdrTp/#text");
					y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Adr/AdrTp/#text");
					if ((x == null) && (y==null)){
					} else {
						if ((x == null) || (y==null) || (!x.equals(y))) {
							equal = false;
						}
					}
					if (equal) {
						int nbrNmneeAcctSvcrNmAndAdrAdrAdrLine = api.numberOf("AdrLine",reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr");
						int nbrClntAcctSvcrNmAndAdrAdrAdrLine = api.numberOf("AdrLine",reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Adr");
						// Different line counts mean different addresses; for example 2 lines
						// against 3 gives not equal without reading any line.
						if (nbrNmneeAcctSvcrNmAndAdrAdrAdrLine != nbrClntAcctSvcrNmAndAdrAdrAdrLine) {
							equal = false;
						} else {
							// Lines are compared pairwise by index, and the loop stops at the
							// first differing line.
							for (int i=1;((i<=nbrNmneeAcctSvcrNmAndAdrAdrAdrLine) && (equal));i++) {
								x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/AdrLine["+i+"]/#text");
								y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Adr/AdrLine["+i+"]/#text");
								if ((x == null) && (y==null)){
								} else {
									if ((x == null) || (y==null) || (!x.equals(y))) {
										equal = false;
									}
								}
							}
						}
					}
					if (equal) {
						x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/StrtNm/#text");
						y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Adr/StrtNm/#text");
						if ((x == null) && (y==null)){
						} else {
							if ((x == null) || (y==null) || (!x.equals(y))) {
								equal = false;
							}
						}
					}
					if (equal) {
						x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/BldgNb/#text");
						y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Adr/BldgNb/#text");
						if ((x == null) && (y==null)){
						} else {
							if ((x == null) || (y==null) || (!x.equals(y))) {
								equal = false;
							}
						}
					}
					if (equal) {
						x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/PstCd/#text");
						y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Adr/PstCd/#text");
						if ((x == null) && (y==null)){
						} else {
							if ((x == null) || (y==null) || (!x.equals(y))) {
								equal = false;
							}
						}
					}
					if (equal) {
						x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/TwnNm/#text");
						y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Adr/TwnNm/#text");
						if ((x == null) && (y==null)){
						} else {
							if ((x == null) || (y==null) || (!x.equals(y))) {
								equal = false;
							}
						}
					}
					if (equal) {
						x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/CtrySubDvsn/#text");
						y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Adr/CtrySubDvsn/#text");
						if ((x == null) && (y==null)){
						} else {
							if ((x == null) || (y==null) || (!x.equals(y))) {
								equal = false;
							}
						}
					}
					if (equal) {
						x = api.read(reference + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/Ctry/#text");
						y = api.read(reference + "/" + clientAccountServicerString + "/NodelessChoice1/NmAndAdr/Adr/Ctry/#text");
						if ((x == null) && (y==null)){
						} else {
							if ((x == null) || (y==null) || (!x.equals(y))) {
								equal = false;
							}
						}
					}
				} else {
					equal = false;
				}
			} else {
				// When the two servicers use different choice forms, or either is absent, they
				// count as different, so the check passes.
				equal = false;
			}
			if (equal) {
				// The error names both display paths around a "!=" operator, and it is reported at
				// the first servicer element.
				Object[] errorValues = {displayReference+"/NmneeAcct/Svcr","!=",displayReference+"/"+clientAccountServicerString};
				return new Result(id,reference + "/NmneeAcct/Svcr",ValidationMessages.ERROR_TWO_ELEMENTS_COMPARE_2,errorValues);
			}
			
			return new Result(id, reference.toString());

		// At least one of the elements must have one of the given values
		case 2:
			// A path plus at least one value is required; fewer parameters are a configuration
			// error and throw instead of producing a Result.
			if (parms.size() < 2) {
				Object[] errorValues = { "Cross Field Exit 2, invalid parameters passed" };
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
			}
			String valueTwo = parms.get(1);
			// Passes parms[0] as the path and the whole list as values; the walker skips index 0
			// itself.
			if (checkAnyInRSEquals(reference,parms.get(0),parms)) {
				return new Result(id, reference);
			} else {
				// Only the first allowed value appears in the message, even when more are
				// configured.
				Object[] errorValues = { displayReference + "/" + parms.get(0), "=", valueTwo };
			  	return new Result(id, reference + "/" + parms.get(0),ValidationMessages.ERROR_LITERAL_3,errorValues);				
			}

		// All elements present must have one of the given values
		case 4:
			if (parms.size() < 2) {
				Object[] errorValues = { "Cross Field Exit 4, invalid parameters passed" };
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
			}
			String valueFour = parms.get(1);
			// Unlike exit 2, this passes when the element is absent, because the walker returns
			// true when there are no leaves.
			if (checkAllChildrenInRSIfPresentEquals(reference,parms.get(0),parms)) {
				return new Result(id, reference);
			} else {
				Object[] errorValues = { displayReference + "/" + parms.get(0), "=", valueFour };
			  return new Result(id, reference + "/" + parms.get(0),ValidationMessages.ERROR_LITERAL_3,errorValues);				
			}
		// At least one of the elements must differ from the given value
		case 5:
			if (parms.size() < 2) {
				Object[] errorValues = { "Cross Field Exit 5, invalid parameters passed" };
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
			}
			String valueFive = parms.get(1);
			// Fails both when no element exists and when every element equals parms[1].
			if (checkAnyInRSNotEqual(reference,parms.get(0),parms)) {
				return new Result(id, reference);
			} else {
				Object[] errorValues = { displayReference + "/" + parms.get(0), "=", valueFive };
			  return new Result(id, reference + "/" + parms.get(0),ValidationMessages.ERROR_LITERAL_3,errorValues);				
			}
		// The primary owner needs an address flagged as registration address
		case 6:
			// Nothing to check if there is no primary owner
			if (api.numberOf("NodelessChoice1/PmryOwnr",reference)!=1) {
				// Zero or several PmryOwnr occurrences both skip the check.
				return new Result(id, reference);
			}
			// Now, depending on which party is used, get the addresses
			String refParty = "";
			// An organisation party is checked before an individual one; when neither occurs
			// exactly once, refParty stays empty.
			if (api.numberOf("NodelessChoice1/PmryOwnr/Pty/NodelessChoice1/Org",reference)==1) {
				refParty = reference + "/" + "NodelessChoice1/PmryOwnr/Pty/NodelessChoice1/Org";
			} else if (api.numberOf("NodelessChoice1/PmryOwnr/Pty/NodelessChoice1/IndvPrsn",reference)==1) {
				refParty = reference + "/" + "NodelessChoice1/PmryOwnr/Pty/NodelessChoice1/IndvPrsn";
			}
			// If no party was found - no need to continue
			if (refParty.length()==0) {
		    return new Result(id, reference);		
		  }
			// Is this a modified addresses check?
			if ((parms.size() == 1) && (parms.get(0).equals("ModfdPstlAdr"))) {
				int i2 = api.numberOf("ModfdPstlAdr",refParty);
				for (int j=1;j<=i2;j++) {
					String value = api.read(refParty + "/ModfdPstlAdr[" + Integer.toString(j) + "]/PstlAdr/RegnAdrInd/#text");
					// The indicator is accepted as set when it reads "true" or "1", the two
					// lexical forms of an XML boolean true; the first such address ends the
					// search.
					if ((value!=null) && ((value.equals("true")) || (value.equals("1")))){
				    return new Result(id, reference);		
					}
				}
				Object[] errorValues = { displayReference + "/PmryOwnr" };
			  // With the ModfdPstlAdr parameter, the indicator sits one level deeper, under each
			  // ModfdPstlAdr[j]/PstlAdr, and the failure is reported under a separate message
			  // constant.
			  return new Result(id, reference + "NodelessChoice1/PmryOwnr",SwiftValidationMessages.ERROR_FUNDS48_REGISTRATIONADDRESSINDICATOR1_Rule_B_1,errorValues);									
			}
			// Is this a normal addresses check?			
			int i = api.numberOf("PstlAdr",refParty);
			for (int j=1;j<=i;j++) {
				String value = api.read(refParty + "/PstlAdr[" + Integer.toString(j) + "]/RegnAdrInd/#text");
				if ((value!=null) && ((value.equals("true")) || (value.equals("1")))){
			    return new Result(id, reference);		
				}
			}
			Object[] errorValues = { displayReference + "/PmryOwnr" };
		  return new Result(id, reference + "NodelessChoice1/PmryOwnr",SwiftValidationMessages.ERROR_FUNDS48_REGISTRATIONADDRESSINDICATOR1_Rule_A_1,errorValues);												
		// No case falls through here: every case above ends in a return or a throw.
		default:
			return super.checkUser(iNumber, controlData, id, reference, displayReference, passedVariables, text, iCurrentPosition);
	}
}

@Override
public void defaultSetting(String packageName, String id, String overrideControlData) throws LocException {
	super.defaultSetting(packageName, id, overrideControlData);
}

/**
 * Maps a detected format name to a parser: "XML" and "XML_BEAUTIFIED" build the same parser class
 * and differ only in its boolean flag. The comparison is case-sensitive, and any other name is
 * logged at SEVERE and thrown as a LocException.
 */
public MessageEditingAndValidationParser getParser(String formatName) throws LocException {
	if (formatName.equals("XML")) {
		return new FundsXMLParserForW3Dom(api, this, false);
	}
	if (formatName.equals("XML_BEAUTIFIED")) {
		return new FundsXMLParserForW3Dom(api, this, true);
	}
	Object[] errorValues = { formatName };
	LOGGER.logp(Level.SEVERE, CLS, MTHgetParser, ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(), errorValues);
	throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, errorValues);
}

/**
 * Exit 1 takes currency codes from the helper, filtered by controlData, and exit 2 takes country
 * codes; every other number goes to the superclass.
 */
@Override
public List<CodeWord> getPrompts(int iNumber, String controlData, String reference) throws LocException {
	switch (iNumber) {
		
		case 1:
			return GetCurrency.getPrompts(api,controlData);
		
		case 2:
		   return GetCountryCode.getPrompts(api);
		
		default:
			return super.getPrompts(iNumber, controlData, reference);
	}
}

/**
 * Exit 3 counts elements and exit 4 sums amounts, both returned as decimal strings. Any other
 * number is logged and thrown rather than passed to the superclass.
 */
public String getVariable(int iNumber, String controlData, StringBuilder reference) throws LocException {
	String ref = reference.toString();
	switch(iNumber) {
		
		case 3:
			// A reference shorter than two characters cannot name an element, so the count is "0".
			if (ref.length() < 2) {
				return "0";
			} else {
				if (controlData.length() > 0) {
					return Integer.toString(api.numberOf(controlData,ref));
				} else {
					// With no control data, the reference itself is counted from the root:
					// "/Document" becomes numberOf("Document","/").
					return Integer.toString(api.numberOf(ref.substring(1, ref.length()),"/"));
				}
			}
		case 4:
			// controlData is the slash-separated path of the amounts to add under the reference,
			// for example "A/B".
			try {
				Amount total = new Amount();
				addChild(reference.toString(),controlData,total);
				return total.get(1,false,false,false,0);
			} catch (Exception e) {
				// Any failure, including an empty leaf value, gives "0" rather than a partial sum.
				return "0";
			}
	    // Exit numbers 1 and 2, and every number other than 3 and 4, end here.
	    default:
			Object[] errorValues = { "GetVariable."+MTHgetVariable, Integer.toString(iNumber)};
			LOGGER.logp(Level.SEVERE, CLS, MTHgetVariable, ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);
		}
}

public boolean isFormattedViewSupported() {
	return true;
}

/**
 * Returns the position of a Node in the XML message. If there is no node
 * present then return -1
 * 
 * @param message
 *            the XML message
 * @param currentPosition
 *            start searching for Nodes at this position in message
 * @return position of next Node in message. If there is no Node present then
 *         return -1
 */
private static int findPositionOfNextNode(String message, int currentPosition) {
	// Steps back one so that the pre-increment in the loop test examines currentPosition itself
	// first.
	currentPosition--;

	while (++currentPosition < message.length()) {

		// Jumps to the start of the "?>" or "-->" terminator; the next increment moves past its
		// first character, and the remaining terminator characters are not '<', so the scan skips
		// them. A missing terminator makes indexOf return -1, which is caught below.
		if (message.startsWith("<?", currentPosition)) {
			currentPosition = message.indexOf("?>", currentPosition);
		} else {
			if (message.startsWith("<!--", currentPosition)) {
				currentPosition = message.indexOf("-->", currentPosition);
			} else {
				if (message.charAt(currentPosition) == '<') {
					return currentPosition;
				}
			}
		}
		if (currentPosition == -1) {
			return -1;
		}
	}
	return -1;
}

/**
 * Reads the tag name that starts at the '<' at currentPosition, drops any namespace prefix and any
 * trailing '/' of an empty-element tag. For example "<ns:Document xmlns=...>" gives "Document" and
 * "<Tag/>" gives "Tag". A space or '>' must follow the position, since a -1 end index would make
 * substring throw.
 */
private static String getNodeName(String message, int currentPosition) {
	int endOfNode;
	int endOfTag;

	endOfNode = message.indexOf(' ', currentPosition);
	endOfTag = message.indexOf('>', currentPosition);

	// The name ends at whichever of the next space or '>' comes first; for "<A>text more" the '>'
	// wins, and for "<A b='1'>" the space wins.
	if (endOfNode == -1 || ((endOfTag < endOfNode) && (endOfTag != -1))) {
		endOfNode = endOfTag;
	}
	String nodeNameWithNamespace = message.substring(currentPosition + 1,
			endOfNode);
	// remove namespace/prefix, which is separated by ':'
	endOfNode = nodeNameWithNamespace.indexOf(':');
	if (endOfNode != -1) {
		nodeNameWithNamespace = nodeNameWithNamespace.substring(endOfNode + 1,
				nodeNameWithNamespace.length());
	}
	if (nodeNameWithNamespace.charAt(nodeNameWithNamespace.length() - 1) == '/') {
		return nodeNameWithNamespace.substring(0, nodeNameWithNamespace
				.length() - 1);
	}
	return nodeNameWithNamespace;
}

/**
 * Returns "XML_BEAUTIFIED" when the root element is Document and its first child has one of the
 * listed names and the message also contains one of the namespace URNs accepted for that name;
 * otherwise returns null. It never returns "XML". The URN is found by a plain substring search
 * anywhere in the text, not only in the namespace declaration.
 */
public static String isPackageForMessage(String message) {
	// let's find the first XML node
	int currentPositionStart = findPositionOfNextNode(message, 0);
	if (currentPositionStart == -1) {
		// We don't know this format!
		return null;
	}
	String firstNode = getNodeName(message, currentPositionStart);

	// the first node must be "Document"
	if (!firstNode.equals("Document")) {
		return null;
	}

	// move currentPosition to start of Document body
	currentPositionStart = message.indexOf('>', currentPositionStart);
	if (currentPositionStart == -1) {
		// error case
		return null;
	}
	// The first tag after the root start tag is taken as the message element, skipping any
	// processing instructions and comments between them.
	currentPositionStart = findPositionOfNextNode(message, currentPositionStart);
	if (currentPositionStart == -1) {
		// error case
		return null;
	}

	// let's find the next XML node
	String secondNode = getNodeName(message, currentPositionStart);

	// look at the second node and decide what we use
	if (secondNode.equals("AcctOpngInstr")) {
		// Each check below pairs one message element name with the namespace URN or URNs it is
		// accepted with; a name whose URN is not in the text falls through to the next checks and
		// finally to null.
		if (message.indexOf("urn:swift:xsd:acmt.001.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
	}

	if (secondNode.equals("AcctDtlsConf")) {
		if (message.indexOf("urn:swift:xsd:acmt.002.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
	}

	if (secondNode.equals("AcctModInstr")) {
		if (message.indexOf("urn:swift:xsd:acmt.003.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("GetAcctDtls")) {
		if (message.indexOf("urn:swift:xsd:acmt.004.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("ReqForAcctMgmtStsRpt")) {
		if (message.indexOf("urn:swift:xsd:acmt.005.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AcctMgmtStsRpt")) {
		if (message.indexOf("urn:swift:xsd:acmt.006.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("FndEstmtdCshFcstRpt")) {
		if (message.indexOf("urn:swift:xsd:camt.040.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}

	if (secondNode.equals("FndConfdCshFcstRpt")) {
		if (message.indexOf("urn:swift:xsd:camt.041.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("FndDtldEstmtdCshFcstRpt")) {
		if (message.indexOf("urn:swift:xsd:camt.042.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("FndDtldConfdCshFcstRpt")) {
		if (message.indexOf("urn:swift:xsd:camt.043.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("FndConfdCshFcstRptCxl")) {
		if (message.indexOf("urn:swift:xsd:camt.044.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("FndDtldConfdCshFcstRptCxl")) {
		if (message.indexOf("urn:swift:xsd:camt.045.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("PricRpt")) {
		if (message.indexOf("urn:swift:xsd:reda.001.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("PricRptCxl")) {
		if (message.indexOf("urn:swift:xsd:reda.002.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("FndPrcgPsptRpt")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:reda.004.001.02") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("InvstmtFndRptReq")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:reda.005.001.02") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SctiesMsgRjctn")) {
		if (message.indexOf("urn:swift:xsd:semt.001.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("CtdyStmtOfHldgsV02")) {
		if (message.indexOf("urn:swift:xsd:semt.002.001.02") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SctiesBalCtdyRpt")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:semt.002.001.08") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AcctgStmtOfHldgsV02")) {
		if (message.indexOf("urn:swift:xsd:semt.003.001.02") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SctiesBalAcctgRpt")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:semt.003.001.08") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("CtdyStmtOfHldgsCxlV02")) {
		if (message.indexOf("urn:swift:xsd:semt.004.001.02") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AcctgStmtOfHldgsCxlV02")) {
		if (message.indexOf("urn:swift:xsd:semt.005.001.02") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("StmtOfInvstmtFndTxsV02")) {
		if (message.indexOf("urn:swift:xsd:semt.006.001.02") != -1) {
			return "XML_BEAUTIFIED";
		}
	}

	if (secondNode.equals("StmtOfInvstmtFndTxsCxlV02")) {
		if (message.indexOf("urn:swift:xsd:semt.007.001.02") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AltrntvFndsAcctgStmtOfHldgs")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:semt.012.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SctiesStmtQry")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:semt.021.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	// Several element names accept more than one URN, and any one of them is enough.
	if (secondNode.equals("TrfOutInstr")) {
		if (message.indexOf("urn:swift:xsd:sese.001.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.001.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.001.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("TrfOutCxlReq")) {
		if (message.indexOf("urn:swift:xsd:sese.002.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.002.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.002.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("TrfOutConf")) {
		if (message.indexOf("urn:swift:xsd:sese.003.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.003.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.003.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RvslOfTrfOutConf")) {
		if (message.indexOf("urn:swift:xsd:sese.004.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.004.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.004.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("TrfInInstr")) {
		if (message.indexOf("urn:swift:xsd:sese.005.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.005.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.005.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("TrfInCxlReq")) {
		if (message.indexOf("urn:swift:xsd:sese.006.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.006.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.006.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("TrfInConf")) {
		if (message.indexOf("urn:swift:xsd:sese.007.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.007.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.007.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RvslOfTrfInConf")) {
		if (message.indexOf("urn:swift:xsd:sese.008.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.008.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.008.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("ReqForTrfStsRpt")) {
		if (message.indexOf("urn:swift:xsd:sese.009.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.009.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("TrfCxlStsRpt")) {
		if (message.indexOf("urn:swift:xsd:sese.010.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.010.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("TrfInstrStsRpt")) {
		if (message.indexOf("urn:swift:xsd:sese.011.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.011.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("PrtflTrfInstr")) {
		if (message.indexOf("urn:swift:xsd:sese.012.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.012.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("PrtflTrfConf")) {
		if (message.indexOf("urn:swift:xsd:sese.013.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.013.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("PrtflTrfCxlReq")) {
		if (message.indexOf("urn:swift:xsd:sese.014.001.05") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.014.001.06") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AcctHldgInf")) {
		if (message.indexOf("urn:swift:xsd:sese.018.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.018.001.04") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AcctHldgInfReq")) {
		if (message.indexOf("urn:swift:xsd:sese.019.001.02") != -1) {
			return "XML_BEAUTIFIED";
		}
		if (message.indexOf("urn:swift:xsd:sese.019.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedBlkOrdrV03")) {
		if (message.indexOf("urn:swift:xsd:setr.001.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedBlkOrdrCxlReqV03")) {
		if (message.indexOf("urn:swift:xsd:setr.002.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedBlkOrdrConfV03")) {
		if (message.indexOf("urn:swift:xsd:setr.003.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedOrdrV03")) {
		if (message.indexOf("urn:swift:xsd:setr.004.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedOrdrCxlReqV03")) {
		if (message.indexOf("urn:swift:xsd:setr.005.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedOrdrConfV03")) {
		if (message.indexOf("urn:swift:xsd:setr.006.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptBlkOrdrV03")) {
		if (message.indexOf("urn:swift:xsd:setr.007.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptBlkOrdrCxlReqV03")) {
		if (message.indexOf("urn:swift:xsd:setr.008.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptBlkOrdrConfV03")) {
		if (message.indexOf("urn:swift:xsd:setr.009.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptOrdrV03")) {
		if (message.indexOf("urn:swift:xsd:setr.010.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptOrdrCxlReqV03")) {
		if (message.indexOf("urn:swift:xsd:setr.011.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptOrdrConfV03")) {
		if (message.indexOf("urn:swift:xsd:setr.012.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SwtchOrdrV03")) {
		if (message.indexOf("urn:swift:xsd:setr.013.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SwtchOrdrCxlReqV03")) {
		if (message.indexOf("urn:swift:xsd:setr.014.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SwtchOrdrConfV03")) {
		if (message.indexOf("urn:swift:xsd:setr.015.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("OrdrInstrStsRptV03")) {
		if (message.indexOf("urn:swift:xsd:setr.016.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("OrdrCxlStsRptV03")) {
		if (message.indexOf("urn:swift:xsd:setr.017.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("ReqForOrdrStsRptV03")) {
		if (message.indexOf("urn:swift:xsd:setr.018.001.03") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptOrdrConfCxlInstrV01")) {
		if (message.indexOf("urn:swift:xsd:setr.047.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptOrdrConfAmdmntV01")) {
		if (message.indexOf("urn:swift:xsd:setr.048.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptBlkOrdrConfCxlInstrV01")) {
		if (message.indexOf("urn:swift:xsd:setr.049.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SbcptBlkOrdrConfAmdmntV01")) {
		if (message.indexOf("urn:swift:xsd:setr.050.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedOrdrConfCxlInstrV01")) {
		if (message.indexOf("urn:swift:xsd:setr.051.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedOrdrConfAmdmntV01")) {
		if (message.indexOf("urn:swift:xsd:setr.052.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedBlkOrdrConfCxlInstrV01")) {
		if (message.indexOf("urn:swift:xsd:setr.053.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("RedBlkOrdrConfAmdmntV01")) {
		if (message.indexOf("urn:swift:xsd:setr.054.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SwtchOrdrConfCxlInstrV01")) {
		if (message.indexOf("urn:swift:xsd:setr.055.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("SwtchOrdrConfAmdmntV01")) {
		if (message.indexOf("urn:swift:xsd:setr.056.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("OrdrConfStsRptV01")) {
		if (message.indexOf("urn:swift:xsd:setr.057.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("ReqForOrdrConfStsRptV01")) {
		if (message.indexOf("urn:swift:xsd:setr.058.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AltrntvFndsSbcptOrdr")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.059.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AltrntvFndsRedOrdr")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.060.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AltrntvFndsSbcptOrdrConf")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.061.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AltrntvFndsRedOrdrConf")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.062.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("AltrntvFndsOrdrInstrStsRpt")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.064.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("InvstmtFndOrdrCxlReq")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.065.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	if (secondNode.equals("InvstmtFndCxlAdvc")) {
		if (message.indexOf("urn:iso:std:iso:20022:tech:xsd:setr.066.001.01") != -1) {
			return "XML_BEAUTIFIED";
		}
	}
	// Unknown element names, and known names without an accepted URN, are not claimed by this
	// package.
	return null;
}


/** Removes the "[1]" indexes and the Nodeless levels from the string arguments of the error
 */
public void tidyUpErrorArgument(ValidationError error) {
	// Amount fraction-length errors are always filed under the "CurrencyAndAmount" rule name,
	// whatever rule raised them.
	if (error.getMessageConst().equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)) {
		error.setRuleName("CurrencyAndAmount");
	}
	// Each String argument is replaced in this array with its tidied form, and other argument
	// types are left as they are.
	Object[] arguments = error.getArguments();
	//if there is no arguments passed to error, returned.
	if(arguments==null){
		return;
	}
	for (int i=0;i<arguments.length;i++) {
		if (arguments[i] instanceof String) {
			// Namespace prefixes are removed first, then every "[1]" is deleted, leaving other
			// indices: "/Doc/A[1]/B[2]" becomes "/Doc/A/B[2]". The search restarts at x because
			// the deletion shifts the following text onto that position.
			StringBuilder s = new StringBuilder(Reference.removePrefixFromArgument((String)arguments[i],api.getNamespaces()));
			int x = s.indexOf("[1]");
			while (x != -1) {
				s.delete(x,x+3);
				x = s.indexOf("[1]",x);
			}


			// Each path step containing "Nodeless" is removed, from the slash before it up to the
			// next slash: "/X/NodelessChoice1/BICOrBEI" becomes "/X/BICOrBEI". When that step is
			// the last one in the path, with no slash after it, the loop stops and leaves it in
			// place.
			x = s.indexOf("Nodeless");
			while (x != -1) {
				x = s.lastIndexOf("/",x);
				int y = s.indexOf("/",x+1);
				if (y == -1) {
					x = -1;
				} else {
					s.delete(x,y);
					// The search restarts from the beginning because the deletion has shifted the
					// text, which also catches several nodeless steps in a row.
					x = s.indexOf("Nodeless");
				}
			}
			arguments[i] = s.toString();
		}
	}
}

}
