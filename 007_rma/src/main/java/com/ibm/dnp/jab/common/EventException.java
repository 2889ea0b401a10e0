/*
 * A localized exception for failed event storage. The single-insert constructor wraps its argument
 * in an array before passing it on.
 */
package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Thrown when an event can't be stored.
 */
public class EventException extends LocException {

	private static final long serialVersionUID = 1L;

	public EventException(MessageConst mc) {
		super(mc);
	}

	public EventException(MessageConst mc, Object[] args) {
		super(mc, args);
	}

	public EventException(MessageConst mc, Object arg) {
		super(mc, new Object[] {arg});
	}
}
