/*
 * Resolves a value by looking up its id in the table of passed variables and returning that
 * variable's string, logging and throwing LocException when it cannot be resolved.
 */
package com.ibm.dni.msgval.general;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VariableValue extends Value implements Serializable {
	private static final String CLS = com.ibm.dni.msgval.general.VariableValue.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHgetValue = "getValue";

	static final long serialVersionUID = 3L;

	private String id;

	public VariableValue(String id) {
		this.id = id;
	}

	@Override
	public String getValue(MessageEditingAndValidationApi api, Hashtable<String, PassedVariable> passedVariables)
			throws LocException {
		// An absent id and a variable whose value is null are treated alike: both lead to the
		// unknown-variable error below.
		PassedVariable variable = passedVariables.get(id);
		String value = variable == null ? null : variable.getValue();
		if (value == null) {
			Object[] errorValues = { id };
			LOGGER.logp(Level.SEVERE, CLS, MTHgetValue,
					ValidationMessages.ERROR_UNKNOWN_PASSED_VARIABLE_1.getMessageCode(null).msg(), errorValues);
			throw new LocException(ValidationMessages.ERROR_UNKNOWN_PASSED_VARIABLE_1, errorValues);
		}
		return value;
	}
}
