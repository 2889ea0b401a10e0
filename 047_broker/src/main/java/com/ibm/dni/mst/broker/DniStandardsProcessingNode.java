/*
 * Implements a broker flow node that checks each incoming message against its message standard and
 * can convert FIN to XML or XML to FIN, sending the result to the out, invalid, parseError or
 * failure terminal. evaluate drives every message. It copies the assembly, decides whether results
 * go into an MQRFH2 header or the LocalEnvironment, reads the body as text, picks XML or SWIFTFIN
 * as the input format and resolves a message definition set. Then it either only records type and
 * definition set, or it imports the text into a per-thread MessageProcessor for validation and
 * conversion. Results are written as Domain, DefinitionSet, Type and State under
 * ComIbmDni/MsgStandardInfo through XPath set-value expressions, and a response is built under
 * ComIbmDni/Function/DniStandardsProcessing. Static flags shared by all instances switch on an
 * error mode after a DNIY0012E failure, which changes trace levels and how validation is reported.
 */
package com.ibm.dni.mst.broker;

import com.ibm.broker.plugin.MbBrokerException;
import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbInputTerminal;
import com.ibm.broker.plugin.MbJavaException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbNodeInterface;
import com.ibm.broker.plugin.MbOutputTerminal;
import com.ibm.broker.plugin.MbUserException;
import com.ibm.broker.plugin.MbXPath;
import com.ibm.dni.msgstds.MessageDefinitionSet;
import com.ibm.dni.msgstds.MessageDomain;
import com.ibm.dni.msgstds.MessageDomainService;
import com.ibm.dni.msgstds.MessageProcessor;
import com.ibm.dni.msgstds.ParseException;
import com.ibm.dni.msgstds.ValidationProblem;
import com.ibm.dni.msgstds.ibmapi.CommonMessageDomainService;
import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.trc.DnigTraceManager;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnp.use.Product;
import com.ibm.jvm.Dump;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This node formats messages according to standards. The node's action
 * depends on the message domain, the transformation mode and the validation
 * request.
 */
public class DniStandardsProcessingNode extends MbNode implements MbNodeInterface {
	/** Fully qualified class name */
	private static final String CLS = DniStandardsProcessingNode.class.getName();
	/**
	 * DNQ node request root
	 */
	public static final String MSG_DNQ_REQUEST_ROOT = "/ComIbmDni/Function/DniStandardsProcessing";
	/** Node name - WBIFN */
	private static final String NODE_NAME_WBIFN = "ComIbmDniSPNNode";
	/** Node name - FTM */
	private static final String NODE_NAME_FTM = "ComIbmFxhSPNNode";
	/** State transformed */
	private static final String ST_STATE_TRANSFORMED = "Transformed";
	/** State valid */
	private static final String ST_STATE_VALID = "Valid";
	/** Unparsable message domain */
	private static final String ST_UNPARSABLE = "DNIUNPARSABLE";
	/** XMLNSC dname */
	private static final String ST_XMLNSC = "XMLNSC";
	/** FIN domain */
	private static final String ST_DNIFIN = "DNIFIN";
	/** FIN domain sample file */
	private static final String ST_DNIFINSAMPLE = "DNIFINSAMPLE";
	/** UTF-8 encoding */
	private static final String ST_UTF8 = "UTF-8";
	/** MSD */
	private static final String ST_MSD = "Msd";
	/** Method evaluate */
	private static final String MTHevaluate = "evaluate";
	/** Method query validation */
	private static final String MTHqryVal = "qryVal";
	/** Method query transformation mode */
	private static final String MTHqryTMode = "qryTMode";
	/** Method query def set */
	private static final String MTHqryDefSet = "queryDefSet";
	/** Method get message data */
	private static final String MTgtMsgDt = "getMsgData";
	/** Method get input format */
	private static final String MTgtIptFrt = "getInputFormat";
	/** UTF-8 code page */
	private static final int CCSID = 1208;

	// Tracing variables and constants
	/** Root package name of code I test trace for */
	private static final String DNI_ROOT_PACKAGE_NAME = "com.ibm.dni.mst.broker";
	/** Root component of code I test trace for */
	private static final String DNI_ROOT_COMPONENT_NAME = "DNIYS";
	/** Message services package name */
	private static final String DNI_MSGSTDS_PACKAGE_NAME = "com.ibm.dni.msgstds";
	/** Message services component name */
	private static final String DNI_MSGSTDS_COMPONENT_NAME = "DNIYF";
	/** Message validation package name */
	private static final String DNI_MSGVAL_PACKAGE_NAME = "com.ibm.dni.msgval";
	/** Message validation component name */
	private static final String DNI_MSGVAL_COMPONENT_NAME = "DNIYV";
	/** Service framework package name */
	private static final String DNI_SVCFRM_PACKAGE_NAME = "com.ibm.dni.util";
	/** Service framework component name */
	private static final String DNI_SVCFRM_COMPONENT_NAME = "DNIYU";
	/** Trace manager global do trace settings */
	private static DnigTraceManager trcMgr = null;
	/** Trace component name */
	private static String traceComponent = DNI_ROOT_COMPONENT_NAME;
	/** Trace level */
	private static String traceLevel = "Error";
	/** Data source name for codes and currency */
	String dataSource;
	/** Schema name for codes and currency */
	String schemaName;
	/** Validate transformed document (in/out) */
	String validate;
	/** Message domain to use */
	String domain;
	/** Mode of transformation (no transformation, FIN to XML, XML to FIN) */
	String mode;
	/** Location where the DomainName etc. should be set */
	String resultLocation;
	/** Java logger */
	private Logger log = Logger.getLogger(CLS);
	/** Message domain service */
	private CommonMessageDomainService MDService = null;
	/** Message processor */
	private ThreadLocal<MessageProcessor> processors = new ThreadLocal<MessageProcessor>();
	/** Currencies loaded from database */
	private HashMap<String, Integer> currencies = new HashMap<String, Integer>(350);
	/** Country codes loaded from database */
	private HashSet<String> countryCodes = new HashSet<String>(300);
	/** Load state */
	private boolean bCountryLoaded = false;
	/** Hvb flag for only starting one trace */
	private boolean bTrcMgrInit = false;
	/** Used for date determination */
	private Date msgTimeDate = null;
	/** Used for trace level. */
	private static String temp_traceLevel = "initial";
	/** Used for error and to differ between FINE and ERROR trace */
	private static boolean HVBErrorMode = false;
	/** Used for validation */
	private static String HVBValidation = "No";
	/** Used for error test */
	private static boolean errorCount = false;
	/** Used for second validation */
	private static boolean secondValidation = false;
	/** Used for throughput */
	private int messageCounter = 0;

	/** Validation request */
	private enum ValidationReq {
		/** Yes */
		Yes,
		/** No */
		No
	};

	/** Transformation requests */
	private enum TransformationMode {
		/** No transformation */
		NOTRANS(0),
		/** FIN to XMLNSC */
		FINtoXML(1),
		/** XMLNSC to FIN */
		XMLtoFIN(2);

		/** matching number */
		private final int id;

		/**
		 * Private TransformationMode constructor
		 * 
		 * @param id
		 *            number
		 */
		private TransformationMode(int id) {
			// The id is the number that fromIDString compares with the mode text, so 0, 1 and 2
			// are the only mode values any caller can get through.
			this.id = id;
		}

		/**
		 * Determine TransformationMode by ID
		 * 
		 * @param idText
		 *            ID in String format
		 * @return mode TransformationMode
		 * @throws IllegalArgumentException
		 */
		public static TransformationMode fromIDString(final String idText) throws IllegalArgumentException {
			int intID;
			try {
				// The mode text must be a plain decimal integer. A null or non-numeric value, for
				// example FIN, raises NumberFormatException here, which is rethrown as
				// IllegalArgumentException quoting the raw text.
				intID = Integer.parseInt(idText);
			} catch(final NumberFormatException nfe) {
				throw new IllegalArgumentException("Invalid TransformationMode(Num) >" + idText + "<");
			}
			// Linear scan over the three constants. For example "2" parses to 2 and returns
			// XMLtoFIN, while "3" parses but matches no constant and falls through.
			for(final TransformationMode e : values()) {
				if(e.id == intID) {
					return e;
				}
			}
			// Reached for integers outside 0 to 2, so callers get the same exception type for a
			// non-numeric value and for an unknown number.
			throw new IllegalArgumentException("Invalid TransformationMode >" + idText + "<");
		}
	}

	/** Where do we set DomainName etc, in MQRFH2 or LocalEnvironment */
	private enum ResultLocation {
		/** MQRFH2 */
		MQRFH2,
		/** LocalEnvironment */
		LocalEnvironment
	}

	/** Output to standard output */
	private static boolean bSysOut = true;
	/** Output to standard error */
	private static boolean bSysErr = false;
	/** Output text stream */
	static PrintWriter logOutput;
	/** Cached location to store DomainName etc. */
	private ResultLocation resLoc = null;

	/**
	 * Constructor.
	 * 
	 * @throws MbException
	 */
	public DniStandardsProcessingNode() throws MbException {
		final String METHOD = "<init>";
		log.entering(CLS, "<init>");
		// FINE is checked once, so the definition-set listing below only runs when it will be
		// logged.
		boolean tracefine = log.isLoggable(Level.FINE);

		// These terminal names are the same strings evaluate passes to getOutputTerminal, so both
		// places must change together.
		createInputTerminal("in");
		createOutputTerminal("out");
		createOutputTerminal("invalid");
		createOutputTerminal("parseError");
		createOutputTerminal("failure");

		// MDService is an instance field that starts as null, so this check holds on every
		// construction and each node instance looks the service up once.
		if(MDService == null) {
			if(tracefine) {
				log.logp(Level.FINE, CLS, METHOD, "MDService not loaded, loading...");
			}
			try {
				// The cast ties the service to CommonMessageDomainService, the type evaluate calls
				// through. Any other implementation fails here with ClassCastException, which the
				// catch below turns into a node init error.
				MDService = (CommonMessageDomainService) MessageDomainService.Lookup.getService();
				if(tracefine) {
					log.logp(Level.FINE, CLS, METHOD, "MDService={0}", MDService);
				}

				// The sets are only enumerated for FINE tracing; nothing from them is kept.
				final List<? extends MessageDefinitionSet> MDSets = MDService.getMessageDefinitionSets();
				for(final MessageDefinitionSet set : MDSets) {
					final MessageDomain md = set.getMessageDomain();
					final String displayName = set.getDisplayName();
					final String Name = set.getName();
					if(tracefine) {
						log.logp(Level.FINE, CLS, METHOD, "MessageDefinitionSet: " + displayName + "(" + Name + ") - domain(" + md.getName() + ")");
					}
				}
			} catch(final Exception e) {
				// Any lookup failure goes to the logWrite streams, to standard error and to the
				// Java logger, and is then thrown as broker user message 3303, so construction
				// fails rather than leaving the node without a domain service.
				logWrite("** EXCEPTION=" + e.getMessage(), e);
				e.printStackTrace();
				log.logp(Level.SEVERE, CLS, METHOD, "caughtException={0}", e.getMessage());
				final String[] inserts = new String[2];
				// getMessage can return null, so a fixed text keeps the first insert of the user
				// message filled. The second insert carries the message number.
				if(e.getMessage() == null) {
					inserts[0] = "Exception has no message";
				} else {
					inserts[0] = e.getMessage();
				}
				inserts[1] = "DNIY3303E";
				throw new MbUserException(CLS, METHOD, "dnicymsg", "3303", "exception on node init", inserts);
			}
		}
		if(tracefine) {
			log.logp(Level.FINE, CLS, METHOD, "MDService={0}", MDService);
		}

		log.exiting(CLS, "<init>");
	}

