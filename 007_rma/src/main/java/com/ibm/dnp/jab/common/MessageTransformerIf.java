package com.ibm.dnp.jab.common;

/**
 * Transforms a message of the host (E) into the application's message (I) and back.
 */
public interface MessageTransformerIf<E, I extends MessageIf> {

	/**
	 * The two directions are overloads told apart by the argument's static type.
	 */
	I transform(E external) throws TransformationException;

	E transform(I internal) throws TransformationException;
}
