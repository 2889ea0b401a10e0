package com.ibm.dni.bap;

import com.ibm.broker.config.proxy.BrokerProxy;
import com.ibm.broker.config.proxy.ExecutionGroupProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Handles BAR files, topology (CMP) and deployments. Reads the topology.xml,
 * translates into deployment operations, and performs the deployments.
 */
public class DniDeployHandler extends com.ibm.dni.bap.DniPutMessages {
	/**
	 * Not read by the methods shown in this class.
	 */
	static final String copyright = "\n* IBM Confidential\n"
		+ "*\n"
		+ "* OCO Source Materials\n"
		+ "*\n"
		+ "* 5655-FIN\n"
		+ "* 5724-D96\n"
		+ "*\n"
		+ "* (C) Copyright IBM Corp. 2002, 2009\n"
		+ "*\n"
		+ "* The source code for this program is not published or\n"
		+ "* otherwise divested of its trade secrets, irrespective of\n"
		+ "* what has been deposited with the U.S. Copyright Office.\n";

	/**
	 * Class name passed to every trace and message call; it is not derived from the class, so a
	 * rename needs it updated by hand.
	 */
	static final String cln = "DniDeployHandler";
	private static final String sourceClass = DniDeployHandler.class.getName();
	static Logger logger = Logger.getLogger(sourceClass);

	/**
	 * Handles a topology file.
	 * 
	 * @param tpPath
	 *            the path to the topology file
	 * @return a vector of DeploymentOperation objects
	 * @throws DniBAPException
	 */
	public static Vector<DniDeploymentOperation> handleTP(String tpPath)
			throws DniBAPException {
		// The topology path must contain ".xml" somewhere, not necessarily at the end: "a.xml.bak"
		// passes this check.
		final String fcn = "handleTP";
		startFunc(cln, fcn);
		putTrace(cln, fcn, "Parsing " + tpPath);
		if (tpPath.lastIndexOf(".xml") == -1)
			throw new DniBAPException(14, 11, cln, tpPath);
		// Parsing is checked against the bundled schema first; validate then turns the document
		// into the deployment operations.
		Document ret = DniTopologyHandler.parse("/com/ibm/dni/bap/DniBAPTopology.xsd",
				tpPath);
		putTrace(cln, fcn, "Validating " + ret);
		endFunc(cln, fcn);
		return DniTopologyHandler.validate(ret);
	}

