/*
 * Holds a date and time as seven int fields, read either from text of the form
 * year-month-dayThh:mm:ss[.fraction] or from ints. Text parsing fails with DniException code 3.
 * The fraction is kept in six-digit units, the same convention DniTime uses. getDatarepresentation
 * rebuilds the text. getNativeObject builds a java.util.Date through Calendar. getDniDate and
 * getDniTime split the value into its date part and its time part.
 */
package com.ibm.dni.api.datatypes;

import com.ibm.dni.api.DniException;
import com.ibm.dni.api.DniUtilities;

import java.util.Calendar;

public class DniTimestamp extends DniPrimitiveDatatype {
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

    public static final String dtv = "dateTime";
    int year, month, day;
    int hour, minute, second, msecond;

    /**
     * Locates each separator in order, each search starting after the previous one. For
     * "1-2-3T4:05:06.5" this gives ymPos=1, mdPos=3, tPos=5, hmPos=7, msPos=10 and smPos=13. The
     * fields become year 1, month 2, day 3, hour 4, minute 5, second 6 and fraction 500000.
     */
    public DniTimestamp(String val) throws DniException {
        int ymPos, mdPos, tPos, hmPos, msPos, smPos;
        ymPos = val.indexOf('-');
        if (ymPos == -1) {
            throw new DniException(3, val);
        }
        mdPos = val.indexOf('-', ymPos + 1);
        if (mdPos == -1) {
            throw new DniException(3, val);
        }
        // Only an uppercase 'T' is accepted between date and time; a space or a lowercase 't'
        // makes indexOf return -1 and the parse fails.
        tPos = val.indexOf('T', mdPos + 1);
        if (tPos == -1) {
            throw new DniException(3, val);
        }
        hmPos = val.indexOf(':', tPos + 1);
        if (hmPos == -1) {
            throw new DniException(3, val);
        }
        msPos = val.indexOf(':', hmPos + 1);
        if (msPos == -1) {
            throw new DniException(3, val);
        }
        smPos = val.indexOf('.', msPos + 1);
        try {
            // A leading minus sign makes ymPos 0, so the year substring is empty and parseInt
            // throws, which ends in code 3.
            year = Integer.parseInt(val.substring(0, ymPos));
            month = Integer.parseInt(val.substring(ymPos + 1, mdPos));
            day = Integer.parseInt(val.substring(mdPos + 1, tPos));
            hour = Integer.parseInt(val.substring(tPos + 1, hmPos));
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
                    // Pads the fraction to six digits: ".25" runs the loop four times, giving
                    // 250000.
                    msecond *= 10;
                }
            }
        } catch (NumberFormatException e) {
            // Also catches time-zone suffixes such as "Z" or "+01:00": they end up inside the
            // seconds or fraction piece, which then fails parseInt.
            throw new DniException(3, val);
        }
    }

    /**
     * Month is 1-based here, as in the text form, and _msecond uses six-digit units. No range
     * checks are made.
     */
    public DniTimestamp(int _year, int _month, int _day, int _hour,
            int _minute, int _second, int _msecond) {
        year = _year;
        month = _month;
        day = _day;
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
        DniUtilities.appendWithLeadingZero(s, year, 4);
        s.append('-');
        DniUtilities.appendWithLeadingZero(s, month, 2);
        s.append('-');
        DniUtilities.appendWithLeadingZero(s, day, 2);
        s.append('T');
        DniUtilities.appendWithLeadingZero(s, hour, 2);
        s.append(':');
        DniUtilities.appendWithLeadingZero(s, minute, 2);
        s.append(':');
        DniUtilities.appendWithLeadingZero(s, second, 2);
        // As in DniTime, a zero fraction is not written out at all.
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
        // clear() drops the current time so that unset fields such as the time zone offset are not
        // mixed in from the current moment.
        cal.clear();
        // Calendar months are zero-based, so month 2 is passed as 1.
        cal.set(year, month - 1, day, hour, minute, second);
        // Drops sub-millisecond precision, e.g. 250000 becomes 250.
        cal.set(Calendar.MILLISECOND, msecond / 1000);
        return cal.getTime();
    }

    public DniDate getDniDate() {
        // Passes the 1-based month straight through, as stored.
        return new DniDate(year, month, day);
    }

    public DniTime getDniTime() {
        // The fraction is handed over in the same six-digit units, so the time part keeps full
        // precision.
        return new DniTime(hour, minute, second, msecond);
    }

    public boolean equals(Object o) {
        if (o instanceof DniTimestamp) {
            // Compares all seven fields. Text with different fraction lengths but the same value
            // compares equal.
            return year == ((DniTimestamp) o).year
                    && month == ((DniTimestamp) o).month
                    && day == ((DniTimestamp) o).day
                    && hour == ((DniTimestamp) o).hour
                    && minute == ((DniTimestamp) o).minute
                    && second == ((DniTimestamp) o).second
                    && msecond == ((DniTimestamp) o).msecond;
        } else {
            return false;
        }
    }
}
