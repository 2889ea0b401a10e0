package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Thrown when a message can't be transformed into or out of its Java form.
 */
public class TransformationException extends LocException {

	private static final long serialVersionUID = 1L;

	public TransformationException(MessageConst mc) {
		super(mc);
	}

	public TransformationException(MessageConst mc, Object[] args) {
		super(mc, args);
	}

	public TransformationException(MessageConst mc, Object arg) {
		// Wraps the single insert into a one-element array; the output handler passes message and
		// inserts on unchanged.
		super(mc, new Object[] {arg});
	}
}
