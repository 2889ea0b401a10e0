/*
 * Connects the tool to one broker through the broker administration proxy, taking its connection
 * settings from environment variables and turning each failure into a BapException with a message
 * code. getInstance keeps one lazily created handler. connect must run first: it stores the proxy
 * and broker name, sets isConnected, fills the inherited topology by walking the broker's
 * execution groups and flows, and registers a deployment-result listener keyed by a batch id. The
 * other methods work on that stored proxy: batching updates, creating execution groups, checking
 * that a broker is in the topology, and disconnecting.
 */
package com.ibm.dni.bap.broker.v70;

import com.ibm.broker.config.proxy.BrokerProxy;
import com.ibm.broker.config.proxy.ConfigManagerProxyLoggedException;
import com.ibm.broker.config.proxy.ConfigManagerProxyLoggedMQException;
import com.ibm.broker.config.proxy.ConfigManagerProxyPropertyNotInitializedException;
import com.ibm.broker.config.proxy.ExecutionGroupProxy;
import com.ibm.broker.config.proxy.MQBrokerConnectionParameters;
import com.ibm.broker.config.proxy.MessageFlowProxy;
import com.ibm.dni.bap.BapException;
import com.ibm.dni.bap.BapMessages;
import com.ibm.dni.bap.broker.BrokerApiHandler;
import com.ibm.dni.bap.broker.BrokerTopology;
import com.ibm.dni.bap.commands.Commands;
import com.ibm.dni.bap.input.env.EnvVars;
import com.ibm.mq.constants.MQConstants;

import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * BAP interface to Broker V7/WMB7.
 */

public final class AdminApiHandler extends BrokerApiHandler {

  private final static String CLS = AdminApiHandler.class.getName();
  private static final Logger log = Logger
      .getLogger(AdminApiHandler.CLS);

  // connect to broker
  private BrokerProxy brkProxy = null;
  private String sCurrentBroker = null;
  private static AdminApiHandler theOnlyInstance = null;

  /**
   * Get the single BrokerApiHandler instance.
   * 
   * @return the single BrokerApiHandler instance.
   */
  public static final AdminApiHandler getInstance(long timeoutMs) {
    // The instance is built only on the first call. Later calls return it unchanged and ignore the
    // timeout they pass.
    if (theOnlyInstance == null) {
      try
      {
          // A missing broker or MQ library shows up here as NoClassDefFoundError. It is printed
          // with its stack trace and rethrown unchanged, so the caller still sees the error.
          theOnlyInstance = new AdminApiHandler(timeoutMs);
      } catch (NoClassDefFoundError e) {
          // we died when accessing anything related to com.ibm.broker & 70
          System.out.println("Catched 'no class found' when loading the broker part: " + e.getLocalizedMessage());
          e.printStackTrace();
          throw e;
      }
    }
    return theOnlyInstance;
  }

  private AdminApiHandler(long timeoutMs) {
    super();
    // Stores the timeout in the field inherited from BrokerApiHandler.
    timeout = timeoutMs;
  }

