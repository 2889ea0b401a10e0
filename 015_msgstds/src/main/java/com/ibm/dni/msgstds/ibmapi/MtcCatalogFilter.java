/*
 * Declares hooks that receive a message definitions set and a collection of catalog applications,
 * categories or message types; since each returns void, a filter can only act by changing the
 * collection it is given, and the nested Adapter, which backs NO_FILTER, leaves all three
 * untouched.
 */
package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dnp.nlsutil.LocException;

import java.util.Collection;

/** A filter interface used by {@link MtcCatalogs} enabled subclasses of {@link CommonMessageDomainService}
 * to produce filtered result wrappers.
 *
 */
public interface MtcCatalogFilter {

    /**
     * Shared instance whose hooks leave every collection unchanged; the Adapter holds no state.
     */
    public static final MtcCatalogFilter NO_FILTER = new MtcCatalogFilter.Adapter();

    /**
     * The wildcard element type lets an implementation remove entries but add none except null.
     */
    public void filterApplications(MessageDefSetSO msgdefset, Collection<? extends MtcApplication> applications)
        throws LocException
        ;

    public void filterCategories(MessageDefSetSO msgdefset, Collection<? extends MtcCategory> categories)
        throws LocException
        ;

    public void filterMessageTypes(MessageDefSetSO msgdefset, Collection<? extends MtcMessageType> mtypes)
        throws LocException
        ;

    /** Implements a no-op filter.
     */
    public static class Adapter implements MtcCatalogFilter {

        /**
         * Empty body, so a subclass overrides only the hooks it needs and keeps no-ops for the
         * rest.
         */
        @Override
        public void filterApplications(final MessageDefSetSO msgdefset,
                Collection<? extends MtcApplication> applications)
            throws LocException
        {
        }

        @Override
        public void filterCategories(final MessageDefSetSO msgdefset,
                Collection<? extends MtcCategory> categories)
            throws LocException
        {
        }

        @Override
        public void filterMessageTypes(final MessageDefSetSO msgdefset,
                Collection<? extends MtcMessageType> mtypes)
            throws LocException
        {
        }
    }
}
