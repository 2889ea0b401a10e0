package com.ibm.dnp.util.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the purposes for which a queue may be intended.
 */
public enum QueuePurpose {
	
	/** Queue for storing create jobs. */
	CREATE('C'),
	
	/** Queue for storing edit jobs. */
	EDIT('E'),
	
	/** Queue for storing display jobs. */
	DISPLAY('D'),
	
	/** Queue for storing completed jobs awaiting approval. */
	AUTHORIZE('A'),
	
	/** Queue for storing completed jobs awaiting double authorization. */
	DOUBLEAUTH('U'),
	
	/** Queue for storing completed jobs awaiting data entry verification. */
	RETYPE('R'),
	
	/** Queue for storing jobs awaiting print after authorization. */
	PRINT('P'),

	/** Queue for storing the jobs which has the search fields. */ 
	SEARCH( 'S' ),

	/** Queue for storing jobs used in conjunction with applications */
	APPLICATION( 'G' )
	;

	/** Provides the copyright statement */
	private static final String COPYRIGHT =
		"\n Licensed materials - Property of IBM\n" +
		"\n 5655-FIN\n 5724-D96\n" +
		"\n (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" +
		"\n US Government Users Restricted Rights - Use, duplication\n" +
		" or disclosure restricted by GSA ADP Schedule Contract\n" +
		" with IBM Corp.\n";

	private final static Map<Character,QueuePurpose> char_to_purpose;
	
	/** The actual character/identifier representing the purpose. */
	private final char queue_purpose;
	
	static {
		// Built once when the class loads so get is a single map lookup.
		Map<Character,QueuePurpose> map =
			new HashMap<Character,QueuePurpose>();
		
		QueuePurpose[] values = QueuePurpose.values();
		for ( QueuePurpose qp : values ) {
			QueuePurpose dup =
				map.put( qp.getPurpose(), qp );
			
			// Fails class loading if two constants share a char, since get could otherwise return
			// only one of them and string IDs would decode wrongly.
			if ( dup != null )
				throw new IllegalStateException
					( "duplicate queue purpose char '" +
						qp.getPurpose() + "' for " + dup +
						" and " + qp );
		} // for
		
		char_to_purpose = map;
	}
			
	private QueuePurpose( final char purpose ) {
		queue_purpose = purpose;
	}
	
	/**
	 * Returns the character identifying this purpose.
	 */
	public final char getPurpose() { return queue_purpose; }
	
	/**
	 * Returns null for a char that no constant uses; fromStringID relies on that null to reject
	 * bad input.
	 */
	public final static QueuePurpose get( final char ch ) {
		return char_to_purpose.get( Character.valueOf(ch) );
	}
			
}
