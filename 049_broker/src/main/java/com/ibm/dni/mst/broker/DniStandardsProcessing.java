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
import com.ibm.broker.plugin.MbXPath;
import com.ibm.dni.msgstds.MessageDefinitionSet;
import com.ibm.dni.msgstds.MessageDomain;
import com.ibm.dni.msgstds.MessageDomainService;
import com.ibm.dni.msgstds.MessageProcessor;
import com.ibm.dni.msgstds.ParseException;
import com.ibm.dni.msgstds.ibmapi.CommonMessageDomainService;
import com.ibm.dni.trc.DnigTraceManager;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Message broker node that determines, validates and transforms standards messages
 * (FIN to XML and XML to FIN).
 */
public class DniStandardsProcessing extends MbNode implements MbNodeInterface {

    private static final String COPYRIGHT = "\n Licensed materials - Property of Examplesoft\n"
            + "\n"
            + " 5655-FIN\n"
            + " 5724-D96\n"
            + "\n"
            + " \u00a9 Copyright Examplesoft Ltd. 2002, 2009  All Rights Reserved.\n"
            + "\n"
            + " US Government Users Restricted Rights - Use, duplication\n"
            + " or disclosure restricted by GSA ADP Schedule Contract\n"
            + " with Examplesoft Ltd.\n";

    // Fully qualified class name used in the logger
    private static final String CLS = DniStandardsProcessing.class.getName();

    // Root of the node's request/response folder in the local environment
    public static final String MSG_DNQ_REQUEST_ROOT = "/ComIbmDni/Function/DniStandardsProcessing";
    
    // Configuration path of the trace levels
    private static final String MSG_STDS_CONFIG_PATH = "ComIbmDni/Function/DniConfiguration/Retrieve/Response/SYSOU/DniLevelsTrace";
    
    // Finish State
    private static final String ST_STATE_TRANSFORMED = "Transformed";
    private static final String ST_STATE_VALID = "Valid";
    private static final String ST_UNPARSABLE = "DNIUNPARSABLE";
    private static final String ST_XMLNSC = "XMLNSC";
    private static final String ST_DNIFIN = "DNIFIN";
    private static final String ST_UTF8 = "UTF-8";
    private static final String ST_MSD = "Msd";

    // Method Trace
    private static final String MTHevaluate = "evaluate";

    private static final String MTHqryVal = "qryVal";
    private static final String MTHqryTMode = "qryTMode";
    private static final String MTHqryDefSet = "queryDefSet";
    private static final String MTgtMsgDt = "getMsgData";
    private static final String MTgtIptFrt = "getInputFormat";

    private static final int CCSID = 1208;
    
    // Root Package names for message flow node tracing
    private static final String DNI_ROOT_PACKAGE_NAME = "com.ibm.dni.mst.broker";
    private static final String DNI_MSGSTDS_PACKAGE_NAME = "com.ibm.dni.msgstds";
    // Base component names for the message flow node tracing
    private static final String DNI_ROOT_COMPONENT_NAME = "DNIYS";
    private static final String DNI_MSGSTDS_COMPONENT_NAME = "DNIYF";
    // Validator tracing info
    private static final String DNI_MSGVAL_PACKAGE_NAME = "com.ibm.dni.msgval";
    private static final String DNI_MSGVAL_COMPONENT_NAME = "DNIYV";
    
    private static DnigTraceManager trcMgr;
    private static String traceComponent = DNI_ROOT_COMPONENT_NAME;
    private static String traceLevel = "Error";
			
    /**
     *   Configurables - these hold the values for the node fields
     */
    String dataSource;
    String schemaName;
    String validate;
    String domain;
    String mode;

    private Logger 					log = null;
    private CommonMessageDomainService			MDService = null;
    private HashMap<String, Integer>			currencies = new HashMap<String, Integer>(350);
    private HashSet<String>				countryCodes = new HashSet<String>(300);    
    private boolean							bCountryLoaded = false; 
    private boolean							bTrcMgrInit = false;
    private Date							msgTimeDate = null;

    private static String temp_traceLevel = "initial";

    private enum ValidationReq {
    	Yes,
    	No
    }
    
    private enum TransformationMode {
        NOTRANS(0), FINtoXML(1), XMLtoFIN(2);
        private final int id;
        
        TransformationMode(int id) { //  constructor must be package or private access
            this.id = id;
        }
        
        public int getId() {
            return id;
        }
        
        public static TransformationMode fromIDString(String modeStr) throws IllegalArgumentException {
            int modeNum;
            
            // Modes are given as their numeric id, for example "1" for FINtoXML. Both non-numeric
            // input and an unknown id throw IllegalArgumentException.
            try {
                modeNum = Integer.parseInt(modeStr);
            } catch (NumberFormatException nex) {
                throw new IllegalArgumentException( "Invalid TransformationMode(Num) >" + modeStr  + "<");
            }

            for (TransformationMode tm : TransformationMode.values()) {
                 if (tm.id == modeNum) {
                     return tm;
                 }
            }

            throw new IllegalArgumentException( "Invalid TransformationMode >" + modeStr  + "<" );
        }
    }
    
    // Output to the logger
    private static boolean bUseLogger = true;
    // Output to system out
    private static boolean bSysOut = true;
    // Output to system err
    private static boolean bSysErr = false;

    /**
     * PrintWriter to use to log messages
     */
    static Object lock = new Object();
    static PrintWriter logOutput;

    /**
     * Constructor
     * @see com.ibm.broker.plugin.MbPlugin#MbPlugin()
     * @method public DniStandardsProcessing()
     * 
     * @throws com.ibm.broker.plugin.MbException
     */
    public DniStandardsProcessing() throws MbException
    {
        // Connect to the logger
        if (log == null) {
        	log = Logger.getLogger(CLS);
        }

        // Logging at all levels is enabled here; this also affects the FINER guards in evaluate.
        log.setLevel(Level.ALL);
        log.entering(CLS, "Constructor");

        createInputTerminal("in");
        createOutputTerminal("out");
        createOutputTerminal("invalid");
        createOutputTerminal("parseError");
        createOutputTerminal("failure");
        
        // Load the MessageDomainService and log the available definition sets
        if (MDService == null)
        {
        	log.logp(Level.FINE,CLS,"Const","MDService not loaded, loading...");
		
        	try {

        		// A lookup failure is only logged, and MDService then stays null, so later
        		// processor calls fail inside evaluate.
        		MDService = (CommonMessageDomainService) MessageDomainService.Lookup.getService();

        		log.logp(Level.FINE,CLS,"Const","MDService="+MDService);
        		for (MessageDefinitionSet defSet : (List<MessageDefinitionSet>) (List) MDService.getMessageDefinitionSets())
        		{
        			MessageDomain msgDom =defSet.getMessageDomain();
        			String defSetName =defSet.getDisplayName();
        			String defSetId =defSet.getName();

        			log.logp(Level.FINE,CLS,"Const","MessageDefinitionSet: " + defSetName + "("+defSetId+") - domain("+msgDom.getName()+")");
        		}
            }
            catch (Exception e) {
            	logWrite("** EXCEPTION="+e.getMessage(),e);
            	e.printStackTrace();
            } catch (Error e) {
            	logWrite("** Err="+e.getMessage(),e);
            	e.printStackTrace();
            }

        }
        else
        {
        	log.logp(Level.FINE,CLS,"Const","MDService="+MDService);
        }
        
        log.exiting(CLS, "Constructor");
    }

