package com.ibm.dnq.queue.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.DnqQueueManagerInitializingFailedException;
import com.ibm.dnq.queue.QueueManager;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.impl.db2.DbHandler;
import com.ibm.dnq.queue.impl.db2.DbQueueDao;
import com.ibm.dnq.queue.service.QueueListProvider;
import com.ibm.dnq.queue.service.QueueManagerFactoryService;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.security.UserIdentity;
import com.ibm.dnq.topology.Instance;
import com.ibm.dnq.util.DnqException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates queue managers and builds the global queue map once, on first use.
 */
public class QueueManagerFactoryServiceImpl extends AbstractPermService
    implements QueueManagerFactoryService {

    //////////////////////////////////////////////////////////////////////
    // constants
    //
    static final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, (C) Copyright Examplesoft 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    private static final String CLS     = QueueManagerFactoryServiceImpl.class.getName();
    private static final Logger LOGGER  = Logger.getLogger(CLS);

    public static final String KEY_DB_TO_BE_USED = "queue.dbToBeUsed";

    private QueueListProvider qListProv = null;

    //
    // Map of all queues in the system (global).
    //
    protected DB_QueueMap queuesMap   = null;



    /* Construction */

    public QueueManagerFactoryServiceImpl() {
    }

    @Override
    public void init()
        throws DnqException
    {
        final String METHOD = "init";
        LOGGER.entering(CLS, METHOD);

        // A missing key leaves the dialect at its default, and an unknown value is only logged.
        DbHandler.setDbDialect(service_config.get(KEY_DB_TO_BE_USED));

        LOGGER.exiting(CLS, METHOD);

    }



    /* QueueManagerFactoryService member functions */
    public final QueueManager getQueueManager(QueueSecFilter qsf, OrgUnitMO orgUnitMO)
            throws DnqQueueManagerInitializingFailedException {

        final String METHOD = "getQueueManager";
        LOGGER.entering(CLS, METHOD);

        // normalize user principal name
        QcLiveUserIdent luid = normalizeUserIdentity(qsf.getUserIdentity());

        LOGGER.logp(Level.FINER, CLS, METHOD,
                "Initializing new queue manager [OU,User]",
                new Object[] { orgUnitMO, luid });

        // Instantiation of the QueueManager

        DB_MessageDao mDao = new DB_MessageDao(luid);

        // Map creation is not synchronized, so concurrent first calls may each load the queue
        // list.
        if (this.queuesMap == null) {
            // retrieve list of queues in the system for global q map
            initAndCheckQueueList((Instance) orgUnitMO.getInstanceMO(), this.qListProv);
        }

        // retrieve queue DAO
        DB_QueueDao qDao = new DB_QueueDao(mDao, this.queuesMap);

        DB_QueueManager qmgr = new DB_QueueManager(orgUnitMO, qsf, luid, qDao, mDao);

        LOGGER.exiting(CLS, METHOD, qmgr);
        return qmgr;
    }


    public final void initAndCheckQueueList(Instance inst, QueueListProvider qlp)
        throws DnqQueueManagerInitializingFailedException {

        final String METHOD = "initAndCheckQueueList";
        LOGGER.entering(CLS, METHOD);
        Objects.requireNonNull(qlp, "queue list provider must not be null");
        // The provider is kept so a failed load can be retried by a later getQueueManager call.
        this.qListProv = qlp; //retry possible, on instantiation QueueListProvider is always null!

        // With a null instance nothing is loaded, the map stays null, and the provider stays
        // stored for a retry.
        if (inst != null) {
            // set schema name and data source of the instance
            // in order to retrieve messages from the database.
            DbHandler.setInstance(inst);

            // retrieve list of queues in the system, once, on first use.
            List<QueueMO> queueList = null;
            try {
                queueList = qlp.getQueueList();
                if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.logp(Level.FINE, CLS, METHOD,
                            "Retrieved queue list [{0}]",
                            queueList);
                }
                // create new queue map
                this.queuesMap = new DB_QueueMap(queueList);
                // The provider is released only after the map is built; on failure it stays stored
                // for the next retry.
                qListProv = null; // set it to null,
                // it will not be called again.

            // cannot retrieve queue list, the service is not available
            }
            catch (LocException e) {
                LOGGER.logp(Level.WARNING, CLS, METHOD,
                            "Failed to retrieve the queue list", e);
                LocException cause = e;
                // The nested LocException is used when present, so the reported id comes from the
                // underlying failure.
                if (e.getCause() instanceof LocException) {
                    cause = (LocException) e.getCause();
                }
                throw LogUtil.logException(LOGGER, CLS, METHOD,
                       new DnqQueueManagerInitializingFailedException(QueueMessages.QUEUE_LIST_NOT_AVAILABLE_1,
                                                                      new Object[] {getMessageId(cause)},
                                                                      cause ));
            }

            // identify existing queues (in local database schema) which are not configured in the
            // topology configuration

            // create list of configured queues
            ArrayList<DbQueueDao.OuQueue> alConfiguredQueues = new ArrayList<DbQueueDao.OuQueue>();
            // OuQueue entries are matched with contains, which relies on OuQueue equality over org
            // unit name and queue name.
            for (QueueMO q : queueList) {
                alConfiguredQueues.add(new DbQueueDao.OuQueue(q.getOrgUnitID().getName(), q.getID().getName()));
            }

            // every DB queue has to be found in the list of configured queues;
            // the order of the list does not matter.

            Connection conn = null;
            try {
                conn = DbHandler.getReadOnlyConnection();
                List<DbQueueDao.OuQueue> dbQueueList = DbHandler.qDao.getQueuesInDatabase(conn);
                // The connection is committed and closed before the check, so a thrown mismatch
                // does not hold the connection.
                DbHandler.commitAndCloseConnection(conn);

                for (DbQueueDao.OuQueue dbQ : dbQueueList) {
                    // Any queue in the database but missing from the configuration stops
                    // initialization and clears the map, so a later call loads and checks again.
                    if (!alConfiguredQueues.contains(dbQ)) {
                        this.queuesMap = null;
                        this.qListProv = qlp;
                        throw LogUtil.logException(LOGGER, CLS, METHOD,
                                new DnqQueueManagerInitializingFailedException(QueueMessages.UNCONFIGURED_QUEUE_2,
                                                                               new Object[] {dbQ.queueName,dbQ.ouName}));
                    }
                }
            } catch (DnqDataAccessErrorException e) {
                // A database failure here is only logged, so initialization completes without the
                // consistency check.
                LOGGER.logp(Level.SEVERE, CLS, METHOD, "", e);
            } finally {
                // Closes the connection when it was never committed, for example if the query
                // failed.
                DbHandler.ensureToCloseConnection(conn);
            }
        }
        LOGGER.exiting(CLS, METHOD);
    }


    protected QcLiveUserIdent normalizeUserIdentity(UserIdentity uid) {
        // The name for local use becomes the normalized id; a null name fails the non-null check.
        return new QcLiveUserIdent(uid.getNameForLocal());
    }


    /**
     * Returns the user-response code of the exception's message constant.
     */
    private String getMessageId(LocException exception) {
        MessageConst mc = exception.getMessageConst();
        MessageCode code = mc.getMessageCode(MessageConst.CodeType.USER_RSP);
        return code.getCode();
    }

}
