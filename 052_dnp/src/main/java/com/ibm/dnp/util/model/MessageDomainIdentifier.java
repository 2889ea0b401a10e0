package com.ibm.dnp.util.model;

import com.ibm.dnp.util.model.misc.DataUtil;

import java.io.Serializable;

/**
 * Immutable name-based domain identifier; equal to any MessageDomainID implementation whose name
 * matches.
 */
public class MessageDomainIdentifier implements MessageDomainID, Serializable
{
	private static final long serialVersionUID = 463456980258740818L;
	
	private final String msg_dom_name;
	
	/**
	 * Constructor - this use of an identifier implies that it is not just an identifier
	 * that might generate an object at some later date, it is the handle by which an
	 * object was uniquely retrieved from the database and thus it can serve back-reference
	 * purposes.  This enables the identifier to help perform some retrieval operations
	 * without actually referencing the parent object itself 
	 * 
	 * @param name
	 */
	public MessageDomainIdentifier 
	(
		 final String name
	) 
	{
		// Rejects null so getName never returns null here.
		name.getClass(); // null-pointer check

		msg_dom_name = name;
	}

	public final String getName ()
	{
		return msg_dom_name;
	}

	
	// ======== Basic equality and hash methods - from Object ====================

	/**
	 * Subclasses must test for interface class-type equality not concrete classes
	 */
	public final boolean equals (Object incoming)
	{
		if (incoming == this)
			return true;

		// Interface test keeps equals symmetric with other MessageDomainID implementations.
		if (incoming instanceof MessageDomainID == false)
			return false;

		return same (this, (MessageDomainID) incoming); // same makes the null checks
	}
	
	final public int hashCode ()
	{
		return hash (this);
	}
	
	
	// ==== equals & hashCode helper methods ====

	/**
	* Test for probable equality of the two identifiers.
	* Either or both values may be null.
	* @see DataUtil#same(Object,Object)
	*/
	public final static boolean same (final MessageDomainID id1, final MessageDomainID id2)
	{
	    // Covers identity and the case where both arguments are null.
	    if (id1 == id2)  // also tests for null1 == null2, 
	    	return true;

	    // no nulls
	    if (id1 == null  ||  id2 == null)  
	    	return false;

	    // Name comparison, including null names, is delegated to DataUtil.same.
	    return DataUtil.same (id1.getName(), id2.getName());
	}
	
	/**
	 * Generates hashCode values which conform to the contract when generated from
	 * the fields of two instances that might not be identical but would be poor
	 * l-values to be pairwise passed to the same.
	 */
	public final static int hash (final MessageDomainID id)
	{
	    // Null gives -1; a non-null id with a null name gives 0, so the two cases hash
	    // differently.
	    if (id == null)
	    	return -1;
	    
	    int hc = 0;
	    Object o;
	
	    o = id.getName();
	    if (o != null) hc = hc ^ o.hashCode();

	    return hc;
	}
	
	public String toString()
	{
		return "MessageDomain::" + msg_dom_name;
	}
	
}
