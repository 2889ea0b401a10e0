/*
 * Declares lookups against a message definition set: a filtered catalog, a single catalog entry,
 * or a data-entry message for one type name, each able to fail with LocException.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MtcCatalog;
import com.ibm.dni.msgstds.ibmapi.MtcCatalogFilter;
import com.ibm.dni.msgstds.ibmapi.MtcMessageType;
import com.ibm.dni.msgval.dataentry.DataEntryMessage;
import com.ibm.dnp.nlsutil.LocException;

public interface CatalogProvider {
    
    String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n © Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";
    
    /**
     * The filter narrows which catalog content is returned for the given definition set.
     */
    MtcCatalog getCatalog( MessageDefSetSO mdefset_so, MtcCatalogFilter cfilter ) throws LocException ;

    /**
     * Looks up one message type by its type name within the definition set.
     */
    MtcMessageType getCatalogEntry( MessageDefSetSO mdefset_so, String mdef_type ) throws LocException ;
    
    /**
     * Gives the data-entry message for the named type in the same definition set.
     */
    DataEntryMessage getDataEntry( MessageDefSetSO mdefset_so, String mdef_type ) throws LocException ;

}
