package com.ibm.dni.msgval.check.expression;

import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The objects are used by the Expression class to evaluate the objects contained
 * within the Expression.Expression is typically compiled conditions for an action
 * or batch action.
 */
public class EvaluateId extends Evaluate implements Serializable {
	
	private static final String CLS = EvaluateId.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLS);

	private static final String MTHevaluate = "evaluate";
	
	static final long serialVersionUID = 3L;

	//The id is set at run time
	private String id;

	/**
	 * The constructor for the evaluate id.  The id is set at run time and used to find
	 * the result of an evaluation within the results table.
	 * 
	 * @param inId The id set at run time
	 */
	public EvaluateId (String inId){
		id = inId;
	}

	/**
	 * The evaluate finds the results of a condition. This tests the conditions at run time.
	 * 
	 * @param stack Holds the result of evaluating the Results.
	 * @param results The results of evaluating the conditions tree.
	 * @param error The error message in exception form.
	 */    
	public void evaluate (Stack<Boolean> stack, Hashtable<String,Result> results, List<Result> error) throws LocException {

		try {
			//Get the condition results and push it onto our stack
			Result result = results.get(id);
			// A missing id makes the lookup return null, and the resulting NullPointerException is
			// caught below and rethrown as a programming-error LocException naming the id.
			stack.push(new Boolean(result.fResult));

			//If the condition is tested as false return the error message
			if (result.fResult == false) {
				// Only the first failed condition that carries a message is recorded. It is kept
				// even if an enclosing OR later makes the whole expression true.
				if (error.size() == 0) {
					//Set the error from the first failed condition
					if (result.messageConst != null) {
						error.add(result);
					}
				}
			}
			return;
		} catch (Exception e) {
			// Any exception in the block above is reported with this same message, not only a
			// missing id.
			Object[] errorValues = {"Definition error in expression id not found " + id};
			LOGGER.logp(Level.SEVERE,
					CLS,
					MTHevaluate,
					ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(),
					errorValues);
			throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
		}
	}

	/**
	 * Returns the id of the condition in the expression
	 * @return The id of the condition
	 */
	public String getId () {
		return id;
	}
}
