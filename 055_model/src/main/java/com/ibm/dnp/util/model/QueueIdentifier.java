package com.ibm.dnp.util.model;

import com.ibm.dnp.util.model.misc.DataUtil;

import java.io.Serializable;

/**
 * An identifier for any kind of queue.
 */
public class QueueIdentifier
	implements QueueID, Serializable {

	/** Provides the copyright statement */
	public static final String COPYRIGHT =
		"\n Licensed materials - Property of IBM\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n" +
		" or disclosure restricted by GSA ADP Schedule Contract\n" +
		" with IBM Corp.\n";

	/** Serialize ID. */
	private static final long serialVersionUID = -8571270422236701874L;

	/** Queue name. */
	private final String queue_name;

	/** Type of queue. */
	private final QueueType queue_type;

	/** Purpose for which the queue is intended. */
	private final QueuePurpose queue_purpose;

	/** Constructor */
	public QueueIdentifier( String q_name, QueueType q_type,
		QueuePurpose q_purpose )
	{
		// All three parts are required, so identifiers built here never hold nulls; the null
		// checks in same and hash matter only for other QueueID implementations.
		if ( q_name == null )
			throw new NullPointerException();
		else if ( q_type == null )
			throw new NullPointerException();
		else if ( q_purpose == null )
			throw new NullPointerException();

		queue_name = q_name;
		queue_type = q_type;
		queue_purpose = q_purpose;
	}

	/**
	 * Returns the queue name/identifier
	 */
	public final String getName() { return queue_name; }

	/**
	 * Returns the type of queue.
	 */
	public final QueueType getType() { return queue_type; }

	/**
	 * Returns the purpose for which the queue is intended.
	 */
	public final QueuePurpose getPurpose() { return queue_purpose; }

	/**
	 * Overridden method to compare two QueueID objects for equality.
	 * <i>This is required for hash maps containing QueueID keys</i>.
	 */
	public final boolean equals( final Object ex_q_id ) {
		if ( ex_q_id == this )
			return true;
		else if ( ex_q_id instanceof QueueID == false )
			return false;

		// Accepts any QueueID implementation, not just this class, so equality is defined by name,
		// type and purpose alone.
		return same( this, (QueueID) ex_q_id );
	}

	/**
	 * Overridden method that provides the hash code for this QueueID object.
	 * <i>This is required for hash maps containing QueueID keys</i>.
	 */
	public final int hashCode() { return hash(this); }

	public final static boolean same( final QueueID ex_q_id1,
		final QueueID ex_q_id2 )
	{
		if ( ex_q_id1 == ex_q_id2 )
			return true;
		else if ( ex_q_id1 == null || ex_q_id2 == null )
			return false;

		// Compares name, then type, then purpose, stopping the later comparisons once one part
		// differs.
		boolean same =
			DataUtil.same( ex_q_id1.getName(), ex_q_id2.getName() );
		if ( same ) {
			QueueType qt1 = ex_q_id1.getType();
			QueueType qt2 = ex_q_id2.getType();
			same = qt1 == qt2 || qt1 != null && qt1.equals(qt2);
		} // if
		if ( same ) {
			QueuePurpose qp1 = ex_q_id1.getPurpose();
			QueuePurpose qp2 = ex_q_id2.getPurpose();
			same = qp1 == qp2 || qp1 != null && qp1.equals(qp2);
		} // if

		return same;
	}

	/**
	 * XOR of the three part hashes, so it agrees with same: equal parts always give equal hashes.
	 * A null identifier hashes to -1.
	 */
	public static final int hash( final QueueID q1 ) {
		if ( q1 == null )
			return -1;

		int hash = 0;
		final String name = q1.getName();
		if ( name != null )
			hash ^= name.hashCode();

		final QueueType type = q1.getType();
		if ( type != null )
			hash ^= type.hashCode();

		final QueuePurpose purpose = q1.getPurpose();
		if ( purpose != null )
			hash ^= purpose.hashCode();

		return hash;
	}

	/**
	 * Returns the string form of this QueueID.
	 */
	public final String toStringID() { return toStringID(this); }
	
	public String toString() { return "Queue::" + toStringID(); }
	
	/**
	 * Converts the argument queue_id to a string; callers are
	 * expected to interpret it by using {@link #fromStringID} 
	 * to obtain the corresponding QueueID object.
	 */
	public final static String toStringID( final QueueID ex_q_id ) {
		if ( ex_q_id == null )
			throw new NullPointerException();

		// Capacity is the name length plus one purpose char and one type char, e.g. name "ABC"
		// gives 5.
		StringBuilder sb =
			new StringBuilder( ex_q_id.getName().length() + 2 );
		// Order must stay purpose char, type char, then name, because fromStringID reads the chars
		// at indexes 0 and 1 and the rest as the name.
		sb.append( ex_q_id.getPurpose().getPurpose() );
		sb.append( ex_q_id.getType().getTypeChar() );
		sb.append( ex_q_id.getName() );

		return sb.toString();
	}

	/**
	 * Returns the string form of this QueueID.
	 */
	public final String getStringID() { return toStringID(); }

	/**
	 * Returns a QueueIdentifier object corresponding to the argument
	 * string, created by {@link #toStringID}.
	 */
	public final static QueueIdentifier fromStringID( final String str ) {
		// Fewer than three chars leaves no name, so an empty name never round-trips; a null string
		// gives null rather than an exception.
		if ( str == null )
			return null;
		else if ( str.length() < 3 )
			throw new IllegalArgumentException(str);

		final QueuePurpose qp =
			QueuePurpose.get( str.charAt(0) );
		final QueueType qt =
			QueueType.get( str.charAt(1) );
		// An unknown purpose or type char is rejected here instead of reaching the constructor's
		// null check.
		if ( qp == null || qt == null )
			throw new IllegalArgumentException(str);

		final String n = str.substring(2);

		return new QueueIdentifier( n, qt, qp );
	}

}
