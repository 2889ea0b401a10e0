/*
 * Decides, by the format value fmv, which currency fields of a parsed message to test and which
 * date governs each, then reports those whose date falls in or after the cut-over year for that
 * code. checkMessage builds path strings rooted at messageName and walks repeating sequences with
 * api.numberOf. Several branches first gate on the year of a shared date before looking at any
 * currency. Each candidate field then goes to checkCurrencyDate, which reads the code, applies its
 * year rule and appends a ValidationError to the caller's errors list. getIndex locates the
 * occurrence carrying a given qualifier, and checkRepeatingGeneric pairs it with a loop over a
 * repeating sub-sequence; nothing is kept between calls.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;

/*
 ****************************************************************************
 SWIFT FIN validation: reports currency codes of national currencies
 replaced by the euro when they are used on or after their cut-over
 date, for the message formats listed in checkMessage.
 ****************************************************************************
*/

public class E76 {

    private final static String COPYRIGHT =
        "\n Licensed materials - Property of Northwind\n" +
        "\n 5655-FIN\n" +
        " 5724-D96\n" +
        "\n (C) Copyright Northwind Ltd. 2002, 2011 " +
        " All Rights Reserved.\n" +
        "\n US Government Users Restricted Rights - Use, duplication\n" +
        " or disclosure restricted by GSA ADP Schedule Contract\n" +
        " with Northwind Ltd.\n";

