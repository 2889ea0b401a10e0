package com.ibm.dnp.util.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the various types of queues.
 */
public enum QueueType {

	/** Provides the main queue for a given queue purpose. */
	MAIN( 'M', false, false ),
	
	/** Temporary storage queue for rekeying jobs. */
	BACKOUT( 'B', true, false ),
	
	/** Temporary storage queue for part-order saving. */
	DRAFT( 'D', true, false ),
	
	/** CSS specific: redirected queue to hold sent jobs. */
	REDIRECT( 'R', true, false ),
	
	/** RCM specific: template queue. */
	TEMPLATE( 'T', true, false ),
	/** Virtual queue over the results of a message search. */
	SEARCH( 'S', false, true );
	
	private final static Map<Character,QueueType> char_to_qtype;
	
	static {
		// The char table is filled once at class load; a repeated type char aborts class loading
		// rather than making get ambiguous.
		Map<Character,QueueType> map =
			new HashMap<Character,QueueType>();

		QueueType[] qtypes = values();
		for ( QueueType qt : qtypes ) {
			final QueueType dup =
				map.put( qt.getTypeChar(), qt );
			if ( dup != null )
				throw new IllegalStateException
					( "duplicate queue type char '" +
						qt.getTypeChar() + "' for " + dup +
						" and " + qt );
		} // for

		char_to_qtype = map;
	}
	
	/** The actual character/identifier representing the queue type. */
	private final char queue_type;
	
	/**
	 * True if this queue type is associated with
	 * some other queue (e.g., backout, draft).
	 */
	private final boolean is_associated;
	
	/**
	 * True if the mapping to a real queue is virtual.
	 * For example, RCM templates map to real queues.
	 */
	private final boolean is_virtual;
	
	private QueueType( final char qtype,
		final boolean is_assoc, final boolean is_virt )
	{
		queue_type = qtype;
		is_associated = is_assoc;
		is_virtual = is_virt;
	}

	public final char getTypeChar() { return queue_type; }
	
	public final boolean isAssociated() { return is_associated; }
	
	public final boolean isVirtual() { return is_virtual; }
	
	/**
	 * Returns null for an unknown char, which callers must check.
	 */
	public final static QueueType get( final char ch ) {
		return char_to_qtype.get( Character.valueOf( ch ) );
	}
	
}
