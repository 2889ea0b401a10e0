/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): one tree of an
 * assembly (message, local or global environment, exception list) under its root element.
 */
package com.ibm.broker.plugin;

public class MbMessage {
    private MbElement root;

    /** A new, empty tree. */
    public MbMessage() {
        root = new MbElement(MbElement.TYPE_NAME, "Root", null);
    }

    /** A deep, writable copy of the given tree. */
    public MbMessage(MbMessage message) throws MbException {
        root = message.root.copy();
    }

    public MbElement getRootElement() throws MbException {
        return root;
    }

    /** Empties the tree. */
    public void clearMessage() throws MbException {
        root = new MbElement(MbElement.TYPE_NAME, "Root", null);
    }

    @Override
    public String toString() {
        return root.toString();
    }
}
