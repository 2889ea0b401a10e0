package com.ibm.dni.bap.broker;

import com.ibm.broker.config.proxy.BrokerProxy;
import com.ibm.broker.config.proxy.ConfigManagerProxy;
import com.ibm.broker.config.proxy.ConfigManagerProxyLoggedException;
import com.ibm.broker.config.proxy.ConfigManagerProxyPropertyNotInitializedException;
import com.ibm.broker.config.proxy.ExecutionGroupProxy;
import com.ibm.broker.config.proxy.MessageFlowProxy;
import com.ibm.dni.bap.BapException;
import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.CustomizedBarFile;
import com.ibm.dni.bap.ShippedBarFile;
import com.ibm.dni.bap.broker.BrokerTopology.BrokerInfo;
import com.ibm.dni.bap.broker.BrokerTopology.EgInfo;
import com.ibm.dni.bap.broker.MsgFlowInfo.MsgFlowRelation;
import com.ibm.dni.bap.broker.v61.CmpHandler;
import com.ibm.dni.bap.broker.v70.AdminApiHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * helper class for receiving broker information and deploying code
 * 
 *
 */
public abstract class BrokerApiHandler {
	
	private static final int WAIT_INTERVAL = 500 ;
	protected static final int DEFAULT_CONNECTION_TIMEOUT = 20000 ; // for now, we'll assume, that we never must wait for more than 20 seconds for a deployment	
	private static final String CLS = BrokerApiHandler.class.getName();
	static final Logger log     = Logger.getLogger(CLS);
	protected static final String mthCon = "connect" ;
	protected static final String mthDis = "disconnect" ;
	protected static final String mthLT = "listTopology" ;
	protected static final String mthEEE = "ensureEGExists" ;
	protected static final String mthDB = "deployBar" ;
	protected static final String mthRB = "removeBar" ;
	protected static final String mthGDFFB = "getDeployedFlowsForBar" ;
	protected static final String mthBB = "beginBatch" ;
	protected static final String mthSB = "submitBatch" ;
	protected static final String mthEBIATD = "ensureBrokerIsAddedToDomain" ;
	protected static final String mthRT = "readTopology" ;
	private static BrokerApiHandler brkApi = null ;
	protected boolean isConnected = false ;
	public BrokerTopology brkTopo = new BrokerTopology() ;
	protected volatile boolean isBatchInProgress = false ;
	protected volatile boolean fErrorsOccuredDuringBatch = false ;
	protected int        iBatchId = -1 ;
	protected DeplResListener deplResListener = null ;
	protected int iBatchOperationCount = 0 ;
	protected long timeout ;

	protected BrokerApiHandler() {
	}

	/**
	 * Lazily creates one shared handler, chosen by the installed CMP version: 70 and above uses
	 * the admin API, anything lower uses CmpHandler. The timeout only takes effect on the first
	 * call, and the check has no synchronization.
	 */
	public static BrokerApiHandler getInstance(final long timeout) {		
		if (brkApi == null) {
			// broker api is either V6.1 or V7.x, depending on the CMP.jar version installed
			final int iCmpVersion = ConfigManagerProxy.getConfigManagerProxyVersion();			
			log.logp(Level.FINE, CLS, "getInstance", "running with CMP version: ", iCmpVersion);
			if (iCmpVersion >= 70) {
				// use the new API based 7.0 admin classes.
				brkApi = AdminApiHandler.getInstance(timeout);
			}
			else {
				// use the old style classes, which worked with BIP jars.
				brkApi = CmpHandler.getInstance(timeout);
			}			
		}
		return brkApi;
	}
	
	public abstract void connect() ;
	public abstract void disconnect() ;
	public abstract BrokerProxy ensureBrokerIsAddedToDomain(final String brkName, final String brkUuid);
	protected abstract ExecutionGroupProxy createEG(final BrokerProxy brkProxy, final String egName) throws ConfigManagerProxyLoggedException ;
	protected abstract void beginUpdates() throws ConfigManagerProxyLoggedException;
	protected abstract void sendUpdates(final int iBatch) throws ConfigManagerProxyLoggedException;
	public abstract void clearBatch() ;
	public abstract void cancelDeployment(final String depId);
	
	/**
	 * print out a topology listing, which can be used for modifying a BAP execution plan
	 * @param brkName
	 * @param egName
	 * @param bar
	 */
	public final StringBuilder listTopology(final String brkName, final String egName, final String bar) {
		return brkTopo.listTopology(brkName, egName, bar);
	}

