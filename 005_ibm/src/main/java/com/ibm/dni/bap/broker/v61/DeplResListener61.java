package com.ibm.dni.bap.broker.v61;

import com.ibm.broker.config.proxy.AdministeredObject;
import com.ibm.broker.config.proxy.CompletionCodeType;
import com.ibm.broker.config.proxy.ConfigurationObjectType;
import com.ibm.broker.config.proxy.LogEntry;
import com.ibm.dni.bap.BapException;
import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.broker.DeplResBar;
import com.ibm.dni.bap.broker.DeplResListener;

import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Listens to Deployment Responses coming from the Broker.
 */
public final class DeplResListener61 extends DeplResListener
{
  //------------------------------------------------------
  //                        Static data
  //------------------------------------------------------
  /** Name of this class (for tracing purpose) */
  private final static String CLS = DeplResListener61.class.getName();
  
  /** Classic logging definition */
  private final static Logger log = Logger.getLogger(CLS);

  //------------------------------------------------------
  //                        Constructors
  //------------------------------------------------------
  /**
   * @param iNewBatchId supplies the number of the batch
   */
  public DeplResListener61(int iNewBatchId) {
    super(iNewBatchId);
  }
  
  //------------------------------------------------------
  //                        Instance methods
  //------------------------------------------------------
  
  /**
   * Process an RTOM response message. The work is done by the super class.
   * 
   * @param brkPrx is the administered object the response belongs to
   * @param completionCode specifies the overall status of the response
   * @param results contains a list of individual results
   * @param properties contains additional properties
   * @param unitsOfWork is the number of units of work to be processed
   * @param completed returns true if all units of work have been processed
   */
  public final void processActionResponse(AdministeredObject brkPrx, 
                                          CompletionCodeType completionCode,
                                          List<LogEntry> results,
                                          Properties properties,
                                          int unitsOfWork,
                                          boolean completed) {
    // The superclass handles the response first; this override adds only tracing.
    super.processActionResponse(brkPrx, completionCode, results, properties, unitsOfWork, completed);
    log.entering(CLS, "processActionResponse");
    // ToDo: The check could be implemented here using results as reported by CMP
    log.exiting(CLS, "processActionResponse");
  }

