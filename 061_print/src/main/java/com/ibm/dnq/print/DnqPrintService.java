/*
 * Prints a batch of queued messages from inside a message-flow compute node. evaluate reads the
 * broker name and trace settings from the global environment and builds a queue description and a
 * chain of print messages from the local environment. It then opens one output, prints every
 * message, closes the output, propagates the result and post-processes the output. Output goes
 * either to a working file, which is later moved or handed to a shell script, or, for spool
 * printing on z/OS, to a dynamically allocated data set written as records with ASA control
 * characters. Each message becomes a header block, optional RFH2 and history sections, a body and
 * a footer; the body is laid out from its message definition set by the recursive render method,
 * exported as text, or printed raw. Instance fields carry per-order state between these calls, so
 * printOpen must precede printWrite and printClose must precede printPostProcOK.
 */
package com.ibm.dnq.print;

import com.ibm.broker.javacompute.MbJavaComputeNode;
import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbSQLStatement;
import com.ibm.broker.plugin.MbUserException;
import com.ibm.dni.msgstds.MessageDefinitionSet;
import com.ibm.dni.msgstds.MessageDomain;
import com.ibm.dni.msgstds.MessageDomainService;
import com.ibm.dni.msgstds.ibmapi.InternalMessageDomainService;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageValidator;
import com.ibm.dni.msgstds.ibmapi.ValidatorMode;
import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.controls.ChildPanel;
import com.ibm.dni.msgval.controls.ExpansionArea;
import com.ibm.dni.msgval.controls.Label;
import com.ibm.dni.msgval.controls.Panel;
import com.ibm.dni.msgval.controls.Selector;
import com.ibm.dni.msgval.controls.TextArea;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.LiteralKey;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.msgdefs.Any;
import com.ibm.dni.msgval.msgdefs.Data;
import com.ibm.dni.msgval.msgdefs.Field;
import com.ibm.dni.msgval.msgdefs.MsgDef;
import com.ibm.dni.trc.DnigTraceManager;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.services.ServiceRegistry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Extends the compute node base class, so the broker calls evaluate once per incoming assembly.
 * The finished result leaves through the out terminal. Each fallback (no domain, no definition
 * set, import, format or export problem) also propagates through the alternate terminal while
 * printing goes on.
 */
public class DnqPrintService extends MbJavaComputeNode {
	static final String copyright =
		"\n" +
		"* Licensed materials - Property of Examplesoft\n" +
		"*\n" +
		"* (5655-R18) Examplesoft WebSphere Business Integration for Financial Networks\n" +
		"*            for z/OS\n" +
		"* (5724-D96) Examplesoft WebSphere Business Integration for Financial Networks\n" +
		"*            for Multiplatforms\n" +
		"*\n" +
		"* "+"\u00A9"+
		" Copyright Examplesoft Ltd. 2002, 2009\n" +
		"*\n" +
		"* All rights reserved.\n" +
		"*\n" +
		"* US Government Users Restricted Rights - Use, duplication\n" +
		"* or disclosure restricted by GSA ADP Schedule Contract\n" +
		"* with Examplesoft Ltd.\n";

    
	// Result codes returned in return parameter
	public static final int PRINT_OK      = 0;
	/**
	 * The codes rise with severity: evaluate keeps the largest result of any message as the value
	 * of the Response element, so a higher number must mean a worse outcome.
	 */
	public static final int PRINT_WARNING = 1;
	public static final int PRINT_ERROR   = 2;

    /**
     * Domain names as they appear in the ComIbmDni header. doPrint and render branch on them: FIN
     * selects the text view and prefix-stripped labels, FUN uses full labels, and DEP makes data
     * definitions raise a programming error. Any other domain prints no data values.
     */
    private static final String FIN                   = "DNIFIN";
    private static final String FUN                   = "DNIFUNDS";
    private static final String DEP                   = "DNQDEPRECATED";
    /**
     * Only device type 0 on this platform goes through dynamic allocation and record output; every
     * other platform with device type 0 writes a working file that is later passed to a script.
     */
    private static final String PLATFORM_ZOS          = "ZOS";
	/**
	 * Format names passed to importMessage and exportMessage: the text view for non-XML FIN
	 * payloads, plain XML for import, and beautified XML for exporting messages of other domains.
	 */
	private static final String Swift_Text_View_Name  = "SWIFTFIN";
    private static final String XML_Format_Name       = "XML";
    private static final String XML_BEAUTIFIED_Format_Name  = "XML_BEAUTIFIED";
    
	
	/**
	 * printWrite splits text on this separator, so each caller must end lines with NL rather than
	 * a hard-coded "\n".
	 */
	private static final String NL  = System.getProperty("line.separator");
	/**
	 * ASA carriage-control characters that prefix every record of record output: a blank advances
	 * one line and "1" skips to a new page. printWrite places one in front of each record, so a
	 * record is one character longer than its text.
	 */
	private static final String ASA_NL  = " ";
	/**
	 * Form feed that ends the last line of a page in file output when page length is set and the
	 * device is not type 1.
	 */
	private static final String FF  = "\f";
	private static final String ASA_FF  = "1";
	private static final String FS  = System.getProperty("file.separator");

	// Commonly used XML strings.
	private static final String XMLHEADER            = "<?xml version=\"1.0\" standalone=\"yes\"?>";
	/**
	 * Tag strings used with getSubstr when the header cannot be parsed as XML, to cut out the
	 * domain, definition set, whole ComIbmDni block or History block as raw text.
	 */
	private static final String COMIBMDNI_START      = "<ComIbmDni>";
	private static final String COMIBMDNI_END        = "</ComIbmDni>";
	private static final String COMIBMDNI_HISTORY_START  = "<History>";
	private static final String COMIBMDNI_HISTORY_END    = "</History>";
	private static final String COMIBMDNI_DOMAIN_START   = "<Domain>";
	private static final String COMIBMDNI_DOMAIN_END     = "</Domain>";
	private static final String COMIBMDNI_DEFSET_START   = "<DefinitionSet>";
	private static final String COMIBMDNI_DEFSET_END     = "</DefinitionSet>";

	// zFileObject used for OE output (and object handle).
	private DnqPrintZFile zFileObj   = null;
	/**
	 * A non-null handle means record output is active for the current order; printWrite,
	 * printClose and printPostProcOK each test it before touching the allocated data set.
	 */
	private Object        zFileHandler = null;

	// Print Writer used for file output (and physical file name).
	private FileWriter wdFileWriter = null;
	/**
	 * A non-null writer means file output is active. printPostProcOK sets it to null after moving
	 * the file or running the script, so a second post-processing call does nothing for the file.
	 */
	private String     wdFileName = null; // the working file we write to while printing		
	
	// Avoid overwriting of lines being printed over a page end.
	private String sASA = ASA_FF;
	
	/**
	 * Set for each message in doPrint and read later by render, createPrintHeader and the marker
	 * selection; values from one message stay in place until the next message overwrites them.
	 */
	private String sMsgDomain            = null;
	private String sMsgDefinitionSet     = null;
	private String sMsgFormat            = XML_BEAUTIFIED_Format_Name; // XML, XML_BEAUTIFIED, SWIFTFIN
	
	// The MQRFH2 representation of the message header.
	private Node rootMQRFH2 = null;
	
	// Page and line counters while printing messages.
	private int iPageCount	=	1;
	/**
	 * Both counters are reset in printOpen, once per order, not per message; pages therefore
	 * continue across messages. iLineCount counts written lines on the current page, including the
	 * header lines reprinted after each page break.
	 */
	private int iLineCount	=	0;

	// Page separator line.
	private static String emptyline            ;
	/**
	 * Static, so shared by all instances; getDnqpQueue rebuilds them from each order's print line
	 * length, and every print method uses whichever widths were built last.
	 */
	private static String separatorline_single ;
	private static String separatorline_double ;
	private static String historyline          ;
	private static String historyseparator_single ;
	private static String historyseparator_double ;

    /**
     * Counter for generated DD names, shared by all instances and only changed inside a lock on
     * the class; it cycles through 0 to 9999.
     */
    private static int ddname_counter = 0;

    // name, heading, max length, then position and length for narrow and for wide print lines
    private static final String[][] historyEntry = {
    		{"TimeStamp"           ,"Date     Time","26",  "0", "15",  "0", "15"}, 
    		{"UserId"              ,"UserId"       ,"100", "16", "10", "16", "14"},
    		{"Service"             ,"Service"      , "20", "27",  "8", "31", "20"},
    		{"Function"            ,"Function"     , "20", "36", "12", "52", "20"},
    		{"FunctionResult"      ,"Result"       ,  "9", "49",  "9", "73",  "9"},
    		{"QueueName"           ,"Queue"        , "48", "59", "20", "83", "48"} 
    };

	/**
	 * All blocks guarded by debug run only when this value is raised; nothing in this class
	 * assigns it. With 0, the render layout branch that places the marker strings never runs.
	 */
	private static int debug = 0;
	
	// Input assembly and local environment of the current evaluation
    private MbMessageAssembly myAssembly = null;
    /**
     * Wrapper around the input local environment of the current evaluation. Response entries,
     * EventID and MsgID events and the BIC cache are added to it, and it becomes the local
     * environment of every out and alternate assembly, so each alternate propagation carries all
     * events added earlier in the same evaluation.
     */
    private MbMessage                   env         = null;
    
    // WBIFN 
	public static final String LOC_WBIFN_BROKER         = "/ComIbmDni/Properties/Common/Broker";
	/**
	 * Global-environment paths read at the start of evaluate; a missing or empty broker or
	 * LastUpdate value stops the evaluation with an exception.
	 */
	public static final String LOC_WBIFN_TRACE_LEVELS   = "/ComIbmDni/Properties/SYSOU/DniLevelsTrace";
	public static final String LOC_WBIFN_LAST_UPDATE    = "/ComIbmDni/Properties/Common/LastUpdate";
    
    /**
     * The logger and trace manager are obtained once in the constructor and reused for every
     * evaluation of this node instance.
     */
    private static final String sourceClass = DnqPrintService.class.getName();
    private DnigTraceManager     trcMgr;
    private Logger               logger;
    
	/**
	 * Reset for each message in doPrint from the queue settings; render consults them only when it
	 * reaches an expansion area.
	 */
	private boolean bDoBICExpansion 	= false;
	private String sBicDBDSN			= null;		
	private String sBicDBSchema			= null;		
	
	/**
	 * Written by render for each field occurrence it prints; a ChildPanel reads them to find the
	 * children of the most recently rendered field, so the order of rendering decides which field
	 * a child panel belongs to. msgTimeDate is set by queryDate.
	 */
	private Field    lastFieldDefinition 	= null;
	private String   lastFieldReference 	= null;
	private Date     msgTimeDate 			= null;

	// control parameters for printing of messages
	private int     iPrintFormatMsg			   = 0;
	private boolean bCompressedOutput          = true;
	private boolean bValuesOn10                = true;
	
	/**
	 * Marker strings used only by the debug layout branch of render; all of them are empty, so
	 * placing them changes no output.
	 */
	private static final String  TEXT_OCC_ON_NEW_LINE                 = ""; 
	private static final String  TEXT_OCC_NOT_ON_NEW_LINE             = "";

	private static final String  TEXT_TIT_ON_NEW_LINE                 = ""; 
	private static final String  TEXT_TIT_NOT_ON_NEW_LINE             = "";  

	private static final String  TEXT_SEL_ON_NEW_LINE                 = ""; 
	private static final String  TEXT_SEL_NOT_ON_NEW_LINE             = ""; 
	
	private static final String  TEXT_CNT_ON_NEW_LINE                 = ""; 
	private static final String  TEXT_CNT_NOT_ON_NEW_LINE             = "";  
	
	/**
	 * Per-domain variants of the markers, copied into the instance fields below by doPrint only
	 * when debug is above 0.
	 */
	private static final String  TEXT_BETWEEN_FIELD_AND_PANEL_FIN    = "";  
	private static final String  TEXT_BETWEEN_FIELD_AND_PANEL_FUN    = "";  
	private static final String  TEXT_BETWEEN_FIELD_AND_PANEL_DEP    = "";  
	private static final String  TEXT_AFTER_PANEL_FIN                 = "";  
	private static final String  TEXT_AFTER_PANEL_FUN                 = ""; 
	private static final String  TEXT_AFTER_PANEL_DEP                 = "";  
	
	private static final String  TEXT_BETWEEN_FIELD_AND_OPTION_FIN   = "";  
	private static final String  TEXT_BETWEEN_FIELD_AND_OPTION_FUN   = "";  
	private static final String  TEXT_BETWEEN_FIELD_AND_OPTION_DEP   = "";     
	private static final String  TEXT_AFTER_OPTION_FIN                = "";  
	private static final String  TEXT_AFTER_OPTION_FUN                = "";  
	private static final String  TEXT_AFTER_OPTION_DEP                = "";  

	private static final String  TEXT_BETWEEN_FIELD_AND_CONTENT_FIN  = "";  
	private static final String  TEXT_BETWEEN_FIELD_AND_CONTENT_FUN  = "";  
	private static final String  TEXT_BETWEEN_FIELD_AND_CONTENT_DEP  = "";  
	private static final String  TEXT_AFTER_CONTENT_FIN               = "";  
	private static final String  TEXT_AFTER_CONTENT_FUN               = ""; 
	private static final String  TEXT_AFTER_CONTENT_DEP               = "";  

	private static final String  TEXT_BETWEEN_FIELD_AND_CHOICE_FIN   = "";  
	private static final String  TEXT_BETWEEN_FIELD_AND_CHOICE_FUN   = "";  
	private static final String  TEXT_BETWEEN_FIELD_AND_CHOICE_DEP   = "";  
	private static final String  TEXT_AFTER_CHOICE_FIN                = "";  
	private static final String  TEXT_AFTER_CHOICE_FUN                = "";  
	private static final String  TEXT_AFTER_CHOICE_DEP                = "";  

	/**
	 * Chosen per message from the FIN, FUN or other-domain constants; read only inside the debug
	 * layout branch of render.
	 */
	private String  sTextBetweenFieldAndPanel;
	private String  sTextAfterPanel;
	private String  sTextBetweenFieldAndOption;
	private String  sTextAfterOption;
	private String  sTextBetweenFieldAndContent;
	private String  sTextAfterContent;
	private String  sTextBetweenFieldAndChoice;
	private String  sTextAfterChoice;
	
	/**
	 * Runs once per node instance; the trace manager comes from a shared instance, while broker
	 * binding and package registration are deferred to evaluate, where the broker name is known.
	 */
	public DnqPrintService() throws MbException {

	    //  Trace/Logger setup
        // 	Get the trace manager instance and initialize it.
        trcMgr = DnigTraceManager.getInstance();
        trcMgr.initialize(trcMgr, null);
		
		//       Get the Logger
        logger = Logger.getLogger(sourceClass);
	}

