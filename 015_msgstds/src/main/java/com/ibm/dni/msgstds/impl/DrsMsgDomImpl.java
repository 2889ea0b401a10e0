/*
 * Represents a message domain fixed at construction. It holds a display name, the address formats
 * it allows, whether empty messages are supported, a message classifier and a flag that enables
 * the MT inspector. Missing formats and a missing classifier are replaced by defaults. toString
 * appends a compact summary of these settings.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MTInspector;
import com.ibm.dni.msgstds.ibmapi.MessageClassifier;
import com.ibm.dni.msgstds.ibmapi.MessageDomainSO;
import com.ibm.dnp.util.model.AddressFormat;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageDomainModelObject;

import java.util.EnumSet;

public class DrsMsgDomImpl extends MessageDomainModelObject implements MessageDomainSO
{
    public DrsMsgDomImpl(MessageDomainID id, String dispname,
        EnumSet<AddressFormat> afs, boolean empty,
        MessageClassifier clsfy, boolean fin)
    {
        super(id);
        this.display_name = dispname;
        // A null set means every AddressFormat value is allowed.
        this.address_formats = (afs != null) ? afs : EnumSet.allOf(AddressFormat.class);
        this.supports_empty = empty;
        // The default classifier is built from the same empty-message flag the domain stores.
        this.message_classifier = (clsfy != null) ? clsfy : new NullClassifier(empty);
        this.is_for_mt = fin;
    }
    
    //==== implementation of the model =====
    
    public final String getDisplayName() 
    {
        return display_name != null ? display_name : getID().getName();
    }    
    
    public final String getName() { return getID().getName(); }
    
    /**
     * The stored set is returned as is, with no copy made.
     */
    public final EnumSet<AddressFormat> getAddressFormats() { return address_formats; }
    
    public final boolean supportsEmptyMessages() { return supports_empty; }
    
    public final MessageClassifier getMessageClassifier() { return message_classifier; }
    
    public final boolean isForMT() { return is_for_mt; }
    
    public final MTInspector getMTInspector()
    {
        // Callers must check isForMT first. Otherwise this throws, and the domain name appears in
        // the exception message.
        if (!isForMT()) throw new UnsupportedOperationException(getID().getName()+".isForMT()==false");
        // Every MT domain shares one inspector instance.
        return MTInspectorImpl.INSTANCE;
    }
    
    public void toString(StringBuilder sb)
    {
        // With formats X and Y and empty set to true, this appends ":X,Y:empty=true:" followed by
        // the classifier. EnumSet yields formats in their declaration order.
        sb.append(':');
        boolean next = false;
        for (AddressFormat af : address_formats)
        {
            // A comma goes before every format except the first.
            if (next) sb.append(','); else next = true;
            sb.append(af);
        }
        sb.append(":empty=").append(supports_empty).append(':').append(message_classifier);
    }
    
    //===== data =====
    
    private final String display_name;
    private final EnumSet<AddressFormat> address_formats;
    private final boolean supports_empty;
    private final MessageClassifier message_classifier;
    private final boolean is_for_mt;
    
}
