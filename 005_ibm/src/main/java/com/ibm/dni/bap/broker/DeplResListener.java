package com.ibm.dni.bap.broker;

import com.ibm.broker.config.proxy.AdministeredObject;
import com.ibm.broker.config.proxy.AdvancedAdministeredObjectListener;
import com.ibm.broker.config.proxy.CompletionCodeType;
import com.ibm.broker.config.proxy.ConfigManagerProxyPropertyNotInitializedException;
import com.ibm.broker.config.proxy.ConfigurationObjectType;
import com.ibm.broker.config.proxy.LogEntry;
import com.ibm.broker.config.proxy.OperationType;
import com.ibm.dni.bap.BapException;
import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.broker.BrokerTopology.EgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to manage events from the Broker Topology condition using
 * an Advanced Administered Object Listener (AAOL).
 */
public abstract class DeplResListener implements AdvancedAdministeredObjectListener {
    
    // set up message logging
    private static final String CLS = DeplResListener.class.getName();
    private static final Logger log = Logger.getLogger(CLS);
    
    private static final String trcSeparator = "---------------------------------------------------------------------------------------------------";

    /** method name for listener call for method processActionResponse */
    protected static final String mthPAR = "processActionResponse";
    /** method name for listener call for method processDelete */
    protected static final String mthPD  = "processDelete";
    /** method name for listener call for method processModify */
    protected static final String mthPM  = "processModify";

    private static final String mthCIBIC = "checkIfBatchIsComplete";

    private static final String propCorrelId      = "commsmessage.correlid";
    private static final String propOperType      = "commsmessage.operationtype";
    private static final String propChildUUID     = "child.uuid";
    private static final String propChildName     = "child.name";
    private static final String propBarName       = "deployment.barfilename";

    /** correlation ID of the asynchronous deploy request
     */
    public  int batchCorrelationId = -1; 
    protected boolean fBatchSubmitted = false;
    private BrokerApiHandler deployApiHandler = null;
    /** 
     * expected tobe created Execution Groups (expected while listening)<br>
     * format: HashMap<EG name, EgInfo objct>
     */
    protected HashMap<String, EgInfo>    hmNewEGs          = new HashMap<String, EgInfo>();
    /** list of expected BAR deployments<br>
     * format: HashMap<BAR file for deployment, Java object>
     */
    protected HashMap<String, DeplResBar> hmDeployedBars = new HashMap<String, DeplResBar>();
    /** list of flows to be removed used for ignoring while listenting to deletion */
    protected HashMap<String, MsgFlowInfo> hmRemovedFlowsSilent = new HashMap<String, MsgFlowInfo>();
    /** list of flows to be removed for logging their deletion*/
    protected HashMap<String, MsgFlowInfo> hmRemovedFlows = new HashMap<String, MsgFlowInfo>();
    /** collector list for errors during processing
     */
    protected ArrayList<BapException> alErrors = new ArrayList<BapException>();
    
    
    /**
     * @param batchCorrelationId correlation ID of the batch
     */
    public DeplResListener(int batchCorrelationId) {
	this.batchCorrelationId = batchCorrelationId;
    }

    /* ================================= less complicated interface methods of the listener === */
    