	/**
	 * Return the node's name
	 * 
	 * @return node's name
	 */
	public static String getNodeName() {
		// When Product.WHICH equals Product.FTM the alternate node name is returned; in every
		// other case it is the default name.
		String nodeName = NODE_NAME_WBIFN;
		if(Product.WHICH == Product.FTM) {
			nodeName = NODE_NAME_FTM;
		}
		return nodeName;
	}

	/**
	 * The logic of what happens to the message done here.
	 * 
	 * @param assembly
	 *            Message assembly
	 * @param in
	 *            Input terminal
	 * @exception MbException
	 */
	@Override
	public void evaluate(final MbMessageAssembly assembly, final MbInputTerminal in) throws MbException {
		// Both are declared outside the try so the final propagate can use them. resultTerminal is
		// set to out once the copy exists and may then be moved to invalid, parseError or failure.
		MbOutputTerminal resultTerminal = null;
		MbMessageAssembly outAssembly = null;

		try {
			// Get root element of global environment
			final MbMessage globalEnv = assembly.getGlobalEnvironment();
			final MbElement envRoot = globalEnv.getRootElement();

			// FINER is sampled once per message, and all detail tracing in this method is guarded
			// by this flag.
			boolean tracefiner = log.isLoggable(Level.FINER);

			// Trace manager setup
			//
			final DnigTraceManager trcMgr = DnigTraceManager.getInstance();
			// In error mode the trace level is forced to Debug, the three package prefixes are
			// registered if missing, and the per-instance message counter goes up by one.
			if(isHVBErrorMode()) { // changing trace level
				traceLevel = "Debug";
				setMessageCounter(messageCounter + 1);
				if(!trcMgr.isRegistered("com.ibm.dni")) {
					trcMgr.registerPackage("com.ibm.dni", "DNI");
				}
				if(!trcMgr.isRegistered("com.ibm.dnq")) {
					trcMgr.registerPackage("com.ibm.dnq", "DNQ");
				}
				if(!trcMgr.isRegistered("com.ibm.dnf")) {
					trcMgr.registerPackage("com.ibm.dnf", "DNF");
				}

				// Debug tracing lasts at most 100 messages per instance. When the counter reaches
				// 100, or once second validation is flagged, the level drops back to Error and the
				// counter restarts at 0. For example, the 100th message in error mode resets
				// traceLevel before the trace manager is configured.
				if(isSecondValidation() || getMessageCounter() == 100) {
					traceLevel = "Error";
					setMessageCounter(0);
				}
			} else {
				// reading out trace level from the environment if available
				getTraceLevel(envRoot);
			}
			// bTrcMgrInit belongs to the instance, so initialization runs on the first message of
			// each node instance. The call after this block passes the last applied level and only
			// reconfigures when traceLevel has changed since then.
			if(!bTrcMgrInit) { // initialize trace manager
				initializeTraceManager();
				bTrcMgrInit = true;
			}
			// configuring trace manager
			configureTraceManager(temp_traceLevel);
			log.entering(CLS, MTHevaluate, MTHevaluate);

			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "dataSource=" + dataSource);
				log.logp(Level.FINER, CLS, MTHevaluate, "schemaName=" + schemaName);
				log.logp(Level.FINER, CLS, MTHevaluate, "validate=" + validate);
				log.logp(Level.FINER, CLS, MTHevaluate, "domain=" + domain);
				log.logp(Level.FINER, CLS, MTHevaluate, "mode=" + mode);
				log.logp(Level.FINER, CLS, MTHevaluate, "OutputTerminal=" + getOutputTerminal("out"));
				log.logp(Level.FINER, CLS, MTHevaluate, "FailureTerminal=" + getOutputTerminal("failure"));
				log.logp(Level.FINER, CLS, MTHevaluate, "InvalidTerminal=" + getOutputTerminal("invalid"));
				log.logp(Level.FINER, CLS, MTHevaluate, "ParseErrorTerminal=" + getOutputTerminal("parseError"));
				log.logp(Level.FINER, CLS, MTHevaluate, "NewVersion");
				log.logp(Level.FINER, CLS, MTHevaluate, "ResultLocation= " + resultLocation);
			}

			// Copy of the incoming message
			final MbMessage outMsg = new MbMessage(assembly.getMessage());

			// Get root element of local environment
			final MbMessage env = assembly.getLocalEnvironment();
			// Together with the message copy above, these copies receive every change this node
			// makes, so the input assembly is never modified.
			final MbMessage newLocalEnvironment = new MbMessage(env);
			final MbMessage newExceptionList = new MbMessage(assembly.getExceptionList());

