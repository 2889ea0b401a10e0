package com.ibm.dnq.security.impl;

/** Enum used by getRightsForQueue to pass sets of rights
 */
public enum QueueRight {
	/**
	 * The constant names double as attribute strings through name(), so renaming a constant
	 * changes which configured attribute grants it.
	 */
	TEMPLATEADMIN, USE;
}
