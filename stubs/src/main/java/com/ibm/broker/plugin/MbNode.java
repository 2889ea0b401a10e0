/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): the base class of a
 * user-defined node. Only the members that the project's code calls.
 */
package com.ibm.broker.plugin;

public class MbNode {
    private MbBroker broker = new MbBroker("BROKER");

    /** The broker that runs this node. */
    public MbBroker getBroker() {
        return broker;
    }

    /** Set by the host that runs the node. */
    public void setBroker(MbBroker broker) {
        this.broker = broker;
    }
}
