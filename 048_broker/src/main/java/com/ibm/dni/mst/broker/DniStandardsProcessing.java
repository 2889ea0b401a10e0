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
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <code>DniStandardsProcessing</code> class is the main Class of the DNI Standards Processing Node 
 * 
 * This node can: 
 * <OL>
 * <LI>Identify the domain of an incoming message
 * <LI>Validate various message formats
 * <LI>Transform between various message formats that are configured within DNI
 * </OL>
 * 
 * The message processing itself is performed by the message processors of the
 * Message Domain Service.
 * 
 * @see DnigTraceManager 
 */
public class DniStandardsProcessing extends MbNode implements MbNodeInterface {
		
	// Node configuration properties
    String dataSource;			//ODBC data source for validation
    String schemaName;			//Schema name for validation
    String validate;			//indicates if message should be validated
    String domain;				//Default domain of message
    String mode;				//Indicator for which transformation to perform
	
    /** Static registration attributes. */
    private static final String CLS = DniStandardsProcessing.class.getName();
        
    /** Root path of the request folder of this node */
    public static final String MSG_DNQ_REQUEST_ROOT = "/ComIbmDni/Function/DniStandardsProcessing";   	
    
    private static final String MSG_STDS_CONFIG_PATH = "ComIbmDni/Function/DniConfiguration/Retrieve/Response/SYSOU/DniLevelsTrace";
    private static final String ST_STATE_TRANSFORMED = "Transformed";
	private static final String ST_STATE_VALID = "Valid";
	private static final String ST_UNPARSABLE = "DNIUNPARSABLE";
	private static final String ST_XMLNSC = "XMLNSC";
	private static final String ST_DNIFIN = "DNIFIN";
	private static final String ST_UTF8 = "UTF-8";
	private static final String ST_MSD = "Msd";
	
	private static final String MTHevaluate = "evaluate";
	private static final String MTHqryVal = "qryVal";
	private static final String MTHqryTMode = "qryTMode";
	private static final String MTHqryDefSet = "queryDefSet";
	private static final String MTgtMsgDt = "getMsgData";
	private static final String MTgtIptFrt = "getInputFormat";
    
    /**
     * CCSID 1208 is UTF-8. It matches the ST_UTF8 encoding used when payload strings are turned
     * into bytes.
     */
    private static final int CCSID = 1208; 
    
    /** Logger for tracing */
    private Logger log = null;
    
    // The instance of the Message Domain Service. 
    private CommonMessageDomainService MDService = null;
    
    /** HashMap for all known currency codes */
    private HashMap<String,Integer> currencies = new HashMap<String,Integer>(350);
	
	/** Hashset used for holding all known Country CODES */
    private HashSet<String> countryCodes = new HashSet<String>(300);
    
    /** flag if the list is already filled */
    private boolean bCountryLoaded = false;
    
	/** DNI ROOT Package name */
	private static final String DNI_ROOT_PACKAGE_NAME = "com.ibm.dni.mst.broker";

    /** DNI ROOT package, Message Domain Service Package name */
	private static final String DNI_MSGSTDS_PACKAGE_NAME = "com.ibm.dni.msgstds";

	/** DNI ROOT Component name */
	private static final String DNI_ROOT_COMPONENT_NAME = "DNIYS";

	/** DNI Component name for the Msg Domain Service */
	private static final String DNI_MSGSTDS_COMPONENT_NAME = "DNIYF";
	
    /** DNI ROOT package, MSGVAL Package name */
	private static final String DNI_MSGVAL_PACKAGE_NAME = "com.ibm.dni.msgval";

    /** DNI Component name for the MSGVAL Service */
	private static final String DNI_MSGVAL_COMPONENT_NAME = "DNIYV";
	
	/* These fields are used for trace service config of DNI */
	private static DnigTraceManager trcMgr;
	private static String traceComponent = "DNIYS";
	private static String traceLevel = "Error";
	private boolean bTrcMgrInit = false;
	
	/* 
	 * This field is used to check for changes in the trace level config.
	 */
	private static String temp_traceLevel="initial";

	/** The date determined from the message */
    private Date msgTimeDate = null;
    
    // Enum definition for the transformation mode
    private enum TransformationMode { 
    	// It is a direct mapping between this enum and the mode of the Node
    	NOTRANS(0),		// Do nothing
    	FINtoXML(1),	// Transform Fin to XML
    	XMLtoFIN(2);	// Transform from XML to Swift
    	
    	private final int id;
    	private TransformationMode(int id){
    		this.id=id;
    	}
    	public int getId(){return id;}
    	/**
    	 * Little helper function to translate the configured mode to the enum value
    	 * @param s  String as retrieved from the node variables
    	 * @return Enum value, so that the STDS engine can use it
    	 * @throws IllegalArgumentException thrown in case that the String was not translatable to an Enum value. 
    	 */
    	public static TransformationMode fromIDString(String s) throws IllegalArgumentException {
    		// A null or non-numeric mode makes parseInt fail, and this is reported as
    		// IllegalArgumentException. For example, "1" gives FINtoXML, while "3" or "x" throws.
    		int n;
    		try{
    			n = Integer.parseInt(s);
    		}catch(java.lang.NumberFormatException nfe){
    			throw new IllegalArgumentException("Invalid TransformationMode(Num) >" + s +"<");
    		}
    		for(TransformationMode a: TransformationMode.values()) {
    			if (a.id == n)
    				return a;
    		}
    		throw new IllegalArgumentException("Invalid TransformationMode >" + s +"<");
    	}
    }
    private enum ValidationReq { 
    	Yes,
    	No;
    }    
    
    // Temp Trace solution
    private static boolean bUseLogger = true;
    private static boolean bSysOut = true;
    private static boolean bSysErr = false;

	/** Used by the logWrite Function. */
    static Object lock = new Object();
        
    /** Used by the LogWrite Function. */
    static PrintWriter logOutput;
            
    /**
     * Name of Input Message Terminal. 
     */
	private static final String MSG_IPT_TERM_IN = "in";
	/**
	 * Name of Output Message Terminal used for output of valid data. 
	 */
	private static final String MSG_OUT_TERM = "out";
	/**
	 * Name of Failure Message Terminal. 
	 */
	private static final String MSG_FAIL_TERM =  "failure";
	private static final String MSG_INVALID_TERM = "invalid";
	private static final String MSG_PARSE_TERM = "parseError";

	/**
	 * Returns the name of this node.
	 * <br>The format and content of this name is defined by the vendor.
	 * @return the name of this node.
	 */
	public static String getNodeName() {
		return "ComIbmDniSPNNode";
	}

