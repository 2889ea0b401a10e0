/*
 * Builds a lookup from message variant to message type across all applications, walking
 * application, then category, then message type, once at construction. Every application must
 * already have its categories, and every category its message types, or the walk fails with a
 * NullPointerException. Two types that share a variant must be equal by equalsMO: equal duplicates
 * are allowed and the last one wins, while unequal ones abort construction with an
 * IllegalStateException.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MtcApplication;
import com.ibm.dni.msgstds.ibmapi.MtcCatalog;
import com.ibm.dni.msgstds.ibmapi.MtcCategory;
import com.ibm.dni.msgstds.ibmapi.MtcMessageType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class
MtcCatalogImpl
    implements MtcCatalog
{

    private final MessageDefSetSO       msg_def_set;
    private final List<MtcApplication>  app_list;
    private final Map<String,MtcMessageType> variant_map;


    public
    MtcCatalogImpl(
        final MessageDefSetSO          msg_def_set,
        final List<MtcApplication> app_list
    )
        throws IllegalStateException
    {
        // Checks the definition set for null; a null application list fails in the loop below.
        msg_def_set.getClass(); // NPE if null

        this.msg_def_set = msg_def_set;

        final Map<String,MtcMessageType> vm = new HashMap<String,MtcMessageType>();
        // Adopted in list order, which decides which of two equal duplicates stays in the map.
        for (final Iterator<MtcApplication> ai = app_list.iterator(); ai.hasNext();)
            adoptApplication(ai.next(), vm);

        // A read-only view of the caller's list, not a copy.
        this.app_list = Collections.unmodifiableList(app_list);
        this.variant_map = Collections.unmodifiableMap(vm);
    }


    protected void
    adoptApplication(
        final MtcApplication app,
        final Map<String,MtcMessageType> vm
    )
        throws IllegalStateException
    {
        app.getClass(); // NPE if null

        for (
        final Iterator<MtcCategory> ci = app.getCategoryList().iterator();
            ci.hasNext();
        )
        {
            final MtcCategory category = ci.next();
            for (
                final Iterator<MtcMessageType> mti = category.getMessageTypeList().iterator();
                mti.hasNext();
            )
            {
                final MtcMessageType mt = mti.next();
                // put returns the entry it replaced, which is then checked for a conflict.
                final MtcMessageType old = vm.put(mt.getVariant(), mt);
                // Example: two types with variant v, one of type a and one of type b, are not
                // equalsMO, so construction fails with a message naming v and both IDs.
                if (old != null && !mt.equalsMO(old))
                    throw new IllegalStateException(mt.getVariant() + ": " + mt.getID() + " <> " + old.getID());
            }
        }
    }


    public final MessageDefSetSO
    getMessageDefSetSO()
    {
        return this.msg_def_set;
    }


    public final List<MtcApplication>
    getApplicationList()
    {
        return this.app_list;
    }


    public final MtcMessageType
    getMessageType(String message_variant)
    {
        // Returns null for an unknown variant.
        return this.variant_map.get(message_variant);
    }


} // MtcCatalogImpl