	public boolean checkDuplicateFlows(final String brkName, final String egName, final String bar) {
		return brkTopo.checkDuplicateFlows(brkName, egName, bar);
	}

	public final boolean isBrokerRunning(final String brkName) {
		return brkTopo.isBrokerRunning(brkName);
	}
	
	
	/**
	 * Called by the deployment result listener to end the wait in submitBatch(). It records
	 * whether the batch failed.
	 */
	public final void batchFinished(final boolean fErrorOccured) {
		fErrorsOccuredDuringBatch = fErrorOccured ;
		isBatchInProgress = false ;
	}
	
	/**
	 * start a new massive broker action, which is to be finished with a "submitBatch()"
	 * 
	 */
	public final void beginBatch() {		
		log.entering(CLS, mthBB);				
		try {
			beginUpdates() ;
			// The count is reset only after beginUpdates() succeeds. Callers then add their
			// expected operations before submitBatch() uses the count to size its wait.
			iBatchOperationCount = 0 ;
		} catch (final ConfigManagerProxyLoggedException e) {
			log.logp(Level.SEVERE, CLS, mthBB, "error starting batch updates. reason: <"+e.getLocalizedMessage()+">, service-info: <"+e.getServiceInformation()+">", e);
			throw new BapException(BapMessages.DNIZ1303E, new Object[] { e.getLocalizedMessage() });
		}
		log.exiting(CLS, mthBB);
	}

	/**
	 * submit everything in this batch to the broker and wait for it to execute the command
	 * 
	 */
	public final void submitBatch() {		
		log.entering(CLS, mthSB, iBatchId);				
		try {
			// ask broker to deploy			
			isBatchInProgress = true ;
			deplResListener.startListening(this);
			sendUpdates(iBatchId) ;
			
			// wait for execution
			final int iMaxWaitIntervalls = ((int)timeout) * iBatchOperationCount * 2;
			int iWaitInterval = 0 ;
			log.logp(Level.FINE, CLS, mthSB, "going to wait for deployment results [timeout,batch oper cnt, max wait intervals, wait interval]", new Object[]{timeout,iBatchOperationCount,iMaxWaitIntervalls, WAIT_INTERVAL});
			// Polls until batchFinished() clears isBatchInProgress or the bound is reached. The
			// post-increment means iWaitInterval ends at iMaxWaitIntervalls + 1 when the bound
			// stops the loop.
			while (isBatchInProgress && (iWaitInterval++<iMaxWaitIntervalls)) {
				try {
					Thread.sleep(WAIT_INTERVAL);
				} catch (final InterruptedException e) {
					// An interrupt only cuts one sleep short. The loop goes on polling, and the
					// interrupt flag is not restored.
					;
				}
			}
			// if we got a timeout while waiting, report what we are still waiting for.
			if (isBatchInProgress && (iWaitInterval>=iMaxWaitIntervalls)) {
				// print out errors, which are all known up to now
				if (deplResListener.getErrors().size()>0) {
					for(BapException e: deplResListener.getErrors()) {
						System.out.println(e.getFormattedMsgCodeString());
					}
				}
				// get all still pending operations
				final String waitingOn = deplResListener.getSummuryOfOpenDeploys();
				log.logp(Level.SEVERE, CLS, mthSB, "timed out waiting for answer from deploy result listener", new Object[]{iWaitInterval, iMaxWaitIntervalls, isBatchInProgress, waitingOn});
				throw new BapException(BapMessages.DNIZ1304E, new Object[]{waitingOn});
			}
			// if we are done, let's see, how the batch went
			if (fErrorsOccuredDuringBatch) {
				for(BapException e: deplResListener.getErrors()) {
					System.out.println(e.getFormattedMsgCodeString());
				}
				throw new BapException(BapMessages.DNIZ1305E) ;
			}
		} catch (final ConfigManagerProxyLoggedException e) {
			log.logp(Level.SEVERE, CLS, mthBB, "error submitting batch updates. reason: <"+e.getLocalizedMessage()+">, service-info: <"+e.getServiceInformation()+">", e);
			throw new BapException(BapMessages.DNIZ1303E, new Object[] { e.getLocalizedMessage() });
		}
		log.exiting(CLS, mthSB);
	}

