/*
 * Stand-in for the message broker's JavaCompute node (the broker can't be had here): the base of a
 * Java compute class, with terminals in, out, alternate and failure; the broker calls
 * evaluate(assembly) with each message that reaches "in".
 */
package com.ibm.broker.javacompute;

import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbInputTerminal;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbNodeInterface;

public abstract class MbJavaComputeNode extends MbNode implements MbNodeInterface {

    protected MbJavaComputeNode() {
        try {
            createInputTerminal("in");
            createOutputTerminal("out");
            createOutputTerminal("alternate");
            createOutputTerminal("failure");
        } catch (MbException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract void evaluate(MbMessageAssembly assembly) throws MbException;

    public final void evaluate(MbMessageAssembly assembly, MbInputTerminal in) throws MbException {
        evaluate(assembly);
    }
}
