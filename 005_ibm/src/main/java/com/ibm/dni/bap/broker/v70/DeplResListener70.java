/*
 * Receives deployment responses from the broker proxy. Its callbacks for action, delete and modify
 * each hand their arguments unchanged to the base listener first. The action and delete callbacks
 * then write entry and exit trace records, so those records follow the base processing.
 * AdminApiHandler.connect creates it with the batch id chosen there and registers it on the proxy.
 */
package com.ibm.dni.bap.broker.v70;

import com.ibm.broker.config.proxy.AdministeredObject;
import com.ibm.broker.config.proxy.CompletionCodeType;
import com.ibm.broker.config.proxy.LogEntry;
import com.ibm.dni.bap.broker.DeplResListener;

import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Handle deployment responses from a v70 broker.
 */
public final class DeplResListener70 extends DeplResListener {

  private final static String CLS = DeplResListener70.class.getName();
  private static final Logger log = Logger.getLogger(CLS);

  private final static String propCorrelId = "commsmessage.correlid";
  private final static String propOperType = "commsmessage.operationtype";
  private final static String propChildUUID = "child.uuid";
  private final static String propChildName = "child.name";
  private final static String propBarName = "deployment.barfilename";

  /**
   * Construct a response listener for deployment.
   * 
   * @param iBatch
   *          the batch id the deployment responses belong to.
   */
  public DeplResListener70(int iBatch) {
    // Passes the batch id to the base listener, which holds it for matching responses.
    super(iBatch);
  }

  /**
   * Process the response of a deployment operation by delegating to the
   * base listener.
   */
  public final void processActionResponse(AdministeredObject objectThatUpdated,
      CompletionCodeType completionCode, List<LogEntry> logEntryList,
      Properties sourcePropertySet, int correlationId,
      boolean reDeployException) {
	// All response handling happens in the base class. This override only adds tracing after it.
	super.processActionResponse(objectThatUpdated, completionCode, logEntryList, sourcePropertySet, correlationId, reDeployException);

    log.entering(CLS, "processActionResponse");

    log.exiting(CLS, "processActionResponse");
  }

  public final void processDelete(AdministeredObject objectFromProperties,
      long reponseCorrelId) {
	// Like the action callback, the delete callback traces only after the base class has handled
	// the deletion.
	super.processDelete(objectFromProperties, reponseCorrelId);

    log.entering(CLS, "processDelete");

    log.exiting(CLS, "processDelete");
  }

  public final void processModify(AdministeredObject objectThatUpdated,
      List<String> deltaPropertiesSet, List<String> currentPropertiesUpdated,
      List<String> filtredPropertiesUpdated, long deplResCorrelId) {
	// Unlike the other two callbacks, modify responses are passed on without any trace records.
	super.processModify(objectThatUpdated, deltaPropertiesSet, currentPropertiesUpdated, filtredPropertiesUpdated, deplResCorrelId);
  }

}
