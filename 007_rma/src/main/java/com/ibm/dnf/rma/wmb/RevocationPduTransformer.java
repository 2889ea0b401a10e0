/*
 * Converts revocation messages in both directions between broker messages and RevocationPdu
 * objects. Inbound, a SAX handler built on the parent's parser fills a new RevocationPdu through
 * the parent's transform. Outbound, the parent fills a message taken from an empty MessageContext
 * assembly, and this class adds request type, payload type and signature options.
 * createRequestPayload renders the PDU's destination and authorisation fields as the SWIFT RMA XML
 * document.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.RMADataUtil;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.common.XMLDataBuffer;
import com.ibm.dnf.rma.protocol.RevocationPdu;
import com.ibm.dnf.rma.protocol.RevocationPduHandler;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;
import com.ibm.dnp.jab.wmb.MessageContext;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

/**
 * Revocation message transformer
 *  
 */

public class RevocationPduTransformer extends AbstractRequestPduTransformer<RevocationPdu> {
	
	private static final 	String 	CLAZZ 		= RevocationPduTransformer.class.getName();

	private static final transient  Logger 	LOGGER 		= Logger.getLogger(CLAZZ);
	
	/**
	 * The handler stays null if it cannot be built. The constructor only logs that case, and
	 * inbound transform then passes the null handler on to the parent.
	 */
	private 				RevocationPduHandler handler = null;
	
	// Constructor
	public RevocationPduTransformer() 
		throws TransformationException 
	{
		LOGGER.entering(CLAZZ,"<init>");
		
		try {
			handler = new RevocationPduHandler( parser.getXMLReader() );
		}catch( SAXException e ) {
			LOGGER.logp( Level.WARNING, CLAZZ, "<init>", "Failed to create SAX handler", e );
		}
		
		LOGGER.exiting(CLAZZ,"<init>");
	}
	
	// SAX to PDU
	public RevocationPdu transform(MbMessage m) throws TransformationException {
		
		if( LOGGER.isLoggable(Level.FINE) ) {
			LOGGER.entering(CLAZZ,"transform", toText(m) );
		}
		
		// A fresh PDU is created for each call, and the parent fills it in place from the message.
		RevocationPdu rc = new RevocationPdu();
		
		super.transform(m, rc, handler);
	
		LOGGER.exiting(CLAZZ,"transform",rc);		
		
		return rc;
	}
	
	// PDU to MbMessage
	public MbMessage transform(RevocationPdu p) throws TransformationException {
		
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
			// Signature Options 
			MbElement sig  = MbElementUtil.create(request, "SignatureOptions");
			MbElementUtil.create(sig, "DigestRef1", "Revocation" );
			MbElementUtil.create(sig, "DigestAlgorithm1", "SHA-256" );
			MbElementUtil.create(sig, "DigestValue1", p.getDigestValue() );
			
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
	protected String createRequestPayload(RevocationPdu rm) {
		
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
		// SvcNm is appended without a null check. The document ends after Authstn, closing tags in
		// the reverse order of opening.
		if( rm.getIssuedDate() != null ) {
			mamd.appendElement("IssdDtTm", DateUtil.formatSwiftDateTime(rm.getIssuedDate()) );
		}
		mamd.appendElement("SvcNm", rm.getService() );
		mamd.appendETag("Authstn");
		// Request Type
		mamd.appendETag(rm.getRequestType());
		// Document
		mamd.appendETag("Document");
			
		return mamd.toString();
	}
	
}
