/*
 * Group is a list of qualifiers with a mandatory flag and a maximum count. Each of its lookups
 * walks the Qualifier list in order and delegates to every entry.
 */
package com.ibm.dni.msgval.swiftFin2009.qualifiers;

import com.ibm.dnp.nlsutil.Copyright;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;
import java.util.SortedSet;

public class Group implements Serializable {

	private static final String COPYRIGHT = Copyright.NOTICE;
	public Group(boolean Mandatory, int Maximum, List Qualifiers) {
		super();
		fMandatory = Mandatory;
		iMaximum = Maximum;
		qualifiers = Qualifiers;
	}
	
	/**
	 * The first non-null code-word test wins, so qualifier order decides precedence; null means no
	 * qualifier in the group has a matching test.
	 */
	public CodeWordTest getAdditionalCodeWordTest(String reference, String option, int subfield) throws LocException 
	{
		for (int i = 0; i < qualifiers.size(); i++)
		{
			Qualifier qualifier = (Qualifier) qualifiers.get(i);
			CodeWordTest codeWordTest = qualifier.getAdditionalCodeWordTest(reference, option, subfield);
			if (codeWordTest != null)
				return codeWordTest;
		}
		return null;
	}
	
	/**
	 * Each qualifier adds its own name to the caller's set when it applies, so the set accumulates
	 * across calls and a duplicate name is stored once.
	 */
	public void getQualifiersForReference(String reference, SortedSet list) throws LocException	{
	
		for (int i = 0; i < qualifiers.size(); i++)	{
			Qualifier qualifier = (Qualifier) qualifiers.get(i);
			qualifier.getQualifiersForReference(reference, list);
		}
	}
	
	/**
	 * Exact name match against the qualifiers' names; options are not considered here.
	 */
	public boolean isDefinitionFor(String reference) {
		for (int i = 0; i < qualifiers.size(); i++) {
			Qualifier qualifier = (Qualifier) qualifiers.get(i);
			if (qualifier.name.equals(reference))
				return true;
		}
		return false;
	}

	boolean fMandatory;
	int iMaximum;
	List qualifiers;
	
	static final long serialVersionUID = 1L;
}
