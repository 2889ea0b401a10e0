package com.ibm.dni.bap;

import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * 
 * The Class DniTopologyHandler has the tasks 
 * <ul>
 * <li> parse and validate the topology file
 * <li> build the deployment operations from it
 * </ul>
 */
public class DniTopologyHandler extends DniPutMessages  {


	static final String copyright =
		"\n" +
		"* Example Corp Confidential\n" +
		"*\n" +
		"* OCO Source Materials\n" +
		"*\n" +
		"* 5655-FIN\n" +
		"* 5724-D96\n" +
		"*\n" +
		"* (C) Copyright Example Corp. 2002, 2009\n" +
		"*\n" +
		"* The source code for this program is not published or\n" +
		"* otherwise divested of its trade secrets, irrespective of\n" +
		"* what has been deposited with the U.S. Copyright Office.\n";

	// the (right) name of this class itself
	private static final String sourceClass = DniTopologyHandler.class.getName();
	/**
	 * This hides the inherited logger; the static helpers in DniPutMessages still log through the
	 * parent's logger.
	 */
	static Logger logger = Logger.getLogger(sourceClass);

	// name of current class used for all messages
	static final String cln = "DniTopologyHandler";

	/**
	 * Parse any XML-file and gives back the DOM-tree document.
	 * 
	 * @param absolutePath_v the XML file with absolute path
	 * @param xmlFile the XML file name itself (without path)
	 * @return a Document that contains all XML-data
	 * @throws DniBAPException
	 */
	public static Document parse(String absolutePath_v, String xmlFile) throws DniBAPException {
		return DniGlobal.parse(absolutePath_v, xmlFile);
	} // end of parse

