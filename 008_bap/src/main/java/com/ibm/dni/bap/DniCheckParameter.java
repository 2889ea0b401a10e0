/*
 * Checks a command-line style argument list against a table of rule lines and collects the
 * accepted name/value pairs into sInputParm. checkParameter first pairs each "-name" token with
 * the non-dash token after it in parmArray. It then walks the rule lines as a small state machine:
 * a line applies only when its first field equals iNextState. The M, MV, O and OV handlers match
 * that line against parmArray, move the matched pair into the sInputParm row the rule names, null
 * it out in parmArray and pick the next state. Runs of MV or OV lines are tried in turn as
 * alternatives, and any argument still left in parmArray at the end raises a DniBAPException. All
 * state lives in static fields shared by these methods, and getInpParm returns the table filled by
 * the last call.
 */
package com.ibm.dni.bap;

import java.util.StringTokenizer;

public class DniCheckParameter extends DniPutMessages {
	static final String copyright =
		"\n"
			+ "* Example Systems Confidential\n"
			+ "*\n"
			+ "* OCO Source Materials\n"
			+ "*\n"
			+ "* 5655-FIN\n"
			+ "* 5724-D96\n"
			+ "*\n"
			+ "* (C) Copyright Example Systems 2002, 2009\n"
			+ "*\n"
			+ "* The source code for this program is not published or\n"
			+ "* otherwise divested of its trade secrets, irrespective of\n"
			+ "* what has been deposited with the U.S. Copyright Office.\n";
	/**
	 * Class name passed to every trace, startFunc/endFunc and exception call.
	 */
	static final String cln = "DniCheckParameter";
	/**
	 * Column positions inside one rule line after it is split on ';'; several methods use the
	 * matching literal numbers (1, 3, 4, 6, 7, 8, 9, 10) instead of these names.
	 */
	private final static int iState = 0;
	private final static int iParmName = 1;
	private final static int iFlag1 = 2;
	private final static int iFlag2 = 3;
	private final static int iFlag3 = 4;
	private final static int iFlag4 = 5;
	private final static int iValue = 6;
	private final static int iNextState1 = 7;
	private final static int iNextState2 = 8;
	private final static int iDefault = 9;
	private final static int iFunc = 10;
	/**
	 * Size of sollLineArray, so a rule line may hold at most eleven ';'-separated fields.
	 */
	private final static int nbOfelement = 11;
	/**
	 * Number of argument slots filled in parmArray; every handler scans rows 0 to iParmIndx-1.
	 */
	private static int iParmIndx = 0;
	/**
	 * State number a rule line must carry in its first field to be applied; handlers set it from
	 * field 7 or 8.
	 */
	private static int iNextState = 0;

	/**
	 * Each row holds a parsed argument: column 0 is the name without its dash, column 1 the value
	 * or "". Rows that have been consumed are set back to null.
	 */
	private static String parmArray[][] = new String[40][40];
	private static boolean bParmFoundFlag = false;
	/**
	 * Fields of the rule line being processed, shared by checkParameter and the handlers. A line
	 * with fewer tokens leaves the later slots holding the previous line's fields.
	 */
	private static String sollLineArray[] = new String[nbOfelement];
	// define the structure of the parameters:
	public static String sInputParm[][] = new String[10][10];
	/**
	 * Comma-separated list of the alternatives tried in the current MV group, used only in error
	 * text.
	 */
	public static String sSavePrm = "";
	/**
	 * Value of the last matched argument whose rule has a non-empty field 6; it is passed into
	 * most error messages.
	 */
	public static String cmd = "";

