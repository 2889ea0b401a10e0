package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

public class E37 {
	/**
	 * E37 - The qualifier of 24B restricts the qualifier of 25D, and the
	 * status code of 25D must equal the qualifier of 24B. 509: REJT => CPRC
	 * or IPRC or RPRC, NMAT => MTCH, NAFI => AFFM, REPR => CPRC or IPRC or
	 * RPRC. 537: CAND => IPRC, CANP => IPRC, CGEN => IPRC, PACK => IPRC, NMAT
	 * => MTCH or INMH, PEND => SETT, PENF => SETT, REPR => IPRC, PPRC => IPRC.
	 * 548: CAND => IPRC or CPRC, CANP => IPRC or CPRC, CGEN => IPRC, DEND =>
	 * CPRC or CALL or TPRC, NMAT => MTCH or INMH, PACK => IPRC or CPRC or
	 * TPRC, PEND => SETT, PENF => SETT, REPR => IPRC, REJT => IPRC or CPRC or
	 * SPRC or TPRC, CACK => CALL, PPRC => IPRC, MOPN => TPRC. 549: NMAT =>
	 * MTCH or INMH, PEND => EPRC or SETT or RPRC, PENF => SETT, REJT => IPRC
	 * or CPRC or RPRC or RERC or REST or TPRC, DEND => CPRC or RPRC or CALL or
	 * TPRC, CAND => IPRC or CPRC, CANP => IPRC or CPRC, CGEN => IPRC, NAFI =>
	 * AFFM, PACK => IPRC or CPRC or RPRC or RERC or TPRC, CACK => CALL, REPR
	 * => CPRC or IPRC or RPRC, PPRC => IPRC, MOPN => TPRC. Other: CAND => IPRC
	 * or CPRC, CANP => CPRC, PACK => IPRC or CPRC, PEND => IPRC or EPRC, REJT
	 * => IPRC or CPRC.
	 * 
	 * @param editingAndValidationApi
	 *            the message editing and validation API
	 * @param controlData
	 *            the message type
	 * @param context
	 *            the path of the sequence to check
	 * @param errorList
	 *            the list the validation errors are added to
	 */
	public static void check(MessageEditingAndValidationApi editingAndValidationApi,
			String controlData, String context, List<ValidationError> errorList)
			throws LocException {
		// Stays empty when 25D is absent or ambiguous, so the equality tests below still run
		// without a null value.
		String qual25D = "";

		String status25D = "";

		// A 25D carrying a data source scheme is not checked any further.
		List<String> childNodes = editingAndValidationApi
				.getNamesOfChildNodes(context + "/F25a");
		// Only a single 25D child is read. With zero or several children, qual25D and status25D
		// stay empty. Any 24B qualifier listed below then fails, because "" matches no allowed
		// value.
		if (childNodes.size() == 1) {
			qual25D = childNodes.get(0);
			// Keeps the last four characters of the child name as the 25D qualifier, so a child
			// whose name ends in "IPRC" gives "IPRC". A name shorter than four characters makes
			// substring throw StringIndexOutOfBoundsException.
			qual25D = qual25D.substring(qual25D.length() - 4, qual25D.length());
			String dataSrcSch = editingAndValidationApi.read(context + "/F25a/"
					+ qual25D + "/F25D/DataSourceScheme/#text");
			// A null or empty scheme means no scheme is present, so the check goes on to the
			// status code.
			if (dataSrcSch != null && dataSrcSch.length() > 0) {
				return;
			}
			status25D = editingAndValidationApi.read(context + "/F25a/"
					+ qual25D + "/F25D/StatusCode/#text");
			if (status25D == null) {
				status25D = "";
			}
		}
		String subSeqName;
		String elemName;
		if (controlData.equals("509")) {
			subSeqName = "SeqA2a";
			elemName = "F24a";
		} else if (controlData.equals("537") && context.indexOf("SeqB") != -1) {
			subSeqName = "SeqB1";
			elemName = "F24a";
		} else if (controlData.equals("537")) {
			subSeqName = "SeqC3a";
			elemName = "F24a";
		} else if (controlData.equals("548")) {
			subSeqName = "SeqA2a";
			elemName = "F24a";
		} else if (controlData.equals("549")) {
			// For 549, 24B repeats directly under the context with no enclosing subsequence. The
			// empty elemName stops the path from being extended in the loop.
			subSeqName = "F24a";
			elemName = "";
		} else {
			subSeqName = "SeqA2a";
			elemName = "F24a";
		}
		// The number of occurrences of the repeating part. When it is zero, the loop never runs
		// and no error is added.
		int repeat = editingAndValidationApi.numberOf(subSeqName, context);
		for (int l = 1; l <= repeat; l++) {
			// Occurrence indices in the path start at 1, which matches the loop bounds. For
			// example, context "X" with l = 2 gives "X/SeqA2a[2]", then "X/SeqA2a[2]/F24a".
			String path24B = (context + "/" + subSeqName + "["
					+ Integer.toString(l) + "]");
			if (elemName.length() > 0) {
				path24B = path24B + "/" + elemName;
			}
			childNodes = editingAndValidationApi.getNamesOfChildNodes(path24B);
			// An occurrence with no 24B child, or with more than one, is skipped without an error.
			if (childNodes.size() == 1) {
				String qual24B = childNodes.get(0);
				qual24B = qual24B.substring(qual24B.length() - 4, qual24B
						.length());
				// Stays null when the pair is valid or the 24B qualifier has no rule for this
				// message type. Only a non-null value raises an error.
				String must = null;

				// Each message type has its own table of 24B qualifiers, mirroring the list in the
				// method comment. The last branch covers every other message type.
				if (controlData.equals("509")) {
					if (qual24B.equals("REJT")) {
						// Two rules hold together. The 25D qualifier must be one of the allowed
						// values, and the 25D status code must equal the 24B qualifier. Failing
						// either one sets the expected text.
						if (!(qual25D.equals("CPRC")
								|| qual25D.equals("IPRC") || qual25D
								.equals("RPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(CPRC|IPRC|RTPRC)//" + qual24B;
						}
					} else if (qual24B.equals("NMAT")) {
						if (!qual25D.equals("MTCH") || !status25D.equals(qual24B)) {
							must = "MTCH//" + qual24B;
						}
					} else if (qual24B.equals("NAFI")) {
						if (!qual25D.equals("AFFM") || !status25D.equals(qual24B)) {
							must = "AFFM//" + qual24B;
						}
					} else if (qual24B.equals("REPR")) {
						if (!(qual25D.equals("CPRC")
								|| qual25D.equals("IPRC") || qual25D
								.equals("RPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(CPRC|IPRC|RTPRC)//" + qual24B;
						}
					}
				}
				else if (controlData.equals("537")) {
					if (qual24B.equals("CAND")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("CANP")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("CGEN")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("PACK")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("NMAT")) {
						if (!(qual25D.equals("MTCH") || qual25D.equals("INMH"))
								|| !status25D.equals(qual24B)) {
							must = "(MTCH|INMH)//" + qual24B;
						}
					} else if (qual24B.equals("PEND")) {
						if (!qual25D.equals("SETT") || !status25D.equals(qual24B)) {
							must = "SETT//" + qual24B;
						}
					} else if (qual24B.equals("PENF")) {
						if (!qual25D.equals("SETT") || !status25D.equals(qual24B)) {
							must = "SETT//" + qual24B;
						}
					} else if (qual24B.equals("REPR")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("PPRC")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					}
				}
				else if (controlData.equals("548")) {
					if (qual24B.equals("CAND")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC)//" + qual24B;
						}
					} else if (qual24B.equals("CANP")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC)//" + qual24B;
						}
					} else if (qual24B.equals("CGEN")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("DEND")) {
						if (!(qual25D.equals("CPRC") || qual25D.equals("CALL") || qual25D
								.equals("TPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(CPRC|CALL)//" + qual24B;
						}
					} else if (qual24B.equals("NMAT")) {
						if (!(qual25D.equals("MTCH") || qual25D.equals("INMH"))
								|| !status25D.equals(qual24B)) {
							must = "(MTCH|INMH)//" + qual24B;
						}
					} else if (qual24B.equals("PACK")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC") || qual25D
								.equals("TPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC|TPRC)//" + qual24B;
						}
					} else if (qual24B.equals("PEND")) {
						if (!qual25D.equals("SETT") || !status25D.equals(qual24B)) {
							must = "SETT//" + qual24B;
						}
					} else if (qual24B.equals("PENF")) {
						if (!qual25D.equals("SETT") || !status25D.equals(qual24B)) {
							must = "SETT//" + qual24B;
						}
					} else if (qual24B.equals("REPR")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("REJT")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC")
								|| qual25D.equals("SPRC") || qual25D
								.equals("TPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC|SPRC|TPRC)//" + qual24B;
						}
					} else if (qual24B.equals("CACK")) {
						if (!qual25D.equals("CALL") || !status25D.equals(qual24B)) {
							must = "CALL//" + qual24B;
						}
					} else if (qual24B.equals("PPRC")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("MOPN")) {
						if (!qual25D.equals("TPRC") || !status25D.equals(qual24B)) {
							must = "TPRC//" + qual24B;
						}
					}
				}
				else if (controlData.equals("549")) {
					if (qual24B.equals("NMAT")) {
						if (!(qual25D.equals("MTCH") || qual25D.equals("INMH"))
								|| !status25D.equals(qual24B)) {
							must = "(MTCH|INMH)//" + qual24B;
						}
					} else if (qual24B.equals("PEND")) {
						if (!(qual25D.equals("EPRC") || qual25D.equals("SETT") || qual25D
								.equals("RPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(EPRC|DPRC|SETT|RPRC)//" + qual24B;
						}
					} else if (qual24B.equals("PENF")) {
						if (!qual25D.equals("SETT") || !status25D.equals(qual24B)) {
							must = "SETT//" + qual24B;
						}
					} else if (qual24B.equals("REJT")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC")
								|| qual25D.equals("RPRC")
								|| qual25D.equals("RERC")
								|| qual25D.equals("REST") || qual25D
								.equals("TPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC|RPRC|RERC|REST|TPRC)//"
									+ qual24B;
						}
					} else if (qual24B.equals("DEND")) {
						if (!(qual25D.equals("CPRC") || qual25D.equals("RPRC")
								|| qual25D.equals("CALL") || qual25D
								.equals("TPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(CPRC|RPRC|CALL)//" + qual24B;
						}
					} else if (qual24B.equals("CAND")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC)//" + qual24B;
						}
					} else if (qual24B.equals("CANP")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC)//" + qual24B;
						}
					} else if (qual24B.equals("CGEN")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("NAFI")) {
						if (!qual25D.equals("AFFM") || !status25D.equals(qual24B)) {
							must = "AFFM//" + qual24B;
						}
					} else if (qual24B.equals("PACK")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC")
								|| qual25D.equals("RPRC")
								|| qual25D.equals("RERC") || qual25D
								.equals("TPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC|RPRC|RERC|TPRC)//" + qual24B;
						}
					} else if (qual24B.equals("CACK")) {
						if (!qual25D.equals("CALL") || !status25D.equals(qual24B)) {
							must = "CALL//" + qual24B;
						}
					} else if (qual24B.equals("REPR")) {
						if (!(qual25D.equals("CPRC") || qual25D.equals("IPRC") || qual25D
								.equals("RPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(CPRC|IPRC|RPRC)//" + qual24B;
						}
					} else if (qual24B.equals("PPRC")) {
						if (!qual25D.equals("IPRC") || !status25D.equals(qual24B)) {
							must = "IPRC//" + qual24B;
						}
					} else if (qual24B.equals("MOPN")) {
						if (!qual25D.equals("TPRC") || !status25D.equals(qual24B)) {
							must = "TPRC//" + qual24B;
						}
					}
				}
				else {
					// Fallback rules for any message type not named above, which includes 537 only
					// if it never reaches its own branch.
					if (qual24B.equals("CAND")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC)//" + qual24B;
						}
					} else if (qual24B.equals("CANP")) {
						if (!qual25D.equals("CPRC") || !status25D.equals(qual24B)) {
							must = "CPRC//" + qual24B;
						}
					} else if (qual24B.equals("PACK")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC)//" + qual24B;
						}
					} else if (qual24B.equals("PEND")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("EPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|EPRC)//" + qual24B;
						}
					} else if (qual24B.equals("REJT")) {
						if (!(qual25D.equals("IPRC") || qual25D.equals("CPRC"))
								|| !status25D.equals(qual24B)) {
							must = "(IPRC|CPRC)//" + qual24B;
						}
					}
				}
				// One error is added for each failing 24B occurrence. Several failing occurrences
				// give several errors, all anchored at the same F25a path.
				if (must != null) {
					Object[] params = new Object[2];
					// The first parameter names the 25D location and the expected qualifier and
					// status, for example context + "/F25a IPRC//CAND". The second gives the 24B
					// occurrence path and the qualifier found there.
					params[0] = context + "/F25a" + " " + must;
					params[1] = path24B + " " + qual24B;

					errorList
							.add(new ValidationError(
									ValidationMessages.ERROR_MUST_BE_PRESENT_WHEN_PRESENT_2,
									params, context + "/F25a", "E37"));
				}
			}
		}
	}
}
