package com.ibm.dnq.queue.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.MessageMO;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.Message;
import com.ibm.dnq.queue.MessageModifier;
import com.ibm.dnq.queue.QcMessageLock;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.queue.QueueManager;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.VirtualQueue;
import com.ibm.dnq.queue.impl.db2.DbHandler;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.MessageSecFilter;
import com.ibm.dnq.security.QueueSecFilter;

import java.sql.Connection;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is a facade to the queue and message data.
 * It uses the different data access objects, 
 * so that the db access-objects return business objects
 * 
 */
public class DB_QueueManager implements QueueManager {

    public static final String  COPYRIGHT = "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, (C) Copyright Acme Ltd. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

    private static final String CLS = DB_QueueManager.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    
    /**
     * Method names used in the logger's entering, exiting and throwing records.
     */
    private static final String MTHinit = "init";
    private static final String MTHgq = "getQueue";
    private static final String MTHgql = "getQueueList";
    private static final String MTHnm = "newMessage";
    private static final String MTHfmw = "findMessagesWhere";
    private static final String MTHgml = "getMessageLock";
    private static final String MTHbl = "breakLock";
    private static final String MTHumbi = "unlockMessageByID";
    
    private final OrgUnitMO             org_unit_mo;
    private final QueueSecFilter        queue_sec_filter;
    private final QcLiveUserIdent       user_identity;
    
    private final DB_QueueDao           queueDao;
    private final DB_MessageDao         messageDao;
    
   
    /**
    * Constructor
    * 
    * @param oumo
    *            OrgUnit - This is the org-unit that represents the scope of
    *            this queue manager
    * @param luid
    *            <tt>LiveUserID</tt> of the user of this queue manager
    */
    public DB_QueueManager(
                final OrgUnitMO oumo, 
                final QueueSecFilter qsf, 
                final QcLiveUserIdent luid,
                final DB_QueueDao  qdao,
                final DB_MessageDao mdao) {
          
        // All five collaborators are required; a null one fails with a NullPointerException before
        // any field is set.
        LOGGER.entering(CLS, MTHinit);
        if (oumo == null) throw new NullPointerException();
        if (qsf == null) throw new NullPointerException();
        if (luid == null) throw new NullPointerException();
        if (qdao == null) throw new NullPointerException();
        if (mdao == null) throw new NullPointerException();
        org_unit_mo = oumo;   
        queue_sec_filter = qsf;
        user_identity = luid;
        queueDao = qdao;
        messageDao = mdao;
        LOGGER.exiting(CLS, MTHinit);
    }

    
    /**
     * Get the queue with given QueueID
     * 
     * @param quemo
     *            - QueueMO which has valid QueueID, all other fields possibly null
     * @param seca
     *            - (SecurityAction) to be performed on queue within current call
     *            context
     * @return QcQueue - queue with given queueMO
     */
    public QcQueue getQueue(final QueueMO quemo, final Action seca) throws LocException {
        // Wraps the single action in a set; a null action fails in EnumSet.of with a
        // NullPointerException.
        return getQueue(quemo,EnumSet.of(seca));
    }
    
    
    /**
     * Get the queue with given QueueID. First get the main queue, then its associated queue
     * 
     * @param quemo
     *            - (Queue) which has valid QueueID, all other fields possibly null
     * @param actions
     *            - set of Actions against Queue within current call context
     * @return QcQueue - queue with given queueMO
     */
    public QcQueue getQueue(final QueueMO quemo, final EnumSet<Action> actions) throws LocException {
        // A null quemo or one without an ID fails here with a NullPointerException before any
        // lookup. The main queue is always acquired first, even for another type, because
        // associated queues are reached only through it.
        LOGGER.entering(CLS, MTHgq, quemo.getID().getName());
        
        // resolve queue name & type by looking up its main queue
        QcQueue que = queueDao.acquireMainQueue(quemo, queue_sec_filter, actions);
        if (!QueueType.MAIN.equals(quemo.getID().getType())) { // need to get a different queue for this queue
            // For any type other than MAIN, the queue is swapped for the main queue's associated
            // queue of that type. The cast requires acquireMainQueue to return a DB_Queue.
            que = ((DB_Queue)que).getAssociatedQueue(quemo.getID().getType(), actions);  
        }
        LOGGER.exiting(CLS, MTHgq);
        return que;
    }
    
    
    /**
     * Get the queue list for given orgunit
     * 
     * @return List of queues
     */
    @SuppressWarnings("unchecked")
    public List<? extends QcQueue> getQueueList(final EnumSet<Action> actions) throws LocException { 
        LOGGER.entering(CLS, MTHgql);
        List<QcQueue> list = null;
        Connection conn = null;
        try {
            conn = DbHandler.getReadOnlyConnection();
            // list MAIN queues, using security filter
            list = (List)queueDao.listMainQueues(org_unit_mo, queue_sec_filter, actions);
            // list non-empty associated queues
            list.addAll(queueDao.listNonEmptyAssociatedQueue(conn, org_unit_mo,queue_sec_filter, actions));
            DbHandler.commitAndCloseConnection(conn);
        } catch (LocException e) {
            throw LogUtil.logException(LOGGER, CLS, MTHgql, e);
        } finally {
            // Closes the connection on the paths where an exception skips
            // commitAndCloseConnection.
            DbHandler.ensureToCloseConnection(conn);      	
        }
        LOGGER.exiting(CLS, MTHgql);
        return list;
    }
    

