/*
 * Holds one additional code-word rule as data: the option and subfield it applies to, whether it
 * applies when a DSS is absent or equals a given value, the allowed code words, and three format
 * flags. Qualifier picks a rule through isTestFor, and callers read the rest through the getters.
 * It is Serializable like the other nodes of the loaded qualifier tree.
 */
package com.ibm.dni.msgval.swiftFin2009.qualifiers;

import java.io.Serializable;
import java.util.List;
import com.ibm.dnp.nlsutil.Copyright;

public class CodeWordTest implements Serializable {

	private static final String COPYRIGHT = Copyright.NOTICE;
	
	public CodeWordTest(
		String forOption
		, int forSubfield
		, boolean testWhenDSSAbsent
		, String testDSSEquals
		, List codeWords
		, boolean codeWordMustBe3Numeric
		, boolean codeWordMustBe4Numeric
		, boolean codeWordMustBeUNSor3NumericNonZero
	) {
		super();
		
		option = forOption;
		
		iSubfield = forSubfield;
		
		fTestWhenDSSAbsent = testWhenDSSAbsent;
		
		this.testDSSEquals = testDSSEquals;
		
		this.codeWords = codeWords;
		
		fCodeWordMustBe3Numeric=codeWordMustBe3Numeric;
		fCodeWordMustBe4Numeric=codeWordMustBe4Numeric;
		fCodeWordMustBeUNSor3NumericNonZero=codeWordMustBeUNSor3NumericNonZero;
	}
	
	public List getCodeWords() {
		return codeWords;
	}

	public String getTestDSSEquals() {
		return testDSSEquals;
	}
	
	public boolean isCodeWordMustBe3Numeric(){
		return fCodeWordMustBe3Numeric;
	}
	
	public boolean isCodeWordMustBe4Numeric(){
		return fCodeWordMustBe4Numeric;
	}
	
	public boolean isCodeWordMustBeUNSor3NumericNonZero(){
		return fCodeWordMustBeUNSor3NumericNonZero;
	}
	
	/**
	 * An empty option matches any option, but the subfield number must always be equal; e.g. a
	 * rule with option "" and subfield 2 matches ("A", 2) but not ("A", 3).
	 */
	public boolean isTestFor (String forOption,int forSubfield)	{
		if ((option.length() != 0 && !option.equals(forOption)) || iSubfield != forSubfield)
			return false;
		return true;
	}
	
	public boolean isTestWhenDSSAbsent() {
		return fTestWhenDSSAbsent;
	}

	/**
	 * Package-private fields set once by the constructor; no method in this class changes them
	 * after construction.
	 */
	String option;
	int iSubfield;
	boolean fTestWhenDSSAbsent = false;
	String testDSSEquals;
	List codeWords;
	boolean fCodeWordMustBe3Numeric = false;
	boolean fCodeWordMustBe4Numeric = false;
	boolean fCodeWordMustBeUNSor3NumericNonZero=false;
	
	static final long serialVersionUID = 1L;
}
