/*
 * A named sequence in the qualifier tree that holds fields and nested sequences as SequenceField
 * children. checkMessage repeats its children's checks for each occurrence of the sequence in the
 * message. getTableForReference consumes one path segment per level until it reaches the Field
 * whose table applies.
 */
package com.ibm.dni.msgval.swiftFin2010.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

public class Sequence extends SequenceField implements Serializable
{
    static final long serialVersionUID = 2L;

    String name;
    List<SequenceField> children;

    public Sequence(final String name, final List<SequenceField> children)
    {
       this.name     = name;

       // Stores this one name with a lowercase final letter, so the node names and references
       // built from it use "C1a1a".
       if ( name.equals("C1a1A") )
           this.name = "C1a1a";

       this.children = children;

    }


    @Override
    public void checkMessage(final MessageEditingAndValidationApi api, final List<ValidationError> errorList, final String parentReference) throws LocException
    {
        // Occurrences are numbered from 1. With two occurrences under "p", the children are
        // checked at "p/SeqA[1]" and "p/SeqA[2]"; with zero, nothing runs.
        final int iNumberOf = api.numberOf("Seq" + this.name, parentReference);
        for ( int i = 1; i <= iNumberOf; i++ )
        {
            final String myReference = parentReference + "/Seq" + this.name + "[" + Integer.toString(i) + "]";

            for ( int j = 0; j < this.children.size(); j++ )
            {
                final SequenceField child = this.children.get(j);
                child.checkMessage(api, errorList, myReference);
            }
        }
    }


    public Table getTableForReference(final String reference) throws LocException
    {
        final StringBuilder name = new StringBuilder();
        final StringBuilder remaining = new StringBuilder();

        int matches = 0;
        int position = 0;

        Qualifiers.splitReference(reference, name, remaining);

        for ( int i = 0; i < this.children.size(); i++ )
        {
            final SequenceField child = this.children.get(i);

            // A matching nested sequence ends the search at once. Matching fields are instead
            // counted, so that a numeric suffix can choose among repeated definitions of the same
            // tag.
            if ( child.isDefinitionFor(name.toString()) )
            {
                if ( child instanceof Sequence )
                    return ((Sequence) child).getTableForReference(remaining.toString());
                else
                {
                    // The position is read once from the first segment: it is the digits after the
                    // last underscore before the first '[' or '/'. For example "F94a_2[1]/x" gives
                    // 2, and no underscore gives 1. With no slash at all, lastIndexOf with -1
                    // finds nothing, so the position is 1.
                    if ( position == 0 )
                    {
                        final int end1 = reference.indexOf('/');
                        int end = end1;
                        final int index1 = reference.indexOf('[');

                        if ( index1 != -1 && index1 < end1 )
                            end = index1;

                        final int index = reference.lastIndexOf('_', end);
                        if ( index == -1 )
                            position = 1;
                        else
                            position = Integer.parseInt(reference.substring(index + 1, end));
                    }

                    matches++;
                    if ( matches == position )
                        return ((Field) child).getTable();
                }
            }
        }

        // Null when nothing matches, or when fewer fields match than the position asks for.
        return null;
    }


    @Override
    public boolean isDefinitionFor(final String name)
    {
        // Only the full form matches, as in "SeqA" for the name "A".
        if ( !name.equals("Seq" + this.name) )
            return false;

        return true;
    }
}
