/*
 * Represents one queue of an organizational unit and backs its message operations with database
 * calls. Each public operation opens its own connection from DbHandler, calls the message or queue
 * DAO, commits on success and closes the connection in a finally block. Security checks happen at
 * two levels: the queue filter given at construction decides access to queues, and the message
 * filter it derives for this queue decides access to single messages. Associated queues share the
 * main queue's name and purpose but differ in type; they get a reference to their main queue when
 * created from it.
 */
package com.ibm.dnq.queue.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.MessageMO;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueModelObject;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.DnqMessageLockingException;
import com.ibm.dnq.queue.Message;
import com.ibm.dnq.queue.MessageModifier;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.VirtualQueue;
import com.ibm.dnq.queue.impl.db2.DbHandler;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.MessageSecFilter;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.util.DnqRuntimeException;

import java.sql.Connection;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DB_Queue extends QueueModelObject implements QcQueue {
	static final String COPYRIGHT = "Licensed materials - Property of Example Corp, " + //
			"5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. " + //
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //
			"by GSA ADP Schedule Contract with Example Corp.";

	private static final String CLS = DB_Queue.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	private static final String MTHpm = "peekMessage";
	private static final String MTHgml = "getMessageLocked";

	private static final String MTHam2 = "addMessage(Msg,Act)";
	private static final String MTHam1 = "addMessage(Msg)";
	private static final String MTHlm = "listMessages";
	private static final String MTHbsm = "browseSelectedMessage";
	private static final String MTHgmsg = "getMessage";
	private static final String MTHfmw = "findMessagesWhere";

	private static final String MTHcaqwsc = "createAssociatedQueueWithoutSecurityChecking";
	private static final String MTHsmq = "setMainQueue";
	private static final String MTHgaq = "getAssociatedQueue";

	private static final String MTHged = "getEstimatedDepth"; //$NON-NLS-1$

	/**
	 * Type characters accepted for associated queues; isValidAssiciatedQueueType rejects any other
	 * character.
	 */
	private static final char ASSOCIATED_Q_TYPE_BACKOUT = 'B';
	private static final char ASSOCIATED_Q_TYPE_REDIRECT = 'R';
	private static final char ASSOCIATED_Q_TYPE_DRAFT = 'D';
	private static final char ASSOCIATED_Q_TYPE_TEMPLATE = 'T';

	/**
	 * Main queue this associated queue belongs to; it is set either when the main queue creates
	 * this queue or through setMainQueue.
	 */
	private DB_Queue mainQueue;
	protected final DB_QueueDao queueDao;
	protected final DB_MessageDao messageDao;

	/**
	 * The queue filter is kept so that associated and virtual queues built from this queue use the
	 * same access rules.
	 */
	private QueueSecFilter queue_sec_filter;
	private MessageSecFilter msg_sec_filter;

	public DB_Queue(OrgUnitMO orgUnitMO, QueueID queueId, DB_QueueDao queueDao, QueueSecFilter qsf)
			throws LocException {
		super(orgUnitMO, queueId);
		this.queueDao = queueDao;
		messageDao = queueDao.getMessageDao();
		this.queue_sec_filter = qsf;
		// The message filter is fetched once per queue instance, so a null filter fails here with
		// NullPointerException before any message work.
		this.msg_sec_filter = qsf.getMessageSecFilter(this);
	}

	public MessageSecFilter getMessageSecFilter() {
		return msg_sec_filter;
	}

	public Message peekMessage(MessageID mid, Action seca) throws LocException {
		LOGGER.entering(CLS, MTHpm);

		// Calling getClass() throws NullPointerException at once for a null id or action, before
		// any database access.
		mid.getClass();
		seca.getClass();

		// Reads without a lock; a missing message gives null, which skips the access check and is
		// returned as is.
		Message msg = browseSelectedMessage(mid.getNumeral());
		if (msg != null) {
			if (!msg_sec_filter.isAllowed(msg, EnumSet.of(seca))) {
				throw LogUtil.logException(LOGGER, CLS, MTHpm,
						QueueMessages.MESSAGE_NOT_ACCESSIBLE_2, new Object[] {
								String.valueOf(mid.getNumeral()), seca.name() });
			}
		}

		LOGGER.exiting(CLS, MTHpm);
		return msg;
	}

	public MessageModifier getMessageLocked(MessageID mid, Action seca) throws LocException {
		LOGGER.entering(CLS, MTHgml);

		mid.getClass();
		seca.getClass();

		// getMessage commits the lock before the access check runs, so a denied caller would
		// otherwise leave the message locked.
		MessageModifier msg = getMessage(mid.getNumeral());

		if (msg != null) {
			if (!msg_sec_filter.isAllowed(msg, EnumSet.of(seca))) {
				// A failed unlock is only logged so that the caller still gets the access error
				// rather than the unlock failure.
				try {
					msg.unlock();
				} catch (LocException e) {
					// log exception for debugging purposes
					LOGGER.logp(Level.SEVERE, CLS, MTHgml, "cannot unlock msg '"
							+ mid.getNumeral() + "' to which the user has no access", e);
				}

				throw LogUtil.logException(LOGGER, CLS, MTHgml,
						QueueMessages.MESSAGE_NOT_ACCESSIBLE_2, new Object[] {
								String.valueOf(mid.getNumeral()), seca.name() });
			}
		}

		LOGGER.exiting(CLS, MTHgml);
		return msg;
	}

	public MessageID addMessage(Message msg, Action seca) throws LocException {
		LOGGER.entering(CLS, MTHam2);

		msg.getClass();
		seca.getClass();

		// The message must belong to the same organizational unit as this queue.
		if (!getOrgUnitMO().equalsMO(msg.getOrgUnitMO())) {
			throw LogUtil.logException(LOGGER, CLS, MTHam2,
					QueueMessages.INVALID_OU_CONTEXT_2, new Object[] {
							getOrgUnitMO(), msg.getOrgUnitMO() });
		}

		// Only queues whose purpose is CREATE accept new messages.
		if (getID().getPurpose() != QueuePurpose.CREATE) {
			throw LogUtil.logException(LOGGER, CLS, MTHam2,
					QueueMessages.ADD_MESSAGE_NOT_SUPPORTED_1, new Object[] { this });
		}

		MessageMO mmo = msg;
		// When the message names another queue, an equivalent model object bound to this queue is
		// built so that the permission check judges creation on this queue rather than the
		// original one.
		if (!getID().equals(mmo.getQueueID())) {
			mmo = ModelBuilder.MO.getMessageMO(this, msg.getID(), msg.getMessageDomainMO(),
					msg.getMessageTypeID(), msg.getLocalAddressID());
		}

		if (!msg_sec_filter.isAllowed(mmo, EnumSet.of(seca))) {
			throw LogUtil.logException(LOGGER, CLS, MTHam2,
					QueueMessages.CREATE_MESSAGE_NOT_PERMITTED_3, new Object[] {
							this, mmo.getMessageTypeID().getType(),
							mmo.getLocalAddressID().getAddress() });
		}

		// Storing is delegated to the unchecked overload once all checks pass.
		MessageID msgId = addMessage(msg);
		LOGGER.exiting(CLS, MTHam2);

		return msgId;
	}

	/**
	 * Stores without any permission or org unit check; the checked overload above calls it after
	 * validating. The message must be a DB_Message, or the cast fails with ClassCastException.
	 */
	public MessageID addMessage(Message message) throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHam1);
		MessageID msgId = null;
		Connection conn = null;
		try {
			conn = DbHandler.getWriteConnection();

			msgId = messageDao.storeMessage(conn, (DB_Message) message, this);

			DbHandler.commitAndCloseConnection(conn);
		} catch (LocException e) {
			// Any failure from the DAO rolls back the write transaction and is rethrown wrapped in
			// a data access error.
			DbHandler.rollbackAndCloseConnection(conn);
			throw LogUtil.logException(LOGGER, CLS, MTHam1,
					new DnqDataAccessErrorException(QueueMessages.ADD_MESSAGE_FAILED_0,
							new Object[] {}, e));
		} finally {
			DbHandler.ensureToCloseConnection(conn);
		}
		LOGGER.exiting(CLS, MTHam1);
		return msgId;
	}

	public List<Message> listMessages(int startIndex, int endIndex, EnumSet<Action> actions)
			throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHlm, new Object[] { new Integer(startIndex),
				new Integer(endIndex) });
		// Indexes are checked before a connection is opened. An end index of -1 skips the ordering
		// check: start 5 with end 5 is rejected, start 5 with end -1 passes.
		if (startIndex < 0) {
			throw LogUtil.logRuntimeEx(LOGGER, CLS, MTHlm,
					QueueMessages.STARTINDEX_CAN_NOT_BE_LESS_THAN_ZERO_1,
					new Object[] { new Integer(startIndex) });
		}
		if (endIndex != -1 && startIndex >= endIndex) {
			throw LogUtil
					.logRuntimeEx(LOGGER, CLS, MTHlm,
							QueueMessages.STARTINDEX_CAN_NOT_BE_BIGGER_THAN_ENDINDEX_2,
							new Object[] { new Integer(startIndex), new Integer(endIndex) });
		}

		List<Message> msgList = null;
		Connection conn = null;
		try {
			// read only
			conn = DbHandler.getReadOnlyConnection();
			// The message filter and requested actions go to the DAO, which applies them while
			// reading the requested range.
			msgList = messageDao.getMessagesOnQueue(conn, this, startIndex, endIndex,
					msg_sec_filter, actions);
			DbHandler.commitAndCloseConnection(conn);
		} catch (DnqDataAccessErrorException e) {
			throw LogUtil.logException(LOGGER, CLS, MTHlm, e);
		} finally {
			DbHandler.ensureToCloseConnection(conn);
		}
		LOGGER.exiting(CLS, MTHlm);
		return msgList;
	}

	// peeks into the queue without acquiring a lock, returns null if a message
	// with the given id could not be found
	public Message browseSelectedMessage(long msgId) throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHbsm, new Long(msgId));
		Message msg = null;
		Connection conn = null;
		try {
			// read only, do not set the lock
			conn = DbHandler.getReadOnlyConnection();
			msg = messageDao.getMessageByIdWithSpecifiedQueue(conn, this, msgId);
			DbHandler.commitAndCloseConnection(conn);
		} catch (DnqDataAccessErrorException e) {
			throw LogUtil.logException(LOGGER, CLS, MTHbsm, e);
		} finally {
			DbHandler.ensureToCloseConnection(conn);
		}
		LOGGER.exiting(CLS, MTHbsm);
		return msg;
	}

	/**
	 * Returns the message locked for the caller; getMessageLocked wraps it with an access check.
	 */
	public MessageModifier getMessage(long msgId) throws DnqMessageLockingException,
			DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHgmsg, new Long(msgId));
		DB_Message msg = null;
		Connection conn = null;

		try {
			// set the lock on the message and return the message to the caller
			conn = DbHandler.getWriteConnection();
			// throws DnqMessageLockingException if the lock could not be set
			messageDao.lockMessageWithSpecifiedQueue(conn, super.getID(), msgId);
			// The read uses the same connection as the lock, so both steps share one transaction
			// and are committed together.
			msg = messageDao.getMessageByIdWithSpecifiedQueue(conn, this, msgId);

			DbHandler.commitAndCloseConnection(conn);
		} catch (DnqMessageLockingException e) {
			// On a locking or data access failure the whole transaction is rolled back, so neither
			// step is committed.
			DbHandler.rollbackAndCloseConnection(conn);
			throw LogUtil.logException(LOGGER, CLS, MTHgmsg, e);
		} catch (DnqDataAccessErrorException e) {
			DbHandler.rollbackAndCloseConnection(conn);
			throw LogUtil.logException(LOGGER, CLS, MTHgmsg, e);
		} finally {
			DbHandler.ensureToCloseConnection(conn);
		}
		LOGGER.exiting(CLS, MTHgmsg);
		return msg;
	}

	public VirtualQueue findMessagesWhere(String whereCondition, EnumSet<Action> actions)
			throws LocException {
		LOGGER.entering(CLS, MTHfmw);
		DB_VirtualQueue vq = null;
		Connection conn = null;
		try {
			conn = DbHandler.getReadOnlyConnection();
			// The condition is evaluated on this queue only; the resulting list is a snapshot
			// taken at this moment.
			List<Message> msgs = messageDao.findMessageWhereOnQueue(conn, super.getOrgUnitMO(),
					super.getID(), whereCondition, null, msg_sec_filter, actions);
			DbHandler.commitAndCloseConnection(conn);

			// The virtual queue keeps the condition, the found messages and the same DAO and queue
			// filter as this queue.
			vq = new DB_VirtualQueue(super.getID(), super.getOrgUnitMO(), whereCondition, msgs,
					messageDao, queue_sec_filter);

		} finally {
			DbHandler.ensureToCloseConnection(conn);
		}

		LOGGER.exiting(CLS, MTHfmw);
		return vq;
	}

	private static final boolean isValidAssiciatedQueueType(char type) {
		switch (type) {
			case ASSOCIATED_Q_TYPE_BACKOUT:
			case ASSOCIATED_Q_TYPE_DRAFT:
			case ASSOCIATED_Q_TYPE_REDIRECT:
			case ASSOCIATED_Q_TYPE_TEMPLATE:
				return true;

			default:
				return false;
		}
	}

	/**
	 * Builds the associated queue without consulting the queue filter; getAssociatedQueue adds the
	 * check, and DB_QueueDao filters its own results afterwards.
	 */
	protected DB_Queue createAssociatedQueueWithoutSecurityChecking(QueueType queueType) throws LocException {
		LOGGER.entering(CLS, MTHcaqwsc);

		if (!isValidAssiciatedQueueType(queueType.getTypeChar())) {
			throw LogUtil.logRuntimeEx(LOGGER, CLS, MTHcaqwsc,
					QueueMessages.UNKNOWN_ASSOCIATED_QUEUE_TYPE_ERROR_1,
					new Object[] {String.valueOf(queueType)});
		}

		// The associated queue keeps this queue's name and purpose and takes only its type from
		// the argument.
		QueueID qi = ModelBuilder.ID.getQueueID(super.getID().getName(),queueType,
				super.getID().getPurpose());

		DB_Queue asqueue = new DB_Queue(super.getOrgUnitMO(), qi, queueDao, queue_sec_filter);

		// The field is set directly, bypassing the type checks in setMainQueue.
		asqueue.mainQueue = this;

		LOGGER.exiting(CLS, MTHcaqwsc);
		return asqueue;
	}

	protected void setMainQueue(DB_Queue mainQueue) {
		LOGGER.entering(CLS, MTHsmq);

		// Rejects the call when this queue is itself a main queue, and when the argument is not a
		// main queue; a null argument fails with NullPointerException.
		if (super.getID().getType().equals(QueueType.MAIN)) {
			throw LogUtil.logException(LOGGER, CLS, MTHsmq,
					new DnqRuntimeException(
							QueueMessages.METHOD_CAN_NOT_BE_INVOKED_ON_MAIN_QUEUE_0));
		}
		if (!mainQueue.getID().getType().equals(QueueType.MAIN)) {
			throw LogUtil.logRuntimeEx(LOGGER, CLS, MTHsmq,
					QueueMessages.QUEUE_TYPE_IS_NOT_MAIN_2, new Object[] {
							mainQueue.getID().getName(),
							String.valueOf(mainQueue.getID().getType().getTypeChar()) });
		}

		this.mainQueue = mainQueue;
		LOGGER.exiting(CLS, MTHsmq);
	}

	public DB_Queue getAssociatedQueue(QueueType queueType, EnumSet<Action> actions) throws LocException {
		LOGGER.entering(CLS, MTHgaq);

		DB_Queue q = createAssociatedQueueWithoutSecurityChecking(queueType);

		// The check runs on the new associated queue, not on this main queue, so access to each
		// queue type is decided separately.
		if (!queue_sec_filter.isAllowed(q, actions)) {
			if(LOGGER.isLoggable(Level.FINEST)) 
				LOGGER.logp(Level.FINEST, CLS, MTHgaq, "not allowed: "+q.getID().toStringID()); //$NON-NLS-1$
 
			throw LogUtil.logException(LOGGER, CLS, MTHgaq,
					QueueMessages.QUEUE_NOT_ACCESSABLE_1,
					new Object[]{q.getID().toStringID()});
		}

		
		if(LOGGER.isLoggable(Level.FINEST)) 
			LOGGER.logp(Level.FINEST, CLS, MTHgaq, "allowed: "+q.getID().toStringID()); //$NON-NLS-1$

		LOGGER.exiting(CLS, MTHgaq);
		return q;
	}

	/**
	 * Asks the queue DAO for the number of messages on this queue in a read-only transaction. The
	 * -1 start value is returned only if the DAO itself returns it, because a failure is rethrown.
	 */
	public int getEstimatedDepth() throws DnqDataAccessErrorException
	{
		LOGGER.entering(CLS, MTHged);
		int iEstDepth = -1;
		Connection conn = null;
		try
		{
			// read only
			conn = DbHandler.getReadOnlyConnection();

			iEstDepth = queueDao.getEstimatedQueueDepth(conn, super.getOrgUnitMO(), super.getID());

			DbHandler.commitAndCloseConnection(conn);
		}
		catch(DnqDataAccessErrorException e) {
			throw LogUtil.logException(LOGGER,  CLS, MTHged, e);
		}
		finally
		{
			DbHandler.ensureToCloseConnection(conn);
		}

		LOGGER.exiting(CLS, MTHged, Integer.valueOf(iEstDepth));
		return iEstDepth;
	}
}
