/*
 * Implements a broker message-flow node that, for each incoming message, decides whether to
 * validate and/or transform the payload against a message-standards definition set, then sends a
 * modified copy to one of its output terminals. evaluate copies the message, local environment and
 * exception list, then reads the domain from the RFH2 header or node property. It takes the
 * transform mode and validation flag from the local environment or node properties, gets the
 * payload text with getMsgData, the format with getInputFormat and a definition set with
 * queryDefSet, and runs a MessageProcessor over the text. Results go into the
 * ComIbmDni/MsgStandardInfo folder of the RFH2 (added by addRfh2 when absent) through
 * setRFH2Element, and response folders are built through Common. Country and currency tables are
 * loaded on the first validating call and reused by later calls on the same node, while trace
 * settings live in static fields shared by all instances.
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

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DniStandardsProcessing extends MbNode
  implements MbNodeInterface {
  private static final String COPYRIGHT = 
    "\n" + 
    " Licensed materials - Property of Acme Systems\n" + "\n" + 
    " 5655-FIN\n" + " 5724-D96\n" + "\n" + 
    " \u00a9 Copyright Acme Systems 2002, 2009  All Rights Reserved.\n" + 
    "\n" + " US Government Users Restricted Rights - Use, duplication\n" + 
    " or disclosure restricted by GSA ADP Schedule Contract\n" + 
    " with Acme Systems.\n";

  private static final String CLS = "com.ibm.dni.mst.broker.DniStdProcessing";
  /**
   * Local-environment folder under which evaluate reads per-message requests
   * (Transform/Request/Mode, Validate/Request/Required) and from which it removes an incoming
   * Response folder.
   */
  public static final String MSG_DNQ_REQUEST_ROOT = 
    "/ComIbmDni/Function/DniStandardsProcessing";

  /**
   * State values written to MsgStandardInfo/State; validation results take precedence over this
   * one.
   */
  private static final String ST_STATE_TRANSFORMED = "Transformed";
  private static final String ST_STATE_VALID = "Valid";
  /**
   * Serves both as a domain value that evaluate treats like a missing domain and as the Type value
   * written after a parse failure.
   */
  private static final String ST_UNPARSABLE = "DNIUNPARSABLE";
  private static final String ST_XMLNSC = "XMLNSC";
  /**
   * Only messages in this domain get the SWIFTFIN input check, the date-based definition-set
   * lookup and actual transformation.
   */
  private static final String ST_DNIFIN = "DNIFIN";
  private static final String ST_UTF8 = "UTF-8";
  /**
   * Child of the RFH2 mcd folder that setXMLOutput sets to XMLNSC so the header names the parser
   * of the new body.
   */
  private static final String ST_MSD = "Msd";


  // Function names for start/exit logging.
  private static final String MTHevaluate = "evaluate";
  /**
   * Method names passed to log.entering/exiting and logp.
   */
  private static final String MTHqryVal = "qryVal";
  private static final String MTHqryTMode = "qryTMode";
  private static final String MTHqryDefSet = "queryDefSet";

  private static final String MTgtMsgDt = "getMsgData";
  private static final String MTgtIptFrt = "getInputFormat";

  /**
   * Code page passed to every bitstream conversion in this class and written into new RFH2
   * headers.
   */
  private static final int CCSID = 1208;

  /**
   * Package registered with the trace manager under the component name below, and the key used
   * when reconfiguring its level.
   */
  private static final String DNI_ROOT_PACKAGE_NAME = "com.ibm.dni.mst.broker";

  private static final String DNI_ROOT_COMPONENT_NAME = "DNIYS";

  /**
   * Shared by all node instances; reassigned from DnigTraceManager.getInstance() in both
   * initializeTraceManager and configureTraceManager.
   */
  private static DnigTraceManager trcMgr;

  private static String traceComponent = DNI_ROOT_COMPONENT_NAME;

  /**
   * Overwritten on every evaluate by getTraceLevel; configureTraceManager compares it with
   * temp_traceLevel to decide whether to reconfigure.
   */
  private static String traceLevel = "Error";

  /**
   * Node attributes filled through the setters below. dataSource and schemaName must both be
   * non-empty for the code tables to load.
   */
  String dataSource;

  String schemaName;

  /**
   * Must be exactly "Yes" or "No" when no per-message request overrides it, because it is parsed
   * with ValidationReq.valueOf.
   */
  String validate;

  String domain;

  /**
   * Numeric id string parsed by TransformationMode.fromIDString when the local environment carries
   * no Mode element.
   */
  String mode;

  /**
   * Static logger shared by all instances; the constructor sets its level to ALL.
   */
  static private Logger log = 
    Logger.getLogger("com.ibm.dni.mst.broker.DniStdProcessing");

  // ////////////////////////////////////////////////////////////////////////////
  // member variables.
  // ////////////////////////////////////////////////////////////////////////////
  private CommonMessageDomainService MDService = null;

  /**
   * Filled by Common.loadCurrencies at most once per successful load and handed to each
   * MessageProcessor when non-empty; the capacities are only sizing hints.
   */
  private HashMap<String,Integer> currencies = new HashMap(350);

  /**
   * Filled by Common.loadCountryCodes, and also used as the lock object that serialises the
   * one-time load of both tables.
   */
  private HashSet<String> countryCodes = new HashSet(300);

  /**
   * Set only after both table loads return, so a load that throws is retried by the next
   * validating message.
   */
  private boolean bCountryLoaded = false;

  /**
   * Per-instance flag, so initializeTraceManager runs once for each node instance even though
   * trcMgr is static.
   */
  private boolean bTrcMgrInit = false;

  /**
   * Written by queryDefSet for DNIFIN messages only, so it keeps the date of the last such message
   * between calls.
   */
  private java.util.Date msgTimeDate = null;

  /**
   * Constant names must match the configured text exactly, case included; "yes" or "TRUE" make
   * valueOf throw IllegalArgumentException.
   */
  private enum ValidationReq {
    Yes, No
  }

  ;

  /**
   * Ids 0, 1 and 2 are the strings accepted from the Mode property or request element.
   */
  private enum TransformationMode {
    NOTRANS(0), FINtoXML(1), XMLtoFIN(2);

    private final int id;

    TransformationMode(int id) {
      this.id = id;
    }

    public int getId() {
      return id;
    }

    /**
     * Parses the string as an int and then searches the constants by id. For example, "2" gives
     * XMLtoFIN. "3" parses but matches nothing, so it hits the second exception. " 1" or null make
     * Integer.parseInt fail, so the first exception is thrown with the original text in its
     * message.
     */
    public static TransformationMode fromIDString(String id) throws IllegalArgumentException {
      int num;
      try {
        num = Integer.parseInt(id);
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException("Invalid TransformationMode(Num) >" +
                                           id + "<");
      }
      for (TransformationMode mode : values()) {
        if (mode.id == num) {
          return mode;
        }
      }
      throw new IllegalArgumentException("Invalid TransformationMode >" + id +
                                         "<");
    }
  };

  // ////////////////////////////////////////////////////////////////////////////
  // static member variables.
  // ////////////////////////////////////////////////////////////////////////////
  private static String temp_traceLevel = "initial";

  /**
   * Starts true, and readProps can only set it to true.
   */
  private static boolean bUseLogger = true;

  /**
   * When true, logWrite echoes to standard output with an "O:" prefix; readProps clears it when
   * debug properties say sysout=no.
   */
  private static boolean bSysOut = true;

  /**
   * When set by readProps (syserr=yes), logWrite also echoes to standard error with an "E:"
   * prefix.
   */
  private static boolean bSysErr = false;

  static Object lock = new Object();

  /**
   * File writer opened by readProps when the debug properties name a trace file; shared by all
   * instances and opened at most once per class load.
   */
  static PrintWriter logOutput;

  // ////////////////////////////////////////////////////////////////////////////
  // constructor.
  // ////////////////////////////////////////////////////////////////////////////
  public DniStandardsProcessing() throws MbException {
    // This affects the shared static logger, so constructing any instance makes every instance's
    // logp calls loggable at all levels, subject to the handlers.
    log.setLevel(java.util.logging.Level.ALL);
    log.entering(CLS, "Constructor");

    // Runs before the terminals are created. It is static synchronized, so concurrent constructors
    // read the debug properties one at a time.
    readProps();
    // These terminal names must match the getOutputTerminal calls in evaluate: out, invalid,
    // parseError and failure.
    createInputTerminal("in");
    createOutputTerminal("out");
    createOutputTerminal("invalid");
    createOutputTerminal("parseError");
    createOutputTerminal("failure");

    // MDService is an instance field initialised to null, so the service lookup runs on each
    // construction.
    if (MDService == null) {
      log.logp(Level.FINE, CLS, "Const", "MDService not loaded, loading...");
      try {
        // A service of another type makes the cast throw ClassCastException, which the Exception
        // handler below catches.
        MDService =
            (CommonMessageDomainService)MessageDomainService.Lookup.getService();
        log.logp(Level.FINE, CLS, "Const", "MDService=" + MDService);

        // Only logs each available definition set with its domain; nothing here is stored.
        List<MessageDefinitionSet> tmpsets = MDService.getMessageDefinitionSets();
        for (MessageDefinitionSet tmpset : tmpsets) {
          MessageDomain tmpd = tmpset.getMessageDomain();
          String dname = tmpset.getDisplayName();
          String setn = tmpset.getName();
          log.logp(Level.FINE, CLS, "Const", "MessageDefinitionSet: " + dname +
                   "(" + setn + ") - domain(" + tmpd.getName() + ")");
        }
      } catch (Exception e) {
        // Construction still succeeds when the lookup fails. MDService then stays null or partly
        // usable, so later evaluate calls that use it fail inside their own try blocks and are
        // reported through Common rather than here.
        logWrite("** EXCEPTION=" + e.getMessage(), e);
        e.printStackTrace();
      } catch (Error e) {
        logWrite("** Err=" + e.getMessage(), e);
        e.printStackTrace();
      }
    } else {
      log.logp(Level.FINE, CLS, "Const", "MDService=" + MDService);
    }
    log.exiting(CLS, "Constructor");
  }

  /**
   * Returns the name of the node.
   */
  static public String getNodeName() {
    // Fixed type name reported for this node class.
    return "ComIbmDniSPNNode";
  }

  // ////////////////////////////////////////////////////////////////////////////
  // Evaluate.
  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Evaluate.
   */
  public void evaluate(MbMessageAssembly assembly,
                       MbInputTerminal terminal) throws MbException {

    // Both stay null if anything throws before the copies are made; the handlers at the end of
    // evaluate then report or rethrow, and nothing is propagated.
    MbMessageAssembly newAssembly = null;
    MbOutputTerminal outTerm = null;

    try {
      // The global environment is only read for the trace level and is passed on unchanged with
      // the original assembly.
      MbMessage gE =
        assembly.getGlobalEnvironment();            //get environment from assembly
      MbElement root1 = null;
      root1 = gE.getRootElement();                //get the root from the global environment assemlby
      // getTraceLevel runs on every message, so a changed chTraceLevel variable takes effect at
      // once. For example, the first message without the variable sets "Error". That differs from
      // temp_traceLevel's initial value "initial", so it reconfigures; later messages with the
      // same level skip reconfiguration.
      getTraceLevel(root1);                       //Get logLevel.
      DnigTraceManager.getInstance();
      // The trace manager is initialised with this node and the broker name before
      // configureTraceManager registers the package and reconfigures it.
      if (!bTrcMgrInit) {                         //do only once
        initializeTraceManager();
        bTrcMgrInit = true;
      }
      configureTraceManager(temp_traceLevel);
      String MTevaluate = MTHevaluate; 
      log.entering(CLS, MTevaluate, MTHevaluate);
      // //////////////////////////////////////////////////////////////////////////
      // log config.
      // //////////////////////////////////////////////////////////////////////////
      log.logp(Level.FINER, CLS, MTevaluate, "dataSource=" + dataSource);
      log.logp(Level.FINER, CLS, MTevaluate, "schemaName=" + schemaName);
      log.logp(Level.FINER, CLS, MTevaluate, "validate=" + validate);
      log.logp(Level.FINER, CLS, MTevaluate, "domain=" + domain);
      log.logp(Level.FINER, CLS, MTevaluate, "mode=" + mode);

      // //////////////////////////////////////////////////////////////////////////
      // Get the message from the assembly and create an OutputRoot to fill with
      // results.
      // //////////////////////////////////////////////////////////////////////////
      MbMessage inMessage = assembly.getMessage();
      // The input trees cannot be modified in place in a node, so the message, local environment
      // and exception list are copied and all changes below go to the copies.
      MbMessage mes = new MbMessage(inMessage);

      MbMessage inLocEnv = assembly.getLocalEnvironment();
      MbMessage locEnv = new MbMessage(inLocEnv);

      MbMessage inExcList = assembly.getExceptionList();
      MbMessage excList = new MbMessage(inExcList);

      // Default route, which the branches below may replace with invalid, parseError or failure.
      outTerm = getOutputTerminal("out");

      // Built from the original assembly, so the new assembly keeps its global environment while
      // carrying the three copies.
      newAssembly = new MbMessageAssembly(assembly, locEnv, excList, mes);
      log.logp(Level.FINER, CLS, MTevaluate, "Messageassembly=" + newAssembly);

      MbElement root = newAssembly.getMessage().getRootElement();
      // The last child of the root is the body folder; only "BLOB" and "XMLNSC" yield payload text
      // in getMsgData, and "MQMD" means there is no body.
      String container = 
        newAssembly.getMessage().getRootElement().getLastChild().getName();
      log.logp(Level.FINER, CLS, MTevaluate, "container=" + container);

      // //////////////////////////////////////////////////////////////////////////
      // If the last folder of the message is the MQMD (no body), take no action.
      // //////////////////////////////////////////////////////////////////////////
      if (container.equals("MQMD")) {
      } else {
        // //////////////////////////////////////////////////////////////////////
        // Find out configutaion.
        // //////////////////////////////////////////////////////////////////////
        String dom = null;
        TransformationMode transformMode = null;
        ValidationReq validationReq = null;
        String defSetNeeded = null;
        // obtain the domain from the message, if it exists, or from the node property.
        MbElement domElem = 
          root.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Domain");
        if (domElem != null) {
          dom = (String)domElem.getValue();
        } else {
          dom = domain;
        }
        log.logp(Level.FINER, CLS, MTevaluate, "dom=" + dom);
        // dom is null when neither the RFH2 nor the property supplies one, since setDomain turns a
        // blank property into null.
        if (dom == null || dom.equals(ST_UNPARSABLE)) {
          // //////////////////////////////////////////////////////////////////
          // Exception case.
          // No function and type folders exist as we
          // can not process them.
          // //////////////////////////////////////////////////////////////////
          log.logp(Level.FINER, CLS, MTevaluate,
                   "No domain info found or UNPARSABLE");

          // ////////////////////////////////////////////////////////////////
          // Add an RFH2 if the message has none and mark the data as
          // unparsable.
          // ////////////////////////////////////////////////////////////////
          if (root.getFirstElementByPath("MQRFH2") == null) {
            addRfh2(mes);
          }
          // This call uses "?" steps to create ComIbmDni and MsgStandardInfo, so it must precede
          // the next call, whose path requires those folders to exist already.
          setRFH2Element(root, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);
          setRFH2Element(root, "/MQRFH2/ComIbmDni/MsgStandardInfo/?State", "ParseError");

          // ////////////////////////////////////////////////////////////////
          // Create the variuos output folders.
          // ////////////////////////////////////////////////////////////////
          // Does the user want a response? should they?
          MbElement functElem = 
            (MbElement)((List)locEnv.getRootElement().evaluateXPath(
                "?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);

          if (functElem != null) {
            List problems = new ArrayList();
            // The -1 is passed where a character position would go, because no position exists for
            // a missing domain.
            problems.add(new ParsingProblem(null,
                                            StdsMessages.NO_DOMAIN_OR_UNPARSEABLE.getUserResponseCode().getCode(),
                                            -1));

            Common.buildResponse(CLS, functElem, false, problems, null);

          }
          // The throw below is outside the inner try, so the outer LocException handler reports it
          // through Common.caughtDnqException and the message is not propagated to this terminal.
          outTerm = getOutputTerminal("failure");

          throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
        } else {
          /* First of all find out what needs to be done */
          try {
            transformMode = queryTransformMode(locEnv);
            log.logp(Level.FINER, CLS, MTevaluate,
                     "Transform mode=" + transformMode);

            validationReq = queryValidationRequired(locEnv);
            log.logp(Level.FINER, CLS, MTevaluate,
                     "Validation req=" + validationReq);

          } catch (IllegalArgumentException e) {
            log.logp(Level.FINER, CLS, MTevaluate,
                     "IllegalArgumentExecption " + e.getMessage());
            Common.caughtException(CLS, e);
          }
          // Both remaining branches may write into the RFH2, so it is created here first when
          // absent.
          if ((root.getFirstElementByPath("MQRFH2")) == null) {
            addRfh2(mes);
          }
          // Records the domain taken from the node property so that later nodes find it in the
          // header.
          if (domElem == null) {   //Domain came from the node property; record it in the RFH2.
            setRFH2Element(root, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Domain", dom);
          }
          // Becomes false only in the switch default below, and it is used just to build the
          // completion status.
          boolean bSuccess = true;
          try {
            // For example, validate "No" with mode "0" fails this test and runs the no-action
            // branch; validate "Yes" with mode "0" validates without transforming.
            if (validationReq == ValidationReq.Yes ||
                (transformMode == TransformationMode.FINtoXML) ||
                transformMode == TransformationMode.XMLtoFIN) {
              // ////////////////////////////////////////////////////////////
              // Either transform or validate or both.
              // ////////////////////////////////////////////////////////////
              log.logp(Level.FINER, CLS, MTevaluate,
                       "either transform or validate or both");

              // Null when the body is neither BLOB nor XMLNSC, or when its folder is missing.
              String msgData = getMsgData(container, root);
              if (msgData == null) {
                log.logp(Level.FINER, CLS, MTevaluate, "Invalid Payload");
                throw new LocException(StdsMessages.INVALID_PAYLOAD);
              }
              String inputFormat = getInputFormat(dom, container, msgData);
              MessageDefinitionSet messageDefSet = null;
              MessageProcessor msgProcessor = null;
              // May throw ParseException, which sends the message to parseError, or LocException,
              // which is reported and the message still propagated.
              messageDefSet = queryDefSet(root, dom, inputFormat, msgData);

              if (messageDefSet != null) {
                log.logp(Level.FINER, CLS, MTevaluate,
                         "MsgDefSet=" + messageDefSet);

                // A new processor is created for each message. clearMessage at the end of this
                // branch runs only when no exception is thrown before it.
                msgProcessor = MDService.createProcessor(messageDefSet);

                // Written before import, so a later parse failure leaves the DefinitionSet name in
                // place while Type is reset to the unparsable value.
                setRFH2Element(root, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?DefinitionSet",
                               messageDefSet.getName());
                // Remove the response folder if it is in the input message.
                MbElement respFolder = 
                  (MbElement)locEnv.getRootElement().getFirstElementByPath(MSG_DNQ_REQUEST_ROOT +
                                                                           "/" +
                                                                           "Response");
                // Detaching an incoming Response folder means any response built below reflects
                // only this node's outcome.
                if (respFolder != null) {
                  log.logp(Level.FINER, CLS, MTevaluate, "RemResp");
                  respFolder.detach();
                }

                if (log.isLoggable(Level.FINER))
                  log.logp(Level.FINER, CLS, MTevaluate, "inputmsg=" + msgData);
                log.logp(Level.FINER, CLS, MTevaluate,
                         "Format=" + inputFormat);

                // Parse failures here reach the ParseException handler and the parseError
                // terminal.
                msgProcessor.importMessage(msgData, inputFormat);

                setRFH2Element(root, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type",
                               msgProcessor.getMessageType());
                // ////////////////////////////////////////////////
                // StringBuffer used to set next
                // state in the DNI information.
                // ////////////////////////////////////////////////
                StringBuffer nextStateSb = new StringBuffer();
                // The leading "?" steps create the function folder if it is missing; the first
                // node of the returned list is used for every response built in this branch.
                MbElement functElem = 
                  (MbElement)((List)locEnv.getRootElement().evaluateXPath(
                      "?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);

                if (validationReq == ValidationReq.Yes) {
                  // ////////////////////////////////////////////////
                  // Validation required
                  // Load country and currency codes once.
                  // ////////////////////////////////////////////////
                  if (dataSource.length() > 0 &&
                      schemaName.length() > 0) {
                    // Double-checked load: the unsynchronised test avoids the lock once loaded,
                    // and the second test inside the lock stops a waiting thread from loading
                    // again.
                    if (!bCountryLoaded) {
                      synchronized (countryCodes) {
                        if (!bCountryLoaded) {
                          log.logp(Level.FINER, CLS, MTevaluate,
                                   "loading country codes");

                          Common.loadCountryCodes(this, assembly,
                                                  dataSource, schemaName,
                                                  countryCodes);

                          log.logp(Level.FINER, CLS, MTevaluate,
                                   "loading currency codes");

                          Common.loadCurrencies(this, assembly,
                                                dataSource, schemaName,
                                                currencies);
                          // If either load throws, the flag stays false, so a later message
                          // retries. Entries already added by a partial load remain in the
                          // collections.
                          bCountryLoaded = true;

                        }
                      }
                    }
                    // Tested again because the load inside the lock may have thrown before setting
                    // the flag.
                    if (bCountryLoaded) {
                      // Empty tables are not given to the processor; only a log entry is written.
                      if (! countryCodes.isEmpty()) {
                        log.logp(Level.FINER, CLS, MTevaluate,
                                 "providing country codes.");

                        msgProcessor.setCountryCodes(countryCodes);
                      }
                      else                 
                        log.logp(Level.FINER, CLS, MTevaluate,
                                 "No country codes received from database. It seems the database is empty");

                      
                      if (! currencies.isEmpty())
                        msgProcessor.setCurrencies(currencies);
                      else
                        log.logp(Level.FINER, CLS, MTevaluate,
                                 "No currencies received from database. It seems the database is empty");
                    }
                  }
                  // Any non-empty problem list marks the message invalid and routes it to the
                  // invalid terminal.
                  List validationProblems =
                    msgProcessor.validateMessage();
                  if (!validationProblems.isEmpty()) {
                    nextStateSb.append("Invalid");

                    // The transform below still runs on an invalid message, and none of its cases
                    // resets outTerm, so the transformed message still goes to invalid.
                    outTerm = getOutputTerminal("invalid");
                    // ////////////////////////////////////
                    // if folder exists, user requires response.
                    // ////////////////////////////////////
                    if (functElem != null) {
                      Common.buildResponse(CLS, functElem, false, validationProblems,
                                           null);
                    }
                  } else {
                    // ///////////////////////////////////////////////////
                    // Build user response.
                    // ///////////////////////////////////////////////////
                    nextStateSb.append(ST_STATE_VALID);
                    // ///////////////////////////////////////////////////
                    // if folder exists, user requires response.
                    // ///////////////////////////////////////////////////
                    if (functElem != null) {
                      Common.buildResponse(CLS, functElem, true, null,
                                           null);

                    }
                  }
                }
                // Transformation happens only for DNIFIN definition sets; other domains that ask
                // for a transform take the else-if branch, which only fills in DefinitionSet and
                // Type.
                if (messageDefSet.getMessageDomain().getName().equals(ST_DNIFIN)) {
                  // ///////////////////////////////////////////////////
                  // Transformation only works for FIN.
                  // ///////////////////////////////////////////////////
                  switch (transformMode) {
                  // Exports the imported message as XML and replaces the body with an XMLNSC tree
                  // parsed from it.
                  case FINtoXML:
                    // ////////////////////////////////
                    // Export to XML, default settings.
                    // ////////////////////////////////
                    String xml = 
                      msgProcessor.exportMessage("XML");
                    if (log.isLoggable(Level.FINER))
                      log.logp(Level.FINER, CLS, MTevaluate,
                               "Export XML !" + xml + "!");

                    // The string is encoded with the same charset that getMsgData uses to decode
                    // payloads.
                    setXMLOutput(root, xml.getBytes(ST_UTF8));
                    // ////////////////////////////////
                    // Set next state of DNI info.
                    // Only if not already set.
                    // ////////////////////////////////
                    if (nextStateSb.length() == 0)
                      nextStateSb.append(ST_STATE_TRANSFORMED);
                    break;
                  // Exports the imported message in SWIFTFIN format and places its bytes in a BLOB
                  // body through setBlobOutput.
                  case XMLtoFIN:
                    // ////////////////////////////////
                    // Export to FIN from XML,
                    // ////////////////////////////////
                    String out = 
                      msgProcessor.exportMessage("SWIFTFIN");
                    if (log.isLoggable(Level.FINER)) {
                      log.logp(Level.FINER, CLS, MTevaluate,
                               "Export SWIFTFIN !" + out + "!");
                    }
                    /* Place FIN message in BLOB */
                    setBlobOutput(root, out.getBytes(ST_UTF8));
                    if (nextStateSb.length() == 0) {
                      nextStateSb.append(ST_STATE_TRANSFORMED);
                    }
                    break;
                  case NOTRANS:
                    // Nothing TODO
                    break;
                  default:
                    bSuccess = false;
                  }
                  // ////////////////////////////////
                  // Build user response.
                  // ////////////////////////////////
                  // if already build, abb failed status.
                  if (validationReq == ValidationReq.Yes) {
                    // When validation already built a response, only its Completion/Code is
                    // switched to Failed; otherwise a complete response is built on the next
                    // branch.
                    if (bSuccess == false)
                      setRFH2Element(functElem,
                                     "?Response/?Completion/?Code",
                                     "Failed");

                  } else {
                    // Without validation, this is the only response built for a DNIFIN message,
                    // with success taken from bSuccess.
                    Common.buildResponse(CLS, functElem, bSuccess, null, null);
                  }
                } else if (transformMode != TransformationMode.NOTRANS) {
                  // Non-DNIFIN domain with a transform requested: nothing is transformed, and
                  // DefinitionSet and Type are written only when either one is absent.
                  log.logp(Level.FINER, CLS, MTevaluate,
                           "Transform of a non transformable message");
                  /* Determine Type and Defset also */
                  log.logp(Level.FINER, CLS, MTevaluate,
                           "no transformation validation requested");
                  // Does DNI Type exist?
                  defSetNeeded = "0";
                  // defSetNeeded becomes "1" when either of the two elements is absent.
                  if (root.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet") == null) {
                    defSetNeeded = "1";
                  }
                  if (root.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Type") == null) {
                    defSetNeeded = "1";
                  }
                  if (defSetNeeded.equals("1")) {

                    // If not then create it.
                    // We know the defaults.

                    setRFH2Element(root, "/MQRFH2/ComIbmDni/MsgStandardInfo/?DefinitionSet",
                                   messageDefSet.getName());
                    setRFH2Element(root, "/MQRFH2/ComIbmDni/MsgStandardInfo/?Type",
                                   msgProcessor.getMessageType());
                  } else {
                    log.logp(Level.FINER, CLS, MTevaluate, "NO determine");

                  }
                  // Keeps the invalid route chosen by validation; otherwise the message goes to
                  // out.
                  if (outTerm != getOutputTerminal("invalid"))
                    outTerm = getOutputTerminal("out");
                }
                // The state is written only when validation or a transform produced one; for
                // example, a non-DNIFIN message with validation off leaves State untouched.
                if (nextStateSb.length() > 0) {
                  setRFH2Element(root, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?State",
                                 nextStateSb.toString());
                }

                // Releases the imported message from the processor at the end of the successful
                // path.
                msgProcessor.clearMessage();
                log.logp(Level.FINER, CLS, MTevaluate, "msg: " + root);
              } else { // defset null
                // With no definition set, the message is routed to failure. The exception is
                // thrown only when the function folder is found; otherwise the message propagates
                // to failure with the header changes made so far.
                log.logp(Level.FINER, CLS, MTevaluate,
                         "No/Invalid message definition set");
                outTerm = getOutputTerminal("failure");

                MbElement functElem = 
                  (MbElement)((List)locEnv.getRootElement().evaluateXPath(
                      "?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);

                if (functElem != null) {
                  // Caught by the inner LocException handler, which reports it. If that report
                  // returns, the message still propagates to the failure terminal.
                  throw new LocException(StdsMessages.NO_OR_INVALID_DEFSET);
                }
              }
            } /* validate or transform*/ else {
              // No validation or transform requested: when DefinitionSet and Type are both
              // present, the message passes to out with only the RFH2 changes made above.
              log.logp(Level.FINER, CLS, MTevaluate,
                       "no action");
              // ////////////////////////////////////////////////////////////
              // Locals exist, but the user has requested no action flow.
              // Create RFH2 and update with output values.
              // ////////////////////////////////////////////////////////////
              // Does DNI RFH2 exist?
              defSetNeeded = "0";
              if (root.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet") == null) {
                defSetNeeded = "1";
              }
              if (root.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/Type") == null) {
                defSetNeeded = "1";
              }
              if (defSetNeeded.equals("1")) {
                // If not then create it.
                // We know the defaults.
                log.logp(Level.FINER, CLS, MTevaluate,
                         "NO ACT: no defset - determine");
                // Payload text is needed here only to work out the definition set and message
                // type.
                String msgData = getMsgData(container, root);
                if (msgData == null) {
                  log.logp(Level.FINER, CLS, MTevaluate,
                           "Inavalid payload");
                  throw new LocException(StdsMessages.INVALID_PAYLOAD);
                }

                String inputFormat = getInputFormat(dom, container, msgData);

                MessageDefinitionSet messageDefSet = 
                  queryDefSet(root, dom, inputFormat, msgData);
                MessageProcessor msgProcessor = null;
                if (messageDefSet != null) {
                  log.logp(Level.FINER, CLS, MTevaluate,
                           "MsgDefSet=" + messageDefSet);

                  msgProcessor = MDService.createProcessor(messageDefSet);
                  // Importing is needed only to obtain the message type; no validation or export
                  // happens on this path.
                  msgProcessor.importMessage(msgData, inputFormat);
                  setRFH2Element(root, "/MQRFH2/ComIbmDni/MsgStandardInfo/?DefinitionSet",
                                 messageDefSet.getName());
                  setRFH2Element(root, "/MQRFH2/ComIbmDni/MsgStandardInfo/?Type",
                                 msgProcessor.getMessageType());

                } else {
                  log.logp(Level.FINER, CLS, MTevaluate,
                           "NO ACT: No/Invalid message definition set");
                  // The inner LocException handler reports this, and if that returns the message
                  // propagates to failure.
                  outTerm = getOutputTerminal("failure");
                  throw new LocException(StdsMessages.NO_OR_INVALID_DEFSET);
                }
              } else {
                log.logp(Level.FINER, CLS, MTevaluate,
                         "NO determine");

              }

            }
          }
          // ///////////////////////////////////////////////////////////////////
          // Handle various errors
          // ///////////////////////////////////////////////////////////////////
          catch (ParseException e) {
            // Exception case.
            // No function and type folders exist as we
            // can not process them.
            log.logp(Level.FINER, CLS, MTevaluate,
                     "Caught parse exception", e);
            // //////////////////////////////////////////////////////////////
            // Need to reset the type field in rfh2.
            // //////////////////////////////////////////////////////////////
            setRFH2Element(root, "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type", ST_UNPARSABLE);
            // Set state to ParserError
            setRFH2Element(root, "/MQRFH2/ComIbmDni/MsgStandardInfo/?State",
                           "ParseError");

            // //////////////////////////////////////////////////////////////
            // Create the various output folders.
            // //////////////////////////////////////////////////////////////
            outTerm = getOutputTerminal("parseError");
            // Parse failures from determineMessageType, determineMessageDate (wrapped in
            // queryDefSet) or importMessage end here. The message is still propagated to
            // parseError with Type set to the unparsable value and State set to ParseError.
            log.logp(Level.FINER, CLS, MTevaluate,
                     "Before build response folder for parsing failure");

            // Does the user want a response?
            MbElement functElem = 
              (MbElement)((List)locEnv.getRootElement().evaluateXPath(
                  "?ComIbmDni/?Function/?DniStandardsProcessing")).get(0);

            if (functElem != null) {
              List problems = new ArrayList();
              // Unlike the other parsing problems, this one carries the exception's own position,
              // and its arguments are passed for the response text.
              problems.add(new ParsingProblem(null,
                                              e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode(),
                                              e.getPosition()));
              Common.buildResponse(CLS, functElem, false, problems,
                                   e.getArguments());
            }
            log.logp(Level.FINER, CLS, MTevaluate,
                     "After build response folder for parsing failure");
          } catch (LocException e) {
            // After reporting, control continues to propagation with whatever terminal was chosen
            // before the exception.
            log.logp(Level.SEVERE, CLS, MTevaluate,
                     "LocException: " +
                     e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode());
            Common.caughtDnqException("ComIbmDniStandardsProcessing", e);
          } catch (Error e) {
            // Errors are rethrown. The outer handlers do not catch Error, so only the finally
            // block runs before it leaves evaluate.
            log.logp(Level.SEVERE, CLS, MTevaluate, "ErrorException", e);
            throw e;
          } catch (Exception e) {
            // MbException is a subclass of Exception, so broker exceptions raised inside the inner
            // try are reported here and not rethrown by the outer MbException handler.
            log.logp(Level.SEVERE, CLS, MTevaluate, "Exception");
            Common.caughtException("ComIbmDniStandardsProcessing", e);
          }
        }
      } /* not MQMD in contyainer */
      // If outTerm is still null here, the propagate call throws NullPointerException, which the
      // outer Exception handler reports.
      log.logp(Level.FINER, CLS, MTevaluate, "Term=" + outTerm);
      // Every path that reaches this line propagates newAssembly, which holds copies of the
      // message, local environment and exception list. Propagation goes to whichever terminal
      // outTerm was last set to.
      outTerm.propagate(newAssembly);
    } /*
       * Top level catch blocks log system level exceptions and re-throw so that
       * broker recovery can occur.
       */
    catch (MbBrokerException e) {
      /* Tolerant of broker recovery exception */
      if ("4374".equals(e.getMessageKey())) {
        // Only this message key is logged without the exception attached; both cases rethrow.
        log.logp(Level.SEVERE, CLS, "evaluate",
                 "Caught MbBrokerException 4374.");
      } else {
        log.logp(Level.SEVERE, CLS, "evaluate",
                 "Caught MbBrokerException.", e);
      }
      throw e;
    } catch (MbException e) {
      // Only broker exceptions raised outside the inner try reach here, such as those from the
      // copies, the trace-level read or propagation.
      log.logp(Level.SEVERE, CLS, "evaluate", "Caught MbException. ", e);
      throw e;
    } /*
       * Other problems are logged and reported through Common; the message is
       * not propagated.
       */
    catch (LocException e) {
      log.logp(Level.SEVERE, CLS, "evaluate", "LocException " +
               e.getMessageConst().getMessageCode(MessageConst.CodeType.USER_RSP).getCode());
      Common.caughtDnqException("ComIbmDniStandardsProcessing", e);

    } catch (Exception e) {
      log.logp(Level.SEVERE, CLS, "evaluate", "Caught Exception ");
      Common.caughtException("ComIbmDniStandardsProcessing", e);
    } finally {
      // Runs on every exit path, including rethrown exceptions and Errors.
      log.exiting(CLS, MTHevaluate);
    }
  }

  /**
   * The request element in the local environment overrides the node property. For example, Mode
   * "2" there gives XMLtoFIN even when the property is "0". An invalid id throws
   * IllegalArgumentException to evaluate, and a non-string element value throws
   * ClassCastException.
   */
  private TransformationMode queryTransformMode(MbMessage locEnv) throws MbException {
    log.entering(CLS, MTHqryTMode, MTHqryTMode);
    MbElement transModeElement = null;
    TransformationMode ret = null;

    transModeElement = 
        locEnv.getRootElement().getFirstElementByPath(MSG_DNQ_REQUEST_ROOT +
                                                      "/Transform/Request/Mode");
    if (transModeElement != null) {
      ret =
          TransformationMode.fromIDString((String)transModeElement.getValue());
    } else {
      ret = TransformationMode.fromIDString(mode);
    }
    log.logp(Level.FINER, CLS, MTHqryTMode, "TransformationMode=" + ret);
    log.exiting(CLS, MTHqryTMode);
    return ret;
  }

  /**
   * A request element overrides the property. valueOf is case-sensitive, so "yes" throws
   * IllegalArgumentException, which evaluate catches. A null property throws NullPointerException
   * instead, which reaches evaluate's outer handler and stops propagation.
   */
  private ValidationReq queryValidationRequired(MbMessage locEnv) throws MbException,
                                                                        IllegalArgumentException {

    log.entering(CLS, MTHqryVal, MTHqryVal);
    MbElement valNode = null;
    ValidationReq ret = null;

    valNode = 
        locEnv.getRootElement().getFirstElementByPath(MSG_DNQ_REQUEST_ROOT +
                                                      "/Validate/Request/Required");
    if (valNode != null) {
      ret = ValidationReq.valueOf((String)valNode.getValue());
    } else {
      ret = ValidationReq.valueOf(validate);
    }

    log.logp(Level.FINER, CLS, MTHqryVal, "Validation required=" +
             ret);
    log.exiting(CLS, MTHqryVal);
    return ret;
  }

  /**
   * Pur an XML bistream into the ouput tree XMLNSC field.
   */
  void setXMLOutput(MbElement root, byte[] bytes) throws MbException {
    log.entering(CLS, "setXMLOutput", "setXMLOutput");
    // Any existing BLOB or XMLNSC body is removed so that the XML tree appended below is the only
    // body.
    MbElement elem = root.getFirstElementByPath("BLOB");
    if (elem != null) {

      elem.detach();

      log.logp(Level.FINER, CLS, MTHevaluate, "Detached=" + elem);
    }
    elem = root.getFirstElementByPath(ST_XMLNSC);
    if (elem != null) {
      elem.detach();

      log.logp(Level.FINER, CLS, MTHevaluate, "Detached=" + elem);
    }

    // The mcd/Msd entry is created or set to XMLNSC only when an RFH2 exists, so the header names
    // the new body's parser.
    MbElement rfh2 = root.getFirstElementByPath("MQRFH2");
    if (rfh2 != null) {
      MbElement mcd = rfh2.getFirstElementByPath("mcd");
      if (mcd == null) {
        // A new mcd folder goes last in the RFH2, with Msd as its first child.
        MbElement mcdFolder = rfh2.createElementAsLastChild(MbElement.TYPE_NAME);
        mcdFolder.setName("mcd");

        mcdFolder.createElementAsFirstChild(MbElement.TYPE_NAME, ST_MSD, ST_XMLNSC);

        log.logp(Level.FINER, CLS, MTHevaluate, "new mcd folder created");
      } else {
        MbElement msd = mcd.getFirstElementByPath(ST_MSD);
        if (msd == null) {
          mcd.createElementAsFirstChild(MbElement.TYPE_NAME, ST_MSD, ST_XMLNSC);
          log.logp(Level.FINER, CLS, MTHevaluate, "new msd folder created");

        } else {
          msd.setValue(ST_XMLNSC);
        }
      }
    }

    log.logp(Level.FINER, CLS, MTHevaluate, "RootElement=" + root);

    // Parses the bytes with the XMLNSC parser using CCSID and appends the result as the last
    // child, so it becomes the body folder that getMsgData would see.
    root.createElementAsLastChildFromBitstream(bytes, ST_XMLNSC, null, null,
                                               null, 0, CCSID, 0);
    log.exiting(CLS, MTHqryVal);
  }

  /**
   * Put a bistream into the ouput tree Blob field.
   */
  void setBlobOutput(MbElement root, byte[] bytes) throws MbException {
    log.entering(CLS, "setBlobOutput", "setBlobOutput");
    // If a BLOB body already exists, its bytes are replaced in place, and XMLNSC and mcd are not
    // touched. For example, XML that arrived as a BLOB keeps its mcd folder.
    MbElement elem = root.getFirstElementByPath("BLOB/BLOB");
    if (elem != null) {
      elem.setValue(bytes);
      log.logp(Level.FINER, CLS, MTHevaluate, "Set BLOB=" + elem);
    } else {
      // Otherwise a new last child is built from the bytes with parser name NONE. The XML body and
      // the RFH2 mcd folder are then removed so the header no longer names an XML domain.
      root.createElementAsLastChildFromBitstream(bytes, "NONE", null, null,
                                                 null, 0, CCSID, 0);
      log.logp(Level.FINER, CLS, MTHevaluate, "Created BLOB");

      elem = root.getFirstElementByPath(ST_XMLNSC);
      if (elem != null) {
        elem.detach();

        log.logp(Level.FINER, CLS, MTHevaluate, "Removed XMLNSC=" + elem);

      }

      elem = root.getFirstElementByPath("MQRFH2/mcd");
      if (elem != null) {
        elem.detach();
        log.logp(Level.FINER, CLS, MTHevaluate, "Removed MCD=" + elem);

      }
    }
    log.exiting(CLS, MTHqryVal);
  }


  /**
   * Used to add the RFH2 header and DNI folder.
   */
  private void addRfh2(MbMessage msg) throws MbException {
    log.entering(CLS, "addRfh2", "addRfh2");

    // Called on the copied message before any RFH2 path is written.
    MbElement root = msg.getRootElement();
    // Inserted before the last child, the body, so the order becomes MQMD, header, body; the
    // header gets the name MQHRF2.
    MbElement rfh = root.getLastChild().createElementBefore("MQHRF2");
    // Each createElementAsFirstChild pushes earlier fields down, so the final order is the reverse
    // of the calls: Encoding (when copied), NameValueCCSID, Flags, CodedCharSetId, Format,
    // Version.
    rfh.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Version",
                                  new Integer(2));
    rfh.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Format",
                                  "MQSTR   ");
    rfh.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "CodedCharSetId",
                                  new Integer(1208));
    rfh.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Flags",
                                  new Integer(0));
    rfh.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "NameValueCCSID",
                                  new Integer(1208));

    log.logp(Level.FINER, CLS, MTHevaluate, "created new RFH2");

    // Encoding is copied from the MQMD only when that field exists; otherwise the header has none.
    MbElement encodingElem = root.getFirstElementByPath("/MQMD/Encoding");
    if (encodingElem != null) {
      Integer encodingVal = (Integer)encodingElem.getValue();
      rfh.createElementAsFirstChild(MbElement.TYPE_NAME_VALUE, "Encoding",
                                    encodingVal);

      log.logp(Level.FINER, CLS, MTHevaluate,
               "setting encoding to " + encodingVal);

    }

    // /////////////////////////////////////////////////////////////////////////
    // Add a DNI folder and default elements.
    // /////////////////////////////////////////////////////////////////////////
    MbElement dniElem = rfh.createElementAsLastChild(MbElement.TYPE_NAME);
    dniElem.setName("ComIbmDni");
    dniElem.createElementAsFirstChild(MbElement.TYPE_NAME, "Version",
                                      "1.0");
    dniElem.createElementAsLastChild(MbElement.TYPE_NAME).setName("MsgStandardInfo");

    log.logp(Level.FINER, CLS, MTHevaluate, "created DNI folder");

    // Sets the MQMD Format to MQHRF2, creating the Format field if absent, so the descriptor
    // points at the header just added.
    root.evaluateXPath(new MbXPath("/MQMD/?Format[set-value(\"MQHRF2\")]",
                                   root));

    log.logp(Level.FINER, CLS, MTHevaluate, "set RFH2 folder in MQMD");
    log.exiting(CLS, MTHqryVal);
  }

  /**
   * Set an element value within the RFH2 folder.
   */
  private void setRFH2Element(MbElement root, String path,
                              String value) throws MbException {
    // Works on any element, not only the RFH2. Relative paths are evaluated from root, for example
    // "?Response/?Completion/?Code" from the function folder in evaluate.
    log.entering(CLS, "setRFH2Element", "setRFH2Element");

    log.logp(Level.FINER, CLS, MTHevaluate, "setRFH2Element " + path + " val=" +
             value);

    // The value is bound as an XPath variable, not spliced into the text, so quotes in it cannot
    // break the expression. "?" steps create missing elements; for example,
    // "/MQRFH2/?ComIbmDni/?MsgStandardInfo/?Type" creates whichever folders are absent and then
    // sets Type.
    String expr = path + "[set-value($value)]";
    MbXPath xpath = new MbXPath(expr, root);
    xpath.assignVariable("value", value);
    root.evaluateXPath(xpath);

    log.exiting(CLS, "setRFH2Element");
  }

  /*
   * Processing for property setters
   *************************************************************************
   */
  /**
   * Data source getter
   */
  public String getDataSource() {
    // Attribute accessors for the node properties declared above.
    return dataSource;
  }

  public void setDataSource(String dataSource) {
    this.dataSource = dataSource;
  }

  /**
   * Schema name getter
   */
  public String getSchemaName() {
    return schemaName;
  }

  public void setSchemaName(String schemaName) {
    this.schemaName = schemaName;
  }

  /**
   * Mode getter
   */
  public String getMode() {
    return mode;
  }

  /**
   * Mode setter
   */
  public void setMode(String mode) {
    this.mode = mode;
  }

  /**
   * Validate getter
   */
  public String getValidate() {
    return validate;
  }

  /**
   * Validate Setter
   */
  public void setValidate(String validate) {
    this.validate = validate;
  }

  /**
   * Domain getter
   */
  public String getDomain() {
    return domain;
  }

  /**
   * Domain setter
   */
  public void setDomain(String domain) {

    // A whitespace-only value becomes null, which evaluate treats as no configured domain; a null
    // argument throws NullPointerException.
    if (domain.trim().equals("")) {
      this.domain = null;
    } else {
      this.domain = domain;
    }
  }


  /**
   * When the node is shutdown tidy up any remaining references to other
   * resources
   */
  public void onDelete() {
    // Resets the trace manager instance returned by getInstance when this node is deleted.
    log.logp(Level.FINER, CLS, MTHevaluate, "onDelete=" + getName());
    DnigTraceManager.getInstance().reset();
  }


  /**
   * Write a message and stack trace to the configured outputs.
   */
  private static void logWrite(String s, Throwable e) {
    // The message goes to every enabled output, but the stack trace goes only to the trace file.
    logWrite(s);
    if (logOutput != null) {
      e.printStackTrace(logOutput);
      logOutput.flush();
    }
  }

  /**
   * Write a message to stdout, stderr and the log file as configured.
   */
  private static void logWrite(String s) {
    // Each output is flushed at once, so lines appear even if the process stops abruptly.
    if (bSysOut) {
      System.out.println("O:" + s);
      System.out.flush();
    }
    if (bSysErr) {
      System.err.println("E:" + s);
      System.err.flush();
    }
    if (logOutput != null) {
      logOutput.println(s);
      logOutput.flush();
    }
  }

  /**
   * Display debug information
   */
  void traverse(MbException e, int level) {
    // Logs a broker exception and its nested exceptions at FINER, passing level to show nesting
    // depth; the top exception is level 0 when called with 0.
    String MTtraverse = "traverse";
    if (e != null) {
      // Least deeply nested exception is the root of the tree, and the most
      // deeply nested exception is a leaf
      log.logp(Level.FINER, CLS, MTtraverse, "Level: " +
               level);

      log.logp(Level.FINER, CLS, MTtraverse, e.toString());

      log.logp(Level.FINER, CLS, MTtraverse,
               "traceText:  " + e.getTraceText());

      int i;
      // The loop runs once per nested exception of e.
      int l = e.getNestedExceptions().length;

      for (i = 0; i < l; i++) {
        // A wrapped Java exception is logged through its Throwable instead of being descended
        // into.
        if (e instanceof com.ibm.broker.plugin.MbJavaException) {
          // MbJavaException is used to wrap a Java exception.

          log.logp(Level.FINER, CLS, MTtraverse, "Level: " + level);

          log.logp(Level.FINER, CLS, MTtraverse,
                   ((MbJavaException)e).getThrowable().toString());

        } else {

          log.logp(Level.FINER, CLS, MTtraverse, "Level: " + level);

          log.logp(Level.FINER, CLS, MTtraverse, e.toString());

          log.logp(Level.FINER, CLS, MTtraverse,
                   "traceText:  " + e.getTraceText());

          // Recurses into each nested exception with level increased by one.
          MbException[] me = e.getNestedExceptions();
          l = me.length;

          for (i = 0; i < l; i++) {
            traverse(me[i], (level + 1));
          }
        }
      }
    }
  }

  /**
   * Read prop file
   */
  private static synchronized void readProps() {
    // Looks for debug.properties in /tmp first, then at the java.io.tmpdir value with
    // "debug.properties" appended directly; if neither opens, the static defaults stay.
    String MTreadProps = "readProps";
    Properties sysProps = System.getProperties();
    FileInputStream in = null;
    String tmpdir = sysProps.getProperty("java.io.tmpdir");
    log.logp(Level.FINER, CLS, MTreadProps, "Readprops=" +
             tmpdir);
    try {
      in = new FileInputStream("/tmp/debug.properties");
    } catch (java.io.FileNotFoundException e4) {
      try {

        in = new FileInputStream(tmpdir + "debug.properties");

      } catch (java.io.FileNotFoundException e) {
      }
    }
    if (in != null) {
      Properties props = new Properties();
      try {
        props.load(in);
        // Unknown values leave each flag unchanged; only "yes" turns on logger or syserr, and only
        // "no" turns off sysout.
        String item = props.getProperty("logger", "no");
        if (item.equalsIgnoreCase("yes")) {
          bUseLogger = true;
        }
        item = props.getProperty("syserr", "no");
        if (item.equalsIgnoreCase("yes"))
          bSysErr = true;
        item = props.getProperty("sysout", "yes");
        if (item.equalsIgnoreCase("no"))
          bSysOut = false;
        // A non-empty trace property names a file, opened once per class load. FileWriter replaces
        // any existing content, and I/O failures are ignored.
        item = props.getProperty("trace", "");
        log.logp(Level.FINER, CLS, MTreadProps, "item=" + item);
        
        if (item.length() > 0) {
          if (logOutput == null) {
            logOutput = new PrintWriter(new BufferedWriter(new
                                                           FileWriter(item)));
          }
          log.logp(Level.FINER, CLS, MTreadProps, "logout=" +
                   logOutput);
          
        }
      } catch (IOException e) {
      }
    }
  }

  /**
   * A DefinitionSet name already in the RFH2 is used directly. Otherwise the message type is
   * determined from the domain, format and text, and DNIFIN adds the message date to the lookup.
   * Any of the lookups may return null, which evaluate routes to failure.
   */
  private MessageDefinitionSet queryDefSet(MbElement root, String dom,
                                           String inputFormat,
                                           String msgData) throws ParseException,
                                                                   MbException,
                                                                   LocException {
    log.entering(CLS, MTHqryDefSet, MTHqryDefSet);
    MessageDefinitionSet messageDefSet = null;
    MbElement defSetNa = null;
    String MTevaluate = MTHevaluate;
    defSetNa = root.getFirstElementByPath("MQRFH2/ComIbmDni/MsgStandardInfo/DefinitionSet");

    if (defSetNa == null) {
      // ////////////////////////////////////////////////////
      // No defset exists in the rfh2, we will determine this.
      // ////////////////////////////////////////////////////
      log.logp(Level.FINER, CLS, MTHqryDefSet,
               "no defset in RFH2 - determine");

      // An unknown domain name throws LocException, which evaluate reports without the parseError
      // route.
      MessageDomain messageDomain = MDService.getMessageDomain(dom);
      log.logp(Level.FINER, CLS, MTHqryDefSet, "Msg Dom: " +
               messageDomain);
      if (messageDomain == null) {
        log.logp(Level.SEVERE, CLS, "evaluate", "No Domain specified.");
        throw new LocException(StdsMessages.NO_DOMAIN_OR_UNPARSEABLE);
      }

      String messageType;
      messageType =
          MDService.determineMessageType(messageDomain, inputFormat, msgData);

      // An undeterminable type is raised as a ParseException with no position, so evaluate marks
      // the message unparsable and routes it to parseError.
      if (messageType == null) {
        class CPYRParseException extends ParseException {
          private final String CPYR = CLS;

          public CPYRParseException(LocException messageConst, int position) {
            super(messageConst, position);
          }
        }
        throw new CPYRParseException(
            new LocException(StdsMessages.NO_OR_INVALID_DEFSET), -1);

      }

      log.logp(Level.FINER, CLS, MTHqryDefSet, "Message type=" +
               messageType);

      // dom is non-null here, because evaluate has already handled the null case.
      if (dom.equals(ST_DNIFIN)) {
        /*
         * For FIN, the definition set is chosen from the message type together
         * with the message date.
         */
        try {
          // A failure to read the date is rethrown as a ParseException, so it also leads to the
          // parseError route.
          msgTimeDate =
              MDService.determineMessageDate(messageDomain, msgData);
        } catch (LocException e) {
          class MyParseException extends ParseException {
            private final String CPYR = CLS;

            public MyParseException(LocException messageConst, int position) {
              super(messageConst, position);
            }
          }

          throw new MyParseException(e, -1);
        }
        log.logp(Level.FINER, CLS, MTHqryDefSet, "Date: " + msgTimeDate);

        messageDefSet =
            MDService.getMessageDefinitionSet(messageDomain, messageType,
                                              msgTimeDate);

      } else {
      /* For non-SWIFT FIN, use the default behavior for getting a message definition set */
      messageDefSet =
          MDService.getMessageDefinitionSet(messageDomain, messageType);
      }
    } else {
      // With an existing DefinitionSet name, the domain and payload are not consulted.
      log.logp(Level.FINER, CLS, MTevaluate, "Inp MsgDefSet=" +
               (String)defSetNa.getValue());
      messageDefSet =
          MDService.getMessageDefinitionSet((String)defSetNa.getValue());
    }
    log.logp(Level.FINER, CLS, MTevaluate, "Result: " + messageDefSet);
    log.exiting(CLS, MTHqryDefSet);
    return messageDefSet;
  }

  /**
   * Get the message data from input message.
   */
  private String getMsgData(String container, MbElement root) throws MbException,
                                                                    UnsupportedEncodingException {
    log.entering(CLS, MTgtMsgDt, MTgtMsgDt);
    String msgData = null;
    // BLOB bytes are decoded as UTF-8. An XMLNSC tree is first serialised with CCSID and then
    // decoded the same way. Any other body, for example "MRM", returns null, and evaluate raises
    // INVALID_PAYLOAD.
    if (container.equals("BLOB")) {
      MbElement elem = root.getFirstElementByPath("BLOB/BLOB");
      if (elem != null) {
        log.logp(Level.FINER, CLS, MTHevaluate, "BLOB=" + elem);

        byte[] data = null;
        data = (byte[])elem.getValue();

        msgData = new String(data, ST_UTF8);
      }
    } else if (container.equals(ST_XMLNSC)) {
      MbElement elem = root.getFirstElementByPath(ST_XMLNSC);
      log.logp(Level.FINER, CLS, MTHevaluate, "XMLNSC=" + elem);

      if (elem != null) {
        byte[] data = null;
        data =
            (byte[])elem.toBitstream(null, null, null, 0, CCSID, 0);
        msgData = new String(data, ST_UTF8);
      }
    } else {
      log.logp(Level.FINER, CLS, MTHevaluate, "Unknown payload type: " +
               container);

    }
    log.exiting(CLS, MTgtMsgDt);
    return msgData;
  }

  /**
   * Get the input message format based on domain.
   */
  private String getInputFormat(String dom, String container, String msgData) {
    log.entering(CLS, MTgtIptFrt, MTgtIptFrt);
    String inputFormat;
    // The result is XML unless the domain is DNIFIN and the body is a BLOB whose first character
    // is not "<". For example, a BLOB starting with "{" gives SWIFTFIN. An empty BLOB makes
    // substring throw, which evaluate's inner Exception handler reports.
    inputFormat = "XML";

    if (dom.equals(ST_DNIFIN)) {
      if (container.equals("BLOB")) {
        String s = msgData.substring(0, 1);
        if (!s.equals("<")) {
          inputFormat = "SWIFTFIN";
        }
      }
    }
    log.logp(Level.FINER, CLS, MTHevaluate, "Input Format: " +
             inputFormat);
    log.exiting(CLS, MTgtIptFrt);
    return inputFormat;
  }

  /**
   * Returns the broker name, or null if it cannot be obtained.
   */
  public String getBrokerName() {
    // A broker lookup failure is swallowed, so initializeTraceManager may receive null.
    try {
      return getBroker().getName();
    } catch (MbException be) {
    }
    return null;
  };

  public void getTraceLevel(MbElement root) throws MbException {
    // Read from the global environment on every message; when the variable is absent the level is
    // reset to "Error", so a non-default level lasts only while each message carries it.
    MbElement logLevel =  root.getFirstElementByPath( "Variables/ComIbmDni/DniStandardsProcessing/chTraceLevel");     
    if (logLevel != null) {
      traceLevel = logLevel.getValueAsString();
      
      log.logp(Level.FINER,CLS,"getTraceComponents","Trace level: " + traceLevel);
    }
    else {
      traceLevel = "Error";
      
    }
}

  private void initializeTraceManager() {
    // Called once per node instance, before configureTraceManager's first use of trcMgr.
    trcMgr = DnigTraceManager.getInstance();
    trcMgr.initialize(this,getBrokerName());
  }

  private void configureTraceManager(String newTraceLevel) {
    trcMgr = DnigTraceManager.getInstance();
    // The current local time, without zone, is passed with each reconfiguration.
    String timestamp =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    // The package is registered on the first call and skipped afterwards.
    if( !trcMgr.isRegistered(DNI_ROOT_PACKAGE_NAME) ) {
        trcMgr.registerPackage(DNI_ROOT_PACKAGE_NAME, DNI_ROOT_COMPONENT_NAME);
    } 
    // Reconfigures only when the level changes. Because temp_traceLevel is static, a change
    // already applied by one node instance is not repeated by another.
    if( !getTemp_traceLevel().equals(traceLevel) ) {
      // The table maps the single component name to the requested level.
      Hashtable h = new Hashtable();
      h.put(traceComponent, traceLevel);
      trcMgr.reconfigure(timestamp, h);
      log.logp(Level.FINER,CLS,"configureTraceManager","Configuring TraceManager");
      setTemp_traceLevel(traceLevel);
    }
  }

  /**
   * Static accessors for the last trace level applied, shared by all instances.
   */
  private static String getTemp_traceLevel() {
  	return temp_traceLevel;
  }

  private static void setTemp_traceLevel(String temp_traceLevel) {
  	DniStandardsProcessing.temp_traceLevel = temp_traceLevel;
  }
}
