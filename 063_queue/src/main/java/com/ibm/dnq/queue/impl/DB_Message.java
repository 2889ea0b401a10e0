package com.ibm.dnq.queue.impl;

import com.ibm.dnp.util.model.MessageAddressID;
import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.MessageMO;
import com.ibm.dnp.util.model.MessageModelObject;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.DnqMessageLockingException;
import com.ibm.dnq.queue.MessageModifier;
import com.ibm.dnq.queue.QcMessageLock;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.impl.db2.DbHandler;
import com.ibm.dnq.util.RoutingStatus;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Database backed message implementing the {@link MessageModifier} api.
 * Payload, header and description are loaded lazily from the database.
 */
public class DB_Message extends MessageModelObject
         implements MessageModifier
{
    /**
	 * the following field defines copyright information
	 */
    public static final java.lang.String COPYRIGHT =
            "Licensed materials - Property of Acme, 5655-FIN, 5724-D96, (C) Copyright Acme Ltd. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
    
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Internal flag used to know if the payload was set.
     */
    boolean payloadSetted = false;
    /**
     * Internal flag used to know if the header was set.
     */
    boolean headerSetted = false;
    /**
     * Internal flag used to know if the description was set.
     */
    boolean descSet = false;
    

    /**
     * This is the current payload of the message.
     */
    private String payload;

    /**
     * This is the current header of the message.
     */
    private String header;

    /**
     * This is the current description of the message.
     */
    private String description;


    
    /**
     * True once setHeader ran or getHeader loaded from the database; reset nowhere in this class.
     */
    public boolean isHeaderLoaded() {
       return headerSetted;
    }


    
    /**
     * True once setPayload ran or getPayload loaded from the database.
     */
    public boolean isPayloadLoaded() {
       return payloadSetted;
    }


    
    /**
     * True once setDescription ran or getDescription loaded from the database.
     */
    public boolean isDescriptionLoaded() {
        return descSet;
     }

    
    
    
    private static final String CLS = DB_Message.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    
    /**
     * Method names passed to the logger's entering, exiting and logp calls.
     */
    private static final String MTHgp = "getPayload";
    private static final String MTHgh = "getHeader";
    private static final String MTHgd = "getDescription";
    private static final String MTHu = "unlock";
    private static final String MTHgl = "getLock";
    private static final String MTHupd = "update";



    /**
     * @return true if this message is locked.
     */
    public final boolean isLocked()
    {
        // pre: message initialized
        return lockingUser != null;
    }

    
    /**
     * Check if this message is locked by the current user.
     * @return true if this message is locked by the current user, false
     *     otherwise.
     */
    public final boolean isLockedBySelf()
    {
        // pre: message initialized
        return currentUser.isSameUser(lockingUser);
    }

    
    /**
     * @return the complete message id.
     */
    public final MessageID getMessageID()
    {
        // Same value as getID; this accessor exists to satisfy the MessageModifier api.
        return getID();
    }

    
    /**
     * @return the id of the current user holding the lock, or null if the
     *    message is not locked.
     */
    public final java.lang.String getLockOwner()
    {
        // Reports only the normalized uid, so callers cannot tell two identities with the same
        // normalized uid apart.
        return lockingUser != null ? lockingUser.getNormalizedUID() : null;
    }

    
    /**
     * @return the timestamp when the lock occured
     */
    public final java.util.Date getLockTime()
    {
        return lockingTime;
    }

    
    /**
     * This updates the lock owner and associated timestamp.
     * @param uid
     * @param ts
     */
    public void updateLock(final QcUserIdent uid, final Date ts)
    {
        // Only the cached fields change here; the database lock row is left as it is.
        lockingUser = uid;
        lockingTime = ts;
    }
    
    
    /**
     * The sequence number of the message.
     */
    private Timestamp seqNum;

    /**
     * External identifier of the message.
     */
    private byte[] externalId;

    /**
     * Represents the applicationReference number of the message.
     */
    private String applicationReference;
    /**
     * Represents the currency of the message.
     */
    private String currency = "";

    /**
     * Contains the input seqence number.
     */
    private Integer inputSequenceNumber;

    /**
     * Contains the Output seqence number.
     */
    private Integer outputSequenceNumber;

    /**
     * Represents the priority of the message.
     */
    private String priority = "";

    /**
     * Contains the session id
     */
    private Integer sessionId;

    /**
     * Represents the valueDate of the message
     */
    private Date valueDate;

    /**
     * Represents the transaction-sum of the message.
     */
    private BigDecimal amount;
    
    /**
     * The remote address of the message.
     */
    private MessageAddressID remote_address;
    
    /**
     * The work folder of the message
     */
    private String workFolder;

    /**
     * The encoding of the header
     */
    private int headerEncoding;

    /****************/
    /* Sec Messages properties */
    /****************/
    private BigDecimal units;
    /**
     * Plain holders with no trimming or null handling, unlike currency and priority.
     */
    private String securityID;
    private String securityStandard;
    private String orderReference;
    private boolean possibleDuplicate;
    private String caseId;
    private String caseCreator;


    
    /**
     * The direction of the message.
     */
    private MessageDirection direction = MessageDirection.UNKNOWN;

    /**
     * The required routing step for this message.
     */
    private RoutingStatus routingRequired = RoutingStatus.ROUTING_NONE;
    
    /**
     * Target values scheduled for the next update of the message.
     */
    private String updatedMessageDomain;
    /**
     * Null means no change was scheduled for that attribute on the next update.
     */
    private String updatedMessageType;
    private String updatedLocalAddress;
    
    


    /**
     * This user is the one having performed the last modification on the
     * message.
     */
    private QcUserIdent lastChangingUser;

    /****************/
    /* Locking info */
    /****************/
    private QcUserIdent lockingUser;
    private Date lockingTime;
    /****************/
    
    /**
     * The current user associated with the current session.
     */
    private final QcLiveUserIdent currentUser;

    /**
     * This is the messaging dao used for loading, updating and unlocking
     * messages.
     */
    protected final DB_MessageDao messageDao;


    /**
     * The current user is taken from the dao once, so the dao must already be bound to a user; a
     * null msgMO or msgDao throws here.
     */
    public DB_Message(MessageMO msgMO, MessageID id, DB_MessageDao msgDao) {
       super(msgMO.getQueueMO(), id, msgMO.getMessageDomainMO(), 
               msgMO.getMessageTypeID(), msgMO.getLocalAddressID());
       // pre: dao is configured with current user
       this.messageDao = msgDao;
       this.currentUser = msgDao.getCurrentUser();
    }

    
    
    /**
     * This tells if the message has already been stored, i.e. its id is not
     * the one of a new message.
     */
    public boolean isMessageStored() {
        // A message still carrying the NEW_MESSAGE id has no database row, so the lazy loaders
        // return null instead of querying.
        return !getID().equals(MessageID.NEW_MESSAGE);
    }

    
    /**
     * This specifies the sequence number to be stored for a message.
     */
    public Timestamp getSeqNum() {
        return seqNum;
    }

    
    public void setSeqNum(Timestamp seqNum) {
        this.seqNum = seqNum;
    }

    
    /**
     * Get the applicationReference number of this message
     *
     * @return
     */
    public String getApplicationReference() {
        return applicationReference;
    }

    
    /**
     * Sets the applicationReference number of this message.
     */
    public void setApplicationReference(String applicationReference) {
        this.applicationReference = applicationReference;
    }

    
    /**
     * Get the currency of this message.
     *
     * @return
     */
    public String getCurrency() {
        return currency;
    }

    
    /**
     * Sets the currency of this message.
     */
    public void setCurrency(String currency) {
        // Null becomes an empty string and whitespace is trimmed, so getCurrency never returns
        // null; for example " EUR " is stored as "EUR".
        this.currency = (currency == null ? "" : currency.trim());
    }

    
    /**
     * Sets the input sequence number of this message.
     */
    public void setInputSequenceNumber(Integer inputSequenceNumber) {
        this.inputSequenceNumber = inputSequenceNumber;
    }

    
    public String getMessageDomain()
    {
       return super.getMessageDomainID().getName();
    }

    
    public String getMessageType()
    {
       return super.getMessageTypeID().getType();
    }

    
    /**
     * This provides use access to getOutputSequenceNumber
     */
    public Integer getOutputSequenceNumber()
    {
        return outputSequenceNumber;
    }

    
    /**
     * This provides use access to setOutputSequenceNumber
     */
    public void setOutputSequenceNumber(Integer outputSequenceNumber)
    {
        this.outputSequenceNumber = outputSequenceNumber;
    }

    
    /**
     * Get the priority of this message.
     *
     * @return
     */
    public String getPriority() {
        return priority;
    }

    
    /**
     * Sets the priority of this message.
     */
    public void setPriority(String priority) {
        // Same normalisation as currency: null gives "" and surrounding blanks are dropped.
        this.priority = (priority == null ? "" : priority.trim());
    }

    
    /**
     * Get the session-id of this message.
     *
     * @return
     */
    public Integer getSessionId() {
        return sessionId;
    }

    
    /**
     * Sets the sesion-id of this message.
     */
    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    
    /**
     * Get the valueDate of this message.
     *
     * @return
     */
    public Date getValueDate() {
        return valueDate;
    }

    
    /**
     * Sets the valueDate of this message.
     */
    public void setValueDate(Date valueDate) {
        this.valueDate = valueDate;
    }

    
    /**
     * This provides access to the message amount.
     *
     * @return
     */
    public BigDecimal getAmount() {
        return amount;
    }

    
    /**
     * This sets the message amount
     *
     * @param amount
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    
    /**
     * @see MessageModifier#setInputSequeneNumber(int)
     */
    public void setInputSequeneNumber(int inputSequeneNumber) {
        // Autoboxes the int, so this setter can never store null, unlike setInputSequenceNumber.
        this.inputSequenceNumber = inputSequeneNumber;
    }

    
    /**
     * Sets the remote address from its string form; a null value is ignored.
     */
    public void setRemoteAddress(String receiver) {
        // A null receiver leaves any earlier remote address in place; use setRemoteAddressID(null)
        // to clear it.
        if (receiver != null) {
            this.remote_address = ModelBuilder.SID.getMessageAddressID(receiver);
        }
    }

    
    /**
     * @return the encoding of the message header
     */
    public int getHeaderEncoding() {
        return headerEncoding;
    }

    
    /**
     * This sets the header encoding
     *
     * @param headerEncoding
     */
    public void setHeaderEncoding(int headerEncoding) {
        this.headerEncoding = headerEncoding;
    }

    
    /**
     * @see MessageModifier#getInputSequenceNumber()
     */
    public Integer getInputSequenceNumber() {
        return this.inputSequenceNumber;
    }

    
    /**
     * @see MessageModifier#getOu()
     */
    public String getOu() {
        // Throws a NullPointerException if the model object has no org unit id.
        return super.getOrgUnitID().getName();
    }
    

    /**
     * This provides access to the remote address of this document. Please be
     * aware that this value could be <code>null</code> if no remote address
     * has been set.
     * @return returns the message's remote address
     * @see #getLocalAddress()
     */
    public String getRemoteAddress() {
        return (remote_address != null ? remote_address.getAddress() : null);
    }

    
    /**
     * Sets the payload locally and marks it as loaded; nothing is stored here.
     *
     * @param payload
     */
     public void setPayload(String payload) {
        // Setting the flag first means a later getPayload returns this value, even null, without
        // reading the database.
        payloadSetted = true;
        this.payload = payload;
    }


    
    /* (non-Javadoc)
     * @see com.ibm.dnq.queue.MessageModifier#getPayload()
     */
    public String getPayload() throws DnqDataAccessErrorException {
        // A cached value, including a cached null, is returned as is; only an unloaded stored
        // message hits the database.
        LOGGER.entering(CLS, MTHgp);
        String sPayload = null;
        if(payloadSetted) {
           sPayload = payload;
        }
        else {
            if (!isMessageStored()) {
                sPayload = null;
            }
            else {
                Connection conn = null;
                try {
                    conn = DbHandler.getReadOnlyConnection();
                    // Going through setPayload marks the payload loaded, so the read happens at
                    // most once unless it fails.
                    setPayload(messageDao.getPayloadAsString(conn, this));
                    // Committed before the value is used; ensureToCloseConnection below still runs
                    // if the dao or commit throws, leaving the flag unset.
                    DbHandler.commitAndCloseConnection(conn);
                    sPayload = payload;
                }
                finally {
                    DbHandler.ensureToCloseConnection(conn);
                }
            }
        }
        LOGGER.exiting(CLS, MTHgp);
        return sPayload;
    }


    /**
     * Sets the header locally and marks it as loaded; nothing is stored here.
     *
     * @param header
     */
     public void setHeader(String header) {
        headerSetted = true;
        this.header = header;
    }


    
    /* (non-Javadoc)
     * @see com.ibm.dnq.queue.MessageModifier#getHeader()
     */
    public String  getHeader() throws DnqDataAccessErrorException {
        LOGGER.entering(CLS, MTHgh);
        String sHeader = null;
        if(headerSetted) {
           sHeader = header;
        }
        else {
            if (!isMessageStored()) {
               sHeader = null;
           }
           else {
           Connection conn = null;
           try {
               conn = DbHandler.getReadOnlyConnection();
               // Assigns the field directly and sets the flag only after the commit, so a failed
               // commit leaves the header unloaded and retried on the next call.
               header = messageDao.getHeaderAsString(conn, this);
               DbHandler.commitAndCloseConnection(conn);
               headerSetted = true;
               sHeader = header;
           }
           finally {
                DbHandler.ensureToCloseConnection(conn);
            }
           }
        }
        LOGGER.exiting(CLS, MTHgh);
        return sHeader;
    }

    
    public String getWorkFolder() throws DnqDataAccessErrorException
    {
                return workFolder;

    }


    
    /**
     * @param workFolder the workFolder to set
     */
    public void setWorkFolder(String workFolder) {
        this.workFolder = workFolder;
    }

    
    /* (non-Javadoc)
     * @see com.ibm.dnq.queue.MessageModifier#unlock()
     */
    public void unlock() throws DnqDataAccessErrorException, DnqMessageLockingException
    {
        // Cached lock fields are cleared only after a successful commit, so a failure leaves them
        // showing the old lock.
        LOGGER.entering(CLS, MTHu);
        Connection conn = null;
        try {
            conn = DbHandler.getWriteConnection();
            messageDao.unlockMessage(conn, this);
            DbHandler.commitAndCloseConnection(conn);
            lockingTime = null;
            lockingUser = null;

        } catch (DnqDataAccessErrorException e) {
            // Rollback releases the write connection's changes before the exception is logged and
            // rethrown; other exception types only reach the finally block.
            DbHandler.rollbackAndCloseConnection(conn);
            throw LogUtil.logException(LOGGER, CLS, MTHu, e);
        }
        finally {
         DbHandler.ensureToCloseConnection(conn);
        }
        LOGGER.exiting(CLS, MTHu);
    }


    /* (non-Javadoc)
     * @see com.ibm.dnq.queue.MessageModifier#getLock()
     */
    public QcMessageLock getLock() throws DnqDataAccessErrorException
    {
        LOGGER.entering(CLS, MTHgl);
        QcMessageLock lock = null;
        Connection conn = null;
        try {
            // A read-only connection is enough because this only queries the current lock; the
            // result may be null when no lock exists.
            conn = DbHandler.getReadOnlyConnection();
            lock = messageDao.getMessageLock(conn, this.getID());
            DbHandler.commitAndCloseConnection(conn);
        } catch (DnqDataAccessErrorException e) {
            // The log entry names the unlock method although the failure comes from getLock.
            throw LogUtil.logException(LOGGER, CLS, MTHu, e);
        }
        finally {
         DbHandler.ensureToCloseConnection(conn);
        }
        LOGGER.exiting(CLS, MTHgl);
        return lock;
    }

    
    /* (non-Javadoc)
     * @see com.ibm.dnq.queue.MessageModifier#update()
     */
    public void update() throws DnqDataAccessErrorException, DnqMessageLockingException 
    {
        LOGGER.entering(CLS, MTHupd);
        QcMessageLock lock = null;
        // Only a warning; the update still goes ahead and relies on the lock lookup below to fail
        // for an unstored message.
        if (! isMessageStored()) {
           LOGGER.logp(Level.WARNING, CLS, MTHupd, "Message not stored yet");
        }
        Connection conn = null;
        try {
            conn = DbHandler.getWriteConnection();
            // The lock is read on the same write connection as the update, so the check and the
            // write share one transaction.
            lock = messageDao.getMessageLock(conn, this.getID());
            if(lock == null) {
                throw LogUtil.logException(LOGGER, CLS, MTHupd, 
                    new DnqMessageLockingException(QueueMessages.MESSAGE_LOCK_REQUIRED_BEFORE_DOING_UPDATE_0));
            }
            else {
               // Both a missing lock and a foreign lock are thrown before any write, and the catch
               // below rolls the connection back.
               if( ! lock.isLockedBySelf() ) {
                   throw LogUtil.logException(LOGGER, CLS, MTHupd, 
                       new DnqMessageLockingException(QueueMessages.MESSAGE_LOCKED_BY_OTHER_USER_2,
                               new Object[] {String.valueOf(this.getID().getNumeral()),
                               lock.getLockOwner()}));
               }
            }
            
            // Update and unlock commit together, so a successful update always releases this
            // user's lock as well.
            messageDao.updateMessage(conn, this);
            messageDao.unlockMessage(conn, this);
            DbHandler.commitAndCloseConnection(conn);
            // Cached lock state is cleared only after the commit has succeeded.
            lockingTime = null;
            lockingUser = null;

        } catch (DnqMessageLockingException e) {
            DbHandler.rollbackAndCloseConnection(conn);
            throw LogUtil.logException(LOGGER, CLS, MTHu, e);
        } 
        catch (DnqDataAccessErrorException e) {
            DbHandler.rollbackAndCloseConnection(conn);
            throw LogUtil.logException(LOGGER, CLS, MTHu, e);
        }
        finally {
         DbHandler.ensureToCloseConnection(conn);
        }
        LOGGER.exiting(CLS, MTHupd);
    }

    
    /**
     * This provides access to the message dao used by this message.
     *
     * @return
     */
    protected DB_MessageDao getMessageDao() {
        return messageDao;
    }

    
   /**
     * Gets the required routing step for this message.
     * 
     * @return RoutingStatus
     */
    public RoutingStatus getRoutingRequired()
    {
        return routingRequired;
    }

    
    /**
     * Sets the required routing step for this message.
     * 
     * @param required
     */
    public void setRoutingRequired(RoutingStatus required)
    {
        this.routingRequired = required;
    }

    
    /* (non-Javadoc)
     * @see com.ibm.dnq.queue.MessageModifier#setExternalId(byte[])
     */
    public void setExternalId(byte[] externalId)
    {
        this.externalId =  externalId;
    }

    
    /* (non-Javadoc)
     * @see com.ibm.dnq.queue.MessageModifier#getExternalId()
     */
    public byte[] getExternalId()
    {
        return externalId;
    }

    
    /**
     * Big-endian encoding: index 0 gets the most significant byte; for example 258 gives
     * 0,0,0,0,0,0,1,2.
     */
    static byte[] longToByteArray(long val) {
        long _long = val;
        byte[] result = new byte[8];
        // Arithmetic shift keeps the sign, but only 8 bytes are taken, so negative values still
        // round-trip exactly.
        for(int i = 7; i > -1; i--) {
            result[i] = (byte)(_long & 0xff);
            _long >>= 8;
        }
        return result;
    }
    
    
    /**
     * Inverse of longToByteArray; the array must have at least 8 bytes or an
     * ArrayIndexOutOfBoundsException is thrown, and extra bytes are ignored.
     */
    static long byteArrayToLong(byte[] val) {
        long result = 0;
        for(int i = 0; i < 8; i++) {
            //need to handle signed read
            result += (long)(val[7 - i] & 0xff) << (8 * i);
            
        }
        return result;
    }

    
    /**
     * @return Returns the normalized id of the last changing user.
     */
    public String getLastChangingUser() {
        return lastChangingUser != null? lastChangingUser.getNormalizedUID() : null;
    }

    
    /**
     * @return true if the message was last changed by the current user
     */
    public boolean isLastChangingUserSelf() {
        // Delegates null handling to isSameUser, which receives null when no changing user is
        // recorded.
        return currentUser.isSameUser(lastChangingUser);
    }
    
    
    /**
     * Clears the last changing user
     */
    public void clearChangingUser() {
    	lastChangingUser = null;
    }
    
    
    
    /**
     * Updates the last changing user to the current user
     */
    public void updateChangingUser() {

       // Marks the message as changed by the session user; the database row is not touched here.
       lastChangingUser = this.currentUser;
    }

    
    /**
     * Sets the last changing user
     *
     * @param uid  the user
     */
    public void setLastChangingUser(QcUserIdent uid) {
    	this.lastChangingUser = uid;
    }


    
    public BigDecimal getUnits()
    {
        return units;
    }


    
    public String getSecurityID()
    {
        return securityID;
    }


   
    public String getSecurityStandard()
    {
        return securityStandard;
    }


    
    public String getOrderReference()
    {
        return orderReference;
    }


    
    public boolean getPossibleDuplicate()
    {
        return this.possibleDuplicate;
    }


   
    public String getCaseId()
    {
        return caseId;
    }

    
    public String getCaseCreator()
    {
        return caseCreator;
    }


    
    public void setUnits(final java.math.BigDecimal units)
    {
        this.units = units;
    }


    public void setSecurityID(final java.lang.String securityID)
    {
        this.securityID = securityID;
    }


    
    public void setSecurityStandard(final java.lang.String securityStandard)
    {
        this.securityStandard = securityStandard;
    }


    
    public void setOrderReference(final java.lang.String orderReference)
    {
        this.orderReference = orderReference;
    }


        
    public void setPossibleDuplicate(final boolean possibleDuplicate)
    {
        this.possibleDuplicate = possibleDuplicate;
    }


    
    public void setCaseId(final java.lang.String caseId)
    {
        this.caseId = caseId;
    }


    
    public void setCaseCreator(final java.lang.String caseCreator)
    {
        this.caseCreator = caseCreator;
    }



    
    public String getDescription() throws DnqDataAccessErrorException {
        LOGGER.entering(CLS, MTHgd);
        String sDescr = null;
        if(descSet) {
           sDescr = description;
        }
        else {
            if (!isMessageStored()) {
               sDescr = null;
           }
           else {
           Connection conn = null;
           try {
               conn = DbHandler.getReadOnlyConnection();
               // Uses setDescription so the value is cached and the flag set even when the
               // database returns null.
               setDescription(messageDao.getDescription(conn, this));
               DbHandler.commitAndCloseConnection(conn);
               sDescr = description;
           }
           finally {
                DbHandler.ensureToCloseConnection(conn);
            }
           }
        }
        LOGGER.exiting(CLS, MTHgd);
        return sDescr;
    }

    
    public void setDescription(String desc) {
        descSet = true;
        description = desc;
    }

    
    public void setDirection(MessageDirection direction)
    {
        this.direction = direction;
    }

    
    public MessageDirection getDirection()
    {
        return this.direction;
    }

    
    public String getLocalAddress()
    {
        // Reads from the superclass id, unlike the remote address which is held only in this
        // class.
        return super.getLocalAddressID().getAddress();
    }

    
    public MessageAddressID getRemoteAddressID()
    {
        return this.remote_address;
    }

    
    public void setRemoteAddressID(final MessageAddressID remoteAddr)
    {
        this.remote_address = remoteAddr;
    }

    /**
     * Retrieves the message domain which will be used to revise this message.
     *
     * @return
     */
    public final String getUpdatedMessageDomain() {
        return updatedMessageDomain;
    }
    
    
    /**
     * Updates the target message type on the next {@link #update()}.
     * 
     * @param mt
     */
    public final void updateMessageType(final String mt) {        
        // Only recorded here; the dao decides on the next update whether the value is applied.
        updatedMessageType = mt;
    }

    /**
     * Asks for the message type used on the next {@link #update()}.
     * 
     * @return the scheduled message type, or <code>null</code> if none was set.
     */
    
    public final String getUpdatedMessageType() {
        return updatedMessageType;
    }
    
    
    /**
     * Updates the target local address on the next {@link #update()}.
     */
    public final void updateLocalAddress(final String la) {        
        updatedLocalAddress = la;
    }
    
    
    /**
     * Provide access to the currently selected target address.
     *  
     * <p>This will be only a non-<code>null</code>string as 
     * long there was scheduled a destination modification.
     */
    public final String getUpdatedLocalAddress() {
        return updatedLocalAddress;
    }
}
