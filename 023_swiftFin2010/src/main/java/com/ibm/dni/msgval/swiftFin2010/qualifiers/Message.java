/*
 * Root of the qualifier tree for one message type, named "MT" plus the type as matched in
 * Qualifiers. It runs the checks of every top-level Sequence and resolves a reference relative to
 * the message into the Table for that field.
 */
package com.ibm.dni.msgval.swiftFin2010.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

public class Message implements Serializable
{
    static final long serialVersionUID = 2L;

    String         name;
    List<Sequence> children;

    public Message(final String name, final List<Sequence> children)
    {
        this.name     = name;
        this.children = children;
    }


    public void checkMessage(final MessageEditingAndValidationApi api, final String reference, final List<ValidationError> errorList) throws LocException
    {
        for ( int i = 0; i < this.children.size(); i++ )
            this.children.get(i).checkMessage(api, errorList, reference);
    }


    public Table getTableForReference(final String reference) throws LocException
    {
        final StringBuilder name = new StringBuilder();
        final StringBuilder remaining = new StringBuilder();

        // Only the first path segment is matched here: "SeqA[1]/F22a" yields "SeqA" and leaves
        // "F22a" for the matching sequence to resolve.
        Qualifiers.splitReference(reference, name, remaining);

        for ( int i = 0; i < this.children.size(); i++ )
        {
            final Sequence sequence = this.children.get(i);

            if ( sequence.isDefinitionFor(name.toString()) )
                return sequence.getTableForReference(remaining.toString());
        }

        // Null when no top-level sequence has that name; Qualifiers turns this into a
        // LocException.
        return null;
    }
}
