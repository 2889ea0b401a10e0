// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.util.Date;

/** A message flow deployed to an execution group, with the settings it was deployed with. */
public class MessageFlowProxy extends AdministeredObject {
    /**
     * These settings are fixed when the flow is built from a BAR or the topology file, whereas the
     * real proxy reads them from the properties the broker reports.
     */
    final ExecutionGroupProxy eg;
    final String barFileName;
    final Date deployTime;
    final int additionalInstances;
    final int commitCount;
    final int commitInterval;
    final boolean coordinated;
    final String userTrace;

    MessageFlowProxy(ExecutionGroupProxy eg, String name, String barFileName, Date deployTime, int additionalInstances,
            int commitCount, int commitInterval, boolean coordinated, String userTrace) {
        super(eg.topology, name);
        this.eg = eg;
        this.barFileName = barFileName;
        this.deployTime = deployTime;
        this.additionalInstances = additionalInstances;
        this.commitCount = commitCount;
        this.commitInterval = commitInterval;
        this.coordinated = coordinated;
        this.userTrace = userTrace;
    }

    public ConfigurationObjectType getConfigurationObjectType() {
        return ConfigurationObjectType.messageflow;
    }

    public Date getDeployTime() throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return deployTime;
    }

    public String getBARFileName() throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return barFileName;
    }

    public int getAdditionalInstances() throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return additionalInstances;
    }

    public int getCommitCount() throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return commitCount;
    }

    public int getCommitInterval() throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return commitInterval;
    }

    public boolean getCoordinatedTransaction() throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return coordinated;
    }

    public String getUserTrace() throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        return userTrace;
    }
}
