package com.ibm.dnq.security.impl;

/** Enum used by getRightsForOu to pass sets of rights
 */
public enum OuRight {
	/**
	 * Set membership is built one flag at a time in getRightsForOu; adding a constant here grants
	 * nothing until a matching check is added there.
	 */
	VIEW, COPY, MOVE, DELETE, RETRYROUTING, UNLOCK, VIEWHISTORY;
}
