package com.ibm.dnf.rma.common;

/**
 * A BIC (bank identifier code) as used by the RMA objects.
 */
public class Bic {

	/**
	 * Not validated; any string, including null, is kept as given. toString returns it unchanged.
	 */
	private final String name;

	public Bic(String name) {
		this.name = name;
	}

	/**
	 * Returns the BIC.
	 */
	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
