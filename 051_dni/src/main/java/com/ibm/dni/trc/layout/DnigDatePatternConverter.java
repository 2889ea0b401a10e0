package com.ibm.dni.trc.layout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.LogRecord;

/**
 * A customized <code>DatePatternConverter</code> which based on the Record time,
 * and not on the current time.
 */
class DnigDatePatternConverter extends DnigPatternConverter {
    // -----------
    // Constants
    // -----------

    /** Default pattern for date/time output. */
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss,SSS";

    // Instance variables (do not change, but their contents =>speed):
    // Format for the output:
    protected DateFormat df = null;
    // and a date:
    protected Date date = new Date();

    /** Create a date pattern converter using the default format. */
    public DnigDatePatternConverter() {
    }

    /**
     * Return the date in the given format as set with setParams().
     * 
     * @param event
     *            The LogRecord with date to convert.
     */
    public String getValue(LogRecord event) {
        // Lazy init: This would lead to exceptions in the initialization of the
        // patterns, because then the given parameter is not known:
        if (null == df) {
            // Parameters are read on the first call, after the pattern parser has set them.
            String p = getParams();

            // A null or blank parameter selects the default format.
            if (null != p && p.trim().length() > 0) {
                // Test the format string
                try {
                    // An invalid pattern throws IllegalArgumentException, which is caught, and the
                    // default format is used.
                    df = new SimpleDateFormat(p);
                } catch (Exception e) {
                    // Ignored: the default format is used below.
                }
            }

            // If still no format has been set, use the default:
            if (null == df)
                df = new SimpleDateFormat(DEFAULT_FORMAT);
        }

        // set the time:
        date.setTime(event.getMillis());

        // return the formatted date
        return df.format(date);
    }
}
