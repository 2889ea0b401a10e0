package com.ibm.dni.trc.layout;

import java.util.logging.LogRecord;

/**
 * Abstract base class for all pattern converters. The framework allows
 * arguments to the like "%p{long}" and set alignment bounds. These arguments
 * are provided both to simple converters (message, sequence), as well as these,
 * which normally require an additional parameter to define the tracing output
 * (date with special format, classname with package depth we want to print, ...
 * ).
 * 
 * <p>
 * Depending on the type of converter the meaning of the params input parameter
 * to the convert method is different:
 * <ul>
 * <li><b>basic pattern parsers:</b><br>
 * meaning: not supported<br>
 * they simply ignore the parameter if one is given</li>
 * <li><b>date converter:</b><br>
 * meaning: simple date format as in <code>SimpleDateFormat.format()</code><br>
 * if nothing is given it defaults to:<br>
 * "yyyy-MM-dd HH:mm:ss,SSS"</li>
 * <li><b>classname parser:</b><br>
 * meaning: package depth; without a positive value the full name is
 * printed</li>
 * </ul>
 */
abstract class DnigPatternConverter {
    // -----------
    // Constants
    // -----------

    /** Identifier for left aligned output of bounded length. */
    public static final int LEFT_ALIGNED = 0;
    /** Identifier for right aligned output of bounded length. */
    public static final int RIGHT_ALIGNED = 1;

    // Instance Variables
    // Length of the result string
    protected int minLength = 0, maxLength = Integer.MAX_VALUE;
    // Truncated at the end or left (according to minLength & maxLength)?
    protected int alignment = LEFT_ALIGNED;
    // Converter parameters
    protected String params = null;

    /** Creates a new PatternConverter. */
    public DnigPatternConverter() {
    }

    /**
     * Return the parameters, with which we can alter the layouts in certain
     * cases. To simplify interfaces, this method is declared in the base
     * converter.
     * 
     * @return The special parameters for this Converter:<br>
     *         null if no special parameters are defined.
     */
    public String getParams() {
        // Null when the pattern had no {...} argument.
        return params;
    }

    /**
     * Sets the converters special parameters. To simplify interfaces, this
     * method is declared in the base converter.
     */
    public void setParams(String params) {
        // Converters read this lazily, so it must be set before the first getValue() call.
        this.params = params;
    }

    /**
     * Return the alignment of this converter (<code>LEFT_ALIGNED</code> or
     * <code>RIGHT_ALIGNED</code>). It decides on which side the output is
     * padded or truncated.
     */
    public int getAlignment() {
        // Anything other than RIGHT_ALIGNED is treated as left aligned by convert().
        return alignment;
    }

    /**
     * Return the maximum output length for this converter. If the length
     * returned from the <code>getValue()</code> method is greater, the output
     * will be truncated to the maximum length.
     */
    public int getMaxLength() {
        // Defaults to Integer.MAX_VALUE, meaning no truncation.
        return maxLength;
    }

    /**
     * Return the minimum output length for this converter. If the length
     * returned from the <code>getValue()</code> method is smaller, the output
     * will be padded with blanks (left or right depending on the alignment
     * property).
     */
    public int getMinLength() {
        // Defaults to 0, meaning no padding.
        return minLength;
    }

    /**
     * Return the value that this converter should write as a string. To be
     * implemented by subclasses; <code>convert()</code> is based on this one.
     */
    public abstract String getValue(LogRecord event);

    /**
     * Convert the event from the LogRecord into the given buffer. It handles
     * the min and max length, as well as the buffer to be padded according to
     * the alignment value, by calling <code>getValue()</code> and placing
     * whatever returned in the buffer.
     * 
     * @param buf
     *            Buffer to write the input to.
     * @param event
     *            The event that will deliver the requested element.
     */
    public void convert(StringBuffer buf, LogRecord event) {
        // Get the requested property:
        String s = getValue(event);

        // Make empty if null
        if (null == s)
            s = ""; //$NON-NLS-1$

        // Shorter to be padded ?
        if (s.length() < minLength) {
            // The padding check comes first, so when minLength exceeds maxLength a short value is
            // padded and never truncated.
            if (alignment == RIGHT_ALIGNED) {
                // need leading spaces:
                for (int i = s.length(); i < minLength; i++) {
                    // Example: "ab" with minLength 5 gives "   ab".
                    buf.append(' ');
                }
                // The value is not truncated here even when it is longer than maxLength.
                buf.append(s); // real value
            } else {
                // Left alignment writes the value first.
                buf.append(s); // real value
                // need tailing spaces:
                for (int i = s.length(); i < minLength; i++) {
                    // Example: "ab" with minLength 5 gives "ab   ".
                    buf.append(' ');
                }
            }
        } else if (s.length() > maxLength) {
            // or longer to be truncated ?
            if (alignment == RIGHT_ALIGNED) {
                // Get the tail from the string
                s = s.substring(s.length() - maxLength, s.length());
            } else {
                // cut the string to maximum size from the left
                s = s.substring(0, maxLength);
            }
            // Right alignment keeps the tail, for example "com.ibm.Foo" with max 3 gives "Foo";
            // left alignment keeps the head.
            buf.append(s); // real value
        } else {
            // 1:1 transfer:
            buf.append(s);
        }
    }

    /**
     * Specify the output alignment and length for this converter.
     * 
     * @param min
     *            Minimal length of the converters output, before padding with
     *            blanks is required.
     * @param max
     *            Maximal length of the converters output, before this value is
     *            truncated. (Whether truncation takes place on the right or
     *            left, depends on the alignment property.)
     * @param align
     *            <code>LEFT_ALIGNED</code> or <code>RIGHT_ALIGNED</code>:
     *            the side on which the output is padded or truncated.
     */
    public void setBounds(int min, int max, int align) {
        // Take the values over:
        minLength = min;
        // No check is made that min is not greater than max; a negative max makes substring throw
        // during convert().
        maxLength = max;
        // Anything other than RIGHT_ALIGNED behaves as left aligned.
        alignment = align;
    }

}
