/*
 * Holds one extra code-word check for a field option and subfield: the allowed code words, a DSS
 * comparison value and flags for numeric code-word formats, all exposed through getters.
 */
package com.ibm.dni.msgval.swiftFin2013.qualifiers;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class CodeWordTest implements Serializable {
	static final long serialVersionUID = 2L;
	String option;
	int iSubfield;
	boolean fTestWhenDSSAbsent =
			false;
	String testDSSEquals;
	List<String> codeWords;
	boolean fCodeWordMustBe3Numeric =false;
	boolean fCodeWordMustBe4Numeric = false;
	boolean fCodeWordMustBeUNSor3NumericNonZero = false;

	public CodeWordTest(String option, int iSubfield, boolean fTestWhenDSSAbsent, 
			String testDSSEquals, List<String> codeWords, boolean fCodeWordMustBe3Numeric, boolean fCodeWordMustBe4Numeric, boolean fCodeWordMustBeUNSor3NumericNonZero) {
		this.option = option;
		this.iSubfield = iSubfield;
		this.fTestWhenDSSAbsent = fTestWhenDSSAbsent;
		this.testDSSEquals = testDSSEquals;
		this.codeWords = codeWords;
		this.fCodeWordMustBe3Numeric = fCodeWordMustBe3Numeric;
		this.fCodeWordMustBe4Numeric = fCodeWordMustBe4Numeric;
		this.fCodeWordMustBeUNSor3NumericNonZero = fCodeWordMustBeUNSor3NumericNonZero;
	}

	public List<String> getCodeWords() {
		return codeWords;
	}

	public String getTestDSSEquals() {
		return testDSSEquals;
	}

	public boolean isCodeWordMustBe3Numeric() {
		return fCodeWordMustBe3Numeric;
	}

	public boolean isCodeWordMustBe4Numeric() {
		return fCodeWordMustBe4Numeric;
	}

	public boolean isCodeWordMustBeUNSor3NumericNonZero() {
		return fCodeWordMustBeUNSor3NumericNonZero;
	}

	public boolean isTestFor(String option, int iSubfield) {
		// An empty option on the test matches any option, a non-empty one must match exactly, and
		// the subfield number must always match. Example: a test with option "" and subfield 2
		// matches ("A", 2) and ("C", 2) but not ("A", 1).
		if((this.option.length() != 0 && !this.option.equals(option)) || this.iSubfield != iSubfield) {
			return false;
		}
		return true;
	}

	public boolean isTestWhenDSSAbsent() {
		return fTestWhenDSSAbsent;
	}
}
