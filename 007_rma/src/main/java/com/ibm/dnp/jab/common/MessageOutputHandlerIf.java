package com.ibm.dnp.jab.common;

/**
 * Sends messages out of the application and backs out the current input message.
 */
public interface MessageOutputHandlerIf<T extends MessageIf> {

	/**
	 * Sends the message to the queue of the queue manager and sets its message id.
	 * @param persistent whether the message survives a restart of the queue manager
	 */
	void send(String queueManager, String queue, T message, boolean persistent)
		throws MessageOutputException;

	/**
	 * Sends the message to its reply-to queue and queue manager and sets its message id.
	 */
	void reply(T message, boolean persistent) throws MessageOutputException;

	/**
	 * Puts the current input message back instead of consuming it.
	 * @param ou the OU the message belongs to
	 */
	void backout(String ou) throws MessageOutputException;
}
