package com.ibm.dni.bap.broker;

import com.ibm.broker.config.proxy.BrokerProxy;
import com.ibm.broker.config.proxy.ConfigManagerProxyPropertyNotInitializedException;
import com.ibm.broker.config.proxy.ExecutionGroupProxy;
import com.ibm.broker.config.proxy.MessageFlowProxy;
import com.ibm.dni.bap.BapException;
import com.ibm.dni.bap.BapMessages;

import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds brokers, their execution groups and flows by name, and answers listing and duplicate-flow
 * queries; a null or empty filter at any level means all entries at that level.
 */
public final class BrokerTopology {
	static final String NEWLINE = "\n";

	// Logging:
	private static final String CLS = BrokerTopology.class.getName();

	static final Logger log = Logger.getLogger(CLS);

	private static final String mthLT = "listTopology";

	/**
	 * One instance is shared across the whole walk of a duplicate check, so its flags sum up over
	 * every broker and group visited.
	 */
	public final class ResultInfo {

		/** Set to true during checking duplicates */
		public boolean fFoundAtLeastOne = false;
		
		public boolean fWasSuccessful = false;
		
	}

	/**
	 * Execution groups are keyed by name, so adding a second group with the same name replaces the
	 * first.
	 */
	public final class BrokerInfo {

		public BrokerProxy brkProxy;

		public String name;

		public boolean isRunning;

		public HashMap<String, EgInfo> EGs = new HashMap<String, EgInfo>();

		public BrokerInfo(BrokerProxy brkProxy, String name, boolean isRunning) {

			this.brkProxy = brkProxy;
			this.name = name;
			this.isRunning = isRunning;
		}

		public final EgInfo addEG(ExecutionGroupProxy egProxy, String egName,
				boolean isRunning, String sProcArch
				) {

			EgInfo egInfo = new EgInfo(egProxy, this, egName, isRunning, sProcArch
							);

			EGs.put(egName, egInfo);

			return egInfo;
		}

		/**
		 * An unknown group name is reported on the console, not in the builder, so the listing
		 * still holds the broker header line.
		 */
		public final void listTopologyForBroker(StringBuilder sb, String egName,
				String flowName) {

			sb.append(BapMessages.DNIZ1466I.format(new Object[] { "Broker: " + name + " (isRunning: " + isRunning + ")" }));
			sb.append("\n");

			// A group that is not found logs and prints, but no duplicate is reported for it.
			if (egName != null && !egName.equals("")) {
				// list only for one EG

				EgInfo egInfo = EGs.get(egName);

				if (egInfo != null) {
					// EG found, proceed

					egInfo.listTopologyForEg(sb, flowName);
				}
				else {
					// EG not found

					// Log a SEVERE message
					log.logp(Level.SEVERE, CLS, "listTopologyForBroker", "EG <" + egName + "> not found in broker <" + name
									+ ">");

					System.out.println(BapMessages.DNIZ1412E.format(new Object[] { egName, name }));
				}
			}
			else {
				// list all EGs

				for (EgInfo egInfo : EGs.values()) {

					egInfo.listTopologyForEg(sb, flowName);

				}
			}
		}

		/**
		 * @param ri
		 * @param egName
		 * @param flowName
		 * @return true, if duplicates found
		 */
		public boolean checkDuplicateFlows(ResultInfo ri, String egName, String flowName) {
			boolean fDupli = false;
			
			if (egName != null && !egName.equals("")) {
				// check only one EG

				EgInfo egInfo = EGs.get(egName);

				if (egInfo != null) {
					// EG found, proceed

					// Check if EG has a duplicate for that flow
					fDupli = egInfo.checkDuplicateFlows(ri, flowName);
				}
				else {
					// EG not found

					// Log a SEVERE message
					log.logp(Level.SEVERE, CLS, "checkDuplicateFlows", "EG <" + egName + "> not found in broker <" + name
									+ ">");

					System.out.println(BapMessages.DNIZ1412E.format(new Object[] { egName, name }));
				}
			}
			else {
				// check all EGs

				for (EgInfo egInfo : EGs.values()) {

					// Check if EG has a duplicate for that flow
					if (egInfo.checkDuplicateFlows(ri, flowName)) {
						// duplicate found
						fDupli = true;
					}
				}
			}
			
			return fDupli;
		}

	}

	public final class EgInfo {

		public ExecutionGroupProxy egProxy;

		public BrokerInfo brk;

		/**
		 * Keyed by the full flow name; flowsWithoutVersion is keyed by the name without version,
		 * so two versions of one flow share one entry there and the later one added wins.
		 */
		public HashMap<String, MsgFlowInfo> flowsWithVersion = new HashMap<String, MsgFlowInfo>();
		
		public HashMap<String, MsgFlowInfo> flowsWithoutVersion = new HashMap<String, MsgFlowInfo>();

		public String name;

		public boolean isRunning;

		public String sProcArch; // (execution group) process architecture

		public EgInfo(ExecutionGroupProxy egProxy, BrokerInfo brk,
				String name, boolean isRunning, String sProcArch
				) {

			this.egProxy = egProxy;
			this.brk = brk;
			this.name = name;
			this.isRunning = isRunning;

			this.sProcArch = sProcArch;

		}
		