    public static String getNodeName() {
        return "ComIbmDniSPNNode";
    }
    

    /**
     * Called by Broker on each invocation of the node by a message.
     * @method public void evaluate(MbMessageAssembly, MbInputTerminal) throws MbException 
     * 
     * @param MbMessageAssembly The message.
     * @param MbInputTerminal The InputTerminal to which the method is attached.
     * 
     * @throws com.ibm.broker.plugin.MbException
     */
    public  void evaluate( MbMessageAssembly messageAssembly, MbInputTerminal sourceTerminal) throws MbException
    {
    	MbOutputTerminal term = null;
    	try
    	{
    		MbElement globalRoot = messageAssembly.getGlobalEnvironment().getRootElement();
    		if (log == null) {
    			log = Logger.getLogger(CLS);
    		}
    		getTraceLevel(globalRoot);

    		DnigTraceManager.getInstance();
    		configureTraceManager(temp_traceLevel);
    		// Trace Enter
    		log.entering(CLS,MTHevaluate,MTHevaluate);

    		log.logp(Level.FINER, CLS, MTHevaluate, "dataSource=" + dataSource);
    		log.logp(Level.FINER, CLS, MTHevaluate, "schemaName=" + schemaName);
    		log.logp(Level.FINER, CLS, MTHevaluate, "validate=" + validate);
    		log.logp(Level.FINER, CLS, MTHevaluate, "domain=" + domain);
    		log.logp(Level.FINER, CLS, MTHevaluate, "mode=" + mode);
    		log.logp(Level.FINER, CLS, MTHevaluate, "OutputTerminal=" +
    				getOutputTerminal("out"));
    		log.logp(Level.FINER, CLS, MTHevaluate, "FailureTerminal=" +
    				getOutputTerminal("failure"));
    		log.logp(Level.FINER, CLS, MTHevaluate, "InvalidTerminal=" +
    				getOutputTerminal("invalid"));
    		log.logp(Level.FINER, CLS, MTHevaluate, "ParseErrorTerminal=" +
    				getOutputTerminal("parseError"));

    		// The message, local environment and exception list are copied because the input
    		// assembly's trees are read-only; all edits below go to these copies.
    		MbMessage inMessage = new MbMessage(messageAssembly.getMessage());
    		MbMessage env = messageAssembly.getLocalEnvironment();
    		MbMessage stdsEnv = new MbMessage(env);
    		MbMessage exList = new MbMessage(messageAssembly.getExceptionList());

    		term = getOutputTerminal("out");

    		MbMessageAssembly stdsMsgAssembly =
    			new MbMessageAssembly(messageAssembly, stdsEnv, exList, inMessage);
    		log.logp(Level.FINER, CLS, MTHevaluate, "Messageassembly=" +
    				stdsMsgAssembly);

    		// Treat the whole message assembly as a tree
    		// msg is the root of this tree
    		MbElement msg = stdsMsgAssembly.getMessage().getRootElement();

    		// Determine the incoming message type - assume to be the last child
    		String container = stdsMsgAssembly.getMessage().getRootElement().getLastChild().getName();
    		log.logp(Level.FINER, CLS, MTHevaluate, "container=" + container);

    		// A message whose last folder is the MQMD has no payload and is propagated unchanged
    		if (!container.equals("MQMD"))
    		{
    			String dom = null;
    			TransformationMode modeQry = null;
    			ValidationReq valQry = null;

    			// The domain in the RFH2 overrides the node property
    			MbElement domain = msg.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Domain");
    			if (domain !=null)
    				dom =(String) domain.getValue();
    			else
    				dom =this.domain;

    			log.logp(Level.FINER, CLS, MTHevaluate, "dom=" + dom);

    			// Missing domain and the explicit unparsable marker are treated alike: the message
    			// is marked unparsable and routed to the failure terminal.
    			if ((dom == null) || (dom.equals(ST_UNPARSABLE))) {
    				log.logp(Level.FINER, CLS, MTHevaluate, "No domain info found or UNPARSABLE");

    				// No RFH2 ?
    				if (msg.getFirstElementByPath("MQRFH2")==null) {
    					// Add RFH2
    					addRfh2(inMessage); 
    				}

    				// Mark the message as unparsable
    				setRFH2Element(msg, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);

    				// store new state
    				setRFH2Element(msg, "/MQRFH2/ComIbmDni/MsgStandardInfo/?State","ParseError");

    				// add reason - just a general message of FAILURE
    				MbElement response = (MbElement) ((List) stdsEnv.getRootElement()
    						.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
    				if (response != null) {
    					List argl = new ArrayList();
    					argl.add(new ParsingProblem(null, StdsMessages.NO_DOMAIN_OR_UNPARSEABLE.getUserResponseCode().getCode(),-1));
    					Common.buildResponse(CLS, response, false, argl, null);
    				}

    				term= getOutputTerminal("failure");
    				// Thrown to the outer handler, which hands it to the broker as an MbUserException;
    				// as on the other failure paths, the node itself propagates nothing.
    				throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
    			}

    			try {
    				// queries the mode for transforms
    				modeQry = queryTransformMode(stdsEnv);

    				log.logp(Level.FINER, CLS, MTHevaluate, "Transform mode=" + modeQry);

    				valQry =queryValidationRequired(stdsEnv);

    				log.logp(Level.FINER, CLS, MTHevaluate, "Validation req=" + valQry);

    			} catch (IllegalArgumentException iae) {
    				log.logp(Level.FINER, CLS, MTHevaluate, "IllegalArgumentExecption "+iae.getMessage());

    				Common.caughtException(CLS, iae);
    			}

    			// No RFH2 ?
    			if (msg.getFirstElementByPath("MQRFH2")==null) {
    				// Add RFH2
    				addRfh2(inMessage); 
    			}	

    			// mark the domain in the RFH2
    			if (domain == null)
    				setRFH2Element(msg, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Domain", dom);

    			// Extract the message data into a string for processing
    			String msgData = getMsgData(container,msg);
    			if (msgData == null)
    			{
    				log.logp(Level.FINER, CLS, MTHevaluate, "Invalid Payload");
    				throw new LocException(StdsMessages.INVALID_PAYLOAD);
    			}
    			String format = getInputFormat(dom,container,msgData);
    			log.logp(Level.FINER, CLS, MTHevaluate, "Input Format: " + format);
    			// Data already in the target format with no validation requested is passed
    			// through: mode is downgraded to NOTRANS so the processor is not invoked, and the
    			// state is still reported as Transformed.
    			if (format.equals("XML")) {
    				if (modeQry == TransformationMode.FINtoXML) {
    					if (valQry == ValidationReq.No) {
    						if (dom.equals(ST_DNIFIN)) {
    							log.logp(Level.FINER, CLS, MTHevaluate, "Transformation Mode 1 and XML Input.");
    							log.logp(Level.FINER, CLS, MTHevaluate, "Setting no transformation.");
    							modeQry =TransformationMode.NOTRANS;

    							// place the XML already back in the XMLNSC
    							log.logp(Level.FINER, CLS, MTHevaluate, "Setting XML output.");
    							setXMLOutput(msg,msgData.getBytes(ST_UTF8));

    							// create response
    							MbElement response = (MbElement) ((List) stdsEnv.getRootElement()
    									.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
    							Common.buildResponse(CLS, response, true, null, null);

    							setRFH2Element(msg, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", ST_STATE_TRANSFORMED);
    						}
    					}
    				}
    			} else {
    				if (format.equals("SWIFTFIN")) {
    					if (modeQry == TransformationMode.XMLtoFIN) {
    						if (valQry == ValidationReq.No) {
    							if (dom.equals(ST_DNIFIN)) {		
    								log.logp(Level.FINER, CLS, MTHevaluate, "Transformation Mode 2 and FIN Input.");
    								log.logp(Level.FINER, CLS, MTHevaluate, "Setting no transformation.");
    								modeQry =TransformationMode.NOTRANS;

    								// place the FIN data already back in the BLOB
    								log.logp(Level.FINER, CLS, MTHevaluate, "Setting BLOB output.");
    								setBlobOutput(msg,msgData.getBytes(ST_UTF8));

    								// create response
    								MbElement response = (MbElement) ((List) stdsEnv.getRootElement()
    										.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
    								Common.buildResponse(CLS, response, true, null, null);

    								setRFH2Element(msg, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", ST_STATE_TRANSFORMED);
    							}
    						}
    					}
    				}
    			}

    			MessageDefinitionSet defSet;

    			try {
    				// Transform and/or validate; otherwise only determine definition set and message type
    				if ((valQry == ValidationReq.Yes) ||
    						(modeQry == TransformationMode.FINtoXML) || 
    						(modeQry == TransformationMode.XMLtoFIN)) {
    					log.logp(Level.FINER, CLS, MTHevaluate, "either transform or validate or both");

    					if (msgData == null)
    					{
    						log.logp(Level.FINER, CLS, MTHevaluate, "Invalid Payload");
    						throw new LocException(StdsMessages.INVALID_PAYLOAD);
    					}

    					defSet = queryDefSet(msg,dom,format,msgData);
    					if (defSet == null) {
    						// Log Error
    						log.logp(Level.FINER, CLS, MTHevaluate, "No/Invalid message definition set");
    						term = getOutputTerminal("failure");
    						MbElement response = (MbElement) ((List) stdsEnv.getRootElement()
    								.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
    						if (response != null) {
    							throw new LocException(StdsMessages.NO_OR_INVALID_DEFSET);		    		        		
    						}
    					} else {
    						log.logp(Level.FINER, CLS, MTHevaluate, "MsgDefSet=" + defSet);

    						MessageProcessor msgProc;					
    						log.entering(CLS, "MessageProcessor", "createProcessor");
    						msgProc = MDService.createProcessor(defSet);
    						log.exiting(CLS, "MessageProcessor");

    						setRFH2Element(msg, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?DefinitionSet", defSet.getName());
    						// remove old response node (if any exists)
    						MbElement mbResponse= stdsEnv.getRootElement().getFirstElementByPath(MSG_DNQ_REQUEST_ROOT+"/Response");
    						if (mbResponse!=null) {
    							log.logp(Level.FINER, CLS, MTHevaluate, "RemResp");
    							mbResponse.detach();
    						}

    						// Critical for performance and memory usage
    						if (log.isLoggable(Level.FINER))
    							log.logp(Level.FINER, CLS, MTHevaluate, "inputmsg=" + msgData);

    						log.logp(Level.FINER, CLS, MTHevaluate, "Format=" + format);	
    						log.entering(CLS, "MessageProcessor", "importMessage");
    						msgProc.importMessage(msgData, format);	
    						log.exiting(CLS, "MessageProcessor");	

    						log.entering(CLS, "MessageProcessor", "getMessageType");	
    						setRFH2Element(msg, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", msgProc.getMessageType()); 
    						log.exiting(CLS, "MessageProcessor");	

    						StringBuffer transformedMessageType = new StringBuffer();

    						MbElement response = (MbElement) ((List) stdsEnv.getRootElement()
    								.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);

    						if (valQry == ValidationReq.Yes) {
    							// VALIDATE AND Possibly Transform

    							if ((this.dataSource.length()>0) && (this.schemaName.length()>0)) {
    								// Load country codes and currencies once
    								if (!bCountryLoaded) {
    									// Double-checked load: the flag is tested again under the
    									// lock so that concurrent messages load the country and
    									// currency tables only once per node instance. The flag is
    									// not volatile, so another thread may see it late and
    									// simply wait on the lock.
    									synchronized (countryCodes) {
    										if (!bCountryLoaded) {
    											log.logp(Level.FINER,CLS,MTHevaluate,"loading country codes");
    											Common.loadCountryCodes(this,messageAssembly,this.dataSource,this.schemaName,countryCodes);
    											log.logp(Level.FINER,CLS,MTHevaluate,"loading currency codes");
    											Common.loadCurrencies(this,messageAssembly,this.dataSource,this.schemaName,currencies);
    											// Loading country codes done.
    											bCountryLoaded = true;
    										}
    									}
    								}
    								// If the load threw, the flag stays false, and every later
    								// message with validation requested tries the load again.
    								if (bCountryLoaded) {
    									// Pass the loaded codes to the message processor
    									if (!countryCodes.isEmpty()) {
    										log.logp(Level.FINER,CLS,MTHevaluate,"providing country codes.");
    										// Set country codes
    										log.entering(CLS, "MessageProcessor", "setCountryCodes");	
    										msgProc.setCountryCodes(countryCodes);
    										log.exiting(CLS, "MessageProcessor");	            						
    									} else {
    										log.logp(Level.FINER,CLS,MTHevaluate,"No country codes received from database. It seems the database is empty");
    									}
    									if (!currencies.isEmpty()) {
    										// Set currencies
    										log.entering(CLS, "MessageProcessor", "setCurrencies");	
    										msgProc.setCurrencies(currencies);
    										log.exiting(CLS, "MessageProcessor");	            						
    									} else {
    										log.logp(Level.FINER,CLS,MTHevaluate,"No currencies received from database. It seems the database is empty");
    									}
    								}
    							}

    							log.entering(CLS, "MessageProcessor", "validateMessage");	
    							List valMsgs = msgProc.validateMessage();
    							log.exiting(CLS, "MessageProcessor");	

    							if (!valMsgs.isEmpty()) {
    								// A non-empty list of validation messages routes to "invalid".
    								// The state becomes Invalid even if a transform runs
    								// afterwards, because the Transformed state is appended only
    								// when the buffer is empty.
    								transformedMessageType.append("Invalid");

    								// Send to invalid terminal
    								term = getOutputTerminal("invalid");
    								if (response != null) 
    									Common.buildResponse(CLS, response, false/*failed*/, valMsgs, null);
    							} else {
    								transformedMessageType.append(ST_STATE_VALID); 
    								// on success
    								if (response != null) 
    									Common.buildResponse(CLS, response, true, null, null);
    							}
    						}

    						// Only for FIN messages
    						if (defSet.getMessageDomain().getName().equals(ST_DNIFIN)) {
    							// transform
    							boolean bTrans = true;
    							switch (modeQry) {
    							case FINtoXML:
    								log.entering(CLS, "MessageProcessor", "exportMessage");	
    								String setem = msgProc.exportMessage("XML");
    								log.exiting(CLS, "MessageProcessor");	

    								if (log.isLoggable(Level.FINER))
    									log.logp(Level.FINER, CLS, MTHevaluate, "Export XML !"+ setem +"!");

    								setXMLOutput(msg,setem.getBytes(ST_UTF8));

    								if (transformedMessageType.length() == 0) 
    									transformedMessageType.append(ST_STATE_TRANSFORMED);

    								break;

    							case XMLtoFIN:
    								log.entering(CLS, "MessageProcessor", "exportMessage");	
    								setem = msgProc.exportMessage("SWIFTFIN");
    								log.exiting(CLS, "MessageProcessor");	

    								if (log.isLoggable(Level.FINER))
    									log.logp(Level.FINER, CLS, MTHevaluate, "Export SWIFTFIN !"+ setem +"!");

    								setBlobOutput(msg,setem.getBytes(ST_UTF8));

    								if (transformedMessageType.length() == 0) 
    									transformedMessageType.append(ST_STATE_TRANSFORMED);

    								break;

    							case NOTRANS:
    								bTrans = true;

    								break;

    							default:
    								// should never reach here
    								bTrans = false;

    								break;
    							}

    							// With validation, the validation result already filled the
    							// response, and only a transform failure overrides its completion
    							// code. Without validation, the response reflects the transform
    							// alone.
    							if (valQry == ValidationReq.Yes) {
    								if (!bTrans) {
    									// failed
    									setRFH2Element(response, "?Response/?Completion/?Code", "Failed");
    								}
    							} else {
    								// No validation - only transformation
    								Common.buildResponse(CLS, response, bTrans, null, null);
    							}
    						} else { // non-FIN messages cannot be transformed
    							// A transform requested on a non-FIN message is not an error: the
    							// message goes to "out" with the definition set and type filled in
    							// if they are missing.
    							if (modeQry != TransformationMode.NOTRANS) {
    								log.logp(Level.FINER, CLS, MTHevaluate, "Transform of a non transformable message");

    								log.logp(Level.FINER, CLS, MTHevaluate, "no transformation validation requested");

    								boolean performDet = false;
    								if (msg.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet") == null)
    									performDet= true;
    								if (msg.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Type") == null)
    									performDet= true;

    								if (performDet) {
    									setRFH2Element(msg, "/MQRFH2/ComIbmDni/MsgStandardInfo/?DefinitionSet", defSet.getName());
    									log.entering(CLS, "MessageProcessor", "getMessageType");				        				   
    									setRFH2Element(msg, "/MQRFH2/ComIbmDni/MsgStandardInfo/?Type", msgProc.getMessageType());
    									log.exiting(CLS, "MessageProcessor");
    								} else {
    									log.logp(Level.FINER, CLS, MTHevaluate, "NO determine");
    								}
    								// Send to Success Terminal unless validation failed
    								if (term != getOutputTerminal("invalid"))
    									term= getOutputTerminal("out");                               
    							}
    						}

    						if (transformedMessageType.length() > 0)
    							setRFH2Element(msg, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", transformedMessageType.toString()); 

    						log.entering(CLS, "MessageProcessor", "clearMessage");	
    						msgProc.clearMessage();

    						log.exiting(CLS, "MessageProcessor");					
    						log.logp(Level.FINER, CLS, MTHevaluate, "msg: " + msg);					
    					}
    				} else { // neither transform nor validate
    					log.logp(Level.FINER, CLS, MTHevaluate, "no action");    

    					// Determination runs only if either the DefinitionSet or the Type is
    					// missing from the RFH2; if both are present the message passes untouched.
    					boolean performDet = false;
    					if (msg.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet") == null)
    						performDet= true;
    					if (msg.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Type") == null)
    						performDet= true;

    					if (performDet) {
    						log.logp(Level.FINER, CLS, MTHevaluate, "NO ACT: no defset - determine");

    						if (msgData == null)
    						{
    							log.logp(Level.FINER, CLS, MTHevaluate, "Inavalid payload");
    							throw new LocException(StdsMessages.INVALID_PAYLOAD);
    						} 

    						log.logp(Level.FINER, CLS, MTHevaluate, "getting InputFormat");	

    						log.logp(Level.FINER, CLS, MTHevaluate, "Query DefSet");					
    						defSet = queryDefSet(msg,dom,format,msgData);

    						if (defSet == null) {
    							// Log Error
    							log.logp(Level.FINER, CLS, MTHevaluate, "NO ACT: No/Invalid message definition set");
    							term = getOutputTerminal("failure");
    							throw new LocException(StdsMessages.NO_OR_INVALID_DEFSET);
    						}

    						log.logp(Level.FINER, CLS, MTHevaluate, "MsgDefSet=" + defSet);

    						setRFH2Element(msg, "/MQRFH2/ComIbmDni/MsgStandardInfo/?DefinitionSet", defSet.getName());				

    						log.entering(CLS, "MessageService", "getMessageType");				        				   

    						MessageDomain MsgDom = MDService.getMessageDomain(dom);

    						if (MsgDom == null)
    						{
    							log.logp(Level.SEVERE, CLS, MTHevaluate, "No Domain specified.");
    							throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
    						}

    						String msgType = MDService.determineMessageType(MsgDom,format,msgData);
    						log.logp(Level.FINER, CLS, MTHevaluate, "Query MsgType: " + msgType);			
    						if (msgType == null) {
    							log.logp(Level.FINER, CLS, MTHevaluate, "Unable to parse message.");
    							LocException loc_ex = new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
    							// An anonymous subclass is used to construct the ParseException,
    							// so it is caught by the ParseException handler and routed to
    							// parseError.
    							throw new ParseException(loc_ex, -1) {
    								private final String CPYR = CLS;
    							};
    						}									
    						setRFH2Element(msg, "/MQRFH2/ComIbmDni/MsgStandardInfo/?Type", msgType);
    						log.exiting(CLS, "MDService");	
    					} else {
    						log.logp(Level.FINER, CLS, MTHevaluate, "NO determine"); 
    					}
    				}
    			} catch (ParseException e) {
    				// Grab any parsing errors
    				log.logp(Level.FINER, CLS, MTHevaluate, "Caught parse exception",e);

    				// Mark as failed parsing in RFH2 and route to parse error terminal
    				setRFH2Element(msg, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);

    				// store new state
    				setRFH2Element(msg, "/MQRFH2/ComIbmDni/MsgStandardInfo/?State","ParseError");

    				// Send to parse error terminal
    				term= getOutputTerminal("parseError");
    				log.logp(Level.FINER, CLS, MTHevaluate, "Before build response folder for parsing failure");

    				// Create the response folder 
    				MbElement response = (MbElement) ((List) stdsEnv.getRootElement()
    						.evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
    				if (response != null) {
    					List argl = new ArrayList();
    					argl.add(new ParsingProblem(null, e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode(),e.getPosition()));
    					Common.buildResponse(CLS, response, false, argl, e.getArguments());
    				}                		
    				log.logp(Level.FINER, CLS, MTHevaluate, "After build response folder for parsing failure");

    			} catch (LocException lex) {
    				// Handle other exceptions returned by the Message Standards Engine API
    				log.logp(Level.SEVERE, CLS, MTHevaluate, "LocException: "+ lex.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode());
    				Common.caughtDnqException("ComIbmDniStandardsProcessing", lex);
    			} catch (Error Err) {
    				log.logp(Level.SEVERE, CLS, MTHevaluate, "ErrorException",Err);
    				throw Err;
    			} catch (Exception Ex) {
    				// Output a message and mark as a failure
    				log.logp(Level.SEVERE, CLS, MTHevaluate, "Exception");
    				Common.caughtException("ComIbmDniStandardsProcessing", Ex);
    			}			
    		}
    		// term starts as the "out" terminal and is only replaced on failure, invalid or
    		// parse-error paths.
    		log.logp(Level.FINER, CLS, MTHevaluate, "Term=" + term);

    		// Propagates the copied assembly, so the folder changes made above reach the next node
    		// while the input assembly stays unmodified.
    		term.propagate(stdsMsgAssembly);

    	} catch (MbBrokerException be) {
    		// Message key 4374 is logged without details
    		if ("4374".equals(be.getMessageKey())) {
    			log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught MbBrokerException 4374.");
    		} else {
    			log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught MbBrokerException.",be);
    			log.logp(Level.SEVERE, CLS, MTHevaluate, "MbBrokerException - MessageKey",be.getMessageKey());
    			log.logp(Level.SEVERE, CLS, MTHevaluate, "MbBrokerException - Message",be.getMessage());
    			log.logp(Level.SEVERE, CLS, MTHevaluate, "MbBrokerException - NestedException",be.getNestedException());

    			traverse(be.getNestedException(), 0);
    		}
    		throw be;
    	} catch (MbException me) {
    		log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught MbException. ",me);
    		
    		throw me;
    	}catch (LocException lex) {
    		// Handle other exceptions returned by the Message Standards Engine API

    		log.logp(Level.SEVERE, CLS, MTHevaluate, "LocException "+ lex.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode());

    		Common.caughtDnqException("ComIbmDniStandardsProcessing", lex);

    	} catch (Exception ex) {
    		log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught Exception ");

    		Common.caughtException("ComIbmDniStandardsProcessing", ex);

    	} finally {	
    		log.exiting(CLS,MTHevaluate);
    	}
    }
    
    /**
     * Supporting private method to query the transformation mode.
     * @method private TransformationMode queryTransformMode(MbMessage msg) throws MbException 
     * 
     * @param MbMessage local environment holding the request folder
     * 
     * @throws com.ibm.broker.plugin.MbException
     * 
     * @return TransformationMode from the request folder, or from the node property if not requested
     */
    private TransformationMode queryTransformMode(MbMessage msg) throws MbException {
    	log.entering(CLS, MTHqryTMode, MTHqryTMode);

    	TransformationMode tm;
    	MbElement mode = msg.getRootElement().getFirstElementByPath(MSG_DNQ_REQUEST_ROOT+"/Transform/Request/Mode");
    	if (mode != null) {
    		tm = TransformationMode.fromIDString((String)mode.getValue());
    	} else {
    		tm = TransformationMode.fromIDString(this.mode);
    	}
    	
    	log.logp(Level.FINER, CLS, MTHqryTMode, "TransformationMode=" + tm );
    	
    	log.exiting(CLS, MTHqryTMode);
    	
    	return tm;    	
    }
    
    private ValidationReq queryValidationRequired(MbMessage msg) throws MbException, IllegalArgumentException {
    	log.entering(CLS, MTHqryVal, MTHqryVal);
    	
    	ValidationReq vr = null;
    	MbElement property = msg.getRootElement().getFirstElementByPath(MSG_DNQ_REQUEST_ROOT+"/Validate/Request/Required");
    	if (property != null) {
    		// valueOf is case sensitive: only "Yes" or "No" are accepted, anything else throws
    		// IllegalArgumentException, and a null property value throws as well.
    		vr = ValidationReq.valueOf((String)property.getValue());
    	} else {
    		vr = ValidationReq.valueOf(validate);
    	}
    	
    	log.logp(Level.FINER, CLS, MTHqryVal, "Validation required=" + vr);

    	log.exiting(CLS, MTHqryVal);
    	return vr;    	
    }
    
    /**
     * Supporting function to handle set XML output
     * @method void setXMLOutput(MbElement msg, byte[] data) throws MbException 
     * 
     * @param MbElement Root level element of the message
     * @param byte[] data will be set as output result of the transformation
     * 
     * @throws com.ibm.broker.plugin.MbException
     */
    void setXMLOutput(MbElement msg, byte[] data) throws MbException {
    	log.entering(CLS, "setXMLOutput", "setXMLOutput");

    	// Both payload folders are detached first, so only the newly parsed XMLNSC folder remains
    	// as the last child.
    	MbElement mbBLOB=msg.getFirstElementByPath("BLOB");
		if (mbBLOB!=null) {
			mbBLOB.detach();
	    	log.logp(Level.FINER, CLS, MTHevaluate, "Detached="+mbBLOB);
		}

		// Remove existing XMLNSC folder
		MbElement mbXMLNSC=msg.getFirstElementByPath(ST_XMLNSC);
		if (mbXMLNSC!=null) {
			mbXMLNSC.detach();
	    	log.logp(Level.FINER, CLS, MTHevaluate, "Detached="+mbXMLNSC);
		}

		// Set the Msd value of the mcd folder to XMLNSC
		MbElement mcdMsd=null;
		MbElement mbRfh2 = msg.getFirstElementByPath("MQRFH2");
		if (mbRfh2 != null) {
			if ((mcdMsd = mbRfh2.getFirstElementByPath("mcd")) == null) {
				MbElement newMcd = mbRfh2.createElementAsLastChild(MbElement.TYPE_NAME);
				newMcd.setName("mcd");
				newMcd.createElementAsFirstChild(MbElement.TYPE_NAME,ST_MSD,ST_XMLNSC);
				log.logp(Level.FINER, CLS, MTHevaluate, "new mcd folder created");
			} else {
				MbElement msd;
				if ((msd = mcdMsd.getFirstElementByPath(ST_MSD)) == null) {
					mcdMsd.createElementAsFirstChild(MbElement.TYPE_NAME,ST_MSD,ST_XMLNSC);
					log.logp(Level.FINER, CLS, MTHevaluate, "new msd folder created");
				} else msd.setValue(ST_XMLNSC);
			}
		}
		
		log.logp(Level.FINER, CLS, MTHevaluate, "RootElement=" + msg);

		// The data is parsed as CCSID 1208, so it must be UTF-8 encoded, which is how the callers
		// produce it.
		msg.createElementAsLastChildFromBitstream(data, ST_XMLNSC, null, null, null, 0, CCSID, 0);
    	
    	log.exiting(CLS, MTHqryVal);
    }

    /**
     * Supporting function to handle set BLOB output
     * @method void setBlobOutput(MbElement msg, byte[] data) throws MbException 
     * 
     * @param MbElement Root level element of the message
     * @param byte[] data will be set as output result of the transformation
     * 
     * @throws com.ibm.broker.plugin.MbException
     */
    void setBlobOutput(MbElement msg, byte[] data) throws MbException {
    	log.entering(CLS, "setBlobOutput", "setBlobOutput");

    	// An existing BLOB/BLOB element is overwritten in place. Only when no BLOB exists is a new
    	// one created, and then the XMLNSC folder and the RFH2 mcd folder are removed.
    	MbElement mbBLOB=msg.getFirstElementByPath("BLOB/BLOB");
		if (mbBLOB!=null) {
			mbBLOB.setValue(data);
	    	log.logp(Level.FINER, CLS, MTHevaluate, "Set BLOB="+mbBLOB);
		} else {
			// The "NONE" parser name creates a BLOB-style raw folder from the bytes.
			msg.createElementAsLastChildFromBitstream(data, "NONE", null, null, null, 0, CCSID, 0);
	    	log.logp(Level.FINER, CLS, MTHevaluate, "Created BLOB");

			// Remove existing XMLNSC folder
			MbElement mbXMLNSC=msg.getFirstElementByPath(ST_XMLNSC);
			if (mbXMLNSC!=null) {
				mbXMLNSC.detach();
		    	log.logp(Level.FINER, CLS, MTHevaluate, "Removed XMLNSC="+mbXMLNSC);
			}
			// Remove MCD
			MbElement mcdMsd=msg.getFirstElementByPath("MQRFH2/mcd");
			if (mcdMsd != null) {
				mcdMsd.detach();
		    	log.logp(Level.FINER, CLS, MTHevaluate, "Removed MCD="+mcdMsd);
			} 
    	}
		
    	log.exiting(CLS, MTHqryVal);
    }
    
    /**
     * Supporting function to add RFH2 folder to message
     * @method private void addRfh2(MbMessage msg) throws MbException 
     * 
     * @param MbMessage message to add RFH2 folder
     * 
     * @throws com.ibm.broker.plugin.MbException
     */
    private void addRfh2(MbMessage msg) throws MbException {	
    	log.entering(CLS, "addRfh2", "addRfh2");

    	MbElement msgRootEl = msg.getRootElement();

		// "MQHRF2" is the parser name of the RFH2 header
		MbElement rfh2 = msgRootEl.getLastChild().createElementBefore("MQHRF2");
		// Each child is added as the first child, so these fields end up in reverse order of
		// creation, and Encoding, if copied, comes first.
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Version", new Integer(2));
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Format", "MQSTR   ");
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "CodedCharSetId", new Integer(CCSID));
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Flags", new Integer(0));
		rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "NameValueCCSID", new Integer(CCSID));

    	log.logp(Level.FINER, CLS, MTHevaluate, "created new RFH2");

		MbElement mqmdEncoding = msgRootEl.getFirstElementByPath("/MQMD/Encoding");
		// Copy the encoding from the MQMD
		if (mqmdEncoding != null) {
			Integer encoding = (Integer)mqmdEncoding.getValue();
			rfh2.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Encoding", encoding);
	    	
			log.logp(Level.FINER, CLS, MTHevaluate, "setting encoding to "+encoding);
		}

		MbElement mbStdsNode = rfh2.createElementAsLastChild(MbElement.TYPE_NAME);
		mbStdsNode.setName("ComIbmDni");
		mbStdsNode.createElementAsFirstChild(
				MbElement.TYPE_NAME, 
				"Version",
				"1.0"
				);	
		mbStdsNode.createElementAsLastChild(MbElement.TYPE_NAME).setName("MsgStandardInfo");
		
    	log.logp(Level.FINER, CLS, MTHevaluate, "created DNI folder");
	
    	// The ? step creates MQMD/Format if it is missing and sets it to the same name, chaining
    	// the MQMD to the new header.
    	msgRootEl.evaluateXPath(
				new MbXPath("/MQMD/?Format[set-value(\"MQHRF2\")]", msgRootEl));

    	log.logp(Level.FINER, CLS, MTHevaluate, "set RFH2 folder in MQMD");

    	log.exiting(CLS, "qryVal");
    }

	/**
     * Supporting helper function to set a value in the RFH2 folder
     * @method private void setRFH2Element(MbElement msgRootEl, String path, String string) throws MbException 
     * 
     * @param MbElement root message
     * @param String Xpath location in the message
     * @param String value to be set
     * 
     * @throws com.ibm.broker.plugin.MbException
     */
    private void setRFH2Element(MbElement msgRootEl, String path, String string) throws MbException {
    	log.entering(CLS, "setRFH2Element", "setRFH2Element");
    	log.logp(Level.FINER, CLS, MTHevaluate, "setRFH2Element "+path+" val="+string);
    	// The value goes in as an XPath variable rather than being spliced into the expression, so
    	// quotes in it cannot break the path. Steps with ? create missing elements; steps without
    	// ? require the element to already exist.
    	MbXPath setValue = new MbXPath(path+"[set-value($value)]", msgRootEl);
    	setValue.assignVariable("value", string);
    	msgRootEl.evaluateXPath(setValue);
		
    	log.exiting(CLS, "setRFH2Element");

    }
    
    /**
     * Returns the configuration variable 'DatabaseSource'
     * @method public String getDataSource()
     * 
     * @return String configuration variable 'DatabaseSource'
     */
    public String getDataSource() {
        return dataSource;
    }

    /**
     * Sets the configuration variable 'DatabaseSource'
     * @method public void setDataSource(String datasource)
     * 
     * @param String name of the database source
     */
    public void setDataSource(String datasource) {
        this.dataSource = datasource;
    }

    /**
     * Returns the configuration variable 'DatabaseSchema'
     * @method public String getSchemaName()
     * 
     * @return String configuration variable 'DatabaseSchema'
     */
    public String getSchemaName() {
        return schemaName;
    }

    /**
     * Sets the configuration variable 'DatabaseSchema'
     * @method public void setSchemaName(String schemaName)
     * 
     * @param String name of the database schema
     */
    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    /**
     * Returns the configuration variable 'TransformationMode'
     * @method public String getMode()
     * 
     * @return String configuration variable 'TransformationMode'
     */
    public String getMode() {
        return mode;
    }

    /**
     * Sets the configuration variable 'TransformationMode'
     * @method public void setMode(String mode)
     * 
     * @param String transformation mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Returns the configuration variable 'Validate'
     * @method public String getValidate()
     * 
     * @return String configuration variable 'Validate'
     */
    public String getValidate() {
        return validate;
    }

    /**
     * Sets the configuration variable 'Validate'
     * @method public void setValidate(String validate)
     * 
     * @param String validate to be set
     */
    public void setValidate(String validate) {
        this.validate = validate;
    }

    /**
     * Returns the configuration variable 'Domain'
     * @method public String getDomain()
     * 
     * @return String configuration variable 'Domain'
     */
    public String getDomain() {
        return this.domain;
    }

    /**
     * Sets the configuration variable 'Domain'; a blank value clears it
     * @method public void setDomain(String domain)
     * 
     * @param String domain to be set for configuration variable domain
     */
    public void setDomain(String domain) {
        // A blank or whitespace-only domain is stored as null, so the RFH2 or the no-domain
        // handling decides instead. A null argument throws here.
        if (domain.trim().equals(""))
            this.domain = null;
        else
        this.domain = domain;
    }
    
    /**
     * Overridden method from MbNode invoked when the node is deleted 
     * @method public void onDelete()
     */
	public void onDelete() {
		log.logp(Level.FINER, CLS, MTHevaluate, "onDelete="+this.getName());		    	
		
		// Resets the shared trace manager singleton, which affects every node that uses it.
		DnigTraceManager dtrMgr = DnigTraceManager.getInstance();
		dtrMgr.reset();
	}
    
    /**
     * Supporting private method to write a message and the stack trace of an exception
     * @method private static void logWrite(String s, Throwable ex)
     * 
     * @param String message to be written
     * @param Throwable exception whose stack trace is written to the log output
     */
    private static void logWrite(String s, Throwable ex) {
    	logWrite(s);
    	// The stack trace is written only to logOutput; nothing in this class ever assigns
    	// logOutput.
    	if (logOutput != null) {
    		ex.printStackTrace(logOutput);
    		logOutput.flush();
    	}
    }

    /**
     * Supporting private method to write trace messages to the System out/err streams and the log output
     * @method private static void logWrite(String s)
     * 
     * @param String message to be written
     */
    private static void logWrite(String s) {
    	if (bSysOut) {
    		System.out.println("O:"+s);
    		System.out.flush();
    	}
    	if (bSysErr) {
    		System.err.println("E:"+s);
    		System.err.flush();
    	}
    	if (logOutput != null) {
    		logOutput.println(s);
    		logOutput.flush();
    	}
    }

	/**
	 * Helper method for tracing nested broker exceptions.
	 * @param e the exception where to start
	 * @param level recursion depth that is logged
	 */
	void traverse(MbException e, int level) {
		String methodname = "traverse";
		if (e == null)
			return;
		log.logp(Level.FINER, CLS, methodname, "Level: " + level);
		log.logp(Level.FINER, CLS, methodname, e.toString());
		log.logp(Level.FINER, CLS, methodname, "traceText:  " + e.getTraceText());
		MbException[] mbes = e.getNestedExceptions();
		// The inner loop below reuses i and l, so after recursing into the nested exceptions of e
		// the outer loop ends; nested exceptions are visited once per call and recursion depth
		// grows by one per level of nesting.
		for (int l = mbes.length, i = 0; i < l; i++) {
			// This tests e, not the nested element, so for an MbJavaException only its wrapped
			// throwable is logged and its nested exceptions are not descended into.
			if (e instanceof MbJavaException) {
				MbJavaException mbjex = (MbJavaException) e;

				log.logp(Level.FINER, CLS, methodname, "Level: " + level);
				log.logp(Level.FINER, CLS, methodname, mbjex.getThrowable().toString());
				continue;
			}

			log.logp(Level.FINER, CLS, methodname, "Level: " + level);
			log.logp(Level.FINER, CLS, methodname, e.toString());
			log.logp(Level.FINER, CLS, methodname, "traceText:  " + e.getTraceText());

			MbException[] mbes2 = e.getNestedExceptions();
			for (i = 0, l = mbes2.length; i < l; i++)
				traverse(mbes2[i], level + 1);
		}
	}
    
    /**
     * Supporting private method to query the message definition set
     * @method private MessageDefinitionSet queryDefSet(MbElement msg, String domId, String format, String msgData) throws ParseException 
     * 		, MbException, LocException 
     * 		
     * @param MbElement message to be transformed
     * @param String domain of the message to be query the definition
     * @param String Format of the message
     * @param String Message data of the message
     * 
     * @throws com.ibm.broker.plugin.MbException, com.ibm.dnp.nlsutil.LocException, com.ibm.dni.msgstds.ParseException
     * 
     * @return MessageDefinitionSet that was queried
     */
    private MessageDefinitionSet queryDefSet(MbElement msg, String domId, String format, String msgData) throws ParseException, MbException, LocException {
    	log.entering(CLS, MTHqryDefSet, MTHqryDefSet);

    	MessageDefinitionSet defSet = null;
    	MbElement defSetEl = msg.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet");
                    					
		// A DefinitionSet already in the RFH2 is used by name as is, with no domain or type
		// determination.
		if (defSetEl == null) {
			log.logp(Level.FINER, CLS, MTHqryDefSet, "no defset in RFH2 - determine");
                    						
			log.entering(CLS, "MessageDomainService", "getMessageDomain");
			MessageDomain msgDom = MDService.getMessageDomain(domId);
			log.exiting(CLS, "MessageDomainService");	
		    log.logp(Level.FINER, CLS, MTHqryDefSet, "Msg Dom: " + msgDom);					
		    if (msgDom == null)
           		{
           		log.logp(Level.SEVERE, CLS, MTHevaluate, "No Domain specified.");
           		throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
           		}
                    	
		    log.entering(CLS, "MessageDomainService", "determineMessagaType");
		    String msgType = MDService.determineMessageType(msgDom,format,msgData);
		    log.exiting(CLS, "MessageDomainService");	

		    if (msgType == null) {
		    	LocException loc_ex = new LocException(StdsMessages.NO_OR_INVALID_DEFSET);
		    	throw new ParseException(loc_ex, -1) {
		    		private final String CPYR = CLS;
		    	};
		    }
		    log.logp(Level.FINER, CLS, MTHqryDefSet, "Message type=" + msgType);					

		   	// Definition sets of the FIN domain depend on the message date
             if (domId.equals(ST_DNIFIN)) {    						
               	try {
                   	log.entering(CLS, "MessageDomainService", "determineMessageDate");
                   	// Stored in a field shared by all threads using this node instance; it is only
                   	// read immediately afterwards in this call.
                   	msgTimeDate = MDService.determineMessageDate(msgDom, msgData);
                   	log.exiting(CLS, "MessageDomainService");	
               	} catch (LocException le) {
               		// Report a missing or invalid message date as a parse error
               		throw new ParseException(le, -1) {
               			private final String	CPYR = CLS;
               		};   
               	}
               	
               	log.logp(Level.FINER, CLS, MTHqryDefSet, "Date: " + msgTimeDate);					
                      						
               	log.entering(CLS, "MessageDomainService", "getMessageDefinitionSet");
               	defSet = MDService.getMessageDefinitionSet(msgDom, msgType, msgTimeDate);
               	log.exiting(CLS, "MessageDomainService");
    		} else {
    			log.entering(CLS, "MessageDomainService", "getMessageDefinitionSet");
               	defSet = MDService.getMessageDefinitionSet(msgDom, msgType);
               	log.exiting(CLS, "MessageDomainService");
    		}
		} else {           				                    					
			log.logp(Level.FINER, CLS, MTHevaluate, "Inp MsgDefSet="+((String) defSetEl.getValue()));
			log.entering(CLS, "MessageDomainService", "getMessageDefinitionSet");	
			defSet = MDService.getMessageDefinitionSet((String) defSetEl.getValue());
			log.exiting(CLS, "MessageDomainService");	
        }
		       
		log.logp(Level.FINER, CLS, MTHevaluate, "Result: " + defSet);					
		
		log.exiting(CLS, MTHqryDefSet);
    	
    	return defSet;    	
    }
    
    /**
	 * Extracts the payload of a BLOB or XMLNSC message as a UTF-8 string.
	 * @param container name of the payload folder
	 * @return the payload, or null if there is none
	 */
	private String getMsgData(String container, MbElement msg) 
		throws MbException, UnsupportedEncodingException {
    	
    	log.entering(CLS, MTgtMsgDt, MTgtMsgDt);

    	String msgStr = null;
		if (container.equals("BLOB")) {
	        MbElement BLOBElem = msg.getFirstElementByPath("BLOB/BLOB");
	        if (BLOBElem!=null) {
	    		log.logp(Level.FINER, CLS, MTHevaluate, "BLOB="+BLOBElem);
	    		byte[] value;
	            value = (byte[]) BLOBElem.getValue();
	            // BLOB bytes are decoded as UTF-8 whatever the MQMD or RFH2 code page says.
	            msgStr=new String(value, ST_UTF8);
	        }
    	} else if (container.equals(ST_XMLNSC)) {
    		MbElement XMLElem = msg.getFirstElementByPath(ST_XMLNSC);
            log.logp(Level.FINER, CLS, MTHevaluate, "XMLNSC="+XMLElem);
            if (XMLElem!=null) {
	            // The XMLNSC tree is serialised in CCSID 1208, which matches the UTF-8 decoding
	            // below.
	            byte[] value = XMLElem.toBitstream(null,null,null,0,CCSID,0);
	            msgStr=new String(value, ST_UTF8);
	        }
        } else {
        	log.logp(Level.FINER, CLS, MTHevaluate, "Unknown payload type: "+container);
        }
    	log.exiting(CLS, MTgtMsgDt);

		return msgStr;
	}
	
	/**
	 * Determines the input format: SWIFTFIN for FIN data in a BLOB that is not XML, otherwise XML.
	 */
	private String getInputFormat(String dom, String container, String data) {
		log.entering(CLS, MTgtIptFrt, MTgtIptFrt);

		String inMethod = "XML";
		// Determine the input format based on the domain and container
		if (dom.equals(ST_DNIFIN)) {
			if (container.equals("BLOB")) {
				// Data not starting with an XML tag is FIN
				if (!data.startsWith("<")) {
					inMethod = "SWIFTFIN";
				}
			}
		} 
		log.logp(Level.FINER, CLS, MTHevaluate, "Input Format: "+inMethod);

		log.exiting(CLS, MTgtIptFrt);

		return inMethod;
	}

    public String getBrokerName(){
		String _brokerName;
		try {
			_brokerName = getBroker().getName();
		} catch(MbException mex) {
			_brokerName = null;
		}
    	return _brokerName;
	}

    public void getTraceLevel(MbElement nodeEl) throws MbException{
    	MbElement	varLevelTrace;
    	 	
    	// A missing variable resets the level to Error on every message, so a per-message level
    	// applies only while the variable is present.
    	if((varLevelTrace = nodeEl.getFirstElementByPath("Variables/ComIbmDni/DniStandardsProcessing/chTraceLevel"))!=null){
      		traceLevel= varLevelTrace.getValueAsString();
      		log.logp(Level.FINER, CLS, "getTraceComponents", "Trace level: "+traceLevel);
      	} else{
    		traceLevel = "Error";
    	}	
	}
    
    /**
     * Supporting private method to initialize the trace manager.
     * @method private void initializeTraceManager()
     */
    private void initializeTraceManager() {
    	trcMgr = DnigTraceManager.getInstance();
    	trcMgr.initialize(this, getBrokerName());
    	
    }
    
    /**
     * Supporting private method to register the trace packages and apply a changed trace level.
     * @method private void configureTraceManager(String currentLevel) throws MbException
     * 
     * @param String trace level currently applied
     * 
     * @throws com.ibm.broker.plugin.MbException
     */
    private void configureTraceManager(String currentLevel) throws MbException {
    	log.entering(CLS, "ConfigureTraceManager");
    	
    	trcMgr = DnigTraceManager.getInstance();
    	// The instance is initialised with itself rather than with this node, unlike
    	// initializeTraceManager.
    	trcMgr.initialize(trcMgr, getBrokerName());            
    	
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    		
        String ts = formatter.format(new Date());
        // Register the DNI packages if not yet registered
        if (!trcMgr.isRegistered(DNI_ROOT_PACKAGE_NAME))
    		trcMgr.registerPackage(DNI_ROOT_PACKAGE_NAME, DNI_ROOT_COMPONENT_NAME);
        if (!trcMgr.isRegistered(DNI_MSGSTDS_PACKAGE_NAME))
            trcMgr.registerPackage(DNI_MSGSTDS_PACKAGE_NAME, DNI_MSGSTDS_COMPONENT_NAME);
        if (!trcMgr.isRegistered(DNI_MSGVAL_PACKAGE_NAME))
            trcMgr.registerPackage(DNI_MSGVAL_PACKAGE_NAME, DNI_MSGVAL_COMPONENT_NAME);
        
        // Reconfigure only when the requested trace level has changed
        if (!getTemp_traceLevel().equals(traceLevel)) {
	        Hashtable<String, String> newTraceLevels = new Hashtable<String, String>();
	        newTraceLevels.put(traceComponent, traceLevel);
	        trcMgr.reconfigure(ts, newTraceLevels);
	        log.logp(Level.FINER, CLS, "configureTraceManager", "Configuring TraceManager");
	        setTemp_traceLevel(traceLevel);
    	}
        	
        log.exiting(CLS, "configureTraceManager");    
    }
   
	private static String getTemp_traceLevel() {
		return temp_traceLevel;
	}
	
	private static void setTemp_traceLevel(String temp_traceLevel) {
		DniStandardsProcessing.temp_traceLevel = temp_traceLevel;
	}
}
