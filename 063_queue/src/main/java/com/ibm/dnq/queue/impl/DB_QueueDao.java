/*
 * Builds DB_Queue objects from queue configuration kept in DB_QueueMap and applies the queue
 * security filter to them. Main queues are looked up by org unit and name, or listed per org unit;
 * associated queues are listed from database rows of non-empty queues and are created through
 * their main queue. Depth counts go through DbHandler.qDao on a connection owned by the caller.
 * The message DAO held here is shared with every queue this DAO creates.
 */
package com.ibm.dnq.queue.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.DnqQueueNotExistException;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.impl.db2.DbHandler;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.QueueSecFilter;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DB_QueueDao extends DBBasicDao {
	public static final String COPYRIGHT = "Licensed materials - Property of Example Corp, "
			+ //
			"5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. "
			+ //
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ //
			"by GSA ADP Schedule Contract with Example Corp.";

	private static final String CLS = DB_QueueDao.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	private static final String MTHamq = "acquireMainQueue";
	private static final String MTHlmq = "listMainQueues";
	private static final String MTHlnaq = "listNonEmptyAssociatedQueue";
	private static final String MTHgeqd = "getEstimatedQueueDepth";

	private final DB_MessageDao messageDao;
	private final DB_QueueMap queuesMap;

	protected DB_QueueDao(DB_MessageDao msgDao, DB_QueueMap queMap) {
		super(msgDao);

		messageDao = msgDao;
		queuesMap = queMap;
	}

	/**
	 * DB_Queue's constructor takes its message DAO from here, so all queues built by this DAO
	 * share one message DAO.
	 */
	public final DB_MessageDao getMessageDao() {
		return messageDao;
	}

	/**
	 * Only the name of the given model object is used for the lookup; the returned queue takes its
	 * ID from the configuration entry and its org unit from the argument.
	 */
	public DB_Queue acquireMainQueue(QueueMO queMO, QueueSecFilter qsf, EnumSet<Action> actions)
			throws LocException {
		LOGGER.entering(CLS, MTHamq, new Object[] { queMO.getOrgUnitID().getName(),
				queMO.getID().getName() });

		DB_Queue dbQueue = null;
		try {
			// check if the queue exists, throws exception, if the queue does
			// not exist
			QueueMO queue = queuesMap.getQueuesByName(queMO.getOrgUnitID(), queMO.getID()
					.getName());

			// check, if access to this main queue is granted
			if (!qsf.isAllowed(queue, actions)) {
				// A denied queue fails with a security exception, and no DB_Queue is built for it.
				throw LogUtil.logException(
						LOGGER,
						CLS,
						MTHamq,
						new DnqSecurityException(QueueMessages.QUEUE_NOT_ACCESSABLE_1,
								new Object[] { queue.getID().toStringID() }));
			}

			dbQueue = new DB_Queue(queMO.getOrgUnitMO(), queue.getID(), this, qsf);
		} catch (DnqQueueNotExistException e) {
			throw LogUtil.logException(LOGGER, CLS, MTHamq, e);
		}
		LOGGER.exiting(CLS, MTHamq);
		return dbQueue;
	}

	public List<QcQueue> listMainQueues(OrgUnitMO orgUnitMO, QueueSecFilter qsf,
			EnumSet<Action> actions) throws LocException {
		LOGGER.entering(CLS, MTHlmq, orgUnitMO.getID().getName());

		List<QueueMO> queues = queuesMap.getQueuesByOrgUnit(orgUnitMO.getID());
		List<QcQueue> result = new ArrayList<QcQueue>();

		// A proxy is built for every configured queue before filtering, and each constructor asks
		// the filter for a message filter.
		for (QueueMO queue : queues) {
			QueueID id = queue.getID();

			DB_Queue queProxy = new DB_Queue(orgUnitMO, id, this, qsf);

			result.add(queProxy);
		}

		// Queues the caller may not access are then removed from the list by the filter.
		qsf.filterQueues(result, actions);

		LOGGER.exiting(CLS, MTHlmq);
		return result;
	}

	/**
	 * The caller supplies and owns the connection; it is neither committed nor closed here.
	 */
	public List<? extends QcQueue> listNonEmptyAssociatedQueue(Connection con, OrgUnitMO orgUnitMO,
			QueueSecFilter qsf, EnumSet<Action> actions) throws LocException {
		LOGGER.entering(CLS, MTHlnaq, orgUnitMO.getID().getName());

		// Maps each queue name to the type strings of its non-empty associated queues.
		Map<String, List<String>> queueDetailsList = DbHandler.qDao
				.getNonemptyAssociatedQueues(con, orgUnitMO.getID().getName());
		List<QcQueue> result = new ArrayList<QcQueue>();

		for (Map.Entry<String, List<String>> e : queueDetailsList.entrySet()) {
			String qName = e.getKey();

			try {
				QueueMO queueMO = queuesMap.getQueuesByName(orgUnitMO.getID(), qName);

				// The main queue must be allowed before any of its associated queues is listed.
				if (qsf.isAllowed(queueMO, actions)) {
					DB_Queue mainQueue = new DB_Queue(orgUnitMO, queueMO.getID(), this, qsf);

					// Only the first character of each type string selects the queue type; an
					// entry Q1 with types B and D yields two queues named Q1.
					for (String type : e.getValue()) {
						result.add(mainQueue
								.createAssociatedQueueWithoutSecurityChecking(QueueType.get(type.toCharArray()[0])));
					}
				}
			} catch (DnqQueueNotExistException qe) {
				// skip the queue: it may have been removed from the config but still be present in the DB
				LOGGER.logp(Level.WARNING, CLS, MTHlnaq,
						"ignoring queue, seems to be removed from config [q name]", qName);
			}
		}

		// Associated queues were created without checks, so the filter removes those the caller
		// may not access.
		qsf.filterQueues(result, actions);

		return result;
	}

	/**
	 * Counts messages on the queue through DbHandler.qDao, identified by the org unit name and the
	 * queue ID, on the caller's connection.
	 */
	public int getEstimatedQueueDepth(Connection conn, OrgUnitMO orgUnitMO, QueueID queueId)
			throws DnqDataAccessErrorException {
		LOGGER.entering(CLS, MTHgeqd, new Object[] { orgUnitMO.getID().getName(),
				queueId.getName() });

		int iNoOfMsgs = DbHandler.qDao.getNoOfMsgsOnQueue(conn, orgUnitMO.getID().getName(),
				queueId);

		LOGGER.exiting(CLS, MTHgeqd, Integer.valueOf(iNoOfMsgs));

		return iNoOfMsgs;
	}

}
