package com.ibm.dnq.queue;

import com.ibm.dnp.util.model.MessageID;

import java.util.Date;

/**
 * A QueueManager interface used to obtain information about a <code>Message</code> lock.
 */
public interface QcMessageLock {

    String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 "
            + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Returns the value indicating whether this message is currently locked.
     * 
     * @return The message lock flag.
     */
    boolean isLocked();

    /**
     * Returns whether this message is locked by the user on the current thread.
     * 
     * @return True if this message is locked by the user on the current thread, otherwise false.
     */
    boolean isLockedBySelf();

    /**
     * Returns the identity of this message.
     * 
     * @return the message identity.
     */
    MessageID getMessageID();

    /**
     * Returns the lock owner of whoever has the lock on this message.
     * 
     * @return String text of the identity of the lock owner.
     */
    String getLockOwner();

    /**
     * Return the time when this message was locked.
     * 
     * @return Date time stamp of message lock
     */
    Date getLockTime();

}
