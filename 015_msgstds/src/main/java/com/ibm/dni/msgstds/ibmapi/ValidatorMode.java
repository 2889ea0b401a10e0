package com.ibm.dni.msgstds.ibmapi;

/** Defines all possible execution modes for the MT-specific validator
 *
 */
public enum ValidatorMode {
	/**
	 * Non-interactive validation run.
	 */
	BATCH,
	/**
	 * Validation driven by a user session.
	 */
	INTERACTIVE,
	/**
	 * Batch validation that also involves formatting.
	 */
	BATCH_FORMATTING,
}