	/**
	 * Validate user data from an xml like file and brings it on vector
	 * Vector
	 * @param doc
	 * @return Vector
	 * @throws DniBAPException
	 */
	public static Vector<DniDeploymentOperation> validate(Document doc) throws DniBAPException {
		final String funcName = "validate";
		startFunc(cln,funcName);

		// all BrokerList elements of the document
		NodeList nodes = doc.getElementsByTagName("BrokerList");

		putTrace(cln, funcName, "Begin semantic validation");

		final String PLACEHOLDER_LIST_TAG = "PlaceholderList";
		final String PLACEHOLDER_TAG = "Placeholder";
		final String PLACEHOLDER_ATT_NAME = "name";
		final String PLACEHOLDER_ATT_VALUE = "value";

		// Keyed by broker, then execution group, then bar file name; it is used only to reject
		// duplicates and is not returned.
		HashMap<String, HashMap<String, HashMap<String, String>>> brkMap = new HashMap<String, HashMap<String, HashMap<String, String>>>();
		HashMap<String, HashMap<String, String>> egMap = null;
		// One map is shared by all brokers and is handed to every operation, so each operation
		// sees the placeholders of all brokers, keyed by broker name + placeholder name.
		HashMap<String, String> placeholderMap = new HashMap<String, String>();

		Vector<DniDeploymentOperation> dniOpVect = new Vector<DniDeploymentOperation>(); // Fuer Operations
		DniDeploymentOperation dniOp = null;
		String brokerName = "";

		try {

			// Only the first BrokerList is read; if there is none, item(0) is null and the
			// resulting exception becomes the generic validate error below.
			NodeList nodes1 = nodes.item(0).getChildNodes();

			// for all children of the BrokerList
			for (int i = 0; i < nodes1.getLength(); i++) {

				if (nodes1.item(i).getNodeName().equals(PLACEHOLDER_LIST_TAG)) {
					NodeList nodes2 = nodes1.item(i).getChildNodes();
					for (int k = 0; k < nodes2.getLength(); k++) {
						if (nodes2.item(k).getNodeName().equals(PLACEHOLDER_TAG)) {
							// A list before any Broker element is keyed with an empty broker
							// prefix, so it acts as the global set; later lists inside a Broker
							// are keyed with that broker's name.
							placeholderMap.put(brokerName+nodes2.item(k).getAttributes().getNamedItem(PLACEHOLDER_ATT_NAME).getNodeValue(), nodes2.item(k).getAttributes().getNamedItem(PLACEHOLDER_ATT_VALUE).getNodeValue());					
						}
					}
				}
				// ----- here the broker -----
				else if (nodes1.item(i).getNodeName().equals("Broker")) {

					// the broker name attribute
					String brkName = nodes1.item(i).getAttributes().getNamedItem("name").getNodeValue();
					// there does not exist the same broker again?
					if (brkMap.containsKey(brkName)) {
						String errText = "Duplikate Brokers in file " + DniGlobal.TOPOLOGY;
						putTrace(cln, funcName, errText);
						throw new DniBAPException(32, RC_11, cln, errText);
					}
					// This must be set before the broker's own placeholders are read, so they get
					// this broker's prefix.
					brokerName = brkName; // used for redefine a place holder

					NodeList nodes2 = nodes1.item(i).getChildNodes();

					// for all Node of Broker
					for (int j = 0; j < nodes2.getLength(); j++) {

						if (nodes2.item(j).getNodeName().equals(PLACEHOLDER_LIST_TAG)) {
							NodeList nodes3 = nodes2.item(j).getChildNodes();
							for (int k = 0; k < nodes3.getLength(); k++) {
								if (nodes3.item(k).getNodeName().equals(PLACEHOLDER_TAG)) {
									placeholderMap.put(brokerName+nodes3.item(k).getAttributes().getNamedItem(PLACEHOLDER_ATT_NAME).getNodeValue(), nodes3.item(k).getAttributes().getNamedItem(PLACEHOLDER_ATT_VALUE).getNodeValue());					
								}
							}
						}
						if (nodes2.item(j).getNodeName().equals("ExecutionGroupList")) {
							// If a broker has no ExecutionGroupList, egMap keeps the previous
							// broker's map, and that map is stored under this broker too.
							egMap = new HashMap<String, HashMap<String, String>>(); //every Broker has it's own Execution Group List

							NodeList nodes3 = nodes2.item(j).getChildNodes();

							// for all Node of ExecutionGroupList
							for (int k = 0; k < nodes3.getLength(); k++) {

								if (nodes3.item(k).getNodeName().equals("ExecutionGroup")) {

									dniOp = new DniDeploymentOperation(); // Deploy Operation (or delete)
									Vector<DniFlowProperty> dniFPVector = new Vector<DniFlowProperty>(); // Vector of flow properties

									HashMap<String, String> baMap = new HashMap<String, String>(); // bar file names of this execution group

									String egName = nodes3.item(k).getAttributes().getNamedItem("name").getNodeValue();

									// for all the flows we make a new Flow Property
									NodeList nodes4 = nodes3.item(k).getChildNodes();

									// fill the operation
									dniOp.setBrokerName(brokerName);
									dniOp.setQmqrName(DniGlobal.DNI_BAP_QM);
									dniOp.setPort(DniGlobal.DNI_BAP_QM_PORT);
									// A missing attribute makes getNamedItem return null, and the
									// NullPointerException is turned into the generic validate
									// error.
									dniOp.setAction(nodes3.item(k).getAttributes().getNamedItem("action").getNodeValue());
									dniOp.setExecutionGroup(egName);

									/**
									 * check dif barfile name
									 */
									for (int l = 0; l < nodes4.getLength(); l++) {
										String uniqueKeys = ""; // uniqueness key string is done of bar file name only
										if (nodes4.item(l).getNodeName().equals("BrokerArchive")) {

											DniFlowProperty dniFP = new DniFlowProperty(); // flow property of bar file (one ExecGroup)

											dniFP.setBar(nodes4.item(l).getAttributes().getNamedItem("name").getNodeValue());

                       dniFP.setAction(nodes4.item(l).getAttributes().getNamedItem("action").getNodeValue());

												// A non-numeric value throws NumberFormatException,
												// which is also reported only as "Validate error".
												dniFP.setAdditionalInstances(Integer.parseInt(nodes4.item(l).getAttributes().getNamedItem("additionalinstances").getNodeValue()));

												dniFP.setCommitCount(Integer.parseInt(nodes4.item(l).getAttributes().getNamedItem("commitcount").getNodeValue()));
												dniFP.setCommitInterval(Integer.parseInt(nodes4.item(l).getAttributes().getNamedItem("commitinterval").getNodeValue()));

												// keys is bar file name
												uniqueKeys = dniFP.getBar();

												// Bar names have to be unique within one execution
												// group only; the same bar may appear under other
												// groups.
												if (baMap.containsKey(uniqueKeys)) {
													String errText = "Duplikate bar file for execution group '" + egName + "' in file '" + DniGlobal.TOPOLOGY;
													putTrace(cln, funcName, errText);
													throw new DniBAPException(32, RC_11, cln, errText);
												}
												baMap.put(dniFP.getBar(), dniFP.getBar());

												dniFPVector.add(dniFP); // write flow property 
											} // if BrokerArchive finish
										} // for brokerarchive children

									// check duplicate names of execution group
									if (egMap.containsKey(egName)) {
										String errText = "Duplikate execution group for '" + brkName + "' in BTDD file '" + DniGlobal.TOPOLOGY;
										putTrace(cln, funcName, errText);
										throw new DniBAPException(32, RC_11, cln, errText);
									}

									egMap.put(egName, baMap);

									dniOp.setFp(dniFPVector);

									// PlaceHolder
									dniOp.setPlMap(placeholderMap);
									dniOpVect.add(dniOp);

								} // for execution group finish

							} // for all Node of ExecutionGroupList

						} // ExecutionGroupList finish
					} // for all Broker nodes

					// all broker means one key, which is brkName
					brkMap.put(brkName, egMap);

				} // Broker finish
			} // for all nodes of BrokerList

		} // try finish 1
		catch(Exception e) {
			// Every failure, including the duplicate DniBAPException thrown above, is replaced
			// here by one generic exception; the specific text survives only in the trace.
			putTrace(cln, funcName, "Error Message: " + e);
			throw new DniBAPException(32, RC_11, cln, "Validate error");   	
		}
		finally {
			// This runs before the success trace below, so the "After" line is logged one indent
			// level shallower than the trace lines above.
			endFunc(cln, funcName);
		}

		putTrace(cln, funcName, "After semantic validation" );      
		return dniOpVect;
	} // end of validate
} // end of class DniTopologyHandler
