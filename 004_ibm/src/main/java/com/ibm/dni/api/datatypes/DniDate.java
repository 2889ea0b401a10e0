/*
 * Holds a calendar date as three ints parsed from text shaped like year-month-day. The text is
 * split at its first two hyphens and each part is read with Integer.parseInt. Any missing hyphen
 * or unparsable part raises DniException with WRONG_DATE_FORMAT and the input as the message. The
 * date prints back as zero-padded yyyy-mm-dd, converts to a java.util.Date through Calendar, and
 * compares by field values.
 */
package com.ibm.dni.api.datatypes;

import com.ibm.dni.api.DniException;
import com.ibm.dni.api.DniUtilities;

import java.util.Calendar;

/**
 * Class for the date datatype. Other than the String-representation the object
 * holds the year, month and day as ints
 */
public class DniDate extends DniPrimitiveDatatype {
  static final String copyright =
    "\n"
      + "* Licensed materials - Property of Examplesoft\n"
      + "*\n"
      + "* SupportPac: WebSphere BI for FN Command Center\n"
      + "*\n"
      + "* (C) Copyright Examplesoft Inc. 2003\n"
      + "*\n"
      + "* All rights reserved.\n"
      + "* Examplesoft provides the code AS IS without any warranty or liability.\n"
      + "* These programs have not been thoroughly tested under all conditions.\n"
      + "* Examplesoft therefore, cannot guarantee or imply reliability, serviceability\n"
      + "* or function of these programs.\n"
      + "*\n"
      + "* US Government Users Restricted Rights - Use, duplication\n"
      + "* or disclosure restricted by GSA ADP Schedule Contract\n"
      + "* with Examplesoft Inc.\n";
  public static final String dtv = "date";

  /**
   * No range checks are made, so a month of 13 or a day of 0 is stored as given.
   */
  int year, month, day;

  public DniDate(String val) throws DniException {
    int ymPos = val.indexOf('-');
    if (ymPos == -1)
      throw new DniException(DniException.WRONG_DATE_FORMAT, val);
    // Searching from ymPos + 1 finds the second hyphen, so the day part is everything after it.
    // For "2003-1-2-3" the day text is "2-3", which fails to parse.
    int mdPos = val.indexOf('-', ymPos + 1);
    if (mdPos == -1)
      throw new DniException(DniException.WRONG_DATE_FORMAT, val);

    try {
      // A leading minus sign breaks the split: for "-5-1-1", ymPos is 0, the year text is empty,
      // and the parse failure becomes WRONG_DATE_FORMAT.
      year = Integer.parseInt(val.substring(0, ymPos));
      month = Integer.parseInt(val.substring(ymPos + 1, mdPos));
      day = Integer.parseInt(val.substring(mdPos + 1));
    } catch (NumberFormatException e) {
      throw new DniException(DniException.WRONG_DATE_FORMAT, val);
    }
  }

  public DniDate(int _year, int _month, int _day) {
    year = _year;
    month = _month;
    day = _day;
  }

  public String getDatatypeType() {
    // Dates report DNIDT, while DniInt reports DT.
    return DniPrimitiveDatatype.DNIDT;
  }

  public String getDatatypeValue() {
    return dtv;
  }

  public String getDatarepresentation() {
    StringBuffer s = new StringBuffer();
    // For 2003, 7 and 4 this builds "2003-07-04". A year with more than four digits is printed in
    // full, not cut.
    DniUtilities.appendWithLeadingZero(s, year, 4);
    s.append('-');
    DniUtilities.appendWithLeadingZero(s, month, 2);
    s.append('-');
    DniUtilities.appendWithLeadingZero(s, day, 2);
    return s.toString();
  }

  public String toString() {
    return getDatarepresentation();
  }

  public Object getNativeObject() {
    Calendar cal = Calendar.getInstance();
    // clear() zeroes the time fields so the result is midnight in the default time zone. Month is
    // reduced by one because Calendar months start at 0. The default lenient Calendar rolls
    // invalid dates forward, so 2003-02-30 becomes 2 March.
    cal.clear();
    cal.set(year, month - 1, day);

    return cal.getTime();
  }

  public boolean equals(Object o) {
    if (o instanceof DniDate)
      return (
        year == ((DniDate) o).year
          && month == ((DniDate) o).month
          && day == ((DniDate) o).day);
    else
      return false;
  }
}