			resultTerminal = getOutputTerminal("out");
			// outAssembly keeps the global environment of the input assembly but carries the
			// copied local environment, exception list and message.
			outAssembly = new MbMessageAssembly(assembly, newLocalEnvironment, newExceptionList, outMsg);
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "Messageassembly=" + outAssembly);
			}

			// The location is resolved on the first message and kept in resLoc, so a later change
			// to the resultLocation property is not seen by this instance.
			if(resLoc == null) {
				resLoc = queryResultLocation();
			}

			// ROOT of new message
			final MbElement rootElement = outAssembly.getMessage().getRootElement();
			// ROOT of new local environment - used in response
			final MbElement locRoot = newLocalEnvironment.getRootElement();
			// top of payload
			final String bodyCnt = rootElement.getLastChild().getName();

			// bodyCnt is the name of the root's last child, normally the body parser folder such
			// as BLOB or XMLNSC, and it decides how getMsgData reads the payload.
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "container=" + bodyCnt);
			}

			// container
			if(bodyCnt.equals("MQMD")) {
				// Don't process control messages
			} else {
				// Reached only when the last child is not MQMD; a message whose last folder is
				// MQMD has no body and is propagated unchanged to out.
				String strMsgDomain = null;
				TransformationMode tmode = null;
				ValidationReq vrequest = null;
				MbElement elMsgStdInf = null;
				MessageDefinitionSet msgdefset = null;

				MbElement elDomain = null;

				// Both branches make sure ComIbmDni/MsgStandardInfo exists in the chosen location,
				// creating ComIbmDni with Version 1.0 when needed, so later Domain, DefinitionSet
				// and Type lookups have a parent.
				if(resLoc == ResultLocation.LocalEnvironment) {
					MbElement comIbmDni = locRoot.getFirstElementByPath("ComIbmDni");
					if(comIbmDni == null) {
						comIbmDni = locRoot.createElementAsLastChild(MbElement.TYPE_NAME);
						comIbmDni.setName("ComIbmDni");
						comIbmDni.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Version", "1.0");
					}
					elMsgStdInf = comIbmDni.getFirstElementByPath("MsgStandardInfo");
					if(elMsgStdInf == null) {
						elMsgStdInf = comIbmDni.createElementAsLastChild(MbElement.TYPE_NAME);
						elMsgStdInf.setName("MsgStandardInfo");
					}
				} else {
					// see for header and add if needed
					MbElement rfh2 = rootElement.getFirstElementByPath("MQRFH2");
					// When the copy has no MQRFH2, addRfh2 inserts one before the body and the
					// lookup is repeated.
					if(rfh2 == null) {
						addRfh2(outMsg);
						rfh2 = rootElement.getFirstElementByPath("MQRFH2");
					}

					MbElement comIbmDni = rfh2.getFirstElementByPath("ComIbmDni");
					if(comIbmDni == null) {
						comIbmDni = rfh2.createElementAsLastChild(MbElement.TYPE_NAME);
						comIbmDni.setName("ComIbmDni");
						// The ? steps let one XPath evaluation create Version under the new folder
						// and set its value.
						setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?Version", "1.0");
					}
					elMsgStdInf = comIbmDni.getFirstElementByPath("MsgStandardInfo");
					if(elMsgStdInf == null) {
						elMsgStdInf = comIbmDni.createElementAsLastChild(MbElement.TYPE_NAME);
						elMsgStdInf.setName("MsgStandardInfo");
					}
				}

				// A Domain already in MsgStandardInfo takes precedence over the domain property.
				// setDomain stores a blank property as null, so with neither present the domain is
				// null.
				if(elMsgStdInf != null) {
					elDomain = elMsgStdInf.getFirstElementByPath("Domain");
				}
				if(elDomain != null) {
					strMsgDomain = (String) elDomain.getValue();
				} else {
					strMsgDomain = domain;
				}
				if(tracefiner) {
					log.logp(Level.FINER, CLS, MTHevaluate, "dom=" + strMsgDomain);
				}
				// Null domain or the unparsable marker: Type becomes DNIUNPARSABLE and State
				// ParseError, the response gets one ParsingProblem at position -1, and failure is
				// selected. The LocException then skips propagate and is handled by the outer
				// LocException catch.
				if(strMsgDomain == null || strMsgDomain.equals(ST_UNPARSABLE)) {
					if(tracefiner) {
						log.logp(Level.FINER, CLS, MTHevaluate, "No domain info found or UNPARSABLE");
					}
					if(resLoc == ResultLocation.LocalEnvironment) {
						setRFH2Element(locRoot, "?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);
						setRFH2Element(locRoot, "ComIbmDni/MsgStandardInfo/?State", "ParseError");
					} else {
						MbElement rfh2 = rootElement.getFirstElementByPath("MQRFH2");
						if(rfh2 == null) {
							addRfh2(outMsg);
						}
						setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);
						setRFH2Element(rootElement, "/MQRFH2/ComIbmDni/MsgStandardInfo/?State", "ParseError");
					}
					// The ? steps let the XPath create the missing folders, so get(0) reads the
					// single response folder.
					@SuppressWarnings("unchecked")
					final List<MbElement> l = (List<MbElement>) locRoot.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing");
					final MbElement stds = l.get(0);
					if(stds != null) {
						final List<ValidationProblem> err = new ArrayList<ValidationProblem>();
						err.add(new ParsingProblem(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE.getMessageCode(MessageConst.CodeType.USER_RSP).format(null), StdsMessages.NO_DOMAIN_OR_UNPARSEABLE
							.getUserResponseCode().getCode(),
							-1));
						Common.buildResponse(CLS, stds, false, err, null);
					}
					resultTerminal = getOutputTerminal("failure");
					throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
				} else {
					// Bad mode or validation text raises IllegalArgumentException from either
					// query, and it is handed to Common.caughtException.
					try {
						tmode = queryTransformMode(newLocalEnvironment);
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "Transform mode=" + tmode);
						}

						vrequest = queryValidationRequired(newLocalEnvironment);
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "Validation req=" + vrequest);

						}

					} catch(final IllegalArgumentException arge) {
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "IllegalArgumentExecption " + arge.getMessage());
						}

						Common.caughtException(CLS, arge);
					}
					// In LocalEnvironment mode Domain is added as a new child. In MQRFH2 mode the
					// ? path creates it or overwrites an existing value.
					if(resLoc == ResultLocation.LocalEnvironment) {
						elMsgStdInf.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Domain", strMsgDomain);
					} else {
						setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Domain", strMsgDomain);
					}

					// The payload text goes through MDService.sanitizeMessage before the format is
					// chosen, so format detection, import and the pass-through cases all use the
					// same text.
					String strMsg = getMsgData(bodyCnt, rootElement);
					strMsg = MDService.sanitizeMessage(strMsg);
					// The result is SWIFTFIN, XML, or an empty string when getMsgData found no
					// payload.
					final String strInputFormat = getInputFormat(strMsgDomain, bodyCnt, strMsg);
					if(tracefiner) {
						log.logp(Level.FINER, CLS, MTHevaluate, "Input Format: " + strInputFormat);
					}
					// doesn't really transform
					/**
					 * Special handling of the FIN/XMLNSC transformation. No transformation but state transformed if FIN -> XML is requested for XML input
					 * or XML -> FIN is requested for FIN input; the payload is only copied.
					 */
					// Request is FIN to XML and input is XML
					if(strInputFormat.equals("XML") && tmode == TransformationMode.FINtoXML && vrequest == ValidationReq.No && (strMsgDomain.equals(ST_DNIFIN) || strMsgDomain.equals(ST_DNIFINSAMPLE))) {
						// Example: domain DNIFIN, mode 1, validation No and an XMLNSC body. No
						// conversion runs. The XML text is reparsed as the XMLNSC body, the
						// response reports success and State becomes Transformed. tmode is set to
						// NOTRANS so the regular path below does not convert again.
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "Transformation Mode 1 and XML Input.");
							log.logp(Level.FINER, CLS, MTHevaluate, "Setting no transformation.");
						}
						tmode = TransformationMode.NOTRANS;
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "Setting XML output.");
						}
						setXMLOutput(rootElement, strMsg.getBytes(ST_UTF8));
						@SuppressWarnings("unchecked")
						final List<MbElement> l = (List<MbElement>) locRoot.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing");
						final MbElement stds = l.get(0);
						Common.buildResponse(CLS, stds, true, null, null);
						// update state
						if(resLoc == ResultLocation.LocalEnvironment) {
							setRFH2Element(locRoot, "?ComIbmDni/?MsgStandardInfo/?State", ST_STATE_TRANSFORMED);
						} else {
							setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", ST_STATE_TRANSFORMED);
						}
					}
					// end of FIN to XML
					// Request is XML to FIN and input is FIN
					if(strInputFormat.equals("SWIFTFIN") && tmode == TransformationMode.XMLtoFIN && vrequest == ValidationReq.No && (strMsgDomain.equals(ST_DNIFIN) || strMsgDomain
						.equals(ST_DNIFINSAMPLE))) { // Request is XML to FIN and input is FIN
						// The mirror case: a FIN body with mode 2 and no validation is written
						// back as a BLOB unchanged and marked Transformed, and NOTRANS keeps the
						// regular path from exporting.
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "Transformation Mode 2 and FIN Input.");

							log.logp(Level.FINER, CLS, MTHevaluate, "Setting no transformation.");
						}
						tmode = TransformationMode.NOTRANS;
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "Setting BLOB output.");
						}
						setBlobOutput(rootElement, strMsg.getBytes(ST_UTF8));
						@SuppressWarnings("unchecked")
						final List<MbElement> l = (List<MbElement>) locRoot.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing");
						final MbElement stds = l.get(0);
						Common.buildResponse(CLS, stds, true, null, null);
						// update state
						if(resLoc == ResultLocation.LocalEnvironment) {
							setRFH2Element(locRoot, "?ComIbmDni/?MsgStandardInfo/?State", ST_STATE_TRANSFORMED);
						} else {
							setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", ST_STATE_TRANSFORMED);
						}
					}
					// end of XML to FIN
					// "regular" processing
					// no action on CDM level, just use or detect message
					// definition set.
					try {
						// vrequest can be null when no validation value is configured, and that
						// counts as no validation. This branch also runs after either pass-through
						// case above, because they reset tmode to NOTRANS.
						if(vrequest != ValidationReq.Yes && tmode != TransformationMode.FINtoXML && tmode != TransformationMode.XMLtoFIN) { // no
							// validate
							// and
							// no
							// transform
							if(tracefiner) {
								log.logp(Level.FINER, CLS, MTHevaluate, "no action");
							}

							// check for MQRHF2/.../DefinitionSet value
							boolean fDetermineRFH2 = false;
							// Type and DefinitionSet are determined only when at least one of them
							// is missing from the result location; if both are present, neither is
							// touched.
							MbElement elDefset = null;

							if(resLoc == ResultLocation.LocalEnvironment) {
								elDefset = locRoot.getFirstElementByPath("ComIbmDni/MsgStandardInfo/DefinitionSet");
							} else {
								elDefset = rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet");
							}
							if(elDefset == null) {
								fDetermineRFH2 = true;
							}

							MbElement elType = null;
							if(resLoc == ResultLocation.LocalEnvironment) {
								elType = locRoot.getFirstElementByPath("ComIbmDni/MsgStandardInfo/Type");
							} else {
								elType = rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Type");
							}
							if(elType == null) {
								fDetermineRFH2 = true;
							}

							// Example: an upstream DefinitionSet without a Type still triggers
							// determination, and both values are then overwritten with the derived
							// ones.
							if(fDetermineRFH2) {
								// no defset in RFH2
								// - determine
								if(tracefiner) {
									log.logp(Level.FINER, CLS, MTHevaluate, "NO ACT: no defset - determine");
								}

								// query MessageDefinition based on input format
								if(tracefiner) {
									log.logp(Level.FINER, CLS, MTHevaluate, "getting InputFormat");
									log.logp(Level.FINER, CLS, MTHevaluate, "Query DefSet");
								}
								// queryDefSet reuses a stored DefinitionSet name or derives a set
								// from domain, format and content. A null result routes to failure
								// through NO_OR_INVALID_DEFSET.
								msgdefset = queryDefSet(rootElement, locRoot, strMsgDomain, strInputFormat, strMsg, envRoot);
								if(msgdefset == null) {
									if(tracefiner) {
										log.logp(Level.FINER, CLS, MTHevaluate, "NO ACT: No/Invalid message definition set");
									}

									resultTerminal = getOutputTerminal("failure");
									throw new LocException(StdsMessages.NO_OR_INVALID_DEFSET);
								}
								if(tracefiner) {
									log.logp(Level.FINER, CLS, MTHevaluate, "MsgDefSet=" + msgdefset);
								}

								// These paths need no ? on ComIbmDni and MsgStandardInfo because
								// both folders were made sure of earlier in this method.
								if(resLoc == ResultLocation.LocalEnvironment) {
									setRFH2Element(locRoot, "ComIbmDni/MsgStandardInfo/?DefinitionSet", msgdefset.getName());
								} else {
									setRFH2Element(rootElement, "/MQRFH2/ComIbmDni/MsgStandardInfo/?DefinitionSet", msgdefset.getName());
								}

								// determine type
								log.entering(CLS, "MessageService", "getMessageType");
								// The type is derived again from the domain and the text. An
								// unknown domain raises LocException, and a null type becomes a
								// ParseException at position -1, which the ParseException catch
								// maps to parseError.
								final MessageDomain msgDom = MDService.getMessageDomain(strMsgDomain);
								if(msgDom == null) {
									log.logp(Level.SEVERE, CLS, MTHevaluate, "No Domain specified.");
									throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
								} else {
									final String msgType = MDService.determineMessageType(msgDom, strInputFormat, strMsg);
									if(tracefiner) {
										log.logp(Level.FINER, CLS, MTHevaluate, "Query MsgType: " + msgType);
									}

									if(msgType == null) {
										if(tracefiner) {
											log.logp(Level.FINER, CLS, MTHevaluate, "Unable to parse message.");
										}
										final LocException dx = new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
										throw new ParseException(dx, -1) {
											private final String CPYR = CLS;
										};
									}
									if(resLoc == ResultLocation.LocalEnvironment) {
										setRFH2Element(locRoot, "ComIbmDni/MsgStandardInfo/?Type", msgType);
									} else {
										setRFH2Element(rootElement, "/MQRFH2/ComIbmDni/MsgStandardInfo/?Type", msgType);
									}
								}
								log.exiting(CLS, "MDService");
							} else {
								if(tracefiner) {
									log.logp(Level.FINER, CLS, MTHevaluate, "NO determine");
								}

							}
							// Let the message pass in a high volume
							// batch environment
							if(HVBErrorMode && getHVBValidation().equals("Yes")) {
								System.err.println("Validation on and HVB error mode");
								System.err.println("Message is valid.");
								setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", ST_STATE_VALID);
								@SuppressWarnings("unchecked")
								final List<MbElement> l = (List<MbElement>) locRoot.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing");
								final MbElement stds = l.get(0);
								if(stds != null) {
									Common.buildResponse(CLS, stds, true, null, null);
								}
							}

							// END PROCESS

							// ***************************
							// Validate Message
							// ***************************
						} else {
							// validate and/or transform
							if(tracefiner) {
								log.logp(Level.FINER, CLS, MTHevaluate, "either transform or validate or both");
							}

							// query MessageDefinition based on input format
							msgdefset = queryDefSet(rootElement, locRoot, strMsgDomain, strInputFormat, strMsg, envRoot);
							// Validation or conversion needs a definition set. Without one,
							// failure is selected, and the LocException is thrown when the
							// response folder is found.
							if(msgdefset == null) {
								if(tracefiner) {
									log.logp(Level.FINER, CLS, MTHevaluate, "No/Invalid message definition set");
								}

								resultTerminal = getOutputTerminal("failure");
								@SuppressWarnings("unchecked")
								final List<MbElement> l = (List<MbElement>) locRoot.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing");
								final MbElement stds = l.get(0);
								if(stds != null) {
									throw new LocException(StdsMessages.NO_OR_INVALID_DEFSET);
								}

							} else {
								if(tracefiner) {
									log.logp(Level.FINER, CLS, MTHevaluate, "MsgDefSet=" + msgdefset);
								}

								// create processor
								log.entering(CLS, "MessageProcessor", "createProcessor");
								// Processors are kept one per thread, so concurrent evaluate calls
								// never share an imported message. A thread's cached processor is
								// replaced only when the set name differs. For example, a thread
								// that last used set A and now needs set B creates a new processor
								// and drops A's.
								MessageProcessor processor = processors.get();
								if(processor == null || !processor.getMessageDefinitionSet().getName().equals(msgdefset.getName())) {
									processor = MDService.createProcessor(msgdefset);
									processors.set(processor);
								}
								log.exiting(CLS, "MessageProcessor");

								if(resLoc == ResultLocation.LocalEnvironment) {
									elMsgStdInf.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "DefinitionSet", msgdefset.getName());
								} else {
									setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?DefinitionSet", msgdefset.getName());
								}

								// remove stale xml-response
								final MbElement responseElement = newLocalEnvironment.getRootElement().getFirstElementByPath("/ComIbmDni/Function/DniStandardsProcessing/Response");
								// Any Response already in the copied local environment is
								// detached, so the buildResponse calls below start from an empty
								// Response.
								if(responseElement != null) {
									if(tracefiner) {
										log.logp(Level.FINER, CLS, MTHevaluate, "RemResp");
									}

									responseElement.detach();
								}

								// get payload
								if(tracefiner) {
									log.logp(Level.FINER, CLS, MTHevaluate, "inputmsg=" + strMsg);

								}

								if(tracefiner) {
									log.logp(Level.FINER, CLS, MTHevaluate, "Format=" + strInputFormat);
								}

								// import message to processor
								log.entering(CLS, "MessageProcessor", "importMessage");
								// importMessage parses the text in the given format. The message
								// type it reports then overwrites any Type written before.
								processor.importMessage(strMsg, strInputFormat);
								log.exiting(CLS, "MessageProcessor", "importMessage");
								log.entering(CLS, "MessageProcessor", "getMessageType");

								if(resLoc == ResultLocation.LocalEnvironment) {
									setRFH2Element(locRoot, "?ComIbmDni/?MsgStandardInfo/?Type", processor.getMessageType());
								} else {
									setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", processor.getMessageType());
								} // update message type
								log.exiting(CLS, "MessageProcessor", "getMessageType");

								// strState collects the final State. Validation sets Valid or
								// Invalid, a conversion without validation sets Transformed, and
								// NOTRANS without validation leaves it empty.
								final StringBuffer strState = new StringBuffer();
								@SuppressWarnings("unchecked")
								final List<MbElement> l = (List<MbElement>) locRoot.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing");
								final MbElement stds = l.get(0);

								if(vrequest == ValidationReq.Yes) {
									// ***************************
									// only Validate Message
									// ***************************

									// load country codes and currencies from the database once
									if(dataSource != null && schemaName != null && dataSource.length() != 0 && schemaName.length() != 0) {
										// Country codes and currencies load only when dataSource
										// and schemaName are both non-empty, and only once per
										// instance. The second check inside the lock stops a
										// thread that waited from loading again. The flag is set
										// after both loads, so a load that throws leaves it false
										// and the next message tries again.
										if(!bCountryLoaded) {
											synchronized(countryCodes) {
												if(!bCountryLoaded) {

													if(tracefiner) {
														log.logp(Level.FINER, CLS, MTHevaluate, "loading country codes");
													}
													Common.loadCountryCodes(this, assembly, dataSource, schemaName, countryCodes);

													if(tracefiner) {
														log.logp(Level.FINER, CLS, MTHevaluate, "loading currency codes");
													}
													Common.loadCurrencies(this, assembly, dataSource, schemaName, currencies);
													bCountryLoaded = true;
												}
											}
										}

										// Empty results are only traced and not given to the
										// processor, so validation then runs without those code
										// lists.
										if(bCountryLoaded) {
											if(!countryCodes.isEmpty()) {
												if(tracefiner) {
													log.logp(Level.FINER, CLS, MTHevaluate, "providing country codes.");
												}
												log.entering(CLS, "MessageProcessor", "setCountryCodes");
												processor.setCountryCodes(countryCodes);
												log.exiting(CLS, "MessageProcessor");
											} else {
												if(tracefiner) {
													log.logp(Level.FINER, CLS, MTHevaluate, "No country codes received from database. It seems the database is empty");
												}
											}

											if(!currencies.isEmpty()) {
												log.entering(CLS, "MessageProcessor", "setCurrencies");
												processor.setCurrencies(currencies);
												log.exiting(CLS, "MessageProcessor");
											} else {
												if(tracefiner) {
													log.logp(Level.FINER, CLS, MTHevaluate, "No currencies received from database. It seems the database is empty");
												}
											}
										}
									}

									// validate with
									// message processor
									log.entering(CLS, "MessageProcessor", "validateMessage");
									// Any problem makes the message Invalid, routes it to invalid
									// and puts the problems into the response. An empty list gives
									// Valid and a success response.
									final List<? extends ValidationProblem> problems = processor.validateMessage();
									log.exiting(CLS, "MessageProcessor");
									if(!problems.isEmpty()) {
										strState.append("Invalid");
										resultTerminal = getOutputTerminal("invalid");
										if(stds != null) {
											Common.buildResponse(CLS, stds, false, problems, null);
										}
									} else {
										strState.append(ST_STATE_VALID);
										if(stds != null) {
											Common.buildResponse(CLS, stds, true, null, null);
										}
									}
								} // validate only

								// transform?
								final String domain = msgdefset.getMessageDomain().getName();
								// This domain comes from the definition set and hides the node's
								// domain field inside this block. Only the two FIN domains are
								// converted; other domains with a mode other than NOTRANS go to
								// the else branch.
								if(domain.equals(ST_DNIFIN) || domain.equals(ST_DNIFINSAMPLE)) {
									boolean fTransformed = true;
									switch(tmode) {
									case FINtoXML:
										// FIN to XML needs the processor as a MessageValidator to
										// reach its DOM document, which serializeToXMLNSC rebuilds
										// as the XMLNSC body.
										final MessageValidator validator = (MessageValidator) processor;
										final Document document = validator.getDocument();
										serializeToXMLNSC(rootElement, document);
										// Transformed is recorded only when validation has not
										// already set Valid or Invalid, so validation outcome wins
										// in State.
										if(strState.length() == 0) {
											strState.append(ST_STATE_TRANSFORMED);
										}
										break;
									case XMLtoFIN:

										log.entering(CLS, "MessageProcessor", "exportMessage");
										// XML to FIN exports the imported message as FIN text, and
										// its UTF-8 bytes become the BLOB body.
										final String export = processor.exportMessage("SWIFTFIN");
										log.exiting(CLS, "MessageProcessor", "exportMessage");

										if(log.isLoggable(Level.FINER)) {
											log.logp(Level.FINER, CLS, MTHevaluate, "Export SWIFTFIN !" + export + "!");
										}

										// set FIN payload
										setBlobOutput(rootElement, export.getBytes(ST_UTF8));
										if(strState.length() == 0) {
											strState.append(ST_STATE_TRANSFORMED);
										}
										break;
									case NOTRANS:
										break;
									default:
										fTransformed = false;
										break;
									}
									// With validation the response is already built, so only its
									// completion code is changed to Failed when no conversion took
									// place. Without validation the response is built here from
									// fTransformed.
									if(vrequest == ValidationReq.Yes) { // transform in validation
										if(!fTransformed) {
											setRFH2Element(stds, "?Response/?Completion/?Code", "Failed");
										}
									} else {
										Common.buildResponse(CLS, stds, fTransformed, null, null);
									}
								} else { // transformation of
																			// non transformable message found
									if(tmode != TransformationMode.NOTRANS) {
										if(tracefiner) {
											log.logp(Level.FINER, CLS, MTHevaluate, "Transform of a non transformable message");
										}

										// determine type only if no
										// type in
										// RFH2

										// check for MQRHF2/.../DefinitionSet value
										if(tracefiner) {
											log.logp(Level.FINER, CLS, MTHevaluate, "no transformation validation requested");
										}
										boolean fDetermineRFH2 = false;
										MbElement elDefset = null;

										if(resLoc == ResultLocation.LocalEnvironment) {
											elDefset = locRoot.getFirstElementByPath("ComIbmDni/MsgStandardInfo/DefinitionSet");
										} else {
											elDefset = rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet");
										}
										if(elDefset == null) {
											fDetermineRFH2 = true;
										}

										MbElement elType = null;
										if(resLoc == ResultLocation.LocalEnvironment) {
											elType = locRoot.getFirstElementByPath("ComIbmDni/MsgStandardInfo/Type");
										} else {
											elType = rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Type");
										}
										if(elType == null) {
											fDetermineRFH2 = true;
										}

										if(fDetermineRFH2) {

											if(resLoc == ResultLocation.LocalEnvironment) {
												setRFH2Element(locRoot, "ComIbmDni/MsgStandardInfo/?DefinitionSet", msgdefset.getName());
												setRFH2Element(locRoot, "ComIbmDni/MsgStandardInfo/?Type", processor.getMessageType());
											} else {
												setRFH2Element(rootElement, "/MQRFH2/ComIbmDni/MsgStandardInfo/?DefinitionSet", msgdefset.getName());// update
																																								// defset
												setRFH2Element(rootElement, "/MQRFH2/ComIbmDni/MsgStandardInfo/?Type", processor.getMessageType());// update
																																								// type
											}
											log.entering(CLS, "MessageProcessor", "getMessageType");
											log.exiting(CLS, "MessageProcessor");
										} else {
											if(tracefiner) {
												log.logp(Level.FINER, CLS, MTHevaluate, "NO determine");
											}

										}
										if(resultTerminal != getOutputTerminal("invalid")) {
											resultTerminal = getOutputTerminal("out");
										}
									}
								}
								// State is written only when something was recorded, so for
								// NOTRANS without validation any earlier State stays as it was.
								if(strState.length() > 0) {
									if(resLoc == ResultLocation.LocalEnvironment) {
										setRFH2Element(locRoot, "?ComIbmDni/?MsgStandardInfo/?State", strState.toString());
									} else {
										setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", strState.toString());
									} // update state
								}
								// clearMessage drops the imported message from this thread's
								// processor, so the next message on the thread starts empty.
								processor.clearMessage();
								log.exiting(CLS, "MessageProcessor");
								if(tracefiner) {
									log.logp(Level.FINER, CLS, MTHevaluate, "msg: " + rootElement);
								}

							}
						}
					} catch(final ParseException e) {
						// ParseException from import or from type or date detection: Type becomes
						// DNIUNPARSABLE and State ParseError, parseError is selected, and the
						// response records the error with its position and arguments. Execution
						// then continues to the normal propagate.
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "Caught parse exception", e);

						}
						if(resLoc == ResultLocation.LocalEnvironment) {
							setRFH2Element(locRoot, "?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);
							setRFH2Element(locRoot, "ComIbmDni/MsgStandardInfo/?State", "ParseError");
						} else {
							setRFH2Element(rootElement, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);
							setRFH2Element(rootElement, "/MQRFH2/ComIbmDni/MsgStandardInfo/?State", "ParseError");
						}
						resultTerminal = getOutputTerminal("parseError");
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "Before build response folder for parsing failure");
						}

						// build dnq response
						@SuppressWarnings("unchecked")
						final List<MbElement> l = (List<MbElement>) locRoot.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing");
						final MbElement stds = l.get(0);
						if(stds != null) {
							final List<ValidationProblem> err = new ArrayList<ValidationProblem>();
							err.add(new ParsingProblem(e.getMessage(), e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode(), e.getPosition()));
							Common.buildResponse(CLS, stds, false, err, e.getArguments());
						}
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "After build response folder for parsing failure");
						}

					} catch(final LocException e) {
						// A DNIY0012E code switches the static error mode on through fixDNIY0012E
						// before Common.caughtDnqException receives the exception. If that call
						// returns, the message is still propagated to the current resultTerminal.
						log.logp(Level.SEVERE, CLS, MTHevaluate, "LocException: " + e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode());
						final String messageNumber = e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode();
						System.err.println("MessageNumber: " + messageNumber);
						if(messageNumber.equals("DNIY0012E")) {
							System.err.println("DNIY0012E error occured.");
							fixDNIY0012E();
						}
						Common.caughtDnqException("ComIbmDniStandardsProcessing", e);
					} catch(final Error err) {
						// Errors are logged and rethrown unchanged, so the Exception catch below
						// never absorbs them.
						log.logp(Level.SEVERE, CLS, MTHevaluate, "ErrorException", err);
						throw err;
					} catch(final Exception ee) {
						log.logp(Level.SEVERE, CLS, MTHevaluate, "Exception");
						Common.caughtException("ComIbmDniStandardsProcessing", ee);
					}
				}
			}
			// After this trace the message goes out through the single propagate, on whatever
			// terminal the branches above left in resultTerminal.
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "Term=" + resultTerminal);
			}

			// output
			resultTerminal.propagate(outAssembly);
		} catch(final MbBrokerException ex) {
			// Broker key 4374 is logged as one line only. Any other key gets its message, key,
			// nested exception and a walk of the nested chain. In every case the exception is
			// rethrown to the broker.
			if("4374".equals(ex.getMessageKey())) {
				log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught MbBrokerException 4374.");
			} else {
				log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught MbBrokerException.", ex);
				log.logp(Level.SEVERE, CLS, MTHevaluate, "MbBrokerException - MessageKey", ex.getMessageKey());
				log.logp(Level.SEVERE, CLS, MTHevaluate, "MbBrokerException - Message", ex.getMessage());
				log.logp(Level.SEVERE, CLS, MTHevaluate, "MbBrokerException - NestedException", ex.getNestedException());
				traverse(ex.getNestedException(), 0);
			}

			throw ex;
		} catch(final MbException ex) {
			// Other broker exceptions are logged with their stack and rethrown unchanged.
			log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught MbException. ", ex);
			throw ex;
		} catch(final LocException e) {
			// Same DNIY0012E handling as the inner catch, for LocExceptions raised outside the
			// inner try, such as the unparsable-domain case.
			log.logp(Level.SEVERE, CLS, MTHevaluate, "LocException " + e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode());
			final String messageNumber = e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode();
			System.err.println("MessageNumber2: " + messageNumber);
			if(messageNumber.equals("DNIY0012E")) {
				System.err.println("Going in FixMethod.");
				fixDNIY0012E();
			}
			Common.caughtDnqException("ComIbmDniStandardsProcessing", e);
		} catch(final Exception e) { // any other
			log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught Exception ");
			Common.caughtException("ComIbmDniStandardsProcessing", e);
		} finally {
			// Runs on every exit, including rethrows, so the entering trace at the top is always
			// matched.
			log.exiting(CLS, MTHevaluate);

		}

	}

	/**
	 * Query transformation request from LE. A value in the LE overrides the node request. If it is not present, use the node property.
	 * 
	 * @param env
	 *            Environment
	 * @return mode Transformation mode
	 * @throws MbException
	 */
	private TransformationMode queryTransformMode(final MbMessage env) throws MbException {
		log.entering(CLS, MTHqryTMode, MTHqryTMode);

		TransformationMode ret;

		// A Mode value in the local environment overrides the mode property. Either way the text
		// goes through fromIDString, so with no override and a null property the call fails with
		// IllegalArgumentException.
		final MbElement el = env.getRootElement().getFirstElementByPath("/ComIbmDni/Function/DniStandardsProcessing/Transform/Request/Mode");
		if(el != null) { // there is a value in the message tree, possibly overwriting orig
											// value
			ret = TransformationMode.fromIDString((String) el.getValue());
		} else {
			ret = TransformationMode.fromIDString(mode);
		}
		if(log.isLoggable(Level.FINER)) {
			log.logp(Level.FINER, CLS, MTHqryTMode, "TransformationMode=" + ret);
		}
		log.exiting(CLS, MTHqryTMode);
		return ret;
	}

	/**
	 * Query validation request from LE. A value in the LE overrides the node request. If it is not present, use the node property.
	 * 
	 * @param env
	 *            Environment
	 * @return Validation request
	 * @throws MbException
	 * @throws IllegalArgumentException
	 */
	private ValidationReq queryValidationRequired(final MbMessage env) throws MbException, IllegalArgumentException {
		log.entering(CLS, MTHqryVal, MTHqryVal);
		ValidationReq ret = null;

		// Order of precedence: the local environment Required value, then the validate property,
		// then the error-mode fallback. valueOf is case-sensitive, so only Yes and No are
		// accepted; for example yes throws IllegalArgumentException.
		final MbElement el = env.getRootElement().getFirstElementByPath("/ComIbmDni/Function/DniStandardsProcessing/Validate/Request/Required");
		if(el != null) { // there is a value in the message tree, possibly overwriting orig
											// value
			ret = ValidationReq.valueOf((String) el.getValue());
			// The raw text is also stored in the static HVBValidation, shared by every instance,
			// which the no-action path checks in error mode.
			setHVBValidation((String) el.getValue());
		} else if(validate != null && validate.length() > 0) {
			setHVBValidation(validate);
			ret = ValidationReq.valueOf(validate);
		} else {
			// With no value anywhere the result stays null, unless error mode and second
			// validation are both set, in which case validation is switched off as No.
			if(HVBErrorMode && isSecondValidation()) {
				System.err.println("Switching Validation off");
				ret = ValidationReq.No;
			}
		}

		if(log.isLoggable(Level.FINER)) {
			log.logp(Level.FINER, CLS, MTHqryVal, "Validation required=" + ret);
		}
		log.exiting(CLS, MTHqryVal);

		return ret;
	}

	/**
	 * Query result location, then we know where results will be saved.
	 * 
	 * @return Result location
	 */
	private ResultLocation queryResultLocation() {
		log.entering(CLS, "queryResultLocation", "queryResultLocation");

		ResultLocation reLoc = null;
		try {
			// valueOf needs the exact constant name. Null, empty or misspelled text throws, the
			// stack trace is printed and MQRFH2 is used. For example, LocalEnvironment selects the
			// local environment, while localenvironment falls back to MQRFH2.
			reLoc = ResultLocation.valueOf(resultLocation);
		} catch(final Exception e) {
			e.printStackTrace();
		}
		if(reLoc != null) {
			log.logp(Level.FINER, CLS, "queryResultLocation", "ResultLocation=" + reLoc);
		} else {
			log.logp(Level.FINER, CLS, "queryResultLocation", "ResultLocation empty using MQRFH2");
			reLoc = ResultLocation.MQRFH2;
		}
		return reLoc;
	}

	/**
	 * Serialize Document to XMLNSC folder.
	 * 
	 * @param root
	 *            Root element
	 * @param document
	 *            DOM document
	 * @throws MbException
	 */
	protected void serializeToXMLNSC(final MbElement root, final Document document) throws MbException {
		log.entering(CLS, "serializeToXMLNSC");

		// Remove old output content
		MbElement el = root.getFirstElementByPath("BLOB");
		// Both possible bodies are detached first, so the new XMLNSC folder, when created, is the
		// only body.
		if(el != null) {
			el.detach();
		}
		el = root.getFirstElementByPath(ST_XMLNSC);
		if(el != null) {
			el.detach();
		}
		// Create new output content
		if(document != null && document.getDocumentElement() != null) {
			// A null document or one without a root element leaves no body at all. Otherwise the
			// XMLNSC folder is built element by element from the DOM, without a bitstream parse.
			final MbElement payload = root.createElementAsLastChild(ST_XMLNSC);
			serializeToXMLNSC(payload, document.getDocumentElement());
		}
		log.exiting(CLS, "serializeToXMLNSC");
	}

	/**
	 * Serialize Node to XMLNSC folder.
	 * 
	 * @param root
	 *            Root element
	 * @param node
	 *            DOM Node
	 * @throws MbException
	 */
	protected void serializeToXMLNSC(MbElement root, final Node node) throws MbException {
		log.entering(CLS, "serializeToXMLNSC");

		// Only element nodes produce output. Text nodes reach this method through recursion and
		// return without output, because their parent already collected them; other node types are
		// skipped the same way.
		if(node != null && node.getNodeType() == Node.ELEMENT_NODE) { // copy
																																	// data
																																	// from
																																	// elements
			final String lname = node.getLocalName();
			// An element whose local name starts with NodelessChoice or NodelessSequence is not
			// copied, and root is not advanced, so its children attach to the current parent. For
			// example a/NodelessChoice1/b becomes a/b.
			if(!lname.startsWith("NodelessChoice") && !lname.startsWith("NodelessSequence")) {
				final Element element = (Element) node;
				// Elements with children become name elements and leaves become name-value
				// elements, so an empty leaf becomes a name-value element with no value.
				if(element.hasChildNodes()) {
					root = root.createElementAsLastChild(MbElement.TYPE_NAME);
				} else {
					root = root.createElementAsLastChild(MbElement.TYPE_NAME_VALUE);
				}
				// Attributes
				final NamedNodeMap attrs = element.getAttributes();
				if(attrs != null && attrs.getLength() > 0) {
					MbElement mbAttr = null;
					for(int i = 0; i < attrs.getLength(); i++) {
						final Node attr = attrs.item(i);
						// The prefix test puts xmlns and every xmlns:prefix declaration in the
						// declaration type, as well as any other attribute whose name begins with
						// xmlns. Attributes are added before the element gets its name and
						// namespace.
						if(attr.getNodeName().startsWith("xmlns")) {
							// XMLNSC namespace declaration
							mbAttr = root.createElementAsLastChild(50331906);
						} else {
							// XMLNSC attribute
							mbAttr = root.createElementAsLastChild(50331904);
						}
						mbAttr.setName(attr.getNodeName());
						mbAttr.setValue(attr.getNodeValue());
					}
				}

				// The namespace URI comes from the DOM node, so it is only carried over when the
				// document was built namespace-aware; otherwise getNamespaceURI is null and
				// nothing is set.
				final String ns = element.getNamespaceURI();
				if(ns != null) {
					root.setNamespace(ns);
				}
				root.setName(element.getLocalName());

				// All direct text children are joined into the element's value, including
				// whitespace between child elements. For example <a>x<b/>y</a> gives a the value
				// xy and a child b.
				if(element.hasChildNodes()) {
					final StringBuilder sbld = new StringBuilder(16);
					final NodeList children = element.getChildNodes();
					final int count = children.getLength();
					for(int idx = 0; idx < count; idx++) {
						final Node child = children.item(idx);
						if(child.getNodeType() == Node.TEXT_NODE && child.getNodeValue() != null) {
							sbld.append(child.getNodeValue());
						}
					}
					if(sbld.length() > 0) {
						root.setValue(sbld.toString());
					}
				}
			}

			// Every DOM child is visited with the new element as parent, or with the unchanged
			// parent for a nodeless wrapper.
			if(node.hasChildNodes()) { // recursively copy content from child
																	// nodes
				final NodeList children = node.getChildNodes();
				final int count = children.getLength();
				for(int idx = 0; idx < count; idx++) {
					final Node child = children.item(idx);
					serializeToXMLNSC(root, child);
				}
			}
		}
		log.exiting(CLS, "serializeToXMLNSC");
	}

	/**
	 * Set MbElement content from bitstream data. Tries to set an XML format.
	 * 
	 * @param root
	 *            Root element of destination message
	 * @param data
	 *            Bitstream data
	 * @throws MbException
	 */
	protected void setXMLOutput(final MbElement root, final byte[] data) throws MbException {
		log.entering(CLS, "setXMLOutput");
		boolean tracefiner = log.isLoggable(Level.FINER);

		// Remove old BLOB
		MbElement blob = root.getFirstElementByPath("BLOB");
		// Existing BLOB and XMLNSC bodies are detached first, so the reparsed XML becomes the only
		// body.
		if(blob != null) {
			blob.detach();
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "Detached=" + blob);
			}
		}
		// Remove old XMLNSC
		final MbElement xmlnsc = root.getFirstElementByPath(ST_XMLNSC);
		if(xmlnsc != null) {
			xmlnsc.detach();
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "Detached=" + xmlnsc);
			}
		}
		// Create new output content
		if(data != null && data.length > 0) {
			// Null or empty data leaves the message with no body. With an MQRFH2 present, mcd/Msd
			// is set to XMLNSC, creating mcd or Msd as needed, so the header names the new body's
			// parser.
			MbElement rfh2 = root.getFirstElementByPath("MQRFH2");
			if(rfh2 != null) {
				MbElement mcd = rfh2.getFirstElementByPath("mcd");
				if(mcd == null) {
					mcd = rfh2.createElementAsLastChild(MbElement.TYPE_NAME);
					mcd.setName("mcd");
					mcd.createElementAsFirstChild(MbElement.TYPE_NAME, ST_MSD, ST_XMLNSC);
					if(tracefiner) {
						log.logp(Level.FINER, CLS, MTHevaluate, "new mcd folder created");
					}
				} else {
					final MbElement msd = mcd.getFirstElementByPath(ST_MSD);
					if(msd == null) {
						mcd.createElementAsFirstChild(MbElement.TYPE_NAME, ST_MSD, ST_XMLNSC);
						if(tracefiner) {
							log.logp(Level.FINER, CLS, MTHevaluate, "new msd folder created");
						}
					} else {
						msd.setValue(ST_XMLNSC);
					}
				}
			}

			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "RootElement=" + root);
			}

			// The bytes are parsed as XMLNSC in code page 1208, which matches the UTF-8 bytes
			// evaluate passes in.
			root.createElementAsLastChildFromBitstream(data, ST_XMLNSC, null, null, null, 0, CCSID, 0);
		} else {
			log.logp(Level.FINER, CLS, MTHevaluate, "Empty payload, omit creating " + ST_XMLNSC);
		}
		log.exiting(CLS, "setXMLOutput");
	}

	/**
	 * Set new BLOB
	 * 
	 * @param root
	 *            Root message
	 * @param data
	 *            Byte array
	 * @throws MbException
	 */
	protected void setBlobOutput(final MbElement root, final byte[] data) throws MbException {
		log.entering(CLS, "setBlobOutput");
		boolean tracefiner = log.isLoggable(Level.FINER);

		// Reuse an existing BLOB/BLOB, otherwise create a new BLOB
		final MbElement blob2 = root.getFirstElementByPath("BLOB/BLOB");
		if(blob2 != null) {
			blob2.setValue(data);
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "Set BLOB=" + blob2);
			}
		} else {
			// The new body is created from the bytes with parser name NONE and code page 1208 and
			// added as the last child.
			root.createElementAsLastChildFromBitstream(data, "NONE", null, null, null, 0, CCSID, 0);
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "Created BLOB");
			}

			// Remove old XMLNSC
			final MbElement xmlnsc = root.getFirstElementByPath(ST_XMLNSC);
			if(xmlnsc != null) {
				xmlnsc.detach();
				if(tracefiner) {
					log.logp(Level.FINER, CLS, MTHevaluate, "Removed XMLNSC=" + xmlnsc);
				}
			}
			// Remove stale MCD
			final MbElement mcd = root.getFirstElementByPath("MQRFH2/mcd");
			if(mcd != null) {
				mcd.detach();
				if(tracefiner) {
					log.logp(Level.FINER, CLS, MTHevaluate, "Removed MCD=" + mcd);
				}
			}
		}
		log.exiting(CLS, "setBlobOutput");
	}

	/**
	 * Adds RFH2 header.
	 * 
	 * @param msg
	 *            Message
	 * @throws MbException
	 */
	private void addRfh2(final MbMessage msg) throws MbException {
		log.entering(CLS, "addRfh2", "addRfh2");
		boolean tracefiner = log.isLoggable(Level.FINER);
		final MbElement root = msg.getRootElement();
		// insert before body
		final MbElement body = root.getLastChild();
		// The header goes directly before the last child, that is, between the existing headers
		// and the body.
		final MbElement rfh2 = body.createElementBefore("MQHRF2");
		// Each createElementAsFirstChild puts its field in front of the earlier ones, so the final
		// order is the reverse of the calls: Encoding when present, NameValueCCSID, Flags,
		// CodedCharSetId, Format, Version, then ComIbmDni.
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Version", new Integer(2));
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Format", "MQSTR   ");
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "CodedCharSetId", new Integer(CCSID));
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Flags", new Integer(0));
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "NameValueCCSID", new Integer(CCSID));

		if(tracefiner) {
			log.logp(Level.FINER, CLS, MTHevaluate, "created new RFH2");
		}
		// add encoding
		final MbElement enc_element = root.getFirstElementByPath("/MQMD/Encoding");
		if(enc_element != null) {
			final Integer mqmd_encoding = (Integer) enc_element.getValue();
			rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Encoding", mqmd_encoding);
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "setting encoding to " + mqmd_encoding);
			}

		}

		// ComIbmDni is built here with a Version and an empty MsgStandardInfo.
		final MbElement comibmdni = rfh2.createElementAsLastChild(MbElement.TYPE_NAME);
		comibmdni.setName("ComIbmDni");
		comibmdni.createElementAsFirstChild(MbElement.TYPE_NAME, "Version", "1.0");
		final MbElement msgstd = comibmdni.createElementAsLastChild(MbElement.TYPE_NAME);
		msgstd.setName("MsgStandardInfo");
		if(tracefiner) {
			log.logp(Level.FINER, CLS, MTHevaluate, "created DNI folder");
		}

		// MQMD Format is set through XPath set-value so it names the header that now follows it.
		// The ? creates Format if it is missing.
		final MbXPath xp = new MbXPath("/MQMD/?Format[set-value(\"MQHRF2\")]", root);
		root.evaluateXPath(xp);
		if(tracefiner) {
			log.logp(Level.FINER, CLS, MTHevaluate, "set RFH2 folder in MQMD");
		}
		log.exiting(CLS, MTHqryVal);
	}

	/**
	 * Set data within the RFH2 header or LocalEnvironment
	 * 
	 * @param rootElement
	 *            Root element
	 * @param path
	 *            XPATH
	 * @param value
	 *            Value
	 * @throws MbException
	 */
	private void setRFH2Element(final MbElement rootElement, final String path, final String value) throws MbException {
		log.entering(CLS, "setRFH2Element", "setRFH2Element");
		if(log.isLoggable(Level.FINER)) {
			log.logp(Level.FINER, CLS, "evaluate", "setRFH2Element " + path + " val=" + value);
		}
		// The value is spliced into the XPath as a double-quoted literal, and ? steps create
		// missing elements, so one call creates or overwrites the target. It works on any root,
		// including the local environment. For example, State with Valid evaluates
		// /MQRFH2/?ComIbmDni/?MsgStandardInfo/?State[set-value("Valid")].
		final MbXPath xp = new MbXPath(path + "[set-value(\"" + value + "\")]", rootElement);
		rootElement.evaluateXPath(xp);
		log.exiting(CLS, "setRFH2Element");
	}

	/* Getter */
	/**
	 * @return the dataSource
	 */
	public String getDataSource() {
		return dataSource;
	}

	/**
	 * @param dataSource
	 * the dataSource to set
	 */
	public void setDataSource(final String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * @return the schemaName
	 */
	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * @param schemaName
	 * the schemaName to set
	 */
	public void setSchemaName(final String schemaName) {
		this.schemaName = schemaName;
	}

	/**
	 * @return the Mode
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * @param mode
	 * the mode to set
	 */
	public void setMode(final String mode) {
		this.mode = mode;
	}

	/**
	 * @return the Validate
	 */
	public String getValidate() {
		return validate;
	}

	/**
	 * @param mode
	 * the validate value to set
	 */
	public void setValidate(final String mode) {
		validate = mode;
	}

	/**
	 * @return the Domain
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * @param dom
	 * the domain to set
	 */
	public void setDomain(final String dom) {
		// A blank or whitespace-only domain is stored as null, so evaluate then depends on a
		// Domain value carried in the message.
		if(dom.trim().equals("")) {
			domain = null;
		} else {
			domain = dom;
		}
	}

	/**
	 * Result location
	 * 
	 * @return ResultLocation
	 */
	public String getResultLocation() {
		return resultLocation;
	}

	/**
	 * Set result location
	 * 
	 * @param resLoc
	 */
	public void setResultLocation(final String resLoc) {
		// queryResultLocation reads this only on the first message of an instance, because its
		// result is cached in resLoc.
		resultLocation = resLoc;
	}

	/**
	 * Cleans up when node is deleted
	 */
	@Override
	public void onDelete() {
		if(log.isLoggable(Level.FINER)) {
			log.logp(Level.FINER, CLS, MTHevaluate, "onDelete=" + this.getName());
		}

		// Resets the instance returned by DnigTraceManager.getInstance, the same one evaluate and
		// configureTraceManager use.
		DnigTraceManager.getInstance().reset(); // reset tracing
	}

	/**
	 * Write to all defined output streams with text and stack trace.
	 * 
	 * @param text
	 *            Trace text
	 * @param t
	 *            Throwable
	 */
	private static void logWrite(final String text, final Throwable t) {
		// The text goes to every enabled stream, but the stack trace only to logOutput, and only
		// when it is set.
		logWrite(text);
		if(logOutput != null) {
			t.printStackTrace(logOutput);
			logOutput.flush();
		}
	}

	/**
	 * Write text to all defined output streams.
	 * 
	 * @param text
	 *            Trace text
	 */
	private static void logWrite(final String text) {
		// Each stream is flushed right away. Standard output gets the prefix O: and standard error
		// gets E:, while logOutput gets the text unprefixed. With the static defaults only
		// standard output is on.
		if(bSysOut) {
			System.out.println("O:" + text);
			System.out.flush();
		}
		if(bSysErr) {
			System.err.println("E:" + text);
			System.err.flush();
		}
		if(logOutput != null) {
			logOutput.println(text);
			logOutput.flush();
		}
	}

	/**
	 * Trace nested broker exceptions.
	 * 
	 * @param ex
	 *            MbException
	 * @param level
	 *            Nested level
	 */
	void traverse(final MbException ex, int level) {

		final String method_name = "traverse";
		boolean tracefiner = log.isLoggable(Level.FINER);

		// Logs the exception and its nested chain at FINER, with level as the depth, starting at 0
		// from evaluate. The nested array is read whether or not tracing is on.
		if(ex != null) {
			if(tracefiner) {
				log.logp(Level.FINER, CLS, method_name, "Level: " + level);
				log.logp(Level.FINER, CLS, method_name, ex.toString());
				log.logp(Level.FINER, CLS, method_name, "traceText:  " + ex.getTraceText());
			}

			MbException[] e = ex.getNestedExceptions();
			int size = e.length;
			MbException exp;
			// For an MbJavaException only its wrapped Throwable is logged, once per nested entry.
			// For other kinds the nested exceptions are visited recursively with level + 1.
			for (int i = 0; i < size; i++) {
				if(ex instanceof MbJavaException) {
					if(tracefiner) {
						log.logp(Level.FINER, CLS, method_name, "Level: " + level);
						log.logp(Level.FINER, CLS, method_name, ((MbJavaException) ex).getThrowable().toString());
					}

				} else {
					if(tracefiner) {
						log.logp(Level.FINER, CLS, method_name, "Level: " + level);
						log.logp(Level.FINER, CLS, method_name, ex.toString());
						log.logp(Level.FINER, CLS, method_name, "traceText:  " + ex.getTraceText());
					}

					e = ex.getNestedExceptions();
					size = e.length;
					for (i = 0; i < size; i++) {
						exp = e[i];
						traverse(exp, level + 1);
					}
				}
			}
		}
	}

	/**
	 * Query definition set. If a definition set is already set in the result location use that one, else determine it.
	 * 
	 * @param rootElement
	 *            Message tree
	 * @param locRoot
	 *            LE root
	 * @param strMsgDomain
	 *            Domain
	 * @param strInputFormat
	 *            Format
	 * @param strMsg
	 *            Message
	 * @param envRoot
	 *            Global environment root
	 * @return result Definitions set
	 * @throws ParseException
	 * @throws MbException
	 * @throws LocException
	 */
	private MessageDefinitionSet queryDefSet(final MbElement rootElement, // Root
			// element
			final MbElement locRoot, // Local Environment
			final String strMsgDomain, // Message domain
			final String strInputFormat, // format
			final String strMsg, // Message
			final MbElement envRoot) // from
			// Global
			// Environment
			throws ParseException, MbException, LocException {

		log.entering(CLS, "queryDefSet", "queryDefSet");
		boolean tracefiner = log.isLoggable(Level.FINER);
		MessageDefinitionSet result = null;

		MbElement elDefset = null;
		// A DefinitionSet name already stored in the result location is resolved by name. Only
		// when none is stored is a set chosen from global environment overrides or derived from
		// the message.
		if(resLoc == ResultLocation.LocalEnvironment) {
			elDefset = locRoot.getFirstElementByPath("ComIbmDni/MsgStandardInfo/DefinitionSet");
		} else {
			elDefset = rootElement.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet");
		}
		if(elDefset == null) { // no defset set, determine it

			// The override folder is Variables/ComIbmDni/DniStandardsProcessing/DniMsgDomain in
			// the global environment. Its children are named after domains, and their values are
			// definition set names.
			if(checkTempMsgDefSet(envRoot)) {

				if(tracefiner) {
					log.logp(Level.FINER, CLS, MTHqryDefSet, "Test Message Def Set set looking for the right one.");
				}
				final List<String> lDomainNames = new ArrayList<String>();
				String sTestMsgDefSet = null;
				@SuppressWarnings("unchecked")
				final List<MbElement> lTestDomainElements = (List<MbElement>) envRoot.evaluateXPath("Variables/ComIbmDni/DniStandardsProcessing/DniMsgDomain/*");
				// Child names are gathered in tree order for the membership test below.
				final int count = lTestDomainElements.size();

				for(int i = 0; i < count; i++) {
					final MbElement elTestMsg = lTestDomainElements.get(i);
					if(tracefiner) {
						log.logp(Level.FINER, CLS, MTHqryDefSet, "Found Domain: " + elTestMsg.getName());
					}
					lDomainNames.add(elTestMsg.getName());
				}

				// lastIndexOf tests whether the domain is one of the child names; when it is not,
				// the text false is used, which does not equal the domain. Example: children A and
				// DNIFIN with domain DNIFIN use the override, while domain DNIX falls back to
				// determineDefSet.
				final int pos = lDomainNames.lastIndexOf(strMsgDomain);
				if(tracefiner) {
					log.logp(Level.FINER, CLS, MTHqryDefSet, "Found Domain at position " + pos);
				}
				if(pos != -1) {
					sTestMsgDefSet = lDomainNames.get(pos);
				} else {
					sTestMsgDefSet = "false";
				}
				if(sTestMsgDefSet.equals(strMsgDomain)) {
					if(tracefiner) {
						log.logp(Level.FINER, CLS, MTHqryDefSet, "Custom MsgDefSet configured for " + sTestMsgDefSet + " use this one.");
					}
					// getTempMsgDefSet finds the child again by the upper-cased domain, so
					// override children must be named in upper case. Otherwise the lookup finds
					// nothing and the result is null.
					result = getTempMsgDefSet(envRoot, strMsgDomain);
				} else {
					log.logp(Level.FINER, CLS, MTHqryDefSet, "Custom MsgDefSet configured for " + sTestMsgDefSet + " msg dom is " + strMsgDomain + "or a wrong tempDefSet is configured.");
					// Proceeding in normal mode
					result = determineDefSet(strMsgDomain, strInputFormat, strMsg);
				}
			} else {
				if(tracefiner) {
					log.logp(Level.FINER, CLS, MTHqryDefSet, "Test DefSet is not configured use normal processing.");
				}

				result = determineDefSet(strMsgDomain, strInputFormat, strMsg);
			}

		} else { // DefSet configured
			if(tracefiner) {
				log.logp(Level.FINER, CLS, "evaluate", "Inp MsgDefSet=" + (String) elDefset.getValue());
			}

			log.entering(CLS, "MessageDomainService", "getMessageDefinitionSet");
			// The stored name is resolved through the domain service. evaluate treats a null
			// result as no or invalid definition set.
			result = MDService.getMessageDefinitionSet((String) elDefset.getValue());
			log.exiting(CLS, "MessageDomainService");
		}
		if(tracefiner) {
			log.logp(Level.FINER, CLS, "evaluate", "Result: " + result);
		}
		log.exiting(CLS, MTHqryDefSet);
		return result;
	}

	/**
	 * Get message from BLOB or XMLNSC
	 * 
	 * @param bodyCnt
	 *            Body content
	 * @param rootElement
	 *            Root
	 * @return strMsg String message
	 * @throws MbException
	 * @throws UnsupportedEncodingException
	 */
	private String getMsgData(final String bodyCnt, final MbElement rootElement) throws MbException, UnsupportedEncodingException {
		log.entering(CLS, "getMsgData", "getMsgData");

		String strMsg = null;
		final boolean tracefiner = log.isLoggable(Level.FINER);
		// BLOB bodies are decoded as UTF-8, and XMLNSC bodies are first written to bytes in code
		// page 1208 and decoded the same way. Any other body, or a missing element, gives null.
		if(bodyCnt.equals("BLOB")) {
			final MbElement blobElement = rootElement.getFirstElementByPath("BLOB/BLOB");
			if(blobElement != null) {
				if(tracefiner) {
					log.logp(Level.FINER, CLS, MTHevaluate, "BLOB=" + blobElement);
				}
				byte[] blob = null;
				blob = (byte[]) blobElement.getValue();

				strMsg = new String(blob, ST_UTF8);
			}
		} else if(bodyCnt.equals(ST_XMLNSC)) {// xml test

			final MbElement xmlElement = rootElement.getFirstElementByPath(ST_XMLNSC);
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "XMLNSC=" + xmlElement);
			}
			if(xmlElement != null) {
				byte[] blob = null;
				blob = xmlElement.toBitstream(null, null, null, 0, CCSID, 0);

				strMsg = new String(blob, ST_UTF8);
			}

		} else {
			if(tracefiner) {
				log.logp(Level.FINER, CLS, MTHevaluate, "Unknown payload type: " + bodyCnt);
			}
		}
		log.exiting(CLS, MTgtMsgDt);
		return strMsg;
	}

	/**
	 * Determine format.
	 * 
	 * @param strMsgDomain
	 *            Domain
	 * @param bodyCnt
	 *            Body content
	 * @param strMsg
	 *            Message
	 * @return strInputFormat input format
	 */
	private String getInputFormat(String strMsgDomain, String bodyCnt, String strMsg) {
		log.entering(CLS, MTgtIptFrt, MTgtIptFrt);
		String strInputFormat = "";
		// With no payload the format stays empty, which matches neither XML nor SWIFTFIN in
		// evaluate.
		if(strMsg != null) {
			strInputFormat = "XML";
			// if the first char is < then assume XML
			if((strMsgDomain.equals(ST_DNIFIN) || strMsgDomain.equals(ST_DNIFINSAMPLE)) && bodyCnt.equals("BLOB") && !strMsg.substring(0, 1).equals("<")) {
				// SWIFTFIN is chosen only for a FIN domain with a BLOB body whose first character
				// is not <. The same text in an XMLNSC body, or any other domain, counts as XML.
				strInputFormat = "SWIFTFIN";
			}
		}
		if(log.isLoggable(Level.FINER)) {
			log.logp(Level.FINER, CLS, MTHevaluate, "Input Format: " + strInputFormat);
		}

		log.exiting(CLS, MTgtIptFrt);

		return strInputFormat;
	}

	/**
	 * Get the Broker name for tracing.
	 * 
	 * @return broker name, or null if it cannot be determined.
	 */

	public String getBrokerName() {

		try {
			// Returns null instead of failing when the broker cannot be read, so trace manager
			// initialization can still go on without a name.
			return getBroker().getName();
		} catch(final MbException e) {
			return null;
		}

	}

	/**
	 * Get trace level via environment variable.
	 * 
	 * @param envRoot
	 *            Environment root
	 * @throws MbException
	 */
	public void getTraceLevel(final MbElement envRoot) throws MbException {
		// Sets the static traceLevel for every instance from the global environment chTraceLevel
		// value, or back to Error when it is absent, so each message can change the level.
		final MbElement elTraceLevel = envRoot.getFirstElementByPath("Variables/ComIbmDni/DniStandardsProcessing/chTraceLevel");
		if(elTraceLevel != null) {
			traceLevel = elTraceLevel.getValueAsString();
			log.logp(Level.FINER, CLS, "getTraceComponents", "Trace level: " + traceLevel);
		} else {
			traceLevel = "Error";
		}
	}

	/**
	 * Determine message definition set via domain, format, content.
	 * 
	 * @param strMsgDomain
	 *            Domain
	 * @param strInputFormat
	 *            Format
	 * @param strMsg
	 *            Message
	 * @return result Definition set
	 * @throws LocException
	 */
	private MessageDefinitionSet determineDefSet(final String strMsgDomain, final String strInputFormat, final String strMsg) throws LocException {
		log.entering(CLS, "determineDefSet", "determineDefSet");
		boolean tracefiner = log.isLoggable(Level.FINER);
		MessageDefinitionSet result = null;

		if(tracefiner) {
			log.logp(Level.FINER, CLS, MTHqryDefSet, "no defset in RFH2 - determine");
		}

		// query MessageDomain based on MsgDomain from RFH2
		// No InMessage needed, only Domain name
		log.entering(CLS, "MessageDomainService", "getMessageDomain");
		// An unknown domain gives LocException NO_DOMAIN_OR_UNPARSEABLE. A type that cannot be
		// detected is wrapped as a ParseException at position -1, so evaluate routes it to
		// parseError.
		final MessageDomain msgDom = MDService.getMessageDomain(strMsgDomain);
		log.exiting(CLS, "MessageDomainService");
		if(tracefiner) {
			log.logp(Level.FINER, CLS, MTHqryDefSet, "Msg Dom: " + msgDom);
		}

		if(msgDom != null) {
			// MessageDomain available
			// query DefinitionSet based on msg domain and message
			log.entering(CLS, "MessageDomainService", "determineMessageType");
			final String strMsgType = MDService.determineMessageType(msgDom, strInputFormat, strMsg);
			log.exiting(CLS, "MessageDomainService");
			if(strMsgType != null) {
				if(tracefiner) {
					log.logp(Level.FINER, CLS, MTHqryDefSet, "Message type=" + strMsgType);
				}
				// get MessageDefinition based on type; FIN also uses the message date
				if(!strMsgDomain.equals(ST_DNIFIN) && !strMsgDomain.equals(ST_DNIFINSAMPLE)) {
					// Non-FIN domains choose the set by type alone. FIN domains also pass the date
					// read from the message, so different dates can select different sets for the
					// same type.
					log.entering(CLS, "MessageDomainService", "getMessageDefinitionSet");
					result = MDService.getMessageDefinitionSet(msgDom, strMsgType);
					log.exiting(CLS, "MessageDomainService");
				} else {
					try {
						log.entering(CLS, "MessageDomainService", "determineMessageDate");
						// msgTimeDate is an instance field replaced on each FIN message. A date
						// failure is also wrapped as a ParseException at position -1.
						msgTimeDate = MDService.determineMessageDate(msgDom, strMsg);
						log.exiting(CLS, "MessageDomainService");
					} catch(final LocException lx) {
						throw new ParseException(lx, -1) {
							private final String CPYR = CLS;
						};
					}
					if(tracefiner) {
						log.logp(Level.FINER, CLS, MTHqryDefSet, "Date: " + msgTimeDate);
					}

					log.entering(CLS, "MessageDomainService", "getMessageDefinitionSet");
					result = MDService.getMessageDefinitionSet(msgDom, strMsgType, msgTimeDate);
					log.exiting(CLS, "MessageDomainService");

				}
			} else { // no message type
				final LocException dx = new LocException(StdsMessages.NO_OR_INVALID_DEFSET);
				throw new ParseException(dx, -1) {
					private final String CPYR = CLS;
				};
			}
		} else { // No MsgDomain specified
			log.logp(Level.SEVERE, CLS, "evaluate", "No Domain specified.");
			throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
		}
		log.exiting(CLS, "determineDefSet");

		return result;
	}

	/**
	 * Get MsgDefSet from Environemnt.
	 * 
	 * @param envRoot
	 *            Environment root
	 * @param msgDomain
	 *            Domain
	 * @return sMsgTemDefSet Message definition set
	 * @throws MbException
	 * @throws LocException
	 */
	private MessageDefinitionSet getTempMsgDefSet(final MbElement envRoot, final String msgDomain) throws MbException, LocException {

		log.entering(CLS, "getTempMsgDefSet", "getTempMsgDefSet");
		// The override child is found by the upper-cased domain. Its value is a definition set
		// name resolved by MDService, and a missing child gives null.
		final String sMsgDefSetPath = "Variables/ComIbmDni/DniStandardsProcessing/DniMsgDomain/" + msgDomain.toUpperCase(); // in
		// Environment
		MessageDefinitionSet sMsgTemDefSet = null;
		final MbElement elMsgDefSet = envRoot.getFirstElementByPath(sMsgDefSetPath);
		if(elMsgDefSet != null) {
			log.logp(Level.FINER, CLS, "getCustDefSet", "Custom DefSet: " + elMsgDefSet.getValueAsString());
			sMsgTemDefSet = MDService.getMessageDefinitionSet(elMsgDefSet.getValueAsString());
		} else {
			log.logp(Level.FINER, CLS, "getCustDefSet", "No custom MsgDefSet found.");
		}
		log.exiting(CLS, "getTempMsgDefSet");
		return sMsgTemDefSet;
	}

	/**
	 * See whether message is configured for the test DefSet.
	 * 
	 * @param envRoot
	 *            Environment root
	 * @return boolean status
	 * @throws MbException
	 */
	private boolean checkTempMsgDefSet(final MbElement envRoot) throws MbException {
		boolean exists = false;
		// True whenever the DniMsgDomain folder exists, even when it holds no child for the
		// current domain.
		final MbElement elMsgDefSet = envRoot.getFirstElementByPath("Variables/ComIbmDni/DniStandardsProcessing/DniMsgDomain");
		if(elMsgDefSet != null) {
			log.logp(Level.FINER, CLS, "getCustDefSet", "Custom DefSet exists.");
			exists = true;
		} else {
			log.logp(Level.FINER, CLS, "getCustDefSet", "Custom DefSet does not exists.");
			exists = false;
		}
		return exists;
	}

	/**
	 * Initialize trace manager.
	 */
	private void initializeTraceManager() {
		// Stores the instance from getInstance in the static trcMgr and initializes it with this
		// node and the broker name, which may be null.
		trcMgr = DnigTraceManager.getInstance();
		trcMgr.initialize(this, getBrokerName());
	}

	/**
	 * Configure trace manager.
	 * 
	 * @param temp_traceLevel
	 *            Trace level
	 * @throws MbException
	 */
	private void configureTraceManager(String temp_traceLevel) throws MbException {
		log.entering(CLS, "ConfigureTraceManager");

		// The manager is initialized again on every call, and each package-to-component mapping is
		// registered only when missing, so repeated calls do not duplicate registrations.
		trcMgr = DnigTraceManager.getInstance();
		trcMgr.initialize(trcMgr, getBrokerName());
		final DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// The timestamp handed to reconfigure has second precision and no time zone.
		final String timestamp = format.format(new Date());

		if(!trcMgr.isRegistered(DNI_ROOT_PACKAGE_NAME)) {
			trcMgr.registerPackage(DNI_ROOT_PACKAGE_NAME, DNI_ROOT_COMPONENT_NAME);
		}
		if(!trcMgr.isRegistered(DNI_MSGSTDS_PACKAGE_NAME)) {
			trcMgr.registerPackage(DNI_MSGSTDS_PACKAGE_NAME, DNI_MSGSTDS_COMPONENT_NAME);
		}
		if(!trcMgr.isRegistered(DNI_MSGVAL_PACKAGE_NAME)) {
			trcMgr.registerPackage(DNI_MSGVAL_PACKAGE_NAME, DNI_MSGVAL_COMPONENT_NAME);
		}

		if(!trcMgr.isRegistered(DNI_SVCFRM_PACKAGE_NAME)) {
			trcMgr.registerPackage(DNI_SVCFRM_PACKAGE_NAME, DNI_SVCFRM_COMPONENT_NAME);
		}

		// Reconfiguration runs only when traceLevel differs from the last applied level. That
		// level starts as initial, so the first call always reconfigures. For example, Error
		// followed by Error reconfigures once.
		if(!getTemp_traceLevel().equals(traceLevel)) {
			final Hashtable<String, String> levels = new Hashtable<String, String>();

			// In error mode the DNI, DNQ and DNF components get the same level. If second
			// validation is flagged they are removed again, leaving only the root component.
			if(isHVBErrorMode()) {

				levels.put("DNI", traceLevel);
				levels.put("DNQ", traceLevel);
				levels.put("DNF", traceLevel);
				if(isSecondValidation()) {
					levels.remove("DNI");
					levels.remove("DNQ");
					levels.remove("DNF");
				}
			}
			levels.put(traceComponent, traceLevel);

			// The root component entry is always added before reconfigure, so the table is never
			// empty.
			trcMgr.reconfigure(timestamp, levels);

			if(log.isLoggable(Level.FINER)) {
				log.logp(Level.FINER, CLS, "configureTraceManager", "Configuring TraceManager");
			}

			// The applied level is kept in a static field, so a change made by one instance stops
			// another instance from reconfiguring to the same level.
			setTemp_traceLevel(traceLevel);
		}

		log.exiting(CLS, "configureTraceManager");

	}

	/**
	 * Get last trace level
	 * 
	 * @return temp_traceLevel last trace level
	 */

	private static String getTemp_traceLevel() {

		return temp_traceLevel;

	}

	/**
	 * Set new trace level
	 * 
	 * @param temp_traceLevel
	 */

	private static void setTemp_traceLevel(String temp_traceLevel) {

		DniStandardsProcessingNode.temp_traceLevel = temp_traceLevel;

	}

	/**
	 * Called on DNIY0012E. The first occurrence turns error mode on. A later one, with error mode
	 * already on, also sets secondValidation, which evaluate and configureTraceManager use to drop
	 * debug tracing and queryValidationRequired uses to switch validation off.
	 */
	private void fixDNIY0012E() {
		System.err.println("DNIY0012E occured: ");
		setErrorCount(true);
		System.currentTimeMillis();
		log.logp(Level.SEVERE, CLS, "SPN", "DNIY0012 error occured, switching to error mode.");

		// errorCount was just set true, so this depends only on whether error mode was already on
		// before this call.
		if(isErrorCount() && isHVBErrorMode()) {
			setSecondValidation(true);
		}

		// Error mode is set after the check above, so the first call never sets secondValidation.
		// The JVM Dump API then writes a Java dump every time this method runs.
		setHVBErrorMode(true);

		Dump.JavaDump();

	}

	/**
	 * These flags are static, so once error mode or second validation is set it applies to every
	 * instance of the node in the JVM.
	 */
	public static boolean isHVBErrorMode() {
		return HVBErrorMode;
	}

	public static void setHVBErrorMode(boolean errorMode) {
		HVBErrorMode = errorMode;
	}

	public static String getHVBValidation() {
		return HVBValidation;
	}

	public static void setHVBValidation(String validation) {
		HVBValidation = validation;
	}

	public static boolean isErrorCount() {
		return errorCount;
	}

	public static void setErrorCount(boolean errorCount) {
		DniStandardsProcessingNode.errorCount = errorCount;
	}

	public static boolean isSecondValidation() {
		return secondValidation;
	}

	public static void setSecondValidation(boolean secondValidation) {
		DniStandardsProcessingNode.secondValidation = secondValidation;
	}

	/**
	 * messageCounter belongs to the instance and is only advanced while error mode is on.
	 */
	public int getMessageCounter() {
		return messageCounter;
	}

	public void setMessageCounter(int messageCounter) {
		this.messageCounter = messageCounter;
	}
}
