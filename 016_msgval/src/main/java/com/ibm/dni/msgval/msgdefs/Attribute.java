/*
 * Describes one attribute of a message node: its name, whether it is mandatory, and an optional
 * Data definition that validates its value. checkAttribute reads the value through the API at the
 * parent reference plus "/attribute::" and the name. It adds any problems to the caller's error
 * list instead of throwing them.
 */
package com.ibm.dni.msgval.msgdefs;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Attribute implements Serializable {
	private static final String CLS = Attribute.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHcheckAttribute = "checkAttribute";

	static final long serialVersionUID = 3L;

	// Fields
	protected String name;
	protected boolean fMandatory;
	protected Data data;

	public Attribute(String name, boolean fMandatory, Data data) {
		this.name = name;
		this.fMandatory = fMandatory;
		this.data = data;
	}

	public void checkAttribute(MessageEditingAndValidationApi api, List<ValidationError> errorList,
			boolean parentIsPresent, Hashtable<String, PassedVariable> passedVariables, String logicalParentReference,
			String displayParentReference) throws LocException {
		LOGGER.entering(CLS, MTHcheckAttribute, this.name);
		String logicalReference = logicalParentReference + "/attribute::" + this.name;
		String displayReference = displayParentReference + "/attribute::" + this.name;
		String value = null;
		// When the parent is absent the value stays null, so only a mandatory attribute can
		// produce an error.
		if (parentIsPresent) {
			value = api.read(logicalReference);
		}
		// Without a data definition only presence is checked, and the value itself is not validated.
		if (this.data == null) {
			if (this.fMandatory && value == null) {
				Object[] errorValues = { displayReference };
				if (LOGGER.isLoggable(Level.FINEST)) {
					LOGGER.logp(Level.FINEST, CLS, MTHcheckAttribute,
							ValidationMessages.ERROR_MUST_BE_PRESENT_1.getMessageCode(null).msg(), errorValues);
				}
				errorList.add(
						new ValidationError(ValidationMessages.ERROR_MUST_BE_PRESENT_1, errorValues, logicalReference));
			}
		} else if (this.fMandatory || value != null) {
			LOGGER.logp(Level.FINEST, CLS, MTHcheckAttribute, "before checkData");
			ValidationError error = this.data.checkData(api, value, logicalReference, displayReference, passedVariables);
			if (error != null) {
				errorList.add(error);
			} else if (this.fMandatory && value == null) {
				Object[] errorValues = { displayReference };
				if (LOGGER.isLoggable(Level.FINEST)) {
					LOGGER.logp(Level.FINEST, CLS, MTHcheckAttribute,
							ValidationMessages.ERROR_MUST_BE_PRESENT_1.getMessageCode(null).msg(), errorValues);
				}
				errorList.add(
						new ValidationError(ValidationMessages.ERROR_MUST_BE_PRESENT_1, errorValues, logicalReference));
			}

		}
		LOGGER.exiting(CLS, MTHcheckAttribute);
	}

	/**
	 * Returns the first definition whose name matches exactly, or null when none does.
	 */
	public static Attribute getAttribute(List<Attribute> attributes, String name) {
		for (int i = 0; i < attributes.size(); i++) {
			Attribute def = attributes.get(i);
			if (def.name.equals(name)) {
				return def;
			}
		}
		return null;
	}

	public Data getData() {
		return this.data;
	}

	public String getName() {
		return this.name;
	}

	public boolean isMandatory() {
		return this.fMandatory;
	}
}
