/*
 * Classifier that recognises no format, relationship or date. When constructed with support for
 * the empty message (the default), it reports the empty message type for null or empty text.
 * NotEmpty is the variant that turns that off.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.Relationship;
import com.ibm.dnp.util.model.MessageTypeID;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class
NullClassifier
    extends AbstractClassifier
{

    /**
     * Passes false, so determineMessageType always returns null.
     */
    public static class NotEmpty extends NullClassifier {
        public NotEmpty() { super(false); }
    }


    /**
     * Create a <code>NullClassifier</code> object. By default, it
     * supports the empty message.
     */
    public NullClassifier()
    {
        this(true);
    }

    public NullClassifier(boolean supports_empty)
    {
        super(supports_empty);
    }


    public final List<String>
    getMessageFormats()
    {
        // No formats are recognised.
        return Collections.emptyList();
    }


    public final String
    determineMessageFormat(String message)
    {
        return null;
    }


    public final String
    determineMessageType(String format, String message)
    {
        // Example: with support on, "" and null give the empty type and "x" gives null; with
        // support off, every input gives null.
        if (supports_empty
        &&
            (
                message == null
            ||  message.length() < 1
            )
        )
            return MessageTypeID.EMPTY.getType();
        else
            return null;
    }


    public final Relationship
    determineRelationship(String format, String message)
    {
        return null;
    }


    public final Date
    determineMessageDate(String message)
    {
        return null;
    }

}
