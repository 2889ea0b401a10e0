/*
 * Qualifier is a named qualifier with an options string and an optional list of code-word tests.
 * Group calls it to report whether it applies to a reference and to find a code-word test for an
 * option and subfield.
 */
package com.ibm.dni.msgval.swiftFin2009.qualifiers;

import com.ibm.dnp.nlsutil.Copyright;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;
import java.util.SortedSet;

public class Qualifier implements Serializable {

	private static final String COPYRIGHT = Copyright.NOTICE;
	
	public Qualifier(String myName, String myOptions, List additionalCodeWordTest)
	{
		super();
		name = myName;
		options = myOptions;
		additionalCodeWordTests = additionalCodeWordTest;
	}
	
	/**
	 * Only a qualifier whose name equals the reference is searched; among its tests the first
	 * whose option and subfield match is returned, and a null list means none.
	 */
	public CodeWordTest getAdditionalCodeWordTest(String reference, String option, int subfield) throws LocException
	{
		if (name.equals(reference))
		{
			if (additionalCodeWordTests == null)
				return null;
			
			for (int i = 0; i < additionalCodeWordTests.size(); i++)
			{
				CodeWordTest codeWordTest = (CodeWordTest) additionalCodeWordTests.get(i);
				if (codeWordTest.isTestFor(option, subfield))
					return codeWordTest;
			}
		}
		return null;
	}
	
	public void getQualifiersForReference(String reference, SortedSet OptionList)	throws LocException
	{
		// An empty options string applies to every reference; otherwise options is searched as
		// plain text, so reference "A" matches options "AB".
		if (options.length() == 0 || (options.indexOf(reference) >= 0))
		{ 
			OptionList.add(name);
		}
	}
	
	static final long serialVersionUID = 1L;
	
	String name;
	String options;
	List additionalCodeWordTests;
}
