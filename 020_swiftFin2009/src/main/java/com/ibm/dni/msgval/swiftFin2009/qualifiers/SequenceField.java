/*
 * SequenceField is the common base for the nodes inside a Sequence, which are Sequence and Field.
 * isDefinitionFor matches one path step, and checkMessage validates from a given path. Sequence
 * uses this to walk its mixed children uniformly, checking for a Sequence only when resolving
 * tables.
 */
package com.ibm.dni.msgval.swiftFin2009.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.Copyright;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

public abstract class SequenceField implements Serializable {

	private static final String COPYRIGHT = Copyright.NOTICE;
	
	abstract public boolean isDefinitionFor(String reference);
	abstract public void  checkMessage(MessageEditingAndValidationApi imicv, List DM, String path) throws LocException;

	static final long serialVersionUID = 1L;
}
