/*
 * Runs cross-field validation rules on a SWIFT FIN message tree that is read only through
 * MessageEditingAndValidationApi, using slash-separated references with 1-based "[n]" indexes. The
 * constructor splits the rule's control text into parms by newline. Each check then takes its
 * settings from fixed parms positions, counts nodes with numberOf, reads text with read, and
 * returns a Result whose two-argument form means the rule passed. Several checks walk a relative
 * path one segment per recursive call, sharing a list or counter across the calls. Parameter
 * errors are thrown as LocException, usually after a SEVERE log entry, instead of being returned
 * as failed Results.
 */
package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.check.datatest.IbanTest;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The check methods only read the fields set by the constructor; buildMessageTypeFromParameter is
 * the only method that changes state after construction.
 */
class CrossFieldCheck {
	private static final String CLS = CrossFieldCheck.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	/**
	 * Used only in the text of "invalid parameters passed" errors.
	 */
	private int iExitNumber;
	/**
	 * Rule identifier copied into every Result this class returns.
	 */
	private String id;
	/**
	 * Source of all tree reads and counts here; checkTrailersInScreenEditor builds a second,
	 * separate instance for its nested validation.
	 */
	private MessageEditingAndValidationApi api;
	private MessageEditingAndValidationUserExits userExits;
	private String packageName;

	/**
	 * Absolute reference of the node the rule runs on; every path the checks read is built by
	 * appending to it, with "/.." steps reaching parent and sibling nodes.
	 */
	private String reference;
	/**
	 * Counterpart of reference used to build the location text placed in error arguments.
	 */
	private String displayReference;
	private Hashtable<String, PassedVariable> passedVariables;

	/**
	 * Raw control text, kept whole because checkMultiLineFields forwards it unchanged to
	 * VariableTest.check.
	 */
	private String exitControlData = "";

	/**
	 * One entry per newline-separated line of exitControlData, empty lines included, so each
	 * parameter keeps a fixed index.
	 */
	private List<String> parms = new ArrayList<String>();

	/**
	 * Zero until buildMessageTypeFromParameter sets it.
	 */
	private int iMessageType;
	/**
	 * null until buildMessageTypeFromParameter runs, and "" when that method finds no suffix.
	 */
	private String messageTypeSuffix;

	CrossFieldCheck(int iExitNumber, String exitControlData, String id, MessageEditingAndValidationApi api,
			MessageEditingAndValidationUserExits userExits, String packageName, String reference, String displayReference,
			Hashtable<String, PassedVariable> passedVariables, String string, int iCurrentPosition) {
		this.iExitNumber = iExitNumber;
		this.id = id;
		this.api = api;
		this.userExits = userExits;
		this.packageName = packageName;

		this.reference = reference;
		this.displayReference = displayReference;
		this.passedVariables = passedVariables;

		this.exitControlData = exitControlData;

		// An empty control text leaves parms empty, so every check that tests the parameter count
		// will then throw.
		if (exitControlData.length() == 0)
			return;

		// Example: "A\n\nB" gives ["A", "", "B"] and "A\n" gives ["A", ""]; a text with k newlines
		// always yields k+1 entries.
		int iStart = 0;
		int iPosition = exitControlData.indexOf("\n");
		while (iPosition != -1) {
			int iLength = iPosition - iStart;
			if (iLength == 0) {
				parms.add("");
			} else {
				parms.add(exitControlData.substring(iStart, iPosition));
			}

			iStart = iPosition + 1;
			iPosition = exitControlData.indexOf("\n", iStart);
		}
		// The text after the last newline, possibly empty, is always added as the final entry.
		int iLength = exitControlData.length() - iStart;
		if (iLength == 0) {
			parms.add("");
		} else {
			parms.add(exitControlData.substring(iStart, exitControlData.length()));
		}
	}

	/**
	 * The guard only checks that parms is non-empty; parm itself needs at least three characters
	 * or substring throws.
	 */
	void buildMessageTypeFromParameter(String parm) throws LocException {
		if (this.parms.size() == 0) {
			Object[] a = new Object[1];
			a[0] = "Error in rules parm indicating message type expected";
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}
		if (parm.substring(0, 3).equals("IBM")) {
			// Takes the last "Document" in the reference and the first ":MT" after it; the three
			// characters that follow are parsed as the type, so "Document/mt:MT103/..." gives 103.
			int iDocumentStart = reference.lastIndexOf("Document");
			int iMTNumberStart = reference.indexOf(":MT", iDocumentStart) + 3;
			this.iMessageType = Integer.parseInt(reference.substring(iMTNumberStart, iMTNumberStart + 3));
			// The suffix ends at whichever of '[' or '/' comes first after the number; a '[' with
			// no '/' after it is replaced by -1, which yields an empty suffix.
			int iMTVersionSuffixStart = reference.indexOf('[', iMTNumberStart);
			int iBlock14Start = reference.indexOf('/', iMTNumberStart);
			if (iMTVersionSuffixStart == -1 || iMTVersionSuffixStart > iBlock14Start)
				iMTVersionSuffixStart = iBlock14Start;
			// An end right after the three digits means there is no suffix; otherwise the
			// character right after the digits is skipped, so ":MT103_ABC/" gives "ABC".
			if (iMTVersionSuffixStart == -1 || iMTNumberStart + 3 == iMTVersionSuffixStart) {
				this.messageTypeSuffix = "";
			} else {
				this.messageTypeSuffix = reference.substring(iMTNumberStart + 4, iMTVersionSuffixStart);
			}
		} else {
			// In the plain form the first three characters are the number and everything from
			// index 4 on is the suffix, so "103 XYZ" gives 103 and "XYZ"; a parameter of four
			// characters or fewer gives an empty suffix.
			this.iMessageType = Integer.parseInt(parm.substring(0, 3));
			if (parm.length() > 4) {
				this.messageTypeSuffix = parm.substring(4, parm.length());
			} else {
				this.messageTypeSuffix = "";
			}
		}
	}