  /**
   * Connect to the broker and retrieve the broker name, then read the
   * topology.
   */
  public final void connect() {
    // A call made while already connected does nothing. isConnected is set only after the broker
    // has answered and its name has been read.
    if (!isConnected) {
      log.entering(CLS, "connect", new Object[0]);

      // new connection parameters
      MQBrokerConnectionParameters parms = null;
      boolean bLocalCfgMgr = false;
      String sHost = EnvVars.envVarBapHost.getValue();
      // An unset or empty host selects local bindings, with host "" and port 0. Any other value
      // opens a client connection to that host and port.
      if (sHost == null || sHost.equals("")) {
        // local bindings mode for MQ
        bLocalCfgMgr = true;
        parms = new MQBrokerConnectionParameters("", 0,
            EnvVars.envVarBapQmgrBrk.getValueSafe());
      } else {
        // full fledged client connection
        parms = new MQBrokerConnectionParameters(sHost,
            EnvVars.envVarBapPort.getNumericValueSafe(), EnvVars.envVarBapQmgrBrk
                .getValueSafe());
      }

      log.logp(Level.FINE, CLS, "connect", "connection parameters", parms
          .toString());

      // connect to the broker
      try {
        // The option is given in seconds and converted to milliseconds, so 5 becomes 5000. It is
        // set before BrokerProxy.getInstance so that it applies to this connection attempt.
        if (EnvVars.envVarBapConnTimeout.wasSpecified()) {
          // user specified a value
          BrokerProxy.setRetryCharacteristics(EnvVars.envVarBapConnTimeout
              .getNumericValue() * 1000);
        } else {
          // use default of 20 secs
          BrokerProxy.setRetryCharacteristics(20000L);
        }
        // The returned proxy is not yet known to work. The broker's answer is checked after the
        // try block.
        brkProxy = BrokerProxy.getInstance(parms);
        log
            .logp(Level.FINE, CLS, "connect",
                "got CMP instance (does not yet mean a working connection ;-)");
      } catch (ConfigManagerProxyLoggedMQException comqe) {
        // provide better message for calling user
        int wmqReason = comqe.getReasonCode();
        // Turns the numeric MQ reason code into its symbolic name for the log and the console
        // message.
        String wmqReasonText = MQConstants.lookupReasonCode(wmqReason);
        log.logp(Level.SEVERE, CLS, "connect",
            "[WMQ reas code] [WMQ reason]", new Object[] {
                new Integer(wmqReason), wmqReasonText });
        System.out.println(BapMessages.DNIZ1484E.format(new Object[] {
            new Integer(wmqReason), wmqReasonText }));

        // now actually do the throwing
        if (!bLocalCfgMgr) {
          // In client mode the error reports the queue manager, port and host. The local-mode
          // branch below reports only the queue manager.
          log.logp(Level.SEVERE, CLS, "connect",
              "WMQ error connecting to the config mgr. qmgr:<"
                  + EnvVars.envVarBapQmgrBrk.getValue() + ">,host:<"
                  + sHost + ">,port:<"
                  + EnvVars.envVarBapPort.getNumericValue() + ">", comqe);
          throw new BapException(BapMessages.DNIZ1456E, new Object[] {
              EnvVars.envVarBapQmgrBrk.getValue(),
              new Integer(EnvVars.envVarBapPort.getNumericValue()), sHost,
              comqe.getLocalizedMessage() });
        } else {
          log.logp(Level.SEVERE, CLS, "connect",
              "WMQ error connecting to the local broker at cfg mgr:<"
                  + EnvVars.envVarBapQmgrBrk.getValue() + ">", comqe);
          throw new BapException(BapMessages.DNIZ1318E,
              new Object[] { EnvVars.envVarBapQmgrBrk.getValue() });
        }
      } catch (ConfigManagerProxyLoggedException comple) {
        log
            .logp(Level.SEVERE, CLS, "connect",
                "error connecting to the config mgr. qmgr:<"
                    + EnvVars.envVarBapQmgrBrk.getValue() + ">,host:<"
                    + sHost + ">,port:<"
                    + EnvVars.envVarBapPort.getNumericValue() + ">",
                comple);
        throw new BapException(BapMessages.DNIZ1456E, new Object[] {
            EnvVars.envVarBapQmgrBrk.getValue(),
            new Integer(EnvVars.envVarBapPort.getNumericValue()), sHost,
            comple.getLocalizedMessage() });
      } catch (NoClassDefFoundError ncdfe) {
        // provide nice message if classes are not found
        log.logp(Level.SEVERE, CLS, "connect",
            "MQ classes for Java not in Classpath", ncdfe);
        // Maps missing MQ classes to a BapException that carries the class loader's message.
        throw new BapException(BapMessages.DNIZ1441E, new Object[] { ncdfe
            .getLocalizedMessage() });
      } catch (UnsatisfiedLinkError ule) {
        // MQ Bindings issues due to MQ not installed or env vars not set
        log.logp(Level.SEVERE, CLS, "connect",
            "MQ Bindings mode does not work, env not setup correctly or MQ not installed",
            ule);
        // Maps failures of native MQ bindings to a BapException that carries the link error's
        // message.
        throw new BapException(BapMessages.DNIZ1444E, new Object[] { ule
            .getLocalizedMessage() });
      }

      // We need to check that the broker responds
      if (!brkProxy.hasBeenPopulatedByBroker(true)) {
        // hasBeenPopulatedByBroker(true) reports whether the broker sent its data. If it did not,
        // the proxy is dropped so that no later call uses it, and the error depends on the mode:
        // local mode names the queue manager, client mode names the queue manager, port and host.
        brkProxy = null;
        if (bLocalCfgMgr) {
          log.logp(Level.SEVERE, CLS, "connect",
              "local broker does not respond. brk qmgr:<"
                  + EnvVars.envVarBapQmgrBrk.getValue() + ">");
          throw new BapException(BapMessages.DNIZ1301E,
              new Object[] { EnvVars.envVarBapQmgrBrk.getValue() });
        } else {
          log.logp(Level.SEVERE, CLS, "connect",
              "broker does not respond (client connection). qmgr:<"
                  + EnvVars.envVarBapQmgrBrk.getValue() + ">");
          throw new BapException(BapMessages.DNIZ1478E,
              new Object[] { EnvVars.envVarBapQmgrBrk.getValue(),
                  new Integer(EnvVars.envVarBapPort.getNumericValue()),
                  sHost });
        }

        // We need to check for restriction
      } else if (brkProxy.hasBeenRestrictedByBroker(true)) {
        // For a restricted connection the error names the current OS user and the broker. If
        // reading the broker name fails, the property error goes to handleCMPPNIException instead.
        try {
          Object[] dotMembers = new Object[] {
              System.getProperty("user.name"), brkProxy.getName() };
          log.logp(Level.SEVERE, CLS, "connect",
              BapMessages.DNIZ1306E.msg(), dotMembers);
          BapException be = new BapException(BapMessages.DNIZ1306E,
              dotMembers);
          throw (be);
        } catch (ConfigManagerProxyPropertyNotInitializedException cmppnie) {
          handleCMPPNIException("connect", cmppnie,
              "error in broker communication to retrieve topolgy");
        }
      } else {
        // hurray, we have connected
        try {
          // The broker name must be stored before readTopology, which registers the broker under
          // it.
          sCurrentBroker = brkProxy.getName();
          String sMsg = BapMessages.DNIZ1307I
              .format(new Object[] { sCurrentBroker });
          log.logp(Level.FINE, CLS, "connect", sMsg);
          System.out.println(sMsg);
          isConnected = true;

          // read the current topology
          readTopology();

          // remember that we can react on brk responses
          iBatchId = (int) System.currentTimeMillis();
          // The int cast keeps only the low 32 bits of the millisecond clock, so the id can be
          // negative. The listener gets the same id. It is registered only after the topology has
          // been read.
          deplResListener = new DeplResListener70(iBatchId);
          brkProxy.registerListener(deplResListener);
        } catch (ConfigManagerProxyPropertyNotInitializedException cmppnie) {
          handleCMPPNIException("connect", cmppnie,
              "error in broker communication to retrieve topolgy");
        }
      }

      log.exiting(CLS, "connect");
    }
  }

