package com.ibm.dnp.aspal;

/**
 * A type name, or a pattern of type names if it isn't exact.
 */
public class AspTypePattern {

	private final String pattern;
	/**
	 * Read from the IS_EXACT column; WmbProviderImpl trims the pattern text first.
	 */
	private final boolean exact;

	public AspTypePattern(String pattern, boolean exact) {
		this.pattern = pattern;
		this.exact = exact;
	}

	public String getPattern() {
		return pattern;
	}

	public boolean isExact() {
		return exact;
	}
}
