package com.ibm.dnp.util.model;

/**
 * Two-key model object; neither key nor the names inside it can be null after construction.
 */
public class MessageDefSetModelObject implements MessageDefSetMO
{
	private final MessageDefSetID msgdefset_id;
	private final MessageDomainMO msg_dom_mo;

	
	/**
	 * Constructor
	 * 
	 * @param msgdom the message domain
	 * @param msgdefset_id the message definition set identifier
	 * 
	 * @throws NullPointerException if either parameter is null or if the MessageDefSetID's
	 * 			name attribute is null
	 */
	public MessageDefSetModelObject (final MessageDomainMO msgdom, final MessageDefSetID msgdefset_id)
	{
		// Throws NullPointerException for a null domain, null domain id, null set id or null set
		// name.
		msgdom.getClass(); 
		msgdom.getID().getClass();
		msgdefset_id.getClass();             // null-pointer checks
		msgdefset_id.getName().getClass();
		
		this.msg_dom_mo       = msgdom;		// the other of the two keys
		this.msgdefset_id     = msgdefset_id;
	}

	public final MessageDefSetID getID()
	{
	    return msgdefset_id;
	}

	// shortcut getter - same name as wrapped in the MessageDomain - and also returns messagedomain instead of id
	public final MessageDomainID getMessageDomainID ()
	{
		return getMessageDomainMO().getID();
	}

	public final MessageDomainMO getMessageDomainMO()
	{
		return msg_dom_mo;
	}

	// Should be equivalent to equals  (actually is  except for types), has to determine java Class equality some or all the time to avoid problems 
	public final boolean equalsMO(MessageDefSetMO rs)
	{
		// Compares the set id by interface equality and the domain by equalsMO, so implementations
		// of different classes can match.
		return rs != null
		 	&&  msgdefset_id.equals (rs.getID())
		 	&&  msg_dom_mo.equalsMO (rs.getMessageDomainMO());
	    	// attributes already checked for null in the constructor
	}

	/**	 
	 * Handles the trivial cases, but rather than checking the java Class of 'other' allows MO equality in general.
	 */
	public boolean equals (final Object other)
	{  
		// trivial cases
		if (other == this)
			return true;
		
		if (other instanceof MessageDefSetMO == false)
			return false;
		
		// Any MessageDefSetMO with equal keys is equal, not only this class.
		return equalsMO ((MessageDefSetMO) other);    // Only attributes to consider are model object identifiers, lower-level MO will consider the rest
	}

	public int hashCode ()
	{
	    // Combines both keys, consistent with equalsMO comparing both.
	    return msgdefset_id.hashCode() ^ msg_dom_mo.hashCode();
	}

	public final String toString()
	{
		StringBuilder sb = new StringBuilder(120);
		// Safe to dereference because the constructor checked the domain id and set name.
		sb.append(getClass().getName())
			.append ("::") 
			.append (getMessageDomainID().getName()) .append ("/") .append (msgdefset_id.getName())
			;
		// Subclasses append extra fields through this hook.
		toString (sb);
	    return sb.toString();
	}

	// Extensible toString() - rather than extensible toXML()
	protected void toString (StringBuilder sb)
	{
	}
}
