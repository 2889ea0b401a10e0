package com.ibm.dnp.util.model;

import com.ibm.dnp.util.model.misc.DataUtil;

import java.io.Serializable;

/**
 * Immutable type identifier; equal to any MessageTypeID carrying the same type string.
 */
public class MessageTypeIdentifier implements MessageTypeID, Serializable
{
	private static final long serialVersionUID = -7179329746725922614L;
	private final String message_type;

	/**
	 * Constructor - this use of an identifier implies that it is not just an identifier
	 * that might generate an object at some later date, it is the handle by which an
	 * object was uniquely retrieved from the database and thus it can serve back-reference
	 * purposes.  This enables the identifier to help perform some retrieval operations
	 * without actually referencing the parent object itself
	 * 
	 * @param msg_type the message type, must not be null
	 */
	public MessageTypeIdentifier (final String msg_type)
	{
		// Rejects null so getType never returns null here.
		msg_type.getClass();     // null-pointer check

		message_type = msg_type;
	}

	public String getType ()
	{
		return message_type;
	}

	// ======== Basic equality and hash methods - from Object ====================

	/**
	 * Subclasses must test for interface class-type equality not concrete classes
	 */
	public final boolean equals (Object incoming)
	{
		if (incoming == this)
			return true;
		
		// Interface test lets other MessageTypeID implementations compare equal.
		if (incoming instanceof MessageTypeID == false)
			return false;

		return same (this, (MessageTypeID) incoming);  // checks for nulls
	}
	
	/**
	 * If subclassing there is no need to override hashCode() - simply use same() and hash()
	 */
	final public int hashCode ()
	{
		return hash (this);
	}

	
	// ==== equals & hashCode helpers ====
	public final static boolean same (final MessageTypeID id1, final MessageTypeID id2)
	{
		if (id1 == id2)
			return true;

		// no nulls
		if (id1 == null  ||  id2 == null)
			return false;

		// Type comparison, including nulls, is delegated to DataUtil.same.
		return DataUtil.same (id1.getType(), id2.getType());
	}

	public final static int hash (final MessageTypeID id)
	{
		// Null gives -1; a null type on a non-null id gives 0.
		if (id == null)
			return -1;

		int hc = 0;
		Object o;

		o = id.getType();
		if (o != null) hc = hc ^ o.hashCode();
		
		return hc;
	}

	
	public String toString()
	{
		return "MessageType::" + message_type;
	}
	
}
