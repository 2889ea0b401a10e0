package com.ibm.dnf.lau;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local authentication (LAU) for the messages an instance exchanges with its remote instances:
 * the LAU key is a configuration attribute of the instance (IN), organisational unit (OU),
 * configuration type (CT) and object (CO), kept in the table &lt;schema&gt;.DNF_LAU_KEY of the
 * data source (see DNF_LAU_KEY.sql); the LMAC is the Base64 HMAC-SHA256 of the data under that key.
 * The data source name is mapped to a JDBC URL by the system property
 * "standin.broker.datasource.&lt;DSN&gt;", as the broker host maps its ODBC data sources.
 */
public class DnfcLauRm {
	/**
	 * HMAC-SHA256 gives 32 bytes, which is 44 Base64 characters, so an LMAC fits in the 260-byte
	 * field with space padding.
	 */
	static final String MAC_ALGORITHM = "HmacSHA256";

	private String instance;
	private String ou;
	private String schema;
	private String dsn;
	private String ct;
	private String co;
	/**
	 * Null until decryptLauKey succeeds; lmac refuses to run without it. A failed load keeps any
	 * key loaded earlier.
	 */
	private byte[] key;

	public void setIN(String instance) {
		this.instance = instance;
	}

	public void setOU(String ou) {
		this.ou = ou;
	}

	public void setDB(String schema, String dsn) {
		this.schema = schema;
		this.dsn = dsn;
	}

	public void setCT(String ct) {
		this.ct = ct;
	}

	public void setCO(String co) {
		this.co = co;
	}

	/** true once a key was loaded. */
	public boolean hasKey() {
		return key != null;
	}

	/** Loads the LAU key of IN/OU/CT/CO from the configuration. */
	public void decryptLauKey() throws DnfcLauException {
		// The setters must have been called first; a null dsn is looked up as the property
		// "...datasource.null".
		String url = System.getProperty("standin.broker.datasource." + dsn);
		if (url == null) {
			throw new DnfcLauException("Data source " + dsn + " is not configured");
		}
		try {
			Connection con = DriverManager.getConnection(url);
			try {
				// The schema is part of the SQL text; the key attributes are bound as parameters.
				PreparedStatement ps = con.prepareStatement("SELECT LAU_KEY FROM " + schema
						+ ".DNF_LAU_KEY WHERE INSTANCE=? AND OU=? AND CT=? AND CO=?");
				ps.setString(1, instance);
				ps.setString(2, ou);
				ps.setString(3, ct);
				ps.setString(4, co);
				ResultSet rs = ps.executeQuery();
				// No matching row is an error rather than a null key.
				if (!rs.next()) {
					throw new DnfcLauException("No LAU key for " + instance + "/" + ou + "/" + ct + "/" + co);
				}
				// Trimmed before decoding so that padding in the column is ignored. Invalid Base64
				// raises IllegalArgumentException, which is mapped below.
				key = Base64.getDecoder().decode(rs.getString(1).trim());
			} finally {
				// Closed in finally, also when no row was found.
				con.close();
			}
		} catch (SQLException e) {
			throw new DnfcLauException("LAU key not readable: " + e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			throw new DnfcLauException("LAU key is not Base64: " + e.getMessage(), e);
		}
	}

	/** The LMAC of the text (UTF-8). */
	public String calculateLmac(String data) throws DnfcLauException {
		try {
			// UTF-8 is always supported by the platform, so this catch is never reached in
			// practice.
			return lmac(data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new DnfcLauException(e.getMessage(), e);
		}
	}

	String lmac(byte[]... parts) throws DnfcLauException {
		if (key == null) {
			throw new DnfcLauException("No LAU key loaded");
		}
		try {
			// A new Mac per call, so no state is shared between calls. The parts are fed in order
			// as one stream: lmac(a, b) equals the LMAC of a followed by b.
			Mac mac = Mac.getInstance(MAC_ALGORITHM);
			mac.init(new SecretKeySpec(key, MAC_ALGORITHM));
			for (byte[] p : parts) {
				mac.update(p);
			}
			return Base64.getEncoder().encodeToString(mac.doFinal());
		} catch (GeneralSecurityException e) {
			throw new DnfcLauException("LMAC not calculated: " + e.getMessage(), e);
		}
	}
}
