/*
 * Validates one field of a message against a fixed date or time layout, from two-digit parts such
 * as hours or months, through combined layouts such as CCYYMMDD and YYDDD, to the XML Schema date
 * and time forms. The constructor turns the layout name into one of the int constants below and
 * stores it in iType. check then chooses the text to test from iWhat, either the whole field less
 * trailing blanks or a range from getFixedData, and passes it to checkADateTime. checkADateTime
 * splits the text into century, year, month, day, hour, minute, second and time-zone parts,
 * range-checks them, and confirms the date and time with non-lenient SimpleDateFormat parses. A
 * failure becomes a Result that carries a localized name for the layout, taken from
 * getTypeAsALiteral.
 */
package com.ibm.dni.msgval.check.datatest;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.check.Check;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.Formatter;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * ie DATE, <MM, >DD, <YY etc
 *
 */
public class DateTest extends DataTest implements Serializable {

    /**
     * Class name and logger used in every SEVERE log entry below, with the MTH strings naming the
     * method that logged.
     */
    private final static String CLS = DateTest.class.getName();
    private final static Logger LOGGER = Logger.getLogger(CLS);
    private final static String MTHconstructor = "contructor";
    private final static String MTHcheck = "check";
    private final static String MTHcheckADateTime = "checkADateTime";
    private final static String MTHgetTypeAsALiteral = "getTypeAsALiteral";
    /**
     * Stream version for this Serializable check object, which keeps iType and the fields
     * inherited from DataTest.
     */
    static final long serialVersionUID = 3L;
    /**
     * Layout this instance checks, always one of the constants below, because the constructor
     * throws on any other name.
     */
    private int iType;
    // Time
    public static final int hh = 0;
    /**
     * Time layout codes run from 0 to 5, date codes from 6 to 27 and XML Schema codes from 28 to
     * 35, and each switch in this class matches on these values, so they must stay distinct.
     */
    public static final int mm = 1;
    public static final int ss = 2;
    public static final int zzz = 3;
    public static final int hhmm = 4;
    public static final int hhmmss = 5;
    // Dates
    public static final int A = 6;         //  1 - 4
    /**
     * The inline notes on these date codes give the range of values each one allows.
     */
    public static final int CC = 7;        //  Century
    public static final int D = 8;         //  1 - 7 day of week
    public static final int DD = 9;        //  01 - 31 day of month
    public static final int DDD = 10;      //  001 - 366 day of year
    public static final int MM = 11;       //  01 - 12 month of year
    public static final int P = 12;        //  1 - 3
    public static final int Q = 13;        //  1 - 4 quarter of year
    public static final int S = 14;        //  1 - 2
    public static final int WW = 15;       //  01 - 53 week of year
    public static final int YY = 16;       //  00 - 99 year of century
    public static final int CCYY = 17;
    public static final int CCYYDDD = 18;
    public static final int CCYYMM = 19;
    public static final int CCYYMMDD = 20;
    public static final int DDMMYY = 21;
    public static final int MMA = 22;
    public static final int MMDD = 23;
    public static final int MMDDYY = 24;
    public static final int YYDDD = 25;
    public static final int YYMM = 26;
    public static final int YYMMDD = 27;
    // xs: date and dateTime  and time
    public static final int xs_date = 28;
    /**
     * Codes 28 to 35 are the only layouts whose data has whitespace removed at the start of check.
     */
    public static final int xs_dateTime = 29;
    public static final int xs_time = 30;
    public static final int xs_gDay = 31;
    public static final int xs_gMonth = 32;
    public static final int xs_gMonthDay = 33;
    public static final int xs_gYear = 34;
    public static final int xs_gYearMonth = 35;
    // ----- Literals for the types
    private static String Literal_for_hh;
    /**
     * Localized display names for each layout, loaded together on the first call to
     * getTypeAsALiteral and shared by all instances from then on.
     */
    private static String Literal_for_mm;
    private static String Literal_for_ss;
    private static String Literal_for_zzz;
    private static String Literal_for_hhmm;
    private static String Literal_for_hhmmss;
    private static String Literal_for_A;
    private static String Literal_for_CC;
    private static String Literal_for_D;
    private static String Literal_for_DD;
    private static String Literal_for_DDD;
    private static String Literal_for_MM;
    private static String Literal_for_P;
    private static String Literal_for_Q;
    private static String Literal_for_S;
    private static String Literal_for_WW;
    private static String Literal_for_YY;
    private static String Literal_for_CCYY;
    private static String Literal_for_CCYYDDD;
    private static String Literal_for_CCYYMM;
    private static String Literal_for_CCYYMMDD;
    private static String Literal_for_DDMMYY;
    private static String Literal_for_MMA;
    private static String Literal_for_MMDD;
    private static String Literal_for_MMDDYY;
    private static String Literal_for_YYDDD;
    private static String Literal_for_YYMM;
    private static String Literal_for_YYMMDD;
    private static String Literal_for_xs_date;
    private static String Literal_for_xs_dateTime;
    private static String Literal_for_xs_time;
    private static String Literal_for_xs_gDay;
    private static String Literal_for_xs_gMonth;
    private static String Literal_for_xs_gMonthDay;
    private static String Literal_for_xs_gYear;
    private static String Literal_for_xs_gYearMonth;

