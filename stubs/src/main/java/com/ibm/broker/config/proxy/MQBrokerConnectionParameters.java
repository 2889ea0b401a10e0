// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

/** Where a broker is reached: host ("" = local bindings), port, the broker's queue manager. */
public class MQBrokerConnectionParameters extends MQConfigManagerConnectionParameters {
    public MQBrokerConnectionParameters(String host, int port, String queueManager) {
        super(host, port, queueManager);
    }
}
