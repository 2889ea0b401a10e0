package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MtcApplication;
import com.ibm.dni.msgstds.ibmapi.MtcCatalog;
import com.ibm.dni.msgstds.ibmapi.MtcCatalogFilter;
import com.ibm.dni.msgstds.ibmapi.MtcCategory;
import com.ibm.dni.msgstds.ibmapi.MtcMessageType;
import com.ibm.dni.msgval.dataentry.DataEntryApplication;
import com.ibm.dni.msgval.dataentry.DataEntryCategory;
import com.ibm.dni.msgval.dataentry.DataEntryMessage;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.MessageDefSetID;

import java.io.ObjectInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 *  Implementation of the MTC catalog provider.
 *  Based on data entry methods, selected by the MessageDefSetSO.
 */
public class  CatalogProviderImpl
    implements CatalogProvider {

    // constants -----------------------------------------------------

    private final static String CLS =
        CatalogProviderImpl.class.getName();
    private final static Logger LOGGER =
        Logger.getLogger(CatalogProviderImpl.CLS);

    private final static String MTHgde         = "getDataEntries"        ;



    // variables -----------------------------------------------------

    /** Cache for data entries, mapped by message definition set.
     */
    protected Map<MessageDefSetID,List<DataEntryApplication>>
        dataentry_cache = new HashMap<MessageDefSetID,List<DataEntryApplication>>();



    // methods -------------------------------------------------------
    // implementation of the 'CatalogProvider' interface

    /** Get the catalog.
     *
     * @param ds The message set for which the catalog is requested, cannot be null.
     * @param filter The filter to apply, cannot be null.
     * @throws LocException If anything goes wrong.
     */
    public MtcCatalog getCatalog(MessageDefSetSO ds, MtcCatalogFilter filter)
        throws LocException {

        // A null set fails here with a named exception before the empty check can dereference it.
        if (ds == null)
            throw new NullPointerException("MessageDefSetSO");

        if (filter == null)
            throw new NullPointerException("MtcCatalogFilter");

        // An empty set yields a catalog with no applications; no data entry resource is read for
        // it.
        if (ds.isEmpty()) {

            // 'empty' message definition sets support no catalog
            List<MtcApplication> mtcal = Collections.emptyList();
            return new MtcCatalogImpl(ds, mtcal);
        }

        // get suitable data entry objects from cached resources
        Map<Object,Integer> idxmap = new HashMap<Object,Integer>();

        // The list comes from the shared cache, so it is read here but never changed.
        List deal = getDataEntries(ds);
        List<MtcApplication> mtcal = new ArrayList<MtcApplication>(deal.size());

        // Each catalog application is keyed by its position in the data entry list, so the data
        // entry can be found again after filtering removes or reorders entries.
        for (int i=0; i<deal.size(); i++) {
            DataEntryApplication deapp = (DataEntryApplication)deal.get(i);
            MtcApplication app =
                new MtcAppImpl(null,
                               deapp.getTitleKey().getResourceBundleBaseName(),
                               deapp.getTitleKey().getKey()
                               );
            // Applications and categories share this one map; the lookups rely on the map keys of
            // different kinds not clashing.
            idxmap.put(app, i);
            mtcal.add(app);
        } // convert the applications ^

        // apply the message type filtering for any messages

        // step 1: filter the applications, including behind the scenes index mapping
        filter.filterApplications(ds, mtcal);

        // cleanup the categories of all remaining applications
        Iterator<MtcApplication> ai = mtcal.iterator();
        while (ai.hasNext()) {
            MtcApplication app  = ai.next();
            // This lookup assumes the filter only removed or kept the objects it was handed; an
            // application the filter created itself has no index and unboxing it would throw.
            DataEntryApplication deapp = (DataEntryApplication)deal.get(idxmap.get(app));

            // create all categories of this message
            List               decl = deapp.getCategories();
            // The list is sized from the data entry categories, before filtering shrinks it.
            List<MtcCategory> mtccl = new ArrayList<MtcCategory>(decl.size());

            for (int j=0; j<decl.size(); j++) {
                DataEntryCategory decat =
                    (DataEntryCategory)decl.get(j);

                MtcCategory cat =
                    new MtcCategoryImpl(null,
                                        decat.getTitleKey().getResourceBundleBaseName(),
                                        decat.getTitleKey().getKey()
                                        );
                 // Category indexes restart at zero for each application, so the same map holds
                 // indexes relative to the current application's category list.
                 idxmap.put(cat, j);
                 mtccl.add(cat);

            } // create the categories

            // step 2: apply the filter to the categories
            filter.filterCategories(ds, mtccl);

            // cleanup the message types of all remaining categories
            Iterator<MtcCategory> ci = mtccl.iterator();
            // Categories are visited after filtering; each is matched back to its data entry by
            // the index stored above.
            while (ci.hasNext()) {
                MtcCategory cat  = ci.next();
                DataEntryCategory decat =
                    (DataEntryCategory)decl.get(idxmap.get(cat));



                // create all message types within this category
                List              demtl = decat.getMessages();
                // Message types need no index mapping because they are not traversed again after
                // filtering.
                List<MtcMessageType> mtcmtl = new ArrayList<MtcMessageType>(demtl.size());


                Iterator iter = demtl.iterator();
                while (iter.hasNext()) {
                    DataEntryMessage demt = (DataEntryMessage)iter.next();

                    // produce message type for catalog
                    MtcMessageType mt = this.createMTEntry(ds, demt);


                    // add to category building list
                    mtcmtl.add(mt);

                } // create message types

                // step 3: apply the filter for the message types
                filter.filterMessageTypes(ds, mtcmtl);

                // A category left with no message types after filtering is dropped rather than
                // shown empty.
                if (!mtcmtl.isEmpty()) {
                    // add the message types to the current category and continue ...
                    ((MtcCategoryImpl)cat).provideMessageTypes(mtcmtl);
                    // The cast assumes the filter kept the category objects built above.
                    continue;
                }
                else {
                    // remove the category ...
                    ci.remove();
                }

            } // remove all filtered or empty categories

            // An application whose categories were all filtered out or emptied is removed in the
            // same way.
            if (!mtccl.isEmpty()) {
                // add the categories to the current application and continue ...
                ((MtcAppImpl)app).provideCategories(mtccl);
                // The cast assumes the filter kept the application objects built above.
                continue;
            }
            else {
                // remove the application
                ai.remove();
            }

        } // remove all filtered or empty applications


        // acquire the catalog object
        return new MtcCatalogImpl(ds, mtcal);
    }


    /** Get the entry, based on the variant.
     *
     * @param ds The message set from which this entry is taken, cannot be null.
     * @param variant The message variant for which information is
     *                required, probably a message type or a message parameter,
     *                cannot be null.
     *                If no entry exists, <b>null</b> is returned.
     * @throws LocException If anything goes wrong.
     */
    public MtcMessageType getCatalogEntry(MessageDefSetSO ds, String variant)
        throws LocException {

        // if required, load the data entry resource
        DataEntryMessage demt = this.getDataEntry(ds, variant);
        // Null is returned when no data entry matches the variant.
        MtcMessageType result = null;
        if (demt != null) {

            // produce message type for the catalog
            result = this.createMTEntry(ds, demt);
        }


        // done
        return result;
    }


    /** Get the data entry object.
     *
     * @param ds The message set from which this entry is taken, cannot be null.
     * @param variant The message variant for which information is
     *                required, probably a message type or a message parameter,
     *                cannot be null.
     *                If no entry exists, <b>null</b> is returned.
     * @throws LocException If anything goes wrong.
     */
    public DataEntryMessage getDataEntry(MessageDefSetSO ds, String variant)
        throws LocException {

        // check arguments
        ds.getClass(); // check for null
        // An empty variant matches nothing and returns null without loading the resource.
        variant.getClass(); // check for null

        if (variant.length() < 1)
            return null;


        // iterate over message and retrieve document objects
        // cross field of message variant ...
        DataEntryMessage result = null;

        // Search stops at the first match, in application, category, message order; a later
        // duplicate type or parameter is never returned.
        List<DataEntryApplication> deal = getDataEntries(ds);
        Iterator<DataEntryApplication> appi = deal.iterator();
        while ((result == null) && appi.hasNext()) {
            DataEntryApplication deapp = appi.next();

            List<DataEntryCategory> decl = deapp.getCategories();
            Iterator<DataEntryCategory> cati = decl.iterator();
            while ((result == null) && cati.hasNext()) {
                DataEntryCategory decat = cati.next();

                List<DataEntryMessage> deml = decat.getMessages();
                Iterator<DataEntryMessage> mti = deml.iterator();
                while ((result == null) && mti.hasNext()) {

                    DataEntryMessage demt = mti.next();
                    // The variant may match either the message type or its parameter.
                    if (variant.equals(demt.getType()) ||
                        variant.equals(demt.getParameter()))
                        result = demt;

                } // iterate over message types

            } // iterate over categories

        } // iterate over applications


        if (result != null)
            return result;

        return null; // nothing appropriate found
    }


    /** Get all data entries for a message set.
     *  <br>If the data has not yet been loaded,
     *  it is read from the resources here.
     *
     * @throws LocException If anything goes wrong.
     */
    protected final List<DataEntryApplication> getDataEntries(MessageDefSetSO ds)
        throws LocException {

        // retrieve catalog information
        ds.getClass(); // check for null

        // as we might be using DS 'wrappers' we need a comparison
        // via the ID
        MessageDefSetID key = ds.getID();

        // synchronization is used to make sure that no two identical entries
        // are loaded for a set
        List<DataEntryApplication> deal = null;

        // Lookup and load happen under one lock so two threads never read the same resource twice;
        // this also serializes loads for different sets.
        synchronized(this.dataentry_cache) {

            deal = dataentry_cache.get(key);

            // A null key always misses, so such a set is read again on every call and never
            // cached.
            if (deal == null) {
                // data is not in the local cache, retrieve resource

                String path = "/"+ds.getResourcePath()+"/dataEntry";

                // Any failure, including a missing resource where the URL is null, becomes a
                // catalog loading exception that names the path.
                try {
                    URL url = DataEntryApplication.class.getResource(path);
                    ObjectInputStream ois =
                        new ObjectInputStream(url.openStream());

                    // The resource is expected to hold a serialized list of DataEntryApplication
                    // objects; the cast is unchecked.
                    deal = (List)ois.readObject();
                    ois.close();
                }
                catch (Exception x) {
                    // The stream is not closed when reading fails.
                    LocException lx =
                        new LocException(DrsMessages.CATALOG_LOADING_FAILED_1,
                                         new Object[] { path },
                                         x);
                    // The failure is logged before rethrowing so it is recorded even if the caller
                    // swallows it.
                    LogUtil.log(LOGGER, CLS, MTHgde, lx);
                    throw lx;
                }

                // successfully received resources, if necessary cache in local map
                if (key != null)
                    this.dataentry_cache.put(key, deal);
            }

        } // synchronized(data entry cache)

        // return the object
        return deal;
    }


    /** Create a message type entry object from a data entry descriptor.
     * <br>This method is called from both 'getCatalogEntry' and 'getCatalog'.
     *
     * @param ds The message set from which the message type is taken, cannot be null.
     * @param demt The data entry descriptor, cannot be null.
     */
    protected MtcMessageType createMTEntry(MessageDefSetSO ds, DataEntryMessage demt) {
        // produce message type for catalog
        String msgtype = demt.getType();
        // A message without a parameter uses its type as variant, e.g. type "FIN103" with
        // parameter "" gives variant "FIN103".
        String variant = demt.getParameter();
        if ((variant == null) || (variant.length() < 1))
            variant = msgtype; // use message type as variant

        // Both catalog paths build entries here so getCatalog and getCatalogEntry produce the same
        // variant rule.
        MtcMessageType mt =
            new MtcMsgTypeImpl(msgtype, variant,
                               null,
                               demt.getTitleKey().getResourceBundleBaseName(),
                               demt.getTitleKey().getKey(),
                               ds.getMessageDomainMO()
                               );
        return mt;
    }

}
