package com.ibm.dni.bap.input;

import com.ibm.dni.bap.BapException;
import com.ibm.dnp.nlsutil.MessageCode;

/**
 * Exception thrown specifically for input related issues
 *
 */
@SuppressWarnings("serial")
public final class BapInputException extends BapException {

    /**
     * Constructor for inputs not requiring any parameters to be substituted into
     * the message.
     * @param msg
     */
    public BapInputException(MessageCode msg) {
        // Carries a message code only; callers pass no parameters, so the message must not expect
        // substitutions.
        super(msg);
    }

    /**
     * Constructor for inputs requiring parameters to be substituted into
     * the message.
     * @param msg
     * @param params
     */
    public BapInputException(MessageCode msg, Object[] params) {
        // The params array is substituted into the message in order, so its element order must
        // match the message text.
        super(msg, params);
    }

}
