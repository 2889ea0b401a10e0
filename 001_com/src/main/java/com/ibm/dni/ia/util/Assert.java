package com.ibm.dni.ia.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A simple utility class for doing sanity checks on communications 
 * between different sections of code.
 */
public class Assert {

	/**
	 * Every failed check is logged at SEVERE before the exception is thrown, so failures show in
	 * the log even if the exception is caught.
	 */
	private static final Logger logger = Logger.getLogger(Assert.class.getName());
	/**
	 * Only static helpers; the class is never instantiated.
	 */
	private Assert() {}
	
	/**
	 * @param o object to check
	 * @param message exception handling message
	 */
	public static void notNull(Object o, String message) {
		if (null == o) {
			logger.log(Level.SEVERE, message);
			throw new IllegalArgumentException(message);
		}
	}
	
	/**
	 * @param s object to check
	 * @param message exception handling message
	 */
	public static void notEmpty(String s, String message) {
		// A null string fails here with the same message, before trim is reached.
		notNull(s, message);
		// Whitespace-only strings count as empty, so "   " is rejected.
		if ("".equals(s.trim())) {
			logger.log(Level.SEVERE, message);
			throw new IllegalArgumentException(message);
		}
	}
	
	/**
	 * Asserts that an expression does in fact evaluates to true.
	 * 
	 * @param condition
	 *            the result of expression
	 * @param message
	 *            message that will be passed as an argument to the thrown
	 *            exception
	 */
	public static void isTrue(boolean condition, String message) {
		if (!condition) {
			logger.log(Level.SEVERE, message);
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * Asserts that an expression does in fact evaluates to true.
	 * 
	 * @param condition
	 *            the result of expression
	 * @param message
	 *            message that will be passed as an argument to the thrown
	 *            exception
	 */
	public static void validState(boolean condition, String message) {
		// Unlike isTrue, this throws IllegalStateException, to report a bad object state rather
		// than a bad argument.
		if (!condition) {
			logger.log(Level.SEVERE, message);
			throw new IllegalStateException(message);
		}
	}
	
}
