package com.ibm.dnq.queue;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.security.Action;

import java.util.EnumSet;

/**
 * An interface used to search for messages across all queues available in the queue manager.
 */
public interface MessageFinder {

    /**
     * Interface constants are inherited by every implementation, including the QueueManager
     * interface.
     */
    String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 "
            + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Find Message meeting search criterion on all queues.
     * 
     * @param selector
     *            a condition in SQL syntax. Only the message variables can be used in the SQL condition.
     * @param actions
     *            a set of actions to filter the list of queues by.
     * @return an object containing the search results.
     * @throws LocException
     *             If the search could not be performed.
     */
    VirtualQueue findMessagesWhere(String selector, EnumSet<Action> actions) throws LocException;

}