	/**
	 * Handles Bar file. Looks for broker.xml, parses it and performs required
	 * overrides and extracts , create bar file.
	 * 
	 * @param dp
	 *            the vector of DeploymentOperation objects
	 * @throws DniBAPException
	 */
	public static void handleBAR(Vector<DniDeploymentOperation> dp)
			throws DniBAPException {
		final String fcn = "handleBAR";
		File dirFile = null;
		String barPath = "";
		String prefix = "";
		int sepIndex = -1;

		StringTokenizer st = null;

		startFunc(cln, fcn);

		try {
			// The inherited static fields brokerName, exGroupName and barFileName are overwritten
			// for each operation and flow. handleBrokerXML reads them for its error message, so
			// they must be set before it is called.
			Iterator<DniDeploymentOperation> it = dp.iterator();
			while (it.hasNext()) {
				DniDeploymentOperation oper = it
						.next();
				DniGlobal.DNI_BAP_MB = oper.getBrokerName();
				Vector<DniFlowProperty> fps = oper.getFps();
				exGroupName = oper.getExecutionGroup();
				brokerName = oper.getBrokerName();
				HashMap<String, String> pl = oper.getPlMap();
				Iterator<DniFlowProperty> itr = fps.iterator();
				while (itr.hasNext()) {
					DniFlowProperty flowProp = itr.next();
					putTrace(cln, fcn, "Process bar file broker=" + brokerName
							+ ", exGroup=" + exGroupName);
					flowProp.print(flowProp);
					// The DNX path list uses the platform path separator: ';' on Windows, ':'
					// elsewhere.
					if (DniGlobal.isWindows())
						st = new StringTokenizer(DniGlobal.DNI_DNX_PATHS, ";");
					else
						st = new StringTokenizer(DniGlobal.DNI_DNX_PATHS, ":");

					barPath = flowProp.getBar();
					String dnxPath = DniGlobal.DNI_DNX_PATHS;
					// The separator is chosen by platform, so on Windows a path using only '/'
					// counts as a bare file name.
					if (DniGlobal.isWindows())
						sepIndex = barPath.lastIndexOf('\\');
					else
						sepIndex = barPath.lastIndexOf('/');
					// For a bare name, each DNX root is tried as root/run/flows/name, stopping at
					// the first that exists. If none match, barPath keeps the last candidate and
					// the existence check below throws. If DNX_PATHS is empty, barPath stays the
					// bare name.
					if (sepIndex == -1) {
						// file name only: search the DNX paths for it
						barFileName = barPath;

						while (st.hasMoreTokens()) {
							String path = st.nextToken();
							path = path.trim();
							barPath = path + "/run/flows/" + barFileName;
							if (DniBarHandler.isExist(barPath)) {
								break;
							}
						}
					} else {
						barFileName = barPath.substring(sepIndex + 1);
						// dnxPath here is only used in the not-found message.
						dnxPath = barPath.substring(0, sepIndex);

					}
					putTrace(cln, fcn, "exGroup=" + exGroupName + "  broker="
							+ brokerName + "  barFile=" + barPath);
					if (!DniBarHandler.isExist(barPath)) {
						throw new DniBAPException(57, 11, cln,
								barFileName, dnxPath, exGroupName, brokerName);
					}
					/*
					 * Expand the bar files under the unarchive subdirectory and
					 * override the broker.xml based on each flow's message flow
					 * properties
					 */
					prefix = DniBarHandler.getPrefix(barPath);
					dirFile = new File(prefix);
					// An existing expansion directory is reused without unzipping again, so
					// overrides made for an earlier flow in the same bar stay in place.
					if (!dirFile.exists() || !dirFile.isDirectory()) {
						putTrace(cln, "handleBAR_2",
								"Unzipping this bar file " + barFileName
										+ " into directory " + prefix + "...");
						DniBarHandler.unzip(barPath, prefix, true);
					}

					// Override the custom data of this message flow into the
					// broker.xml
					putTrace(cln, fcn, "Handling broker.xml....");
					// dirFile is passed even when the unzip was skipped; it always names the
					// prefix directory.
					handleBrokerXML(dirFile, fps, flowProp, pl); // Override
																	// broker.xml
																	// with the
																	// fps

					putTrace(cln, fcn,
							"Setting version information of this flow...");

					// zip the expanded broker directories back to a bar file.
					putTrace(cln, fcn,
							"Zipping each directory to a bar file.....");
					// The output name is broker.exGroup.barFile, e.g. "MB1.EG1.app.bar". tryDeploy
					// deploys a file built with the same pattern, so the two must stay in step.
					DniBarHandler.zip(prefix, brokerName + "." + exGroupName
							+ "." + barFileName);

				}
			}
		} catch (DniBAPException e) {
			// The trace end is logged before rethrowing, so entry and exit traces stay paired on
			// failure.
			stackTrace(e);
			endFunc(cln, fcn);
			throw e;
		}
		endFunc(cln, fcn);
	}

	/**
	 * Handles the broker.xml in the bar file.
	 * 
	 * @param ext
	 *            the directory the bar file was expanded into
	 * @param fps
	 *            the vector of flow properties
	 * @param thisFp
	 *            the flow property of the bar file being handled
	 * @param pl
	 *            the placeholder map
	 * @throws DniBAPException
	 */
	private static void handleBrokerXML(File ext, Vector<DniFlowProperty> fps,
			DniFlowProperty thisFp, HashMap<String,String> pl) throws DniBAPException {
		final String fcn = "handleBrokerXML";
		Document ret = null;

		startFunc(cln, fcn);
		putTrace(cln, fcn, "Parsing and overriding broker.xml...");

		// Look for the broker.xml in the bar file.
		String xmlPath = DniBrokerXmlHandler.lookforFilePath(ext, null,
				"broker.xml");
		// A bar without broker.xml stops the whole handleBAR run, because the exception is
		// rethrown.
		if (xmlPath == null) {
			// Message that broker.xml is not in the bar file.
			endFunc(cln, fcn);
			throw new DniBAPException(17, 11, cln, "broker.xml", barFileName, brokerName,
					exGroupName);
		}

		// Parse broker.xml and override with the customs data from the
		// vector and the properties file.
		ret = DniBrokerXmlHandler.parse(null, xmlPath);
		// Placeholders are replaced before the flow properties are applied. createBrokerXML then
		// gets every flow of the operation, and the result overwrites the broker.xml in place.
		ret = DniBrokerXmlHandler.overridePlaceholder(ret, pl, thisFp);
		putTrace(cln, fcn, "Override message flow properties with custom data");
		// Override the rest of the values the broker.xml
		DniBrokerXmlHandler.writeBrokerXML(DniBrokerXmlHandler.createBrokerXML(
				ret, fps), xmlPath);
		

		endFunc(cln, fcn);
	}