	/**
	 * Throws a DniBAPException when a mandatory rule is not met, a value fails its check, or an
	 * argument is left over or given twice.
	 */
	public static void checkParameter(String[] inFile, String[] sollValue)
		throws DniBAPException {
		String mtd = "checkParameter";
		startFunc(cln, mtd);
		int arrIndx = 0;
		boolean found = false;
		int last = 'N';
		// Clears columns 0 and 1 of every result row so that later string calls on them never see
		// null.
		for (int i = 0; i < sInputParm.length; i++) {
			sInputParm[i][0] = "";
			sInputParm[i][1] = "";

		}
		// split the arguments into (name, value) pairs; 'P' = last was a name, 'V' = a value
		for (int i = 0; i < inFile.length; i++) {
			putTrace(cln, mtd, "input ---->" + inFile[i]);
			if (inFile[i].substring(0, 1).equals("-")) {
				// A name right after another name moves to a new slot first. For example, "-cmd
				// start -q QM1 -v" gives (cmd,start), (q,QM1), (v,"") and iParmIndx 3.
				if (last == 'P') {
					iParmIndx++;
				}
				parmArray[iParmIndx][0] = inFile[i].substring(1);
				parmArray[iParmIndx][1] = "";
				last = 'P';
			} else {
				// Two values in a row store the second one in a slot whose name stays null; the
				// final leftover check reports it.
				parmArray[iParmIndx][1] = inFile[i];
				last = 'V';
				iParmIndx++;
			}
		}
		// Closes the slot of a trailing name so it falls inside the 0..iParmIndx scan range.
		if (last == 'P') {
			iParmIndx++;
		}
		// Rule processing starts at state 10.
		iNextState = 10;
		for (int i = 0; i < sollValue.length; i++) {
			sSavePrm = "";
			int index = 0;
			// StringTokenizer skips empty tokens between adjacent ';', so an empty field must
			// contain at least a blank, which trim then reduces to "".
			StringTokenizer st = new StringTokenizer(sollValue[i], ";");
			while (st.hasMoreTokens()) {
				sollLineArray[index] = st.nextToken().trim();
				index++;
			}
			// The end marker is tested before field 0 is parsed, so the end line's state field
			// does not have to be numeric.
			if (sollLineArray[1].equals("$$END$$")) {
				break;
			} else
				if (iNextState == Integer.parseInt(sollLineArray[0])) {
				putTrace(cln, mtd, "sollValue[i] ---->" + sollValue[i]);
				if (sollLineArray[2].equals("M")) {
					proccess_M_Parms();
				} else
					if (sollLineArray[2].equals("MV")) {
					// Until a line matches, each following line is loaded as the current rule
					// without checking its state. sSavePrm is not reset inside this loop, so it
					// collects every alternative in the group, and only a line flagged "L" ends an
					// unmatched group, by throwing.
					found = false;
					while (!found) {
						found = proccess_MV_Parms();
						if (!found & (i < sollValue.length)) {
							i++;
							int indx = 0;
							StringTokenizer st1 =
								new StringTokenizer(sollValue[i], ";");
							while (st1.hasMoreTokens()) {
								sollLineArray[indx] =
									st1.nextToken().trim();
								indx++;
							}
							putTrace(
								cln,
								mtd,
								"sollValue[i] ---->" + sollValue[i]);
						}
					}
				} else
					if (sollLineArray[2].equals("O")) {
					proccess_O_Parms();
				} else
					if (sollLineArray[2].equals("OV")) {
					// Same chaining as for MV, except an "L" line makes proccess_OV_Parms return
					// true, so an unmatched group ends without an error.
					found = false;
					while (!found) {
						found = proccess_OV_Parms();
						if (!found & (i < sollValue.length)) {
							i++;
							int indx = 0;
							StringTokenizer st1 =
								new StringTokenizer(sollValue[i], ";");
							while (st1.hasMoreTokens()) {
								sollLineArray[indx] =
									st1.nextToken().trim();
								indx++;
							}
							putTrace(
								cln,
								mtd,
								"sollValue[i] ---->" + sollValue[i]);
						}
					}
				} else {
					String tmpMess =
						"Input parameter '"
							+ sollLineArray[2]
							+ "not supported yet.";
					endFunc(cln, mtd);
					throw new DniBAPException(
						32,
						11,
						cln,
						tmpMess);
				}
			}
		}
		// any entry still left in parmArray was not consumed by the rules
		for (int i1 = 0; i1 < parmArray.length; i1++) {
			// Each matched argument was nulled, so a name that is still here and already sits in
			// sInputParm was given twice.
			if (parmArray[i1][0] != null) {
				for (int i2 = 0; i2 < sInputParm.length; i2++)
					if (parmArray[i1][0].equals(sInputParm[i2][0])) {
						throw new DniBAPException(
							16,
							11,
							cln,
							sInputParm[i2][0],
							cmd);
					}
			}
			// Any other name left here matched no applied rule; it is reported with its dash
			// restored.
			if (parmArray[i1][0] != null) {
				endFunc(cln, mtd);
				throw new DniBAPException(
					22,
					11,
					cln,
					"-" + parmArray[i1][0],
					sInputParm[1][1]);
			}
			// A value with a null name comes from two values in a row.
			if (parmArray[i1][1] != null) {
				endFunc(cln, mtd);
				if (parmArray[i1][0] != null) {
					throw new DniBAPException(
						22,
						11,
						cln,
						parmArray[i1][0],
						sInputParm[1][1]);
				} else {
					throw new DniBAPException(
						22,
						11,
						cln,
						parmArray[i1][1],
						sInputParm[1][1]);

				}
			}
		}
		endFunc(cln, mtd);
	}

