/*
 * Reads a delivery acknowledgement from the DeliveryAck notification in the MQRFH2 header into a
 * DelivNotifPdu. Only header fields are read: the notification reference, the SnfRef, description
 * and info from AckDetails, and the completion, which the inherited transformCompletion converts.
 * No payload is parsed, so unlike the request transformers it uses no SAX parser. The reverse
 * direction builds nothing and returns null.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.protocol.DelivNotifPdu;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DelivNotifPduTransformer extends AbstractPduTransformer<DelivNotifPdu> {

    private static final String COPYRIGHT = "\n" + //
            " Licensed materials - Property of IBM\n" + //
            "\n" + //
            " 5655-FIN\n" + //
            " 5724-D96\n" + //
            "\n" + //
            " (C) Copyright IBM Corp. 2002, 2011  All Rights Reserved.\n" + //
            "\n" + //
            " US Government Users Restricted Rights - Use, duplication\n" + //
            " or disclosure restricted by GSA ADP Schedule Contract\n" + //
            " with IBM Corp.\n";

    /** Name of the class */
    private static final String CLAZZ = DelivNotifPduTransformer.class.getName();

    /** Logger for the class */
    private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

    /**
     * Create a new transformer.
     * 
     * @throws TransformationException if the transformer can't be created
     */
    public DelivNotifPduTransformer() throws TransformationException {
    }

    /**
     * Transform an MbMessage into a delivery notification PDU.
     * 
     * @param message the source MbMessage
     * @return the delivery notification PDU
     * @throws TransformationException if the message can't be accessed
     */
    public DelivNotifPdu transform(final MbMessage message) throws TransformationException {
        // The guard avoids rendering the whole message as text when FINE logging is off.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.entering(CLAZZ, "transform", toText(message));
        }
        final DelivNotifPdu pdu = new DelivNotifPdu();
        // The inherited transform is applied to the PDU before the notification-specific fields
        // below are set.
        super.transform(message, pdu);
        try {
            MbElement root = message.getRootElement();

            // Process MQRFH2 header //
            MbElement notification = root.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/DeliveryAck/Notification");
            // A missing notification is recorded on the PDU as an element-not-found error instead
            // of being thrown. The caller still gets a PDU, with its reference, acknowledgement
            // and completion fields unset.
            if (notification != null) {
                pdu.setMiReference(MbElementUtil.getValueAsString(notification, "Reference"));
                MbElement ackDetails = notification.getFirstElementByPath("AckDetails");
                // AckDetails and Completion are each optional; when one is absent, its PDU fields
                // are left untouched.
                if (ackDetails != null) {
                    // The SnfRef value is stored as the PDU's SWIFT reference.
                    pdu.setSwiftReference(MbElementUtil.getValueAsString(ackDetails, "SnfRef"));
                    pdu.setAckDescription(MbElementUtil.getValueAsString(ackDetails, "AckDescription"));
                    pdu.setAckInfo(MbElementUtil.getValueAsString(ackDetails, "AckInfo"));
                }
                MbElement completion = notification.getFirstElementByPath("Completion");
                if (completion != null) {
                    pdu.setCompletion(transformCompletion(completion));
                }
            } else {
                final String path = "MQRFH2/ComIbmDni/Function/DNF_O_FT/DeliveryAck/Notification";
                LOGGER.logp(Level.WARNING, CLAZZ, "transform", "PDU root not found [{0}]", path);
                pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_ELEMENT_NOT_FOUND_1, path));
            }
        } catch (MbException me) {
            // Only a failure to read the broker message itself aborts the call, as a system-error
            // TransformationException.
            LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to access MbMessage [{0}]", me);
            final TransformationException e = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
            LOGGER.throwing(CLAZZ, "transform", e);
            throw e;
        }
        LOGGER.exiting(CLAZZ, "transform", pdu);
        return pdu;
    }

    /**
     * Transform a delivery notification PDU into an MbMessage.
     * 
     * @param pdu the source PDU
     * @return always null
     * @throws TransformationException never
     */
    public MbMessage transform(final DelivNotifPdu pdu) throws TransformationException {
    	// Not supported, no message is created
        LOGGER.entering(CLAZZ, "transform", pdu);
        LOGGER.exiting(CLAZZ, "transform", (MbMessage) null);
        // Callers must handle a null message, because no message is ever built from a delivery
        // notification PDU.
        return null;
    }

}
