package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.MessageMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.security.Action;

import java.util.EnumSet;
import java.util.List;

/**
 * A Queue manager interface used to find a specific <code>Queue</code>.
 */
public interface QcOrganizer {

    /**
     * The organizer looks up queues, creates messages and manages locks by message identity.
     */
    String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 "
            + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Get a list of message queues for the current queue server.
     * 
     * @param actions
     *            a set of actions to filter the list of queues by.
     * @return a list of current message queues.
     * @throws LocException
     *             If the list could not be retrieved.
     */
    List<? extends QcQueue> getQueueList(EnumSet<Action> actions) throws LocException;

    /**
     * Return a reference to a queue for the specified queue segment.
     * 
     * @param queueSegment
     *            a queue segment referencing an existing queue.
     * @param action
     *            the action to be performed on the queue.
     * @return A link to a Queue object for the specified queueSegment.
     * @throws LocException
     *             If the queue could not be retrieved.
     */
    QcQueue getQueue(QueueMO queueSegment, Action action) throws LocException;

    /**
     * Create a new message based the data in the passed message.
     * 
     * @param message
     *            the <code>MessageMO</code> to create the <code>MessageModifier</code> from.
     * @return MessageModifier the <code>MessageModifier</code> created from the passed <code>MessageMO</code>.
     * @throws LocException
     *             if an error occurs in the common persistent layer.
     */
    MessageModifier newMessage(MessageMO message) throws LocException;

    /**
     * Returns the <code>QcMessageLock</code> of a message.
     * 
     * @param messageId
     *            the <code>MessageID</code> of the message to return the <code>QcMessageLock</code> for.
     * @return the <code>QcMessageLock</code> of a message.
     * @throws LocException
     */
    QcMessageLock getMessageLock(MessageID messageId) throws LocException;

    /**
     * Release the lock on the message referenced by the <code>MessageID</code>.
     * 
     * @param messageId
     *            the <code>MessageID</code> of the message to release the lock on.
     * @return true if the release was successful
     * @throws LocException
     */
    boolean releaseLock(MessageID messageId) throws LocException;

    /**
     * Break message lock regardless of message lock owner.
     * 
     * @param message
     *            the <code>MessageMO</code> to break the lock on.
     * @return boolean true if the break lock was successful
     * @throws LocException
     */
    boolean breakLock(MessageMO message) throws LocException;
}