	/**
	 * Applies a mandatory rule: the named argument must be present with a non-empty value,
	 * otherwise error 76 is thrown.
	 */
	private static void proccess_M_Parms() throws DniBAPException {
		String mtd = "proccess_M_Parms";
		startFunc(cln, mtd);

		// put some trace
		putTrace(cln, mtd, "Check mandatory parameter, Flag1='M'.");
		bParmFoundFlag = false;

		// Consumed rows have a null name, and equals(null) is false, so they are skipped.
		for (int iSub = 0; iSub < iParmIndx; iSub++) {
			putTrace(cln, mtd, sollLineArray[1] + "   " + parmArray[iSub][0]);
			if (sollLineArray[1].equals(parmArray[iSub][0])) {
				if (!sollLineArray[6].equals(""))
					cmd = parmArray[iSub][1];
				if (parmArray[iSub][1].equals("")) {
					throw new DniBAPException(
						76,
						11,
						cln,
						cmd,
						sollLineArray[1]);
				} else {
					if (!sollLineArray[iFunc].equals("")) {
						checkValues(
							parmArray[iSub][0],
							sollLineArray[iFunc],
							parmArray[iSub][1]);
						iNextState = Integer.parseInt(sollLineArray[7]);
					}
					iNextState = Integer.parseInt(sollLineArray[7]);
					// The row number is the text after the first character of field 5, e.g. "x3"
					// gives row 3; it must fall in 0..9.
					int nf =
						Integer.parseInt(
							sollLineArray[iFlag4].substring(1));
					// endsWith("") is true for every non-null string, so this branch is taken and
					// the row is overwritten.
					if (sInputParm[nf][0].endsWith("")) {
						sInputParm[nf][0] = parmArray[iSub][0];
						sInputParm[nf][1] = parmArray[iSub][1];
						// Nulling the argument marks it as consumed so the final check in
						// checkParameter ignores it.
						parmArray[iSub][0] = null;
						parmArray[iSub][1] = null;
						bParmFoundFlag = true;
						break;
					} else {
						endFunc(cln, mtd);
						throw new DniBAPException(
							18,
							12,
							cln,
							cmd,
							sInputParm[nf][0],
							parmArray[iSub][0]);
					}
				}
			}
		}
		if (!bParmFoundFlag) {
			endFunc(cln, mtd);
			throw new DniBAPException(
				76,
				11,
				cln,
				cmd,
				sollLineArray[1]);
		}
		endFunc(cln, mtd);
	}

