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
public class EvaluateNot extends Evaluate implements Serializable {
	
	static final long serialVersionUID = 3L;

	/**
	 * Take the top value off the stack and push the NOT of it
	 */
	public void evaluate (Stack<Boolean> stack, Hashtable<String,Result> results, List<Result> error) throws LocException {
		//Get top element of stack and calculate NOT and push back
		Boolean result = stack.pop();		
		// The top value is replaced by its negation, so the stack depth is unchanged. An empty
		// stack makes the pop above throw EmptyStackException.
		result = new Boolean(!result.booleanValue());
		stack.push(result);
	}
}