    /* 
     * (non-Javadoc)
     * @see com.ibm.broker.config.proxy.AdvancedAdministeredObjectListener#processActionResponse(com.ibm.broker.config.proxy.AdministeredObject, com.ibm.broker.config.proxy.CompletionCodeType, java.util.List, java.util.Properties, int, boolean)
     */
    public void processActionResponse(
	    AdministeredObject      affectedObject,
	    CompletionCodeType      accessType,
	    List<LogEntry>          logEntries,
	    Properties              requestProps,
	    int                     correlationID,
	    boolean                 completed) {
	log.logp(Level.FINE, CLS, mthPAR, trcSeparator);
	log.entering(CLS, mthPAR);
	
	try {
	    log.logp(Level.FINE, CLS, mthPAR, "affectedObject: <"+affectedObject.getName()+">, <"+affectedObject.getConfigurationObjectType()+">" );
	} catch (ConfigManagerProxyPropertyNotInitializedException e) {
	    // A name that is not yet initialized is only missing from the trace; the response is
	    // still matched against the expectation maps below.
	    e.printStackTrace();
	}
	    log.logp(Level.FINEST, CLS, mthPAR, "Complete affected object:", affectedObject.toVerboseString()); 
	    log.logp(Level.FINEST, CLS, mthPAR, "Log entries:", dumpLogEntries(logEntries) ); 
	    log.logp(Level.FINEST, CLS, mthPAR, "Request properties", requestProps.toString());
	    
	    // Events are only matched while a batch is open; startListening opens it and
	    // checkIfBatchIsComplete closes it, so events arriving outside that window are logged and
	    // otherwise ignored.
	    if(fBatchSubmitted == true) {
		// we are issuing EGs, BARs and removing flows only during the batch
		// so here we handle just this data provided only during batch deployment
		OperationType operType = OperationType.getOperationType(requestProps.getProperty(propOperType));
		// OperationType values are compared by intValue rather than by reference; an unknown or
		// missing operation-type property falls through all branches and only triggers the
		// completion check.
		if(operType.intValue() == OperationType.createchild.intValue()) {
		    String sUuid    = requestProps.getProperty(propChildUUID);
		    String sEgName  = requestProps.getProperty(propChildName);

		    // Expected EGs are keyed by name, so two createEg calls with the same name keep only
		    // the last EgInfo, and one create response settles both.
		    EgInfo egInfo = hmNewEGs.get(sEgName);
		    if(egInfo != null) {
			log.logp(Level.FINE, CLS, mthPAR, "UUID created, UUID expected", new Object[]{sUuid, egInfo.egProxy.getUUID()});
			// The entry is removed only when both name and UUID match; a same-named EG with
			// another UUID leaves the entry open, so the batch stays incomplete.
			if((egInfo.name.equals(sEgName) == true) && (egInfo.egProxy.getUUID().equals(sUuid) == true)) {
			    hmNewEGs.remove(sEgName);
			    log.logp(Level.FINE, CLS, mthPAR, "EG <"+sEgName+"> with UUID <"+sUuid+"> created with result: ", accessType.toString());
			    if(accessType.intValue() == CompletionCodeType.success.intValue()) {
				String sMsg = BapMessages.DNIZ1310I.format(new Object[]{sEgName});
				log.logp(Level.FINE, CLS, mthPAR, sMsg);
				System.out.println(sMsg);
			    } else {
				Object[] sParams = { sEgName, accessType.toString(), dumpLogEntries(logEntries) };
				log.logp(Level.SEVERE, CLS, mthPAR, "failed to create EG", sParams);
				alErrors.add(new BapException(BapMessages.DNIZ1311E, sParams));
			    }
			}
		    } else {
			log.logp(Level.SEVERE, CLS, mthPAR, "created EG was not deployed ?!", new Object[]{sEgName, sUuid});
		    }
		} else if(operType.intValue() == OperationType.deploy.intValue()) {
		    // The lookup key must match what deployBar stored, which is the full BAR file name,
		    // not the short one used in messages.
		    String sBarFile = requestProps.getProperty(propBarName); // there is only a single BAR file per deployment
		    log.logp(Level.FINE, CLS, mthPAR, "deployed BAR file:", sBarFile);
		    DeplResBar deplResBar = hmDeployedBars.get(sBarFile);
		    if(deplResBar != null) {
			// Only the first log entry is inspected, so logEntries must be non-empty for a deploy
			// response.
			log.logp(Level.FINE, CLS, mthPAR, "BIP msg number:", logEntries.get(0).getMessageNumber());
			// Message 1520 is only an interim answer: the BAR stays expected and only the flag is
			// set, and a later response with another message number settles it.
			if(logEntries.get(0).getMessageNumber() == 1520) {
			    deplResBar.fBip1520InitiatedReceived = true;
			} else {
			    // Any non-1520 response is final, so the BAR is removed whether it succeeded or
			    // failed; a failure goes to alErrors instead of aborting the batch.
			    hmDeployedBars.remove(sBarFile);
			    log.logp(Level.FINE, CLS, mthPAR, "removing BAR file from list of expected deployments", sBarFile);
			    if(accessType.intValue() == CompletionCodeType.success.intValue()) {
				String sMsg = BapMessages.DNIZ1470I.format(new Object[]{deplResBar.custBar.btddInfo.name, deplResBar.custBar.btddInfo.eg.name, deplResBar.custBar.btddInfo.eg.brk.name});
				log.logp(Level.FINE, CLS, mthPAR, sMsg);
				System.out.println(sMsg);
			    } else {
				String sDeployResult = dumpLogEntries(logEntries);
				log.logp(Level.SEVERE, CLS, mthPAR, "error deploying BAR <"+deplResBar.custBar.getCustBarFileName()+"> to broker. reason: "+sDeployResult);
				alErrors.add(new BapException(BapMessages.DNIZ1460E, new Object[]{deplResBar.custBar.btddInfo.name, deplResBar.custBar.btddInfo.eg.name, deplResBar.custBar.btddInfo.eg.brk.name, sDeployResult}));
			    }		    	
			}
		    } else {
			log.logp(Level.SEVERE, CLS, mthPAR, "deployed flow was not triggered by BAP ?!", new Object[]{sBarFile});
		    }
		    
		} else if(operType.intValue() == OperationType.deletechild.intValue()) {
		    // nothing to do (flow removals are handled via processDelete)
		}
		
		// Runs after every handled response, so the batch can finish on any event type that
		// empties the last expectation map.
		checkIfBatchIsComplete();
	    }
	    
	log.exiting(CLS, mthPAR );
    }
    
