package com.ibm.dni.trc.layout;

import java.util.logging.LogRecord;

/**
 * Pattern converter for literal texts.
 */
class DnigLiteralConverter extends DnigPatternConverter {
    // The literal this converter will return.
    protected String literal;

    /**
     * Create the converter with the specified literal.
     * 
     * @param l
     *            Literal to always return.
     */
    public DnigLiteralConverter(String l) {
        // The literal is returned for every record, and a null literal is written as empty.
        literal = l;
    }

    /**
     * Returns the literal.
     * 
     * @param ignored
     *            Ignored.
     * @return The literal.
     */
    public String getValue(LogRecord ignored) {
        // The record is not used.
        return literal;
    }
}
