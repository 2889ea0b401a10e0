package com.ibm.dnp.jab.common;

import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Thrown when an OU is not known to the configuration.
 */
public class OuNotFoundException extends ConfigurationException {

	/**
	 * A ConfigurationException, so a catch of that type also takes an unknown OU.
	 */
	private static final long serialVersionUID = 1L;

	public OuNotFoundException(MessageConst mc) {
		super(mc);
	}

	public OuNotFoundException(MessageConst mc, Object[] args) {
		super(mc, args);
	}

	public OuNotFoundException(MessageConst mc, Object arg) {
		super(mc, new Object[] {arg});
	}
}
