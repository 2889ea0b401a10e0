/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): the broker that runs a
 * node. Only the members that the project's code calls.
 */
package com.ibm.broker.plugin;

public class MbBroker {
    private final String name;

    public MbBroker(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
