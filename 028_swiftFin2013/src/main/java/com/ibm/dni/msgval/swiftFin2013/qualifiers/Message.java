/*
 * Root of one message type's qualifier definitions. Its top-level sequences are either walked to
 * check a message or searched to find the Table for a field reference.
 */
package com.ibm.dni.msgval.swiftFin2013.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Message implements Serializable {
  static final long serialVersionUID = 2L;

	String name;
	List<com.ibm.dni.msgval.swiftFin2013.qualifiers.Sequence> children;

	public Message(String name, List<Sequence> children) {
		this.name = name;
		this.children = children;
	}

	public void checkMessage(MessageEditingAndValidationApi api, 
			String reference, List<ValidationError> errorList) throws LocException {
		// Each top-level sequence checks its own occurrences under the message reference.
		for (int i = 0; i < children.size(); i++) {
			SequenceField child = children.get(i);
			child.checkMessage(api, errorList, reference);
		}
	}

	/**
	 * Resolves only the first step here and hands the rest down. Example: "mt:SeqA[1]/mt:F22F[1]"
	 * splits into name "SeqA" and remainder "mt:F22F[1]"; null is returned when no sequence has
	 * that name.
	 */
	public Table getTableForReference(String reference) throws LocException {
		StringBuilder name = new StringBuilder();
		StringBuilder remaining = new StringBuilder();

		Qualifiers.splitReference(reference, name, remaining);

		for (int i = 0; i < children.size(); i++) {
			Sequence sequence = children.get(i);
			if(sequence.isDefinitionFor(name.toString())) {
				return sequence.getTableForReference(remaining.toString());
			}
		}
		return null;
	}
}
