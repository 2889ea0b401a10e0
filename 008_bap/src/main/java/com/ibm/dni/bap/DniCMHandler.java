/*
 * Wraps the broker Configuration Manager Proxy API to create a broker, deploy bar files, delete
 * flows and list brokers, execution groups and message flows, reporting through trace, the logger
 * and numbered screen messages. One ConfigManagerProxy is built lazily by connect() and kept in
 * the static cmp. Most operations start from it, go to the topology, then to a broker, then to an
 * execution group. Operations that change a broker follow a fixed order: setDateToCompare records
 * the newest event log timestamp in currentDate1, the change is requested, and checkEvent polls
 * the log for new BIP codes after that timestamp. Failures surface as DniBAPException with numeric
 * codes, while several lookup helpers return null when their input proxy is null.
 */
package com.ibm.dni.bap;

import com.ibm.broker.config.proxy.BrokerProxy;
import com.ibm.broker.config.proxy.CompletionCodeType;
import com.ibm.broker.config.proxy.ConfigManagerProxy;
import com.ibm.broker.config.proxy.ConfigManagerProxyException;
import com.ibm.broker.config.proxy.ConfigManagerProxyLoggedException;
import com.ibm.broker.config.proxy.ConfigManagerProxyPropertyNotInitializedException;
import com.ibm.broker.config.proxy.DeployResult;
import com.ibm.broker.config.proxy.ExecutionGroupProxy;
import com.ibm.broker.config.proxy.LogEntry;
import com.ibm.broker.config.proxy.LogProxy;
import com.ibm.broker.config.proxy.MQConfigManagerConnectionParameters;
import com.ibm.broker.config.proxy.MessageFlowProxy;
import com.ibm.broker.config.proxy.TopologyProxy;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;

/**
 * All members are static, so the proxy, the event-log cutoff and the global lists it fills are
 * shared by every caller in the process.
 */
public class DniCMHandler extends DniPutMessages {
	/**
	 * Short class name passed as the first argument to putTrace, startFunc, endFunc and every
	 * DniBAPException thrown here.
	 */
	final static String cln = "DniCMHandler";

	/**
	 * Timestamp of the newest event log entry before the current request.
	 */
	private static long currentDate1 = 0;
	/**
	 * Shared proxy that connect() fills on first use and returns afterwards. setDateToCompare,
	 * deploy, deleteFlow and showEventLog read it directly, so connect() must have run before them
	 * or their calls on it fail with a NullPointerException.
	 */
	static ConfigManagerProxy cmp = null;
	/**
	 * Full class name for logger.logp records, used alongside the short cln that putTrace
	 * receives.
	 */
	private static final String sourceClass = DniCMHandler.class.getName();

	/**
	 * Creates brokerName on queue manager DniGlobal.DNI_BAP_QM, makes sure execution group
	 * exGroupName exists, deploys the broker and waits for one new BIP2056I entry. The timeout
	 * goes both to createDeploymentEG, where it bounds cancelling an older deployment, and to
	 * checkEvent, where it is the number of ten-second polls.
	 */
	public static BrokerProxy createBroker(int timeout) throws DniBAPException {
		// Connect to the message broker
		ConfigManagerProxy cmp = connect();

		// The cutoff is taken before any change is requested, so the entries caused by creating
		// and deploying the broker are newer than currentDate1 and are the ones checkEvent counts.
		setDateToCompare();

		// Get the topology proxy
		TopologyProxy tp = getTopology(cmp);

		try {
			// A null result means the creation request was not accepted, and it is reported as
			// code 32.
			if (tp.createBroker(brokerName, DniGlobal.DNI_BAP_QM) == null) {
				String errorMsg = "Cannot successfully create broker:"
						+ brokerName;
				putTrace(cln, "createBroker_1", errorMsg);
				throw new DniBAPException(32, 11, cln, errorMsg);
			}
			BrokerProxy bp = getBroker(tp, brokerName);

			// Create a temporary execution group and deploy the broker
			Vector egNames = new Vector();
			egNames.add(exGroupName);
			// The returned group is not kept. The call is made so that any outstanding deployment
			// is cancelled and the group exists before bp.deploy().
			createDeploymentEG(bp, exGroupName, timeout);
			// Refreshes the broker and traces the last BIP messages of each of its groups. The
			// codes are only traced, not checked.
			checkLastBIPCode(bp);
			bp.deploy();

			// Check if the broker was deployed with the message BIP2056I
			checkEvent(cmp, 1, timeout);
			return bp;
		} catch (ConfigManagerProxyLoggedException ex) {
			String errorMsg = "The request to create this execution group: "
					+ brokerName
					+ " couldn't be sent "
					+ "to the Configuration Manager: " + ex.getMessage();
			putTrace(cln, "createBroker_2", errorMsg);
			throw new DniBAPException(32, 11, cln, errorMsg);
		}
	}

	// ---------------------------------
	// Methods based on Broker Proxy
	// ---------------------------------
	/**
	 * Gets the broker with the given name from the topology.
	 * 
	 * @param tp
	 *            - TopologyProxy topology object
	 * @param brokerName
	 *            - String broker Name
	 * @return BrokerProxy - The BrokerProxy object of the broker, or null if
	 *         the topology has no broker of this name.
	 */
	public static BrokerProxy getBroker(TopologyProxy tp, String brokerName)
			throws DniBAPException {
		final String cmn = "getBroker";
		startFunc(cln, cmn);
		BrokerProxy bp = null;
		try {
			// A null topology is an error here, unlike getEG and getBrokerName, which return null
			// for a null input.
			if (tp == null) {
				String errorMsg = "This topology didn't exist.";
				putTrace(cln, cmn + "_11", errorMsg);
				endFunc(cln, cmn);
				throw new DniBAPException(32, 11, cln, errorMsg);
			}

			// get the broker proxy object...
			putTrace(cln, cmn,
					"Discovering broker: " + brokerName + "...");

			// getBrokerByName gives null for an unknown name. isBrokerRunning and getMsgFlow check
			// for that and throw code 32.
			bp = tp.getBrokerByName(brokerName);
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			String errMsg = "The list of available brokers could not be determined because the Configuration Manager"
					+ " didn't supply the topology information to the Configuration Manager Proxy before a timeout occured: "
					+ ex.getMessage();
			putTrace(cln, cmn + "12", errMsg);
			stackTrace(ex);
			endFunc(cln, cmn);
			throw new DniBAPException(32, 11, cln, errMsg);
		}
		endFunc(cln, cmn);
		return bp;
	}

	/**
	 * Returns the broker's name, or null when bp is null. Code 32 is thrown when the Configuration
	 * Manager has not yet supplied the name to the proxy.
	 */
	public static String getBrokerName(BrokerProxy bp) throws DniBAPException {
		String name = null;
		if (bp == null) {
			logger
					.logp(Level.FINE, sourceClass,
							"getBrokerName_1",
							"execution group proxy is null");
			return null;
		}
		try {
			name = bp.getName();
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			String errMsg = "The broker couldn't be determined "
					+ "because the Configuration Manager has not yet supplied this relevant information: "
					+ ex.getMessage();
			logger.logp(Level.FINE, sourceClass, "getBrokerName_2", errMsg);
			stackTrace(ex);
			throw new DniBAPException(32, 11, cln, errMsg);
		}
		return name;
	}

	// ------------------------------------------
	// Methods based on Execution Group Proxy
	// ------------------------------------------

