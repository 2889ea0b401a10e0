/*
 * Leaf of the qualifier definition tree: names one field and delegates its group checking to its
 * Table, passing along its own name, options and neighbour names.
 */
package com.ibm.dni.msgval.swiftFin2013.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Field extends SequenceField implements Serializable {
  static final long serialVersionUID = 2L;

	String name;
	String options;
	Table table;
	String preceding;
	String following;

	/**
	 * The constructor takes following before preceding, the reverse of the order in which
	 * checkMessage hands them on to the table.
	 */
	public Field(String name, String options, Table table, String following, String preceding) {
		this.name = name;
		this.options = options;
		this.table = table;
		this.preceding = preceding;
		this.following = following;
	}

	public void checkMessage(MessageEditingAndValidationApi api,
			List<ValidationError> errorList, 
			String parentReference) throws LocException {

		table.checkMessage(api, errorList, parentReference, name, options, preceding, following);
		}

	public Table getTable() throws LocException {
		return table;
	}
	
	/**
	 * Exact, case-sensitive name match; Sequence.getTableForReference uses it to pick the field
	 * whose table it returns.
	 */
	public boolean isDefinitionFor(String name) {
		if (! this.name.equals(name)) {
			return false;
		}
		return true;
	}
}
