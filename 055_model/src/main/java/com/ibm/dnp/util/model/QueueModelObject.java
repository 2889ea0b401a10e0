/*
 * Represents a queue as its identifier paired with the organizational-unit model object that owns
 * it; the instance model object and both parent identifiers are not stored but fetched through
 * that org unit on each call. The constructor checks at construction every link that the accessors
 * and toString later dereference, so those methods chain calls without their own null checks.
 * Equality and hashing combine the queue identifier with the org unit, and toString builds a
 * readable path that subclasses can extend through the protected hook.
 */
package com.ibm.dnp.util.model;

public class QueueModelObject
	implements QueueMO {

	/** Provides the copyright statement */
	public static final String COPYRIGHT =
		"\n Licensed materials - Property of IBM\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n" +
		" or disclosure restricted by GSA ADP Schedule Contract\n" +
		" with IBM Corp.\n";

	/** Uniquely describes the queue. */
	private final QueueID queue_id;

	/** org unit model object */
	private final OrgUnitMO orgunit_mo;

	public QueueModelObject( final OrgUnitMO ou_mo,
		final QueueID q_id )
	{
		if ( ou_mo == null )
			throw new NullPointerException();
		else if ( ou_mo.getID() == null )
			throw new NullPointerException();
		else if ( ou_mo.getInstanceMO() == null )
			throw new NullPointerException();
		else if ( ou_mo.getInstanceMO().getID() == null )
			throw new NullPointerException();
		else if ( q_id == null )
			throw new NullPointerException();
		else if ( q_id.getName() == null )
			throw new NullPointerException();
		else if ( q_id.getType() == null )
			throw new NullPointerException();
		else if ( q_id.getPurpose() == null )
			throw new NullPointerException();

		orgunit_mo = ou_mo;
		queue_id = q_id;
	}
	
	public final QueueID getID() { return queue_id; }
	
	public final OrgUnitID getOrgUnitID() {
		return getOrgUnitMO().getID();
	}
								
	public final InstanceID getInstanceID() {
		return getInstanceMO().getID();
	}
	
	public final OrgUnitMO getOrgUnitMO() {
		return orgunit_mo;
	}
	
	public final InstanceMO getInstanceMO() {
		return getOrgUnitMO().getInstanceMO();
	}
	
	public final boolean equalsMO( final QueueMO q_mo ) {
		// Both parts must match: the queue ID by its equals, and the org unit by its own equalsMO
		// rather than equals.
		return
			q_mo != null
			&&
			queue_id.equals( q_mo.getID() )
			&&
			orgunit_mo.equalsMO( q_mo.getOrgUnitMO() );
	}
	
	public boolean equals( final Object q_mo_obj ) {
		if ( q_mo_obj == this )
			return true;
		else if ( q_mo_obj instanceof QueueMO == false )
			return false;
		
		return equalsMO( (QueueMO) q_mo_obj );
	}

	public int hashCode() { 
		int hash_code = queue_id.hashCode();
		// XOR merges the two part hashes into one value.
		hash_code ^= orgunit_mo.hashCode();

		return hash_code; 
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder(120);
		sb.append( getClass().getName() );
		sb.append( "::" );
		sb.append( getInstanceID().getName() );
		sb.append( "/" );
		sb.append( getOrgUnitID().getName() );
		sb.append( "/" );
		// Purpose char, type char, then name, in the same order as QueueIdentifier.toStringID, so
		// CREATE, MAIN and "Q1" give "CMQ1".
		sb.append( queue_id.getPurpose().getPurpose() );
		sb.append( queue_id.getType().getTypeChar() );
		sb.append( queue_id.getName() );
		// Lets a subclass append its own detail after the queue part; the base version adds
		// nothing.
		toString(sb);

		return sb.toString();
	}

	protected void toString( final StringBuilder sb ) { }
}