    /**
     * Constructor
     * initializes Logger and MDService
     */
    public DniStandardsProcessing() throws MbException {
    	
     	// Getting the instance of the logger. 
    	if (log == null) {
    		log  = Logger.getLogger(CLS);
    	}
 		
        // The logger is looked up by class name, so setting ALL here affects every instance that
        // uses this logger.
        log.setLevel(Level.ALL);
   		log.entering(CLS, "Constructor");
    	boolean bll = log.isLoggable(Level.FINE);
    	
    	createInputTerminal(MSG_IPT_TERM_IN);
    	createOutputTerminal(MSG_OUT_TERM);
    	createOutputTerminal(MSG_INVALID_TERM);
    	createOutputTerminal(MSG_PARSE_TERM);
    	createOutputTerminal(MSG_FAIL_TERM);

		// get the local message domain if not set
		if (MDService == null) {
			if (bll)
				log.logp(Level.FINE,CLS,"Const", "MDService not loaded, loading...");			
			try {
				// get the service instance
				this.MDService = (CommonMessageDomainService)MessageDomainService.Lookup.getService();
				if (bll)
					log.logp(Level.FINE,CLS,"Const", "MDService="+MDService);
				
				// Debug output of all known message definition sets
				Iterator<MessageDefinitionSet> it = MDService.getMessageDefinitionSets().iterator();
				while ( it.hasNext()) {
					MessageDefinitionSet mds = it.next();

					MessageDomain md = mds.getMessageDomain();
					String tmpStr0 = mds.getDisplayName();
					String tmpStr  = mds.getName();
					if(bll) {
						log.logp(Level.FINE,CLS,"Const","MessageDefinitionSet: "+tmpStr0+"("+tmpStr+") - domain("+md.getName()+")");
					}
				}
			}
			catch(Exception e) {
				logWrite("** EXCEPTION="+e.getMessage(), e);
				e.printStackTrace();
			}
	        catch(Error e) {
	        	logWrite("** Err="+e.getMessage(), e);
	        	e.printStackTrace();
	        }	        			
		}
		else {
			if(bll)
				log.logp(Level.FINE,CLS,"Const", "MDService="+MDService);
		}
		
		log.exiting(CLS, "Constructor");
		
	}
    
    /**
     * call back method of the Message Flow
     * @param assembly 
     * @param inTerm
     * @throws MbException
     * @see com.ibm.broker.plugin.MbNodeInterface#evaluate(com.ibm.broker.plugin.MbMessageAssembly, com.ibm.broker.plugin.MbInputTerminal)
     */
    public void evaluate(MbMessageAssembly assembly, MbInputTerminal inTerm)
    		throws MbException {
    	
    	MessageDefinitionSet msgDefSet;
    	MbOutputTerminal out = null;
    	try {
	    	
        	// abbrevations
        	MbMessage env = assembly.getGlobalEnvironment();
        	MbElement er = env.getRootElement();      
        	
	    	if (log == null) {
	    		log  = Logger.getLogger(CLS);
	    	}
	    	boolean bll = log.isLoggable(Level.FINER);
	    	
	    	// The trace level must be read before configureTraceManager, which compares it with
	    	// the static last-applied level.
	    	getTraceLevel(er);
	    	DnigTraceManager.getInstance();
    		configureTraceManager(temp_traceLevel);		

   		    log.entering(CLS, MTHevaluate, MTHevaluate);

   		    if (bll) { 			
   		    	log.logp(Level.FINER, CLS, MTHevaluate, "dataSource="+dataSource);   		    	
	   		    log.logp(Level.FINER, CLS,MTHevaluate, "schemaName="+ schemaName);   		    	
	   		    log.logp(Level.FINER, CLS,MTHevaluate, "validate="+validate);   		    	    		        	
	   		    log.logp(Level.FINER, CLS,MTHevaluate, "domain="+domain);   		    	    		        	
	   		    log.logp(Level.FINER, CLS,MTHevaluate, "mode="+mode);
	   		    log.logp(Level.FINER, CLS,MTHevaluate, "OutputTerminal="+getOutputTerminal(MSG_OUT_TERM));
    		    log.logp(Level.FINER, CLS,MTHevaluate, "FailureTerminal="+getOutputTerminal(MSG_FAIL_TERM));
    		    log.logp(Level.FINER, CLS,MTHevaluate, "InvalidTerminal="+getOutputTerminal(MSG_INVALID_TERM));
    		    log.logp(Level.FINER, CLS,MTHevaluate, "ParseErrorTerminal="+getOutputTerminal(MSG_PARSE_TERM));
   		    }

	  		// get the message
	        MbMessage inMsg = new MbMessage(assembly.getMessage());
	        MbMessage env1 = assembly.getLocalEnvironment();
	        MbMessage gEnv = new MbMessage(env1);
	        MbMessage exceptionList = new MbMessage(assembly.getExceptionList());
	        out =   getOutputTerminal(MSG_OUT_TERM);	        
	        MbMessageAssembly mA = new MbMessageAssembly(assembly, gEnv, exceptionList, inMsg);
	          		
    	  	if (bll) 
    			log.logp(Level.FINER, CLS, MTHevaluate, "Messageassembly="+mA);
    			
    		MbElement re = mA.getMessage().getRootElement();
			String container = mA.getMessage().getRootElement().getLastChild().getName();
			
        	if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "container="+container);			    		        	
			// payload behind a header other than MQMD
			if (!container.equals("MQMD")) {
				MbElement domainPtr = null;
				String domain = null;
				TransformationMode m = null;		// m for mode
				ValidationReq vR = null;
				
			    // get the generic message properties  
				domainPtr = re.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Domain");
				// A Domain in the RFH2 overrides the node's configured default domain.
				if (domainPtr != null) {
					domain = (String)domainPtr.getValue();
				} else{
					domain = this.domain;
				}
				if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "dom="+domain);			    		  
				// if no domain and no default domain -> unparsable 
				if (domain == null || domain.equals(ST_UNPARSABLE)) {
	    			//message is unknown or unparsable
					if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "No domain info found or UNPARSABLE");			    		  
					
					// An RFH2 is added before the marking below, because the XPath writes need an
					// MQRFH2 folder to build on.
					if (re.getFirstElementByPath("MQRFH2") == null) {
						addRfh2(inMsg);
					}
					
					// The '?' steps create any missing folders. The next call can therefore
					// address ComIbmDni and MsgStandardInfo without '?'.
					setRFH2Element(re, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);
	  				setRFH2Element(re, "/MQRFH2/ComIbmDni/MsgStandardInfo/?State", "ParseError");
				
					// With '?' steps, the XPath creates the folder chain when it is absent, so
					// element 0 is the DniStandardsProcessing folder.
					MbElement parsingFolder = (MbElement)((List<?>)gEnv.getRootElement().evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
					if (parsingFolder != null) {
					    // build response folder
					    List<ParsingProblem> problems = new ArrayList<ParsingProblem>();
					    problems.add(new ParsingProblem(null, StdsMessages.NO_DOMAIN_OR_UNPARSEABLE.getUserResponseCode().getCode(), -1));
					    Common.buildResponse(CLS, parsingFolder, false, problems, null);						
					}
					out = getOutputTerminal(MSG_FAIL_TERM);
					throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
				}
				
				try {
					m =  queryTransformMode(gEnv);
					if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Transform mode="+m);
					vR = queryValidationRequired(gEnv);
					if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Validation req="+vR);														

				}catch (java.lang.IllegalArgumentException eiae) {
					if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "IllegalArgumentExecption "+eiae.getMessage());
					Common.caughtException(CLS, eiae);
				} 

				if (re.getFirstElementByPath("MQRFH2") == null) {
					//may not be there, it is added only if needed !!
					addRfh2(inMsg);
				}

