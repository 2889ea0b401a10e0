/*
 * One qualifier name inside a Group, with the option letters it may be used with and any code-word
 * tests that apply only to it.
 */
package com.ibm.dni.msgval.swiftFin2010.qualifiers;

import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;
import java.util.SortedSet;

public class Qualifier implements Serializable
{
    static final long serialVersionUID = 2L;

    String name;
    String options;
    List<CodeWordTest> additionalCodeWordTests;

    public Qualifier(final String name, final String options, final List<CodeWordTest> additionalCodeWordTests)
    {
        this.name                    = name;
        this.options                 = options;
        this.additionalCodeWordTests = additionalCodeWordTests;
    }


    public CodeWordTest getAdditionalCodeWordTest(final String qualifier, final String option, final int iSubfield) throws LocException
    {
        // Tests are searched only when the name matches exactly, and a null list means there are
        // none. The first test that accepts the option and subfield wins.
        if ( this.name.equals(qualifier) && this.additionalCodeWordTests != null )
        {
            for ( int i = 0; i < this.additionalCodeWordTests.size(); i++ )
            {
                final CodeWordTest codeWordTest = this.additionalCodeWordTests.get(i);
                if ( codeWordTest.isTestFor(option, iSubfield) )
                    return codeWordTest;
            }
        }

        return null;
    }


    public void getQualifiersForReference(final String option, final SortedSet<String> qualifiers) throws LocException
    {
        // An empty options string admits every option; otherwise options is searched as a
        // substring, so "AC" admits "A" and "C". An empty option is always admitted because
        // indexOf("") returns 0.
        if ( this.options.length() == 0  || this.options.indexOf(option) >= 0 )
            qualifiers.add(this.name);
    }
}