    /* 
     * (non-Javadoc)
     * @see com.ibm.broker.config.proxy.AdvancedAdministeredObjectListener#processDelete(com.ibm.broker.config.proxy.AdministeredObject, long)
     */
    public void processDelete(
    	    AdministeredObject      deletedObject,
    	    long                    sequenceNumber) {
	log.logp(Level.FINE, CLS, mthPD, trcSeparator);
	log.entering(CLS, mthPD, deletedObject.toVerboseString() );
	
	if(fBatchSubmitted == true) {
	    // we are issuing EGs, BARs and removing flows only during the batch
	    // so here we handle just this data provided only during batch deployment	
	    
	    // are we about to silently delete this thing?
	    MsgFlowInfo msgFlowSilentToRemove = hmRemovedFlowsSilent.get(deletedObject.getUUID());
	    // Deletions are matched by UUID, so flows must be registered with the UUID of the deployed
	    // proxy, as MsgFlowInfo built from a proxy provides.
	    MsgFlowInfo msgFlowToRemove = hmRemovedFlows.get(deletedObject.getUUID());
	    // The silent list is checked first; a flow registered in both maps is removed only from
	    // the silent one, and its plain entry keeps the batch open.
	    if(msgFlowSilentToRemove != null) {
		hmRemovedFlowsSilent.remove(deletedObject.getUUID());
		log.logp(Level.FINE, CLS, mthPD, "removing flow from list of expected silent deletions", new Object[]{msgFlowSilentToRemove.getFlowNameInclVersion(), msgFlowSilentToRemove.uuid});
		// we could still get an error
		if(deletedObject.getLastCompletionCode().intValue() != CompletionCodeType.success.intValue()) {
		    String sFlowName = msgFlowSilentToRemove.getFlowNameInclVersion();
		    String sDeployResult = dumpLogEntries(deletedObject.getLastBIPMessages());
		    log.logp(Level.SEVERE, CLS, mthPD, "error removing old flow version <"+sFlowName+"> . DeployResult: "+sDeployResult);
		    alErrors.add(new BapException(BapMessages.DNIZ1452E, new Object[]{sFlowName, msgFlowSilentToRemove.EG.name, "n/a", sDeployResult}));
		}
	    } else if(msgFlowToRemove != null) {
		hmRemovedFlows.remove(deletedObject.getUUID());
		log.logp(Level.FINE, CLS, mthPD, "removing flow from list of expected deletions", new Object[]{msgFlowToRemove.getFlowNameInclVersion(), msgFlowToRemove.uuid});
		// we could still get an error
		if(deletedObject.getLastCompletionCode().intValue() != CompletionCodeType.success.intValue()) {
		    String sFlowName = msgFlowToRemove.getFlowNameInclVersion();
		    String sDeployResult = dumpLogEntries(deletedObject.getLastBIPMessages());
		    log.logp(Level.SEVERE, CLS, mthPD, "error removing flow <"+sFlowName+"> . DeployResult: "+sDeployResult);
		    alErrors.add(new BapException(BapMessages.DNIZ1455E, new Object[]{sFlowName, msgFlowToRemove.barFileName, msgFlowToRemove.EG.name, sDeployResult}));
		} else {
		    String sMsg = BapMessages.DNIZ1428I.format(new Object[]{msgFlowToRemove.getFlowNameInclVersion(), msgFlowToRemove.EG.name, msgFlowToRemove.EG.brk.name});
		    log.logp(Level.FINE, CLS, mthPD, sMsg);
		    System.out.println(sMsg);
		}
	    } else {
		log.logp(Level.SEVERE, CLS, mthPD, "object deleted for which we did not want to delete and did not register ?!", deletedObject.toVerboseString());
	    }
	    // As in processActionResponse, only checked while a batch is open: before startListening
	    // the handler is still null, and after the batch finished it must not be told again.
	    checkIfBatchIsComplete();
	}
	
	log.exiting(CLS, mthPD);	
    }
    
