/*
 * Marks a message as sent or received, with UNKNOWN as a third value.
 */
package com.ibm.dnp.util.model;

public enum MessageDirection
{
	SEND,
	RECEIVE,
	UNKNOWN
	
}
