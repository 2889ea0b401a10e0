/*
 * Sends outgoing messages through the broker's MQ output path. send runs the transformer, writes a
 * generated message id and a persistence flag into the MQMD folder, and sets the destination queue
 * in the local environment; it then propagates through the configured terminal and finally stores
 * the id on the caller's message. reply reuses send with the message's own reply-to addresses.
 * backout copies the thread's current input from MessageContext, so MessageContext.initialize must
 * already have run on the calling thread. One counter is shared by every handler in the JVM, and
 * it makes the sequence part of each id.
 */
package com.ibm.dnp.jab.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.dnp.jab.common.MessageIf;
import com.ibm.dnp.jab.common.MessageOutputException;
import com.ibm.dnp.jab.common.MessageOutputHandlerIf;
import com.ibm.dnp.jab.common.MessageTransformerIf;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.util.services.ServiceMessages;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends messages on the MQ output terminal: the message is transformed into an assembly, gets a
 * new message id and its destination in LocalEnvironment/Destination/MQ/DestinationData.
 */
public class MessageOutputHandler<T extends MessageIf> implements MessageOutputHandlerIf<T> {

	/**
	 * Static and atomic, so concurrent threads and separate handlers never draw the same sequence
	 * number within one process; the first id after start uses 1.
	 */
	private static final AtomicLong SEQUENCE = new AtomicLong();

	private final MbNode node;
	private final String instance;
	private final String mqoutTerm;
	/**
	 * Turns the caller's message type into the assembly that is propagated; its
	 * TransformationException is mapped in send.
	 */
	private final MessageTransformerIf<MbMessageAssembly, T> transformer;

	public MessageOutputHandler(MbNode node, String instance, String mqoutTerm,
			MessageTransformerIf<MbMessageAssembly, T> transformer) {
		this.node = node;
		this.instance = instance;
		this.mqoutTerm = mqoutTerm;
		this.transformer = transformer;
	}

	public void send(String queueManager, String queue, T message, boolean persistent)
		throws MessageOutputException {
		try {
			// The id is generated before propagation but stored on the caller's message only after
			// propagate returns, so a failed propagation leaves the message's previous id
			// untouched.
			MbMessageAssembly out = transformer.transform(message);
			byte[] msgId = newMessageId();
			MbElement mqmd = out.getMessage().getRootElement().getFirstElementByPath("MQMD");
			// Without an MQMD folder in the transformed message a folder is created as the root's
			// first child, and MsgId and Persistence are written there.
			if (mqmd == null) {
				mqmd = out.getMessage().getRootElement().createElementAsFirstChild("MQHMD");
			}
			set(mqmd, "MsgId", msgId);
			set(mqmd, "Persistence", Integer.valueOf(persistent ? 1 : 0));
			propagate(out, queueManager, queue);
			message.setMessageId(msgId);
		} catch (TransformationException e) {
			// Keeps the transformer's own message constant and arguments; every other broker error
			// collapses into UNKNOWN_ERROR_1 with its toString text.
			throw new MessageOutputException(e.getMessageConst(), e.getArguments());
		} catch (MbException e) {
			throw new MessageOutputException(ServiceMessages.UNKNOWN_ERROR_1, e.toString());
		}
	}

	public void reply(T message, boolean persistent) throws MessageOutputException {
		// A null reply-to queue manager is allowed; propagate then writes no queueManagerName
		// element.
		send(message.getReplyToQueueManager(), message.getReplyToQueue(), message, persistent);
	}

	/**
	 * Sends a copy of the current input message to the backout queue of the OU,
	 * "&lt;instance&gt;.&lt;ou&gt;.BACKOUT", so it is kept there instead of being processed.
	 */
	public void backout(String ou) throws MessageOutputException {
		try {
			// getInstance returns null on a thread where initialize was never called, so this line
			// needs that setup.
			MbMessageAssembly in = MessageContext.getInstance().getAssembly();
			// The local environment and exception list start empty, and the message is built from
			// the input message, so the backout destination lands in a fresh local environment.
			MbMessageAssembly out = new MbMessageAssembly(in, new MbMessage(), new MbMessage(),
				new MbMessage(in.getMessage()));
			// For example, instance "BRK" and ou "PAY" give queue "BRK.PAY.BACKOUT", with no queue
			// manager element.
			propagate(out, null, instance + "." + ou + ".BACKOUT");
		} catch (MbException e) {
			throw new MessageOutputException(ServiceMessages.UNKNOWN_ERROR_1, e.toString());
		}
	}

	private void propagate(MbMessageAssembly out, String queueManager, String queue) throws MbException {
		// In send this path goes into the transformer's local environment, and in backout into the
		// new empty one.
		MbElement d = MbElementUtil.create(out.getLocalEnvironment().getRootElement(),
			"Destination/MQ/DestinationData");
		if (queueManager != null) {
			MbElementUtil.create(d, "queueManagerName", queueManager);
		}
		MbElementUtil.create(d, "queueName", queue);
		// Errors raised by the nodes behind the terminal come back here as MbException and are
		// wrapped by the callers.
		node.getOutputTerminal(mqoutTerm).propagate(out);
	}

	private static void set(MbElement folder, String name, Object value) throws MbException {
		MbElement e = folder.getFirstElementByPath(name);
		// Overwrites an existing field instead of adding a second one, so a MsgId set by the
		// transformer is replaced.
		if (e != null) {
			e.setValue(value);
		} else {
			MbElementUtil.create(folder, name, value);
		}
	}

	/** A new 24-byte message id: "RMT", the time and a sequence number. */
	private static byte[] newMessageId() {
		// The prefix takes 4 bytes, the millisecond time 8 and the sequence 8, which makes 20
		// bytes; the last 4 bytes of the 24-byte buffer, the MQ message id length, stay zero.
		ByteBuffer b = ByteBuffer.allocate(24);
		b.put("RMT ".getBytes());
		b.putLong(System.currentTimeMillis());
		b.putLong(SEQUENCE.incrementAndGet());
		return b.array();
	}
}
