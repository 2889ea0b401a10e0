/*
 * A localized exception for configuration reads. Each constructor passes a message constant and
 * optional inserts, and the single-argument form wraps its one insert in an array.
 */
package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Thrown when the configuration can't be read.
 */
public class ConfigurationException extends LocException {

	private static final long serialVersionUID = 1L;

	public ConfigurationException(MessageConst mc) {
		super(mc);
	}

	public ConfigurationException(MessageConst mc, Object[] args) {
		super(mc, args);
	}

	public ConfigurationException(MessageConst mc, Object arg) {
		super(mc, new Object[] {arg});
	}
}