    /* 
     * (non-Javadoc)
     * @see com.ibm.broker.config.proxy.AdvancedAdministeredObjectListener#processModify(com.ibm.broker.config.proxy.AdministeredObject, java.util.List, java.util.List, java.util.List, long)
     */
    public void processModify(
	    AdministeredObject      affectedObject,
	    List<String>            deletedChildren,
	    List<String>            newChildren,
	    List<String>            modifiedChildren,
	    long                    sequenceNumber
	    ) {
	log.logp(Level.FINE, CLS, mthPM, trcSeparator);
	log.entering(CLS, mthPM, new Object[]{affectedObject.toVerboseString(), deletedChildren, 
		newChildren, modifiedChildren });

	try {
	    log.logp(Level.FINE, CLS, mthPM, "affectedObject: <"+affectedObject.getName()+">, <"+affectedObject.getConfigurationObjectType()+">" );
	    if(newChildren != null) {
		for(String sNewChild: newChildren) {
		    log.logp(Level.FINE, CLS, mthPM, "  New child string: "+sNewChild );
		    // Log objects report new children as log entry strings, not managed subcomponents, so
		    // they are only decoded for tracing.
		    if(affectedObject.getConfigurationObjectType() == ConfigurationObjectType.log) {
			LogEntry newLogEntry = LogEntry.getLogEntryFromString(sNewChild);
			log.logp(Level.FINE, CLS, mthPM, "  New log entry: msgno <"+newLogEntry.getMessageNumber()+">, Insert0:"+newLogEntry.getInsert(0)+" " );
			continue;
		    }
		    AdministeredObject newChild = affectedObject.getManagedSubcomponentFromStringRepresentation(sNewChild);
		    if(newChild != null)
			log.logp(Level.FINE, CLS, mthPM, "  New child with name: "+newChild.getName()+", Type: "+newChild.getType()+"("+newChild.getConfigurationObjectType()+")");
		}
	    }
	    
	} catch (ConfigManagerProxyPropertyNotInitializedException e) {
	    e.printStackTrace();
	}
	
	log.exiting(CLS, mthPM);  	
    }
    
    /* ================================= primarily used as listener helper methods === */

    /** check if the batch is complete. If yes, notify the Broker API handler */
    protected final void checkIfBatchIsComplete() {
	// Completion needs all four expectation maps empty; an interim BIP1520 answer keeps its BAR in
	// the map and so keeps the batch open.
	if(hmNewEGs.size() == 0 && hmDeployedBars.size() == 0 && hmRemovedFlowsSilent.size() == 0 && hmRemovedFlows.size() == 0) {
	    
	    log.logp(Level.FINE, CLS, mthCIBIC, "Received answers for all deployments, restarting Broker API handler. [errors]", alErrors.size() > 0);
	    // Cleared before the callback so later events are no longer matched against this batch.
	    fBatchSubmitted = false;
	    deployApiHandler.batchFinished(alErrors.size() > 0);
	}
    }
    
