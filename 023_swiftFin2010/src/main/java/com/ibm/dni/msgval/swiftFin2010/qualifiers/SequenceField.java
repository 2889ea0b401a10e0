/*
 * Common base of Sequence and Field, so a sequence can keep both in one child list and match path
 * names and run checks on them recursively.
 */
package com.ibm.dni.msgval.swiftFin2010.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

public abstract class SequenceField implements Serializable
{
    static final long serialVersionUID = 2L;

    public abstract boolean isDefinitionFor(String name);


    public abstract void checkMessage(MessageEditingAndValidationApi api, List<ValidationError> errorList, String parentReference) throws LocException;
}
