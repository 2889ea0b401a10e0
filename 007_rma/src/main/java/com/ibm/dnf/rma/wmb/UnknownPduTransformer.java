/*
 * Turns a broker message into an UnknownPdu using only the base transformation, with no fields of
 * its own, and maps an UnknownPdu back to no message at all.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbMessage;
import com.ibm.dnf.rma.protocol.UnknownPdu;
import com.ibm.dnp.jab.common.TransformationException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UnknownPduTransformer extends AbstractPduTransformer<UnknownPdu> {

	private static final String COPYRIGHT = "\n Licensed materials - Property of ExampleSoft\n\n 5655-FIN\n 5724-D96\n\n" + " (C) Copyright ExampleSoft 2002, 2011  All Rights Reserved.\n\n" +
			" US Government Users Restricted Rights - Use, duplication\n" + " or disclosure restricted by GSA ADP Schedule Contract\n with ExampleSoft.\n";

	private static final String CLAZZ = UnknownPduTransformer.class.getName();
	private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);
	
	public UnknownPduTransformer() throws TransformationException { }

	public UnknownPdu transform(MbMessage mbMessage) throws TransformationException {
		// The message text is built only when FINE logging is enabled.
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.entering(CLAZZ, "transform", toText(mbMessage));
		}
		
		UnknownPdu pdu = new UnknownPdu();
		// The PDU holds only what the base transform fills in.
		super.transform(mbMessage, pdu);

		LOGGER.exiting(CLAZZ, "transform", pdu);
		return pdu;
	}
	
	// an unknown PDU has no message representation
	public MbMessage transform(UnknownPdu pdu) throws TransformationException {
		LOGGER.entering(CLAZZ, "transform", pdu);
		
		// Callers always get null here and must handle it before using the result.
		MbMessage mbMessage = null;

		LOGGER.exiting(CLAZZ, "transform", mbMessage);
		return mbMessage;
	}
}
