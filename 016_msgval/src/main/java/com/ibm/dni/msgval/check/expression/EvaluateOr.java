package com.ibm.dni.msgval.check.expression;

import com.ibm.dni.msgval.check.Result;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

/**
 * The objects are used by the Expression class to evaluate the objects contained
 * within the Expression.Expression is typically compiled conditions for an action
 * or batch action.
 */ 
public class EvaluateOr extends Evaluate implements Serializable {
	
	static final long serialVersionUID = 3L;

	/**
	 * Evaluate the top two elements of the stack and push the OR of these
	 */
	public void evaluate (Stack<Boolean> stack, Hashtable<String,Result> results, List<Result> error) throws LocException {
				
		//Evaluate the top two elements off the stack
		Boolean first = stack.pop();
		// Both operands are always popped and | evaluates both, so there is no short-circuit.
		// Fewer than two values throws EmptyStackException.
		Boolean second = stack.pop();
		
		//Replace them with the OR of the two
		Boolean result = new Boolean(first.booleanValue()|second.booleanValue());
		// Pushes one value for two, so the stack shrinks by one.
		stack.push(result);	
	}
}
