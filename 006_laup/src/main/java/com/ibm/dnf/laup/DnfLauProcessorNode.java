package com.ibm.dnf.laup;

import com.ibm.broker.plugin.MbElement;
import com.ibm.broker.plugin.MbException;
import com.ibm.broker.plugin.MbInputTerminal;
import com.ibm.broker.plugin.MbMessage;
import com.ibm.broker.plugin.MbMessageAssembly;
import com.ibm.broker.plugin.MbNode;
import com.ibm.broker.plugin.MbNodeInterface;
import com.ibm.broker.plugin.MbOutputTerminal;
import com.ibm.broker.plugin.MbUserException;
import com.ibm.dnf.lau.DnfcLau;
import com.ibm.dni.trc.DnigTraceManager;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

public class DnfLauProcessorNode extends MbNode implements MbNodeInterface {
	static final String	copyright = "\n* IBM Confidential\n" +
		"*\n* OCO Source Materials\n" +
		"*\n* 5655-FIN\n" +
		"* 5724-D96\n" +
		"*\n* (C) Copyright IBM Corp. 2002, 2009\n" +
		"*\n* The source code for this program is not published or\n" +
		"* otherwise divested of its trade secrets, irrespective of\n" +
		"* what has been deposited with the U.S. Copyright Office.\n";

	private static final String sourceClass = DnfLauProcessorNode.class.getName();
	private DnigTraceManager	trcMgr = DnigTraceManager.getInstance();
	private Logger				logger;

	public static final String TERMINAL_IN = "in";
	public static final String TERMINAL_OUT = "out";
	public static final String TERMINAL_NOMATCH = "nomatch";
	public static final String TERMINAL_FAILURE = "failure";
	/**
	 * Fixed OU passed to every key lookup.
	 */
	public static final String LAU_OU = "DNFSYSOU";

	// Configuration /Properties/ location constants
	public static final String LOC_WBIFN_BROKER = "/ComIbmDni/Properties/Common/Broker";
	public static final String LOC_WBIFN_SCHEMA = "/ComIbmDni/Properties/Common/SchemaConfig";
	public static final String LOC_WBIFN_INSTANCE = "/ComIbmDni/Properties/Common/Instance";
	public static final String LOC_WBIFN_TRACE_LEVELS = "/ComIbmDni/Properties/SYSOU/DniLevelsTrace";
	public static final String LOC_WBIFN_LAST_UPDATE = "/ComIbmDni/Properties/Common/LastUpdate";
	
	// Function /Function/DnfLauProcessor/Calculate/Request/ location constants
	public static final String LOC_WBIFN_CALCULATE = "/ComIbmDni/Function/DnfLauProcessor/Calculate";
	public static final String LOC_WBIFN_CALCULATE_REQUEST_LKN = "/ComIbmDni/Function/DnfLauProcessor/Calculate/Request/LauKeyName";
	public static final String LOC_WBIFN_CALCULATE_REQUEST_LKT = "/ComIbmDni/Function/DnfLauProcessor/Calculate/Request/LauKeyType";
	public static final String LOC_WBIFN_CALCULATE_REQUEST_EVT = "/ComIbmDni/Function/DnfLauProcessor/Calculate/Request/EnvelopeType";
	
	// Function /Function/DnfLauProcessor/Verify/Request/ location constants
	public static final String LOC_WBIFN_VERIFY = "/ComIbmDni/Function/DnfLauProcessor/Verify";
	public static final String LOC_WBIFN_VERIFY_REQUEST_LKN = "/ComIbmDni/Function/DnfLauProcessor/Verify/Request/LauKeyName";
	public static final String LOC_WBIFN_VERIFY_REQUEST_LKT = "/ComIbmDni/Function/DnfLauProcessor/Verify/Request/LauKeyType";
	public static final String LOC_WBIFN_VERIFY_REQUEST_EVT = "/ComIbmDni/Function/DnfLauProcessor/Verify/Request/EnvelopeType";
	