    /** setup listener data after it has been instantiated and ready for deployments
     * @param deployApiHandler Broker Administration Api Handler. Needed for callbacks to finish listener processing
     */
    public final void startListening(BrokerApiHandler deployApiHandler) {
	// Must be called after all expectations are registered and before responses arrive, otherwise
	// early responses are ignored.
	fBatchSubmitted = true; 
	this.deployApiHandler = deployApiHandler;
	log.logp(Level.FINE, CLS, "startListening", "starting to listen for changes, batch was submitted");
    }

    /** add created EGs to list of expected deployments
     */
    public final void createEg(String sEgName, EgInfo egInfo) {
	hmNewEGs.put(sEgName, egInfo);
    }

    /** add deployed BARs to list of expected deployments
     */
    public final void deployBar(DeplResBar barToDeploy) {
	// Keyed by the full file name because deployment responses report the BAR by the
	// deployment.barfilename property.
	hmDeployedBars.put(barToDeploy.custBar.getCustBarFullFileName(), barToDeploy);
    }

    /** add flows to list of flows which should be removed (silently)
     */
    public final void removeFlowSilent(MsgFlowInfo msgFlow) {
	hmRemovedFlowsSilent.put(msgFlow.uuid, msgFlow);
    }

    /** add flows to list of flows which should be removed (with feedback)
     */
    public final void removeFlow(MsgFlowInfo msgFlow) {
	hmRemovedFlows.put(msgFlow.uuid, msgFlow);
    }

    /**
     * get a list of errors received during deployment processing
     * @return list of errors
     */
    public final ArrayList<BapException> getErrors() {
	// Returns the live list, so later errors also show up in a list obtained earlier.
	return alErrors;
    }
    /**
     * get the list of EGs, BAR files and flows still awaiting an answer.
     */
    public final String getSummuryOfOpenDeploys() {
	StringBuilder sbRetval = new StringBuilder();
	if(hmNewEGs.size() > 0) {
	    sbRetval.append("Execution groups to be created: ");
	    boolean first = true;
	    for(EgInfo eg: hmNewEGs.values()) {
		if(first == true)
		    first = false;
		else 
		    sbRetval.append(", ");
		sbRetval.append(eg.name);
	    }
	    sbRetval.append("\n");
	}
	if(hmDeployedBars.size() > 0) {
	    sbRetval.append("BAR files to be deployed: ");
	    boolean first = true;
	    for(DeplResBar bar: hmDeployedBars.values()) {
		if(first == true)
		    first = false;
		else 
		    sbRetval.append(", ");
		sbRetval.append(bar.custBar.getCustBarFileName());
	    }
	    sbRetval.append("\n");
	}
	if(hmRemovedFlowsSilent.size() > 0 || hmRemovedFlows.size() > 0) {
	    sbRetval.append("Message flows to be removed: ");
	    boolean first = true;
	    // Both removal lists share one "first" flag, so the names form a single comma-separated
	    // list.
	    for(MsgFlowInfo flow: hmRemovedFlows.values()) {
		if(first == true)
		    first = false;
		else 
		    sbRetval.append(", ");
		sbRetval.append(flow.getFlowNameInclVersion());				
	    }
	    for(MsgFlowInfo flow: hmRemovedFlowsSilent.values()) {
		if(first == true)
		    first = false;
		else 
		    sbRetval.append(", ");
		sbRetval.append(flow.getFlowNameInclVersion());				
	    }
	    sbRetval.append("\n");
	}
	if(sbRetval.length() > 0)
	    sbRetval.deleteCharAt(sbRetval.length()-1); // remove last newline
	return sbRetval.toString();
    }
    
    /**
     * @param logEntries list of log entries
     * @return string representing the entries of the log
     */
    protected static final String dumpLogEntries(List<LogEntry> logEntries) {
	StringBuilder msg = new StringBuilder();
	// Each entry's detail ends with a newline, e.g. two entries give "a\nb\n".
	for(LogEntry logItem: logEntries) {
	    msg.append(logItem.getDetail());
	    msg.append("\n");
	}
	return msg.toString();
    }
    
}
