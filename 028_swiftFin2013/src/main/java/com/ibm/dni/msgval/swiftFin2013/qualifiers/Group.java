/*
 * A set of qualifiers that may appear in one field, with a mandatory flag and an occurrence
 * maximum that Table.checkMessage enforces.
 */
package com.ibm.dni.msgval.swiftFin2013.qualifiers;

import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Group implements Serializable {
	static final long serialVersionUID = 2L;

	boolean fMandatory;
	int iMaximum;
	List<Qualifier> qualifiers;

	public Group(boolean needed, int maximum, List<Qualifier> qualifiers) {
		this.fMandatory = needed;
		this.iMaximum = maximum;
		this.qualifiers = qualifiers;
	}

	/**
	 * Asks each qualifier in list order and returns the first test found, or null when none
	 * matches.
	 */
	public CodeWordTest getAdditionalCodeWordTest(String qualifier, String option, int iSubfield) throws LocException {
		CodeWordTest cwt;
		for(int i = 0; i < qualifiers.size(); i++) {
			cwt = qualifiers.get(i).getAdditionalCodeWordTest(qualifier, option, iSubfield);
			if(cwt != null) {
				return cwt;
			}
		}
		return null;
	}

	/**
	 * Matches qualifier names exactly.
	 */
	public boolean isDefinitionFor(String qualifier) {
		for(int i = 0; i < qualifiers.size(); i++) {
			if(qualifiers.get(i).name.equals(qualifier)) {
				return true;
			}
		}
		return false;
	}
}