		/**
		 * @param ri
		 * @param flowName
		 * @return true, if duplicates found
		 */
		public boolean checkDuplicateFlows(ResultInfo ri, String flowName) {
			boolean fDupli = false;
			
			// A single flow is looked up by its name without version, while the full scan below
			// walks every versioned entry.
			if (flowName != null && !flowName.equals("")) {
				// check only one flow
				
				// Check if flow exists
				MsgFlowInfo mfi = flowsWithoutVersion.get(flowName);
				
				// Marks the flow as seen even when it has no duplicate, so the top-level check
				// does not report it as missing.
				if (mfi != null) {
					ri.fFoundAtLeastOne = true;
					
					// Flow exists; check it for duplicate
					fDupli = checkIfFlowHasDuplicate(mfi);

					if (fDupli) {
						// flow has duplicate; no further action required here
					} else {
						// flow does not have duplicate; log a message
						Object[] oo = new Object[] { mfi.getFlowNameInclVersion(), name };
						log.logp(Level.FINER, CLS, "checkDuplicateFlows", "no findings [flow,eg]", oo);
						System.out.println(BapMessages.DNIZ1322I.format(oo));
					}
				}
				else {
					// flow not found; ignore
				}
			}
			else {
				// check all flows
				
				for (MsgFlowInfo mfi : flowsWithVersion.values()) {
					// Set for every flow scanned, so any group with at least one flow counts as a
					// find.
					ri.fFoundAtLeastOne = true;
					
					// Check if flow has a duplicate
					if (checkIfFlowHasDuplicate(mfi)) {
						// duplicate found
						fDupli = true;
					}
				}
			}
			
			return fDupli;
		}

		/**
		 * @param mfi MsgFlowInfo of flow to be checked in this EG
		 * @return true, if duplicates found
		 */
		private boolean checkIfFlowHasDuplicate(MsgFlowInfo mfi) {
			boolean fDupli = false;
			
			// Check if flow is a WBI-FN flow
			if (mfi.isWbiFnFlow) {
				// Check if flow name without version matches any other flow found in this EG
	
				String sNorm = mfi.getFlowNameWithoutVersion();
				for (MsgFlowInfo mfi2 : flowsWithVersion.values()) {
					// Identity comparison skips the flow itself; each matching pair is reported
					// once per flow checked, so a full scan reports it from both sides.
					if (mfi != mfi2  &&  sNorm.equals( mfi2.getFlowNameWithoutVersion() )) {
						// found a duplicate
						
						String msg = BapMessages.DNIZ1313E.format(new Object[] { sNorm,
								mfi.getFlowNameInclVersion(),
								mfi2.getFlowNameInclVersion(),
								mfi.EG.name,
								mfi.EG.brk.name
								});
						log.logp(Level.SEVERE, CLS, "checkIfFlowHasDuplicate", msg);
						// print error message
						System.out.println(msg);

						fDupli = true;
									
					}
				}
			}
			else {
				// non-WBI-FN message flow; ignore
				
				log.logp(Level.FINE, CLS, "checkIfFlowHasDuplicate", "ignoring non-WBI-FN flow", mfi.getFlowNameInclVersion());
				}
			
			return fDupli;
		}

		/**
		 * Adds the flow under both keys; the constructor may throw if proxy properties are not yet
		 * initialized.
		 */
		public final MsgFlowInfo addFlow(MessageFlowProxy mfp)
				throws ConfigManagerProxyPropertyNotInitializedException {

			MsgFlowInfo mfi = new MsgFlowInfo(this, mfp);

			flowsWithVersion	.put( mfi.getFlowNameInclVersion(), mfi);
			flowsWithoutVersion.put( mfi.getFlowNameWithoutVersion(), mfi);

			return mfi;
		}

		public final void listTopologyForEg(StringBuilder sb, String flowName) {

			sb.append(BapMessages.DNIZ1466I.format(new Object[] { "  Execution Group: " + name + " (isRunning: "
					+ isRunning + ", arch: " + sProcArch + ")" }));
			sb.append("\n");

			// Matching here ignores case and uses the name without version, so every version of
			// the named flow is listed.
			if (flowName != null && !flowName.equals("")) {
				// list only one flow
                boolean found = false;
				for (MsgFlowInfo mfi : flowsWithVersion.values()) {
					if (mfi.getFlowNameWithoutVersion().equalsIgnoreCase(flowName)) {
                        mfi.listTopologyForFlow(sb);
						found = true;
					}
				}
				// Unlike a missing broker or group, a missing flow is written into the listing
				// text itself.
				if (!found)
				{
					log.logp(Level.SEVERE, CLS, "listTopologyForEg", "flow <" + flowName + "> not found in EG <" + name + ">");
					sb.append(BapMessages.DNIZ1413E.format(new Object[] { flowName, name }));
					sb.append("\n");
				}
			}
			else {
				// list all flows
				
				for (MsgFlowInfo mfi : flowsWithVersion.values()) {
					
					mfi.listTopologyForFlow(sb);
					
				}
			}
		}
	}