	public static ExecutionGroupProxy getEG(BrokerProxy bp, String egName)
			throws DniBAPException {
		// A null broker gives null instead of an error, so callers must check the result.
		// createDeploymentEG relies on this to decide whether to create the group.
		if (bp == null) {
			logger.logp(Level.FINE, sourceClass, "getEG_1", "broker is null");
			return null;
		}
		ExecutionGroupProxy egp = null;
		try {
			// Also null when the broker has no execution group of this name.
			egp = bp.getExecutionGroupByName(egName);
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			String errMsg = "The list of available execution groups couldn't be "
					+ "determined because the Configuration Manager did not supply the broker information "
					+ "to the Configuration Manager Proxy before a timeout occurred: "
					+ ex.getMessage();
			logger.logp(Level.FINE, sourceClass, "getEG_2", errMsg);
			stackTrace(ex);
			throw new DniBAPException(32, 11, cln, errMsg);
		}
		return egp;
	}

	/**
	 * Same pattern as getBrokerName, applied to an execution group: null in gives null out, and a
	 * name not yet supplied becomes code 32.
	 */
	public static String getEgpName(ExecutionGroupProxy egp)
			throws DniBAPException {
		String name = null;
		if (egp == null) {
			logger.logp(Level.FINE, sourceClass, "getEgpName_1",
					"execution group proxy is null");
			return null;
		}
		try {
			name = egp.getName();
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			String errMsg = "The execution groups couldn't be determined "
					+ "because the Configuration Manager has not yet supplied this relevant information: "
					+ ex.getMessage();
			logger.logp(Level.FINE, sourceClass, "getEgpName_2", errMsg);
			stackTrace(ex);
			throw new DniBAPException(32, 11, cln, errMsg);
		}
		return name;
	}

	/**
	 * Deploys the bar file to the execution group and checks the events
	 * returned by the Configuration Manager. Parameter barFile: the name of
	 * the bar file which will be used in the deployment. Parameter timeout:
	 * time value in seconds taken for this function to be finished. Throws
	 * DniBAPException exception.
	 */
	public static synchronized DeployResult deploy(ExecutionGroupProxy egp,
			String barFile, int timeout) throws DniBAPException {
		// Synchronized on the class because currentDate1 is one static cutoff. Two deploys running
		// at once would reset it under each other and count each other's log entries.
		final String cmn = "deploy";
		startFunc(cln, cmn);

		// A null group is rejected before the cutoff is taken, so currentDate1 keeps its previous
		// value.
		if (egp == null) {
			String errMsg = "This execution group didn't exist.";
			putTrace(cln, "deploy_1", errMsg);
			throw new DniBAPException(32, 11, cln, errMsg);
		}

		// Write this deployment action to trace and screen
		DniPutMessages.write(cln, 67, barFile, getEgpName(egp), brokerName);

		// The cutoff is taken just before the deploy request, so checkEvent and showEventLog below
		// consider only the entries the deployment produces.
		setDateToCompare();
		putTrace(
				cln,
				"deploy",
				"Current date is "
						+ DateFormat.getInstance()
								.formatToCharacterIterator(
										new Long(currentDate1))
						+ "; timeout in seconds: " + timeout);

		// Create a message Listener
		DniExecutionGroupListener degl = new DniExecutionGroupListener(
				DniCMHandler.class);

		// deploy the bar file
		DeployResult dr = null;
		try {
			// registerListener...
			putTrace(cln, "deploy_2",
					"Register a listener to: " + getEgpName(egp));
			// Registered before the deploy request so that notifications for this deployment reach
			// the listener.
			egp.registerListener(degl);
			dr = egp.deploy(barFile, true, timeout);

			// put out a debug message
			putTrace(cln, "deploy_2",
					"Waiting for deploying the bar file " + barFile
							+ " to the execution group "
							+ getEgpName(egp) + ".");

			// deregisterListener
			egp.deregisterListener(degl);

			putTrace(cln, "deploy_2", "Got CM response.");

			// the next action is to get the return message of configuration
			// manager
			checkLastBIPCode(egp);
			putTrace(cln, "deploy_2",
					"Check if messages BIP4040I and BIP2056I received.");

			// Check if the bar file was deployed with 2 messages:
			// BIP4040I and BIP2056I
			checkEvent(cmp, 2, timeout);
			// currentDate1 serves as both the switch and the cutoff, so only entries newer than it
			// are traced. If the log was empty when the cutoff was taken, currentDate1 is 0 and
			// every entry is traced.
			showEventLog(currentDate1);
		} catch (ConfigManagerProxyLoggedException ex) {
			// Both failure kinds become code 53, and the finally clause still closes the trace
			// frame.
			putTrace(cln, cmn, "Bar file couldn't be sent to the Config Manager."); 
			stackTrace(ex);
			throw new DniBAPException(53, 11, cln,
					"ConfigManagerProxyLoggedException", ex.getMessage());
		} catch (IOException ex1) {
			stackTrace(ex1);
			throw new DniBAPException(53, 11, cln,
					"IOException", ex1.getMessage());
		} finally {
			endFunc(cln, cmn);
		}
		return dr;
	}

	/**
	 * Resets currentDate1 to 0, clears the log proxy, then sets currentDate1 to the largest
	 * timestamp among the entries the log still enumerates. For example, entries at 1000, 3000 and
	 * 2000 ms leave it at 3000, while no entries leave it at 0, so every later entry then counts
	 * as new. It uses the static cmp, so connect() must have run first.
	 */
	private static void setDateToCompare() throws DniBAPException {
		final String cmn = "setDateToCompare";
		LogEntry le = null;
		LogProxy lp = null;
		currentDate1 = 0;
		try {
			lp = cmp.getLog();
			lp.clear();
			Enumeration e = lp.elements();

			while (e.hasMoreElements()) {
				le = (LogEntry) e.nextElement();
				// Entries are not assumed to be in time order, so the maximum is kept rather than
				// the last timestamp seen.
				if (currentDate1 < le.getTimestamp().getTime())
					currentDate1 = le.getTimestamp().getTime();
				// Use to debug
				putTrace(cln, cmn, le.getTimestamp().getTime()
						+ ": " + le.getMessage() + "(" + le.getSource() + ") "
						+ le.getDetail());
			}

			// le is the last entry enumerated, which need not be the newest. It is null only when
			// the log gave no entries.
			if (le != null)
				putTrace(cln, cmn + "_1", "Timestamp ==>"
						+ le.getTimestamp());
			putTrace(cln, cmn + "_1", "currentDate1="
					+ currentDate1);

		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			// Both proxy exceptions get the same message and code 32 and differ only in the trace
			// suffix.
			String errMsg = "The Topology subcomponent could not be loaded because \n"
					+ "the Config Manager has not yet supplied the required information.";
			putTrace(cln, cmn + "_3", errMsg);
			stackTrace(ex);
			throw new DniBAPException(32, 11, cln, errMsg);
		} catch (ConfigManagerProxyLoggedException ex1) {
			String errMsg = "The Topology subcomponent could not be loaded because \n"
					+ "the Config Manager has not yet supplied the required information.";
			putTrace(cln, cmn + "_4", errMsg);
			stackTrace(ex1);
			throw new DniBAPException(32, 11, cln, errMsg);
		}
	}

	/**
	 * Blocks the calling thread for the given number of seconds. seconds * 1000 is int arithmetic,
	 * so values above about 2,147,483 seconds overflow. An interruption is traced and logged, and
	 * the method returns early.
	 */
	public static void wait(int seconds) {
		try {
			Thread.sleep(seconds * 1000);
		} catch (InterruptedException ie) {
			stackTrace(ie);
			logger.logp(Level.FINE, sourceClass, "wait", "timeout");
		}
	}

