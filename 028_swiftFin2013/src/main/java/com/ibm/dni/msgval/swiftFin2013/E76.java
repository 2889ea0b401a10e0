/*
 * Applies the check reported under rule code "E76". It flags certain currency codes when the date
 * tied to the same amount falls on or after a cutoff year set for each currency. checkMessage
 * chooses, by message type, which currency fields to inspect and which date governs each one.
 * getIndex finds the repetition that carries a given qualifier, and checkRepeatingGeneric applies
 * the check across repeating subsequences. checkCurrencyDate compares currency and date and
 * appends a ValidationError to the caller's list. All reads go through mm, using slash-separated
 * paths with 1-based indexes built on sMessageReference, and the only shared state is the
 * allErrors list every method appends to.
 */
package com.ibm.dni.msgval.swiftFin2013;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

/**
 * Holds only static methods and no fields, so calls are independent apart from the list passed in.
 */
public class E76 {
	/**
	 * Returns nothing; findings are added to allErrors. Values whose first three characters are
	 * "103", and 200, 202, 205, 802, 900 and 910, only check the top-level F32A currency against
	 * its own date. Every other type runs two blocks in sequence. The first handles 104,
	 * 102/102_STP, 202_COV/205_COV and 101/204/207. The second then handles 107, 201/203/210 and
	 * the long chain that follows. A type may pass through both blocks (104 does its first-block
	 * checks and then matches nothing in the chain), and a type matched by neither adds no error.
	 */
	public static void checkMessage(MessageEditingAndValidationApi mm, String sMessageReference,
			List<ValidationError> allErrors, String sMsgType) throws LocException {

		// if not(
		// starts-with($MsgType,'103')
		// or $MsgType='200'
		// or $MsgType='202'
		// or $MsgType='205'
		// or $MsgType='802'
		// or $MsgType='900'
		// or $MsgType='910'
		// )
		if (!((sMsgType.length() >= 3 && sMsgType.substring(0, 3).equals("103")) || sMsgType.equals("200")
				|| sMsgType.equals("202") || sMsgType.equals("205") || sMsgType.equals("802") || sMsgType.equals("900") || sMsgType
				.equals("910"))) {
			// if not(
			// $MsgType='101'
			// or $MsgType='204'
			// or $MsgType='207'
			// )
			if (!(sMsgType.equals("101") || sMsgType.equals("204") || sMsgType.equals("207"))) {
				// if not(
				// $MsgType='202_COV'
				// or $MsgType='205_COV'
				// )
				if (!(sMsgType.equals("202_COV") || sMsgType.equals("205_COV"))) {
					// if not(
					// $MsgType='102'
					// or $MsgType='102_STP'
					// )
					if (!(sMsgType.equals("102") || sMsgType.equals("102_STP"))) {
						// if $MsgType='104'
						if (sMsgType.equals("104")) {
							// {MsgText:}{SeqA:}{:F30a:}{:F30:}
							String sSendersDate = mm.read(sMessageReference + "/SeqA[1]/F30a[1]/F30[1]/#text");
							// {:F30a:}{:F30/Date/#text}

							boolean fValidSendersDate = true;
							// if number(substring($sSendersDate,1,2)) < 2 then ($fValidSendersDate == false())
							try {
								// Parses the first two characters of the sender's date as a
								// number, and the checks below run only when it is at least 2. For
								// example, "021115" gives 2 and is accepted, "011231" gives 1 and
								// is rejected, and "991231" gives 99 and is accepted here, since
								// only checkCurrencyDate applies the upper bound of 60.
								fValidSendersDate = !(Integer.valueOf(sSendersDate.substring(0, 2)).intValue() < 2);
							} catch (Exception e) {
								// Too-short text or non-digits mark the date invalid, which skips
								// every check that follows for this 104 message.
								fValidSendersDate = false;
							}
							// This gate covers both the SeqB loop and the SeqC check, so an
							// invalid sender's date suppresses both.
							if (fValidSendersDate) {
							// {MsgText:}{SeqB:}
							int iCount = mm.numberOf("SeqB", sMessageReference);
							// Runs once per SeqB occurrence, 1 through iCount. Every occurrence is
							// judged against the one SeqA sender's date, so the date label always
							// points at SeqA F30.
							for (int i = 1; i <= iCount; i++) {
								// {:F32a:}{:F32B:}{Currency:}
								checkCurrencyDate(mm, allErrors, sMessageReference + "/SeqB["
										+ Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]", sMessageReference
										+ "/SeqB[" + Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]",
										sSendersDate, false, sMessageReference + "/SeqA[1]/F30a[1]/F30[1]");
							}
							// {MsgText:}{SeqC:}{:F32a:}{:F32B:}{Currency:}

							checkCurrencyDate(mm, allErrors, sMessageReference
									+ "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]", sMessageReference
									+ "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]", sSendersDate, false, sMessageReference
									+ "/SeqA[1]/F30a[1]/F30[1]");
							}
						}
					} else {
						// {MsgText:}{SeqC:}{:F32a:}{:F32A:}{Currency:}
						checkCurrencyDate(mm, allErrors, sMessageReference + "/SeqC[1]/F32a[1]/F32A[1]/Currency[1]",
								sMessageReference + "/SeqC[1]/F32a[1]/F32A[1]/Currency[1]", mm.read(sMessageReference
										+ "/SeqC[1]/F32a[1]/F32A[1]/Date[1]/#text"), false, sMessageReference + "/SeqC[1]/F32a[1]/F32A[1]/Date[1]");
					}
				} else {
					// {MsgText:}{SeqA:}{:F32a:}{:F32A:}{Currency:}
					checkCurrencyDate(mm, allErrors, sMessageReference + "/SeqA[1]/F32a[1]/F32A[1]/Currency[1]",
							sMessageReference + "/SeqA[1]/F32a[1]/F32A[1]/Currency[1]", mm.read(sMessageReference
									+ "/SeqA[1]/F32a[1]/F32A[1]/Date[1]/#text"), false, sMessageReference + "/SeqA[1]/F32a[1]/F32A[1]/Date[1]");
				}
			} else {
				// {MsgText:}{SeqA:}{:F30a:}{:F30:}
				String sSendersDate = mm.read(sMessageReference + "/SeqA[1]/F30a[1]/F30[1]/#text");
				// {:F30a:}{:F30/Date/#text}

				boolean fValidSendersDate = true;
				// if number(substring($sSendersDate,1,2)) < 2 then ($fValidSendersDate == false())
				try {
					// Applies the same two-digit sender's-date gate as the 104 branch, here for
					// 101, 204 and 207.
					fValidSendersDate = !(Integer.valueOf(sSendersDate.substring(0, 2)).intValue() < 2);
				} catch (Exception e) {
					// Any parse failure skips the SeqB checks below.
					fValidSendersDate = false;
				}
				if (fValidSendersDate) {
					// {MsgText:}{SeqB:}
					int iCount = mm.numberOf("SeqB", sMessageReference);
					// Unlike 104, these types check only the SeqB occurrences and have no SeqC
					// check.
					for (int i = 1; i <= iCount; i++) {
						// {:F32a:}{:F32B:}{Currency:}
						checkCurrencyDate(mm, allErrors, sMessageReference + "/SeqB[" + Integer.toString(i)
								+ "]/F32a[1]/F32B[1]/Currency[1]", sMessageReference + "/SeqB["
								+ Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]", sSendersDate, false,
								sMessageReference + "/SeqA[1]/F30a[1]/F30[1]");
					}
				}
			}
			// if $MsgType='107'
			if (sMsgType.equals("107")) {
				// {MsgText:}{SeqC:}{:F32a:}{:F32B:}{Currency:}
				checkCurrencyDate(mm, allErrors, sMessageReference + "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]",
						sMessageReference + "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]", mm.read(sMessageReference
								+ "/SeqA[1]/F30a[1]/F30[1]/#text"), false, sMessageReference + "/SeqA[1]/F30a[1]/F30[1]");
			}
			// else        if not(
			else if (!(
			// $MsgType='201'
			sMsgType.equals("201")
			// or $MsgType='203'
					|| sMsgType.equals("203")
					// or $MsgType='210'
					|| sMsgType.equals("210"))) {
				// if not(
				// $MsgType='400'
				// or $MsgType='734'
				// or $MsgType='752'
				// or $MsgType='756'
				// )
				if (!(sMsgType.equals("400") || sMsgType.equals("734") || sMsgType.equals("752") || sMsgType
						.equals("756"))) {
					// if $MsgType='450'
					if (sMsgType.equals("450")) {
						// {MsgText:}{Loop1:}
						int iCount = mm.numberOf("Loop1", sMessageReference);
						// For 450, each Loop1 occurrence pairs its F32A currency with the F32A
						// date of that same occurrence, so one occurrence's date never decides
						// another's currency.
						for (int i = 1; i <= iCount; i++) {
							// {:F32a:}{:F32A:}{Currency:}
							checkCurrencyDate(mm, allErrors, sMessageReference + "/Loop1["
									+ Integer.toString(i) + "]/F32a[1]/F32A[1]/Currency[1]", sMessageReference
									+ "/Loop1[" + Integer.toString(i) + "]/F32a[1]/F32A[1]/Currency[1]", mm
									.read(sMessageReference + "/Loop1[" + Integer.toString(i)
											+ "]/F32a[1]/F32A[1]/Date[1]/#text"), false, sMessageReference + "/Loop1[" + Integer.toString(i) + "]/F32a[1]/F32A[1]/Date[1]");
						}
					} else {
						// if $MsgType='455'
						if (sMsgType.equals("455")) {
							// {MsgText:}{:F32a:}{:F32A:}{Currency:}
							checkCurrencyDate(mm, allErrors, sMessageReference + "/F32a[1]/F32A[1]/Currency[1]",
									sMessageReference + "/F32a[1]/F32A[1]/Currency[1]", mm
											.read(sMessageReference + "/F32a[1]/F32A[1]/Date[1]/#text"), false, sMessageReference + "/F32a[1]/F32A[1]/Date[1]");
							// {MsgText:}{:F33a:}{:F33C:}{Currency:}
							checkCurrencyDate(mm, allErrors, sMessageReference + "/F33a[1]/F33C[1]/Currency[1]",
									sMessageReference + "/F33a[1]/F33C[1]/Currency[1]", mm.read(sMessageReference
											+ "/F33a[1]/F33C[1]/Date[1]/#text"), false, sMessageReference + "/F33a[1]/F33C[1]/Date[1]");
							// {MsgText:}{:F33a:}{:F33D:}{Currency:}
							checkCurrencyDate(mm, allErrors, sMessageReference + "/F33a[1]/F33D[1]/Currency[1]",
									sMessageReference + "/F33a[1]/F33D[1]/Currency[1]", mm.read(sMessageReference
											+ "/F33a[1]/F33D[1]/Date[1]/#text"), false, sMessageReference + "/F33a[1]/F33D[1]/Date[1]");
						} else {
							// if $MsgType='456'
							if (sMsgType.equals("456")) {
								// {MsgText:}{Loop1:}
								int iCount = mm.numberOf("Loop1", sMessageReference);
								// For 456, each Loop1 occurrence pairs its own F33D currency and
								// F33D date, in the same way as the 450 loop.
								for (int i = 1; i <= iCount; i++) {
									// {:F33a:}{:F33D:}{Currency:}
									checkCurrencyDate(mm, allErrors, sMessageReference + "/Loop1["
											+ Integer.toString(i) + "]/F33a[1]/F33D[1]/Currency[1]", sMessageReference
											+ "/Loop1[" + Integer.toString(i) + "]/F33a[1]/F33D[1]/Currency[1]", mm
											.read(sMessageReference + "/Loop1[" + Integer.toString(i)
													+ "]/F33a[1]/F33D[1]/Date[1]/#text"), false, sMessageReference + "/Loop1[" + Integer.toString(i) + "]/F33a[1]/F33D[1]/Date[1]");
								}
							} else {
								// if $MsgType='513' 
								//   or $MsgType='515'
								if (sMsgType.equals("513") 
										|| sMsgType.equals("515")) {
									// {MsgText:}{SeqC:}
									// [{:F98a:}/SETT]
									//   substring(.,1,4) >= '2002' 
									int iIndex = getIndex(mm, sMessageReference + "/SeqC", "F98a", "SETT");
									// getIndex returns 0 when no F98a repetition in SeqC carries
									// SETT, and then both currency checks are skipped.
									if (iIndex > 0) {
										String sSettDate;
										try {
											// The date is read from the F98a repetition found
											// above. The path names F98A, F98B and F98C as
											// alternatives, and the date is taken in CCYYMMDD
											// form.
											sSettDate = mm.read(sMessageReference + "/SeqC/F98a["
													+ Integer.toString(iIndex) + "]/SETT/(F98A|F98B|F98C)/Date/#text");
											// A settlement year below 2002 returns from
											// checkMessage. Nothing follows this chain, so only
											// the two checks below are lost. For example,
											// "20011231" gives 2001 and returns, while "20020102"
											// continues.
											if (Integer.valueOf(sSettDate.substring(0, 4)).intValue() < 2002)  return;
										} catch (Exception e) {
											// An unreadable or malformed settlement date also ends
											// the method without adding an error.
											return;
										}
										{
											// {MsgText:}{SeqC:}{:F19a:}{:F19A:}{CurrencyCode:}
											checkCurrencyDate(mm, allErrors, sMessageReference
													+ "/SeqC[1]/F19a/SETT/F19A[1]/CurrencyCode[1]", sMessageReference
													+ "/SeqC[1]/F19a/SETT/F19A[1]/CurrencyCode[1]", sSettDate, true,
													sMessageReference + "/SeqC[1]/F98a SETT");
												
											// {MsgText:}{SeqD:}{SeqD3:}{:F19a:}{:F19A:}{CurrencyCode:}
											checkRepeatingGeneric(mm, allErrors, sMessageReference + "/SeqD",
													"SeqD3", "F19a", "F19A", "SETT", sSettDate, sMessageReference + "/C[1]/F98a SETT");
										}
									}
								} else {

									// if $MsgType='514'
									//  or $MsgType='518'
									if (sMsgType.equals("514") 
											|| sMsgType.equals("518")) {
										// {MsgText:}{SeqB:}
										// [{:F98a:}/SETT]
										//   substring(.,1,4) >= '2002' 
										int iIndex = getIndex(mm, sMessageReference + "/SeqB", "F98a", "SETT");
										// For 514 and 518, the settlement date comes from SeqB,
										// and the repeating check runs over SeqC3 under SeqC.
										if (iIndex > 0) {
											String sSettDate;
											try {
												// The read path is the same as in the 513/515
												// branch, but it starts at SeqB.
												sSettDate = mm.read(sMessageReference + "/SeqB/F98a["
														+ Integer.toString(iIndex) + "]/SETT/(F98A|F98B|F98C)/Date/#text");
												// The 2002 gate is the same as for 513/515; a year
												// below it returns and skips both checks.
												if (Integer.valueOf(sSettDate.substring(0, 4)).intValue() < 2002)  return;
											} catch (Exception e) {
												return;
											}
											{
												// {MsgText:}{SeqB:}{:F19a:}{:F19A:}{CurrencyCode:}
												checkCurrencyDate(mm, allErrors, sMessageReference
														+ "/SeqB[1]/F19a/SETT/F19A[1]/CurrencyCode[1]", sMessageReference
														+ "/SeqB[1]/F19a/SETT/F19A[1]/CurrencyCode[1]", sSettDate, true,
														sMessageReference + "/SeqB/F98a SETT");
												
												// {MsgText:}{SeqC:}{SeqC3:}{:F19a:}{:F19A:}{CurrencyCode:}
												checkRepeatingGeneric(mm, allErrors, sMessageReference + "/SeqC",
														"SeqC3", "F19a", "F19A", "SETT", sSettDate, sMessageReference + "/B/F98a SETT");
											}
										}
									} else {
										// if $MsgType='541'
										//  or $MsgType='543'
										if (sMsgType.equals("541") 
												|| sMsgType.equals("543")) {
											// {MsgText:}{SeqB:}
											// [{:F98a:}/SETT]
											//   substring(.,1,4) >= '2002' 
											int iIndex = getIndex(mm, sMessageReference + "/SeqB", "F98a", "SETT");
											// For 541 and 543 there is no single-sequence F19A
											// check, only the repeating check over SeqE3.
											if (iIndex > 0) {
												String sSettDate;
												try {
													sSettDate = mm.read(sMessageReference + "/SeqB/F98a["
															+ Integer.toString(iIndex) + "]/SETT/(F98A|F98B|F98C)/Date/#text");
													if (Integer.valueOf(sSettDate.substring(0, 4)).intValue() < 2002)  return;
												} catch (Exception e) {
													return;
												}
												{
													// {MsgText:}{:SeqE:}{SeqE3:}{:F19a:}{:F19A:}{CurrencyCode:}
													checkRepeatingGeneric(mm, allErrors, sMessageReference + "/SeqE",
															"SeqE3", "F19a", "F19A", "SETT", sSettDate, sMessageReference + "/SeqB F98a SETT");
												}
											}
										} else {
											// if $MsgType='545' 
											//  or $MsgType='547'
											if (sMsgType.equals("545") 
													|| sMsgType.equals("547")) {
												// {MsgText:}{SeqB:}
												// [{:F98a:}/SETT]
												//   substring(.,1,4) >= '2002' 
												int iIndex = getIndex(mm, sMessageReference + "/SeqB", "F98a", "SETT");
												// For 545 and 547 the settlement date is still found
												// through the SETT qualifier in SeqB. The repeating
												// check, however, looks for an F19a repetition
												// qualified ESTT in each SeqE3.
												if (iIndex > 0) {
													String sSettDate;
													try {
														sSettDate = mm.read(sMessageReference + "/SeqB/F98a["
																+ Integer.toString(iIndex) + "]/SETT/(F98A|F98B|F98C)/Date/#text");
														// A year below 2002, or a read or parse failure,
														// returns before the SeqE3 check.
														if (Integer.valueOf(sSettDate.substring(0, 4)).intValue() < 2002)  return;
													} catch (Exception e) {
														return;
													}
													{
														// {MsgText:}{:SeqE:}{SeqE3:}{:F19a:}{:F19A:}{CurrencyCode:}
														checkRepeatingGeneric(mm, allErrors, sMessageReference + "/SeqE",
																"SeqE3", "F19a", "F19A", "ESTT", sSettDate, sMessageReference + "/SeqB F98a SETT");
													}
												}
											} else {
												// if $MsgType='564'
												if (sMsgType.equals("564")) {
													// {MsgText:}{SeqE:}
													int iCount = mm.numberOf("SeqE", sMessageReference);
													// For 564, each SeqE and each SeqE2 inside it are
													// visited. The PAYD and VALU dates are tried
													// independently, so when both pass, the same ENTL
													// currency is checked twice and can produce two
													// errors, one for each date.
													for (int i = 1; i <= iCount; i++) {
														{
															String sSeqEReference = sMessageReference + "/SeqE["  + Integer.toString(i) + "]";
															// Counts SeqE2 under the indexed SeqE, so every SeqE
															// gets its own inner loop.
															int iCount2 = mm.numberOf("SeqE2", sSeqEReference);
															for (int j = 1; j <= iCount2; j++) {
																// [{:F98a:}/PAYD]
																//   substring(.,1,4) >= '2002' 
																// {MsgText:}{SeqE:}{SeqE2:}{:F19a:}{:F19a/ENTL:}{:F19B:}{CurrencyCode:}
																{
																	String sSeqE2Reference = sSeqEReference + "/SeqE2[" + Integer.toString(j) + "]";
																	// Finds the first F98a repetition qualified PAYD in
																	// this SeqE2.
																	int iIndex2 = getIndex(mm, sSeqE2Reference, "F98a", "PAYD");
																	if (iIndex2 > 0) {
																		// The empty catch swallows failures for this SeqE2
																		// only, so the VALU check and later occurrences
																		// still run. This differs from the 513–547 branches,
																		// which return.
																		try {
																			String sSettDate = mm.read(sSeqE2Reference + "/F98a["
																					+ Integer.toString(iIndex2) + "]/PAYD/(F98A|F98B|F98C)/Date/#text");
																			// Passing 2002 here is only the first gate, because
																			// checkCurrencyDate applies each currency's own
																			// cutoff. For example, SIT dated "20050101" passes
																			// here, but 2005 < 2007 means no error is added.
																			if (Integer.valueOf(sSettDate.substring(0, 4)).intValue()  >= 2002)  {
																				// {MsgText:}{SeqE:}{SeqE2:}{:F19a:}{:F19B:}{CurrencyCode:}
																				int iIndex3 = getIndex(mm, sSeqE2Reference, "F19a", "ENTL");
																				// When no F19a repetition carries ENTL, nothing is
																				// checked for this date.
																				if (iIndex3 > 0) {
																					// The error label is the short "/F19a ENTL" text,
																					// while the reported location is the full
																					// CurrencyCode path.
																					checkCurrencyDate(mm, allErrors, sSeqE2Reference + "/F19a["
																							+ Integer.toString(iIndex3) + "]/ENTL/F19B/CurrencyCode[1]", sSeqE2Reference
																							+ "/F19a ENTL", sSettDate , true, sSeqE2Reference + "/F98a PAYD" );
																				}
																			}
																		} catch (Exception e) {
																		}
																	}
																	// Reuses iIndex2 to look up the VALU repetition,
																	// independently of the PAYD result above.
																	iIndex2 = getIndex(mm, sSeqE2Reference, "F98a", "VALU");
																	if (iIndex2 > 0) {
																		try {
																			String sSettDate = mm.read(sSeqE2Reference + "/F98a["
																					+ Integer.toString(iIndex2) + "]/VALU/(F98A|F98B|F98C)/Date/#text");
																			// The same 2002 gate and ENTL lookup as for PAYD,
																			// labelled with F98a VALU as the governing date.
																			if (Integer.valueOf(sSettDate.substring(0, 4)).intValue()  >= 2002)  {
																				// {MsgText:}{SeqE:}{SeqE2:}{:F19a:}{:F19B:}{CurrencyCode:}
																				int iIndex3 = getIndex(mm, sSeqE2Reference, "F19a", "ENTL");
																				if (iIndex3 > 0) {
																					checkCurrencyDate(mm, allErrors, sSeqE2Reference + "/F19a["
																							+ Integer.toString(iIndex3) + "]/ENTL/F19B/CurrencyCode[1]", sSeqE2Reference
																							+ "/F19a ENTL", sSettDate , true, sSeqE2Reference + "/F98a VALU" );
																				}
																			}
																		} catch (Exception e) {
																		}
																	}
																}
															}
														}
													}
												} else {
													// if $MsgType='566'
													if (sMsgType.equals("566")) {
														// {MsgText:}{SeqD:}{SeqD2:}
														int iCount = mm.numberOf("SeqD2", sMessageReference + "/SeqD");
														// For 566, the first part walks SeqD2 under SeqD and
														// uses each occurrence's POST date for its PSTA
														// currency.
														for (int i = 1; i <= iCount; i++) {
															// [{:F98a:}/POST]
															//   substring(.,1,4) >= '2002' 
															// {MsgText:}{SeqD:}{SeqD2:}{:F19a:}{:F19a/PSTA:}{:F19B:}{CurrencyCode:}
															{
																String sSeqD2Reference = sMessageReference + "/SeqD/SeqD2[" + Integer.toString(i) + "]";
																int iIndex2 = getIndex(mm, sSeqD2Reference, "F98a", "POST");
																if (iIndex2 > 0) {
																	try {
																		// The POST path lists only F98A and F98C as
																		// alternatives, unlike the SETT reads, which also
																		// allow F98B.
																		String sSettDate = mm.read(sSeqD2Reference + "/F98a["
																				+ Integer.toString(iIndex2) + "]/POST/(F98A|F98C)/Date/#text");
																		if (Integer.valueOf(sSettDate.substring(0, 4)).intValue()  >= 2002)  {
																			// The F19a repetition qualified PSTA is checked only
																			// when the POST year is 2002 or later.
																			int iIndex3 = getIndex(mm, sSeqD2Reference, "F19a", "PSTA");
																			if (iIndex3 > 0) {
																				checkCurrencyDate(mm, allErrors, sSeqD2Reference + "/F19a["
																						+ Integer.toString(iIndex3) + "]/PSTA/F19B/CurrencyCode[1]", sSeqD2Reference
																						+ "/F19a PSTA", sSettDate , true, sSeqD2Reference + "/F98a POST" );
																			}
																		}
																	} catch (Exception e) {
																	}
																}
															}
														}
														// {MsgText:}{SeqC:}
														iCount = mm.numberOf("SeqC", sMessageReference);
														// The second part of 566 walks three nested levels,
														// SeqC, SeqC1 and SeqC1c, with 1-based indexes i, j
														// and k. Each SeqC1c is judged by its own SETT date.
														for (int i = 1; i <= iCount; i++) {
															// {MsgText:}{SeqC:}{SeqC1:}
															int iCount2 = mm.numberOf("SeqC1", sMessageReference + "/SeqC[" + Integer.toString(i) + "]");
															for (int j = 1; j <= iCount2; j++) {
																// {MsgText:}{SeqC:}{SeqC1:}{SeqC1c:}
																// [{:F98a:}/SETT]
																//   substring(.,1,4) >= '2002' 
																int iCount3 = mm.numberOf("SeqC1c", sMessageReference
																		+ "/SeqC[" + Integer.toString(i) + "]/SeqC1[" + Integer.toString(j) + "]");
																for (int k = 1; k <= iCount3; k++) {
																	// {MsgText:}{SeqC:}{SeqC1:}{SeqC1c:}{:F98a:}
																	{
																		// Addresses one SeqC1c by all three indexes, and
																		// both checks below build on this path.
																		String sSeqC1cReference = sMessageReference + "/SeqC[" + Integer.toString(i) + "]/SeqC1["
																				 + Integer.toString(j) +"]/SeqC1c[" + Integer.toString(k) + "]";
																		// When no F98a repetition in this SeqC1c carries
																		// SETT, its checks are skipped.
																		int iIndex2 = getIndex(mm, sSeqC1cReference, "F98a", "SETT");
																		if (iIndex2 > 0) {
																			try {
																				String sSettDate = mm.read(sSeqC1cReference + "/F98a["
																						+ Integer.toString(iIndex2) + "]/SETT/(F98A|F98B|F98C)/Date/#text");
																				// When the year is 2002 or later, checks the single
																				// F19A in this SeqC1c and then every SeqC1c2 inside
																				// it, all against the same date. A parse failure
																				// skips only this SeqC1c.
																				if (Integer.valueOf(sSettDate.substring(0, 4)).intValue()  >= 2002)  {
																					// {MsgText:}{SeqC:}{SeqC1:}{SeqC1c:}{:F19a:}{:F19a/SETT:}{:F19A:}{CurrencyCode:}
																					
																					checkCurrencyDate(mm, allErrors, sSeqC1cReference
																							+ "/F19a/SETT/F19A[1]/CurrencyCode[1]", sSeqC1cReference
																							+ "/F19a/SETT/F19A[1]/CurrencyCode", sSettDate, true,
																							sSeqC1cReference + "/F98a SETT");
																						
																					// {MsgText:}{SeqC:}{SeqC1:}{SeqC1c:}{:SeqC1c2:}{:F19a:}{:F19a/SETT:}{:F19A:}{CurrencyCode:}
																					checkRepeatingGeneric(mm, allErrors, sSeqC1cReference, "SeqC1c2",
																							"F19a", "F19A", "SETT", sSettDate, sSeqC1cReference + "/F98a SETT");
																				}
																			} catch (Exception e) {
																			}
																		}
																	}
																}
															}
														}
													} else {

														// if $MsgType='730'
														//  or $MsgType='742'
														//  or $MsgType='754'
														//  or $MsgType='768'
														//  or $MsgType='769'
														if (sMsgType.equals("730") 
																|| sMsgType.equals("742")
																|| sMsgType.equals("754")
																|| sMsgType.equals("768")
																|| sMsgType.equals("769")) {
															// if $MsgType='742'
															//  or $MsgType='754'
															if (sMsgType.equals("742") 
																	|| sMsgType.equals("754")) {
																// {MsgText:}{:F34a-1:}{:F34A:}{Currency:}
																checkCurrencyDate(mm, allErrors, sMessageReference
																		+ "/F34a[1]/F34A[1]/Currency[1]", sMessageReference
																		+ "/F34a[1]/F34A[1]/Currency[1]", mm
																		.read(sMessageReference + "/F34a[1]/F34A[1]/Date[1]/#text"), 
																		false, sMessageReference + "/F34a[1]/F34A[1]/Date[1]");
																
															}
															// elseif $MsgType='730'
															//  or $MsgType='768'
															//  or $MsgType='769'
															if (sMsgType.equals("730") 
																	|| sMsgType.equals("768") 
																	|| sMsgType.equals("769")) {
																// {MsgText:}{:F32a-1:}{:F32D:}{Currency:}
																checkCurrencyDate(mm, allErrors, sMessageReference
																		+ "/F32a[1]/F32D[1]/Currency[1]", sMessageReference
																		+ "/F32a[1]/F32D[1]/Currency[1]", mm
																		.read(sMessageReference + "/F32a[1]/F32D[1]/Date[1]/#text"), false, sMessageReference + "/F32a[1]/F32D[1]/Date[1]");
																
															}
														} else {

															// if $MsgType='800'
															if (sMsgType.equals("800")) {
																// {MsgText:}{SeqB:}{:F32a:}{:F32A:}{Currency:}
																checkCurrencyDate(mm, allErrors, sMessageReference
																		+ "/SeqB[1]/F32a[1]/F32A[1]/Currency[1]", sMessageReference
																		+ "/SeqB[1]/F32a[1]/F32A[1]/Currency[1]", mm
																		.read(sMessageReference + "/SeqB[1]/F32a[1]/F32A[1]/Date[1]/#text"), false, sMessageReference + "/SeqB[1]/F32a[1]/F32A[1]/Date[1]");
																
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				} else {
					// $MsgType='400', '734', '752' or '756'
					// {MsgText:}{:F33a:}{:F33A:}{Currency:}

					checkCurrencyDate(mm, allErrors, sMessageReference
							+ "/F33a[1]/F33A[1]/Currency[1]", sMessageReference
							+ "/F33a[1]/F33A[1]/Currency[1]", mm
							.read(sMessageReference + "/F33a[1]/F33A[1]/Date[1]/#text"), false, sMessageReference + "/F33a[1]/F33A[1]/Date[1]");
				}
			} else {
				// {MsgText:}{:F30a:}{:F30:}
				String sSendersDate = mm.read(sMessageReference + "/F30a[1]/F30[1]/#text");
				// {:F30a:}{:F30/Date/#text}

				boolean fValidSendersDate = true;
				// if number(substring($sSendersDate,1,2)) < 2 then ($fValidSendersDate == false())
				try {
					fValidSendersDate = !(Integer.valueOf(sSendersDate.substring(0, 2)).intValue() < 2);
				} catch (Exception e) {
					fValidSendersDate = false;
				}
				if (fValidSendersDate) {
					// {MsgText:}{Loop1:}
					int iCount = mm.numberOf("Loop1", sMessageReference);
					for (int i = 1; i <= iCount; i++) {
						// {:F32a:}{:F32B:}{Currency:}
						checkCurrencyDate(mm, allErrors, sMessageReference + "/Loop1["
								+ Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]", sMessageReference
								+ "/Loop1[" + Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]", sSendersDate,
								false, sMessageReference + "/F30a[1]/F30[1][1]");
					}
				}
			}
		} else {
			// {MsgText:}{:F32a:}{:F32A:}{Currency:}
			checkCurrencyDate(mm, allErrors, sMessageReference + "/F32a[1]/F32A[1]/Currency[1]",
					sMessageReference + "/F32a[1]/F32A[1]/Currency[1]", mm.read(sMessageReference
							+ "/F32a[1]/F32A[1]/Date[1]/#text"), false, sMessageReference + "/F32a[1]/F32A[1]/Date[1]");
		}
	}

	/**
	 * Visits each occurrence of sRepeatingSeq under sMessageReference and finds the first
	 * sRepeatingField repetition holding sType2. It then checks that repetition's sType
	 * CurrencyCode against sSettDate as a CCYYMMDD date. For example, for 514, if the third F19a
	 * in the second SeqC3 carries SETT, the path checked is
	 * SeqC/SeqC3[2]/F19a[3]/SETT/F19A/CurrencyCode[1]. sSettRef is passed through unchanged as the
	 * date label.
	 */
	private static void checkRepeatingGeneric(MessageEditingAndValidationApi mm, List<ValidationError> allErrors, String sMessageReference , /* SeqC */
			String sRepeatingSeq /* SeqC3 */, String sRepeatingField /* F19a */, String sType /* F19A */, 
			String sType2 /* SETT */, String sSettDate, String sSettRef /* B/F98a SETT */) throws LocException {
		// {MsgText:}{SeqC:}{SeqC3:}{:F19a:}
		int iCount2 = mm.numberOf(sRepeatingSeq, sMessageReference);
		// When there are no occurrences, nothing is checked.
		for (int j = 1; j <= iCount2; j++) {
			String sSeqCReference2 = sMessageReference + "/" + sRepeatingSeq + "[" + Integer.toString(j) + "]";
			// An occurrence with no qualified repetition returns 0 and is skipped.
			int iIndex2 = getIndex(mm, sSeqCReference2, sRepeatingField, sType2);
			if (iIndex2 > 0) {
				// {MsgText:}{SeqC:}{SeqC3:}{:F19a:}{:F19A:}{CurrencyCode:}
				checkCurrencyDate(mm, allErrors, sSeqCReference2 + "/" + sRepeatingField + "["
						+ Integer.toString(iIndex2) + "]/" + sType2 + "/" + sType + "/CurrencyCode[1]",
						sSeqCReference2 + "/" + sRepeatingField + " " + sType2, sSettDate, true, sSettRef);
			}
		}

	}

	/**
	 * sCurrency is the path of the currency element, sError is the label text used in the message,
	 * and sTagDate labels the date. fDateFormatCcyymmdd selects whether sDate is compared on its
	 * first four characters (CCYY) or its first two (YY).
	 */
	private static void checkCurrencyDate(MessageEditingAndValidationApi mm, List<ValidationError> allErrors, String sCurrency,
			String sError, String sDate, boolean fDateFormatCcyymmdd, String sTagDate) throws LocException {

		// Determine if sCurrency is in relevant date range
		try {
					// From here on, any exception, whether from a missing element, a too-short
					// date or non-digits, is caught below and ends the check without adding an
					// error.
					String sCurrencyValue = mm.read(sCurrency + "/#text");

					// This group is reported only from 2002 onwards; currencies outside all the
					// groups below return with no error.
					if (sCurrencyValue.equals("ATS")
							|| sCurrencyValue.equals("BEF")
							|| sCurrencyValue.equals("DEM")
							|| sCurrencyValue.equals("ESP")
							|| sCurrencyValue.equals("FIM")
							|| sCurrencyValue.equals("FRF")
							|| sCurrencyValue.equals("GRD")
							|| sCurrencyValue.equals("IEP")
							|| sCurrencyValue.equals("ITL")
							|| sCurrencyValue.equals("LUF")
							|| sCurrencyValue.equals("NLG")
							|| sCurrencyValue.equals("PTE")
							|| sCurrencyValue.equals("XEU")) {
						// report only from 2002 onwards.
						if (fDateFormatCcyymmdd) {
							// With a four-digit year, "20011231" gives 2001 and returns with no
							// error, while "20020101" falls through to be reported.
							if (Integer.valueOf(sDate.substring(0, 4)).intValue() < 2002) {
								return;
							}
						}
						else {
							// With a two-digit year, the value must lie between 2 and 60 inclusive
							// to be reported. For example, "020301" gives 2 and is reported, while
							// "991231" gives 99 and is not. The literal 02 is octal, which in Java
							// still has the value 2.
							if (Integer.valueOf(sDate.substring(0, 2)).intValue() < 02 || Integer.valueOf(sDate.substring(0, 2)).intValue() > 60) return;
						}
					}
					else
					if (sCurrencyValue.equals("SIT"))  {
						// report only from 2007 onwards.
						if (fDateFormatCcyymmdd) {
							// SIT is reported only from 2007 onwards when the date carries a
							// four-digit year.
							if (Integer.valueOf(sDate.substring(0, 4)).intValue() < 2007) return;
						}
						else {
							// With a two-digit year, SIT needs a value from 7 to 60; the octal
							// literal 07 equals 7.
							if (Integer.valueOf(sDate.substring(0, 2)).intValue() < 07 || Integer.valueOf(sDate.substring(0, 2)).intValue() > 60) return;
						}
					}
					else {
						if (sCurrencyValue.equals("CYP")
								|| sCurrencyValue.equals("MTL")) {
							// report only from 2008 onwards.
							if (fDateFormatCcyymmdd) {
								// CYP and MTL share the 2008 cutoff.
								if (Integer.valueOf(sDate.substring(0, 4)).intValue() < 2008) {
									return;
								}
							}
							else {
								// With a two-digit year, the value must be from 8 to 60. It is
								// written as a plain 8 rather than 08, which would not compile as
								// an octal literal.
								if (Integer.valueOf(sDate.substring(0, 2)).intValue() < 8 || Integer.valueOf(sDate.substring(0, 2)).intValue() > 60) return;
							}
						}
						else {
							if (sCurrencyValue.equals("SKK")) {
								// report only from 2009 onwards.
								if (fDateFormatCcyymmdd) {
									// SKK is reported only from 2009 onwards when the year has
									// four digits.
									if (Integer.valueOf(sDate.substring(0, 4)).intValue() < 2009) {
										return;
									}
								}
								else {
									// With a two-digit year, SKK needs a value from 9 to 60; for
									// example, "081231" gives 8 and is not reported.
									if (Integer.valueOf(sDate.substring(0, 2)).intValue() < 9 || Integer.valueOf(sDate.substring(0, 2)).intValue() > 60) return;
								}
							}
							else {
								if (sCurrencyValue.equals("EEK")) {
									// report only from 2011 onwards.
									if (fDateFormatCcyymmdd) {
										// EEK is reported only from 2011 onwards when the year has
										// four digits.
										if (Integer.valueOf(sDate.substring(0, 4)).intValue() < 2011) {
									return;
								}
								}
									else {
										// With a two-digit year, EEK needs a value from 11 to 60.
										if (Integer.valueOf(sDate.substring(0, 2)).intValue() < 11 || Integer.valueOf(sDate.substring(0, 2)).intValue() > 60) return;
									}
								}
								else {
									if (sCurrencyValue.equals("LVL")) {
										// report only from 2014 onwards.
										if (fDateFormatCcyymmdd) {
											// LVL is reported only from 2014 onwards when the year
											// has four digits.
											if (Integer.valueOf(sDate.substring(0, 4)).intValue() < 2014) {
												return;
											}
										}
										else {
											// With a two-digit year, LVL needs a value from 14 to
											// 60.
											if (Integer.valueOf(sDate.substring(0, 2)).intValue() < 14 || Integer.valueOf(sDate.substring(0, 2)).intValue() > 60) return;
										}
									}
									else {
										// Other currencies not relevant, or bad data.
										return;
									}
								}	

					}}}
			// Reached only when the currency is in one of the groups and the date passed that
			// group's cutoff. The arguments are, in order, the error label, the currency read, the
			// date label and the raw date text.
			Object[] args = new Object[4];
			args[0] = sError;
			args[1] = sCurrencyValue;
			args[2] = sTagDate;
			args[3] = sDate;
			// Records the error at the currency path under rule code "E76", on the shared list the
			// caller passed in.
			allErrors.add(new ValidationError(ValidationMessages.ERROR_MUST_NOT_BE_WHEN_IS_4, args, sCurrency, "E76"));
		} catch (Exception e) // catching all instances of exceptions.
		{
			// If SWIFT field is missing do nothing
		}

	}

	/**
	 * Returns the 1-based index of the first sRepetition occurrence under sParentReference that
	 * has at least one sUSOption2 child, or 0 when none does or there are no occurrences. For
	 * example, if F98a[1] holds PAYD and F98a[2] holds SETT, a SETT lookup returns 2.
	 */
	private static int getIndex(MessageEditingAndValidationApi mm, String sParentReference, String sRepetition, String sUSOption2) throws LocException {
		int iCount = mm.numberOf(sRepetition, sParentReference);

			for (int i = 1; i <= iCount; i++) {
				// Passes the full occurrence path with an empty parent string, counting the
				// qualifier directly beneath that one occurrence.
				int iCount2 = mm.numberOf(sParentReference + "/" + sRepetition + "["
						+ Integer.toString(i) + "]/" + sUSOption2, "");
				if (iCount2 > 0) {
					// Stops at the first match, so any later repetition with the same qualifier is
					// never used.
					return i;
				}
			}

			// A result of 0 tells every caller to skip its check, because valid indexes start at
			// 1.
			return 0;
	}

}
