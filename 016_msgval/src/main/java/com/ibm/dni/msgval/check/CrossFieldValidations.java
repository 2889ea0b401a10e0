/*
 * Runs a list of cross field checks against one message strictly in list order, handing every
 * check the same message object, user exits, error list, part and code references, and the same
 * variable and result tables.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A list of cross field validations that are run one after another against a message.
 */
public class CrossFieldValidations implements Serializable{
	private List<CrossFieldValidation> crossFieldValidations;

	public CrossFieldValidations(List<CrossFieldValidation> crossFieldValidations) {
		this.crossFieldValidations = crossFieldValidations;
	}

	private static final String CLS = CrossFieldValidations.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);
	private static final String MTHcheckMessage = "checkMessage";

	/**
	 * The loop has no catch, so the first check that throws LocException ends the run and the
	 * checks after it in the list are never executed.
	 */
	public void checkMessage(MessageEditingAndValidationApi msgObj, MessageEditingAndValidationUserExits msgValExits, List<ValidationError> validationList, String messagePartReference, String codePartReference, Hashtable<String, PassedVariable> variables, Hashtable<String, Result> results) throws LocException
	{
		for (int i = 0; i < crossFieldValidations.size(); ++i)
		{
			// The level test avoids building the index string and the log call when FINEST logging
			// is off.
			if (LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.logp(Level.FINEST, CLS, MTHcheckMessage, "Make Cross Field Check i={0}", Integer.toString(i));
			}
			crossFieldValidations.get(i).checkMessage(msgObj, msgValExits, validationList, messagePartReference, codePartReference, variables, results);
		}
		
	}

	public int size() {
		return crossFieldValidations.size();
	}
	
	static final long serialVersionUID = 3L;
	
}
