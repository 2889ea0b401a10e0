/*
 * Inner node of the qualifier definition tree: a named sequence holding fields and nested
 * sequences. It is walked once per occurrence when checking, and followed step by step when
 * resolving a reference to a Table.
 */
package com.ibm.dni.msgval.swiftFin2013.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Sequence extends SequenceField implements Serializable {
  static final long serialVersionUID = 2L;
	String name;
	List<SequenceField> children;

	public Sequence(String name, List<SequenceField> children) {
		this.name = name;
		this.children = children;
	}

	public void checkMessage(MessageEditingAndValidationApi api, 
			List<ValidationError> errorList,
			String parentReference) throws LocException {

		// Each occurrence gets a 1-based reference such as parentReference + "/SeqA[2]", and every
		// child is checked under it.
		int iNumberOf = api.numberOf("Seq" + name, parentReference);
		for(int iReferenceIndex = 1; iReferenceIndex <= iNumberOf; iReferenceIndex++) {
			String myReference = parentReference + "/Seq" + name + "[" + Integer.toString(iReferenceIndex)+ "]";

			for(int j = 0; j < children.size(); j++) {
				SequenceField child = children.get(j);
				child.checkMessage(api, errorList, myReference);
			}
		}
	}

	public Table getTableForReference(String reference) throws LocException {
		StringBuilder name = new StringBuilder();
		StringBuilder remaining = new StringBuilder();

		Qualifiers.splitReference(reference, name, remaining);

		for(int i = 0; i < children.size(); i++) {
			SequenceField child = children.get(i);
			if(child.isDefinitionFor(name.toString())) {
				// A matching Field ends the walk and its table is returned, ignoring any remaining
				// reference; nested sequences continue with the remainder.
				if(child instanceof Sequence) {
					return ((Sequence)child).getTableForReference(remaining.toString());
				} else {
					return ((Field)child).getTable();
				}
			}
		}
		return null;
	}

	public boolean isDefinitionFor(String name) {
		// The stored name lacks the "Seq" prefix, so a sequence named "A" matches "SeqA".
		if (! name.equals("Seq" + this.name)) {
			return false;
		}
		return true;
	}
}
