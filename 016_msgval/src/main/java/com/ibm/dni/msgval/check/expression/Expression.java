package com.ibm.dni.msgval.check.expression;

import com.ibm.dni.msgval.check.Result;
import com.ibm.dnp.nlsutil.LocException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Expression is a logical list of Evaluates.  The list gives the postfix order of
 * evaluating conditions.
 */
public class Expression implements Serializable {
		
	static final long serialVersionUID = 3L;

	/**
	 * Postfix order puts operands before their operator. For example, [id a, id b, AND, NOT]
	 * evaluates to NOT (a AND b).
	 */
	private List<Evaluate> expression;

	/**
	 * Constructor which supplies the tree of conditions to evaluate

	 * @param inExpression Expression is a list of evaluates which represents
	 * an action or batch-action conditions.
	 * 
	 * EvaluateId represents each condition.  They are separated by the various 
	 * combinations of the NOT, AND and OR Evaluates.
	 * 
	 */
	public Expression (List<Evaluate> inExpression) {
		expression = inExpression;
	}

	/**
	 * Traverse the conditions tree and evaluate the tree.
	 * 
	 * @param results The results of evaluating the conditions tree.
	 * @param error Receives the first failed condition result that carries a message.
	 * @return Boolean result A result of "true" indicates that the conditions
	 * for the action/batch-action have been met.
	 */
	public boolean evaluate (Hashtable<String,Result> results, List<Result> error) 
		throws LocException { 	
		
		//If there are no conditions then we evaluate to true
		if (results.size() == 0)
			return true;
		
		// A fresh stack is made per call, so evaluations never share values.
		Stack<Boolean> stack = new Stack<Boolean>();
		
		//Evaluate each Evaluate object against the stack	
		Iterator<Evaluate> i = expression.iterator();
		while (i.hasNext()) {
			Evaluate e = i.next();
			// Each Evaluate pushes or pops on the shared stack. The list must leave at least one
			// value for the pop below, or EmptyStackException is thrown.
			e.evaluate(stack,results,error);
		} 

		//The result is on the top of the stack
		Boolean result = stack.pop();	
		return result.booleanValue();
	}

	/**
	 * The list of evaluates generated from the
	 * action/batch-action's conditions in the compile process
	 * 
	 * @return List of evaluates that forms the expression.
	 */
	public List<Evaluate> getExpression() {
		return expression;
	}
	
	/**
	 * Returns the id of the first element of the expression.
	 * @return First id in the expression  
	 */
	public String getFirstId() {
		// This cast holds for a well-formed postfix list, whose first element is always an
		// operand. An empty list throws IndexOutOfBoundsException.
		EvaluateId eId = (EvaluateId)expression.get(0);
		return eId.getId();
	}
	
	/**
	 * Obtain the size of the expression list.
	 * @return Integer which is the size of the expression
	 */
	public int size() {
		return expression.size();
	}
}
