/*
 * Fills the passed-variable table by asking each Variable, in list order, to resolve itself
 * against the same base reference. A later variable with the same id overwrites an earlier one,
 * and the first LocException stops the loop.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

public class Variables implements Serializable {
	private List<Variable> variables;
	
	public Variables(List<Variable> variables) {
		this.variables = variables;
		
	}

	public void getPassedVariables(Hashtable<String, PassedVariable> passedVariables, MessageEditingAndValidationApi msgObj, MessageEditingAndValidationUserExits msgValExits, String baseReference) throws LocException {
		for(int i = 0; i < variables.size(); ++i) {
			variables.get(i).getPassedVariables(passedVariables, msgObj, msgValExits, baseReference);
		}
	}

	public int size() {
		return variables.size();
	}

	/**
	 * Returns the stored list itself, so changes made by the caller also change this object.
	 */
	public List<Variable> getVariables() {
		return variables;
	}
	
	static final long serialVersionUID = 3L;
}
