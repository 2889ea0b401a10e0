// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * An execution group. deploy reads the BAR file and records each compiled flow (.cmf entry) with the
 * settings its deployment descriptor overrides; a flow of the same name is replaced.
 */
public class ExecutionGroupProxy extends AdministeredObject {
    final BrokerProxy broker;
    final int arch;
    final List<MessageFlowProxy> flows = new ArrayList<MessageFlowProxy>();

    ExecutionGroupProxy(BrokerProxy broker, String name, int arch) {
        super(broker.topology, name);
        this.broker = broker;
        this.arch = arch;
    }

    public ConfigurationObjectType getConfigurationObjectType() {
        return ConfigurationObjectType.executiongroup;
    }

    List<MessageFlowProxy> children() {
        return flows;
    }

    public int getProcessorArchitecture() throws ConfigManagerProxyPropertyNotInitializedException {
        return arch;
    }

    /** The flows; a filter property object.runstate=running|stopped selects by run state. */
    public Enumeration<MessageFlowProxy> getMessageFlows(Properties filter) throws ConfigManagerProxyPropertyNotInitializedException {
        checkAvailable();
        String state = filter == null ? null : filter.getProperty("object.runstate");
        List<MessageFlowProxy> l = new ArrayList<MessageFlowProxy>();
        for (MessageFlowProxy mf : flows) {
            if (state == null || state.equals(mf.running ? "running" : "stopped")) {
                l.add(mf);
            }
        }
        return Collections.enumeration(l);
    }

    public MessageFlowProxy getMessageFlowByName(String flowName) throws ConfigManagerProxyPropertyNotInitializedException {
        for (MessageFlowProxy mf : flows) {
            if (mf.name.equals(flowName)) {
                return mf;
            }
        }
        return null;
    }

    public Enumeration<MessageFlowProxy> getDeployedObjects() throws ConfigManagerProxyPropertyNotInitializedException {
        return getMessageFlows(null);
    }

    /** The number of deployed objects with the given name. */
    public int getDeployedObjectsCount(String objectName) throws ConfigManagerProxyPropertyNotInitializedException {
        int n = 0;
        for (MessageFlowProxy mf : flows) {
            if (mf.name.equals(objectName)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Unlike the real API, which sends the BAR to the broker through the configuration manager and
     * waits for replies, this stub applies the BAR in-process at once, or holds it back while
     * updates are batched, and ignores timeoutMillis.
     */
    public DeployResult deploy(final String barFileName, final boolean incremental, long timeoutMillis)
            throws ConfigManagerProxyLoggedException, IOException {
        final BarFile bar = BarFile.loadBarFile(barFileName);
        return topology.submit(new Runnable() {
            public void run() {
                String barName = new File(barFileName).getName();
                Properties props = new Properties();
                props.setProperty("commsmessage.operationtype", OperationType.deploy.toString());
                props.setProperty("deployment.barfilename", barFileName);
                LogEntry started = topology.log.add(1520, false, broker.name, "Deployment of " + barName + " to execution group " + name + " started.", name, barName);
                fireResponse(CompletionCodeType.submitted, Collections.singletonList(started), props, false);
                if (!incremental) {
                    flows.clear();
                }
                DeploymentDescriptor dd = bar.getDeploymentDescriptor();
                for (Enumeration<BarEntry> e = bar.getBarEntries(); e.hasMoreElements();) {
                    BarEntry be = e.nextElement();
                    if (be.getFileExtension().equalsIgnoreCase("cmf")) {
                        String f = be.getName();
                        MessageFlowProxy old = null;
                        for (MessageFlowProxy mf : flows) {
                            old = mf.name.equals(f) ? mf : old;
                        }
                        flows.remove(old);
                        flows.add(new MessageFlowProxy(ExecutionGroupProxy.this, f, barName, new Date(),
                                intOverride(dd, f + "#additionalInstances", 0), intOverride(dd, f + "#commitCount", 1),
                                intOverride(dd, f + "#commitInterval", 0), "yes".equals(dd.getOverride(f + "#coordinatedTransaction")), "none"));
                    }
                }
                LogEntry brokerDone = topology.log.add(2056, false, broker.name, "Broker " + broker.name + " deployed " + barName + ".", broker.name);
                LogEntry egDone = topology.log.add(4040, false, broker.name, "Execution group " + name + " deployed " + barName + ".", name);
                lastCompletionCode = CompletionCodeType.success;
                lastBIPMessages = new Vector<LogEntry>(Arrays.asList(egDone, brokerDone));
                topology.log.fireNewChildren(Arrays.asList(brokerDone.toString(), egDone.toString()));
                fireResponse(CompletionCodeType.success, lastBIPMessages, props, true);
            }
        });
    }

    private static int intOverride(DeploymentDescriptor dd, String id, int def) {
        String v = dd.getOverride(id);
        return v == null ? def : Integer.parseInt(v);
    }

    /**
     * This stub ignores timeoutMillis and removes the flows in memory, not on a broker.
     */
    public DeployResult deleteDeployedObjects(final MessageFlowProxy[] objects, long timeoutMillis) throws ConfigManagerProxyLoggedException {
        return topology.submit(new Runnable() {
            public void run() {
                for (MessageFlowProxy mf : objects) {
                    if (flows.remove(mf)) {
                        mf.deleted = true;
                        mf.lastCompletionCode = CompletionCodeType.success;
                        mf.lastBIPMessages = new Vector<LogEntry>(Collections.singletonList(
                                topology.log.add(2164, false, broker.name, "Flow " + mf.name + " removed from execution group " + name + ".", mf.name, name)));
                        mf.fireDelete();
                    }
                }
            }
        });
    }

    public DeployResult deleteDeployedObjectsByName(String[] names, long timeoutMillis) throws ConfigManagerProxyLoggedException {
        List<MessageFlowProxy> l = new ArrayList<MessageFlowProxy>();
        for (MessageFlowProxy mf : flows) {
            if (Arrays.asList(names).contains(mf.name)) {
                l.add(mf);
            }
        }
        return deleteDeployedObjects(l.toArray(new MessageFlowProxy[0]), timeoutMillis);
    }
}
