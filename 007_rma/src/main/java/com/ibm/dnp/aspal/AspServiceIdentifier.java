/*
 * A value object that names a service by name, type and optional version. Equality compares all
 * three fields with null-safe checks, while the hash uses only the name.
 */
package com.ibm.dnp.aspal;

/**
 * Identifies a service by its name and type; the version may be null for any version.
 */
public class AspServiceIdentifier implements AspServiceID {

	private final String name;
	private final AspServiceType type;
	private final String version;

	public AspServiceIdentifier(String name, AspServiceType type, String version) {
		this.name = name;
		this.type = type;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public boolean equals(Object o) {
		if (!(o instanceof AspServiceIdentifier)) {
			return false;
		}
		AspServiceIdentifier other = (AspServiceIdentifier) o;
		return same(name, other.name) && type == other.type && same(version, other.version);
	}

	/**
	 * Hashing by name alone keeps equal identifiers together; identifiers that differ only in type
	 * or version share a hash but stay unequal.
	 */
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public String toString() {
		return name + "/" + type + (version != null ? "/" + version : "");
	}
}