	/**
	 * Reads values from column 1 of parms. parms[0][1] equal to "prt" switches on screen output,
	 * and displayExecutionGroupNames takes the broker, group and flow filters from parms[2],
	 * parms[3] and parms[4]. The Configuration Manager name is also stored in
	 * DniGlobal.DNI_BAP_CFGMR, and any proxy exception becomes code 53.
	 */
	public static void list(String[][] parms) throws DniBAPException {
		ConfigManagerProxyException ex = null;
		ConfigManagerProxy cmp = null;
		try {
			// basic information.
			final String separator = "--------------------------------------------";
			
			// create the a proxy of configuration manager
			cmp = connect();
			String configMgrName = cmp.getName();
			if (parms[0][1].equals("prt")) {
				DniPutMessages.write(cln, 66, separator);
				DniPutMessages.write(cln, 66, "Configuration manager: " + configMgrName);
			}				
			DniGlobal.DNI_BAP_CFGMR = configMgrName;
			
			// display all execution group names of the brokers
			DniCMHandler.displayExecutionGroupNames(cmp, parms);

			// basic information.
			if (parms[0][1].equals("prt"))
				DniPutMessages.write(cln, 66, separator);
		} catch (ConfigManagerProxyException ex1) {
			ex = ex1;
			stackTrace(ex);
			throw new DniBAPException(53, 11, cln,
					ex.getMessage());
		}
		// Message 25 is written only after a successful listing, because exceptions leave the
		// method before this point.
		if (parms[0][1].equals("prt"))
        DniPutMessages.write(cln, 25);
	}

	/**
	 * Disconnects only when connect() has already created the shared proxy.
	 */
	public static void disconnect() throws DniBAPException {
		if (cmp != null)
			cmp.disconnect();
	}

