/*
 * Holds the state of one presented message: the message, its lock owner and lock time, and the
 * header field list, all fixed at construction, plus a comment and header field values that can
 * change. Values live in a HashMap keyed by HeaderField.getID(). Two fields with the same id
 * therefore share one value, and a field that was never set reads as null.
 */
package com.ibm.dnq.mpres;

import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnp.util.model.MessageMO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Context of a presented message as a plain value bean; header field values are kept by field id.
 */
public class ContextImpl implements MPContext
{
    private final MessageMO message_mo;
    private final String lock_owner;
    private final Date lock_time;
    private final List<? extends HeaderField> header_fields;
    private final Map<String, String> header_values = new HashMap<String, String>();
    private String comment;

    public ContextImpl(MessageMO mmo, String lockowner, Date locktime, List<? extends HeaderField> hfl)
    {
        message_mo = mmo;
        lock_owner = lockowner;
        lock_time = locktime;
        header_fields = hfl;
    }

    public final MessageMO getMessageMO() { return message_mo; }

    public final String getLockOwner() { return lock_owner; }

    public final Date getLockTime() { return lock_time; }

    public final String getComment() { return comment; }

    public final void setComment(String cmt) { comment = cmt; }

    public final List<? extends HeaderField> getHeaderFields() { return header_fields; }

    public final String getHeaderFieldValue(HeaderField hf) { return header_values.get(hf.getID()); }

    /**
     * put replaces any earlier value for the same id; a null value is stored and reads back as
     * null.
     */
    public final void setHeaderFieldValue(HeaderField hf, String value) { header_values.put(hf.getID(), value); }
}
