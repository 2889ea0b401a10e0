package com.ibm.dni.msgval.swiftFin2013.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

/**
 * The base class of all the definitions of the domain that are in a sequence: fields and sequences. 
 */
public abstract class SequenceField implements Serializable {
	static final long serialVersionUID=2L;

	/**
	 * f2 is the node path of the parent occurrence under which this element is looked up.
	 */
	public abstract void checkMessage(MessageEditingAndValidationApi theApi,List<ValidationError> e,String f2) throws LocException;

	public abstract boolean isDefinitionFor(String f1);
}
