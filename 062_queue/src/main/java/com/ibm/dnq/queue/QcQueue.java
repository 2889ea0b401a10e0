package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.MessageSecFilter;

import java.util.EnumSet;
import java.util.List;

/**
 * A queue interface used to view details of a <code>Queue</code> in a <code>QueueManager</code>.
 */
public interface QcQueue extends QueueMO {

    /**
     * A queue is also a QueueMO, so its descriptive data comes from that interface.
     */
    String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 "
            + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Returns an estimate of the current depth of this queue.
     * 
     * @return int depth of this queue.
     * @throws LocException
     */
    int getEstimatedDepth() throws LocException;

    /**
     * Return the message security filter of this queue.
     * 
     * @return the message security filter of this queue.
     */
    MessageSecFilter getMessageSecFilter();

    /**
     * List Message in the queue.
     * 
     * @param firstIndex
     *            the index of the first entry to return.
     * @param maxCount
     *            the maximum number of entries to return.
     * @param actions
     *            a set of actions to filter the queue entries by.
     * @return list of <code>Message</code> within the specified range of entries.
     * @throws LocException
     * 
     */
    List<Message> listMessages(int firstIndex, int maxCount, EnumSet<Action> actions) throws LocException;

    /**
     * Return a <code>Message</code> object in this queue without locking.
     * 
     * @param messageId
     *            the <code>MessageID</code> of the message to return.
     * @param action
     *            the action to be performed on the message.
     * @return <code>Message</code> the <code>Message</code> object that was read.
     * @throws LocException
     */
    Message peekMessage(MessageID messageId, Action action) throws LocException;

    /**
     * Return and lock a message object in this queue.
     * 
     * @param messageId
     *            the <code>MessageID</code> of the message to return.
     * @param action
     *            the action to be performed on the message.
     * @return the <code>MessageModifier</code> object in this queue.
     * @throws LocException
     */
    MessageModifier getMessageLocked(MessageID messageId, Action action) throws LocException;

    /**
     * Add a message object to this queue.
     * 
     * @param message
     *            the <code>Message</code> object to add to this queue.
     * @param action
     *            the action to be performed on the queue.
     * @return the <code>MessageID</code> of the added message.
     * @throws LocException
     */
    MessageID addMessage(Message message, Action action) throws LocException;

}
