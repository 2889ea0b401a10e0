/*
 * Holds a fixed snapshot of a queue message's display values, such as ID, priority, direction,
 * amounts, sequence numbers and lock state. Every field is set once by the constructor and read
 * back through a matching getter. The constructor checks none of its arguments, so any
 * object-valued getter may return null. toString shows only the class name and the formatted ID.
 */
package com.ibm.dnq.web.quemsg;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * This class contains all the attributes of a queue message that are relevant to displaying the
 * message on a web page.  The JSPs will access particular fields from instances of this class.
 */
public class MInfoAttribs implements Serializable
{
    private static final String COPYRIGHT =
            "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright" +
                    " IBM Corp. 2002, 2009   All Rights Reserved. US Government Users" +
                    " Restricted Rights - Use, duplication or disclosure restricted by" +
                    " GSA ADP Schedule Contract with IBM Corp.";
    
    private final String msg_id_string;
    private final String msg_priority;
    private final String msg_direction;
    private final String remote_address;
    private final BigDecimal msg_amount;
    private final String msg_currency;
    private final Date value_date;
    private final String app_ref;
    /**
     * Sequence numbers and session are boxed Integer values, so each of them may be null, and a
     * caller that unboxes one without a check would throw.
     */
    private final Integer input_seqnum;
    private final Integer output_seqnum;
    private final Integer session_id;
    /**
     * The constructor stores the two lock flags exactly as given, and nothing in this class ties
     * one flag to the other.
     */
    private final boolean is_locked;
    private final boolean own_lock;  // is locked by message retriever
    private final BigDecimal msg_units;
    private final String security_id;
    private final String security_standard;
    private final String order_reference;
    private final boolean possible_duplicate;
    private final String tmpl_description;
    
    
    /**
     * Arguments are positional and many share the String type, so swapping two of them still
     * compiles and just fills the wrong fields. Their order matches the field declarations above.
     */
    public MInfoAttribs(String fid, String prio, String dir, String remoteAddr,
                        BigDecimal amount, String curr, Date valda, String appref,
                        Integer isn, Integer osn, Integer session,
                        boolean locked, boolean ownlock,
                        BigDecimal units, String secid, String secstd,
                        String orderref, boolean posdup, String descr) {
        msg_id_string = fid;
        msg_priority = prio;
        msg_direction = dir;
        remote_address = remoteAddr;
        msg_amount = amount;
        msg_currency = curr;
        value_date = valda;
        app_ref = appref;
        input_seqnum = isn;
        output_seqnum = osn;
        session_id = session;
        is_locked = locked;
        own_lock = ownlock;
        msg_units = units;
        security_id = secid;
        security_standard = secstd;
        order_reference = orderref;
        possible_duplicate = posdup;
        tmpl_description = descr;
    }
    
    /**
     * Gets the formatted message ID as recommended for the message type.
     */
    public final String getFormattedID() { return msg_id_string; }
    
    public final String getPriority() { return msg_priority; }
    
    public final String getDirection() { return msg_direction; }
    
    public final String getRemoteAddress() { return remote_address; }
    
    public final BigDecimal getAmount() { return msg_amount; }
    
    public final String getCurrency() { return msg_currency; }
    
    public final Date getValueDate() { return value_date; }
    
    public final String getAppRef() { return app_ref; }
    
    public final Integer getISN() { return input_seqnum; }
    
    public final Integer getOSN() { return output_seqnum; }
    
    public final Integer getSession() { return session_id; }
    
    public final boolean isLocked() { return is_locked; }
    
    /**
     * Returns true iff the message is locked by the name of the message retriever.
     */
    public final boolean isLockedBySelf() { return own_lock; }
    
    public final BigDecimal getUnits() { return msg_units; }
    
    public final String getSecurityID() { return security_id; }
    
    public final String getSecurityStandard() { return security_standard; }
    
    public final String getOrderReference() { return order_reference; }
    
    public final boolean getPossibleDuplicate() { return possible_duplicate; }
    
    public final String getDescription() { return tmpl_description; }
    
    
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(80);
        // With the ID "X1" this yields "com.ibm.dnq.web.quemsg.MInfoAttribs[X1]", while a null ID
        // prints as "[null]". The capacity of 80 is only the starting buffer size, and longer
        // results grow past it.
        sb.append(getClass().getName()).append('[').append(msg_id_string).append(']');
        return sb.toString();
    }
    

}
