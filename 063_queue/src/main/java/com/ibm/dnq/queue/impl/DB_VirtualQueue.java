/*
 * Holds the result of a where-clause message search as an in-memory list and answers most queue
 * calls from that list without going back to the database. Browsing, peeking, listing and depth
 * all read the held list, and listing runs the messages through the message security filter.
 * Taking a message with getMessage locks it in the database on a write connection and then records
 * the lock on the held message object. findMessagesWhere narrows the search by joining its
 * condition to this queue's clause and running a new database search, which yields a new virtual
 * queue. The identifier is always a SEARCH queue named from the object's hash code, and adding
 * messages is refused.
 */
package com.ibm.dnq.queue.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.InstanceID;
import com.ibm.dnp.util.model.InstanceMO;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.OrgUnitID;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueIdentifier;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.DnqMessageLockingException;
import com.ibm.dnq.queue.Message;
import com.ibm.dnq.queue.MessageModifier;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.VirtualQueue;
import com.ibm.dnq.queue.impl.db2.DbHandler;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.MessageSecFilter;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.util.DnqRuntimeException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Queue holding the messages found by a search with a where clause.
 */
public class DB_VirtualQueue implements VirtualQueue {

  public static final String COPYRIGHT = "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, (C) Copyright Acme Ltd. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
  