  /**
   * Process modify messages. For modified log entries the broker and EG
   * deployment results are tracked per BAR file.
   * 
   * @param brkPrxObj is the administered object being modified
   * @param added is the list of property names being added
   * @param modifiedLogs is the list of property names being changed
   * @param deleted is the list of property names being deleted
   * @param timeModified is the time of modification
   */
  public final void processModify(AdministeredObject brkPrxObj,
                                  List<String> added,
                                  List<String> modifiedLogs,
                                  List<String> deleted,
                                  long timeModified) {
    // The superclass runs first, so hmDeployedBars and its flags may already be updated before the
    // log entries below are examined.
    super.processModify(brkPrxObj, added, modifiedLogs, deleted, timeModified);
    log.entering(CLS, "processModify");

    // The deployment outcome is derived from the log messages
    // BIP2056/BIP2087 (broker) and BIP4040/BIP4041 (EG).
    if(brkPrxObj.getConfigurationObjectType() == ConfigurationObjectType.log) {
      if(modifiedLogs != null) {
        for(String sLogEntry : modifiedLogs) {
          LogEntry le = LogEntry.getLogEntryFromString(sLogEntry);
          DeplResBar deplResBarIdty = null;
          log.logp(Level.FINE, CLS, "processModify", "checking LogEntry",le);
          // For 2056 and 2087 the first insert is matched against the broker name; only BARs whose
          // 1520 initiation has arrived are considered.
          if(le.getMessageNumber() == 2056 ||
             le.getMessageNumber() == 2087) {
            String brkName = le.getInsert(0);
            for(DeplResBar deplResBar : hmDeployedBars.values()) {
              if (deplResBar.fBip1520InitiatedReceived && 
                  deplResBar.egInfo.brk.name.equals(brkName)) {
                if (le.getMessageNumber() == 2056) {
                  log.logp(Level.FINE, CLS, "processModify", "BAR file "+deplResBar.custBar.getCustBarFullFileName()+": Broker deployment finished");
                  deplResBar.fBip2056BrokerSuccessful = true;
                } else {
                  log.logp(Level.FINE, CLS, "processModify", "BAR file "+deplResBar.custBar.getCustBarFullFileName()+": Broker deployment failed");
                  deplResBar.fBip2087BrokerFailed = true;
                }
                // Only the first matching BAR is updated, so with several pending BARs on one
                // broker the others are not updated by this entry.
                break;
              }
             }
          } else if(le.getMessageNumber() == 4040 ||
                    le.getMessageNumber() == 4041) {
            // For 4040 and 4041 the first insert is matched against the execution group name
            // alone, so groups with the same name on different brokers are not told apart.
            String egName = le.getInsert(0);
            for(DeplResBar deplResBar : hmDeployedBars.values()) {
              if (deplResBar.fBip1520InitiatedReceived && 
                  deplResBar.egInfo.name.equals(egName)) {
                if(le.getMessageNumber() == 4040) {
                  log.logp(Level.FINE, CLS, "processModify", "BAR file "+deplResBar.custBar.getCustBarFullFileName()+": EG deployment finished");
                  deplResBar.fBip4040EgSuccessful = true;
                } else {
                  log.logp(Level.SEVERE, CLS, "processModify", "BAR file "+deplResBar.custBar.getCustBarFullFileName()+": EG deployment failed");
                  deplResBar.fBip4041EgFailed = true;
                }
                break;
              }
            }
          } else {
            // Any other error entry is charged to the first BAR that has both broker and EG
            // failure flags; that BAR is removed and recorded as an error.
            for(DeplResBar deplResBar : hmDeployedBars.values()) {
              if (deplResBar.fBip2087BrokerFailed &&
                  deplResBar.fBip4041EgFailed) {
                deplResBarIdty = deplResBar;
                break;
              }
            }
            if (deplResBarIdty != null && le.isErrorMessage()) {
              hmDeployedBars.remove(deplResBarIdty.custBar.getCustBarFullFileName());
              log.logp(Level.SEVERE, CLS, "processActionResponse", 
                       "error deploying BAR <"+deplResBarIdty.custBar.getCustBarFileName()+"> to broker."+
                       " reason: "+le.getDetail());
              alErrors.add(new BapException(BapMessages.DNIZ1460E,
                                            new Object[]{deplResBarIdty.custBar.btddInfo.name,
                                                         deplResBarIdty.custBar.btddInfo.eg.name,
                                                         deplResBarIdty.custBar.btddInfo.eg.brk.name,
                                                         le.getDetail()}));
              checkIfBatchIsComplete();
            }
          }
        }
      }
      // Check whether any BAR has now completed its deployment successfully.
      for(DeplResBar deplResBar : hmDeployedBars.values()) {
        // A BAR is complete only when its initiation, broker success and EG success have all been
        // seen.
        if (deplResBar.fBip1520InitiatedReceived &&
            deplResBar.fBip2056BrokerSuccessful &&
            deplResBar.fBip4040EgSuccessful) {
          log.logp(Level.FINE, CLS, "processModify", "BAR file "+deplResBar.custBar.getCustBarFullFileName()+" finished deployment successfully");
          hmDeployedBars.remove(deplResBar.custBar.getCustBarFullFileName());
          String sMsg = BapMessages.DNIZ1470I.format(new Object[]{deplResBar.custBar.btddInfo.name,
                                                               deplResBar.custBar.btddInfo.eg.name,
                                                               deplResBar.custBar.btddInfo.eg.brk.name});
          log.logp(Level.FINE, CLS, "processActionResponse", sMsg);
          System.out.println(sMsg);

          // The batch is checked again after each BAR that finishes or fails.
          checkIfBatchIsComplete();
        }
      }
    }
    log.exiting(CLS, "processModify");
  }
  
  /** {@inheritDoc} */
  public final void processDelete(AdministeredObject brkPrxObj, long timeDeleted) {
    super.processDelete(brkPrxObj, timeDeleted);
    log.entering(CLS, "processDelete");
    log.exiting(CLS, "processDelete");
  }
  
}
// eof