	/**
	 * Handles the deployment of flows.
	 * 
	 * @param deployOp
	 *            the vector of deployment operations
	 * @param delay
	 *            the delay passed on to the CMP operations
	 * @param deployNone
	 *            true to deploy "none" action flows
	 * @param filter
	 *            the broker to deploy to, or "" for all brokers
	 * @return a vector of failed deployments 
	 * @throws DniBAPException
	 */
	public static Vector<DniDeployRecord> handleDeploy(
			Vector<DniDeploymentOperation> deployOp, int delay, boolean deployNone, String filter)
			throws DniBAPException {
		final String fcn = "handleDeploy.1";

		BrokerProxy bkp = null;
		ExecutionGroupProxy exgp = null;
		Iterator<DniDeploymentOperation> it = null;
		Iterator<DniFlowProperty> itr = null;

		DniDeploymentOperation oper = null;
		DniFlowProperty flowProp = null;
		int v0;
		int v1;
		boolean hasFound = false;
		boolean hasPackageBeenDeployed = false;
		String barFilename = "";
		Vector<DniDeployRecord> failedDeploys = new Vector<DniDeployRecord>();
		String brokerSel = filter;
		String egpName = "";
		boolean hasBrokerBeenFound = false;
		boolean hasBeenSuc = false;

		startFunc(cln, fcn);
		putTrace(cln, fcn, "Starting out deployments...");

		
		putTrace(cln, fcn, "Starting out deployments, please wait for a few minutes...");

		it = deployOp.iterator();
		while (it.hasNext()) {
			oper = it.next();
			DniGlobal.DNI_BAP_MB = oper.getBrokerName();
			brokerName = oper.getBrokerName();

			// The filter matches broker names case-insensitively; an empty filter selects every
			// operation.
			if (brokerSel.equals("")
					|| brokerSel.equalsIgnoreCase(brokerName)) {
			} else {
				continue;
			}
			hasBrokerBeenFound = true;
			Vector<DniFlowProperty> fps = oper.getFps();

			putTrace(cln, fcn + "_12", "Starting to call CMP...");
			bkp = DniCMHandler.getBroker(
					DniCMHandler.getTopology(DniCMHandler.connect()),
					oper.getBrokerName());

			// A broker missing from the topology is created instead of failing.
			if (bkp == null)
				bkp = DniCMHandler
						.createBroker(10);

			//check if broker is running
			if (!DniCMHandler.isBrokerRunning(oper.getBrokerName())) {
				String msg = "The broker '" + brokerName + "' is not running. " + "Please make sure the broker is running.";
				// A broker that is not running throws at once, so later operations are not
				// attempted and failures already collected are not returned.
				throw new DniBAPException(32, 11, cln, msg);
			}
				
			// Create the ExecutionGroup if needed.
			exgp = DniCMHandler.createDeploymentEG(bkp, oper
					.getExecutionGroup(), delay);

			// exGroupName is set from the proxy's name, which is what messages and tryDeploy use
			// afterwards.
			egpName = DniCMHandler.getEgpName(exgp);
			exGroupName = egpName;

			String barNameTmp = null;

			putTrace(cln + "_t1", fcn, "Broker name     = " + oper.getBrokerName());
			putTrace(cln + "_t1", fcn, "Execution group = " + oper.getExecutionGroup());
			itr = fps.iterator();
			while (itr.hasNext()) {	
				flowProp = itr.next();
				flowProp.print(flowProp);
				// Versions must parse as integers; otherwise NumberFormatException escapes this
				// method.
				v1 = Integer.parseInt(flowProp.getVersion());
				// An empty deployed version defaults to the required one, so v1 == v0 and no old
				// flow is deleted.
				if (flowProp.getDeployedVersion().equals(""))
					// the default deployed version is the required version
					flowProp.setDeployedVersion(flowProp.getVersion());
				v0 = Integer.parseInt(flowProp.getDeployedVersion());

					// A "remove" action with an empty deployed name does nothing and is not
					// counted as a deployment.
					if (flowProp.getAction().equals("remove")) {
						
						if (flowProp.getAction().equals("remove")
								&& !flowProp.getDeployedName().equals("")) {

							hasPackageBeenDeployed = true;
							write(cln, 27, flowProp.getDeployedName(), egpName, brokerName);
							putTrace(cln, fcn + "_131",
									 "Delete flow: '" + flowProp.getDeployedName() 
									 + "' from execution group: '" + egpName + "'");
							DniCMHandler.deleteFlow(exgp, flowProp.getDeployedName(), delay);
							write(cln, 28, flowProp.getDeployedName(), egpName, brokerName);
						}
						
					} else {
						// "none" flows are skipped unless deployNone is true.
						if (flowProp.getAction().equals("none") && (!deployNone)) {
							//do not deploy flows with Action NONE if deployNone is false
							continue;
						}
						
						if (v1 != v0) {
							// remove the old message flow and deploy the new
							// message flows.

							putTrace(cln, fcn + "_131",
										"Delete flow: '" + flowProp.getDeployedName() 
										+ "' from execution group: '" + egpName + "'");
							DniCMHandler.deleteFlow(exgp, flowProp.getDeployedName(), delay);
						}

						barFilename = oper.getBrokerName()
								+ oper.getExecutionGroup()
								+ flowProp.getFlowName()
								+ ".bar";
						// barNameTmp is reset for each operation, so only consecutive flows naming
						// the same bar share one deploy. A bar seen again after a different one is
						// deployed again.
						hasFound = false;
						if (flowProp.getBarFileName().equals(barNameTmp))
							hasFound = true;

						// deploy the bar file once for consecutive flows sharing it
						if (!hasFound) {
							barNameTmp = flowProp.getBarFileName();
							File barFile = new File(barFilename);
							putTrace(cln, fcn + "_14", "Flowname = '"
									+ flowProp.getFlowName() + "' barName='"
									+ DniBarHandler.getPrefix(flowProp.getBar())
									+ ".bar" + "'.");
							putTrace(cln, fcn + "_14",
									"handleDeploy.1 Action ="
											+ flowProp.getAction());
							hasPackageBeenDeployed = true;
							hasBeenSuc = tryDeploy(exgp, egpName, flowProp.getFlowName(),
									flowProp.getVersion(), DniBarHandler
											.getPrefix(flowProp.getBar())
											+ ".bar",
									delay, oper);
								
							// A failed deploy is recorded and the loop moves to the next flow
							// without stopping.
							if (!hasBeenSuc){
								failedDeploys.add(new DniDeployRecord(oper, flowProp, hasBeenSuc));
								putTrace(cln, fcn + "_15", "This deployment failed.");
								continue;									
							}else{
								write(cln, 70, barFileName, exGroupName, brokerName);
							}							
						}
					}
				}
			}

		// Throws if the filter matched no broker. Otherwise, message 90 is written when nothing
		// was removed or deployed.
		if (!hasBrokerBeenFound) {
			throw new DniBAPException(15, 11, cln, brokerSel, DniGlobal.TOPOLOGY);
		} else if (!hasPackageBeenDeployed) {
			write(cln, 90);
		}
		
		endFunc(cln, fcn);
		return failedDeploys;
	}