				// The domain is written back to the RFH2 only when it came from the node default,
				// which keeps a domain that was supplied unchanged.
				if (domainPtr == null) {
	  				setRFH2Element(re, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Domain", domain);
				}

				// A null result means the body is neither BLOB nor XMLNSC, or the expected element
				// is missing.
				String inMsgStr = getMsgData(container, re);
				if (inMsgStr==null) {
					if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Invalid Payload");
					throw new LocException(StdsMessages.INVALID_PAYLOAD);					
				}
				String inputFormat =  getInputFormat(domain, container, inMsgStr);
				if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Input Format: "+inputFormat);

				// When DNIFIN input is already XML, the mode is FIN to XML and no validation is
				// asked for, the payload is passed through as the output. The mode is then set to
				// NOTRANS, so the transform-or-validate branch below is skipped and the message
				// falls into the no-action branch, which only fills in DefinitionSet and Type if
				// they are missing.
				if (inputFormat.equals("XML") && m==TransformationMode.FINtoXML && vR==ValidationReq.No && domain.equals(ST_DNIFIN)) {
					if (bll) {
						log.logp(Level.FINER, CLS, MTHevaluate, "Transformation Mode 1 and XML Input.");
						log.logp(Level.FINER, CLS, MTHevaluate, "Setting no transformation.");
					}
					m = TransformationMode.NOTRANS;
					if (bll)
						log.logp(Level.FINER, CLS, MTHevaluate, "Setting XML output.");

					setXMLOutput(re, inMsgStr.getBytes(ST_UTF8));
					MbElement response = (MbElement)((List<?>)gEnv.getRootElement().evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
					Common.buildResponse(CLS, response, true, null, null);
					setRFH2Element(re, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", ST_STATE_TRANSFORMED);
				}
				
				// This is the mirror case for SWIFTFIN input with mode XML to FIN: the FIN text is
				// written back as the BLOB body, and no processor is created for it.
				if (inputFormat.equals("SWIFTFIN") && m==TransformationMode.XMLtoFIN && vR==ValidationReq.No && domain.equals(ST_DNIFIN)) {
					if (bll) {
						log.logp(Level.FINER, CLS, MTHevaluate, "Transformation Mode 2 and FIN Input.");
						log.logp(Level.FINER, CLS, MTHevaluate, "Setting no transformation.");
					}
					m = TransformationMode.NOTRANS;
					if (bll)
						log.logp(Level.FINER, CLS, MTHevaluate, "Setting BLOB output.");

					setBlobOutput(re, inMsgStr.getBytes(ST_UTF8));
					MbElement response = (MbElement)((List<?>)gEnv.getRootElement().evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
					Common.buildResponse(CLS, response, true, null, null);					
					setRFH2Element(re, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", ST_STATE_TRANSFORMED);
				}				

				try {
					// The processor path runs only when validation is "Yes" or a real
					// transformation remains. The two shortcuts above have already cleared m to
					// NOTRANS, so they never reach it.
					if (vR==ValidationReq.Yes || m==TransformationMode.FINtoXML || m==TransformationMode.XMLtoFIN) {
						// either transform or validate or both
						if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "either transform or validate or both");

						if (inMsgStr==null) {
							if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Invalid Payload");
							throw new LocException(StdsMessages.INVALID_PAYLOAD);
						}
							    			
						msgDefSet = queryDefSet(re, domain, inputFormat, inMsgStr, er);
						
						if (msgDefSet != null) {
							
							// create processor
							if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "MsgDefSet="+msgDefSet);
							
							log.entering(CLS, "MessageProcessor", "createProcessor");
							MessageProcessor mp = MDService.createProcessor(msgDefSet);
							log.exiting(CLS, "MessageProcessor");
							
							// DefinitionSet is recorded before import, so it is present even if
							// import or validation fails.
							setRFH2Element(re, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?DefinitionSet", msgDefSet.getName());							
							
							// get the response
							MbElement response = gEnv.getRootElement().getFirstElementByPath("/ComIbmDni/Function/DniStandardsProcessing/Response");
							// remove it from the input
							if (response != null) {
								if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "RemResp");
								response.detach();
							}
							
							// import message
					    	if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "inputmsg="+inMsgStr);
							if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Format="+inputFormat);
							log.entering(CLS, "MessageProcessor", "importMessage");
							mp.importMessage(inMsgStr, inputFormat);
							log.exiting(CLS, "MessageProcessor");
							
							// get message type
	  				        log.entering(CLS, "MessageProcessor", "getMessageType");
	  				        setRFH2Element(re, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", mp.getMessageType());
							log.exiting(CLS, "MessageProcessor");
							
							// resulting state of the message
							StringBuffer state = new StringBuffer();

							MbElement parsingFolder = (MbElement)((List<?>)gEnv.getRootElement().evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
							if (vR==ValidationReq.Yes) {
					    		
					    		if (dataSource != null && schemaName != null && dataSource.length() != 0 && schemaName.length() != 0) {
			    					// if the list is existing - nothing is to be done
			    					if (this.bCountryLoaded == false) {
				    					   // The flag is checked a second time inside the lock so
				    					   // that only one thread fills the country and currency
				    					   // tables. The flag is set only after both loads return,
				    					   // so if a load throws, the tables are loaded again on a
				    					   // later message.
				    					   synchronized(this.countryCodes) {
			    							// check again		    					   
			    							if (this.bCountryLoaded == false) {			    							
					    						if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "loading country codes");
						    				
					    						Common.loadCountryCodes(this, assembly, this.dataSource, this.schemaName, this.countryCodes);
					    						if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "loading currency codes");					    				
					    						
					    						Common.loadCurrencies(this, assembly, this.dataSource, this.schemaName, this.currencies);
					    						this.bCountryLoaded = true; 
				    						}
				    					}
			    					}
						    		// The tables are handed to the processor only once loading has
						    		// finished. Empty tables are logged and skipped rather than
						    		// passed on.
						    		if (bCountryLoaded) {
						    			if (!this.countryCodes.isEmpty()) {
						    				if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "providing country codes.");
							    				
						    				log.entering(CLS, "MessageProcessor", "setCountryCodes");
						    				mp.setCountryCodes(this.countryCodes);		    					
						    				log.exiting(CLS, "MessageProcessor");
						    			} else {
						    				if (bll) {
						    					log.logp(Level.FINER, CLS, MTHevaluate,"No country codes received from database. It seems the database is empty");
						    				}
						    			}
						    			
						    			if (!this.currencies.isEmpty()) {
						    				log.entering(CLS, "MessageProcessor", "setCurrencies");
						    				mp.setCurrencies(this.currencies);
						    				log.exiting(CLS, "MessageProcessor");
						    			} else {
						    				if (bll) {
						    					log.logp(Level.FINER, CLS, MTHevaluate,"No currencies received from database. It seems the database is empty");
						    				}
						    			}
						    		}
			    				}
	
								log.entering(CLS, "MessageProcessor", "validateMessage");
								List<ParsingProblem> problems = mp.validateMessage();
								log.exiting(CLS, "MessageProcessor");
								if (!problems.isEmpty()) {
	    							state.append("Invalid");
	    							out = getOutputTerminal(MSG_INVALID_TERM);
									if (parsingFolder != null) {
						    			// build response folder
						    			Common.buildResponse(CLS, parsingFolder, false, problems, null);
						    		}	    							
								} else {
									state.append(ST_STATE_VALID);
									if (parsingFolder != null) {
										// build response folder
										Common.buildResponse(CLS, parsingFolder, true, null, null);
									}
								}	
							}
							
						    // check domain
							if (msgDefSet.getMessageDomain().getName().equals(ST_DNIFIN)) {
								boolean importOk = true;
								switch(m) {
									case FINtoXML: log.entering(CLS, "MessageProcessor", "exportMessage"); 
												 	String xmlStr = mp.exportMessage("XML");
												 	log.exiting(CLS, "MessageProcessor");
												 	if (log.isLoggable(Level.FINER))log.logp(Level.FINER, CLS, MTHevaluate, "Export XML !"+xmlStr+"!");
												 	setXMLOutput(re, xmlStr.getBytes(ST_UTF8));
												 	// A validation result ("Valid" or "Invalid") already
												 	// in state takes precedence. "Transformed" is
												 	// recorded only when no validation ran.
												 	if (state.length() == 0) {
														state.append(ST_STATE_TRANSFORMED);
													}
				    								break;
									case XMLtoFIN:log.entering(CLS, "MessageProcessor", "exportMessage"); 
												 	String finStr = mp.exportMessage("SWIFTFIN");
													log.exiting(CLS, "MessageProcessor");
													if (log.isLoggable(Level.FINER))log.logp(Level.FINER, CLS, MTHevaluate, "Export SWIFTFIN !"+finStr+"!");
													setBlobOutput(re, finStr.getBytes(ST_UTF8));
													if (state.length() == 0) {
														state.append(ST_STATE_TRANSFORMED);
													}
					    							break;
									case NOTRANS: break;
				    				// Any mode not listed makes importOk false, so the response
				    				// reports a failure. When validation ran, only the completion
				    				// code is overwritten.
				    				default: importOk = false;
								}
								/* 
								 * Now, build response tree if transformation succeeded
								 */
								if (vR==ValidationReq.Yes) {
									if (!importOk) {
										setRFH2Element(parsingFolder, "?Response/?Completion/?Code", "Failed");
								    }
								} else {
									Common.buildResponse(CLS, parsingFolder, importOk, null, null);
								}
						    } else if (m != TransformationMode.NOTRANS) {
						    	// Non-compatible message was input but we have a transformation request:
						    	// only the definition set and type are determined
					    		if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Transform of a non transformable message");
					    		if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "no transformation validation requested");
					    		boolean bDetermine = false;
					    		
				  				// Type and DefinitionSet are determined only when either one is
				  				// still missing from the RFH2.
				  				if (re.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet") == null ) {
				  					bDetermine = true;
			                    }
								if (re.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Type") == null ) {
									bDetermine = true;
			                    }
								
								if (bDetermine) {
									setRFH2Element(re, "/MQRFH2/ComIbmDni/MsgStandardInfo/?DefinitionSet", msgDefSet.getName());
			  				        log.entering(CLS, "MessageProcessor", "getMessageType");
									setRFH2Element(re, "/MQRFH2/ComIbmDni/MsgStandardInfo/?Type", mp.getMessageType());
									log.exiting(CLS, "MessageProcessor");
								} else {
									if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "NO determine");
								}
								if (!"Invalid".equals(state.toString())) {
									out = getOutputTerminal(MSG_OUT_TERM);
								}
						    }
							if (state.length() > 0) {
								setRFH2Element(re, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State", state.toString());
							}
							log.entering(CLS, "MessageProcessor", "clearMessage");
							// The processor's message is cleared after each message is processed.
							mp.clearMessage();
							log.exiting(CLS, "MessageProcessor");
							if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "msg: "+re);
						} else {
							if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "No/Invalid message definition set");
							out = getOutputTerminal(MSG_FAIL_TERM);
							MbElement parsingFolder;
							parsingFolder = (MbElement)((List<?>)gEnv.getRootElement().evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
			    			// The exception is thrown only when the response folder exists. Either
			    			// way, out has been switched to the failure terminal.
			    			if (parsingFolder != null) {
								throw new LocException(StdsMessages.NO_OR_INVALID_DEFSET);						
						    }	    				
						}
					} else {
						if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "no action");
						boolean bDetermine = false;
						