    /**
     * The two if-chains below are both tested, but the format values they name do not overlap, so
     * each fmv reaches at most one branch and an unlisted fmv adds nothing. The first test matches
     * any fmv whose first three characters are 103, such as 103_STP, because && binds tighter than
     * ||. Every return inside a branch leaves the whole method, not just that branch.
     */
    public static void checkMessage(MessageEditingAndValidationApi api, String messageName, List errors, String fmv) throws LocException {

        // Fmvs 103*, 200, 202, 205, 802, 900, 910 : if F32A exists, check its currency code against its date

            if( fmv.length() >= 3 && fmv.substring(0,3).equals("103") || 
			fmv.equals("200") || 
			fmv.equals("202") ||
		        fmv.equals( "205") || 
			fmv.equals( "802") || 
			fmv.equals("900") || 
			fmv.equals("910") ) { 

                    // The same path serves as the element to read and as the label shown in the
                    // error; the date is the sibling Date of the same F32A, passed with
                    // isYearCCYYFormat false so its year is taken from the first two characters.
                    checkCurrencyDate( api, errors, messageName + "/F32a[1]/F32A[1]/Currency[1]",

                        messageName + "/F32a[1]/F32A[1]/Currency[1]",

                        api.read( messageName + "/F32a[1]/F32A[1]/Date[1]/#text"),

                        false,

                        messageName + "/F32a[1]/F32A[1]/Date[1]" );

            } else if( fmv.equals( "101") || fmv.equals("204") || fmv.equals("207") ) { 

                // Fmvs 101, 204, 207 : if the SeqA field 30 year >= 2002, check the SeqB F32B currency codes against that date

                String date = api.read( messageName + "/SeqA[1]/F30a[1]/F30[1]/#text");

                // The year gate runs once, before any SeqB field is touched; a date too short or
                // not numeric throws, and the catch ends the whole method so no SeqB currency is
                // checked.
                try {

                    // Example: 011231 gives year 01, below 2, so the method returns; 020115 gives
                    // 02 and the loop runs. Years above 60 pass this gate and are filtered later
                    // in checkCurrencyDate.
                    if( Integer.valueOf(date.substring( 0, 2)).intValue() < 2) {

                        return;

                    }

                } catch( Exception e ) {

                    return;

                }

                // A count of zero means the loop body never runs and no error can come from this
                // branch.
                int numFields = api.numberOf( "SeqB", messageName);

                for(int i=1;i<=numFields;i++) {

                    // Every SeqB's F32B is judged against the one SeqA field 30 date, and each
                    // error names that field 30 as the date source.
                    checkCurrencyDate( api, errors, messageName + "/SeqB[" + Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]",

                        messageName + "/SeqB[" + Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]",

                        date,

                        false,

                        messageName + "/SeqA[1]/F30a[1]/F30[1]" );

                }

            } else if( fmv.equals( "202_COV") || fmv.equals("205_COV") )  {

                // Fmvs 202_COV, 205_COV : if SeqA F32A exists, check its currency code against its date

                checkCurrencyDate( api, errors, messageName + "/SeqA[1]/F32a[1]/F32A[1]/Currency[1]",

                    messageName + "/SeqA[1]/F32a[1]/F32A[1]/Currency[1]",

                    api.read( messageName + "/SeqA[1]/F32a[1]/F32A[1]/Date[1]/#text"),

                    false,

                    messageName + "/SeqA[1]/F32a[1]/F32A[1]/Date[1]" );

            } else if( fmv.equals( "102") || fmv.equals("102_STP") ||  fmv.equals("813") ) {

                // Fmvs 102, 102_STP, 813 : if SeqC F32A exists, check its currency code against its date

                checkCurrencyDate( api, errors, messageName + "/SeqC[1]/F32a[1]/F32A[1]/Currency[1]",

                    messageName + "/SeqC[1]/F32a[1]/F32A[1]/Currency[1]",

                        api.read( messageName + "/SeqC[1]/F32a[1]/F32A[1]/Date[1]/#text"),

                    false,

                        messageName + "/SeqC[1]/F32a[1]/F32A[1]/Date[1]" );

            } else if( fmv.equals("104") ) {

                // Fmv 104 : if the SeqA field 30 year >= 2002, check the SeqB and SeqC F32B currency codes against that date

                String date = api.read( messageName + "/SeqA[1]/F30a[1]/F30[1]/#text");

                // Same gate as the 101 branch: a year below 02 or an unreadable date returns
                // before SeqB or SeqC is examined.
                try {

                    if( Integer.valueOf(date.substring( 0, 2)).intValue() < 2) {

                        return;

                    }

                } catch( Exception e ) {

                    return;

                }

                int numFields = api.numberOf( "SeqB", messageName);

                for(int i=1;i<=numFields;i++) {

                    checkCurrencyDate( api, errors, messageName + "/SeqB[" + Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]",

                        messageName + "/SeqB[" + Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]",

                        date,

                        false,

                        messageName + "/SeqA[1]/F30a[1]/F30[1]" );

                }

                // SeqC is checked once after the loop with the same field 30 date, so it is
                // reached even when SeqB has no occurrences.
                checkCurrencyDate( api, errors, messageName + "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]",

                    messageName + "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]",

                    date,

                    false,

                    messageName + "/SeqA[1]/F30a[1]/F30[1]" );

        }

        // 107 has no year gate of its own; the field 30 date goes straight to checkCurrencyDate,
        // which applies the per-currency year rules itself.
        if( fmv.equals("107") ) {

            // Fmv 107 : check the SeqC F32B currency code against the SeqA field 30 date

            checkCurrencyDate( api, errors, messageName + "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]",

            messageName + "/SeqC[1]/F32a[1]/F32B[1]/Currency[1]",

            api.read( messageName + "/SeqA[1]/F30a[1]/F30[1]/#text"),

            false,

            messageName + "/SeqA[1]/F30a[1]/F30[1]" );

        } else if( fmv.equals("201") || fmv.equals("203") || fmv.equals("210") ) {

            // Fmvs 201, 203, 210 : if the field 30 year >= 2002, check the Loop1 F32B currency codes against that date

            String date = api.read( messageName + "/F30a[1]/F30[1]/#text");

            // Unlike the SeqA-based branches, the governing date here is a top-level field 30, and
            // the same early-return gate applies.
            try {

                if( Integer.valueOf(date.substring( 0, 2)).intValue() < 2) {

                    return;

                }

            } catch( Exception e ) {

                return;

            }

            int numFields = api.numberOf( "Loop1", messageName);

            for(int i=1;i<=numFields;i++) {

                // Each Loop1 F32B currency is judged against the single field 30 date read above.
                checkCurrencyDate( api, errors, messageName + "/Loop1[" + Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]",

                messageName + "/Loop1[" + Integer.toString(i) + "]/F32a[1]/F32B[1]/Currency[1]",

                date,

                false,

                messageName + "/F30a[1]/F30[1][1]" );

            }

        } else if( fmv.equals("400") || fmv.equals("734") || fmv.equals("752") || fmv.equals("756")) {

            // Fmvs 400, 734, 752, 756 : if F33A exists, check its currency code against its date

            checkCurrencyDate( api, errors, messageName + "/F33a[1]/F33A[1]/Currency[1]",

                 messageName + "/F33a[1]/F33A[1]/Currency[1]",

                      api.read( messageName + "/F33a[1]/F33A[1]/Date[1]/#text"),

                      false,

                      messageName + "/F33a[1]/F33A[1]/Date[1]" );

        } else if( fmv.equals("405")) {

            // Fmv 405 :

            // a) if SeqB/SeqB3 F32C exists, check its currency code against its date

            // b) if SeqC F32D exists, check its currency code against its date

            int numFields = api.numberOf( "SeqB", messageName);

            // For each SeqB only its first SeqB3 is addressed, and each F32C supplies its own Date
            // read here in the caller.
            for(int i=1;i<=numFields;i++) {

                checkCurrencyDate( api, errors, messageName + "/SeqB[" + Integer.toString(i) + "]/SeqB3[1]/F32a[1]/F32C[1]/Currency[1]",

                    messageName + "/SeqB[" + Integer.toString(i) + "]/SeqB3[1]/F32a[1]/F32C[1]/Currency[1]",

                    api.read( messageName + "/SeqB[" + Integer.toString(i) + "]/SeqB3[1]/F32a[1]/F32C[1]/Date[1]/#text"),

                        false,

                        messageName + "/SeqB[" + Integer.toString(i) + "]/SeqB3[1]/F32a[1]/F32C[1]/Date[1]");

            }

            // The SeqC F32D check runs after the loop whether or not any SeqB exists.
            checkCurrencyDate( api, errors, messageName + "/SeqC[1]/F32a[1]/F32D[1]/Currency[1]",

                messageName + "/SeqC[1]/F32a[1]/F32D[1]/Currency[1]",

                api.read( messageName + "/SeqC[1]/F32a[1]/F32D[1]/Date[1]/#text"),

                false,

                messageName + "/SeqC[1]/F32a[1]/F32D[1]/Date[1]");

        } else if( fmv.equals("450")) {

            // Fmv 450 : if Loop1 F32A exists, check its currency code against its date

            int numFields = api.numberOf( "Loop1", messageName);

            for(int i=1;i<=numFields;i++) {

                // Each Loop1 F32A is paired with its own Date, so different repetitions can fall
                // on either side of a cut-over year.
                checkCurrencyDate( api, errors, messageName + "/Loop1[" + Integer.toString(i) + "]/F32a[1]/F32A[1]/Currency[1]",

                    messageName + "/Loop1[" + Integer.toString(i) + "]/F32a[1]/F32A[1]/Currency[1]",

                    api.read( messageName + "/Loop1[" + Integer.toString(i) + "]/F32a[1]/F32A[1]/Date[1]/#text"),

                        false,

                        messageName + "/Loop1[" + Integer.toString(i) + "]/F32a[1]/F32A[1]/Date[1]");

            }

        } else if( fmv.equals("455")) {

            // Fmv 455 : if F32A, F33C, F33D exist, check their currency codes against their dates

            checkCurrencyDate( api, errors, messageName + "/F32a[1]/F32A[1]/Currency[1]",

                messageName + "/F32a[1]/F32A[1]/Currency[1]",

                api.read( messageName + "/F32a[1]/F32A[1]/Date[1]/#text"),

                false,

                messageName + "/F32a[1]/F32A[1]/Date[1]");

            // Each of the three calls reports on its own field with its own date, so one message
            // can collect up to three errors here.
            checkCurrencyDate( api, errors, messageName + "/F33a[1]/F33C[1]/Currency[1]",

                messageName + "/F33a[1]/F33C[1]/Currency[1]",

                api.read( messageName + "/F33a[1]/F33C[1]/Date[1]/#text"),

                false,

                messageName + "/F33a[1]/F33C[1]/Date[1]");

            checkCurrencyDate( api, errors, messageName + "/F33a[1]/F33D[1]/Currency[1]",

                messageName + "/F33a[1]/F33D[1]/Currency[1]",

                api.read( messageName + "/F33a[1]/F33D[1]/Date[1]/#text"),

                false,

                messageName + "/F33a[1]/F33D[1]/Date[1]");

        } else if( fmv.equals("456")) {

            // Fmv 456 : if Loop1 F33D exists, check its currency code against its date

            int numFields = api.numberOf( "Loop1", messageName);

            for(int i=1;i<=numFields;i++) {

                // Each Loop1 F33D is checked against the Date inside that same F33D.
                checkCurrencyDate( api, errors, messageName + "/Loop1[" + Integer.toString(i) + "]/F33a[1]/F33D[1]/Currency[1]",

                    messageName + "/Loop1[" + Integer.toString(i) + "]/F33a[1]/F33D[1]/Currency[1]",

                    api.read( messageName + "/Loop1[" + Integer.toString(i) + "]/F33a[1]/F33D[1]/Date[1]/#text"),

                        false,

                        messageName + "/Loop1[" + Integer.toString(i) + "]/F33a[1]/F33D[1]/Date[1]");

            }

        } else if( fmv.equals("513") || fmv.equals("515")) {

            // Fmvs 513, 515 : if SeqC F98a SETT exists and year >= 2002, check the SeqC and SeqD3 F19a SETT currency codes against that date

            int indFound = getIndex( api, messageName + "/SeqC", "F98a", "SETT");

           // getIndex returns 0 when no F98a in SeqC carries SETT, and then nothing in this branch
           // is checked.
           if( indFound > 0) {

                String date;

                try {

                    // indFound selects the F98a occurrence holding SETT; the date is read through
                    // the F98A, F98B or F98C option under it, with a four-digit year at the front.
                    date = api.read( messageName + "/SeqC/F98a[" + Integer.toString(indFound) + "]/SETT/(F98A|F98B|F98C)/Date/#text");

                    // Example: 20011231 gives 2001, below 2002, so the method returns; 20020101
                    // goes on. A short or non-numeric date lands in the catch and also returns.
                    if( Integer.valueOf(date.substring( 0, 4)).intValue() < 2002) {

                        return;

                    }

                } catch( Exception e ) {

                    return;

                }

                // isYearCCYYFormat is true because this date starts with a four-digit year;
                // checkCurrencyDate repeats the year test per code, so SIT, CYP, MTL and SKK still
                // need their later years.
                checkCurrencyDate( api, errors, messageName + "/SeqC[1]/F19a/SETT/F19A[1]/CurrencyCode[1]",

                    messageName + "/SeqC[1]/F19a/SETT/F19A[1]/CurrencyCode[1]",

                    date,

                    true,

                    messageName + "/SeqC[1]/F98a SETT" );

                // Then every SeqD3 under SeqD is scanned for an F19a holding SETT, each judged
                // against the same SETT date.
                checkRepeatingGeneric( api, errors, messageName + "/SeqD", "SeqD3", "F19a", "F19A", "SETT", date, messageName + "/C[1]/F98a SETT");

            }

        } else if( fmv.equals("514") || fmv.equals("518") || fmv.equals("528") || fmv.equals("529"))  {

            // Fmvs 514, 518, 528, 529 : if SeqB F98a SETT exists and year >= 2002, check the SeqB and SeqC3 F19a SETT currency codes against that date

            int indFound = getIndex( api, messageName + "/SeqB", "F98a", "SETT");

            // Mirrors the 513/515 branch one sequence earlier: the SETT date comes from SeqB and
            // the repeating amounts from SeqC3.
            if( indFound > 0) {

                String date;

                try {

                    date = api.read( messageName + "/SeqB/F98a[" + Integer.toString(indFound) + "]/SETT/(F98A|F98B|F98C)/Date/#text");

                    if( Integer.valueOf(date.substring( 0, 4)).intValue() < 2002) {

                        return;

                    }

                } catch( Exception e ) {

                    return;

                }

                checkCurrencyDate( api, errors, messageName + "/SeqB[1]/F19a/SETT/F19A[1]/CurrencyCode[1]",

                    messageName + "/SeqB[1]/F19a/SETT/F19A[1]/CurrencyCode[1]",

                    date,

                    true,

                    messageName + "/SeqB/F98a SETT" );

                // Each SeqC3 under SeqC with an F19a SETT is checked against the SeqB settlement
                // date.
                checkRepeatingGeneric( api, errors, messageName + "/SeqC", "SeqC3", "F19a", "F19A", "SETT", date, messageName + "/B/F98a SETT");

            }

        } else if( fmv.equals("541") || fmv.equals("543")) {

            // Fmvs 541, 543 : if SeqB F98a SETT exists and year >= 2002, check the SeqE3 F19a ESTT currency codes against that date

            int indFound = getIndex( api, messageName + "/SeqB", "F98a", "SETT");

            // Only the F98a SETT date in SeqB can enable this branch; without it nothing is
            // checked.
            if( indFound > 0) {

                String date;

                try {

                    date = api.read( messageName + "/SeqB/F98a[" + Integer.toString(indFound) + "]/SETT/(F98A|F98B|F98C)/Date/#text");

                    if( Integer.valueOf(date.substring( 0, 4)).intValue() < 2002) {

                        return;

                    }

                } catch( Exception e ) {

                    return;

                }

                // Only the repeating SeqE3 amounts with the ESTT qualifier are checked here, still
                // against the SeqB SETT date; no single F19a outside SeqE3 is checked.
                checkRepeatingGeneric( api, errors, messageName + "/SeqE", "SeqE3", "F19a", "F19A", "ESTT", date, messageName + "SeqB F98a SETT");

            }

        }else if( fmv.equals("545") || fmv.equals("547")) {

            // Fmvs 545, 547 : if SeqB F98a SETT exists and year >= 2002, check the SeqE3 F19a SETT currency codes against that date

            int indFound = getIndex( api, messageName + "/SeqB","F98a","SETT");

            if( indFound > 0) {

                String date;

                try {

                    date = api.read( messageName + "/SeqB/F98a[" + Integer.toString(indFound) + "]/SETT/(F98A|F98B|F98C)/Date/#text");

                    if( Integer.valueOf(date.substring( 0, 4)).intValue() < 2002) {

                        return;

                    }

                } catch( Exception e ) {

                    return;

                }

                // Same as the 541/543 branch except that the SeqE3 qualifier searched is SETT
                // rather than ESTT.
                checkRepeatingGeneric( api, errors, messageName + "/SeqE", "SeqE3", "F19a", "F19A", "SETT", date, messageName + "SeqB F98a SETT");

            }

        }else if( fmv.equals("564")) {

            // Fmv 564 : for each SeqE/SeqE2 whose F98a PAYD or VALU year >= 2002, check the F19a ENTL currency code against that date

            int n1 = api.numberOf( "SeqE", messageName);

            // Nested loops visit every SeqE2 in every SeqE; the paths carry explicit indexes so
            // each read targets one occurrence.
            for(int i1=1; i1 <= n1; i1++) {

                String seqEPath = messageName + "/SeqE[" + Integer.toString(i1) + "]";                    

                int n2 = api.numberOf( "SeqE2", seqEPath);

                for(int i2=1; i2 <= n2; i2++) {

                    String seqE2Path = seqEPath + "/SeqE2[" + Integer.toString(i2) + "]";                

                    // PAYD and VALU are handled one after the other for the same SeqE2, so if both
                    // dates pass, the one ENTL currency can be reported twice, once per date.
                    int count = getIndex( api, seqE2Path, "F98a", "PAYD");

                    if( count > 0) {

                        // This catch skips only this SeqE2's PAYD check; unlike the settlement
                        // branches above, a bad date does not end the method and the loops
                        // continue.
                        try {

                            String date = api.read( seqE2Path + "/F98a[" + Integer.toString(count) + "]/PAYD/(F98A|F98B|F98C)/Date/#text");

                            // Here the year test guards the work instead of returning: 2001 skips,
                            // 2002 or later goes on to look up the ENTL amount.
                            if( Integer.valueOf(date.substring( 0, 4)).intValue() >= 2002) {

                                // count is reused and now holds the F19a occurrence with ENTL; it
                                // is overwritten again for VALU below.
                                count = getIndex( api, seqE2Path, "F19a", "ENTL");

                                if( count > 0) {

                                    // The first path points at the CurrencyCode under the F19B
                                    // option, while the ENTL and PAYD labels are plain text for
                                    // the error.
                                    checkCurrencyDate( api, errors,

                                    seqE2Path + "/F19a[" + Integer.toString(count) + "]/ENTL/F19B/CurrencyCode[1]",

                                    seqE2Path + "/F19a ENTL",

                                    date,

                                    true,

                                    seqE2Path + "/F98a PAYD" );                     

                                }

                            }

                        } catch( Exception e ) {}

                    }

                    // VALU is looked up afresh, whether or not PAYD was found or passed.
                    count = getIndex( api, seqE2Path, "F98a", "VALU");

                    if( count > 0) {

                        try {

                            String date = api.read( seqE2Path + "/F98a[" + Integer.toString(count) + "]/VALU/(F98A|F98B|F98C)/Date/#text");

                            if( Integer.valueOf(date.substring( 0, 4)).intValue() >= 2002) {

                                count = getIndex( api, seqE2Path, "F19a", "ENTL");

                                if( count > 0) {

                                    checkCurrencyDate( api, errors,

                                    seqE2Path + "/F19a[" + Integer.toString(count) + "]/ENTL/F19B/CurrencyCode[1]",

                                    seqE2Path + "/F19a ENTL",

                                    date,

                                    true,

                                    seqE2Path + "/F98a VALU");

                                }

                            }

                        } catch( Exception e ) {}

                    }

                }

            }

        }else if( fmv.equals("566")) {

            // Fmv 566 : for each SeqD/SeqD2 whose F98a POST year >= 2002, check the F19a PSTA currency code against that date

            int n2 = api.numberOf( "SeqD2", messageName  + "/SeqD");

            // SeqD is addressed without an index, and each SeqD2 beneath it is visited with its
            // own POST date.
            for(int i2=1; i2 <= n2; i2++) {

                String seqD2Path = messageName + "/SeqD/SeqD2[" + Integer.toString(i2) + "]";                

                int count = getIndex( api, seqD2Path, "F98a", "POST");

                if( count > 0) {

                    try {

                        // For POST only the F98A and F98C options are read, not F98B.
                        String date = api.read( seqD2Path + "/F98a[" + Integer.toString(count) + "]/POST/(F98A|F98C)/Date/#text");

                        if( Integer.valueOf(date.substring( 0, 4)).intValue() >= 2002) {

                            count = getIndex( api, seqD2Path, "F19a", "PSTA");

                            if( count > 0) {

                                // A bad or early POST date skips just this SeqD2, leaving the
                                // other repetitions to be checked.
                                checkCurrencyDate( api, errors,

                                seqD2Path + "/F19a[" + Integer.toString(count) + "]/PSTA/F19B/CurrencyCode[1]",

                                seqD2Path + "/F19a PSTA",

                                date,

                                true,

                                seqD2Path + "/F98a POST");                     

                            }

                        }

                    } catch( Exception e ) {}

                }

            }

        }else if( fmv.equals("584")) {

            // Fmv 584 : for each SeqB2b and SeqC1c whose F98a SETT year >= 2002, check the F19a SETT currency codes against that date

            int n1 = api.numberOf( "SeqB", messageName  + "");

            // Three nested loops reach every SeqB2b under every SeqB2 under every SeqB.
            for( int i1=1; i1 <= n1; i1++) {

                String seqBPath = messageName + "/SeqB[" + Integer.toString(i1)  + "]";

                int n2 = api.numberOf( "SeqB2", seqBPath);

                for( int i2=1; i2 <= n2; i2++) {

                    String seqB2Path = seqBPath + "/SeqB2[" + Integer.toString(i2)  + "]";

                    int n3 = api.numberOf( "SeqB2b", seqB2Path);

                    for( int i3=1; i3 <= n3; i3++) {

                        String seqB2bPath = seqB2Path + "/SeqB2b[" + Integer.toString(i3) + "]";

                        int count = getIndex( api, seqB2bPath, "F98a", "SETT");

                        if( count > 0) {

                        try {

                            String date = api.read( seqB2bPath + "/F98a[" + Integer.toString(count) + "]/SETT/(F98A|F98B|F98C)/Date/#text");

                            if( Integer.valueOf(date.substring( 0, 4)).intValue() >= 2002) {

                                // The single F19a SETT amount of the SeqB2b is checked first,
                                // using that SeqB2b's own SETT date.
                                checkCurrencyDate( api, errors,

                                seqB2bPath + "/F19a/SETT/F19A[1]/CurrencyCode[1]",

                                seqB2bPath + "/F19a/SETT/F19A[1]/CurrencyCode[1]",

                                date,

                                true,

                                seqB2bPath + "/F98a SETT" );                     

                                // Then each repeating SeqB2b2 inside the same SeqB2b is checked
                                // with that same date.
                                checkRepeatingGeneric( api, errors, seqB2bPath, "SeqB2b2", "F19a", "F19A", "SETT", date, seqB2bPath + "/F98a SETT");

                            }

                        } catch( Exception e ) {}

                        }

                    }

                }

            }

            // The SeqC side repeats the same walk after the SeqB side finishes, reaching every
            // SeqC1c with its own SETT date.
            int n4 = api.numberOf( "SeqC", messageName  + "");

            for(int i4=1; i4 <= n4; i4++) {

                String seqCPath = messageName + "/SeqC[" + Integer.toString(i4)  + "]";

                int n5 = api.numberOf( "SeqC1", seqCPath);

                for(int i5=1; i5 <= n5; i5++) {

                    String seqC1Path = seqCPath + "/SeqC1[" + Integer.toString(i5)  + "]";

                    int n6 = api.numberOf( "SeqC1c", seqC1Path);

                    for(int i6=1; i6 <= n6; i6++) {

                        String seqC1cPath = seqC1Path + "/SeqC1c[" + Integer.toString(i6) + "]";

                        int count = getIndex( api, seqC1cPath, "F98a", "SETT");

                        if( count > 0) {

                            try {

                                String date = api.read( seqC1cPath + "/F98a[" + Integer.toString(count) + "]/SETT/(F98A|F98B|F98C)/Date/#text");

                                if( Integer.valueOf(date.substring( 0, 4)).intValue() >= 2002) {

                                    checkCurrencyDate( api, errors,

                                    seqC1cPath + "/F19a/SETT/F19A[1]/CurrencyCode[1]",

                                    seqC1cPath + "/F19a/SETT/F19A[1]/CurrencyCode",

                                    date,

                                    true,

                                    seqC1cPath + "/F98a SETT" );                     

                                    // Each SeqC1c2 under the SeqC1c is checked against the
                                    // SeqC1c's SETT date.
                                    checkRepeatingGeneric( api, errors, seqC1cPath, "SeqC1c2", "F19a", "F19A", "SETT", date, seqC1cPath + "/F98a SETT");

                                }

                            }catch( Exception e ) {}

                        }

                    }

                }

            }

        }else if( fmv.equals("730") || fmv.equals("768") || fmv.equals("769")) {

            // Fmvs 730, 768, 769 : if F32D exists, check its currency code against its date

            checkCurrencyDate( api, errors, messageName + "/F32a[1]/F32D[1]/Currency[1]",

                messageName + "/F32a[1]/F32D[1]/Currency[1]",

                api.read( messageName + "/F32a[1]/F32D[1]/Date[1]/#text"),

                false,

                messageName + "/F32a[1]/F32D[1]/Date[1]" );

        }else if( fmv.equals("742") || fmv.equals("754")) {

            // Fmvs 742, 754 : if F34A exists, check its currency code against its date

            checkCurrencyDate( api, errors, messageName + "/F34a[1]/F34A[1]/Currency[1]",

                messageName + "/F34a[1]/F34A[1]/Currency[1]]",

                api.read( messageName + "/F34a[1]/F34A[1]/Date[1]/#text"),

                false,

                messageName + "/F34a[1]/F34A[1]/Date[1]");

        }else if( fmv.equals("800")) {

            // Fmv 800 : if SeqB F32A exists, check its currency code against its date

            checkCurrencyDate( api, errors, messageName + "/SeqB[1]/F32a[1]/F32A[1]/Currency[1]",

                messageName + "/SeqB[1]/F32a[1]/F32A[1]/Currency[1]",

                api.read( messageName + "/SeqB[1]/F32a[1]/F32A[1]/Date[1]/#text"),

                false,

                messageName + "/SeqB[1]/F32a[1]/F32A[1]/Date[1]" );

        }

    }

    /**
     * Visits each occurrence of repeatingSequence under message, finds in it the first
     * currencyCodeField occurrence holding the amountField qualifier, and checks the CurrencyCode
     * under currencyField there. Every caller passes a qualifier (SETT or ESTT) as amountField and
     * a date already gated to 2002 or later in four-digit form, and isYearCCYYFormat is passed as
     * true.
     */
    private static void checkRepeatingGeneric( MessageEditingAndValidationApi api,

                                              List errors,

                                              String message,

                                              String repeatingSequence,

                                              String currencyCodeField,

                                              String currencyField,

                                              String amountField,

                                              String date,

                                              String dateField) throws LocException {

        int numFields = api.numberOf( repeatingSequence, message);

        for(int i=1; i <= numFields; i++) {

            String msg = message + "/" + repeatingSequence + "[" + Integer.toString(i) + "]";

            // A repetition without that qualifier gives 0 and is skipped without error.
            int count = getIndex( api, msg, currencyCodeField, amountField);

            if( count > 0) {

                // Example: message M/SeqD, repetition 2 and qualifier found at F19a[3] give the
                // read path M/SeqD/SeqD3[2]/F19a[3]/SETT/F19A/CurrencyCode[1] and the label
                // M/SeqD/SeqD3[2]/F19a SETT.
                checkCurrencyDate( api, errors,

                    msg + "/" + currencyCodeField + "[" + Integer.toString(count) + "]/" + amountField + "/" + currencyField + "/CurrencyCode[1]",

                    msg + "/" + currencyCodeField + " " + amountField,

                    date,

                    true,

                    dateField);

            }

        }

    }

    // Adds an error when a replaced national currency is used on or after its cut-over year;
    // two-digit years above 60 are not reported.
    private static void checkCurrencyDate(  MessageEditingAndValidationApi api,

                                            List errors,

                                            String message,

                                            String name,

                                            String data,

                                            boolean isYearCCYYFormat,

                                            String dateField ) throws LocException {

        // The try covers reading the code and parsing the year, so a failing read, a null value or
        // a date too short or not numeric ends the call with nothing added.
        try {

            // message is the path of the currency element; its text child holds the code.
            String currency = api.read( message + "/#text");

            // These codes share 2002 as the first year reported; both year forms are tested
            // against that year.
            if( currency.equals("ATS") ||

                currency.equals("BEF") ||

                currency.equals("DEM") ||

                currency.equals("ESP") ||

                currency.equals("FIM") ||

                currency.equals("FRF") ||

                currency.equals("GRD") ||

                currency.equals("IEP") ||

                currency.equals("ITL") ||

                currency.equals("LUF") ||

                currency.equals("NLG") ||

                currency.equals("PTE") ||

                currency.equals("XEU") ) {

                // Four-digit dates compare the first four characters with 2002: 20011231 returns,
                // 20020101 falls through to the error.
                if( isYearCCYYFormat) {

                    if( Integer.valueOf(data.substring( 0, 4)).intValue() < 2002) 
				return;

                    }

                    else {

                        // Two-digit dates compare the first two characters: 01 returns, 02 to 60
                        // fall through to the error.
                        if( Integer.valueOf(data.substring( 0, 2)).intValue() < 2 || 
				Integer.valueOf(data.substring( 0, 2)).intValue() > 60) 
				return;

                    }

                }

                else if( currency.equals("SIT")) {

                    // SIT is reported from 2007: in two-digit form 06 returns and 07 is reported,
                    // again only up to 60.
                    if( isYearCCYYFormat) {

                        if( Integer.valueOf(data.substring( 0, 4)).intValue() < 2007) 
				return;

                    }

                    else if( Integer.valueOf(data.substring( 0, 2)).intValue() < 7 || Integer.valueOf(data.substring( 0, 2)).intValue() > 60) 
				return;

                }

                else if( currency.equals("CYP") || currency.equals("MTL") ) {

                    // CYP and MTL are reported from 2008, with the same two-digit upper bound of
                    // 60.
                    if( isYearCCYYFormat) {

                        if( Integer.valueOf(data.substring( 0, 4)).intValue() < 2008) 
				return;

                    }

                    else if( Integer.valueOf(data.substring( 0, 2)).intValue() < 8 || Integer.valueOf(data.substring( 0, 2)).intValue() > 60) 
				return;

                }

                else if( currency.equals("SKK")) {

                    // SKK is reported from 2009; the final else returns for every code not listed,
                    // so only these codes can reach the error.
                    if( isYearCCYYFormat) {

                        if( Integer.valueOf(data.substring( 0, 4)).intValue() < 2009) 
				return;

                    }

                    else if( Integer.valueOf(data.substring( 0, 2)).intValue() < 9 || Integer.valueOf(data.substring( 0, 2)).intValue() > 60) 
				return;

                }

                else return;

                // The four arguments go to the message in this order: the field label, the code
                // found, the date field label and the raw date text.
                Object[] objArr = {name, currency, dateField, data};

                // The error is located at message, the currency element's path, and appended to
                // the caller's list; the method returns nothing.
                errors.add( new ValidationError( ValidationMessages.ERROR_MUST_NOT_BE_WHEN_IS_4, objArr, message));

            } catch( Exception e ) {}

    }

    // Returns the 1-based index of the first occurrence of field that contains critField, or 0 if none does.
    private static int getIndex( MessageEditingAndValidationApi api, String message, String field, String critField) throws LocException {

        // Counts occurrences of field directly under message; with none, the loop is skipped and 0
        // comes back.
        int numFields = api.numberOf( field, message);

        for(int i=1;i<=numFields;i++) {

            // Asks how many critField children the i-th occurrence has, using its full indexed
            // path. Example: if F98a[1] holds PREP and F98a[2] holds SETT, a search for SETT
            // returns 2.
            int numFound = api.numberOf( message + "/" + field + "[" + Integer.toString(i) + "]/" + critField, "");

            // The first match wins; later occurrences with the same qualifier are never looked at.
            if( numFound > 0) return i;

        }

        // 0 means not found; every caller tests for a value greater than 0 before building an
        // indexed path from it.
        return 0;

    }

}
