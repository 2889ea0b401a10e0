/*
 * A field entry in the qualifier tree that owns the Table of qualifier groups for one tag.
 * Sequence recurses into it both to run the group checks and to resolve a reference to its table.
 */
package com.ibm.dni.msgval.swiftFin2010.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

public class Field extends SequenceField implements Serializable
{
    static final long serialVersionUID = 2L;

    String name;
    String options;
    Table  table;
    String following;
    String preceding;

    public Field(final String name, final String options, final Table table, final String following, final String preceding)
    {
        this.name      = name;
        this.options   = options;
        this.table     = table;
        this.preceding = preceding;
        this.following = following;
    }


    @Override
    public void checkMessage(final MessageEditingAndValidationApi api, final List<ValidationError> errorList, final String parentReference) throws LocException
    {
        // Builds the node name looked up in the message from characters 2 and 3 of the stored
        // name, plus any suffix from index 4. For example "ab94" gives "F94a" and "ab94x" gives
        // "F94ax". The name needs at least four characters.
        String n = "F" + this.name.substring(2, 4) + "a";
        if ( this.name.length() > 4 )
            n += this.name.substring(4, this.name.length());

        this.table.checkMessage(api, errorList, parentReference, n, this.options, this.preceding, this.following);
    }


    public Table getTable() throws LocException
    {
        return this.table;
    }


    @Override
    public boolean isDefinitionFor(final String name)
    {
        // Compares characters 2 and 3 of this name with characters 1 and 2 of the requested name,
        // so "ab94" matches "F94a" whatever letters follow.
        if ( this.name.substring(2, 4).equals(name.substring(1, 3)) )
            return true;

        return false;
    }
}