	// Attributes:

	// broker mapping: name -> broker
	private HashMap<String, BrokerInfo> brokers = new HashMap<String, BrokerInfo>();

	public final BrokerInfo addBroker(BrokerProxy brkProxy, String name, boolean isRunning) {

		BrokerInfo brkInfo = new BrokerInfo(brkProxy, name, isRunning);

		brokers.put(name, brkInfo);

		return brkInfo;
	}

	/**
	 * @param brokerName Broker filter
	 * @param egName Execution Group filter
	 * @param flowName Flow filter
	 * @return the topology listing
	 */
	public final StringBuilder listTopology(String brokerName, String egName, String flowName) {
		StringBuilder sb = new StringBuilder();

		if (brokerName != null && !brokerName.equals("")) {
			// only list one broker
			BrokerInfo brkInfo = brokers.get(brokerName);

			if (brkInfo != null) {
				// broker found, proceed

				brkInfo.listTopologyForBroker(sb, egName, flowName);
			}
			else {
				// broker not found

				// Log a SEVERE message
				log.logp(Level.SEVERE, CLS, mthLT, "Broker <" + brokerName + "> not found in topology");

				System.out.println(BapMessages.DNIZ1411E.format(new Object[] { brokerName }));

			}
		}
		else {
			// list all brokers

			for (BrokerInfo brkInfo : brokers.values()) {

				brkInfo.listTopologyForBroker(sb, egName, flowName);

			}
		}

		return sb;
	}

	/**
	 * @param brokerName Broker filter
	 * @param egName Execution Group filter
	 * @param flowName Flow filter
	 * @return true, if duplicates found
	 */
	public final boolean checkDuplicateFlows(String brokerName, String egName, String flowName) {
		
		boolean fDupli = false;
		
		ResultInfo ri = new ResultInfo();

		if (brokerName != null && !brokerName.equals("")) {
			// only check one broker
			BrokerInfo brkInfo = brokers.get(brokerName);

			if (brkInfo != null) {
				// broker found, proceed

				// Check if broker has a duplicate for that flow
				fDupli = brkInfo.checkDuplicateFlows(ri, egName, flowName);
			}
			else {
				// broker not found

				// Log a SEVERE message
				log.logp(Level.SEVERE, CLS, mthLT, "Broker <" + brokerName + "> not found in topology");

				System.out.println(BapMessages.DNIZ1411E.format(new Object[] { brokerName }));

			}
		}
		else {
			// check all brokers

			for (BrokerInfo brkInfo : brokers.values()) {

				// Check if broker has a duplicate for that flow
				if (brkInfo.checkDuplicateFlows(ri, egName, flowName)) {
					// duplicate found
					fDupli = true;
				}
			}
		}
		
		// With an unknown broker or group, nothing is visited, so a flow filter also leads to the
		// exception below.
		if (flowName != null  &&  !flowName.equals("") && !ri.fFoundAtLeastOne) {
			// flow filter specified but flow not found
			
			if (egName != null  &&  !egName.equals("")) {
				// flow and EG delivered
				Object[] oo = new Object[] { flowName, egName };
				
				log.logp(Level.SEVERE, CLS, "checkDuplicateFlows", "flow not found in EG [flow,EG]", oo);
				throw new BapException(BapMessages.DNIZ1413E, oo);
			}
			
			else {
				// flow only; not found anywhere
				log.logp(Level.SEVERE, CLS, "checkDuplicateFlows", "flow not found in any EG [flow]", flowName);
				// The placeholder stands in the group slot of the message when no group filter was
				// given.
				throw new BapException(BapMessages.DNIZ1413E, new Object[] { flowName, "<any>" });
			}
		}
		
		return fDupli;
	}
	
	/**
	 * Throws rather than returning false when the broker is unknown, so callers can tell "stopped"
	 * apart from "absent".
	 */
	public final boolean isBrokerRunning(String brokerName) {
		BrokerInfo brk = brokers.get(brokerName);
		if (brk != null) {
			// broker object found; return the running status
			return brk.isRunning;
		}
		
		log.logp(Level.SEVERE, CLS, "isBrokerRunning", "Broker not found", brokerName);

		throw new BapException(BapMessages.DNIZ1411E, new Object[] { brokerName });
	}
	
	
	/**
	 * Returns null when either the broker or the group is unknown.
	 */
	public final ExecutionGroupProxy getExecutionGroupByName(String brokerName, String egName) {
        BrokerInfo brkInfo = brokers.get(brokerName);
        if (null != brkInfo) {
            EgInfo egInfo = brkInfo.EGs.get(egName);
            if (null != egInfo) {
                return egInfo.egProxy;
            }
        }
        return null;
	}
	
	public final BrokerInfo getBroker(String brokerName) {
        return brokers.get(brokerName);
	}
	
	/**
	 * Returns the live value view of the map, so brokers added later show up in it.
	 */
	public final Collection<BrokerInfo> getAllBrokers() {
		return brokers.values();
	}
	
}
