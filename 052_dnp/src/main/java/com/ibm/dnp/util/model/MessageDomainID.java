package com.ibm.dnp.util.model;

/**
 * Identifier for a message domain; equality must work across implementing classes by name.
 */
public interface MessageDomainID
{
	public String getName ();
	
	
	// ======== Basic equality and hash methods - from Object ====================

	/**
	 * Subclasses must test for interface class-type equality not concrete classes
	 */
	public boolean equals (Object other);
	
	/*
	 * Implementors must write their hashCode method to generate the same hashCode
	 * as another implementor if and only if .equals() between instances of each
	 * would be defined true.  Similarly if an implementor has a unique name attribute
	 * then it must be used then calling hashCode on that attribute is probably a good
	 * simple and correct approach.  If the implementor has other attributes needed to
	 * determine .equals() uniqueness then include some or all of them in the combined
	 * checksum value.
	 * 
	 * For example:
	 * 		final public int hashCode ()
	 * 		{
	 * 			return getName().hashCode();
	 * 		}
	 * 
	 * Another example:
	 * 		final public int hashCode ()
	 * 		{
	 * 			int hc = 0;
	 * 			Object o;
	 * 			
	 *          // If any attribute might be null then careful checks are needed tosafeguard:
	 * 			o = getSomeAttribute();
	 * 				if (o != null) hc = hc ^ o.hashCode();
	 * 			o = getSomeAnotherAttribute();
	 * 				if (o != null) hc = hc ^ o.hashCode();
	 * 			
	 * 			return hc;
	 * 		}
	 */
	public int hashCode ();

}
