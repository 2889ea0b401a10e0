/*
 * Converts between broker MbMessage trees and SynchRequestPdu objects. Inbound, the inherited
 * request transform parses the message into the pdu with a SAX handler, and then the requestor and
 * responder names are read from the MQRFH2 SendMsg Request TransferOptions. Outbound, an empty
 * message from MessageContext is filled by the superclass and gains an empty MQRFH2 DNF_L_TR
 * Synchronize Request folder. The request payload is the pdu's RM distribution file text.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbParserException;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.protocol.SynchRequestPdu;
import com.ibm.dnf.rma.protocol.SynchRequestPduHandler;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;
import com.ibm.dnp.jab.wmb.MessageContext;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * The <code>SynchRequestPduTransformer</code> class provides methods to transform <code>MbMessage</code> into
 * <code>SynchRequestPdu</code> and vice-versa.
 */
public class SynchRequestPduTransformer extends AbstractRequestPduTransformer<SynchRequestPdu> 
{
    private static final String COPYRIGHT = "\n" +
        " Licensed materials - Property of Example Vendor Ltd.\n\n" +
        " 5655-FIN\n" +
        " 5724-D96\n\n" +
        " (C) Copyright Example Vendor Ltd. 2002, 2011  All Rights Reserved.\n\n" +
        " US Government Users Restricted Rights - Use, duplication\n" +
        " or disclosure restricted by GSA ADP Schedule Contract\n" +
        " with Example Vendor Ltd.\n";
    private static final String CLAZZ = SynchRequestPduTransformer.class.getName();
    private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

    /**
     * Shared by all inbound transforms on this instance and built from the parser set up by the
     * superclass constructor.
     */
    private SynchRequestPduHandler handler = null;
	
	public SynchRequestPduTransformer() throws TransformationException
	{
		// Invoke superclass constructor
		super();
		LOGGER.entering(CLAZZ, "<init>");
		
		// Create handler
		try
		{
			this.handler = new SynchRequestPduHandler(this.parser.getXMLReader());
		}
		catch (SAXException e)
		{
			LOGGER.logp(Level.WARNING, CLAZZ, "<init>", "Failed to create SAX handler", e);
		}
		LOGGER.exiting(CLAZZ, "<init>");
	}
	
	public SynchRequestPdu transform(MbMessage msg) throws TransformationException
	{
	    // toText(msg) is computed only when FINE logging is on.
	    if (LOGGER.isLoggable(Level.FINE))
	    {
	    	LOGGER.entering(CLAZZ, "transform", toText(msg));
	    }
	    
		SynchRequestPdu pdu = new SynchRequestPdu();
		// The base transform parses the payload first, so the header reads below only add
		// requestor and responder to an already filled pdu.
		super.transform(msg, pdu, this.handler);                  
		
		try
		{
			MbElement root = msg.getRootElement();
			MbElement mbrequest = root.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Request");
			// A missing Request folder or TransferOptions leaves requestor and responder unset and
			// adds no error.
			if (mbrequest != null)
			{
				MbElement transferOptions = mbrequest.getFirstElementByPath("TransferOptions");
				if (transferOptions != null)
				{
					// LocalDN maps to the requestor and RemoteDN to the responder.
					pdu.setRequestor(MbElementUtil.getValueAsString(transferOptions, "LocalDN"));
					pdu.setResponder(MbElementUtil.getValueAsString(transferOptions, "RemoteDN"));
				}
			}
		}
		catch (MbParserException e)
		{
			// A parser failure is recorded on the pdu as a parser error carrying the exception
			// message, and the pdu is still returned.
			LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to parse message [{0}]", e);
			String[] args = {e.getMessage()};
			pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_PARSER_ERROR_1, args));
		}
		catch (MbException e)
		{
			// Any other broker exception ends the transform with a system-error
			// TransformationException.
			LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to access MbMessage [{0}]", e);
			TransformationException t = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
			LOGGER.throwing(CLAZZ, "transform", t);
			throw t;
		}

        LOGGER.exiting(CLAZZ, "transform", pdu);
		return pdu;
	}
	
	public MbMessage transform(SynchRequestPdu pdu) throws TransformationException
	{
		LOGGER.entering(CLAZZ, "transform", pdu);

		MbMessage msg = null;
		try
		{
			msg = MessageContext.getInstance().getEmptyAssembly().getMessage();
			MbElement root = msg.getRootElement();
			
			super.transform(pdu, msg);
			
			// Unlike the send-message transformers, this adds only the Synchronize Request folder
			// path, with no RequestType or PayloadType elements.
			MbElementUtil.create(root, "MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Request");
		}
		catch (MbException e)
		{
			LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to create MbMessage [{0}]", e);
			TransformationException t = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
			LOGGER.throwing(CLAZZ, "transform", t);
			throw t;
		}
		
        if (LOGGER.isLoggable(Level.FINER))
        {
        	LOGGER.exiting(CLAZZ, "transform", toText(msg));
        }
		return msg;
	}

	@Override
	protected String createRequestPayload(SynchRequestPdu pdu)
	{
		// The payload is taken as a whole from the pdu rather than built element by element here.
		return pdu.getRmDistributionFile(true);
	}
}