	public final BrokerTopology.EgInfo getEG(final String brkName, final String egName) {
		return brkTopo.getBroker(brkName).EGs.get(egName) ;
	}
	
	/**
	 * create a certain EG if not already existing. 
	 * 
	 * @param brkName
	 * @param egName
	 * @return true, if the EG was already there
	 */
	public final boolean ensureEGExists(final String brkName, final String egName) {
		boolean fEgWasAlreadyThere = true ;
		// Throws NullPointerException if the broker is not in the topology.
		EgInfo eg = brkTopo.getBroker(brkName).EGs.get(egName);							
		if (null == eg) {
			fEgWasAlreadyThere = false ;
			log.logp(Level.FINE, CLS, mthEEE, "EG <"+egName+"> does not yet exist, going to create it");
			try {									
				final String msg = BapMessages.DNIZ1309I.format(new Object[] {egName});
				log.logp(Level.FINE, CLS, mthEEE, msg);
				System.out.println(msg);				
				
				// modify the object structure
				final ExecutionGroupProxy egProxy = createEG(brkTopo.getBroker(brkName).brkProxy, egName);

				// Creating an EG adds 3 to the wait budget of the current batch. This assumes a
				// batch was begun by the caller.
				iBatchOperationCount += 3;
				log.logp(Level.FINE, CLS, mthEEE, "Creating EG <"+egName+"> with UUID <"+egProxy.getUUID()+">");
				eg = brkTopo.getBroker(brkName).addEG(egProxy, egName,false,"");
				deplResListener.createEg(egName, eg) ;
			} catch (final ConfigManagerProxyLoggedException e) {
				log.logp(Level.SEVERE, CLS, mthEEE, "error adding EG <"+egName+"> to broker. reason: <"+e.getLocalizedMessage()+">, service-info: <"+e.getServiceInformation()+">", e);
				final Object[] msgValues = new Object[] { egName, "Exception", e.getLocalizedMessage() } ;
				throw new BapException(BapMessages.DNIZ1311E, msgValues);
			}			
		}
		// The listener is registered on both new and existing EGs, so results from later
		// deployments reach it.
		eg.egProxy.registerListener(deplResListener);
		log.logp(Level.FINE, CLS, mthEEE, "registering listener for EG <"+egName+">");
		return fEgWasAlreadyThere ;
	}

	/**
	 * sends the specified (customized) BAR file to the specified EG
	 * 
	 * @param eg
	 * @param barFile
	 */
	public final void deployBar(final EgInfo eg, final CustomizedBarFile barFile) throws BapException {						
		log.entering(CLS, mthDB, new Object[] { barFile.getCustBarFileName() });
		
		// lookup flow of deployed BAR in EG and delete them, after successfully deploying the new version
		final MsgFlowInfo[] flowsToDelete = getDeployedFlowsForBar(eg, barFile.shippedBAR, false);

		final String msg = BapMessages.DNIZ1467I.format(new Object[] {barFile.btddInfo.name, barFile.btddInfo.eg.name, barFile.btddInfo.eg.brk.name});
		log.logp(Level.FINE, CLS, mthDB, msg);
		System.out.println(msg);					
		
		try {
			// ask broker to deploy
			log.logp(Level.FINE, CLS, mthDB, "Deploying <"+barFile.getCustBarFullFileName()+"> to <"+eg.egProxy.getName()+">");
			beginBatch() ;
			eg.egProxy.deploy(barFile.getCustBarFullFileName(), true, 0);
							
			// wait for deploy result
			deplResListener.deployBar(new DeplResBar(eg,barFile));
			// Wait budget for the deploy: the number of flows in the BAR plus its size adjustment.
			iBatchOperationCount += barFile.shippedBAR.getNoOfFlowsInBar() + barFile.shippedBAR.getSizeAdjustment() ;
			submitBatch() ;
			
			// now that we know, that the deployment worked out, as otherwise an exception would have been thrown by now,
			// we can finally also get rid of the old flow			
			for( final MsgFlowInfo oldFlow: flowsToDelete) {
				// The listener is registered on the flow before the delete is queued, so its
				// removal result is reported.
				oldFlow.flowProxy.registerListener(deplResListener);
				// put deletion of flow in batch
				beginBatch() ;
				eg.egProxy.deleteDeployedObjects(new MessageFlowProxy[] { oldFlow.flowProxy }, 0);
				deplResListener.removeFlowSilent(oldFlow);
				iBatchOperationCount += 1 ;
				submitBatch() ;
			}
		} catch (final ConfigManagerProxyLoggedException e) {
			log.logp(Level.SEVERE, CLS, mthDB, "error deploying BAR <"+barFile.getCustBarFileName()+"> to broker. reason: <"+e.getLocalizedMessage()+">, service-info: <"+e.getServiceInformation()+">", e);
			throw new BapException (BapMessages.DNIZ1433E, new Object[] { e.getLocalizedMessage() }) ;
		} catch (final IOException e) {
			log.logp(Level.SEVERE, CLS, mthDB, "error deploying BAR <"+barFile.getCustBarFileName()+"> to broker. reason: <"+e.getLocalizedMessage()+">", e);
			throw new BapException (BapMessages.DNIZ1433E, new Object[] { e.getLocalizedMessage() }) ;
		} catch (final ConfigManagerProxyPropertyNotInitializedException e) {
			// handleCMPPNIException always throws, so the exiting log call is skipped on this
			// path.
			handleCMPPNIException(mthDB, e, "error deploying BAR file or removing previous flow version") ;
		}
		log.exiting(CLS, mthDB);		
	}

