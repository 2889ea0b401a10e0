package com.ibm.dnp.util.model;

/**
 * Domain model object whose identity is just its id.
 */
public class MessageDomainModelObject implements MessageDomainMO
{
	private final MessageDomainID msg_dom_id;

	/**
	 * Constructor
	 */
	public MessageDomainModelObject (final MessageDomainID msg_dom_id)
	{
		// Both the id and its name must be non-null; otherwise NullPointerException.
		msg_dom_id.getClass();       // null pointer checks - identifier
		msg_dom_id.getName().getClass();
		
		this.msg_dom_id = msg_dom_id;		
	}

	public final MessageDomainID getID()
	{
	    return msg_dom_id;
	}


	// Should be equivalent to equals (equals does actually call this), but is different in that the java class types are allowed to differ
	public final boolean equalsMO(MessageDomainMO md)
	{
		// Delegates to the id's equals, which compares names across implementations.
		return md != null  && msg_dom_id.equals (md.getID());
	}
	
	/**	 
	 * Straight-forward equality - we make a trivial type test and then call equalsMO()
	 */
	public boolean equals (final Object other)
	{
		if (other == this)
			return true;
	
		if (other instanceof MessageDomainMO == false)
			return false;
	
		return equalsMO ((MessageDomainMO) other);
	}

	/**
	 * Implement the hashCode contract wrt the equals implementation.
	 */
	public int hashCode ()
	{
	    // Same hash as the id, matching equality decided by the id alone.
	    return msg_dom_id.hashCode ();
	}

	public final String toString()
	{
		StringBuilder sb = new StringBuilder(120);
		sb.append(getClass().getName())
			.append ("::") 
			.append (msg_dom_id.getName())
			;
		toString (sb);
	    return sb.toString();
	}

	// Extensible toString() - rather than extensible toXML()
	protected void toString (StringBuilder sb)
	{
	}
}
