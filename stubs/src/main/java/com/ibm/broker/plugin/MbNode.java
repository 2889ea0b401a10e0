/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): the base class of a
 * user-defined node. Only the members that the project's code calls, plus what a host needs to run
 * a node (name, broker, terminals to wire).
 */
package com.ibm.broker.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class MbNode {
    private final MbBroker broker = new MbBroker("BROKER");
    private String name = getClass().getSimpleName();
    private final Map<String, MbInputTerminal> inputs = new LinkedHashMap<String, MbInputTerminal>();
    private final Map<String, MbOutputTerminal> outputs = new LinkedHashMap<String, MbOutputTerminal>();

    /** The broker that runs this node. */
    public MbBroker getBroker() throws MbException {
        return broker;
    }

    /** The node's label in its flow. */
    public String getName() {
        return name;
    }

    /** Set by the host that runs the node. */
    public void setName(String name) {
        this.name = name;
    }

    public MbInputTerminal createInputTerminal(String name) throws MbException {
        MbInputTerminal t = new MbInputTerminal(this, name);
        inputs.put(name, t);
        return t;
    }

    public MbOutputTerminal createOutputTerminal(String name) throws MbException {
        MbOutputTerminal t = new MbOutputTerminal(this, name);
        outputs.put(name, t);
        return t;
    }

    public MbInputTerminal getInputTerminal(String name) {
        return inputs.get(name);
    }

    /** The output terminal of that name, or null. */
    public MbOutputTerminal getOutputTerminal(String name) {
        return outputs.get(name);
    }

    /** All output terminals, in the order they were created (for the host that wires them). */
    public Map<String, MbOutputTerminal> getOutputTerminals() {
        return outputs;
    }

    /** An ESQL statement run against the named data source (see MbSQLStatement). */
    public MbSQLStatement createSQLStatement(String dataSourceName, String statement) throws MbException {
        return new MbSQLStatement(dataSourceName, statement);
    }

    /** How the broker commits the work done on a JDBC connection (with the flow's unit of work). */
    public enum JDBC_TransactionType {
        MB_TRANSACTION_AUTO
    }

    private static final Map<String, java.sql.Connection> JDBC = new java.util.HashMap<String, java.sql.Connection>();

    /**
     * A JDBC connection to the data source, mapped to a JDBC URL as for MbSQLStatement; the broker
     * keeps it open (one per data source) and commits each statement.
     */
    public java.sql.Connection getJDBCType4Connection(String dataSourceName, JDBC_TransactionType type)
            throws MbException {
        synchronized (JDBC) {
            try {
                java.sql.Connection c = JDBC.get(dataSourceName);
                if (c == null || c.isClosed()) {
                    String key = "standin.broker.datasource";
                    String url = System.getProperty(key + "." + dataSourceName, System.getProperty(key));
                    if (url == null) {
                        throw new java.sql.SQLException("Data source " + dataSourceName + " is not configured");
                    }
                    c = java.sql.DriverManager.getConnection(url);
                    JDBC.put(dataSourceName, c);
                }
                return c;
            } catch (java.sql.SQLException e) {
                throw new MbRecoverableException(this, "getJDBCType4Connection", "BIPmsgs", "2322", e.getMessage(),
                        new Object[] { dataSourceName });
            }
        }
    }

    /** Called by the broker when the node is deleted. */
    public void onDelete() {
    }
}