  	// We need the following constants to identify the location of the payload.
	public static final String S_UTF8 = "UTF-8";
	public static final byte SAG_ENVELOPE_CHAR_T = 'T';
	public static final int SAG_ENVELOPE_OFFSET_IS_STATUS = 2;
	public static final int SAG_ENVELOPE_OFFSET_REQ = 2;
	public static final int SAG_ENVELOPE_OFFSET_RSP = 3;
	public static final int SAG_ENVELOPE_LENGTH = 740;
	/**
	 * Request authentication field spans bytes 462 to 721, inside the envelope that starts at
	 * offset 2.
	 */
	public static final int SAG_LOC_AUTH_OFFSET_REQ = 462;
	/**
	 * Response authentication field spans bytes 463 to 722, inside the envelope that starts at
	 * offset 3.
	 */
	public static final int SAG_LOC_AUTH_OFFSET_RSP = 463;
	public static final int SAG_LOC_AUTH_LENGTH = 260;
	public static final int SAG_CORRELID_LENGTH = 24;
	public static final int SAG_LENGTH_LENGTH = 9;
	/**
	 * Body start for a Request: envelope 740 + type offset 2 + correlation id 24 + length field 9
	 * = 775.
	 */
	public static final int SAG_PRIMITIVE_OFFSET_REQ = SAG_ENVELOPE_LENGTH + SAG_ENVELOPE_OFFSET_REQ + SAG_CORRELID_LENGTH + SAG_LENGTH_LENGTH;
	/**
	 * Body start for a Response is one further on: 740 + 3 + 24 + 9 = 776.
	 */
	public static final int SAG_PRIMITIVE_OFFSET_RSP = SAG_ENVELOPE_LENGTH + SAG_ENVELOPE_OFFSET_RSP + SAG_CORRELID_LENGTH + SAG_LENGTH_LENGTH;

	protected String DSN;

	/**
	 * Terminal names created here are the ones evaluate looks up when propagating.
	 */
	public DnfLauProcessorNode() throws MbException {
		// Initialize the trace manager
		trcMgr.initialize(trcMgr, null);

		// Register for tracing, by getting a logger instance for use throughout this class        
        logger = Logger.getLogger(sourceClass);
		
		// Define the input and output terminals
		createInputTerminal(TERMINAL_IN);
		createOutputTerminal(TERMINAL_OUT);
		createOutputTerminal(TERMINAL_NOMATCH);
		createOutputTerminal(TERMINAL_FAILURE);
	}
	
	public static String getNodeName() {
		return "ComIbmDnfLPNNode";
	}
	
	public String toString() {
		return getName();
	}

	public String getDSN() {
		return DSN;
    }
	
	public void setDSN(String s) {
       	DSN = s;
    }
	
