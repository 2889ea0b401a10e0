/*
 * Holds the outcome of one check: the two-argument constructor records a success, the others
 * record a failure with a message constant and its arguments, and the five-argument one also
 * stores a rule name.
 */
package com.ibm.dni.msgval.check;

import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Result of a single check: either success or a failure with message constant and arguments.
 * Results are ordered by their id.
 */
public class Result 
	implements Comparable<Object>
{
	public boolean fResult;
	public MessageConst messageConst;
	public Object[] arguments;
	/**
	 * ruleName starts as an empty string, not null, so it only differs when the five-argument
	 * constructor is used.
	 */
	public String reference, id, ruleName = "";	

	public Result(String id, String reference)
	{
		this.id = id;
		fResult = true;
		this.reference = reference;
		messageConst = null;
		arguments = null;
		
	}

	public Result(String id, String reference, MessageConst messageConst, Object[] arguments)
	{
		this.id = id;
		fResult = false;
		this.reference = reference;
		this.messageConst = messageConst;
		this.arguments = arguments;
	}

	public Result(String id, String reference, MessageConst messageConst, Object[] arguments,String ruleName)
	{
		this.id = id;
		fResult = false;
		this.reference = reference;
		this.messageConst = messageConst;
		this.arguments = arguments;
		this.ruleName = ruleName;
	}

	/**
	 * Ordering uses id alone in String order; a non-Result argument throws ClassCastException and
	 * a null id on either side throws NullPointerException.
	 */
	public int compareTo(Object object) {

		Result result = (Result) object;
		return id.compareTo(result.id);
	}
}
