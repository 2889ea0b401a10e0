/*
 * Holds a time of day as hour, minute, second and a fraction kept in six-digit units, read either
 * from text of the form hh:mm:ss[.fraction] or from four ints. Text parsing fails with
 * DniException code 2. getDatarepresentation rebuilds the text through
 * DniUtilities.appendWithLeadingZero. getNativeObject turns the fields into a java.util.Date
 * through Calendar, cutting the fraction down to milliseconds.
 */
package com.ibm.dni.api.datatypes;

import com.ibm.dni.api.DniException;
import com.ibm.dni.api.DniUtilities;

import java.util.Calendar;

public class DniTime extends DniPrimitiveDatatype {
    static final String copyright = "\n"
            + "* Licensed materials - Property of Acme\n"
            + "*\n"
            + "* SupportPac: WebSphere BI for FN Command Center\n"
            + "*\n" + "* (C) Copyright Acme Ltd. 2003\n"
            + "*\n"
            + "* All rights reserved.\n"
            + "* Acme provides the code AS IS without any warranty or liability.\n"
            + "* These programs have not been thoroughly tested under all conditions.\n"
            + "* Acme therefore, cannot guarantee or imply reliability, serviceability\n"
            + "* or function of these programs.\n"
            + "*\n"
            + "* US Government Users Restricted Rights - Use, duplication\n"
            + "* or disclosure restricted by GSA ADP Schedule Contract\n"
            + "* with Acme Ltd.\n";

    public static final String dtv = "time";
    int hour;
    int minute;
    int second;
    int msecond;

    /**
     * Finds the two colons and an optional dot, then parses each piece. For "4:05:06.5", hmPos=1,
     * msPos=4 and smPos=7, giving hour 4, minute 5, second 6 and fraction "5". Values are not
     * range-checked.
     */
    public DniTime(String val) throws DniException {
        int hmPos, msPos, smPos;
        hmPos = val.indexOf(':');
        if (hmPos == -1) {
            throw new DniException(2, val);
        }
        msPos = val.indexOf(':', hmPos + 1);
        if (msPos == -1) {
            throw new DniException(2, val);
        }
        // The dot is only looked for after the second colon. Without one, the seconds run to the
        // end of the string.
        smPos = val.indexOf('.', msPos + 1);
        try {
            hour = Integer.parseInt(val.substring(0, hmPos));
            minute = Integer.parseInt(val.substring(hmPos + 1, msPos));
            if (smPos == -1) {
                second = Integer.parseInt(val.substring(msPos + 1));
                msecond = 0;
            } else {
                second = Integer.parseInt(val.substring(msPos + 1, smPos));
                String s = val.substring(smPos + 1);
                msecond = Integer.parseInt(s);
                // fractional part is held with six digits (microseconds)
                for (int i = s.length(); i < 6; i++) {
                    // Scales a short fraction up to six digits: "5" gives 5 times 10^5 = 500000.
                    // Seven or more digits skip the loop and are kept as parsed.
                    msecond *= 10;
                }
            }
        } catch (NumberFormatException e) {
            // Also catches empty pieces such as "4::06", since parseInt("") throws
            // NumberFormatException, and trailing text such as "06Z".
            throw new DniException(2, val);
        }
    }

    /**
     * _msecond is in the same six-digit unit the text parser produces, e.g. 500000 for half a
     * second. Nothing is checked.
     */
    public DniTime(int _hour, int _minute, int _second, int _msecond) {
        hour = _hour;
        minute = _minute;
        second = _second;
        msecond = _msecond;
    }

    public String getDatatypeType() {
        return "dnidt";
    }

    public String getDatatypeValue() {
        return dtv;
    }

    public String getDatarepresentation() {
        StringBuffer s = new StringBuffer();
        DniUtilities.appendWithLeadingZero(s, hour, 2);
        s.append(':');
        DniUtilities.appendWithLeadingZero(s, minute, 2);
        s.append(':');
        DniUtilities.appendWithLeadingZero(s, second, 2);
        // A zero fraction is left out, so the text "4:05:06.0" comes back without its fraction
        // part.
        if (msecond != 0) {
            s.append('.');
            DniUtilities.appendWithLeadingZero(s, msecond, 6);
        }
        return s.toString();
    }

    public String toString() {
        return getDatarepresentation();
    }

    public Object getNativeObject() {
        Calendar cal = Calendar.getInstance();
        // clear() resets every field, so the date part becomes the Calendar defaults (1 January
        // 1970 in the default time zone) and only the time fields are set after it.
        cal.clear();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        // Integer division drops the sub-millisecond part: 500000 becomes 500 ms, and 999 becomes
        // 0.
        cal.set(Calendar.MILLISECOND, msecond / 1000);
        return cal.getTime();
    }

    public boolean equals(Object o) {
        if (o instanceof DniTime) {
            // Because fractions are normalised when parsed, "4:05:06.5" and "4:05:06.500000"
            // compare equal, both holding 500000.
            return hour == ((DniTime) o).hour && minute == ((DniTime) o).minute
                    && second == ((DniTime) o).second
                    && msecond == ((DniTime) o).msecond;
        } else {
            return false;
        }
    }
}
