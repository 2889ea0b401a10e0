/*
 * Builds the placeholder definition set for a domain. Its filter accepts only the empty message
 * type, it has been active since the epoch, it is never deprecated and its resource path is empty.
 * isEmpty reports true so callers can tell it apart from a real set.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.IDUtil;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageTypeID;

import java.util.Date;

public class EmptyMsgDefSet extends DrsMsgDefSetImpl
{
    public EmptyMsgDefSet(MessageDomainSO mdso)
    {
        // An activation date of epoch 0 with no deprecation makes this set active at any time from
        // the epoch onward. The null display name falls back to the generated ID name.
        super(mdso, generateID(mdso.getID()), "", null, new Date(0), null, EMPTY_MSGTYPE_FILTER);
    }
    
    protected static MessageDefSetID generateID(MessageDomainID mdid)
    {
        // A domain named abc yields the set name "dniempty-abc", so each domain gets its own empty
        // set ID.
        String dsname = "dniempty-" + mdid.getName();
        return IDUtil.getMessageDefSetID(dsname);
    }
    
    public boolean isEmpty() { return true; }
    
    private static final StringFilter EMPTY_MSGTYPE_FILTER = new StringFilter()
    {
        public final boolean accept(String candidate)
        {
            // The candidate must equal the type name of MessageTypeID.EMPTY exactly.
            return MessageTypeID.EMPTY.getType().equals(candidate);
        }  
    };
}
