package com.ibm.dnp.nlsutil;

import com.ibm.dnp.use.EmptyIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Collection of messages pertaining to a service and response.  Typically
 * used to include a localizable event in a collection of messages that might
 * be associated with a response.
 */
public class LocMessageListImpl
	implements LocMessageList {

	/** Message list. */
	protected List<LocMessage> loc_messages;

	/**
	 * Constructor.
	 */
	public LocMessageListImpl() {
		super();
	}

	/**
	 * Appends a LocMessage to the list, creating the list if needed.
	 *
	 * @param msg LocMessage to add to the list.
	 */
	protected void appendMessage(LocMessage msg) {

		// Null messages are silently ignored and never stored.
		if (msg == null) {
			return;
		}
		// The list is created lazily, so an empty container holds no list at all.
		if (loc_messages == null) {
			createMessageList();
		}
		loc_messages.add(msg);
	}

	/**
	 * Called to create the list of messages.
	 */
	protected void createMessageList() {
		// Subclasses may override this to supply a different list implementation.
		loc_messages = new ArrayList<LocMessage>();
	}

	/**
	 * Adds a message to this LocMessageList.  Duplicate messages are
	 * permitted.
	 *
	 * @param msg LocMessage to add to the list.
	 */
	public void addMessage(LocMessage msg) {
		if (msg!= null) {
			appendMessage(msg);
		}
	}

	/**
	 * Appends a message to this LocMessageList and also appends message cause,
	 * if present and distinct.  This could be useful in collecting messages for
	 * a response packet.
	 *
	 * @param msg LocMessage to add to the list.
	 */
	public void addMessageWithCause(LocMessage msg) {

		if (msg == null) {
			return;
		}

		appendMessage(msg);
		// Only throwables carry a cause, so plain messages add just themselves.
		if (msg instanceof Throwable) {
			Throwable dart = (Throwable)msg;
			Throwable ball = dart.getCause();
			if (ball instanceof LocMessage) {
				LocMessage cause = (LocMessage)ball;
				// A cause with an equal constant is skipped to avoid listing the same message
				// twice. Only one level of cause is examined.
				if (!cause.getMessageConst().equals(msg.getMessageConst())) {
					appendMessage(cause);
				}
			}
		}
	}

	/**
	 * Adds all messages in the specified list to this list.
	 *
	 * @param lml LocMessageList containing messages to add to this list.
	 */
	public final void addMessages(LocMessageList lml) {
		if (lml != null) {
			// getMessages returns null when empty, and that null is handled by the collection
			// overload.
			addMessages(lml.getMessages());
		}
	}

	/**
	 * Adds messages in the specified list to this list.  Duplicate messages
	 * are permitted. The caller is responsible for duplicate filtering.
	 *
	 * @param lmc Collection containing messages to add to this list.
	 */
	public void addMessages(Collection<? extends LocMessage> lmc) {

		if ((lmc == null) || lmc.isEmpty()) {
			return;
		}

		for (LocMessage lm : lmc) {
			// Null elements are dropped by appendMessage.
			appendMessage(lm);
		}
	}

	/**
	 * Retrieves all the Localized messages in this container.
	 * Since the LocMessage instance is immutable, a reference to its actual
	 * instance may be returned.  Contents of returned array might not be
	 * the same a moment later if the container is updated.
	 *
	 * @return Mutable list containing LocMessage instances (or null if there
	 *  are none).
	 */
	public final List<LocMessage> getMessages() {

		List<LocMessage> result = loc_messages;
		// An empty list is reported as null, so callers test for null rather than for emptiness.
		if ((result != null) && result.isEmpty()) {
			result = null;
		}

		// The live internal list is returned, so changes made through it affect this container.
		return(result);
	}

	/**
	 * Allows containing list of messages to be traversed via an iterator.
	 * @return Iterator allowing traversal of the messages in the list.
	 */
	public final Iterator<LocMessage> iterator() {

		Iterator<LocMessage> result = null;

		if (loc_messages != null) {
			result = loc_messages.iterator();
		} else {
			// Never returns null, so for-each loops over an empty container work.
			result = new EmptyIterator<LocMessage>();
		}

		return(result);
	}

}
