package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dnp.util.model.MessageDirection;

/**
 * A Relationship describes a communication relationship involving two
 * parties, a local and a remote one. The determineRelationship method of
 * a MessageClassifier is used to obtain instances of this type.
 */
public interface Relationship
{
	/** Manifest copyright note */
	static final String COPYRIGHT = 
		"\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

	/**
	 * Return the address identifying the Local party.
	 */
	String getLocalAddress();

	/**
	 * Return the address identifying the Remote party.
	 */
	String getRemoteAddress();

	/**
	 * Return a MessageDirection indicating the direction the message
	 * travels in. 
	 */
	MessageDirection getMessageDirection();

	/**
	 * Return true if this Relationship is not missing any important information.
	 */
	boolean isComplete();
}
