/*
 * Converts between broker MbMessage trees and RmaQueryPdu objects. Reading a message creates an
 * empty RmaQueryPdu and has the inherited request transform fill it through a SAX handler. Writing
 * starts from an empty message from MessageContext, lets the superclass fill it, and then adds
 * RequestType and PayloadType under the MQRFH2 SendMsg Request folder. createRequestPayload builds
 * the query as an XML Document string.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.RMADataUtil;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.common.XMLDataBuffer;
import com.ibm.dnf.rma.protocol.RmaQueryPdu;
import com.ibm.dnf.rma.protocol.RmaQueryPduHandler;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;
import com.ibm.dnp.jab.wmb.MessageContext;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * The <code>RmaQueryPduTransformer</code> class provides methods to transform <code>MbMessage</code> into
 * <code>RmaQueryPdu</code> and vice-versa.
 */
public class RmaQueryPduTransformer extends AbstractRequestPduTransformer<RmaQueryPdu> 
{	
    private static final String COPYRIGHT = "\n" +
        " Licensed materials - Property of Example Vendor Ltd.\n\n" +
        " 5655-FIN\n" +
        " 5724-D96\n\n" +
        " (C) Copyright Example Vendor Ltd. 2002, 2011  All Rights Reserved.\n\n" +
        " US Government Users Restricted Rights - Use, duplication\n" +
        " or disclosure restricted by GSA ADP Schedule Contract\n" +
        " with Example Vendor Ltd.\n";
    private static final String CLAZZ = RmaQueryPduTransformer.class.getName();
    private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

	/**
	 * Created in the constructor from the inherited parser's XML reader and shared by all inbound
	 * transforms on this instance.
	 */
	private RmaQueryPduHandler handler = null;
	
	/**
	 * The superclass constructor must complete before the body runs, because the handler needs the
	 * parser it sets up.
	 */
	public RmaQueryPduTransformer() throws TransformationException
	{
		// Invoke superclass constructor
		super();
		LOGGER.entering(CLAZZ, "<init>");
		
		// Create handler
		try
		{
			this.handler = new RmaQueryPduHandler(this.parser.getXMLReader());
		}
		catch (SAXException e)
		{
			LOGGER.logp(Level.WARNING, CLAZZ, "<init>", "Failed to create SAX handler", e);
		}
		LOGGER.exiting(CLAZZ, "<init>");
	}
	
	public RmaQueryPdu transform(MbMessage msg) throws TransformationException
	{
	    // Rendering the whole message as text costs time, so it is done only when FINE logging is
	    // enabled.
	    if (LOGGER.isLoggable(Level.FINE))
	    {
	    	LOGGER.entering(CLAZZ, "transform", toText(msg));
	    }

		RmaQueryPdu pdu = new RmaQueryPdu();
		// Parsing and filling of the pdu happen in the base request transform, driven by this
		// transformer's handler.
		super.transform(msg, pdu, this.handler);                  
			
		LOGGER.exiting(CLAZZ, "transform", pdu);
		return pdu;
	}
	
	public MbMessage transform(RmaQueryPdu pdu) throws TransformationException
	{
		LOGGER.entering(CLAZZ, "transform", pdu);

		MbMessage msg = null;
		try
		{
			msg = MessageContext.getInstance().getEmptyAssembly().getMessage();
			MbElement root = msg.getRootElement();
			
			// The base transform runs first so that the Request folder exists before
			// TransferOptions and SendOptions are looked up beneath it.
			super.transform(pdu, msg);
			
			// Set MQRFH2 ComIbmDni folder elements
			MbElement mbrequest = root.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Request");
			MbElement transferOptions = mbrequest.getFirstElementByPath("TransferOptions");
			MbElementUtil.create(transferOptions, "RequestType", pdu.getRequestType());
			MbElement sendOptions = mbrequest.getFirstElementByPath("SendOptions");
			// The payload type comes from the request type through RMADataUtil, so the two header
			// values always agree.
			MbElementUtil.create(sendOptions, "PayloadType", RMADataUtil.getPayloadType(pdu.getRequestType()));
			
		}
		catch (MbException e)
		{
			// A broker exception is logged and replaced by a generic system-error
			// TransformationException.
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
	protected String createRequestPayload(RmaQueryPdu pdu)
	{
		// Create RMA XML data buffer
		XMLDataBuffer xmlBuffer = new XMLDataBuffer("Doc:");
		Map<String, String> rootAttributes = new HashMap<String, String>();
		rootAttributes.put("xmlns:Xsi", "http://www.w3.org/2001/XMLSchema-instance");
		// The root declares the Doc namespace with the request type appended after "$", and the
		// request type is also used as the name of the element under Document.
		rootAttributes.put("xmlns:Doc", "urn:swift:xsd:swift.rma$" + pdu.getRequestType());
		xmlBuffer.appendSTag("Document", rootAttributes);
		xmlBuffer.appendSTag(pdu.getRequestType());
		// TTDstn appears only if the issuer or the correspondent is non-null, and inside it each
		// of Issr and Crspdt appears only if it has a value.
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
		// The issued date is written only when present, formatted by DateUtil; SvcNm follows it
		// unconditionally.
		if (pdu.getIssuedDate() != null)
		{
			xmlBuffer.appendElement("IssdDtTm", DateUtil.formatSwiftDateTime(pdu.getIssuedDate()));
		}
		xmlBuffer.appendElement("SvcNm", pdu.getService());
		xmlBuffer.appendETag("Authstn");
		// QryInfo always holds Tag QueryType with Val Text, and the query text itself goes into
		// QryTxt as a Text element.
		xmlBuffer.appendSTag("QryInfo");
		xmlBuffer.appendElement("Tag", "QueryType");
		xmlBuffer.appendElement("Val", "Text");
		xmlBuffer.appendETag("QryInfo");
		xmlBuffer.appendSTag("QryTxt");
		xmlBuffer.appendElement("Text", pdu.getText());
		xmlBuffer.appendETag("QryTxt");		
		xmlBuffer.appendETag(pdu.getRequestType());
		xmlBuffer.appendETag("Document");
		return xmlBuffer.toString();
	}
}
