/*
 * Wraps JDK crypto calls: SHA-256 digests, Base64 coding, and DESede encryption and decryption in
 * ECB mode with PKCS5 padding. Checked JCA exceptions and Base64 decode errors are rethrown as
 * DniqCryptoException. Encrypt and decrypt share run, which builds a new Cipher for each call, so
 * an instance holds no state between calls.
 */
package com.ibm.dni.crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digest, Base64 and symmetric cipher operations: SHA-256, and Triple DES with a 24-byte key.
 */
public class DniqCrypto {
	private static final String CIPHER = "DESede/ECB/PKCS5Padding";

	/**
	 * Package-private, so code outside the package obtains instances through DniqCryptoFactory.
	 */
	DniqCrypto() {
	}

	public byte[] calculateSHA256(byte[] data) throws DniqCryptoException {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (GeneralSecurityException e) {
			throw new DniqCryptoException("SHA-256 is not available", e);
		}
	}

	public String encodeBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public byte[] decodeBase64(String data) throws DniqCryptoException {
		try {
			return Base64.getDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new DniqCryptoException("not Base64: " + data, e);
		}
	}

	public byte[] encrypt(byte[] data, byte[] key) throws DniqCryptoException {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	public byte[] decrypt(byte[] data, byte[] key) throws DniqCryptoException {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	private byte[] run(int mode, byte[] data, byte[] key) throws DniqCryptoException {
		try {
			Cipher cipher = Cipher.getInstance(CIPHER);
			// An InvalidKeyException from a key of the wrong length is a GeneralSecurityException,
			// so it is wrapped as "cipher failed".
			cipher.init(mode, new SecretKeySpec(key, "DESede"));
			// When decrypting, input that is not a whole number of 8-byte blocks, or that has bad
			// padding, also ends in a wrapped GeneralSecurityException.
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new DniqCryptoException("cipher failed", e);
		}
	}
}
