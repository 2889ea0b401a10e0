package com.ibm.dni.crypto;

/**
 * Creates the crypto helper that the stored procedures and the RMA protocol use.
 */
public final class DniqCryptoFactory {
	private DniqCryptoFactory() {
	}

	/**
	 * Returns a new instance on every call; nothing is cached.
	 */
	public static DniqCrypto createDniqCrypto() {
		return new DniqCrypto();
	}
}
