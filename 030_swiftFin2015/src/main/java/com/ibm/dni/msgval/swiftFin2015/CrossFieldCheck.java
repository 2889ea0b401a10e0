/*
 * Implements cross-field validation exits for SWIFT FIN messages. Each check reads node values
 * through the shared editing API using path-style references built on the reference field, tests a
 * rule that spans several fields, and returns a Result. A two-argument Result means valid; the
 * longer forms carry a message constant, error values and sometimes a rule name. The constructor
 * must run first, because it splits the exit control data into the positional parms list that most
 * checks read. Several checks walk a relative path one step at a time through recursive helpers
 * that count the repetitions of each step and descend into every indexed occurrence, and
 * view-dependent checks switch paths when the saved editor view equals FormattedView.
 */
package com.ibm.dni.msgval.swiftFin2015;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.datatest.IbanTest;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2013.VariableTest;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the context of one exit call (node reference, display reference, API and parameters) plus
 * the message type and suffix filled in by buildMessageTypeFromParameter.
 */
class CrossFieldCheck{
	
	/////////////////////////////////////
	// C l a s s ---> m e t a d a t a
	/////////////////////////////////////
	private static final String CLS = CrossFieldCheck.class.getName(); 

	/**
	 * Every parameter-count or parameter-format problem is logged here at SEVERE before the
	 * matching LocException is thrown.
	 */
	private static final Logger LOGGER = Logger.getLogger(CLS);

	//////////////////////////////////////////////////////
	// P r i v a t e ---> c l a s s ---> d a t a
	//////////////////////////////////////////////////////
	private int iExitNumber;
	/**
	 * Rule identifier copied into every Result that this class builds.
	 */
	private String id;
	/**
	 * The message being edited; every count, read and child-name lookup goes through this API,
	 * using references derived from the reference field.
	 */
	private MessageEditingAndValidationApi api;
	/**
	 * Supplies character set titles and test literals for error values, and is passed on to
	 * IbanTest, VariableTest and Check.compare.
	 */
	private UserExits userExits;
	/**
	 * Passed to VariableTest, and used to create the separate API instance that
	 * checkTrailersInScreenEditor validates trailers in.
	 */
	private String packageName;
	/**
	 * Path of the node the exit runs for; checks append child steps to it, and some search its
	 * text for markers such as a message type tag or a sequence name.
	 */
	private String reference;
	/**
	 * User-facing form of the reference, used in error values, while the reference field itself is
	 * used as the Result location.
	 */
	private String displayReference;
	/**
	 * Not read here; it is only forwarded to IbanTest and VariableTest.
	 */
	private Hashtable<String, PassedVariable> passedVariables;
	/**
	 * Raw newline-separated parameter text, kept whole because VariableTest.check receives it
	 * unchanged in addition to the split parms.
	 */
	private String exitControlData = "";
	/**
	 * Positional parameters split from exitControlData; every check addresses them by index, so
	 * their order is part of each rule's configuration.
	 */
	private List<String> parms = new ArrayList<String>();
	/**
	 * Zero until buildMessageTypeFromParameter runs; checkMultiLineFields calls that method before
	 * comparing against any type number.
	 */
	private int iMessageType;
	/**
	 * Null until buildMessageTypeFromParameter sets it, and empty when no suffix is found.
	 */
	private String messageTypeSuffix;

	
	/**
	 * Stores the context and splits exitControlData at each newline into parms, keeping empty
	 * entries so later positions do not shift; for example "A\n\nB" gives ["A", "", "B"] and "A\n"
	 * gives ["A", ""]. The extraData and iCurrentPosition arguments are accepted but not stored.
	 */
	CrossFieldCheck(int iExitNumber,
					String exitControlData,
					String id,
					MessageEditingAndValidationApi api,
					UserExits userExits,
					String packageName,
					String reference,
					String displayReference,
					Hashtable<String, PassedVariable> passedVariables,
					String extraData,
					int iCurrentPosition){
		this.iExitNumber = iExitNumber;
		this.id = id;
		this.api = api;
		this.userExits = userExits;
		this.packageName = packageName;
		this.reference = reference;
		this.displayReference = displayReference;
		this.passedVariables = passedVariables;
		this.exitControlData = exitControlData;

		// Without this return, empty control data would produce one empty parameter; returning
		// here makes it produce none, so every size check below treats it as missing parameters.
		if (exitControlData.length() == 0){
			return;
		}
	
		int iLength;
		int iStart = 0;
		// Each pass takes the text from iStart up to the next newline; iStart then moves just past
		// that newline.
		int iPosition = exitControlData.indexOf("\n");
		while (iPosition != -1){
			iLength = iPosition - iStart;
			// Two adjacent newlines give a zero length here, and an empty string is recorded so
			// the parameter count still matches the line count.
			if (iLength == 0){
				parms.add("");
			}else{
				parms.add(exitControlData.substring(iStart, iPosition));
			}
			iStart = iPosition+1;
			iPosition = exitControlData.indexOf("\n",iStart);
		}	
		// The text after the last newline, or the whole string when there is no newline, becomes
		// the final parameter; a trailing newline therefore adds a final empty entry.
		iLength = exitControlData.length() - iStart;
		if (iLength == 0){
			parms.add("");
		}else{
			parms.add(exitControlData.substring(iStart, exitControlData.length()));		
		}
	}	
	
	/**
	 * Sets iMessageType and messageTypeSuffix. When parm starts with IBM, both come from the
	 * reference; otherwise parm must be three digits, one separator character and an optional
	 * suffix. For example, "103" gives 103 with an empty suffix, and a five-or-more character parm
	 * such as "103xSTP" gives 103 and "STP". The parm must have at least three characters, or
	 * substring throws before any other test is made.
	 */
	void buildMessageTypeFromParameter(String parm) throws LocException{
		
		// Guards against a call with no configured parameters; the check is on parms, not on the
		// parm argument.
		if (parms.size() == 0){
			Object[] errorValues = {"Error in rules parm indicating message type expected"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);		
		}

		// The type is taken from the three characters after the first ":MT" that follows the last
		// "Document" in the reference; for example, a reference containing "Document/mt:MT103"
		// gives 103.
		if (parm.substring(0,3).equals("IBM")){

			// Searching from the last "Document" makes sure a ":MT" tag appearing earlier in the
			// path is not picked up.
			int j = reference.lastIndexOf("Document");
			int i = reference.indexOf(":MT",j);
			i = i + 3;
			iMessageType = Integer.parseInt(reference.substring(i, i + 3));
			
			// Two delimiter positions are searched for after the type digits; k keeps the first
			// delimiter unless it is missing or comes after the second, in which case the second
			// is used.
			int k = reference.indexOf((char)91,i);
			int l = reference.indexOf((char)47,i);
			if (k == -1 || k > l){
				k = l;
			}
			// When a delimiter exists and does not directly follow the three digits, the suffix
			// runs from one character after the digits up to the delimiter; when no delimiter is
			// found the suffix is empty.
			if (k != -1 && i+3 != k){
				messageTypeSuffix= reference.substring(i+4, k);
			}else{
				messageTypeSuffix = "";
			}		
		}else{

			// A parm that is not numeric in its first three characters makes parseInt throw
			// NumberFormatException rather than LocException.
			iMessageType = Integer.parseInt(parm.substring(0,3));
			// Character 3 is skipped as the separator, so a four-character parm such as "103x"
			// still yields an empty suffix.
			if (parm.length() > 4){
				messageTypeSuffix= parm.substring(4, parm.length());
			}else{
				messageTypeSuffix = "";
			}
		}
	}	
	

	
	/**
	 * Valid when at least one node reached by the relative path parms[0] under reference has text
	 * equal to parms[1]. On success the Result points at the node that matched; otherwise an
	 * equals-literal error names the path and the expected value.
	 */
	Result checkAnyInRSEquals() throws LocException{

		// Both the path and the value are required, so fewer than two parms abort the check with
		// an exception instead of producing a validation result.
		if (parms.size() < 2){

			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"}	;
			
		    LOGGER.logp(
              Level.SEVERE,
              CLS,
              "checkAnyInRSEquals",
              ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
              errorValues);               

        	throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);		
		}
		
		// Filled by the helper with the reference of the node it is visiting, so after a true
		// return it holds the matching node.
		StringBuilder errorReference = new StringBuilder();

		String value = parms.get(1);