  private static final String CLS = DB_VirtualQueue.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);
  
  /**
   * Kept so that findMessagesWhere can join it with a further condition.
   */
  private String whereClause;
  
  private String name;
  
  /**
   * Filled once by the constructor and never reloaded from the database in this class, so depth
   * and browsing reflect the state at search time.
   */
  private List<Message> messages;
  
  private DB_MessageDao messageDao; 
  
  /**
   * Used by listMessages to filter the listed messages and passed to the DAO when this queue is
   * narrowed further.
   */
  private MessageSecFilter msg_sec_filter;
  
  private QueueID queue_Id;
    
  private OrgUnitMO orgunit_MO;
   
  /** 
   * constructor
   * */
  public DB_VirtualQueue(QueueID queueId, 
                         OrgUnitMO orgUnitMO, 
                         String whereClause,
                         List<Message> result, 
                         DB_MessageDao msgDao,
                         MessageSecFilter msf) throws LocException {
      orgunit_MO = orgUnitMO;
      // A null result is replaced by an empty list, so isEmpty, getEstimatedDepth and listMessages
      // work without null checks.
      if (result == null) {
      	messages = new ArrayList<Message>();
      } else {
      	messages = result;
      }
      this.whereClause = whereClause;
      messageDao = msgDao;
      // The name comes from this object's hashCode, so two searches with the same clause still get
      // different queue names.
      name = "VQ"+hashCode();
      // search queue
      queue_Id = new QueueIdentifier(name, QueueType.SEARCH, QueuePurpose.APPLICATION);
      // Stored as given, with no null check.
      msg_sec_filter = msf;
  }
  
  public DB_VirtualQueue(QueueID queueId, 
                         OrgUnitMO orgUnitMO, 
                         String whereClause,
                         List<Message> result, 
                         DB_MessageDao msgDao,
                         QueueSecFilter qsf) throws LocException {
      // Takes the message filter from the queue filter, so qsf must not be null.
      this(queueId,orgUnitMO,whereClause,result,msgDao,qsf.getMessageSecFilter());
    }  
  
    
   
  /**
   * The action is not used; the message is looked up by its number in the held list, and null is
   * returned if it is not there.
   */
  public Message peekMessage(MessageID mid, Action act) throws LocException {
       return browseSelectedMessage(mid.getNumeral());
    }

  /**
   * The action is not used; this goes through getMessage(long), which takes a database lock on the
   * message.
   */
  public MessageModifier getMessageLocked(MessageID mid, Action act) throws LocException {
        return getMessage(mid.getNumeral());
    }

  
  
    
   
    /**
     * get the <tt>MessageSecFilter</tt> with which this <tt>VirtualQueue</tt> was
     * created.
     * 
     * @return MessageSecFilter
     */
    public MessageSecFilter getMessageSecFilter() {
        return msg_sec_filter;
    }
    
    /**
     * list the messages which satisfy this query 
     * 
     * @param startIndex
     *            int index of first message which will be included in list
     * @param endIndex
     *            int index after the last message which will be included in list, -1 for all
     * @param actions
     *            actions the messages are filtered for
     * @return java.util.List List of Messages satisfying selection criteria
     * @exception com.ibm.dnq.util.DnqRuntimeException
     *                if the indexes are out of range or the messages can't be filtered
     */
   

  public List<Message> listMessages(int startIndex, int endIndex, EnumSet<Action> actions) {
        final String MTH = "listMessages";
        List<Message> al = null;
        // Range rules: startIndex at least 0, endIndex -1 or greater than startIndex and at most
        // the size. With 5 messages, (2, -1) gives positions 2 to 4, (2, 6) throws the end-index
        // error, and (5, -1) throws the no-message error.
        if (startIndex < 0) {
            throw LogUtil.logException(
                LOGGER, CLS, MTH,
                new DnqRuntimeException(
                     QueueMessages.STARTINDEX_CAN_NOT_BE_LESS_THAN_ZERO_1,
                     new Object[] { new Integer(startIndex) }));
        }
       if (endIndex != -1 && startIndex >= endIndex) {
           throw LogUtil.logException(
               LOGGER, CLS, MTH,
               new DnqRuntimeException(
                      QueueMessages.STARTINDEX_CAN_NOT_BE_BIGGER_THAN_ENDINDEX_2,
                      new Object[] { new Integer(startIndex), new Integer(endIndex) }));
        }
        // On an empty queue, size minus 1 is -1, so every call fails here.
        if (startIndex > messages.size() - 1) {
            throw LogUtil.logException(
                LOGGER, CLS, MTH,
                new DnqRuntimeException(
                      QueueMessages.NO_MESSAGE_AT_STARTINDEX_ERROR_1,
                      new Object[] { new Integer(startIndex) }));
        }
        if (endIndex > messages.size()) {
            throw LogUtil.logException(
                LOGGER, CLS, MTH,
                new DnqRuntimeException(
                        QueueMessages.ENDINDEX_OUT_OF_RANGE_ERROR_2,
                        new Object[] { 
                          new Integer(endIndex), 
                          new Integer(messages.size()) }));
        }
        // subList returns a view backed by the held list, so changes made through the returned
        // list also reach the held list.
        if (endIndex != -1) {
            al = messages.subList(startIndex, endIndex);
        } else {
            al = messages.subList(startIndex, messages.size());
        }
        // Any exception from the filter, checked or not, is rethrown as a DnqRuntimeException with
        // the no-security-handler message.
        try {
            // check which of the messages are allowed for the actions
            msg_sec_filter.filterMessages(al, actions);
        } catch (Exception e) {
            throw LogUtil.logException(LOGGER, CLS, MTH,
                    new DnqRuntimeException(QueueMessages.NO_SECURITYHANDLER_0,   e));
        }
        return al;
    }

   
  public VirtualQueue findMessagesWhere(String whereCondition, EnumSet<Action> actions) 
  throws LocException {
        // This local list hides the held messages field; the field is left untouched.
        List<Message> messages = null;
        Connection conn = null;
        DB_VirtualQueue vq = null;
        try {
            conn = DbHandler.getReadOnlyConnection();
            // Each part is put in parentheses before joining, so clause "A or B" and condition "C"
            // become "(A or B) and (C)" and keep their own grouping.
            messages = messageDao.findMessageWhere(
                conn,orgunit_MO, 
                "(" + this.whereClause 
                + ") and (" + whereCondition + ")",
                null, msg_sec_filter, actions);
            // The read-only connection is committed and closed before the new queue is built from
            // the result.
            DbHandler.commitAndCloseConnection(conn);
            // The new queue stores the joined clause, so narrowing it again keeps every earlier
            // condition.
            vq = new DB_VirtualQueue(queue_Id,orgunit_MO,
                "(" + this.whereClause + ") and (" + whereCondition + ")",
                messages, messageDao, msg_sec_filter);
        }
        catch (DnqSecurityException e) {
            // Only a security exception is logged and turned into a null return; other
            // LocExceptions reach the caller.
            LOGGER.logp(Level.SEVERE, CLS,"findMessagesWhere",
                "error while finding messages, please see following trace for more detail",
                e);
            return null;
        }
        finally {
            // Closes the connection if an exception left it open.
            DbHandler.ensureToCloseConnection(conn);
        }
        return vq;

    }
    
    
    public boolean isEmpty(){
        return messages.isEmpty();
    }
    
    
    public Message browseMessage(int index){
        // The index is not checked here; an index out of range makes List.get throw
        // IndexOutOfBoundsException.
        return messages.get(index);
    }
    
    public Message browseSelectedMessage(long msgId) {
        if (messages == null) return null;
        // Linear scan by message number, returning the first match.
        Iterator<Message> itr = messages.iterator();
        while (itr.hasNext()) {
            Message msg = itr.next();
            if (msg.getID().getNumeral() == msgId)
                return msg;
        }
        return null;
    }

    
    /**
     * Lock a message
     * 
     * @param msgId
     *            long internal id of message
     * @return MessageModifier which is used to change the attributes of the
     *         message and/or take it out of the queue
     * @throws com.ibm.dnq.queue.DnqMessageLockingException
     * @throws com.ibm.dnq.queue.DnqDataAccessErrorException
     */
  
    public MessageModifier getMessage(long msgId) throws DnqMessageLockingException, DnqDataAccessErrorException{
        if (messages == null) return null;
        Iterator<Message> itr = messages.iterator();
        while (itr.hasNext()) {
            // The cast requires every held message to be a DB_Message.
            DB_Message msg = (DB_Message) itr.next();
            if (msg.getID().getNumeral() == msgId) {
                Connection conn = null;
                try {
                    conn = DbHandler.getWriteConnection();
                    // The lock is taken in the database only for a message found in the held list;
                    // a number not in the list returns null without any database access.
                    Date lockTime = messageDao.lockMessage(conn, msgId);
                    DbHandler.commitAndCloseConnection(conn);
                    // The in-memory lock is recorded only after the database commit has succeeded.
                    msg.updateLock(messageDao.getCurrentUser(), lockTime);
                    return msg;
                } finally {
                    DbHandler.ensureToCloseConnection(conn);
                }
            }
        }
        return null;
    }
    
    
    
  /**
   * Always throws; a search queue cannot take new messages.
   */
  public MessageID addMessage(Message message, Action seca) throws LocException {
      LocException lx = new LocException(QueueMessages.ADD_MESSAGE_NOT_SUPPORTED_1, new Object[]{this});
      com.ibm.dnp.nlsutil.LogUtil.log(LOGGER, CLS, "addMessage", lx);
      throw lx;
  }

  
    public String toString(){
        return orgunit_MO.toString() + "/" + queue_Id.toStringID();
    }

    
    public boolean equalsMO(QueueMO que) {
        // False for null; otherwise the queue ID and the org unit must both match.
        return (   que != null 
            && queue_Id.equals(que.getID())
            && orgunit_MO.equalsMO(que.getOrgUnitMO()));
    }

    
    public QueueID getID() {
        return queue_Id;
    }
    
    
    public InstanceID getInstanceID() {
        return orgunit_MO.getInstanceID();
    }

    
    public InstanceMO getInstanceMO() {
        return orgunit_MO.getInstanceMO();
    }

    
    public OrgUnitID getOrgUnitID() {
        return orgunit_MO.getID();
    }

    
    public OrgUnitMO getOrgUnitMO() {
        return orgunit_MO;
    }


    public int getEstimatedDepth() throws DnqDataAccessErrorException {
        // This is the size of the held list, read without database access.
        return messages.size();
    }

    
    MessageModifier getMessage(long id,QueueSecFilter qsf) 
    throws DnqMessageLockingException, DnqDataAccessErrorException {
        // Returns the held message without taking a database lock, unlike getMessage(long).
        for (Message m : messages) {
            if (m.getID().getNumeral() == id) {
                DB_Message msg = (DB_Message) m;
                return msg;
            }
        }
        return null;

    }
    
}
