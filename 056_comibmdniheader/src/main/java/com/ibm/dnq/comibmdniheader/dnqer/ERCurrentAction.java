package com.ibm.dnq.comibmdniheader.dnqer;

/**
 * Represents the user ID and timestamp carried by the <tt>CurrentAction</tt>
 * element within a message's header, plus the component name, name of the
 * service (context of the header), routing information (queue type, name and
 * manager), and user action/function.
 */
public interface ERCurrentAction {
    /**
     * Getters return the header text as read, so the timestamp and queue type are strings here,
     * not Date or enum values.
     */
    static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Obtains the user ID element of the descriptor.
     */
    String getUserID();

    /**
     * Obtains the component name.
     */
    String getComponent();

    /**
     * Obtains the name of the service.
     */
    String getService();

    /**
     * Obtains the timestamp.
     */
    String getTimestamp();

    /**
     * Obtains the routing information's queue type.
     */
    String getQueueType();

    /**
     * Obtains the routing information's queue name.
     */
    String getQueueName();

    /**
     * Obtains the routing information's queue manager name.
     */
    String getQueueManager();

    /**
     * Obtains the function.
     */
    String getFunction();

    /**
     * Obtains the user action.
     */
    String getUserAction();
}
