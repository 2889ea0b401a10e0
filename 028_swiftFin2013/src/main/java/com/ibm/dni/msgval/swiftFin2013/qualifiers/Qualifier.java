/*
 * One qualifier code and its options, with optional extra code-word tests that are looked up by
 * qualifier name, option and subfield.
 */
package com.ibm.dni.msgval.swiftFin2013.qualifiers;

import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Qualifier implements Serializable {
  static final long serialVersionUID = 2L;

	String name;
	String options;
	List<CodeWordTest> additionalCodeWordTests;

	public Qualifier(String name, String options, List<CodeWordTest> additionalCodeWordTests) {
		this.name = name;
		this.options = options;
		this.additionalCodeWordTests = additionalCodeWordTests;

	}

	public CodeWordTest getAdditionalCodeWordTest(String qualifier, String option, int iSubfield) throws LocException {
		// Tests are searched only when the name matches and the list exists; the first test whose
		// isTestFor accepts wins, otherwise null.
		if(this.name.equals(qualifier) && additionalCodeWordTests != null) {
			for(int i = 0; i < additionalCodeWordTests.size(); i++) {
				CodeWordTest cwt = additionalCodeWordTests.get(i);
				if(cwt.isTestFor(option, iSubfield)) {
					return cwt;
				}
			}
		}
		return null;
	}
}
