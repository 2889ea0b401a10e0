/*
 * A group of qualifiers inside a Table, with a flag for whether the group is mandatory and a limit
 * on how many occurrences it allows. Table.checkMessage reads both fields directly and calls
 * isDefinitionFor to assign each qualifier it finds to a group.
 */
package com.ibm.dni.msgval.swiftFin2010.qualifiers;

import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;
import java.util.SortedSet;

public class Group implements Serializable
{
    static final long serialVersionUID = 2L;

    boolean fMandatory;
    int     iMaximum;
    List<Qualifier> qualifiers;

    public Group(final boolean fMandatory, final int iMaximum, final List<Qualifier> qualifiers)
    {
        this.fMandatory = fMandatory;
        this.iMaximum   = iMaximum;
        this.qualifiers = qualifiers;
    }


    public CodeWordTest getAdditionalCodeWordTest(final String qualifier, final String option, final int iSubfield) throws LocException
    {
        // Asks each qualifier in list order and returns the first non-null test, or null when none
        // of them matches.
        for ( int i = 0; i < this.qualifiers.size(); i++ )
        {
            final CodeWordTest codeWordTest = this.qualifiers.get(i).getAdditionalCodeWordTest(qualifier, option, iSubfield);
            if (codeWordTest != null)
                return codeWordTest;
        }

        return null;
    }


    public void getQualifiersForReference(final String option, final SortedSet<String> qualifiers) throws LocException
    {
        for ( int i = 0; i < this.qualifiers.size(); i++ )
            this.qualifiers.get(i).getQualifiersForReference(option, qualifiers);
    }


    public boolean isDefinitionFor(final String qualifier)
    {
        for ( int i = 0; i < this.qualifiers.size(); i++ )
        {
            // The comparison is exact and case-sensitive. The same qualifier may also appear in
            // another group, and Table then counts it toward both.
            if ( this.qualifiers.get(i).name.equals(qualifier) )
                return true;
        }

        return false;
    }
}
