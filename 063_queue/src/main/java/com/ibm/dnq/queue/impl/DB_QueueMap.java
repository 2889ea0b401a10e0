/*
 * Indexes a fixed list of queue descriptions by org unit two ways, once as a list of all queues of
 * each org unit and once as a name-to-queue map for each org unit. Both indexes are filled from
 * the same list in the constructor, and no shown method changes them afterwards. The public
 * getters only delegate: a list lookup never fails and yields an empty list for an unknown org
 * unit, while a name lookup throws DnqQueueNotExistException.
 */
package com.ibm.dnq.queue.impl;

import com.ibm.dnp.util.model.OrgUnitID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnq.queue.DnqQueueNotExistException;
import com.ibm.dnq.queue.QueueMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This class organizes the queues of a DNQ configuration. It provides access to
 * the queues based on their org unit and their name.
 */
public final class DB_QueueMap {
    private static final String CLS = DB_QueueMap.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);

    private static final String MTHgqbn = "getQueuesByName";

    /**
     * Both indexes are built from the same input, so they cover the same org units.
     */
    private final OrgUnitQueuesMap orgUnitQueuesMap;
    /**
     * When one org unit has two queues of the same name, this index keeps only the later one,
     * while the list index keeps both.
     */
    private final OrgUnitNamedQueuesMap orgUnitNamedQueuesMap;

    /**
     * Returns queues by OrgUnit
     */
    private static class OrgUnitQueuesMap {
        /**
         * Each list keeps the queues of its org unit in the order they had in the constructor's
         * input list.
         */
        private Map<OrgUnitID, ArrayList<QueueMO>> queueMap = new HashMap<OrgUnitID, ArrayList<QueueMO>>();

        public OrgUnitQueuesMap(final List<QueueMO> queues) {
            for (QueueMO queue : queues) {
                OrgUnitID ou = queue.getOrgUnitID();

                // The first queue seen for an org unit creates that org unit's list, and later
                // queues are appended to it.
                if (!queueMap.containsKey(ou)) {
                    ArrayList<QueueMO> list = new ArrayList<QueueMO>();
                    list.add(queue);
                    queueMap.put(ou, list);
                } else {
                    queueMap.get(ou).add(queue);
                }
            }
        }

        public List<QueueMO> getQueuesByOrgUnit(final OrgUnitID ou) {
            List<QueueMO> queues = queueMap.get(ou);
            // A found list is handed out as an unmodifiable view of the internal list, so callers
            // cannot change the index through it.
            if (queues != null && !queues.isEmpty()) {
                return Collections.unmodifiableList(queues);
            } else {
                LOGGER.warning("getQueuesByOrgUnit('" + ou.getName() + "'): returns empty queue list");
                // An unknown org unit or an empty list logs a warning and gets a new, modifiable
                // empty list, never null.
                return new ArrayList<QueueMO>();
            }
        }
    }

    /**
     * Returns queues by Name
     */
    private static class OrgUnitNamedQueuesMap {
        /**
         * Map.put replaces an existing entry, so with queues named "A", "B", "A" in one org unit
         * the name "A" resolves to the third queue.
         */
        private Map<OrgUnitID, HashMap<String, QueueMO>> queueMap = new HashMap<OrgUnitID, HashMap<String, QueueMO>>();

        public OrgUnitNamedQueuesMap(final List<QueueMO> queues) {
            for (QueueMO queue : queues) {
                OrgUnitID ou = queue.getOrgUnitID();
                String name = queue.getID().getName();

                if (!queueMap.containsKey(ou)) {
                    HashMap<String, QueueMO> map = new HashMap<String, QueueMO>();
                    map.put(name, queue);
                    queueMap.put(ou, map);
                } else {
                    queueMap.get(ou).put(name, queue);
                }
            }
        }

        public QueueMO getQueuesByName(final OrgUnitID ou, final String name) throws DnqQueueNotExistException {
            Map<String, QueueMO> map = queueMap.get(ou);
            // An unknown org unit and an unknown name inside a known org unit both throw the same
            // not-exist exception, which names only the queue.
            if (map != null && !map.isEmpty()) {
                QueueMO qMO = map.get(name);
                if (qMO != null) {
                    return qMO;
                } else {
                    throw LogUtil.logException(LOGGER, CLS, MTHgqbn,
                            new DnqQueueNotExistException(QueueMessages.QUEUE_NOT_EXIST_1, new Object[] {name}));
                }
            } else {
                throw LogUtil.logException(LOGGER, CLS, MTHgqbn,
                        new DnqQueueNotExistException(QueueMessages.QUEUE_NOT_EXIST_1, new Object[] {name}));
            }
        }
    }

    /**
     * Constructor.
     * 
     */
    protected DB_QueueMap(final List<QueueMO> queues) {
        // The input list is walked twice, once for each index.
        orgUnitQueuesMap = new OrgUnitQueuesMap(queues);
        orgUnitNamedQueuesMap = new OrgUnitNamedQueuesMap(queues);
    }

    /**
     * Returns List of Queues associated with the specified OrgUnit
     * 
     * @param ou
     * @return List
     */
    public List<QueueMO> getQueuesByOrgUnit(final OrgUnitID ou) {
        return orgUnitQueuesMap.getQueuesByOrgUnit(ou);
    }

    /**
     * Returns the Queue with the specified name associated with the given OrgUnit
     * 
     * @param ou
     * @param name
     * @return QueueMO
     * @throws DnqQueueNotExistException
     */
    public QueueMO getQueuesByName(final OrgUnitID ou, final String name) throws DnqQueueNotExistException {
        return orgUnitNamedQueuesMap.getQueuesByName(ou, name);
    }
}
