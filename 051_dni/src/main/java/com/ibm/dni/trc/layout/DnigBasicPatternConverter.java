package com.ibm.dni.trc.layout;

import java.text.MessageFormat;
import java.util.logging.LogRecord;

/**
 * Converters which doesn't have or only require simple methods/fields but not
 * any argument.
 */
class DnigBasicPatternConverter extends DnigPatternConverter {
    // -----------
    // Constants
    // -----------

    /** Type representing the message type. */
    public static final int TYPE_MESSAGE = 1;
    /** Type representing the level. */
    public static final int TYPE_LEVEL = 2;
    /** Type representing the thread ID. */
    public static final int TYPE_THREAD = 3;
    /** Type representing the sequence number. */
    public static final int TYPE_SEQUENCE_NUMBER = 4;

    // Instance variables:
    // Type (from above): Requested element
    protected int type;

    /**
     * Create the converter with the specific type of element to pick from the
     * LogRecord.
     * 
     * @param type_
     *            Type of element to pick from the LogRecord.
     */
    public DnigBasicPatternConverter(int type_) {
        // Unknown types are accepted here; getValue() returns null for them, and convert() writes
        // that as empty.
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
        // The parameters are not used by this converter.
        switch (type) {
        // MessageFormat applies only when parameters exist, so a message with braces but no
        // arguments is printed unchanged.
        case TYPE_MESSAGE:
            // check for additional arguments
            if (null != event.getParameters() && event.getParameters().length > 0) {
                // feed the arguments into the pattern
                return MessageFormat.format(event.getMessage(), event.getParameters());
            } else {
                // NONE: Just return the message
                return event.getMessage();
            }
        case TYPE_LEVEL:
            // The level's name is not localised.
            return event.getLevel().getName();
        case TYPE_THREAD:
            // getThreadID() is the LogRecord thread ID, not Thread.getId(), so the two may differ.
            return Integer.toString(event.getThreadID());
        // Sequence numbers are assigned by the LogRecord, not by this converter.
        case TYPE_SEQUENCE_NUMBER:
            return Long.toString(event.getSequenceNumber());
        }
        // Return "nothing"
        return null;
    }

}
