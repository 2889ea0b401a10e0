/*
 * Pairs a message's model identity (queue, message ID, domain, type and local address, handed to
 * the MessageModelObject superclass) with its display attributes and the set of actions that may
 * be offered for it. Both are fixed at construction, and the getters hand back the same attribute
 * object and action set that the constructor received.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.util.model.MessageAddressID;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.MessageModelObject;
import com.ibm.dnp.util.model.MessageTypeID;
import com.ibm.dnp.util.model.QueueMO;

import java.io.Serializable;
import java.util.EnumSet;

/**
 * This class contains all the information for a queue message that should be accessed by view
 * objects such as JSPs to display stuff about the queue message.
 */
public final class MInfo extends MessageModelObject implements Serializable
{
    private static final String COPYRIGHT =
            "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright" +
                    " IBM Corp. 2002, 2009   All Rights Reserved. US Government Users" +
                    " Restricted Rights - Use, duplication or disclosure restricted by" +
                    " GSA ADP Schedule Contract with IBM Corp.";
    
    private final MInfoAttribs msg_attribs;
    private final EnumSet<MAction> msg_actions;
    
    public MInfo(QueueMO quemo, MessageID msgid, MessageDomainMO mdmo, 
                 MessageTypeID mtype, MessageAddressID localAddr,
                 MInfoAttribs attribs, EnumSet<MAction> actions) {
        super(quemo, msgid, mdmo, mtype, localAddr);
        // Both extra arguments are checked after the superclass constructor runs, so a built
        // instance never returns null from getAttribs or getActions.
        if (attribs == null)  throw new NullPointerException();
        if (actions == null)  throw new NullPointerException();
        msg_attribs = attribs;
        msg_actions = actions;
    }
    
    public final MInfoAttribs getAttribs() { return msg_attribs; }
    
    public final EnumSet<MAction> getActions() { return msg_actions; }
    

}
