package com.ibm.dnq.security;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.QueueMO;

import java.util.Collection;
import java.util.EnumSet;

/**
 * An interface to be implemented by classes that filter queues in accordance to security policies.
 *
 */
public interface QueueSecFilter extends SecurityFilter {

    /** COPYRIGHT_STATEMENT */
    static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Removes from the specified collection those queues that  the user associated with this filter cannot operate upon with the requested actions.
     *
     * @param collection the collection of queues from which to remove illegal queues.
     * @param actions the actions to check for.
     *
     * @throws DnqSecurityException if an error occurs
     */
    public void filterQueues(Collection<? extends QueueMO> collection,
                             EnumSet<Action> actions)
        throws DnqSecurityException;

    /**
     * Checks whether the user associated with this filter is allowed to operate upon the specified queue with the requested actions.
     *
     * @param queue the queue to check.
     * @param actions the actions to check for.
     *
     * @return true if access is allowed, false otherwise.
     *
     * @throws DnqSecurityException if an error occurs
     */
    public boolean isAllowed(QueueMO queue,
                             EnumSet<Action> actions)
        throws DnqSecurityException;

    /**
     * Returns a sub-filter that filters messages in accordance to the same security policies applied by this filter. The sub-filter is tied to queue specified.
     *
     * @param queue the queue to which the message filter is tied.
     *
     * @return the sub-filter. Never null.
     *
     * @throws LocException if an error occurs
     */
    public MessageSecFilter getMessageSecFilter(QueueMO queue)
        throws LocException;

    /**
     * Returns a sub-filter that filters messages in accordance to the same security policies applied by this filter. The sub-filter is tied to organizational unit of the
     * underlying queue.
     *
     * @return the sub-filter. Never null.
     *
     * @throws LocException if an error occurs
     */
    public MessageSecFilter getMessageSecFilter()
        throws LocException;

}
