/*
 * Keeps the selected queue as serializable state, read and replaced through a getter and setter.
 */
package com.ibm.dnq.web.msgpres;

import com.ibm.dnp.util.model.QueueMO;

import java.io.Serializable;

public class QAState implements Serializable
{
    /**
     * Equals the fully qualified class name.
     */
    public static final String LOOKUP_KEY = QAState.class.getName();

    // data
    private QueueMO selected_queue;


    // IMPL
    public final QueueMO getSelectedQueue()
    {
        return this.selected_queue;
    }

    public final void setSelectedQueue(QueueMO que)
    {
        this.selected_queue = que;
    }

}
