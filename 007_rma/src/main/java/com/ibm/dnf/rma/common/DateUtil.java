package com.ibm.dnf.rma.common;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {
    private static final String COPYRIGHT =
            "\n" +
            " Licensed materials - Property of Example Corp\n" +
            "\n" +
            " 5655-FIN\n" +
            " 5724-D96\n" +
            "\n" +
            " (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n" +
            "\n" +
            " US Government Users Restricted Rights - Use, duplication\n" +
            " or disclosure restricted by GSA ADP Schedule Contract\n" +
            " with Example Corp.\n";

    // WBI FN date/time format: UTC, without a time zone designator.
    protected static DateFormat dniDateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    protected static DateFormat swDateFormat;
    protected static DateFormat swDateTimeFormat;
    static {
        // The time zone is set in this static block; the dni pattern has no zone designator, so
        // without it output would follow the JVM's default zone.
        dniDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        swDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        swDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The 'Z' is a quoted literal, not a zone field, so it is right only because the time zone
        // is forced to UTC.
        swDateTimeFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        swDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private  DateUtil() {
    }

    /**
     * Formats a date in WBI FN format. Use this method only if the
     * format is used in a document constructed by WBI FN. SWIFT
     * documents DateTime format is implemented by swDateTimeFormat
     * and accessed by formatSwiftDateTime().
     *
     * @param aDate
     *            the date to be formatted, or null.
     *
     * @return a string representation of the date in dniDateTimeFormat, or null
     *         if date argument is null.
     */
    public static String formatDniDateTime(Date aDate) {
        if (aDate == null) {
            return null;
        }
        synchronized (dniDateTimeFormat) {
            return dniDateTimeFormat.format(aDate);
        }
    }

    /**
     * Parses a Swift formatted date .
     * 
     * @param aSwDate Swift formatted date string.
     * 
     * @return java.util.Date object
     */
    public static synchronized Date parseSwiftDate(String aSwDate) {

        synchronized (swDateFormat) {
            return (swDateFormat.parse(aSwDate, new ParsePosition(0)));
        }
    }

    /**
     * Parses a Swift formatted date time.
     * 
     * @param aSwDateTime Swift formatted date
     * 
     * @return java.util.Date object
     */
    public static synchronized Date parseSwiftDateTime(String aSwDateTime) {

        synchronized (swDateTimeFormat) {
            return (swDateTimeFormat.parse(aSwDateTime,
                                           new ParsePosition(0)));
        }
    }

    /**
     * Formats a date in Swift format, e.g. 2001-01-03
     *
     * @param aDate the date to be formatted, or null.
     *
     * @return a string in swDateFormat
     */
    public static synchronized String formatSwiftDate(Date aDate) {

	if (aDate == null) {
	    return null;
	}

	synchronized (swDateFormat) {
	    return swDateFormat.format(aDate);
	}
    }

    /**
     * Formats a date in Swift format, e.g. 2001-01-03T14:22:43Z
     *
     * @param aDate the date to be formatted, or null.
     *
     * @return string representation of the Date
     */
    public static synchronized String formatSwiftDateTime(Date aDate) {

	if (aDate == null) {
	    return null;
	}

	synchronized (swDateTimeFormat) {
	    return swDateTimeFormat.format(aDate);
	}
    }

}
