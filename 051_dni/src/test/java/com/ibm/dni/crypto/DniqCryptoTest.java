package com.ibm.dni.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DniqCryptoTest {
	private final DniqCrypto crypto = DniqCryptoFactory.createDniqCrypto();

	@Test
	public void digestsEncodesAndEncryptsRoundTrip() throws DniqCryptoException {
		byte[] digest = crypto.calculateSHA256("abc".getBytes(StandardCharsets.UTF_8));
		assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=", crypto.encodeBase64(digest));
		assertArrayEquals(digest, crypto.decodeBase64(crypto.encodeBase64(digest)));

		byte[] key = new byte[24];
		System.arraycopy(digest, 0, key, 0, 24);
		byte[] secret = "attribute value".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(secret, crypto.decrypt(crypto.encrypt(secret, key), key));
	}

}