  /**
   * Disconnect from the current broker
   */
  public final void disconnect() {
    // Logs the broker name even when no proxy exists. isConnected is cleared before the proxy
    // disconnects, so a later connect builds a new proxy.
    log.logp(Level.FINE, CLS, "disconnect", "disconnecting from "
        + sCurrentBroker);
    if (brkProxy != null) {
      isConnected = false;
      brkProxy.disconnect();
      String sMsg = BapMessages.DNIZ1308I
          .format(new Object[] { sCurrentBroker });
      log.logp(Level.FINE, CLS, "disconnect", sMsg);
      System.out.println(sMsg);
    }
  }

  // the broker must already be part of the topology of the current connection
  public final BrokerProxy
      ensureBrokerIsAddedToDomain(String sBrkName, String sAddr) {
    // Only the name is checked against the topology. On success the proxy of the current
    // connection is returned, whatever sBrkName was; an unknown name throws DNIZ1411E.
    BrokerTopology.BrokerInfo brkFound = brkTopo.getBroker(sBrkName);
    if (brkFound == null) {
      log.logp(Level.SEVERE, CLS, "ensureBrokerIsAddedToDomain",
          "broker <" + sBrkName
              + "> found in BTDD is not available in the current connection");
      throw new BapException(BapMessages.DNIZ1411E, new Object[] { sBrkName });
    }
    return brkProxy;
  }

