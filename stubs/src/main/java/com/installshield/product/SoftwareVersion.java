/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.product;

/**
 * A version major.minor.maintenance.update.fixLevel. Fields compare by their leading digits, so
 * "2.2.0.4" equals "2.2.0.4.DSP=" and a missing field counts as 0.
 */
public class SoftwareVersion {
	private String[] fields = new String[0];

	public SoftwareVersion() {
	}

	public SoftwareVersion(String version) {
		parse(version);
	}

	public void parse(String version) {
		fields = version == null || version.trim().length() == 0 ? new String[0] : version.trim().split("\\.", 5);
	}

	public String getMajor() {
		return fields.length > 0 ? fields[0] : null;
	}

	public int compareTo(SoftwareVersion other) {
		for (int i = 0; i < Math.max(fields.length, other.fields.length); i++) {
			long a = number(i < fields.length ? fields[i] : "");
			long b = number(i < other.fields.length ? other.fields[i] : "");
			if (a != b) {
				return a < b ? -1 : 1;
			}
		}
		return 0;
	}

	private static long number(String field) {
		int end = 0;
		while (end < field.length() && end < 18 && Character.isDigit(field.charAt(end))) {
			end++;
		}
		return end == 0 ? 0 : Long.parseLong(field.substring(0, end));
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			sb.append(i > 0 ? "." : "").append(fields[i]);
		}
		return sb.toString();
	}
}