	/**
	 * Handles one order: validates the environment, refreshes tracing, prints every PrintMessage
	 * into one output and records a result per message. Any IO or interrupt problem during open,
	 * printing, close or post-processing is turned into a user exception carrying message 1154 and
	 * the queue's OU, name and order sequence number.
	 */
	public void evaluate(MbMessageAssembly assembly) throws MbException {
		logger.entering(sourceClass, "evaluate");
        // The Response element and all event entries are written into this wrapper, which later
        // serves as the local environment of the propagated assemblies.
        env = new MbMessage(assembly.getLocalEnvironment());
        int currentResult = 0;
		
		myAssembly = assembly;

	    MbElement environmentRoot = assembly.getGlobalEnvironment().getRootElement();

		// set trace levels anew if any level or the Last Update timestamp has changed
		String sOldBroker = null;
		String sBroker = null;
		String sLastUpdate = null;

		// The broker name is required: without it the trace manager cannot be bound, so a missing
		// or empty value throws message 1157 naming this path.
		MbElement envElemWBIFNBroker = environmentRoot.getFirstElementByPath(LOC_WBIFN_BROKER);
		if (envElemWBIFNBroker != null) sBroker = (String)envElemWBIFNBroker.getValue();
				
 			if ( envElemWBIFNBroker == null || sBroker == null || sBroker.length() == 0 ){
 				logger.warning("Input data: Broker is not set");
                String[] errParams = {LOC_WBIFN_BROKER, "DNQP1157E"};
                throw new MbUserException(this,
						                  "evaluate",
						                  "dnqcpmsg",
						                  "1157",
						                  "Input data: Broker is not set",
						                  errParams);				
 			}

 	        // If required, make sure we bind the trace manager to the broker being used
 			sOldBroker = trcMgr.getBrokerName();
 			// The trace manager is rebound only when the broker differs from the one it already
 			// holds, so repeated evaluations on the same broker skip the call.
 			if(sOldBroker == null || !sOldBroker.equals(sBroker)) {
 				trcMgr.setBrokerName(sBroker);
 			}

 	        // If required, register the package we need for Msg Printer
 	     	if (!trcMgr.isRegistered("com.ibm.dnq.print")) {
 	     		// Registration happens once per trace manager; later evaluations find the package
 	     		// already registered.
 	     		trcMgr.registerPackage("com.ibm.dnq.print", "DNQP");
 	        }
 	     	
			MbElement envElemWBIFNLastUpdate = environmentRoot.getFirstElementByPath(LOC_WBIFN_LAST_UPDATE);
			if (envElemWBIFNLastUpdate != null) sLastUpdate = (String)envElemWBIFNLastUpdate.getValue();

 			// LastUpdate is required as well, because it decides below whether the trace levels
 			// must be reloaded.
 			if ( envElemWBIFNLastUpdate == null || sLastUpdate == null || sLastUpdate.length() == 0 ){
 				logger.warning("Input data: Timestamp LastUpdate is not set");
 				String[] errParams = {LOC_WBIFN_LAST_UPDATE, "DNQP1157E"};
                throw new MbUserException(this,
						                  "evaluate",
						                  "dnqcpmsg",
						                  "1157",
						                  "Input data: Timestamp LastUpdate is not set",
						                  errParams);				

 			}
 			
			// Reconfigures only when the incoming LastUpdate sorts after the stored timestamp. The
			// comparison is on the text, so both values must use the same fixed-width layout for
			// text order to follow time order.
			if( trcMgr.getTimestampOfLastReconfiguration().compareTo(sLastUpdate) < 0) {
				
				// add the trace levels from input data environment
				Map<String, String> levels = new Hashtable<String,String>();
				logger.info("Check " + LOC_WBIFN_TRACE_LEVELS + " for trcMgr.reconfigure()" );
				MbElement envElemWBIFNAllTraceLevels = environmentRoot.getFirstElementByPath(LOC_WBIFN_TRACE_LEVELS);
				// Each child of DniLevelsTrace is one trace entry: its element name is the level
				// name and its Level child holds the value. Entries without a Level child or with
				// an empty name or value are skipped.
				if (envElemWBIFNAllTraceLevels != null ){
					MbElement envElemWBIFNTraceLevel = envElemWBIFNAllTraceLevels.getFirstChild();
					while (envElemWBIFNTraceLevel != null){
						MbElement level = envElemWBIFNTraceLevel.getFirstElementByPath("Level");
						if (level != null ) { 
							String sLevelName = envElemWBIFNTraceLevel.getName();
							String sLevelValue = (String) level.getValue();
							if (  sLevelName != null && sLevelName.length() > 0 
								  && sLevelValue != null && sLevelValue.length() > 0 
								  ){
								levels.put(sLevelName,sLevelValue);
								logger.info("Add level " + sLevelName + " value " + sLevelValue);
							}						
						}
						envElemWBIFNTraceLevel = envElemWBIFNTraceLevel.getNextSibling();
					}
					
					// Reconfiguration runs only when at least one usable level was found;
					// otherwise the manager keeps its current levels.
					if ( !levels.isEmpty() ) {
						logger.info("Call trcMgr.reconfigure()");
						trcMgr.reconfigure(sLastUpdate, levels);								
					} else {
						logger.info("No trace levels found in configuration");
					}
					
				}				
			}
 			
	        logger.info("Logger initialization done");
			
			// Get queue parameters
			MbElement dnq = env.getRootElement().getFirstElementByPath("Variables/ComIbmDnqPrint");
			// Create the Response
			MbElement response = dnq.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Response", currentResult);
			// The queue description is read from the local environment; getDnqpQueue also fills in
			// a generated DD name and rebuilds the static separator lines for this order's line
			// length.
			DnqpQueue queue = getDnqpQueue( dnq.getFirstElementByPath("Queue/Parameter"));
			// The DD name, possibly generated above, is also written into the global environment's
			// Queue/Parameter element so that the value is available to later nodes.
			MbElement ddroot = environmentRoot.getFirstElementByPath("Variables/ComIbmDnqPrint/Queue/Parameter");
			MbElement ddname = ddroot.getFirstElementByPath("OrderDDName");
			if (ddname == null){
			    ddname = ddroot.createElementAsLastChild("OrderDDName");
			}
			ddname.setValue(queue.getOrderDDName());
			
			// Get first message to be printed
			MbElement msg = dnq.getFirstElementByPath("Messages/PrintMessage");
			// A null message here means there is nothing to print, yet the output is still opened,
			// closed and post-processed.
			DnqpMessage message = getDnqpMessage(msg);
            
			// Open the print output.
			try {
                // Opening resets all per-order state and must happen before any message is
                // written.
                printOpen (queue);
            } catch (IOException e) {
                logger.severe("IO Error on opening print output.");
                throw new MbUserException(e.getClass().toString(),
                                          "evaluate()",
                                          "dnqcpmsg",
                                          "1154",
                                          "DNQ_P_PRT: IO Error on opening print output.",
                                          new String[] {"opening the print output",queue.getOu(), queue.getName(), Integer.toString(queue.getOrderSN()), e.toString(), "DNQP1154E"});
            }
			  
			// The loop walks the PrintMessage siblings in order; all messages of the order go into
			// the same output and share page numbering.
			while (message != null) {
				
				// Print the message.
				int result = 0 ;
				try{
					result = doPrint ( queue, message);
					
				} catch (IOException e) {
			        logger.severe("IO Error during printing.");
			        throw new MbUserException(e.getClass().toString(),
			                                  "evaluate()",
			                                  "dnqcpmsg",
			                                  "1154",
			                                  "DNQ_P_PRT: IO Error during printing.",
			                                  new String[] {"writing the print output",queue.getOu(), queue.getName(), Integer.toString(queue.getOrderSN()), e.toString(), "DNQP1154E"});
				}
				
				// Each message gets its own result child even if it is the same as the overall
				// value.
				response.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, message.getId(), result);
				// Only a worse result replaces the Response value; an example sequence 0, 1, 0
				// leaves Response at 1.
				if ( result > currentResult ) {
					response.setValue(result);
					currentResult = result;
				}
				// Get next message.
				msg = msg.getNextSibling();
				// getDnqpMessage returns null for any sibling not named PrintMessage, so the loop
				// ends at the first such sibling.
				message = getDnqpMessage(msg);
			}

			// Close the print output.
			try {
				// Closing must precede post-processing, because the file is moved or handed to a
				// script in printPostProcOK and the spool data set is freed there.
				printClose (queue);
            } catch (IOException e) {
                logger.severe ("IO Error on closing print output.");
                currentResult = PRINT_ERROR;
                throw new MbUserException(e.getClass().toString(),
                                          "evaluate()",
                                          "dnqcpmsg",
                                          "1154",
                                          "DNQ_P_PRT: IO Error on closing print output.",
                                          new String[] {"closing the print output",queue.getOu(), queue.getName(), Integer.toString(queue.getOrderSN()), e.toString(), "DNQP1154E"});
            }
			
            // The out assembly keeps the input message and exception list and swaps in the updated
            // local environment that now holds the Response.
            MbMessageAssembly output = new MbMessageAssembly(assembly, env, assembly.getExceptionList(), assembly.getMessage());

            // Propagation happens before post-processing, so downstream nodes run before the file
            // is moved, the script executes or the spool allocation is freed; an error in
            // post-processing is thrown after that.
            getOutputTerminal("out").propagate(output);