    /**
     * Passes the position arguments and a 0 to DataTest, then maps the layout name to its code by
     * exact, case-sensitive match, so "cc" is rejected while "CC" is accepted. A null type throws
     * NullPointerException from the first equals call.
     */
    public DateTest(int iWhat, int iStart, int iEnd, boolean fFromTheEnd, String type) throws LocException {

        // The DataTest constructor must run before this constructor can do anything else, so iType
        // is set only after it returns.
        super(iWhat, iStart, iEnd, fFromTheEnd, 0);   // Must do the super constructor first
        if (type.equals("hh")) {
            this.iType = hh;
        } else if (type.equals("mm")) {
            this.iType = mm;
        } else if (type.equals("ss")) {
            this.iType = ss;
        } else if (type.equals("zzz")) {
            this.iType = zzz;
        } else if (type.equals("hhmm")) {
            this.iType = hhmm;
        } else if (type.equals("hhmmss")) {
            this.iType = hhmmss;
        } else if (type.equals("A")) {
            this.iType = A;
        } else if (type.equals("CC")) {
            this.iType = CC;
        } else if (type.equals("D")) {
            this.iType = D;
        } else if (type.equals("DD")) {
            this.iType = DD;
        } else if (type.equals("DDD")) {
            this.iType = DDD;
        } else if (type.equals("MM")) {
            this.iType = MM;
        } else if (type.equals("P")) {
            this.iType = P;
        } else if (type.equals("Q")) {
            this.iType = Q;
        } else if (type.equals("S")) {
            this.iType = S;
        } else if (type.equals("WW")) {
            this.iType = WW;
        } else if (type.equals("YY")) {
            this.iType = YY;
        } else if (type.equals("CCYY")) {
            this.iType = CCYY;
        } else if (type.equals("CCYYDDD")) {
            this.iType = CCYYDDD;
        } else if (type.equals("CCYYMM")) {
            this.iType = CCYYMM;
        } else if (type.equals("CCYYMMDD")) {
            this.iType = CCYYMMDD;
        } else if (type.equals("DDMMYY")) {
            this.iType = DDMMYY;
        } else if (type.equals("MMA")) {
            this.iType = MMA;
        } else if (type.equals("MMDD")) {
            this.iType = MMDD;
        } else if (type.equals("MMDDYY")) {
            this.iType = MMDDYY;
        } else if (type.equals("YYDDD")) {
            this.iType = YYDDD;
        } else if (type.equals("YYMM")) {
            this.iType = YYMM;
        } else if (type.equals("YYMMDD")) {
            this.iType = YYMMDD;
        } else if (type.equals("xs:date")) {
            this.iType = xs_date;
        } else if (type.equals("xs:dateTime")) {
            this.iType = xs_dateTime;
        } else if (type.equals("xs:time")) {
            this.iType = xs_time;
        } else if (type.equals("xs:gDay")) {
            this.iType = xs_gDay;
        } else if (type.equals("xs:gMonth")) {
            this.iType = xs_gMonth;
        } else if (type.equals("xs:gMonthDay")) {
            this.iType = xs_gMonthDay;
        } else if (type.equals("xs:gYear")) {
            this.iType = xs_gYear;
        } else if (type.equals("xs:gYearMonth")) {
            this.iType = xs_gYearMonth;
        } else {
            // A name that matches no layout is treated as a programming error, so it is logged as
            // SEVERE and thrown rather than reported as a validation failure.
            Object[] errorValues = {"Unknown date type : " + type};
            LOGGER.logp(Level.SEVERE, CLS, MTHconstructor, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
        }
    }

    /**
     *   Check that the data is a valid date/time of the configured type
     * 
     * @param data  data to be checked
     * @return Result
     * @exception  LocException  for any problems
     */
    @Override
    public Result check(String id,
            MessageEditingAndValidationApi api,
            MessageEditingAndValidationUserExits userExits,
            String reference, String displayReference,
            Hashtable<String, PassedVariable> passedVariables,
            String data, int iCurrentPosition) throws LocException {
        // remove blanks if it is one of the xs ones
        if (this.iType == xs_date 
            || this.iType == xs_dateTime
            || this.iType == xs_time 
            || this.iType == xs_gDay
            || this.iType == xs_gMonth
            || this.iType == xs_gMonthDay 
            || this.iType == xs_gYear
            || this.iType == xs_gYearMonth)
            data = Check.removeWhitespace(data);
        // iWhat comes from DataTest: 0 tests the whole field, 1 tests a range of positions, and 2
        // is refused. Any other value skips every case and returns the plain success Result at the
        // end.
        switch (this.iWhat) {
            case 0:
                // The trailing blanks are removed from a copy so that data keeps its original
                // length, and the two lengths can be compared after the test.
                StringBuilder cleanedData = new StringBuilder(data.toString());
                // remove trailing blanks
                while (cleanedData.length() > 0 && cleanedData.charAt(cleanedData.length() - 1) == ' ') {
                    // Only spaces are removed and only at the end, so "0102  " is tested as "0102"
                    // while a leading blank stays and makes the layout test fail.
                    cleanedData.deleteCharAt(cleanedData.length() - 1);
                }
                // The layout test runs on the trimmed text, which lets a correct value followed by
                // padding be reported as trailing blanks rather than as a wrong date.
                if (DateTest.checkADateTime(api, userExits, cleanedData.toString(), this.iType)) {
                    // Check if blanks were removed e.g. had to remove trailing blanks
                    if (data.length() == cleanedData.length()) {
                        // The lengths match only when no blank was removed, so the value passes
                        // unchanged.
                        return new Result(id, reference);
                    } else {
                        // e.g. had to remove trailing blanks
                        Object[] errorValues = {displayReference};
                        // For example an MMDD field "0229  " is valid once trimmed, but the two
                        // removed blanks still produce this error with the display reference.
                        return new Result(id, reference, ValidationMessages.ERROR_TRAILING_BLANKS_1, errorValues);
                    }
                } else {
                    // Is not a valid time TIME expected
                    Object[] errorValues = {displayReference, getTypeAsALiteral(this.iType)};
                    // The message names the field and the expected layout, using the localized
                    // literal for iType.
                    return new Result(id, reference, ValidationMessages.ERROR_DATE_TIME_2, errorValues);
                }
            // getFixedData returns the text between the range positions and fills startField and
            // endField with the bounds to show in the error message.
            case 1:
                StringBuilder startField = new StringBuilder();
                StringBuilder endField = new StringBuilder();
                // In this case trailing blanks are not removed before the test, so any padding
                // inside the range makes a fixed-width layout fail its length check.
                data = getFixedData(api, data, iCurrentPosition, startField, endField);
                if (DateTest.checkADateTime(api, userExits, data, this.iType)) {
                    return new Result(id, reference);
                } else {
                    // Is not a valid time TIME expected
                    Object[] errorValues = {displayReference, startField.toString(), endField.toString(), getTypeAsALiteral(this.iType)};
                    // This message takes four values, the field, the two range bounds from
                    // getFixedData and the layout literal, unlike the two-value message used for a
                    // whole field.
                    return new Result(id, reference, ValidationMessages.ERROR_X_TO_Y_DATE_TIME_4, errorValues);
                }
            // A test against any position is refused outright, logged as SEVERE and thrown as a
            // programming error.
            case 2:
                Object[] errorValues = {"Date test with Any not supported"};
                LOGGER.logp(Level.SEVERE, CLS, MTHcheck, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
                throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
        }
        // Reached only when iWhat is not 0, 1 or 2, and returns success without testing the data.
        return new Result(id, reference);
    }

    /**
     * 
     * This method checks that a data field has a particular format of Date/Time
     * 
     * @param data  data to be checked
     * @param iSet  one of the date/time type constants of this class
     * @return true if the data is valid for the type
     * 
     * @exception LocException for an unknown type
     * 
     */
    public static boolean checkADateTime(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String data, int iSet) throws LocException {
        // Set default values
        StringBuilder CC = new StringBuilder("20");
        // Parts the layout does not supply keep these defaults, so a partial layout is checked
        // against 01/01/2004 at 12:00:00. Because 2004 is a leap year, a layout with no year
        // accepts 29 February, for example MMDD "0229".
        StringBuilder YY = new StringBuilder("04");
        StringBuilder MM = new StringBuilder("01");
        StringBuilder DD = new StringBuilder("01");
        StringBuilder hh = new StringBuilder("12");
        StringBuilder mm = new StringBuilder("00");
        StringBuilder ss = new StringBuilder("00");
        StringBuilder timeZone = new StringBuilder();
        // fTestDate and fTestTime decide which of the two final parses run. Layouts that give
        // their answer inside the switch return early and never reach the parses or the time-zone
        // check.
        boolean fTestDate = false;
        boolean fTestTime = false;
        // Each case first checks the exact length and then copies its slices into the part
        // buffers. The buffers are cleared before each append because they start with the default
        // values.
        switch (iSet) {
            // Single time parts replace only their own buffer, so hh "24" is parsed as 24/00/00
            // and fails, and mm "60" is parsed as 12/60/00 and fails.
            case DateTest.hh:
                if (data.length() != 2) {
                    return false;
                }
                hh.delete(0, hh.length());
                hh.append(data);
                fTestTime = true;
                break; 
            case DateTest.mm:
                if (data.length() != 2) {
                    return false;
                }
                mm.delete(0, mm.length());
                mm.append(data);
                fTestTime = true;
                break;   
            case DateTest.ss:
                if (data.length() != 2) {
                    return false;
                }
                ss.delete(0, ss.length());
                ss.append(data);
                fTestTime = true;
                break;
            case DateTest.zzz:
                // A zone code passes only when it is exactly three characters and the user exit
                // accepts it for the "AlphabeticUpper" set. No calendar check follows.
                if (data.length() == 3 && userExits.characterSetCheck(data, "AlphabeticUpper")) {
                    return true;
                } else {
                    return false;
                }
            case DateTest.hhmm:
                if (data.length() != 4) {
                    return false;
                }
                hh.delete(0, hh.length());
                hh.append(data.substring(0, 2));
                mm.delete(0, mm.length());
                mm.append(data.substring(2, 4));
                fTestTime = true;
                break;
            case hhmmss:
                if (data.length() != 6) {
                    return false;
                }
                hh.delete(0, hh.length());
                hh.append(data.substring(0, 2));
                mm.delete(0, mm.length());
                mm.append(data.substring(2, 4));
                ss.delete(0, ss.length());
                ss.append(data.substring(4, 6));
                fTestTime = true;
                break;
            // A, D, P, Q and S accept only the listed single digits by exact string match, so "01"
            // or " 1" fails.
            case DateTest.A:
                if (data.equals("1")) {
                    return true;
                }
                if (data.equals("2")) {
                    return true;
                }
                if (data.equals("3")) {
                    return true;
                }
                if (data.equals("4")) {
                    return true;
                }
                return false;
            // The century replaces only CC, so "19" is checked as 01/01/1904. The digit check near
            // the end rejects any non-digit.
            case DateTest.CC:
                if (data.length() != 2) {
                    return false;
                }
                CC.delete(0, CC.length());
                CC.append(data);
                fTestDate = true;
                break;
            case DateTest.D:
                if (data.equals("1")) {
                    return true;
                }
                if (data.equals("2")) {
                    return true;
                }
                if (data.equals("3")) {
                    return true;
                }
                if (data.equals("4")) {
                    return true;
                }
                if (data.equals("5")) {
                    return true;
                }
                if (data.equals("6")) {
                    return true;
                }
                if (data.equals("7")) {
                    return true;
                }
                return false;
            // Only DD is replaced, so the day is checked against January 2004: "31" passes and
            // "32" fails in the non-lenient parse.
            case DateTest.DD:
                if (data.length() != 2) {
                    return false;
                }
                DD.delete(0, DD.length());
                DD.append(data);
                fTestDate = true;
                break;
            // With no year given, the year stays the default 2004, so day 366 becomes 29/02/2004,
            // which is a valid date.
            case DateTest.DDD:
                if (data.length() != 3) {
                    return false;
                }
                // day 366 is checked as 29 February
                try {
                    // A three-digit day below 366 is only range-checked and never reaches the
                    // calendar. Day 366 is mapped to 29 February so the final parse accepts it
                    // only in a leap year. Day "000" and negative days are rejected, but Integer.valueOf
                    // also accepts "+12", so a sign slips through as a digit.
                    int iDay = Integer.valueOf(data).intValue();
                    // Values from 1 to 365 leave MM and DD at the default 01/01, so only the range
                    // bounds decide them.
                    if (iDay < 1 || iDay > 366) {
                        return false;
                    }
                    // Mapping day 366 to 29 February hands the leap-year check to the final
                    // calendar parse.
                    if (iDay == 366) {
                        MM.delete(0, MM.length());
                        MM.append("02");
                        DD.delete(0, DD.length());
                        DD.append("29");
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
                fTestDate = true;
                break;
            // Only MM is replaced, so "13" or "00" fails in the non-lenient parse of 01/MM/2004.
            case DateTest.MM:
                if (data.length() != 2) {
                    return false;
                }
                MM.delete(0, MM.length());
                MM.append(data);
                fTestDate = true;
                break;
            case DateTest.P:
                if (data.equals("1")) {
                    return true;
                }
                if (data.equals("2")) {
                    return true;
                }
                if (data.equals("3")) {
                    return true;
                }
                return false;
            case DateTest.Q:
                if (data.equals("1")) {
                    return true;
                }
                if (data.equals("2")) {
                    return true;
                }
                if (data.equals("3")) {
                    return true;
                }
                if (data.equals("4")) {
                    return true;
                }
                return false;
            case DateTest.S:
                if (data.equals("1")) {
                    return true;
                }
                if (data.equals("2")) {
                    return true;
                }
                return false;
            // The week number is checked for range only, 1 to 53, and returns at once without any
            // calendar parse.
            case DateTest.WW:
                if (data.length() != 2) {
                    return false;
                }
                try {
                    // Integer.valueOf throws NumberFormatException for letters such as "1a", and
                    // the catch below turns that into false.
                    int iWeek = Integer.valueOf(data).intValue();
                    if (iWeek < 1 || iWeek > 53) {
                        return false;
                    }
                    return true;
                } catch (NumberFormatException e) {
                    return false;
                }
            // Only YY is replaced, so "99" is checked as 01/01/2099 under the default century.
            case DateTest.YY:
                if (data.length() != 2) {
                    return false;
                }
                YY.delete(0, YY.length());
                YY.append(data);
                fTestDate = true;
                break;
            // The first two characters fill CC and the last two fill YY, so "1999" is parsed as
            // 01/01/1999.
            case DateTest.CCYY:
                if (data.length() != 4) {
                    return false;
                }
                CC.delete(0, CC.length());
                CC.append(data.substring(0, 2));
                YY.delete(0, YY.length());
                YY.append(data.substring(2, 4));
                fTestDate = true;
                break;
            // The year comes from the first four characters and the day of year from the last
            // three. Day 366 needs a leap year: "2024366" becomes 29/02/2024 and passes, while
            // "2023366" becomes 29/02/2023 and fails.
            case DateTest.CCYYDDD:
                if (data.length() != 7) {
                    return false;
                }
                CC.delete(0, CC.length());
                CC.append(data.substring(0, 2));
                YY.delete(0, YY.length());
                YY.append(data.substring(2, 4));
                try {
                    // Any three characters that are not a number are caught below and return
                    // false.
                    int iDay = Integer.valueOf(data.substring(4, 7)).intValue();
                    if (iDay < 1 || iDay > 366) {
                        return false;
                    }
                    // This step is needed so that the parse sees a leap-day date. Days below 366
                    // are tested only against the 1 to 366 bound.
                    if (iDay == 366) {
                        MM.delete(0, MM.length());
                        MM.append("02");
                        DD.delete(0, DD.length());
                        DD.append("29");
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
                fTestDate = true;
                break;
            // Only CC, YY and MM are replaced, so "202313" fails as month 13 while the day stays
            // 01.
            case DateTest.CCYYMM:
                if (data.length() != 6) {
                    return false;
                }
                CC.delete(0, CC.length());
                CC.append(data.substring(0, 2));
                YY.delete(0, YY.length());
                YY.append(data.substring(2, 4));
                MM.delete(0, MM.length());
                MM.append(data.substring(4, 6));
                fTestDate = true;
                break;
            // All four date parts come from the data, so the whole date is checked. For example
            // "20230229" becomes 29/02/2023, the non-lenient parse throws, and the method returns
            // false.
            case DateTest.CCYYMMDD:
                if (data.length() != 8) {
                    return false;
                }
                CC.delete(0, CC.length());
                CC.append(data.substring(0, 2));
                YY.delete(0, YY.length());
                YY.append(data.substring(2, 4));
                MM.delete(0, MM.length());
                MM.append(data.substring(4, 6));
                DD.delete(0, DD.length());
                DD.append(data.substring(6, 8));
                fTestDate = true;
                break;
            // The slices are taken in day, month, year order, with the century left at its
            // default, so "290203" is 29/02/2003 and fails.
            case DateTest.DDMMYY:
                if (data.length() != 6) {
                    return false;
                }
                DD.delete(0, DD.length());
                DD.append(data.substring(0, 2));
                MM.delete(0, MM.length());
                MM.append(data.substring(2, 4));
                YY.delete(0, YY.length());
                YY.append(data.substring(4, 6));
                fTestDate = true;
                break;
            // The first two characters are the month. The third must be 1 to 4, and 4 is refused
            // for months 02, 04, 06, 09 and 11. DD stays 01, so the month is still checked by the
            // calendar parse.
            case MMA:
                if (data.length() != 3) {
                    return false;
                }
                // For example "113" passes, "114" fails because month 11 is in the list, and "124"
                // passes.
                MM.delete(0, MM.length());
                MM.append(data.substring(0, 2));
                // A third character of '0' fails at once through the else branch.
                if (data.charAt(2) != '0') {
                    // Only digit '4' is checked against the month list. Any other character above
                    // '4' fails in the next test, and a character below '0' passes this test,
                    // because no lower bound is set.
                    if (data.charAt(2) == '4' && (MM.toString().equals("02") || MM.toString().equals("04") || MM.toString().equals("06") || MM.toString().equals("09") || MM.toString().equals("11"))) {
                        return false;
                    } else {
                        if (data.charAt(2) > '4') {
                            return false;
                        }
                    }
                } else {
                    // This is the branch for a third character of '0'.
                    return false;
                }
                fTestDate = true;
                break;
            // Month and day with the default year 2004, so "0229" passes and "0230" fails.
            case MMDD:
                if (data.length() != 4) {
                    return false;
                }
                MM.delete(0, MM.length());
                MM.append(data.substring(0, 2));
                DD.delete(0, DD.length());
                DD.append(data.substring(2, 4));
                fTestDate = true;
                break;
            // Month first, then day, then year, under the default century, so "022904" is
            // 29/02/2004 and passes.
            case MMDDYY:
                if (data.length() != 6) {
                    return false;
                }
                MM.delete(0, MM.length());
                MM.append(data.substring(0, 2));
                DD.delete(0, DD.length());
                DD.append(data.substring(2, 4));
                YY.delete(0, YY.length());
                YY.append(data.substring(4, 6));
                fTestDate = true;
                break;
            // The year of century comes from the first two characters, and the century stays "20".
            // For example "03366" becomes 29/02/2003 and fails, while "04366" becomes 29/02/2004
            // and passes.
            case DateTest.YYDDD:
                if (data.length() != 5) {
                    return false;
                }
                YY.delete(0, YY.length());
                YY.append(data.substring(0, 2));
                try {
                    int iDay = Integer.valueOf(data.substring(2, 5)).intValue();
                    if (iDay < 1 || iDay > 366) {
                        return false;
                    }
                    // Day 366 is turned into 29 February so the calendar parse applies the
                    // leap-year rule to the chosen year.
                    if (iDay == 366) {
                        MM.delete(0, MM.length());
                        MM.append("02");
                        DD.delete(0, DD.length());
                        DD.append("29");
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
                fTestDate = true;
                break;
            // Year then month. The day stays 01, so only the month range and the year digits are
            // checked.
            case DateTest.YYMM:
                if (data.length() != 4) {
                    return false;
                }
                YY.delete(0, YY.length());
                YY.append(data.substring(0, 2));
                MM.delete(0, MM.length());
                MM.append(data.substring(2, 4));
                fTestDate = true;
                break;
            // Year, month, day under the default century, so "230231" is 31/02/2023 and fails.
            case DateTest.YYMMDD:
                if (data.length() != 6) {
                    return false;
                }
                YY.delete(0, YY.length());
                YY.append(data.substring(0, 2));
                MM.delete(0, MM.length());
                MM.append(data.substring(2, 4));
                DD.delete(0, DD.length());
                DD.append(data.substring(4, 6));
                fTestDate = true;
                break;
            case xs_date:
                // Accepts an optional leading '-', a year of four or more digits, "-MM-DD", then
                // an optional 'Z' or a six-character zone such as "+05:30".
                String sForPatternMatching = data;
                // a preceding minus sign is allowed
                if (sForPatternMatching.length() > 0 && sForPatternMatching.charAt(0) == '-') {
                    // The sign is removed before the year is counted, so a negative year is
                    // checked on its digits only.
                    sForPatternMatching = sForPatternMatching.substring(1, sForPatternMatching.length());
                }
                // Check the year part which has no maximum number of digits
                int iNextDash = sForPatternMatching.indexOf('-');
                // While the first dash is beyond index 4, the year has more than four digits, and
                // one leading digit is removed per pass. For example "12345-01-01" has its dash at
                // index 5, so '1' is dropped and the date is checked as 2345-01-01.
                while (iNextDash > 4) {
                    // year must be 4 or more
                    if (sForPatternMatching.charAt(0) < '0' || sForPatternMatching.charAt(0) > '9') {
                        return false;
                    }
                    // A leading digit other than '0' is refused when the year has more than nine
                    // digits, while leading zeros can always be removed.
                    if (sForPatternMatching.charAt(0) > '0' && iNextDash > 9) {
                        return false;
                    }
                    // Removing the first character moves every later index back by one, so the
                    // dash position is found again before the next pass.
                    sForPatternMatching = sForPatternMatching.substring(1, sForPatternMatching.length());
                    iNextDash = sForPatternMatching.indexOf('-');
                }
                // Check if terminator charater and filter it out
                if (sForPatternMatching.length() == 11 && sForPatternMatching.charAt(10) == 'Z') {
                    // zulu time - ok
                    sForPatternMatching = sForPatternMatching.substring(0, 10);
                } else if (sForPatternMatching.length() == 16) {
                    // +-HH:MM  last 6 should be a timezone
                    timeZone.append(sForPatternMatching.substring(10, 16));
                    // The zone is only copied here. Its form is checked after the switch, and the
                    // date keeps its first ten characters.
                    sForPatternMatching = sForPatternMatching.substring(0, 10);
                }
                // After the terminator is removed, exactly "YYYY-MM-DD" must remain, with dashes
                // at indexes 4 and 7, or the value fails.
                if (sForPatternMatching.length() == 10 && sForPatternMatching.charAt(4) == '-' && sForPatternMatching.charAt(7) == '-') {
                    // The all-zero year is refused here, because the calendar parse would not
                    // otherwise reject it.
                    if (sForPatternMatching.substring(0, 4).equals("0000")) {
                        return false;
                    }
                    CC.delete(0, CC.length());
                    CC.append(sForPatternMatching.substring(0, 2));
                    YY.delete(0, YY.length());
                    YY.append(sForPatternMatching.substring(2, 4));
                    MM.delete(0, MM.length());
                    MM.append(sForPatternMatching.substring(5, 7));
                    DD.delete(0, DD.length());
                    DD.append(sForPatternMatching.substring(8, 10));
                    fTestDate = true;
                } else {
                    return false;
                }
                break;
            case xs_dateTime:
                // Accepts an optional leading '-', a year of four or more digits, then
                // "-MM-DDThh:mm:ss", optional fractional seconds and an optional 'Z' or zone.
                sForPatternMatching = data;
                // a preceding minus sign is allowed
                if (sForPatternMatching.length() > 0 && sForPatternMatching.charAt(0) == '-') {
                    sForPatternMatching = sForPatternMatching.substring(1, sForPatternMatching.length());
                }
                // Check the year part which has no maximum number of digits
                iNextDash = sForPatternMatching.indexOf('-');
                // This year loop works the same way as in xs_date, so a longer year is cut to its
                // last four digits before the fixed positions are read.
                while (iNextDash > 4) {
                    // year must be 4 or more
                    if (sForPatternMatching.charAt(0) < '0' || sForPatternMatching.charAt(0) > '9') {
                        return false;
                    }
                    if (sForPatternMatching.charAt(0) > '0' && iNextDash > 9) {
                        return false;
                    }
                    sForPatternMatching = sForPatternMatching.substring(1, sForPatternMatching.length());
                    iNextDash = sForPatternMatching.indexOf('-');
                }
                // At least 19 characters are needed for "YYYY-MM-DDThh:mm:ss". A shorter value
                // fails here, before the time indexes are read.
                if (sForPatternMatching.length() >= 19 && sForPatternMatching.charAt(4) == '-' && sForPatternMatching.charAt(7) == '-') {
                    CC.delete(0, CC.length());
                    CC.append(sForPatternMatching.substring(0, 2));
                    YY.delete(0, YY.length());
                    YY.append(sForPatternMatching.substring(2, 4));
                    MM.delete(0, MM.length());
                    MM.append(sForPatternMatching.substring(5, 7));
                    DD.delete(0, DD.length());
                    DD.append(sForPatternMatching.substring(8, 10));
                    fTestDate = true;
                } else {
                    return false;
                }
                // The 'T' and the two colons must sit at fixed positions. The hour, minute and
                // second slices are then checked by the time parse.
                if (sForPatternMatching.charAt(10) == 'T' && sForPatternMatching.charAt(13) == ':' && sForPatternMatching.charAt(16) == ':') {
                    hh.delete(0, hh.length());
                    hh.append(sForPatternMatching.substring(11, 13));
                    mm.delete(0, mm.length());
                    mm.append(sForPatternMatching.substring(14, 16));
                    ss.delete(0, ss.length());
                    ss.append(sForPatternMatching.substring(17, 19));
                    fTestTime = true;
                    // Everything after the seconds is kept so the terminator and fractional
                    // seconds can be checked.
                    sForPatternMatching = sForPatternMatching.substring(19, sForPatternMatching.length());
                } else {
                    return false;
                }
                // Check if terminator character and filter it out
                // Zulu time - ok?
                if (sForPatternMatching.length() > 0 && sForPatternMatching.charAt(sForPatternMatching.length() - 1) == 'Z') {
                    // Only a final 'Z' is removed, so ".5Z" leaves ".5" for the fraction check.
                    sForPatternMatching = sForPatternMatching.substring(0, sForPatternMatching.length() - 1);
                } else {
                    // check if has time zone and filter it out
                    int iSign = sForPatternMatching.indexOf('+');
                    // The zone starts at the first '+', or failing that at the first '-'. For
                    // example ".123-05:00" gives zone "-05:00" and leaves ".123".
                    if (iSign == -1) {
                        iSign = sForPatternMatching.indexOf('-');
                    }
                    if (iSign != -1) {
                        // The zone text is copied to timeZone for checking after the switch, and
                        // only the text before the sign is kept here.
                        timeZone.append(sForPatternMatching.substring(iSign, sForPatternMatching.length()));
                        sForPatternMatching = sForPatternMatching.substring(0, iSign);
                    }
                }
                // Remaining String should be optionally millisec's
                if (sForPatternMatching.length() > 0) {
                    // Whatever remains must be a '.' followed by at least one digit. A lone '.' or
                    // any other leftover text, such as "x", fails.
                    if (sForPatternMatching.length() != 1 && sForPatternMatching.charAt(0) == '.') {
                        // The loop starts at 1 to skip the '.', and any non-digit character
                        // returns false.
                        for (int i = 1; i < sForPatternMatching.length(); i++) {
                            // must be digits only
                            if (sForPatternMatching.charAt(i) < '0' || sForPatternMatching.charAt(i) > '9') {
                                return false;
                            }
                        }
                    } else {
                        // This branch is taken for a lone '.' or for leftover text that does not
                        // begin with '.'.
                        return false;
                    }
                }
                break;
            case xs_time:
                // Requires "hh:mm:ss" at the start, then applies the same terminator, zone and
                // fractional-second rules as xs_dateTime. Only the time parse runs.
                sForPatternMatching = data;
                // hh:mm:ss
                if (sForPatternMatching.length() >= 8 && sForPatternMatching.charAt(2) == ':' && sForPatternMatching.charAt(5) == ':') {
                        // Colons are required at indexes 2 and 5, so "9:30:00" fails, because no
                        // one-digit hour is allowed.
                        hh.delete(0, hh.length());
                        hh.append(sForPatternMatching.substring(0, 2));
                        mm.delete(0, mm.length());
                        mm.append(sForPatternMatching.substring(3, 5));
                        ss.delete(0, ss.length());
                        ss.append(sForPatternMatching.substring(6, 8));
                        fTestTime = true;
                        // The part after the eighth character, possibly empty, is what the
                        // terminator and fraction checks below see.
                        sForPatternMatching = sForPatternMatching.substring(8, sForPatternMatching.length());
                } else {
                    return false;
                }
                // Check if terminator character and filter it out
                // Zulu time - ok?
                if (sForPatternMatching.length() > 0 && sForPatternMatching.charAt(sForPatternMatching.length() - 1) == 'Z') {
                    sForPatternMatching = sForPatternMatching.substring(0, sForPatternMatching.length() - 1);
                } else {
                    // check if has time zone and filter it out
                    int iSign = sForPatternMatching.indexOf('+');
                    if (iSign == -1) {
                        iSign = sForPatternMatching.indexOf('-');
                    }
                    if (iSign != -1) {
                        timeZone.append(sForPatternMatching.substring(iSign, sForPatternMatching.length()));
                        sForPatternMatching = sForPatternMatching.substring(0, iSign);
                    }
                }
                // Remaining String should be optionally millisec's
                if (sForPatternMatching.length() > 0) {
                    if (sForPatternMatching.length() != 1 && sForPatternMatching.charAt(0) == '.') {
                        for (int i = 1; i < sForPatternMatching.length(); i++) {
                            // must be digits only
                            if (sForPatternMatching.charAt(i) < '0' || sForPatternMatching.charAt(i) > '9') {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                }
                break;
            case xs_gDay:
                // Accepts "---DD", optionally followed by 'Z' or a six-character zone, and checks
                // the day against January 2004.
                sForPatternMatching = data;
                // Check if terminator character and filter it out
                // Zulu time - ok?
                if (sForPatternMatching.length() == 6 && sForPatternMatching.charAt(5) == 'Z') {
                    // A six-character value ending in 'Z' is cut back to the five-character
                    // "---DD".
                    sForPatternMatching = sForPatternMatching.substring(0, 5);
                } else if (sForPatternMatching.length() == 11) {
                    // +-HH:MM  last 6 should be a timezone
                    timeZone.append(sForPatternMatching.substring(5, 11));
                    sForPatternMatching = sForPatternMatching.substring(0, 5);
                }
                // A value of any length other than 5, 6 or 11 fails here, as does one whose first
                // three characters are not dashes.
                if (sForPatternMatching.length() == 5) {
                    // For example "---31" passes and "---32" fails in the calendar parse.
                    if (sForPatternMatching.substring(0, 3).equals("---")) {
                        DD.delete(0, DD.length());
                        DD.append(sForPatternMatching.substring(3, 5));
                        fTestDate = true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case xs_gMonth:
                // Accepts "--MM", optionally followed by 'Z' or a six-character zone, and checks
                // the month with the default day and year.
                sForPatternMatching = data;
                // Check if terminator character and filter it out
                // Zulu time - ok?
                if (sForPatternMatching.length() == 5 && sForPatternMatching.charAt(4) == 'Z') {
                    // A five-character value ending in 'Z' is cut back to the four-character
                    // "--MM".
                    sForPatternMatching = sForPatternMatching.substring(0, 4);
                } else if (sForPatternMatching.length() == 10) {
                    // +-HH:MM  last 6 should be a timezone
                    timeZone.append(sForPatternMatching.substring(4, 10));
                    sForPatternMatching = sForPatternMatching.substring(0, 4);
                }
                // After any terminator is removed, exactly four characters starting with "--" must
                // remain.
                if (sForPatternMatching.length() == 4) {
                    if (sForPatternMatching.substring(0, 2).equals("--")) {
                        MM.delete(0, MM.length());
                        MM.append(sForPatternMatching.substring(2, 4));
                        fTestDate = true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case xs_gMonthDay:
                // Accepts "--MM-DD", optionally followed by 'Z' or a six-character zone. The check
                // uses the default leap year 2004, so "--02-29" passes.
                sForPatternMatching = data;
                // Check if terminator character and filter it out
                // Zulu time - ok?
                if (sForPatternMatching.length() == 8 && sForPatternMatching.charAt(7) == 'Z') {
                    // An eight-character value ending in 'Z' is cut back to "--MM-DD".
                    sForPatternMatching = sForPatternMatching.substring(0, 7);
                } else if (sForPatternMatching.length() == 13) {
                    // +-HH:MM  last 6 should be a timezone
                    timeZone.append(sForPatternMatching.substring(7, 13));
                    sForPatternMatching = sForPatternMatching.substring(0, 7);
                }

                // Exactly seven characters must remain after the terminator is removed, which is
                // the length of "--MM-DD".
                if (sForPatternMatching.length() == 7) {
                    // The dash at index 4 separates month from day, so "--0229" fails.
                    if (sForPatternMatching.substring(0, 2).equals("--") && sForPatternMatching.charAt(4) == '-') {
                        MM.delete(0, MM.length());
                        MM.append(sForPatternMatching.substring(2, 4));
                        DD.delete(0, DD.length());
                        DD.append(sForPatternMatching.substring(5, 7));
                        fTestDate = true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case xs_gYear:
                // Accepts an optional leading '-', a year of four or more digits, and an optional
                // 'Z' or six-character zone.
                sForPatternMatching = data;
                // a preceding minus sign is allowed
                if (sForPatternMatching.length() > 0 && sForPatternMatching.charAt(0) == '-') {
                    // Only the leading sign is removed here. A '-' that starts a zone is found by
                    // the terminator search below.
                    sForPatternMatching = sForPatternMatching.substring(1, sForPatternMatching.length());
                }
                // Check the year part which has no maximum number of digits
                iNextDash = sForPatternMatching.indexOf('Z');
                // The end of the year is the first 'Z', otherwise the first '+', otherwise the
                // first '-', otherwise the end of the text. For example, in "2004-05:00" the year
                // ends at index 4.
                if (iNextDash == -1) {
                    iNextDash = sForPatternMatching.indexOf('+');
                }
                if (iNextDash == -1) {
                    iNextDash = sForPatternMatching.indexOf('-');
                }
                 if (iNextDash == -1) {
                    iNextDash = sForPatternMatching.length();
                }
                // This loop removes extra leading year digits in the same way as the date loops,
                // and finds the end of the year again after each removal.
                while (iNextDash > 4) {
                    // year must be 4 or more
                    if (sForPatternMatching.charAt(0) < '0' || sForPatternMatching.charAt(0) > '9') {
                        return false;
                    }
                    // A year of more than nine digits with a non-zero first digit fails.
                    if (sForPatternMatching.charAt(0) > '0' && iNextDash > 9) {
                        return false;
                    }
                    sForPatternMatching = sForPatternMatching.substring(1, sForPatternMatching.length());
                    // The terminator search is repeated because removing a character moves every
                    // index back by one.
                    iNextDash = sForPatternMatching.indexOf('Z');
                    if (iNextDash == -1) {
                        iNextDash = sForPatternMatching.indexOf('+');
                    }
                    if (iNextDash == -1) {
                        iNextDash = sForPatternMatching.indexOf('-');
                    }
                     if (iNextDash == -1) {
                        iNextDash = sForPatternMatching.length();
                    }
                   
                }

                // Check if terminator character and filter it out
                if (sForPatternMatching.length() == 5 && sForPatternMatching.charAt(4) == 'Z') {
                    // "YYYYZ" is cut back to the four-digit year, and a ten-character value is
                    // taken as year plus zone, for example "2004+05:00".
                    sForPatternMatching = sForPatternMatching.substring(0, 4);
                } else if (sForPatternMatching.length() == 10) {
                    // +-HH:MM  last 6 should be a timezone
                    timeZone.append(sForPatternMatching.substring(4, 10));
                    // The zone is checked after the switch, and the year goes on to the digit
                    // check and calendar parse.
                    sForPatternMatching = sForPatternMatching.substring(0, 4);
                }
                // Only an exact four-character year reaches the calendar check, and it is parsed
                // as 1 January of that year.
                if (sForPatternMatching.length() == 4) {
                        CC.delete(0, CC.length());
                        CC.append(sForPatternMatching.substring(0, 2));
                        YY.delete(0, YY.length());
                        YY.append(sForPatternMatching.substring(2, 4));
                        fTestDate = true;
                 } else {
                    return false;
                }
                break;
            case xs_gYearMonth:
                // Accepts an optional leading '-', a year of four or more digits, "-MM", and an
                // optional 'Z' or six-character zone.
                sForPatternMatching = data;
                // a preceding minus sign is allowed
                if (sForPatternMatching.length() > 0 && sForPatternMatching.charAt(0) == '-') {
                    sForPatternMatching = sForPatternMatching.substring(1, sForPatternMatching.length());
                }
                // Check the year part which has no maximum number of digits
                iNextDash = sForPatternMatching.indexOf('-');
                // This loop removes extra leading year digits in the same way as xs_date, so
                // "12024-05" is checked as 2024-05.
                while (iNextDash > 4) {
                    // year must be 4 or more
                    if (sForPatternMatching.charAt(0) < '0' || sForPatternMatching.charAt(0) > '9') {
                        return false;
                    }
                    if (sForPatternMatching.charAt(0) > '0' && iNextDash > 9) {
                        return false;
                    }
                    sForPatternMatching = sForPatternMatching.substring(1, sForPatternMatching.length());
                    iNextDash = sForPatternMatching.indexOf('-');
                }

                // Check if terminator character and filter it out
                if (sForPatternMatching.length() == 8 && sForPatternMatching.charAt(7) == 'Z') {
                    // An eight-character value ending in 'Z' is cut back to "YYYY-MM", and a
                    // thirteen-character value is split into "YYYY-MM" and a six-character zone.
                    sForPatternMatching = sForPatternMatching.substring(0, 7);
                } else if (sForPatternMatching.length() == 13) {
                    // +-HH:MM  last 6 should be a timezone
                    timeZone.append(sForPatternMatching.substring(7, 13));
                    sForPatternMatching = sForPatternMatching.substring(0, 7);
                }
                // Exactly "YYYY-MM" must remain, with the dash at index 4. The day stays the
                // default 01.
                if (sForPatternMatching.length() == 7 && sForPatternMatching.charAt(4) == '-') {
                    // The year 0000 is refused here, as it is for xs_date.
                    if (sForPatternMatching.substring(0, 4).equals("0000")) {
                        return false;
                    }
                    CC.delete(0, CC.length());
                    CC.append(sForPatternMatching.substring(0, 2));
                    YY.delete(0, YY.length());
                    YY.append(sForPatternMatching.substring(2, 4));
                    MM.delete(0, MM.length());
                    MM.append(sForPatternMatching.substring(5, 7));
                    fTestDate = true;
                } else {
                    return false;
                }
                break;

            // Any code outside 0 to 35 is a programming error, so it is logged and thrown rather
            // than returned as false.
            default:
                Object[] errorValues = {"Error Unknown Date Time Type"};
                LOGGER.logp(Level.SEVERE, CLS, MTHcheckADateTime, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
                throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
        }
        // Every ParseException from the calendar parses below is caught at the end of this block
        // and turned into false.
        try {
            // check the time Zone part if still exists
            // must be in form Z, +05:30 or  -06:45
            if (timeZone.length() > 0) {
                // Any zone collected above must be exactly a sign, two hour digits, a colon and
                // two minute digits, for example "+05:30".
                if (timeZone.length() != 6) {
                    return false;
                }
                // The zone must start with '+' or '-'.
                if (timeZone.charAt(0) != '+' && timeZone.charAt(0) != '-') {
                    return false;
                }
                // Hours 00 to 09 are allowed when the first digit is '0', and 10 to 14 when it is
                // '1'. Any other first digit fails.
                if (timeZone.charAt(1) == '0') {
                    if (timeZone.charAt(2) < '0' || timeZone.charAt(2) > '9') {
                        return false;
                    }
                } else if (timeZone.charAt(1) == '1') {
                    // For example "+15:00" fails because '5' is above '4', while "+14:00" passes.
                    if (timeZone.charAt(2) < '0' || timeZone.charAt(2) > '4') {
                        return false;
                    }
                } else {
                    return false;
                }
                // The colon must sit at index 3, between the hours and the minutes.
                if (timeZone.charAt(3) != ':') {
                    return false;
                }
                // Minutes must be 00 to 59, so the first minute digit must lie between '0' and
                // '5'.
                if ((timeZone.charAt(4) < '0' || timeZone.charAt(4) > '5') || (timeZone.charAt(5) < '0' || timeZone.charAt(5) > '9')) {
                    return false;
                }
                // A fourteen-hour offset is allowed only on the hour, so "+14:30" fails and
                // "-14:00" passes.
                if (timeZone.substring(1, 3).equals("14")) {
                    if (!timeZone.substring(4, 6).equals("00")) {
                        return false;
                    }
                }
            }
            // Each part must be exactly two ASCII digits before it is parsed, so signs and blanks
            // never reach SimpleDateFormat.
            if (fTestDate) {
                // Check all the parts of the Date
                if (CC.length() != 2 || (CC.charAt(0) < '0' || CC.charAt(0) > '9') || (CC.charAt(1) < '0' || CC.charAt(1) > '9')) {
                    // Any part that fails the digit check returns false without a parse.
                    return false;
                }
                if (YY.length() != 2 || (YY.charAt(0) < '0' || YY.charAt(0) > '9') || (YY.charAt(1) < '0' || YY.charAt(1) > '9')) {
                    return false;
                }
                if (MM.length() != 2 || (MM.charAt(0) < '0' || MM.charAt(0) > '9') || (MM.charAt(1) < '0' || MM.charAt(1) > '9')) {
                    return false;
                }
                if (DD.length() != 2 || (DD.charAt(0) < '0' || DD.charAt(0) > '9') || (DD.charAt(1) < '0' || DD.charAt(1) > '9')) {
                    return false;
                }
                // A non-lenient parse throws on dates that do not exist, such as 31/04/2023 or
                // 29/02/2023, where a lenient one would roll them into the next month.
                SimpleDateFormat smt = new SimpleDateFormat("dd/MM/yyyy");
                smt.setLenient(false);
                // CC and YY are joined into the four-digit year, so a century of "20" and a year
                // of "23" give 2023.
                smt.parse(DD.toString() + "/" + MM.toString() + "/" + CC.toString() + YY.toString());
            }
            // This declaration is separate from the one inside the date block, because that one
            // goes out of scope at the end of the block.
            SimpleDateFormat smt;
            // The HH pattern limits hours to 00 to 23, and non-lenient parsing rejects minutes or
            // seconds of 60 or more.
            if (fTestTime) {
                smt = new SimpleDateFormat("HH/mm/ss");
                smt.setLenient(false);
                smt.parse(hh.toString() + "/" + mm.toString() + "/" + ss.toString());
            }

        } catch (ParseException e) {
            // A date or time that failed to parse means the data does not match the layout.
            return false;
        }
        // Reached only when every applicable check passed. Layouts that set neither flag and have
        // no zone do not reach this line, because they return inside the switch.
        return true;
    }

    /** 
     * Convert the numeric Time or Date type Literal
     * 
     *  @param iType should be a number for one of the static integers
     *                 in this class (hh, mm, ss etc.)
     * 
     *  @exception LocException should never fire ..if it does then this
     *                          it is a very bad type of problem which
     *                          shouldn't happen
     * 
     */
    String getTypeAsALiteral(int iType) throws LocException {
        // Check need to set the literal
        if (Literal_for_hh == null) {
            // All literals are loaded together on the first call, when Literal_for_hh is still
            // null, using the locale Formatter reports at that moment. Later calls reuse them, so
            // a later change of default locale has no effect.
            Locale loc = Formatter.getDefaultLocale();
            // If the bundle is missing, getBundle throws MissingResourceException, and getString
            // throws the same exception for each missing key below.
            ResourceBundle rb = ResourceBundle.getBundle("com.ibm.dni.msgval.general.nls.Literals", loc);
            // Each key is "Date_" plus the layout name, with the colon of the XML Schema names
            // written as an underscore.
            Literal_for_hh = rb.getString("Date_hh");
            Literal_for_mm = rb.getString("Date_mm");
            Literal_for_ss = rb.getString("Date_ss");
            Literal_for_zzz = rb.getString("Date_zzz");
            Literal_for_hhmm = rb.getString("Date_hhmm");
            Literal_for_hhmmss = rb.getString("Date_hhmmss");
            Literal_for_A = rb.getString("Date_A");
            Literal_for_CC = rb.getString("Date_CC");
            Literal_for_D = rb.getString("Date_D");
            Literal_for_DD = rb.getString("Date_DD");
            Literal_for_DDD = rb.getString("Date_DDD");
            Literal_for_MM = rb.getString("Date_MM");
            Literal_for_P = rb.getString("Date_P");
            Literal_for_Q = rb.getString("Date_Q");
            Literal_for_S = rb.getString("Date_S");
            Literal_for_WW = rb.getString("Date_WW");
            Literal_for_YY = rb.getString("Date_YY");
            Literal_for_CCYY = rb.getString("Date_CCYY");
            Literal_for_CCYYDDD = rb.getString("Date_CCYYDDD");
            Literal_for_CCYYMM = rb.getString("Date_CCYYMM");
            Literal_for_CCYYMMDD = rb.getString("Date_CCYYMMDD");
            Literal_for_DDMMYY = rb.getString("Date_DDMMYY");
            Literal_for_MMA = rb.getString("Date_MMA");
            Literal_for_MMDD = rb.getString("Date_MMDD");
            Literal_for_MMDDYY = rb.getString("Date_MMDDYY");
            Literal_for_YYDDD = rb.getString("Date_YYDDD");
            Literal_for_YYMM = rb.getString("Date_YYMM");
            Literal_for_YYMMDD = rb.getString("Date_YYMMDD");
            Literal_for_xs_date = rb.getString("Date_xs_date");
            Literal_for_xs_dateTime = rb.getString("Date_xs_dateTime");
            Literal_for_xs_time = rb.getString("Date_xs_time");
            Literal_for_xs_gDay = rb.getString("Date_xs_gDay");
            Literal_for_xs_gMonth = rb.getString("Date_xs_gMonth");
            Literal_for_xs_gMonthDay = rb.getString("Date_xs_gMonthDay");
            Literal_for_xs_gYear = rb.getString("Date_xs_gYear");
            Literal_for_xs_gYearMonth = rb.getString("Date_xs_gYearMonth");
        }
        // Maps each layout code to its loaded literal. The switch must have a case for each
        // constant declared above.
        switch (iType) {
            case DateTest.hh:
                return Literal_for_hh;
            case DateTest.mm:
                return Literal_for_mm;
            case DateTest.ss:
                return Literal_for_ss;
            case DateTest.zzz:
                return Literal_for_zzz;
            case DateTest.hhmm:
                return Literal_for_hhmm;
            case DateTest.hhmmss:
                return Literal_for_hhmmss;
            case DateTest.A:
                return Literal_for_A;
            case DateTest.CC:
                return Literal_for_CC;
            case DateTest.D:
                return Literal_for_D;
            case DateTest.DD:
                return Literal_for_DD;
            case DateTest.DDD:
                return Literal_for_DDD;
            case DateTest.MM:
                return Literal_for_MM;
            case DateTest.P:
                return Literal_for_P;
            case DateTest.Q:
                return Literal_for_Q;
            case DateTest.S:
                return Literal_for_S;
            case DateTest.WW:
                return Literal_for_WW;
            case DateTest.YY:
                return Literal_for_YY;
            case DateTest.CCYY:
                return Literal_for_CCYY;
            case DateTest.CCYYDDD:
                return Literal_for_CCYYDDD;
            case DateTest.CCYYMM:
                return Literal_for_CCYYMM;
            case DateTest.CCYYMMDD:
                return Literal_for_CCYYMMDD;
            case DateTest.DDMMYY:
                return Literal_for_DDMMYY;
            case DateTest.MMA:
                return Literal_for_MMA;
            case DateTest.MMDD:
                return Literal_for_MMDD;
            case DateTest.MMDDYY:
                return Literal_for_MMDDYY;
            case DateTest.YYDDD:
                return Literal_for_YYDDD;
            case DateTest.YYMM:
                return Literal_for_YYMM;
            case DateTest.YYMMDD:
                return Literal_for_YYMMDD;
            case DateTest.xs_date:
                return Literal_for_xs_date;
            case DateTest.xs_dateTime:
                return Literal_for_xs_dateTime;
            case DateTest.xs_time:
                return Literal_for_xs_time;
            case DateTest.xs_gDay:
                return Literal_for_xs_gDay;
            case DateTest.xs_gMonth:
                return Literal_for_xs_gMonth;
            case DateTest.xs_gMonthDay:
                return Literal_for_xs_gMonthDay;
            case DateTest.xs_gYear:
                return Literal_for_xs_gYear;
            case DateTest.xs_gYearMonth:
                return Literal_for_xs_gYearMonth;
            // An unknown code is logged and thrown as a programming error, in the same way as in
            // checkADateTime.
            default:
                Object[] errorValues = {"Error Unknown Date Time Type"};
                LOGGER.logp(Level.SEVERE, CLS, MTHgetTypeAsALiteral, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), errorValues);
                throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, errorValues);
        }
    }
}
