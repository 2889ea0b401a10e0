package com.ibm.dnp.util.model;

/**
 * Model object wrapper around a domain id.
 */
public interface MessageDomainMO
{
	public MessageDomainID getID();
	
	// Should be equivalent to equals as most implementing code would expect, but it may
	// have to determine java Class equality most of the time because so many of the getters
	// return interfaces rather than the exact implementing concrete class in use - i.e.
	// it can be difficult to ensure that the getter in use in a method (that you are executing
	// to implement the equals/equalsMO method) is actually of the same class type as the
	// getters on this object.
	public boolean equalsMO(MessageDomainMO md);
	
}