		if (checkAnyInRSEquals(reference, parms.get(0), value, errorReference)){
			return new Result(id, errorReference.toString());
		}		
		Object[] errorValues = {displayReference + "/"+parms.get(0), "=", value};
		return new Result(id, reference + "/"+parms.get(0), ValidationMessages.ERROR_LITERAL_3 , errorValues); 	
	}		
	
	/**
	 * Depth-first search. The parameter named reference shadows the field and is the remaining
	 * relative path here. It splits that path into its first step and the rest, counts occurrences
	 * of the first step under parentReference, and for each indexed occurrence either compares the
	 * text (last step) or recurses with the rest. For example, the path "SeqB/F20" visits
	 * SeqB[1]/F20[1], then SeqB[1]/F20[2], then SeqB[2]/F20[1], stopping at the first equal text.
	 * A first step with zero occurrences returns false.
	 */
	boolean checkAnyInRSEquals(String parentReference, 
							   String reference,
							   String value,
							   StringBuilder errorReference) throws LocException{

		// Splitting at the first separator only means that "A/B/C" becomes the step "A" and the
		// remainder "B/C", which recursion splits again.
		int position = reference.indexOf(47);
		String name;
		String remaining;
		if (position == -1){
			name = reference;
			remaining = "";
		}else{
			name = reference.substring(0, position);
			remaining = reference.substring(position+1, reference.length());
		}
		
		// Occurrences are numbered from 1, matching the indexes inserted into myReference below.
		int iNumberOf = api.numberOf(name, parentReference);
		
		for (int i=1;i<=iNumberOf;i++){
			String myReference = parentReference + "/"+ name + "[" + Integer.toString(i) + "]";
			// The builder is cleared before each occurrence, so after a true return it holds
			// exactly the matching node's reference; deeper recursive calls overwrite it with
			// their own longer references.
			errorReference.delete(0, errorReference.length());
			errorReference.append(myReference);
			if (remaining.length() == 0){
				String inputValue = api.read(myReference+"/#text");
				// Nodes without text (null) never match, even if the expected value is empty.
				if (inputValue != null && value.equals(inputValue)){
					return true;
				}
			}else{
				if (checkAnyInRSEquals(myReference, remaining, value, errorReference)){
					return true;
				}
			}
		}		
		return false;
	}
	
	/**
	 * Checks that the first Line and, when there are at least two, the last Line under reference
	 * are not empty; lines in between are not read. For example, three lines "A", "", "B" pass,
	 * because only the unindexed Line path and Line[3] are examined. An empty line is reported as
	 * a 1-to-65 character SWIFTUPPER violation.
	 */
	Result checkBlankLine() throws LocException{
		
		int lines = api.numberOf("Line", reference);
		if (lines > 0){
			// The unindexed Line path is read here as the first line, and it is only read when at
			// least one Line exists.
			String line = api.read(reference + "/Line/#text");
			if (line.length() == 0){
				Object[] errorValues = {displayReference+"Line/#text", "1", "65", "SWIFTUPPER" };
				return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4 , errorValues); 
			}
		}
		// Requiring more than one line avoids testing the same single line twice through Line[1].
		if (lines > 1){
			String line = api.read(reference + "/Line[" + Integer.toString(lines) + "]/#text");
			if (line.length() == 0){
				Object[] errorValues = {displayReference+"Line[" + Integer.toString(lines) + "]/#text", "1", "65", "SWIFTUPPER" };
				return new Result(id, reference, ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4 , errorValues); 
			}
		}
		return new Result(id, reference);				
}	
	
	
	/**
	 * Reads the message type from Block2: type 077 is not checked, types 035, 043, 048 and 049
	 * must have no Block4, and every other type must have one. For example, type 103 without
	 * Block4 gives a must-be-present error located at /Block4.
	 */
	Result checkBlock4Presence() throws LocException{

		// The Block4 count is taken before the type is read because both the absent and the
		// present branches need it.
		int block4 = api.numberOf("Block4", reference);
		// The path names both alternative Block2 sequences in one step; the result is compared
		// with equals straight away, so the type must be readable.
		String messageType = api.read(reference+"/Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
		if (messageType.equals("077")){
			// message type 077 is not checked here
			return new Result(id, reference);
		}else if(messageType.equals("035") || messageType.equals("043") || messageType.equals("048") || messageType.equals("049") ){
			// Any Block4 occurrence at all fails for these types.
			if (block4 != 0){
				Object[] errorValues = {displayReference+"/Block4"};
				return new Result(id, reference+"/Block4", ValidationMessages.ERROR_MUST_BE_ABSENT_1, errorValues);
			}
		}else{
			// Only a total absence fails; the number of Block4 occurrences is not limited
			// otherwise.
			if (block4 == 0){
				Object[] errorValues = {displayReference+"/Block4"};
				return new Result(id, reference+"/Block4", ValidationMessages.ERROR_MUST_BE_PRESENT_1, errorValues);
			}
		}
		return new Result(id, reference);
	}	
	
	/**
	 * Check that a codeword only occurs at its allowed position.
	 * Parms: field name, first subfield (may be empty), repeating subfield,
	 *        the same three names for the formatted view, codeword,
	 *        allowed occurrence, allowed position within that occurrence
	 */
	Result checkCodewordAllowedPosition() throws LocException{
		
		// The rule needs nine parameters, indexes 0 to 8, as listed in the method comment.
		if (parms.size()  < 9){
			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};		    
		    LOGGER.logp(
	          Level.SEVERE,
	          CLS,
	          "checkCodewordAllowedPosition",
	          ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
	          errorValues);               
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
		}

		String fieldName = parms.get(0);
		String firstSubfield = parms.get(1);
		String repeatingSubfield = parms.get(2);

		// In the formatted view the field and subfield names come from parms 3 to 5 instead of 0
		// to 2, because that view's node names differ.
		String editorView = (String)api.getSavedObject("ComIbmDni:editorView");

		if (editorView != null && editorView.equals("FormattedView")){
			fieldName = parms.get(3);
			firstSubfield = parms.get(4);
			repeatingSubfield = parms.get(5);
		}
		
		String codeword = parms.get(6);

		// parameters 7 and 8 define the allowed position of the codeword
		int occurrence = 0;
		int position = 0;
				
		// A non-numeric occurrence or position is treated like a missing parameter: it is logged
		// and thrown as a programming error.
		try{
			occurrence = Integer.parseInt(parms.get(7));
			position = Integer.parseInt(parms.get(8));
		}catch (Exception e){
			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};            
		    LOGGER.logp(
		              Level.SEVERE,
		              CLS,
		              "checkCodewordAllowedPosition",
		              ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
		              errorValues); 
		    
		  throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
		}
		
		// The occurrences tested are the repetitions of the repeating subfield plus one for the
		// first subfield when it is named. For example, with a first subfield and three repeats, i
		// runs from 1 to 4: i=1 reads the first subfield and i=2..4 read repeats 1 to 3.
		int iNumberOfOccurrences = api.numberOf(repeatingSubfield, reference + "/" + fieldName);

		if (firstSubfield.length() != 0){
			iNumberOfOccurrences += 1;
		}
		for (int i=1; i <= iNumberOfOccurrences; i++)
		{
			// field is the plain text path; it is used only when the MT304/MT305 branch below is
			// not taken.
			String field;
			if (firstSubfield.length() != 0){
				if (i == 1){
					field = reference + "/" + fieldName + "/" + firstSubfield + "[1]/#text";
				}else{
					field = reference + "/" + fieldName + "/" + repeatingSubfield + "[" + Integer.toString(i-1) + "]/#text";
				}
			}else{
				field = reference + "/" + fieldName + "/" + repeatingSubfield + "[" + Integer.toString(i) + "]/#text";
			}
			
			String data = null;
						
			// For F72 in MT304 or MT305 outside the formatted view, the line text is reassembled
			// from its parts so that positions count the slashes as they appear in the line. For
			// example, code "ABC" with narrative "XYZ" becomes "/ABC/XYZ", and the codeword "ABC"
			// is then found at position 2.
			if (fieldName.indexOf("F72") != -1
					&& (reference.indexOf("mt:MT304") != -1 || reference.indexOf("mt:MT305") != -1)
					&& (editorView == null || !editorView.equals("FormattedView"))){
				
				String codeReference;
				String narrativeReference;
				
				// The first occurrence reads Code and Narrative directly under the first subfield,
				// without an index.
				if (i == 1){
					codeReference = reference + "/"+fieldName+"/"+firstSubfield+"/Code/#text";
					narrativeReference = reference.toString() + "/"+fieldName+"/"+firstSubfield+"/Narrative/#text";
				}else{
					// For repeats, a narrative continuation under NodelessSequence1 is tried first
					// and prefixed with "//"; only when it is absent are the Code and Narrative2
					// of NodelessSequence2 read.
					data = api.read(reference.toString() + "/"+fieldName+"/"+repeatingSubfield+"["+Integer.toString(i-1) + "]/NodelessSequence1/Narrative1/#text");
					if (data != null){
						data = "//"+data;
					}
					codeReference = reference.toString() + "/"+fieldName+"/"+repeatingSubfield+"["+Integer.toString(i-1)+"]/NodelessSequence2/Code/#text";
					narrativeReference = reference.toString() + "/"+fieldName+"/"+repeatingSubfield+"["+Integer.toString(i-1)+"]/NodelessSequence2/Narrative2/#text";
				}
				// data is still null here either for the first occurrence or for a repeat without
				// a continuation narrative.
				if (data == null){
					String code = api.read(codeReference);
					String narrative = api.read(narrativeReference);
					// With only a narrative, the missing code becomes "//", giving "//narrative";
					// when both parts are absent data stays null and the occurrence is skipped.
					if (code != null || narrative != null){
						if (code == null){
							code = "//";
						}else{
							code = "/"+code+"/";
						}
						if (narrative == null){
							data = code;
						}else{
							data = code + narrative;
						}
					}
				}
			}else{
				data = api.read(field);
			}
			
			if (data != null){
				int index = data.indexOf(codeword);
				// The error points at the repeating subfield as a whole, not at the occurrence
				// that failed.
				if (index != -1 && (i != occurrence || index+1!=position)){
					Object[] errorValues = new Object[2];
					errorValues[0] = displayReference + "/" + fieldName + "/" + repeatingSubfield;	
					errorValues[1] = codeword;
					return new Result(id, reference + "/" + fieldName + "/" + repeatingSubfield, 
							  SwiftValidationMessages.ERROR_FIN2015_CODE_WORD_WRONG_POSITION_2, errorValues);				  
				}
			}
		}
		return new Result(id, reference);
	}	
	

	/**
	 * Checks that code words in a repeating field do not mutually exclude each other
	 * parm0=field ,parm1= subfield of field ,parm2= NORMAL/ORDER/NONREP[-exception...],
	 * parm3...= incompatible code word pairs "codeword1,codeword2" (for ORDER the code words in their required order)
	 *        e.g. Field22F, Qualifier, NORMAL, ABCD,GUAR
	 */    
	Result checkCodewordCombinations() throws LocException{

		// These local mode constants are compared against iTest only; their numeric values carry
		// no meaning outside this method.
		final int NORMAL = 0;
		final int NONREP = 1;
		final int ORDER = 2;;

		List<String> exceptions = new ArrayList<String>();

		// Field, subfield and mode are required; the code word entries from parms[3] on may be
		// absent.
		if (parms.size()  < 3){
			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
		    LOGGER.logp(
	          Level.SEVERE,
	          CLS,
	          "checkCodewordCombinations",
	          ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
	          errorValues);               

			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);		
		}
		
		String fieldName = parms.get(0);
		String subfieldName = parms.get(1);
		List<String> codeWordsL1 = new ArrayList<String>();
		List<String> codeWordsL2 = new ArrayList<String>();
		String parm3 = parms.get(2);

		int iTest;
		// The mode must be exactly NORMAL or ORDER; any value starting with NONREP selects NONREP,
		// and anything else is a configuration error.
		if (parm3.equals("NORMAL")){
			iTest = NORMAL;
		}else if (parm3.length() >= 6 && parm3.substring(0,6).equals("NONREP")){
			iTest = NONREP;
			if (parm3.length() > 7 && parm3.substring(0,7).equals("NONREP-")){
				// The loop ends once indexOf finds no further dash and iPos becomes -1, after the
				// last exception has been added.
				for (int iPos = 6; iPos != -1;){
					int iPos2 = parm3.indexOf("-", iPos+1);
					if (iPos2 > 0){
						exceptions.add(parm3.substring(iPos+1, iPos2));
					}else{
						exceptions.add(parm3.substring(iPos+1, parm3.length()));
					}
					iPos = iPos2;
				}
			}
		}else if (parm3.equals("ORDER")){
			iTest = ORDER;
		}else{
			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};	
			
			  LOGGER.logp(
			              Level.SEVERE,
			              CLS,
			              "checkCodewordCombinations",
			              ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
			              errorValues); 
			  
			   throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
		}

		// Load incompatible cw into list
		for (int l=3; l < parms.size(); l++)
		{
			// In ORDER mode each parameter is a single code word, and the list order is the
			// required order; in the other modes each must be a "first,second" pair.
			if (iTest == ORDER){
				codeWordsL1.add(parms.get(l));
			}else{
				String parm = parms.get(l);
				int iPos = parm.indexOf(",");
				// A pair needs a comma that is not the first character. For example, "ABCD,GUAR"
				// stores ABCD in codeWordsL1 and GUAR in codeWordsL2 at the same index, which is
				// how parms.get(3+iC1) later recovers the pair text.
				if (iPos <= 0){
					Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};	
					 LOGGER.logp(
					     Level.SEVERE,
					     CLS,
					     "checkCodewordCombinations",
					     ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
					     errorValues);               
					  throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
				}
				codeWordsL1.add(parm.substring(0, iPos));
				codeWordsL2.add(parm.substring(iPos+1, parm.length()));
			}
		}
		
		// Fewer than two occurrences cannot hold a repeated, misordered or conflicting pair, so
		// the check passes at once.
		int iNumberOfOccurrences = api.numberOf(fieldName, reference);

		if (iNumberOfOccurrences < 2){
			return new Result(id, reference);
		}
		
		// In ORDER mode iOrderPos is the list index of the last listed code word seen so far.
		int iOrderPos = 0;
		List<String> codeWords = new ArrayList<String>();

		for (int i=1; i <= iNumberOfOccurrences; i++)
		{
			String subfieldReference = reference + "/" + fieldName + "[" + Integer.toString(i) + "]/" + subfieldName;
			String data = api.read (subfieldReference + "/#text");
			// An occurrence without subfield text ends the whole check as valid, even when earlier
			// occurrences were already collected.
			if (data == null){
				return new Result(id, reference);
			}
			// In NONREP mode, a value equal to one from an earlier occurrence fails with rule E46
			// unless it is one of the exceptions; the error reports the value as the pair
			// "value,value".
			if (iTest == NONREP){
				for (int r=0; r < codeWords.size(); r++){
					if (codeWords.get(r).equals(data)){
						boolean fExFound = false;
						for (int iEx=0; iEx < exceptions.size(); iEx++){
							if (exceptions.get(iEx).equals(data)){
								fExFound = true;
								break;
							}
						}
						if (!fExFound){
							Object[] errorValues = new Object[3];
							errorValues[0] = displayReference;
							errorValues[1] = fieldName;		
							errorValues[2] = data + ","+data;
							return new Result(id, subfieldReference, SwiftValidationMessages.ERROR_FIN2015_INCOMPATABLE_VALUES_3, errorValues, "E46"); 			
						}
					}
				}
			}
			// In ORDER mode a listed code word whose list index is below that of the last listed
			// word seen is out of order (D98), and unlisted values are ignored. For example, with
			// the list [A, B, C], the sequence A, C, B fails at B because 1 < 2, while A, A, B
			// passes because an equal index is allowed.
			if (iTest == ORDER){
				for (int r=0; r < codeWordsL1.size(); r++){
					if (codeWordsL1.get(r).equals(data)){
						if (r < iOrderPos){
							Object[] errorValues = new Object[2];
							errorValues[0] = subfieldReference;
							errorValues[1] = data;
							return new Result(id, subfieldReference, SwiftValidationMessages.ERROR_FIN2015_CODE_WORD_WRONG_POSITION_2, errorValues, "D98"); 			
						}
						iOrderPos = r;
						break;
					}
				}
			}
			// Every value, listed or not, is kept for the pair test that follows.
			codeWords.add(data);
		}
		
		// ORDER mode has no pairs, because codeWordsL2 is empty in that mode, so it ends here.
		if (iTest == ORDER){
			return new Result(id, reference);
		}
		
		// Pair test for NORMAL and NONREP: for every collected value equal to a pair's first word,
		// any occurrence holding the second word fails with D67 at that second occurrence. The
		// search includes the same occurrence, so a pair with two equal words fails as soon as
		// that word appears. For example, with the pair ABCD,GUAR and the occurrences GUAR, ABCD,
		// the error points at occurrence 1.
		for (int iC0=0; iC0 < codeWords.size(); iC0++){
			String cw0 = codeWords.get(iC0);
			for (int iC1=0; iC1 < codeWordsL1.size(); iC1++){
				String cw1 = codeWordsL1.get(iC1);
				String cw2 = codeWordsL2.get(iC1);
				if (cw0.equals(cw1)){
					for (int iC2=0; iC2 < codeWords.size(); iC2++){
						String cwx = codeWords.get(iC2);
						if (cw2.equals(cwx)){
							Object[] errorValues = new Object[3];
							errorValues[0] = displayReference;
							errorValues[1] = fieldName;		
							errorValues[2] = parms.get(3+iC1);
							// iC2 is zero-based while node indexes start at 1, hence the +1.
							String f811Reference = reference + "/" + fieldName +"["+ Integer.toString(iC2+1) + "]/"+ subfieldName;
							return new Result(id, f811Reference, SwiftValidationMessages.ERROR_FIN2015_INCOMPATABLE_VALUES_3, errorValues, "D67"); 			
						}
					}
				}
			}	
		}
		return new Result(id, reference);

	}

	/**
	 *  validate that a Document is present unless the message type is 035, 043, 048, 049 or 077
	 */
	Result checkDocumentPresent() throws LocException{
		// The decision comes only from the namespace bound to the mt prefix, which is searched for
		// the type number between dots. The Document node itself is never counted: for any other
		// namespace the method returns must-be-present unconditionally.
		String namespace = api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
		if (namespace.indexOf(".035.") == -1 &&
			namespace.indexOf(".043.") == -1 &&
			namespace.indexOf(".048.") == -1 &&
			namespace.indexOf(".049.") == -1 &&
			namespace.indexOf(".077.") == -1){
			
			Object[] errorValues = {displayReference+"/Document"};
			return new Result(id, reference+"/Document", ValidationMessages.ERROR_MUST_BE_PRESENT_1, errorValues);
		}
		return new Result(id, reference);
	}	
	
	/**
	 * Check for duplicate qualifiers
	 * Parms: Qualifier field subreference under check, 
	 * 		  Qualifier values to check, space separated ("*" means all)
	 * Return valid if duplicate qualifiers don't exist
	 */
	Result checkDuplicateQualifiers() throws LocException{

		// The path and the qualifier list are both required.
		if (parms.size()  < 2){
			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
			  LOGGER.logp(
			              Level.SEVERE,
			              CLS,
			              "checkDuplicateQualifiers",
			              ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
			              errorValues);               
			  throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);	
		}
		
		String value = parms.get(1);
		List<String> values = new ArrayList<String>();

		// Builds the qualifier list from a space-separated string; "*" leaves the list empty,
		// which the helper treats as all qualifiers. For example, "ABCD EFGH" gives [ABCD, EFGH].
		// An empty parameter gives [""], which no qualifier matches, so the check then always
		// passes.
		if (!value.equals("*")){
			for (int iStartPosition = 0; iStartPosition <= value.length();){
				int iEndPosition = value.indexOf(" ", iStartPosition);
				if (iEndPosition == -1){
					iEndPosition = value.length();
				}
				values.add(value.substring(iStartPosition, iEndPosition));
				iStartPosition = iEndPosition + 1;
			}
		}
		
		// Shared across the whole recursive walk, so a duplicate is detected even when the two
		// occurrences sit under different parent sequences.
		List<String> foundValues = new ArrayList<String>();

		if (checkDuplicateQualifiers(reference, parms.get(0), values, foundValues)){
			return new Result(id, reference);
		}		
		// The failure Result carries no message constant and no values, only the location of the
		// checked path.
		Object[] errorValues = new Object[0];
		return new Result(id, reference + "/"+parms.get(0), null, errorValues);			

	}		
	
	/**
	 * Walks the path as the other helpers do, with the parameter named reference being the
	 * remaining relative path. At the last step it takes the first child node name of each
	 * occurrence and uses that name's last four characters as the qualifier. A qualifier already
	 * present in foundValues fails, except under MT670 or MT671 parents, where repeats within the
	 * same parent are allowed while repeats across different parents still fail.
	 */
	boolean checkDuplicateQualifiers(String parentReference, 
							   String reference,
							   List<String> values,
							   List<String> foundValues) throws LocException{

		int position = reference.indexOf(47);
		String name;
		String remaining;
		if (position == -1){
			name = reference;
			remaining = "";
		}else{
			name = reference.substring(0, position);
			remaining = reference.substring(position+1, reference.length());
		}
		
		int iNumberOf = api.numberOf(name, parentReference);
		// Local to one call, so it only covers the occurrences of one parent; it is filled only
		// for MT670 and MT671.
		List<String> valuesInThisSequence = new ArrayList<String>();
		
		for (int i=1;i<=iNumberOf;i++){
			String myReference = parentReference + "/"+ name + "[" + Integer.toString(i) + "]";
			if (remaining.length() == 0){
				List<String> childNodes = api.getNamesOfChildNodes(myReference);
				// An occurrence without child nodes contributes no qualifier and is skipped.
				if (childNodes.size() != 0){
					String qualifier = childNodes.get(0);
					// Takes the last four characters of the child name, so each child name must
					// have at least four characters or substring throws.
					qualifier = qualifier.substring(qualifier.length() - 4, qualifier.length());
					if (values.size() == 0 || values.contains(qualifier)){
						// The first sighting is recorded and passes; a second sighting fails
						// unless it is one of the repeats within the same parent allowed above.
						if (foundValues.contains(qualifier) && !valuesInThisSequence.contains(qualifier)){
							return false;
						}
						foundValues.add(qualifier);
						if (parentReference.indexOf("MT670") != -1 ||
							parentReference.indexOf("MT671") != -1){
							valuesInThisSequence.add(qualifier);
						}
					}
				}
			}else{
				if (!checkDuplicateQualifiers(myReference, remaining, values, foundValues)){
					return false;
				}
			}
		}		
		return true;
	}	

	/**
	 * Check for duplicate subfield values in different fields (not repetitions of fields
	 * Parms: parent field reference of the subfield, subfield name
	 * (Note, the reference to the parent field should be in format seqx/codewordx or seqx only (where there can be multiple repetitions 
	 * of seqx).
	 * Return invalid if duplicate subfields in different fields like Seq.Codeword[X] also found in Seq.Codeword[Y]
	 */
	Result checkDuplicateSubfieldsInGenericField() throws LocException{

		// The parent path and the subfield name are both required.
		if (parms.size()  < 2){
			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
			  LOGGER.logp(
			              Level.SEVERE,
			              CLS,
			              "checkDuplicateSubfieldsInGenericField",
			              ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
			              errorValues);               
			  throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);	
		}
		
		// Shared across all branches of the walk, so equal values under different parents count as
		// duplicates.
		List<String> foundValues = new ArrayList<String>();

		if (checkDuplicateSubfieldsInGenericField(reference, parms.get(0), parms.get(1), foundValues)){
			return new Result(id, reference);
		}		
		Object[] errorValues = new Object[0];
		return new Result(id, reference + "/"+parms.get(0), null, errorValues);			

	}		
	
	/**
	 * Same path walk, with the parameter named reference being the remaining relative path. At the
	 * last step it reads the path formed by the occurrence plus the subfield, exactly as given,
	 * and fails on the first value already recorded. Null values are skipped, so absent subfields
	 * never count as duplicates.
	 */
	boolean checkDuplicateSubfieldsInGenericField(String parentReference, 
							   String reference,
							   String subfield,
							   List<String> foundValues) throws LocException{

		int position = reference.indexOf(47);
		String name;
		String remaining;
		if (position == -1){
			name = reference;
			remaining = "";
		}else{
			name = reference.substring(0, position);
			remaining = reference.substring(position+1, reference.length());
		}
		
		int iNumberOf = api.numberOf(name, parentReference);
		
		for (int i=1;i<=iNumberOf;i++){
			String myReference = parentReference + "/"+ name + "[" + Integer.toString(i) + "]";
			if (remaining.length() == 0){
				String value = api.read(myReference +"/"+ subfield);
				if (value != null){
					// Values are compared with equals, so "ABC" and "abc" are different values.
					if (foundValues.contains(value)){
						return false;
					}
					foundValues.add(value);
				}
			}else{
				if (!checkDuplicateSubfieldsInGenericField(myReference, remaining, subfield, foundValues)){
					return false;
				}
			}
		}		
		return true;
	}	


	
	/**
	 *  field F119 must be visible for MT types allowed
	 */
	Result checkF119ConditionalDisplay() throws LocException{
		// The type is read two levels above reference, and F119 is counted under reference's
		// parent. The check passes when the type cannot be read, when exactly one F119 exists, or
		// when the type is one of those listed; any other case returns a programming-error result
		// with the text "F119 invisible".
		String mt = api.read(reference+"/../../Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
		int i = api.numberOf("F119", reference+"/..");
		if (mt == null || (
							i == 1 ||
							mt.equals("104") ||
							mt.equals("502") ||
							mt.equals("503") ||
							mt.equals("504") ||
							mt.equals("505") ||
							mt.equals("506") ||
							mt.equals("507") ||
							mt.equals("509") ||
							mt.equals("515") ||
							mt.equals("574") ||
							false)){
			return new Result(id, reference);
		}
		Object[] errorValues = {"F119 invisible"};
		return new Result(id, reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
	}
	
	/**
	 *  field F119 is only allowed to be visible for the MT types listed
	 */
	Result checkF119ReadOnly() throws LocException{
		// Passes when the type cannot be read or is one of the five listed; any other type returns
		// a programming-error result with the text "F119 visible".
		String mt = api.read(reference+"/../../Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
		if (mt == null ||
			mt.equals("102") ||
			mt.equals("103") ||
			mt.equals("202") ||
			mt.equals("205") ||
			mt.equals("574") ||
			false){
			return new Result(id, reference);
		}
		Object[] errorValues = {"F119 visible"};
		return new Result(id, reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
	}	
	
	// field 50F and other fields can only repeat leading up to 3, then have different deep structure starting from the beginning and repeating again
	// check also that numbers must start at number 1 and go up in sequence and cannot repeat between the first sequence of numbers (up to no. 3) 
	// and the following sequences of numbers (which start again from number 1)
	Result checkField50F59F() throws LocException{

		
		// Only a reference containing F50F takes the numbered-line rules below; any other
		// reference is handled as the other field kind.
		boolean field50 = false;

		if (reference.indexOf("F50F") != -1){
			field50 = true;
		}

		// For field 50F, line numbers from 1 to 9 are checked; for the other field, only numbers
		// from 1 to 3 are.
		int iTerminateValue = 9;

		String nameAndAddressReference;

		//check whether test applies to whole or none of field 50F
		boolean line1CountryFormat = true;

		String editorView = (String)api.getSavedObject("ComIbmDni:editorView");

		// For the other field outside the formatted view, only the structure is checked: a count
		// above 4 under NumberNameAndAddressDetails is a line-count error, and an AddressLine
		// without a CountryAndTown is a must-be-present error.
		if (!field50 && (editorView == null || !editorView.equals("FormattedView"))){
			if (api.numberOf("", reference + "/NumberNameAndAddressDetails") > 4){
				Object[] errorValues = {reference + "/NumberNameAndAddressDetails", "1", "4" };
				return new Result(id, reference + "/NumberNameAndAddressDetails", ValidationMessages.ERROR_NUMBER_OF_LINES_3, errorValues);
			}
			// Both counts use a two-step relative path under reference rather than a full
			// reference.
			if(api.numberOf("NumberNameAndAddressDetails/AddressLine", reference) != 0){
				if(api.numberOf("NumberNameAndAddressDetails/CountryAndTown", reference) == 0){
					Object[]errorValues = {reference + "/NumberNameAndAddressDetails/CountryAndTown", reference + "/NumberNameAndAddressDetails/AddressLine"};
					return new Result(id, reference + "/NumberNameAndAddressDetails/CountryAndTown", 
							ValidationMessages.ERROR_MUST_BE_PRESENT_WHEN_PRESENT_2, errorValues);
				}
			}
			return new Result(id, reference);
		}
		
		// line1CountryFormat is only used by the number 8 rule at the end. For 50F it becomes
		// false when an Account exists under PartyIdentifier (the path differs per view); for the
		// other field in the formatted view it is always false.
		if (field50){
			nameAndAddressReference = reference+"/NameAndAddress";
			if (editorView != null && editorView.equals("FormattedView")){
				// Here the whole path is passed as the name with an empty parent, in contrast with
				// the relative form used above.
				if (api.numberOf(reference + "/PartyIdentifier/Account", "") > 0){
					line1CountryFormat = false;
				}
			}else{
				if (api.numberOf(reference + "/PartyIdentifier/NodelessSequence1/Account", "") > 0){
					line1CountryFormat = false;
				}
			}
			
		}else{
			nameAndAddressReference = reference;
			line1CountryFormat = false;
		}
		
		// previous holds the number of the preceding line; the flags record which of the numbers 2
		// to 8 appear anywhere.
		int previous = 0;
		boolean number2Present = false;
		boolean number3Present = false;
		boolean number4Present = false;
		boolean number5Present = false;
		boolean number6Present = false;
		boolean number7Present = false;
		boolean number8Present = false;
		int current;
		
		int numberOf = api.numberOf("Lines2to5", nameAndAddressReference);

		for (int i=1; i <= numberOf; i++){

			String ref = nameAndAddressReference + "/Lines2to5[" + Integer.toString(i) + "]/Number";
			String number = api.read(ref+"/#text");
			
			// A missing or non-numeric number becomes 0, which the range test below then treats as
			// out of range.
			try{
				current = Integer.parseInt(number);
			}catch (Exception e){
				current = 0;
			}	
			
			// An out-of-range number ends the whole check as valid, so later lines and the pairing
			// rules are not examined.
			if (field50){
				if (current < 1 || current > iTerminateValue){
					return new Result(id, reference);
				}
			}else{
				if (current < 1 || current > 3){				
					return new Result(id, reference);
				}				
			}

			
			// The first line must be numbered 1. After it, a number may equal the previous one
			// only when it is 3 or lower, and it may never be smaller. For example, 1,2,2,3
			// passes; 1,4,4 fails with cannot-repeat at the third line; and 1,3,2 fails with
			// numerical-order.
			if (i==1){
				if (current != 1){
					Object[] errorValues = {ref, "=", "1" };
					return new Result(id, ref, ValidationMessages.ERROR_LITERAL_3, errorValues);
				}
			}else{
				if (previous == current ){
					if (current > 3){
						Object[] errorValues = {ref };
						return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2015_FIELD50F_CANNOT_REPEAT_1, errorValues);
					}
				}else if (current < previous){
					Object[] errorValues = {ref };
					return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2015_FIELD50F_NUMERICAL_ORDER_1, errorValues);
				}
			}
			// Numbers 1 and 9 are not recorded because no pairing rule uses them.
			switch (current){
				case 2:
					number2Present = true;
					break;
				case 3:
					number3Present = true;
					break;
				case 4:
					number4Present = true;
					break;
				case 5:
					number5Present = true;
					break;
				case 6:
					number6Present = true;
					break;
				case 7:
					number7Present = true;
					break;
				case 8:
					number8Present = true;
					break;
				default:
					break;
			}
			previous = current;
		}		
		// Errors from the pairing rules point at the unindexed Number path, because they concern
		// the field as a whole.
		String ref = nameAndAddressReference + "/Lines2to5/Number/#text";
		if (number2Present && !number3Present){
			Object[] errorValues = {ref, "2", "3" };
			return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2015_FIELD50F_NUMBER_WITHOUT_3, errorValues);
		}else if (number4Present && !number5Present){
			Object[] errorValues = {ref, "4", "5" };
			return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2015_FIELD50F_NUMBER_WITHOUT_3, errorValues);
		}else if (number5Present && !number4Present){
			Object[] errorValues = {ref, "5", "4" };
			return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2015_FIELD50F_NUMBER_WITHOUT_3, errorValues);
		}
		// Number 8 needs number 6 or number 7, unless line1CountryFormat is still true.
		if (number8Present && 
			!line1CountryFormat &&
			!number6Present &&
			!number7Present){
			Object[] errorValues = {ref };
			return new Result(id, ref, SwiftValidationMessages.ERROR_FIN2015_FIELD50F_NUMBER8_1, errorValues);
		}
		
		return new Result(id, reference);
	}

	//this method is used check presence of a field of a subfield in the field or a repetition of a field
	// and can be used instead of an allowed field test, if the field or a repetition of the field
	// is completely invisible
	// parms refrence, field name, subfield name
	Result checkFieldPresence() throws LocException{

		// Expects at least three parms (field path, field, subfield); there is no size test, so
		// fewer parms make parms.get throw an index exception.
		String editorView = (String)api.getSavedObject("ComIbmDni:editorView");

		// ref grows step by step and becomes the full path whose presence decides the result.
		StringBuilder ref = new StringBuilder(reference + "/" + parms.get(0));

		String field = parms.get(1);

		// Only the formatted view resolves alternatives and screen wrappers; other views append
		// the field as given.
		if (editorView != null && editorView.equals("FormattedView")){

			// A parenthesised list of alternatives is tried in order, with the closing parenthesis
			// dropped from the last one. The first alternative with at least one occurrence under
			// ref is kept; when none exists, field becomes empty.
			if (field.charAt(0) == '(')
			{
				
				String f = field;
				int i = 1;
				while (i != -1){
					int j = f.indexOf((char)124, i);
					if (j == -1){
						field = f.substring(i, f.length()-1);
						i = -1;
					}else{
						field = f.substring(i, j);
						i = j + 1;
					}
					if (api.numberOf(field, ref.toString()) == 0){
						field = "";
					}else{
						break;
					}
				}
			}
			// When no alternative is present the result is invalid at the base reference, without
			// appending any subfield.
			if (field.length() == 0){
				Object[] errorValues = {};
				return new Result(id, reference, null, errorValues);		
			}
			ref.append("/" + field);
			// The screen:SWIFT wrapper is preferred when it exists; otherwise screen:IBM is
			// appended without checking that it exists.
			if (api.numberOf("screen:SWIFT" + field, ref.toString()) != 0){
				ref.append("/screen:SWIFT" + field);
			}else{
				ref.append("/screen:IBM" + field);
			}
		}else{
			ref.append("/" + field);
		}
		
		ref.append("/" + parms.get(2)); 
		
		// The full path is counted with an empty parent; the Result is valid or invalid at that
		// same path.
		if (api.numberOf(ref.toString(), "") != 0 ){
			return new Result(id, ref.toString());
		}
		
		Object[] errorValues = {};
		return new Result(id, ref.toString(), null, errorValues);		
	}
	

	/**
	 * checks that the sender's LT address in Basic Header matches the subm.LT in F95P
	 * i.e. subm.LT in F95P must be consistent with senders LT address in basic header
	 *
	 */
	Result checkD09() throws LocException{
		
		// The sender LT is read three levels above reference.
		String bhLt = api.read(reference + "/../../../Block1/LogicalTerminalAddress/#text");

		// Applies only to a 12-character LT whose character at index 7 is not '0'; in every other
		// case the check passes.
		if (bhLt != null && bhLt.length() == 12 && bhLt.charAt(7) != '0'){
			// the sender has not sent from a test and training terminal
			String submLt = null;
			// The first SUBM F95P identifier code found among the F95a repetitions is used, and
			// the loop stops as soon as one is read.
			int iNumberOf = api.numberOf("F95a", reference + "/SeqA");
			for (int i=1; i <= iNumberOf && submLt == null; i++){
				submLt = api.read(reference + "/SeqA/F95a[" + Integer.toString(i) + "]/SUBM/F95P/IdentifierCode/#text");
			}
			// Only an 8 or 11 character code is compared; any other length or absence passes.
			if (submLt != null && (submLt.length() == 8 || submLt.length() ==11)){
				boolean ltOk = true;
				// The first 8 characters must be equal. The LT character at index 8 is never
				// compared; its last three characters must be XXX for an 8-character code, or
				// equal the code's last three for an 11-character code. For example,
				// "ABCDEFGHXXXX" passes against "ABCDEFGH", and "ABCDEFGHX123" passes only against
				// "ABCDEFGH123".
				if (!bhLt.substring(0,8).equals(submLt.substring(0,8))){
					ltOk = false;
				}else if (submLt.length() == 8){
					if (!bhLt.substring(9,12).equals("XXX")){
						ltOk = false;
					}
				}else {
					if (!bhLt.substring(9,12).equals(submLt.substring(8,11))){
						ltOk = false;
					}
				}
				if (ltOk){
					return new Result(id, reference);
				}else{
					Object[] errorValues = {displayReference + "/SeqA/F95a/SUBM/F95P/IdentifierCode"};
					return new Result(id, reference + "/SeqA/F95a/SUBM/F95P/IdentifierCode/#text", 
							           SwiftValidationMessages.ERROR_MUST_MATCH_SENDERS_LT_1, errorValues);
				}
			}
		}
		return new Result(id, reference);	
	}
	

	/**
	 * Checks in MT538 that Field93A type is not the same in From and To sequences
	 * 
	 * 
	 */
	Result checkE81MT538() throws LocException{
		
		// Only a 4-character FROM sub-balance type is compared; absence or any other length
		// passes.
		String sw93from = api.read(reference + "/F93a/FROM/F93A/SubbalanceType/#text");
		if (sw93from != null && sw93from.length() == 4){
			// Each SeqB2a's TOBA type is compared in turn, and the first one equal to FROM fails
			// at that TOBA node.
			int iNumberOfSeqB2as = api.numberOf("SeqB2a", reference);
			for (int i=1; i <= iNumberOfSeqB2as; i++){
				String refB2a = reference + "/SeqB2a[" + Integer.toString(i) + "]";
				String sw93toba = api.read(refB2a + "/F93a/TOBA/F93A/SubbalanceType/#text");
				if (sw93toba != null && sw93toba.length() == 4 && sw93from.equals(sw93toba)){
					Object[] errorValues = {};
					return new Result(id, refB2a + "/F93a/TOBA/F93A/SubbalanceType", null, errorValues);
				}
			}
		}
		return new Result(id, reference);	
	}
	
	/**
	 * Field 56C must be present and start with a "/"(sub field qualifier)
	 * 
	 * 
	 */
	Result checkF56CForClearing() throws LocException{
		
		// Passes only when the F56C text exists, has at least two characters and begins with '/';
		// an absent field is reported invalid.
		String referenceOfF56C = reference + "/F56a/F56C/#text";
		String data = api.read(referenceOfF56C);
		if (data != null){
			if(data.length() >= 2){
				if(data.charAt(0) == '/'){
					return new Result(id, referenceOfF56C);
				}
			}
		}
		Object[] errorValues = {};
		return new Result(id, referenceOfF56C, null, errorValues);	
	}
	

	/**
	 * Check that each of the given code words occurs exactly once in a repeating field
	 * Parms	field name
	 * 			subfield path within the field
	 * 			code word 1
	 * 			code word 2
	 * 			...
	 */    
	Result checkGenericCodewordCombinations() throws LocException{


		// The field and subfield path plus at least one code word are required.
		if (parms.size()  < 3){
			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};  
			
			 LOGGER.logp(
		        Level.SEVERE,
		        CLS,
		        "checkGenericCodewordCombinations",
		        ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
		        errorValues);               
		  throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);		
		}

		// start of reference
		String fieldReference = reference + "/"+parms.get(0);

		List <String> codeWords = new ArrayList<String>();
		List <String> foundCodeWords = new ArrayList<String>();
		
		StringBuilder codeWordsErrorParameter = new StringBuilder();
		
		// Code words start at parms[2]; the error text joins them with commas, for example "A,B".
		for (int i=2; i<parms.size();i++){
			String codeWord = parms.get(i);
			codeWords.add(codeWord);
			if (i>2){
				codeWordsErrorParameter.append(",");
			}
			codeWordsErrorParameter.append(codeWord);
		}
		
		boolean correctData = true;
		// Occurrences are counted by the field name under reference, while the paths below use
		// fieldReference with an index.
		int iNumberOf = api.numberOf(parms.get(0), reference);

		for (int i=1; i<=iNumberOf && correctData ;i++){

			StringBuilder ref = new StringBuilder(fieldReference);
			
			ref.append("[");
			ref.append(Integer.toString(i));
			ref.append("]");
			ref.append("/");
			ref.append(parms.get(1));
			
			// A fixed QuantityTypeCode child is always read under the configured subfield path.
			String codeWord = api.read(ref+"/QuantityTypeCode/#text");

			if (codeWord != null){
				// A listed code word seen twice fails; unlisted values are still added to
				// foundCodeWords.
				if (codeWords.contains(codeWord) && foundCodeWords.contains(codeWord)){
					correctData = false;
				}
				foundCodeWords.add(codeWord);
			}
		}
		
		// More values than listed words fails, and every listed word must be found. For example,
		// with the list [A, B]: A,B passes; A,A fails; A,C fails because B is missing; and A,B,C
		// fails on the count.
		if (foundCodeWords.size() > codeWords.size()){
			correctData = false;
		}
		for (int i=0; i < codeWords.size();i++){
			if (correctData && !foundCodeWords.contains(codeWords.get(i))){
				correctData = false; 
			}
		}
		// An error is only reported when more than one value was found, so a single A with B
		// missing still passes.
		if (foundCodeWords.size() > 1 && correctData == false){
			
			// parms[1] is split at its first slash and its parts reordered, so "X/Y" appears as
			// ".../Y X". Without a slash, substring(0, -1) throws when an error is reported.
			String s = parms.get(1);
			int i = s.indexOf("/");
			Object[] errorValues = new Object[2];
			errorValues[0] = displayReference + "/"+ parms.get(0) + "/" + s.substring(i+1, s.length()) + " " + s.substring(0, i);
			errorValues[1] = codeWordsErrorParameter.toString();
			return new Result(id, fieldReference, SwiftValidationMessages.ERROR_FIN2015_ONE_AND_ONLY_ONE_CODE_WORDS_2, errorValues);
		}
		return new Result(id, reference);
	}	
	
	
	/**
	 * Exit to check the F59 Account number with the IBAN test
	 * 
	 * 
	 */
	Result checkIBANF59() throws LocException{
		
		// The path names three field options at once; the same reference is handed to the IBAN
		// test unless the fallback below replaces it.
		String referenceOfAccount = reference + "/F59a/(F59|F59A|F59F)/Account/#text";
		String data = api.read(referenceOfAccount);
		// A missing account or a one-character account triggers the screen-view fallback, and if
		// that also fails an empty string is tested.
		if (data == null || data.length() == 1){
			
			String editorView = (String)api.getSavedObject("ComIbmDni:editorView");

			// The fallback applies only in the formatted view when F59F exists, and it switches
			// referenceOfAccount to the screen:IBMF59F path.
			if (editorView != null && editorView.equals("FormattedView") && api.numberOf("F59a/F59F", reference) != 0){
				referenceOfAccount = reference + "/F59a/F59F/screen:IBMF59F/Account/#text";
				data = api.read(referenceOfAccount);
			}
			if (data == null || data.length() == 1){
				data = "";				
			}
		}
		// The result of IbanTest.check is returned unchanged, so its rules decide validity,
		// including for the empty-string case.
		IbanTest test = new IbanTest(0,0,0,false);

		return test.check(id, api, userExits, referenceOfAccount, displayReference+"/F59a/(F59|F59A|F59F)/Account", passedVariables, data, 0);
	}

	
	/**
	 * Returns valid if a SeqB has both F32B and F33B currencies and they differ
	 * 
	 * 
	 */
	Result checkMT102CurrenciesInSeqB() throws LocException{
		
		// Passes as soon as one SeqB has both F32B and F33B currencies and they differ. No SeqB,
		// or no SeqB with differing currencies, returns invalid.
		int numberOfSeqB = api.numberOf("SeqB", reference);
		
		for (int i=1; i<=numberOfSeqB; i++){
			
			String data1 = api.read(reference + "/SeqB["+Integer.toString(i)+"]/F32a/F32B/Currency/#text");
			String data2 = api.read(reference + "/SeqB["+Integer.toString(i)+"]/F33a/F33B/Currency/#text");
			// A SeqB missing either currency is skipped rather than failing straight away.
			if (data1 != null && data2 != null && !data1.equals(data2)){
				return new Result(id, reference);
			}
		}

		Object[] errorValues = {};
		return new Result(id, reference, null, errorValues);
	}

	
	
	/**
	 * checks multiline fields for specific fields
	 *
	 * 
	 */
	Result checkMultiLineFields() throws LocException{

// parm 0 contains the 3 digit message type (optionally with a suffix) or starts with IBM
		
		if (parms.size() < 2 ){
			// This parameter check throws without logging, unlike the other exits.
			Object[] errorValues = {"Check user checkMultiLineFields() expects at least 2 parameters"};
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);		
		}
		
		String editorView = (String)api.getSavedObject("ComIbmDni:editorView");

		String field = parms.get(1);
		
		// Must run before the type comparisons below; it sets iMessageType and messageTypeSuffix
		// from parms[0].
		buildMessageTypeFromParameter(parms.get(0));

		// get the contents of the field and concatenate it into text variable

		StringBuilder text = new StringBuilder();
		List<String> lines = new ArrayList<String>();
		List<String> displayReferences = new ArrayList<String>();
		
		// For F72 in the listed types outside the formatted view, each line is rebuilt: Line1 as
		// "/code/narrative", and each Lines2to6 entry as "//narrative1" or "/code/narrative2". A
		// line with a code longer than 35 characters fails as T33. For example, "/ABC/" followed
		// by 30 characters is 35 and passes, while 31 characters fails.
		if (field.equals("F72") && 
			(iMessageType == 102 ||
			 iMessageType == 103 ||
			 iMessageType == 104 ||
			 iMessageType == 107 ||
			 iMessageType == 200 ||
			 iMessageType == 201 ||
			 iMessageType == 202 ||
			 iMessageType == 203 ||
			 iMessageType == 204 ||
			 iMessageType == 205 ||
			 iMessageType == 206 ||
			 iMessageType == 207 ||
			 iMessageType == 300 ||
			 iMessageType == 303 ||
			 iMessageType == 304 ||
			 iMessageType == 305 ||
			 iMessageType == 360 ||
			 iMessageType == 361 ||
			 iMessageType == 362 ||
			 iMessageType == 364 ||
			 iMessageType == 365 ||
			 iMessageType == 306 ||
			 iMessageType == 320 ||
			 iMessageType == 330 ||
			 iMessageType == 340 ||
			 iMessageType == 341 ||
			 iMessageType == 350 ||
			 iMessageType == 620) &&
			(editorView == null || !editorView.equals("FormattedView"))){
			
			// A missing code or narrative becomes empty, so a Line1 without a code still produces
			// "//narrative".
			String code = api.read (reference+"/Line1[1]/Code[1]/#text");
			if (code == null){
				code = "";
			}
			String narrative = api.read (reference+"/Line1[1]/Narrative[1]/#text");
			if (narrative == null){
				narrative = "";
			}
			 
			String line = "/"+code+"/"+narrative;
			if (line.length() > 35 && code.length() > 0){  // a line with a code must not exceed 35 characters
				Object[] errorValues = {reference + "/Line1[1]", "1", "35", userExits.characterSetGetTitle("SWIFT")};
				return new Result(id, reference + "/Line1[1]", 
						ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, errorValues, "T33");
			}
			// lines and displayReferences grow together, so index i of one always matches index i
			// of the other in the error reports below.
			lines.add(line);
			displayReferences.add(displayReference + "/Line1");
			text.append (line);

			// Lines after the first are joined to text with CRLF, the separator the variable tests
			// receive.
			int numberOf = api.numberOf("Lines2to6", reference);
			for (int i=1; i<= numberOf; i++){
				// A continuation narrative takes precedence; the code sequence is only read when
				// it is absent.
				String narrative1 = api.read(reference+"/Lines2to6["+Integer.toString(i)+"]/NodelessSequence1/Narrative1/#text");
				if (narrative1 != null){
					line = "//"+narrative1;
				}else{
					code = api.read (reference+"/Lines2to6["+Integer.toString(i)+"]/NodelessSequence2/Code[1]/#text");
					if (code == null){
						code = "";
					}
					narrative = api.read (reference+"/Lines2to6["+Integer.toString(i)+"]/NodelessSequence2/Narrative2/#text");
					if (narrative == null){
						narrative = "";
					}
					line = "/"+code+"/"+narrative;
					if (line.length() > 35 && code.length() > 0){  // a line with a code must not exceed 35 characters
						Object[] errorValues = {reference + "/Lines2to6["+Integer.toString(i)+"]", "1", "35", userExits.characterSetGetTitle("SWIFT")};
						return new Result(id, reference + "/Lines2to6["+Integer.toString(i)+"]", 
								ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, errorValues, "T33");
					}
					
				}
				 
				text.append("\r\n");
				lines.add(line);
				displayReferences.add(displayReference + "/Lines2to6["+Integer.toString(i)+"]");
				text.append (line);
			}
			
		} else if (field.equals("F77E") &&
				(editorView == null || !editorView.equals("FormattedView"))){
			
			// For F77E, Text1 comes first and is skipped when absent. Each Text2 line is still
			// preceded by CRLF, so text can begin with a line break.
			String line = api.read (reference+"/Text1[1]/#text");
			if (line != null){				
				lines.add(line);
				displayReferences.add(displayReference + "/Text1");
				text.append (line);
			}

			// Missing Text2 lines become empty strings, so line positions stay aligned with their
			// display references.
			int numberOf = api.numberOf("Text2/Line", reference);
			for (int i=1; i<= numberOf; i++){
				line = api.read (reference+"/Text2/Line["+Integer.toString(i)+"]/#text");
				text.append("\r\n");
				if (line == null){
					line = "";
				}
				lines.add(line);
				displayReferences.add(displayReference + "/Text2/Line["+Integer.toString(i)+"]");
				text.append (line);
			}
			
			
		}else{

			// All other fields join their Line children with CRLF between them, and a missing line
			// becomes empty.
			int numberOf = api.numberOf("Line", reference);
			for (int i=1; i<= numberOf; i++){
				String line = api.read (reference+"/Line["+Integer.toString(i)+"]/#text");
				if (i>1){
					text.append("\r\n");
				}
				if (line == null){
					line = "";
				}
				lines.add(line);
				displayReferences.add(displayReference + "/Line["+Integer.toString(i)+"]");
				text.append (line);
			}
		}
		
		// check for any lines beginning with : or -
		// the first line may only begin with them when no party identifier or account precedes it
		
		boolean firstLineAllowsColonAndDash = true;
				
		// For the listed D options with a PartyIdentifier[1] under the parent, and for F50K or F59
		// with an Account[1], the first line is not exempt from the colon and dash rule.
		if (field.equals("F51D") ||
			field.equals("F52D") ||
			field.equals("F53D") ||
			field.equals("F54D") ||
			field.equals("F55D") ||			
			field.equals("F56D") ||
			field.equals("F57D") ||
			field.equals("F58D")){
			if(api.numberOf(reference+"/../PartyIdentifier[1]", "") > 0){
				firstLineAllowsColonAndDash = false;	
			}
		}else if(field.equals("F50K") ||
          	     field.equals("F59") ){
			if (api.numberOf(reference+"/../Account[1]", "") > 0){
				firstLineAllowsColonAndDash = false;	
			}
		}
					
		// F70F fails when the joined text is empty, which includes several lines that are all
		// empty, and the failure is reported as a 1 to 8000 SWIFTZ violation (T33).
		if (field.equals("F70F") && text.length() == 0) {
			Object[] errorValues = {displayReference + "/Line", "1", "8000", userExits.characterSetGetTitle("SWIFTZ")};
			return new Result(id, reference, 
					ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, errorValues, "T33");
		}
				
		// Lines starting with ':' or '-' fail, except the first line when it is exempt; F77E lines
		// may start with ':' but not with '-'. The error names that line and position 1.
		for (int i=0; i<lines.size(); i++){
			String line = lines.get(i);
			if (( i > 0 || !firstLineAllowsColonAndDash) && line.length() > 0){
				
				char c = line.charAt(0);
				if ((!field.equals("F77E") || c != ':') &&
					(c == ':' || c == '-')){
					Object[] errorValues = {displayReferences.get(i), "1", "1", userExits.getTestAsLiteral(1), String.valueOf(c)};
					return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, errorValues);
				}	
			}
			// For F95Q, F95T, F95U and F95V, a line must not start with '/', end with '/' or
			// contain "//" (T26). For example, "AB/" fails at position 3.
			if (line.length() > 0 &&
				(field.equals("F95Q") ||
				 field.equals("F95T") ||
				 field.equals("F95U") ||
				 field.equals("F95V"))){
			
				if (line.charAt(0) == '/'){
					Object[] errorValues = {displayReferences.get(i), "1", "1", userExits.getTestAsLiteral(1), "/"};
					return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, errorValues, "T26");
				}else if (line.charAt(line.length()-1) == '/'){
					Object[] errorValues = {displayReferences.get(i), Integer.toString(line.length()), Integer.toString(line.length()),
							userExits.getTestAsLiteral(1), "/"};
					return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, errorValues, "T26");
				}else if (line.indexOf("//") != -1){
					Object[] errorValues = {displayReferences.get(i), "//"};
					return new Result(id, reference, ValidationMessages.ERROR_MUST_NOT_CONTAIN_LITERAL_2, errorValues, "T26");
				}
			}
		} 
		    	   
		if (field.equals("F72")){

			// F72 is always handed to VariableTest with the whole joined text, whatever its
			// message type.
			return VariableTest.check (id, 6, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, text.toString());

		}else{		

			// These J options are tested on the joined text, and a failed result is relabelled
			// with its rule name.
			if (field.equals("F53J") ||
				field.equals("F56J") ||
				field.equals("F57J") ||
				field.equals("F58J") ||
				field.equals("F81J") ||
				field.equals("F82J") ||
				field.equals("F83J") ||
				field.equals("F84J") ||
				field.equals("F85J") ||
				field.equals("F86J") ||
				field.equals("F87J") ||
				field.equals("F88J") ||
				field.equals("F89J") ||
				field.equals("F91J") ||
				field.equals("F96J") ||
				field.equals("FXXJ")){

				Result result;
				// fResult false marks the failure, and only the rule name is changed on the
				// returned Result.
				result =    VariableTest.check (id, 2, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, text.toString());
				if (!result.fResult){   // the result id is a T78 error
					result.ruleName = "T78";
				}
				return result;
		   
			}else if (field.equals("F77A") && 
					  (iMessageType == 416 ||
					   iMessageType == 455 ||
					   iMessageType == 456 ||
					   iMessageType == 747 ||
					   iMessageType == 754)){

				// These type and field combinations use the same test number on the joined text as
				// F79 and F86 below.
				return VariableTest.check (id, 16, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, text.toString());

			}else if (field.equals("F77D") && 
					  iMessageType == 303 &&
					  reference.indexOf("SeqC") != -1){
				
				// Only the first line is tested; with no lines an empty value is tested.
				return VariableTest.check (id, 20, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, lines.isEmpty() ? "" : lines.get(0));		
	
			}else if (field.equals("F79") &&
					  (iMessageType ==195 ||
					   iMessageType ==199 ||
					   iMessageType ==295 ||
					   iMessageType ==299 ||
					   iMessageType ==649 ||
					   iMessageType ==705 ||
					   iMessageType ==707 ||
					   iMessageType ==986)){

				return VariableTest.check (id, 16, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, text.toString());

			}else if (field.equals("F86") &&
					  (iMessageType == 940 ||
					   iMessageType == 942)){
				
				return VariableTest.check (id, 16, exitControlData, api, userExits, packageName, reference, displayReference, passedVariables, text.toString());

			}else{
				// Any other field passes once the colon, dash and slash rules above have been met.
				return new Result(id, reference);
			}
		}    	
	}

	/**
	 * Check the number of fields specified in the reference that also have matching subfields
	 * Parms	operation (=, !=, lt, le, ge, anything else means gt)
	 * 			number of matches
	 * 			field to check
	 * 			one or more "subfield;values" entries, where values are semi colon separated and * matches any value
	 * 			a subfield is only tested if the previous ones matched
	 * Returns valid or invalid
	 */
	Result checkNumberOfFieldsWithMatchingSubfields() throws LocException{

		// The operation, the count, the field path and at least one subfield entry are required.
		if (parms.size()  < 4){
			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
		    LOGGER.logp(
	          Level.SEVERE,
	          CLS,
	          "checkNumberOfFieldsWithMatchingSubfields",
	          ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
	          errorValues);               
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);		
		}

		// use an error reference for the given structure
		String errorReference = reference + "/" + parms.get(2);
	
		// counter to count the number of fields with the required values
		DynamicInteger numberFound = new DynamicInteger(0);
		// The helper adds one to numberFound for each final occurrence whose subfield entries all
		// match.
		checkNumberOfFieldsWithMatchingSubfields(reference, parms.get(2), numberFound);
		
		// A non-numeric count makes Integer.valueOf throw NumberFormatException rather than
		// LocException.
		int iNumber = Integer.valueOf(parms.get(1));
		
		boolean fValid = false;
		
		// Any operation other than the five named ones means greater-than. For example, "ge", "1"
		// with the entry "Qualifier;ABCD;EFGH" passes when at least one occurrence has the
		// qualifier ABCD or EFGH.
		String test = parms.get(0);
		if (test.equals("="))  {
			if (numberFound.iValue == iNumber){
				fValid = true;
			}
		}else if (test.equals("!="))  {
			if (numberFound.iValue != iNumber){
				fValid = true;
			}
		}else if (test.equals("lt"))  {
			if (numberFound.iValue < iNumber){
				fValid = true;
			}
		}else if (test.equals("le"))  {
			if (numberFound.iValue <= iNumber){
				fValid = true;
			}
		}else if (test.equals("ge"))  {
			if (numberFound.iValue >= iNumber){
				fValid = true;
			}
		}else{	
			if (numberFound.iValue > iNumber){
				fValid = true;
			}
		}
		if (fValid){
			return new Result(id, errorReference);
		}else{
			Object[] errorValues = {};
			return new Result(id, errorReference, null, errorValues);				
		}

	}
    
	/**
	 * Walks the path like the other helpers, with the parameter named reference being the
	 * remaining relative path, and tests every final occurrence against the entries from parms[3]
	 * on. The entries are tested in order and testing stops at the first mismatch.
	 */
	void checkNumberOfFieldsWithMatchingSubfields(String parentReference,
							          String reference,
							          DynamicInteger numberFound) throws LocException{
		
		int position = reference.indexOf(47);
		String name;
		String remaining;
		if (position == -1){
			name = reference;
			remaining = "";
		}else{
			name = reference.substring(0, position);
			remaining = reference.substring(position+1, reference.length());
		}
		
		int iNumberOf = api.numberOf(name, parentReference);
		boolean fFieldMatches;
		
		for (int i=1;i<=iNumberOf;i++){
			String myReference = parentReference + "/" + name + "[" + Integer.toString(i) + "]";
			if (remaining.length() == 0){  // test field
				fFieldMatches = true;
				for (int j=3; j < parms.size() && fFieldMatches;j++){
					String parm = parms.get(j);
					// Each entry must hold a subfield name before its first semicolon; anything
					// else aborts the check as a configuration error.
					int iSemiColonPosition = parm.indexOf(";");
					if (iSemiColonPosition <= 0){
						Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};		
					    LOGGER.logp(
				          Level.SEVERE,
				          CLS,
				          "checkNumberOfFieldsWithMatchingSubfields",
				          ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
				          errorValues);               
						throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);		
					}	
					String subfieldName = parm.substring(0, iSemiColonPosition);
					// The values are everything after the first semicolon, and may be empty, as in
					// "Sub;".
					String values = "";
					if (iSemiColonPosition + 1 < parm.length()){
						values = parm.substring(iSemiColonPosition+1, parm.length());
					}
					String data = null;
					// A read rejected as an invalid reference is treated as an absent subfield;
					// any other LocException is rethrown with the same message and arguments.
					try{
						data = api.read(myReference + "/" + subfieldName + "/#text");
					}catch (LocException e){
						if (e.getMessageConst() != ValidationMessages.ERROR_INVALID_REFERENCE_1){
							throw new LocException(e.getMessageConst(), e.getArguments());
						}
					}
					
					// An absent subfield matches only when no values are given, so "Sub;" means
					// the subfield must be absent.
					if (data == null){
						if (values.length() > 0){
							fFieldMatches = false;
						}
					}else if (values.length() == 0){ // no values specified at all
						fFieldMatches = false;
					}else if (!values.equals("*") ){
						fFieldMatches = false;
						int start = 0;
						while( start != -1 && !fFieldMatches){
							int semiColon = values.indexOf(";", start);
							String value;
							if (semiColon == -1){
								value = values.substring(start, values.length());
								start = -1;
							}else{
								value = values.substring(start, semiColon);
								start = semiColon + 1;
							}
							if (value.equals(data)){
								fFieldMatches = true;
							}
						}
					}
				}
				// A match is counted only when all entries matched, including the case where there
				// are no entries beyond parms[3].
				if (fFieldMatches){
					numberFound.iValue = numberFound.iValue + 1;
				}
			}else{   // check rest of reference
				checkNumberOfFieldsWithMatchingSubfields (myReference, remaining, numberFound);
			}
		}		
	}			

	
	/**
	 * equivalent to checkDuplicateQualifiers, but tests whether all subsequent values have
	 * a preceding value.
	 * Parms: Qualifier field subreference under check, 
	 * 		  Qualifier values space separated (each following value must be present if the previous value is present)
	 * Return valid if values are in pairs as above
	 */
	Result checkRequiredQualifiers() throws LocException{
		
		if (parms.size()  < 2){
			Object[] errorValues = {"Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed"};
			  LOGGER.logp(
			              Level.SEVERE,
			              CLS,
			              "checkRequiredQualifiers",
			              ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
			              errorValues);               

			  throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);	
		}
		String value = parms.get(1);
		List<String> values = new ArrayList<String>();

		// The list is split exactly as in checkDuplicateQualifiers, but "*" has no special meaning
		// here.
		for (int iStartPosition = 0; iStartPosition <= value.length();){
			int iEndPosition = value.indexOf(" ", iStartPosition);
			if (iEndPosition == -1){
				iEndPosition = value.length();
			}
			values.add(value.substring(iStartPosition, iEndPosition));
			iStartPosition = iEndPosition + 1;
		}
		List<String> foundValues = new ArrayList<String>();

		// Collects every qualifier reached by the path, duplicates included.
		getQualifiers(reference, parms.get(0), foundValues);
		
		// Consecutive pairs are tested: with [A, B, C], A requires B and B requires C. For
		// example, if the qualifiers found are A and C, the check fails, reporting that B must be
		// present when A is.
		for (int i=0; i<values.size()-1; i++){
			if (foundValues.contains(values.get(i)) && !foundValues.contains(values.get(i+1))){
				Object[] errorValues = {displayReference, parms.get(0), values.get(i+1), parms.get(0), values.get(i)};
				return new Result(id, reference + "/"+parms.get(0), 
						SwiftValidationMessages.ERROR_FIN2015_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5, errorValues);			
			}
		}
		return new Result(id, reference + "/"+parms.get(0));
	}	

    /**
	 *  Checks the Block 5 trailers by building them into a message, importing it
	 *  into a new SWIFTFIN API and validating it there.
	 */
	Result checkTrailersInScreenEditor()throws LocException{
		
		// With no trailers there is nothing to validate.
		int numberOfTrailers = api.numberOf("Trailer", reference);
		
		if(numberOfTrailers == 0){
			return new Result(id, reference);
		}
		
		StringBuilder trailers = new StringBuilder();
		String trailer;
		// Builds a block 5 string such as "{5:{T1}{T2}}" from the text of each Trailer.
		trailers.append("{5:");
		for(int i=1; i<=numberOfTrailers; i++){
			trailer = api.read(reference + "/Trailer["+i+']');
			trailers.append('{'+trailer+'}');
		}
		trailers.append("}");
		
		
		// A PAC trailer inside a reference containing GpaMessage is rejected before any import is
		// tried.
		if(trailers.indexOf("PAC:") != -1 && reference.indexOf("GpaMessage") != -1){
			Object[] errorValues = {};
			return new Result(id, reference, SwiftValidationMessages.ERROR_FIN2015_INVALID_TRAILERS_0, errorValues); 
		}
		
		// A separate API instance is used, so the import and validation run on a message of their
		// own.
		MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(packageName);
		
		try {
			workingApi.importMessage("SWIFTFIN", trailers.toString());
		} catch (Exception e) {
			  Object[] errorValues = {};
			  return new Result(id, reference, SwiftValidationMessages.ERROR_FIN2015_INVALID_TRAILERS_0, errorValues); 
		}
		
		List<ValidationError> errorList = new ArrayList<ValidationError>();
		// Only the first error is reported. Its first argument must be a String, because it is
		// cast below.
		if(workingApi.checkMessage(errorList)){
			return new Result(id, reference);
		}else{
			ValidationError error = errorList.get(0);
			Object[] errorValues = error.getArguments();
			String argument = (String)errorValues[0];
			// A location starting with "/Block5_Type" is moved onto the edited message. For
			// example, "/Block5_Type/Trailer[2]" becomes reference + "/Trailer[2]".
			if(argument.length()>12 && argument.substring(0, 12).equals("/Block5_Type")){
				errorValues[0] = reference + argument.substring(12, argument.length());
			}
			return new Result(id, reference, error.getMessageConst(), errorValues); 
		}
		
	}
	

	
	/**
	 * Checks the common reference in field 22 (rules T95, T96 and T22):
	 * the location codes must match the sender's and receiver's LTs,
	 * the second location code is compared with the first,
	 * and the reference code must equal the significant four digits of the rate or price field.
	 */
	
	Result checkT22T94T95() throws LocException{

		// The message type is the three characters after the last "MT" in the reference.
		int position = reference.lastIndexOf("MT");
		
		String mt = reference.substring(position+2,position+5);
		
		// Both LTs must be 12 characters long; otherwise nothing can be compared and the check
		// passes.
		String homeLt = api.read(reference + "/../../../mtmsg:Block1/LogicalTerminalAddress/#text");
		if (homeLt == null || homeLt.length() != 12){
			// if no home Lt can't validate, therefore valid
			return new Result(id, reference);
		}
		
		String corrLt = api.read(reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
		if ((corrLt == null) || (corrLt.length() != 12)){
			// if no correspondent Lt can't validate, therefore valid
			return new Result(id, reference);
		}
		
		// When it is true, F22 holds one 16-character CommonReference that is split by position
		// below, instead of separate subfields.
		boolean commonReferenceNotSplit = false;
		String ref22;
		String displayRef22;
		// The F22C location depends on the type. Types 305, 601 and 600 use F22 with the screen
		// wrapper in the formatted view, and the unsplit form otherwise. Any other type passes
		// without checks.
		if (mt.equals("300") || mt.equals("303") || mt.equals("306") || mt.equals("340") || mt.equals("341") || mt.equals("350") || mt.equals("360") || mt.equals("361") || mt.equals("362") ){
			ref22 = reference + "/SeqA/F22a_2/F22C";
			displayRef22 = displayReference + "/SeqA/F22a_2/F22C";
		}else if (mt.equals("320") || mt.equals("330") || mt.equals("364") ||  mt.equals("365")){
			ref22 = reference + "/SeqA/F22a_3/F22C";
			displayRef22 = displayReference + "/SeqA/F22a_3/F22C";
		}else if (mt.equals("305") || mt.equals("601")){

			String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
			if (editorView != null && editorView.equals("FormattedView")){
				ref22 = reference + "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
				displayRef22 = displayReference + "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
			}else{
				commonReferenceNotSplit = true;
				ref22 = reference + "/SeqA/F22a/F22/CommonReference";
				displayRef22 = displayReference + "/SeqA/F22a/F22/CommonReference";
			}
		}else if (mt.equals("600")){
			String editorView = (String)api.getSavedObject("ComIbmDni:editorView");
			if (editorView != null && editorView.equals("FormattedView")){
				ref22 = reference + "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
				displayRef22 = displayReference + "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
			}else{
				commonReferenceNotSplit = true;
				ref22 = reference + "/SeqA/F22a/F22/CommonReference";
				displayRef22 = displayReference + "/SeqA/F22a/F22/CommonReference";
			}
		}else{
			return new Result(id, reference);
		}
		// if C22 is not present then return valid
		String lc1;
		String exIn;
		String lc2;

		// The unsplit reference is split 6/4/6. For example, "ABCDEF1234GHIJKL" gives lc1 ABCDEF,
		// exIn 1234 and lc2 GHIJKL. Any other length passes.
		if (commonReferenceNotSplit){
			String commonReference = api.read(ref22+"/#text");
			if (commonReference == null || commonReference.length() != 16){
				// missing or wrong length, so don't validate
				return new Result(id, reference);
			}
			lc1 = commonReference.substring(0, 6);
			exIn = commonReference.substring(6, 10);
			lc2 = commonReference.substring(10, 16);
		}else{
	
			// Check that the first location code matches the logical terminal
			lc1 = api.read(ref22 + "/PartyPrefix1/#text");
			if (lc1 == null){ 
				return new Result(id, reference);	// field 22C is not present
			}
			String loc1 = api.read(ref22 + "/PartySuffix1/#text");
			if (loc1 != null){
				lc1 = lc1 + loc1;
			}
			// In the split form, prefix and suffix together must be 6 characters and the reference
			// code 4; any other length passes without validation.
			if (lc1.length() != 6){    // the length may be incorrect, so don't validate against lt
				return new Result(id, reference);	
			}
			
			exIn = api.read(ref22 + "/ReferenceCode/#text");
			if (exIn == null || exIn.length() != 4){    // the length may be incorrect, so don't validate
				return new Result(id, reference);	
			}
		 
			// Check that the second location code matches between the transaction reference and the C20
			lc2 = api.read(ref22 + "/PartyPrefix2/#text");
			if (lc2 == null){    
				return new Result(id, reference);	// field 22C is not present
			}
			String loc2 = api.read(ref22+"/PartySuffix2/#text");
			if (loc2 != null){
				lc2 = lc2 + loc2;
			}  
			if (lc2.length() != 6){    // the length may be incorrect, so don't validate against lt
				return new Result(id, reference);
			}		 
		}
		
		// A location code is derived from an LT as characters 0-3 plus characters 6-7; for
		// example, "BANKDEFFAXXX" gives "BANKFF". One code must match the home LT and the other
		// the correspondent LT. Failures are reported as T95, at PartyPrefix1 or PartyPrefix2 or
		// at the whole field.
		if (!lc1.equals(homeLt.substring(0,4) + homeLt.substring(6,8))){
			// if the first location code does not match the home LT then it must match the corresponding LT
			if (!lc1.equals(corrLt.substring(0,4) + corrLt.substring(6,8))) {
				Object[] errorValues = new Object[2];
				errorValues[0] = displayRef22 + "/First Bank Location Code";
				errorValues[1] = lc1;
				if (commonReferenceNotSplit){
					return new Result(
							id,
							ref22,
							SwiftValidationMessages.ERROR_FIN2015_LT_DOES_NOT_MATCH_LC_2,
							errorValues,
							"T95");
				}else{
					return new Result(
							id,
							ref22 + "/PartyPrefix1",
							SwiftValidationMessages.ERROR_FIN2015_LT_DOES_NOT_MATCH_LC_2,
							errorValues,
							"T95");
				}
			}
			// the first location code matches the corresponding LT so now test the 2nd location code with the home LT
			if (!lc2.equals(homeLt.substring(0,4) + homeLt.substring(6,8))){
				Object[] errorValues = new Object[2];
				errorValues[0] = displayRef22 + "/Second Bank Location Code";
				errorValues[1] = lc2;
				if (commonReferenceNotSplit){
					return new Result(
							id,
							ref22,
							SwiftValidationMessages.ERROR_FIN2015_LT_DOES_NOT_MATCH_LC_2,
							errorValues,
							"T95");
				}else{
					return new Result(
							id,
							ref22 + "/PartyPrefix2",
							SwiftValidationMessages.ERROR_FIN2015_LT_DOES_NOT_MATCH_LC_2,
							errorValues,
							"T95");
				}
			}
		}else{
			// first location code matches home LT
			if (!lc2.equals(corrLt.substring(0,4) + corrLt.substring(6,8))) {
				Object[] errorValues = new Object[2];
				errorValues[0] = displayRef22 + "/Second Bank Location Code";
				errorValues[1] = lc2;
				if (commonReferenceNotSplit){
					return new Result(
							id,
							ref22,
							SwiftValidationMessages.ERROR_FIN2015_LT_DOES_NOT_MATCH_LC_2,
							errorValues,
							"T95");
				}else{
					return new Result(
							id,
							ref22 + "/PartyPrefix2",
							SwiftValidationMessages.ERROR_FIN2015_LT_DOES_NOT_MATCH_LC_2,
							errorValues,
							"T95");
				}
			}
		}
		// compare the second location code with the first
		if (!Check.compare(userExits, lc2, lc1, 4, 6)) {
			// Reached when Check.compare, given test number 4 and length 6, rejects lc2 against
			// lc1. The same number 4 selects the literal shown in the message, so the two must
			// change together.
			Object[] errorValues = new Object[3];
			errorValues[0] = displayRef22 + "/Second Bank Location Code";
			errorValues[1] = userExits.getTestAsLiteral(4);
			errorValues[2] = lc1;
			if (commonReferenceNotSplit){
				return new Result(id, ref22, ValidationMessages.ERROR_LITERAL_3, errorValues, "T96");
			}else{
				return new Result(id, ref22 + "/PartyPrefix2", ValidationMessages.ERROR_LITERAL_3, errorValues, "T96");
			}
		}
		
			
		// the reference code must equal the significant digits of the rate or price field
		String cValReference = "";
		String cValue = "";
		String cVal = "";

		// For these types the reference code is characters 2 to 5 of an 8-character F30P; any
		// other length passes.
		if (mt.equals("360") || mt.equals("361") || mt.equals("364") || mt.equals("365") ) {
			cValReference = "SeqA/F30a_3/F30P";
			cValue = api.read(reference + "/" + cValReference + "/#text");
			if (cValue == null || cValue.length() != 8){  // the length may be incorrect, so don't validate
				return new Result(id, reference);	
			}
			cVal = cValue.substring(2,6);
		}else if (mt.equals("362") ){
			cValReference = "SeqA/F30a_2/F30P";
			cValue = api.read(reference + "/" + cValReference + "/#text");
			if (cValue == null || cValue.length() != 8){  // the length may be incorrect, so don't validate
				return new Result(id, reference);	
			}
			cVal = cValue.substring(2,6);
		}else{
			// Other types read their rate, price or amount field. Types 303 and 306 fall back to a
			// second field when the first is absent.
			if (mt.equals("300") ) {
				cValReference = "SeqB/F36a/F36";
				cValue = api.read(reference + "/" + cValReference + "/#text");
			}else if (mt.equals("303") ){
				cValReference = "SeqB/F36a/F36";
				cValue = api.read(reference + "/" + cValReference + "/#text");
				if (cValue == null){
					cValReference = "SeqC/F36a/F36A";
					cValue = api.read(reference + "/" + cValReference + "/#text");
				}
			}else if (mt.equals("305") ){
				cValReference = "F36a/F36";
				cValue = api.read(reference + "/SeqA/" + cValReference + "/#text");
			}else if (mt.equals("306") ){
				cValReference = "SeqD/F36a/F36";
				cValue = api.read(reference + "/" + cValReference + "/#text");
				if (cValue == null){
					cValReference = "SeqG/F37a_1/F37U";
					cValue = api.read(reference + "/" + cValReference + "/#text");
				}
			}else if (mt.equals("320") || mt.equals("330")) {
				cValReference = "SeqB/F37a/F37G";
				cValue = api.read(reference + "/" + cValReference + "/Rate/#text");
			}else if (mt.equals("340") || mt.equals("341") ) {
				cValReference = "SeqB/F37a/F37M";
				cValue = api.read(reference + "/" + cValReference + "/Rate/#text");
			}else if (mt.equals("350") ) {
				cValReference = "SeqB/F37a/F37J";
				cValue = api.read(reference + "/" + cValReference + "/#text");
			}else if (mt.equals("600") ) {
				cValReference = "SeqA/F33a/F33G";
				cValue = api.read(reference + "/" + cValReference + "/Price/#text");
			}else if (mt.equals("601") ){
				cValReference = "F32a_2/F32B/Amount";
				cValue = api.read(reference + "/SeqA/F32a_2/F32B/Amount/#text");
			}
			// When no source field can be read, there is nothing to compare and the check passes.
			if (cValue == null){
				return new Result(id, reference);	// the field of the transaction is not present, so don't validate
			}else{
				cVal = significantFourDigits(cValue);
			}
		}
		// A mismatch is reported as T22 and shows both the expected digits and the source value.
		if (!exIn.equals(cVal)){
			Object[] errorValues = new Object[4];
			errorValues[0] = displayRef22 + "/ReferenceCode";
			errorValues[1] = cVal;
			errorValues[2] = displayReference + "/"+ cValReference;
			errorValues[3] = cValue;
			if (commonReferenceNotSplit){
				return new Result(id, ref22, ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, errorValues, "T22");
			}else{
				return new Result(id, ref22 + "/ReferenceCode", ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, errorValues, "T22");
			}
		}
		return new Result(id, reference); 
	}



	/////////////////////////
	// G E T ---> Q U A L I F I E R S
	/////////////////////////
	
	
	void getQualifiers(String parentReference, 
							   String reference,
							   List<String> foundValues) throws LocException{

		// Collects the last four characters of the first child name of every node reached by the
		// path, with no filtering and duplicates included. The parameter named reference is the
		// remaining relative path.
		int position = reference.indexOf(47);
		String name;
		String remaining;
		if (position == -1){
			name = reference;
			remaining = "";
		}else{
			name = reference.substring(0, position);
			remaining = reference.substring(position+1, reference.length());
		}
		
		int iNumberOf = api.numberOf(name, parentReference);
		
		for (int i=1;i<=iNumberOf;i++){
			String myReference = parentReference + "/"+ name + "[" + Integer.toString(i) + "]";
			if (remaining.length() == 0){
				List<String> childNodes = api.getNamesOfChildNodes(myReference);
				if (childNodes.size() != 0){
					String qualifier = childNodes.get(0);
					qualifier = qualifier.substring(qualifier.length() - 4, qualifier.length());
					foundValues.add(qualifier);
				}
			}else{
				getQualifiers(myReference, remaining, foundValues);
			}
		}		
	}	
	
	////////////////////////////////////////////////////
	// S I G N I F I C A N T --> F O U R --> D I G I T 
	////////////////////////////////////////////////////
		
	String significantFourDigits(String amount){
		// Scans from the right, skipping non-digits and any zeros before the first non-zero digit,
		// and collects up to four digits. For example, "1,2345" gives "2345", and "1,2000" skips
		// three zeros and collects 2 and 1, giving "0012" after padding.
		String rcString = "";
		char c;

		for (int i = amount.length()-1; i >= 0; i--){
			if (rcString.length() < 4){  // collect at most four digits, skipping trailing zeros
				c = amount.charAt(i);
				if (c <'0' || c >'9' ){
					continue;
				}
				// Only zeros met before any digit has been collected are skipped; zeros further
				// left are kept, so "0,0500" yields "0005".
				if (rcString.length() == 0 && c == '0'){
					continue;
				}
				rcString = amount.substring(i,i+1) + rcString;
			}
		}
		// Left-pads to four characters, so an empty or all-zero amount becomes "0000".
		while (rcString.length() < 4){
			rcString = "0" + rcString; 	
		}
		return rcString;	
	}

	
}
