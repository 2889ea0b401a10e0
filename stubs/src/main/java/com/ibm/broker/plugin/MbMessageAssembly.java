/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): the message together
 * with its local environment, global environment and exception list. The global environment is one
 * tree shared by every assembly derived from the first.
 */
package com.ibm.broker.plugin;

public class MbMessageAssembly {
    private final MbMessage localEnvironment;
    private final MbMessage globalEnvironment;
    private final MbMessage exceptionList;
    private final MbMessage message;

    /** The first assembly of a flow, built by the host (input node). */
    public MbMessageAssembly(MbMessage localEnvironment, MbMessage globalEnvironment, MbMessage exceptionList,
            MbMessage message) {
        this.localEnvironment = localEnvironment;
        this.globalEnvironment = globalEnvironment;
        this.exceptionList = exceptionList;
        this.message = message;
    }

    /** Like the given assembly, with another message. */
    public MbMessageAssembly(MbMessageAssembly assembly, MbMessage message) throws MbException {
        this(assembly.localEnvironment, assembly.globalEnvironment, assembly.exceptionList, message);
    }

    /** Like the given assembly, with another local environment, exception list and message. */
    public MbMessageAssembly(MbMessageAssembly assembly, MbMessage localEnvironment, MbMessage exceptionList,
            MbMessage message) throws MbException {
        this(localEnvironment, assembly.globalEnvironment, exceptionList, message);
    }

    public MbMessage getMessage() throws MbException {
        return message;
    }

    public MbMessage getLocalEnvironment() throws MbException {
        return localEnvironment;
    }

    public MbMessage getGlobalEnvironment() throws MbException {
        return globalEnvironment;
    }

    public MbMessage getExceptionList() throws MbException {
        return exceptionList;
    }
}
