package com.ibm.dnp.util.model;

/**
 * Two-key model object; type id, type string, domain and domain id are all non-null after
 * construction.
 */
public class MessageTypeModelObject implements MessageTypeMO
{
	private final MessageTypeID message_type_ID;
	private final MessageDomainMO msg_dom_mo;

	
	/**
	 * Constructor
	 * 
	 * @param msgdom the message domain
	 * @param msg_type_id the message type identifier
	 * 
	 * @throws NullPointerException if either parameter is null or if the MessageTypeID's
	 * 			type attribute is null
	 */
	public MessageTypeModelObject (final MessageDomainMO msgdom, final MessageTypeID msg_type_id)
	{
		// Throws NullPointerException for any null key or inner value.
		msg_type_id.getClass();      // null-pointer checks
		msgdom.getClass();          
		msg_type_id.getType().getClass();
		msgdom.getID().getClass();             
		
		this.message_type_ID = msg_type_id;
		this.msg_dom_mo        = msgdom;		// the other of the two keys
	}

	public MessageTypeID getID()
	{
	    return message_type_ID;
	}
	
	public String getType()
	{
		return message_type_ID.getType();
	}

	// Should be equivalent to equals, but is different in that the java class types are allowed to differ
	public final boolean equalsMO(MessageTypeMO mt)
	{
		// Compares the type string directly, not the id object, plus the domain via equalsMO.
		return mt != null
		 	&&  message_type_ID.getType().equals(mt.getType())    // own type is never null, checked in the constructor
		 	&&  msg_dom_mo.equalsMO (mt.getMessageDomainMO());	
	}

	/**	 
	 * Straight-forward equality - we make a trivial type test and then call equalsMO()
	 */
	public boolean equals (final Object other)
	{
		if (other == this)
			return true;

		if (other instanceof MessageTypeMO == false)
			return false;

		// Any MessageTypeMO with equal type and domain is equal.
		return equalsMO ((MessageTypeMO) other);
	}

	public int hashCode ()
	{
	    // Hashes the type only; objects equal by equalsMO share a type, so they share a hash.
	    return message_type_ID.hashCode();
	}

	public final String toString()
	{
		StringBuilder sb = new StringBuilder(120);
		sb.append(getClass().getName())
			.append ("::") 
			.append (message_type_ID.getType())
			;
		// Subclasses append extra fields through this hook.
		toString (sb);
	    return sb.toString();
	}

	// Extensible toString() - rather than extensible toXML()
	protected void toString (StringBuilder sb)
	{
	}
	
	// shortcut getter - same MessageDomainID as wrapped in the MessageDomainMO
	public final MessageDomainID getMessageDomainID ()
	{
		return getMessageDomainMO().getID();
	}

	public final MessageDomainMO getMessageDomainMO()
	{
		return msg_dom_mo;
	}

}
