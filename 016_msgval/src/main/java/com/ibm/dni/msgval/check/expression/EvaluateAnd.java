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
public class EvaluateAnd extends Evaluate implements Serializable {
	
	static final long serialVersionUID = 3L;

	/**
	 * Pop the top two values in the stack, calculate their AND and push the result
	 * onto the stack.
	 * 
	 * @param stack Holds the result of evaluating the Results.
	 * @param results The results of evaluating the conditions tree.
	 * @param error The error message in exception form.
	 */
	public void evaluate (Stack<Boolean> stack, Hashtable<String,Result> results,List<Result> error) throws LocException {
		
		//Evaluate the top two elements off the stack
		Boolean first = stack.pop();
		// Both operands are always popped and & evaluates both, so there is no short-circuit.
		// Fewer than two values on the stack makes a pop throw EmptyStackException.
		Boolean second = stack.pop();
		
		//Replace them with the AND of the two
		Boolean result = new Boolean(first.booleanValue()&second.booleanValue());
		// One result replaces two operands, so each AND shrinks the stack by one.
		stack.push(result);
		
	}
}
