/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): an input terminal of
 * a node.
 */
package com.ibm.broker.plugin;

public class MbInputTerminal {
    private final MbNode node;
    private final String name;

    MbInputTerminal(MbNode node, String name) {
        this.node = node;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public MbNode getNode() {
        return node;
    }

    @Override
    public String toString() {
        return name;
    }
}
