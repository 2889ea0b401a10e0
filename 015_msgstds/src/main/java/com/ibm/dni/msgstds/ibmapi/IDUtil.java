package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDefSetIdentifier;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageDomainIdentifier;
import com.ibm.dnp.util.model.MessageTypeID;
import com.ibm.dnp.util.model.MessageTypeIdentifier;

/** Some utility methods regarding ID obejcts.
 *
 */
public final class IDUtil {

    /**
     * Holds only static factories and is never instantiated.
     */
    private IDUtil() {
    }

    /** Constructs an ID object for a message definitions set ("MessageSpecificationSet").
     */
    public static final MessageDefSetID getMessageDefSetID(final String name) {
        // Each call builds a new ID object; callers needing identity must compare by value, not
        // reference.
        return new MessageDefSetIdentifier(name);
    }

    /** Constructs an ID object for a message domain.
     *
     */
    public static final MessageDomainID getMessageDomainID(final String name) {
        return new MessageDomainIdentifier(name);
    }

    /** Constructs an ID object for a message type.
     *
     */
    public static final MessageTypeID getMessageTypeID(final String name) {
        return new MessageTypeIdentifier(name);
    }
}