	@Override
	public void evaluate(MbMessageAssembly inMA, MbInputTerminal inT) throws MbException {
		logger.entering(sourceClass, "evaluate");
		// Create new references to the message tree from the incoming message.
		MbMessage inMessage = new MbMessage(inMA.getMessage());
		MbMessage inLocalEnvironment = new MbMessage(inMA.getLocalEnvironment());
		MbMessage inExceptionList = new MbMessage(inMA.getExceptionList());

		// Assemblage
		MbMessageAssembly outMA = new MbMessageAssembly(inMA, inLocalEnvironment, inExceptionList, inMessage);
		MbElement outHead = outMA.getMessage().getRootElement();
		
		MbElement outGlobalEnvRoot = outMA.getGlobalEnvironment().getRootElement();
		MbElement outLocalEnvRoot = outMA.getLocalEnvironment().getRootElement();
		
		MbElement outElement;
		
		// Initialize the needed variable
		String brokerName = null;
		String timestamp = null;
		String schema = null;
		String instance = null;
		// DSN is read once per message and passed unchanged to the key lookup; it is null if never
		// set.
		String dsn = getDSN();
		
		String calculateLKN = null;
		String calculateLKT = null;
		String calculateEVT = null;
		String verifyLKN = null;
		String verifyLKT = null;
		String verifyEVT = null;

		String calculateLKP = null;
		String calculateLVN = null;
		String verifyLKP = null;
		
		String envelopeType = null;
		String lmac = null;
		
		byte[] b_payload = null;
		
		boolean testCalculate = true;
		boolean testVerify = true;
		boolean is_status = false;
		boolean equal = false;
		
		int i = 0;
		int localSpareInt = 0;

		String outputTerminalName = TERMINAL_OUT;
		

		/**
		 * ---------------------------------------------------------------------------------
		 *    Start to read configuration values, depending on the broker or the /
		 *    properties of the broker the values will change...
		 *    read configuration for the actual broker name
		 * --------------------------------------------------------------------------------
		 */
        // Check the broker name (and update the trace with the broker name)
        outElement = outGlobalEnvRoot.getFirstElementByPath(LOC_WBIFN_BROKER);
        // Read config from property if present in /Properties/
        if (outElement != null) {
        	brokerName = (String) outElement.getValue();
        }
        // Broker, LastUpdate, SchemaConfig and Instance are each required; a missing element, null
        // value or empty string throws message 9800 naming the path.
        if (outElement == null || brokerName == null || brokerName.length() == 0) {
			String[] inserts = { LOC_WBIFN_BROKER, "DNFC9800E" };
			logger.warning("Input data: Broker is not set");
			throw new MbUserException(this, "evaluate", "dnfccmsg", "9800", "Input data: Broker is not set", inserts);							
        }
        
        String actBrokerName = trcMgr.getBrokerName();
        // The trace manager is told the broker name only when it differs from the current one.
        if (actBrokerName == null || !actBrokerName.equals(brokerName)) {
        	trcMgr.setBrokerName(brokerName);
        }
        
        // register packages (once check)
        if (!trcMgr.isRegistered("com.ibm.dnf.lau")) {
			trcMgr.registerPackage("com.ibm.dnf.lau", "DNFCL");
        }
        if (!trcMgr.isRegistered("com.ibm.dnf.laup")) {
			trcMgr.registerPackage("com.ibm.dnf.laup", "DNFCL");
        }
		
		// Check if we have to take different trace (options) because of updated configuration
		// Look for trace levels only if reconfigure is needed
		outElement = outGlobalEnvRoot.getFirstElementByPath(LOC_WBIFN_LAST_UPDATE);
		if (outElement != null) {
			timestamp = (String) outElement.getValue();
		}
		if (outElement == null || timestamp == null || timestamp.length() == 0) {
			String[] inserts = { LOC_WBIFN_LAST_UPDATE, "DNFC9800E" };
			logger.warning("Input data: Timestamp LastUpdate is not set");
			throw new MbUserException(this, "evaluate", "dnfccmsg", "9800", "Input data: Timestamp LastUpdate is not set", inserts);							
        }
		
		// Timestamps are compared as strings, so LastUpdate must sort lexically in time order;
		// reconfiguration runs only when it is newer.
		if (trcMgr.getTimestampOfLastReconfiguration().compareTo(timestamp) < 0) {
			Map<String, String> traceMap = new Hashtable<String,String>();

			logger.info("Check " + LOC_WBIFN_TRACE_LEVELS + " for trcMgr.reconfigure()");

			// Read config from property if present in /Properties/
			outElement = outGlobalEnvRoot.getFirstElementByPath(LOC_WBIFN_TRACE_LEVELS);
			if (outElement != null) {
				for (MbElement child = outElement.getFirstChild(); child != null; child = child.getNextSibling()) {
					// get 'Level' from child (0...) and after that the value from Level
					MbElement grandChild = child.getFirstElementByPath("Level");
					if (grandChild != null) {
						String sPackage = child.getName();
						String sLevel = (String) grandChild.getValue();
						
						// Check if value sLevel is not null and has at least length one
						if (sPackage != null && sPackage.length() > 0 && sLevel != null && sLevel.length() > 0) {
							traceMap.put(sPackage, sLevel);
							logger.info("Add level " + sPackage + " value " + sLevel);
						}
					}
				}
				if (!traceMap.isEmpty()) { /* Did we find anything to set the levels for? */
					logger.info("Call trcMgr.reconfigure()");
					trcMgr.reconfigure(timestamp, traceMap);
				} else {
					logger.info("No trace levels found in configuration");
				}
			}
		}
		
		// Check the schema, which schemas for the LAU needs to use
		outElement = outGlobalEnvRoot.getFirstElementByPath(LOC_WBIFN_SCHEMA);
		// Read config from property if present in /Properties/
		if (outElement != null) { 
			schema = (String) outElement.getValue();
		}
		if (outElement == null || schema == null || schema.length() == 0) {
			String[] inserts = { LOC_WBIFN_SCHEMA, "DNFC9800E" };
			logger.warning("Input data: Schema is not set");
			throw new MbUserException(this, "evaluate", "dnfccmsg", "9800", "Input data: Schema is not set", inserts);
		}
		
		// Read the instance
		outElement = outGlobalEnvRoot.getFirstElementByPath(LOC_WBIFN_INSTANCE);
		if (outElement != null) {
			instance = (String) outElement.getValue();
		}
		if (outElement == null || instance == null || instance.length() == 0) {
			String[] inserts = { LOC_WBIFN_INSTANCE, "DNFC9800E" };
			logger.warning("Input data: Instance is not set");
			throw new MbUserException(this, "evaluate", "dnfccmsg", "9800", "Input data: Instance is not set", inserts);							
		}
		
		/**
		 * ---------------------------------------------------------------------------------
		 *    Read LAU configuration and the needed environment values
		 * --------------------------------------------------------------------------------
		 */
		// Retrieval of Calculate (request) parameters
		MbElement outElementCalculate = null;
		outElementCalculate = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_CALCULATE_REQUEST_LKN);
		if (outElementCalculate != null) {
			calculateLKN = (String) outElementCalculate.getValue();
			logger.info("Calculate.Request.LauKeyName: " + calculateLKN);
		} else {
			// A request counts only if all three of its elements exist; an element with an empty
			// value still sets the flag and is caught by the check below.
			testCalculate = false;
		}

