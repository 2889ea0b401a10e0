package com.ibm.dni.msgstds;

import com.ibm.dnp.nlsutil.LocException;

/** Base class for parse exceptions thrown from within a message type specific
 * import routine.
 *
 */
public abstract class ParseException extends LocException {

    /**
     * Serial version fixed so serialized instances stay compatible across builds.
     */
    private static final long serialVersionUID = 20140221L;

    private final int parse_pos;

    /**
     * Copies message constant and arguments from the given problem and keeps it as the cause; pos
     * is the parse position within the imported message.
     */
    protected ParseException(final LocException problem, final int pos) {
        super(problem.getMessageConst(), problem.getArguments(), problem);
        this.parse_pos = pos;
    }

    public final int getPosition() {
        return this.parse_pos;
    }
}
