/*
 * Converts reject messages in both directions between broker messages and RejectPdu objects.
 * Inbound, a SAX handler built on the parent's parser fills a new RejectPdu through the parent's
 * transform. Outbound, the parent fills a message taken from an empty MessageContext assembly, and
 * this class adds the request type and payload type options. createRequestPayload renders the
 * PDU's fields as the SWIFT RMA XML document.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.RMADataUtil;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.common.XMLDataBuffer;
import com.ibm.dnf.rma.protocol.RejectPdu;
import com.ibm.dnf.rma.protocol.RejectPduHandler;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;
import com.ibm.dnp.jab.wmb.MessageContext;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Reject message transformer
 *  
 */

public class RejectPduTransformer extends AbstractRequestPduTransformer<RejectPdu> {
	
	private static final 	String 	CLAZZ 		= RejectPduTransformer.class.getName();

	private static final transient  Logger 	LOGGER 		= Logger.getLogger(CLAZZ);
	
	/**
	 * The handler stays null if it cannot be built. The constructor only logs that case, and
	 * inbound transform then passes the null handler on to the parent.
	 */
	private 				RejectPduHandler handler = null;
	// Constructor
	public RejectPduTransformer() 
		throws TransformationException 
	{
		LOGGER.entering(CLAZZ,"<init>");
		
		try {
			handler = new RejectPduHandler( parser.getXMLReader() );
		}catch( SAXException e ) {
			LOGGER.logp( Level.WARNING, CLAZZ, "<init>", "Failed to create SAX handler", e );
		}
		
		LOGGER.exiting(CLAZZ,"<init>");
	}
	
	// SAX to PDU
	public RejectPdu transform(MbMessage m) throws TransformationException {
		
		if( LOGGER.isLoggable(Level.FINE) ) {
			LOGGER.entering(CLAZZ,"transform", toText(m) );
		}
		
		// A fresh PDU is created for each call, and the parent fills it in place from the message.
		RejectPdu rc = new RejectPdu();
		
		super.transform(m, rc, handler);
	
		LOGGER.exiting(CLAZZ,"transform",rc);		
		
		return rc;
	}
	
	// PDU to MbMessage
	public MbMessage transform(RejectPdu p) throws TransformationException {
		
		LOGGER.entering(CLAZZ,"transform",p);
		
		MbMessage rc = null;
		
		try {
			rc = MessageContext.getInstance().getEmptyAssembly().getMessage();
			
			MbElement node = rc.getRootElement();
			
			// The parent must create the MQRFH2/.../SendMsg/Request subtree, because the lookups
			// below read from it. RequestType is added under TransferOptions, and a PayloadType
			// derived from the same request type is added under SendOptions.
			super.transform(p, rc);
			
			// TransferOptions
			MbElement request = node.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_O_FT/SendMsg/Request");
			MbElement opt  = request.getFirstElementByPath("TransferOptions");
			opt  = MbElementUtil.create(opt, "RequestType", p.getRequestType() );
			// SendOptions 
			opt  = request.getFirstElementByPath("SendOptions");
			opt  = MbElementUtil.create(opt, "PayloadType", RMADataUtil.getPayloadType( p.getRequestType() ) );
			
		} catch (MbException e) {
			// Broker errors become a TransformationException with a generic system-error message,
			// so the MbException itself is only visible in the log.
			LOGGER.logp(Level.WARNING,CLAZZ,"transform","Failed to create MbMessage [{0}]",e);
			TransformationException t = new TransformationException(
					RMAMessages.TRANSFORMER_SYSTEM_ERROR_0
			);
			LOGGER.throwing(CLAZZ,"transform",t);
			throw t;
		}
		
		if( LOGGER.isLoggable(Level.FINER) ) {
			LOGGER.exiting(CLAZZ,"transform",toText(rc));
		}
		
		return rc;
	}
	
	@Override
	protected String createRequestPayload(RejectPdu rm) {
		
		// The buffer uses the Doc prefix that the xmlns:Doc declaration binds. The namespace ends
		// in the request type, so for example type T gives urn:swift:xsd:swift.rma$T.
		final XMLDataBuffer 	mamd	= new XMLDataBuffer("Doc:");
		final Map				prefix	= new HashMap();
		// Doc Namespaces
		prefix.put("xmlns:Xsi","http://www.w3.org/2001/XMLSchema-instance");
		prefix.put("xmlns:Doc","urn:swift:xsd:swift.rma"+"$"+rm.getRequestType());
		// Document
		mamd.appendSTag("Document", prefix);
		// Request Type
		mamd.appendSTag( rm.getRequestType() );
		// ttdstn
		if( rm.getIssuer() != null || rm.getCorrespondent() != null )  { 
			// TTDstn is emitted only when an issuer or correspondent is set, and each child only
			// when it is non-null.
			mamd.appendSTag("TTDstn");
			if( rm.getIssuer() != null ) {
				mamd.appendElement("Issr", rm.getIssuer());
			}
			if( rm.getCorrespondent() != null ) {
				mamd.appendElement("Crspdt", rm.getCorrespondent());
			}
			mamd.appendETag("TTDstn");
		}
		// authstn	
		mamd.appendSTag("Authstn");
		// Authstn is always present. IssdDtTm appears only when there is an issued date, while
		// SvcNm is appended without a null check.
		if( rm.getIssuedDate() != null ) {
			mamd.appendElement("IssdDtTm", DateUtil.formatSwiftDateTime(rm.getIssuedDate()) );
		}
		mamd.appendElement("SvcNm", rm.getService() );
		mamd.appendETag("Authstn");
		// justfn
		mamd.appendSTag("Justfn");
		// Justfn always carries RjctCd, and Rsn is added only when a reason exists. Tags close in
		// the reverse order of opening.
		mamd.appendElement("RjctCd", rm.getCode());
		if( rm.getReason() != null ) {
			mamd.appendElement("Rsn", rm.getReason());
		}
		mamd.appendETag("Justfn");
		// Request Type
		mamd.appendETag(rm.getRequestType());
		// Document
		mamd.appendETag("Document");
			
		return mamd.toString();
	}
	
}
