/*
 * Resolves one named value for a check, either by reading the message at a reference built from a
 * base reference or by calling a numbered user exit. The value and its resolved reference are
 * stored in the passed-variable table under this variable's id.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A variable whose value is read from a message reference or supplied by a user exit
 * and passed on under its id.
 */
public class Variable implements Serializable{
	private String id;
	private String reference;
	protected int iNumber;
	protected String controlData;
	

	public Variable(String id, String reference, int iNumber, String controlData) {
		this.id = id;
		this.reference = reference;
		this.iNumber = iNumber;
		this.controlData = controlData;
		
	}

	void getPassedVariables(Hashtable<String, PassedVariable> passedVariables, MessageEditingAndValidationApi msgObj, MessageEditingAndValidationUserExits msgValExits, String baseReference) throws LocException {
 		StringBuilder reference = new StringBuilder();
		// Resolution rules: an empty reference means the base itself, a leading slash makes it
		// absolute, anything else is appended; for example base "/A" and "B" give "/A/B".
		if (this.reference.length() == 0)
		{
			reference.append(baseReference);
		}
		else if (this.reference.charAt(0) == '/')
		{
			reference.append(this.reference);
		}
		else
		{
			reference.append(baseReference + "/" + this.reference);
		}
		
		String variable = null;
		// A positive iNumber selects the user exit that receives controlData; zero or a negative
		// number reads the message instead.
		if (iNumber > 0) {
			variable = msgValExits.getVariable(iNumber, controlData, reference);
		} else {
			try {
				variable = msgObj.read(reference.toString());
			} catch (LocException localException) {
				// An invalid-reference error is swallowed so the variable ends up empty; any other
				// error is rethrown with the same message constant and arguments.
				if (localException.getMessageConst() !=  ValidationMessages.ERROR_INVALID_REFERENCE_1)
					throw new LocException(localException.getMessageConst(),localException.getArguments());
			}
		}
		// A null from the exit or the read becomes an empty string, so the stored value is never
		// null.
		if (variable == null) {
			variable = "";
		}
		// put replaces any earlier entry with the same id.
		passedVariables.put(this.id, new PassedVariable(reference.toString(), variable));
	}

	static final long serialVersionUID = 3L;
}
