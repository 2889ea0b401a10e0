/*
 * Reads a send acknowledgement out of an MbMessage into an SnfAckPdu. The base transform fills the
 * common pdu fields, and then the MQRFH2 SendMsg Response folder supplies the references, the
 * request signature and the completion details.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.protocol.SnfAckPdu;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <code>SnfAckPduTransformer</code> class provides methods to transform <code>MbMessage</code> into
 * <code>SnfAckPdu</code> and vice-versa.
 */
public class SnfAckPduTransformer extends AbstractPduTransformer<SnfAckPdu> 
{	
    private static final String COPYRIGHT = "\n" +
        " Licensed materials - Property of Example Vendor Ltd.\n\n" +
        " 5655-FIN\n" +
        " 5724-D96\n\n" +
        " (C) Copyright Example Vendor Ltd. 2002, 2011  All Rights Reserved.\n\n" +
        " US Government Users Restricted Rights - Use, duplication\n" +
        " or disclosure restricted by GSA ADP Schedule Contract\n" +
        " with Example Vendor Ltd.\n";
    private static final String CLAZZ = SnfAckPduTransformer.class.getName();
    private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);
	
	public SnfAckPduTransformer() throws TransformationException
	{
		// Invoke superclass constructor
		super();
	}
	
	public SnfAckPdu transform(MbMessage msg) throws TransformationException
	{
	    if (LOGGER.isLoggable(Level.FINE))
	    {
	    	LOGGER.entering(CLAZZ, "transform", toText(msg));
	    }

		SnfAckPdu pdu = new SnfAckPdu();
		// This base transform takes no SAX handler, because this pdu is built only from
		// message-tree fields.
		super.transform(msg, pdu);

		try
		{
			MbElement root = msg.getRootElement();
			// The Response folder is the single source for every acknowledgement field read below.
			MbElement mbresponse = root.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Response");
			if (mbresponse != null)
			{
				// Reference goes to the MI reference and SwiftRef to the Swift reference, each
				// read as a string.
				pdu.setMiReference(MbElementUtil.getValueAsString(mbresponse, "Reference"));
				pdu.setSwiftReference(MbElementUtil.getValueAsString(mbresponse, "SwiftRef"));
		    	MbElement mbreqSigList = mbresponse.getFirstElementByPath("RequestSignatureList");
		    	// The signature is optional; when present, only the first
		    	// SwSec:SignatureList/SwSec:Signature element is stored, rendered as text.
		    	if (mbreqSigList != null)
		    	{
		    		pdu.setRequestSignatureList(toText(mbreqSigList.getFirstElementByPath("SwSec:SignatureList/SwSec:Signature")));
		    	}
				MbElement mbcompletion = mbresponse.getFirstElementByPath("Completion");
				if (mbcompletion != null)
				{
					// The completion element is turned into a completion object by the inherited
					// transformCompletion; without it, the completion is not set.
					pdu.setCompletion(transformCompletion(mbcompletion));
				}
			}
			else
			{
				// A missing Response folder does not stop the transform: an element-not-found
				// error naming the path is added to the pdu, which is still returned.
				String msgArg = "MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Response";
				LOGGER.logp(Level.WARNING, CLAZZ, "transform", "PDU root not found [{0}]", msgArg);
				pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_ELEMENT_NOT_FOUND_1, msgArg));
			}
		}
		catch (MbException e)
		{
			// Broker access failures, unlike a missing folder, are thrown to the caller as a
			// system-error TransformationException.
			LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to access MbMessage [{0}]", e);
			TransformationException t = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
			LOGGER.throwing(CLAZZ, "transform", t);
			throw t;
		}
		LOGGER.exiting(CLAZZ, "transform", pdu);
		return pdu;
	}
	
	public MbMessage transform(SnfAckPdu pdu) throws TransformationException
	{
		LOGGER.entering(CLAZZ, "transform", pdu);

		LOGGER.exiting(CLAZZ, "transform", (MbMessage)null);
		return null;
	}
}
