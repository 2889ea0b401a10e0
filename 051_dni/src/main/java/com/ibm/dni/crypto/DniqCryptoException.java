package com.ibm.dni.crypto;

/**
 * Thrown when a digest, an encoding or a cipher operation of {@link DniqCrypto} fails.
 */
public class DniqCryptoException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The message names the failed operation; the cause carries the library exception.
	 */
	public DniqCryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
