/*
 * Serializes parse and format calls on one wrapped DateFormat so an instance can be shared across
 * threads; the pattern constructor fixes the zone to GMT, while the other keeps the given format's
 * own zone.
 */
package com.ibm.dnp.use;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Thread-safe wrapper for DateFormat.
 * Automatically defaults time zone to GMT for new SimpleDateFormat
 */
public class SafeDateFormat
{
    private final DateFormat wrappedDateFormat;

    public SafeDateFormat(String pattern) {
        wrappedDateFormat = new SimpleDateFormat(pattern);
        wrappedDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public SafeDateFormat(DateFormat format) {
        // Throws NullPointerException here for a null format, rather than on the first parse or
        // format.
        format.getClass(); // ensure not null.
        this.wrappedDateFormat = format;
    }

    public synchronized Date parse(String text) throws ParseException {
        return wrappedDateFormat.parse(text);
    }

    public synchronized String format(Date dt) {
        return wrappedDateFormat.format(dt);
    }

    @Override
    public String toString() {
        return "SafeDateFormat::" + wrappedDateFormat.toString();
    }
}
