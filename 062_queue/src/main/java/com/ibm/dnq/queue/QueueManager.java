package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.security.Action;

import java.util.EnumSet;

/**
 * A queue manager is the top level interface that provides methods to get information about <code>Queue</code>s.
 */
public interface QueueManager extends QcOrganizer, MessageFinder {

    /**
     * Through its parents this also offers queue lookup, lock handling and cross-queue search.
     */
    String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 "
            + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Return a reference to a queue for the specified queue segment.
     * 
     * @param caseSegment
     *            a queue segment referencing an existing queue.
     * @param actions
     *            a set of actions to filter the list of queues by.
     * @return A link to a Queue object for the specified segment.
     * @throws LocException
     *             If the queue could not be retrieved.
     */
    QcQueue getQueue(QueueMO caseSegment, EnumSet<Action> actions) throws LocException;

    /**
     * Get a lock on a message that is stored in any queue
     * 
     * @param message
     *            a message that exists in a queue.
     * @throws LocException
     *             If the locking process failed.
     */
    void lockMessage(Message message) throws LocException;

}
