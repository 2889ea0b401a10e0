// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The broker domain, kept in memory and read from the topology file named by the system property
 * broker.topology (or the environment variable BROKER_TOPOLOGY). Every change is written back to
 * that file. One line per object, options as key=value, "stopped" or "restricted" as flags:
 * <pre>
 * version 70                                  (API generation: 61 = configuration manager, 70 = broker)
 * configmanager CFGMGR qmgr=QM_CFG            (used with version 61)
 * broker BRK1 qmgr=QM_BRK1 arch=64
 * eg BRK1 EG1 arch=64
 * flow BRK1 EG1 DNI_Order_0003 bar=order.bar instances=0 commitcount=1 commitinterval=0 coordinated=yes trace=none
 * </pre>
 * Updates made between beginUpdates and sendUpdates are held back and carried out by sendUpdates.
 */
public class TopologyProxy extends AdministeredObject {
    static final String SETTING = "broker.topology";
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    final File file;
    int version = 70;
    String cfgMgrName = "CONFIGMGR";
    String cfgMgrQmgr = null;
    final List<BrokerProxy> brokers = new ArrayList<BrokerProxy>();
    final LogProxy log = new LogProxy(this);
    private boolean batching = false;
    private final List<Runnable> pending = new ArrayList<Runnable>();
    int correlationId = 0;
    static String traceFile = null;

    private TopologyProxy(File file) {
        super(null, "topology");
        topology = this;
        this.file = file;
    }

    public ConfigurationObjectType getConfigurationObjectType() {
        return ConfigurationObjectType.topology;
    }

    List<BrokerProxy> children() {
        return brokers;
    }

    /** The topology file named by the setting, or null if none is set. */
    static File settingFile() {
        String f = System.getProperty(SETTING, System.getenv("BROKER_TOPOLOGY"));
        return f == null || f.equals("") ? null : new File(f);
    }