	/**
	 * Tries one alternative of a mandatory group and returns true when it consumed an argument.
	 * Field 6 may fix the value that selects this alternative.
	 */
	private static boolean proccess_MV_Parms() throws DniBAPException {
		String mtd = "proccess_MV_Parms";
		startFunc(cln, mtd);
		bParmFoundFlag = false;
		boolean founded = false;
		String cmdKey = "";

		// Adds this alternative to the error list, e.g. lines with field 6 "start" and "stop"
		// build "start, stop, ".
		if (sollLineArray[6].equals("")) {
			sSavePrm = sSavePrm.concat(sollLineArray[1] + ", ");
		} else {
			sSavePrm = sSavePrm.concat(sollLineArray[6] + ", ");
		}
		for (int iSub = 0; iSub < iParmIndx; iSub++) {
			// Records whether an argument named "cmd" is still unconsumed, which selects the error
			// thrown below.
			if ((parmArray[iSub][0] != null)
				&& (parmArray[iSub][0].equals("cmd")))
				cmdKey = parmArray[iSub][0];
			putTrace(
				cln,
				mtd,
				sollLineArray[1]
					+ "   "
					+ parmArray[iSub][0]
					+ "  "
					+ sollLineArray[iValue]);
			if (sollLineArray[1].equals(parmArray[iSub][0])) {
				// cmd is only set when the given value equals the alternative's field 6.
				if (!sollLineArray[6].equals("")
					& (parmArray[iSub][1].equals(sollLineArray[6])))
					cmd = parmArray[iSub][1];
				if (parmArray[iSub][1].equals("")) {
					// "NV" in field 4 lets the argument stand without a value; field 9, when
					// non-empty, is stored as its value.
					if (sollLineArray[4].equals("NV")) {
						iNextState = Integer.parseInt(sollLineArray[8]);
						int nf =
							Integer.parseInt(
								sollLineArray[iFlag4].substring(1));
						if (sInputParm[nf][0].endsWith("")) {
							sInputParm[nf][0] = parmArray[iSub][0];
							if (!sollLineArray[9].equals(""))
								sInputParm[nf][1] = sollLineArray[9];
							else
								sInputParm[nf][1] = parmArray[iSub][1];
							parmArray[iSub][0] = null;
							parmArray[iSub][1] = null;
							bParmFoundFlag = true;
							founded = true;
							break;
						} else {
							endFunc(cln, mtd);
							throw new DniBAPException(
								18,
								12,
								cln,
								cmd,
								sInputParm[nf][0],
								parmArray[iSub][0]);
						}
					} else {
						endFunc(cln, mtd);
						// Error 19 when no cmd value is known yet, otherwise 76 with the cmd
						// value.
						if (cmd.equals(""))
							throw new DniBAPException(
								19,
								12,
								cln);
						else
							throw new DniBAPException(
								76,
								12,
								cln,
								cmd,
								parmArray[iSub][0]);
					}

				} else {
					// Value equals field 6: this alternative is chosen and the next state comes
					// from field 7.
					if (sollLineArray[6].equals(parmArray[iSub][1])) {
						if (!sollLineArray[iFunc].equals("")) {
							checkValues(
								parmArray[iSub][0],
								sollLineArray[iFunc],
								parmArray[iSub][1]);
						}
						iNextState = Integer.parseInt(sollLineArray[7]);
						bParmFoundFlag = true;
						int nf =
							Integer.parseInt(
								sollLineArray[iFlag4].substring(1));
						if (sInputParm[nf][0].endsWith("")) {
							sInputParm[nf][0] = parmArray[iSub][0];
							sInputParm[nf][1] = parmArray[iSub][1];
							parmArray[iSub][0] = null;
							parmArray[iSub][1] = null;
							founded = true;
							break;
						} else {
							endFunc(cln, mtd);
							throw new DniBAPException(
								18,
								12,
								cln,
								cmd,
								sInputParm[nf][0],
								parmArray[iSub][0]);
						}
					} else {
						// Empty field 6 accepts any value and takes the next state from field 8. A
						// value that differs from a non-empty field 6 matches nothing, and the
						// scan goes on.
						if (sollLineArray[6].equals("")) {
							if (!sollLineArray[iFunc].equals("")) {
								checkValues(
									parmArray[iSub][0],
									sollLineArray[iFunc],
									parmArray[iSub][1]);
							}
							iNextState = Integer.parseInt(sollLineArray[8]);
							bParmFoundFlag = true;
							int nf =
								Integer.parseInt(
									sollLineArray[iFlag4].substring(1));
							if (sInputParm[nf][0].endsWith("")) {
								sInputParm[nf][0] = parmArray[iSub][0];
								sInputParm[nf][1] = parmArray[iSub][1];
								parmArray[iSub][0] = null;
								parmArray[iSub][1] = null;
								founded = true;
								break;
							} else {
								endFunc(cln, mtd);
								throw new DniBAPException(
									18,
									12,
									cln,
									cmd,
									sInputParm[nf][0],
									parmArray[iSub][0]);
							}
						}
					}
				}
			}

		}

		if (!bParmFoundFlag) {
			if (sollLineArray[3].equals("L")) {
				// Drops the trailing ", ", so "start, stop, " becomes "start, stop".
				sSavePrm = sSavePrm.substring(0, sSavePrm.length() - 2);
				endFunc(cln, mtd);
				if (cmd.equals("")) {
					if (cmdKey.equals("")) {
						write(cln, 10, "cmd");
						write(cln, 80);
						throw new DniBAPException(
							81,
							12,
							cln,
							"-cmd");
					} else
						throw new DniBAPException(
							21,
							12,
							cln,
							"cmd",
							sSavePrm);
				} else {
					throw new DniBAPException(
						26,
						12,
						cln,
						sSavePrm,
						cmd);
				}
			} else {
				// An unmatched non-last alternative sets the state from field 7 and returns false
				// so the caller loads the next line.
				iNextState = Integer.parseInt(sollLineArray[7]);
			}
		}
		endFunc(cln, mtd);
		return founded;
	}