	/**
	 * Returns the shared proxy, building it on the first call from DniGlobal.DNI_BAP_HOST,
	 * DNI_BAP_QM_PORT and DNI_BAP_QM. On that first call it also waits for the Configuration
	 * Manager to answer (code 79 if it does not) and traces its version. Later calls skip all of
	 * this and return the same object.
	 */
	public static ConfigManagerProxy connect() throws DniBAPException {
		final String cmn = "connect";
		startFunc(cln, cmn);
		
		String defaultSet = ".\n";
		String setPortHost = ".\n";
		
		// setPortHost is used only in error messages. Port 0 leaves out port and host, while port
		// 1414 with host h gives ", Port: 1414, host: h." followed by a newline.
		if (DniGlobal.DNI_BAP_QM_PORT == 0)
			setPortHost = defaultSet;
		else
			setPortHost = ", Port: " + DniGlobal.DNI_BAP_QM_PORT + ", host: " + DniGlobal.DNI_BAP_HOST + ".\n";
		
		if (cmp == null) {
			// Use to debug
			putTrace(cln, cmn, "Connect QmgrName: '" + DniGlobal.DNI_BAP_QM + "' port: '" + DniGlobal.DNI_BAP_QM_PORT + "' host: '" + DniGlobal.DNI_BAP_HOST + "'");

			// connection parameters of the configuration queue manager
			MQConfigManagerConnectionParameters cparms = 
				new MQConfigManagerConnectionParameters(DniGlobal.DNI_BAP_HOST,
						DniGlobal.DNI_BAP_QM_PORT, DniGlobal.DNI_BAP_QM);

			// create a Configuration Manager Proxy
			try {
				cmp = ConfigManagerProxy.getInstance(cparms);
				if (cmp == null) {
					String msg = "Connection could not be established.";
					putTrace(cln, cmn + "_1", msg);
				}

				// Proxy tracing is written under trace/bap in DNI_BAP_PATH only when DNI_BAP_TRACE
				// is exactly "Debug".
				if (DniGlobal.DNI_BAP_TRACE.equals("Debug")) {
					// For ConfigManagerProxy tracing
					String cmpTraceFile = DniGlobal.DNI_BAP_PATH
							+ "/trace/bap/" + "dniupdbapCfgMgrPrx.trc";
					ConfigManagerProxy.enableConfigManagerProxyTracing(cmpTraceFile);
				}
			} catch (ConfigManagerProxyLoggedException ex) {
				String msg = "Connection couldn't be established Queue Manager: " 
								+ DniGlobal.DNI_BAP_QM + setPortHost;
				putTrace(cln, cmn + "_2", msg);
				// write the message to the screen
				DniPutMessages.write(cln, 79, ex.getMessage());
				stackTrace(ex);
				endFunc(cln, cmn);
				throw new DniBAPException(32, 11, cln, msg);
			}

			// check if the config manager is running or not.
			if (!(cmp.hasBeenUpdatedByConfigManager(true))) {
				String msg = "Configuration Manager is not responding; Queue Manager: " 
					+ DniGlobal.DNI_BAP_QM + setPortHost;
				putTrace(cln, cmn + "_3", msg);
				endFunc(cln, cmn);
				throw new DniBAPException(79, 11, cln, msg);
			}

			try {
				// A version below 6 is only traced, and the connection is still returned.
				if (cmp.getConfigManagerVersion() < 6)
					putTrace(cln, cmn + "_4",
							"The " + "ConfigManager version is less than level 6");
				String msg = "ConfigManager Version: " + cmp.getConfigManagerVersion();
				putTrace(cln, cmn + "_4", msg);
			} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
				String msg1 = "Information on the Configuration Manager version was not supplied " +
				" by the Configuration Manager: " + ex.getMessage();

				putTrace(cln, cmn + "_5", msg1);
				endFunc(cln, cmn);
				stackTrace(ex);
				throw new DniBAPException(32, 11, cln, msg1);
			}
		}
		endFunc(cln, cmn);
		return cmp;
	}

	/**
	 * Walks every broker, execution group and message flow of the topology, adding one
	 * DniDeploymentOperation per visited group to DniGlobal.BROKER_TP_MAPS. In print mode it
	 * writes those that match parms[2][1] (broker), parms[3][1] (group) and parms[4][1] (flow).
	 * Non-matching brokers and groups are remembered in brokerPrev and egnPrev, so their headings
	 * can be written late once a matching group or flow below them turns up.
	 */
	private static void displayExecutionGroupNames(ConfigManagerProxy cmp,
			String[][] parms) throws DniBAPException {
		boolean broker = false;
		boolean egn = false;
		boolean flow = false;
		int paramBranch = 0;
		try {
			TopologyProxy tp = cmp.getTopology();
			
			// paramBranch records which filters are set: 1 for a group filter, 2 for a flow
			// filter, 3 for both. For example, group "EG1" with no flow gives 1, so non-matching
			// groups are skipped, while a flow filter alone gives 2.
			if (!parms[3][1].equals("")) paramBranch = paramBranch + 1; 
			if (!parms[4][1].equals("")) paramBranch = paramBranch + 2;
			
			// brokerCurr and egnCurr hold the last heading written, and the Prev variables hold
			// the last one seen. A heading is written again only when the two differ.
			String brokerPrev = "";
			String brokerCurr = "";
			String egnPrev    = "";
			String egnCurr    = "";

			if (tp != null) {
				// Get the vector that contains the list of all the brokers
				// known to the configuration manager.
				broker = false;
				egn = false;
				flow = false;
				Enumeration eb = tp.getBrokers(null);
				while (eb.hasMoreElements()) {
					// get the current broker
					BrokerProxy bp = (BrokerProxy) eb.nextElement();
					String brkNameCurr = bp.getName();
					
					// add the current one
					if (parms[0][1].equals("prt")) {
						// With no broker, group or flow filter, every broker heading is written.
						if (paramBranch == 0 && parms[2][1].equals("")) {
							DniPutMessages.write(cln, 66, "Broker: " + brkNameCurr);
							broker = true;
						} else {
							if (parms[2][1].equals(brkNameCurr)) {
								DniPutMessages.write(cln, 66, "Broker: " + brkNameCurr);
								brokerCurr = brkNameCurr;
								broker = true;
							} else {
								// Only a broker filter is set and this broker does not match, so
								// the broker and its groups are skipped entirely, including from
								// BROKER_TP_MAPS. When a group or flow filter is set, the broker
								// is kept so its heading can be written later.
								if (paramBranch == 0) continue;
								
								brokerPrev = brkNameCurr;
							}							
						}
						
					}

					// get egps from current broker. 
					Enumeration ee = bp.getExecutionGroups(null);
					while (ee.hasMoreElements()) {
						//new branch
						DniDeploymentOperation dto = new DniDeploymentOperation();
						Vector fps = new Vector();
						// get the current egp
						ExecutionGroupProxy egp = (ExecutionGroupProxy) ee.nextElement();

						if (parms[0][1].equals("prt")) {
							if (paramBranch == 0 && parms[3][1].equals("")) {
								DniPutMessages.write(cln, 66, "  Execution Group:  " 
																+ egp.getName());
								egn = true;
							} else {

								if (parms[3][1].equals(egp.getName())) {
									// Writes the pending broker heading before the first matching
									// group of a broker that has not been headed yet.
									if (!brokerPrev.equals(brokerCurr)) 
										DniPutMessages.write(cln, 66, "Broker: " + brokerPrev);
									
									DniPutMessages.write(cln, 66, "  Execution Group:  " +
																egp.getName());
									brokerCurr = brokerPrev;
									egn = true;
									egnCurr= egp.getName();
									
								} else {
									// With only a group filter, non-matching groups are skipped,
									// including from BROKER_TP_MAPS. With a flow filter, egn is
									// still set so that the group's flows are searched.
									if (paramBranch == 1)
									continue;
									egn = true;		
								}
								// egnPrev records each group seen while filtering, matched or not,
								// for the flow branches below.
								egnPrev = egp.getName();
							}
						}
						
						dto.setBrokerName(bp.getName());
						dto.setExecutionGroup(egp.getName());
						
						// get message flows from current egp
						Enumeration mf = egp.getMessageFlows(null);
						while (mf.hasMoreElements()) {
							//for fp
							DniFlowProperty fp = new DniFlowProperty();
							MessageFlowProxy mfp = (MessageFlowProxy) mf.nextElement();
							
							// add the current one
							DniGlobal.setFlowNameVersion(fp, mfp.getName());
							// Any flow sets broker, so the unmatched-broker check below only fires
							// when no broker heading was written and no visited group had a flow.
							broker = true;
							
								// Flows are written only when their group was accepted (egn true).
								// With no flow filter, every flow is written. A matching flow is
								// written with any pending headings when it lies in the filtered
								// group, or when the group and flow filters are not both set.
								if (parms[0][1].equals("prt") && egn == true) {
									if (parms[4][1].equals("")) {
										DniPutMessages.write(cln, 66, "    Flow name1:       " + mfp.getName());
										DniPutMessages.write(cln, 66, "     isRunning:              " + mfp.isRunning());
										DniPutMessages.write(cln, 66, "     DeployTime:             " + mfp.getDeployTime());
										DniPutMessages.write(cln, 66, "     BARFileName:            " + mfp.getBARFileName());
										DniPutMessages.write(cln, 66, "     AdditionalInstance:     " + mfp.getAdditionalInstances());
										DniPutMessages.write(cln, 66, "     CommitCount:            " + mfp.getCommitCount());
										DniPutMessages.write(cln, 66, "     CommitInterval:         " + mfp.getCommitInterval());
										DniPutMessages.write(cln, 66, "     CoordinatedTransaction: " + mfp.getCoordinatedTransaction());
										flow = true;
										
									} else if (parms[4][1].equals(mfp.getName()) && parms[3][1].equals(egnPrev)) {
										if (!brokerPrev.equals(brokerCurr))
											DniPutMessages.write(cln, 66, "Broker: " + brokerPrev);
										if (!egnPrev.equals(egnCurr))
											DniPutMessages.write(cln, 66, "  Execution Group:  " + egnPrev);
										DniPutMessages.write(cln, 66, "    Flow name2:   " + mfp.getName());
										DniPutMessages.write(cln, 66, "     isRunning:   " + mfp.isRunning());
										DniPutMessages.write(cln, 66, "     DeployTime:  " + mfp.getDeployTime());
										DniPutMessages.write(cln, 66, "     BARFileName: " + mfp.getBARFileName());
										DniPutMessages.write(cln, 66, "     AdditionalInstance:     " + mfp.getAdditionalInstances());
										DniPutMessages.write(cln, 66, "     CommitCount:            " + mfp.getCommitCount());
										DniPutMessages.write(cln, 66, "     CommitInterval:         " + mfp.getCommitInterval());
										DniPutMessages.write(cln, 66, "     CoordinatedTransaction: " + mfp.getCoordinatedTransaction());
										flow = true;
										brokerCurr = brokerPrev;
									} else if (parms[4][1].equals(mfp.getName()) && paramBranch != 3) {
										if (!brokerPrev.equals(brokerCurr))
											DniPutMessages.write(cln, 66, "Broker: " + brokerPrev);
										if (!egnPrev.equals(egnCurr))
											DniPutMessages.write(cln, 66, "  Execution Group:  " + egnPrev);
										DniPutMessages.write(cln, 66, "    Flow name3:   " + mfp.getName());
										DniPutMessages.write(cln, 66, "     isRunning:   " + mfp.isRunning());
										DniPutMessages.write(cln, 66, "     DeployTime:  " + mfp.getDeployTime());
										DniPutMessages.write(cln, 66, "     BARFileName: " + mfp.getBARFileName());
										DniPutMessages.write(cln, 66, "     AdditionalInstance:     " + mfp.getAdditionalInstances());
										DniPutMessages.write(cln, 66, "     CommitCount:            " + mfp.getCommitCount());
										DniPutMessages.write(cln, 66, "     CommitInterval:         " + mfp.getCommitInterval());
										DniPutMessages.write(cln, 66, "     CoordinatedTransaction: " + mfp.getCoordinatedTransaction());
										flow = true;
										brokerCurr = brokerPrev;
									}
								}
							
						   fps.add(fp);
						}
						dto.setFp(fps);
						// add this broker topology operation to global variable
						DniGlobal.BROKER_TP_MAPS.add(dto);
					}
					
				}
				
				// In print mode an empty result is an error: 11 for an unmatched broker, 12 for an
				// unmatched group, and 13 when a flow filter is set and broker stayed false. The
				// last check throws 13 whenever no flow was written, even when no filter is set.
				if (parms[0][1].equals("prt")) {
					if (broker == false && !parms[2][1].equals(""))
						throw new DniBAPException(11, 11, cln,
								parms[2][1], cmp.getName());
					if (egn == false && !parms[3][1].equals(""))
						throw new DniBAPException(12, 11, cln,
								parms[3][1], cmp.getName());
					if (broker == false && !parms[4][1].equals(""))
						throw new DniBAPException(13, 11, cln,
								parms[4][1], cmp.getName());
					if (flow == false)
						throw new DniBAPException(13, 11, cln,
								parms[4][1], cmp.getName());
				}				
			}
		} catch (ConfigManagerProxyPropertyNotInitializedException ex1) {
			// Proxy data not yet supplied becomes code 53, and BROKER_TP_MAPS then keeps the
			// groups gathered so far.
			throw new DniBAPException(53, 11, cln, ex1
					.getMessage());
		}
			// Traces the whole of DniGlobal.BROKER_TP_MAPS. Nothing here clears it, so entries
			// added by earlier calls are traced again.
			Iterator e = DniGlobal.BROKER_TP_MAPS.iterator();
			while (e.hasNext()) {
				DniDeploymentOperation dto = (DniDeploymentOperation) e.next();
				Vector fp = dto.getFps();
				//test print
				putTrace(cln + "_t1", "xxxx", "Broker name     -----> " + dto.getBrokerName());
				putTrace(cln + "_t1", "xxxx", "Execution group -----> " + dto.getExecutionGroup());
				Iterator f = fp.iterator();
				while (f.hasNext()) {
					DniFlowProperty oFp = (DniFlowProperty) f.next();
					oFp.print(oFp);
				}
			}
	}
	
	/**
	 * Connects if needed, looks the broker up by name and reports its run state. An unknown broker
	 * is code 32, and a run state not yet supplied is logged and reported as not running.
	 */
	public static boolean isBrokerRunning(String brokerName) throws DniBAPException {
		final String cmn = "isBrokerRunning";
		startFunc(cln, cmn);
		boolean isRunning = false;
		BrokerProxy tp = getBroker(getTopology(connect()), brokerName);
		if (tp == null) {
			String errormsg = "This broker " + brokerName + " didn\'t exist" +
							"Please make sure if the broker name is correct.\n";
			logger.logp(Level.FINE, sourceClass, "getConnection_1", errormsg);
			endFunc(cln, cmn);
			throw new DniBAPException(32, 11, cln, errormsg);
		}
		try {
			if (tp.isRunning()) {
				putTrace(cln, cmn, "broker " + brokerName + " is running.");
				isRunning = true;
			} else {
				putTrace(cln, cmn, "broker " + brokerName + " is not running.");
				isRunning = false;
			}
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			logger.logp(Level.FINE, sourceClass, "getConnection_4", ex.getMessage());
			stackTrace(ex);
		}
		endFunc(cln, cmn);
		return isRunning;
	}
	
	
	/**
	 * Writes a block of details for each named flow in group egn of brokerName, with lines of
	 * equal signs between blocks. An unknown broker, group or flow throws code 32, so blocks for
	 * earlier flows in the vector may already be written. Proxy data not yet supplied returns
	 * false; otherwise the result is true.
	 */
	public static boolean getMsgFlow(Vector<String> flow, String egn, 
			String brokerName, String host) throws DniBAPException {
		
		BrokerProxy tp = getBroker(getTopology(connect()), brokerName);
		if (tp == null) {
			String errormsg = "This broker " + brokerName + " didn\'t exist" +
								"Please make sure if the broker name is correct.\n";
			logger.logp(Level.FINE, sourceClass, "getMsgFlow_1", errormsg);
			throw new DniBAPException(32, 11, cln, errormsg);
		}
		ExecutionGroupProxy egp = getEG(tp, egn);
		try {
			if (egp == null) {
				String errormsg = "This execution group " + egn + " didn\'t exist. " +
									"Please check if this execution group name is correct.";
				logger.logp(Level.FINE, sourceClass, "getMsgFlow_3", errormsg);
				throw new DniBAPException(32, 11, cln, errormsg);
			}
			String severalDash = "========================================";
			String runState = null;
			DniPutMessages.write(cln, 66, severalDash );
			for (int i = 0; i < flow.size(); i++) { 	
				MessageFlowProxy mfp = egp.getMessageFlowByName( flow.get(i));
				if (mfp == null) {
					String errormsg = "This message flow " + flow.get(i) +
										" in the execution group " + egn + " didn\'t exist. \n" +
										"Couldn\'t get information of messge flow " +
										flow.get(i);
					logger.logp(Level.FINE, sourceClass, "getMsgFlow_2", errormsg);
					throw new DniBAPException(32, 11, cln, errormsg);
				}
				if (mfp.isRunning()) runState = "is running";
				else runState = "is not running";
				DniPutMessages.write(cln, 66, "Broker\t\t\t      # " + brokerName);
				DniPutMessages.write(cln, 66, "Execution Group \t  # " + egn);
				DniPutMessages.write(cln, 66, "Message Flow\t\t  # " + flow.get(i));
				DniPutMessages.write(cln, 66, "Bar File Name\t\t  # " + mfp.getBARFileName());
				DniPutMessages.write(cln, 66, "Deploy Time\t\t  # " + mfp.getDeployTime());
				DniPutMessages.write(cln, 66, "Status\t\t\t        " + runState);
				DniPutMessages.write(cln, 66, "Additional Instance    " + mfp.getAdditionalInstances());
				DniPutMessages.write(cln, 66, "Commit Count \t\t      " + mfp.getCommitCount());
				DniPutMessages.write(cln, 66, "Commit Interval\t      " + mfp.getCommitInterval());
				DniPutMessages.write(cln, 66, "CoordinatedTransaction\t" + mfp.getCoordinatedTransaction());
				DniPutMessages.write(cln, 66, severalDash);
			}
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			logger.logp(Level.FINE, sourceClass, "getMsgFlow_4", ex.getMessage());
			stackTrace(ex);
			return false;
		}
		return true;
	}

	/**
	 * Writes every broker name known to the topology, each followed by a separator line.
	 */
	public static void getAllBroker(String host) throws DniBAPException {
		TopologyProxy tp = getTopology(connect());
		if (tp == null) {
			String errormsg = "This topology didn\'t exist.";
			logger.logp(Level.FINE, sourceClass, "getAllBroker_1", errormsg);
			throw new DniBAPException(32, 11, cln, errormsg);
		}
		BrokerProxy bp = null;
		try {
			Enumeration eb = tp.getBrokers(null);
			String severalEqual = "=================================";
			DniPutMessages.write(cln, 66, severalEqual);
			while (eb.hasMoreElements() ) {
				bp = (BrokerProxy) eb.nextElement();
				DniPutMessages.write(cln, 66, "Broker\t# " + bp.getName() );
				DniPutMessages.write(cln, 66, severalEqual);
			}
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			String msg = "The list of available brokers could not be determined because " +
			 			 "the Configuration Manager didn't supply the topology information to " +
			 			 "the Configuration Manager Proxy before a timeout occured: " + ex.getMessage();
			logger.logp(Level.FINE, sourceClass, "getAllBroker_2", msg);
			stackTrace(ex);
			throw new DniBAPException(32, 11, cln, msg);
		}
	}
	
	/**
	 * Looks the broker up by name and lists it through getAllEG(BrokerProxy), which rejects an
	 * unknown name with code 32.
	 */
	public static void getAllEG(String brokerName, String host) throws DniBAPException {
		TopologyProxy tp = getTopology(connect());
		BrokerProxy bp = getBroker(tp, brokerName);
		getAllEG(bp);
	}
	
	/**
	 * For each execution group, writes message 61 with its name and run state, then each deployed
	 * object, then the running message flows.
	 */
	public static void getAllEG(BrokerProxy bp) throws DniBAPException {
		final String cmn = "getAllEG_1";
		startFunc(cln, cmn);
		ExecutionGroupProxy egp = null;
		try {
			if (bp == null) {
				String msg = "This broker didn\'t exist.";
				putTrace(cln, cmn, msg);
				endFunc(cln, cmn);
				throw new DniBAPException(32, 11, cln, msg);
			}
			Enumeration eb = bp.getExecutionGroups(null);
			String severalDash = "---------------------------------------";
			putTrace(cln, cmn, "List all execution groups of a broker.");
			
			DniPutMessages.write(cln, 66, severalDash);
			DniPutMessages.write(cln, 62, bp.getName());
			while ( eb.hasMoreElements() ) { 
				egp = (ExecutionGroupProxy)eb.nextElement();
				DniPutMessages.write(cln, 61, egp.getName(), new Boolean (egp.isRunning())) ;
				// we also display all the flows which contains in this execution group
				Enumeration ef = egp.getDeployedObjects();
				while (ef.hasMoreElements()) {
					DniPutMessages.write(cln, 66, "   Message Flow: " + ef.nextElement());
				}
				// The Properties object filters getMessageFlows, so only flows whose
				// object.runstate is running are returned. The null passed elsewhere applies no
				// filter.
				Properties mfp = new Properties();
				
				// get all running message flow
				mfp.setProperty("object.runstate", "running");
				ef = egp.getMessageFlows(mfp);
				while (ef.hasMoreElements()) {
					DniPutMessages.write(cln, 66, "   222 Message Flow: " + ef.nextElement());
				}
				
			}
			DniPutMessages.write(cln, 66, severalDash);
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			String msg = "The list of available execution groups couldn\'t be " +
						 "determined because the Configuration Manager did not supply the broker information " +
						 "to the Configuration Manager Proxy before a timeout occurred: " + ex.getMessage();
			putTrace(cln, cmn + "3", msg);
			stackTrace(ex);
			endFunc(cln, cmn);
			throw new DniBAPException(32, 11, cln, msg);
		}
		endFunc(cln, cmn);
	}
	
	/**
	 * A null proxy is code 32, and topology data not yet supplied is also code 32. Otherwise the
	 * proxy's topology is returned.
	 */
	public static TopologyProxy getTopology(ConfigManagerProxy cmp) throws DniBAPException {
		final String cmn = "getTopology";
		startFunc(cln, cmn);
		TopologyProxy tp = null;
		if (cmp == null) {
			 String msg = "Configuration Manager Proxy is empty.";
			 putTrace(cln, cmn+"_1", msg);
			 endFunc(cln, cmn);
			 throw new DniBAPException(32, 11, cln, msg);
		}
		
		try {
			putTrace(cln, cmn, "Getting domain information.");
			tp = cmp.getTopology();
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			String msg = "This topology subcomponent couldn\'t be loaded because " + 
			 			 "the Configuration Manager has not yet supplied the required " +
			 			 "information before a timeout occured: " + ex.getMessage();
			putTrace(cln , cmn + "_2", msg);
			stackTrace(ex);
			endFunc(cln, cmn);
			throw new DniBAPException(32, 11, cln, msg);
		}			
		endFunc(cln, cmn);
		return tp;
	}

	
	/**
	 * Cancels any outstanding deployment on the broker, then returns execution group egn, creating
	 * it with DniGlobal.DNI_PROC_ARCH when the broker has none of that name. A null broker is only
	 * logged and gives null.
	 */
	public static ExecutionGroupProxy createDeploymentEG(BrokerProxy bp, String egn, 
			int timeout) throws DniBAPException {
		final String cmn = "createDeploymentEG";
		startFunc(cln, cmn);
		ExecutionGroupProxy egp = null;
		try {
			// With a null broker this is logged and null is returned.
			if (bp == null) {
				String msg = "This broker doens\'t exist";
				logger.logp(Level.FINE, sourceClass, "createDeploymentEG_1" , msg);
				endFunc(cln, cmn);
				return null;
			}

			// cancel any dead deployment before attempting this deployment.
			putTrace(cln, cmn, "Canceling dead deployment.");
			// timeout is in seconds and is multiplied by 1000 here, so 30 becomes 30000.
			bp.cancelDeployment(timeout * 1000); // timeout (specified in seconds)
		} catch (ConfigManagerProxyLoggedException ex) {
			String msg = "The request to cancel dead deployment couldn\'t be sent to " +
						 "the Configuration Manager: " + ex.getMessage();
			logger.logp(Level.FINE, sourceClass, "createDeploymentEG_2", msg);
			stackTrace(ex);
			endFunc(cln, cmn);
			throw new DniBAPException(32, 11, cln, msg);
		}
		try {
			egp = getEG(bp, egn);
			if (egp == null){
				putTrace(cln, cmn+"_3", "Create a new execution group " + egn + " for a new deployment");
				egp = bp.createExecutionGroup(egn, DniGlobal.DNI_PROC_ARCH);
			} else {
				putTrace(cln, cmn+"_4", "This executgrion group "+egn+" exists.");
			}
		} catch (ConfigManagerProxyLoggedException ex) {
			String msg = "The request to create a temporary execution group couldn't be sent " +
						 "to the Configuration Manager: " + ex.getMessage();
			stackTrace(ex);
			endFunc(cln, cmn);
			throw new DniBAPException(32, 11, cln, msg);
		}
		endFunc(cln, cmn);
		return egp;
	}

	
	/**
	 * Removes one deployed object by name from the group and waits, through checkEvent, for two
	 * new log entries. The cutoff is taken before the null check, so a null group still leaves
	 * currentDate1 updated.
	 */
	public static void deleteFlow(ExecutionGroupProxy egp, String flow, int timeout) throws DniBAPException {
		final String cmn = "deleteFlow";
		startFunc(cln, cmn);
		setDateToCompare();
		if (egp == null) {
			putTrace(cln, cmn+"_2", "This execution group didn\'t exist.");
			endFunc(cln, cmn);
			throw new DniBAPException(32, 11, cln, "This execution group didn\'t exist.");
		}
		// deleteDeployedObjectsByName takes an array of names, so a one-element array deletes just
		// this flow.
		String [] s = new String[1];
		s[0] = flow;
		try {
			putTrace(cln, cmn, "Delete flow \'" + flow + "\' from execution group \'" + egp.getName() + "\'.");
			egp.deleteDeployedObjectsByName(s, timeout);
			checkEvent(cmp, 2, timeout);
		} catch (ConfigManagerProxyLoggedException ex) {
			String msg = "The request to delete deployed objects within this execution group " +
			 			 "couldn\'t be sent to the Configuration Manager: " + ex.getMessage();
			logger.logp(Level.FINE, sourceClass, "deleteEgDeployedObject_1", msg);
			stackTrace(ex);
			endFunc(cln, cmn);
			throw new DniBAPException(32, 11, cln, msg);
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			String msg = "The message sets could not be determined because up-to-date " +
			 			 "information on the execution group has not yet been supplied: " + ex.getMessage();
			logger.logp(Level.FINE, sourceClass, "deleteEgDeployedObject_2", msg);
			stackTrace(ex);
			endFunc(cln, cmn);
			throw new DniBAPException(32, 11, cln, msg);
		}
		endFunc(cln, cmn);
	}
	
	/**
	 * Renames the broker. Unlike setEgpName, a null broker is only logged and the call returns
	 * without an error.
	 */
	public static void setBrokerName(BrokerProxy bp, String newName) throws DniBAPException {
		if (bp == null) {
			String msg = "This broker is empty"; 
			logger.logp(Level.FINE, sourceClass, "setBrokerName",  msg);
			return;
		}
		try {
			bp.setName(newName);
		} catch (ConfigManagerProxyLoggedException ex) {
			String errMsg = "The request could not be sent to the Configuration Manager:" + ex.getMessage();
			throw new DniBAPException(32, 11, cln, errMsg);
		}
	}
	
	
	/**
	 * Renames the execution group. A null group, or a request that cannot be sent, gives code 32.
	 */
	public static void setEgpName(ExecutionGroupProxy egp, String egn) throws DniBAPException {
		if (egp == null){
			String msg = "This execution group " + egn + " didn\'t exist."; 
			logger.logp(Level.FINE, sourceClass, "setEgpName_1" , msg);
			throw new DniBAPException(32, 11, cln, msg);
		}
		try {
			egp.setName(egn);
		} catch (ConfigManagerProxyLoggedException ex) {
			String msg = "The request could not be sent to the Configuration Manager:" + ex.getMessage();
			logger.logp(Level.FINE, sourceClass, "setEgpName_2", msg);
			stackTrace(ex);
			throw new DniBAPException(32, 11, cln, msg);
		}
	}

	
	/**
	 * Sleeps timeout * 5 seconds first, then treats the flow as deployed only when the group
	 * reports exactly one deployed object of that name. For example, timeout 4 waits 20 seconds,
	 * and a count of 0 or 2 gives false. Proxy data not yet supplied also gives false, and a null
	 * group is code 43.
	 */
	public static boolean isDeployed(ExecutionGroupProxy egp, String brokerChildName,
									 String flow, int timeout) throws DniBAPException {
		final String cmn = "isDeployed";
		startFunc(cln, cmn);
		boolean isDeployed = true;
		if (egp == null){
			String msg = "This execution gruop " + brokerChildName + " didn\'t exist. "; 
			putTrace(cln, "isDeployed_1", msg);
			throw new DniBAPException(43, 11, cln, msg);
		}
		try {
			wait(timeout * 5);
			putTrace(cln, "isDeployed", "Passed parameter egName=" + brokerChildName + "; barfile=" + flow + "; timeout=" + timeout);
			// These counts for fixed names are only traced and do not affect the result.
			putTrace(cln, "isDeployed", "getDeployedObjectsCount-1->'" + egp.getDeployedObjectsCount("TEST1") + "'");
			putTrace(cln, "isDeployed", "getDeployedObjectsCount-2->'" + egp.getDeployedObjectsCount("DNF_SAGOP") + "'");
			putTrace(cln, "isDeployed", "getDeployedObjectsCount-3->'" + egp.getDeployedObjectsCount("DNF_SAGOPRE") +"'");
			// Deployed only when exactly one object with the requested flow name is found.
			if (egp.getDeployedObjectsCount(flow) != 1) {
				String msg = "The bar file \'" + flow + 
				 "\' is not deployed to execution group \'" + brokerChildName + "\'";
				putTrace(cln, "isDeployed_2", msg);
				endFunc(cln, cmn);
				isDeployed = false;
			}
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			String msg = 	"The bar file \'" + flow + 
						 "\' for execution group " + brokerChildName + " is not deployed yet.";
			putTrace(cln, "isDeployed_3", msg);
			stackTrace(ex);
			endFunc(cln, cmn);
			return false;
		} 
		endFunc(cln, cmn);
		return isDeployed;
	}
	
	/**
	 * Writes the event log entries to the trace file. When ed is not 0 only
	 * the entries which are newer than currentDate1 are written.
	 */
	public static void showEventLog(long ed) {
		LogProxy lp = null;
		// enumeration of the errors
		LogEntry le = null;
		putTrace(cln, "showEventLog",
				"Loading current event log, currentDate1=" + currentDate1);
		// get log
		try {
			lp = cmp.getLog();
			// get all the error logs sequentially
			Enumeration e = lp.elements();
			while (e.hasMoreElements()) {
				le = (LogEntry) e.nextElement();
				// ed works only as a switch. Any non-zero value filters by currentDate1, not by
				// the value of ed itself.
				if (ed != 0) {
					if (le.getTimestamp().getTime() > currentDate1) { 
						putTrace(cln,
								"showEventLog_1", le.getTimestamp().getTime()
										+ ": " + le.getMessage() + "("
										+ le.getSource() + ") "
										+ le.getDetail());
					}
				} else 
					putTrace(cln,
							"showEventLog_2", le.getTimestamp().getTime()
									+ ": " + le.getMessage() + "("
									+ le.getSource() + ") " + le.getDetail());

			}
		} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
			// A log not yet supplied is reported as message 72 and does not throw.
			DniPutMessages.write(cln, 72);
			stackTrace(ex);
		}
	}

	
	
	/**
	 * Check the BIP messages which are returned from Config Manager. This
	 * subroutine is called by method deploy.
	 */
	public static void checkEvent(ConfigManagerProxy cmp, int noevent,
			int timeout) throws DniBAPException {
		// write function's name to trace file.
		final String cmn1 = "checkEvent";
		startFunc(cln, cmn1);
		// fields to be used
		LogProxy lp = null;
		LogEntry le = null;
		LogEntry le1 = null;
		// noevent 1 accepts a single new BIP2056I. noevent 2 needs BIP2056I followed by BIP4040I,
		// or both codes somewhere among the new entries.
		final String BIP_DEPLOY     = "BIP2056I";
		final String BIP_EXECUTION_GROUP_CREATED = "BIP4040I";
		int cnt = 0;

		final int CORRECT = 0;
		final int INCORRECT = 1;
		final int FAILURE = -1;
		// exitCode stays FAILURE when the polls end without noevent new entries or the log is not
		// yet available, and that case throws code 29.
		int exitCode = FAILURE;
		putTrace(
				cln,
				cmn1 + "_1",
				"Starting at  "
						+ DateFormat.getInstance()
								.formatToCharacterIterator(
										new Long(currentDate1)) + " timeout "
						+ timeout);

		putTrace(cln, cmn1, "Got log proxy");
		// timeout counts polls, not seconds. Each pass sleeps ten seconds first, so timeout 3
		// waits at least 30 seconds, and timeout 0 fails at once.
		for (int i = 0; i < timeout; i++) {
			// We have to wait the config manager save the return message to the
			// log queue.
			wait(10);

			try {
				// The state is reset on each poll because the whole log is enumerated again from
				// its start.
				le = null;
				le1 = null;
				cnt = 0;
				lp = cmp.getLog();

				// Count the entries which are newer than currentDate1; le1
				// keeps the entry before le.
				Enumeration e = lp.elements();
				while (e.hasMoreElements()) {
					le1 = le;
					le = (LogEntry) e.nextElement();

					// Only entries newer than the cutoff count, and the scan stops at the
					// noevent-th one. That leaves le on it and le1 on the entry just before, which
					// can be an older one. For example, with cutoff 500, entries 400, 600 and 700,
					// and noevent 2, le1 ends at 600 and le at 700.
					if (le.getTimestamp().getTime() > currentDate1) {
						cnt++;
						if (cnt == noevent) {
							break;
						}
					}
					// Use to debug ...
					putTrace(cln , cmn1 + "_8", le.getTimestamp()
							.getTime()
							+ ": "
							+ le.getMessage()
							+ "("
							+ le.getSource() + ") " + le.getDetail());
				}

				// When the first entry read is also the last, le1 is still null. Using le keeps
				// the comparisons below from failing on null.
				if (le1 == null)
					le1 = le;

				putTrace(cln, cmn1 + "_3",
						"Got " + lp.getSize() + " events");

				// Fewer new entries than noevent leaves this poll without a decision, and the loop
				// sleeps and tries again.
				if (cnt >= noevent) {
					// le is the new entry the loop above stopped at; le1, the
					// entry before it, may be an old one
					if (noevent == 1) { // in case deployment of BAR file
						if (le.getMessage().compareTo(BIP_DEPLOY) == 0) {
							putTrace(cln, cmn1 + "_51",
											"DniCMHandler::checkLastEvent: correct response codes"
													+ le.getMessage());
							exitCode = CORRECT;
							break;
						}
					}
					
					putTrace(cln, cmn1 + "_3",
									      "current1Date =" + currentDate1 );
					
					putTrace(cln, cmn1 + "_3",
										  "Date le1 ="+ le1.getTimestamp().getTime() );
					putTrace(cln, cmn1 + "_3",
										  "Date le2 ="+ le.getTimestamp().getTime() );
					
					// check deployment of a bar file (with 2 messages returned)
					putTrace(
							cln,
							cmn1 + "_4",
							"Date = \'"
									+ DateFormat
											.getInstance()
											.formatToCharacterIterator(
													new Long(
															currentDate1))
									+ ".\'");
					
					putTrace(
									cln,
									cmn1 + "_4",
									"DniCMHandler::checkLastEvent: only old entries available "
											+ DateFormat.getInstance().format(
													le1.getTimestamp()));
					
					putTrace(cln, cmn1 + "_7", "Msg le1 =" + le1.getMessage());
					putTrace(cln, cmn1 + "_7", "Msg le2 =" + le.getMessage());
					// Order check: BIP2056I must be in the earlier entry and BIP4040I in the later
					// one.
					if (le1.getMessage().compareTo(BIP_DEPLOY) == 0
		                && le.getMessage().compareTo(BIP_EXECUTION_GROUP_CREATED) == 0) {
						
						putTrace(
										cln,
										cmn1 + "_5",
										"DniCMHandler::checkLastEvent: correct response codes"
												+ le1.getMessage()
												+ " " + le.getMessage());
						exitCode = CORRECT;
						break;
					} else {
						// write the details of all new entries and count the
						// expected response codes among them
						cnt = 0;
						e = lp.elements();
						while (e.hasMoreElements()) {
							le = (LogEntry) e.nextElement();

							if (le.getTimestamp().getTime() > currentDate1) {
								DniPutMessages.write(cln, 32, le.getDetail());
								if (le.getMessage().compareTo(BIP_DEPLOY) == 0 ||
									le.getMessage().compareTo(BIP_EXECUTION_GROUP_CREATED) == 0) {
										cnt++;
								}
							}
						}
						if (cnt == 2) {// also check the redeployment
							exitCode = CORRECT;
							break;
						}
						
						exitCode = INCORRECT;
						break;
					}
				}
				cnt = 0;
			} catch (ConfigManagerProxyPropertyNotInitializedException ex) {
				putTrace(cln, cmn1 + "_6", "The requested "
						+ "property is not yet known.");
				stackTrace(ex);
				// A log not yet supplied stops polling at once, leaving exitCode at FAILURE.
				break;
			}
		}

		// Throw exception when configuration manager returned messages with
		// error code.
		if (exitCode == FAILURE) {
			showEventLog(currentDate1);
			throw new DniBAPException(29, 11, cln, brokerName);
		} else if (exitCode == INCORRECT) {
			// The deployment is successful but not suitable with the kind of
			// deployment.
			showEventLog(currentDate1);
			// barFileName, exGroupName and brokerName fill the message even when the call came
			// from createBroker or deleteFlow.
			throw new DniBAPException(54, 11, cln, barFileName, exGroupName, brokerName);
		}
	}

	/**
	 * Refreshes the group, traces its completion code and last BIP messages, and returns the
	 * message code of the last entry in that list. It returns null when the list is null or stays
	 * empty. An empty list is re-read repeatedly, without pausing, until it has entries or more
	 * than DniGlobal.CHECKEVENT_TIMEOUT seconds have passed.
	 */
	public static String checkLastBIPCode(ExecutionGroupProxy egp) throws DniBAPException {
		String lastMsg = null;
		final String cmn1 = "checkLastBIPCode_1";
		try {
			// Reading the name before the refresh turns a group not yet supplied into code 32
			// before any request is sent.
			putTrace(cln, cmn1, "Refresh execution Group\t# " + egp.getName());
		} catch (ConfigManagerProxyPropertyNotInitializedException e) {
			stackTrace(e);
			String msg = "Due to the administered object not having been updated by the "
					+ "Configuration Manager yet, "
					+ "the value of the run state of the "
					+ "execution group is unknown: " + e.getMessage();
			final String cmn2 = "checkLastBIPCode_2";
			putTrace(cln, cmn2, msg);
			throw new DniBAPException(32, 11, cln, msg);
		}
		try {
			egp.refresh();
		} catch (ConfigManagerProxyLoggedException cle) {
			stackTrace(cle);
			String msg = "The request to refesh this execution group couldn't be " +
			             "sent to the Configuration Manager: " + cle.getMessage();
			final String cmn3 = "checkLastBIPCode_3";
			putTrace(cln, cmn3, msg);
			throw new DniBAPException(32, 11, cln, msg);
		}
		CompletionCodeType cct = egp.getLastCompletionCode();
		final String cmn4 = "checkLastBIPCode_4";
		putTrace(cln, cmn4, "Completion code "
				+ cct.intValue());
		putTrace(cln, cmn4, "getLastBIPMessages "
				+ egp.getLastBIPMessages());

		// Always check the first message in the event log
		Vector v = egp.getLastBIPMessages();
		
		// A null vector returns at once, without waiting.
		if (null == v) {
		     
		     return null;
		   }
		
		boolean fRefDone = false;
		// lstart and lstop are wall-clock milliseconds, so the first trace shows a difference near
		// 0.
		long lstart = new Date().getTime();
		long lstop  = new Date().getTime();
		final String cmn41 = "checkLastBIPCode_41";
		putTrace(cln, cmn41, "stop-start "+ (lstop - lstart));	
		putTrace(cln, cmn41, "wait  "+ (DniGlobal.CHECKEVENT_TIMEOUT * 1000));
		// poll until messages arrive or the timeout has passed
		while ( (v.size() < 1) && fRefDone == false)
		 {
		     v = egp.getLastBIPMessages();
		     lstop = new Date().getTime();
		     // For example, CHECKEVENT_TIMEOUT 5 ends the polling once more than 5000 ms have
		     // passed, even if no message arrived.
		     if ((lstop - lstart) > (DniGlobal.CHECKEVENT_TIMEOUT * 1000)) {
		    	fRefDone = true;
		     }
		 }
		
		final String cmn5 = "checkLastBIPCode_5";
		putTrace(cln, cmn5, "There are " + v.size()
				+ " messages available");
		if (v.size() > 0) {
			// The last entry is traced first. The loop below then walks all entries, so lastMsg
			// ends as that same last entry's code.
			LogEntry le = (LogEntry) v.get(v.size() - 1);
			final String cmn6 = "checkLastBIPCode_6";
			putTrace(cln, cmn6, le.getMessage());
			// Use to debug
			putTrace(cln, cmn6,
					"Last message detail " + le.getDetail());
			
			// Iterate through the messages and display them for debug purposes.
			for (Iterator i = v.iterator(); i.hasNext();) {
				le = (LogEntry) i.next();
				lastMsg = le.getMessage();
				final String cmn7 = "checkLastBIPCode_7";
				putTrace(cln, cmn7, "Source  \t# "
						+ le.getSource());
				putTrace(cln, cmn7, "BIP code \t# "
						+ lastMsg);
				putTrace(cln, cmn7, "Detail\t\t# "
						+ le.getDetail());
				putTrace(cln, cmn7, "\n\n");
			}
		}
		return lastMsg;
	}

	/**
	 * Refreshes the broker and checks the last BIP messages of all its
	 * execution groups.
	 */
	public static void checkLastBIPCode(BrokerProxy bp) throws DniBAPException {
		// Reading the name first makes a broker not yet supplied by the Configuration Manager fail
		// with code 32 before any refresh is sent.
		try {
			logger.logp(Level.FINE, sourceClass, "checkLastBIPCode_1", "Refresh " + bp.getName());
		} catch (ConfigManagerProxyPropertyNotInitializedException e) {
			stackTrace(e);
			String msg = "Due to the broker not having been updated by the Configuration Manager yet. "
					+ e.getMessage();
			logger.logp(Level.FINE, sourceClass, "checkLastBIPCode_2", msg);
			throw new DniBAPException(32, 11, cln, msg);
		}
		try {
			bp.refresh();
		} catch (ConfigManagerProxyLoggedException cle) {
			stackTrace(cle);
			String msg = "The request to refesh this broker couldn't be " +
			             "sent to the Configuration Manager: " + cle.getMessage();
			logger.logp(Level.FINE, sourceClass, "checkLastBIPCode_3", msg);
			throw new DniBAPException(32, 11, cln, msg);
		}
		// The completion code is only logged and does not change the outcome.
		CompletionCodeType cct = bp.getLastCompletionCode();
		logger.logp(Level.FINE, sourceClass, "checkLastBIPCode_4", "Completion code "
				+ cct.intValue());
		try {
			Enumeration ee = bp.getExecutionGroups(null);
			while (ee.hasMoreElements()) {
				// Each group's returned message code is discarded. Only exceptions from the
				// per-group check stop this loop.
				checkLastBIPCode((ExecutionGroupProxy) ee.nextElement());
			}
		} catch (ConfigManagerProxyPropertyNotInitializedException e) {
			stackTrace(e);
			String msg = "Due to the broker not having been updated by the Configuration Manager yet. "
					+ e.getMessage();
			logger.logp(Level.FINE, sourceClass, "checkLastBIPCode_5", msg);
			throw new DniBAPException(32, 11, cln, msg);
		}
	}
}