	/**
	 * Tries to deploy it.
	 * 
	 * @param exgp
	 *            - the execution group to deploy to
	 * @param flowName
	 *            - the flow name
	 * @param flowVersion
	 *            - the flow version
	 * @param barFile
	 *            - the compiled bar file
	 * @param delay
	 *            - the delay passed on to the CMP deploy
	 * @param oper - the deployment operation
	 * @return true if deploy succeeded
	 * @throws DniBAPException
	 */
	private static boolean tryDeploy(ExecutionGroupProxy exgp,
			String exGroupName, String flowName, String flowVersion,
			String barFile, int delay, DniDeploymentOperation oper) throws DniBAPException
	{
		final String fcn = "tryDeploy";
		Document result = null;
		int cnt = 0;
		int errors = 0;
		int warnings = 0;

		startFunc(cln, fcn);
		putTrace(cln, fcn + "_1", "Trying to deploy...");
		// Sets the inherited static fields so messages written after the deploy name this group
		// and bar.
		DniDeployHandler.exGroupName = exGroupName;
		DniDeployHandler.barFileName = barFile;
		// Deploys the file named broker.exGroup.barFile, the name handleBAR zipped. A failed
		// deploy surfaces as an exception, which is traced and reported by returning false.
		try {
			DniCMHandler.deploy(exgp,  brokerName + "." + exGroupName + "." + barFile, delay);
		} catch (DniBAPException e) {
			stackTrace(e);
			endFunc(cln, fcn);
			return false;
		}
		endFunc(cln, fcn);
		return true;
	}
}