		outElement = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_CALCULATE_REQUEST_LKT);
		if (outElement != null) {
			calculateLKT = (String) outElement.getValue();
			logger.info("Calculate.Request.LauKeyType: " + calculateLKT);
		}
		else{
			testCalculate = false;
		}

		outElement = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_CALCULATE_REQUEST_EVT);
		if (outElement != null) {
			calculateEVT = (String) outElement.getValue();
			envelopeType = calculateEVT;
			logger.info("Calculate.Request.EnvelopeType: " + calculateEVT);
		} else {
			testCalculate = false;
		}

		// Retrieval of Verify (request) parameters
		MbElement outElementVerify = null;
		outElementVerify = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_VERIFY_REQUEST_LKN);
		if (outElementVerify != null) {
			verifyLKN = (String) outElementVerify.getValue();
			logger.info("Verify.Request.LauKeyName: "+verifyLKN);
		}
		else{
			testVerify = false;
		}

		outElement = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_VERIFY_REQUEST_LKT);
		if (outElement != null) {
			verifyLKT = (String) outElement.getValue();
			logger.info("Verify.Request.LauKeyType: "+verifyLKT);
		} else {
			testVerify = false;
		}

		outElement = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_VERIFY_REQUEST_EVT);
		if (outElement != null) {
			verifyEVT = (String) outElement.getValue();
			// Verify is read after Calculate, so its EnvelopeType wins when both are present.
			envelopeType = verifyEVT;
			logger.info("Verify.Request.EnvelopeType: " + verifyEVT);
		} else {
			testVerify = false;
		}
		
		// Are the input parameters all valid ? Only one of Calculate or Verify may be requested.
		if ( (testCalculate && testVerify) || 
			 ((calculateLKN == null || calculateLKN.length() == 0 || 
			   calculateLKT == null || calculateLKT.length() == 0 || calculateEVT == null || calculateEVT.length() == 0) &&
			  (verifyLKN == null || verifyLKN.length() == 0 || 
			   verifyLKT == null || verifyLKT.length() == 0 || verifyEVT == null || verifyEVT.length() == 0)) ) {
			String[] inserts = { "Request", "DNFC9800E" };
			logger.warning("Input data: Request is not set or incorrect");
			throw new MbUserException(this, "evaluate", "dnfccmsg", "9800", "Input data: Request is not set or incorrect", inserts);							
		}
		
		// Look for the correct offset in the message body, depending on the EnvelopeType
		// choose the correct offset location in the SAG Envelope.
		int envelopeTypeOffset;
		int primitiveOffset;
		int lauOffset;
		// Any EnvelopeType other than exactly "Request" or "Response" is rejected, and the three
		// offsets always come from the same pair.
		if (envelopeType.equals("Request")) {
			envelopeTypeOffset = SAG_ENVELOPE_OFFSET_REQ;
			primitiveOffset = SAG_PRIMITIVE_OFFSET_REQ;
			lauOffset = SAG_LOC_AUTH_OFFSET_REQ;
		}
		else if (envelopeType.equals("Response")) {
			envelopeTypeOffset = SAG_ENVELOPE_OFFSET_RSP;
			primitiveOffset = SAG_PRIMITIVE_OFFSET_RSP;
			lauOffset = SAG_LOC_AUTH_OFFSET_RSP; 
		}
		else {
			String[] inserts = { "Request.EnvelopeType", "DNFC9800E" };
			logger.warning("Input data: EnvelopeType in Request must be Request or Response");
			throw new MbUserException(this, "evaluate", "dnfccmsg", "9800", "Input data: EnvelopeType in Request must be Request or Response", inserts);							
		}
		
		/**
		 * ---------------------------------------------------------------------------------
		 *    Start to process the data and try to use LAU.java
		 * --------------------------------------------------------------------------------
		 */
		// Get a reference to the BLOB and convert it to UTF-8 to 
		// locate the contents of the payload part for the seal.
		MbElement BLOBelement = outHead.getFirstElementByPath("BLOB");
		if (BLOBelement != null) b_payload = BLOBelement.toBitstream(null, null, null, 0, 0, 0);

    	// Test for the presence of a minimum Payload length e.g. for the EnvelopeType and the lkt
		if (BLOBelement == null || b_payload == null || b_payload.length < 749) {
			String[] inserts = { "Payload", "DNFC9800E" };
			logger.warning("Input data: Payload is not set or too short");
			throw new MbUserException(this, "evaluate", "dnfccmsg", "9800", "Input data: Payload is not set or too short", inserts);							
		}
		
		// Convert the byte payload to a string (on return these is a error exception) 
		String payload = null;
		String lauArea = null;
		String headerLess = null;
		try {
			// The string slices below use character indexes, while the LMAC write and the status
			// test use byte indexes; the two agree only while the leading bytes decode one byte
			// per character.
			payload = new String(b_payload, S_UTF8);
			// Extract the envelope which contains the lmac
			lauArea = payload.substring(envelopeTypeOffset, SAG_ENVELOPE_LENGTH + envelopeTypeOffset);
			// Extract the message body that will be used for the seal and verify
			headerLess = payload.substring(primitiveOffset);
		} catch (UnsupportedEncodingException e1) {
			String errString = e1.getMessage();
			if (errString == null) errString = "";
			String[] inserts = { "Payload (encoding exception)", "DNFC9800E" };
			logger.severe("Payload: " + errString);
			throw new MbUserException(this, "evaluate", "dnfccmsg", "9800", "Payload: " + errString, inserts);							
		}
		
		// Only a Response can be an is-status; its byte at offset 2 being 'T' skips LMAC work and
		// yields Completion Ok for either request.
		if (envelopeType.equals("Response") && 
			b_payload[SAG_ENVELOPE_OFFSET_IS_STATUS] == SAG_ENVELOPE_CHAR_T) {
			is_status = true;
			logger.info("Response is-status");
		}
		
		
		// Try to process Calculate and Verify
		try {
			logger.info("DnfcLau handling");

			// Create the LAU object
			DnfcLau lau = new DnfcLau();
			// If it's a Calculate(request), 
			if (testCalculate) {
				logger.info("DnfcLau calculate request");

				// It's not an is-status so calculate the LMAC on the key type
				if (!is_status) {
					String calculatedLmac;
					byte[] lmac_b;
					lau.decryptLauKey(instance,LAU_OU,schema,dsn,calculateLKT,calculateLKN);

					// lauArea and headerLess were taken before b_payload is overwritten, so the
					// LMAC covers the original authentication area.
					calculatedLmac = lau.calculateLMAC(lauArea.getBytes("UTF-8"), headerLess.getBytes("UTF-8"));
					logger.info(calculatedLmac);

					// Overwrite the 260 bytes before the CID and the length of the message 
					// for the specific authentication area and the CID 
					lmac_b = calculatedLmac.getBytes("UTF-8");
					// Exactly 260 bytes are written at lauOffset: a longer LMAC is cut off and a
					// shorter one is padded with spaces (0x20).
					for (int b = 0; b < SAG_LOC_AUTH_LENGTH; b++) {
						if (b < lmac_b.length) {
							b_payload[lauOffset + b] = lmac_b[b];
						} else {
							b_payload[lauOffset + b] = 0x20;
						}
					}

					// The BLOB is replaced with the patched bytes as the new last child, so
					// downstream nodes see the written LMAC.
					BLOBelement.detach();
					outHead.createElementAsLastChildFromBitstream(b_payload, "NONE", null, null, null, 0, 0, 0);

					/**
					 * -----------------------------------------
					 * Create the Calculate response object
					 * --------------------------------------------
					 */
					MbElement outCalculate  = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_CALCULATE);
					outElement = outCalculate.createElementAsLastChild("XML");
					outElement.setName("Response");

					outElement.createElementAsLastChild(16777216, "CalculatedLMAC",
							calculatedLmac);

					outElement = outCalculate.createElementAsLastChild("XML");
					outElement.setName("Completion");
					outElement.createElementAsLastChild(16777216, "Code", "Ok");
					
				}
				else { //No status output for error message
					/*****************************************************************
					 * Create the Calculate response object
					 *****************************************************************/

					MbElement outCalculate  = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_CALCULATE);
					outElement = outCalculate.createElementAsLastChild("XML");
					outElement.setName("Response");

					outElement = outCalculate.createElementAsLastChild("XML");
					outElement.setName("Completion");
					outElement.createElementAsLastChild(16777216, "Code", "Ok");
				}
			}

			// If it's a Verify(request), 
			if (testVerify) {
				logger.info("DnfcLau verify request");

				// It's not an is-status so verify the LMAC on the key type
				if (!is_status) {
					// The Verify key is loaded before verifying and recalculating, since both use
					// it.
					lau.decryptLauKey(instance,LAU_OU,schema,dsn,verifyLKT,verifyLKN);

					equal = lau.verifyLMAC(lauArea.getBytes("UTF-8"), headerLess.getBytes("UTF-8"));

					// The LMAC is calculated again only to report it next to the received value.
					String calculatedLmac = lau.calculateLMAC(lauArea.getBytes("UTF-8"), headerLess.getBytes("UTF-8"));

					/**
					 * -----------------------------------------
					 * Create the Verify response object
					 * --------------------------------------------
					 */
					
					// Retrieve the LAU information from the message (header)
					String receivedLmac = payload.substring(lauOffset, lauOffset + SAG_LOC_AUTH_LENGTH).trim();

					MbElement outVerify  = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_VERIFY);
					outElement = outVerify.createElementAsLastChild("XML");
					outElement.setName("Response");

					outElement.createElementAsLastChild(16777216, "CalculatedLMAC",calculatedLmac);
					outElement.createElementAsLastChild(16777216, "ReceivedLMAC", receivedLmac);

					outElement = outVerify.createElementAsLastChild("XML");
					outElement.setName("Completion");
					// A mismatch is not an exception: the message goes to nomatch with Code
					// PartialOk.
					if (equal) {
						outputTerminalName = TERMINAL_OUT;
						logger.info("Verify okay; using terminal "+outputTerminalName);
						outElement.createElementAsLastChild(16777216, "Code", "Ok");
					} else {
						/*****************************************************************
						 * Route the message to the nomatch output terminal
						 *****************************************************************/

						outputTerminalName = TERMINAL_NOMATCH;
						logger.info("Verify not equal; using terminal "+outputTerminalName);
						outElement.createElementAsLastChild(16777216, "Code",
								"PartialOk");
					}
				}
				else { //No status output for error message
					/*****************************************************************
					 * Create the Verify response object
					 *****************************************************************/

					MbElement outVerify  = outLocalEnvRoot.getFirstElementByPath(LOC_WBIFN_VERIFY);
					outElement = outVerify.createElementAsLastChild("XML");
					outElement.setName("Response");

					outElement = outVerify.createElementAsLastChild("XML");
					outElement.setName("Completion");

					// An is-status verify always goes to the out terminal.
					outputTerminalName = TERMINAL_OUT;
					logger.info("Verify okay; using terminal "+outputTerminalName);
					outElement.createElementAsLastChild(16777216, "Code", "Ok");
				}
			}

		}
		catch (Exception e) {
			String errString = e.getMessage();
			if (errString == null) errString = "";
			String[] inserts = { errString, "DNFC9801E" };
			logger.severe("DnfcLau handling exception: " + errString);
			throw new MbUserException(this, "evaluate", "dnfccmsg", "9801", "DnfcLau handling exception: " + errString, inserts);							
		}
		
		logger.info("Propagate to "+outputTerminalName);
		// The name must match one of the terminals created in the constructor.
		MbOutputTerminal out = getOutputTerminal(outputTerminalName);
		
		// Now propagate the message to the selected output terminal				
		out.propagate(outMA);
		
		// Clear the copies of incoming message trees created previously.
		inMessage.clearMessage();
		inLocalEnvironment.clearMessage();
		inExceptionList.clearMessage();
		logger.exiting(sourceClass, "evaluate");
	}

	/**
	 * onDelete function to reset the trace
	 */
	@Override
	public void onDelete() {
		// Resets the trace manager obtained from getInstance when the node is deleted.
		trcMgr.reset();
	}
}
