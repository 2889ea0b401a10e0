// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/** The log of broker messages; a new entry is reported to the listeners as a new child. */
public class LogProxy extends AdministeredObject {
    private final Vector<LogEntry> entries = new Vector<LogEntry>();

    LogProxy(TopologyProxy topology) {
        super(topology, "log");
    }

    public ConfigurationObjectType getConfigurationObjectType() {
        return ConfigurationObjectType.log;
    }

    /** Adds an entry (not yet reported). */
    LogEntry add(int number, boolean error, String source, String detail, String... inserts) {
        LogEntry le = new LogEntry(number, error, source, new Date(), detail, inserts);
        entries.add(le);
        topology.trace(le.getMessage() + " " + detail);
        return le;
    }

    public void clear() throws ConfigManagerProxyLoggedException {
        entries.clear();
    }

    public Enumeration<LogEntry> elements() {
        return Collections.enumeration(new Vector<LogEntry>(entries));
    }

    public int getSize() {
        return entries.size();
    }
}