	/**
	 * @param eg execution group the flows are removed from
	 * @param bar barfile, all deployed versions of all contained flows will be removed from the EG
	 */
	public final void removeBar(final EgInfo eg, final ShippedBarFile bar) {
		log.entering(CLS, mthRB, new Object[] { bar.getName() });
		
		// lookup flows of the BAR deployed in the EG
		final MsgFlowInfo[] flowsToDelete = getDeployedFlowsForBar(eg, bar, true);
		
		// tell user what will be deleted to achieve this
		final StringBuilder sb = new StringBuilder ();
		for(final MsgFlowInfo aFlow: flowsToDelete) {
			sb.append(aFlow.name).append(",");
		}
		// Drops the trailing comma. An empty list shows a nothing-to-remove message instead.
		if (sb.length()>0) {
			sb.deleteCharAt(sb.length()-1);
			
			final String msg = BapMessages.DNIZ1471I.format(new Object[] {sb.toString(), bar.getName(), eg.name, eg.brk.name});
			log.logp(Level.FINE, CLS, mthRB, msg);
			System.out.println(msg);					
		}
		else {
			final String msg = BapMessages.DNIZ1486I.format(new Object[] {bar.getName(), eg.name});
			log.logp(Level.FINE, CLS, mthRB, msg);
			System.out.println(msg);					
		}
		
		
		// One batch per flow. An exception from an earlier flow leaves the later ones deployed.
		for( final MsgFlowInfo flow: flowsToDelete) {
			flow.flowProxy.registerListener(deplResListener);				
			try {
				beginBatch() ;
				// put deletion of flow in batch
				eg.egProxy.deleteDeployedObjects(new MessageFlowProxy[] { flow.flowProxy }, 0);
				deplResListener.removeFlowSilent(flow);
				iBatchOperationCount += 1 ;
				submitBatch() ;
			} catch (final ConfigManagerProxyLoggedException e) {
				log.logp(Level.SEVERE, CLS, mthRB, "error removing flow <"+flow.getFlowNameInclVersion()+">"+
						"Reason: <"+e.getLocalizedMessage()+">, service-info: <"+e.getServiceInformation()+">", e);
				throw new BapException (BapMessages.DNIZ1433E, new Object[] { e.getLocalizedMessage() }) ;
			}
		}
		log.exiting(CLS, mthRB);
	}	

