/*
 * Converts between broker MbMessage trees and RmaAnswerPdu objects. Inbound, an empty RmaAnswerPdu
 * is passed with the message and a SAX handler to the inherited request transform, which fills it.
 * Outbound, an empty message from MessageContext is filled by the superclass, and then the request
 * type and a payload type derived from it are added under the MQRFH2 SendMsg Request folder.
 * createRequestPayload renders the pdu's fields as an XML Document string holding the answer text.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.RMADataUtil;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.common.XMLDataBuffer;
import com.ibm.dnf.rma.protocol.RmaAnswerPdu;
import com.ibm.dnf.rma.protocol.RmaAnswerPduHandler;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;
import com.ibm.dnp.jab.wmb.MessageContext;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * The <code>RmaAnswerPduTransformer</code> class provides methods to transform <code>MbMessage</code> into
 * <code>RmaAnswerPdu</code> and vice-versa.
 */
public class RmaAnswerPduTransformer extends AbstractRequestPduTransformer<RmaAnswerPdu>
{	
    private static final String COPYRIGHT = "\n" +
        " Licensed materials - Property of Example Vendor Ltd.\n\n" +
        " 5655-FIN\n" +
        " 5724-D96\n\n" +
        " (C) Copyright Example Vendor Ltd. 2002, 2011  All Rights Reserved.\n\n" +
        " US Government Users Restricted Rights - Use, duplication\n" +
        " or disclosure restricted by GSA ADP Schedule Contract\n" +
        " with Example Vendor Ltd.\n";
    private static final String CLAZZ = RmaAnswerPduTransformer.class.getName();
    private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

	/**
	 * Built once per transformer from the inherited parser's XML reader and reused for every
	 * inbound message; it stays null if the reader cannot be obtained.
	 */
	private RmaAnswerPduHandler handler = null;
	
	/**
	 * super() has to run first because the handler is built from the parser field inherited from
	 * the superclass.
	 */
	public RmaAnswerPduTransformer() throws TransformationException
	{
		// Invoke superclass constructor
		super();
		LOGGER.entering(CLAZZ, "<init>");
		
		// Create handler
		try
		{
			this.handler = new RmaAnswerPduHandler(this.parser.getXMLReader());
		}
		catch (SAXException e)
		{
			LOGGER.logp(Level.WARNING, CLAZZ, "<init>", "Failed to create SAX handler", e);
		}
		LOGGER.exiting(CLAZZ, "<init>");
	}
	
	public RmaAnswerPdu transform(MbMessage msg) throws TransformationException
	{
	    // The guard means toText(msg) is rendered only when FINE logging is on, so normal runs
	    // skip it.
	    if (LOGGER.isLoggable(Level.FINE))
	    {
	    	LOGGER.entering(CLAZZ, "transform", toText(msg));
	    }

		RmaAnswerPdu pdu = new RmaAnswerPdu();
		// The base request transform parses the message into the fresh pdu using the handler
		// created in the constructor.
		super.transform(msg, pdu, this.handler);                  
			
		LOGGER.exiting(CLAZZ, "transform", pdu);
		return pdu;
	}
	
	public MbMessage transform(RmaAnswerPdu pdu) throws TransformationException
	{
		LOGGER.entering(CLAZZ, "transform", pdu);

		MbMessage msg = null;
		try
		{
			// A new empty assembly is used for each call, so no earlier output is reused.
			msg = MessageContext.getInstance().getEmptyAssembly().getMessage();
			MbElement root = msg.getRootElement();
			
			super.transform(pdu, msg);
			
			// Set MQRFH2 ComIbmDni folder elements
			MbElement mbrequest = root.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Request");
			// TransferOptions and SendOptions are looked up under the Request folder, which must
			// already be there after super.transform(pdu, msg) has filled the message.
			MbElement transferOptions = mbrequest.getFirstElementByPath("TransferOptions");
			MbElementUtil.create(transferOptions, "RequestType", pdu.getRequestType());
			MbElement sendOptions = mbrequest.getFirstElementByPath("SendOptions");
			// PayloadType is not stored on the pdu; it is derived from the request type at this
			// point.
			MbElementUtil.create(sendOptions, "PayloadType", RMADataUtil.getPayloadType(pdu.getRequestType()));
			
		}
		catch (MbException e)
		{
			// Any broker failure while building the message is logged and then rethrown as one
			// generic system-error TransformationException.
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
	protected String createRequestPayload(RmaAnswerPdu pdu)
	{
		// Create RMA XML data buffer
		XMLDataBuffer xmlBuffer = new XMLDataBuffer("Doc:");
		Map<String, String> rootAttributes = new HashMap<String, String>();
		rootAttributes.put("xmlns:Xsi", "http://www.w3.org/2001/XMLSchema-instance");
		// The namespace ends in "$" followed by the request type, so a request type of R gives a
		// namespace ending "$R"; the same value also names the element directly under Document.
		rootAttributes.put("xmlns:Doc", "urn:swift:xsd:swift.rma$" + pdu.getRequestType());
		xmlBuffer.appendSTag("Document", rootAttributes);
		xmlBuffer.appendSTag(pdu.getRequestType());
		// TTDstn is written only when at least one party is known. With an issuer and no
		// correspondent it holds just Issr, and with neither the element is left out entirely.
		if (pdu.getIssuer() != null || pdu.getCorrespondent() != null)
		{
			xmlBuffer.appendSTag("TTDstn");
			if (pdu.getIssuer() != null)
			{
				xmlBuffer.appendElement("Issr", pdu.getIssuer());
			}
			if (pdu.getCorrespondent() != null)
			{
				xmlBuffer.appendElement("Crspdt", pdu.getCorrespondent());
			}
			xmlBuffer.appendETag("TTDstn");
		}
		xmlBuffer.appendSTag("Authstn");		
		// IssdDtTm is optional, but SvcNm is always written inside Authstn.
		if (pdu.getIssuedDate() != null)
		{
			xmlBuffer.appendElement("IssdDtTm", DateUtil.formatSwiftDateTime(pdu.getIssuedDate()));
		}
		xmlBuffer.appendElement("SvcNm", pdu.getService());
		xmlBuffer.appendETag("Authstn");
		// AnswrInfo always carries the fixed pair Tag AnswerType and Val Text, and AnswrTxt/Txt
		// carries the pdu text.
		xmlBuffer.appendSTag("AnswrInfo");
		xmlBuffer.appendElement("Tag", "AnswerType");
		xmlBuffer.appendElement("Val", "Text");
		xmlBuffer.appendETag("AnswrInfo");
		xmlBuffer.appendSTag("AnswrTxt");
		xmlBuffer.appendElement("Txt", pdu.getText());
		xmlBuffer.appendETag("AnswrTxt");		
		xmlBuffer.appendETag(pdu.getRequestType());
		xmlBuffer.appendETag("Document");
		return xmlBuffer.toString();
	}
}
