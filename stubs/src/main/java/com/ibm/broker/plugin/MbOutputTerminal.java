/*
 * Stand-in for the message broker's plugin API (the broker can't be had here): an output terminal of
 * a node. propagate hands the assembly, synchronously, to whatever the host attached (the next node
 * of the flow, or a recorder); what they change in the trees is seen by the caller afterwards.
 */
package com.ibm.broker.plugin;

import java.util.ArrayList;
import java.util.List;

public class MbOutputTerminal {
    /** Whatever is wired to a terminal: the next node's input, or a host's recorder. */
    public interface Receiver {
        void receive(MbOutputTerminal terminal, MbMessageAssembly assembly) throws MbException;
    }

    private final MbNode node;
    private final String name;
    private final List<Receiver> receivers = new ArrayList<Receiver>();

    MbOutputTerminal(MbNode node, String name) {
        this.node = node;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public MbNode getNode() {
        return node;
    }

    /** Wires the terminal (done by the host that builds the flow). */
    public void attach(Receiver receiver) {
        receivers.add(receiver);
    }

    /** Wires the terminal to the input terminal of another node. */
    public void attach(final MbNodeInterface next, final String inputTerminal) {
        attach(new Receiver() {
            public void receive(MbOutputTerminal t, MbMessageAssembly a) throws MbException {
                next.evaluate(a, ((MbNode) next).getInputTerminal(inputTerminal));
            }
        });
    }

    /** Passes the assembly on; an unwired terminal drops it, as in the broker. */
    public void propagate(MbMessageAssembly assembly) throws MbException {
        for (Receiver r : receivers) {
            r.receive(this, assembly);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