    /** Reads the topology file; no setting or an unreadable file means no broker can be reached. */
    static TopologyProxy load() throws ConfigManagerProxyLoggedException {
        File f = settingFile();
        if (f == null) {
            throw new ConfigManagerProxyLoggedException("no broker topology: set system property " + SETTING
                    + " or environment variable BROKER_TOPOLOGY to a topology file", SETTING);
        }
        TopologyProxy t = new TopologyProxy(f);
        Map<String, BrokerProxy> byName = new HashMap<String, BrokerProxy>();
        try {
            BufferedReader r = new BufferedReader(new FileReader(f));
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] tok = line.split("\\s+");
                    Map<String, String> opt = new HashMap<String, String>();
                    for (String s : tok) {
                        int eq = s.indexOf('=');
                        opt.put(eq < 0 ? s : s.substring(0, eq), eq < 0 ? "" : s.substring(eq + 1));
                    }
                    AdministeredObject obj = null;
                    if (tok[0].equals("version")) {
                        t.version = Integer.parseInt(tok[1]);
                    } else if (tok[0].equals("configmanager")) {
                        t.cfgMgrName = tok[1];
                        t.cfgMgrQmgr = opt.get("qmgr");
                    } else if (tok[0].equals("broker")) {
                        BrokerProxy b = new BrokerProxy(t, tok[1], opt.get("qmgr"), opt.containsKey("arch") ? opt.get("arch") : "32");
                        b.restricted = opt.containsKey("restricted");
                        t.brokers.add(b);
                        byName.put(b.name, b);
                        obj = b;
                    } else if (tok[0].equals("eg")) {
                        BrokerProxy b = byName.get(tok[1]);
                        ExecutionGroupProxy eg = new ExecutionGroupProxy(b, tok[2], opt.containsKey("arch") ? Integer.parseInt(opt.get("arch")) : 32);
                        b.egs.add(eg);
                        obj = eg;
                    } else if (tok[0].equals("flow")) {
                        ExecutionGroupProxy eg = null;
                        for (ExecutionGroupProxy e : byName.get(tok[1]).egs) {
                            eg = e.name.equals(tok[2]) ? e : eg;
                        }
                        MessageFlowProxy mf = new MessageFlowProxy(eg, tok[3], opt.get("bar"),
                                opt.containsKey("deployed") ? TIME.parse(opt.get("deployed")) : new java.util.Date(f.lastModified()),
                                intOpt(opt, "instances", 0), intOpt(opt, "commitcount", 1), intOpt(opt, "commitinterval", 0),
                                "yes".equals(opt.get("coordinated")) || "true".equals(opt.get("coordinated")),
                                opt.containsKey("trace") ? opt.get("trace") : "none");
                        eg.flows.add(mf);
                        obj = mf;
                    } else {
                        throw new IOException("unknown line: " + line);
                    }
                    if (obj != null && opt.containsKey("stopped")) {
                        obj.running = false;
                    }
                }
            } finally {
                r.close();
            }
        } catch (IOException e) {
            throw new ConfigManagerProxyLoggedException("cannot read broker topology " + f + ": " + e, SETTING);
        } catch (ParseException e) {
            throw new ConfigManagerProxyLoggedException("bad date in broker topology " + f + ": " + e.getMessage(), SETTING);
        } catch (RuntimeException e) {
            throw new ConfigManagerProxyLoggedException("bad broker topology " + f + ": " + e, SETTING);
        }
        return t;
    }

    private static int intOpt(Map<String, String> opt, String key, int def) {
        return opt.containsKey(key) ? Integer.parseInt(opt.get(key)) : def;
    }

    /** Writes the topology back to its file. */
    void save() {
        try {
            PrintWriter w = new PrintWriter(new FileWriter(file));
            w.println("# broker topology (rewritten on every change)");
            w.println("version " + version);
            w.println("configmanager " + cfgMgrName + (cfgMgrQmgr == null ? "" : " qmgr=" + cfgMgrQmgr));
            for (BrokerProxy b : brokers) {
                w.println("broker " + b.name + (b.qmgr == null ? "" : " qmgr=" + b.qmgr) + " arch=" + b.osArch
                        + (b.restricted ? " restricted" : "") + (b.running ? "" : " stopped"));
                for (ExecutionGroupProxy eg : b.egs) {
                    w.println("eg " + b.name + " " + eg.name + " arch=" + eg.arch + (eg.running ? "" : " stopped"));
                    for (MessageFlowProxy mf : eg.flows) {
                        w.println("flow " + b.name + " " + eg.name + " " + mf.name + " bar=" + mf.barFileName
                                + " deployed=" + TIME.format(mf.deployTime) + " instances=" + mf.additionalInstances
                                + " commitcount=" + mf.commitCount + " commitinterval=" + mf.commitInterval
                                + " coordinated=" + (mf.coordinated ? "yes" : "no") + " trace=" + mf.userTrace
                                + (mf.running ? "" : " stopped"));
                    }
                }
            }
            w.close();
        } catch (IOException e) {
            throw new IllegalStateException("cannot write broker topology " + file, e);
        }
    }

    /** Appends a line to the proxy trace file, if tracing was enabled. */
    void trace(String line) {
        if (traceFile != null) {
            try {
                FileWriter w = new FileWriter(traceFile, true);
                w.write(TIME.format(new java.util.Date()) + " " + line + System.getProperty("line.separator"));
                w.close();
            } catch (IOException e) {
                traceFile = null;
            }
        }
    }

    /** Carries out an update now, or holds it back while updates are being collected. */
    DeployResult submit(Runnable update) {
        if (batching) {
            pending.add(update);
            return new DeployResult(CompletionCodeType.submitted);
        }
        update.run();
        save();
        return new DeployResult(CompletionCodeType.success);
    }

    void beginUpdates() {
        batching = true;
        pending.clear();
    }

    void sendUpdates(int correlationId) {
        this.correlationId = correlationId;
        batching = false;
        List<Runnable> todo = new ArrayList<Runnable>(pending);
        pending.clear();
        for (Runnable r : todo) {
            r.run();
        }
        save();
    }

    void clearUpdates() {
        batching = false;
        pending.clear();
    }

    /** Cancels the updates not yet carried out; they are reported as deleted from the batch. */
    DeployResult cancel() {
        clearUpdates();
        log.add(2066, false, cfgMgrName, "Outstanding deployments cancelled.");
        return new DeployResult(CompletionCodeType.success);
    }

    public BrokerProxy getBrokerByName(String brokerName) throws ConfigManagerProxyPropertyNotInitializedException {
        for (BrokerProxy b : brokers) {
            if (b.name.equals(brokerName)) {
                return b;
            }
        }
        return null;
    }

    /** Adds a broker running on the given queue manager to the domain. */
    public BrokerProxy createBroker(String brokerName, String queueManager) throws ConfigManagerProxyLoggedException {
        // The new broker's architecture is always recorded as "32" here, whatever the real broker
        // reports.
        final BrokerProxy b = new BrokerProxy(this, brokerName, queueManager, "32");
        submit(new Runnable() {
            public void run() {
                brokers.add(b);
                log.add(1536, false, cfgMgrName, "Broker " + b.name + " added to the domain.", b.name);
            }
        });
        return b;
    }

    /**
     * This stub ignores the filter and returns every broker.
     */
    public Enumeration<BrokerProxy> getBrokers(Properties filter) throws ConfigManagerProxyPropertyNotInitializedException {
        return Collections.enumeration(new ArrayList<BrokerProxy>(brokers));
    }
}
