/*
 * Processes RMA protocol PDUs that arrive from the network and, when triggered, sends pending
 * authorisations, revocations, rejections, queries and answers taken from the RM data store.
 * process dispatches each incoming PDU by type to a handler, after lazily pulling its
 * collaborators from ApplicationContext. A handler validates the PDU, looks up or creates the
 * matching Authorisation, Query or Answer through the database handler, raises business events for
 * the OU and writes network log records; revocations and some rejections also push synchronization
 * requests to remote RM instances. Outgoing PDUs go through sendRequestPdu and leave a
 * SendReference keyed by MI reference, which later SnF acknowledgments and delivery notifications
 * use to find their object again. trigger keeps static error lists and a suspend time, so a
 * repeated failure is reported once per five-minute window and database errors pause processing.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.lau.DnfcLauException;
import com.ibm.dnf.lau.DnfcLauRm;
import com.ibm.dnf.rma.common.AbstractQueryAnswer;
import com.ibm.dnf.rma.common.AbstractRmaObject;
import com.ibm.dnf.rma.common.ActionIf;
import com.ibm.dnf.rma.common.ActionObjectIf;
import com.ibm.dnf.rma.common.Answer;
import com.ibm.dnf.rma.common.AnswerProps;
import com.ibm.dnf.rma.common.Authorisation;
import com.ibm.dnf.rma.common.AuthorisationLogRecord;
import com.ibm.dnf.rma.common.AuthorisationProps;
import com.ibm.dnf.rma.common.AuthorisationUpdateIndicator;
import com.ibm.dnf.rma.common.Bic;
import com.ibm.dnf.rma.common.Constants;
import com.ibm.dnf.rma.common.DatabaseException;
import com.ibm.dnf.rma.common.DateUtil;
import com.ibm.dnf.rma.common.NetworkAction;
import com.ibm.dnf.rma.common.NetworkActionObject;
import com.ibm.dnf.rma.common.NetworkStatus;
import com.ibm.dnf.rma.common.Query;
import com.ibm.dnf.rma.common.QueryAnswerLogRecord;
import com.ibm.dnf.rma.common.QueryAnswerUpdateIndicator;
import com.ibm.dnf.rma.common.QueryProps;
import com.ibm.dnf.rma.common.RMADataUtil;
import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnf.rma.common.SendReference;
import com.ibm.dnf.rma.common.StringUtil;
import com.ibm.dnf.rma.common.SynchRequestRecord;
import com.ibm.dnp.aspal.AspAccessor;
import com.ibm.dnp.aspal.AspRMAAuthorisationSection;
import com.ibm.dnp.aspal.AspServiceIdentifier;
import com.ibm.dnp.aspal.AspServiceType;
import com.ibm.dnp.jab.common.ConfigurationHandlerIf;
import com.ibm.dnp.jab.common.EventData;
import com.ibm.dnp.jab.common.EventException;
import com.ibm.dnp.jab.common.EventHandlerIf;
import com.ibm.dnp.jab.common.HeaderFields;
import com.ibm.dnp.jab.common.MessageOutputException;
import com.ibm.dnp.jab.common.MessageOutputHandlerIf;
import com.ibm.dnp.jab.common.OuNotFoundException;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.nlsutil.MessageConst;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Engine is the heart of the Remote Manager. It processes the incoming PDUs and
 * handles the triggers.
 */
public class Engine {

	/**
	 * Notice text that each nested helper class copies into its own constant.
	 */
	private static final String COPYRIGHT =
			"\n Licensed materials - Property of Examplesoft\n\n" +
			" 5655-FIN\n 5724-D96\n\n" +
			" (C) Copyright Examplesoft Inc. 2002, 2011  All Rights Reserved.\n\n" +
			" US Government Users Restricted Rights - Use, duplication\n" +
			" or disclosure restricted by GSA ADP Schedule Contract\n" +
			" with Examplesoft Inc.\n" ;
	
	/**
	 * Fully qualified class name, used to name the logger and passed as the source class to the
	 * logging calls.
	 */
	private static final String CLAZZ = Engine.class.getName();
	
	private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

	/**
	 * Configuration class and object name under which getMiParameters looks up the
	 * messaging-interface parameters of a business OU; the Instance, OU and QueueManager
	 * attributes are read from that entry.
	 */
	protected static final String RMA_MIP_CT = "DnfRmMIParameters";
	protected static final String RMA_MIP_CO = "DnfRmMIParameters";
	protected static final String RMA_MIP_ATTR_INSTANCE = "Instance";
	protected static final String RMA_MIP_ATTR_OU = "OU";
	protected static final String RMA_MIP_ATTR_QUEUE_MANAGER = "QueueManager";

	/**
	 * Configuration class of the remote RM instances. getRIParameters selects its entries using
	 * the RmaSyncEnabled attribute. RemoteInstance reads the queue manager and the sync timeout
	 * (in seconds) from each entry.
	 */
	protected static final String RMA_RIP_CT = "DniRemoteInstance";
	protected static final String RMA_RIP_ATTR_QUEUE_MANAGER = "QueueManager";
	protected static final String RMA_RIP_ATTR_TIMEOUT = "RmaSyncTimeout";
	protected static final String RMA_RIP_ATTR_ENABLED = "RmaSyncEnabled";

	/**
	 * Per-BIC8 configuration class read by getBicParameters. TransferOptionSet is mandatory there;
	 * RequestDeliveryNotif is optional, but if it is present it must be true or false.
	 */
	protected static final String RMA_BIC_CT = "DnfRmBic8";
	protected static final String RMA_BIC_ATTR_TRANSFER_OPTION_SET = "TransferOptionSet";
	protected static final String RMA_BIC_ATTR_REQUEST_DELNOTIF = "RequestDeliveryNotif";

	/**
	 * BIC8-to-business-OU map held under DNFSYSOU. Its BOU attribute names the OU that an incoming
	 * PDU for that BIC is assigned to.
	 */
	protected static final String BIC_MAP_CT = "DnfBic8Map";
	protected static final String BIC_MAP_ATTR_OU = "BOU";

	/**
	 * Queue suffixes. instance + ".DNFSYSOU" + DNF_L_TR is an RM input queue, used as the reply-to
	 * queue and as the target for remote instances; instance.OU + DNF_O_FT is the messaging
	 * interface input queue. For example, instance RM1 gives RM1.DNFSYSOU.DNF_L_TR.
	 */
	protected static final String RMT_INPUT_QUEUE_SUFFIX = ".DNF_L_TR";
	protected static final String MSIF_INPUT_QUEUE_SUFFIX = ".DNF_O_FT";

	/**
	 * Used both to pause trigger after a database error and as the window in which trigger
	 * suppresses a second event with the same error code.
	 */
	protected static final long SUSPEND_INTERVAL = 300000; // 5 minutes

	/**
	 * Read-only view of one DnfRmBic8 configuration entry. A null map is replaced by an empty one,
	 * so the getters return null instead of failing.
	 */
	protected class BicParameters{
		private static final String copyright = COPYRIGHT;
		private Map<String, String> configData = null;

		public BicParameters(Map<String, String> configData) {
			this.configData = configData != null ? configData
					: new HashMap<String, String>();
		}
		public String getTransferOptionSet() { return configData.get(RMA_BIC_ATTR_TRANSFER_OPTION_SET); }
		/**
		 * Returns null when the attribute is absent, so callers can tell an unset flag from false.
		 * Boolean.valueOf reads any text other than true (ignoring case) as false;
		 * getBicParameters rejects such values before this is reached.
		 */
		public Boolean isRequestDelivNotif() {
			String s = configData.get(Engine.RMA_BIC_ATTR_REQUEST_DELNOTIF);
			return s != null ? Boolean.valueOf(s) : null; 
		}
		public String toString() { return configData.toString(); }
	}

	/**
	 * View of the messaging-interface parameters of one OU. A missing attribute reads as null, and
	 * sendRequestPdu then falls back to the local instance or the given OU.
	 */
	protected class MiParameters {
		private static final String copyright = COPYRIGHT;
		private Map<String, String> configData = null;

		public MiParameters(Map<String, String> configData) {
			this.configData = configData != null ? configData
					: new HashMap<String, String>();
		}
		public String getInstance() {return configData.get(RMA_MIP_ATTR_INSTANCE); }
		public String getOu() {return configData.get(RMA_MIP_ATTR_OU); }
		public String getQueueManager() {return configData.get(RMA_MIP_ATTR_QUEUE_MANAGER); }
		public String toString() { return configData.toString(); }
	}

	/**
	 * One configured remote RM instance. getRIParameters supplies the name as the third part of
	 * the configuration key.
	 */
	protected class RemoteInstance {
		private static final String copyright = COPYRIGHT;
		private Map<String, String> configData = null;
		private String name = null; 

		public RemoteInstance(String name, Map<String, String> configData) {
			this.name = name;
			this.configData = configData != null ? configData
					: new HashMap<String, String>();
		}
		public String getName() { return this.name; }
		public String getQueueManager() { return configData.get(RMA_RIP_ATTR_QUEUE_MANAGER); }
		/**
		 * Timeout in seconds. A missing or non-numeric value gives 0, which stops
		 * sendSynchRequestToRIs from recording the request for timeout tracking.
		 */
		public int getTimeout() {
			int timeout = 0;
			try {
				timeout = Integer.parseInt(configData.get(RMA_RIP_ATTR_TIMEOUT));
			} catch (NumberFormatException ignore) {
			}
			return timeout; 
		}
		public String toString() { return configData.toString(); }
	}

	/**
	 * Entry in errorEventList that holds the formatted event code of a trigger failure and the
	 * time until which that code is not reported again. Inside Engine this name hides
	 * java.lang.Error.
	 */
	protected class Error {
		private static final String copyright = COPYRIGHT;
		private String text;
		private Date suspendTime;

		public Error(String text, Date suspendTime) {
			this.text = text;
			this.suspendTime = suspendTime;
		}

		public String getText() { return this.text; }

