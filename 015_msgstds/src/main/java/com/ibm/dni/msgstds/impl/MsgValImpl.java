/*
 * Holds the definition set and the editing and validation API that subclasses share. At
 * construction it enforces that the API may be absent only when the definition set is empty.
 * getDocument exposes the API's DOM as a W3C Document, or returns null when there is no API or no
 * DOM.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.dom.W3CDom;

import org.w3c.dom.Document;

/**
 * Base class for implementations of MessageValidator (and derived interfaces).
 *
 */
public class
MsgValImpl
    implements MessageValidator
{
    protected final MessageDefSetSO msg_def_set;
    protected final MessageEditingAndValidationApi meav_api;


    public
    MsgValImpl(
        MessageDefSetSO msg_def_set_so,
        MessageEditingAndValidationApi meavapi
    )
    {
        if (msg_def_set_so == null)
            throw new NullPointerException("MessageDefSetSO");

        // An empty definition set needs no API, so null is permitted only in that case.
        if (meavapi == null && !msg_def_set_so.isEmpty())
            throw new NullPointerException("MessageEditingAndValidationApi");

        this.msg_def_set = msg_def_set_so;
        this.meav_api = meavapi;
    }


    public final MessageDefSetSO
    getMessageDefSetSO()
    {
        return msg_def_set;
    }

    public final MessageEditingAndValidationApi
    getInternalApi()
    {
        return meav_api;
    }

    public final Document
    getDocument()
    {
        if (meav_api == null)
            return null;
    
        // getDom's result is cast to W3CDom, so it must be of that type or null.
        W3CDom w3cd = (W3CDom)meav_api.getDom();
    
        if (w3cd == null)
            return null;
    
        Document doc = w3cd.getDocument();
    
        return doc;
    }

    public final ClassLoader
    getBundleClassLoader()
    {
        // Returns the loader that loaded the API's interface class, not this class's loader.
        return MessageEditingAndValidationApi.class.getClassLoader();
    }

}
