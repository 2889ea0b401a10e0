/*
 * Catalog entry for one message type, holding its type string, variant and message domain on top
 * of the title data. Equality compares only the type and the domain; the variant and title are
 * ignored. MtcCatalogImpl relies on this when it checks entries that share a variant.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MtcMessageType;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.MessageTypeID;
import com.ibm.dnp.util.model.MessageTypeIdentifier;
import com.ibm.dnp.util.model.MessageTypeMO;

public class
MtcMsgTypeImpl
    extends MtcEntryImpl
    implements MtcMessageType
{

    protected final String message_type;    
    protected final String message_variant;    
    protected final MessageDomainMO message_domain;
    protected final MessageTypeID message_type_id;

    public
    MtcMsgTypeImpl(
        String type, String variant,
        ClassLoader cl,
        String bn,
        String tk,
        MessageDomainMO msg_domain
    )
    {
        // The super constructor runs first, so a null title key is rejected before the checks
        // here.
        super(cl,bn,tk);

        type.getClass(); // NPE if null
        variant.getClass(); // NPE if null
        msg_domain.getClass(); // NPE if null
        // The domain's ID is also required, since getMessageDomainID returns it.
        msg_domain.getID().getClass(); // NPE if null

        this.message_type = type;
        this.message_variant = variant;
        // The ID is derived from the type string alone.
        this.message_type_id = new MessageTypeIdentifier(type);
        this.message_domain = msg_domain;
    }


    public final String
    getType()
    {
        return this.message_type;
    }

    public final String
    getVariant()
    {
        return this.message_variant;
    }


    public MessageTypeID
    getID()
    {
        return this.message_type_id;
    }


    public final boolean
    equalsMO(MessageTypeMO mt)
    {
        // Two entries with the same type and an equalsMO domain match even when their variants or
        // titles differ.
        return
                mt != null
            &&  this.message_type_id.getType().equals(mt.getType())
            &&  this.message_domain.equalsMO(mt.getMessageDomainMO())
        ;
    }

    /**
     * Accepts any MessageTypeMO, not only this class, and delegates to equalsMO.
     */
    @Override
    public boolean
    equals(Object o)
    {
        if (o == this)
            return true;

        // A null argument fails the instanceof test, so the result is false.
        if (!(o instanceof MessageTypeMO))
            return false;

        return equalsMO((MessageTypeMO)o);
    }

    /**
     * Return the {@link MessageDomainID MessageDomainID}
     * that contains this {@link MessageTypeID MessageTypeID}.
     */
    public MessageDomainID
    getMessageDomainID()
    {
        return this.message_domain.getID();
    }

    /**
     * Return the
     * {@link com.ibm.dnp.util.model.MessageDomainMO MessageDomainMO}
     * that contains this {@link MessageTypeID MessageTypeID}.
     */
    public MessageDomainMO
    getMessageDomainMO()
    {
        return this.message_domain;
    }


    public String
    toString()
    {
        StringBuilder sb = new StringBuilder(132);

        // For example, the class name, then ":", the variant, ":" and the title key.
        sb.append(getClass().getName()).append(':')
          .append(message_variant).append(':')
          .append(title_key)
          ;

        return sb.toString();
    }


} // MtcMsgTypeImpl