			// Post-process file or pass to executable.
			try {
				// Both post-processing failures map to message 1154 with different descriptions,
				// so an interrupted script and an IO failure can be told apart in the message
				// parameters.
				printPostProcOK (queue);
			} catch (InterruptedException e) {
		        logger.severe ("Interrupt Error on post processing print output.");
		        throw new MbUserException(e.getClass().toString(),
		                                  "evaluate()",
		                                  "dnqcpmsg",
		                                  "1154",
		                                  "DNQ_P_PRT: Interrupt Error on post processing print output.",
		                                  new String[] {"post processing the print output (interrupted)",queue.getOu(), queue.getName(), Integer.toString(queue.getOrderSN()), e.toString(), "DNQP1154E"});
			} catch (IOException e) {
		        logger.severe ("IO Error on post processing print output.");
		        throw new MbUserException(e.getClass().toString(),
		                                  "evaluate()",
		                                  "dnqcpmsg",
		                                  "1154",
		                                  "DNQ_P_PRT: IO Error on post processing print output.",
		                                  new String[] {"post processing the print output",queue.getOu(), queue.getName(), Integer.toString(queue.getOrderSN()), e.toString(), "DNQP1154E"});
			}
        logger.exiting(sourceClass, "evaluate");
	}

	
	
	
	/**
	 * Returns null unless the element is named Parameter. Otherwise every child's name and value
	 * is handed to the queue description, a DD name is generated when none is set, and the static
	 * blank, separator and history lines are rebuilt for this order.
	 */
	private DnqpQueue getDnqpQueue( MbElement msgElement) throws MbException {
		
		if ( msgElement != null && msgElement.getName().equals("Parameter") == true )
		{
			DnqpQueue queue = new DnqpQueue();
			MbElement e=msgElement.getFirstChild();
			while(e != null)
			{
				// Properties are copied in child order, so a name that occurs twice ends with the
				// value of its last occurrence if setProperty simply stores it.
				queue.setProperty(e.getName(), e.getValue());
				e=e.getNextSibling();
			}
			
			// Create a unique DD name if none is configured
			String orderDDName = queue.getOrderDDName();
			// The lock keeps the read, the write-back to the message tree and the increment of the
			// shared counter together when several node instances run at once.
			if(orderDDName == null || orderDDName.length()== 0)
			{
				synchronized(DnqPrintService.class) {
					// The counter is zero-padded to four digits: a counter of 7 gives DNQP0007.
					orderDDName = (String.format("DNQP%1$04d", ddname_counter ));
					queue.setOrderDDName(orderDDName);
					MbElement ddname = msgElement.getFirstElementByPath("OrderDDName");
					if(ddname == null)
					{
						ddname = msgElement.createElementAsLastChild("OrderDDName");
					}
					ddname.setValue(orderDDName);			
					ddname_counter++;
					// After DNQP9999 the counter restarts at 0, so generated names repeat once
					// 10000 have been handed out in the same class instance.
					if(ddname_counter > 9999) {
						ddname_counter = 0;
					}
				}
			}
			
			// Build the blank and separator lines from the print line length
			int iLen = queue.getPrintLineLength()-1;
			char[] ca = new char[iLen];
			Arrays.fill(ca, ' ');
			emptyline = new String(ca);
			Arrays.fill(ca, '-');
			separatorline_single = new String(ca);
			Arrays.fill(ca, '=');
			separatorline_double = new String(ca);
			// History lines have at least 79 columns so the narrow layout fits (Queue at 59 plus
			// 20), and a length between 80 and 130 is raised to 131 so the wide layout fits (Queue
			// at 83 plus 48). For example 100 becomes 131, while 133 stays 132.
			if (iLen<79) iLen = 79;
			else if (iLen>79 && iLen<131) iLen = 131; // wide history columns end at 83+48
			ca = new char[iLen];
			Arrays.fill(ca, '-');
			historyseparator_single = new String(ca);
			Arrays.fill(ca, '=');
			historyseparator_double = new String(ca);
			Arrays.fill(ca, ' ');
			historyline = new String(ca);
			
			return queue;
		}
		return null;
	}


	/**
	 * Returns null when the element is missing or not named PrintMessage, which is how the print
	 * loop in evaluate detects its end.
	 */
	private DnqpMessage getDnqpMessage( MbElement msgElement) throws MbException {

		if ( msgElement != null && msgElement.getName().equals("PrintMessage") == true )
		{
			DnqpMessage msg = new DnqpMessage();
			MbElement e=msgElement.getFirstChild();
			while(e != null)
			{
				msg.setProperty(e.getName(), e.getValue());
				e=e.getNextSibling();
			}
			return msg;
		}
		return null;
	}


	/**
	 * Device type 1, and type 0 on any platform other than z/OS, write a working file; type 0 on
	 * z/OS allocates spool output and opens it in record mode. For any other device type neither
	 * output is opened, so printWrite discards all text.
	 */
	public void printOpen (DnqpQueue queue)
						  throws IOException {
		
		// Resetting the handles first makes the later null checks reflect only this order, even
		// when an earlier order left values behind.
		zFileObj = null;
		zFileHandler = null;

		wdFileWriter = null;
		wdFileName = null;
		
		// The first record of the order carries the page-skip control character so that it starts
		// on a new page.
		sASA = ASA_FF; 

		iPageCount = 1;
		iLineCount = 0;
		
		// device type 1: create file, device type 0: executable or spool file
		if (   queue.getPrintDeviceType() == 1
			 || (   queue.getPrintDeviceType() == 0
				 && (   !queue.getPlatform().equals(PLATFORM_ZOS)
				     )
				)
		   ) {
           // Working file name
			wdFileName =   new String (queue.getWorkingDirectory()
					               + FS
					               + queue.getName()
					               + "_"
					               + queue.getOrderSN()
					               + ".prt"
					               );
            //Write all output to the (temporary) working directory.
            File	wdFile = new File(wdFileName);
            // The working file is named after the queue and the order sequence number, for example
            // a queue Q1 with order 42 gives Q1_42.prt in the working directory.
            if (debug > 0)
                System.out.println ("    ...to file '" + wdFileName + "'");
            boolean fFileExists = wdFile.exists();
            if (fFileExists && debug > 0)
                System.out.println ("WARNING: File '" + wdFileName + "' already exists, although this is the first message of the order.");
            // Any existing file with this name is truncated rather than appended to; the writer
            // uses the platform default encoding.
            wdFileWriter = new FileWriter(wdFile, false /* overwrite */ );
		}
		
		// Dynamic allocation follows a fixed order: output descriptor first, then the DD referring
		// to it, then opening the DD; a non-zero return at any step raises IOException.
		if (   queue.getPrintDeviceType() == 0 
			&& queue.getPlatform().equals(PLATFORM_ZOS) ) 
		{
			String outputDD  	= queue.getOrderDDName();
			String outdesDD 	= queue.getPrintOptions();
			String allocParam	= queue.getPrintDevice();
			// A missing print device becomes an empty string, so the allocation text then ends
			// with the SPIN keyword.
			if((allocParam == null)||(allocParam.length()==0)) allocParam="";
			int iRet;
			
			// The output descriptor takes its name from the print options and its attributes from
			// the queue's OUTDES parameter string.
			String param =    new String (    "OUTDES("+outdesDD+ ") "
						                      + queue.getOutdesParameter()
	 			                           );

			if (debug > 1) System.out.println(NL + "DEBUG: calling DnqPrintZFile.bpxwdyn( " + param + " )");
	 		iRet = DnqPrintZFile.bpxwdyn (param);
			if (debug > 1) System.out.println("DEBUG:         returns: " + iRet);
	 		
	 		// If the OUTDES allocation fails, free the OUTDES and allocate it once more.
			if (iRet != 0) {
	    		// A failed first allocation is followed by freeing a descriptor of the same name
	    		// and one more attempt; only a second failure raises IOException.
	    		String param2 =    new String (    "FREE OUTDES(" + outdesDD + ")"
	    			                      	   );
	    			if (debug > 1) System.out.println(NL + "DEBUG: calling DnqPrintZFile.bpxwdyn( " + param2 + " )");
	    			iRet = DnqPrintZFile.bpxwdyn (param2);
	    			if (debug > 1) System.out.println("DEBUG:         returns: " + iRet);
	    			if (debug > 1) System.out.println(NL + "DEBUG: calling DnqPrintZFile.bpxwdyn( " + param + " )");
	    			iRet = DnqPrintZFile.bpxwdyn (param);
	    			if (debug > 1) System.out.println("DEBUG:         returns: " + iRet);
			}
			if (iRet != 0) throw new IOException("OUTDES dynamic allocation was not successful. bpxwdyn rc="+iRet);
			
	 		// The data set is allocated with LRECL equal to the print line length, which matches
	 		// the record length used when opening it below.
	 		param =    new String (    "ALLOC FI("
	 			                     + outputDD
	 			                     + ") "
	 			                     + "LRECL("
	 			                     + queue.getPrintLineLength()
	 			                     + ") "
	 			                     + "OUTDES("
	 			                     + outdesDD
	 			                     + ") "
	 			                     + "SPIN(UNALLOC) "
	 			                     + allocParam
 			                    );
			if (debug > 1) System.out.println(NL + "DEBUG: calling DnqPrintZFile.bpxwdyn( " + param + " )");
	 		iRet = DnqPrintZFile.bpxwdyn (param);
			if (debug > 1) System.out.println("DEBUG:         returns: " + iRet);
			// Failure here leaves the output descriptor allocated; printPostProcOK, which frees
			// it, does not run after this exception.
			if (iRet != 0) throw new IOException("ALLOC FI dynamic allocation was not successful. bpxwdyn rc="+iRet);

			// Allocate zFile output
			if (zFileObj == null)
				zFileObj = new DnqPrintZFile();
			if (zFileObj == null) throw new IOException("Could not create DnqPrintZFile object");
			// The DD allocated above is opened by DD name, not by data set name.
			param =    new String (    "//DD:"
				                      + outputDD
	 			                    );
			// Record mode with fixed ASA records: each write is one record whose first byte is the
			// control character. With a line length of 133 a record holds that byte plus at most
			// 132 characters of text.
			String param2 =    new String (    "wb,type=record,recfm=fa,lrecl="
			               			           + queue.getPrintLineLength()
				                               + ","
				                               + "noseek"
	 			                      );
			if (debug > 1) System.out.println(NL + "DEBUG: calling ZFile.zFile( " + param + " , " + param2 + " )");
	 		// A null handle means the DD was allocated but could not be opened, which is reported
	 		// as an IOException.
	 		zFileHandler = zFileObj.zFile (param, param2);						
			if (debug > 1) System.out.println("DEBUG:         returns: " + zFileHandler.toString());
	 		if (zFileHandler == null) throw new IOException("Could not open zFile");

		}

	}
	
	/**
	 * Splits text into print lines and writes each to whichever output is open, handling line
	 * truncation, trailing blanks, blank-line compression and page breaks. On a page break it
	 * calls createPrintHeader, which writes through this same method, so the header lines count
	 * toward the new page. The return value is always 0.
	 */
	public int printWrite (DnqpQueue queue, DnqpMessage message, String text)
						  throws IOException {
		int iRet = 0;

		// Null text writes nothing; a string that is only a line separator also writes nothing,
		// even with compression off.
		if (text == null) return iRet;
		
		// make sure we have only complete lines and discard empty lines
		if (!text.endsWith(NL)) text = text + NL;
		// After the separator is appended, text that was empty or only a separator equals NL and
		// is skipped.
		if (text.equals(NL)) return iRet;
		
		// Replace tabs
		text=text.replace('\t', ' ');

		// The text is walked one separator at a time; each pass prints the part between
		// iIndexBeginLine and the next separator.
		int iIndexBeginLine = 0;
		int iIndexEndLine   = text.indexOf(NL, iIndexBeginLine);	
		while (iIndexEndLine >= 0) {
			//If the new line character is too far into the future, truncate
			// according to the line length
			int iIndexInc;
			// A line longer than length minus one is cut and the rest continues on the next record
			// with no character lost: with length 10, "ABCDEFGHIJKL" prints "ABCDEFGHI" and then
			// "JKL".
			if (iIndexEndLine > iIndexBeginLine + queue.getPrintLineLength() - 1) {
				iIndexEndLine =   iIndexBeginLine
				                + queue.getPrintLineLength()
				                - 1;
				iIndexInc = 0;
			} else {
				iIndexInc = NL.length();
			}
			// The range is never empty for a split line; for two separators in a row it yields an
			// empty line, which compression may drop.
			if (iIndexEndLine >= iIndexBeginLine) {
				// We can print. Trailing white space is omitted.
				String sLine = new String ( text.substring(iIndexBeginLine, iIndexEndLine));

				
				// File output trims trailing white space and, with compression on, drops lines
				// that are then empty. Line counting and page breaks apply only when the device is
				// not type 1 and a positive page length is set.
				if (wdFileWriter != null) {
					String sLineRec = new String ( sLine.replaceAll("\\s+$", ""));
					if (! bCompressedOutput || sLineRec.length() > 0){
						iLineCount++;	
						// The line that fills the page ends with a form feed instead of NL; with
						// page length 60 the 60th line carries the feed, the count restarts at 0
						// and the header is reprinted.
						if (   queue.getPrintDeviceType() != 1
								&& iLineCount >= queue.getPrintPageLength()
								&& queue.getPrintPageLength() > 0 ) {
							wdFileWriter.write( sLineRec + FF);
							iPageCount++;
							iLineCount = 0;
							createPrintHeader(queue, message);
						} else {
							wdFileWriter.write( sLineRec + NL);
						}
					}
					
				}
				
				// Record output prefixes the pending control character, then sets it to blank so
				// every following record advances one line.
				if (zFileHandler != null) {
					
					String sLineRec = new String ( sASA + sLine.replaceAll("\\s+$", "") );
					sASA = ASA_NL;
					
					// The length check compares against the one-character control prefix, so a
					// record holding only the control character counts as empty and is dropped
					// when compression is on.
					if (! bCompressedOutput  || sLineRec.length() > sASA.length()) {

						iLineCount++;
												
						if (debug > 1) System.out.println(NL + "DEBUG: calling ZFile.write( <data> , true )");
			 			zFileObj.write (sLineRec.getBytes(),true);
						if (debug > 1) System.out.println("DEBUG:         returns");
						
						// Once the page is full, the next record is given the page-skip character
						// and the header is written immediately on the new page.
						if (iLineCount >= queue.getPrintPageLength()
								&& queue.getPrintPageLength() > 0 ) {
							sASA    = ASA_FF;
							iPageCount++;
							iLineCount = 0;
							createPrintHeader(queue, message);
						}						
					}
				}


			}
			// Next line
			iIndexBeginLine = iIndexEndLine + iIndexInc;
			// A cut line is resumed at the cut point, while a line that ended at a separator skips
			// over the separator's characters.
			iIndexEndLine   = text.indexOf(NL, iIndexBeginLine);
		}		

		return iRet;
	}

	/**
	 * Convenience overload for buffers built by the header and layout methods.
	 */
	public int printWrite (DnqpQueue queue, DnqpMessage message, StringBuffer text)
						  throws IOException {
		return printWrite( queue, message, new String(text));
	}

	/**
	 * Closes whatever is open but leaves the fields set, because printPostProcOK uses the non-null
	 * writer and handle to decide what to post-process.
	 */
	public void printClose (DnqpQueue queue)
						  throws IOException {
		if (wdFileWriter != null)
			wdFileWriter.close();

		if (zFileHandler != null) {
			if (debug > 1) System.out.println(NL + "DEBUG: calling ZFile.close()");
			zFileObj.close();
			if (debug > 1) System.out.println("DEBUG:         returns");
		}
		
	}
	
	/**
	 * For file output, device type 1 moves the working file to the print device directory; other
	 * types run the print device as a shell script with the working file as argument. For record
	 * output, it frees the DD and then the output descriptor.
	 */
	public void printPostProcOK (DnqpQueue queue)
								throws InterruptedException, IOException {

		if (wdFileWriter != null) {

			if ( queue.getPrintDeviceType() == 1)
			{
				String targetFileName;
				// Non-null print options become a file-name prefix: device /out, options P_, queue
				// Q1 and order 5 give /out/P_Q1_5.prt.
				if(queue.getPrintOptions() != null)
					targetFileName = queue.getPrintDevice() + FS + queue.getPrintOptions() + queue.getName() + "_" + queue.getOrderSN() + ".prt";				
				else
					targetFileName = queue.getPrintDevice() + FS + queue.getName() + "_" + queue.getOrderSN() + ".prt";				

				FileMove( wdFileName, targetFileName);
				if (debug > 0) System.out.println("    moved output to '" + targetFileName + "'");
			}
			else
			{
				String scriptFileName = queue.getPrintDevice();
				File scriptFile = new File(scriptFileName);
				// The script path must name an existing regular file; anything else raises
				// IOException before a process is started.
				if (!scriptFile.exists() || !scriptFile.isFile())
	                throw new IOException ("Print script '" + scriptFileName + "' not existing. Check configuration.");
				if (debug>0) System.out.println("    executing script '" + scriptFileName + " " + wdFileName + "' ...");
				// Execute the given script with the temporary working file as an argument
				Runtime      r = Runtime.getRuntime();				
				// The script runs through /bin/sh with "--" ahead of the script path, and receives
				// the working file name as its only argument.
				String[] cmd = { "/bin/sh", "--", scriptFileName , wdFileName };
				Process      p = r.exec (cmd);
				// The call blocks until the script has ended; its exit value is not read.
				p.waitFor();
				p.destroy();
			}
			// avoid being called twice
			wdFileWriter = null;
			// Clearing the writer and name makes any further call skip the file branch.
			wdFileName = "";
		}
		
		if (zFileHandler != null) {
			String outputDD = queue.getOrderDDName();
			String outdesDD = queue.getPrintOptions(); 
			
			int    iRet;
			String param = "";
			// free and deallocate OUTPUT		
			param = new String  (     "FREE FI("
				                      + outputDD
				                      + ")"
			                          );				
			if (debug > 1) System.out.println(NL + "DEBUG: calling DnqPrintZFile.bpxwdyn( " + param + " )");
			// The DD is freed before its output descriptor; a non-zero return from either step
			// raises IOException and skips the remaining step.
			iRet = DnqPrintZFile.bpxwdyn (param);
			if (debug > 1) System.out.println("DEBUG:         returns: " + iRet);
			if (iRet != 0) throw new IOException("FREE FI dynamic deallocation was not successful. bpxwdyn rc="+iRet);
			// free and deallocate OUTDES		
			param = new String  (     "FREE OUTDES("
				                      + outdesDD
				                      + ")"
			                          );
			if (debug > 1) System.out.println(NL + "DEBUG: calling DnqPrintZFile.bpxwdyn( " + param + " )");
			iRet = DnqPrintZFile.bpxwdyn (param);
			if (debug > 1) System.out.println("DEBUG:         returns: " + iRet);
			if (iRet != 0) throw new IOException("FREE OUTDES dynamic deallocation was not successful. bpxwdyn rc="+iRet);		
		}
		
	}

	/**
	 * Returns true when no date is needed or the date was parsed into msgTimeDate, and false when
	 * an output message carries no valid date or an exception occurs. msgTimeDate is cleared
	 * first, so a false result never leaves an older date behind.
	 */
	private  boolean queryDate(String strMsg) {
		boolean bDateOK = false;
		int     pos = -1, endpos = -1;

		if (debug > 2) System.out.println("--> queryDate");
		
		msgTimeDate = null;
		String date = null;
		
		try {
			// A payload starting with block 1 is treated as text form; anything else is searched
			// for the XML element that carries the input/output identifier.
			if (strMsg.startsWith("{1:")) {
				// try to find the date in block 2
				pos = strMsg.indexOf("{2:");
				if (pos != -1) {
					// only for output messages
					if (strMsg.charAt(pos+3) == 'O') {
						// date of the pattern HHmmyyMMdd
						date = strMsg.substring(pos+7, pos+17);
						// For an output message the ten characters after "{2:", the direction
						// letter and three more characters are read as HHmmyyMMdd.
						if (debug > 1) System.out.println("OSN_Date: " + date); 
						if (date != null && isValidDate(date, "HHmmyyMMdd")) {
							SimpleDateFormat sdf = new SimpleDateFormat("HHmmyyMMdd");
							if (debug > 1) System.out.println("Set retdate1 " + msgTimeDate);
							msgTimeDate = sdf.parse(date);
							if (debug > 1) System.out.println("Set retdate2 " + msgTimeDate);
							bDateOK = true;
						} else {
							if (debug > 1) System.out.println("*** invalid date: " + date + "***");
						}
					} else {
						// Messages whose block 2 is not marked as output need no date, so true is
						// returned with msgTimeDate left null.
						bDateOK = true;
					}
				}
			} else {
				// try to find the input time and date of the XML form
				pos = strMsg.indexOf("<ext:InputOutputIdentifier>");
				// A payload with neither block 1 nor the identifier element is not in either FIN
				// form and also needs no date.
				if (pos != -1) {
					// only for output messages
					if (strMsg.charAt(pos+27) == 'O') {
						// The XML form joins the InputTime text and the InputDate text, which
						// together must match HHmmyyMMdd.
						pos = strMsg.indexOf("<ext:InputTime>");
						if (pos != -1) {
							endpos = strMsg.indexOf("</ext:InputTime>");
							date = strMsg.substring(pos+15, endpos);
						}
						pos = strMsg.indexOf("<ext:InputDate>");
						if (pos != -1) {
							endpos = strMsg.indexOf("</ext:InputDate>");
							date += strMsg.substring(pos+15, endpos);
						}
						// The same strict check is applied as for the text form before the value
						// is parsed.
						if (date != null && isValidDate(date, "HHmmyyMMdd")) {
							SimpleDateFormat sdf = new SimpleDateFormat("HHmmyyMMdd");
							if (debug > 1) System.out.println("Set retdate1 " + msgTimeDate);
							msgTimeDate = sdf.parse(date);
							if (debug > 1) System.out.println("Set retdate2 " + msgTimeDate);
							bDateOK = true;
						} else {
							if (debug > 1) System.out.println("*** invalid date: " + date + "***");
						}
					} else {
						bDateOK = true;
					}
				} else {
					// Message is not FIN-XML
					bDateOK = true;
				}
			}
		} catch (Exception e) {
			// Any failure, such as a payload too short for the expected offsets, makes the date
			// unusable instead of stopping the print.
			bDateOK = false;
		}

		if (debug > 2) System.out.println("<-- queryDate " + bDateOK);
		return bDateOK;
	}

	
	/**
	 * Non-lenient parsing rejects out-of-range fields such as month 13 or hour 25 instead of
	 * rolling them into the next day or year; a pattern the formatter cannot accept also returns
	 * false.
	 */
	private boolean isValidDate(String date, String format) {
        try {
        	SimpleDateFormat dformat = new SimpleDateFormat(format);
        	dformat.setLenient(false);
        	try {
        		//if not valid, it will throw ParseException
        		dformat.parse(date);
        	}
            catch (ParseException e) {
                return false;
            }
            return true;
        }
        catch (IllegalArgumentException e) {
            //Invalid date format
            return false;
        }
	}

	
	/**
	 * Turns the five predefined XML entities back into characters for printing reason
	 * explanations.
	 */
	private String translateSpecialXMLChars(String sIn){
		
		String sRet = sIn;
		
		// Because &amp; is replaced first, text escaped twice is decoded twice: "&amp;lt;" ends as
		// "<".
		sRet = sRet.replace("&amp;","&");
		sRet = sRet.replace("&lt;","<");
		sRet = sRet.replace("&gt;",">");
		sRet = sRet.replace("&apos;","'");
		sRet = sRet.replace("&quot;","\"");
		
		return sRet;
	}

	/**
	 * Prints one message and returns the footer's result. It decides the layout from the print
	 * format and header, resolves the domain and definition set, imports the payload, then writes
	 * header, RFH2 and history sections, the body, and the footer. Every resolution problem falls
	 * back to line or raw format and records an event instead of failing.
	 */
	private int doPrint (DnqpQueue queue, DnqpMessage message)
						throws IOException, com.ibm.broker.plugin.MbException {

		int     iRet             = 0;
		MessageEditingAndValidationApi api		 		  = null;
		boolean bForceLineFormat = false;
		String  sMsgId = new String(message.getId().trim());

		// recognizing print format and related printing options
		iPrintFormatMsg          = queue.getPrintFormatMsg();
		bCompressedOutput 		 = (iPrintFormatMsg & 4) <= 0;
		bValuesOn10 	  		 = (iPrintFormatMsg & 8) <= 0;
		iPrintFormatMsg 		 = (iPrintFormatMsg & 3);
		
		if (debug > 0) System.out.println("  Printing message '" + message.getId() + "'...");
		if (debug > 1) System.out.println( NL + "Print message:");
		if (debug > 1) System.out.println("MQRFH2     :" + message.getHeader());
		if (debug > 1) System.out.println("Payload    :" + message.getPayload());
		
		// If message is deleted then print only minimal data
		if ( message.getState() == 5 ) {
			// A message in state 5 gets only the short deleted summary and the footer; its header
			// is neither parsed nor printed.
			iRet = createPrintDeleted (queue, message);
		} else {
		
			// Extract the ComIbmDni header; it is used to evaluate the message domain and message definition set.
	        if (message.getHeader() != null) 
	        {
		        try {
			        String sComIbmDni = new String (message.getHeader());
			        // Text before "<ComIbmDni" is cut off; the test is "> 0" because a header
			        // already starting with the tag needs no cut.
			        int iStart = sComIbmDni.indexOf("<ComIbmDni");
	                if (iStart > 0) {
	                    // get rid of MQHRFH2 header etc.
	                    sComIbmDni = sComIbmDni.substring(iStart);
	                }
	                // 11 is the length of "/ComIbmDni>"; text after the last closing tag is
	                // dropped only when some follows it.
	                int iEnd= sComIbmDni.lastIndexOf("/ComIbmDni>");
	                if (iEnd > 0 && iEnd + 11 < sComIbmDni.length()) {
	                    // get rid of corrupted MQRFH2 header etc.
	                    sComIbmDni = sComIbmDni.substring(0, iEnd+11);
	                }
		            // The XML declaration is prepended so the cut text parses as a standalone
		            // document.
		            InputSource is = new InputSource( new StringReader( XMLHEADER + sComIbmDni));
		            Document docHeader = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		            // The parsed root stays in rootMQRFH2 for the RFH2 and history sections; any
		            // parsing failure sets it to null, and those sections then print raw header
		            // text.
		            rootMQRFH2     = docHeader.getDocumentElement();
		        }
		        catch (Exception e) {
	                rootMQRFH2 = null;
				}
	        }
	        else
	        {
	        	rootMQRFH2 = null;
	        }
			
	        // Get message domain and definition set from the XML-header
	        if (rootMQRFH2 != null) {
	            // Path lookup starts at the root element, so each path begins with ComIbmDni.
	            sMsgDomain            = getValueByFullPath (rootMQRFH2, "ComIbmDni/MsgStandardInfo/Domain");
	            sMsgDefinitionSet     = getValueByFullPath (rootMQRFH2, "ComIbmDni/MsgStandardInfo/DefinitionSet");
	        } else {
	            // Without a parsed header the values are cut from the raw text in strict mode,
	            // which yields null unless both the opening and closing tag are present.
	            sMsgDomain            = getSubstr (message.getHeader(), COMIBMDNI_DOMAIN_START, COMIBMDNI_DOMAIN_END, false /* no wrapping */, true /* strict */);
	            sMsgDefinitionSet     = getSubstr (message.getHeader(), COMIBMDNI_DEFSET_START, COMIBMDNI_DEFSET_END, false /* no wrapping */ , true /* strict */);
	        }
	        
	        // remove blanks etc.
	        if (sMsgDomain != null)
			    sMsgDomain            = sMsgDomain.trim();
	        if (sMsgDefinitionSet != null)
			    sMsgDefinitionSet     = sMsgDefinitionSet.trim();

	        // Get BIC DB2 data source from queue configuration
	        sBicDBDSN = queue.getBicDBDSN();
	        sBicDBSchema = queue.getBicDBSchema();
	        bDoBICExpansion = false;
	        // Expansion needs flag 1 plus a non-empty data source and schema; missing either
	        // silently disables it for this message.
	        if (queue.getBicExpansion() == 1 && sBicDBDSN != null && sBicDBDSN.length() > 0 && sBicDBSchema != null && sBicDBSchema.length() > 0) {
	            bDoBICExpansion = true; 
	        }
	        
	        // Without a domain the message is printed in line format under the FIN domain, so the
	        // later FIN-specific branches apply to it.
	        if (    sMsgDomain == null
			 ) {
				if (debug > 1) System.out.println("No valid Message Domain found. Printing message in line format. (MsgID: '%s')"+sMsgId);
		        MbElement dnq = env.getRootElement().getFirstElementByPath("Variables/ComIbmDnqPrint");
		        dnq.createElementAsLastChild(MbElement.TYPE_NAME, "EventID", "DNQP1152I");						    
		        	        dnq.createElementAsLastChild(MbElement.TYPE_NAME, "MsgID", sMsgId);
				logger.info("DNQP1152I: No valid Message Domain found. Printing message in line format.");

	            // The alternate propagation reports the event while printing continues for this
	            // message.
	            MbMessageAssembly alternate = new MbMessageAssembly(myAssembly, env, myAssembly.getExceptionList(), myAssembly.getMessage());
	            getOutputTerminal("alternate").propagate(alternate);
				sMsgDomain = FIN;
				api = null;
				bForceLineFormat = true;
				
			} else {
				try {
		
	                if (debug > 3) {
	                    
			                MessageDomainService message_domain_service = MessageDomainService.Lookup.getService ();
			                System.out.println("listing message domains...");
			                List<? extends MessageDomain> msgdoms = message_domain_service.getMessageDomains();	                
			                for (        MessageDomain msgdom : msgdoms)
			                {
			                    final String Name = msgdom.getName();
			                    final String displayName = msgdom.getDisplayName();
			                    System.out.println("MessageDomain: "+Name+" (displayName: "+displayName+") = "+msgdom);
			                }		
			            
			            System.out.println("listing message definition sets...");
		
			            List<? extends MessageDefinitionSet> msgdefsets = message_domain_service.getMessageDefinitionSets();
			            for (        MessageDefinitionSet msgdefset : msgdefsets)
			            {
			                MessageDomain   md = msgdefset.getMessageDomain();
			                final String Name = msgdefset.getName();
			                final String displayName = msgdefset.getDisplayName();
			                System.out.println("MessageDefinitionSet: "+Name+" (displayName: "+displayName+" domain: "+md.getName()+") = "+msgdefset);
			            }
		
			    		System.out.println("listing message definition sets by domain...");
			            for (        MessageDomain msgdom : msgdoms)
			            {
			            	System.out.println(" domain "+msgdom.getName());
			                msgdefsets = message_domain_service.getMessageDefinitionSets(msgdom);
				            for (        MessageDefinitionSet msgdefset : msgdefsets)
				            {
				            	System.out.println("  msgdefset "+msgdefset.getName());
				            }		            	
			            }
		
	             
	                }
	                
					// The definition set is looked up in a fixed order: the explicit name from the
					// header, then a domain-specific lookup by message type, then a scan of all
					// sets.
					MessageDomainService MDService =  MessageDomainService.Lookup.getService ();
			        MessageDomain        MD = MDService.getMessageDomain  (sMsgDomain);
			        MessageDefinitionSet MDset = null;
			        // An empty definition set name is treated like a missing one.
			        if ( sMsgDefinitionSet != null && sMsgDefinitionSet.length() > 0 ) {
			            MDset = MDService.getMessageDefinitionSet (sMsgDefinitionSet);
			        }
		
			        if (MDset == null) {
			            // domain specific retrieval for message definition set
			            if (sMsgDomain.equals(FIN)) {
			                // FIN sets depend on the message date, so the lookup by type runs only
			                // when queryDate succeeds; otherwise the scan below is the only
			                // chance.
			                if (    message.getPayload() != null
			                     && queryDate(message.getPayload())
			               		 ) {
								if (debug > 2) System.out.println("Date: "+msgTimeDate);
						        if (    message.getType() != null
							        ) {
							            MDset = MDService.getMessageDefinitionSet (MD,message.getType().trim(),msgTimeDate);
						        }				                
			                } 
			            } else if (message.getType() != null) { // other domain messages
			            		// Other domains are looked up by type alone, without a date.
			            		MDset = MDService.getMessageDefinitionSet (MD,message.getType().trim());
			            }
			        }
			        // if not found try all
			        if (MDset == null) {
		                if (debug > 2) System.out.println("looking for message definition set...");
			            // The scan takes the first set that declares itself applicable to the
			            // message type, so the order of sets returned by the service decides ties.
			            List<? extends MessageDefinitionSet> msgdefsets = MDService.getMessageDefinitionSets ();
				        for (        MessageDefinitionSet mds : msgdefsets) {
				        	if (    message.getType() != null
				        		) {
				                if ( mds.isApplicableTo(message.getType().trim()) ) {
		                            MDset = mds;
						            break;
				                }		        		
				        	}
				        }
			        }
		            
			        // No matching set leaves api null, which later sends the line-format branch to
			        // raw printing of the payload.
			        if (MDset == null) {
						if (debug > 1) System.out.println("No valid Message Definition Set found. Printing message in line format. (MsgID: '%s')"+sMsgId);
	                    MbElement dnq = env.getRootElement().getFirstElementByPath("Variables/ComIbmDnqPrint");
	                    dnq.createElementAsLastChild(MbElement.TYPE_NAME, "EventID", "DNQP1153I");
						dnq.createElementAsLastChild(MbElement.TYPE_NAME, "MsgID", sMsgId);        	        
						logger.info("DNQP1153I: No valid Message Definition Set found. Printing message in line format.");

			            MbMessageAssembly alternate = new MbMessageAssembly(myAssembly, env, myAssembly.getExceptionList(), myAssembly.getMessage());
			            getOutputTerminal("alternate").propagate(alternate);
						bForceLineFormat = true;
			        } else if (message.getPayload() == null || message.getPayload().length() < 2) {
						bForceLineFormat = true;
			    		api = null;
			        } else {
			        	// FIN payloads not starting with "<" are imported through the text view;
			        	// every other payload is imported as XML.
			        	sMsgFormat = XML_Format_Name;
			        	if(    sMsgDomain.equals(FIN)
			        		&& !message.getPayload().substring(0,1).equals("<")
			        		) {
			        		sMsgFormat = Swift_Text_View_Name;
			        	}

		                // The validator is created in batch mode for the chosen definition set and
		                // gives the api that holds the imported message for rendering or export.
		                InternalMessageDomainService lmds = ServiceRegistry.getStandalone().getService( InternalMessageDomainService.class );
		                MessageDefSetSO ds = lmds.getMessageDefSetSO(MDset.getName());
		                MessageDefSetID dsid = ds.getID();
		                ValidatorMode valmode = ValidatorMode.BATCH;
		                MessageValidator mv = lmds.createMessageValidator(dsid, valmode);
		                api = mv.getInternalApi();
		                // The editor view setting is stored before the import so that the import
		                // runs with it in place.
		                api.saveObject("ComIbmDni:editorView","FormattedView");
		                // import message from payload with correct format
		                api.importMessage (sMsgFormat,message.getPayload());
		                
		                // Both debug dumps write next to the working file, with the extensions
		                // .msg and .xml, and are overwritten for each FIN message of the order.
		                if (debug > 3 && sMsgDomain.equals(FIN)) {
			                String sExport = api.exportMessage(Swift_Text_View_Name);
			               	File printFile = new File(new String(queue.getWorkingDirectory() + FS + queue.getName() + "_" + queue.getOrderSN() + ".msg"));
			               	FileWriter fw = new FileWriter( printFile, false);
			               	BufferedWriter bw = new BufferedWriter(fw);
			               	bw.write( sExport);
			               	bw.close();
		                }
		                
		                if (debug > 3 && sMsgDomain.equals(FIN)) {
			                String sExport = api.exportMessage(XML_BEAUTIFIED_Format_Name);
			               	File printFile = new File(new String(queue.getWorkingDirectory() + FS + queue.getName() + "_" + queue.getOrderSN() + ".xml"));
			               	FileWriter fw = new FileWriter( printFile, false);
			               	BufferedWriter bw = new BufferedWriter(fw);
			               	bw.write( sExport);
			               	bw.close();
		                }
		                
		            }
				} catch (LocException le) {
					// Any localized exception during lookup or import leads to line format and
					// event 1155; api keeps whatever value it had reached, so export may still
					// work.
					if (debug > 3) { le.printStackTrace(); }
					if (debug > 1) System.out.println("Problem during message import. Printing message in line format. (MsgID: '%s')"+sMsgId);
	                MbElement dnq = env.getRootElement().getFirstElementByPath("Variables/ComIbmDnqPrint");
	                dnq.createElementAsLastChild(MbElement.TYPE_NAME, "EventID", "DNQP1155I");				
					    dnq.createElementAsLastChild(MbElement.TYPE_NAME, "MsgID", sMsgId);        	        					
				    logger.info(le.toString());
					logger.info("DNQP1155I: Problem during message import. Printing message in line format.");

	    			// Sign an error like LocException but don't kill the message flow.
		            MbMessageAssembly alternate = new MbMessageAssembly(myAssembly, env, myAssembly.getExceptionList(), myAssembly.getMessage());
		            getOutputTerminal("alternate").propagate(alternate);
	                bForceLineFormat = true;
	                
				}
		
	        }
	        
	        // Markers are chosen only in debug mode, because only the debug layout branch of
	        // render reads them.
	        if (debug>0) {
		        if (sMsgDomain.equals(FIN)) {
					sTextBetweenFieldAndPanel   = TEXT_BETWEEN_FIELD_AND_PANEL_FIN;
					sTextAfterPanel			 	= TEXT_AFTER_PANEL_FIN;
					sTextBetweenFieldAndOption  = TEXT_BETWEEN_FIELD_AND_OPTION_FIN;
					sTextAfterOption		 	= TEXT_AFTER_OPTION_FIN;
					sTextBetweenFieldAndContent = TEXT_BETWEEN_FIELD_AND_CONTENT_FIN;
					sTextAfterContent		 	= TEXT_AFTER_CONTENT_FIN;
					sTextBetweenFieldAndChoice  = TEXT_BETWEEN_FIELD_AND_CHOICE_FIN;
					sTextAfterChoice		 	= TEXT_AFTER_CHOICE_FIN;
		        } else if (sMsgDomain.equals(FUN)){
					sTextBetweenFieldAndPanel   = TEXT_BETWEEN_FIELD_AND_PANEL_FUN;
					sTextAfterPanel			 	= TEXT_AFTER_PANEL_FUN;
					sTextBetweenFieldAndOption  = TEXT_BETWEEN_FIELD_AND_OPTION_FUN;
					sTextAfterOption		 	= TEXT_AFTER_OPTION_FUN;
					sTextBetweenFieldAndContent = TEXT_BETWEEN_FIELD_AND_CONTENT_FUN;
					sTextAfterContent		 	= TEXT_AFTER_CONTENT_FUN;
					sTextBetweenFieldAndChoice  = TEXT_BETWEEN_FIELD_AND_CHOICE_FUN;
					sTextAfterChoice		 	= TEXT_AFTER_CHOICE_FUN;		        	
		        } else {
					sTextBetweenFieldAndPanel   = TEXT_BETWEEN_FIELD_AND_PANEL_DEP;
					sTextAfterPanel			 	= TEXT_AFTER_PANEL_DEP;
					sTextBetweenFieldAndOption  = TEXT_BETWEEN_FIELD_AND_OPTION_DEP;
					sTextAfterOption		 	= TEXT_AFTER_OPTION_DEP;
					sTextBetweenFieldAndContent = TEXT_BETWEEN_FIELD_AND_CONTENT_DEP;
					sTextAfterContent		 	= TEXT_AFTER_CONTENT_DEP;
					sTextBetweenFieldAndChoice  = TEXT_BETWEEN_FIELD_AND_CHOICE_DEP;
					sTextAfterChoice		 	= TEXT_AFTER_CHOICE_DEP;
		        }
	        }

	        // The DOM tree is dumped only for an imported message and at debug level above 2.
	        if (debug > 2 && api != null) {
	   	    	Document W3C_doc = ((W3CDom)(Object)api.getDom()).getDocument();
	            Node W3C_dom = W3C_doc.getFirstChild();
	   	        DumpDOMTree(W3C_dom,0);
	        }
	        
			// The header counts toward the page like any other line; page breaks inside later
			// sections reprint it automatically.
			iRet = createPrintHeader(queue, message);
			
			// Write MQRFH2 details (2: RFH2, 3: RFH2 and history).
			if (   queue.getPrintFormatHdr() == 2
					|| queue.getPrintFormatHdr() == 3
				   ) {
				// Header format 2 or 3 adds the RFH2 section; with 3 it comes before the history.
				iRet = createRFH2Header(queue, message);
			}
			
			// Write Message History Data (1: history, 3: RFH2 and history).
			if ( 	queue.getPrintFormatHdr() == 1
					|| queue.getPrintFormatHdr() == 3
				   ) {
				iRet = createHistoryHeader(queue, message);
			}
			

			// Formatted output (0: all fields, 1: only fields with data)
			if (    !bForceLineFormat 
			     && (      iPrintFormatMsg == 0 
			          ||   iPrintFormatMsg == 1
			        )
			   ) {
				// Format 1 skips empty fields; format 0 also prints the first occurrence of fields
				// that have no data.
				boolean bOnlyFieldsWithData = (    iPrintFormatMsg == 1 );
				try {
		  			// Format message from api DOM during import !!!
					Field startNode = api.getDefinition();
		     	    ArrayList<String> buffer = new ArrayList<String>();
		     	    // Rendering starts at the definition root with no parent and offsets 0; option
		     	    // insertion is off, and the call passes that flag on unchanged through every
		     	    // level.
		     	    render( api, startNode, null, "", buffer, 0, 0, bOnlyFieldsWithData, false /* fhandleOptionInsert */);
		    		// The buffer is emptied into one string, with trailing blanks trimmed per
		    		// line, and then split again into print lines by printWrite.
		    		iRet = printWrite (queue, message, FlushBuffer( buffer));
				} catch (LocException le) {
					// A formatting failure switches to line format; anything already in the buffer
					// is discarded, because it is a local list that was never flushed.
					if (debug > 3) { le.printStackTrace(); }
					if (debug > 1) System.out.println("Formatting error. Printing message in line format. (MsgID: '%s')"+sMsgId);
	                MbElement dnq = env.getRootElement().getFirstElementByPath("Variables/ComIbmDnqPrint");
	                dnq.createElementAsLastChild(MbElement.TYPE_NAME, "EventID", "DNQP1151I");
	    			    dnq.createElementAsLastChild(MbElement.TYPE_NAME, "MsgID", sMsgId);        	        
	    			    logger.info(le.toString());
					logger.info("DNQP1151I: Formatting Error. Printing message in line format.");

	    			// Sign an error like LocException but don't kill the message flow.
		            MbMessageAssembly alternate = new MbMessageAssembly(myAssembly, env, myAssembly.getExceptionList(), myAssembly.getMessage());
		            getOutputTerminal("alternate").propagate(alternate);
					bForceLineFormat = true;
				}
			}
			    		
			// Line format output (2)
			if (   bForceLineFormat 
		         ||   iPrintFormatMsg == 2
		        ) {
				// Raw printing is the last fallback, used when no api exists or the export fails.
				boolean bRaw = false;
				if (api == null) {
					bRaw = true;
				} else {
					try {
						// FIN messages are exported in the text view and all others as beautified
						// XML.
						if (sMsgDomain.equals(FIN)) {
							iRet = printWrite (queue, message, api.exportMessage (Swift_Text_View_Name));
						} else {
							iRet = printWrite (queue, message, api.exportMessage (XML_BEAUTIFIED_Format_Name));
						}
					} catch (com.ibm.dni.msgval.ParseException e) {
						bRaw = true;
					} catch (LocException e) {
						bRaw = true;
					}
				}
				// Raw output prints the payload exactly as received, after event 1156 and an
				// alternate propagation; a payload shorter than two characters prints the
				// no-payload line instead.
				if (bRaw) {
					if (message.getPayload() == null || message.getPayload().length() < 2) {
						iRet = printWrite (queue, message, "Message has no payload");
					} else {
						if (debug > 1) System.out.println ("Problem during message export. Printing message in raw format. (MsgID: '%s')"+sMsgId);
	    			    MbElement dnq = env.getRootElement().getFirstElementByPath("Variables/ComIbmDnqPrint");
	    			    dnq.createElementAsLastChild(MbElement.TYPE_NAME, "EventID", "DNQP1156I");						    
	    			    	dnq.createElementAsLastChild(MbElement.TYPE_NAME, "MsgID", sMsgId);        	        
	    			    logger.info("DNQP1156I: Problem during message export. Printing message in line format.");
	    			    
		    			// Sign an error like LocException but don't kill the message flow.
			            MbMessageAssembly alternate = new MbMessageAssembly(myAssembly, env, myAssembly.getExceptionList(), myAssembly.getMessage());
			            getOutputTerminal("alternate").propagate(alternate);
						iRet = printWrite (queue, message, message.getPayload());
					}
				}
			}
		}
		
		// The footer is written for every message, deleted or not, and its result becomes the
		// message result.
		iRet = createPrintFooter (queue, message);
		return iRet;
	}


	/**
	 * Wraps text behind a first-line header and continuation headers so that no line exceeds
	 * maxLineLen, stopping after maxLines lines when maxLines is above 0. With maxLineLen 20,
	 * three-character headers, 40 characters of text and maxLines 2, two lines of 17 characters
	 * are written and the last 6 characters are dropped.
	 */
	private     StringBuffer insertMultiLine (String text, int maxLineLen, int maxLines, String firstLineText, String otherLineText) {
		StringBuffer  sbRet       = new StringBuffer();
		int           iTextLen    = text.length();
		boolean       bTest       = true;
		int           iLine       = 1;

		String sHeader = firstLineText;

		// A header as long as the line or longer leaves no room for text, so the whole text is
		// appended unwrapped on one line.
		if (maxLineLen > sHeader.length()) {
			while (bTest && iTextLen > 0) {
				if (iLine > 1) {
					sHeader = otherLineText;
				}
				if (sHeader.length() + iTextLen <= maxLineLen) {
					sbRet.append (sHeader + text + NL);
					bTest = false;
				} else {
					sbRet.append (sHeader + text.substring(0, maxLineLen-sHeader.length()) + NL);
					// The limit is checked only after a cut, so text that fits within the limit is
					// never shortened.
					if (    maxLines > 0
							&&  iLine >= maxLines
						) {
						return sbRet;
					}
					text = text.substring(maxLineLen-sHeader.length());
					iTextLen = text.length();
				}
				iLine++;
			}
		} else {
			sbRet.append (sHeader + text + NL);
		}

		return sbRet;
	}

	/**
	 * Overwrites characters of line from pos without ever changing its length: text running past
	 * the end is cut. For example, " Page 3 " written into ten "=" at position 3 gives "=== Page
	 * 3". A position outside the line returns the line unchanged.
	 */
	private String insertTextInLine(String line, String text, int pos) {
		String sRet;
		if (text == null || text.length() == 0) return line;
		int ll = line.length();
		// The position must lie inside the line; writing at pos equal to the length would extend
		// it, which this method never does.
		if (pos < 0 || pos >= ll) {
			if (debug>0) System.out.println("WARNING: The position to enter text in line is incorrect!\n   line:<"+line+">\n   text:<"+text+">\n   pos :"+Integer.toString(pos));
			sRet = line;
		} else {
			int tl = text.length();
			String s1 = new String(line.substring(0,pos));
			String s2, s3;
			// When the text fits, the remainder of the line after the text is kept; otherwise the
			// text fills the line up to its end.
			if (pos + tl <= ll) {
				if (debug>0) {
					String oldSubString = new String(line.substring(pos, pos + tl));
					if (oldSubString.trim().length()>0) System.out.println("WARNING: Parts of the existing line will be overwritten!\n   line:<"+line+">\n   text:<"+text+">\n   pos :"+Integer.toString(pos));
				}
				s2 = new String(text);
				if (pos + tl < ll) { 
					s3 = new String(line.substring(pos + tl));
				} else {
					s3 = "";
				}
			} else {
				if (debug>0) System.out.println("WARNING: There is not enough space to insert text in line!\n   line:<"+line+">\n   text:<"+text+">\n   pos :"+Integer.toString(pos));
				s2 = new String(text.substring(0, ll - pos));
				s3 = "";
			}
			sRet = s1 + s2 + s3;
		}
		return sRet;
	}

	/**
	 * Writes text at column x of buffer row y, creating empty rows and padding with spaces as
	 * needed. For example, row "AB" with "XY" at 5 becomes "AB   XY". Rows are plain strings, so
	 * later writes at the same place overwrite earlier text.
	 */
	private void insertTextInBuffer(ArrayList<String> Buffer,String text,int x,int y) {
		if (text == null || text.length()==0) return;
		
		// make sure there is a line to write to
		while (y >= Buffer.size()) {
			// Rows above y that did not exist are created empty, so rendering can jump downward
			// freely.
			Buffer.add("");		
		}
		String line = Buffer.get(y);
		
		// A short row is first copied into a blank row long enough for the new text, which keeps
		// its old content and adds the padding.
		if (line.length() < x + text.length()) {
			char[] ca = new char[x + text.length()];
			Arrays.fill(ca, ' ');
			String longline = new String(ca);
			// first part of line with enough spaces at the end
			line = insertTextInLine(longline, line, 0);
		}
		// old containing already enough spaces
		line = insertTextInLine(line, text, x);

		// The row is replaced in place so that the indexes of later rows stay the same.
		Buffer.remove(y);
		Buffer.add(y, line);
	}

	/**
	 * Renders the buffer as text without changing it, used only for debug output.
	 */
	private StringBuffer DumpBuffer (ArrayList<String> Buffer) {
		StringBuffer     sbRet  = new StringBuffer("");
		
		for (int i=0; i<Buffer.size(); i++) {
		    sbRet.append(Buffer.get(i).replaceAll("\\s+$", "")+NL);
		}
		
		return sbRet;
	}

	/**
	 * Same text as DumpBuffer but removes each row as it goes, so the buffer is empty afterwards.
	 */
	private StringBuffer FlushBuffer (ArrayList<String> Buffer) {
		StringBuffer     sbRet  = new StringBuffer("");
		
		while (Buffer.size() > 0) {
		    sbRet.append(Buffer.get(0).replaceAll("\\s+$", "")+NL);
		    Buffer.remove(0);
		}
		
		return sbRet;
	}

	/**
	 * Prints the key string itself, not a looked-up text; a null key or key value becomes an empty
	 * string.
	 */
	private String getLiteral(LiteralKey key) {
		String sRet = null;
		
		if (key != null) sRet = key.getKey();
		if (sRet == null) sRet = "";
		
		return sRet;
	}

	/**
	 * Puts the occurrence number into the first "[]" only: "a/b[]/c" with 3 gives "a/b[3]/c"; a
	 * reference without "[]" is returned unchanged.
	 */
	private String getDataReference (String ref,int occurrence) {
		StringBuffer dataReference = new StringBuffer(ref);
		
		// replace occurrence [] if any present
		int position = ref.indexOf("[]")  ;     
		if (position != -1)
			dataReference.insert(position+1,Integer.toString(occurrence));
		
		return dataReference.toString();
	}
	
	/**
	 * render definition from parameters
	 * 
	 * @param definition - MsgDef node to be rendered
	 * @param xOffset    - offset of the component to be rendered
	 * @param yOffset	 - offset of the component to be rendered
	 * @return        - number of lines used
	 */
	private int render( MessageEditingAndValidationApi api,
			            Object definition,
			            Object parent,
			            String parentReference,
			            ArrayList<String> Buffer,
			            int xOffset,
			            int yOffset,
			            boolean displayOnlyFieldsWithData,
			            boolean fhandleOptionInsert)
		throws LocException
		{
		// x and y are the cursor relative to xOffset and yOffset; the method returns the number of
		// buffer rows its output uses, which callers add to their own y.
		int x = 0;
		int y = 0;
				
		if (definition instanceof Field) {
			Field field = (Field)definition;
			// A field whose display conditions fail prints nothing and uses no rows.
			if (!field.isConditionalDisplayConditionsMet(api, parentReference))
				return y;
			{
				int occurrence = 0;
				// Occurrences are numbered from 1 up to the field's maximum; with parent "/M" and
				// relative reference "B", the second occurrence is "/M/B[2]".
				while (occurrence++ < field.getMax()) {
					String reference =    parentReference
				                        + "/" 
		                                + MVUtil.getMsgDefRelRef(api,field,parentReference)
		                                + "["
		                                + Integer.toString(occurrence)
		                                + "]";
					// The loop stops at an occurrence without data when only fields with data are
					// wanted, or when it is past the first occurrence; in format 0 an empty field
					// therefore still prints once.
					if (debug > 3) System.out.println("Field Ref :" + reference);

					// stop when there is no (further) occurrence to print
					if (     api.numberOf(reference,"") == 0
			                 && (   displayOnlyFieldsWithData
			                     || occurrence > 1
			                     )
			           ) {
						break;
					}
					
					// Save last printed field info
					lastFieldDefinition	= field;
					lastFieldReference = reference; 

					LiteralKey lk = field.getTitleKey();
					String FieldTitle = getLiteral (lk);
					List contents = field.getChildDefinitions(api, reference);
					Panel panel = field.getPanel(api, reference);
					List selectors = field.getSelectors();
					String selectorChosenDisplayValue = "";
					int choice = -1;
					// For a choice field the chosen branch is the first content that has data,
					// looked up in the legacy relative form or the node form depending on the
					// field.
					if   ( field.isContentTypeChoice() )
						{
						// find choice for reference
			            for (int i = 0; (i < contents.size()) && (choice < 0); i++) {
			                if (!field.isNode()) {		// legacy
			                	if (api.numberOf(reference + "/" + MVUtil.getMsgDefRelRef(api,(MsgDef)contents.get(i), reference),"") > 0)
			                		choice = i;
			                } else {
			                	if (api.numberOf(MVUtil.buildMsgDefRef(api,(MsgDef)contents.get(i),0),reference) > 0)
			                		choice = i;
			                }
			            }

			            // determine the selector's display value, if any
			            if ( choice == -1  && selectors.size() == 0){
			            	// there is no data to be processed for this field
			                choice = field.getPositionOfDefaultDisplay (api, reference);
			            }
			             
						// Without a choice, an erase selector clears the display value; with a
						// choice, the first non-erase selector whose reference matches exactly one
						// node supplies it, kept only when its literal is non-empty.
						if ( selectors.size() > 0 ) {
							for (int i = 0; i < selectors.size(); i++) {
								
								Selector selector = (Selector)selectors.get(i);
						        if (choice == -1) {
						            if (selector.isErase()) {
						            	selectorChosenDisplayValue = "";
						                break;
						            }
						        } else {
						            if (!selector.isErase()) {
						                String selectorReference = reference + "/"; // legacy
						                if (    !field.isNode()       // legacy
						                     && field.isContentTypeChoice()
					                   		) {
						                	selectorReference = selectorReference + "self::";
						                }
						                if (api.numberOf(selectorReference + MVUtil.getSelectorRelRef(api,selector),"") == 1) {
						                    String s = getLiteral(selector.getValueKey());
						                    if (s.length() > 0)
						                    	selectorChosenDisplayValue = s;
						                    break;
						                }
					            }
					        }
															
						}
					}					
					}
					
					// The debug layout places the marker strings around each part and otherwise
					// moves the cursor the same way as the branch below; every marker in this
					// class is empty.
					if (debug > 0) {
						
						if ( field.isOccurrenceRenderedBeforeTitle() && field.getMax() > 1 )
						{
							if (field.isOccurrenceOnNewLine()) {
								insertTextInBuffer(Buffer,TEXT_OCC_ON_NEW_LINE,xOffset+x,yOffset+y);
								x=0;
								y++;
							} else {
								insertTextInBuffer(Buffer,TEXT_OCC_NOT_ON_NEW_LINE,xOffset+x,yOffset+y);
								x+=TEXT_OCC_NOT_ON_NEW_LINE.length();
							}
						}
						
						if (field.isTitleOnNewLine()) {
							insertTextInBuffer(Buffer,TEXT_TIT_ON_NEW_LINE,xOffset+x,yOffset+y);
							x=0;
							y++;
						} else {
							insertTextInBuffer(Buffer,TEXT_TIT_NOT_ON_NEW_LINE,xOffset+x,yOffset+y);
							x+=TEXT_TIT_NOT_ON_NEW_LINE.length();
						}
						
						if (FieldTitle.length() > 0) {
							insertTextInBuffer(Buffer,FieldTitle + " ",xOffset + x,yOffset+y);
							x+=FieldTitle.length() + 1;
						}
						
						if ( !field.isOccurrenceRenderedBeforeTitle() && field.getMax() > 1 )
						{
							if (field.isOccurrenceOnNewLine()) {
								insertTextInBuffer(Buffer,TEXT_OCC_ON_NEW_LINE,xOffset+x,yOffset+y);
								x=0;
								y++;
							} else {
								insertTextInBuffer(Buffer,TEXT_OCC_NOT_ON_NEW_LINE,xOffset+x,yOffset+y);
								x+=TEXT_OCC_NOT_ON_NEW_LINE.length();
							}
						}
						
						// If the field content is chosen via a choice then print the selection text 
						if ( field.isContentTypeChoice() ) {
							
							if (selectors.size() > 0) {
                                if (field.isSelectorOnNewLine()) {
									insertTextInBuffer(Buffer,TEXT_SEL_ON_NEW_LINE,xOffset+x,yOffset+y);
									x=0;
									y++;
								} else {
									insertTextInBuffer(Buffer,TEXT_SEL_NOT_ON_NEW_LINE,xOffset+x,yOffset+y);
									x+=TEXT_SEL_NOT_ON_NEW_LINE.length();
								}
								insertTextInBuffer(Buffer,sTextBetweenFieldAndOption+selectorChosenDisplayValue+sTextAfterOption,xOffset+x,yOffset+y);
								x+=(sTextBetweenFieldAndOption+selectorChosenDisplayValue+sTextAfterOption).length();
							}
						} else if (    panel != null
								        && parent instanceof Field 
					          		   )	{
							Field p = (Field)parent;
							if  (    !p.isContentTypeChoice()
								      && fhandleOptionInsert
								  	  )
							{
								insertTextInBuffer(Buffer,sTextBetweenFieldAndOption+selectorChosenDisplayValue+sTextAfterOption,xOffset+x,yOffset+y);
								x+=(sTextBetweenFieldAndOption+selectorChosenDisplayValue+sTextAfterOption).length();
							}
						}
						   
						// Selector text for additional selection text has been written

						// Indicate how fields behave in detail.
						if ( field.isContentTypeChoice() ) {

							if (field.isContentsOnNewLine()) {
								insertTextInBuffer(Buffer,TEXT_CNT_ON_NEW_LINE,xOffset+x,yOffset+y);
								x=0;
								y++;
							} else {
								insertTextInBuffer(Buffer,TEXT_CNT_NOT_ON_NEW_LINE,xOffset+x,yOffset+y);
								x+=TEXT_CNT_NOT_ON_NEW_LINE.length();
							}
						
							if (choice != -1) {
								insertTextInBuffer(Buffer,sTextBetweenFieldAndChoice,xOffset+x,yOffset+y);
								x+=sTextBetweenFieldAndChoice.length();
								y+=render(    api,
										      contents.get(choice),
										      field,
										      reference,
									          Buffer,
									          xOffset+x,
									          yOffset+y, 
									          displayOnlyFieldsWithData, 
									          fhandleOptionInsert
									          );
								insertTextInBuffer(Buffer,sTextAfterChoice,xOffset+x,yOffset+y);
								x+=sTextAfterChoice.length();
							} else {
								y++;
							}
						} else if (panel == null) {
							
							if (field.isContentsOnNewLine()) {
								insertTextInBuffer(Buffer,TEXT_CNT_ON_NEW_LINE,xOffset+x,yOffset+y);
								x=0;
								y++;
							} else {
								insertTextInBuffer(Buffer,TEXT_CNT_NOT_ON_NEW_LINE,xOffset+x,yOffset+y);
								x+=TEXT_CNT_NOT_ON_NEW_LINE.length();
							}
							
							// indicate that the contents following are being printed
							insertTextInBuffer(Buffer,sTextBetweenFieldAndContent,xOffset+x,yOffset+y);
							x+=sTextBetweenFieldAndContent.length();
							
							for (int i = 0; i < contents.size(); i++) {
								if (debug>3 && i==10) i=10;							
								y+=render(    api,
										      contents.get(i),
										      field,
										      reference,
									          Buffer,
									          xOffset+x,
	                                          yOffset+y,
	                                          displayOnlyFieldsWithData,
	                                          fhandleOptionInsert
	                                          );
							}
							insertTextInBuffer(Buffer,sTextAfterContent,xOffset+x,yOffset+y);
							x+=sTextAfterContent.length();
						} else {
							// render the panel belonging to the field and adjacent to
							// printing of the field title 
							insertTextInBuffer(Buffer,sTextBetweenFieldAndPanel,xOffset+x,yOffset+y);
							x+=sTextBetweenFieldAndPanel.length();
							if (bValuesOn10) {
								x=10;
								y++;
								y+=render(    api,
										      panel,
										      field,
										      reference,
									          Buffer,
									          x,
	                                          yOffset+y,
	                                          displayOnlyFieldsWithData,
	                                          fhandleOptionInsert
	                                          );
							} else {
								y+=render(    api,
										      panel,
										      field,
										      reference,
									          Buffer,
									          xOffset+x,
	                                          yOffset+y,
	                                          displayOnlyFieldsWithData,
	                                          fhandleOptionInsert
	                                          );
							}
							insertTextInBuffer(Buffer,sTextAfterPanel,xOffset+x,yOffset+y);
							x+=sTextAfterPanel.length();
						}
						
						if (field.getMax() > 1 ) 
						{
							if (field.isOccurrenceOnNewLine()) {
								insertTextInBuffer(Buffer,TEXT_OCC_ON_NEW_LINE,xOffset+x,yOffset+y);
								x=0;
								y++;
							} else {
								insertTextInBuffer(Buffer,TEXT_OCC_NOT_ON_NEW_LINE,xOffset+x,yOffset+y);
								x+=TEXT_OCC_NOT_ON_NEW_LINE.length();
							}
						}

					} else {
							
		                // Each "on new line" flag moves the cursor to column 0 of the next row
		                // before the next part is written.
		                if ( field.isOccurrenceRenderedBeforeTitle() && field.getMax() > 1 ) {
	    					if (field.isOccurrenceOnNewLine()) {
	                                    x=0;
	                                    y++;
	                        }
	                    }
	                 
	                  if (field.isTitleOnNewLine()) {
	                      x=0;
	                      y++;
	                  }
	                    
	                    // The title is followed by one space, and the cursor moves past both.
	                    if (FieldTitle.length() > 0)
	                    {
	                   	 insertTextInBuffer(Buffer,FieldTitle + " ",xOffset + x,yOffset + y);
	                       x+=FieldTitle.length() + 1;
	                    }
	                    
	                    if ( !field.isOccurrenceRenderedBeforeTitle() && field.getMax() > 1 ) {
	                        if (field.isOccurrenceOnNewLine()) {
	                            x=0;
	                            y++;
	                        }
	                    }
	                    
						// If the field content is chosen via a choice then print the selection text 
						if ( field.isContentTypeChoice() ) {
							
							// Only choice fields with selectors show the chosen selector's text
							// after the title.
							if (selectors.size() > 0) {
	
	                            if (field.isSelectorOnNewLine()) {
	                                x=0;
	                                y++;
	                            }
								insertTextInBuffer(Buffer,selectorChosenDisplayValue,xOffset+x,yOffset+y);
								x+=selectorChosenDisplayValue.length();
							}
						} else if (    panel != null
								        && parent instanceof Field 
								  	  )	{
							// A panel field under a non-choice parent shows the selector text only
							// when option insertion is on; doPrint starts rendering with it off.
							Field p = (Field)parent;
							if  (    !p.isContentTypeChoice()
								      && fhandleOptionInsert
								   )
							{
								insertTextInBuffer(Buffer,selectorChosenDisplayValue,xOffset+x,yOffset+y);
								x+=selectorChosenDisplayValue.length();
							}
						}
						
	                    // Indicate how fields behave in detail.
	                    if ( field.isContentTypeChoice() ) {
	
	                        // The chosen branch is rendered at the cursor; with no choice one
	                        // empty row is still reserved.
	                        if (field.isContentsOnNewLine()) {
	                            x=0;
	                            y++;
	                        }
						
	                        if (choice != -1) {
	                            y+=render(    api,
	                                          contents.get(choice),
	                                          field,
	                                          reference,
	                                          Buffer,
	                                          xOffset+x,
	                                          yOffset+y, 
	                                          displayOnlyFieldsWithData, 
	                                          fhandleOptionInsert
	                            );
	                        } else {
	                            y++;
	                        }
	                    } else if (panel == null) {
	                        
	                        // Plain container contents are rendered one after another, each
	                        // starting at the row count reached so far, so children stack
	                        // downward.
	                        if (field.isContentsOnNewLine()) {
	                            x=0;
	                            y++;
	                        }
	                        
	                        for (int i = 0; i < contents.size(); i++) {
	                            y+=render(    api,
	                                          contents.get(i),
	                                          field,
	                                          reference,
	                                          Buffer,
	                                          xOffset+x,
	                                          yOffset+y,
	                                          displayOnlyFieldsWithData,
	                                          fhandleOptionInsert
	                            );
	                        }
	                    } else {
	                        // render the panel belonging to the field and adjacent to
	                        // printing of the field title 
	                    	if (bValuesOn10) {
	                    		// With values on column 10 the panel starts at absolute column 10
	                    		// of the next row, ignoring xOffset, so nested panels line up at
	                    		// the same column.
	                    		x=10;
	                    		y++;
	                    		y+=render(    api,
	                    				panel,
	                    				field,
	                    				reference,
	                    				Buffer,
	                    				x,
	                    				yOffset+y,
	                    				displayOnlyFieldsWithData,
	                    				fhandleOptionInsert
	                    		);
	                    	} else {
	                    		y+=render(    api,
	                    				panel,
	                    				field,
	                    				reference,
	                    				Buffer,
	                    				xOffset+x,
	                    				yOffset+y,
	                    				displayOnlyFieldsWithData,
	                    				fhandleOptionInsert
	                    		);
	                    	}
	                    }
	
	                    // A repeating field moves to a new row after each occurrence when its
	                    // occurrences go on new lines.
	                    if (field.getMax() > 1 ) {
	                        if (field.isOccurrenceOnNewLine()) {
	                            x=0;
	                            y++;
	                        }
	                    }
					}
				}
			}
			if (debug > 2) {
				System.out.println(separatorline_single);
				System.out.println(" CURR:");
				System.out.println(DumpBuffer(Buffer));
				System.out.println(separatorline_single);
			}
				
		} else if (definition instanceof Panel) {
            
			// Panel controls carry their own X and Y, so every content is rendered at the panel's
			// offsets and the panel height is the largest child result plus one.
			Panel panel = (Panel)definition;
            
            String reference = parentReference;
            
            if (debug > 3) System.out.println("Panel Ref :" + reference);
            
            List contents = panel.getContents();
            int i, maxy = 0;
            // y is overwritten, not added: children return rows relative to the panel origin, for
            // example labels at Y 0 and 2 give a panel height of 3.
            for (i = 0; i < contents.size(); i++) {
               y=render ( 	api,
                            contents.get(i),
                            panel,
                            reference,
                            Buffer,
				            xOffset,
                            yOffset,
                            displayOnlyFieldsWithData,
                            fhandleOptionInsert
               				);
			   if (y>maxy) maxy = y;
            }

            if (debug > 2) System.out.println("Panel Res :" + DumpBuffer(Buffer));
            // maxy+1 because of the starting point
		    return maxy+1;
            
        } else if (definition instanceof ChildPanel) {
            // Renders those children of the last printed field whose names match this child
            // panel's reference, using the field's own reference.
            ChildPanel childPanelDefinition = (ChildPanel) definition;
    		int maxy = -1;
            
    		// With no field printed yet, nothing is rendered and the result is 0 rows.
    		if (    lastFieldDefinition != null
    			 && lastFieldReference  != null
    		   ) {
    			if (debug > 3) System.out.println("ChildPanel");
    	        List contents = lastFieldDefinition.getChildDefinitions(api, lastFieldReference);
    	        String childName = MVUtil.getChildPanelRelRef(api,childPanelDefinition);
    	        
    	        // The child panel position is added to the local cursor, but the children are
    	        // rendered at the unshifted offsets.
    	        x+=childPanelDefinition.getX();
    	        y+=childPanelDefinition.getY();

    	        for (int i = 0; i < contents.size(); i++) {
    	            MsgDef def = (MsgDef) contents.get(i);
    	            String defName = MVUtil.getMsgDefName(def);
    	            // Definitions of type Any carry the "any::" prefix in child panel references,
    	            // so the prefix is added before comparing names.
    	            if ((Object) def instanceof Any) {
    	                defName = "any::" + defName;
    	            }
    	            if (defName.equals(childName)) {
    	            	y=render (  api, 
    	            			def, 
    	            			childPanelDefinition, 
    	            			lastFieldReference, 
    	            			Buffer,
    	            			xOffset,
    	            			yOffset, 
    	            			displayOnlyFieldsWithData, 
    	            			fhandleOptionInsert
    	            		 	);
    	            	if (y>maxy) maxy = y;
    	            }
    	        }
    	        if (debug > 2) System.out.println(DumpBuffer(Buffer));
    		}
            // maxy starts at -1, so when no child matches the result is 0 rows.
            return maxy+1;
        } else if (definition instanceof Data) {
    			
        	// FIN labels keep only the part of the parent name after the last colon: "fin:Sender"
        	// prints as "Sender".
        	if (sMsgDomain.equals(FIN)) {
    			Data data = (Data)definition;
	    		String parentLabel = MVUtil.getMsgDefName((Field)parent);
	    		parentLabel = parentLabel.substring(parentLabel.lastIndexOf(':')+1);
	            String reference =    parentReference
	                                + "/" 
		                            + MVUtil.getDataRelRef(api,data);
	            
	            if (debug > 3) System.out.println("Data  Ref :" + reference);
	            String val = null;
	            try {
	                val = api.read(reference);
	            }
	            catch (LocException le) {
					if (debug > 3) { le.printStackTrace(); }
					val = null;
	            }
	            if (debug > 2) System.out.println("Data  Res :" + val);

	            // Data is written as "label: value" at the cursor and uses one row; a failed read
	            // leaves the value null.
	            insertTextInBuffer(Buffer,parentLabel + ": " + val,xOffset+x,yOffset+y);
	            x=0;
	            y++;
        	}
            	        
        	// FUN data uses the parent's full name as label, otherwise identical to the FIN case.
        	if (sMsgDomain.equals(FUN)) {
    			Data data = (Data)definition;
	    		String parentLabel = MVUtil.getMsgDefName((Field)parent);
	            String reference =    parentReference
	                                + "/" 
		                            + MVUtil.getDataRelRef(api,data);
	            
	            if (debug > 3) System.out.println("Data  Ref :" + reference);
	            String val = null;
	            try {
	                val = api.read(reference);
	            }
	            catch (LocException le) {
					if (debug > 3) { le.printStackTrace(); }
					val = null;
	            }
	            if (debug > 2) System.out.println("Data  Res :" + val);

	            insertTextInBuffer(Buffer,parentLabel + ": " + val,xOffset+x,yOffset+y);
	            x=0;
	            y++;
        	}
            	        
            // Data definitions in the DEP domain raise a programming error, which doPrint turns
            // into line format.
            if (sMsgDomain.equals(DEP)) {
	    		Object[] errorValues = {
	    					  "Rendering data definition reference=" + parentReference
	    		              };			
	            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
            }
            
		} else if (definition instanceof Label) {
	
	        // Label
			Label labelDefinition = (Label)definition;
			
			// Label text is cut to the control's width; bold has no effect on plain text output.
			String label = getLiteral (labelDefinition.getLabelKey());
			String display;
			if (label.length() > labelDefinition.getWidth())
				display = label.substring(0,labelDefinition.getWidth());
			else
				display = label;
			if (labelDefinition.isBold()) {;}
			
			// The label's Y is returned as the row count, so a label at Y 1 uses two rows of its
			// panel.
			x+=labelDefinition.getX();
			y+=labelDefinition.getY();

			insertTextInBuffer(Buffer,display,xOffset + x,yOffset + y);
			if (debug > 2) System.out.println("Label     :" + display);

		} else if (definition instanceof TextArea) {
		
			TextArea textArea           = (TextArea) definition;
			
			// An empty relative reference means the text area shows the parent itself.
			String name = MVUtil.getTextAreaRelRef(api,textArea);
			String display = "";
			String reference;
			if (name.length() > 0)
				reference = parentReference + "/" + name;
			else
				reference = parentReference; 
				
			if (debug > 3) System.out.println("Text  Ref :" + reference);

			x+=textArea.getX();
			y+=textArea.getY();

			// A non-empty literal from the control replaces reading any data.
			String displayLiteral = textArea.getLiteral(api,reference);
			if (displayLiteral.length() > 0) {
				display = displayLiteral;
				insertTextInBuffer(Buffer,display,xOffset+x,yOffset+y);
			} else {
				// omit check for occurrence display if only one occurrence
				boolean repeats = false;
				// A "[]" in the name marks a repeating element whose occurrences are printed one
				// per row.
				if (name.indexOf("[]") != -1) repeats = true;

				// if the reference is repeated and has references, add the content information for each occurrence
				// if the reference is repeated and has no contents, add just one empty occurrence line without [1] etc.
				// if the reference is not repeated, add the content information single-line
				for (int i=0;i==0 || repeats;i++) {
					// The loop runs once for non-repeating names and keeps going for repeating
					// ones until an occurrence is missing.
					String dataReference = getDataReference(reference,i+1);
					display = api.read(dataReference);
					if (display == null) {
						// For repeats the last path step is cut from the reference and the loop
						// stops once that path has no node; a missing value under an existing node
						// prints as an empty row.
						if (    repeats
						     && api.numberOf(dataReference.substring(0, dataReference.lastIndexOf('/')),"") == 0
						     ) {
							break;
						}
						display = "";
					}
					// Every occurrence after the first moves down one row, so three occurrences at
					// Y 0 return 2.
					if (i>0) y++;
					insertTextInBuffer(Buffer,display,xOffset+x,yOffset+y);
				}
			}

			if (debug > 2) System.out.println("Text  Res :" + display);

		} else if (definition instanceof ExpansionArea) {
	        ExpansionArea expansionArea = (ExpansionArea)definition;
	        
	        // Only the first line of the control data counts, and it holds either one data
	        // reference or two separated by ";".
	        String text = expansionArea.getExpansionControlData();

	        // read the element(s) regarding the BIC code of interest
	        String sBicCode = null;
	        String sBranchCode = "XXX";
			if ( text.indexOf("\n") > 0 )
		        // Cut off everything after the first line feed
        		text = text.substring(0, text.indexOf("\n"));

       		// With two references the first gives the bank code (its first 8 characters) and the
       		// second the branch code, which stays XXX when no value is found.
       		if ( text.contains(";") )
       		{
       			// two references: the first gives the BIC, the second the branch code
       			String[] ref = text.split(";");
       			String obj = null;
       			try {
   	        		obj = api.read(parentReference+"/"+ref[0]+"/#text");
   	        		// A missing first value yields the BICERROR marker, so the lookup below finds
   	        		// no address for it.
   	        		sBicCode = (obj != null ? obj.substring(0,8):"BICERROR");
        			obj = api.read(parentReference+"/"+ref[1]+"/#text");
        			if (obj != null) {
        				sBranchCode = obj;
        			}
       			} catch (LocException le) {
       				logger.logp(Level.WARNING, sourceClass, "render", "Failed to retrieve values for '{0}' [{1}]", new Object[] {text, le});
       			}
       		} else {
       			// one reference holding BIC8 and, if present, the branch code
       			String reference = parentReference+"/"+text+"/#text";
       			String obj = null;
       			// A single value of at least 8 characters gives an upper-cased code; when it has
       			// 11 or more, its last three characters become the branch: "AAAABBCCDDD" gives
       			// AAAABBCC and DDD.
       			try {
   	        		obj = api.read(reference);
   	        		if (    obj != null 
   	        			 && obj.length() >= 8
   	        		   ) {
   	        			sBicCode = (obj.substring(0,8)).toUpperCase();
   	        			if (obj.length() >= 11) {
   	        				sBranchCode = (obj.substring((obj.length()-3),obj.length())).toUpperCase();
   	        			}
   	        		}
       			} catch (LocException le) {
       				logger.logp(Level.WARNING, sourceClass, "render", "Failed to retrieve value for '{0}' [{1}]", new Object[] {reference, le});
       			}
       		}
        	
        	// Nothing is printed for the area unless expansion is enabled for this message.
        	if ( bDoBICExpansion ) {
        		x+=expansionArea.getX();
	        	y+=expansionArea.getY();
	        	if ( sBicCode != null && sBranchCode != null ){
	        		String sInst     = "********* Address not found in";
	        		String sLoc      = "********* SWIFT correspondents file";
	        		String sBranch   = "";
	
					try	{			    	    
				        // Check if BIC data is already present in memory and use it from there   
				    	    MbElement dnq = env.getRootElement().getFirstElementByPath("Variables/ComIbmDnqPrint");
				    	    // Results are cached in the local environment under Bic/code/branch,
				    	    // so a repeated code costs one query per evaluation.
				    	    MbElement bic = dnq.getFirstElementByPath("Bic/" + sBicCode + "/" + sBranchCode);
				    	    if (bic != null) {
				        		sInst    = bic.getFirstElementByPath("Institution").getValueAsString();
				        		sLoc     = bic.getFirstElementByPath("Location").getValueAsString();
				        		sBranch  = bic.getFirstElementByPath("Branch").getValueAsString();
				        		if (sInst == null)   sInst    = "";
				        		if (sLoc == null)    sLoc     = "";
				        		if (sBranch == null) sBranch  = "";
				    	    }
				    	    else {
				    	        // BIC data is not present in memory; get it from the database
					        	  MbMessageAssembly   resAssembly = new MbMessageAssembly (myAssembly, env, myAssembly.getExceptionList(), myAssembly.getMessage());
					              // The codes are passed to the database as parameter values
					              MbMessage   paramEnv        = new MbMessage();
					              // The codes travel in a separate parameter environment and are
					              // bound to the statement's markers instead of being placed in
					              // the SQL text.
					              MbElement   paramQuery      = paramEnv.getRootElement()
					                                                .createElementAsLastChild(MbElement.TYPE_NAME, "Variables", null)
					                                                .createElementAsLastChild(MbElement.TYPE_NAME, "BicQuery", null);
					              paramQuery.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "BicCode", sBicCode);
					              paramQuery.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "BranchCode", sBranchCode);
					              MbMessageAssembly   paramAssembly = new MbMessageAssembly (myAssembly, paramEnv, myAssembly.getExceptionList(), myAssembly.getMessage());

					              // The schema name is placed inside the quoted PASSTHRU literal,
					              // so each single quote in it is doubled to keep that literal
					              // intact.
					              String sqlStmt = "SELECT INSTITUTION_NAME, LOCATION, BRANCH_INFORMATION FROM " + sBicDBSchema.replace("'", "''") + ".DNI_BIC_INFO ";
					              sqlStmt += "WHERE BIC_CODE=? AND BRANCH_CODE=?;";
			
					              // The selected row lands under
					              // Variables/ComIbmDnqPrint/BicSqlRes of the result assembly's
					              // local environment.
					              String mbSqlStmt = "SET OutputLocalEnvironment.Variables.ComIbmDnqPrint.BicSqlRes[] = PASSTHRU('" + sqlStmt + "' VALUES(InputLocalEnvironment.Variables.BicQuery.BicCode, InputLocalEnvironment.Variables.BicQuery.BranchCode));";
					              MbSQLStatement state = createSQLStatement(sBicDBDSN, mbSqlStmt);
					              // Database errors are reported through the SQL code instead of
					              // an exception, and warnings count as errors, so any non-zero
					              // code leaves the "not found" placeholder lines.
					              state.setThrowExceptionOnDatabaseError(false);
					              state.setTreatWarningsAsErrors(true);
			
					              state.select(paramAssembly, resAssembly);
			
					              // Only code 0 reads the row; when no row exists, the placeholder
					              // text stays.
					              int sqlCode = state.getSQLCode();
					              if ( sqlCode == 0 ) {
					                  MbMessage   resMsg          = new MbMessage (resAssembly.getLocalEnvironment());		
					                  MbElement   resBicSql       = resMsg.getRootElement().getFirstElementByPath("Variables/ComIbmDnqPrint/BicSqlRes");
					                  if (resBicSql != null) {
					               		  sInst                   = resBicSql.getFirstElementByPath("INSTITUTION_NAME").getValueAsString();
					               		  sLoc                    = resBicSql.getFirstElementByPath("LOCATION").getValueAsString();
					               		  sBranch                 = resBicSql.getFirstElementByPath("BRANCH_INFORMATION").getValueAsString();
					               		  if (sInst == null)   sInst    = "";
					               		  if (sLoc == null)    sLoc     = "";
					               		  if (sBranch == null) sBranch  = "";
					                  }
					              }
				    	    	// Cache the received values
				        		MbElement bicCat = dnq.getFirstElementByPath("Bic");
				        		// Whatever was found, placeholder text included, is cached, so a
				        		// code without an address is not queried again in the same
				        		// evaluation.
				        		if (bicCat == null) bicCat = dnq.createElementAsLastChild(MbElement.TYPE_NAME, "Bic", null);
				        		MbElement bicBic = bicCat.getFirstElementByPath(sBicCode);
				        		if (bicBic == null) bicBic = bicCat.createElementAsLastChild(MbElement.TYPE_NAME, sBicCode, null);
				        		MbElement bicBranch = bicBic.getFirstElementByPath(sBranchCode);
				        		if (bicBranch == null) bicBranch = bicBic.createElementAsLastChild(MbElement.TYPE_NAME, sBranchCode, null);
				        		bicBranch.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Institution", sInst);
				        		bicBranch.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Location", sLoc);
				        		bicBranch.createElementAsLastChild(MbElement.TYPE_NAME_VALUE, "Branch", sBranch);
				    	    }
					} catch (MbException e) {
						// A broker exception during lookup is printed and the area still shows
						// whatever text was set before it occurred.
						e.printStackTrace();
					}
			
			        String sBicLine = "";
			        // Institution Name
		            if (sInst != null && sInst.length() > 0) {
		            	sBicLine += sInst;
		                // Parts are joined by line breaks followed by spaces up to the area's
		                // column, so printWrite later splits them into lines that start at the
		                // same column.
		                if (sLoc != null && sLoc.length() > 0)
		                    sBicLine += NL + emptyline.substring(0, xOffset+x);	// indentation
		            }
		            // Location
		            if (sLoc != null && sLoc.length() > 0) {
		                sBicLine += sLoc;
		                if (sBranch != null && sBranch.length() > 0)
		                    sBicLine += NL + emptyline.substring(0, xOffset+x);	// indentation
		            }
		            // Branch Info
		            if (sBranch != null && sBranch.length() > 0) {
		                sBicLine += sBranch;
		            }
					// The whole block goes into one buffer row with the line breaks embedded, so
					// it uses one row here but several printed lines.
					insertTextInBuffer(Buffer,sBicLine,xOffset + x,yOffset + y);
		 			x=0;
					y++;
	        	}
        	}
        	
		} else {

			// Any other definition class is a programming error reported as a localized exception.
			Object[] errorValues = {
					  "unknown definition class",
		              };			
            throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1,errorValues);
		}
		
		return y;
	}

	/**
	 * Moves a file to the target filename.
	 * If renaming fails, the file is copied and the original deleted.
	 * 
	 * @param fromFileName
	 * @param toFileName
	 * @throws IOException
	 */
	static void FileMove(String fromFileName, String toFileName)
		throws IOException {
		// The source must exist, be a regular file and be readable; each failed check raises
		// IOException before anything changes.
		File fromFile = new File(fromFileName);
		File toFile   = new File(toFileName);

		if ( !fromFile.exists() ) {
			throw new IOException ("FileMove: no such source file: " + fromFileName);
		}
		if ( !fromFile.isFile() ) {
			throw new IOException("FileMove: source file is not a file: " + fromFileName);
		}
		if ( !fromFile.canRead() ) {
			throw new IOException("FileMove: source file is unreadable: " + fromFileName);
		}
		
		// An existing target must be a writable regular file and is deleted before the move.
		if ( toFile.exists() ) {
			if ( !toFile.isFile() ) {
				throw new IOException("FileMove: destination file is not a file: " + toFileName);
			}
			if ( !toFile.canWrite() ) {
				throw new IOException("FileMove: destination file is unwriteable: " + toFileName);
			}
			toFile.delete();
		}
		
		// Renaming can fail, for example across file systems; the file is then copied and the
		// source deleted.
		if ( !fromFile.renameTo(toFile) ) {
			FileCopy(fromFile, toFile);
			fromFile.delete();
		}
	}



	/**
	 * Copies bytes in 4096-byte blocks; both streams are closed in the finally block even when the
	 * copy fails.
	 */
	static void FileCopy(File fromFile, File toFile)
	throws IOException {
		// Opening the output stream truncates an existing target, so the created file starts empty
		// either way.
		if ( !toFile.exists() )
			toFile.createNewFile();
		
		    FileInputStream  from = null;
		    FileOutputStream to   = null;
		    try {
		      from = new FileInputStream(fromFile);
		      to   = new FileOutputStream(toFile);
		      byte[] buffer      = new byte[4096];
		      int bytesRead;
		      
		      while ((bytesRead = from.read(buffer)) != -1)
		        to.write(buffer, 0, bytesRead); // write
		    } finally {
		      if (from != null)
		        from.close();
		      if (to !=   null)
		        to.close();
		    }
	}

	/**
	 * Prints the printed count and queue name, the message and order sequence numbers, and a
	 * notice that the message was deleted; the footer is added by doPrint.
	 */
	private int createPrintDeleted (DnqpQueue queue, DnqpMessage message) 
			throws IOException {
    	
    	// Message info.
    	int           iRet             			= 0;
		StringBuffer sbAlreadyPrinted			= new StringBuffer("");
		StringBuffer  sbMsgSN				    = new StringBuffer("");

		// Row 0: Message state and queue name
    	if ( message.getPrinted() > 0) {
    		sbAlreadyPrinted.append("Yes ("+message.getPrinted()+"x)");
    	} else {
    		sbAlreadyPrinted.append("No");
    	}
    	// The sequence shows position and total: the third of ten messages prints as "3/10".
    	sbMsgSN.append (String.format("%d/%d",message.getSequenceNumber(),queue.getMsgCount()));
	    
		// The first column is padded to 17 characters so the queue name and order number line up:
		// "No" is followed by 15 spaces.
		iRet = printWrite (queue, message, String.format("Message already printed: %-17sQueue: %s",sbAlreadyPrinted,queue.getName()));
	    iRet = printWrite (queue, message, String.format("Msg Sequence#: %-17sOrder Sequence#: %d",sbMsgSN,queue.getOrderSN()));
    	iRet = printWrite (queue, message, separatorline_double);
    	iRet = printWrite (queue, message, "Message has been deleted");

		return iRet;
	}

	/**
	 * Writes the four header lines for a message; it is also called from printWrite after every
	 * page break, so it relies on the domain fields of the message being printed.
	 */
	private int createPrintHeader (DnqpQueue queue, DnqpMessage message) 
			throws IOException {
    	
    	// Message info.
    	int           iRet             			= 0;
		StringBuffer   sbAlreadyPrinted			= new StringBuffer("");
		StringBuffer   sbMsgSN					= new StringBuffer("");
    	StringBuffer   sbPageN                  = new StringBuffer("");
    	
    	
		String MT = "???";
        
	        // The message type comes from the message, or, for DEP messages without a type, from
	        // the three characters after "{2:" and the direction letter; otherwise it stays "???".
	        if (message.getType() != null) {
	            MT = message.getType().trim();
	        } else if (sMsgDomain.equals(FIN)) {
	        } else if (sMsgDomain.equals(FUN)) {
	        } else if (sMsgDomain.equals(DEP)) {
		        if (message.getPayload() != null) {
		            int iIndexMT = message.getPayload().indexOf("{2:");
		            if (iIndexMT > 0) {
		                MT = new String( message.getPayload().substring(iIndexMT+4, iIndexMT + 7));
		            }
		        }
	        }

		// Row 0: Message state and queue name
    	if ( message.getPrinted() > 0) {
    		sbAlreadyPrinted.append("Yes ("+message.getPrinted()+"x)");
    	} else {
    		sbAlreadyPrinted.append("No");
    	}
    	sbMsgSN.append (String.format("%d/%d",message.getSequenceNumber(),queue.getMsgCount()));

    	iRet = printWrite (queue, message, String.format("Message already printed: %-17sQueue: %s",sbAlreadyPrinted,queue.getName()));
    	iRet = printWrite (queue, message, String.format("Msg Sequence#: %-17sOrder Sequence#: %d",sbMsgSN,queue.getOrderSN()));
    	iRet = printWrite (queue, message, String.format("Msg Type     : %s",MT));
    	String endLine = new String(separatorline_double);
        // Only device type 0 gets page numbers; files for device type 1 have no pages.
        if (queue.getPrintDeviceType() == 0) {
        	// Add the page number
        	sbPageN.append(String.format("%d",iPageCount));
        	int L = endLine.length();
        	// The page text goes five columns before the end: with an 80-column print line the
        	// separator has 79 characters, " Page 2 " has 8, so it starts at column 66. Lines of
        	// 20 or fewer show the sequence number at the start instead.
        	if ( queue.getPrintLineLength() > 20 ) {
        		String text = new String( " Page "+sbPageN+" ");
    			int    l = text.length();
    			// Use 5 spaces at the end
	            endLine = insertTextInLine(endLine, text, L-l-5);
        	}
        	else
        	{
	           	String text = new String( sbMsgSN);
	            endLine = insertTextInLine(endLine, text, 0);
       		}
        }
    	iRet = printWrite (queue, message, endLine);

    	return iRet;
    }

	/**
	 * Finds the text of the element reached by a slash path, where each step matches a node name
	 * without regard to case. The first path step must match node or one of its following
	 * siblings. Only the first matching node at each level is searched; if the target is not under
	 * it, null is returned without trying later siblings.
	 */
	private String getValueByFullPath (Node node, String path) {
        String sRet = null;

        if (node == null) return sRet;
        String sNN = node.getNodeName();
        if (debug > 3) System.out.println("getValueByFullPath Node: "+sNN);
        if (debug > 3) System.out.println("getValueByFullPath Path: "+path);

        // An element with no children at all returns null, while one whose first child is not text
        // returns "".
        if (path.equalsIgnoreCase(sNN)) {
            NodeList childs = node.getChildNodes();
            String sNV = null;
            if (     node.getNodeType() == Node.ELEMENT_NODE 
         		  && childs.getLength() > 0
         		) {
                Node child = childs.item(0);
                if (child.getNodeType() == Node.TEXT_NODE) {
                    sNV = child.getNodeValue();
                    if (sNV == null) {
                        sNV = "";
                    }
                }
                else
                	sNV = "";
            }
            return sNV;
        }
        
		// On the last step the search continues along siblings until a name matches.
		int iNextSlash = path.indexOf('/');
        if (iNextSlash == -1) {
            if (node.getNextSibling() != null) {
                return getValueByFullPath (node.getNextSibling(), path);
            } else {
                return null;
            }
        }
        String pathCurr = new String(path.substring(0,iNextSlash));
        // A matching step descends into the first child with the rest of the path: "ComIbmDni/OU"
        // at the root continues with "OU" among the root's children.
        if (pathCurr.equalsIgnoreCase(sNN)) {
            if (node.getFirstChild() != null) {
                String pathRest = new String(path.substring(iNextSlash + 1));
                return getValueByFullPath (node.getFirstChild(), pathRest);
            } else {
                return null;
            }
        }
        
        if (node.getNextSibling() != null) {
            return getValueByFullPath (node.getNextSibling(), path);
        } else {
            return null;
        }
	}

	/**
	 * Navigates like getValueByFullPath, then formats the target element and its following
	 * siblings with the same name, one string each; null when the path is not found.
	 */
	private ArrayList<String> getListOfReasonStrings (Node node, String path) {

        if (node == null) return null;
        String sNN = node.getNodeName();
        if (debug > 3) System.out.println("getListOfReasonStrings Node: "+sNN);
        if (debug > 3) System.out.println("getListOfReasonStrings Path: "+path);

        if (path.equalsIgnoreCase(sNN)) {
            ArrayList<String> sListRet = new ArrayList<String>();
            // Collection stops at the first following sibling with another name, so only an
            // unbroken run of Reason nodes is listed.
            while (    node != null
            		&& path.equalsIgnoreCase(node.getNodeName())
            		) {
                // The remaining path at this point is just the element name, so these lookups
                // resolve Code, Value and Explanation inside the current node.
                String sCode = getValueByFullPath (node, path+"/Code");
                String sValue= getValueByFullPath (node, path+"/Value");
                String sExpl = getValueByFullPath (node, path+"/Explanation");
                String sRet = new String();
                // Code and value are padded to nine characters plus a space, so the explanation
                // starts at column 20; a missing part prints as n/a.
                if (sCode != null) {
                	sRet += String.format("%-9s ",sCode);
                } else {
                	sRet += "n/a       ";
                }
                if (sValue != null) {
                	sRet += String.format("%-9s ",sValue);
                } else {
                	sRet += "n/a       ";
                }
                if (sExpl != null) {
                	sRet += translateSpecialXMLChars(sExpl);
                } else {
                	sRet += "n/a";
                }
                sListRet.add(sRet);
                node = node.getNextSibling();
            }
            return sListRet;
        }
        
		int iNextSlash = path.indexOf('/');
        if (iNextSlash == -1) {
            if (node.getNextSibling() != null) {
                return getListOfReasonStrings (node.getNextSibling(), path);
            }
            else
            	return null;
        }
        String pathCurr = new String(path.substring(0,iNextSlash));
        if (pathCurr.equalsIgnoreCase(sNN)) {
            if (node.getFirstChild() != null) {
                String pathRest = new String(path.substring(iNextSlash + 1));
                return getListOfReasonStrings (node.getFirstChild(), pathRest);
            }
            return null;            
        }
        
        if (node.getNextSibling() != null)
        {
            return getListOfReasonStrings (node.getNextSibling(), path);
        }
        
        return null;
	}

	/**
	 * Builds the RFH2 section: identifiers, FIN flags and digests, addresses and network
	 * information, then SendMsg and MsgReceived details with reasons. Without a parsed header it
	 * prints the raw ComIbmDni block, tags included, as it appears in the header.
	 */
	private int createRFH2Header (DnqpQueue queue, DnqpMessage message) 
			throws IOException {
    	
    	// Message info.
    	int           iRet             			= 0;
		StringBuffer sbEntries                  = new StringBuffer("");
		// lastLen remembers the buffer length after the last separator, so a separator is added
		// only when the previous group added text.
		int          lastLen                    = 0;
		
    	iRet = printWrite (queue, message, "RFH2 Entries");
    	
        if (rootMQRFH2 != null) {
	        if (debug > 2) DumpDOMTree(rootMQRFH2,1);

	        // OU and message id print together only when both exist.
	        String sOU = getValueByFullPath (rootMQRFH2,"ComIbmDni/OU");
	        String sMsgId = message.getId();
	        String sExtMsgId = getValueByFullPath (rootMQRFH2,"ComIbmDni/ExternalMessageId");
	        if (sOU != null && sMsgId != null) {
			    // An id written as X'...' is printed as just the characters between the quotes.
			    if (    sMsgId.length() > 3
			    	&&  sMsgId.startsWith("X'")
			    	&&  sMsgId.endsWith("'")
			    	) {
			    	sMsgId = sMsgId.substring(2,sMsgId.length()-1);
			    }
	        	// The id is right-aligned in 48 columns.
	        	sbEntries.append (String.format("OU: %-19sMsg ID: %48s%s", sOU, sMsgId, NL));
	        }
    		if (sExtMsgId != null) {
    			sbEntries.append (String.format("              External Msg ID: %48s%s", sExtMsgId, NL));
    		}
    		
			if (sbEntries.length() != lastLen) {
				sbEntries.append(separatorline_single + NL);
				lastLen = sbEntries.length();
			}
    		
			// The FIN block decides between "FIN: Y" with digests and "FIN: N"; one of these lines
			// is always written.
			if (getValueByFullPath (rootMQRFH2,"ComIbmDni/Dnf/FIN") != null) {
	    		String sMsgDigest = getValueByFullPath (rootMQRFH2,"ComIbmDni/Dnf/FIN/AuthenticationInformation/MessageDigest");
	    		String sFINCopyDigest1 = getValueByFullPath (rootMQRFH2,"ComIbmDni/Dnf/FIN/AuthenticationInformation/FINCopydigest1");
	    		String sFINCopyDigest2 = getValueByFullPath (rootMQRFH2,"ComIbmDni/Dnf/FIN/AuthenticationInformation/FINCopydigest2");
	    		String sMergedACK = getValueByFullPath (rootMQRFH2,"ComIbmDni/Dnf/FIN/MergedAcknowledgment");
	    		
				if (getValueByFullPath (rootMQRFH2,"ComIbmDni/Dnf/FIN/FMT") != null) {
					sbEntries.append(String.format("FIN: Y     FMT: Y%s",NL));
				} else {
					sbEntries.append(String.format("FIN: Y     FMT: N%s",NL));
				}
	    		if (sMsgDigest != null) {
	    			sbEntries.append(String.format("MsgDigest     : %-44s%s", sMsgDigest, NL));
	    		}
	    		if (sFINCopyDigest1 != null) {
	    			sbEntries.append(String.format("FINCopyDigest1: %-44s%s", sFINCopyDigest1, NL));
	    		}
	    		if (sFINCopyDigest2 != null) {
	    			sbEntries.append(String.format("FINCopyDigest2: %-44s%s", sFINCopyDigest2, NL));
	    		}
	    		if (sMergedACK != null) {
					// Long values wrap at the print width minus one, with continuation lines
					// indented under the value.
					sbEntries.append(insertMultiLine (sMergedACK ,queue.getPrintLineLength()-1 , 0, "MergedACK     : ","               "));
	    		}
			} else {
				sbEntries.append(String.format("FIN: N%s",NL));
			}
			
			if (sbEntries.length() != lastLen) {
				sbEntries.append(separatorline_single + NL);
				lastLen = sbEntries.length();
			}
    		
    		// These paths lie under DnqPrint and Dnq in the header, not under the function data
    		// read below.
    		String sLocalAddress = getValueByFullPath (rootMQRFH2,"ComIbmDni/DnqPrint/Properties/LocalAddress");
    		String sRemoteAddress = getValueByFullPath (rootMQRFH2,"ComIbmDni/DnqPrint/Properties/RemoteAddress");
    		String sNetworkCode = getValueByFullPath (rootMQRFH2,"ComIbmDni/DnqPrint/Properties/NetworkInformation/NetworkCode");
    		String sNetworkString = getValueByFullPath (rootMQRFH2,"ComIbmDni/DnqPrint/Properties/NetworkInformation/NetworkString");
    		String sComment = getValueByFullPath (rootMQRFH2,"ComIbmDni/Dnq/ER/Comment");
    		
    		if (sLocalAddress != null) {
			    sbEntries.append(insertMultiLine (sLocalAddress  ,queue.getPrintLineLength()-1 , 0, "Local Address : ", "                "));
    		}
    		if (sRemoteAddress != null) {
			    sbEntries.append(insertMultiLine (sRemoteAddress ,queue.getPrintLineLength()-1 , 0, "Remote Address: ", "                "));
    		}
    		if (sNetworkCode != null) {
    			sbEntries.append(String.format("Network Code  : %-3s%s", sNetworkCode, NL));
    		}
    		if (sNetworkString != null) {
			    sbEntries.append(insertMultiLine (sNetworkString ,queue.getPrintLineLength()-1 , 0, "Network String: ", "                "));
    		}
    		if (sComment != null) {
			    sbEntries.append(insertMultiLine (sComment ,queue.getPrintLineLength()-1 , 0, "Comment       : ", "                "));
    		}

			if (sbEntries.length() != lastLen) {
				sbEntries.append(separatorline_single + NL);
				lastLen = sbEntries.length();
			}
    		
    		String sSReqTransOptionSet  = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/SendMsg/Request/TransferOptionSet");
    		String sSReqTOService  = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/SendMsg/Request/TransferOptions/Service");
    		String sSReqTOReqType  = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/SendMsg/Request/TransferOptions/RequestType");
    		String sSReqAHMsgRef   = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/SendMsg/Request/AppHdr/MsgRef");
    		String sSReqAHDupRef   = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/SendMsg/Request/AppHdr/Dup/Ref");
    		String sSReqAHDupInfo  = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/SendMsg/Request/AppHdr/Dup/Info");
    		// Reasons come from the Response part, while the other SendMsg values come from the
    		// Request part.
    		ArrayList<String> sSListReasons = getListOfReasonStrings(rootMQRFH2, "ComIbmDni/Function/DNF_O_FT/SendMsg/Response/Completion/ReasonList/Reason");

    		if (    sSReqTransOptionSet != null
    			 || sSReqTOService != null
    			 || sSReqTOReqType != null
    			 || sSReqAHMsgRef != null
    			 || sSReqAHDupRef != null
    			 || sSReqAHDupInfo != null
    		   ) {
				sbEntries.append(String.format("SendMsg Request/Response :%s",NL));
    		}
    		
    		if (sSReqTransOptionSet != null) {
    			sbEntries.append(String.format("TransferOptionSet: %-30s%s", sSReqTransOptionSet, NL));
    		}
    		if (sSReqTOService != null) {
    			sbEntries.append(String.format("Service       : %-30s%s", sSReqTOService, NL));
    		}
    		if (sSReqTOReqType != null) {
    			sbEntries.append(String.format("RequestType   : %-30s%s", sSReqTOReqType, NL));
    		}
    		if (sSReqAHMsgRef != null) {
    			sbEntries.append(String.format("MsgRef        : %-30s%s", sSReqAHMsgRef, NL));
    		}
    		if (sSReqAHDupRef != null) {
    			sbEntries.append(String.format("Dup Ref       : %-30s%s", sSReqAHDupRef, NL));
    		}
    		if (sSReqAHDupInfo != null) {
			    sbEntries.append(insertMultiLine (sSReqAHDupInfo ,queue.getPrintLineLength()-1 , 0, "Dup Info      : ", "                "));
    		}
    		if (sSListReasons != null) {
    			for (int i=0; i<sSListReasons.size(); i++) {
				    // Each reason is limited to two lines; anything longer is dropped.
				    sbEntries.append(insertMultiLine (sSListReasons.get(i)       ,queue.getPrintLineLength()-1 , 2, "Reason        : ", "                "));
    			}
    		}
    		
    		String sRNotRDetService  = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification/ReceiveDetails/Service");
    		String sRNotRDetReqType  = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification/ReceiveDetails/RequestType");
    		String sRNotRDetAHMsgRef   = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification/ReceiveDetails/AppHdr/MsgRef");
    		String sRNotRDetAHDupRef   = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification/ReceiveDetails/AppHdr/Dup/Ref");
    		String sRNotRDetAHDupInfo  = getValueByFullPath (rootMQRFH2,"ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification/ReceiveDetails/AppHdr/Dup/Info");
    		ArrayList<String> sRListReasons = getListOfReasonStrings(rootMQRFH2, "ComIbmDni/Function/DNF_O_FT/MsgReceived/Notification/Completion/ReasonList/Reason");

    		if (    sRNotRDetService != null
   			     || sRNotRDetReqType != null
   			     || sRNotRDetAHMsgRef != null
   			     || sRNotRDetAHDupRef != null
   			     || sRNotRDetAHDupInfo != null
   		   ) {
				sbEntries.append(String.format("MsgReceived Notification :%s",NL));
	   		}
   		
	   		if (sRNotRDetService != null) {
	   			sbEntries.append(String.format("Service       : %-30s%s", sRNotRDetService, NL));
	   		}
	   		if (sRNotRDetReqType != null) {
	   			sbEntries.append(String.format("RequestType   : %-30s%s", sRNotRDetReqType, NL));
	   		}
	   		if (sRNotRDetAHMsgRef != null) {
	   			sbEntries.append(String.format("MsgRef        : %-30s%s", sRNotRDetAHMsgRef, NL));
	   		}
	   		if (sRNotRDetAHDupRef != null) {
	   			sbEntries.append(String.format("Dup Ref       : %-30s%s", sRNotRDetAHDupRef, NL));
	   		}
	   		if (sRNotRDetAHDupInfo != null) {
				sbEntries.append(insertMultiLine (sRNotRDetAHDupInfo ,queue.getPrintLineLength()-1 , 0, "Dup Info      : ", "                "));
	   		}
	   		if (sRListReasons != null) {
	   			for (int i=0; i<sRListReasons.size(); i++) {
				    sbEntries.append(insertMultiLine (sRListReasons.get(i)       ,queue.getPrintLineLength()-1 , 2, "Reason        : ", "                "));
	   			}
	   		}
				   			
	   		// Entries are printed after a single separator; the "no entries" line is printed when
	   		// the buffer is empty.
	   		if (sbEntries.length() > 0) {
		    	iRet = printWrite(queue, message, separatorline_single);	// line separator
		    	iRet = printWrite (queue, message, sbEntries);
	   		} else {
	    		iRet = printWrite (queue, message, "** there are no RFH2 entries available **");
	   		}
        } else {
        	// print MQRFH2 data as they are '<ComIbmDni>' to '</ComIbmDni>' output will be done
        	iRet = printWrite (queue, message, getSubstr (message.getHeader(), COMIBMDNI_START, COMIBMDNI_END, true, false));
        }
		

    	// RFH2 footer
    	iRet = printWrite (queue, message, separatorline_double);
		
    	return iRet;
    }

	/**
	 * Walks the header tree depth-first and returns one formatted line per HistoryEntry element
	 * found anywhere below node, in document order, each ended with NL.
	 */
	private StringBuffer getHistoryEntry (Node node, int queue_print_line_length)
	{
		StringBuffer sbRet  = new StringBuffer("");

		if (node == null)
		{
			return sbRet;
		}
		if (debug > 3) System.out.println("Node: "+node.getNodeName());
		// The line starts as the blank history line, and each known child value is spliced into
		// its column.
		if ("HistoryEntry".equals(node.getNodeName())) {
			String  sLine = new String (historyline);
			String  val   = ""; 
			int     len   = 0;
			int     pos   = 0;
			int     l     = 0;
			int     posArrayCol;
			int     lenArrayCol;			
			// Lines of up to 80 columns use the narrow positions and widths of the history table
			// (columns 3 and 4), longer lines the wide ones (columns 5 and 6); narrow UserId
			// occupies columns 16-25.
			if ( queue_print_line_length <= 80 ) {
				posArrayCol = 3;
				lenArrayCol = 4;
			} else {
				posArrayCol = 5;
				lenArrayCol = 6;				
			}
		
	        NodeList attrNL = node.getChildNodes();
	        for (int i = 0; i < attrNL.getLength(); i++) {
	        	val   = "";
	            pos   = 0;
	            len   = 0;
	            l     = 0;
	            for (int j = 0; j < 6; j++) {
	                // Child names are matched without regard to case against the six history table
	                // names; unknown children leave the line unchanged.
	                if (attrNL.item(i).getNodeName().equalsIgnoreCase(historyEntry[j][0])) {
	                    pos   = Integer.parseInt(historyEntry[j][posArrayCol]);
	                    len   = Integer.parseInt(historyEntry[j][lenArrayCol]);
	                    val   = attrNL.item(i).getFirstChild().getNodeValue();
	                    l = val.length();
	                    if (l > len) {
	                    	// Too-long values are shortened by column type: the timestamp loses
	                    	// its separators, the queue name keeps its right end, and the rest are
	                    	// cut on the right.
	                    	if (j==0) {
		                    	// Remove date separators 
	                    		if ( l >= 19 ) {
		                    		// Characters at 4, 7, 13 and 16 are dropped, so "YYYY-MM-DD
		                    		// hh:mm:ss..." becomes "YYYYMMDD hhmmss", exactly 15
		                    		// characters.
		                    		val   =   val.substring(0,4)
		                    				+ val.substring(5,7)
		                    				+ val.substring(8,13)
		                    				+ val.substring(14,16)
		                    				+ val.substring(17,19);
	                    		} else {
		                    		val   =   val.substring(0,len);
	                    		}
	                    	} else if (j==5) {
		                    	// Use the right part of the queue name
	                    		val   =   val.substring(l-len);
	                    	} else {
	                    		val   =   val.substring(0,len);
	                    	}
	                    	l = val.length();
	                    }
	                    break;
	                }
	            }
	            
	            if (l > 0) {
	            	if (val.length() < l) l = val.length();
	            	// The value replaces exactly as many blanks as it has characters, so the line
	            	// length never changes.
	            	sLine = sLine.substring(0,pos) + val + sLine.substring(pos+l); 
	            }
	        }
		    sbRet.append(sLine+NL);
		}
	    // Recursion goes into the children first, then the next sibling, so entries nested at any
	    // depth are found.
	    if (node.hasChildNodes()) {
	        sbRet.append(getHistoryEntry(node.getFirstChild(), queue_print_line_length));
	    }
	    sbRet.append(getHistoryEntry(node.getNextSibling(), queue_print_line_length));

	    return sbRet;
	}

	/**
	 * Builds the history section: heading and dash lines from the history table, then one line per
	 * entry, or the raw History block when the header could not be parsed.
	 */
	private int createHistoryHeader (DnqpQueue queue, DnqpMessage message) 
			throws IOException {
    	
    	// Message info.
    	int           iRet             			= 0;
		StringBuffer sbEntries                  = new StringBuffer("");
		
    	iRet = printWrite (queue, message, "Message History");
    	
        if (rootMQRFH2 != null) {

    		// The search starts at the root element, so entries anywhere in the header are
    		// included.
    		sbEntries = getHistoryEntry(rootMQRFH2, queue.getPrintLineLength());
   				
   			if (sbEntries.length() > 0) {
   				String  sLine1 = new String(historyline);
   				String  sLine2 = new String(historyline);

   				// write heading line and separator line: set all fixed length fields
   				String  val   = ""; 
   				int pos = 0;
   				int len = 0;
   				int l   = 0;
   				int posArrayCol;
   				int lenArrayCol;			
   				// Heading and dash lines use the same narrow or wide table columns as the entries,
   				// so they line up.
   				if ( queue.getPrintLineLength() <= 80 ) {
   					posArrayCol = 3;
   					lenArrayCol = 4;
   				} else {
   					posArrayCol = 5;
   					lenArrayCol = 6;
   				}
   		        // Each heading is written at its column with its own length, while each dash run
   		        // has the column width.
   		        for (int j = 0; j < 6; j++) {
   	              pos   = Integer.parseInt(historyEntry[j][posArrayCol]);
   	              len   = Integer.parseInt(historyEntry[j][lenArrayCol]);

   		          // set heading
	                val   = new String (historyEntry[j][1]);
	                l     = val.length();	                
	                // Replace heading column
	                sLine1 = sLine1.substring(0,pos) + val + sLine1.substring(pos+l);

	                // set separator line
	                val   = new String (historyseparator_single);
	                // A dash run is cut from the history separator line to exactly the column
	                // width.
	                val   = val.substring(0,len);
	                // Replace line separators
	                sLine2 = sLine2.substring(0,pos) + val + sLine2.substring(pos+len);
   		        }
   		        
	            iRet = printWrite (queue, message, sLine1);
	            iRet = printWrite (queue, message, sLine2);
	            iRet = printWrite (queue, message, sbEntries);
   			} else {
   				iRet = printWrite (queue, message, "** there are no message history entries available **");
   			}		

        } else {
        	// print the message history structure as it is in the header
        	iRet = printWrite (queue, message, getSubstr (message.getHeader(), COMIBMDNI_HISTORY_START, COMIBMDNI_HISTORY_END, true, false));
        }
		

    	// History footer
    	iRet = printWrite (queue, message, historyseparator_double);
		
    	return iRet;
    }

	/**
	 * Writes the closing separator with " End of Msg: n/m " placed five columns before the end
	 * when the line is longer than 28 characters, or just "n/m" at the start otherwise, then a
	 * form feed line.
	 */
	private int createPrintFooter (DnqpQueue queue, DnqpMessage message) 
			throws IOException {
    	
    	// Message info.
    	int           iRet             			= 0;
    	StringBuffer   sbMsgSN				    = new StringBuffer("");
    	String endLine = new String(separatorline_double);
    	
    	sbMsgSN.append (String.format("%d/%d",message.getSequenceNumber(),queue.getMsgCount()));
   		int L = endLine.length();
   		// Same placement rule as the page number in the header: with 79 separator characters and a
   		// 17-character text the text starts at column 57.
   		if ( queue.getPrintLineLength() > 28 ) {
   			String text = new String( " End of Msg: "+sbMsgSN+" ");
   			int    l = text.length();
   			// Use 5 spaces at the end
   			endLine = insertTextInLine(endLine, text, L-l-5);
   		}
   		else
   		{
   			String text = new String(sbMsgSN);
   			endLine = insertTextInLine(endLine, text, 0);
   		}

    	printWrite (queue, message, endLine);
    	printWrite (queue, message, FF);	// page feed after every message
        // The next message's first record starts a new page in record output.
        sASA    = ASA_FF;

    	return iRet;
    }

	/**
	 * Cuts the part between sStart and sEnd: with bIncl the tags are kept, otherwise only the
	 * content. bStrict returns null unless both tags occur in that order. For example,
	 * "a<D>x</D>b" gives "<D>x</D>" or "x".
	 */
	private String getSubstr (String sStr,
			                  String sStart,
			                  String sEnd, 
			                  boolean bIncl,
			                  boolean bStrict)
	{
		if (sStr == null) return null;
		
        int iStart = sStr.indexOf (sStart);
        if (iStart >= 0) {
            // A start tag that ends the string leaves no room for content: strict mode gives null,
            // inclusive mode the tag itself, exclusive mode "".
            if (iStart + sStart.length() < sStr.length()) {
                 int iEnd = sStr.indexOf (sEnd, iStart + sStart.length());
                 if (iEnd >= 0) {
                     if (bIncl)
                     	return new String(sStr.substring (iStart, iEnd + sEnd.length()));
                     else
                     	return new String(sStr.substring (iStart + sStart.length(), iEnd));
                 } else {
                     if (bStrict)
                    	 return null;
                     if (bIncl)
                     	return new String(sStr.substring (iStart));
                     else
                     	return new String(sStr.substring (iStart + sStart.length()));
                 }
            } else {
	            if (bStrict)
	           	 return null;
	            if (bIncl)
	            	return new String(sStr.substring(iStart));
	            else
	            	return "";
            }
        } else {
            // Without a start tag, non-strict mode returns everything before the end tag (plus the
            // tag when inclusive), or the whole string if the end tag is missing too.
            int iEnd = sStr.indexOf (sEnd);
            if (iEnd >= 0) {
	            if (bStrict)
	           	 return null;
                if (bIncl)
                	return new String(sStr.substring (0, iEnd + sEnd.length()));
                else
                	return new String(sStr.substring (0, iEnd));
            } else {
	            if (bStrict)
	           	 return null;
                return new String(sStr);
            }
        }
	}

	/**
	 * Prints element and text nodes indented four spaces per level, only when debug is above 0.
	 */
	private void DumpDOMTree(Node node, int indent)
	{
		String IND = "                                                                                ";
		if (node == null) return;
		if (debug>0) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				System.out.println(IND.substring(0,4*indent)+"ELEMENT: "+node.getNodeName() + " (" + node.getNodeValue() + ")");
			}
			if (node.getNodeType() == Node.TEXT_NODE) {
				System.out.println(IND.substring(0,4*indent)+"TEXT   : "+node.getNodeName() + " (" + node.getNodeValue() + ")");
			}
			NodeList childs = node.getChildNodes();
			for (int i = 0; i < childs.getLength(); i++)
			{
				DumpDOMTree(childs.item(i),indent+1);
			}
		}		
		return;
	}
    /**
     * Copies every root child except the last, which in a broker message tree is the body, onto
     * the end of the output root; nothing in this class calls it.
     */
    public void copyMessageHeaders(MbMessage inMessage, MbMessage outMessage) throws MbException {
        MbElement outRoot = outMessage.getRootElement();
        MbElement header = inMessage.getRootElement().getFirstChild();
        // The loop stops when a header has no next sibling, so the final element is never copied.
        while(header != null && header.getNextSibling() != null) {
            outRoot.addAsLastChild(header.copy());
            header = header.getNextSibling();
        }
    }

}