	/**
	 * Applies an optional rule. Only the first argument with the rule's name is examined, a
	 * missing one can be filled from the default in field 9, and the next state always comes from
	 * field 7.
	 */
	private static void proccess_O_Parms() throws DniBAPException {
		String mtd = "proccess_O_Parms";
		startFunc(cln, mtd);

		bParmFoundFlag = false;

		for (int iSub = 0; iSub < iParmIndx; iSub++) {
			putTrace(cln, mtd, sollLineArray[1] + "   " + parmArray[iSub][0]);
			if (sollLineArray[1].equals(parmArray[iSub][0])) {
				if (!sollLineArray[6].equals(""))
					cmd = parmArray[iSub][1];
				// A given value is checked against the rule in field 10 before it is stored.
				if (!parmArray[iSub][1].equals("")) {
					if (!sollLineArray[10].equals("")) {
						putTrace(cln, mtd, sollLineArray[10]);
						checkValues(
							parmArray[iSub][0],
							sollLineArray[10],
							parmArray[iSub][1]);
					}
					bParmFoundFlag = true;
					int nf =
						Integer.parseInt(
							sollLineArray[iFlag4].substring(1));
					if (sInputParm[nf][0].endsWith("")) {
						sInputParm[nf][0] = parmArray[iSub][0];
						sInputParm[nf][1] = parmArray[iSub][1];
						parmArray[iSub][0] = null;
						parmArray[iSub][1] = null;
					} else {
						endFunc(cln, mtd);
						throw new DniBAPException(
							18,
							12,
							cln,
							cmd,
							sInputParm[nf][0],
							parmArray[iSub][0]);
					}
				} else {
					// An empty value is only allowed when field 4 is "NV"; otherwise error 76 is
					// thrown.
					if (!sollLineArray[4].equals("NV")) {
						endFunc(cln, mtd);
						throw new DniBAPException(
							76,
							11,
							cln,
							cmd,
							parmArray[iSub][0]);
					} else {
						iNextState = Integer.parseInt(sollLineArray[7]);
						bParmFoundFlag = true;
						int nf =
							Integer.parseInt(
								sollLineArray[iFlag4].substring(1));
						if (sInputParm[nf][0].endsWith("")) {
							sInputParm[nf][0] = parmArray[iSub][0];
							sInputParm[nf][1] = parmArray[iSub][1];
							parmArray[iSub][0] = null;
							parmArray[iSub][1] = null;
						} else {
							endFunc(cln, mtd);
							throw new DniBAPException(
								18,
								12,
								cln,
								cmd,
								sInputParm[nf][0],
								parmArray[iSub][0]);
						}
					}
				}
				// Stops at the first argument with this name even if nothing was stored.
				break;
			}

		}
		// optional parameter not given: fall back to its default value
		if (!bParmFoundFlag) {
			// Without a default, nothing is stored and the row keeps "".
			if (!sollLineArray[9].equals("")) {
				int nf =
					Integer.parseInt(sollLineArray[iFlag4].substring(1));
				if (sInputParm[nf][0].endsWith("")) {
					sInputParm[nf][0] = sollLineArray[1];
					sInputParm[nf][1] = sollLineArray[9];
				} else {
					endFunc(cln, mtd);
					throw new DniBAPException(
						18,
						12,
						cln,
						cmd,
						sInputParm[nf][0],
						sollLineArray[1]);
				}
			}
		}
		endFunc(cln, mtd);

		// Set after endFunc and regardless of the outcome, so an O line always continues with
		// field 7.
		iNextState = Integer.parseInt(sollLineArray[7]);
	}

