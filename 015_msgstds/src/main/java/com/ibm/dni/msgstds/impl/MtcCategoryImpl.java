/*
 * A catalog entry with a title whose message type list is supplied once, after construction,
 * through provideMessageTypes. Until then getMessageTypeList returns null.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MtcCategory;
import com.ibm.dni.msgstds.ibmapi.MtcMessageType;

import java.util.Collections;
import java.util.List;

public class
MtcCategoryImpl
    extends MtcEntryImpl
    implements MtcCategory
{
    private List<MtcMessageType> msgtype_list;


    public
    MtcCategoryImpl(
        ClassLoader cl,
        String bn,
        String tk
    )
    {
        super(cl,bn,tk);
    }


    public void
    provideMessageTypes(List<MtcMessageType> mtl)
        throws IllegalStateException
    {
        // A null list is rejected before any state changes.
        mtl.getClass(); // NPE if null

        // A second call throws even when it passes the same list.
        if (this.msgtype_list != null) // it is illegal to re-provide them
            throw new IllegalStateException();

        // Wrapped as a read-only view, not copied.
        this.msgtype_list = Collections.unmodifiableList(mtl);
    }


    public final List<MtcMessageType>
    getMessageTypeList()
    {
        return(msgtype_list);
    }


} // MtcCategoryImpl
