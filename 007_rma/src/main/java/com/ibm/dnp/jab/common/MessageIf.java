package com.ibm.dnp.jab.common;

/**
 * A message that the application sends or receives: its message id and where replies go.
 */
public interface MessageIf {

	byte[] getMessageId();

	/**
	 * The output handler calls this once a message has gone out, with its new id.
	 */
	void setMessageId(byte[] messageId);

	String getReplyToQueue();

	String getReplyToQueueManager();
}