		  				// The no-action path still determines DefinitionSet and Type when either
		  				// is absent, so later nodes can rely on both being present.
		  				if (re.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet") == null ) {
		  					bDetermine = true;
	                    }
						if (re.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Type") == null ) {
							bDetermine = true;
	                   }
						
						if (bDetermine) {
							if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "NO ACT: no defset - determine");
							if (inMsgStr==null) {
								if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Inavalid payload");
							    throw new LocException(StdsMessages.INVALID_PAYLOAD);					
							}

							if (bll) {
								log.logp(Level.FINER, CLS, MTHevaluate, "getting InputFormat");
								log.logp(Level.FINER, CLS, MTHevaluate, "Query DefSet");
							}
							msgDefSet = queryDefSet(re, domain, inputFormat, inMsgStr, er);
						
			    		    if (msgDefSet == null) {
				    		    if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "NO ACT: No/Invalid message definition set");
				    		    out = getOutputTerminal(MSG_FAIL_TERM);
								throw new LocException(StdsMessages.NO_OR_INVALID_DEFSET);						
			    		    } else {
								if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "MsgDefSet="+msgDefSet);
						
								setRFH2Element(re, "/MQRFH2/ComIbmDni/MsgStandardInfo/?DefinitionSet", msgDefSet.getName());
	   		  				// get the service
								log.entering(CLS, "MessageService", "getMessageType");
								MessageDomain domainObj = MDService.getMessageDomain(domain);
								if (domainObj == null) {
									log.logp(Level.SEVERE, CLS, MTHevaluate, "No Domain specified.");
									throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
								}
								String type = MDService.determineMessageType(domainObj, inputFormat, inMsgStr);
								if(bll)log.logp(Level.FINER, CLS, MTHevaluate, "Query MsgType: "+type);	    		    	    		    		
								// check
								if (type == null)
								{
									if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Unable to parse message.");
									// An anonymous subclass is used, so the catch at 661 handles
									// this case and the message is routed to the parseError
									// terminal rather than the failure terminal.
									throw new com.ibm.dni.msgstds.ParseException( 
											new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE), -1){
										private final String CPYR = CLS;
									};
								}
								setRFH2Element(re, "/MQRFH2/ComIbmDni/MsgStandardInfo/?Type", type);	    		    		    	
								log.exiting(CLS, "MDService");
		    		    }
	  			    } else {
						if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "NO determine");					
		    		}
				}					
			} catch (com.ibm.dni.msgstds.ParseException eps) {
				if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Caught parse exception", eps);
				setRFH2Element(re, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);
  				setRFH2Element(re, "/MQRFH2/ComIbmDni/MsgStandardInfo/?State", "ParseError");
  				out = getOutputTerminal(MSG_PARSE_TERM);								
				// build response folder
				if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "Before build response folder for parsing failure");			    		  					
				MbElement parsingFolder = (MbElement)((List<?>)gEnv.getRootElement().evaluateXPath("?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);
	    		if (parsingFolder != null) {
					// build response folder
	    			List<ParsingProblem> problems = new ArrayList<ParsingProblem>();
	    			problems.add(new ParsingProblem(null, eps.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode(), eps.getPosition()));
					Common.buildResponse(CLS, parsingFolder, false, problems, eps.getArguments());
				}
				if (bll)log.logp(Level.FINER, CLS, MTHevaluate, "After build response folder for parsing failure");
			} catch (LocException pe) {		    			
				log.logp(Level.SEVERE, CLS, MTHevaluate,"LocException: " + pe.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode());
				Common.caughtDnqException("ComIbmDniStandardsProcessing", pe);
			} catch (Error e) {
				log.logp(Level.SEVERE, CLS, MTHevaluate, "ErrorException", e);
				throw e;
			} catch (Exception e) {
				log.logp(Level.SEVERE, CLS, MTHevaluate, "Exception");
				Common.caughtException("ComIbmDniStandardsProcessing", e);
			}
		}
			if (bll)
				log.logp(Level.FINER, CLS, MTHevaluate, "Term="+out);
			// Place Message on terminal
			out.propagate(mA);
		} catch (MbBrokerException e) {
		    // Rethrow the MbBrokerException
		    if ("4374".equals( e.getMessageKey() ) ) {
		    	log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught MbBrokerException 4374.");		    	
		    } else {
				log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught MbBrokerException.",e);
		    	log.logp(Level.SEVERE, CLS, MTHevaluate, "MbBrokerException - MessageKey",e.getMessageKey());
		    	log.logp(Level.SEVERE, CLS, MTHevaluate, "MbBrokerException - Message" ,e.getMessage());
		    	log.logp(Level.SEVERE, CLS, MTHevaluate, "MbBrokerException - NestedException", e.getNestedException());
		    	traverse(e.getNestedException(), 0);
		    }
		    throw e;
        } catch (MbException e) {
            // Just rethrow the MbException
			log.logp(Level.SEVERE, CLS, MTHevaluate, "Caught MbException. ", e);
            throw e;
        } catch (LocException e) {
        	log.logp(Level.SEVERE, CLS, MTHevaluate,"LocException "  + e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode());
			Common.caughtDnqException("ComIbmDniStandardsProcessing", e);
        } catch (Exception e) {
            	log.logp(Level.SEVERE, CLS, MTHevaluate,"Caught Exception ");
            	Common.caughtException("ComIbmDniStandardsProcessing", e);
        } finally {
        	log.exiting(CLS, MTHevaluate);        
        }
    }

	/**
	 * get the transformation mode either from the local environment, or via the setter - API configuration
	 * @param message local environment message
	 * @return  Transformation mode
	 * @throws MbException 
	 */
	private TransformationMode queryTransformMode(MbMessage message)
	throws MbException {
		String container;
		MbElement response;
		TransformationMode m;
		
		log.entering(CLS, MTHqryTMode, MTHqryTMode);
		m = null;
		// A Mode in the local environment overrides the node's configured mode for this message
		// only.
		container = "/ComIbmDni/Function/DniStandardsProcessing/Transform/Request/Mode";
		response = message.getRootElement().getFirstElementByPath(container);
		if (response == null) {
			m = TransformationMode.fromIDString(mode);
		} else {
			m = TransformationMode.fromIDString((String)response.getValue());
		}
		if (log.isLoggable(Level.FINER))log.logp(Level.FINER, CLS, MTHqryTMode, "TransformationMode=" + m);
		log.exiting(CLS, MTHqryTMode);
		return m;
	}
	
	/**
	 * get the validation requirement either from the local environment, or via the setter - API configuration
	 * @param message local environment message
	 * @return  Validation requirement
	 * @throws MbException 
	 */
	private ValidationReq queryValidationRequired(MbMessage message)
	throws MbException, IllegalArgumentException  {
		String container;
		MbElement response;
		ValidationReq vR=null;
		
		log.entering(CLS, MTHqryVal, MTHqryVal);
		// A Required value in the local environment overrides the node's validate property for
		// this message only.
		container = "/ComIbmDni/Function/DniStandardsProcessing/Validate/Request/Required";
		response = message.getRootElement().getFirstElementByPath(container);
		if (response == null) {
			// The value must equal an enum constant name exactly. "Yes" and "No" are accepted,
			// while "yes" throws IllegalArgumentException.
			vR = ValidationReq.valueOf( validate );
		} else {
			vR = ValidationReq.valueOf( (String) response.getValue() );
		}		
		if(log.isLoggable(Level.FINER))log.logp(Level.FINER, CLS, MTHqryVal, "Validation required=" + vR);
		log.exiting(CLS, MTHqryVal);
		return vR;		
	}

	/**
	 * replace the message body by an XMLNSC tree parsed from the given bytes. 
	 * @param RE, Element describing the Message
	 * @param newVal, byte string of the XML message content. 
	 * @throws MbException
	 */
	void setXMLOutput(MbElement RE, byte[] newVal) throws MbException {		
		log.entering(CLS, "setXMLOutput", "setXMLOutput");
		MbElement blobElem;
		MbElement xmlnscElem;
		boolean bll = log.isLoggable(Level.FINER);

	    // if blob exists - remove
		if ( (blobElem = RE.getFirstElementByPath("BLOB")) != null ) {
			blobElem.detach();
			if (bll)log.logp(Level.FINER, CLS, "evaluate", "Detached="+blobElem);
		}
		// if xmlnsc exists - remove
		if ( (xmlnscElem = RE.getFirstElementByPath(ST_XMLNSC)) != null ) {
			xmlnscElem.detach();
			if (bll)log.logp(Level.FINER, CLS, "evaluate", "Detached="+xmlnscElem);
		}
		// if rfh2 already exists then alter the mcd/Msd value
		MbElement mcdE;
		MbElement RFH2E = RE.getFirstElementByPath("MQRFH2");
		if (RFH2E != null ){
			// The RFH2 mcd/Msd is set to XMLNSC so that the body's parser domain is also recorded
			// in the header. The existing value is updated when one is present.
			if ( (mcdE = RFH2E.getFirstElementByPath("mcd")) == null) {				
				mcdE = RFH2E.createElementAsLastChild(MbElement.TYPE_NAME);
				mcdE.setName("mcd");
				MbElement mcd =mcdE.createElementAsFirstChild(MbElement.TYPE_NAME, "Msd", ST_XMLNSC);
				if (bll)log.logp(Level.FINER, CLS, "evaluate", "new mcd folder created");
			} else {
				MbElement msdE;
				if ( (msdE = mcdE.getFirstElementByPath(ST_MSD)) == null) {
					mcdE.createElementAsFirstChild(MbElement.TYPE_NAME, ST_MSD, ST_XMLNSC);
					if (bll)log.logp(Level.FINER, CLS, "evaluate", "new msd folder created");
				} else {
					msdE.setValue(ST_XMLNSC);
				}
			}				
		}

		// put the value as xml to the output tree
		if (bll)log.logp(Level.FINER, CLS, "evaluate", "RootElement=" + RE);
		// The bytes are parsed as XMLNSC with CCSID 1208 and appended as the last child, which
		// places them after the headers.
		RE.createElementAsLastChildFromBitstream(newVal, ST_XMLNSC, null, null, null, 0, CCSID, 0);
		log.exiting(CLS, MTHqryVal);
	}
	
	/**
	 * set the BLOB element in the message to the given bytes
	 * @param RE
	 * @param newVal
	 * @throws MbException
	 */
	void setBlobOutput(MbElement RE, byte[] newVal) throws MbException {		
		log.entering(CLS, "setBlobOutput", "setBlobOutput");
		MbElement mcdElem;
		MbElement blobElement;
		MbElement xmlnscElem;

		boolean bll = log.isLoggable(Level.FINER);
		
		// When a BLOB/BLOB element already exists, only its bytes are replaced. The XMLNSC body
		// and the mcd are removed only when a new BLOB body is created.
		if ( (blobElement = RE.getFirstElementByPath("BLOB/BLOB")) != null ) {
			blobElement.setValue(newVal);
			if (bll)log.logp(Level.FINER, CLS, "evaluate", "Set BLOB=" + blobElement);
		} else {
			RE.createElementAsLastChildFromBitstream(newVal, "NONE", null, null, null, 0, CCSID, 0);		
			if (bll)log.logp(Level.FINER, CLS, "evaluate", "Created BLOB");

			// if xmlnsc exists - remove
			if ( (xmlnscElem = RE.getFirstElementByPath(ST_XMLNSC)) != null ) {
				xmlnscElem.detach();
				if (bll)log.logp(Level.FINER, CLS, "evaluate", "Removed XMLNSC=" + xmlnscElem);
			}
			// if mcd exists - remove
			if ( (mcdElem = RE.getFirstElementByPath("MQRFH2/mcd")) != null ) {
				mcdElem.detach();
				if (bll)log.logp(Level.FINER, CLS, "evaluate", "Removed MCD=" + mcdElem);
			}
		}

		log.exiting(CLS, "qryVal");
	}
	
	   
	/** 
	 *  add the RFH2 with the DNI folders and set the MQMD.Format = RFH2
	 * @param inMsg
	 * @throws MbException
	 */
	private void addRfh2(MbMessage inMsg) throws MbException {
		log.entering(CLS, "addRfh2", "addRfh2");
		MbElement pE;
		MbElement dniFolder;

		boolean bll = log.isLoggable(Level.FINER);	

		// if rfh2 not exists create it
		MbElement RE = inMsg.getRootElement();		
		// The header is inserted before the current last child, which is the body, so it sits
		// between the existing headers and the payload.
		MbElement RFH2E = RE.getLastChild().createElementBefore("MQHRF2");
		// Each field is inserted as the first child, so the final order is the reverse of the
		// calls. When MQMD has an Encoding, it ends up first, followed by NameValueCCSID, Flags,
		// CodedCharSetId, Format and Version.
		pE=RFH2E.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Version", new Integer(2)); 
		pE=RFH2E.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Format", "MQSTR   ");
		pE=RFH2E.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "CodedCharSetId", new Integer(CCSID)); 
		pE=RFH2E.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Flags", new Integer(0)); 
		pE=RFH2E.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "NameValueCCSID", new Integer(CCSID)); 
		if (bll)log.logp(Level.FINER, CLS, "evaluate", "created new RFH2");

		MbElement encEl;
		if ( (encEl = RE.getFirstElementByPath("/MQMD/Encoding")) != null) {
			Integer encVal = (Integer)encEl.getValue(); 
			pE =RFH2E.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE,"Encoding",encVal); 
			if (bll)log.logp(Level.FINER, CLS, "evaluate", "setting encoding to " + encVal);
		}
		
		dniFolder = RFH2E.createElementAsLastChild(MbElement.TYPE_NAME);
		dniFolder.setName("ComIbmDni");
		pE =dniFolder.createElementAsFirstChild(MbElement.TYPE_NAME, "Version", "1.0");
		pE =dniFolder.createElementAsLastChild(MbElement.TYPE_NAME);
		pE.setName("MsgStandardInfo");
		if (bll)log.logp(Level.FINER, CLS, "evaluate", "created DNI folder");

		// MQMD Format is set, creating the field if it is absent, so the MQMD points to the header
		// that was just added.
		RE.evaluateXPath(new MbXPath("/MQMD/?Format[set-value(\"MQHRF2\")]",RE));
		if (bll)log.logp(Level.FINER, CLS, "evaluate", "set RFH2 folder in MQMD");	    		
		log.exiting(CLS, "qryVal");
		
	}
	
	/** 
	 *  Helper method to do the setting of the values in the RFH2 Part.  
	 *  Helper is also capable of performing the addition of values also in the structures
	 * 
	 * @param RE Broker environment element
	 * @param xpath RFH2 path for the value setting. 
	 * @param val New value of the given path
	 * @throws MbException
	 */
	private void setRFH2Element(MbElement RE, String xpath, String val) throws MbException{
		log.entering(CLS, "setRFH2Element", "setRFH2Element");
		
		boolean bll = log.isLoggable(Level.FINER);
		if(bll)log.logp(Level.FINER, CLS, "evaluate", "setRFH2Element "+xpath+" val="+val);	    		
		// The value is placed between double quotes inside the set-value expression. Paths
		// containing '?' steps create the elements they name.
		RE.evaluateXPath(new MbXPath(xpath +"[set-value(\""+val+"\")]",RE));
		log.exiting(CLS, "setRFH2Element");
	}
	
	/**
	 * get method
	 * @return java.lang.String
	 */
	public String getDataSource() {
		return dataSource;
	}
	
	/**
	 * set method
	 * @param dataSource <code>java.lang.String</code> with data source to set
	 */
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}	
	
	/**
	 * get method
	 * @return java.lang.String
	 */
	public String getSchemaName() {
		return schemaName;
	}
	
	/**
	 * set method
	 * @param schemaName <code>java.lang.String</code> with Schema name to set
	 */
	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}
		    
	/**
	 * get method
	 * @return the mode indicating which transformation should be performed
	 */
	public String getMode() {
		return mode;
	}
	/**
	 * set method for the mode
	 * mode=0 no transformation
	 * mode=1 FIN to XML
	 * mode=2 XML to FIN
	 * @param mode <code>java.lang.String</code> the transformation mode to set 
	 */
	public void setMode(String mode) {
		this.mode = mode;
	}
	/**
	 * get method for the validate
	 * @return the validate indicating whether the message should be validated
	 */
	public String getValidate() {
		return validate;
	}
	/**
	 * set method for the validate
	 * Yes validate the message
	 * No  no validation
	 * @param validate <code>java.lang.String</code> the validation setting to set 
	 */
	public void setValidate(String validate) {
		this.validate = validate;
	}
	/**
	 * @return Returns the domain.
	 */
	public String getDomain() {
		return domain;
	}
	/**
	 * @param domain is set, if the input string is empty then set it to null
	 */
	public void setDomain(String domain) {
		// if the configuration is empty then set it to null
		if (domain.trim().equals(""))
			this.domain = null;
		else 
			this.domain = domain;
	}
	
	/**
	  	override: onDelete
	 */
	public void onDelete() {
		if (log.isLoggable(Level.FINER))log.logp(Level.FINER, CLS, "evaluate", "onDelete="+getName());

		// The trace manager instance is shared, so deleting one node resets tracing for every user
		// of that instance.
		DnigTraceManager.getInstance().reset();
		
	}
	
	/**
	 *  for logging purpose
	 *  @param m message
	 *  @param e throwable
	 */
	private static void logWrite(String m, Throwable e) {

		logWrite(m);
		if (logOutput != null) {
			e.printStackTrace(logOutput);	
			logOutput.flush();	
		}
	}
	
	/**
	 *
	 *  @param m message
	 */
	private static void logWrite(String m) {
		if (bSysOut) {
			System.out.println("O:"+m);
			System.out.flush();
		}
		if (bSysErr) {			
			System.err.println("E:"+m);
			System.err.flush();
		}
		if (logOutput != null) {				
			logOutput.println(m);
			logOutput.flush();			
		}
	}
	
	void traverse(MbException e, int level) {

		String method = "traverse";
		boolean bll = log.isLoggable(Level.FINER);
		
		if (e != null) {
			// Headline
			if (bll) {
				log.logp(Level.FINER, CLS, method, "Level: "+level);
				log.logp(Level.FINER, CLS, method, e.toString());
				log.logp(Level.FINER, CLS, method, "traceText:  "+e.getTraceText());
			}
			int noOf = e.getNestedExceptions().length;
			for (int i=0; i< noOf; i++) {
				// MbJavaException entries are logged with their wrapped Throwable and not
				// descended into. Only other MbExceptions are walked recursively, one level deeper
				// each time.
				if (e instanceof MbJavaException) {
					if (bll) {
						log.logp(Level.FINER, CLS, method, "Level: "+level);
						log.logp(Level.FINER, CLS, method, ((MbJavaException) e).getThrowable().toString());
					}
				}
				else {
					if (bll) {
						log.logp(Level.FINER, CLS, method, "Level: "+level);
						log.logp(Level.FINER, CLS, method, e.toString());
						log.logp(Level.FINER, CLS, method, "traceText:  "+e.getTraceText());
					}
					MbException[] nes = e.getNestedExceptions();
					noOf = nes.length;
					// reuses the outer loop index, so the outer loop ends after this pass
					for (i=0; i<noOf; i++) {
						traverse(nes[i], level+1);
					}
				}
			}
		}
	}
	
	//	*********************************************************
	private MessageDefinitionSet queryDefSet(MbElement RE,
			String domain, String inputFormat, String inMsgStr, MbElement env) throws com.ibm.dni.msgstds.ParseException, MbException, LocException {
		//query the broker for messagedefinition
		MessageDefinitionSet msgDefSet;
		MbElement msgDefSetPtr;
		log.entering(CLS, MTHqryDefSet, MTHqryDefSet);
		boolean bll = log.isLoggable(Level.FINER);
		msgDefSetPtr = RE.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet");		
		
		// The order of precedence is: a DefinitionSet named in the RFH2, then a custom set
		// configured for this domain in the global environment, then determination from the
		// message content.
		if (msgDefSetPtr == null) {
			/*
			 * check if a custom defset is configured for the domain of the incoming message.
			 * It is configured in Variables/ComIbmDni/DniStandardsProcessing/DniMsgDomain/<DOMAIN>
			 */
				
			boolean defSetFound = checkTempMsgDefSet(env);
			if (defSetFound ) {
				if (bll)log.logp(Level.FINER, CLS, MTHqryDefSet, "Test Message Def Set set looking for the right one.");
				
				// The string "false" stands for no match. The custom set is used only when a
				// configured element name equals the domain exactly.
				String determinedDomain = new String("false");
				int position = -1;

				// Get configured domains
				List<MbElement> mArr = null;
				mArr = (List<MbElement>) env.evaluateXPath("Variables/ComIbmDni/DniStandardsProcessing/DniMsgDomain/*"); 
				String[] domainArray = new String[mArr.size()]; 
				String[] domainArr  = new String[mArr.size()];
				for (int i=0; i<domainArr.length; i++) {
					MbElement el = mArr.get(i);
					if (bll) log.logp(Level.FINER, CLS, MTHqryDefSet, "Found Domain: "+el.getName());
					domainArray[i] = el.getName();
				}
				// This comparison is case-sensitive, while getTempMsgDefSet looks the element up
				// under the upper-case form of the domain. For example, domain "DNIFIN" matches an
				// element named DNIFIN.
				position = Arrays.asList(domainArray).lastIndexOf(domain);
		    	if(bll) log.logp(Level.FINER,CLS,MTHqryDefSet,"Found Domain at position "+position);
				if (position != -1) 
					determinedDomain = domainArray[position];	
				
				if (determinedDomain.equals(domain)) {
					if (bll)
						log.logp(Level.FINER, CLS, MTHqryDefSet, "Custom MsgDefSet configured for " + determinedDomain + " use this one.");

					msgDefSet = getTempMsgDefSet(env, domain);
				}else{
					log.logp(Level.FINER, CLS, MTHqryDefSet, "Custom MsgDefSet configured for " + determinedDomain + 
							" msg dom is "+domain+"or a wrong tempDefSet is configured.");

					msgDefSet = determineDefSet(domain, inputFormat,inMsgStr);
				}
			}
			else {
				if (bll)
					log.logp(Level.FINER, CLS, MTHqryDefSet,"Test DefSet is not configured use normal processing.");

				msgDefSet = determineDefSet(domain, inputFormat,inMsgStr);
			}
 		} else {
 			if (bll)
				log.logp(Level.FINER, CLS, "evaluate", "Inp MsgDefSet="+(String)msgDefSetPtr.getValue());
			log.entering(CLS, "MessageDomainService", "getMessageDefinitionSet");
			// An explicit DefinitionSet is resolved by name only, without looking at the message
			// content.
			msgDefSet = MDService.getMessageDefinitionSet((String)msgDefSetPtr.getValue());
			log.exiting(CLS, "MessageDomainService");
 		}
		if (bll)log.logp(Level.FINER, CLS, "evaluate", "Result: "+msgDefSet);			
		log.exiting(CLS, "queryDefSet");
		return msgDefSet;
	}
	
	private String getMsgData(String container, MbElement RE) throws MbException, UnsupportedEncodingException {
		log.entering(CLS,MTgtMsgDt, MTgtMsgDt);
		byte[] bytes = null;
		String m = null;
		MbElement blobElement;
		MbElement xmlElement;
		boolean bll;
		bll = log.isLoggable(Level.FINER);
		
		// A BLOB body is read from BLOB/BLOB and decoded as UTF-8. An XMLNSC body is serialised
		// with CCSID 1208, which is UTF-8, so both are decoded the same way.
		if (container.equals("BLOB")) {
			// FIN
			if((blobElement = RE.getFirstElementByPath("BLOB/BLOB")) != null){						
				if (bll)log.logp(Level.FINER, CLS, "evaluate", "BLOB="+blobElement);			    		
				bytes = null;
				// here we assume that the encoding is UTF-8
				bytes =(byte[]) blobElement.getValue();
				m = new String(bytes, "UTF-8");
			}
		} else if (container.equals(ST_XMLNSC)) {
			// XML (C)
			xmlElement = RE.getFirstElementByPath(ST_XMLNSC);
			if (bll)log.logp(Level.FINER, CLS, "evaluate", "XMLNSC="+xmlElement);
			if( xmlElement != null){														
				bytes = null;
				bytes = (byte[])xmlElement.toBitstream(null,null,null,0,CCSID,0);
				m = new String(bytes, "UTF-8");
			}
		} else {
			if (bll)log.logp(Level.FINER, CLS, "evaluate", "Unknown payload type: "+container);							
		}		
		
		log.exiting(CLS, MTgtMsgDt);
		return m;				
	}	
	
	/**
	 * Only DNIFIN can yield SWIFTFIN. It needs a BLOB container whose text does not begin with
	 * '<'. All other cases, including XMLNSC bodies, are reported as "XML".
	 */
	private String getInputFormat(String domain, String container, String msgData) {
		log.entering(CLS,MTgtIptFrt, MTgtIptFrt);
		
		// Input format according to content
		// default
		String inputFormat = "XML";
		
		//DNI_FIN
		if ( domain.equals(ST_DNIFIN)) { 
			// FIN without XML
			if (container.equals("BLOB") && !msgData.substring(0,1).equals("<")) {		    		
				inputFormat = "SWIFTFIN";		    		
			} // else XML (default)
		}
		
		if (log.isLoggable(Level.FINER))log.logp(Level.FINER, CLS, "evaluate", "Input Format: "+inputFormat);				
		log.exiting(CLS, MTgtIptFrt);
		return inputFormat;
	}
	
	public String getBrokerName() {
		try {                                                 
			return this.getBroker().getName(); 
		}catch (MbException e) { 
			return null; 
		}                                                                         
	}	 
	
	/**
	 * The level is reset to "Error" whenever the variable is absent. A level set for one message
	 * does not carry over to messages that lack it.
	 */
	public void getTraceLevel(MbElement iRootEl) throws MbException{
		
		MbElement chTrcLev = iRootEl.getFirstElementByPath("Variables/ComIbmDni/DniStandardsProcessing/chTraceLevel");		
		if(chTrcLev!=null){
			this.traceLevel = chTrcLev.getValueAsString();
			log.logp(Level.FINER,CLS,"getTraceComponents","Trace level: "+this.traceLevel);
		}else{
			this.traceLevel="Error";
		}
	}
	
	
	private MessageDefinitionSet determineDefSet(String domain, String inputFormat, String inMsgStr) throws LocException {
		String type;
		
		log.entering(CLS, "determineDefSet", "determineDefSet");
	    MessageDefinitionSet msgDefSet = null;
		boolean bll = log.isLoggable(Level.FINER);
	    if (bll)log.logp(Level.FINER, CLS, "queryDefSet", "no defset in RFH2 - determine");	    		
	    
		// get the service
	    log.entering(CLS, "MessageDomainService", "getMessageDomain");
		MessageDomain domainObj = MDService.getMessageDomain(domain);
		log.exiting(CLS, "MessageDomainService");
		   
		if (bll)log.logp(Level.FINER, CLS, "queryDefSet", "Msg Dom: "+domainObj);	    		    	
		if (domainObj != null) {
			// determine the message type
			log.entering(CLS, "MessageDomainService", "determineMessageType");
			type = MDService.determineMessageType(domainObj, inputFormat, inMsgStr);
			log.exiting(CLS, "MessageDomainService");
 			// check
			if (type != null) {
				if(bll)log.logp(Level.FINER, CLS, "queryDefSet", "Message type="+type);	    		    	
				// fin domain
	    		if (domain.equals(ST_DNIFIN)) {
	    			try {
						// msg date
						log.entering(CLS, "MessageDomainService", "determineMessageDate");
						// For DNIFIN, the date determined from the message is kept in msgTimeDate
						// and is passed on to choose the definition set by date.
						msgTimeDate = MDService.determineMessageDate(domainObj, inMsgStr);
						log.exiting(CLS, "MessageDomainService");
					} catch (LocException loce) {
						// A failure to determine the date is wrapped as a ParseException, so the
						// message goes to the parseError terminal rather than the failure
						// terminal.
						throw new com.ibm.dni.msgstds.ParseException( loce, -1){
							private final String CPYR = CLS;
						};
					}
	    			if (bll)log.logp(Level.FINER, CLS, "queryDefSet", "Date: "+msgTimeDate);	    		    	
	    			
	    			// get the message definition
					log.entering(CLS, "MessageDomainService", "getMessageDefinitionSet");
	    			msgDefSet = MDService.getMessageDefinitionSet(domainObj, type, msgTimeDate);
					log.exiting(CLS, "MessageDomainService");
	    		} else {	    			
					log.entering(CLS, "MessageDomainService", "getMessageDefinitionSet");
	    			// get the message definition
	    			msgDefSet = MDService.getMessageDefinitionSet(domainObj, type);
					log.exiting(CLS, "MessageDomainService");
	    		}
	    		log.exiting(CLS, "determineDefSet");
	    		return msgDefSet;
			} else {
				// If no message type can be determined, this is treated as a parse problem, not a
				// configuration failure.
				throw new com.ibm.dni.msgstds.ParseException( 
						new LocException(StdsMessages.NO_OR_INVALID_DEFSET), -1){
					private final String CPYR = CLS;
				};
			}
		} else {
			// An unknown domain raises a LocException, which evaluate handles on the failure path.
			log.logp(Level.SEVERE, CLS, MTHevaluate, "No Domain specified.");
			throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
		}
	}
	/*
	 * Methods for custom message definition sets
	 */	
	private MessageDefinitionSet getTempMsgDefSet(MbElement iRootEl, String dom) throws MbException, LocException{
		log.entering(CLS,"getTempMsgDefSet", "getTempMsgDefSet");
		MessageDefinitionSet msgDefSet=null;
				
		// xPath Expression for the test defset
		String xPathExpr="Variables/ComIbmDni/DniStandardsProcessing/DniMsgDomain/"+dom.toUpperCase();
		// The domain is upper-cased for the lookup, so configured element names are expected in
		// upper case.
		MbElement MsgDomEl = iRootEl.getFirstElementByPath(xPathExpr);
		if (MsgDomEl!=null){
			log.logp(Level.FINER,CLS,"getCustDefSet","Custom DefSet: "+MsgDomEl.getValueAsString());
			msgDefSet = MDService.getMessageDefinitionSet((String)MsgDomEl.getValueAsString());
		}else{
			log.logp(Level.FINER,CLS,"getCustDefSet","No custom MsgDefSet found.");			
		}
		log.exiting(CLS,"getTempMsgDefSet");
		return msgDefSet;		
	}
	
	private boolean checkTempMsgDefSet(MbElement iRootEl) throws MbException{
		boolean defSetFound = false;
		// Only the existence of the DniMsgDomain folder is checked. Whether it holds an entry for
		// this domain is decided in queryDefSet.
		MbElement tempDefSet=iRootEl.getFirstElementByPath("Variables/ComIbmDni/DniStandardsProcessing/DniMsgDomain");
		if(tempDefSet!=null){
			log.logp(Level.FINER,CLS,"getCustDefSet","Custom DefSet exists.");
			defSetFound=true;
		}else{
			log.logp(Level.FINER,CLS,"getCustDefSet","Custom DefSet does not exists.");
			defSetFound = false;									
		}
		return defSetFound;
	}


	
	//********************** TRACE STUFF ********************************//
	private void initializeTraceManager() {
		trcMgr = DnigTraceManager.getInstance();	
		trcMgr.initialize(this, getBrokerName() /* broker name */);
	}
	
	private void configureTraceManager(String ol) throws MbException{
		log.entering(CLS,"ConfigureTraceManager");
		trcMgr = DnigTraceManager.getInstance();	
		// The manager is initialised with itself and the broker name on every message.
		// Registration and reconfiguration below depend on that call.
		trcMgr.initialize(trcMgr, getBrokerName());
				
        String traceLevel = this.traceLevel;
		String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(
				   new java.util.Date());
		
		//Check if PackageName / ComponentName combination is registered.
		if (!trcMgr.isRegistered(DNI_ROOT_PACKAGE_NAME)) {				
			trcMgr.registerPackage(DNI_ROOT_PACKAGE_NAME,DNI_ROOT_COMPONENT_NAME);
		}
		if (!trcMgr.isRegistered(DNI_MSGSTDS_PACKAGE_NAME)) {				
			trcMgr.registerPackage(DNI_MSGSTDS_PACKAGE_NAME,DNI_MSGSTDS_COMPONENT_NAME);
		}		
		if (!trcMgr.isRegistered(DNI_MSGVAL_PACKAGE_NAME)) {				
			trcMgr.registerPackage(DNI_MSGVAL_PACKAGE_NAME,DNI_MSGVAL_COMPONENT_NAME);
		}		
	
		// Reconfiguration happens only when the level differs from the last one applied.
		// temp_traceLevel is static and shared by every node instance. Its start value "initial"
		// forces reconfiguration on the first message.
		if (! (getTemp_traceLevel().equals(traceLevel))){		
			Hashtable<String,String> traceComponents = new Hashtable<String,String>();

			traceComponents.put(this.traceComponent , traceLevel);			
			trcMgr.reconfigure(timestamp , traceComponents );
			
			if (log.isLoggable(Level.FINER))
				log.logp(Level.FINER, CLS, "configureTraceManager","Configuring TraceManager");
			
			setTemp_traceLevel(traceLevel);
		}
		log.exiting(CLS,"configureTraceManager");	
	}

	private static String getTemp_traceLevel() {
		return temp_traceLevel;
	}

	private static void setTemp_traceLevel(String temp_traceLevel) {
		DniStandardsProcessing.temp_traceLevel = temp_traceLevel;
	}



}
