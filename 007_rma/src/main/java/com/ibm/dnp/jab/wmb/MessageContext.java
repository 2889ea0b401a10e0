package com.ibm.dnp.jab.wmb;

import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;

/**
 * The input assembly that the node works on, per thread.
 */
public final class MessageContext {

	/**
	 * One context per thread. The handlers read the input assembly from here, so initialize must
	 * run on the same thread before them.
	 */
	private static final ThreadLocal<MessageContext> CONTEXT = new ThreadLocal<MessageContext>();

	private final MbMessageAssembly assembly;

	private MessageContext(MbMessageAssembly assembly) {
		this.assembly = assembly;
	}

	/**
	 * Makes the assembly the current input of this thread.
	 */
	public static void initialize(MbMessageAssembly assembly) {
		// Replaces any earlier context of this thread.
		CONTEXT.set(new MessageContext(assembly));
	}

	/**
	 * Returns the context of this thread, or null before initialize.
	 */
	public static MessageContext getInstance() {
		return CONTEXT.get();
	}

	/**
	 * Returns the current input assembly.
	 */
	public MbMessageAssembly getAssembly() {
		return assembly;
	}

	/**
	 * Returns a new assembly with an empty, writable message and local environment, which shares
	 * the global environment of the input.
	 */
	public MbMessageAssembly getEmptyAssembly() throws MbException {
		return new MbMessageAssembly(assembly, new MbMessage(), new MbMessage(), new MbMessage());
	}
}