	/**
	 * find all flows, that exist in the specified bar file and already are deployed in the EG 
	 * @param eg EG to return deployed flows for
	 * @param newBar bar to return deployed flows for
	 * @param fCheckForEqualOnly if true, deployed flows identical to the ones in the BAR file are returned as well;
	 * 						deployed flows with an older or newer version are always returned.
	 * @return deployed flow objects of the EG, that need to be removed
	 */
	protected final MsgFlowInfo[] getDeployedFlowsForBar(final EgInfo eg, final ShippedBarFile newBar, final boolean fCheckForEqualOnly) {
		log.entering(CLS, mthGDFFB, new Object[] { newBar.getName(), fCheckForEqualOnly });
		
		final ArrayList<String> removedFlows = new ArrayList<String> ();
		final ArrayList<MsgFlowInfo> removeFlowsCMPObject = new ArrayList<MsgFlowInfo> ();		
		for(final MsgFlowInfo aDeployedFlow : eg.flowsWithVersion.values()) {
			log.logp(Level.FINEST, CLS, mthGDFFB, "checking deployed flow", aDeployedFlow.getFlowNameWithoutVersion());
			// 	is a flow with same base name in the new BAR?
			final MsgFlowInfo aNewFlowFromNewBarFileWithSameBaseName = newBar.getFlowWithBaseName(aDeployedFlow.getFlowNameWithoutVersion()) ;
			
			if (null !=  aNewFlowFromNewBarFileWithSameBaseName) {
				log.logp(Level.FINEST, CLS, mthGDFFB, "found deployed flow in BAR file");
				// The relation of the BAR flow compared to the deployed flow. Any other relation
				// besides older, newer or identical is skipped.
				final MsgFlowInfo.MsgFlowRelation flowRocess = aNewFlowFromNewBarFileWithSameBaseName.compareTo(aDeployedFlow);
				if ((flowRocess == MsgFlowRelation.older) || (flowRocess == MsgFlowRelation.newer)) {				
					// deployed flow has another version than the flow in the BAR file
					removedFlows.add(aDeployedFlow.getFlowNameInclVersion()) ;
					removeFlowsCMPObject.add(aDeployedFlow) ;
					log.logp(Level.FINE, CLS, mthGDFFB, "found deployed flow version <"+aDeployedFlow.getFlowNameInclVersion()+
							"> for BAR <"+newBar.getName()+">");					
				}				
				else if (fCheckForEqualOnly && flowRocess == MsgFlowRelation.identical) {
					removedFlows.add(aDeployedFlow.getFlowNameInclVersion()) ;
					removeFlowsCMPObject.add(aDeployedFlow) ;
					log.logp(Level.FINE, CLS, mthGDFFB, "found deployed identical flow version <"+aDeployedFlow.getFlowNameInclVersion()+
							"> for BAR <"+newBar.getName()+">");
				}
				else {
					log.logp(Level.FINEST, CLS, mthGDFFB, "same flow found in bar, but not of interest [flow, bar, relation]", new Object[]{aDeployedFlow.getFlowNameInclVersion(), newBar.getName(), flowRocess});					
				}
			}
		}
		// build return array from result arraylist
		final String[] removedFlowsNamesArray = removedFlows.toArray(new String[0]);		
		log.exiting(CLS, mthGDFFB, stringArrayToString(removedFlowsNamesArray));
		return removeFlowsCMPObject.toArray(new MsgFlowInfo[0]) ;
	}
	

	
	/**
	 * Logs the failure and always throws a BapException with DNIZ1433E; it never returns normally.
	 */
	protected static final void handleCMPPNIException(final String method, final ConfigManagerProxyPropertyNotInitializedException e, final String msg) throws BapException {
		log.logp(Level.SEVERE, CLS, method, msg, e);
		throw new BapException (BapMessages.DNIZ1433E, new Object[] { e.getLocalizedMessage() }) ;
	}
	
	/**
	 * Joins the strings with commas, e.g. {"a","b"} gives "a,b" and an empty array gives "".
	 */
	protected static final String stringArrayToString(final String[] strArray) {
		final StringBuilder sb = new StringBuilder();
		for(final String aStr: strArray) {
			sb.append(aStr).append(",");
		}
		if (sb.length()>0) {
			sb.deleteCharAt(sb.length()-1) ;
		}
		return sb.toString();		
	}
	
	/**
	 * check if the broker does not have any code deployed yet
	 * @param brkName
	 * @return true, if no EG of the broker has a flow deployed
	 */
	public final boolean isFreshBroker(final String brkName) {
		boolean fIsFreshBroker = true ;
		final BrokerInfo myBrk = brkTopo.getBroker(brkName) ;
		if (null != myBrk) {
			for(final EgInfo myEG: myBrk.EGs.values()) {
				if (myEG.flowsWithVersion.size()>0) {
					fIsFreshBroker = false ;
				}
			}
		}
		else {
			// The method name logged here is "isBrokerRunning", not this method.
			log.logp(Level.SEVERE, CLS, "isBrokerRunning", "Broker not found", brkName);
			throw new BapException (BapMessages.DNIZ1411E, new Object[] { brkName }) ;
		}				
		return fIsFreshBroker;
	}

}
