/*
 * Keeps the selection state of a queue list view: the available org units and the chosen one, the
 * fetched queue list with the time it was fetched, and the chosen queue. The object is
 * Serializable, but the Date form of the fetch time is transient and is rebuilt on demand from the
 * stored long. For that reason setQueueList sets the list and the time together. Static helpers
 * compare a candidate with the stored selection and classify queues by type.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.topology.OrgUnit;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QLState implements Serializable {

    private static final String COPYRIGHT =
            "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, (C) Copyright Acme Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


    public static final String LOOKUP_KEY = QLState.class.getName();

    private List<OrgUnit>  ou_list;

    private OrgUnit        selected_ou;


    private List<QInfo>    queue_list;
    
    private long           quelist_timestamp;

    /**
     * Cache of quelist_timestamp as a Date. It is null after deserialization or after
     * setQueueList, until getQLTimestampDate rebuilds it.
     */
    private transient Date quelist_tsdate;
    
    private QInfo          selected_queue;


    public final List<OrgUnit> getOrgUnitList() {
        return ou_list;
    }

    public final void setOrgUnitList(List<OrgUnit> oul) {
        this.ou_list = oul;
    }


    public final OrgUnit getSelectedOU() {
        return selected_ou;
    }

    public final void setSelectedOU(OrgUnit ou) {
        this.selected_ou = ou;
    }

    /**
     * Returns false when either argument or the stored org unit is null. Otherwise it delegates to
     * ou.equals, passing the stored OrgUnit.
     */
    public static final boolean isSelectedOU(QLState qls, OrgUnitMO ou) {
        return ((ou == null) || (qls == null) || (qls.getSelectedOU() == null))
                   ? false
                   : ou.equals(qls.getSelectedOU());
    }






    public final List<QInfo> getQueueList() {
        return queue_list;
    }


    public final long getQLTimestamp() {
        return quelist_timestamp;
    }

    /**
     * A zero timestamp yields null on every call. A nonzero one, e.g. 1000, builds Date(1000) on
     * the first call and returns that cached object afterwards.
     */
    public final Date getQLTimestampDate() {
        Date  result = this.quelist_tsdate;
        if ((result == null) && (this.quelist_timestamp != 0)) {
            result = new Date(this.quelist_timestamp);
            this.quelist_tsdate = result;
        }
        return result;
    }


    public final void setQueueList(List<QInfo> quel, long ts) {
        this.queue_list        = quel;
        this.quelist_timestamp = ts;
        // Drops the cached Date so the next getQLTimestampDate call reflects the new ts instead of
        // the old one.
        this.quelist_tsdate    = null;
    }
    
    
    
    public final QInfo getSelectedQueue() {
        return selected_queue;
    }

    public final void setSelectedQueue(QInfo que) {
        this.selected_queue = que;
    }

    public static final boolean isSelectedQueue(QLState qls, QueueMO que) {
        return ((que == null) || (qls == null) || (qls.getSelectedQueue() == null))
                   ? false
                   : que.equals(qls.getSelectedQueue());
    }






    /**
     * Gives true only for a non-null queue whose ID type is MAIN.
     */
    public static final boolean isMainQueue(QueueMO que) {
        return ((que == null) || (que.getID().getType() != QueueType.MAIN))
                   ? false
                   : true;
    }

    public static final boolean isAssociatedQueue(QueueMO que) {
        return ((que == null) || (que.getID().getType().isAssociated() == false))
                   ? false
                   : true;
    }
}
