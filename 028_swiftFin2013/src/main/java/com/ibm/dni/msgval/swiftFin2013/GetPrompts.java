package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2013.qualifiers.CodeWordTest;
import com.ibm.dni.msgval.swiftFin2013.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains code used when getting a list of values to prompt the
 * user for a prefix code, a currency or a country.
 */
public class GetPrompts {
	/**
	 * The logger and the class name used in log records are those of CheckUser, not GetPrompts.
	 */
	private static final String CLS = CheckUser.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	private static final String MTHgetPrompts = "getPrompts";

	/**
	 * Returns a list of prompts for a prefix code, currency or country.
	 * @param iNumber The integer defined in the physical schema file. It number indicates which prompts to get for the prefix code,
	 * currency or country.
	 * @param controlData Control data from the physical schema.
	 * @param api The message editing and validation api.
	 * @param packageName The name of the physical schema package which contains the prefix code, currency or country.
	 * @param reference The current reference.
	 * @return The list of prompts.
	 * @throws LocException Thrown if the control data does not hold the expected number of parameters
	 * or if the number is unknown.
	 */
	public static List<CodeWord> getPrompts(int iNumber, String controlData, MessageEditingAndValidationApi api, 
			String packageName, String reference) throws LocException {

		// Extract parameters from the control data.
		List<String> parms = new ArrayList<String>();
		// Control data is split on "\n" into parms; an empty control data string gives an empty
		// list, so case 3 then fails its size check.
		if (controlData.length() != 0) {
			int iStart = 0;
			int iPosition = controlData.indexOf("\n");
			while (iPosition != -1) {
				int iLength = iPosition - iStart;
				if (iLength == 0) {
					parms.add("");
				} else {
					parms.add(controlData.substring(iStart, iPosition));
				}
				// Consecutive or leading newlines each yield an empty parameter, so "a\n\nb" gives
				// three entries: "a", "" and "b".
				iStart = iPosition + 1;
				iPosition = controlData.indexOf("\n", iStart);
			}

			// The text after the last newline is always added, so a trailing newline adds a final
			// empty parameter: "a\nb\n" gives "a", "b" and "".
			int iLength = controlData.length() - iStart;
			if (iLength == 0) {
				parms.add("");
			} else {
				parms.add(controlData.substring(iStart, controlData.length()));
			}			}

		switch (iNumber) {

		case 1:
			// Cases 1 and 2 use the raw control data string, not the split parameters.
			return GetCurrency.getPrompts(api, controlData);

		case 2:

			List<CodeWord> codeWords = new ArrayList<CodeWord>();
			// The whole control data becomes a single prompt, including any newlines it contains.
			codeWords.add(new CodeWord(controlData, ""));
			return codeWords;

		case 3:
			// Exit 3 needs exactly two parameters, which are passed in order to
			// getAdditionalCodeWordTest.
			if (parms.size() != 2) {
				Object[] errorValues = {reference + " uses variable test exit 23 but exit expects 2 parameters"};
				throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
			}
			CodeWordTest codeWordTest = Qualifiers.getAdditionalCodeWordTest(api, packageName, parms.get(0), parms.get(1),
					reference);
			// A null test or a null code word list gives an empty prompt list, not an error.
			if (codeWordTest == null) {
				return new ArrayList<CodeWord>();
			}
			List<CodeWord> codeWords2 = new ArrayList<CodeWord>();
			List<String> codeWordStrings = codeWordTest.getCodeWords();
			if (codeWordStrings != null) {
				for (Iterator<String> i = codeWordStrings.iterator(); i.hasNext(); ) {
					codeWords2.add(new CodeWord(i.next(), ""));
				}
			}
			return codeWords2;

		case 4:
			// List of countries.
			return GetCountryCode.getPrompts(api);

		case 5:
			
			List<CodeWord> codeWords5 = new ArrayList<CodeWord>();
			
			// The path climbs three levels from the reference to reach the block 2 message type.
			String mt = api.read(reference + "/../../../Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
			
			// Any other message type gives an empty list. If the read returns null, this
			// comparison throws a NullPointerException.
			if (mt.equals("104")) {
				codeWords5.add(new CodeWord("RFDD", ""));
			} else if (mt.equals("502") || mt.equals("509") || mt.equals("515")) {
				codeWords5.add(new CodeWord("ISLFIN", ""));
			} else if (mt.equals("503") || mt.equals("504") || mt.equals("505") || mt.equals("506") || mt.equals("507")) {
				codeWords5.add(new CodeWord("BFWD", ""));
				codeWords5.add(new CodeWord("CCIR", ""));
				codeWords5.add(new CodeWord("COMM", ""));
				codeWords5.add(new CodeWord("CRDS", ""));
				codeWords5.add(new CodeWord("CRPR", ""));
				codeWords5.add(new CodeWord("CRSP", ""));
				codeWords5.add(new CodeWord("CRTL", ""));
				codeWords5.add(new CodeWord("EQPT", ""));
				codeWords5.add(new CodeWord("EQUS", ""));
				codeWords5.add(new CodeWord("EXPT", ""));
				codeWords5.add(new CodeWord("EXTD", ""));
				codeWords5.add(new CodeWord("FIXI", ""));
				codeWords5.add(new CodeWord("FORW", ""));
				codeWords5.add(new CodeWord("FORX", ""));
				codeWords5.add(new CodeWord("FUTR", ""));
				codeWords5.add(new CodeWord("LIQU", ""));
				codeWords5.add(new CodeWord("OPTN", ""));
				codeWords5.add(new CodeWord("OTCD", ""));
				codeWords5.add(new CodeWord("PAYM", ""));
				codeWords5.add(new CodeWord("REPO", ""));
				codeWords5.add(new CodeWord("RVPO", ""));
				codeWords5.add(new CodeWord("SBSB", ""));
				codeWords5.add(new CodeWord("SCIE", ""));
				codeWords5.add(new CodeWord("SCIR", ""));
				codeWords5.add(new CodeWord("SCRP", ""));
				codeWords5.add(new CodeWord("SLEB", ""));
				codeWords5.add(new CodeWord("SLOA", ""));
				codeWords5.add(new CodeWord("SWPT", ""));
				codeWords5.add(new CodeWord("TBAS", ""));
				codeWords5.add(new CodeWord("TCRP", ""));
			}
			return codeWords5;

		default:

			Object[] errorValues = {"GetPrompts.getPrompts", Integer.toString(iNumber)};
			LOGGER.logp(Level.SEVERE, CLS, MTHgetPrompts, 
					ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), errorValues);
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, errorValues);

		}
	}

}
