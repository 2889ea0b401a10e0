package com.ibm.dnf.lau;

/**
 * A LAU key could not be loaded or an LMAC could not be calculated.
 */
public class DnfcLauException extends Exception {
	/**
	 * Exception is Serializable; the version id is fixed.
	 */
	private static final long serialVersionUID = 1L;

	public DnfcLauException(String message) {
		super(message);
	}

	public DnfcLauException(String message, Throwable cause) {
		super(message, cause);
	}
}
