// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/** A broker of the topology; getInstance connects to the broker that owns the given queue manager. */
public class BrokerProxy extends AdministeredObject {
    final String qmgr;
    final String osArch;
    boolean restricted = false;
    final List<ExecutionGroupProxy> egs = new ArrayList<ExecutionGroupProxy>();

    BrokerProxy(TopologyProxy topology, String name, String qmgr, String osArch) {
        super(topology, name);
        this.qmgr = qmgr;
        this.osArch = osArch;
    }

    public ConfigurationObjectType getConfigurationObjectType() {
        return ConfigurationObjectType.broker;
    }

    List<ExecutionGroupProxy> children() {
        return egs;
    }

    /** The stand-in reads the topology file at once, so there is nothing to retry. */
    public static void setRetryCharacteristics(long retryTimeMillis) {
    }

    public static BrokerProxy getInstance(MQBrokerConnectionParameters p) throws ConfigManagerProxyLoggedException {
        TopologyProxy t = TopologyProxy.load();
        for (BrokerProxy b : t.brokers) {
            if (p.queueManager.equals(b.qmgr)) {
                t.trace("connected to broker " + b.name + " via " + p);
                return b;
            }
        }
        throw new ConfigManagerProxyLoggedMQException("no broker on queue manager " + p.queueManager, 2059);
    }

    /**
     * The wait argument is ignored and the answer comes at once from the deleted flag, whereas in
     * the broker API true makes the call wait for the broker's reply.
     */
    public boolean hasBeenPopulatedByBroker(boolean wait) {
        return !deleted;
    }

    /**
     * Here too the wait argument is ignored and the flag is returned as it stands.
     */
    public boolean hasBeenRestrictedByBroker(boolean wait) {
        return restricted;
    }

    /**
     * The filter is ignored and every group is returned, whereas the broker API returns only
     * groups whose properties match it.
     */
    public Enumeration<ExecutionGroupProxy> getExecutionGroups(Properties filter) throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return Collections.enumeration(new ArrayList<ExecutionGroupProxy>(egs));
    }

    public ExecutionGroupProxy getExecutionGroupByName(String egName) throws ConfigManagerProxyPropertyNotInitializedException {
        for (ExecutionGroupProxy eg : egs) {
            if (eg.name.equals(egName)) {
                return eg;
            }
        }
        return null;
    }

    public String getBrokerOSArch() throws ConfigManagerProxyPropertyNotInitializedException {
        return osArch;
    }

    public int getBrokerVersion() throws ConfigManagerProxyPropertyNotInitializedException {
        return topology.version / 10;
    }

    public ExecutionGroupProxy createExecutionGroup(String egName) throws ConfigManagerProxyLoggedException {
        return createExecutionGroup(egName, Integer.parseInt(osArch));
    }

    /** Creates the group; the broker reports it (response of type createchild) once it is made. */
    public ExecutionGroupProxy createExecutionGroup(final String egName, int arch) throws ConfigManagerProxyLoggedException {
        final ExecutionGroupProxy eg = new ExecutionGroupProxy(this, egName, arch);
        topology.submit(new Runnable() {
            public void run() {
                egs.add(eg);
                eg.lastCompletionCode = CompletionCodeType.success;
                Properties props = new Properties();
                props.setProperty("commsmessage.operationtype", OperationType.createchild.toString());
                props.setProperty("child.uuid", eg.uuid);
                props.setProperty("child.name", eg.name);
                LogEntry le = topology.log.add(4040, false, name, "Execution group " + egName + " created.", egName);
                lastCompletionCode = CompletionCodeType.success;
                lastBIPMessages = new java.util.Vector<LogEntry>(Collections.singletonList(le));
                fireResponse(CompletionCodeType.success, lastBIPMessages, props, true);
            }
        });
        return eg;
    }

    /** Deploys the broker's configuration: records that the broker has taken it. */
    public DeployResult deploy() throws ConfigManagerProxyLoggedException {
        return topology.submit(new Runnable() {
            public void run() {
                LogEntry le = topology.log.add(2056, false, name, "Broker " + name + " deployed its configuration.", name);
                lastCompletionCode = CompletionCodeType.success;
                lastBIPMessages = new java.util.Vector<LogEntry>(Collections.singletonList(le));
            }
        });
    }

    public void beginUpdates() throws ConfigManagerProxyLoggedException {
        topology.beginUpdates();
    }

    public void sendUpdates(int correlationId) throws ConfigManagerProxyLoggedException {
        topology.sendUpdates(correlationId);
    }

    public void clearUpdates() {
        topology.clearUpdates();
    }

    public DeployResult cancelDeployment(long timeoutMillis) throws ConfigManagerProxyLoggedException {
        return topology.cancel();
    }

    public void disconnect() {
        // This only writes a trace line and keeps the proxy usable, unlike the broker API, where
        // disconnect ends the connection.
        topology.trace("disconnected from broker " + name);
    }
}