	/**
	 * Passes when any leaf reached by the relative path in parms[0] has text equal to parms[1].
	 * The passing Result names the matching occurrence, and the failing one names reference plus
	 * the unindexed path.
	 */
	Result checkAnyInRSEquals() throws LocException {
		if (parms.size() < 2) {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkAnyInRSEquals",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}

		StringBuilder errorReference = new StringBuilder();
		String sValue = parms.get(1);
		if (checkAnyInRSEquals(this.reference, parms.get(0), sValue, errorReference)) {
			return new Result(this.id, errorReference.toString());
		}

		Object[] a = new Object[3];
		a[0] = this.displayReference + "/" + parms.get(0);
		a[1] = "=";
		a[2] = sValue;
		return new Result(this.id, this.reference + "/" + parms.get(0), ValidationMessages.ERROR_LITERAL_3, a);
	}

	/**
	 * Consumes one path segment per call. For "SeqB/F22" it visits each SeqB[i] under
	 * parentReference and recurses with "F22", which reads SeqB[i]/F22[j]/#text at the leaf level;
	 * the first equal value stops the whole search.
	 */
	boolean checkAnyInRSEquals(String parentReference, String reference, String sValue, StringBuilder errorReference)
			throws LocException {
		String sNode;
		String sChildren;
		int iPosition;
		iPosition = reference.indexOf('/');
		if (iPosition == -1) {
			sNode = reference;
			sChildren = "";
		} else {
			sNode = reference.substring(0, iPosition);
			sChildren = reference.substring(iPosition + 1, reference.length());
		}
		int iNumberOf = this.api.numberOf(sNode, parentReference);
		for (int i = 1; i <= iNumberOf; i++) {
			String myReference = parentReference + "/" + sNode + "[" + Integer.toString(i) + "]";
			// errorReference is overwritten at every occurrence, so after a true return it names
			// the matching node, and after false it names the last node visited.
			errorReference.delete(0, errorReference.length());
			errorReference.append(myReference);
			if (sChildren.length() == 0) {
				String data = this.api.read(myReference + "/#text");
				// A leaf without text is skipped rather than treated as a mismatch.
				if (data != null) {
					if (sValue.equals(data))
						return true;
				}
			} else {
				if (checkAnyInRSEquals(myReference, sChildren, sValue, errorReference))
					return true;
			}
		}
		return false;
	}

	/**
	 * The start line is read through the unindexed Line path and the end line as Line[n]. A single
	 * line is tested once and no lines pass. A failure reuses the character-set message, with 1 to
	 * 65 and SWIFTUPPER as its arguments.
	 */
	Result checkBlankLine() throws LocException {
		/*
		 * Test that the start and end lines are not blank. This fails on the
		 * first blank line detected
		 */
		String data;
		int iNumberOf;

		iNumberOf = this.api.numberOf("Line", this.reference);
		if (iNumberOf > 0) {
			data = this.api.read(reference + "/Line/#text");
			if (data.length() == 0) {
				Object[] a = new Object[4];
				a[0] = this.displayReference + "Line/#text";
				a[1] = "1";
				a[2] = "65";
				a[3] = "SWIFTUPPER";
				return new Result(this.id, this.reference,
						ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, a);
			}
		}
		if (iNumberOf > 1) {
			data = this.api.read(reference + "/Line[" + Integer.toString(iNumberOf) + "]/#text");
			if (data.length() == 0) {
				Object[] a = new Object[4];
				a[0] = this.displayReference + "Line[" + Integer.toString(iNumberOf) + "]/#text";
				a[1] = "1";
				a[2] = "65";
				a[3] = "SWIFTUPPER";
				return new Result(this.id, this.reference,
						ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, a);
			}
		}

		return new Result(this.id, this.reference);
	}

	/**
	 * Uses the Block2 message type, read through an alternation of the two nodeless sequences, to
	 * decide the rule: "077" accepts Block4 either way, "035", "043", "048" and "049" require it
	 * to be absent, and every other type requires it to be present.
	 */
	Result checkBlock4Presence() throws LocException {
		int iNumberOf = this.api.numberOf("Block4", this.reference);
		String messageType = this.api.read(this.reference
				+ "/Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
		if (messageType.equals("077")) {
			return new Result(this.id, this.reference);
		} else if (messageType.equals("035") || messageType.equals("043") || messageType.equals("048")
				|| messageType.equals("049")) {
			if (iNumberOf != 0) {
				Object[] a = new Object[1];
				a[0] = this.displayReference + "/Block4";
				return new Result(this.id, this.reference + "/Block4", ValidationMessages.ERROR_MUST_BE_ABSENT_1, a);
			}
		} else {
			if (iNumberOf == 0) {
				Object[] a = new Object[1];
				a[0] = this.displayReference + "/Block4";
				return new Result(this.id, this.reference + "/Block4", ValidationMessages.ERROR_MUST_BE_PRESENT_1, a);
			}
		}
		return new Result(this.id, this.reference);
	}

	/**
	 * Parameters 0 to 2 give the field, an optional first-line node and the repeating line node
	 * for the deep view, and 3 to 5 give the same for the formatted view. Parameter 6 is the code
	 * word, 7 the only line number where it may appear, and 8 its 1-based character position on
	 * that line.
	 */
	Result checkCodewordAllowedPosition() throws LocException {
		if (parms.size() < 9) {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkCodewordAllowedPosition",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}

		String sField = parms.get(0);
		String sListFirst = parms.get(1);
		String sList = parms.get(2);

		// The editor view saved under "ComIbmDni:editorView" selects the parameter set; any value
		// other than "FormattedView", or no value, keeps the deep-view names.
		String cTest = (String) this.api.getSavedObject("ComIbmDni:editorView");
		if (cTest != null && cTest.equals("FormattedView")) {
			sField = parms.get(3);
			sListFirst = parms.get(4);
			sList = parms.get(5);
		}
		String sCodeword = parms.get(6);
		int iGClauseNumber = 0;
		int iGPosition = 0;
		try {
			// A non-numeric line number or position is reported as a parameter error, the same as
			// a short parameter list.
			iGClauseNumber = Integer.parseInt(parms.get(7));
			iGPosition = Integer.parseInt(parms.get(8));
		} catch (Exception e) {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkCodewordAllowedPosition",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}

		String data;
		// When a first-line node is named it becomes occurrence 1 and the repeating nodes shift up
		// by one. With three Line2to6 nodes the loop runs four times, reading the first-line node
		// and then Line2to6[1] to [3].
		int iNumberOfOccurrences = this.api.numberOf(sList, this.reference + "/" + sField);
		if (sListFirst.length() != 0) {
			iNumberOfOccurrences++;
		}
		String field;
		for (int i = 1; i <= iNumberOfOccurrences; i++) {
			if (sListFirst.length() != 0) {
				if (i == 1) {
					field = this.reference + "/" + sField + "/" + sListFirst + "[1]/#text";
				} else {
					field = this.reference + "/" + sField + "/" + sList + "[" + Integer.toString(i - 1) + "]/#text";
				}
			} else {
				field = this.reference + "/" + sField + "/" + sList + "[" + Integer.toString(i) + "]/#text";
			}

			data = null;
			// For F72 in MT304 or MT305 outside the formatted view, the line text is rebuilt from
			// its Code and Narrative nodes instead of read directly. A continuation narrative
			// becomes "//text"; otherwise the parts become "/code/narrative", "/code/" or
			// "//narrative".
			if (sField.indexOf("F72") != -1
					&& (this.reference.indexOf("mt:MT304") != -1 || this.reference.indexOf("mt:MT305") != -1)
					&& (cTest == null || !cTest.equals("FormattedView"))) {
				String codeField;
				String narrativeField;
				if (i == 1) {
					codeField = this.reference + "/" + sField + "/" + sListFirst + "/Code/#text";
					narrativeField = this.reference.toString() + "/" + sField + "/" + sListFirst
							+ "/Narrative/#text";
				} else {
					data = this.api.read(this.reference.toString() + "/" + sField + "/" + sList + "["
							+ Integer.toString(i - 1) + "]/NodelessSequence1/Narrative1/#text");
					if (data != null)
						data = "//" + data;
					codeField = this.reference.toString() + "/" + sField + "/" + sList + "["
							+ Integer.toString(i - 1) + "]/NodelessSequence2/Code/#text";
					narrativeField = this.reference.toString() + "/" + sField + "/" + sList + "["
							+ Integer.toString(i - 1) + "]/NodelessSequence2/Narrative2/#text";
				}
				// Runs only when no continuation narrative was found; if neither code nor
				// narrative exists, data stays null and the line is skipped.
				if (data == null) {
					String code = this.api.read(codeField);
					String narrative = this.api.read(narrativeField);
					if (code != null || narrative != null) {
						if (code == null) {
							code = "//";
						} else {
							code = "/" + code + "/";
						}
						if (narrative == null) {
							data = code;
						} else {
							data = code + narrative;
						}
					}
				}
			} else {
				data = this.api.read(field);
			}
			if (data != null) {
				int iPosition = data.indexOf(sCodeword);
				if (iPosition != -1) {
					if (i != iGClauseNumber || iPosition + 1 != iGPosition) {
						Object[] a = new Object[2];
						a[0] = this.displayReference + "/" + sField + "/" + sList;
						a[1] = sCodeword;
						return new Result(this.id, this.reference + "/" + sField + "/" + sList,
								SwiftValidationMessages.ERROR_FIN2013_CODE_WORD_WRONG_POSITION_2, a);
					}
				}
			}
		}

		return new Result(this.id, this.reference);
	}

	/**
	 * parms[2] picks the mode. NORMAL and NONREP treat parms[3] onward as "first,second" pairs
	 * that must not occur together, and NONREP also rejects a repeated code word. ORDER treats
	 * parms[3] onward as the required order of the code words.
	 */
	Result checkCodewordCombinations() throws LocException {
		final int NORMAL = 0;
		final int NONREP = 1;
		final int ORDER = 2;

		int iTest;
		String sField, sCodewords, sParm;
		List<String> exceptions = new ArrayList<String>();

		if (parms.size() < 3) {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkCodewordCombinations",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}

		sField = parms.get(0);
		sCodewords = parms.get(1);

		List<String> codeWordsL1 = new ArrayList<String>();
		List<String> codeWordsL2 = new ArrayList<String>();

		sParm = parms.get(2);
		if (sParm.equals("NORMAL")) {
			iTest = NORMAL;
		} else if (sParm.length() >= 6 && sParm.substring(0, 6).equals("NONREP")) {
			iTest = NONREP;
			if (sParm.length() > 7 && sParm.substring(0, 7).equals("NONREP-")) {
				int iPos = 6;
				while (iPos != -1) {
					int iPos2 = sParm.indexOf("-", iPos + 1);
					if (iPos2 > 0) {
						exceptions.add(sParm.substring(iPos + 1, iPos2));
					} else {
						exceptions.add(sParm.substring(iPos + 1, sParm.length()));
					}
					iPos = iPos2;
				}
			}
		} else if (sParm.equals("ORDER")) {
			iTest = ORDER;
		} else {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkCodewordCombinations",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}

		for (int l = 3; l < parms.size(); l++) {
			if (iTest == ORDER) {
				codeWordsL1.add(parms.get(l));
			} else {
				sParm = parms.get(l);
				int iPos = sParm.indexOf(",");
				// A pair needs a comma after at least one character; anything else is a parameter
				// error.
				if (iPos <= 0) {
					Object[] a = new Object[1];
					a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
					LOGGER.logp(Level.SEVERE, CLS, "checkCodewordCombinations",
							ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
					throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
				}
				codeWordsL1.add(sParm.substring(0, iPos));
				codeWordsL2.add(sParm.substring(iPos + 1, sParm.length()));
			}
		}

		// With fewer than two occurrences the check passes without reading any code word.
		int iNumberOfOccurrences = this.api.numberOf(sField, this.reference);
		if (iNumberOfOccurrences < 2) {
			return new Result(this.id, this.reference);
		}

		String codeword;
		String master;
		String data;
		int iOrderPos = 0;
		List<String> codeWords = new ArrayList<String>();
		for (int i = 1; i <= iNumberOfOccurrences; i++) {
			String readReference = this.reference + "/" + sField + "[" + Integer.toString(i) + "]/" + sCodewords;
			data = this.api.read(readReference + "/#text");
			// Any occurrence without code-word text ends the check as passed, including
			// occurrences that have not been read yet.
			if (data == null)
				return new Result(this.id, this.reference);
			// A code word is compared only with those from earlier occurrences, so the second
			// equal value fails with rule E46 at that occurrence unless it is an exception.
			if (iTest == NONREP) {
				for (int r = 0; r < codeWords.size(); r++) {
					if (codeWords.get(r).equals(data)) {
						// Do we have a exception that stops the error
						boolean fExFound = false;
						for (int iEx = 0; iEx < exceptions.size(); iEx++) {
							if (exceptions.get(iEx).equals(data)) {
								fExFound = true;
								break;
							}
						}
						if (fExFound == false) {
							// A duplicated occurence of a codeword
							Object[] a = new Object[3];
							a[0] = this.displayReference;
							a[1] = sField;
							a[2] = data + "," + data;
							return new Result(this.id, readReference,
									SwiftValidationMessages.ERROR_FIN2013_INCOMPATABLE_VALUES_3, a, "E46");
						}
					}
				}
			}
			// iOrderPos holds the list index of the last ordered code word seen, and a code word
			// with a lower index fails with D98. With the order A, B, C and occurrences A, C, B, C
			// moves the position to 2 and then B at index 1 fails; code words not in the list are
			// ignored.
			if (iTest == ORDER) {
				for (int r = 0; r < codeWordsL1.size(); r++) {
					if (codeWordsL1.get(r).equals(data)) {
						if (r < iOrderPos) {
							// code word appears before one that must precede it
							Object[] a = new Object[2];
							a[0] = readReference;
							a[1] = data;
							return new Result(this.id, readReference,
									SwiftValidationMessages.ERROR_FIN2013_CODE_WORD_WRONG_POSITION_2, a, "D98");
						} else {
							iOrderPos = r;
							break;
						}
					}
				}
			}
			codeWords.add(data);
		}
		// For order we are now done
		if (iTest == ORDER)
			return new Result(this.id, this.reference);

		// Now we check the forbidden combinations list
		for (int iC0 = 0; iC0 < codeWords.size(); iC0++) {
			// Read the combination we want to check
			master = codeWords.get(iC0);
			// For each found code word equal to the first half of a pair, any found code word
			// equal to the second half fails with D67 at that second occurrence; the argument is
			// the pair text as configured, such as "A,B". The inner scan includes the master
			// itself, so a pair with equal halves such as "A,A" fails on a single A.
			for (int iC1 = 0; iC1 < codeWordsL1.size(); iC1++) {
				String sParm1 = codeWordsL1.get(iC1);
				String sParm2 = codeWordsL2.get(iC1);
				if (master.equals(sParm1)) {
					for (int iC2 = 0; iC2 < codeWords.size(); iC2++) {
						codeword = codeWords.get(iC2);
						if (sParm2.equals(codeword)) {
							// We have a combination error
							Object[] a = new Object[3];
							a[0] = this.displayReference;
							a[1] = sField;
							a[2] = parms.get(3 + iC1);
							String readReference = this.reference + "/" + sField + "[" + Integer.toString(iC2 + 1) + "]/"
									+ sCodewords;
							return new Result(this.id, readReference,
									SwiftValidationMessages.ERROR_FIN2013_INCOMPATABLE_VALUES_3, a, "D67");
						}
					}

				}
			}
		}

		return new Result(this.id, this.reference);
	}

	/**
	 * Reads no node. It passes only when the namespace bound to the prefix "mt" contains ".035.",
	 * ".043.", ".048.", ".049." or ".077."; for any other namespace it reports Document as
	 * required.
	 */
	Result checkDocumentPresent() throws LocException {
		String targetNamespace = this.api.getNamespaces().getNamespaceDefinitionForPrefix("mt").getNamespace();
		if (targetNamespace.indexOf(".035.") == -1 && targetNamespace.indexOf(".043.") == -1
				&& targetNamespace.indexOf(".048.") == -1 && targetNamespace.indexOf(".049.") == -1
				&& targetNamespace.indexOf(".077.") == -1) {
			Object[] a = new Object[1];
			a[0] = this.displayReference + "/Document";
			return new Result(this.id, this.reference + "/Document", ValidationMessages.ERROR_MUST_BE_PRESENT_1, a);
		} else {
			return new Result(this.id, this.reference);
		}
	}

	/**
	 * parms[0] is the relative path to the qualified nodes, and parms[1] is a space-separated list
	 * of qualifiers to watch, or "*" for all of them. The failure Result carries no message
	 * constant and an empty argument array.
	 */
	Result checkDuplicateQualifiers() throws LocException {
		List<String> values;
		int iStartPosition, iEndPosition;
		String value;
		if (parms.size() < 2) {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkDuplicateQualifiers",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}
		value = parms.get(1);
		values = new ArrayList<String>();
		if (!value.equals("*")) {
			iStartPosition = 0;
			// The loop runs while the start is at most the length, so each space ends one entry
			// and a trailing space adds an empty one: "ABCD EFGH" gives ["ABCD", "EFGH"] and "ABCD
			// " gives ["ABCD", ""].
			while (iStartPosition <= value.length()) {
				iEndPosition = value.indexOf(" ", iStartPosition);
				if (iEndPosition == -1)
					iEndPosition = value.length();
				values.add(value.substring(iStartPosition, iEndPosition));
				iStartPosition = iEndPosition + 1;
			}
		}
		List<String> foundValues = new ArrayList<String>();
		if (checkDuplicateQualifiers(this.reference, parms.get(0), values, foundValues)) {
			return new Result(this.id, this.reference);
		} else {
			Object[] a = new Object[0];
			return new Result(this.id, this.reference + "/" + parms.get(0), null, a);
		}
	}

	/**
	 * A leaf occurrence's qualifier is the last four characters of its first child's name.
	 * foundValues is shared by all recursive calls, so a watched qualifier repeated anywhere under
	 * the path returns false.
	 */
	boolean checkDuplicateQualifiers(String parentReference, String reference, List<String> values,
			List<String> foundValues) throws LocException {
		String sNode;
		String sChildren;
		int iPosition;
		List<String> childNodes;
		String qualifier;

		iPosition = reference.indexOf('/');
		if (iPosition == -1) {
			sNode = reference;
			sChildren = "";
		} else {
			sNode = reference.substring(0, iPosition);
			sChildren = reference.substring(iPosition + 1, reference.length());
		}
		int iNumberOf = this.api.numberOf(sNode, parentReference);
		// This list is local to one call, so it holds only qualifiers already met among the
		// siblings handled here. It is filled only under MT670 or MT671 references, where a repeat
		// among those siblings is let through while a repeat under another parent still fails.
		List<String> valuesInThisSequence = new ArrayList<String>();
		for (int iValue = 1; iValue <= iNumberOf; iValue++) {
			String myReference = parentReference + "/" + sNode + "[" + Integer.toString(iValue) + "]";
			if (sChildren.length() == 0) {
				childNodes = this.api.getNamesOfChildNodes(myReference);
				if (childNodes.size() != 0) {
					qualifier = childNodes.get(0);
					qualifier = qualifier.substring(qualifier.length() - 4, qualifier.length());
					// An empty values list, which comes from "*", watches every qualifier.
					if (values.size() == 0 || values.contains(qualifier)) {
						if (foundValues.contains(qualifier) && !valuesInThisSequence.contains(qualifier)) {
							return false;
						} else {
							foundValues.add(qualifier);
							if (parentReference.indexOf("MT670") != -1 || parentReference.indexOf("MT671") != -1) {
								/*
								 * for these when a qualifier occurs twice is one
								 * sequence of a repeating sequence it will
								 * produce another error there is no need to
								 * produce another from the repeating sequence
								 */
								valuesInThisSequence.add(qualifier);
							}
						}
					}
				}
			} else {
				if (checkDuplicateQualifiers(myReference, sChildren, values, foundValues) == false)
					return false;
			}
		}

		return true;
	}

	/**
	 * parms[0] is the relative path and parms[1] the subfield path, which is read under each leaf
	 * occurrence exactly as given with no "/#text" appended. Any value seen twice fails the rule,
	 * with no message constant.
	 */
	Result checkDuplicateSubfieldsInGenericField() throws LocException {
		List<String> foundValues;

		if (parms.size() < 2) {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkDuplicateSubfieldsInGenericField",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}

		foundValues = new ArrayList<String>();
		if (checkDuplicateSubfieldsInGenericField(this.reference, parms.get(0), parms.get(1), foundValues)) {
			return new Result(this.id, this.reference);
		} else {
			Object[] a = new Object[0];
			return new Result(this.id, this.reference + "/" + parms.get(0), null, a);
		}
	}

	/**
	 * foundValues is shared through the recursion, so duplicates are caught across different
	 * parents as well as among siblings; occurrences where the subfield is missing are skipped.
	 */
	boolean checkDuplicateSubfieldsInGenericField(String parentReference, String reference, String subField,
			List<String> foundValues) throws LocException {
		String sNode;
		String sChildren;
		int iPosition;
		iPosition = reference.indexOf('/');
		if (iPosition == -1) {
			sNode = reference;
			sChildren = "";
		} else {
			sNode = reference.substring(0, iPosition);
			sChildren = reference.substring(iPosition + 1, reference.length());
		}
		int iNumberOf = this.api.numberOf(sNode, parentReference);
		for (int iValue = 1; iValue <= iNumberOf; iValue++) {
			String myReference = parentReference + "/" + sNode + "[" + Integer.toString(iValue) + "]";
			if (sChildren.length() == 0) {
				String value = this.api.read(myReference + "/" + subField);
				if (value != null) {
					if (foundValues.contains(value)) {
						return false;
					} else {
						foundValues.add(value);
					}
				}
			} else {
				if (checkDuplicateSubfieldsInGenericField(myReference, sChildren, subField, foundValues) == false)
					return false;
			}
		}

		return true;
	}

	/**
	 * Reads the message type two levels up. It passes when that type cannot be read, when exactly
	 * one F119 exists beside this node, or for the listed types; otherwise it returns a failing
	 * Result whose argument is the text "F119 invisible".
	 */
	Result checkF119ConditionalDisplay() throws LocException {
		String mt = this.api.read(
				this.reference + "/../../Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
		int i = this.api.numberOf("F119", this.reference + "/..");
		if (mt == null || i == 1 || mt.equals("104") || mt.equals("502") || mt.equals("503") || mt.equals("504")
				|| mt.equals("505") || mt.equals("506") || mt.equals("507") || mt.equals("509") || mt.equals("515")
				|| mt.equals("574")) {
			return new Result(this.id, this.reference);
		} else {
			Object[] a = new Object[1];
			a[0] = "F119 invisible";
			return new Result(this.id, this.reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}
	}

	/**
	 * Passes when the message type cannot be read or is 102, 103, 202, 205 or 574; otherwise it
	 * fails with the argument text "F119 visible".
	 */
	Result checkF119ReadOnly() throws LocException {
		String mt = this.api.read(
				this.reference + "/../../Block2/NodelessChoice1/(NodelessSequence1|NodelessSequence2)/MessageType/#text");
		if (mt == null || mt.equals("102") || mt.equals("103") || mt.equals("202") || mt.equals("205") || mt.equals("574")) {
			return new Result(this.id, this.reference);
		} else {
			Object[] a = new Object[1];
			a[0] = "F119 visible";
			return new Result(this.id, this.reference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}
	}

	/**
	 * Checks the numbered name-and-address lines of field 50F. The first number must be 1, numbers
	 * may not go down, only 1 and 2 may repeat, 2 needs 3, 4 and 5 need each other, and 8 needs 6
	 * or 7 when an account is present.
	 */
	Result checkField50F() throws LocException {
		boolean line1CountryFormat = true;
		String lineReference;
		// An account under PartyIdentifier clears line1CountryFormat. The node path differs by
		// view, and numberOf is called with the full path and an empty parent.
		String cView = (String) this.api.getSavedObject("ComIbmDni:editorView");
		if (cView != null && cView.equals("FormattedView")) {
			/*
			 * Check the account line is present we know line 1 is a country not
			 * the first line of the name address set. Can't just check if line
			 * 1 is present as the package does it for us.
			 */
			int iCount = this.api.numberOf(this.reference + "/PartyIdentifier/Account", "");
			if (iCount > 0) {
				line1CountryFormat = false;
			}
		} else {
			int iCount = this.api.numberOf(this.reference + "/PartyIdentifier/NodelessSequence1/Account", "");
			if (iCount > 0) {
				line1CountryFormat = false;
			}
		}
		int current, previous = 0;
		boolean number2Present = false;
		boolean number3Present = false;
		boolean number4Present = false;
		boolean number5Present = false;
		boolean number6Present = false;
		boolean number7Present = false;
		boolean number8Present = false;
		String value;

		int iNumberOf = this.api.numberOf("Line2to5", this.reference + "/NameAndAddress");
		for (int i = 1; i <= iNumberOf; i++) {
			lineReference = this.reference + "/NameAndAddress/Line2to5[" + Integer.toString(i) + "]/Number";
			value = this.api.read(lineReference + "/#text");
			try {
				// A missing or non-numeric number becomes 0, which, like any value outside 1 to 9,
				// ends the check as passed.
				current = Integer.parseInt(value);
			} catch (Exception e) {
				current = 0;
			}

			/*
			 * If the number is in error we cannot successfully do the other
			 * tests.
			 */
			if (current < 1 || current > 9)
				return new Result(this.id, this.reference);

			// Examples: 1, 2, 2, 3 passes the order tests; 1, 3, 3 fails as a repeat at the third
			// line; 1, 4, 2 fails the numerical order at the third line.
			if (i == 1) {
				if (current != 1) {
					Object[] a = new Object[3];
					a[0] = lineReference;
					a[1] = "=";
					a[2] = "1";
					return new Result(this.id, lineReference, ValidationMessages.ERROR_LITERAL_3, a);
				}
			} else if (previous == current) {
				if (current > 2) {
					Object[] a = new Object[1];
					a[0] = lineReference;
					return new Result(this.id, lineReference,
							SwiftValidationMessages.ERROR_FIN2013_FIELD50F_CANNOT_REPEAT_1, a);
				}
			} else {
				if (current < previous) {
					Object[] a = new Object[1];
					a[0] = lineReference;
					return new Result(this.id, lineReference,
							SwiftValidationMessages.ERROR_FIN2013_FIELD50F_NUMERICAL_ORDER_1, a);
				}
			}

			// Now we track what numbers we have seen
			switch (current) {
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
			}

			previous = current;
		}

		// The pairing errors below name the unindexed Number path rather than a single line.
		lineReference = this.reference + "/NameAndAddress/Line2to5/Number/#text";
		if (number2Present && !number3Present) {
			Object[] a = new Object[3];
			a[0] = lineReference;
			a[1] = "2";
			a[2] = "3";
			return new Result(this.id, lineReference,
					SwiftValidationMessages.ERROR_FIN2013_FIELD50F_NUMBER_WITHOUT_3, a);
		}

		if (number4Present && !number5Present) {
			Object[] a = new Object[3];
			a[0] = lineReference;
			a[1] = "4";
			a[2] = "5";
			return new Result(this.id, lineReference,
					SwiftValidationMessages.ERROR_FIN2013_FIELD50F_NUMBER_WITHOUT_3, a);
		}

		if (number5Present && !number4Present) {
			Object[] a = new Object[3];
			a[0] = lineReference;
			a[1] = "5";
			a[2] = "4";
			return new Result(this.id, lineReference,
					SwiftValidationMessages.ERROR_FIN2013_FIELD50F_NUMBER_WITHOUT_3, a);
		}

		// When line1CountryFormat is true, 8 is accepted without 6 or 7.
		if (number8Present && (line1CountryFormat == false && number6Present == false && number7Present == false)) {
			Object[] a = new Object[1];
			a[0] = lineReference;
			return new Result(this.id, lineReference, SwiftValidationMessages.ERROR_FIN2013_FIELD50F_NUMBER8_1, a);
		}

		return new Result(this.id, this.reference);
	}

	/**
	 * parms[0] is the container path under reference, parms[1] the field name or a parenthesised
	 * "|" list of alternatives, and parms[2] the path below the field whose presence is tested.
	 */
	Result checkFieldPresence() throws LocException {
		String cField;
		String cView = (String) this.api.getSavedObject("ComIbmDni:editorView");
		StringBuilder sbField;
		if (cView != null && cView.equals("FormattedView")) {
			sbField = new StringBuilder(this.reference + "/" + parms.get(0));
			cField = parms.get(1);
			// In the formatted view the first alternative present under the container is used. For
			// "(F50A|F50K)" with only F50K present, the first pass tests "F50A", finds nothing and
			// resumes after the bar, and the last pass takes "F50K" up to the closing parenthesis.
			if (cField.charAt(0) == '(') {
				int iPosition = 1;
				String value = cField;
				while (iPosition != -1) {
					int iPos2 = value.indexOf('|', iPosition);
					if (iPos2 == -1) {
						cField = value.substring(iPosition, value.length() - 1);
						iPosition = -1;
					} else {
						cField = value.substring(iPosition, iPos2);
						iPosition = iPos2 + 1;
					}
					int iCount = this.api.numberOf(cField, sbField.toString());
					if (iCount == 0) {
						cField = "";
					} else {
						iPosition = -1;
					}
				}
			}
			// If no alternative is present, the rule fails at reference itself.
			if (cField.length() == 0) {
				Object[] a = new Object[0];
				return new Result(this.id, this.reference, null, a);
			} else {
				sbField.append("/" + cField);
				// In the formatted view the field's content sits under a screen node.
				// "screen:SWIFT" plus the name is used when it exists; otherwise "screen:IBM" plus
				// the name is appended without being counted.
				int iCount = this.api.numberOf("screen:SWIFT" + cField, sbField.toString());
				if (iCount != 0) {
					sbField.append("/screen:SWIFT" + cField);
				} else {
					sbField.append("/screen:IBM" + cField);
				}
			}
		} else {
			sbField = new StringBuilder(this.reference + "/" + parms.get(0));
			cField = parms.get(1);
			sbField.append("/" + cField);
		}

		sbField.append("/" + parms.get(2));

		// The full path is counted with an empty parent, and both Results name that path; the
		// failure has no message constant.
		int iCount = this.api.numberOf(sbField.toString(), "");
		if (iCount != 0) {
			return new Result(this.id, sbField.toString());
		} else {
			Object[] a = new Object[0];
			return new Result(this.id, sbField.toString(), null, a);
		}
	}

	Result checkD09() throws LocException {
		/*
		 * If the Block1 LT is a full LT (terminal code not 0) and the first
		 * F95a SUBM identifier code is present, its first 8 characters must
		 * match the LT. An 8 character code requires the LT branch to be XXX,
		 * otherwise the branch codes must match.
		 */

		/* get the LT from Block1 */
		String curLT = this.api.read(this.reference + "/../../../Block1/LogicalTerminalAddress/#text");
		// An LT that is missing or not exactly 12 characters skips the rule instead of failing it.
		if (curLT == null || curLT.length() != 12)
			return new Result(this.id, this.reference);
		if (curLT.charAt(7) == '0')
			return new Result(this.id, this.reference);

		/* now get the first F95a SUBM identifier code */
		String subLT = null;
		int iNumberOf = this.api.numberOf("F95a", this.reference + "/SeqA");
		// Only the first F95a occurrence that yields a SUBM identifier code is used; a code that
		// is not 8 or 11 characters long skips the rule.
		for (int i = 1; i <= iNumberOf && subLT == null; i++) {
			subLT = this.api.read(this.reference + "/SeqA/F95a[" + Integer.toString(i) + "]/SUBM/F95P/IdentifierCode/#text");
		}
		if (subLT == null || (subLT.length() != 8 && subLT.length() != 11))
			return new Result(this.id, this.reference);

		boolean ltOk = true;
		// The ninth LT character is never compared, and LT characters 10 to 12 act as the branch.
		// LT "ABCDEFGH1XXX" passes with code "ABCDEFGH", but fails with "ABCDEFGHJKL" because
		// "XXX" differs from "JKL".
		if (!curLT.substring(0, 8).equals(subLT.substring(0, 8)))
			ltOk = false;
		else if (subLT.length() == 8) {
			if (!curLT.substring(9, 12).equals("XXX"))
				ltOk = false;
		} else {
			if (!curLT.substring(9, 12).equals(subLT.substring(8, 11)))
				ltOk = false;
		}

		if (ltOk) {
			return new Result(this.id, this.reference);
		} else {
			Object[] a = new Object[1];
			a[0] = this.displayReference + "/SeqA/F95a/SUBM/F95P/IdentifierCode";
			return new Result(this.id, this.reference + "/SeqA/F95a/SUBM/F95P/IdentifierCode/#text",
					SwiftValidationMessages.ERROR_MUST_MATCH_SENDERS_LT_1, a);
		}
	}

	Result checkE81MT538() throws LocException {
		/*
		 * check to see that the Subbalance Type of the TO and from balances are
		 * not the same
		 */
		String sw93from;
		int iNumberOfSeqB2as;
		String refB2a;
		String sw93toba;

		/* read the FROM balance subbalance type */
		sw93from = this.api.read(this.reference + "/F93a/FROM/F93A/SubbalanceType/#text");

		// A FROM subbalance type that is missing or not four characters long skips the whole rule.
		// Each SeqB2a TOBA value of four characters is compared with it, and the first equal one
		// fails at that TOBA node.
		if (sw93from == null || sw93from.length() != 4)
			return new Result(this.id, this.reference);

		iNumberOfSeqB2as = this.api.numberOf("SeqB2a", this.reference);
		for (int iSeqBaLoop = 1; iSeqBaLoop <= iNumberOfSeqB2as; iSeqBaLoop++) {
			refB2a = this.reference + "/SeqB2a[" + Integer.toString(iSeqBaLoop) + "]";

			/* read the TOBA balance subbalance type */
			sw93toba = this.api.read(refB2a + "/F93a/TOBA/F93A/SubbalanceType/#text");
			/* if we don't find the field or it is not 4 then ignore test */
			if (sw93toba == null || sw93toba.length() != 4)
				continue;

			if (sw93from.equals(sw93toba)) {
				Object[] a = new Object[0];
				return new Result(this.id, refB2a + "/F93a/TOBA/F93A/SubbalanceType", null, a);
			}
		}
		return new Result(this.id, this.reference);
	}

	Result checkF56CForClearing() throws LocException {
		/*
		 * F56C must be present and start with a slash followed by at least
		 * one character
		 */
		String referenceOfF56C = this.reference + "/F56a/F56C/#text";
		String data = this.api.read(referenceOfF56C);
		// Both the failure and the success name the F56C text node; a value such as "/A" is the
		// shortest one accepted.
		if (data == null || (data.length() < 2) || data.charAt(0) != '/') {
			Object[] a = new Object[0];
			return new Result(this.id, referenceOfF56C, null, a);
		}

		return new Result(id, referenceOfF56C);
	}

	/**
	 * Each listed code word must appear once among the field occurrences, read from
	 * QuantityTypeCode under the parms[1] path, and no other code word may appear. An error is
	 * raised only when more than one code word was found, so zero or one found code words always
	 * pass.
	 */
	Result checkGenericCodewordCombinations() throws LocException {
		if (parms.size() < 3) {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkGenericCodewordCombinations",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}

		String fieldReference = this.reference + "/" + parms.get(0);

		List<String> codeWords = new ArrayList<String>();
		List<String> foundCodeWords = new ArrayList<String>();

		/*
		 * The rules for this exit have to come in Parm1 GenericSeries Parm2
		 * quAntityCodes Parm3-n code words
		 */

		/* First collect the possible combinations to a List */
		StringBuilder codeWordsErrorParameter = new StringBuilder();
		// The code words are also joined with commas, such as "A,B", for the error text.
		for (int i = 2; i < parms.size(); i++) {
			String codeWord = parms.get(i);
			codeWords.add(codeWord);
			if (i > 2)
				codeWordsErrorParameter.append(",");
			codeWordsErrorParameter.append(codeWord);
		}

		String codeWord;
		boolean correctData = true;
		/* check the codewords are as expected */
		int iNumberOf = this.api.numberOf(parms.get(0), this.reference);
		// The scan stops after the first repeated listed code word. Unlisted code words are
		// collected as well, so they count toward the size test below. With A and B expected,
		// finding A, A fails, while finding A alone passes even though B is missing.
		for (int i = 1; i <= iNumberOf && correctData; i++) {
			String ref = fieldReference + "[" + Integer.toString(i) + "]" + "/" + parms.get(1);
			codeWord = this.api.read(ref + "/QuantityTypeCode/#text");
			if (codeWord != null) {
				if (codeWords.contains(codeWord) && foundCodeWords.contains(codeWord)) {
					correctData = false;
				}
				foundCodeWords.add(codeWord);
			}
		}

		if (foundCodeWords.size() > codeWords.size()) {
			// More code words than expected was found
			correctData = false;
		}

		/* Check the mandatory codeWords are found */
		for (int i = 0; i < codeWords.size() && correctData; ++i) {
			if (foundCodeWords.contains(codeWords.get(i)) == false) {
				correctData = false;
			}
		}

		// The display argument swaps the two halves of parms[1] around its first '/', so "X/Y" is
		// shown as ".../field/Y X"; a parms[1] without '/' makes substring throw.
		if (foundCodeWords.size() > 1 && correctData == false) {
			String sQuantity = parms.get(1);
			int i = sQuantity.indexOf("/");
			Object[] a = new Object[2];
			a[0] = this.displayReference + "/" + parms.get(0) + "/" + sQuantity.substring(i + 1, sQuantity.length())
					+ " " + sQuantity.substring(0, i);
			a[1] = codeWordsErrorParameter.toString();
			return new Result(this.id, fieldReference,
					SwiftValidationMessages.ERROR_FIN2013_ONE_AND_ONLY_ONE_CODE_WORDS_2, a);
		}

		return new Result(this.id, this.reference);
	}

	/**
	 * Reads the F59 or F59A account and passes "" when it is missing or a single character. The
	 * verdict comes from IbanTest.check, whose Result is returned as it stands.
	 */
	Result checkIBANF59() throws LocException {
		String referenceOfAccount = this.reference + "/F59a/(F59|F59A)/Account/#text";
		String data = null;
		if (referenceOfAccount.indexOf("#text") != -1) {
			data = this.api.read(referenceOfAccount);
		}
		if (data == null || (data.length() == 1)) {
			data = "";
		}

		IbanTest test = new IbanTest(0, 0, 0, false);
		return test.check(this.id, this.api, this.userExits, referenceOfAccount, this.displayReference + "/F59a/(F59|F59A)/Account", this.passedVariables,
				data, 0);
	}

	/**
	 * Passes as soon as one SeqB has both a 32B and a 33B currency present and different. When no
	 * SeqB has such a pair, including when there is no SeqB at all, a failure with no message
	 * constant is returned.
	 */
	Result checkMT102CurrenciesInSeqB() throws LocException {
		int iSeqBLoop, iNumberOfSeqB;
		String data1;
		String data2;

		iNumberOfSeqB = this.api.numberOf("SeqB", this.reference);
		for (iSeqBLoop = 1; iSeqBLoop <= iNumberOfSeqB; iSeqBLoop++) {
			data1 = this.api.read(this.reference + "/SeqB[" + Integer.toString(iSeqBLoop) + "]/F32a/F32B/Currency/#text");
			data2 = this.api.read(this.reference + "/SeqB[" + Integer.toString(iSeqBLoop) + "]/F33a/F33B/Currency/#text");
			if (data1 != null && data2 != null) {
				if (!data1.equals(data2)) {
					return new Result(this.id, this.reference);
				}
			}
		}

		Object[] a = new Object[0];
		return new Result(this.id, this.reference, null, a);
	}

	/**
	 * parms[0] gives the message type in the form buildMessageTypeFromParameter reads, and
	 * parms[1] gives the field tag. Lines are gathered into lines, displayReferences and a
	 * CRLF-joined combined string in one of three layouts. They are then tested for a leading ':'
	 * or '-', an empty F70F and slash rules, and for some fields the combined text finally goes to
	 * VariableTest.check.
	 */
	Result checkMultiLineFields() throws LocException {
		int numberOf;
		String line;
		boolean gfirstLineAllowsColonAndDash;

		if (this.parms.size() < 2) {
			Object[] a = new Object[1];
			a[0] = "Check user checkMultiLineFields() expects at least 2 parameters";
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}
		String view = (String) this.api.getSavedObject("ComIbmDni:editorView");
		String sField = this.parms.get(1);
		buildMessageTypeFromParameter(this.parms.get(0));

		StringBuilder combined = new StringBuilder();
		List<String> lines = new ArrayList<String>();
		List<String> displayReferences = new ArrayList<String>();
		// In the deep view of the listed message types, field 72 is rebuilt from the Code and
		// Narrative nodes of Line1 and Line2to6 instead of being read as plain lines.
		if (sField.equals("F72") && 
				(this.iMessageType == 102 || this.iMessageType == 103 || this.iMessageType == 104 || this.iMessageType == 107
				|| this.iMessageType == 200 || this.iMessageType == 201 || this.iMessageType == 202 || this.iMessageType == 203
				|| this.iMessageType == 204 || this.iMessageType == 205 || this.iMessageType == 206 || this.iMessageType == 207
				|| this.iMessageType == 300 || this.iMessageType == 303 || this.iMessageType == 304 || this.iMessageType == 305
				|| this.iMessageType == 360 || this.iMessageType == 361
				|| this.iMessageType == 362 || this.iMessageType == 364 || this.iMessageType == 365
				|| this.iMessageType == 306 || this.iMessageType == 320 || this.iMessageType == 330 || this.iMessageType == 340
				|| this.iMessageType == 341 || this.iMessageType == 350 || this.iMessageType == 620)
				&& (view == null || !view.equals("FormattedView"))) {
			// check for field 72 in deepviews
			/* Keywords and combined strings must start with a code word */
			String code = this.api.read(this.reference + "/Line1[1]/Code[1]/#text");
			if (code == null) {
				code = "";
			}
			String narrative = this.api.read(this.reference + "/Line1[1]/Narrative[1]/#text");
			if (narrative == null) {
				narrative = "";
			}
			line = "/" + code + "/" + narrative;
			// Only a line with a code is length-checked here. "/ABCD/" plus a 30-character
			// narrative gives 36 characters and fails with T33, while an empty code lets the line
			// through.
			if (line.length() > 35 && code.length() > 0) {
				/*
				 * The narrative not trying to be a code word is too long
				 * and thus invalid
				 */
				Object[] a = new Object[4];
				a[0] = this.reference + "/Line1[1]";
				a[1] = "1";
				a[2] = "35";
				a[3] = this.userExits.characterSetGetTitle("SWIFT");
				return new Result(this.id, this.reference + "/Line1[1]",
						ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, a, "T33");
			}

			lines.add(line);
			displayReferences.add(this.displayReference + "/Line1");
			combined.append(line);

			numberOf = this.api.numberOf("Line2to6", this.reference);
			for (int i = 1; i <= numberOf; i++) {
				String narrative1 = this.api
						.read(this.reference + "/Line2to6[" + Integer.toString(i) + "]/NodelessSequence1/Narrative1/#text");
				// A continuation line is stored as "//" plus its narrative and is not
				// length-checked.
				if (narrative1 != null) {
					line = "//" + narrative1;
				} else {
					code = this.api.read(
							this.reference + "/Line2to6[" + Integer.toString(i) + "]/NodelessSequence2/Code[1]/#text");
					if (code == null) {
						code = "";
					}
					narrative = this.api.read(this.reference + "/Line2to6[" + Integer.toString(i)
							+ "]/NodelessSequence2/Narrative2/#text");
					if (narrative == null) {
						narrative = "";
					}
					line = "/" + code + "/" + narrative;

					if (line.length() > 35 && code.length() > 0) {
						Object[] a = new Object[4];
						a[0] = this.reference + "/Line2to6[" + Integer.toString(i) + "]";
						a[1] = "1";
						a[2] = "35";
						a[3] = this.userExits.characterSetGetTitle("SWIFT");
						return new Result(this.id, this.reference + "/Line2to6[" + Integer.toString(i) + "]",
								ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, a, "T33");
					}
				}

				// Line1 is always added in this layout, so combined has CRLF before every Line2to6
				// line.
				combined.append("\r\n");
				lines.add(line);
				displayReferences.add(this.displayReference + "/Line2to6[" + Integer.toString(i) + "]");
				combined.append(line);
			}
		} else if (sField.equals("F77E") && (view == null || !view.equals("FormattedView"))) { 
			/*
			 * It is only lines 1 and 2 we care about be are not interested in
			 * the line breaks. The restrictions are not homogeneous
			 */
			line = this.api.read(this.reference + "/Text1[1]/#text");
			if (line != null) {
				lines.add(line);
				displayReferences.add(this.displayReference + "/Text1");
				combined.append(line);
			}

			// CRLF is added before every Text2 line even when Text1 was absent, so combined can
			// then begin with a line break.
			numberOf = this.api.numberOf("Text2/Line", this.reference);
			for (int i = 1; i <= numberOf; i++) {
				line = this.api.read(this.reference + "/Text2/Line[" + Integer.toString(i) + "]/#text");
				combined.append("\r\n");
				if (line == null) {
					line = "";
				}
				lines.add(line);
				displayReferences.add(this.displayReference + "/Text2/Line[" + Integer.toString(i) + "]");
				combined.append(line);
			}
		} else {

			// In the generic layout every Line occurrence is taken, and a missing text is kept as
			// an empty line so that indexes line up with displayReferences.
			numberOf = this.api.numberOf("Line", this.reference);
			for (int i = 1; i <= numberOf; i++) {
				line = this.api.read(this.reference + "/Line[" + Integer.toString(i) + "]/#text");
				if (i > 1) {
					combined.append("\r\n");
				}
				if (line == null) {
					line = "";
				}
				lines.add(line);
				displayReferences.add(this.displayReference + "/Line[" + Integer.toString(i) + "]");
				combined.append(line);
			}

		}

		// ensure there's no colons or dashes at start of line
		gfirstLineAllowsColonAndDash = true;
		// The first line is exempt from the ':' and '-' test unless an option D party field has a
		// PartyIdentifier beside it, or F50K or F59 has an Account beside it; in that case the
		// first line is tested like the rest.
		if (sField.equals("F51D") || sField.equals("F52D") || sField.equals("F53D") || sField.equals("F54D")
				|| sField.equals("F55D") || sField.equals("F56D") || sField.equals("F57D") || sField.equals("F58D")) {
			numberOf = this.api.numberOf(this.reference + "/../PartyIdentifier[1]", "");
			if (numberOf > 0) {
				gfirstLineAllowsColonAndDash = false;
			}
		} else if (sField.equals("F50K") || sField.equals("F59")) {
			numberOf = this.api.numberOf(this.reference + "/../Account[1]", "");
			if (numberOf > 0) {
				gfirstLineAllowsColonAndDash = false;
			}
		}

		// Only F70F is rejected when no text at all was gathered; other fields with no lines pass
		// this point.
		if (sField.equals("F70F") && combined.length() == 0) {
			Object[] a = new Object[4];
			a[0] = this.displayReference + "/Line";
			a[1] = "1";
			a[2] = "8000";
			a[3] = this.userExits.characterSetGetTitle("SWIFTZ");
			return new Result(this.id, this.reference, ValidationMessages.ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4, a,
					"T33");
		}

		// Lines from the second on, and the first line when it is not exempt, fail on a leading
		// ':' or '-' with the X-to-Y message at position 1. F77E lines may start with ':' but not
		// with '-'.
		for (int i = 0; i < lines.size(); i++) {
			line = lines.get(i);
			// The first line has the exceptions for the account and party identifier fields
			if (i > 0 || gfirstLineAllowsColonAndDash == false) {
				if (line.length() > 0) {
					if (sField.equals("F77E") && line.charAt(0) == ':') {
						// We allow lines of field 77E to start with colon
					} else {
						if (line.charAt(0) == ':' || line.charAt(0) == '-') {
							Object[] a = new Object[5];
							a[0] = displayReferences.get(i);
							a[1] = "1";
							a[2] = "1";
							a[3] = this.userExits.getTestAsLiteral(1);
							a[4] = String.valueOf(line.charAt(0));
							return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, a);
						}
					}
				}
			}

			// rules tests on each line
			if (line.length() > 0 && (sField.equals("F95Q") || sField.equals("F95T") || sField.equals("F95U") || sField.equals("F95V"))) {
				// For F95Q, F95T, F95U and F95V, a non-empty line may not start or end with '/' or
				// contain "//"; each case is reported as T26, and the end test gives the line
				// length as the position.
				if (line.charAt(0) == '/') {
					Object[] a = new Object[5];
					a[0] = displayReferences.get(i);
					a[1] = "1";
					a[2] = "1";
					a[3] = this.userExits.getTestAsLiteral(1);
					a[4] = "/";
					return new Result(this.id, this.reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, a, "T26");
				}
				if (line.charAt(line.length() - 1) == '/') {
					Object[] a = new Object[5];
					a[0] = displayReferences.get(i);
					a[1] = Integer.toString(line.length());
					a[2] = Integer.toString(line.length());
					a[3] = this.userExits.getTestAsLiteral(1);
					a[4] = "/";
					return new Result(this.id, this.reference, ValidationMessages.ERROR_X_TO_Y_LITERAL_5, a, "T26");
				}
				if (line.indexOf("//") != -1) {
					Object[] a = new Object[2];
					a[0] = displayReferences.get(i);
					a[1] = "//";
					return new Result(this.id, this.reference, ValidationMessages.ERROR_MUST_NOT_CONTAIN_LITERAL_2, a, "T26");
				}
			}
		}

		// Every F72 goes to VariableTest.check with 6, whatever the message type or view, so none
		// of the message-type branches below applies to it.
		if (sField.equals("F72")) {
			return VariableTest.check(this.id, 6, this.exitControlData, this.api, this.userExits, this.packageName,
					this.reference, this.displayReference, this.passedVariables, combined.toString());
		}

		// For these J-option fields, a failing VariableTest result is relabelled with rule T78
		// before it is returned.
		if (sField.equals("F53J") || sField.equals("F56J") || sField.equals("F57J") || sField.equals("F58J")
				|| sField.equals("F81J") || sField.equals("F82J") || sField.equals("F83J") || sField.equals("F84J")
				|| sField.equals("F85J") || sField.equals("F86J") || sField.equals("F87J") || sField.equals("F88J")
				|| sField.equals("F89J") || sField.equals("F91J") || sField.equals("F96J") || sField.equals("FXXJ")) {
			Result result = VariableTest.check(this.id, 2, this.exitControlData, this.api, this.userExits,
					this.packageName, this.reference, this.displayReference, this.passedVariables, combined.toString());
			if (result.fResult == false) {
				result.ruleName = "T78";
			}
			return result;
		}

		// F77A, F79 and F86 are handed to VariableTest only for the listed message types; for
		// other types, and for any other field, the check passes once the line tests are done.
		if (sField.equals("F77A") && (this.iMessageType == 416
				|| this.iMessageType == 455	|| iMessageType == 456	|| iMessageType == 747	|| this.iMessageType == 754)) {
			return VariableTest.check(this.id, 16, this.exitControlData, this.api, this.userExits, this.packageName,
					this.reference, this.displayReference, this.passedVariables, combined.toString());
		}

		/* F77D in sequence C of MT303 checks the first line only */
		if (sField.equals("F77D") && this.iMessageType == 303 && this.reference.indexOf("SeqC") != -1) {
			// Only the first line is validated here; with no lines an empty value is validated.
			return VariableTest.check(this.id, 20, this.exitControlData, this.api, this.userExits, this.packageName,
					this.reference, this.displayReference, this.passedVariables, lines.isEmpty() ? "" : lines.get(0));
		}

		if (sField.equals("F79") && (this.iMessageType == 195 || this.iMessageType == 199 || this.iMessageType == 295
				|| this.iMessageType == 299 || this.iMessageType == 649 || this.iMessageType == 705 || this.iMessageType == 707
				|| this.iMessageType == 986)) {
			return VariableTest.check(this.id, 16, this.exitControlData, this.api, this.userExits, this.packageName,
					this.reference, this.displayReference, this.passedVariables, combined.toString());
		}

		if (sField.equals("F86") && (this.iMessageType == 940 || this.iMessageType == 942)) {
			return VariableTest.check(this.id, 16, this.exitControlData, this.api, this.userExits, this.packageName,
					this.reference, this.displayReference, this.passedVariables, combined.toString());
		}

		// Reached when no field-specific test applies, so only the line tests above decide the
		// outcome.
		return new Result(this.id, this.reference);
	}

	/**
	 * parms[0] is the comparison ("=", "!=", "lt", "le", "ge", with anything else meaning "gt"),
	 * parms[1] the integer limit and parms[2] the relative path. parms[3] onward are
	 * "subfield;value" filters, and an occurrence is counted only if it meets all of them.
	 */
	Result checkNumberOfFieldsWithMatchingSubfields() throws LocException {
		if (parms.size() < 4) {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkNumberOfFieldsWithMatchingSubfields",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}

		String errorReference = this.reference + "/" + parms.get(2);

		DynamicInteger numberFound = new DynamicInteger(0);
		checkNumberOfFieldsWithMatchingSubfields(this.reference, parms.get(2), numberFound);
		// Example: with "le" and "1", two matching occurrences give 2 <= 1, which is false, so the
		// rule fails at reference plus parms[2].
		int iNumber = Integer.valueOf(parms.get(1)).intValue();
		boolean fValid = false;
		String test = parms.get(0);
		if (test.equals("=")) {
			if (numberFound.iValue == iNumber) {
				fValid = true;
			}
		} else if (test.equals("!=")) {
			if (numberFound.iValue != iNumber) {
				fValid = true;
			}
		} else if (test.equals("lt")) {
			if (numberFound.iValue < iNumber) {
				fValid = true;
			}
		} else if (test.equals("le")) {
			if (numberFound.iValue <= iNumber) {
				fValid = true;
			}
		} else if (test.equals("ge")) {
			if (numberFound.iValue >= iNumber) {
				fValid = true;
			}
		} else { // "gt"
			if (numberFound.iValue > iNumber) {
				fValid = true;
			}
		}
		if (fValid) {
			return new Result(this.id, errorReference);
		}

		Object[] a = new Object[0];
		return new Result(this.id, errorReference, null, a);
	}

	/**
	 * DynamicInteger is one counter shared through the recursion. The filters are parsed again at
	 * every leaf occurrence, and with no filters every leaf occurrence is counted.
	 */
	void checkNumberOfFieldsWithMatchingSubfields(String parentReference, String reference, DynamicInteger numberFound)
			throws LocException {
		String sNode;
		String sChildren;
		int iPosition;
		iPosition = reference.indexOf('/');
		if (iPosition == -1) {
			sNode = reference;
			sChildren = "";
		} else {
			sNode = reference.substring(0, iPosition);
			sChildren = reference.substring(iPosition + 1, reference.length());
		}
		int iNumberOf = this.api.numberOf(sNode, parentReference);
		for (int i = 1; i <= iNumberOf; i++) {
			String myReference = parentReference + "/" + sNode + "[" + Integer.toString(i) + "]";
			if (sChildren.length() == 0) {
				boolean fFieldMatches = true;
				for (int j = 3; j < parms.size(); j++) {
					String parm = parms.get(j);
					// Seperate out the tag from the value in the parm
					int iSemiColonPosition = parm.indexOf(";");
					if (iSemiColonPosition <= 0) {
						Object[] a = new Object[1];
						a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
						LOGGER.logp(Level.SEVERE, CLS, "checkNumberOfFieldsWithMatchingSubfields",
								ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
						throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
					}
					String subfieldName = parm.substring(0, iSemiColonPosition);
					// An empty filter value means the subfield must be absent, "*" means it must
					// be present with any text, and any other value must equal the text exactly;
					// "Code;" therefore counts only occurrences without Code.
					String value = "";
					// this is to allow the value under test to be blank
					if (iSemiColonPosition + 1 < parm.length()) {
						value = parm.substring(iSemiColonPosition + 1, parm.length());
					}

					String data = null;
					// An invalid-reference error from read is treated as an absent subfield; any
					// other error is rethrown as a new LocException with the same constant and
					// arguments.
					try {
						data = this.api.read(myReference + "/" + subfieldName + "/#text");
					} catch (LocException e) {
						if (e.getMessageConst() != ValidationMessages.ERROR_INVALID_REFERENCE_1) {
							throw new LocException(e.getMessageConst(), e.getArguments());
						}
					}
					if (data == null) {
						if (value.length() > 0) {
							fFieldMatches = false;
						}
					} else if (value.length() == 0) {
						fFieldMatches = false;
					} else if (!value.equals("*")) {
						if (!value.equals(data)) {
							fFieldMatches = false;
						}
					}
				}
				if (fFieldMatches) {
					numberFound.iValue++;
				}
			} else {
				checkNumberOfFieldsWithMatchingSubfields(myReference, sChildren, numberFound);
			}
		}

	}

	/**
	 * parms[0] is the relative path to the qualified nodes, and parms[1] is a space-separated
	 * chain in which each qualifier needs the next. With "AAAA BBBB CCCC", AAAA needs BBBB and
	 * BBBB needs CCCC, while CCCC alone passes.
	 */
	Result checkRequiredQualifiers() throws LocException {
		List<String> values;
		List<String> foundValues;
		String value;
		int iStartPosition, iEndPosition;

		if (this.parms.size() < 2) {
			Object[] a = new Object[1];
			a[0] = "Cross Field Exit " + Integer.toString(iExitNumber) + ", invalid parameters passed";
			LOGGER.logp(Level.SEVERE, CLS, "checkRequiredQualifiers",
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), a);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, a);
		}
		value = this.parms.get(1);
		values = new ArrayList<String>();
		iStartPosition = 0;
		while (iStartPosition <= value.length()) {
			iEndPosition = value.indexOf(" ", iStartPosition);
			if (iEndPosition == -1)
				iEndPosition = value.length();
			values.add(value.substring(iStartPosition, iEndPosition));
			iStartPosition = iEndPosition + 1;
		}

		foundValues = new ArrayList<String>();
		// The qualifiers present are gathered as the last four characters of each leaf
		// occurrence's first child name, the same rule the duplicate check uses.
		getQualifiers(this.reference, parms.get(0), foundValues);
		for (int i = 0; i < values.size() - 1; i++) {
			String first = values.get(i);
			String second = values.get(i + 1);
			// The failure arguments name the missing qualifier first and then the present one that
			// needs it.
			if (foundValues.contains(first) && foundValues.contains(second) == false) {
				Object[] a = new Object[5];
				a[0] = this.displayReference;
				a[1] = this.parms.get(0);
				a[2] = values.get(i + 1);
				a[3] = this.parms.get(0);
				a[4] = values.get(i);
				return new Result(this.id, this.reference + "/" + this.parms.get(0),
						SwiftValidationMessages.ERROR_FIN2013_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5, a);
			}
		}

		return new Result(this.id, this.reference + "/" + this.parms.get(0));
	}

	/**
	 * Rebuilds block 5 as "{5:{t1}{t2}}" from the Trailer node texts. It validates that text by
	 * importing it as SWIFTFIN into a second API instance for the same package, and maps the
	 * nested message's first error back onto this node.
	 */
	Result checkTrailersInScreenEditor() throws LocException {
		String trailer;
		int iTrailer;
		int numberOfTrailers;

		numberOfTrailers = this.api.numberOf("Trailer", this.reference);
		// With no trailers there is nothing to validate.
		if (numberOfTrailers == 0) {
			return new Result(this.id, this.reference);
		}

		StringBuilder trailers = new StringBuilder("{5:");
		for (iTrailer = 1; iTrailer <= numberOfTrailers; iTrailer++) {
			trailer = this.api.read(this.reference + "/Trailer[" + iTrailer + ']');
			trailers.append('{' + trailer + '}');
		}
		trailers.append('}');
		// A PAC trailer is refused outright when the reference contains GpaMessage.
		if (trailers.indexOf("PAC:") != -1 && this.reference.indexOf("GpaMessage") != -1) {
			Object[] a = new Object[0];
			return new Result(this.id, this.reference, SwiftValidationMessages.ERROR_FIN2013_INVALID_TRAILERS_0, a);
		}

		MessageEditingAndValidationApi workingApi = new MessageEditingAndValidationApi(this.packageName);
		try {
			// An import failure of any kind is returned as the generic invalid-trailers error
			// instead of being propagated.
			workingApi.importMessage("SWIFTFIN", trailers.toString());
		} catch (Exception e) {
			Object[] a = new Object[0];
			return new Result(this.id, this.reference, SwiftValidationMessages.ERROR_FIN2013_INVALID_TRAILERS_0, a);
		}
		List<ValidationError> errorList = new ArrayList<ValidationError>();
		if (workingApi.checkMessage(errorList)) {
			return new Result(this.id, this.reference);
		}
		// only the first error is reported
		ValidationError error = errorList.get(0);
		Object[] errorValues = error.getArguments();
		String argument = (String) errorValues[0];
		// A first argument that starts with "/Block5_Type" has those 12 characters replaced by
		// reference, so "/Block5_Type/Trailer[1]" becomes reference plus "/Trailer[1]".
		if (argument.length() > 12 && argument.substring(0, 12).equals("/Block5_Type")) {
			errorValues[0] = (this.reference + argument.substring(12, argument.length()));
		}
		return new Result(this.id, this.reference, error.getMessageConst(), errorValues);
	}

	/**
	 * Checks the field 22 common reference against the Block1 and Block2 LTs. Its two
	 * six-character location codes must be the home and correspondent codes in either order (T95)
	 * and must pass Check.compare test 4 against each other (T96). Its four-character reference
	 * code must equal four digits taken from another field chosen by message type (T22).
	 */
	Result checkT22T94T95() throws LocException {
		String homeLt;
		String corrLt;
		String ref22;
		String displayRef22;
		String lc1 = null;
		String exIn = null;
		String lc2 = null;
		String loc1 = null;
		String loc2 = null;
		String cValue = null;
		String cVal = null;
		String mt;
		String editorView;
		boolean commonReferenceNotSplit;
		String cValReference = "";

		// The message type is the three characters after the last "MT" in reference, so
		// ".../mt:MT300/..." gives "300".
		int position = this.reference.lastIndexOf("MT");
		mt = this.reference.substring(position + 2, position + 5);

		// A missing LT, or one that is not 12 characters long, skips the rule instead of failing
		// it.
		homeLt = this.api.read(this.reference + "/../../../mtmsg:Block1/LogicalTerminalAddress/#text");
		if (homeLt == null || homeLt.length() != 12)
			return new Result(this.id, this.reference);

		corrLt = this.api.read(
				this.reference + "/../../../mtmsg:Block2/NodelessChoice1/NodelessSequence1/DestinationAddress/#text");
		if (corrLt == null || corrLt.length() != 12)
			return new Result(this.id, this.reference);

		// determine which common reference to use based on the message type
		commonReferenceNotSplit = false;
		// Each listed type picks its F22C node. MT305, MT600 and MT601 in the deep view hold the
		// common reference as one text. Every other type skips the rule.
		if (mt.equals("300") || mt.equals("303") || mt.equals("306") || mt.equals("340") || mt.equals("341")
				|| mt.equals("350") || mt.equals("360") || mt.equals("361") || mt.equals("362")) {
			ref22 = this.reference + "/SeqA/F22a_2/F22C";
			displayRef22 = this.displayReference + "/SeqA/F22a_2/F22C";
		} else if (mt.equals("320") || mt.equals("330") || mt.equals("364") || mt.equals("365")) {
			ref22 = this.reference + "/SeqA/F22a_3/F22C";
			displayRef22 = this.displayReference + "/SeqA/F22a_3/F22C";
		} else if (mt.equals("305") || mt.equals("601")) {
			// test for formatted views
			editorView = (String) this.api.getSavedObject("ComIbmDni:editorView");
			if (editorView != null && editorView.equals("FormattedView")) {
				ref22 = this.reference + "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
				displayRef22 = this.displayReference + "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
			} else {
				commonReferenceNotSplit = true;
				ref22 = this.reference + "/SeqA/F22a/F22/CommonReference";
				displayRef22 = this.displayReference + "/SeqA/F22a/F22/CommonReference";
			}
		} else if (mt.equals("600")) {
			editorView = (String) this.api.getSavedObject("ComIbmDni:editorView");
			if (editorView != null && editorView.equals("FormattedView")) {
				ref22 = this.reference + "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
				displayRef22 = this.displayReference + "/SeqA/F22a/F22/screen:IBMF22/CommonReference";
			} else {
				commonReferenceNotSplit = true;
				ref22 = this.reference + "/SeqA/F22a/F22/CommonReference";
				displayRef22 = this.displayReference + "/SeqA/F22a/F22/CommonReference";
			}
		} else {
			// if the message type is not handled we are done
			return new Result(this.id, this.reference);
		}

		// the common reference is held as a single unsplit value
		if (commonReferenceNotSplit) {
			String commonReference = this.api.read(ref22 + "/#text");
			if (commonReference == null || commonReference.length() != 16) {
				return new Result(this.id, this.reference);
			}
			// A 16-character value splits as 6 + 4 + 6 into the first location code, the reference
			// code and the second location code: "ABCDGH1234WXYZKL" gives "ABCDGH", "1234" and
			// "WXYZKL".
			lc1 = commonReference.substring(0, 6);
			exIn = commonReference.substring(6, 10);
			lc2 = commonReference.substring(10, 16);
		} else {
			// get bank code 1 value from field 22
			lc1 = api.read(ref22 + "/BankCode1/#text");
			if (lc1 == null)
				return new Result(this.id, this.reference);

			loc1 = api.read(ref22 + "/LocationCode1/#text");
			if (loc1 != null)
				lc1 = lc1 + loc1;

			if (lc1.length() != 6)
				return new Result(id, reference);

			// get common reference
			exIn = api.read(ref22 + "/ReferenceCode/#text");
			if (exIn == null || exIn.length() != 4)
				return new Result(this.id, this.reference);

			// get bank code 2 from field 22C
			lc2 = api.read(ref22 + "/BankCode2/#text");
			if (lc2 == null)
				return new Result(this.id, this.reference);

			loc2 = api.read(ref22 + "/LocationCode2/#text");
			if (loc2 != null)
				lc2 = lc2 + loc2;

			if (lc2.length() != 6)
				return new Result(this.id, this.reference);
		}

		// An LT's location code is its characters 1 to 4 plus 7 to 8, so "ABCDEFGHIJKL" gives
		// "ABCDGH". Whichever LT matches the first code, the second code must match the other one;
		// a first code that matches neither fails at BankCode1.
		if (lc1.equals(homeLt.substring(0, 4) + homeLt.substring(6, 8))) {
			if (lc2.equals(corrLt.substring(0, 4) + corrLt.substring(6, 8)) == false) {
				Object[] a = new Object[2];
				a[0] = displayRef22 + "/Second Bank Location Code";
				a[1] = lc2;
				if (commonReferenceNotSplit) {
					return new Result(this.id, ref22,
							SwiftValidationMessages.ERROR_FIN2013_LT_DOES_NOT_MATCH_LC_2, a, "T95");
				} else {
					return new Result(this.id, ref22 + "/BankCode2",
							SwiftValidationMessages.ERROR_FIN2013_LT_DOES_NOT_MATCH_LC_2, a, "T95");
				}
			}
		} else if (lc1.equals(corrLt.substring(0, 4) + corrLt.substring(6, 8))) {
			if (lc2.equals(homeLt.substring(0, 4) + homeLt.substring(6, 8)) == false) {
				Object[] a = new Object[2];
				a[0] = displayRef22 + "/Second Bank Location Code";
				a[1] = lc2;
				if (commonReferenceNotSplit) {
					return new Result(this.id, ref22,
							SwiftValidationMessages.ERROR_FIN2013_LT_DOES_NOT_MATCH_LC_2, a, "T95");
				} else {
					return new Result(this.id, ref22 + "/BankCode2",
							SwiftValidationMessages.ERROR_FIN2013_LT_DOES_NOT_MATCH_LC_2, a, "T95");
				}
			}
		} else {
			Object[] a = new Object[2];
			a[0] = displayRef22 + "/First Bank Location Code";
			a[1] = lc1;

			if (commonReferenceNotSplit) {
				return new Result(this.id, ref22, SwiftValidationMessages.ERROR_FIN2013_LT_DOES_NOT_MATCH_LC_2, a,
						"T95");
			} else {
				return new Result(this.id, ref22 + "/BankCode1",
						SwiftValidationMessages.ERROR_FIN2013_LT_DOES_NOT_MATCH_LC_2, a, "T95");
			}
		}

		// The two location codes are compared with Check.compare test 4; a false result fails with
		// T96 and names the test literal and the first code.
		if (Check.compare(this.userExits, lc2, lc1, 4, 6) == false) {
			Object[] a = new Object[3];
			a[0] = displayRef22 + "/Second Bank Location Code";
			a[1] = this.userExits.getTestAsLiteral(4);
			a[2] = lc1;

			if (commonReferenceNotSplit) {
				return new Result(this.id, ref22, ValidationMessages.ERROR_LITERAL_3, a, "T96");
			} else {
				return new Result(this.id, ref22 + "/BankCode2", ValidationMessages.ERROR_LITERAL_3, a, "T96");
			}
		}

		/*
		 * We know The Common reference is complete and BEI and Location are
		 * mandatory in the codes above Now we have to found the equivalent code
		 * to check against one of the variable fields.
		 */

		// check the common reference against the other fields
		if (mt.equals("360") || mt.equals("361") || mt.equals("364") || mt.equals("365")) {
			// For these types the expected reference code is characters 3 to 6 of an
			// eight-character F30P value, so "12345678" gives "3456"; any other length skips the
			// rule.
			cValReference = "SeqA/F30a_3/F30P";
			cValue = this.api.read(this.reference + "/" + cValReference + "/#text");
			if (cValue == null || cValue.length() != 8)
				return new Result(this.id, this.reference);

			cVal = cValue.substring(2, 6);
		} else if (mt.equals("362")) {
			cValReference = "SeqA/F30a_2/F30P";
			cValue = this.api.read(this.reference + "/" + cValReference + "/#text");
			if (cValue == null || cValue.length() != 8)
				return new Result(id, reference);

			cVal = cValue.substring(2, 6);

		} else {
			// The other types read one value each, with MT303 and MT306 falling back to a second
			// field when the first is absent. The value is reduced with significantFourDigits, and
			// a missing value skips the rule.
			if (mt.equals("300")) {
				cValReference = "SeqB/F36a/F36";
				cValue = this.api.read(this.reference + "/" + cValReference + "/#text");
			} else if (mt.equals("303")) {
				cValReference = "SeqB/F36a/F36";
				cValue = this.api.read(this.reference + "/" + cValReference + "/#text");
				if (cValue == null) {
					cValReference = "SeqC/F36a/F36A";
					cValue = this.api.read(this.reference + "/" + cValReference + "/#text");
				}
			} else if (mt.equals("305")) {
				cValReference = "F36a/F36";
				cValue = this.api.read(this.reference + "/SeqA/" + cValReference + "/#text");
			} else if (mt.equals("306")) {
				cValReference = "SeqD/F36a/F36";
				cValue = this.api.read(this.reference + "/" + cValReference + "/#text");
				if (cValue == null) {
					cValReference = "SeqG/F37a_1/F37U";
					cValue = this.api.read(this.reference + "/" + cValReference + "/#text");
				}
			} else if (mt.equals("320") || mt.equals("330")) {
				cValReference = "SeqB/F37a/F37G";
				cValue = this.api.read(this.reference + "/" + cValReference + "/Rate/#text");
			} else if (mt.equals("340") || mt.equals("341")) {
				cValReference = "SeqB/F37a/F37M";
				cValue = this.api.read(this.reference + "/" + cValReference + "/Rate/#text");
			} else if (mt.equals("350")) {
				cValReference = "SeqB/F37a/F37J";
				cValue = this.api.read(this.reference + "/" + cValReference + "/#text");
			} else if (mt.equals("600")) {
				cValReference = "SeqA/F33a/F33G";
				cValue = this.api.read(this.reference + "/" + cValReference + "/Price/#text");
			} else if (mt.equals("601")) {
				cValReference = "F32a_2/F32B/Amount";
				cValue = this.api.read(this.reference + "/SeqA/F32a_2/F32B/Amount/#text");
			}

			if (cValue == null)
				return new Result(this.id, this.reference);

			cVal = significantFourDigits(cValue);
		}

		// The T22 arguments give the expected reference code and the field and value it came from.
		if (exIn.equals(cVal) == false) {
			Object[] a = new Object[4];
			a[0] = displayRef22 + "/ReferenceCode";
			a[1] = cVal;
			a[2] = this.displayReference + "/" + cValReference;
			a[3] = cValue;

			if (commonReferenceNotSplit) {
				return new Result(this.id, ref22, ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, a, "T22");
			} else {
				return new Result(this.id, ref22 + "/ReferenceCode",
						ValidationMessages.ERROR_MUST_BE_WHEN_IS_4, a, "T22");
			}
		}

		return new Result(this.id, this.reference);
	}

	/**
	 * Gathers into foundValues the last four characters of each leaf occurrence's first child
	 * name, for every occurrence on the relative path and keeping duplicates; leaves without
	 * children add nothing.
	 */
	void getQualifiers(String parentReference, String reference, List<String> foundValues) throws LocException {
		String sNode;
		String sChildren;
		int iPosition;
		List<String> childNodes;
		String qualifier;

		iPosition = reference.indexOf('/');
		if (iPosition == -1) {
			sNode = reference;
			sChildren = "";
		} else {
			sNode = reference.substring(0, iPosition);
			sChildren = reference.substring(iPosition + 1, reference.length());
		}
		int iNumberOf = this.api.numberOf(sNode, parentReference);
		for (int iValue = 1; iValue <= iNumberOf; iValue++) {
			String myReference = parentReference + "/" + sNode + "[" + Integer.toString(iValue) + "]";
			if (sChildren.length() == 0) {
				childNodes = this.api.getNamesOfChildNodes(myReference);
				if (childNodes.size() != 0) {
					qualifier = childNodes.get(0);
					qualifier = qualifier.substring(qualifier.length() - 4, qualifier.length());
					foundValues.add(qualifier);
				}
			} else {
				getQualifiers(myReference, sChildren, foundValues);
			}
		}
	}

	/**
	 * Scans right to left for at most four digits, skipping non-digits and dropping zeros until
	 * the first non-zero digit, then left-pads the result with zeros. "0,9850" gives "0985", "12,"
	 * gives "0012", and a value with no non-zero digit gives "0000".
	 */
	String significantFourDigits(String sData) {
		String rcString = "";
		for (int i = sData.length() - 1; i >= 0 && rcString.length() < 4; i--) {
			char digit = sData.charAt(i);
			// 48 and 57 are the character codes of '0' and '9'.
			if (digit >= 48 && digit <= 57) {
				if (rcString.length() > 0 || digit != 48) {
					rcString = sData.substring(i, i + 1) + rcString;
				}
			}
		}
		while (rcString.length() < 4) {
			rcString = "0" + rcString;
		}
		return rcString;
	}
}
