/*
 * Converts between the broker message tree and a SynchResponsePdu in both directions. Parsing
 * reads the correlation id from MQMD and the Synchronize Response folder under MQRFH2, then turns
 * its Completion code and first reason into a completion status and localized errors. Building
 * works the other way: it starts from an empty message assembly, runs the base transform, then
 * writes CorrelId, an empty Request and a Response whose Completion is Ok unless the PDU carries
 * errors. Identifying fields such as BICs, service, type, instance, queue manager and creation
 * time are read or written only in the failure case.
 */
package com.ibm.dnf.rma.wmb;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbParserException;
import com.ibm.dnf.rma.common.Authorisation;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.protocol.Completion;
import com.ibm.dnf.rma.protocol.SynchResponsePdu;
import com.ibm.dnp.jab.common.TransformationException;
import com.ibm.dnp.jab.wmb.MbElementUtil;
import com.ibm.dnp.jab.wmb.MessageContext;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SynchResponsePduTransformer extends AbstractPduTransformer<SynchResponsePdu> {

	private static final String COPYRIGHT = 
		"\n Licensed materials - Property of ExampleSoft\n\n 5655-FIN\n 5724-D96\n\n" + 
		" (C) Copyright ExampleSoft 2002, 2011  All Rights Reserved.\n\n" +
		" US Government Users Restricted Rights - Use, duplication\n" +
		" or disclosure restricted by GSA ADP Schedule Contract\n with ExampleSoft.\n";

	private static final String CLAZZ                    = SynchResponsePduTransformer.class.getName();
	private static final transient Logger LOGGER         = Logger.getLogger(CLAZZ);   
	
	public SynchResponsePduTransformer() throws TransformationException {
		LOGGER.entering(CLAZZ, "<init>");
		LOGGER.exiting(CLAZZ, "<init>");
	}
	
	public SynchResponsePdu transform(MbMessage mbMessage) throws TransformationException {
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.entering(CLAZZ, "transform", toText(mbMessage));
		}

		SynchResponsePdu pdu = new SynchResponsePdu();
		// The base transform runs on the new PDU before any response-specific field is read.
		super.transform(mbMessage, pdu);
		
		try {
			
			MbElement rootElement = mbMessage.getRootElement();
			
			MbElement mqmdElement = rootElement.getFirstElementByPath("MQMD");
			pdu.setCorrelId(MbElementUtil.getValueAsBinary(mqmdElement, "CorrelId"));
			
			MbElement responseElement = rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Response");
			// Without a Response folder the PDU comes back early with one error and no completion
			// set.
			if (responseElement == null) {
				String[] params = {"MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Response"};
				pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_ELEMENT_NOT_FOUND_1, params));
				LOGGER.exiting(CLAZZ, "transform", pdu);
				return pdu;
			}
			
			MbElement completionElement = responseElement.getFirstElementByPath("Completion");
			
			// a missing Completion element counts as success
			String completionCode = "Ok"; 
			if (completionElement != null) {
				completionCode = MbElementUtil.getValueAsString(completionElement, "Code");
			}
			// The match ignores case, so "OK" or "ok" count as success, while a null Code read
			// from a present Completion element counts as failure.
			if (! "Ok".equalsIgnoreCase(completionCode)) {
				pdu.setCompletion(new Completion(Completion.Code.FAILED));
				// completionElement cannot be null here, because a missing element leaves the code
				// at "Ok" and skips this branch.
				MbElement reasonElement = completionElement.getFirstElementByPath("ReasonList/Reason");
				if (reasonElement != null) {
					String reason = MbElementUtil.getValueAsString(reasonElement, "Code");
					// Only the first Reason is examined: DNFL2056E maps to the invalid-send
					// message, any other code to the receive-error message, and with no Reason the
					// PDU is FAILED without an added error.
					if ("DNFL2056E".equals(reason)) {
						pdu.addError(new LocException(RMAMessages.RMT_SYNCH_LAU_INVALID_SEND_7));
					} else {
						pdu.addError(new LocException(RMAMessages.RMT_SYNCH_ERROR_RECEIVE_7));
					}
				}
				// Identifying fields are copied only for failed responses; a successful response
				// sets just the completion.
				pdu.setOwnBic(MbElementUtil.getValueAsString(responseElement, "OwnBic"));
				pdu.setCorrespondentBic(MbElementUtil.getValueAsString(responseElement, "CorrespondentBic"));
				pdu.setService(MbElementUtil.getValueAsString(responseElement, "Service"));
				pdu.setType(Authorisation.Type.getValue(MbElementUtil.getValueAsString(responseElement, "Type")));
				pdu.setInstanceName(MbElementUtil.getValueAsString(responseElement, "InstanceName"));
				pdu.setQueueManager(MbElementUtil.getValueAsString(responseElement, "QueueManager"));
				pdu.setCreationDtTm(MbElementUtil.getValueAsDate(responseElement, "CreationDtTm"));
			} else {
				pdu.setCompletion(new Completion(Completion.Code.OK));
			}
			

			
		} catch (MbParserException pe) {
			LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to parse message [{0}]", pe);
			String[] params = {pe.getMessage()};
			pdu.addError(new TransformationException(RMAMessages.TRANSFORMER_PARSER_ERROR_1, params));
			
		} catch (MbException me) {
			LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to access MbMessage [{0}]", me);
			TransformationException e = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
			LOGGER.throwing(CLAZZ, "transform", e);
			throw e;
		}
		
		LOGGER.exiting(CLAZZ, "transform", pdu);
		return pdu;
	}

	public MbMessage transform(SynchResponsePdu pdu) throws TransformationException {
		LOGGER.entering(CLAZZ, "transform", pdu);
		
		MbMessage mbMessage = null;
		
		try {
			MessageContext mc = MessageContext.getInstance();
			// The outgoing message comes from an empty assembly supplied by the shared message
			// context.
			MbMessageAssembly ma = mc.getEmptyAssembly();
			mbMessage = ma.getMessage();
			
			MbElement rootElement = mbMessage.getRootElement();

			// The base transform runs before MQMD is looked up on the new message.
			super.transform(pdu, mbMessage);
			
			MbElement mqmdElement = rootElement.getFirstElementByPath("MQMD");
			// The outgoing CorrelId carries the PDU's message id, not its correlId.
			MbElementUtil.create(mqmdElement, "CorrelId", pdu.getMessageId());
			
			
			MbElementUtil.create(rootElement, "MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Request");
			
			MbElement responseElement = MbElementUtil.create(rootElement, "MQRFH2/ComIbmDni/Function/DNF_L_TR/Synchronize/Response");
			
			MbElement completionElement = MbElementUtil.create(responseElement, "Completion");
			
			String completionCode = "Ok"; 
			// A null or empty error list keeps the completion at "Ok"; any error turns it to
			// "Failed".
			if (pdu.getErrorList() != null && (! pdu.getErrorList().isEmpty())) {
				completionCode = "Failed";
				for (LocException locException : pdu.getErrorList()) {
					// Each error adds its own Reason element, so two errors give two Reason
					// entries.
					MbElement reasonElement = MbElementUtil.create(completionElement, "ReasonList/Reason");
					String reason = "";
					// The reason code prefers the event code, falls back to the user response
					// code, and stays an empty string when neither is set.
					if (locException.getMessageConst().getEventCode() != null) {
						reason = locException.getMessageConst().getEventCode().getCode();
					} else if (locException.getMessageConst().getUserResponseCode() != null){
						reason = locException.getMessageConst().getUserResponseCode().getCode();
					}
					MbElementUtil.create(reasonElement, "Code", reason);
				}
				MbElementUtil.create(responseElement, "OwnBic", pdu.getOwnBic());
				MbElementUtil.create(responseElement, "CorrespondentBic", pdu.getCorrespondentBic());
				MbElementUtil.create(responseElement, "Service", pdu.getService());
				MbElementUtil.create(responseElement, "Type", pdu.getType().toString());
				MbElementUtil.create(responseElement, "InstanceName", pdu.getInstanceName());
				MbElementUtil.create(responseElement, "QueueManager", pdu.getQueueManager());
				MbElementUtil.create(responseElement, "CreationDtTm", DateUtil.formatDniDateTime(pdu.getCreationDtTm()));
			}
			// The completion code is written after the reasons, so it always reflects whether any
			// error was present.
			MbElementUtil.create(completionElement, "Code", completionCode);


		} catch (MbException me) {
			LOGGER.logp(Level.WARNING, CLAZZ, "transform", "Failed to create MbMessage [{0}]", me);
			TransformationException e = new TransformationException(RMAMessages.TRANSFORMER_SYSTEM_ERROR_0);
			LOGGER.throwing(CLAZZ, "transform", e);
			throw e;
		}
	
		// The whole message is rendered as text only when FINER logging is on.
		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.exiting(CLAZZ, "transform", toText(mbMessage));
		}
		
		return mbMessage;
	}
}
