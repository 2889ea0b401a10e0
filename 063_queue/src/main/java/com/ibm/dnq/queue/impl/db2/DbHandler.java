/*
 * Keeps the queue service's database state in static fields shared by the whole process: the SQL
 * dialect, the schema and DataSource of the single supported instance, and one DAO each for queues
 * and messages. setDbDialect runs first, from configuration. setInstance then looks up the
 * DataSource through JNDI and compiles the DAOs' statements. The connection methods read
 * dataSource, so they work only after setInstance has succeeded. Connections come with auto-commit
 * off, so each caller must finish with commitAndCloseConnection, rollbackAndCloseConnection or
 * ensureToCloseConnection.
 */
package com.ibm.dnq.queue.impl.db2;

import com.ibm.dnq.queue.DnqDataAccessErrorException;
import com.ibm.dnq.queue.DnqQueueManagerInitializingFailedException;
import com.ibm.dnq.queue.QueueMessages;
import com.ibm.dnq.queue.impl.LogUtil;
import com.ibm.dnq.topology.Instance;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public final class DbHandler
{

    static final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, (C) Copyright Examplesoft 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    //
    // service local logging
    //
    private static final String CLS = DbHandler.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLS);
    private static final String MTHsi = "setInstance";

  public enum DB_Dialect { DB2, DERBY };

    /**
     * DB2 stays in effect when no dialect or an unknown one is configured.
     */
    private static DB_Dialect dbSqlDialect = DB_Dialect.DB2;
    /**
     * getCurrentTimezoneString returns this value. setDbDialect sets it to an empty string once
     * Derby is chosen, and nothing here restores it.
     */
    private static String CURRENT_TIMEZONE_STRING = "-CURRENT TIMEZONE";


    /**
     * JDBC schema name of the database instance containing queue messages
     */
    private static String schema = null;

    /**
     * Data Source which is used to access the queue managers database.
     */
    private static DataSource dataSource = null;

    /**
     *  the queues db access object
     */
    public static DbQueueDao qDao = new DbQueueDao();

    /**
     * The messages db access object
     */
    public static DbMsgDao msgDao = new DbMsgDao();


    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////

    /**
     * Accepts string configuration values and checks them for known sql dialects
     *
     * @param dialect possible values:<br>
     *                  <code>DB2</code><br>
     *              <code>Derby</code><br>
     */
    public static final void setDbDialect(String dialect) {
        // A null setting leaves the current dialect and timezone string unchanged.
        if (dialect == null) {
            // nothing
        } else {
            try {
                // The name is trimmed and upper-cased, so " derby " selects DERBY. Any other name
                // makes valueOf throw IllegalArgumentException; the catch below logs it and keeps
                // the previous dialect.
                dbSqlDialect = Enum.valueOf(DB_Dialect.class, dialect.trim().toUpperCase());
                if( dbSqlDialect == DB_Dialect.DERBY ) {
                    CURRENT_TIMEZONE_STRING = "";
                }
            }
            catch (IllegalArgumentException e) {
                LOGGER.logp(Level.WARNING, CLS, "setDbDialect", "unknown DB Dialect found in config [cfg]", dialect );
            }
        }
    }

    /**
     * @return the database specific string to retrieve the machine timezone.
     */
    public static final String getCurrentTimezoneString() {
        return CURRENT_TIMEZONE_STRING;
    }

    public static final void setInstance(Instance inst)
        throws DnqQueueManagerInitializingFailedException
    {
        // The schema doubles as the initialized flag. The first call sets it up; later calls only
        // compare schema names.
        if (schema == null) {
            // Assigned before the lookup so that the DAOs compile against it. Both failure paths
            // below reset it to null so that a later call can try again.
            schema = inst.getSchemaName();
            Context dbJndiContext;
            try {
                dbJndiContext = new InitialContext();
                dataSource = (DataSource) dbJndiContext.lookup(inst.getDataSourceJndiName());
                if (dataSource == null) {
                    schema = null;
                    throw LogUtil.logException(LOGGER, CLS, MTHsi,
                            new DnqQueueManagerInitializingFailedException(QueueMessages.DATASOURCE_NOT_FOUND_0));
                } else {
                    // compile prepared statements for DB access objects
                    qDao.compileStatement(schema);
                    // Both DAOs are compiled with the same schema, and only on the first
                    // successful setInstance.
                    msgDao.compileStatement(schema);
                }
            } catch (NamingException e) {
                    // allow a later retry of the initialization
                    schema = null;
                    throw LogUtil.logException(LOGGER, CLS, MTHsi,
                        new DnqQueueManagerInitializingFailedException(QueueMessages.FAILED_TO_INITIALIZNG_QUEUE_MANAGER_0, e));
            }
        } else {
            // only one instance is supported!
            if (!schema.equalsIgnoreCase(inst.getSchemaName())) {
                // Schema names are compared ignoring case, so "QUEUE1" and "queue1" count as one
                // instance; any other name is rejected with an unchecked exception.
                throw new RuntimeException("Only one Instance is supported in the queue service !");
            }
        }
    }

    public static final String getSchema() {
        // Throws NullPointerException until setInstance has succeeded.
        return Objects.requireNonNull(schema);
    }

    //////////////////////////////////////////////////////////////////////
    // public static Connection methods

    public static final Connection getReadOnlyConnection()
        throws DnqDataAccessErrorException
    {
        // A read-only connection is a write connection with the flag set. If the driver refuses
        // the flag, the failure is logged and the connection is still returned.
        Connection con = getWriteConnection();
        try {
            con.setReadOnly(true);
        } catch (SQLException e) {
            LOGGER.logp(Level.SEVERE, CLS, "getReadOnlyConnection", "Cannot set read-only flag of connection", e);
        }
        return con;
    }


    public static final Connection getWriteConnection()
        throws DnqDataAccessErrorException
    {

        try {
            Connection con = dataSource.getConnection();
            // Auto-commit is off, so nothing is stored until commitAndCloseConnection commits.
            con.setAutoCommit(false);
            return con;
        } catch (SQLException e) {
            // SQL failures are logged and rethrown as DnqDataAccessErrorException with
            // CONNECTION_ERROR_0.
            throw LogUtil.logException(LOGGER, CLS, "getWriteConnection",
                                                                     new
                                                                     DnqDataAccessErrorException(QueueMessages.CONNECTION_ERROR_0,
                                                                                                 e));
        }
    }



    public static final void commitAndCloseConnection(Connection conn)
        throws DnqDataAccessErrorException
    {
        // A null connection is ignored. If commit fails, close is never reached, which is why
        // initAndCheckQueueList also calls ensureToCloseConnection in its finally block.
        if (conn != null) {
            try {
                conn.commit();
                conn.close();
            } catch (SQLException e) {
                // The message carries the current thread's name, so a log entry can be matched to
                // the work that failed.
                throw LogUtil.logException(LOGGER, CLS, "commitAndCloseConnection",
                                                                         new
                                                                         DnqDataAccessErrorException(QueueMessages.ERROR_WHILE_HANDLING_TRANSACTION_1,
                                                                                                     new
                                                                                                     Object[] {Thread.currentThread().getName()},
                                                                                                     e));
            }
        }
    }


    public static final void rollbackAndCloseConnection(Connection conn)
    {
        // Rollback and close errors are logged at SEVERE and not thrown, so this can run on an
        // error path without replacing the original exception.
        try {
            conn.rollback();
            conn.close();
        } catch (SQLException e) {
            DnqDataAccessErrorException dbExc =
                new DnqDataAccessErrorException(QueueMessages.ERROR_WHILE_HANDLING_TRANSACTION_1,
                                                new Object[] {Thread.currentThread().getName()}, e);
            LOGGER.logp(Level.SEVERE, CLS, "rollbackConnection", "rollback failed", dbExc);
        }
    }


    public static final void ensureToCloseConnection(Connection conn)
    {
        try {
            // Null and already closed connections are skipped, so calling this after
            // commitAndCloseConnection is harmless.
            if (conn != null && !conn.isClosed()) {
                conn.close();
            }
        } catch (SQLException e) {
            LOGGER.logp(Level.SEVERE, CLS, "closeConnection", "error closing JDBC connection", e);
        }
    }

}