	/**
	 * Tries one alternative of an optional group, accepting any value for the named argument. It
	 * returns true on a match or when the line is flagged "L".
	 */
	private static boolean proccess_OV_Parms() throws DniBAPException {
		String mtd = "proccess_OV_Parms";
		startFunc(cln, mtd);

		bParmFoundFlag = false;
		boolean founded = false;
		for (int iSub = 0; iSub < iParmIndx; iSub++) {
			if (sollLineArray[1].equals(parmArray[iSub][0])) {
				if (!parmArray[iSub][1].equals("")) {
					if (!sollLineArray[iFunc].equals("")) {
						checkValues(
							parmArray[iSub][0],
							sollLineArray[iFunc],
							parmArray[iSub][1]);
						iNextState = Integer.parseInt(sollLineArray[7]);
					}
					// This replaces the field 7 state set just above, so a matched value always
					// leads to field 8.
					iNextState = Integer.parseInt(sollLineArray[8]);
					bParmFoundFlag = true;
					int nf =
						Integer.parseInt(
							sollLineArray[iFlag4].substring(1));
					if (sInputParm[nf][0].endsWith("")) {
						sInputParm[nf][0] = parmArray[iSub][0];
						sInputParm[nf][1] = parmArray[iSub][1];
						parmArray[iSub][0] = null;
						parmArray[iSub][1] = null;
						founded = true;
						break;
					} else {
						endFunc(cln, mtd);
						throw new DniBAPException(
							18,
							12,
							cln,
							cmd,
							sInputParm[nf][0],
							parmArray[iSub][0]);
					}
				} else {
					// An empty value without "NV" in field 4 throws error 40.
					if (!sollLineArray[4].equals("NV")) {
						endFunc(cln, mtd);
						throw new DniBAPException(
							40,
							12,
							cln,
							"proccess_OV_Parms");
					} else {
						iNextState = Integer.parseInt(sollLineArray[8]);
						bParmFoundFlag = true;
						int nf =
							Integer.parseInt(
								sollLineArray[iFlag4].substring(1));
						// There is no break on this path, so the scan continues after storing.
						if (sInputParm[nf][0].endsWith("")) {
							sInputParm[nf][0] = parmArray[iSub][0];
							sInputParm[nf][1] = parmArray[iSub][1];
							parmArray[iSub][0] = null;
							parmArray[iSub][1] = null;
							founded = true;
						} else {
							endFunc(cln, mtd);
							throw new DniBAPException(
								18,
								12,
								cln,
								cmd,
								sInputParm[nf][0],
								parmArray[iSub][0]);
						}
					}
				}
			}
		}
		// "L" marks the last alternative, so the caller's loop ends even when nothing matched.
		if (sollLineArray[3].equals("L")) {
			founded = true;
		}
		// With no match, the state comes from field 7.
		if (!bParmFoundFlag) {
			iNextState = Integer.parseInt(sollLineArray[7]);
		}
		endFunc(cln, mtd);
		return founded;
	}

	/**
	 * Checks sVal against the rule text sRule and throws when it fails. Rule numbers other than 1
	 * and 6 are only traced.
	 */
	private static void checkValues(
		String sParmName,
		String sRule,
		String sVal)
		throws DniBAPException {
		String mtd = "checkValues";
		startFunc(cln, mtd);

		int iRule = 0;
		int indx = 0;
		// The rule number is the text before the first comma, or the whole text when there is no
		// comma, e.g. "6,YES,NO" gives 6 and "1" gives 1.
		int r = sRule.indexOf(",");
		if (r < 1)
			iRule = Integer.parseInt(sRule);
		else
			iRule = Integer.parseInt(sRule.substring(0, r));
		boolean found = false;
		String msg = "";
		switch (iRule) {
			// Rule 1: the value must be an integer of at least 5.
			case 1 :
				try {
					indx = Integer.parseInt(sVal);
				} catch (NumberFormatException e) {
					stackTrace(e);
					throw new DniBAPException(
						20,
						11,
						cln,
						sVal,
						sParmName);
				}
				if (indx < 5) {
					throw new DniBAPException(
						9,
						11,
						cln,
						brokerName);
				}
				break;
			case 6 :
				// rule format "6,value1,value2,...": the value must be one of the listed ones
				found = false;
				// The tokens include the leading rule number, so for "6,YES,NO" the list is 6,
				// YES, NO.
				StringTokenizer st1 = new StringTokenizer(sRule, ",");
				while (st1.hasMoreTokens()) {
					String tmp = st1.nextToken().trim();
					if (tmp.equals(sVal)) {
						found = true;
					}
					msg = msg.concat(tmp + ", ");
				}
				// msg is "6, YES, NO, " here, and substring(3, 10) drops the leading "6, " and the
				// trailing ", " to show "YES, NO".
				if (!found) {
					throw new DniBAPException(
						21,
						11,
						cln,
						sParmName,
						msg.substring(3, msg.length() - 2));
				}
				break;
			default :
				putTrace(
					cln,
					mtd,
					"Function '" + iRule + "not supported yet.");
		}
		endFunc(cln, mtd);
	}

	/**
	 * Returns the shared array itself, so a caller sees, and can change, the same rows
	 * checkParameter fills: column 0 holds the name and column 1 the value.
	 */
	public static String[][] getInpParm() {
		return sInputParm;
	}
}
