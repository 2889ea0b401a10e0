package com.ibm.dni.bap.broker.v61;

import com.ibm.broker.config.proxy.BrokerProxy;
import com.ibm.broker.config.proxy.CompletionCodeType;
import com.ibm.broker.config.proxy.ConfigManagerProxy;
import com.ibm.broker.config.proxy.ConfigManagerProxyLoggedException;
import com.ibm.broker.config.proxy.ConfigManagerProxyLoggedMQException;
import com.ibm.broker.config.proxy.ConfigManagerProxyPropertyNotInitializedException;
import com.ibm.broker.config.proxy.DeployResult;
import com.ibm.broker.config.proxy.ExecutionGroupProxy;
import com.ibm.broker.config.proxy.MQConfigManagerConnectionParameters;
import com.ibm.broker.config.proxy.MessageFlowProxy;
import com.ibm.broker.config.proxy.TopologyProxy;
import com.ibm.dni.bap.BapException;
import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.BapTrace;
import com.ibm.dni.bap.broker.BrokerApiHandler;
import com.ibm.dni.bap.broker.BrokerTopology;
import com.ibm.dni.bap.input.env.EnvVars;
import com.ibm.mq.constants.MQConstants;

import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is the <b>Bap v6 Config Mgr Proxy handler</b>. The constructor is
 * PRIVATE so actual instance is supplied by the 
 * {@link #getInstance(long iBrkAwaitTimeout)} static method.
 */
public final class CmpHandler extends BrokerApiHandler
{
  //------------------------------------------------------
  //                        Constants
  //------------------------------------------------------
  private final static int PROCESSOR_ARCHITECTURE = 32;
  
  //------------------------------------------------------
  //                        Static data
  //------------------------------------------------------
  /** Name of this class (for tracing purpose) */
  private final static String CLS = CmpHandler.class.getName();
  
  /** Classic logging definition */
  final static Logger log = Logger.getLogger(CLS);

  /** Name of a method (for tracing purpose) */
  private static final String mthWSFC = "waitShortlyForCompletion";

  //------------------------------------------------------
  //                        Class data
  //------------------------------------------------------
  /** The only one instance of this class */
  private static CmpHandler theOnlyInstance = null;

  //------------------------------------------------------
  //                        Instance fields
  //------------------------------------------------------
  /** Name of the Config manager used. Is read in connect(), used for msgs */
  private String sCfgMgrName = null;
  
  /** Config Manager Proxy (aka CMP in abbreviated form) */
  private ConfigManagerProxy cmp = null;
  
  /** Topology in use */
  private TopologyProxy topology = null;

  //------------------------------------------------------
  //                        Constructors
  //------------------------------------------------------
  /**
   * DO NOT create an instance with this constructor !
   * Use the static method {@link #getInstance(long iBrkAwaitTimeout)} instead.
   */
  private CmpHandler(long iBrkAwaitTimeout) {
    timeout = iBrkAwaitTimeout;
  }
  
  /**
   * Returns the only one instance of this class.
   * 
   * @param iBrkAwaitTimeout supplies the deployment timeout
   */
  public static final CmpHandler getInstance(long iBrkAwaitTimeout) {
    // Lazily creates the single instance; the timeout passed on later calls is ignored once the
    // instance exists. There is no synchronization, so concurrent first calls could each construct
    // one.
    if(theOnlyInstance == null) {
      try {
        theOnlyInstance = new CmpHandler(iBrkAwaitTimeout);
      } catch(java.lang.NoClassDefFoundError ex) {
        System.out.println("Catched 'no class found' when loading the broker part: " +
                           ex.getLocalizedMessage());
        ex.printStackTrace();
        throw ex;
      }
    }
    return theOnlyInstance;
  }
  
  //------------------------------------------------------
  //                        Instance methods
  //------------------------------------------------------

  /**
   * Connects to the Config Mgr via CMP. After
   * {@link com.ibm.dni.bap.input.env.EnvVars.envVarBapHost},
   * {@link com.ibm.dni.bap.input.env.EnvVars.envVarBapPort},
   * {@link com.ibm.dni.bap.input.env.EnvVars.envVarQmgrCfg} are read and used 
   * to connect the CfgMgr.
   * 
   * @throws BapException in case of problems wit the ConfigManagerProxy
   */
  public final void connect() {
    // Calling connect again while connected does nothing, which makes it safe to call repeatedly.
    if(!isConnected) {
      log.entering(CLS,"connect");
      MQConfigManagerConnectionParameters cmcp = null;
      
      // A missing or empty host selects the other branch, where the port is forced to 0 and only
      // the queue manager name is passed on.
      int iBapIsMustNull = 0;                 // 0=normal=also Bap-Host supplied 
      String sBapHost = EnvVars.envVarBapHost.getValue();
      if(sBapHost == null || sBapHost.equals("")) {   // if NOT supplied for BAP
        iBapIsMustNull = 1;                   // then set to 1 to indicate YES
        sBapHost = "";
      }
      if(iBapIsMustNull == 0) {
        cmcp = new MQConfigManagerConnectionParameters(
                 sBapHost,
                 EnvVars.envVarBapPort.getNumericValueSafe(),
                 EnvVars.envVarQmgrCfg.getValueSafe());
      } else {
        cmcp = new MQConfigManagerConnectionParameters(
                 sBapHost,
                 0,
                 EnvVars.envVarQmgrCfg.getValueSafe());
      }

      // Tracing is enabled before getInstance so that the connection attempt itself is traced;
      // failing to enable tracing is logged and does not stop the connect.
      if(BapTrace.sCfgMgrProxyTrcFile != null) {  // if trace file is wanted 
        try {
          log.logp(Level.FINE, CLS, "connect", "Enabling CMP trace. File=",BapTrace.sCfgMgrProxyTrcFile);
          ConfigManagerProxy.enableConfigManagerProxyTracing(BapTrace.sCfgMgrProxyTrcFile);
        } catch (ConfigManagerProxyLoggedException ex1) {
          log.logp(Level.SEVERE, CLS, "connect", "Cannot activate CMP tracing",ex1);
        }
      }
  
      try {
        // The retry timeout is given in seconds and converted to milliseconds, e.g. 30 gives
        // 30000; when it is not specified, 20000 is used.
        ConfigManagerProxy.setRetryCharacteristics(EnvVars.envVarBapConnTimeout.wasSpecified() ? 
                                     EnvVars.envVarBapConnTimeout.getNumericValue() * 1000 : 20 * 1000L);
        
        if(iBapIsMustNull == 0)
          cmp = ConfigManagerProxy.getInstance(cmcp);
        else
          cmp = ConfigManagerProxy.getInstance(cmcp);
        
        // getInstance does not actually connect to the Config Mgr; whether it
        // responds is checked below with hasBeenUpdatedByConfigManager(true).
      } catch(com.ibm.broker.config.proxy.ConfigManagerProxyLoggedMQException ex) {
        // The MQ reason code is resolved to its constant name so that both the number and the name
        // appear in the log and in the console message.
        int iMQReason = ex.getReasonCode();
        String sMQReason = MQConstants.lookupReasonCode(iMQReason);
        log.logp(Level.SEVERE, CLS, "connect", "[WMQ reas code] [WMQ reason]",
                 new Object[]{Integer.valueOf(iMQReason),sMQReason});
        log.logp(Level.SEVERE, CLS, "connect", "WMQ error connecting to the config mgr. "+
                 "qmgr:<"+EnvVars.envVarQmgrCfg.getValue()+
                 ">,host:<"+EnvVars.envVarBapHost.getValue()+
                 ">,port:<"+EnvVars.envVarBapPort.getNumericValue()+">",ex);
        System.out.println(BapMessages.DNIZ1484E.format(new Object[]{Integer.valueOf(iMQReason),sMQReason}));
        throw new BapException(BapMessages.DNIZ1456E, 
                               new Object[]{EnvVars.envVarQmgrCfg.getValue(),
                                            Integer.valueOf(EnvVars.envVarBapPort.getNumericValue()),
                                            EnvVars.envVarBapHost.getValue(),
                                            ex.getLocalizedMessage()});
      } catch(com.ibm.broker.config.proxy.ConfigManagerProxyLoggedException ex) {
        log.logp(Level.SEVERE, CLS, "connect", "error connecting to the config mgr. "+
                 "qmgr:<"+EnvVars.envVarQmgrCfg.getValue()+
                 ">,host:<"+EnvVars.envVarBapHost.getValue()+
                 ">,port:<"+EnvVars.envVarBapPort.getNumericValue()+">",ex);
        throw new BapException(BapMessages.DNIZ1456E, 
                               new Object[]{EnvVars.envVarQmgrCfg.getValue(),
                                            Integer.valueOf(EnvVars.envVarBapPort.getNumericValue()),
                                            EnvVars.envVarBapHost.getValue(),
                                            ex.getLocalizedMessage()});
      } catch(NoClassDefFoundError ex) {    // The MQ not installed case
        log.logp(Level.SEVERE, CLS, "connect", "MQ classes for Java not in Classpath",ex);
        throw new BapException(BapMessages.DNIZ1441E, 
                               new Object[]{ex.getLocalizedMessage() });      
      } catch(UnsatisfiedLinkError ex2) {   // The MQ Bindings mode not working case
        log.logp(Level.SEVERE, CLS, "connect", "MQ Bindings mode does not work, env not setup correctly or MQ not installed",ex2);
        throw new BapException(BapMessages.DNIZ1444E, 
                               new Object[]{ex2.getLocalizedMessage() });      
      }
      
      // No exception, so we got an instance of CMP. However, does this mean we
      // got also a connection to Config Mgr ? Lets check, if Config Mgr responds.
      if(!cmp.hasBeenUpdatedByConfigManager(true)) {
        cmp = null;
        log.logp(Level.SEVERE, CLS, "connect", "config mgr does not respond. qmgr:<"+EnvVars.envVarQmgrCfg.getValue()+
                 ">,host:<"+EnvVars.envVarBapHost.getValue()+">,port:<"+EnvVars.envVarBapPort.getNumericValue()+">");
        throw new BapException(BapMessages.DNIZ1478E,
                               new Object[]{EnvVars.envVarQmgrCfg.getValue(),
                                            Integer.valueOf(EnvVars.envVarBapPort.getNumericValue()),
                                            EnvVars.envVarBapHost.getValue()});
      }
      try {
        sCfgMgrName = cmp.getName();
        String sMsg = BapMessages.DNIZ1307I.format(new Object[] {sCfgMgrName});
        log.logp(Level.FINE, CLS, "connect", sMsg);
        System.out.println(sMsg);
        
        // Set before the topology is read, so the connected flag stays true even if reading the
        // topology then fails.
        isConnected = true;
        
        topology = cmp.getTopology();
        
        readTopology();

        // Register our deplResListener at the configMgr, its log, the topology
        // and each broker in the topology.
        iBatchId = (int)System.currentTimeMillis();
        // The listener is registered on the proxy, its log, the topology and every broker already
        // known, so that deployment events from all of these reach it; the log registration feeds
        // processModify.
        deplResListener = new DeplResListener61(iBatchId);
        cmp.registerListener(deplResListener);
        cmp.getLog().registerListener(deplResListener);
        topology.registerListener(deplResListener);
        // Only brokers present at this point are registered; brokers added later are registered in
        // ensureBrokerIsAddedToDomain.
        for(BrokerTopology.BrokerInfo brkInfo : brkTopo.getAllBrokers()) {
          brkInfo.brkProxy.registerListener(deplResListener);
        }
      } catch (ConfigManagerProxyPropertyNotInitializedException ex) {
        handleCMPPNIException("connect",ex,"error in cfgmgr communication to retrieve topolgy");
      } 
      
      log.exiting(CLS,"connect");
    }
  }
  
  /** {@inheritDoc} */
  public final void disconnect() {
    // Safe to call when connect never succeeded; in that case cmp is null and only the log line is
    // written.
    log.logp(Level.FINE, CLS, "disconnect", "disconnecting from "+sCfgMgrName);

    if(cmp != null) {
      isConnected = false;
      cmp.disconnect();
      String sMsg = BapMessages.DNIZ1308I.format(new Object[] {sCfgMgrName});
      log.logp(Level.FINE, CLS, "disconnect", sMsg);
      System.out.println(sMsg);
    }
  }
  
  /**
   * With this method we check, if the last completion code was set.
   * We check every 100 millis whether it has been set.
   * 
   * @param brkProxy is the broker proxy which checked
   * @param waitCycles the number of 100 millis cycles which we wait 
   *        for the completion code to be available
   * @return the last completion code, should be success usually
   */
  private final CompletionCodeType waitShortlyForCompletion(BrokerProxy brkProxy, int waitCycles) 
          throws ConfigManagerProxyPropertyNotInitializedException {
    // Polls every 100 ms while the code is still unknown, so waitCycles 10 waits at most about one
    // second; an interrupt is swallowed and polling continues.
    while(brkProxy.getLastCompletionCode() == CompletionCodeType.unknown && 
          (waitCycles--) > 0) {
      try { Thread.sleep(100); } catch (InterruptedException ex) { }
    }
    CompletionCodeType ccType = brkProxy.getLastCompletionCode();
    // Any result other than success, including a code still unknown after the wait, is logged as a
    // warning and returned rather than thrown.
    if(ccType != CompletionCodeType.success) {
      log.logp(Level.WARNING, CLS, mthWSFC, "broker <"+brkProxy.getName()+
              "> last completion code: " + ccType);
    }
    return ccType;
  }
  
  /**
   * This is the method which assures that a broker is added to the
   * broker domain managed by this CfgMgr Proxy.
   * <li> get the broker, if already in domain</li>
   * <li> create a broker implicitly, if not in domain</li>
   * 
   * @param brkName the broker name of the broker
   * @param sOptParm1 is optional parm, passed on when the broker is created
   * @return brokerProxy
   */
  public final BrokerProxy ensureBrokerIsAddedToDomain(String brkName, String sOptParm1) {
    log.entering(CLS,"ensureBrokerIsAddedToDomain",brkName);
    BrokerProxy hslBrkPrx = null;
    try {
      // A broker that already exists is returned as is, with no new listener registration.
      hslBrkPrx = topology.getBrokerByName(brkName);
      // This message is logged even when the broker already exists.
      log.logp(Level.FINE, CLS, "ensureBrokerIsAddedToDomain", 
               "broker <"+brkName+"> not yet known in the topology, adding it");
      // A null from createBroker is only logged; the refresh and lookup below decide whether the
      // broker really exists.
      if (hslBrkPrx == null) {
        hslBrkPrx = topology.createBroker(brkName, sOptParm1);
        if (hslBrkPrx == null) {
          log.logp(Level.SEVERE, CLS, "ensureBrokerIsAddedToDomain", "failed to add broker <"+brkName+">");
        }
        // The topology is refreshed so the lookup below sees the newly created broker.
        topology.refresh();
        hslBrkPrx = topology.getBrokerByName(brkName);
        if(hslBrkPrx == null) {
          log.logp(Level.SEVERE, CLS, "ensureBrokerIsAddedToDomain", "broker <"+brkName+"> cannot be added to domain");
          throw new BapException(BapMessages.DNIZ1463E, new Object[] { brkName });
        }
        
        // Update the local topology with the just-now created broker
        readTopology();
        BrokerTopology.BrokerInfo brkInfo = brkTopo.getBroker(brkName);
        brkInfo.brkProxy = hslBrkPrx;
        hslBrkPrx.registerListener(deplResListener);
      }
    } catch (ConfigManagerProxyPropertyNotInitializedException ex) {
      handleCMPPNIException("ensureBrokerIsAddedToDomain",ex,"error getting broker <"+brkName+"> from topology");
    } catch (ConfigManagerProxyLoggedException ex) {
      log.logp(Level.SEVERE, CLS, "ensureBrokerIsAddedToDomain",
               "error adding broker <"+brkName+"> to domain. reason: <"+
               ex.getLocalizedMessage()+">, service-info: <"+ex.getServiceInformation()+">",ex);
      throw new BapException(BapMessages.DNIZ1433E, new Object[] { ex.getLocalizedMessage() });
    }
    log.exiting(CLS,"ensureBrokerIsAddedToDomain");
    return hslBrkPrx;
  }
  
  /**
   * This method iterates the topology as reported by CfgMgr and builds 
   * our own local representation of the topology.
   *  
   * @return the local topology information (brokers->exec-grps->flows)
   */
  private final BrokerTopology readTopology() {
    try {
      // brkTopo.addBroker is called for every broker on every call; repeated calls rely on
      // addBroker handling brokers that are already present.
      Enumeration e = topology.getBrokers(null);
      while(e.hasMoreElements()) {
        BrokerProxy brkPrx = (BrokerProxy)e.nextElement();
        BrokerTopology.BrokerInfo brkInfo = brkTopo.addBroker(brkPrx,brkPrx.getName(),brkPrx.isRunning());
        Enumeration f = brkPrx.getExecutionGroups(null);
        while(f.hasMoreElements()) {
          ExecutionGroupProxy egPrx = (ExecutionGroupProxy)f.nextElement();
          BrokerTopology.EgInfo egInfo = brkInfo.addEG(egPrx, egPrx.getName(), egPrx.isRunning(), Integer.toString(egPrx.getProcessorArchitecture()));
          Enumeration g = egPrx.getMessageFlows(null);
          while(g.hasMoreElements()) {
            MessageFlowProxy flPrx = (MessageFlowProxy)g.nextElement();
            egInfo.addFlow(flPrx);
          }
        }
      }
    } catch (ConfigManagerProxyPropertyNotInitializedException ex) {
      // Errors are reported under the name listTopology, and brkTopo is returned even when it is
      // only partly filled.
      handleCMPPNIException("listTopology",ex,"error in cfgmgr communication to retrieve brokers from topolgy");
    }
    return brkTopo;
  }
  
  /**
   * Create an execution group object.
   * 
   * @param brokerProxy is the existing broker proxy under which we want to create the EG
   * @param egName is the name the EG shall get
   * @return the newly created EG proxy
   */
  protected final ExecutionGroupProxy createEG(BrokerProxy brokerProxy, String egName)
          throws ConfigManagerProxyLoggedException {
    // Execution groups are always created with the fixed architecture value 32.
    return brokerProxy.createExecutionGroup(egName,PROCESSOR_ARCHITECTURE);
  }
  
  /** {@inheritDoc} */
  protected final void beginUpdates() throws ConfigManagerProxyLoggedException {
    cmp.beginUpdates();
  }
  
  /** {@inheritDoc} */
  protected final void sendUpdates(int iBatchId) throws ConfigManagerProxyLoggedException {
    cmp.sendUpdates(iBatchId);
  }
  
  /** {@inheritDoc} */
  public final void clearBatch() {
    cmp.clearUpdates();
  }
  
  /**
   * Cancels a deployment in the broker. 
   * <br>Cancel can be used for both CfgMgr as well as Broker.
   * 
   * @param sObjName if null or empty supplied, we assume a cancelDeployment(timeout) for the config mgr
   *                 else we assume it is a Broker name and we use cancelDeployment(timeout) of that BRK
   */
  public void cancelDeployment(String sObjName) {
    DeployResult deplResult = null;
    try {
      // A null or empty name cancels at the Config Manager level; any other name must be a broker
      // known in the local topology.
      if (sObjName == null || sObjName.equals(""))
        deplResult = cmp.cancelDeployment(timeout);
      else {
        if (brkTopo.getBroker(sObjName) == null) {
            log.logp(Level.SEVERE, CLS, "cancelDeployment", "Broker not found", sObjName);
            throw new BapException(BapMessages.DNIZ1411E, new Object[] { sObjName });
        }
        deplResult = brkTopo.getBroker(sObjName).brkProxy.cancelDeployment(timeout);
      }
    } catch (com.ibm.broker.config.proxy.ConfigManagerProxyLoggedException ex) {
      log.logp(Level.SEVERE, CLS, "cancelDeployment", "failed to cancel", ex);
      throw new BapException(BapMessages.DNIZ1320E, new Object[] { ex.getLocalizedMessage() });
    }
    // Submitted means the cancel was accepted but is still running; success means it is complete;
    // any other code becomes an exception.
    if (deplResult.getCompletionCode() == CompletionCodeType.submitted)
      System.out.println(BapMessages.DNIZ1323I.msg());
    else { 
      if (deplResult.getCompletionCode() != CompletionCodeType.success) {
          log.logp(Level.SEVERE, CLS, "cancelDeployment", "result of cancel was not submitted or success", deplResult.getCompletionCode());
          throw new BapException(BapMessages.DNIZ1320E, new Object[] {"deploy result="+deplResult.getCompletionCode()});
      }
      System.out.println(BapMessages.DNIZ1321I.msg());
    }
  }

}
// eof CmpHandler
