package com.ibm.dnq.mpres;

import com.ibm.dnq.maxhf.HeaderField;
import com.ibm.dnp.util.model.MessageMO;

import java.util.List;

/**
 * Context of a presented message: its model object, the comment and the header fields.
 */
public interface MPContext
{
    /**
     * ContextImpl implements this and also carries the lock owner and lock time.
     */
    public MessageMO getMessageMO();

    public String getComment();

    public void setComment(String comment);

    public List<? extends HeaderField> getHeaderFields();

    public String getHeaderFieldValue(HeaderField hf);

    public void setHeaderFieldValue(HeaderField hf, String value);
}
