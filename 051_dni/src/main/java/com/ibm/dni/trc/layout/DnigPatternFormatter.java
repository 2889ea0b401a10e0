package com.ibm.dni.trc.layout;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;

/**
 * <B>DnigPatternFormatter</B> class is a <code>PatternLayout</code>
 * like class for Java Logging.
 * <p>
 * The pattern is read from the Java Logging property
 * <code>com.ibm.dni.trc.layout.DnigPatternFormatter.pattern</code>; if it is
 * not set, the default pattern "%m%n" is used. The pattern is parsed into a
 * list of pattern converters, which are applied to each <code>LogRecord</code>.
 * If the record carries a thrown exception, its stack trace is appended.
 */
public class DnigPatternFormatter extends Formatter {
    // -----------
    // Constants
    // -----------

    private static final String sourceClass = DnigPatternFormatter.class.getName();

    /**
     * Default trace pattern.
     */
    public static final String DEFAULT_PATTERN = "%m%n";

    // ----------
    // Variables
    // ----------

    // Current pattern
    protected String pattern = DEFAULT_PATTERN;
    // Patterns used
    protected List converterList;

    /** Create a new DnigPatternFormatter. */
    public DnigPatternFormatter() {
        // The pattern is read once at construction; later LogManager changes need a new formatter.
        try {
            // read the configured pattern, fall back to the default
            String propertyValue = LogManager.getLogManager().getProperty(sourceClass + ".pattern"); //$NON-NLS-1$
            // A missing property falls back to "%m%n"; an empty string is kept as it is.
            if (null == propertyValue) {
                // Same as the field's initial value, but set explicitly for clarity.
                propertyValue = DEFAULT_PATTERN;
            }
            // The pattern is only parsed on the first format() call.
            pattern = propertyValue;
        } catch (Exception e) {
            // Keep the default pattern.
        }
    }

    /**
     * Produce a formatted string for the given LogRecord. Use the pattern
     * provided within the class Java Logging configuration, or the default one.
     * 
     * @param event
     *            The LogRecord to format.
     * @return The formatted string.
     */
    public synchronized String format(LogRecord event) {
        // The converters are built lazily under the method lock, so parsing happens once per
        // formatter.
        if (null == converterList) {
            // Create the required list
            try {
                // If parsing the default pattern also throws, the exception propagates and
                // converterList stays null, so the next call retries.
                converterList = new DnigPatternParser(pattern).parse();
            } catch (Exception e) {
                // Fall back to the default pattern:
                // Only if the default pattern also fails we miss information:
                converterList = new DnigPatternParser(DEFAULT_PATTERN).parse();
            }
        }

        // get space for the result:
        StringBuffer message = new StringBuffer();

        // Apply the converters to the data held in the given LogRecord:
        for (DnigPatternConverter converter : (List<DnigPatternConverter>) converterList) {
            // Every converter appends to the same buffer in pattern order.
            converter.convert(message, event);
        }

        // Append the stack trace of a thrown exception
        if (null != event.getThrown()) {
            // A failure while printing the stack trace drops only the trace; the formatted message
            // is still returned.
            try {
                // Transform the exception reference into the stack trace:
                StringWriter sw = new StringWriter();
                // No line terminator is added before the trace, so the pattern must end with %n to
                // keep it on its own line.
                PrintWriter pw = new PrintWriter(sw);
                // printStackTrace also writes any causes.
                event.getThrown().printStackTrace(pw);
                // Closing a PrintWriter on a StringWriter releases nothing external; the text
                // remains readable.
                pw.close();

                // Write it out
                message.append(sw.toString());
            } catch (Exception e) {
                // Ignored.
            }
        }

        // A new buffer is built per call, so the result is not shared between calls.
        return message.toString();
    }

}
