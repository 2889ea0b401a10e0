// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.io.File;

/**
 * Connection to the configuration manager of the broker domain described by the topology file
 * (see TopologyProxy). The queue manager of the connection must be the configuration manager's.
 */
public class ConfigManagerProxy extends AdministeredObject {
    private boolean connected = true;

    private ConfigManagerProxy(TopologyProxy topology) {
        super(topology, topology.cfgMgrName);
    }

    public ConfigurationObjectType getConfigurationObjectType() {
        return ConfigurationObjectType.configmanager;
    }

    /** The API generation of the domain: the topology file's version line (70 when none is given). */
    public static int getConfigManagerProxyVersion() {
        File f = TopologyProxy.settingFile();
        if (f != null && f.canRead()) {
            try {
                return TopologyProxy.load().version;
            } catch (ConfigManagerProxyLoggedException e) {
                // the connection attempt reports the unreadable file
            }
        }
        return 70;
    }

    public static void enableConfigManagerProxyTracing(String fileName) throws ConfigManagerProxyLoggedException {
        TopologyProxy.traceFile = fileName;
    }

    /** The stand-in reads the topology file at once, so there is nothing to retry. */
    public static void setRetryCharacteristics(long retryTimeMillis) {
    }

    public static ConfigManagerProxy getInstance(MQConfigManagerConnectionParameters p) throws ConfigManagerProxyLoggedException {
        TopologyProxy t = TopologyProxy.load();
        if (t.cfgMgrQmgr == null || !t.cfgMgrQmgr.equals(p.queueManager)) {
            throw new ConfigManagerProxyLoggedMQException("queue manager " + p.queueManager + " is not the configuration manager's", 2059);
        }
        t.trace("connected to configuration manager " + t.cfgMgrName + " via " + p);
        return new ConfigManagerProxy(t);
    }

    /**
     * wait is ignored in this stub; the real proxy can block for the configuration manager's reply
     * when it is true.
     */
    public boolean hasBeenUpdatedByConfigManager(boolean wait) {
        return connected;
    }

    public TopologyProxy getTopology() throws ConfigManagerProxyPropertyNotInitializedException {
        return topology;
    }

    public LogProxy getLog() throws ConfigManagerProxyPropertyNotInitializedException {
        return topology.log;
    }

    public int getConfigManagerVersion() throws ConfigManagerProxyPropertyNotInitializedException {
        return topology.version / 10;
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
        connected = false;
        topology.trace("disconnected from configuration manager " + name);
    }
}
