package com.ibm.dnf.lau;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Local authentication (LAU) of a SAG envelope: the LAU key of instance/OU/key type/key name is
 * loaded from the configuration (as in DnfcLauRm, key type = CT, key name = CO); the LMAC is
 * calculated over the envelope, with its own LMAC field blanked, followed by the message body.
 */
public class DnfcLau {
	/** Offset and length of the LMAC field in the envelope area (local authentication part). */
	static final int LMAC_OFFSET = 460;
	/**
	 * The LMAC field covers bytes 460 to 719 of the LAU area (460 + 260 = 720), so an area shorter
	 * than 720 bytes has no such field.
	 */
	static final int LMAC_LENGTH = 260;

	private final DnfcLauRm rm = new DnfcLauRm();

	public void decryptLauKey(String instance, String ou, String schema, String dsn, String keyType,
			String keyName) throws DnfcLauException {
		rm.setIN(instance);
		rm.setOU(ou);
		rm.setDB(schema, dsn);
		rm.setCT(keyType);
		rm.setCO(keyName);
		rm.decryptLauKey();
	}

	public String calculateLMAC(byte[] lauArea, byte[] body) throws DnfcLauException {
		// Cloned so that blanking the field leaves the caller's area unchanged.
		byte[] area = lauArea.clone();
		// A shorter area is MACed as given, without blanking.
		if (area.length >= LMAC_OFFSET + LMAC_LENGTH) {
			Arrays.fill(area, LMAC_OFFSET, LMAC_OFFSET + LMAC_LENGTH, (byte) ' ');
		}
		return rm.lmac(area, body);
	}

	/** true if the LMAC in the envelope's LMAC field is the one calculated. */
	public boolean verifyLMAC(byte[] lauArea, byte[] body) throws DnfcLauException {
		if (lauArea.length < LMAC_OFFSET + LMAC_LENGTH) {
			return false;
		}
		// Decoded with the platform charset. It is trimmed because the field is padded with
		// spaces.
		String received = new String(lauArea, LMAC_OFFSET, LMAC_LENGTH).trim();
		String expected = calculateLMAC(lauArea, body);
		// MessageDigest.isEqual compares without stopping at the first differing byte.
		return expected != null && MessageDigest.isEqual(received.getBytes(), expected.getBytes());
	}
}
