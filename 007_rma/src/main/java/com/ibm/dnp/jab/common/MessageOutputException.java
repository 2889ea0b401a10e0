package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Thrown when a message can't be sent or backed out.
 */
public class MessageOutputException extends LocException {

	private static final long serialVersionUID = 1L;

	public MessageOutputException(MessageConst mc) {
		super(mc);
	}

	public MessageOutputException(MessageConst mc, Object[] args) {
		super(mc, args);
	}

	/**
	 * Wraps the single insert into a one-element array; the output handler passes a broker
	 * exception's text this way.
	 */
	public MessageOutputException(MessageConst mc, Object arg) {
		super(mc, new Object[] {arg});
	}
}