    public void lockMessage(Message message) throws LocException {
        throw new RuntimeException("failure in DB_QueueManager.lockMessage()");
    }
    

    /**
     * Creates a new message with the queue manager.
     * 
     * @param msgmo
     *            MessageMO - original message
     * @return MessageModifier - will result in the creation of a new message
     *         when it's persistMessage is called.
     */
    public MessageModifier newMessage(final MessageMO msgmo) throws LocException {
        LOGGER.entering(CLS, MTHnm);
        // NEW_MESSAGE marks the message as not yet stored; nothing is written until persistMessage
        // is called on the returned modifier.
        DB_Message msg = new DB_Message(msgmo, MessageID.NEW_MESSAGE, messageDao);
        LOGGER.exiting(CLS, MTHnm);
        return msg;
    }
    

    public VirtualQueue findMessagesWhere(String whereCondition, EnumSet<Action> actions) throws LocException {
        LOGGER.entering(CLS, MTHfmw);
        List<Message> msgs;
        DB_VirtualQueue q = null;
        MessageSecFilter msecfi;
        Connection conn = null;
        try {
            msecfi = queue_sec_filter.getMessageSecFilter();
            conn = DbHandler.getReadOnlyConnection();
            // whereCondition goes to the DAO unchanged. The connection is committed and released
            // before the virtual queue is built, so the queue holds only the fetched list.
            msgs = messageDao.findMessageWhere(conn, org_unit_mo, whereCondition, null, msecfi, actions);
            DbHandler.commitAndCloseConnection(conn);
            // hand msecfi as data attribute to the virtual queue
            q = new DB_VirtualQueue(null /* q_id */, org_unit_mo, whereCondition, msgs, messageDao, msecfi);         
        } catch (LocException e) {
            throw LogUtil.logException(LOGGER, CLS, MTHfmw, e);
        } finally {
            DbHandler.ensureToCloseConnection(conn);      	
        }
        LOGGER.exiting(CLS, MTHfmw);
        return q;
    }

    
    public QcMessageLock getMessageLock(MessageID msgid) throws LocException {
        LOGGER.entering(CLS, MTHgml);
        QcMessageLock lock = null;
        Connection conn = null;
        try {
            conn = DbHandler.getReadOnlyConnection();
            lock = messageDao.getMessageLock(conn, msgid);
            DbHandler.commitAndCloseConnection(conn);
        } catch (LocException e) {
            throw LogUtil.logException(LOGGER, CLS, MTHgml, e);
        } finally {
            DbHandler.ensureToCloseConnection(conn);        
        }
        LOGGER.exiting(CLS, MTHgml);
        return lock;
    }

    
    /**
     * Only the lock owner may release; a lock held by another user ends in
     * MESSAGE_LOCKED_BY_OTHER_USER_2.
     */
    public boolean releaseLock(MessageID msgid) throws LocException {
        return unlockMessageByID(msgid,false);
    }
    
    
    public boolean breakLock(MessageMO msgmo) throws LocException {
        LOGGER.entering(CLS, MTHbl);
        boolean fLockBroken = false;
        // check if message is allowed for this operation
        MessageSecFilter msecfi = queue_sec_filter.getMessageSecFilter();
        Action seca = Action.UNLOCK;
        if (! msecfi.isAllowed(msgmo, EnumSet.of(seca))) {
            throw LogUtil.logException(LOGGER, CLS, MTHbl, QueueMessages.MESSAGE_NOT_ACCESSIBLE_2, 
                    new Object[] {String.valueOf(msgmo.getID().getNumeral()), seca.name()});
        }
        fLockBroken = unlockMessageByID(msgmo.getID(), true);    
        LOGGER.exiting(CLS, MTHbl,fLockBroken);
        return fLockBroken;
    }
    
    
    /**
     * Returns true only when exactly one row was unlocked and committed; every other outcome rolls
     * back and throws.
     */
    protected boolean unlockMessageByID(final MessageID msgid, boolean breakit) throws LocException {
        LOGGER.entering(CLS, MTHumbi);
        boolean result = false;
        Connection conn = null;
        try {
            conn = DbHandler.getWriteConnection();
            // clear the lock of the message
            int iRowsUnlocked = -1;
            if (breakit) {
                // no restrictions
                iRowsUnlocked = DbHandler.msgDao.unlockMessage(conn, msgid);
            } else {
                // only the lock owner may unlock
                iRowsUnlocked = DbHandler.msgDao.unlockMessageIfUserOwnsLock(conn, msgid, user_identity.getNormalizedUID());
            }
            // Exactly one row means the lock was cleared for this message. Zero means no row
            // matched, and more than one means the ID matched several rows.
            if (iRowsUnlocked == 1) {
                // message is unlocked, by owner or broken
                DbHandler.commitAndCloseConnection(conn);
                result = true;
            } else {
                if (iRowsUnlocked == 0 && (!breakit)) {
                    // 0 rows updated : this needs two steps:
                    // 1. get the owner of lock
                    // 2. throw exception naming the owner
                    QcMessageLock lock = messageDao.getMessageLock(conn, msgid);
                    DbHandler.rollbackAndCloseConnection(conn);
                    throw LogUtil.logException(LOGGER, CLS, MTHumbi, QueueMessages.MESSAGE_LOCKED_BY_OTHER_USER_2, 
                            new Object[] {
                            String.valueOf(msgid.getNumeral()), 
                            lock.getLockOwner()
                            });
                } 
                // Reached for zero rows while breaking, or for any count other than zero or one.
                DbHandler.rollbackAndCloseConnection(conn);
                // possible reasons for failure: 
                // more than one row updated or 
                // message probably deleted
                LOGGER.logp(Level.SEVERE, CLS, MTHumbi, "unlock failed [updated rows][breakit]", new Object[] {iRowsUnlocked, breakit});
                throw LogUtil.logException(LOGGER, CLS, MTHumbi, QueueMessages.MESSAGE_UNLOCK_FAILED_1, new Object[] {new Long(msgid.getNumeral())});
            }
        } catch (DnqDataAccessErrorException e) {
            // Data access failures are rolled back and rethrown as MESSAGE_UNLOCK_FAILED_1 with
            // the original exception as cause.
            DbHandler.rollbackAndCloseConnection(conn);
            throw LogUtil.logException(LOGGER, CLS, MTHumbi, QueueMessages.MESSAGE_UNLOCK_FAILED_1, 
                    new Object[] {new Long(msgid.getNumeral())}, e);
        } finally {
            DbHandler.ensureToCloseConnection(conn);      	
        }
        LOGGER.exiting(CLS, MTHumbi,result);
        return result;
    }
    
    @Override
    public String toString() {
        // Produces "QMGR:<instance>/<org unit>/QMGR<hashCode>"; the hash code tells apart managers
        // for the same org unit.
        return "QMGR" 
            + ":" + org_unit_mo.getInstanceID().getName() 
            + "/" + org_unit_mo.getID().getName()
            + "/QMGR" + hashCode();
    }
}
