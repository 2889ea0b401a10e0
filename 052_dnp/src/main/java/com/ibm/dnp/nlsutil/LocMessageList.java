package com.ibm.dnp.nlsutil;

import java.util.Collection;
import java.util.List;

/**
 * Top-level interface for implemented by an entity that encapsulates a
 * collection of localizable messages that might be associated with a service
 * response.
 */
public interface LocMessageList
	extends Iterable<LocMessage> {

	/**
	 * Adds a messages to this container.
	 *
	 * @param msg Message to be added.
	 */
	void addMessage(LocMessage msg);

	/**
	 * Adds a message to to this container, possibly including its cause.
	 *
	 * @param msg Message to be added.
	 */
	void addMessageWithCause(LocMessage msg);

	/**
	 * Adds messages in a list to this container.
	 *
	 * @param lml List of messages to be added.
	 */
	void addMessages(LocMessageList lml);

	/**
	 * Adds messages to this container.
	 *
	 * @param lmc Collection of messages to be added.
	 */
	void addMessages(Collection<? extends LocMessage> lmc);

	/**
	 * Retrieves the list of all present messages.
	 *
	 * @return List of messages (or null if the list is empty).
	 */
	List<LocMessage> getMessages();

}
