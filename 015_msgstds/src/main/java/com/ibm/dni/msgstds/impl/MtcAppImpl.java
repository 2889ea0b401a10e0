/*
 * A catalog entry with a title whose category list is supplied once, after construction, through
 * provideCategories. Until then getCategoryList returns null.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MtcApplication;
import com.ibm.dni.msgstds.ibmapi.MtcCategory;

import java.util.Collections;
import java.util.List;

public class
MtcAppImpl
    extends MtcEntryImpl
    implements MtcApplication
{
    private List<MtcCategory> category_list;


    public
    MtcAppImpl(
        ClassLoader cl,
        String bn,
        String tk
    )
    {
        super(cl,bn,tk);
    }


    public void
    provideCategories(List<MtcCategory> categories)
        throws IllegalStateException
    {
        // A null list is rejected before any state changes.
        categories.getClass(); // NPE if null

        // A second call throws even when it passes the same list.
        if (this.category_list != null) // it is illegal to re-provide them
            throw new IllegalStateException();

        // Wrapped as a read-only view, not copied.
        this.category_list = Collections.unmodifiableList(categories);
    }


    public final List<MtcCategory>
    getCategoryList()
    {
        return(category_list);
    }


} // MtcAppImpl
