/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): what a user-defined
 * node implements; the broker calls evaluate with each message that reaches an input terminal.
 */
package com.ibm.broker.plugin;

public interface MbNodeInterface {
    void evaluate(MbMessageAssembly assembly, MbInputTerminal in) throws MbException;
}
