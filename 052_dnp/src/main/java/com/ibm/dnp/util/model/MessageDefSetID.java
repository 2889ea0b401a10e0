package com.ibm.dnp.util.model;

/**
 * Equality across implementations depends on the name alone.
 */
public interface MessageDefSetID
{
	public String getName ();


	// ======== Basic equality and hash methods - from Object ====================

	/**
	 * Subclasses must test for interface class-type equality not concrete classes
	 */
	public boolean equals (Object other);

	/**
	 * Must agree with equals, which compares names across implementing classes.
	 */
	public int hashCode();   // see MessageDefSetIdentifier for a preferred implementation 

}