  private final BrokerTopology readTopology() {
    try {
      // Records the broker with its running state. Each execution group is added with its own
      // running state and the broker's OS architecture, and each of its message flows is then
      // added under it.
      BrokerTopology.BrokerInfo bi = brkTopo.addBroker(brkProxy, sCurrentBroker, brkProxy
          .isRunning());
      log.logp(Level.FINE, CLS, "readTopology", "discovered broker: ",
          sCurrentBroker);
      for (Enumeration eEGs = brkProxy.getExecutionGroups(null); eEGs
          .hasMoreElements();) {
        ExecutionGroupProxy egProxy = (ExecutionGroupProxy) eEGs
            .nextElement();
        log.logp(Level.FINE, CLS, "readTopology", "  discovered EG: ",
            egProxy.getName());
        BrokerTopology.EgInfo egInfo = bi.addEG(egProxy, egProxy.getName(), egProxy
            .isRunning(), brkProxy.getBrokerOSArch());
        for (Enumeration eFlows = egProxy.getMessageFlows(null); eFlows
            .hasMoreElements();) {
          MessageFlowProxy mfProxy = (MessageFlowProxy) eFlows.nextElement();
          log.logp(Level.FINE, CLS, "readTopology",
              "    discovered flow: ", mfProxy.getName());
          egInfo.addFlow(mfProxy);
        }
      }
    } catch (ConfigManagerProxyPropertyNotInitializedException cmppnie) {
      // Errors are reported under the method name "listTopology". If the handler returns, brkTopo
      // is returned as filled so far.
      handleCMPPNIException("listTopology", cmppnie,
          "error in cfgmgr communication to retrieve brokers from topolgy");
    }
    return brkTopo;
  }

  protected final ExecutionGroupProxy createEG(BrokerProxy bp, String egName)
      throws ConfigManagerProxyLoggedException {
    // Works on the given proxy, which need not be the one stored by connect.
    return bp.createExecutionGroup(egName);
  }

  protected final void beginUpdates()
      throws ConfigManagerProxyLoggedException {
    // Changes made through the proxy are held back until sendUpdates sends them under a batch id;
    // clearBatch discards them instead.
    brkProxy.beginUpdates();

  }

  protected final void sendUpdates(int batchId)
      throws ConfigManagerProxyLoggedException {
    brkProxy.sendUpdates(batchId);

  }

  public final void clearBatch() {
    brkProxy.clearUpdates();
  }

  @Override
  public void cancelDeployment(String hash) {
	  // Always ends in DNIZ1319E, naming the command and the broker version. The version stays "7"
	  // when the broker version property has not been initialized.
	  String version;
	  version = "7";
	try {
		version = Integer.toString(brkProxy.getBrokerVersion());
	} catch (ConfigManagerProxyPropertyNotInitializedException e) {
	}

	throw new BapException(BapMessages.DNIZ1319E, new Object[] {Commands.getCommandName(), version});
  }
}
