package com.ibm.dni.trc.layout;

import java.util.logging.LogRecord;

/**
 * Converters which pick logger, class and method names from the
 * <code>LogRecord</code>.
 */
class DnigClassnamePatternConverter extends DnigPatternConverter {
    // -----------
    // Constants
    // -----------

    /** Type representing the logger name. */
    public static final int TYPE_LOGGER_NAME = 1;
    /** Type representing the source class name. */
    public static final int TYPE_SOURCE_CLASS_NAME = 2;
    /** Type representing the source method name. */
    public static final int TYPE_SOURCE_METHOD_NAME = 3;
    /** Fully qualified source name <source class, source method>. */
    public static final int TYPE_SOURCE_CLASS_METHOD_NAME = 4;

    /**
     * Get all available classname information with package if any from the given
     * Event
     */
    public static final int TYPE_ALL_AVAILABLE = 5;

    // Instance variables:
    // Type (from above): Requested element
    protected int type;
    // Length of the package path if any:
    protected int precision = Integer.MIN_VALUE;

    /**
     * Create the converter with the specific type of element to pick from the
     * LogRecord.
     * 
     * @param type_
     *            Type of element to pick from the LogRecord.
     */
    public DnigClassnamePatternConverter(int type_) {
        // Unknown types leave name null, which makes the precision step below throw a
        // NullPointerException when precision is positive.
        type = type_;
    }

    /**
     * Return the value of a simple field.
     * 
     * @param event
     *            The event that will deliver the requested element.
     * @return The requested element from the event.
     */
    public String getValue(LogRecord event) {
        // Precision is parsed once on the first call; a non-numeric parameter throws
        // NumberFormatException on every call until one succeeds.
        String methodName, className, name = null;

        // Lazy init (we only get params when required, this collides otherwise
        // with initialization of the patterns, which also has to give default
        // patterns back to pre-initialized / configured patterns.
        if (Integer.MIN_VALUE == precision && null != getParams()) {
            // Overwrite generic hierarchy info:
            precision = Integer.parseInt(getParams());
        }

        // Every branch below sets name to a non-null value.
        switch (type) {
        // The root logger has the name "" in Java Logging, but records may also carry null.
        case TYPE_LOGGER_NAME:
            name = event.getLoggerName();
            // Revert name to ""
            // for Java Logging may set the root logger to null!
            if (null == name)
                name = ""; //$NON-NLS-1$
            // Each of the following cases ends with break so they do not fall through.
            break;
        // Unlike the combined cases below, a missing source class gives an empty string here.
        case TYPE_SOURCE_CLASS_NAME:
            name = event.getSourceClassName();
            // Revert name to "" if not set
            if (null == name)
                name = ""; //$NON-NLS-1$
            // Prevents falling into the method-name case.
            break;
        // A missing method name gives an empty string, not "<unkown>".
        case TYPE_SOURCE_METHOD_NAME:
            name = event.getSourceMethodName();
            // Revert name to "" if not set
            if (null == name)
                name = ""; //$NON-NLS-1$
            // Prevents falling into the combined case.
            break;
        // Missing parts become "<unkown>", so the result always contains a dot.
        case TYPE_SOURCE_CLASS_METHOD_NAME:
            // The placeholder spelling is part of the output format.
            className = "<unkown>"; //$NON-NLS-1$
            // The same placeholder is used for a missing method name.
            methodName = "<unkown>"; //$NON-NLS-1$

            // The logger name is not used as a fallback in this case.
            if (null != event.getSourceClassName())
                className = event.getSourceClassName();

            // Each part is replaced on its own, so one can be real and the other the placeholder.
            if (null != event.getSourceMethodName())
                methodName = event.getSourceMethodName();

            // Example: class a.b.C with method run gives "a.b.C.run".
            name = className + "." + methodName; //$NON-NLS-1$

            // Stops before the fallback case below.
            break;
        // This is the last case, so it needs no break.
        case TYPE_ALL_AVAILABLE:
            // Placeholders are kept when neither the source class nor the logger name is set.
            className = "<unkown>"; //$NON-NLS-1$
            // The method placeholder matches the one in the previous case.
            methodName = "<unkown>"; //$NON-NLS-1$

            // Fall back to the logger name if no source class is given
            if (null != event.getSourceClassName()) {
                // The source class takes priority over the logger name.
                className = event.getSourceClassName();
            } else if (null != event.getLoggerName()) {
                // The logger name is used only when no source class is set.
                className = event.getLoggerName();
            }
            // Method names are not taken from the logger.
            if (null != event.getSourceMethodName())
                methodName = event.getSourceMethodName();

            // Precision then counts the method as one segment, so "a.b.C.run" with precision 2
            // gives "C.run".
            name = className + "." + methodName; //$NON-NLS-1$
        }

        // If the precision is > 0, we have to cut-off certain pieces
        // of a classname
        if (precision > 0 && name.length() > 2) {
            // Seek the dots from the end of the string

            // Start before the last character
            int pos = name.length() - 2;

            // A trailing dot counts as a level
            int levels = name.charAt(pos + 1) == '.' ? 1 : 0;

            // Run until we have enough package depth or we reached the end:
            while (pos >= 0) {
                // Are we a dot?
                if (name.charAt(pos) == '.') {
                    // Found another level
                    levels++;
                    // Example: "com.ibm.Foo" with precision 1 returns "Foo"; with more levels than
                    // dots the full name is returned.
                    if (levels >= precision) {
                        // Found enough levels, return
                        return name.substring(pos + 1, name.length());
                    }
                    // else keep searching
                }

                // Decrement loop control:
                pos--;
            }
        }

        // Return found Classname
        return name;
    }
}
