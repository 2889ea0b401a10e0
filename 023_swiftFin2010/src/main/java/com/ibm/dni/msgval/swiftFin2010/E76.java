/*
 * Applies a date-dependent currency rule to a set of message types. For each type, checkMessage
 * builds element paths under parentSequence to find currency fields and the date that governs
 * them, and passes each pair to checkCurrencyDate. checkCurrencyDate reads the currency code and,
 * for a fixed list of codes, each with its own cutoff year, appends a ValidationError to the
 * caller's errorMessages list when the date is on or after that cutoff. getIndex finds which
 * repetition of a field carries a given qualifier element, and checkRepeatingGeneric applies the
 * same currency check to every repetition of a nested sequence. All methods are static, so the
 * errorMessages list is the only state the calls share.
 */
package com.ibm.dni.msgval.swiftFin2010;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

public class E76
{
    /**
     * Picks the element paths for the given mt. Each branch passes checkCurrencyDate the currency
     * path (used both to read and to build the error), a display name for that currency, the date
     * string, whether that date has a four-digit year, and a display name for the date. The two
     * if-else chains below test mt values that do not overlap, so at most one branch does any work
     * per call. An mt that neither chain matches adds nothing. Errors are only appended to
     * errorMessages, never removed.
     */
    public static void checkMessage(MessageEditingAndValidationApi messageApi, 
                                    String          parentSequence,
                                    List<ValidationError>  errorMessages,
                                    String          mt)
        throws LocException
    {
        // The length check keeps substring from throwing on values shorter than three characters.
        // Any mt whose first three characters are 103, either "103" itself or a longer value,
        // takes this branch, while "10" falls through. Dates in field 32A are six-digit YYMMDD
        // values, so the format flag below is false.
        if ((mt.length() >= 3 && mt.substring(0, 3).equals("103")) ||
            mt.equals("200") || mt.equals("202") || mt.equals("205") || 
            mt.equals("802") || mt.equals("900") || mt.equals("910"))
        {
            // The same indexed currency path is used both as the read location and as the
            // displayed field name. The date itself is read here, outside checkCurrencyDate's try
            // block.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/F32a[1]/F32A[1]/Currency[1]",
                              parentSequence +
                              "/F32a[1]/F32A[1]/Currency[1]",
                              messageApi.read(parentSequence +
                                              "/F32a[1]/F32A[1]/Date[1]" +
                                              "/#text"),
                              false,
                              parentSequence +
                              "/F32a[1]/F32A[1]/Date[1]");
        }
        else if (mt.equals("101") || mt.equals("204") || mt.equals("207"))
        {
            // A single SeqA F30 date is read once and applies to every SeqB repetition checked
            // below.
            String date = messageApi.read(parentSequence + "/SeqA[1]/F30a[1]/F30[1]" + "/#text");
            try
            {
                // Early exit before the loop. A two-digit year below 2 ends the whole check with
                // no error, and so does any exception, such as a null value, fewer than two
                // characters or non-digits. For example, "011231" parses to 1 and returns, while
                // "050301" parses to 5 and continues. checkCurrencyDate still applies its own
                // per-currency bounds afterwards, including the upper limit of 60.
                if (Integer.valueOf(date.substring(0, 2)).intValue() < 2)
                    return;
            } catch (Exception e)
            {
                return;
            }
            // numberOf gives how many SeqB repetitions sit under parentSequence. The loop is
            // 1-based to match the [i] indices in the paths, and it runs zero times when the count
            // is 0.
            int count = messageApi.numberOf("SeqB", parentSequence);
            for (int i = 1; i <= count; i++)
            {
                // The date display id points at the shared SeqA F30 field rather than at anything
                // inside SeqB, so every error names the field the date really came from.
                checkCurrencyDate(messageApi, errorMessages,
                                  parentSequence +
                                  "/SeqB[" + Integer.toString(i) +
                                  "]/F32a[1]/F32B[1]/Currency[1]",
                                  parentSequence +
                                  "/SeqB[" + Integer.toString(i) +
                                  "]/F32a[1]/F32B[1]/Currency[1]",
                                  date,
                                  false,
                                  parentSequence +
                                  "/SeqA[1]/F30a[1]/F30[1]");
            }
        }
        else if (mt.equals("202_COV") || mt.equals("205_COV"))
        {
            // Reads the same 32A currency and date as the plain 202/205 branch, but one level down
            // inside SeqA.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/SeqA[1]/F32a[1]/F32A[1]/Currency[1]",
                              parentSequence +
                              "/SeqA[1]/F32a[1]/F32A[1]/Currency[1]",
                              messageApi.read(parentSequence + "/SeqA[1]/F32a[1]/F32A[1]" +
                                              "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/SeqA[1]/F32a[1]/F32A[1]/Date[1]");
        }
        else if (mt.equals("102") || mt.equals("102_STP"))
        {
            // For 102 and 102_STP, the 32A currency and its date are taken from SeqC.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32A[1]/Currency[1]",
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32A[1]/Currency[1]",
                              messageApi.read(parentSequence +
                                              "/SeqC[1]/F32a[1]/F32A[1]" + "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32A[1]/Date[1]");
        }
        else if (mt.equals("104"))
        {
            // Reads and pre-checks the SeqA F30 date exactly as the 101 branch does. Returning
            // here also skips the SeqC check further down.
            String date = messageApi.read(parentSequence + "/SeqA[1]/F30a[1]/F30[1]" + "/#text");
            try
            {
                if (Integer.valueOf(date.substring(0, 2)).intValue() < 2)
                    return;
            } catch (Exception e)
            {
                return;
            }
            // Every SeqB repetition is checked against the shared F30 date, with that F30 field as
            // the date display name.
            int count = messageApi.numberOf("SeqB", parentSequence);
            for (int i = 1; i <= count; i++)
            {
                checkCurrencyDate(messageApi, errorMessages,
                                  parentSequence +
                                  "/SeqB[" + Integer.toString(i) +
                                  "]/F32a[1]/F32B[1]/Currency[1]",
                                  parentSequence +
                                  "/SeqB[" + Integer.toString(i) +
                                  "]/F32a[1]/F32B[1]/Currency[1]",
                                  date,
                                  false,
                                  parentSequence +
                                  "/SeqA[1]/F30a[1]/F30[1]");
            }
            // After all SeqB repetitions, the single SeqC F32B currency is checked against the
            // same F30 date.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]",
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]",
                              date,
                              false,
                              parentSequence +
                              "/SeqA[1]/F30a[1]/F30[1]");
        }

        // Starts a second if-else chain instead of continuing the first one. None of its mt values
        // can match the first chain, so for any mt at most one of the two chains runs a branch.
        if (mt.equals("107"))
        {
            // Unlike the 101 and 104 branches, this one has no year pre-check. checkCurrencyDate
            // alone decides, and an unreadable or malformed date simply produces no error there.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]",
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]",
                              messageApi.read(parentSequence + "/SeqA[1]/F30a[1]/F30[1]" + 
                                              "/#text"),
                              false,
                              parentSequence + "/SeqA[1]/F30a[1]/F30[1]");
        }
        else if (mt.equals("201") || mt.equals("203") || mt.equals("210"))
        {
            // Here F30 sits directly under parentSequence rather than in SeqA, and the repetitions
            // are Loop1 rather than SeqB. The year pre-check and the early return work as in the
            // 101 branch.
            String date = messageApi.read(parentSequence + "/F30a[1]/F30[1]" + "/#text");
            try
            {
                if (Integer.valueOf(date.substring(0, 2)).intValue() < 2)
                    return;
            } catch (Exception e)
            {
                return;
            }
            // Each Loop1 repetition's F32B currency is checked against the one shared F30 date.
            int count = messageApi.numberOf("Loop1", parentSequence);
            for (int i = 1; i <= count; i++)
            {
                checkCurrencyDate(messageApi, errorMessages,
                                  parentSequence +
                                  "/Loop1[" + Integer.toString(i) +
                                  "]/F32a[1]/F32B[1]/Currency[1]",
                                  parentSequence +
                                  "/Loop1[" + Integer.toString(i) +
                                  "]/F32a[1]/F32B[1]/Currency[1]",
                                  date,
                                  false,
                                  parentSequence +
                                  "/F30a[1]/F30[1][1]");
            }
        }
        else if (mt.equals("400") || mt.equals("734") || mt.equals("752") || 
                 mt.equals("756"))
        {
            // These types carry the currency and its date in field 33A instead of 32A.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/F33a[1]/F33A[1]/Currency[1]",
                              parentSequence +
                              "/F33a[1]/F33A[1]/Currency[1]",
                              messageApi.read(parentSequence + "/F33a[1]/F33A[1]" +
                                              "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/F33a[1]/F33A[1]/Date[1]");
        }
        else if (mt.equals("405"))
        {
            // Each SeqB repetition has its own F32C date inside SeqB3, so the date is read on
            // every iteration instead of once up front.
            int count = messageApi.numberOf("SeqB", parentSequence);
            for (int i = 1; i <= count; i++)
            {
                checkCurrencyDate(messageApi, errorMessages,
                                  parentSequence +
                                  "/SeqB[" + Integer.toString(i) +
                                  "]/SeqB3[1]/F32a[1]/F32C[1]/Currency[1]",
                                  parentSequence +
                                  "/SeqB[" + Integer.toString(i) +
                                  "]/SeqB3[1]/F32a[1]/F32C[1]/Currency[1]",
                                  messageApi.read(parentSequence + "/SeqB[" +
                                                  Integer.toString(i) +
                                                  "]/SeqB3[1]/F32a[1]/F32C[1]" +
                                                  "/Date[1]/#text"),
                                  false,
                                  parentSequence +
                                  "/SeqB[" + Integer.toString(i) +
                                  "]/SeqB3[1]/F32a[1]/F32C[1]/Date[1]");
            }
            // After the SeqB loop, the single SeqC F32D currency is checked once more against its
            // own date.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32D[1]/Currency[1]",
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32D[1]/Currency[1]",
                              messageApi.read(parentSequence + "/SeqC[1]/F32a[1]/F32D[1]" +
                                              "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/SeqC[1]/F32a[1]/F32D[1]/Date[1]");
        }
        else if (mt.equals("450"))
        {
            // Each Loop1 repetition is checked against its own 32A date, read with the same index
            // i as its currency.
            int count = messageApi.numberOf("Loop1", parentSequence);
            for (int i = 1; i <= count; i++)
            {
                checkCurrencyDate(messageApi, errorMessages,
                                  parentSequence +
                                  "/Loop1[" + Integer.toString(i) +
                                  "]/F32a[1]/F32A[1]/Currency[1]",
                                  parentSequence +
                                  "/Loop1[" + Integer.toString(i) +
                                  "]/F32a[1]/F32A[1]/Currency[1]",
                                  messageApi.read(parentSequence + "/Loop1[" +
                                                  Integer.toString(i) +
                                                  "]/F32a[1]/F32A[1]" +
                                                  "/Date[1]/#text"),
                                  false,
                                  parentSequence +
                                  "/Loop1[" + Integer.toString(i) +
                                  "]/F32a[1]/F32A[1]/Date[1]");
            }
        }
        else if (mt.equals("455"))
        {
            // Three separate checks, on 32A, 33C and 33D. Each uses the date stored in the same
            // field as the currency, so each can add its own error.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/F32a[1]/F32A[1]/Currency[1]",
                              parentSequence +
                              "/F32a[1]/F32A[1]/Currency[1]",
                              messageApi.read(parentSequence + "/F32a[1]/F32A[1]" +
                                              "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/F32a[1]/F32A[1]/Date[1]");
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/F33a[1]/F33C[1]/Currency[1]",
                              parentSequence +
                              "/F33a[1]/F33C[1]/Currency[1]",
                              messageApi.read(parentSequence + "/F33a[1]/F33C[1]" +
                                              "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/F33a[1]/F33C[1]/Date[1]");
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/F33a[1]/F33D[1]/Currency[1]",
                              parentSequence +
                              "/F33a[1]/F33D[1]/Currency[1]",
                              messageApi.read(parentSequence + "/F33a[1]/F33D[1]" +
                                              "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/F33a[1]/F33D[1]/Date[1]");
        }
        else if (mt.equals("456"))
        {
            // Checks field 33D in every Loop1 repetition, with the date taken from that same
            // repetition.
            int count = messageApi.numberOf("Loop1", parentSequence);
            for (int i = 1; i <= count; i++)
            {
                checkCurrencyDate(messageApi, errorMessages,
                                  parentSequence +
                                  "/Loop1[" + Integer.toString(i) +
                                  "]/F33a[1]/F33D[1]/Currency[1]",
                                  parentSequence +
                                  "/Loop1[" + Integer.toString(i) +
                                  "]/F33a[1]/F33D[1]/Currency[1]",
                                  messageApi.read(parentSequence + "/Loop1[" +
                                                  Integer.toString(i) +
                                                  "]/F33a[1]/F33D[1]" +
                                                  "/Date[1]/#text"),
                                  false,
                                  parentSequence +
                                  "/Loop1[" + Integer.toString(i) +
                                  "]/F33a[1]/F33D[1]/Date[1]");
            }
        }
        else if (mt.equals("513") || mt.equals("515"))
        {
            // getIndex returns the 1-based position of the first F98a repetition in SeqC that
            // holds a SETT element, or 0 when there is none. At 0, nothing is checked for this
            // message. The SeqC path is unindexed here.
            int index = getIndex(messageApi,
                                 parentSequence + "/SeqC",
                                 "F98a",
                                 "SETT");
            // The position found is spliced into the date path, so the date is read from the same
            // F98a repetition that carries SETT.
            if (index > 0)
            {
                String date;
                try
                {
                    // The read path names F98A, F98B and F98C as alternatives in parentheses.
                    // Dates here are CCYYMMDD, so the first four characters form the year.
                    date = messageApi.read(parentSequence +
                                      "/SeqC/F98a[" +
                                      Integer.toString(index) +
                                      "]/SETT/(F98A|F98B|F98C)/Date/#text");
                    // A year before 2002 ends the check, and any read or parse failure also
                    // returns through the catch. For example, "20011231" gives 2001 and returns,
                    // while "20020102" gives 2002 and continues. The same date then governs both
                    // the SETT currency in SeqC and every SeqD3 repetition.
                    if (Integer.valueOf(date.substring(0, 4)).intValue() < 2002) return;
                } catch (Exception e)
                {
                    return;
                }
                // The flag is true because the F98a date is CCYYMMDD. The SeqC F19a SETT currency
                // is read from its first F19A.
                checkCurrencyDate(messageApi, errorMessages,
                                  parentSequence +
                                  "/SeqC[1]/F19a/SETT/F19A[1]" +
                                  "/CurrencyCode[1]",
                                  parentSequence +
                                  "/SeqC[1]/F19a/SETT/F19A[1]" +
                                  "/CurrencyCode[1]",
                                  date,
                                  true,
                                  parentSequence +
                                  "/SeqC[1]/F98a SETT");
                // Applies the same SETT date to the first F19a carrying SETT in each SeqD3
                // repetition under SeqD.
                checkRepeatingGeneric(messageApi, errorMessages,
                                      parentSequence + "/SeqD",
                                      "SeqD3", "F19a", "F19A", "SETT", date,
                                      parentSequence + "/C[1]/F98a SETT");
            }
        }
        else if (mt.equals("514") || mt.equals("518") || mt.equals("528") || 
                 mt.equals("529"))
        {
            // Same flow as the 513/515 branch, except that the SETT date and currency come from
            // SeqB and the repeating checks run over SeqC3.
            int index = getIndex(messageApi,
                                 parentSequence + "/SeqB",
                                 "F98a",
                                 "SETT");
            if (index > 0)
            {
                String date;
                try
                {
                    date = messageApi.read(parentSequence + "/SeqB/F98a[" +
                                      Integer.toString(index) +
                                      "]/SETT/(F98A|F98B|F98C)/Date/#text");
                    if (Integer.valueOf(date.substring(0, 4)).intValue() < 2002) return;
                } catch (Exception e)
                {
                    return;
                }
                // Checks the first F19A under SeqB's F19a SETT against the CCYYMMDD settlement
                // date.
                checkCurrencyDate(messageApi, errorMessages,
                                  parentSequence + "/SeqB[1]/F19a/SETT/F19A[1]/CurrencyCode[1]",
                                  parentSequence + "/SeqB[1]/F19a/SETT/F19A[1]/CurrencyCode[1]",
                                  date,
                                  true,
                                  parentSequence + "/SeqB/F98a SETT");
                // Every SeqC3 repetition under SeqC is checked with the same SeqB settlement date.
                checkRepeatingGeneric(messageApi, errorMessages,
                                      parentSequence + "/SeqC",
                                      "SeqC3", "F19a", "F19A", "SETT", date,
                                      parentSequence + "/B/F98a SETT");
            }
        }
        else if (mt.equals("541") || mt.equals("543"))
        {
            // Reads the SeqB SETT date as the branches above do, but then checks only the
            // repeating SeqE3 amounts, with no single SETT currency check before them.
            int index = getIndex(messageApi,
                                 parentSequence + "/SeqB",
                                 "F98a",
                                 "SETT");
            if (index > 0)
            {
                String date;
                try
                {
                    date = messageApi.read(parentSequence +
                                      "/SeqB/F98a[" +
                                      Integer.toString(index) +
                                      "]/SETT/(F98A|F98B|F98C)/Date/#text");
                    if (Integer.valueOf(date.substring(0, 4)).intValue() < 2002) return;
                } catch (Exception e)
                {
                    return;
                }
                // Each SeqE3 repetition under SeqE contributes at most one check, on its first
                // F19a that carries the qualifier passed here.
                checkRepeatingGeneric(messageApi, errorMessages,
                                      parentSequence + "/SeqE",
                                      "SeqE3", "F19a", "F19A", "SETT", date,
                                      parentSequence + "SeqB F98a SETT");
            }
        }
        else if (mt.equals("545") || mt.equals("547"))
        {
            // Same shape as the 541/543 branch: it reads the SeqB SETT date, then checks SeqE3
            // repetitions under SeqE using the qualifier passed here.
            int index = getIndex(messageApi,
                                 parentSequence + "/SeqB",
                                 "F98a",
                                 "SETT");
            if (index > 0)
            {
                String date;
                try
                {
                    date = messageApi.read(parentSequence +
                                      "/SeqB/F98a[" +
                                      Integer.toString(index) +
                                      "]/SETT/(F98A|F98B|F98C)/Date/#text");
                    if (Integer.valueOf(date.substring(0, 4)).intValue() < 2002) return;
                } catch (Exception e)
                {
                    return;
                }
                checkRepeatingGeneric(messageApi, errorMessages,
                                      parentSequence + "/SeqE",
                                      "SeqE3", "F19a", "F19A", "ESTT", date,
                                      parentSequence + "SeqB F98a SETT");
            }
        }
        else if (mt.equals("564"))
        {
            // Walks every SeqE2 inside every SeqE. Each SeqE2 is checked on its own, with its own
            // dates and currency.
            int iSeqECount = messageApi.numberOf("SeqE", parentSequence);
            for (int iSeqE = 1; iSeqE <= iSeqECount; iSeqE++)
            {
                String sSeqEId = parentSequence +
                                 "/SeqE[" + Integer.toString(iSeqE) +
                                 "]";
                // The SeqE2 count is taken under the indexed SeqE path, so repetitions are counted
                // per SeqE.
                int iSeqE2Count = messageApi.numberOf("SeqE2", sSeqEId);
                for (int iSeqE2 = 1; iSeqE2 <= iSeqE2Count; iSeqE2++)
                {
                    String sSeqE2Id = sSeqEId +
                                      "/SeqE2[" + Integer.toString(iSeqE2) +
                                      "]";
                    // Each SeqE2 gets two passes, first with the PAYD date and then with the VALU
                    // date, each against the F19a ENTL currency. If both dates qualify, the same
                    // currency can yield two errors, one naming each date.
                    int index = getIndex(messageApi, sSeqE2Id, "F98a", "PAYD");
                    if (index > 0)
                    {
                        // Each pass has its own try block with an empty catch. A missing or
                        // malformed PAYD date therefore skips only this pass, and the VALU pass
                        // below still runs.
                        String date = null;
                        try
                        {
                            date = messageApi.read(sSeqE2Id +
                                              "/F98a[" +
                                              Integer.toString(index) +
                                              "]/PAYD/" +
                                              "(F98A|F98B|F98C)/Date/#text");
                            // Unlike the settlement branches, a year before 2002 skips only the
                            // inner check instead of returning, so later SeqE2 and SeqE
                            // repetitions are still visited.
                            if (Integer.valueOf(date.substring(0, 4)).intValue() >= 2002)
                            {
                                // index is reused. It now holds the position of the first F19a
                                // that carries ENTL, and it is recomputed again before the VALU
                                // pass.
                                index = getIndex(messageApi, sSeqE2Id,
                                                 "F19a", "ENTL");
                                if (index > 0)
                                {
                                    // The currency display id names the qualified field ("F19a
                                    // ENTL") rather than the indexed path used to read it.
                                    checkCurrencyDate(messageApi, errorMessages,
                                                      sSeqE2Id +
                                                      "/F19a[" + Integer.toString(index) +
                                                      "]/ENTL/F19B/CurrencyCode[1]",
                                                      sSeqE2Id +
                                                      "/F19a ENTL",
                                                      date,
                                                      true,
                                                      sSeqE2Id +
                                                      "/F98a PAYD");
                                }
                            }
                        } catch (Exception e)
                        {
                        }
                    }
                    // Recomputed from scratch, so whatever the PAYD pass left in index has no
                    // effect here.
                    index = getIndex(messageApi, sSeqE2Id, "F98a", "VALU");
                    if (index > 0)
                    {
                        String date = null;
                        try
                        {
                            date = messageApi.read(sSeqE2Id +
                                              "/F98a[" +
                                              Integer.toString(index) +
                                              "]/VALU/" +
                                              "(F98A|F98B|F98C)/Date/#text");
                            // The same 2002 cutoff applies to the VALU date. A later year leads to
                            // the ENTL lookup below.
                            if (Integer.valueOf(date.substring(0, 4)).intValue() >= 2002)
                            {
                                index = getIndex(messageApi, sSeqE2Id,
                                                 "F19a", "ENTL");
                                if (index > 0)
                                {
                                    checkCurrencyDate(messageApi, errorMessages,
                                                      sSeqE2Id +
                                                      "/F19a[" +
                                                      Integer.toString(index) +
                                                      "]/ENTL/F19B" +
                                                      "/CurrencyCode[1]",
                                                      sSeqE2Id +
                                                      "/F19a ENTL",
                                                      date,
                                                      true,
                                                      sSeqE2Id +
                                                      "/F98a VALU");
                                }
                            }
                        } catch (Exception e)
                        {
                        }
                    }
                }
            }
        }
        else if (mt.equals("566"))
        {
            // Counts SeqD2 under the unindexed SeqD path, then checks each repetition separately.
            int iSeqD2Count = messageApi.numberOf("SeqD2", parentSequence + "/SeqD");
            for (int iSeqD2 = 1; iSeqD2 <= iSeqD2Count; iSeqD2++)
            {
                String sSeqD2Id = parentSequence +
                                  "/SeqD/SeqD2[" + Integer.toString(iSeqD2) +
                                  "]";
                // Each SeqD2 pairs its POST date with its PSTA currency. A missing POST qualifier
                // skips that repetition.
                int index = getIndex(messageApi, sSeqD2Id, "F98a", "POST");
                if (index > 0)
                {
                    String date = null;
                    try
                    {
                        // Only F98A and F98C are listed as alternatives for the POST date path.
                        date = messageApi.read(sSeqD2Id +
                                          "/F98a[" +
                                          Integer.toString(index) +
                                          "]/POST/" +
                                          "(F98A|F98C)/Date/#text");
                        // A year of 2002 or later leads to the PSTA lookup. An earlier year, or
                        // any exception, skips only this SeqD2.
                        if (Integer.valueOf(date.substring(0, 4)).intValue() >= 2002)
                        {
                            index = getIndex(messageApi, sSeqD2Id, "F19a", "PSTA");
                            if (index > 0)
                            {
                                checkCurrencyDate(messageApi, errorMessages,
                                                  sSeqD2Id +
                                                  "/F19a[" +
                                                  Integer.toString(index) +
                                                  "]/PSTA/" +
                                                  "F19B/CurrencyCode[1]",
                                                  sSeqD2Id +
                                                  "/F19a PSTA",
                                                  date,
                                                  true,
                                                  sSeqD2Id +
                                                  "/F98a POST");
                            }
                        }
                    } catch (Exception e)
                    {
                    }
                }
            }
        }
        else if (mt.equals("584"))
        {
            // First walks every SeqB2b nested in SeqB2 nested in SeqB, then every SeqC1c nested in
            // SeqC1 in SeqC in the same way. Each innermost sequence uses its own SETT date for
            // its own currencies.
            int iSeqBCount = messageApi.numberOf("SeqB", parentSequence);
            for (int iSeqB = 1; iSeqB <= iSeqBCount; iSeqB++)
            {
                String seqIdSeqB = parentSequence + "/SeqB[" +
                                   Integer.toString(iSeqB) + "]";
                int iSeqB2Count = messageApi.numberOf("SeqB2", seqIdSeqB);
                for (int iSeqB2 = 1; iSeqB2 <= iSeqB2Count; iSeqB2++)
                {
                    String seqIdSeqB2 = seqIdSeqB + "/SeqB2[" +
                                        Integer.toString(iSeqB2) + "]";
                    // Counting at each level uses the indexed path of the enclosing repetition, so
                    // every combination of indices is visited once.
                    int iSeqB2bCount = messageApi.numberOf("SeqB2b", seqIdSeqB2);
                    for (int iSeqB2b = 1; iSeqB2b <= iSeqB2bCount; iSeqB2b++)
                    {
                        String seqIdSeqB2b = seqIdSeqB2 + "/SeqB2b[" +
                                             Integer.toString(iSeqB2b) + "]";
                        // Without a SETT qualifier in this SeqB2b, its currencies are not checked.
                        int index = getIndex(messageApi, seqIdSeqB2b, "F98a", "SETT");
                        if (index > 0)
                        {
                            String date = null;
                            try
                            {
                                date = messageApi.read(seqIdSeqB2b + "/F98a[" +
                                                  Integer.toString(index) + "]/SETT/" +
                                                      "(F98A|F98B|F98C)/Date" +
                                                      "/#text");
                                // For a qualifying year, both the innermost sequence's own SETT
                                // amount and every SeqB2b2 repetition inside it are checked. The
                                // empty catch skips only this SeqB2b on failure.
                                if (Integer.valueOf(date.substring(0, 4)).intValue() >= 2002)
                                {
                                    checkCurrencyDate(messageApi, errorMessages,
                                                      seqIdSeqB2b + "/F19a/SETT/F19A[1]" +
                                                      "/CurrencyCode[1]",
                                                      seqIdSeqB2b + "/F19a/SETT/F19A[1]" +
                                                      "/CurrencyCode[1]",
                                                      date,
                                                      true,
                                                      seqIdSeqB2b + "/F98a SETT");
                                    // Repeats the SETT currency check over each SeqB2b2 nested in
                                    // the current SeqB2b, using that SeqB2b's date.
                                    checkRepeatingGeneric(messageApi, errorMessages,
                                                          seqIdSeqB2b,
                                                          "SeqB2b2", "F19a", "F19A",
                                                          "SETT", date,
                                                          seqIdSeqB2b + "/F98a SETT");
                                }
                            } catch (Exception e) {}
                        }
                    }
                }
            }
            // The SeqC walk mirrors the SeqB walk above, level for level.
            int iSeqCCount = messageApi.numberOf("SeqC", parentSequence);
            for (int iSeqC = 1; iSeqC <= iSeqCCount; iSeqC++)
            {
                String seqIdSeqC = parentSequence + "/SeqC[" +
                                   Integer.toString(iSeqC) + "]";
                int iSeqC1Count = messageApi.numberOf("SeqC1", seqIdSeqC);
                for (int iSeqC1 = 1; iSeqC1 <= iSeqC1Count; iSeqC1++)
                {
                    String seqIdSeqC1 = seqIdSeqC + "/SeqC1[" +
                                        Integer.toString(iSeqC1) + "]";
                    int iSeqC1cCount = messageApi.numberOf("SeqC1c", seqIdSeqC1);
                    for (int iSeqC1c = 1; iSeqC1c <= iSeqC1cCount; iSeqC1c++)
                    {
                        String seqIdSeqC1c = seqIdSeqC1 + "/SeqC1c[" +
                                             Integer.toString(iSeqC1c) + "]";
                        // Each SeqC1c uses its own F98a SETT repetition, found by getIndex.
                        int index = getIndex(messageApi, seqIdSeqC1c, "F98a", "SETT");
                        if (index > 0)
                        {
                            String date = null;
                            try
                            {
                                date = messageApi.read(seqIdSeqC1c + "/F98a[" +
                                                  Integer.toString(index) + "]/SETT/" +
                                                      "(F98A|F98B|F98C)/Date" +
                                                      "/#text");
                                // The same 2002 cutoff and silent skip on failure apply as in the
                                // SeqB2b walk.
                                if (Integer.valueOf(date.substring(0, 4)).intValue() >= 2002)
                                {
                                    checkCurrencyDate(messageApi, errorMessages,
                                                      seqIdSeqC1c + "/F19a/SETT/F19A[1]" +
                                                      "/CurrencyCode[1]",
                                                      seqIdSeqC1c + "/F19a/SETT/F19A[1]" +
                                                      "/CurrencyCode",
                                                      date,
                                                      true,
                                                      seqIdSeqC1c + "/F98a SETT");
                                    // Checks each SeqC1c2 repetition inside the current SeqC1c
                                    // against that SeqC1c's date.
                                    checkRepeatingGeneric(messageApi, errorMessages,
                                                          seqIdSeqC1c,
                                                          "SeqC1c2", "F19a", "F19A", "SETT", date,
                                                          seqIdSeqC1c + "/F98a SETT");
                                }
                            } catch (Exception e) {}
                        }
                    }
                }
            }
        }
        else if (mt.equals("730") || mt.equals("768") || mt.equals("769"))
        {
            // For these types, field 32D carries the currency and its YYMMDD date.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/F32a[1]/F32D[1]/Currency[1]",
                              parentSequence +
                              "/F32a[1]/F32D[1]/Currency[1]",
                              messageApi.read(parentSequence + "/F32a[1]/F32D[1]" +
                                              "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/F32a[1]/F32D[1]/Date[1]");
        }
        else if (mt.equals("742") || mt.equals("754"))
        {
            // For these types, field 34A carries the currency and its YYMMDD date.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/F34a[1]/F34A[1]/Currency[1]",
                              parentSequence +
                              "/F34a[1]/F34A[1]/Currency[1]]",
                              messageApi.read(parentSequence + "/F34a[1]/F34A[1]" +
                                              "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/F34a[1]/F34A[1]/Date[1]");
        }
        else if (mt.equals("800"))
        {
            // For 800, the 32A field is taken from the first SeqB only.
            checkCurrencyDate(messageApi, errorMessages,
                              parentSequence +
                              "/SeqB[1]/F32a[1]/F32A[1]/Currency[1]",
                              parentSequence +
                              "/SeqB[1]/F32a[1]/F32A[1]/Currency[1]",
                              messageApi.read(parentSequence + "/SeqB[1]/F32a[1]/F32A[1]" +
                                              "/Date[1]/#text"),
                              false,
                              parentSequence +
                              "/SeqB[1]/F32a[1]/F32A[1]/Date[1]");
        }
    }



    /**
     * Checks every repetition of nextSeqName under seqId against one shared CCYYMMDD date. For
     * each repetition, it finds the first fieldName repetition holding subFieldName, then checks
     * the genFieldName currency beneath it. For example, seqId ".../SeqD", nextSeqName "SeqD3" and
     * an index of 2 in the first repetition give
     * ".../SeqD/SeqD3[1]/F19a[2]/SETT/F19A/CurrencyCode[1]". dispSeqId is passed through unchanged
     * as the date's display name.
     */
    private static void checkRepeatingGeneric(MessageEditingAndValidationApi   messageApi,
                                              List<ValidationError>  errorMessages,
                                              String           seqId,
                                              String           nextSeqName,
                                              String           fieldName,
                                              String           genFieldName,
                                              String           subFieldName,
                                              String           date,
                                              String           dispSeqId)
        throws LocException
    {
        // A count of 0 means no checks and no errors.
        int seq2Count = messageApi.numberOf(nextSeqName, seqId);
        for (int i2 = 1; i2 <= seq2Count; i2++)
        {
            String seq2Id = seqId + "/" + nextSeqName + "[" + Integer.toString(i2) + "]";
            // Repetitions with no fieldName carrying subFieldName are skipped silently.
            int index = getIndex(messageApi, seq2Id, fieldName, subFieldName);
            if (index > 0)
            {
                // The currency display id joins the field and the qualifier with a space, for
                // example ".../SeqD3[1]/F19a SETT", rather than using the indexed read path.
                checkCurrencyDate(messageApi, errorMessages,
                                  seq2Id + "/" + fieldName + "[" + Integer.toString(index) +
                                  "]/" + subFieldName + "/" + genFieldName + "/CurrencyCode[1]",
                                  seq2Id + "/" + fieldName + " " +
                                  subFieldName,
                                  date,
                                  true,
                                  dispSeqId);
            }
        }
    }


    /**
     * Reads the currency at currencyId and reports it when it is one of the listed codes and the
     * date's year is at or past that code's cutoff. With fCCYYMMDDformat true, the first four
     * characters are the full year. With it false, the first two are a two-digit year, and only
     * values from the cutoff up to 60 count, so two-digit years above 60 are never reported. date
     * is used only when the currency is listed.
     */
    private static void checkCurrencyDate(MessageEditingAndValidationApi   messageApi,
                                          List<ValidationError>  errorMessages,
                                          String           currencyId,
                                          String           dispCurrencyId,
                                          String           date,
                                          boolean          fCCYYMMDDformat,
                                          String           dispDateId)
        throws LocException
    {
        // Any exception in this block is swallowed and adds no error. That covers a failed read, a
        // null currency (equals throws), a date shorter than the year width, and non-digit year
        // characters.
        try
        {
            String currency = messageApi.read(currencyId + "/#text");
            // First group, with a cutoff of 2002, or 2 in two-digit form. For example, DEM with
            // "20011231" gives 2001 < 2002 and returns, while DEM with "020101" in two-digit form
            // gives 2, inside 2..60, and falls through to the error.
            if (currency.equals("ATS") || currency.equals("BEF") || 
                currency.equals("DEM") || currency.equals("ESP") || 
                currency.equals("FIM") || currency.equals("FRF") ||
                currency.equals("GRD") || currency.equals("IEP") || 
                currency.equals("ITL") || currency.equals("LUF") ||
                currency.equals("NLG") || currency.equals("PTE") || 
                currency.equals("XEU"))
            {
                // The flag alone decides how many leading characters form the year; the date's
                // actual length is not checked beyond substring succeeding.
                if (fCCYYMMDDformat)
                {
                    if (Integer.valueOf(date.substring(0, 4)).intValue() < 2002)
                        return;
                }
                else
                {
                    // Upper bound example: "991231" gives 99 > 60 and returns with no error,
                    // "610101" gives 61 and also returns, and "600101" gives 60 and is reported.
                    if (Integer.valueOf(date.substring(0, 2)).intValue() < 2 ||
                                       Integer.valueOf(date.substring(0, 2)).intValue() > 60)
                        return;
                }
            }
            else if (currency.equals("SIT"))
            {
                // SIT uses a cutoff of 2007, or 7 in two-digit form. For example, "20061231"
                // returns, while "070101" gives 7 and is reported.
                if (fCCYYMMDDformat)
                {
                    if (Integer.valueOf(date.substring(0, 4)).intValue() < 2007)
                        return;
                }
                else
                {
                    if (Integer.valueOf(date.substring(0, 2)).intValue() < 7 ||
                                       Integer.valueOf(date.substring(0, 2)).intValue() > 60)
                        return;
                }
            }
            else if (currency.equals("CYP") || currency.equals("MTL"))
            {
                // CYP and MTL share a cutoff of 2008, or 8 in two-digit form.
                if (fCCYYMMDDformat)
                {
                    if (Integer.valueOf(date.substring(0, 4)).intValue() < 2008)
                        return;
                }
                else
                {
                    if (Integer.valueOf(date.substring(0, 2)).intValue() < 8 ||
                                       Integer.valueOf(date.substring(0, 2)).intValue() > 60)
                        return;
                }
            }
            else if (currency.equals("SKK"))
            {
                // SKK uses a cutoff of 2009, or 9 in two-digit form.
                if (fCCYYMMDDformat)
                {
                    if (Integer.valueOf(date.substring(0, 4)).intValue() < 2009)
                        return;
                }
                else
                {
                    if (Integer.valueOf(date.substring(0, 2)).intValue() < 9 ||
                                       Integer.valueOf(date.substring(0, 2)).intValue() > 60)
                        return;
                }
            }
            else if (currency.equals("EEK"))
            {
                // EEK uses a cutoff of 2011, or 11 in two-digit form. For example, "101231" gives
                // 10 < 11 and returns, while "110101" gives 11 and is reported.
                if (fCCYYMMDDformat)
                {
                    if (Integer.valueOf(date.substring(0, 4)).intValue() < 2011)
                        return;
                }
                else
                {
                    if (Integer.valueOf(date.substring(0, 2)).intValue() < 11 ||
                                       Integer.valueOf(date.substring(0, 2)).intValue() > 60)
                        return;
                }
            }
            else
            {
                // Any currency outside the listed codes is never reported, whatever the date.
                return;
            }

            // Reaching this line means the currency is listed and the date is at or past its
            // cutoff. The array fills the message in order: currency display name, currency code,
            // date display name, raw date string.
            Object[] objArray = {dispCurrencyId, currency, dispDateId, date};
            // currencyId, the indexed read path, is passed separately from the display name.
            ValidationError errorMessage = new ValidationError(ValidationMessages.ERROR_MUST_NOT_BE_WHEN_IS_4, 
                                                               objArray, currencyId);
            errorMessages.add(errorMessage);
        } catch (Exception e)
        {
        }
    }


    /**
     * Positions are 1-based, so 0 can mean not found. For example, if F98a[1] holds only another
     * qualifier and F98a[2] holds SETT, the result is 2. Only the first match is returned, so a
     * later repetition with the same qualifier is never used.
     */
    private static int getIndex(MessageEditingAndValidationApi messageApi, 
                                String  parentSequence,
                                String  repetitiveSeQName,
                                String  subComponentName)
        throws LocException
    {
        // return index of element in 'repetitiveSeQName' that contains
        // at least one subcomponent 'subComponentName'
        int count = messageApi.numberOf(repetitiveSeQName, parentSequence);
        // The loop runs zero times when count is 0, which falls through to return 0.
        for (int i = 1; i <= count; i++)
        {
            // The child is counted by its full indexed path with an empty parent argument, unlike
            // the name-under-parent count above. A count above 0 means the qualifier element
            // exists in repetition i.
            if (messageApi.numberOf(parentSequence + "/" + repetitiveSeQName + "[" + Integer.toString(i) + "]" + "/" + subComponentName, "") > 0)
            {
                return i;
            }
        }

        return 0;
    }
}
