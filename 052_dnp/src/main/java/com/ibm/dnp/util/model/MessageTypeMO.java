package com.ibm.dnp.util.model;

/**
 * Model object keyed by a message type and its domain.
 */
public interface MessageTypeMO
{
	public MessageTypeID getID();
	
	public String getType();

	// shortcut getter - same MessageDomainID as wrapped in the MessageDomainMO (immutable) attribute
	public MessageDomainID getMessageDomainID ();
	
	/**
	 * Its equalsMO decides domain equality.
	 */
	public MessageDomainMO getMessageDomainMO();  // standing for mutable model identifier object
	

	// Should be equivalent to equals as most implementing code would expect, but it may
	// have to determine java Class equality most of the time because so many of the getters
	// return interfaces rather than the exact implementing concrete class in use - i.e.
	// it can be difficult to ensure that the getter in use in a method (that you are executing
	// to implement the equals/equalsMO method) is actually of the same class type as the
	// getters on this object.
	public boolean equalsMO(MessageTypeMO mtype);

}
