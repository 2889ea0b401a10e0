package com.ibm.dni.msgstds;

/**
 * Represents a message type family or alike entity, identified by its name.
 */
public interface MessageDomain {

    public static final String COPYRIGHT = "";

    /** Returns the name of this message domain.  */
    public String getName()
        ;

    /** Returns the displayed name of this message domain.  */
    public String getDisplayName()
        ;

    /** Checks whether this message domain supports empty messages.
     */
    public boolean supportsEmptyMessages()
        ;
}
