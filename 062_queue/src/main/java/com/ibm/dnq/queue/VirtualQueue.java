package com.ibm.dnq.queue;

/**
 * A VirtualQueue is an extension to a Queue interface where the elements in the queue are not ordered in any specific order and the
 * underlying structures may not imply a physical queue.
 */
public interface VirtualQueue extends QcQueue {

    /**
     * Because there is no defined order, an index is only meaningful within one set of search
     * results.
     */
    String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 "
            + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Method to browse the message at an given index position in the virtual queue.
     * 
     * @param index
     *            index position.
     * @return Message.
     */
    Message browseMessage(int index);

    /**
     * Method to check if the message queue is empty.
     * 
     * @return boolean value where true means empty, false means otherwise.
     */
    boolean isEmpty();

    /**
     * Method to browse the message at a selected index position in the virtual queue.
     * 
     * @param index
     *            index position.
     * @return Message.
     */
    Message browseSelectedMessage(long index);

}
