/*
 * Qualifier table for one field: an ordered list of qualifier groups, plus code-word tests that
 * apply whatever the qualifier is. checkMessage works out, for each occurrence of the field, which
 * groups its qualifier belongs to. It reports at most one error per call, for whichever rule
 * breaks first: too many occurrences in a group, mixed qualifiers in a group, or a missing
 * mandatory group. getAdditionalCodeWordTest reads the qualifier and option out of a full
 * reference and searches the table's own tests first, then its groups.
 */
package com.ibm.dni.msgval.swiftFin2010.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.DynamicInteger;
import com.ibm.dni.msgval.swiftFin2010.SwiftValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

public class Table implements Serializable
{
    static final long serialVersionUID = 2L;

    boolean fGroupTest;
    List<Group> groups;
    List<CodeWordTest> additionalCodeWordTests;

    public Table(final boolean fGroupTest, final List<Group> groups, final List<CodeWordTest> additionalCodeWordTests)
    {
        this.fGroupTest               = fGroupTest;
        this.groups                   = groups;
        this.additionalCodeWordTests = additionalCodeWordTests;
    }


    public void checkMessage(final MessageEditingAndValidationApi api, final List<ValidationError> errorList, final String parentReference, final String field, final String options, final String preceding, final String following) throws LocException
    {
        // Tables without the group flag impose no occurrence rules.
        if ( ! this.fGroupTest )
            return;

        // Index j in both lists corresponds to groups.get(j): a counter and the first qualifier
        // seen for that group.
        final List<DynamicInteger> foundGroups = new ArrayList<DynamicInteger>();
        final List<StringBuilder> foundQualifierInGroups = new ArrayList<StringBuilder>();

        for ( int i = 0; i < this.groups.size(); i++ )
        {
            foundGroups.add(new DynamicInteger(0));
            foundQualifierInGroups.add(new StringBuilder());
        }

        final int iNumberOf = api.numberOf(field, parentReference);
        for ( int i = 1; i <= iNumberOf; i++ )
        {
            final String myReference = parentReference + "/" + field + "[" + Integer.toString(i) + "]";
            final List<String> childNodes = api.getNamesOfChildNodes(myReference);
            if ( childNodes.size() > 0 )
            {
                final String childNode = childNodes.get(0);
                // Only the first child node is read, and its last four characters are taken as the
                // qualifier, so that name needs at least four characters. Occurrences without
                // children are skipped.
                final String qualifier = childNode.substring(childNode.length() - 4, childNode.length());

                for ( int j = 0; j < this.groups.size(); j++ )
                {
                    final Group group = this.groups.get(j);

                    // A qualifier that belongs to several groups counts toward each of them.
                    if ( group.isDefinitionFor(qualifier) )
                    {
                        final DynamicInteger number = foundGroups.get(j);

                        number.iValue++;
                        // Example: with iMaximum 1, the second occurrence raises the count to 2,
                        // and the error is reported at that occurrence's reference.
                        if ( number.iValue > group.iMaximum )
                        {
                            final Object[] errorValues = new Object[]{myReference, qualifier, Integer.toString(group.iMaximum) };
                            errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FIN2010_QUALIFIER_EXCEEDS_MAX_3, errorValues, myReference));
                            // Returning here stops the whole check, so later occurrences and the
                            // mandatory-group pass are not evaluated.
                            return;
                        }

                        final StringBuilder previousQualifierFromGroup = foundQualifierInGroups.get(j);

                        if ( previousQualifierFromGroup.length() == 0 )
                            previousQualifierFromGroup.append(qualifier);
                        else
                        {
                            // Later occurrences in a group must repeat the first qualifier seen;
                            // the group numbers in errors are 1-based.
                            if ( ! qualifier.equals(previousQualifierFromGroup.toString()) )
                            {
                                final Object[] errorValues = new Object[]{ parentReference + "/" + field + "/QUALIFIER", Integer.toString(j + 1) };
                                errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FIN2010_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2, errorValues, parentReference + "/" + field + "/QUALIFIER"));
                                return;
                            }
                        }
                    }
                }
            }
        }

        for ( int i = 0; i < this.groups.size(); i++ )
        {
            // Only the first missing mandatory group is reported.
            if ( foundGroups.get(i).iValue == 0 && this.groups.get(i).fMandatory )
            {
                final Object[] errorValues = new Object[]{ parentReference + "/" + field, Integer.toString(i + 1) };
                errorList.add(new ValidationError(SwiftValidationMessages.ERROR_FIN2010_NO_QUALIFIER_FOUND_2, errorValues, parentReference + "/" + field ));
                return;
            }
        }
    }


    public CodeWordTest getAdditionalCodeWordTest(final MessageEditingAndValidationApi api, final String reference, final int iSubfield) throws LocException
    {
        // Expects at least three slashes after the last "Seq" and one more after the option
        // segment. The qualifier is the four characters after the last colon before the third
        // slash, and the option is the fourth character after the last colon in the next segment.
        // Example: ".../SeqA[1]/F22a[1]/x:ABCD/y:F22F/z" gives "ABCD" and "F".
        final int lastSeq = reference.lastIndexOf("Seq");
        final int slashBeforeFnna = reference.indexOf('/', lastSeq);
        final int slashBeforeQualifier = reference.indexOf('/', slashBeforeFnna + 1);
        final int slashBeforeFnnOption = reference.indexOf('/', slashBeforeQualifier + 1);
        int index = reference.lastIndexOf(':', slashBeforeFnnOption);

        final String qualifier = reference.substring(index + 1, index + 5);

        index = reference.indexOf('/', slashBeforeFnnOption + 1);
        index = reference.lastIndexOf(':', index);

        final String option = reference.substring(index + 4, index + 5);

        // Table-wide tests match on option and subfield alone and win over the qualifier-specific
        // tests held by the groups.
        if ( this.additionalCodeWordTests != null )
        {
            for ( int i = 0; i < this.additionalCodeWordTests.size(); i++ )
            {
                final CodeWordTest codeWordTest = this.additionalCodeWordTests.get(i);
                if ( codeWordTest.isTestFor(option, iSubfield) )
                    return codeWordTest;
            }
        }

        // Groups are searched in order for the parsed qualifier. The first non-null test is
        // returned, and null if no group has one.
        for ( int i = 0; i < this.groups.size(); i++ )
        {
            final CodeWordTest codeWordTest = this.groups.get(i).getAdditionalCodeWordTest(qualifier, option, iSubfield);
            if (codeWordTest != null)
                return codeWordTest;
        }

        return null;
    }


    public void getQualifiersForReference(final String option, final SortedSet<String> qualifiers) throws LocException
    {
        // Adds the names of qualifiers from all groups that admit the option to the caller's
        // sorted set, which keeps one copy of each name.
        for ( int i = 0; i < this.groups.size(); i++ )
            this.groups.get(i).getQualifiersForReference(option, qualifiers);
    }
}
