// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

/** Where the configuration manager is reached: host ("" = local bindings), port, queue manager. */
public class MQConfigManagerConnectionParameters {
    final String host;
    final int port;
    final String queueManager;

    public MQConfigManagerConnectionParameters(String host, int port, String queueManager) {
        this.host = host;
        this.port = port;
        this.queueManager = queueManager;
    }

    public String toString() {
        return queueManager + "@" + host + ":" + port;
    }
}
