package com.ibm.dnp.util.model;

/**
 * Message type identifier with two reserved values shared across the code.
 */
public interface MessageTypeID
{

	/**
	 * DNI integration-defined MessageType for Unparsable messages:
	 * Invariably if a message cannot be easily parsed then even the MessageType field is also unknown
	 * so the integration library (or even the FIN subsystem) may manufacture this special type value
	 * to put on the event.
	 */
	public final static MessageTypeID UNPARSABLE = new MessageTypeIdentifier ("DNIUNPARSABLE");

	
	/**
	 * DNI integration-defined MessageType for "no message" values like <code>null</code> strings:
	 * Sometimes an empty string is welcome, and considered not-unparsable, but it might still
	 * need a unique messageType code listed in the creating subsystem's statistics because
	 * empty strings can safely be allowed to go through the network elsewhere.
	 */
	public final static MessageTypeID EMPTY = new MessageTypeIdentifier ("DNIEMPTY");

	
	/**
	 * Never null for MessageTypeIdentifier, which rejects null at construction.
	 */
	public String getType ();

	
	// ======== Basic equality and hash methods - from Object ====================

	/**
	 * Subclasses must test for interface class-type equality not concrete classes
	 */
	public boolean equals (Object other);

	public int hashCode ();   // see MessageTypeIdentifier for a preferred implementation 

}