		public Date getSuspendTime() { return this.suspendTime; }

		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("{Text=").append(StringUtil.toString(text));
			sb.append(",SuspendTime=").append(StringUtil.toString(suspendTime));
			sb.append("}");
			return sb.toString();
		}
	}

	/**
	 * Direction passed to createHeaderFields to decide which party of a PDU is our own BIC: RCV
	 * for incoming PDUs, SND for outgoing ones.
	 */
	protected enum Mode {
		SND,
		RCV;
	}
	
	/**
	 * Collaborators taken from ApplicationContext by initialize. They stay null until then, so
	 * process and trigger initialize before using them.
	 */
	private DatabaseHandlerIf databaseHandler = null;

	private ConfigurationHandlerIf configurationHandler = null;

	private EventHandlerIf eventHandler = null;

	private MessageOutputHandlerIf<AbstractPdu> messageOutputHandler = null;

	private AspAccessor aspAccessor = null;

	/**
	 * Request type selectors over the ASP configuration. The live selector is built with
	 * swift.rma!x and swift.rma, the pilot selector with swift.rma!x and swift.rma!p, and
	 * getRequestType chooses between them per service.
	 */
	protected RequestTypeSelector reqTypeSelectorLive;

	protected RequestTypeSelector reqTypeSelectorPilot;

	/**
	 * Volatile so that the unsynchronized first check in process sees the true value written by
	 * initialize on another thread.
	 */
	protected volatile boolean isInitialized = false;

	/**
	 * Static, so all Engine instances share it. It holds objects whose processing failed in a
	 * trigger run; the next run that is not suspended marks them ERROR and then clears the list.
	 */
	protected static List<AbstractRmaObject> errorObjectList = new ArrayList<AbstractRmaObject>();

	/**
	 * Static list of recently reported trigger error codes with their expiry times, used to
	 * suppress duplicate events.
	 */
	protected static List<Error> errorEventList = new ArrayList<Error>();

	/**
	 * While this time lies in the future, trigger skips all processing. It is set only after a
	 * DatabaseException and reset to null after a complete successful run.
	 */
	private Date suspendTime = null; // on database error

	/**
	 * Configuration update time at which the LAU key was last decrypted. Both synchronization
	 * paths decrypt the key again when the configuration reports a later update.
	 */
	private Date lauKeyUpdate = null;		// last update date


	/**
	 * Initializes the class. This method is called during the first execution
	 * of the {@link #process(AbstractPdu)} or {@link #trigger()} method.
	 */
	protected void initialize() throws LocException {

		LOGGER.entering(CLAZZ, "initialize");

		// Each collaborator is mandatory. A missing one ends initialization with an internal-error
		// LocException and leaves isInitialized false, so the next call tries again.
		ApplicationContext context = ApplicationContext.getInstance();

		databaseHandler = context.getDatabaseHandler();
		if (databaseHandler == null) {
			LOGGER.logp(Level.SEVERE, CLAZZ, "initialize", "No databasee handler");
			LocException le = new LocException(RMAMessages.RMT_INTERNAL_ERROR_0);
			LOGGER.throwing(CLAZZ, "initialize", le);
			throw le;
		}

		configurationHandler = context.getConfigurationHandler();
		if (configurationHandler == null) {
			LOGGER.logp(Level.SEVERE, CLAZZ, "initialize", "No configuration handler");
			LocException le = new LocException(RMAMessages.RMT_INTERNAL_ERROR_0);
			LOGGER.throwing(CLAZZ, "initialize", le);
			throw le;
		}

		eventHandler = context.getEventHandler();
		if (eventHandler == null) {
			LOGGER.logp(Level.SEVERE, CLAZZ, "initialize", "No event handler");
			LocException le = new LocException(RMAMessages.RMT_INTERNAL_ERROR_0);
			LOGGER.throwing(CLAZZ, "initialize", le);
			throw le;
		}

		messageOutputHandler = context.getMessageOutputHandler();
		if (messageOutputHandler == null) {
			LOGGER.logp(Level.SEVERE, CLAZZ, "initialize", "No message output handler");
			LocException le = new LocException(RMAMessages.RMT_INTERNAL_ERROR_0);
			LOGGER.throwing(CLAZZ, "initialize", le);
			throw le;
		}

		aspAccessor = context.getAspAccessor();
		if (aspAccessor == null)  {
			LOGGER.logp(Level.SEVERE, CLAZZ, "initialize", "No ASP accessor");
			LocException le = new LocException(RMAMessages.RMT_INTERNAL_ERROR_0);
			LOGGER.throwing(CLAZZ, "initialize", le);
			throw le;
		}

		// Both selectors are built from the ASP accessor, so this runs only after the null check
		// on aspAccessor has passed.
		reqTypeSelectorLive = new RequestTypeSelector(aspAccessor, new String[] {"swift.rma!x", "swift.rma"});
		reqTypeSelectorPilot = new RequestTypeSelector(aspAccessor, new String[] {"swift.rma!x", "swift.rma!p"});
		// Set last, so a partly completed initialization is never treated as done.
		isInitialized = true;

		LOGGER.exiting(CLAZZ, "initialize");
	}

	/**
	 * Process an incoming PDU.
	 *
	 * @param pdu
	 *            PDU
	 * @throws LocException
	 */
	public void process(AbstractPdu pdu) throws LocException {

		LOGGER.entering(CLAZZ, "process", pdu);

		// Double-checked lazy initialization. The outer test avoids locking once initialization is
		// done; the inner test under the class lock stops two threads from both running
		// initialize.
		if (isInitialized == false) {
			synchronized (Engine.class) {
				if (isInitialized == false) {
					initialize();
				}
			}
		}

	
		try {

			if (pdu instanceof AbstractRequestPdu) {

				// checkAsp only stores events for a missing service, missing RMA feature or early
				// exchange date, and processing carries on. It rethrows only when ASP access
				// itself fails, which ends process before any handler runs.
				boolean checkAsp = true;
				if (pdu instanceof SynchRequestPdu) {
					SynchRequestPdu synchPdu = (SynchRequestPdu) pdu;
					if (synchPdu.getIssuedDate() == null) {	// no ASP check for following bootstraps  
						checkAsp = false;
					}
				}

				if (checkAsp) {
					checkAsp((AbstractRequestPdu) pdu);
				}
			}
			

			// Each handler validates its PDU first. A LocRuntimeException from that validation is
			// caught below and turned into an event plus a backout; a LocException from a handler
			// propagates to the caller.
			if (pdu instanceof AuthorisationPdu) {
				processAuthorisationPdu((AuthorisationPdu) pdu);

			} else if (pdu instanceof RevocationPdu) {
				processRevocationPdu((RevocationPdu) pdu);

			} else if (pdu instanceof RejectPdu) {
				processRejectPdu((RejectPdu) pdu);

			} else if (pdu instanceof RmaQueryPdu) {
				processRmaQueryPdu((RmaQueryPdu) pdu);

			} else if (pdu instanceof RmaAnswerPdu) {
				processRmaAnswerPdu((RmaAnswerPdu) pdu);

			} else if (pdu instanceof SnfAckPdu) {
				processSnfAckPdu((SnfAckPdu) pdu);

			} else if (pdu instanceof DelivNotifPdu) {
				processDelivNotifPdu((DelivNotifPdu) pdu);

			} else if (pdu instanceof SynchRequestPdu) {
				processSynchRequestPdu((SynchRequestPdu) pdu);

			} else if (pdu instanceof SynchResponsePdu) {
				processSynchResponsePdu((SynchResponsePdu) pdu);
			}
			else {

				// An unrecognised PDU is reported to DNFSYSOU and backed out rather than silently
				// dropped.
				LOGGER.logp(Level.WARNING, CLAZZ, "process", "Received unknown PDU", pdu);

				HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
				Object[] inserts = {PduUtil.getMessageId(pdu)};
				EventData event = EventUtil.createEventData
						(RMAMessages.RMT_RCV_UNKNOWN_MESSAGE_1, hf, inserts);
				
				storeEventAndBackoutPdu("DNFSYSOU", event);
			}

		} catch (LocRuntimeException lre) {

			// The event is built from the validation exception's own message; the message is then
			// backed out, so it is not processed again by this path.
			LOGGER.logp(Level.WARNING, CLAZZ, "process", "Received invalid PDU", lre);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			EventData event = EventUtil.mapToEventData(lre, hf);
		
			storeEventAndBackoutPdu("DNFSYSOU", event);

		} catch (IllegalArgumentException iae) {

			// An IllegalArgumentException, such as getRequestType receives for a null version, is
			// reported as an unrecoverable-error event with the internal-error event nested inside
			// it, and the PDU is backed out.
			LOGGER.logp(Level.SEVERE, CLAZZ, "process", "Internal error", iae);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			MessageConst mc = RMAMessages.RMT_INTERNAL_ERROR_0;
			String[] inserts = {mc.getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			EventData event = EventUtil.createEventData
					(RMAMessages.RMT_RCV_UNRECOVERABLE_ERROR_1, hf, inserts);

			EventData event1 = EventUtil.createEventData(mc, hf);
			event.setNested(event1);
		
			storeEventAndBackoutPdu("DNFSYSOU", event);
		}

		LOGGER.exiting(CLAZZ, "process");
	}

	/**
	 * Process the SWIFTNet Accelerated Service Provisioning (ASP) configuration.
	 * 
	 * @param pdu request PDU
	 * @throws EventException
	 * @throws LocException
	 */
	protected void checkAsp(AbstractRequestPdu pdu) throws EventException, LocException {

		LOGGER.entering(CLAZZ, "checkAsp", pdu);

		try {

			// With no ASP accessor, a no-archive event is stored and the method returns normally.
			if (aspAccessor != null) {

				List<AspServiceIdentifier> asiList = null;
				AspServiceIdentifier asi = null;

				// A null service leaves asiList null, so control falls through to the
				// service-not-defined event.
				String serviceName = pdu.getService();
				if (serviceName != null) {
					asiList = aspAccessor.getSNServices().getServices();
					LOGGER.logp(Level.INFO, CLAZZ, "checkAsp", "Retrieved list of all available services from ASP", asiList);

					// The contains check relies on AspServiceIdentifier equality with the entries
					// returned by getSNServices.
					asi = new AspServiceIdentifier(serviceName, AspServiceType.SWIFTNET, null);
				}

				if (asiList != null && asiList.contains(asi)) {

					AspRMAAuthorisationSection asaSection = aspAccessor.getSNProfile(asi).getRMAAuthorisation();

					// When RMA is in use for the service, an event is raised only if the exchange
					// start date still lies in the future; when it is not in use, the
					// RMA-not-defined event is stored.
					if (asaSection != null && asaSection.getRMAFeatureUsed()) {
						Date currentDate = new Date();
						if (currentDate.before(asaSection.getStartExchangeDate())) {
							HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
							String[] inserts = {serviceName, asaSection.getStartExchangeDateString()};
							EventData event = EventUtil.createEventData(RMAMessages.RMT_ASP_EXCHANGE_DATE_NOT_REACHED_2, hf, inserts);
							eventHandler.store("DNFSYSOU", event, true);
						}
					}  else {
						HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
						String[] inserts = {serviceName};
						EventData event = EventUtil.createEventData(RMAMessages.RMT_ASP_RMA_NOT_DEFINED_1, hf, inserts);
						eventHandler.store("DNFSYSOU", event, true);
					}
				} else {
					HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
					String[] inserts = {serviceName};
					EventData event = EventUtil.createEventData(RMAMessages.RMT_ASP_SERVICE_NOT_DEFINED_1, hf, inserts);
					eventHandler.store("DNFSYSOU", event, true);
				}
			}
			else {
				HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
				EventData event = EventUtil.createEventData(RMAMessages.RMT_ASP_NO_ARCHIVE_0, hf);
				eventHandler.store("DNFSYSOU", event, false);
			}

		} catch (LocException le) {

			// The no-archive event is stored and the exception is rethrown, so process does not
			// reach the type-specific handler.
			LOGGER.logp(Level.WARNING, CLAZZ, "checkAsp", "Failed to access ASP", le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			EventData event = EventUtil.createEventData(RMAMessages.RMT_ASP_NO_ARCHIVE_0, hf);
			eventHandler.store("DNFSYSOU", event, true);

			LOGGER.throwing(CLAZZ, "checkAsp", le);
			throw le;
		}

		LOGGER.exiting(CLAZZ, "checkAsp");
	}

	/**
	 * Perform all required actions in case an incoming authorisation PDU is
	 * identified as a valid request. A newly created authorisation is always
	 * assigned to the Business OU as defined by the BIC8 map.
	 * 
	 * @param pdu <code>AuthorisationPdu</code>
	 * @throws LocRuntimeException
	 * @throws LocException
	 */
	protected void processAuthorisationPdu(AuthorisationPdu pdu) throws LocRuntimeException, LocException {

		LOGGER.entering(CLAZZ, "processAuthorisationPdu", pdu);

		// Validation runs outside the try, so nothing it throws is wrapped into the
		// recoverable-error event below.
		PduUtil.validateAuthorisationPdu(pdu);

		String ou = null; // resolved if the receiver of the PDU is known
		try {

			LOGGER.logp(Level.INFO, CLAZZ, "processAuthorisationPdu", "Received an authorisation PDU");

			// For an incoming authorisation the responder is our side and the requestor is the
			// issuer, so the record key is (own = correspondent, correspondent = issuer, service,
			// TO_SND). Explicit issuer or correspondent fields in the PDU take precedence over the
			// BIC8s of requestor and responder.
			String requestorBic = PduUtil.getRequestorBic8(pdu).toUpperCase();
			String responderBic = PduUtil.getResponderBic8(pdu).toUpperCase();
			String correspondent = pdu.getCorrespondent() != null ? 
					pdu.getCorrespondent() : responderBic;
					String issuer = pdu.getIssuer() != null ? 
							pdu.getIssuer() : requestorBic;
							String service = pdu.getService();
							Authorisation.Type type = Authorisation.Type.TO_SND;

							Authorisation auth = databaseHandler.getAuthorisation(correspondent, issuer, service, type);

							// This is the issued date of the pending properties if there are any,
							// otherwise of the current ones. It decides below whether the PDU is
							// out-dated.
							Date authIssuedDate = getIssuedDate(auth);

							// For a new authorisation the OU comes from the BIC8 map; an unmapped
							// own BIC throws RMT_BIC_NOT_FOUND, which the catch below wraps and
							// rethrows.
							if (auth == null) {

								LOGGER.logp(Level.FINE, CLAZZ, "processAuthorisationPdu",
								"Received a PDU for a new authorisation");

								RejectPdu rejectPdu = null;
								ou = mapToBusinessOu(correspondent);

								// The checks run in the order digest, issued date, permissions.
								// The first failure sends a reject PDU with the matching code, and
								// no authorisation is stored.
								if (PduUtil.verifyDigest(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processAuthorisationPdu", "Digest is invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.INVALID_DIGEST);

								} else if (PduUtil.verifyIssuedDate(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processAuthorisationPdu", "IssuedDate is invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.INVALID_DTTM_ISSUED);

								} else if (PduUtil.verifyPermissions(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processAuthorisationPdu", "Permissions are invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.DUPLICATE_PERMISSION_VALUE);

								} else {
									AuthorisationProps props = new AuthorisationProps();

									// A master BIC is recorded only when the PDU's responder or
									// requestor BIC8 differs from the effective correspondent or
									// issuer. Outgoing PDUs later use these master BICs as
									// requestor and responder.
									if (responderBic.equals(correspondent) == false) {
										props.setOwnMasterBic(new Bic(responderBic));
									}
									if (requestorBic.equals(issuer) == false) {
										props.setCorrespondentMasterBic(new Bic(requestorBic));
									}
									// The received terms go into pending with status
									// PENDING_ACCEPTANCE; current is left unset on a new record.
									props.setStatus(AuthorisationProps.Status.PENDING_ACCEPTANCE);
									props.setIssuedDate(pdu.getIssuedDate());
									props.setValidityStart(pdu.getValidityStart());
									props.setValidityEnd(pdu.getValidityEnd());
									props.setPermissions(pdu.getPermissions());
									props.setSignature(pdu.getSignatureList());

									auth = new Authorisation();
									auth.setOu(ou);
									auth.setOwnBic(new Bic(correspondent));
									auth.setCorrespondentBic(new Bic(issuer));
									auth.setService(pdu.getService());
									auth.setType(type);
									auth.setPending(props);
									auth.setMessageGroup(PduUtil.getMessageId(pdu));
									auth.setMsifRequestReference(pdu.getMiReference());

									databaseHandler.addRmaObject(auth);

									LOGGER.logp(Level.FINE, CLAZZ, "processAuthorisationPdu",
									"Added a new authorisation to RM data store [{0}]", auth);

									HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
									String[] inserts = {correspondent, issuer, service,
											Constants.RMA_OBJECT_TYPE_MAP.get(type)};
									EventData event = EventUtil.createEventData(RMAMessages.
											BUSINESS_PENDACC_STATE_REACHED_4, hf, inserts, "RMUACT");
									eventHandler.store(ou, event, true);
								}
								// On rejection, a throwaway Authorisation carries only the keys
								// needed for the receive and reject log records; it is never
								// stored.
								if (rejectPdu != null) {

									auth = new Authorisation(); // for logging
									auth.setOu(ou);
									auth.setOwnBic(new Bic(correspondent));
									auth.setCorrespondentBic(new Bic(issuer));
									auth.setService(service);
									auth.setType(type);

									createLogRecord(NetworkAction.RECEIVE,
											NetworkActionObject.AUTHORISATION, auth, pdu, false);
									createLogRecord(NetworkAction.REJECT,
											NetworkActionObject.AUTHORISATION, auth, rejectPdu, false);
								}
								else {
									createLogRecord(NetworkAction.RECEIVE,
											NetworkActionObject.AUTHORISATION, auth, pdu, true);
								}
							}
							else if (authIssuedDate != null
									&& authIssuedDate.before(
											pdu.getIssuedDate()) == false) {

								// Out-dated means the stored issued date is not earlier than the
								// PDU's, so equal dates also count. The PDU is logged as received
								// and then ignored, and nothing is changed.
								LOGGER.logp(Level.FINE, CLAZZ, "processAuthorisationPdu",
								"Received an out-dated PDU [{0},{1}]",
								new Object[] {pdu.getIssuedDate(), authIssuedDate});

								ou = auth.getOu();

								HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
								Object[] inserts = {PduUtil.getMessageId(pdu)};
								EventData event = EventUtil.createEventData
										(RMAMessages.RMT_RCV_OUT_DATED_AUTHORISATION_1, hf, inserts);
								eventHandler.store(ou, event, true);

								createLogRecord(NetworkAction.RECEIVE,
										NetworkActionObject.AUTHORISATION, auth, pdu, false);
								createLogRecord(NetworkAction.IGNORE,
										NetworkActionObject.AUTHORISATION, auth, null, false);
							}
							else {

								LOGGER.logp(Level.FINE, CLAZZ, "processAuthorisationPdu",
								"Received a PDU for an existing authorisation [{0}]", auth);

								RejectPdu rejectPdu = null;
								boolean logUpdate = false;

								ou = auth.getOu();

								// These are the same three checks as for a new authorisation, but
								// here the result changes the existing record.
								if (PduUtil.verifyDigest(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processAuthorisationPdu", "Digest is invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.INVALID_DIGEST);

								} else if (PduUtil.verifyIssuedDate(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processAuthorisationPdu", "IssuedDate is invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.INVALID_DTTM_ISSUED);

								} else if (PduUtil.verifyPermissions(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processAuthorisationPdu", "Permissions are invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.DUPLICATE_PERMISSION_VALUE);
								}

								if (rejectPdu != null) {

									// For a current status other than null, NEW or ENABLED, only
									// the pending data is discarded and current stays as it is.
									// For null, NEW or ENABLED, current becomes DELETED with the
									// reject code, pending data and change status are cleared, and
									// the network status is FINISHED.
									AuthorisationProps props = auth.getCurrent();
									if (props == null) {
										props = new AuthorisationProps();
									}
									AuthorisationProps.Status status = props.getStatus();

									if (status != null &&
											status != AuthorisationProps.Status.NEW &&
													status != AuthorisationProps.Status.ENABLED) {
										
										auth.setPending(null);
										databaseHandler.updateRmaObject(auth);
									}
									else {   						// status = {null, NEW, ENABLED}

										// Before pending data is dropped, an event reports the
										// current status, the pending status and the change status
										// to the OU.
										if (auth.getPending() != null) {
											HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
											String changeStatus = 
													auth.getChangeStatus() != null ? auth.getChangeStatus().toString() : "";
											String[] inserts = {correspondent, issuer, service,
													Constants.RMA_OBJECT_TYPE_MAP.get(type),
													status != null ? status.toString() : "", auth.getPending().getStatus().toString(),
													changeStatus, "Network"};
											EventData event = EventUtil.createEventData
													(RMAMessages.BUSINESS_PEND_DATA_DROPPED_8, hf, inserts, "RMUACT");
											eventHandler.store(ou, event, true);
										}

										// The code is read back from the reject PDU just sent. Its
										// delivery-notification flag, set from the BIC
										// configuration in sendRequestPdu, is kept so that later
										// acknowledgments know whether a notification is expected.
										AuthorisationProps.RejectCode code = AuthorisationProps.RejectCode.getValue(rejectPdu.getCode());
										Boolean requestDelivNotif = rejectPdu.isRequestDelivNotif();

										props.setStatus(AuthorisationProps.Status.DELETED);
										props.setIssuedDate(pdu.getIssuedDate());
										props.setRejectCode(code);
										props.setRejectReason(null);
										props.setRequestDelivNotif(requestDelivNotif);

										auth.setCurrent(props);
										auth.setPending(null);
										auth.setMessageGroup(PduUtil.getMessageId(pdu));
										auth.setMsifRequestReference(pdu.getMiReference());
										auth.setChangeStatus(null);
										auth.setNetworkStatus(NetworkStatus.FINISHED);
										
										databaseHandler.updateRmaObject(auth);

										logUpdate = true;
									}
								}
								else {

									// For a valid PDU on an existing authorisation, the new terms
									// replace any pending data and current is left untouched.
									AuthorisationProps props = new AuthorisationProps();

									if (responderBic.equals(correspondent) == false) {
										props.setOwnMasterBic(new Bic(responderBic));
									}
									if (requestorBic.equals(issuer) == false) {
										props.setCorrespondentMasterBic(new Bic(requestorBic));
									}
									props.setStatus(AuthorisationProps.Status.PENDING_ACCEPTANCE);
									props.setIssuedDate(pdu.getIssuedDate());
									props.setValidityStart(pdu.getValidityStart());
									props.setValidityEnd(pdu.getValidityEnd());
									props.setPermissions(pdu.getPermissions());
									props.setSignature(pdu.getSignatureList());

									auth.setPending(props);
									auth.setMessageGroup(PduUtil.getMessageId(pdu));
									auth.setMsifRequestReference(pdu.getMiReference());
									auth.setChangeStatus(null);

									databaseHandler.updateRmaObject(auth);
								}

								LOGGER.logp(Level.FINE, CLAZZ, "processAuthorisationPdu",
								"Updated an authorisation in the RM data store [{0}]", auth);

								if (rejectPdu == null) {
									HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
									String[] inserts = {correspondent, issuer, service,
											Constants.RMA_OBJECT_TYPE_MAP.get(type)};
									EventData event = EventUtil.createEventData
											(RMAMessages.BUSINESS_PENDACC_STATE_REACHED_4, hf, inserts, "RMUACT");
									eventHandler.store(ou, event, true);
								}

								if (rejectPdu != null) {
									createLogRecord(NetworkAction.RECEIVE,
											NetworkActionObject.AUTHORISATION, auth, pdu, false);
									createLogRecord(NetworkAction.REJECT,
											NetworkActionObject.AUTHORISATION, auth, rejectPdu, logUpdate);
								}
								else {
									createLogRecord(NetworkAction.RECEIVE,
											NetworkActionObject.AUTHORISATION, auth, pdu, true);
								}
							}

		
			LOGGER.logp(Level.INFO, CLAZZ, "processAuthorisationPdu", "Processed authorisation PDU");

		} catch (LocException le) {

			// Any LocException here, including a failed BIC-to-OU mapping, is wrapped in a
			// recoverable-error exception that carries the original event code. It is reported to
			// the resolved OU, or to DNFSYSOU when none was resolved, and rethrown.
			LOGGER.logp(Level.WARNING, CLAZZ, "processAuthorisationPdu", "Failed to process authorisation PDU", le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			LocException wrapper = new LocException(RMAMessages.RMT_RCV_RECOVERABLE_ERROR_1, inserts, le);
			eventHandler.store(ou != null ? ou : "DNFSYSOU", EventUtil.mapToEventData(wrapper, hf), false);

			LOGGER.throwing(CLAZZ, "processAuthorisationPdu", wrapper);
			throw wrapper;

		}

		LOGGER.exiting(CLAZZ, "processAuthorisationPdu");
	}

	/**
	 * Perform all required actions in case an incoming revocation PDU is
	 * identified as a valid request.
	 * 
	 * If there is no matching authorisation in the RM data store, a new one is
	 * created with parameters provided by the PDU.
	 * 
	 * @param pdu <code>RevocationPdu</code>
	 * @throws LocException
	 */
	protected void processRevocationPdu(RevocationPdu pdu) throws LocRuntimeException, LocException {

		LOGGER.entering(CLAZZ, "processRevocationPdu", pdu);

		String ou = null; // resolved if the receiver of the PDU is known
		PduUtil.validateRevocationPdu(pdu);
		try {

			LOGGER.logp(Level.INFO, CLAZZ, "processRevocationPdu", "Received a revocation PDU");

			String requestorBic = PduUtil.getRequestorBic8(pdu).toUpperCase();
			String responderBic = PduUtil.getResponderBic8(pdu).toUpperCase();
			String correspondent = pdu.getCorrespondent() != null ? 
					pdu.getCorrespondent() : responderBic;
					String issuer = pdu.getIssuer() != null ? 
							pdu.getIssuer() : requestorBic;
							String service = pdu.getService();
							Authorisation.Type type = Authorisation.Type.TO_SND;

							// A revocation is looked up under the same TO_SND key as an
							// authorisation PDU.
							Authorisation auth = databaseHandler.getAuthorisation(correspondent, issuer, service, type);

							Date authIssuedDate = getIssuedDate(auth);

							// Even for an unknown authorisation, a revocation creates a record
							// with current status REVOKED and network status FINISHED. A later
							// authorisation PDU issued no later than the revocation is then
							// treated as out-dated.
							if (auth == null) {

								LOGGER.logp(Level.FINE, CLAZZ, "processRevocationPdu",
								"Received a PDU for a new authorisation");

								RejectPdu rejectPdu = null;
								ou = mapToBusinessOu(correspondent);

								// Only the digest and the issued date are checked; revocations
								// skip the permissions check.
								if (PduUtil.verifyDigest(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processRevocationPdu", "Digest is invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.INVALID_DIGEST);

								} else if (PduUtil.verifyIssuedDate(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processRevocationPdu", "IssuedDate is invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.INVALID_DTTM_ISSUED);

								} else {

									AuthorisationProps props = new AuthorisationProps();

									if (responderBic.equals(correspondent) == false) {
										props.setOwnMasterBic(new Bic(responderBic));
									}
									if (requestorBic.equals(issuer) == false) {
										props.setCorrespondentMasterBic(new Bic(requestorBic));
									}
									props.setStatus(AuthorisationProps.Status.REVOKED);
									props.setIssuedDate(pdu.getIssuedDate());
									props.setSignature(pdu.getSignatureList());

									auth = new Authorisation();
									auth.setOu(ou);
									auth.setOwnBic(new Bic(correspondent));
									auth.setCorrespondentBic(new Bic(issuer));
									auth.setService(pdu.getService());
									auth.setType(type);
									auth.setCurrent(props);
									auth.setMessageGroup(PduUtil.getMessageId(pdu));
									auth.setMsifRequestReference(pdu.getMiReference());
									auth.setNetworkStatus(NetworkStatus.FINISHED);
									databaseHandler.addRmaObject(auth);

									LOGGER.logp(Level.FINE, CLAZZ, "processRevocationPdu",
									"Added a new authorisation to RM data store [{0}]", auth);

									HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
									String[] inserts = {correspondent, issuer, service};
									EventData event = EventUtil.createEventData(RMAMessages.
											BUSINESS_REVOCATION_FOR_UNKNOWN_RECEIVED_3, hf, inserts, "RMINFO");
									eventHandler.store(ou, event, true);
								}
								if (rejectPdu != null) {

									auth = new Authorisation(); // for logging
									auth.setOu(ou);
									auth.setOwnBic(new Bic(correspondent));
									auth.setCorrespondentBic(new Bic(issuer));
									auth.setService(service);
									auth.setType(type);

									createLogRecord(NetworkAction.RECEIVE,
											NetworkActionObject.REVOCATION, auth, pdu, false);
									createLogRecord(NetworkAction.REJECT,
											NetworkActionObject.REVOCATION, auth, rejectPdu, false);
								}
								else {
									createLogRecord(NetworkAction.RECEIVE,
											NetworkActionObject.REVOCATION, auth, pdu, true);
								}
							}
							else if (authIssuedDate != null
									&& authIssuedDate.before(
											pdu.getIssuedDate()) == false) {

								LOGGER.logp(Level.FINE, CLAZZ, "processRevocationPdu",
								"Received an out-dated PDU [{0},{1}]",
								new Object[] {pdu.getIssuedDate(), authIssuedDate});

								ou = auth.getOu();

								HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
								Object[] inserts = {PduUtil.getMessageId(pdu)};
								EventData event = EventUtil.createEventData
										(RMAMessages.RMT_RCV_OUT_DATED_REVOCATION_1, hf, inserts);
								eventHandler.store(ou, event, true);

								createLogRecord(NetworkAction.RECEIVE,
										NetworkActionObject.REVOCATION, auth, pdu, false);
								createLogRecord(NetworkAction.IGNORE,
										NetworkActionObject.REVOCATION, auth, null, false);
							}
							else {

								LOGGER.logp(Level.FINE, CLAZZ, "processRevocationPdu",
								"Received a PDU for an existing authorisation [{0}]", auth);

								RejectPdu rejectPdu = null;
								boolean logUpdate = false;

								ou = auth.getOu();

								if (PduUtil.verifyDigest(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processRevocationPdu", "Digest is invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.INVALID_DIGEST);

								} else if (PduUtil.verifyIssuedDate(pdu) == false) {

									LOGGER.logp(Level.WARNING, CLAZZ, "processRevocationPdu", "IssuedDate is invalid");

									rejectPdu = storeEventAndSendRejectPdu(pdu, ou, AuthorisationProps.RejectCode.INVALID_DTTM_ISSUED);
								}

								if (rejectPdu != null) {

									AuthorisationProps props = auth.getCurrent();
									if (props == null) {
										props = new AuthorisationProps();
									}
									AuthorisationProps.Status status = props.getStatus();

									// For a current status other than null, NEW or ENABLED, only
									// the pending data is dropped, with an event if there was any.
									// The revocation is still logged as rejected.
									if (status != null &&
											status != AuthorisationProps.Status.NEW &&
													status != AuthorisationProps.Status.ENABLED) {

										if (auth.getPending() != null) {
											HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
											String changeStatus = 
													auth.getChangeStatus() != null ? auth.getChangeStatus().toString() : "";
											String[] inserts = {correspondent, issuer, service,
													Constants.RMA_OBJECT_TYPE_MAP.get(type),
													props.getStatus().toString(), auth.getPending().getStatus().toString(),
													changeStatus, "Network"};
											EventData event = EventUtil.createEventData
													(RMAMessages.BUSINESS_PEND_DATA_DROPPED_8, hf, inserts, "RMUACT");
											eventHandler.store(ou, event, true);
										}
										auth.setPending(null);
										databaseHandler.updateRmaObject(auth);
									}
									else {   						// status = {null, NEW, ENABLED}

										AuthorisationProps.RejectCode code = AuthorisationProps.RejectCode.getValue(rejectPdu.getCode());
										Boolean requestDelivNotif = rejectPdu.isRequestDelivNotif();

										if (auth.getPending() != null) {
											HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
											String changeStatus = 
													auth.getChangeStatus() != null ? auth.getChangeStatus().toString() : "";
											String[] inserts = {correspondent, issuer, service,
													Constants.RMA_OBJECT_TYPE_MAP.get(type),
													status != null ? status.toString() : "", auth.getPending().getStatus().toString(),
													changeStatus, "Network"};
											EventData event = EventUtil.createEventData
													(RMAMessages.BUSINESS_PEND_DATA_DROPPED_8, hf, inserts, "RMUACT");
											eventHandler.store(ou, event, true);
										}

										props.setStatus(AuthorisationProps.Status.DELETED);
										props.setIssuedDate(pdu.getIssuedDate());
										props.setRejectCode(code);
										props.setRejectReason(null);
										props.setRequestDelivNotif(requestDelivNotif);

										auth.setCurrent(props);
										auth.setPending(null);
										auth.setMessageGroup(PduUtil.getMessageId(pdu));
										auth.setMsifRequestReference(pdu.getMiReference());
										auth.setChangeStatus(null);
										auth.setNetworkStatus(NetworkStatus.FINISHED);

										databaseHandler.updateRmaObject(auth);

										logUpdate = true;
									}
								}
								else {
									// A valid revocation on an existing record sets current to
									// REVOKED, clears the reject fields, pending data and change
									// status, and marks the record FINISHED. Any dropped pending
									// data is reported first.
									AuthorisationProps props = auth.getCurrent();
									if (props == null) {
										props = new AuthorisationProps();
									}

									if (auth.getPending() != null) {
										HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
										String changeStatus = 
												auth.getChangeStatus() != null ? auth.getChangeStatus().toString() : "";
										String[] inserts = {correspondent, issuer, service,
												Constants.RMA_OBJECT_TYPE_MAP.get(type),
												props.getStatus() != null ? props.getStatus().toString() : "", auth.getPending().getStatus().toString(),
												changeStatus, "Network"};
										EventData event = EventUtil.createEventData
												(RMAMessages.BUSINESS_PEND_DATA_DROPPED_8, hf, inserts, "RMUACT");
										eventHandler.store(ou, event, true);
									}

									props.setStatus(AuthorisationProps.Status.REVOKED);
									props.setIssuedDate(pdu.getIssuedDate());
									props.setSignature(pdu.getSignatureList());
									props.setRejectCode(null);
									props.setRejectReason(null);
									
									auth.setCurrent(props);
									auth.setPending(null);
									auth.setMessageGroup(PduUtil.getMessageId(pdu));
									auth.setMsifRequestReference(pdu.getMiReference());
									auth.setChangeStatus(null);
									auth.setNetworkStatus(NetworkStatus.FINISHED);

									databaseHandler.updateRmaObject(auth);
								}

								LOGGER.logp(Level.FINE, CLAZZ, "processRevocationPdu",
								"Updated an authorisation in the RM data store [{0}]", auth);

								if (rejectPdu == null) {
									HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
									String[] inserts = {correspondent, issuer, service,
											Constants.RMA_OBJECT_TYPE_MAP.get(type)};
									EventData event = EventUtil.createEventData
											(RMAMessages.BUSINESS_REVOKED_STATE_REACHED_4, hf, inserts, "RMFINAL");
									eventHandler.store(ou, event, true);
								}

								if (rejectPdu != null) {
									createLogRecord(NetworkAction.RECEIVE,
											NetworkActionObject.REVOCATION, auth, pdu, false);
									createLogRecord(NetworkAction.REJECT,
											NetworkActionObject.REVOCATION, auth, rejectPdu, logUpdate);
								}
								else {
									createLogRecord(NetworkAction.RECEIVE,
											NetworkActionObject.REVOCATION, auth, pdu, true);
								}
							}

			// Runs after every branch, including rejected and out-dated PDUs, so remote instances
			// are sent whatever authorisation auth holds at this point.
			sendSynchRequestToRIs(auth);

			LOGGER.logp(Level.INFO, CLAZZ, "processRevocationPdu", "Processed revocation PDU");

		} catch (LocException le) {

			LOGGER.logp(Level.WARNING, CLAZZ, "processRevocationPdu", "Failed to process revocation PDU", le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			LocException wrapper = new LocException(RMAMessages.RMT_RCV_RECOVERABLE_ERROR_1, inserts, le);
			eventHandler.store(ou != null ? ou : "DNFSYSOU", EventUtil.mapToEventData(wrapper, hf), false);

			LOGGER.throwing(CLAZZ, "processRevocationPdu", wrapper);
			throw wrapper;
		}

		LOGGER.exiting(CLAZZ, "processRevocationPdu");
	}

	/**
	 * Perform all required actions in case an incoming reject PDU is
	 * identified as a valid request.
	 * 
	 * Let issuer = BIC8-1 and correspondent = BIC8-2 of the reject PDU.
	 * 
	 * If the PDU is received as the initial subscription and there is no
	 * matching authorisation in the RM data store, a new one is created with
	 * parameters provided by the PDU.
	 * 
	 * @param pdu <code>RejectPdu</code>
	 * @throws LocException
	 */
	protected void processRejectPdu(RejectPdu pdu) throws LocRuntimeException, LocException {

		LOGGER.entering(CLAZZ, "processRejectPdu", pdu);

		String ou = null; // resolved if the receiver of the PDU is known
		PduUtil.validateRejectPdu(pdu);
		try {

			LOGGER.logp(Level.INFO, CLAZZ, "processRejectPdu", "Received a reject PDU");

			// For a reject the roles are reversed: the responder is our side and acts as issuer,
			// the requestor is the correspondent, and the lookup key is (issuer, correspondent,
			// service, TO_RCV).
			String requestorBic = PduUtil.getRequestorBic8(pdu).toUpperCase();
			String responderBic = PduUtil.getResponderBic8(pdu).toUpperCase();
			String issuer = pdu.getIssuer() != null ? 
					pdu.getIssuer() : responderBic;
					String correspondent = pdu.getCorrespondent() != null ? 
							pdu.getCorrespondent() : requestorBic;
							String service = pdu.getService();
							Authorisation.Type type = Authorisation.Type.TO_RCV;

							Authorisation auth = databaseHandler.getAuthorisation(issuer, correspondent, service, type);

							AuthorisationProps.Status status = null;
							if (auth != null && auth.getCurrent() != null) {
								status = auth.getCurrent().getStatus();
							}

							// A reject without issued date for an unknown authorisation answers a
							// bootstrap. A REJECTED record is created with the code and reason,
							// and remote instances are synchronized.
							if (auth == null && pdu.getIssuedDate() == null) {

								LOGGER.logp(Level.WARNING, CLAZZ, "processRejectPdu",
								"Received a reject PDU for a bootstrap authorisation [{0}]", pdu);

								ou = mapToBusinessOu(issuer);

								AuthorisationProps props = new AuthorisationProps();

								if (responderBic.equals(issuer) == false) {
									props.setOwnMasterBic(new Bic(responderBic));
								}
								if (requestorBic.equals(correspondent) == false) {
									props.setCorrespondentMasterBic(new Bic(requestorBic));
								}
								props.setStatus(AuthorisationProps.Status.REJECTED);
								props.setRejectCode(AuthorisationProps.RejectCode.getValue(pdu.getCode()));
								props.setRejectReason(pdu.getReason());

								auth = new Authorisation();
								auth.setOu(ou);
								auth.setOwnBic(new Bic(issuer));
								auth.setCorrespondentBic(new Bic(correspondent));
								auth.setService(pdu.getService());
								auth.setType(type);
								auth.setCurrent(props);
								auth.setMessageGroup(PduUtil.getMessageId(pdu));
								auth.setMsifRequestReference(pdu.getMiReference());
								auth.setNetworkStatus(NetworkStatus.FINISHED);
								databaseHandler.addRmaObject(auth);

								LOGGER.logp(Level.FINE, CLAZZ, "processRejectPdu",
								"Added a new authorisation to RM data store [{0}]", auth);

								HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
								String reason = pdu.getReason() != null ? pdu.getReason() : "";
								String[] inserts = {issuer, correspondent, service,
										pdu.getCode(), reason};
								EventData event = EventUtil.createEventData(RMAMessages.
										BUSINESS_REJECT_BOOTSTRAP_RECEIVED_5, hf, inserts, "RMINFO");
								eventHandler.store(ou, event, true);

								createLogRecord(NetworkAction.RECEIVE,
										NetworkActionObject.REJECTION, auth, pdu, true);

								sendSynchRequestToRIs(auth);
							}
							else if (auth != null
									&& status == AuthorisationProps.Status.ENABLED) {

								// Only an ENABLED authorisation can be rejected, and only by a
								// reject that carries the same issued date as its current
								// properties.
								ou = auth.getOu();

								AuthorisationProps props = auth.getCurrent();
								if (props == null) {
									props = new AuthorisationProps();
								}

								// Both dates null also counts as a match. For example, current
								// issued 10:00 with a reject issued 10:00 is applied, while a
								// reject issued 09:00 raises the mismatch event and is ignored.
								boolean issuedDateOk = props.getIssuedDate() != null ?
										props.getIssuedDate().equals(pdu.getIssuedDate()) :
											pdu.getIssuedDate() == null;

										if (issuedDateOk) {

											if (auth.getPending() != null) {
												HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
												String changeStatus = 
														auth.getChangeStatus() != null ? auth.getChangeStatus().toString() : "";
												String[] inserts = {issuer, correspondent, service,
														Constants.RMA_OBJECT_TYPE_MAP.get(type),
														props.getStatus().toString(), auth.getPending().getStatus().toString(),
														changeStatus, "Network"};
												EventData event = EventUtil.createEventData
														(RMAMessages.BUSINESS_PEND_DATA_DROPPED_8, hf, inserts, "RMUACT");
												eventHandler.store(ou, event, true);
											}

											props.setStatus(AuthorisationProps.Status.REJECTED);
											props.setRejectCode(AuthorisationProps.RejectCode.getValue(pdu.getCode()));
											props.setRejectReason(pdu.getReason());
											props.setRequestDelivNotif(null);
											
											auth.setCurrent(props);
											auth.setPending(null);
											auth.setMessageGroup(PduUtil.getMessageId(pdu));
											auth.setMsifRequestReference(pdu.getMiReference());
											auth.setChangeStatus(null);
											auth.setNetworkStatus(NetworkStatus.FINISHED);
											databaseHandler.updateRmaObject(auth);

											LOGGER.logp(Level.FINE, CLAZZ, "processRejectPdu",
											"Updated an authorisation in the RM data store [{0}]", auth);

											HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
											String[] inserts = {issuer, correspondent, service,
													Constants.RMA_OBJECT_TYPE_MAP.get(type)};
											EventData event = EventUtil.createEventData
													(RMAMessages.BUSINESS_REJECTED_STATE_REACHED_4, hf, inserts, "RMFINAL");
											eventHandler.store(ou, event, true);

											createLogRecord(NetworkAction.RECEIVE,
													NetworkActionObject.REJECTION, auth, pdu, true);

											sendSynchRequestToRIs(auth);
										}
										else {

											LOGGER.logp(Level.WARNING, CLAZZ, "processRejectPdu",
											"IssuedDate of reject PDU does not match [{0},{1}]",
											new Object[] {pdu.getIssuedDate(),
											props.getIssuedDate()});

											ou = auth.getOu();

											HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
											String issueDate1 = 
													DateUtil.formatDniDateTime(props.getIssuedDate());
											String issueDate2 = 
													DateUtil.formatDniDateTime(pdu.getIssuedDate());
											Object[] inserts = {issuer, correspondent, service,
													issueDate1, issueDate2};
											EventData event = EventUtil.createEventData
													(RMAMessages.RMT_RCV_REJECT_ISSUED_DATE_MISMATCH_5, hf, inserts);
											eventHandler.store(ou, event, true);

											createLogRecord(NetworkAction.RECEIVE,
													NetworkActionObject.REJECTION, auth, pdu, false);
											createLogRecord(NetworkAction.IGNORE,
													NetworkActionObject.REJECTION, auth, null, false);
										}
							} else if (auth != null
									&& status != AuthorisationProps.Status.ENABLED) {

								// Any status other than ENABLED, including null, makes the reject
								// obsolete; it is logged as received and ignored.
								LOGGER.logp(Level.FINE, CLAZZ, "processRejectPdu",
								"Received an obsolete PDU [{0}]", status);

								ou = auth.getOu();

								HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
								Object[] inserts = {PduUtil.getMessageId(pdu)};
								EventData event = EventUtil.createEventData
										(RMAMessages.RMT_RCV_OBSOLETE_REJECTION_1, hf, inserts);
								eventHandler.store(ou, event, true);

								createLogRecord(NetworkAction.RECEIVE,
										NetworkActionObject.REJECTION, auth, pdu, false);
								createLogRecord(NetworkAction.IGNORE,
										NetworkActionObject.REJECTION, auth, null, false);
							}
							else {

								// Reached when no authorisation exists and the reject carries an
								// issued date. A failed OU mapping is only logged, so the
								// correlation event can still go to DNFSYSOU before the message is
								// backed out.
								LOGGER.logp(Level.WARNING, CLAZZ, "processRejectPdu",
								"Received a reject PDU for an unknown authorisation [{0}]", pdu);

								try {
									ou = mapToBusinessOu(issuer);
								} catch (LocException le) {
									Object[] inserts = {issuer,
											le.format(MessageConst.CodeType.EVENT)};
									LOGGER.logp(Level.WARNING, CLAZZ, "processRejectPdu",
									"Failed to map BIC '{0}' to a business OU; reason='{1}'",
									inserts);
								}

								if (auth == null) {
									auth = new Authorisation(); // for logging
									auth.setOu(ou != null ? ou : "DNFSYSOU");
									auth.setOwnBic(new Bic(issuer));
									auth.setCorrespondentBic(new Bic(correspondent));
									auth.setService(service);
									auth.setType(type);
								}

								HeaderFields hf = createHeaderFields(auth, pdu, Mode.RCV);
								Object[] inserts = {PduUtil.getMessageId(pdu), issuer, correspondent, service};
								EventData event = EventUtil.createEventData
										(RMAMessages.RMT_RCV_REJECT_CORRELATION_ERROR_4, hf, inserts);
											
								storeEventAndBackoutPdu(auth.getOu(), event);

								NetworkActionObject nao = NetworkActionObject.REJECTION;
								createLogRecord(NetworkAction.RECEIVE, nao, auth, pdu, false);
								createLogRecord(NetworkAction.IGNORE,  nao, auth, null, false);
							}
		
			LOGGER.logp(Level.INFO, CLAZZ, "processRejectPdu", "Processed reject PDU");

		} catch (LocException le) {

			LOGGER.logp(Level.WARNING, CLAZZ, "processRejectPdu", "Failed to process reject PDU", le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			LocException wrapper = new LocException(RMAMessages.RMT_RCV_RECOVERABLE_ERROR_1, inserts, le);
			eventHandler.store(ou != null ? ou : "DNFSYSOU", EventUtil.mapToEventData(wrapper, hf), false);

			LOGGER.throwing(CLAZZ, "processRejectPdu", wrapper);
			throw wrapper;
		}

		LOGGER.exiting(CLAZZ, "processRejectPdu");
	}

	/**
	 * Perform all required actions in case an incoming rma-query PDU is
	 * identified as a valid request.
	 * 
	 * The received query is stored in the RM data store.
	 * 
	 * @param pdu <code>RmaQueryPdu</code>
	 * @throws LocException
	 */
	protected void processRmaQueryPdu(RmaQueryPdu pdu) throws LocRuntimeException, LocException {

		LOGGER.entering(CLAZZ, "processRmaQueryPdu", pdu);

		String ou = null; // resolved if the receiver of the PDU is known
		PduUtil.validateRmaQueryPdu(pdu);
		try {

			LOGGER.logp(Level.INFO, CLAZZ, "processRmaQueryPdu", "Received an RmaQuery PDU");

			Authorisation.Type type = null;

			// Keys are derived as for an authorisation PDU: correspondent is our side, issuer is
			// the remote side.
			String requestorBic = PduUtil.getRequestorBic8(pdu).toUpperCase();
			String responderBic = PduUtil.getResponderBic8(pdu).toUpperCase();
			String correspondent = pdu.getCorrespondent() != null ? 
					pdu.getCorrespondent() : responderBic;
					String issuer = pdu.getIssuer() != null ? 
							pdu.getIssuer() : requestorBic;
							String service = pdu.getService();
							String requestReference = pdu.getRequestReference();

							// For swift.fin!p either BIC may be ours, so the BIC8 map decides the
							// orientation. If both map, the pair is aligned with a matching sent
							// query when one exists. If only the issuer maps, the BICs are
							// swapped. If only the correspondent maps, nothing changes. If neither
							// maps, RMT_BICS_NOT_FOUND is thrown.
							if (service.equals("swift.fin!p")) {

								boolean mapBic1 = canMapBicToOu(correspondent);
								boolean mapBic2 = canMapBicToOu(issuer);

								if (mapBic1 == true &&
										mapBic2 == true) {
									AbstractQueryAnswer.Type queryAnswerType = AbstractQueryAnswer.Type.SENT;
									Query query = databaseHandler.getQuery(correspondent,
											issuer, service, queryAnswerType, requestReference);
									if (query != null) {
										// Our sent query is stored with our BIC as own BIC, so a
										// match reverses the incoming pair to fit it.
										correspondent = query.getCorrespondentBic().getName();
										issuer = query.getOwnBic().getName();
									}
								}
								else if (mapBic1 == false &&
										mapBic2 == true) { // swap bics
									String swap = correspondent;
									correspondent = issuer;
									issuer = swap;
								}
								else if (mapBic1 == false &&
										mapBic2 == false) {  // unknown bics

									Object[] inserts = {correspondent, issuer};
									LOGGER.logp(Level.WARNING, CLAZZ, "processRmaQueryPdu",
									"BIC '{0}' and BIC '{1}' are both unknown", inserts);

									LocException le = 
											new LocException(RMAMessages.RMT_BICS_NOT_FOUND_2, inserts);
									LOGGER.throwing(CLAZZ, "processRmaQueryPdu", le);

									throw le;
								}

								// The type is TO_RCV when the resolved correspondent equals the
								// PDU's explicit issuer field, otherwise TO_SND.
								if (correspondent.equals(pdu.getIssuer())) {
									type = Authorisation.Type.TO_RCV;
								}
								else {
									type = Authorisation.Type.TO_SND;
								}
							}

							// Other services leave type null at this point; it may still be
							// resolved below from authorisation issued dates.
							ou = mapToBusinessOu(correspondent);

							// A query with an issued date refers to an authorisation. A date match
							// (current or pending) only on the TO_RCV record gives TO_RCV, a match
							// only on the TO_SND record gives TO_SND, and a match on both or on
							// neither leaves type null.
							if (type == null &&
									pdu.getIssuedDate() != null) {

								Date issuedDate = pdu.getIssuedDate();

								Authorisation.Type type1 = Authorisation.Type.TO_RCV;
								Authorisation auth =
										databaseHandler.getAuthorisation(correspondent, issuer, service, type1);
								
								boolean isNormalReferenced = false;
								if (auth != null &&
										auth.getCurrent() != null) {

									Date normalIssuedDate = auth.getCurrent().getIssuedDate();
									if (normalIssuedDate != null &&
											normalIssuedDate.compareTo(issuedDate) == 0) {
										isNormalReferenced = true;
									}
								}
								if (auth != null && auth.getPending() != null) {

									Date normalIssuedDate = auth.getPending().getIssuedDate();
									if (normalIssuedDate != null &&
											normalIssuedDate.compareTo(issuedDate) == 0) {
										isNormalReferenced = true;
									}
								}

								
								Authorisation.Type type2 = Authorisation.Type.TO_SND;
								Authorisation auth2 =
										databaseHandler.getAuthorisation(correspondent, issuer, service, type2);
								
								boolean isInverseReferenced = false;
								if (auth2 != null &&
										auth2.getCurrent() != null) {

									Date inverseIssuedDate = auth2.getCurrent().getIssuedDate();
									if (inverseIssuedDate != null &&
											inverseIssuedDate.compareTo(issuedDate) == 0) {
										isInverseReferenced = true;
									}
								}
								if (auth2 != null && auth2.getPending() != null) {

									Date inverseIssuedDate = auth2.getPending().getIssuedDate();
									if (inverseIssuedDate != null &&
											inverseIssuedDate.compareTo(issuedDate) == 0) {
										isInverseReferenced = true;
									}
								}

								if (isNormalReferenced == true &&
										isInverseReferenced == false) {
									type = Authorisation.Type.TO_RCV;
								}
								else if (isNormalReferenced == false &&
										isInverseReferenced == true) {
									type = Authorisation.Type.TO_SND;
								}

								LOGGER.logp(Level.FINE, CLAZZ, "processRmaQueryPdu",
								"Related authorisations; toRcv={0}, toSnd={1}",
								new Object[]{auth != null, auth2 != null});
							}

							// The received query is stored as RECEIVED and FINISHED whatever type
							// was resolved, including null.
							QueryProps props = new QueryProps();

							if (responderBic.equals(correspondent) == false) {
								props.setOwnMasterBic(new Bic(responderBic));
							}
							if (requestorBic.equals(issuer) == false) {
								props.setCorrespondentMasterBic(new Bic(requestorBic));
							}
							props.setAuthorisationType(type);
							props.setIssuedDate(pdu.getIssuedDate());
							props.setText(pdu.getText());
							props.setSignature(pdu.getSignatureList());

							Query query = new Query();
							query.setOu(ou);
							query.setOwnBic(new Bic(correspondent));
							query.setCorrespondentBic(new Bic(issuer));
							query.setService(service);
							query.setType(AbstractQueryAnswer.Type.RECEIVED);
							query.setRequestReference(requestReference);
							query.setProperties(props);
							query.setMessageGroup(PduUtil.getMessageId(pdu));
							query.setMsifRequestReference(pdu.getMiReference());
							query.setNetworkStatus(NetworkStatus.FINISHED);
							
							databaseHandler.addRmaObject(query);

							LOGGER.logp(Level.FINE, CLAZZ, "processRmaQueryPdu",
							"Created a query and stored it in the RM data store [{0}]", query);

							HeaderFields hf = createHeaderFields(query, pdu, Mode.RCV);
							String[] inserts = {correspondent, issuer, service};
							EventData event = EventUtil.createEventData(RMAMessages.BUSINESS_QUERY_RECEIVED_3, hf, inserts);
							eventHandler.store(ou, event, true);

							NetworkActionObject nao = NetworkActionObject.QUERY;
							createLogRecord(NetworkAction.RECEIVE, nao, query, pdu, true);


			LOGGER.logp(Level.INFO, CLAZZ, "processRmaQueryPdu", "Processed RmaQuery PDU");

		} catch (LocException le) {

			LOGGER.logp(Level.WARNING, CLAZZ, "processRmaQueryPdu", "Failed to process RmaQuery PDU", le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			LocException wrapper = new LocException(RMAMessages.RMT_RCV_RECOVERABLE_ERROR_1, inserts, le);
			eventHandler.store(ou != null ? ou : "DNFSYSOU", EventUtil.mapToEventData(wrapper, hf), false);

			LOGGER.throwing(CLAZZ, "processRmaQueryPdu", wrapper);
			throw wrapper;
		}

		LOGGER.exiting(CLAZZ, "processRmaQueryPdu");
	}

	/**
	 * Perform all required actions in case an incoming rma-answer PDU is
	 * identified as a valid request.
	 * 
	 * If there is no matching query in the RM data store, an error event is
	 * logged.
	 * 
	 * @param pdu <code>RmaAnswerPdu</code>
	 * @throws LocException
	 */
	protected void processRmaAnswerPdu(RmaAnswerPdu pdu) throws LocRuntimeException, LocException {

		LOGGER.entering(CLAZZ, "processRmaAnswerPdu", pdu);

		String ou = null; // resolved if the receiver of the PDU is known
		PduUtil.validateRmaAnswerPdu(pdu);
		try {

			LOGGER.logp(Level.INFO, CLAZZ, "processRmaAnswerPdu", "Received an RmaAnswer PDU");

			String requestorBic = PduUtil.getRequestorBic8(pdu).toUpperCase();
			String responderBic = PduUtil.getResponderBic8(pdu).toUpperCase();
			String correspondent = pdu.getCorrespondent() != null ? 
					pdu.getCorrespondent() : responderBic;
					String issuer = pdu.getIssuer() != null ? 
							pdu.getIssuer() : requestorBic;
							String service = pdu.getService();
							String requestReference = pdu.getRequestReference();
							// The answer must correlate to a query we sent with the same request
							// reference.
							AbstractQueryAnswer.Type type = AbstractQueryAnswer.Type.SENT;

							Query query = 
									databaseHandler.getQuery(correspondent, issuer, service, type, requestReference);

							// For swift.fin!p the lookup is repeated with the BICs reversed; on
							// success, the answer takes the query's orientation.
							if (query == null &&
									service.equals("swift.fin!p")) {
								query = 
										databaseHandler.getQuery(issuer, correspondent, service, type, requestReference);
								
								if (query != null) {
									correspondent = query.getOwnBic().getName();
									issuer = query.getCorrespondentBic().getName();
								}
							}
							if (query != null) {

								LOGGER.logp(Level.FINE, CLAZZ, "processRmaAnswerPdu",
								"Received an RmaAnswer PDU for an existing query [{0}]", query);

								// The answer inherits the query's OU and refers to it by query id.
								ou = query.getOu();

								AnswerProps props = new AnswerProps();

								if (responderBic.equals(correspondent) == false) {
									props.setOwnMasterBic(new Bic(responderBic));
								}
								if (requestorBic.equals(issuer) == false) {
									props.setCorrespondentMasterBic(new Bic(requestorBic));
								}
								props.setIssuedDate(pdu.getIssuedDate());
								props.setText(pdu.getText());
								props.setSignature(pdu.getSignatureList());
								props.setQueryId(query.getId());

								Answer answer = new Answer();
								answer.setOu(query.getOu());
								answer.setOwnBic(new Bic(correspondent));
								answer.setCorrespondentBic(new Bic(issuer));
								answer.setService(service);
								answer.setType(AbstractQueryAnswer.Type.RECEIVED);
								answer.setRequestReference(pdu.getRequestReference());
								answer.setProperties(props);
								answer.setMessageGroup(PduUtil.getMessageId(pdu));
								answer.setMsifRequestReference(pdu.getMiReference());
								answer.setNetworkStatus(NetworkStatus.FINISHED);
								
								databaseHandler.addRmaObject(answer);

								LOGGER.logp(Level.FINE, CLAZZ, "processRmaAnswerPdu",
								"Created an answer and stored it in the RM data store [{0}]", answer);

								HeaderFields hf = createHeaderFields(answer, pdu, Mode.RCV);
								String[] inserts = {correspondent, issuer, service};
								EventData event = EventUtil.createEventData(RMAMessages.BUSINESS_ANSWER_RECEIVED_3, hf, inserts);
								eventHandler.store(ou, event, true);

								LOGGER.logp(Level.INFO, CLAZZ, "processRmaAnswerPdu", "Processed RmaAnswer PDU");

								NetworkActionObject nao = NetworkActionObject.ANSWER;
								createLogRecord(NetworkAction.RECEIVE, nao, answer, pdu, true);
							}
							else {

								// For an unknown query, the OU is taken from whichever BIC maps,
								// swapping the pair if only the issuer maps. A mapping failure is
								// only logged, the event then goes to DNFSYSOU, and the message is
								// backed out.
								LOGGER.logp(Level.WARNING, CLAZZ, "processRmaAnswerPdu",
								"Received an RmaAnswer PDU for an unknown query [{0}]", pdu);

								try {
									if (canMapBicToOu(correspondent)) {
										ou = mapToBusinessOu(correspondent);
									}
									else if (canMapBicToOu(issuer)) {
										ou = mapToBusinessOu(issuer);

										// swap bics
										String swap = correspondent;
										correspondent = issuer;
										issuer = swap;
									}
									else {
										Object[] inserts = {correspondent, issuer};
										LOGGER.logp(Level.WARNING, CLAZZ, "processRmaAnswerPdu",
										"BIC '{0}' and BIC '{1}' are both unknown", inserts);
									}
								}
								catch (LocException le) {
									Object[] inserts = {correspondent, le.format(MessageConst.CodeType.EVENT)};
									LOGGER.logp(Level.WARNING, CLAZZ, "processRmaAnswerPdu",
									"Failed to map BIC '{0}' to a business OU; reason='{1}'", inserts);
								}
												
								Answer answer = new Answer();	// only for logging
												
								answer.setOu(ou != null ? ou : "DNFSYSOU");
								answer.setOwnBic(new Bic(correspondent));
								answer.setCorrespondentBic(new Bic(issuer));
								answer.setService(service);
								answer.setType(AbstractQueryAnswer.Type.RECEIVED);
								answer.setRequestReference(pdu.getRequestReference());

								String messageId = PduUtil.getMessageId(pdu);
								HeaderFields hf = createHeaderFields(answer, pdu, Mode.RCV);
								Object[] inserts = {messageId, correspondent, issuer, service, requestReference};
								EventData event = EventUtil.createEventData
										(RMAMessages.RMT_RCV_ANSWER_CORRELATION_ERROR_5, hf, inserts);
											
								storeEventAndBackoutPdu(answer.getOu(), event);

								NetworkActionObject nao = NetworkActionObject.ANSWER;
								createLogRecord(NetworkAction.RECEIVE, nao, answer, pdu, false);
								createLogRecord(NetworkAction.IGNORE,  nao, answer, null, false);
							}

		} catch (LocException le) {

			LOGGER.logp(Level.WARNING, CLAZZ, "processRmaAnswerPdu", "Failed to process RmaAnswer PDU", le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			LocException wrapper = new LocException(RMAMessages.RMT_RCV_RECOVERABLE_ERROR_1, inserts, le);
			eventHandler.store(ou != null ? ou : "DNFSYSOU", EventUtil.mapToEventData(wrapper, hf), false);

			LOGGER.throwing(CLAZZ, "processRmaAnswerPdu", wrapper);
			throw wrapper;
		}

		LOGGER.exiting(CLAZZ, "processRmaAnswerPdu");
	}

	/**
	 * Perform all required actions in case an incoming store-and-forward
	 * acknowledgment PDU is identified as a valid request.
	 * 
	 * @param pdu <code>SnfAckPdu</code>
	 * @throws LocException
	 */
	protected void processSnfAckPdu(SnfAckPdu pdu) throws LocRuntimeException, LocException {

		LOGGER.entering(CLAZZ, "processSnfAckPdu", pdu);

		// Declared outside the try, so the catch can route the event to the object's OU.
		AbstractRmaObject rmaObject = null; // resolved if the PDU matches a send request
		PduUtil.validateSnfAckPdu(pdu);
		try {

			LOGGER.logp(Level.INFO, CLAZZ, "processSnfAckPdu", "Received an SnF ACK PDU");

			String miReference = pdu.getMiReference();
			Completion.Code code = pdu.getCompletion().getCode();
			// The MI reference that sendRequestPdu assigned is the only correlation key; without a
			// matching send reference the ACK counts as unexpected.
			SendReference sr = databaseHandler.getSendReference(miReference);

			if (sr != null) {

				String id = sr.getId();
				SendReference.Status srStatus = sr.getStatus();
				// A send reference without id, such as storeEventAndSendRejectPdu creates, leaves
				// rmaObject null. Both log calls then write nothing, and the send reference is
				// still updated or deleted below.
				if (id != null) {
					switch (sr.getSource()) {
					case AUTHORISATION:
						rmaObject = databaseHandler.getAuthorisation(id);
						break;
					case QUERY_ANSWER:
						rmaObject = databaseHandler.getQueryAnswer(id);
						break;
					default:
						break;
					}
				}

				// ignoreAck starts true, so an unresolved object is never touched.
				boolean requestDeliveryNotif = false;
				boolean ignoreAck = true;
				boolean logUpdate = false;
				
				if (rmaObject instanceof Authorisation) {

					AuthorisationProps props = ((Authorisation) rmaObject).getCurrent();
							 
					if (props.getRequestDelivNotif() != null) {
						requestDeliveryNotif = props.getRequestDelivNotif();
					}
					Date authIssuedDate = props.getIssuedDate();
					if (authIssuedDate != null) {

						// An authorisation ACK counts only if the stored issued date is not after
						// the date recorded in the send reference, so it belongs to the latest
						// version sent. For example, stored 12:00 and sent 11:00 means the ACK is
						// ignored. A null stored date counts only when the recorded date is null
						// as well.
						ignoreAck = authIssuedDate.after(sr.getIssuedDate());
					}
					else {

						ignoreAck = sr.getIssuedDate() != null;
					}
				}
				else if (rmaObject instanceof Query) {

					QueryProps props = ((Query) rmaObject).getProperties();
					if (props.getRequestDelivNotif() != null) {
						requestDeliveryNotif = props.getRequestDelivNotif();
					}
					ignoreAck = false;
				}
				else if (rmaObject instanceof Answer) {

					AnswerProps props = ((Answer) rmaObject).getProperties();
					if (props.getRequestDelivNotif() != null) {
						requestDeliveryNotif = props.getRequestDelivNotif();
					}
					ignoreAck = false;
				}

				// Transitions: from null or IN_PROGRESS, OK gives FINISHED, or IN_PROGRESS while a
				// delivery notification is awaited, and a failure gives ERROR. FINISHED stays
				// unchanged. ERROR recovers on OK unless the notification has already been
				// delivered.
				if (!ignoreAck) {
					NetworkStatus networkStatus = rmaObject.getNetworkStatus();
					NetworkStatus newStatus = NetworkStatus.FINISHED;
					if (requestDeliveryNotif == true) {
						newStatus = NetworkStatus.IN_PROGRESS;
					}
					if (rmaObject.getNetworkStatus() == null) {
						if (code == Completion.Code.OK) {
							networkStatus = newStatus;
						}
						else {
							networkStatus = NetworkStatus.ERROR;
						}
					}
					else {				
						switch (rmaObject.getNetworkStatus()) {
						case IN_PROGRESS:

							if (code == Completion.Code.OK) {
								networkStatus = newStatus;
							}
							else {
								networkStatus = NetworkStatus.ERROR;
							}
							break;

						case FINISHED:
							break;

						case ERROR:

							if (code == Completion.Code.OK &&
									srStatus != SendReference.Status.DELIVERED) {
								networkStatus = newStatus;
							}
							break;
						}
					}
					// A negative ACK raises events only when it changes the status, so a repeated
					// failure is not reported twice. The first reason goes into the main event,
					// with DNFO1034E replaced by the details message code; each further reason
					// becomes a separate details event.
					if (code != Completion.Code.OK && networkStatus != rmaObject.getNetworkStatus()) {

						HeaderFields hf = createHeaderFields(rmaObject, pdu, Mode.RCV);
						List<String> reasonList = pdu.getCompletion().getReasonList();
						String mainReason = "";
						if (reasonList.size() > 0) {
							MessageConst mc1002 = RMAMessages.RMT_RCV_SAG_ERROR_DETAILS_1;
							String dnfo1002 = mc1002.getMessageCode(MessageConst.CodeType.EVENT).getCode();
							mainReason = reasonList.get(0).replace("DNFO1034E", dnfo1002);
						}

						if (rmaObject instanceof Authorisation) {

							Authorisation auth = (Authorisation) rmaObject;
							MessageConst mc1001 = RMAMessages.RMT_RCV_NEGATIVE_RESPONSE_AUTH_6;
							MessageConst mc1002 = RMAMessages.RMT_RCV_SAG_ERROR_DETAILS_1;
							String ownBic = rmaObject.getOwnBic().getName();
							String corrBic = rmaObject.getCorrespondentBic().getName();
							String authType = Constants.RMA_OBJECT_TYPE_MAP.get(auth.getType());
							String[] inserts = {ownBic, corrBic, rmaObject.getService(),
									authType, code.toString(), mainReason};

							List<EventData> events = new ArrayList<EventData>();
							events.add(EventUtil.createEventData(mc1001, hf, inserts));
							for (int i = 1, n = reasonList.size(); i < n; i++) {
								String rsn = reasonList.get(i);
								events.add(EventUtil.createEventData(mc1002, hf, new String[] {rsn}));
							}
							eventHandler.store(rmaObject.getOu(), events, true);
						}
						else if (rmaObject instanceof AbstractQueryAnswer) {

							MessageConst mc2001 = RMAMessages.RMT_RCV_NEGATIVE_RESPONSE_QNA_6;
							MessageConst mc1002 = RMAMessages.RMT_RCV_SAG_ERROR_DETAILS_1;
							String ownBic = rmaObject.getOwnBic().getName();
							String corrBic = rmaObject.getCorrespondentBic().getName();
							String[] inserts = {ownBic, corrBic, rmaObject.getService(),
									rmaObject.getRequestReference(), code.toString(), mainReason};

							List<EventData> events = new ArrayList<EventData>();
							events.add(EventUtil.createEventData(mc2001, hf, inserts));
							for (int i = 1, n = reasonList.size(); i < n; i++) {
								String rsn = reasonList.get(i);
								events.add(EventUtil.createEventData(mc1002, hf, new String[] {rsn}));
							}
							eventHandler.store(rmaObject.getOu(), events, true);
						}
					}

					// The old status is tested here. Signature and status are written while the
					// object is not yet FINISHED, or when the delivery notification came first.
					// Authorisations take the request signature only when ENABLED or REVOKED.
					if (rmaObject.getNetworkStatus() != NetworkStatus.FINISHED ||
							srStatus == SendReference.Status.DELIVERED) {						
						String newSignature = null;
						if (rmaObject instanceof Authorisation) {
							AuthorisationProps props = ((Authorisation) rmaObject).getCurrent();
							AuthorisationProps.Status status = props.getStatus();
							if (status == AuthorisationProps.Status.ENABLED ||
									status == AuthorisationProps.Status.REVOKED) {
								newSignature = pdu.getRequestSignatureList();
								props.setSignature(newSignature);
							}
						}
						else if (rmaObject instanceof Query) {
							newSignature = pdu.getRequestSignatureList();
							((Query) rmaObject).getProperties().setSignature(newSignature);
						}
						else if (rmaObject instanceof Answer) {
							newSignature = pdu.getRequestSignatureList();
							((Answer) rmaObject).getProperties().setSignature(newSignature);
						}
						// logUpdate makes the receive log record track the signature change.
						if (newSignature != null) {
							databaseHandler.updateRmaObjectSignature(rmaObject);
							logUpdate = true;
						}
						if (networkStatus != rmaObject.getNetworkStatus()) {
							rmaObject.setNetworkStatus(networkStatus);
							databaseHandler.updateRmaObjectNetwork(rmaObject);
						}
					}
				}

				NetworkActionObject nao = NetworkActionObject.RESPONSE;
				createLogRecord(NetworkAction.RECEIVE, nao, rmaObject, pdu, logUpdate);
				if (ignoreAck) {
					nao = NetworkActionObject.RESPONSE;
					createLogRecord(NetworkAction.IGNORE,  nao, rmaObject, pdu, false);
				}
								
				// An OK ACK that arrives before the delivery notification marks the reference
				// ACKNOWLEDGED, so that the notification deletes it later. A failed ACK, or one
				// that arrives after delivery, removes the reference at once.
				if (code == Completion.Code.OK &&
						srStatus != SendReference.Status.DELIVERED) {
					
					SendReference.Status status = SendReference.Status.ACKNOWLEDGED;
					databaseHandler.updateSendReference(miReference, status);
				}
				else {
					databaseHandler.deleteSendReference(miReference);
				}
			}
			else {

				HeaderFields hf = createHeaderFields(rmaObject, pdu, Mode.RCV);
				Object[] inserts = {PduUtil.getMessageId(pdu)};
				EventData event = EventUtil.createEventData(RMAMessages.RMT_RCV_UNEXPECTED_MESSAGE_1, hf, inserts);
				
				storeEventAndBackoutPdu("DNFSYSOU", event);
			}
			
			LOGGER.logp(Level.INFO, CLAZZ, "processSnfAckPdu", "Processed SnF ACK PDU");

		} catch (LocException le) {

			LOGGER.logp(Level.WARNING, CLAZZ, "processSnfAckPdu", "Failed to process SnF ACK PDU", le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			// Unlike the request handlers, this handler rethrows the original exception without
			// wrapping it.
			EventData event = EventUtil.createEventData(RMAMessages.RMT_RCV_RECOVERABLE_ERROR_1, hf, inserts, le);
			String ou = (rmaObject != null ? rmaObject.getOu() : "DNFSYSOU");
			
			eventHandler.store(ou, event, false);

			LOGGER.throwing(CLAZZ, "processSnfAckPdu", le);
			throw le;
		}

		LOGGER.exiting(CLAZZ, "processSnfAckPdu");
	}

	/**
	 * Perform all required actions in case an incoming delivery notification
	 * PDU is identified as a valid request.
	 * 
	 * @param pdu <code>DelivNotifPdu</code>
	 * @throws LocException
	 */
	protected void processDelivNotifPdu(DelivNotifPdu pdu) throws LocRuntimeException, LocException {

		LOGGER.entering(CLAZZ, "processDelivNotifPdu", pdu);

		AbstractRmaObject rmaObject = null; // resolved if the PDU matches a send request
		PduUtil.validateDelivNotifPdu(pdu);
		try {

			LOGGER.logp(Level.INFO, CLAZZ, "processDelivNotifPdu", "Received a delivery notification PDU");

			String miReference = pdu.getMiReference();
			Completion.Code code = pdu.getCompletion().getCode();
			SendReference sr = databaseHandler.getSendReference(miReference);

			if (sr != null) {

				String id = sr.getId();
				SendReference.Status srStatus = sr.getStatus();
				if (id != null) {
					switch (sr.getSource()) {
					case AUTHORISATION:
						rmaObject = databaseHandler.getAuthorisation(id);
						break;
					case QUERY_ANSWER:
						rmaObject = databaseHandler.getQueryAnswer(id);
						break;
					default:
						break;
					}
				}

				boolean requestDeliveryNotif = false;
				boolean applyDelivNotif = false;
				if (rmaObject instanceof Authorisation) {

					AuthorisationProps props = ((Authorisation) rmaObject).getCurrent();

					if (props.getRequestDelivNotif() != null) {
						requestDeliveryNotif = props.getRequestDelivNotif();
					}
					Date authIssuedDate = props.getIssuedDate();
					if (authIssuedDate != null) {

						// The test is the reverse of the ACK test: the notification applies when
						// the stored issued date is not after the recorded one, and when both
						// dates are null.
						applyDelivNotif = !authIssuedDate.after(sr.getIssuedDate());
					}
					else {

						applyDelivNotif = sr.getIssuedDate() == null;
					}
				}
				else if (rmaObject instanceof Query) {

					QueryProps props = ((Query) rmaObject).getProperties();
					if (props.getRequestDelivNotif() != null) {
						requestDeliveryNotif = props.getRequestDelivNotif();
					}
					applyDelivNotif = true;
				}
				else if (rmaObject instanceof Answer) {

					AnswerProps props = ((Answer) rmaObject).getProperties();
					if (props.getRequestDelivNotif() != null) {
						requestDeliveryNotif = props.getRequestDelivNotif();
					}
					applyDelivNotif = true;
				}

				// Transitions: from null or IN_PROGRESS, OK gives FINISHED and a failure gives
				// ERROR. FINISHED turns into ERROR only on a failure when no notification was
				// requested. ERROR becomes FINISHED on OK.
				if (applyDelivNotif) {
					NetworkStatus networkStatus = rmaObject.getNetworkStatus();
					if (rmaObject.getNetworkStatus() == null) {
						if (code == Completion.Code.OK) {
							networkStatus = NetworkStatus.FINISHED;
						}
						else {
							networkStatus = NetworkStatus.ERROR;
						}
					}
					else {				
						switch (rmaObject.getNetworkStatus()) {
						case IN_PROGRESS:

							if (code == Completion.Code.OK) {
								networkStatus = NetworkStatus.FINISHED;
							}
							else {
								networkStatus = NetworkStatus.ERROR;
							}
							break;

						case FINISHED:

							if (code != Completion.Code.OK && requestDeliveryNotif == false) {
								networkStatus = NetworkStatus.ERROR;
							}
							break;

						case ERROR:

							if (code == Completion.Code.OK) {
								networkStatus = NetworkStatus.FINISHED;
							}
							break;
						}
					}
					// As with ACKs, a failure event is raised only when the status actually
					// changes.
					if (code != Completion.Code.OK && networkStatus != rmaObject.getNetworkStatus()) {

						HeaderFields hf = createHeaderFields(rmaObject, pdu, Mode.RCV);

						if (rmaObject instanceof Authorisation) {

							Authorisation auth = (Authorisation) rmaObject;

							String ownBic = rmaObject.getOwnBic().getName();
							String corrBic = rmaObject.getCorrespondentBic().getName();
							String authType = Constants.RMA_OBJECT_TYPE_MAP.get(auth.getType());
							String[] inserts = {ownBic, corrBic, rmaObject.getService(),
									authType, pdu.getAckDescription()};
							EventData event = EventUtil.createEventData
									(RMAMessages.RMT_RCV_FAILED_DELNOTIF_AUTH_5, hf, inserts);
							eventHandler.store(rmaObject.getOu(), event, true);
						}
						else if (rmaObject instanceof AbstractQueryAnswer) {

							String ownBic = rmaObject.getOwnBic().getName();
							String corrBic = rmaObject.getCorrespondentBic().getName();
							String[] inserts = {ownBic, corrBic, rmaObject.getService(),
									rmaObject.getRequestReference(), pdu.getAckDescription()};
							EventData event = EventUtil.createEventData
									(RMAMessages.RMT_RCV_FAILED_DELNOTIF_QNA_5, hf, inserts);
							eventHandler.store(rmaObject.getOu(), event, true);
						}
					}

					if (networkStatus != rmaObject.getNetworkStatus()) {
						rmaObject.setNetworkStatus(networkStatus);
						databaseHandler.updateRmaObjectNetwork(rmaObject);
					}
				}


				NetworkActionObject nao = NetworkActionObject.DELIVERY_NOTIFICATION;
				// applyDelivNotif also acts as the update-indicator flag of the receive log
				// record.
				createLogRecord(NetworkAction.RECEIVE, nao, rmaObject, pdu, applyDelivNotif);
				if (!applyDelivNotif) {
					nao = NetworkActionObject.DELIVERY_NOTIFICATION;
					createLogRecord(NetworkAction.IGNORE,  nao, rmaObject, pdu, false);
				}
				
				// In the normal OK flow, whichever of ACK and notification arrives second removes
				// the send reference, and the first one marks it ACKNOWLEDGED or DELIVERED.
				if (srStatus == SendReference.Status.ACKNOWLEDGED) {					
					databaseHandler.deleteSendReference(miReference);
				}
				else {					
					SendReference.Status status = SendReference.Status.DELIVERED;
					databaseHandler.updateSendReference(miReference, status);
				}
			}
			else {

				HeaderFields hf = createHeaderFields(rmaObject, pdu, Mode.RCV);
						
				Object[] inserts = {PduUtil.getMessageId(pdu)};
				EventData event = EventUtil.createEventData(RMAMessages.RMT_RCV_UNEXPECTED_MESSAGE_1, hf, inserts);
				
				storeEventAndBackoutPdu("DNFSYSOU", event);
			}
			
			LOGGER.logp(Level.INFO, CLAZZ, "processDelivNotifPdu", "Processed delivery notification PDU");

		} catch (LocException le) {

			LOGGER.logp(Level.WARNING, CLAZZ, "processDelivNotifPdu", "Failed to process delivery notification PDU", le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			EventData event = EventUtil.createEventData(RMAMessages.RMT_RCV_RECOVERABLE_ERROR_1, hf, inserts, le);
			String ou = (rmaObject != null ? rmaObject.getOu() : "DNFSYSOU");
			
			eventHandler.store(ou, event, false);

			LOGGER.throwing(CLAZZ, "processDelivNotifPdu", le);
			throw le;
		}

		LOGGER.exiting(CLAZZ, "processDelivNotifPdu");
	}

	/**
	 * Processes a synchronization Request PDU sent from another RM instance.
	 * 
	 * @param pdu request PDU
	 */
	protected void processSynchRequestPdu(SynchRequestPdu pdu) {

		LOGGER.entering(CLAZZ, "processSynchRequestPdu", pdu);
		
		// The other instance's authorisation is rebuilt from the PDU. The response echoes the
		// request, collects errors, and is sent after the processing block whether or not that
		// block failed.
		Authorisation authReq = pdu.toAuthorisation();  // authorisation sent by the other instance
		SynchResponsePdu responsePdu = new SynchResponsePdu(pdu);			
		List<EventData> events = new ArrayList<EventData>();
		
		try {

			LOGGER.logp(Level.INFO, CLAZZ, "processSynchRequestPdu", "procesing synchronization request");

			// The LAU key is decrypted on first use and again whenever the configuration reports a
			// newer update. lauKeyUpdate keeps the update time of the last decryption and is
			// shared with sendSynchRequestToRIs.
			DnfcLauRm lauEncoder = ApplicationContext.getInstance().getLauHandler();
			if (lauEncoder.hasKey() == false	// startup of the RM
					||							// or
					(configurationHandler.getLastUpdate().after(lauKeyUpdate))) { 
				lauEncoder.decryptLauKey();	
				lauKeyUpdate = configurationHandler.getLastUpdate();
			}

			// The LMAC is computed over the string returned by getRmDistributionFile(false) and
			// compared with the received value using MessageDigest.isEqual. A missing received
			// value counts as a mismatch.
			String distFileName = pdu.getRmDistributionFile(false);
			String hmacValue = lauEncoder.calculateLmac(distFileName);		
			if (pdu.getLauValue() != null && MessageDigest.isEqual(hmacValue.getBytes(), pdu.getLauValue().getBytes()) ) {

				LOGGER.logp(Level.FINE, CLAZZ, "processSynchRequestPdu", "LAU value OK");
				
				String ownBic = authReq.getOwnBic().getName();
				String corrBic = authReq.getCorrespondentBic().getName();
				String service = authReq.getService();
				Authorisation.Type type = authReq.getType();
							
				// The receiving instance assigns the record to its own business OU from its BIC8
				// map. A missing mapping throws and is returned as an error in the response.
				String businessOu = mapToBusinessOu(ownBic);
				authReq.setOu(businessOu);
				boolean log = false;
				
				Authorisation authEx =
						databaseHandler.getAuthorisation(ownBic, corrBic, service, type);
		
				if (authEx == null) {

					databaseHandler.addRmaObject(authReq);
					log = true;

					LOGGER.logp(Level.FINE, CLAZZ, "processSynchRequestPdu",
					"Added a new authorisation to RM data store [{0}]", authReq);
				}
				else {

					// The incoming record is skipped when the stored issued date is not earlier
					// than its own, unless the dates are equal and the incoming status is REJECTED
					// or DELETED. For example, equal dates with REJECTED still overwrite, while
					// equal dates with ENABLED do not. A stored null date always allows the
					// update.
					Date referencedIssuedDate = getIssuedDate(authEx);
					if (referencedIssuedDate != null &&
							(!referencedIssuedDate.equals(authReq.getCurrent().getIssuedDate()) ||
									(authReq.getCurrent().getStatus() != AuthorisationProps.Status.REJECTED && authReq.getCurrent().getStatus() != AuthorisationProps.Status.DELETED)) && 
							referencedIssuedDate.before(
									authReq.getCurrent().getIssuedDate()) == false) {

						LOGGER.logp(Level.WARNING, CLAZZ, "processSynchRequestPdu",
						"Received an out-dated PDU [{0},{1}]",
						new Object[] {pdu.getIssuedDate(), referencedIssuedDate});
									
					}
					else {
						
						// The stored id is kept, so the update replaces the existing record
						// instead of adding a second one.
						authReq.setId(authEx.getId());
						databaseHandler.updateRmaObject(authReq);
						log = true;
		
						LOGGER.logp(Level.FINE, CLAZZ, "processSynchRequestPdu",
						"Updated an authorisation in the RM data store [{0},{1}]", new Object[] {authEx, authReq});
					}
				}
	
				if (log == true) {
					HeaderFields hf = createHeaderFields(authReq, pdu, Mode.RCV);
					String[] inserts = {ownBic, corrBic, service, Constants.RMA_OBJECT_TYPE_MAP.get(type),
							authReq.getCurrent().getStatus().toString()};
					EventData event1 = EventUtil.createEventData
							(RMAMessages.BUSINESS_SYNCHRONIZED_5, hf, inserts, "RMFINAL");
					eventHandler.store(authReq.getOu(), event1, true);

					createLogRecord(NetworkAction.SYNCHRONIZE, NetworkActionObject.AUTHORISATION, authReq, pdu, true);
				}
			}
			else { // lau mismatch

				// On a LAU mismatch nothing is stored. An event is queued and the error is
				// returned in the response.
				LOGGER.logp(Level.WARNING, CLAZZ, "processSynchRequestPdu", "LAU value does not match", 
						new Object[] {hmacValue, pdu.getLauValue(), distFileName});
							
				Object[] inserts = new String[] {authReq.getOwnBic().getName(), authReq.getCorrespondentBic().getName(),
						authReq.getService(), Constants.RMA_OBJECT_TYPE_MAP.get(authReq.getType()),
						DateUtil.formatDniDateTime(pdu.getCreationDtTm())};
				HeaderFields hf = createHeaderFields(authReq, pdu, Mode.RCV);
				events.add(EventUtil.createEventData(RMAMessages.RMT_SYNCH_LAU_INVALID_RECEIVE_5, hf, inserts));
			
				responsePdu.addError(
						new LocException(RMAMessages.RMT_SYNCH_LAU_INVALID_RECEIVE_5));
			}
		} catch (DnfcLauException le) {
			// LAU failures and other LocExceptions become response errors and queued events rather
			// than being thrown, so the reply still goes out.
			LOGGER.logp(Level.SEVERE, CLAZZ, "processSynchRequestPdu", "exception verifying LAU value", le);
		 				
			Object[] inserts = new String[] {authReq.getOwnBic().getName(), authReq.getCorrespondentBic().getName(),
					authReq.getService(), Constants.RMA_OBJECT_TYPE_MAP.get(authReq.getType()),
					DateUtil.formatDniDateTime(pdu.getCreationDtTm()), le.getMessage()};
			HeaderFields hf = createHeaderFields(authReq, pdu, Mode.RCV);
			events.add(EventUtil.createEventData(RMAMessages.RMT_SYNCH_LAU_ERROR_RECEIVE_6, hf, inserts));
			
			responsePdu.addError(
					new LocException(RMAMessages.RMT_SYNCH_LAU_ERROR_RECEIVE_6));
		} catch (LocException le) {

			LOGGER.logp(Level.WARNING, CLAZZ, "processSynchRequestPdu", "Failed to process authorisation PDU", le);
			responsePdu.addError(le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			events.add(EventUtil.mapToEventData
					(new LocException(RMAMessages.RMT_RCV_RECOVERABLE_ERROR_1, inserts, le), hf));
		}

		try {
			messageOutputHandler.reply(responsePdu, true);
			
		} catch (MessageOutputException moe) {
			LOGGER.logp(Level.WARNING, CLAZZ, "processSynchRequestPdu", "failed to send response [{0}]", responsePdu);
		
			Object[] inserts = new String[] {authReq.getOwnBic().getName(), authReq.getCorrespondentBic().getName(),
					authReq.getService(), Constants.RMA_OBJECT_TYPE_MAP.get(authReq.getType()),
					DateUtil.formatDniDateTime(pdu.getCreationDtTm()), moe.getMessage()};
			HeaderFields hf = createHeaderFields(authReq, pdu, Mode.RCV);
			events.add(EventUtil.createEventData(RMAMessages.RMT_SYNCH_MQ_ERROR_RECEIVE_6, hf, inserts));
		}
		// All events of this request go to DNFSYSOU; a failure to store them is only logged.
		if (events.isEmpty() == false) {		
			try {
				eventHandler.store("DNFSYSOU", events, false);
				
			} catch (EventException ee) {
				LOGGER.logp(Level.SEVERE, CLAZZ, "processSynchRequestPdu", "Failed to store events", ee);
			}
		}
		
		LOGGER.logp(Level.INFO, CLAZZ, "processSynchRequestPdu", "processed synchronization request");
		LOGGER.exiting(CLAZZ, "processSynchRequestPdu");
	}

	/**
	 * Processes a synchronization response PDU sent via MQ from a remote RM instance.
	 * 
	 * @param pdu response PDU
	 */
	protected void processSynchResponsePdu(SynchResponsePdu pdu) {

		LOGGER.entering(CLAZZ, "processSynchResponsePdu", pdu);
		
		List<EventData> events = new ArrayList<EventData>();

		LOGGER.logp(Level.INFO, CLAZZ, "processSynchResponsePdu", "procesing synchronization response");

		// A failed remote synchronization is reported as one LAU-invalid event for each matching
		// error in the response, or as a single generic error event when none matched.
		if (Completion.Code.OK != pdu.getCompletion().getCode())	{			
			
			Object[] inserts = new String[] {pdu.getOwnBic(), pdu.getCorrespondentBic(), 
					pdu.getService(), Constants.RMA_OBJECT_TYPE_MAP.get(pdu.getType()),
					pdu.getInstanceName(), pdu.getQueueManager(), DateUtil.formatDniDateTime(pdu.getCreationDtTm())};
							
			LOGGER.logp(Level.WARNING, CLAZZ, "processSynchResponsePdu", "Synch failed on remote instance", inserts);

			Authorisation auth = new Authorisation(); // only used to build HeaderFields
			auth.setOwnBic(new Bic(pdu.getOwnBic()));
			auth.setCorrespondentBic(new Bic(pdu.getCorrespondentBic()));
			auth.setService(pdu.getService());
			auth.setType(pdu.getType());
			HeaderFields hf = createHeaderFields(auth, pdu, Mode.SND);

			for (LocException locEx: pdu.getErrorList()) {				
				if (RMAMessages.RMT_SYNCH_LAU_INVALID_SEND_7.equals(locEx.getMessageConst())) {				
					events.add(EventUtil.createEventData(RMAMessages.RMT_SYNCH_LAU_INVALID_SEND_7, hf, inserts));
				}
			}			
			if (events.isEmpty()){
				events.add(EventUtil.createEventData(RMAMessages.RMT_SYNCH_ERROR_RECEIVE_7, hf, inserts));			
			}
		}
		
		try {
			// The pending synch request is removed on any response, OK or not, so
			// checkForSynchTimeout no longer reports it.
			databaseHandler.deleteSynchRequest(pdu.getCorrelId());
		} catch (LocException le) {

			LOGGER.logp(Level.WARNING, CLAZZ, "processSynchResponsePdu", "Failed to process authorisation PDU", le);

			HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			events.add(EventUtil.mapToEventData
					(new LocException(RMAMessages.RMT_RCV_RECOVERABLE_ERROR_1, inserts, le), hf));
		}		
		if (events.isEmpty() == false) {		
			try {
				eventHandler.store("DNFSYSOU", events, false);
			
			} catch (EventException ee) {
				LOGGER.logp(Level.SEVERE, CLAZZ, "processSynchResponsePdu", "Failed to store events", ee);
			}
		}

		LOGGER.logp(Level.INFO, CLAZZ, "processSynchResponsePdu", "processed synchronization response");
		LOGGER.exiting(CLAZZ, "processSynchResponsePdu");
	}
	
	/**
	 * Sends a reject PDU and stores an error event.
	 *
	 * @param pdu
	 * @param ou Business OU of the instance
	 * @param code reject code
	 * @return XRMA reject PDU
	 * @throws LocException
	 */
	protected RejectPdu storeEventAndSendRejectPdu
		(AbstractRequestPdu pdu, String ou, AuthorisationProps.RejectCode code) throws LocException {

		LOGGER.entering(CLAZZ, "storeEventAndSendRejectPdu", new Object[] {pdu, ou, code});
		
		Object[] inserts = null;
		
		// For the three codes handled here, the event is stored before the reject is sent; any
		// other code sends the reject without an event.
		HeaderFields hf = createHeaderFields(null, pdu, Mode.RCV);
		inserts = new Object[] {PduUtil.getMessageId(pdu)};
		EventData event = null;
		switch (code) {
			case INVALID_DTTM_ISSUED:
				event = EventUtil.createEventData(RMAMessages.RMT_RCV_INCORRECT_ISSUED_DATE_1, hf, inserts);
				break;
			case INVALID_DIGEST:
				event = EventUtil.createEventData(RMAMessages.RMT_RCV_INCORRECT_DIGEST_1, hf, inserts);
				break;
			case DUPLICATE_PERMISSION_VALUE:
				event = EventUtil.createEventData(RMAMessages.RMT_RCV_INCORRECT_PERMISSIONS_1, hf, inserts);
				break;
		}
		if (event != null) {
			eventHandler.store(ou, event, true);
		}

		RejectPdu rejectPdu = createRejectPdu(pdu, code);
		sendRequestPdu(ou, rejectPdu);

		// This send reference carries no id, so its ACK or notification is found but leads to no
		// RM object.
		SendReference sr = new SendReference();
		sr.setSource(SendReference.Source.AUTHORISATION);
		sr.setRequestedDate(new Date());
		sr.setMiReference(rejectPdu.getMiReference());
		sr.setStatus(SendReference.Status.SENT);
		databaseHandler.addSendReference(sr);

		LOGGER.exiting(CLAZZ, "storeEventAndSendRejectPdu", rejectPdu);
		return rejectPdu;
	}
	
	/**
	 * Stores an event and backs out an incoming PDU afterwards.
	 * 
	 * @param ou business OU of the instance
	 * @param eventData event data
	 * @throws LocException
	 */
	protected void storeEventAndBackoutPdu(final String ou, final EventData eventData) 
		throws LocException {

		LOGGER.entering(CLAZZ, "storeEventAndBackoutPdu", new Object[] {ou, eventData});
		
		// The event is stored first and the incoming message is backed out afterwards.
		eventHandler.store(ou, eventData, true);
		messageOutputHandler.backout(ou);
		
		LOGGER.exiting(CLAZZ, "storeEventAndBackoutPdu");
	}

	/**
	 * Triggers the processing of RM objects. This method is synchronized so
	 * that it can be only issued by one thread at the same time.
	 */
	public synchronized void trigger() throws LocException {

		LOGGER.entering(CLAZZ, "trigger");

		// Here initialization is guarded by the instance lock of this synchronized method, whereas
		// process uses the class lock.
		if (isInitialized == false) {
			initialize();
		}

		// Holds the object being processed, so that a failure can be reported to its OU and queued
		// in errorObjectList.
		AbstractRmaObject rmaObject = null; // resolved if there is an RM object for which an error occurs

		try {
			Date currentDate = new Date();

			// Processing runs only when no suspension is set or the suspension time has passed.
			if (suspendTime == null ||
					currentDate.before(suspendTime) == false) {
				
				// Objects that failed in the previous run are marked ERROR first; the database
				// handler is then asked for the objects that are due for sending.
				for (AbstractRmaObject rmaObj : errorObjectList) {

					rmaObj.setNetworkStatus(NetworkStatus.ERROR);
					databaseHandler.updateRmaObjectNetwork(rmaObj);
				}

				List<Authorisation> authList =
						databaseHandler.getAuthorisationListForNetwork();

				for (Authorisation auth : authList) {

					rmaObject = auth;
					AuthorisationProps props = auth.getCurrent();
					// ENABLED sends an authorisation, DELETED and REJECTED send a reject, and
					// REVOKED sends a revocation; each send is followed by synchronizing remote
					// instances. Any other status is skipped.
					switch (props.getStatus()) {
					case ENABLED:
						createAndSendAuthorisationPdu(auth);
						sendSynchRequestToRIs(auth);
						break;

					case DELETED:
					case REJECTED:
						createAndSendRejectPdu(auth);
						sendSynchRequestToRIs(auth);
						break;

					case REVOKED:
						createAndSendRevocationPdu(auth);
						sendSynchRequestToRIs(auth);
						break;
					default:
						break;
					}
				}

				List<AbstractQueryAnswer> queryAnswerList =
						databaseHandler.getQueryAnswerListForNetwork();

				for (AbstractQueryAnswer queryAnswer : queryAnswerList) {

					rmaObject = queryAnswer;
					if (queryAnswer instanceof Query) {
						createAndSendRmaQueryPdu((Query) queryAnswer);
					}
					else if (queryAnswer instanceof Answer) {
						createAndSendRmaAnswerPdu((Answer) queryAnswer);
					}
				}

				List<Authorisation> authListForSynch =
						databaseHandler.getAuthorisationListForSynch();

				// Authorisations flagged for synchronization are pushed to the remote instances
				// and then passed to updateRmaObjectSynch.
				for (Authorisation auth : authListForSynch) {

					rmaObject = auth;
					sendSynchRequestToRIs(auth);
					databaseHandler.updateRmaObjectSynch(auth);
				}
				
				List<SynchRequestRecord> synchReqList 
					= databaseHandler.getSynchRequestList();
				
				// Pending synch requests past their deadline are reported and deleted here.
				for (SynchRequestRecord synchRequestRecord : synchReqList) {
					checkForSynchTimeout(synchRequestRecord);
				}
				
				// Reached only after every step succeeded; a failure earlier keeps the queued
				// objects and the suspension for the next run.
				errorObjectList.clear();
				suspendTime = null;
			}

		} catch (LocException le) {
		
			LOGGER.logp(Level.WARNING, CLAZZ, "trigger", "Failed to process trigger", le);

			// errorCode is the formatted event code, used to recognise a repeat of the same
			// failure.
			String errorCode = le.format(MessageConst.CodeType.EVENT);
			Date currentDate = new Date();
			String[] inserts = {le.getMessageConst().getMessageCode(MessageConst.CodeType.EVENT).getCode()};
			LocException wrapper = new LocException(
					RMAMessages.RMT_SND_RECOVERABLE_ERROR_1, inserts, le);

			// check if an error event has to be issued 
			for (Iterator<Error> it = errorEventList.iterator(); it.hasNext(); ) {
				// Expired entries are removed first; an equal code still in the list then
				// suppresses the event. For example, a failure at 10:00 is reported and listed
				// until 10:05, the same failure at 10:03 stays silent, and at 10:06 it is reported
				// again.
				if (currentDate.after(it.next().getSuspendTime())) {
					it.remove();
				}
			}
			boolean logEvent = true;
			for (Error error : errorEventList) {
				if (errorCode.equals(error.getText())) {
					logEvent = false;
					break;
				}
			}
			if (logEvent == true) {

				String ou = "DNFSYSOU";
				if (rmaObject != null) {
					ou = rmaObject.getOu();
				}
				// An OU-not-found failure is always reported to DNFSYSOU, even when an object is
				// known.
				if (le instanceof OuNotFoundException) {
					ou = "DNFSYSOU";
				}
				HeaderFields hf = createHeaderFields(rmaObject, null, Mode.SND);
				eventHandler.store(ou, EventUtil.mapToEventData(wrapper, hf), false);

				// This local suspendTime belongs only to the Error entry; the trigger suspension
				// field is set further below.
				Date suspendTime = new Date(
						System.currentTimeMillis() + Engine.SUSPEND_INTERVAL);
				Error error = new Error(errorCode, suspendTime);
				errorEventList.add(error);

				LOGGER.logp(Level.FINE, CLAZZ, "trigger", "Added entry to error list [{0}]", error);
			}

			// A DatabaseException suspends the whole trigger for SUSPEND_INTERVAL. Any other error
			// queues the current object to be marked ERROR in the next run. The wrapped exception
			// is then rethrown either way.
			if (le instanceof DatabaseException) {
				suspendTime = new Date(
						System.currentTimeMillis() + Engine.SUSPEND_INTERVAL);
			}
			else {
				if (rmaObject != null) {
					errorObjectList.add(rmaObject);
				}
				else {
					LOGGER.logp(Level.SEVERE, CLAZZ, "trigger", "Unexpected system error [{0}]", le);
				}
			}

			LOGGER.throwing(CLAZZ, "trigger", wrapper);
			throw wrapper;
		}

		LOGGER.exiting(CLAZZ, "trigger");
	}

	/**
	 * Get the request type for the given version of the request type.
	 * 
	 * @return request type
	 * @throws LocException
	 */
	protected String getRequestType(String requestTypeVersionName, boolean isPilot)
	throws LocException {

		// A null version is thrown as IllegalArgumentException, which process turns into an
		// unrecoverable-error event.
		if (requestTypeVersionName == null) {
			throw new IllegalArgumentException("request type without version is null");
		}

		// Pilot and live services use different selectors built in initialize.
		RequestTypeSelector selector = isPilot ? reqTypeSelectorPilot : reqTypeSelectorLive;

		String requestType = selector.findRequestType(requestTypeVersionName);
		// A version that the ASP configuration does not provide stops the send with
		// RMT_ASP_NO_REQUEST_TYPE_VERSION before anything goes out.
		if (requestType == null) {

			LocException le = new LocException(RMAMessages.RMT_ASP_NO_REQUEST_TYPE_VERSION_1, new Object[] {requestTypeVersionName});
			LogUtil.log(LOGGER, CLAZZ, "getRequestType", le);
			throw le;
		}

		return requestType;
	}

	/**
	 * Create and send an authorisation PDU. The authorisation is updated in the
	 * RM data store.
	 * 
	 * @param authorisation Authorisation from the RM data store
	 * @throws LocRuntimeException
	 * @throws LocException
	 */
	protected void createAndSendAuthorisationPdu(Authorisation authorisation)
	throws LocException {

		LOGGER.entering(CLAZZ, "createAndSendAuthorisationPdu", authorisation);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendAuthorisationPdu", "Received a request to send an authorisation PDU");

		AuthorisationProps props = authorisation.getCurrent();

		AuthorisationPdu pdu = new AuthorisationPdu();

		// Requestor and responder use the master BICs when these were recorded, otherwise the own
		// and correspondent BICs.
		String ownBic = authorisation.getOwnBic().getName();
		if (props.getOwnMasterBic() != null) {
			ownBic = props.getOwnMasterBic().getName();
		}
		String corrBic = authorisation.getCorrespondentBic().getName();
		if (props.getCorrespondentMasterBic() != null) {
			corrBic = props.getCorrespondentMasterBic().getName();
		}
		String service = authorisation.getService();

		pdu.setRequestor(PduUtil.createRequestor(ownBic));
		pdu.setResponder(PduUtil.createResponder(service, corrBic));

		// The version is chosen by service: swift.fin uses xrma.001.001 (live), swift.fin!p uses
		// xrma.001.002 (pilot), other live services use xrma.006.001, and all remaining services
		// use xrma.006.002 (pilot).
		boolean isPilot = true;
		String requestTypeVersion;
		if (authorisation.getService().equals("swift.fin")) {
			requestTypeVersion = "xrma.001.001";
			isPilot = false;
		}
		else if (authorisation.getService().equals("swift.fin!p")) {
			requestTypeVersion = "xrma.001.002";
		}
		else {
			if (RMADataUtil.isLiveService(authorisation.getService())) {
				requestTypeVersion = "xrma.006.001";
				isPilot = false;
			}
			else {
				requestTypeVersion = "xrma.006.002";
			}
		}
		String requestTypeName = getRequestType(requestTypeVersion, isPilot);
		pdu.setRequestType(requestTypeName);

		// Issuer and correspondent fields are set only for BICs ending in 0. Otherwise they stay
		// empty, and the receiving side (see processAuthorisationPdu) falls back to the requestor
		// and responder BIC8s.
		ownBic = authorisation.getOwnBic().getName();
		if (ownBic != null && ownBic.endsWith("0")) {
			pdu.setIssuer(ownBic);
		}
		corrBic = authorisation.getCorrespondentBic().getName();
		if (corrBic != null && corrBic.endsWith("0")) {
			pdu.setCorrespondent(corrBic);
		}
		pdu.setService(authorisation.getService());
		pdu.setIssuedDate(props.getIssuedDate());
		pdu.setValidityStart(props.getValidityStart());
		pdu.setValidityEnd(props.getValidityEnd());
		pdu.setPermissions(props.getPermissions());

		// The digest is computed last, from the PDU as filled so far.
		pdu.setDigestValue(PduUtil.calculateDigest(pdu));

		// Sends the PDU, records a send reference and marks the authorisation IN_PROGRESS, all
		// before the send log record is written, so the log carries the new MI reference.
		sendRequestPduAndUpdateDataStore(pdu, authorisation);

		NetworkActionObject nao = NetworkActionObject.AUTHORISATION;
		createLogRecord(NetworkAction.SEND, nao, authorisation, pdu, true);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendAuthorisationPdu", "Sent an authorisation PDU");
		LOGGER.exiting(CLAZZ, "createAndSendAuthorisationPdu");
	}

	/**
	 * Create and send a revocation PDU. The authorisation is updated in the RM
	 * data store.
	 * 
	 * @param authorisation Authorisation from the RM data store
	 * @throws LocRuntimeException
	 * @throws LocException
	 */
	protected void createAndSendRevocationPdu(Authorisation authorisation)
	throws LocException {

		LOGGER.entering(CLAZZ, "createAndSendRevocationPdu", authorisation);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendRevocationPdu",
		"Received a request to send a revocation PDU");

		AuthorisationProps props = authorisation.getCurrent();

		RevocationPdu pdu = new RevocationPdu();

		String ownBic = authorisation.getOwnBic().getName();
		if (props.getOwnMasterBic() != null) {
			ownBic = props.getOwnMasterBic().getName();
		}
		String corrBic = authorisation.getCorrespondentBic().getName();
		if (props.getCorrespondentMasterBic() != null) {
			corrBic = props.getCorrespondentMasterBic().getName();
		}
		String service = authorisation.getService();

		pdu.setRequestor(PduUtil.createRequestor(ownBic));
		pdu.setResponder(PduUtil.createResponder(service, corrBic));

		boolean isPilot = true;
		String requestTypeVersion;
		// Live services use xrma.002.001, all others use the pilot version xrma.002.002.
		if (RMADataUtil.isLiveService(authorisation.getService())) {
			requestTypeVersion = "xrma.002.001";
			isPilot = false;
		}
		else {
			requestTypeVersion = "xrma.002.002";
		}
		String requestTypeName = getRequestType(requestTypeVersion, isPilot);
		pdu.setRequestType(requestTypeName);

		ownBic = authorisation.getOwnBic().getName();
		if (ownBic != null && ownBic.endsWith("0")) {
			pdu.setIssuer(ownBic);
		}
		corrBic = authorisation.getCorrespondentBic().getName();
		if (corrBic != null && corrBic.endsWith("0")) {
			pdu.setCorrespondent(corrBic);
		}
		pdu.setService(authorisation.getService());
		pdu.setIssuedDate(props.getIssuedDate());

		pdu.setDigestValue(PduUtil.calculateDigest(pdu));

		sendRequestPduAndUpdateDataStore(pdu, authorisation);

		NetworkActionObject nao = NetworkActionObject.REVOCATION;
		createLogRecord(NetworkAction.SEND, nao, authorisation, pdu, true);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendRevocationPdu", "Sent a revocation PDU");
		LOGGER.exiting(CLAZZ, "createAndSendRevocationPdu");
	}

	/**
	 * Create and send a reject PDU. The authorisation is updated in the RM data
	 * store.
	 * 
	 * @param authorisation Authorisation from the RM data store
	 * @throws LocRuntimeException
	 * @throws LocException
	 */
	protected void createAndSendRejectPdu(Authorisation authorisation)
	throws LocException {

		LOGGER.entering(CLAZZ, "createAndSendRejectPdu", authorisation);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendRejectPdu",
		"Received a request to send a reject PDU");

		AuthorisationProps props = authorisation.getCurrent();

		RejectPdu pdu = new RejectPdu();

		String ownBic = authorisation.getOwnBic().getName();
		if (props.getOwnMasterBic() != null) {
			ownBic = props.getOwnMasterBic().getName();
		}
		String corrBic = authorisation.getCorrespondentBic().getName();
		if (props.getCorrespondentMasterBic() != null) {
			corrBic = props.getCorrespondentMasterBic().getName();
		}
		String service = authorisation.getService();

		pdu.setRequestor(PduUtil.createRequestor(ownBic));
		pdu.setResponder(PduUtil.createResponder(service, corrBic));

		boolean isPilot = true;
		String requestTypeVersion;
		if (RMADataUtil.isLiveService(authorisation.getService())) {
			requestTypeVersion = "xrma.003.001";
			isPilot = false;
		}
		else {
			requestTypeVersion = "xrma.003.002";
		}
		String requestTypeName = getRequestType(requestTypeVersion, isPilot);
		pdu.setRequestType(requestTypeName);

		// In a reject, the correspondent BIC goes into the issuer field and our own BIC into the
		// correspondent field, matching processRejectPdu, where the issuer names the receiving
		// side.
		corrBic = authorisation.getCorrespondentBic().getName();
		if (corrBic != null && corrBic.endsWith("0")) {
			pdu.setIssuer(corrBic);
		}
		ownBic = authorisation.getOwnBic().getName();
		if (ownBic != null && ownBic.endsWith("0")) {
			pdu.setCorrespondent(ownBic);
		}
		pdu.setService(authorisation.getService());
		pdu.setIssuedDate(props.getIssuedDate());
		// The reject code is optional; the reason is copied even when it is null.
		if (props.getRejectCode() != null) {
			pdu.setCode(props.getRejectCode().getId());
		}
		pdu.setReason(props.getRejectReason());

		sendRequestPduAndUpdateDataStore(pdu, authorisation);

		NetworkActionObject nao = NetworkActionObject.REJECTION;
		createLogRecord(NetworkAction.SEND, nao, authorisation, pdu, true);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendRejectPdu", "Sent a reject PDU");
		LOGGER.exiting(CLAZZ, "createAndSendRejectPdu");
	}

	/**
	 * Sets fields in the RM data store and creates a send reference.
	 * 
	 * @param pdu XRMA request PDU
	 * @param authorisation Authorisation from the RM data store
	 * @throws LocException
	 */
	protected void sendRequestPduAndUpdateDataStore(AbstractRequestPdu pdu, Authorisation authorisation)
	throws LocException {

		LOGGER.entering(CLAZZ, "sendRequestPduAndUpdateDataStore", new Object[] {pdu, authorisation});

		AuthorisationProps props = authorisation.getCurrent();

		// The PDU is sent first because sendRequestPdu assigns the MI reference that the send
		// reference and the authorisation then record.
		sendRequestPdu(authorisation.getOu(), pdu);

		SendReference sr = new SendReference();
		sr.setId(authorisation.getId());
		sr.setSource(SendReference.Source.AUTHORISATION);
		// This recorded issued date is what processSnfAckPdu and processDelivNotifPdu compare with
		// the stored one to decide whether a response still belongs to the current version.
		sr.setIssuedDate(props.getIssuedDate());
		sr.setRequestedDate(new Date());
		sr.setMiReference(pdu.getMiReference());
		sr.setStatus(SendReference.Status.SENT);
		databaseHandler.addSendReference(sr);

		// The delivery-notification flag chosen from the BIC configuration is kept, so the ACK
		// handler knows whether to wait for a notification.
		props.setRequestDelivNotif(pdu.isRequestDelivNotif());
		authorisation.setMessageGroup(PduUtil.getMessageId(pdu));
		authorisation.setMsifRequestReference(pdu.getMiReference());
		authorisation.setNetworkStatus(NetworkStatus.IN_PROGRESS);
		databaseHandler.updateRmaObjectNetwork(authorisation);

		LOGGER.exiting(CLAZZ, "sendRequestPduAndUpdateDataStore");
	}

	/**
	 * Create and send an RmaQuery PDU. The query is updated in the RM data
	 * store.
	 * 
	 * @param query Query from the RM data store
	 * @throws LocRuntimeException
	 * @throws LocException
	 */
	protected void createAndSendRmaQueryPdu(Query query)
	throws LocException {

		LOGGER.entering(CLAZZ, "createAndSendRmaQueryPdu", query);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendRmaQueryPdu",
		"Received a request to send an RmaQuery PDU");

		QueryProps props = query.getProperties();

		String ownBic = query.getOwnBic().getName();
		String corrBic = query.getCorrespondentBic().getName();

		// A query without request reference gets one built from its id and stored before sending,
		// so that answers can be correlated. For example, id 42 gives WBIFNRMA-42.
		if (query.getRequestReference() == null) {

			query.setRequestReference("WBIFNRMA-" + query.getId().toString());
			databaseHandler.updateRmaObjectRequestRef(query);
		}

		RmaQueryPdu pdu = new RmaQueryPdu();
		String requestor = ownBic;
		if (props.getOwnMasterBic() != null) {
			requestor = props.getOwnMasterBic().getName();
		}
		String responder = corrBic;
		if (props.getCorrespondentMasterBic() != null) {
			responder = props.getCorrespondentMasterBic().getName();
		}
		pdu.setRequestor(PduUtil.createRequestor(requestor));
		pdu.setResponder(PduUtil.createResponder(query.getService(), responder));
		// Pilot or live is decided by isPilotService, not by the swift.fin checks used for
		// authorisations.
		pdu.setRequestType(getRequestType("xrma.004.001", RMADataUtil.isPilotService(query.getService())));
		pdu.setRequestReference(query.getRequestReference());
		// Only swift.fin!p queries carry issuer and correspondent fields. For a TO_SND query they
		// are reversed, matching how processRmaQueryPdu derives the type from the issuer field.
		if (query.getService().equals("swift.fin!p")) {

			String issuer = ownBic;
			String correspondent = corrBic;
			if (props.getAuthorisationType() == Authorisation.Type.TO_SND) {
				issuer = corrBic;
				correspondent = ownBic;
			}
			if (issuer != null && issuer.endsWith("0")) {
				pdu.setIssuer(issuer);
			}
			if (correspondent != null && correspondent.endsWith("0")) {
				pdu.setCorrespondent(correspondent);
			}
		}
		pdu.setService(query.getService());
		pdu.setIssuedDate(props.getIssuedDate());
		pdu.setText(props.getText());

		sendRequestPduAndUpdateDataStore(pdu, query);

		NetworkActionObject nao = NetworkActionObject.QUERY;
		createLogRecord(NetworkAction.SEND, nao, query, pdu, true);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendRmaQueryPdu", "Sent an RmaQuery PDU");
		LOGGER.exiting(CLAZZ, "createAndSendRmaQueryPdu");
	}

	/**
	 * Sets fields in the RM data store and creates a send reference.
	 * 
	 * @param pdu XRMA request PDU
	 * @param query Query from the RM data store
	 * @throws LocException
	 */
	protected void sendRequestPduAndUpdateDataStore(AbstractRequestPdu pdu, Query query)
	throws LocException {

		LOGGER.entering(CLAZZ, "sendRequestPduAndUpdateDataStore", new Object[] {pdu, query});

		QueryProps props = query.getProperties();

		// The source QUERY_ANSWER makes the response handlers load the object through
		// getQueryAnswer.
		sendRequestPdu(query.getOu(), pdu);

		SendReference sr = new SendReference();
		sr.setId(query.getId());
		sr.setSource(SendReference.Source.QUERY_ANSWER);
		sr.setIssuedDate(props.getIssuedDate());
		sr.setRequestedDate(new Date());
		sr.setMiReference(pdu.getMiReference());
		sr.setStatus(SendReference.Status.SENT);
		databaseHandler.addSendReference(sr);

		props.setRequestDelivNotif(pdu.isRequestDelivNotif());
		query.setMessageGroup(PduUtil.getMessageId(pdu));
		query.setMsifRequestReference(pdu.getMiReference());
		query.setNetworkStatus(NetworkStatus.IN_PROGRESS);
		databaseHandler.updateRmaObjectNetwork(query);

		LOGGER.exiting(CLAZZ, "sendRequestPduAndUpdateDataStore");
	}

	/**
	 * Create and send an RmaAnswer PDU. The answer is updated in the RM data
	 * store.
	 * 
	 * @param answer Answer from the RM data store
	 * @throws LocRuntimeException
	 * @throws LocException
	 */
	protected void createAndSendRmaAnswerPdu(Answer answer)
	throws LocException {

		LOGGER.entering(CLAZZ, "createAndSendRmaAnswerPdu",	answer);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendRmaAnswerPdu",
		"Received a request to send an RmaAnswer PDU");

		AnswerProps props = answer.getProperties();

		String ownBic = answer.getOwnBic().getName();
		String corrBic = answer.getCorrespondentBic().getName();

		RmaAnswerPdu pdu = new RmaAnswerPdu();
		String requestor = ownBic;
		if (props.getOwnMasterBic() != null) {
			requestor = props.getOwnMasterBic().getName();
		}
		String responder = corrBic;
		if (props.getCorrespondentMasterBic() != null) {
			responder = props.getCorrespondentMasterBic().getName();
		}
		pdu.setRequestor(PduUtil.createRequestor(requestor));
		pdu.setResponder(PduUtil.createResponder(answer.getService(), responder));
		pdu.setRequestType(getRequestType("xrma.005.001", RMADataUtil.isPilotService(answer.getService())));
		pdu.setRequestReference(answer.getRequestReference());
		if (answer.getService().equals("swift.fin!p")) {

			Authorisation.Type type = null;
			// The type comes from the received query being answered. If that query is not found,
			// the type stays null and the BICs are not reversed.
			Query query = 
					databaseHandler.getQuery(ownBic, corrBic, answer.getService(), AbstractQueryAnswer.Type.RECEIVED, answer.getRequestReference());
			if (query != null) {
				type = query.getProperties().getAuthorisationType();
			}	
						
			String issuer = ownBic;
			String correspondent = corrBic;
			if (type == Authorisation.Type.TO_SND) {
				issuer = corrBic;
				correspondent = ownBic;
			}
			if (issuer != null && issuer.endsWith("0")) {
				pdu.setIssuer(issuer);
			}
			if (correspondent != null && correspondent.endsWith("0")) {
				pdu.setCorrespondent(correspondent);
			}
		}
		pdu.setService(answer.getService());
		pdu.setIssuedDate(props.getIssuedDate());
		pdu.setText(props.getText());

		sendRequestPduAndUpdateDataStore(pdu, answer);

		NetworkActionObject nao = NetworkActionObject.ANSWER;
		createLogRecord(NetworkAction.SEND, nao, answer, pdu, true);

		LOGGER.logp(Level.INFO, CLAZZ, "createAndSendRmaAnswerPdu", "Sent an RmaAnswer PDU");
		LOGGER.exiting(CLAZZ, "createAndSendRmaAnswerPdu");
	}

	/**
	 * Sets fields in the RM data store and creates a send reference.
	 * 
	 * @param pdu XRMA request PDU
	 * @param answer Answer from the RM data store
	 * @throws LocException
	 */
	protected void sendRequestPduAndUpdateDataStore(AbstractRequestPdu pdu, Answer answer)
	throws LocException {

		LOGGER.entering(CLAZZ, "sendRequestPduAndUpdateDataStore",	new Object[] {pdu, answer});

		AnswerProps props = answer.getProperties();

		sendRequestPdu(answer.getOu(), pdu);

		SendReference sr = new SendReference();
		sr.setId(answer.getId());
		sr.setSource(SendReference.Source.QUERY_ANSWER);
		sr.setIssuedDate(props.getIssuedDate());
		sr.setRequestedDate(new Date());
		sr.setMiReference(pdu.getMiReference());
		sr.setStatus(SendReference.Status.SENT);
		databaseHandler.addSendReference(sr);

		props.setRequestDelivNotif(pdu.isRequestDelivNotif());
		answer.setMessageGroup(PduUtil.getMessageId(pdu));
		answer.setMsifRequestReference(pdu.getMiReference());		
		answer.setNetworkStatus(NetworkStatus.IN_PROGRESS);
		databaseHandler.updateRmaObjectNetwork(answer);

		LOGGER.exiting(CLAZZ, "sendRequestPduAndUpdateDataStore");
	}

	
	/**
	 * Create and send a synchronization PDU to all defined remote instances. 
	 * @param authorisation
	 *           authorisation to be synchronized
	*/
		
	protected void sendSynchRequestToRIs(final Authorisation authorisation) {

		LOGGER.entering(CLAZZ, "sendSynchRequestToRIs", authorisation);
		
		SynchRequestPdu pdu = null;	
		List<EventData> events = new ArrayList<EventData>();
		
		try {
			// With no configured remote instance, nothing is sent and no event is raised.
			List<RemoteInstance> RIs = getRIParameters();
			
			if (RIs.isEmpty() == false) {	

				LOGGER.logp(Level.INFO, CLAZZ, "sendSynchRequestToRIs", "start synchronization");
				LOGGER.logp(Level.FINE, CLAZZ, "sendSynchRequestToRIs", "remote instances configured", RIs.size());

				// the request PDU is created once and sent to every remote instance
								
				try {				
					pdu = new SynchRequestPdu(authorisation);
					pdu.setCreationDtTm(new Date());
					
					// Replies come back to the local RM input queue on the local queue manager,
					// where process hands them to processSynchResponsePdu.
					String instanceName = configurationHandler.getCommonProperties().get(RMA_MIP_ATTR_INSTANCE);	// local instance
					String replyToQueue = instanceName + ".DNFSYSOU" + Engine.RMT_INPUT_QUEUE_SUFFIX;
					String qmgr = configurationHandler.getCommonProperties().get(RMA_MIP_ATTR_QUEUE_MANAGER); 	// local manager
					pdu.setReplyToQueue(replyToQueue);
					pdu.setReplyToQueueManager(qmgr);

					AuthorisationProps props = authorisation.getCurrent();
					String ownBic = authorisation.getOwnBic().getName();
					if (props.getOwnMasterBic() != null) {
						ownBic = props.getOwnMasterBic().getName();
					}
					String correspondentBic = authorisation.getCorrespondentBic().getName();
					if (props.getCorrespondentMasterBic() != null) {
						correspondentBic = props.getCorrespondentMasterBic().getName();
					}					
					String service = authorisation.getService();
					pdu.setRequestor(PduUtil.createRequestor(ownBic));
					pdu.setResponder(PduUtil.createResponder(service, correspondentBic));
				
					// The same lazy LAU key decryption as in processSynchRequestPdu, sharing
					// lauKeyUpdate.
					DnfcLauRm lauEncoder = ApplicationContext.getInstance().getLauHandler();
					if (lauEncoder.hasKey() == false	// startup of the RM
							||							// or
							(configurationHandler.getLastUpdate().after(lauKeyUpdate))) { 
						lauEncoder.decryptLauKey();	
						lauKeyUpdate = configurationHandler.getLastUpdate();
					}
					String distFileName = pdu.getRmDistributionFile(false);
					
					LOGGER.logp(Level.FINE, CLAZZ, "sendSynchRequestToRIs", "calculate LAU value [distFile]", distFileName);
					// The LMAC is computed once and sent with every copy of the PDU.
					pdu.setLauValue(lauEncoder.calculateLmac(distFileName));	
			
					for (RemoteInstance RI : RIs) {
				
						// A failure for one instance is queued as an event, and the loop continues
						// with the next instance.
						try {
							String qmgr1 = RI.getQueueManager();
							String inputQueue = RI.getName() + ".DNFSYSOU" + RMT_INPUT_QUEUE_SUFFIX;
								
							LOGGER.logp(Level.FINE, CLAZZ, "sendSynchRequestToRIs", "send synch request [queue][queue manager]", new Object[] {inputQueue, qmgr1});
							messageOutputHandler.send(qmgr1, inputQueue, pdu, true);

							// A record for timeout tracking is stored only when the instance has a
							// positive timeout.
							if (RI.getTimeout() > 0) {
								// store a synchRequestRecord to detect potential timeouts
								SynchRequestRecord synchRequestRecord = 
									new SynchRequestRecord(
										RI.getName(), RI.getQueueManager(), 
										authorisation.getId(), pdu.getMessageId(), pdu.getCreationDtTm());
								databaseHandler.addSynchRequest(synchRequestRecord);
							}
						} catch (MessageOutputException moe) {
							
							LOGGER.logp(Level.SEVERE, CLAZZ, "sendSynchRequestToRIs", "Failed to send to remote instance", moe);
							Object[] inserts = new String[] {authorisation.getOwnBic().getName(), authorisation.getCorrespondentBic().getName(),
									authorisation.getService(), Constants.RMA_OBJECT_TYPE_MAP.get(authorisation.getType()),
									RI.getName(), RI.getQueueManager(), DateUtil.formatDniDateTime(pdu.getCreationDtTm()), moe.getMessage()};
							HeaderFields hf = createHeaderFields(authorisation, pdu, Mode.SND);
							events.add(EventUtil.createEventData(RMAMessages.RMT_SYNCH_MQ_ERROR_SEND_8, hf, inserts));
							
						} catch (DatabaseException de) {

							LOGGER.logp(Level.SEVERE, CLAZZ, "sendSynchRequestToRIs", "Failed to send to remote instance", de);
							Object[] inserts = new String[] {authorisation.getOwnBic().getName(), authorisation.getCorrespondentBic().getName(),
									authorisation.getService(), Constants.RMA_OBJECT_TYPE_MAP.get(authorisation.getType()),
									RI.getName(), RI.getQueueManager(), DateUtil.formatDniDateTime(pdu.getCreationDtTm()), de.getMessage()};
							HeaderFields hf = createHeaderFields(authorisation, pdu, Mode.SND);
							events.add(EventUtil.createEventData(RMAMessages.RMT_SYNCH_DB_ERROR_8, hf, inserts));
						}
					}
				} catch (DnfcLauException de) {

					// A LAU failure stops the send to all instances. The event lists every
					// instance name separated by commas, for example RM2, RM3, with the trailing
					// separator cut off.
					LOGGER.logp(Level.SEVERE, CLAZZ, "sendSynchRequestToRIs", "Failed to create request payload [{0}]", de);

					StringBuilder sb = new StringBuilder("");
					for (RemoteInstance RI : RIs)	{				
						sb.append(RI.getName()).append(", ");
					}
					sb.setLength(sb.length() - 2);			
					Object[] inserts = new String[] {authorisation.getOwnBic().getName(), authorisation.getCorrespondentBic().getName(),
							authorisation.getService(), Constants.RMA_OBJECT_TYPE_MAP.get(authorisation.getType()),
							sb.toString(), DateUtil.formatDniDateTime(pdu.getCreationDtTm()), de.getMessage()};
					HeaderFields hf = createHeaderFields(authorisation, pdu, Mode.SND);
					events.add(EventUtil.createEventData(RMAMessages.RMT_SYNCH_LAU_ERROR_SEND_7, hf, inserts));
				}
	
				LOGGER.logp(Level.INFO, CLAZZ, "sendSynchRequestToRIs", "synchronization requests sent");
	
			}
		} catch (LocException le) {
			
			// A configuration lookup failure is reported as one event; this method does not
			// propagate LocException to its callers.
			LOGGER.logp(Level.SEVERE, CLAZZ, "sendSynchRequestToRIs", "Failed to get remote instance config", le);

			Object[] inserts = new String[] {authorisation.getOwnBic().getName(), authorisation.getCorrespondentBic().getName(),
					authorisation.getService(), Constants.RMA_OBJECT_TYPE_MAP.get(authorisation.getType()),
					le.getMessage()};
			HeaderFields hf = createHeaderFields(authorisation, pdu, Mode.SND);
			events.add(EventUtil.createEventData(RMAMessages.RMT_SYNCH_CONFIG_ERROR_5, hf, inserts));
		}
		
		// All collected events go to DNFSYSOU in one call; a storage failure is only logged.
		if (events.isEmpty() == false) {
						
			try {
				eventHandler.store("DNFSYSOU", events, false);
				
			} catch (EventException ee) {
				LOGGER.logp(Level.SEVERE, CLAZZ, "sendSynchRequestToRIs", "Failed to store events", ee);
			}
		}
		LOGGER.exiting(CLAZZ, "sendSynchRequestToRIs");
	}	
			
	/**
	 * Checks if the time for sending a synchronization request
	 * has been exceeded for a given synchRequestRecord
	 * and creates a timeout error if this is the case.
	 * 
	 * @param synchRequestRecord pending synch request
	 */
	private void checkForSynchTimeout(SynchRequestRecord synchRequestRecord) {
				
		LOGGER.entering(CLAZZ, "checkForSynchTimeout", synchRequestRecord);
		List<EventData> eventDataList = new ArrayList<EventData>();
		
		int timeout = 0;
		try {
			List<RemoteInstance> remoteInstances = getRIParameters();
			// The timeout comes from the configured instance with the record's name; if no
			// instance matches, it stays 0.
			for (RemoteInstance remoteInstance : remoteInstances) {
				if (synchRequestRecord.getInstanceName().equals(
						remoteInstance.getName())) {
					timeout = remoteInstance.getTimeout();
					LOGGER.logp(Level.FINE, CLAZZ, "checkForSynchTimeout", "Timeout value: ", timeout);
				}
			}
			
			// Deadline = creation time + timeout seconds. For example, created at 10:00:00 with a
			// timeout of 30 gives 10:00:30, and a check at 10:00:31 reports a timeout.
			Date deadline = new Date(synchRequestRecord.getCreationDtTm().getTime() + (timeout * 1000));
			Date now = new Date();
			if (now.after(deadline)) {
				
				EventData ed;
				Object[] inserts;
				LOGGER.logp(Level.WARNING, CLAZZ, "checkForSynchTimeout", "Synch timeout detected", 
						new Object[] {DateUtil.formatDniDateTime(now), DateUtil.formatDniDateTime(deadline)});		
						
				// Records that carry an authorisation id name that authorisation in the event;
				// records without one get a shorter event with empty header fields.
				if (synchRequestRecord.getId() != null) {
					Authorisation authorisation = 
						databaseHandler.getAuthorisation(synchRequestRecord.getId());
				
					inserts = new String[] {authorisation.getOwnBic().getName(), authorisation.getCorrespondentBic().getName(),
						authorisation.getService(), Constants.RMA_OBJECT_TYPE_MAP.get(authorisation.getType()),
						synchRequestRecord.getInstanceName(), synchRequestRecord.getQueueManager(), 
						DateUtil.formatDniDateTime(synchRequestRecord.getCreationDtTm()), 
						StringUtil.toString(Integer.valueOf(timeout))};

					LOGGER.logp(Level.WARNING, CLAZZ, "checkForSynchTimeout", "Synch timeout detected", inserts);
								
					HeaderFields hf = createHeaderFields(authorisation, null, Mode.SND);
					ed = EventUtil.createEventData
							(RMAMessages.RMT_SYNCH_TIMEOUT_8, hf, inserts);
				} 
				else {
					inserts = new String[] {
							synchRequestRecord.getInstanceName(), synchRequestRecord.getQueueManager(), 
							DateUtil.formatDniDateTime(synchRequestRecord.getCreationDtTm()), 
							StringUtil.toString(Integer.valueOf(timeout))};

					LOGGER.logp(Level.WARNING, CLAZZ, "checkForSynchTimeout", "Synch timeout detected", inserts);
								
					HeaderFields hf = new HeaderFields();
					ed = EventUtil.createEventData(RMAMessages.RMT_SYNCH_TIMEOUT_4, hf, inserts);
				}
				// After the event is queued, the record is deleted, so each timeout is reported
				// only once.
				eventDataList.add(ed);
								
				// cleanup
				databaseHandler.deleteSynchRequest(synchRequestRecord.getSynchRequestReference());
			}
		} catch (LocException le) {
			// A lookup or delete failure becomes an event itself instead of stopping the trigger
			// loop over the remaining records.
			eventDataList.add(EventUtil.mapToEventData(le, null));
		}
		
		if (eventDataList.isEmpty() == false) {
			try {
				eventHandler.store("DNFSYSOU", eventDataList, false);
			
			} catch (EventException ee) {
				LOGGER.logp(Level.SEVERE, CLAZZ, "checkForSynchTimeout", "Failed to store events", ee);
			}
		}
		LOGGER.exiting(CLAZZ, "checkForSynchTimeout");
	}		

	/**
	 * Create a reject PDU.
	 * 
	 * @param pdu request PDU
	 * @param code reject code
	 * @return reject PDU
	 * @throws LocException
	 */
	private RejectPdu createRejectPdu(AbstractRequestPdu pdu, AuthorisationProps.RejectCode code)
	throws LocException {

		RejectPdu rejectPdu = new RejectPdu();

		// Note: responder and requestor are swapped !
		rejectPdu.setRequestor(PduUtil.createRequestor(PduUtil.getResponderBic8(pdu)));
		String reqBic = PduUtil.getRequestorBic8(pdu);
		rejectPdu.setResponder(PduUtil.createResponder(pdu.getService(), reqBic));

		// Live services use xrma.003.001 and all others the pilot version xrma.003.002, as in
		// createAndSendRejectPdu.
		boolean isPilot = false;
		String requestTypeVersion;
		if (RMADataUtil.isLiveService(pdu.getService())) {
			requestTypeVersion = "xrma.003.001";
		}
		else {
			requestTypeVersion = "xrma.003.002";
			isPilot = true;
		}
		String requestTypeName = getRequestType(requestTypeVersion, isPilot);
		rejectPdu.setRequestType(requestTypeName);

		// Issuer, correspondent and issued date are copied unchanged from the rejected request, so
		// processRejectPdu on the other side finds the authorisation and checks its issued date.
		rejectPdu.setIssuer(pdu.getIssuer());
		rejectPdu.setCorrespondent(pdu.getCorrespondent());
		rejectPdu.setService(pdu.getService());
		rejectPdu.setIssuedDate(pdu.getIssuedDate());
		rejectPdu.setCode(code.getId());

		return rejectPdu;
	}

	/**
	 * Sets the MI reference and sends a request PDU. The message is sent to the
	 * output queue that handles the message flow between the remote manager and
	 * the messaging interface.
	 * 
	 * @param ou Business OU
	 * @param pdu XRMA request PDU
	 * @throws LocException
	 */
	private void sendRequestPdu(String ou, AbstractRequestPdu pdu) 
	throws LocException {

		LOGGER.entering(CLAZZ, "sendRequestPdu", new Object[] {ou, pdu});

		ApplicationContext context = ApplicationContext.getInstance();

		String instance = context.getProperties().getInstance();
		String userId = context.getProperties().getUserId();

		String miInstance = null;
		String miOu = null;
		String miQueueManager = null; 
		Boolean requestDelivNotif = null;

		// The BIC8 is the first comma-separated part of the requestor with its first two
		// characters dropped; for a requestor such as o=abcdefgh,o=swift it gives ABCDEFGH.
		String bic8 = pdu.getRequestor().split(",")[0].substring(2).toUpperCase();
		// getBicParameters throws when TransferOptionSet is missing or the notification flag is
		// not boolean, which ends the send before anything goes out.
		BicParameters bicParameters = getBicParameters(bic8, ou);
		MiParameters miParameters = getMiParameters(ou);

		// A missing MI instance falls back to the local RM instance, and a missing MI OU falls
		// back to the business OU.
		miInstance = miParameters.getInstance();
		if (miInstance == null) {
			miInstance = instance;
		}
		miOu = miParameters.getOu();
		if (miOu == null) {
			miOu = ou;
		}
		miQueueManager = miParameters.getQueueManager(); 
		requestDelivNotif = bicParameters.isRequestDelivNotif();

		pdu.setUserId(userId);
		// Replies go to the local RM input queue.
		pdu.setReplyToQueue(new StringBuilder().append(instance).append(".").append("DNFSYSOU")
				.append(RMT_INPUT_QUEUE_SUFFIX).toString());
		pdu.setTransferOptionSet(bicParameters.getTransferOptionSet());
		pdu.setOu(miOu);
		if (requestDelivNotif != null) {
			pdu.setRequestDelivNotif(requestDelivNotif);
		}

		// The target queue is <MI instance>.<MI OU> + DNF_O_FT on the MI queue manager. For
		// example, instance MI1 and OU BOU1 give MI1.BOU1.DNF_O_FT.
		String instanceName = miInstance + "." + miOu;
		String outputQueue = instanceName	+ MSIF_INPUT_QUEUE_SUFFIX;

		messageOutputHandler.send(miQueueManager, outputQueue, pdu, true);	

		// The MI reference is taken from the message id after sending, so callers may read
		// getMiReference only once this method has returned.
		String miReference = PduUtil.getMessageId(pdu);
		pdu.setMiReference(miReference);

		LOGGER.logp(Level.FINE, CLAZZ, "sendRequestPdu", "Send request PDU to messaging interface; MI reference={0}", miReference);
		LOGGER.exiting(CLAZZ, "sendRequestPdu");
	}

	/**
	 * Indicates if the given BIC8 can be mapped to an OU. 
	 * @param bic8 BIC 8
	 * @return <code>true</code> if the mapping exists; otherwise <code>false</code> 
	 * @throws LocException
	 */
	private boolean canMapBicToOu(String bic8)
	throws LocException
	{		
		LOGGER.entering(CLAZZ, "canMapBicToOu", bic8);

		boolean result = false;

		// Queries the entry DNFSYSOU:DnfBic8Map:<bic8> and only reports whether it exists, so an
		// unknown BIC gives false instead of an exception.
		Map<String, String> mmsParams = new HashMap<String, String>();
		mmsParams.put("DNPJ.INT.OU", "DNFSYSOU");
		mmsParams.put("DNPJ.INT.CT", BIC_MAP_CT);
		mmsParams.put("DNPJ.INT.CO", bic8);
		List<Map<String, String>> queryData = new ArrayList<Map<String, String>>();
		queryData.add(mmsParams); 	

		Map<String, ?> result1 = configurationHandler.getConfiguration(queryData);
		Map<String, String> mapEntry = (Map<String, String>) result1.get("DNFSYSOU" + ":" + BIC_MAP_CT + ":" + bic8);

		if (mapEntry != null) {
			result = true;
		}	

		LOGGER.exiting(CLAZZ, "canMapBicToOu", result);
		return result;		
	}

	/**
	 * Maps a BIC8 to a Business OU.
	 * 
	 * @param bic8 BIC8
	 * @return Business OU
	 * @throws LocException
	 */
	private String mapToBusinessOu(String bic8) 
	throws LocException {

		LOGGER.entering(CLAZZ, "mapToBusinessOu", bic8);

		String bOu = null;

		Map<String, String> mmsParams = new HashMap<String, String>();
		mmsParams.put("DNPJ.INT.OU", "DNFSYSOU");
		mmsParams.put("DNPJ.INT.CT", BIC_MAP_CT);
		mmsParams.put("DNPJ.INT.CO", bic8);
		List<Map<String, String>> queryData = new ArrayList<Map<String, String>>();
		queryData.add(mmsParams); 	

		Map<String, ?> result = configurationHandler.getConfiguration(queryData);
		Map<String, String> mapEntry = (Map<String, String>) result.get("DNFSYSOU" + ":" + BIC_MAP_CT + ":" + bic8);
		// An entry without a BOU attribute also counts as unknown and throws RMT_BIC_NOT_FOUND.
		if (mapEntry != null) {
			bOu = mapEntry.get(BIC_MAP_ATTR_OU);
		}

		if (bOu == null) {

			LOGGER.logp(Level.WARNING, CLAZZ, "mapToBusinessOu", "BIC {0} is unknown", bic8);

			Object[] inserts = {bic8};
			LocException le = new LocException(RMAMessages.RMT_BIC_NOT_FOUND_1, inserts);
			LOGGER.throwing(CLAZZ, "mapToBusinessOu", le);
			throw le;
		}

		LOGGER.exiting(CLAZZ, "mapToBusinessOu", bOu);
		return bOu;
	}

	/**
	 * Lookup the BIC parameters (transfer option set and delivery notification
	 * request) for a BIC8 and Business OU.
	 * 
	 * @param bic8 BIC8
	 * @param ou Business OU
	 * @return BIC parameters
	 * @throws LocException
	 */
	private BicParameters getBicParameters(String bic8, String ou) 
	throws LocException {

		LOGGER.entering(CLAZZ, "getBicParameters", new Object[] {bic8, ou});

		Map<String, String> result = null;

		Map<String, String> mmsParams = new HashMap<String, String>();
		mmsParams.put("DNPJ.INT.OU", ou);
		mmsParams.put("DNPJ.INT.CT", RMA_BIC_CT);
		mmsParams.put("DNPJ.INT.CO", bic8);
		List<Map<String, String>> queryData = new ArrayList<Map<String, String>>();
		queryData.add(mmsParams); 	

		Map<String, ?> result1 = configurationHandler.getConfiguration(queryData);
		result = (Map<String, String>) result1.get(ou + ":" + RMA_BIC_CT + ":" + bic8);

		// A missing entry and an entry without TransferOptionSet are treated alike, since the
		// outgoing PDU needs a transfer option set.
		if (result == null ||
				result.get(RMA_BIC_ATTR_TRANSFER_OPTION_SET) == null) {

			LOGGER.logp(Level.WARNING, CLAZZ, "getBicParameters", "TransferOptionSet is null");

			Object[] inserts = {ou, bic8};
			LocException le = new LocException(RMAMessages.RMT_TRANSFER_OPTIONS_NOT_FOUND_2, inserts);
			LOGGER.throwing(CLAZZ, "getBicParameters", le);
			throw le;
		}

		// The notification flag is optional, but if present it must read true or false ignoring
		// case, so a misspelled value cannot turn into false later.
		String delivNotif = result != null ? result.get(RMA_BIC_ATTR_REQUEST_DELNOTIF) : null;
		if (delivNotif != null &&
				isBoolean(delivNotif) == false) {

			Object[] params = {delivNotif};
			LOGGER.logp(Level.WARNING, CLAZZ, "getBicParameters", "RequestDelivNotif is invalid", params);

			Object[] inserts = {ou, RMA_BIC_CT, bic8, RMA_BIC_ATTR_REQUEST_DELNOTIF, delivNotif};
			LocException le1 = new LocException(RMAMessages.RMT_CONFIG_NO_BOOLEAN_5, inserts);
			LOGGER.throwing(CLAZZ, "getBicParameters", le1);
			throw le1;
		}

		BicParameters bicParameters = new BicParameters(result);

		LOGGER.exiting(CLAZZ, "getBicParameters", bicParameters);
		return bicParameters;
	}

	/**
	 * Lookup of the messaging interface parameters for the given Business OU.
	 * 
	 * @param ou Business OU
	 * @return MI parameters
	 * @throws LocException
	 */
	private MiParameters getMiParameters(String ou) 
	throws LocException {

		LOGGER.entering(CLAZZ, "getMiParameters", ou);

		Map<String, String> result = null;

		Map<String, String> mmsParams = new HashMap<String, String>();
		mmsParams.put("DNPJ.INT.OU", ou);
		mmsParams.put("DNPJ.INT.CT", RMA_MIP_CT);
		mmsParams.put("DNPJ.INT.CO", RMA_MIP_CO);
		List<Map<String, String>> queryData = new ArrayList<Map<String, String>>();
		queryData.add(mmsParams); 	

		Map<String, ?> result1 = configurationHandler.getConfiguration(queryData);
		// A missing entry is not an error; an empty MiParameters makes sendRequestPdu use its
		// fallbacks.
		result = (Map<String, String>) result1.get(ou + ":" + RMA_MIP_CT + ":" + RMA_MIP_CO);

		MiParameters miParameters = new MiParameters(result);

		LOGGER.exiting(CLAZZ, "getMiParameters", miParameters);
		return miParameters;
	}
	
	/**
	 * Reads all DniRemoteInstance entries under SYSOU, with RmaSyncEnabled passed in the query
	 * with a null value. Each result key of the form SYSOU:DniRemoteInstance:<name> yields one
	 * RemoteInstance named by its third part, for example SYSOU:DniRemoteInstance:RM2 gives RM2.
	 */
	private List<RemoteInstance> getRIParameters() 
	throws LocException {

		LOGGER.entering(CLAZZ, "getRIParameters");
		
		List<Map<String, String>> queryData = new ArrayList<Map<String, String>>();
		Map<String, String> mmsParams = new HashMap<String, String>();
		mmsParams.put("DNPJ.INT.OU", "SYSOU");
		mmsParams.put("DNPJ.INT.CT", RMA_RIP_CT);
		mmsParams.put(RMA_RIP_ATTR_ENABLED, null);
		queryData.add(mmsParams); 	
		
		Map<String, ?> result 
			= configurationHandler.getConfiguration(queryData);		
		Set<String> keys = result.keySet();
		
		List<RemoteInstance> result1  = new ArrayList<RemoteInstance>();
		String className = "SYSOU" + ":" + RMA_RIP_CT;
		for (String key : keys) {
			if (key.startsWith(className)) {
				String ouName = key.split(":")[2];
				RemoteInstance ri = new RemoteInstance(ouName, (Map<String, String>) result.get(key));
				result1.add(ri);
			}
		}
		
		LOGGER.exiting(CLAZZ, "getRIParameters", result1);
		return result1;
	}
	
	/**
	 * Create a log record.
	 * 
	 * @param action [IN] Action
	 * @param actionObject [IN] Action object
	 * @param rmaObject [IN] RM object
	 * @param pdu [IN] PDU
	 * @param updateIndicators [IN] Indicates whether updated fields shall be
	 *            tracked
	 * @throws DatabaseException
	 */
	private void createLogRecord(ActionIf action,
			ActionObjectIf actionObject, 
			AbstractRmaObject rmaObject, AbstractPdu pdu, boolean updateIndicators) 
	throws DatabaseException {

		// Objects of any other type, including null, produce no log record.
		if (rmaObject instanceof Authorisation) {
			createLogRecord(action, actionObject, (Authorisation) rmaObject, pdu, updateIndicators);
		}
		else if (rmaObject instanceof Query) {
			createLogRecord(action, actionObject, (Query) rmaObject, pdu, updateIndicators);
		}
		else if (rmaObject instanceof Answer) {
			createLogRecord(action, actionObject, (Answer) rmaObject, pdu, updateIndicators);
		}
	}

	/**
	 * Create an authorisation log record.
	 * 
	 * @param action [IN] Action
	 * @param actionObject [IN] Action object
	 * @param authorisation [IN] Authorisation
	 * @param pdu [IN] PDU
	 * @param updateIndicators [IN] Indicates whether updated fields shall be
	 *            tracked
	 * @throws DatabaseException
	 */
	private void createLogRecord(ActionIf action,
			ActionObjectIf actionObject, 
			Authorisation authorisation, AbstractPdu pdu, boolean updateIndicators) 
	throws DatabaseException {

		AuthorisationProps properties = new AuthorisationProps();
		AuthorisationProps props = null;
		EnumSet<AuthorisationUpdateIndicator> updateIndicatorSet = EnumSet.noneOf(AuthorisationUpdateIndicator.class);
		props = authorisation.getCurrent();
		AuthorisationProps pending = authorisation.getPending();
		
		boolean isResponse = actionObject == NetworkActionObject.RESPONSE;
		boolean isDeliveryNotification = actionObject == NetworkActionObject.DELIVERY_NOTIFICATION;
		
		// For actions other than SEND, and for objects other than responses and notifications, the
		// logged status is the pending one when pending data exists; otherwise it is the current
		// status.
		if (pending != null && action != NetworkAction.SEND
				&& !isResponse && !isDeliveryNotification) {
			properties.setStatus(pending.getStatus());
		}
		else if (props != null) {
			properties.setStatus(props.getStatus());
		}

		// PDU content is copied only for received requests (and for rejects also when sending one
		// in reply); a SEND record carries just status and references.
		if (pdu instanceof AuthorisationPdu) {
			if (action == NetworkAction.RECEIVE) {

				AuthorisationPdu authPdu = (AuthorisationPdu) pdu;
				properties.setBootstrap(Boolean.FALSE);
				properties.setIssuedDate(authPdu.getIssuedDate());
				properties.setValidityStart(authPdu.getValidityStart());
				properties.setValidityEnd(authPdu.getValidityEnd());
				properties.setPermissions(authPdu.getPermissions());
				properties.setSignature(authPdu.getSignatureList());
				// For swift.fin!p, the received PDU's responder and requestor are logged as master
				// BICs.
				if (authorisation.getService().equals("swift.fin!p")) {

					String ownBic = PduUtil.getResponderBic8(authPdu).toUpperCase();
					properties.setOwnMasterBic(new Bic(ownBic));
					String corrBic = PduUtil.getRequestorBic8(authPdu).toUpperCase();
					properties.setCorrespondentMasterBic(new Bic(corrBic));
				}

				// A received authorisation marks every update indicator as changed.
				if (updateIndicators) {
					updateIndicatorSet = EnumSet.allOf(AuthorisationUpdateIndicator.class);
				}
			}
		}
		else if (pdu instanceof RevocationPdu) {
			if (action == NetworkAction.RECEIVE) {
				RevocationPdu revocationPdu = (RevocationPdu) pdu;
				properties.setIssuedDate(revocationPdu.getIssuedDate());
				properties.setSignature(revocationPdu.getSignatureList());
				if (authorisation.getService().equals("swift.fin!p")) {

					String ownBic = PduUtil.getResponderBic8(revocationPdu).toUpperCase();
					properties.setOwnMasterBic(new Bic(ownBic));
					String corrBic = PduUtil.getRequestorBic8(revocationPdu).toUpperCase();
					properties.setCorrespondentMasterBic(new Bic(corrBic));
				}

				if (updateIndicators) {
					updateIndicatorSet.add(AuthorisationUpdateIndicator.ISSUED_DATE);
					updateIndicatorSet.add(AuthorisationUpdateIndicator.SIGNATURE);
					updateIndicatorSet.add(AuthorisationUpdateIndicator.REJECT_CODE);
					updateIndicatorSet.add(AuthorisationUpdateIndicator.REJECT_REASON);
				}
			}
		}
		else if (pdu instanceof RejectPdu) {
			if (action == NetworkAction.RECEIVE ||
					action == NetworkAction.REJECT) {

				RejectPdu rejectPdu = (RejectPdu) pdu;
				properties.setRejectCode(AuthorisationProps.RejectCode.getValue(rejectPdu.getCode()));
				properties.setRejectReason(rejectPdu.getReason());
				properties.setSignature(rejectPdu.getSignatureList());
				if (authorisation.getService().equals("swift.fin!p")) {

					String ownBic = PduUtil.getResponderBic8(rejectPdu).toUpperCase();
					properties.setOwnMasterBic(new Bic(ownBic));
					String corrBic = PduUtil.getRequestorBic8(rejectPdu).toUpperCase();
					properties.setCorrespondentMasterBic(new Bic(corrBic));
				}

				if (updateIndicators) {
					updateIndicatorSet.add(AuthorisationUpdateIndicator.REJECT_CODE);
					updateIndicatorSet.add(AuthorisationUpdateIndicator.REJECT_REASON);
				}
			}
		}
		else if (pdu instanceof SnfAckPdu) {
			if (action == NetworkAction.RECEIVE) {
				SnfAckPdu snfAckPdu = (SnfAckPdu) pdu;
				properties.setSignature(snfAckPdu.getRequestSignatureList());
				if (updateIndicators) {
					updateIndicatorSet.add(AuthorisationUpdateIndicator.SIGNATURE);
				}
			}
		}
		else if (pdu instanceof SynchRequestPdu) {
			
			SynchRequestPdu synchPdu = (SynchRequestPdu) pdu;
			// A synch PDU without issued date is logged as a bootstrap; its content is copied
			// whatever the action.
			properties.setBootstrap((synchPdu.getIssuedDate() == null) ? Boolean.TRUE : Boolean.FALSE);
			properties.setIssuedDate(synchPdu.getIssuedDate());
			properties.setValidityStart(synchPdu.getValidityStart());
			properties.setValidityEnd(synchPdu.getValidityEnd());
			properties.setPermissions(synchPdu.getPermissions());
			properties.setSignature(synchPdu.getSignatureList());
			if (authorisation.getService().equals("swift.fin!p")) {

				String ownBic = PduUtil.getResponderBic8(synchPdu).toUpperCase();
				properties.setOwnMasterBic(new Bic(ownBic));
				String corrBic = PduUtil.getRequestorBic8(synchPdu).toUpperCase();
				properties.setCorrespondentMasterBic(new Bic(corrBic));
			}

			if (updateIndicators) {
				updateIndicatorSet = EnumSet.allOf(AuthorisationUpdateIndicator.class);
			}
		}

		AuthorisationLogRecord logRecord = new AuthorisationLogRecord();
		logRecord.setOu(authorisation.getOu());
		logRecord.setOwnBic(authorisation.getOwnBic().getName());
		logRecord.setCorrespondentBic(authorisation.getCorrespondentBic().getName());
		logRecord.setService(authorisation.getService());
		logRecord.setType(authorisation.getType());
		logRecord.setAction(action);
		logRecord.setObject(actionObject);
		String userId = ApplicationContext.getInstance().getProperties().getUserId();
		logRecord.setUserId(userId);
		logRecord.setProperties(properties);
		logRecord.setUpdateIndicatorSet(updateIndicatorSet);
		// References are logged only for request PDUs that were sent or received; REJECT and
		// IGNORE records carry none.
		if (pdu instanceof AbstractRequestPdu
				&& (action == NetworkAction.SEND || action == NetworkAction.RECEIVE)) {
			logRecord.setMsifRequestReference(authorisation.getMsifRequestReference());
			logRecord.setMessageGroup(authorisation.getMessageGroup());
			if (updateIndicators) {
				updateIndicatorSet.add(AuthorisationUpdateIndicator.MSIF_REFERENCE);
				updateIndicatorSet.add(AuthorisationUpdateIndicator.MESSAGE_GROUP);
			}
		}
		// Change status is logged when there is pending data, network status otherwise, using the
		// same condition as the status choice above.
		if (pending != null && action != NetworkAction.SEND
				&& !isResponse && !isDeliveryNotification) {
			logRecord.setChangeStatus(authorisation.getChangeStatus());
		}
		else if (props != null) {
			logRecord.setNetworkStatus(authorisation.getNetworkStatus());
		}

		databaseHandler.addLogRecord(logRecord);
	}

	/**
	 * Create a query log record.
	 * 
	 * @param action [IN] Action
	 * @param actionObject [IN] Action object
	 * @param query [IN] Query
	 * @param pdu [IN] PDU
	 * @param updateIndicators [IN] Indicates whether updated fields shall be
	 *            tracked
	 * @throws DatabaseException
	 */
	private void createLogRecord(ActionIf action,
			ActionObjectIf actionObject, Query query, AbstractPdu pdu, boolean updateIndicators) 
	throws DatabaseException {

		QueryProps properties = new QueryProps();
		EnumSet<QueryAnswerUpdateIndicator> updateIndicatorSet = EnumSet.noneOf(QueryAnswerUpdateIndicator.class);
		// The authorisation type is copied from the stored query for every action.
		properties.setAuthorisationType(query.getProperties().getAuthorisationType());
		if (pdu instanceof RmaQueryPdu) {
			if (action == NetworkAction.RECEIVE) {
				RmaQueryPdu queryPdu = (RmaQueryPdu) pdu;
				properties.setIssuedDate(queryPdu.getIssuedDate());
				properties.setText(queryPdu.getText());
				properties.setSignature(queryPdu.getSignatureList());
				if (query.getService().equals("swift.fin!p")) {

					String ownBic = PduUtil.getResponderBic8(queryPdu).toUpperCase();
					properties.setOwnMasterBic(new Bic(ownBic));
					String corrBic = PduUtil.getRequestorBic8(queryPdu).toUpperCase();
					properties.setCorrespondentMasterBic(new Bic(corrBic));
				}

				if (updateIndicators) {
					updateIndicatorSet = EnumSet.allOf(QueryAnswerUpdateIndicator.class);
				}
			}
		}
		else if (pdu instanceof SnfAckPdu) {
			if (action == NetworkAction.RECEIVE) {
				SnfAckPdu snfAckPdu = (SnfAckPdu) pdu;
				properties.setSignature(snfAckPdu.getRequestSignatureList());
				if (updateIndicators) {
					updateIndicatorSet.add(QueryAnswerUpdateIndicator.SIGNATURE);
				}
			}
		}

		QueryAnswerLogRecord logRecord = new QueryAnswerLogRecord();
		logRecord.setId(query.getId());
		logRecord.setOu(query.getOu());
		logRecord.setOwnBic(query.getOwnBic().getName());
		logRecord.setCorrespondentBic(query.getCorrespondentBic().getName());
		logRecord.setService(query.getService());
		logRecord.setType(query.getType());
		logRecord.setAction(action);
		logRecord.setObject(actionObject);
		String userId = ApplicationContext.getInstance().getProperties().getUserId();
		logRecord.setUserId(userId);
		logRecord.setChangeStatus(query.getChangeStatus());
		logRecord.setNetworkStatus(query.getNetworkStatus());
		logRecord.setProperties(properties);
		logRecord.setUpdateIndicatorSet(updateIndicatorSet);
		if (pdu instanceof AbstractRequestPdu
				&& (action == NetworkAction.SEND || action == NetworkAction.RECEIVE)) {
			logRecord.setMsifRequestReference(query.getMsifRequestReference());
			logRecord.setMessageGroup(query.getMessageGroup());
			if (updateIndicators) {
				updateIndicatorSet.add(QueryAnswerUpdateIndicator.MSIF_REFERENCE);
				updateIndicatorSet.add(QueryAnswerUpdateIndicator.MESSAGE_GROUP);
			}
		}

		databaseHandler.addLogRecord(logRecord);
	}

	/**
	 * Create an answer log record.
	 * 
	 * @param action [IN] Action
	 * @param actionObject [IN] Action object
	 * @param answer [IN] Answer
	 * @param pdu [IN] PDU
	 * @param updateIndicators [IN] Indicates whether updated fields shall be
	 *            tracked
	 * @throws DatabaseException
	 */
	private void createLogRecord(ActionIf action,
			ActionObjectIf actionObject, Answer answer, AbstractPdu pdu, boolean updateIndicators) 
	throws DatabaseException {

		AnswerProps properties = new AnswerProps();
		EnumSet<QueryAnswerUpdateIndicator> updateIndicatorSet = EnumSet.noneOf(QueryAnswerUpdateIndicator.class);
		// The query id links the answer's log record to its query.
		if (answer.getProperties() != null) {
			properties.setQueryId(answer.getProperties().getQueryId());
		}
		if (pdu instanceof RmaAnswerPdu) {
			if (action == NetworkAction.RECEIVE) {
				RmaAnswerPdu answerPdu = (RmaAnswerPdu) pdu;
				properties.setIssuedDate(answerPdu.getIssuedDate());
				properties.setText(answerPdu.getText());
				properties.setSignature(answerPdu.getSignatureList());
				if (answer.getService().equals("swift.fin!p")) {

					String ownBic = PduUtil.getResponderBic8(answerPdu).toUpperCase();
					properties.setOwnMasterBic(new Bic(ownBic));
					String corrBic = PduUtil.getRequestorBic8(answerPdu).toUpperCase();
					properties.setCorrespondentMasterBic(new Bic(corrBic));
				}

				if (updateIndicators) {
					updateIndicatorSet = EnumSet.allOf(QueryAnswerUpdateIndicator.class);
				}
			}
		}
		else if (pdu instanceof SnfAckPdu) {
			if (action == NetworkAction.RECEIVE) {
				SnfAckPdu snfAckPdu = (SnfAckPdu) pdu;
				properties.setSignature(snfAckPdu.getRequestSignatureList());
				if (updateIndicators) {
					updateIndicatorSet.add(QueryAnswerUpdateIndicator.SIGNATURE);
				}
			}
		}

		QueryAnswerLogRecord logRecord = new QueryAnswerLogRecord();
		logRecord.setId(answer.getId());
		logRecord.setOu(answer.getOu());
		logRecord.setOwnBic(answer.getOwnBic().getName());
		logRecord.setCorrespondentBic(answer.getCorrespondentBic().getName());
		logRecord.setService(answer.getService());
		logRecord.setType(answer.getType());
		logRecord.setAction(action);
		logRecord.setObject(actionObject);
		String userId = ApplicationContext.getInstance().getProperties().getUserId();
		logRecord.setUserId(userId);
		logRecord.setChangeStatus(answer.getChangeStatus());
		logRecord.setNetworkStatus(answer.getNetworkStatus());
		logRecord.setProperties(properties);
		logRecord.setUpdateIndicatorSet(updateIndicatorSet);
		if (pdu instanceof AbstractRequestPdu
				&& (action == NetworkAction.SEND || action == NetworkAction.RECEIVE)) {
			logRecord.setMsifRequestReference(answer.getMsifRequestReference());
			logRecord.setMessageGroup(answer.getMessageGroup());
			if (updateIndicators) {
				updateIndicatorSet.add(QueryAnswerUpdateIndicator.MSIF_REFERENCE);
				updateIndicatorSet.add(QueryAnswerUpdateIndicator.MESSAGE_GROUP);
			}
		}

		databaseHandler.addLogRecord(logRecord);
	}

	/**
	 * Returns the issued date of an authorisation object.
	 * 
	 * @param authorisation XRMA authorisation
	 * @return Issued date
	 */
	private static Date getIssuedDate(Authorisation authorisation) {

		Date authIssuedDate = null;
		if (authorisation != null) {
			AuthorisationProps current = authorisation.getCurrent();
			AuthorisationProps pending = authorisation.getPending();

			// Pending takes precedence, so an incoming PDU is compared with the newest known
			// version. For example, current issued 09:00 and pending issued 10:00 give 10:00.
			if (pending != null &&
					pending.getIssuedDate() != null) {
				authIssuedDate = pending.getIssuedDate();
			}
			else if (current != null &&
					current.getIssuedDate() != null) {
				authIssuedDate = current.getIssuedDate();
			}
		}

		return authIssuedDate;
	}

	/**
	 * Set common header fields for the product interface event logging
	 * functionality.
	 * 
	 * @param object
	 *            Object from the RM data store if any
	 * @param pdu
	 *            PDU if any
	 * @param mode
	 *            Mode
	 * @return Header fields
	 */
	private static HeaderFields createHeaderFields(AbstractRmaObject object, AbstractPdu pdu, Mode mode) {

		LOGGER.entering(CLAZZ, "createHeaderFields", new Object[] {object, pdu, mode});

		HeaderFields headerFields = new HeaderFields();

		if (pdu != null &&
				pdu.getMessageId() != null) {
			// The message group is set only when the PDU has a message id.
			String messageGroup = PduUtil.getMessageId(pdu);
			headerFields.setMessageGroup(messageGroup);
		}

		String ownBic = null;
		String corrBic = null;
		String service = null;
		String type = null;
		String queryAnswerId = null;

		// A stored object takes priority over the PDU for the business group. Without one, the
		// BICs come from the PDU, and the mode decides which party is ours.
		if (object instanceof Authorisation) {
			ownBic = object.getOwnBic().getName();
			corrBic = object.getCorrespondentBic().getName();
			service = object.getService();
			if (((Authorisation) object).getType() != null) {
				type = ((Authorisation) object).getType().getId();
			}
		}
		else if (object instanceof AbstractQueryAnswer) {
			queryAnswerId = String.valueOf(object.getId());
		}
		else if (pdu instanceof AuthorisationPdu ||
				pdu instanceof RevocationPdu) {
			AbstractRequestPdu rp = (AbstractRequestPdu) pdu;
			switch (mode) {
			case SND:
				ownBic = rp.getIssuer() != null ? rp.getIssuer() : PduUtil.getRequestorBic8(rp).toUpperCase();
				corrBic = rp.getCorrespondent() != null ? rp.getCorrespondent() : PduUtil.getResponderBic8(rp).toUpperCase();
				type = Authorisation.Type.TO_RCV.getId();
				break;
			case RCV:
				ownBic = rp.getCorrespondent() != null ? rp.getCorrespondent() : PduUtil.getResponderBic8(rp).toUpperCase();
				corrBic = rp.getIssuer() != null ? rp.getIssuer() : PduUtil.getRequestorBic8(rp).toUpperCase();
				type = Authorisation.Type.TO_SND.getId();
				break;
			}
			service = rp.getService();
		}
		else if (pdu instanceof RejectPdu) {
			// For rejects the roles are reversed relative to authorisations, matching
			// processRejectPdu.
			AbstractRequestPdu rp = (AbstractRequestPdu) pdu;
			switch (mode) {
			case SND:
				ownBic = rp.getCorrespondent() != null ? rp.getCorrespondent() : PduUtil.getRequestorBic8(rp).toUpperCase();
				corrBic = rp.getIssuer() != null ? rp.getIssuer() : PduUtil.getResponderBic8(rp).toUpperCase();
				type = Authorisation.Type.TO_SND.getId();
				break;
			case RCV:
				ownBic = rp.getIssuer() != null ? rp.getIssuer() : PduUtil.getResponderBic8(rp).toUpperCase();
				corrBic = rp.getCorrespondent() != null ? rp.getCorrespondent() : PduUtil.getRequestorBic8(rp).toUpperCase();
				type = Authorisation.Type.TO_RCV.getId();
				break;
			}
			service = rp.getService();
		}
		else if (pdu instanceof RmaQueryPdu ||
				pdu instanceof RmaAnswerPdu) {
			// Query and answer PDUs get no type, so they fall through to the three-part group.
			AbstractRequestPdu rp = (AbstractRequestPdu) pdu;
			switch (mode) {
			case SND:
				ownBic = rp.getIssuer() != null ? rp.getIssuer() : PduUtil.getRequestorBic8(rp).toUpperCase();
				corrBic = rp.getCorrespondent() != null ? rp.getCorrespondent() : PduUtil.getResponderBic8(rp).toUpperCase();
				break;
			case RCV:
				ownBic = rp.getCorrespondent() != null ? rp.getCorrespondent() : PduUtil.getResponderBic8(rp).toUpperCase();
				corrBic = rp.getIssuer() != null ? rp.getIssuer() : PduUtil.getRequestorBic8(rp).toUpperCase();
				break;
			}
			service = rp.getService();
		}

		// Business group formats: own-corr-service-type when all four parts are known, RMQA-<id>
		// for stored queries and answers, and own-corr-service when no type is known. For example,
		// a query with id 7 gives RMQA-7.
		if (ownBic != null &&
				corrBic != null &&
				service != null &&
				type != null) {

			String businessGroup = String.format("%1$s-%2$s-%3$s-%4$s", ownBic, corrBic, service, type);
			headerFields.setBusinessGroup(businessGroup);
		}
		else if (queryAnswerId != null) {
			String businessGroup = String.format("RMQA-%1$s", queryAnswerId);
			headerFields.setBusinessGroup(businessGroup);
		}
		else if (ownBic != null &&
				corrBic != null &&
				service != null) {  
			String businessGroup = String.format("%1$s-%2$s-%3$s", ownBic, corrBic, service);
			headerFields.setBusinessGroup(businessGroup);
		}

		LOGGER.exiting(CLAZZ, "createHeaderFields", headerFields);
		return headerFields;
	}

	/**
	 * Case-insensitive true/false test used to validate RequestDeliveryNotif; the caller passes
	 * only non-null values.
	 */
	private static boolean isBoolean(String s) {
		boolean result = true;
		if (!s.equalsIgnoreCase("true") &&
				!s.equalsIgnoreCase("false")) {
			result = false;
		}
		return result;
	}
}
