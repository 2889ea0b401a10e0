/*
 * Tests the broker administration command line against BrokerProxy and BarFile, building every
 * input file itself. run() constructs the program in this JVM with System.out captured into out.
 * runMain() starts a new JVM on a copy of the topology file with its version line changed and,
 * optionally, one environment variable removed. setUpFiles creates the directories named by the
 * environment, a dni.conf and a BAR whose descriptor uses the placeholder DNIvQPREFIX.
 * setUpTopology rewrites the topology before every test because deploying changes it. Return codes
 * seen are 0 for success, 8 for argument errors and 12 for failed commands.
 */
package com.ibm.dni.bap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.broker.config.proxy.BarFile;
import com.ibm.broker.config.proxy.BrokerProxy;
import com.ibm.broker.config.proxy.CompletionCodeType;
import com.ibm.broker.config.proxy.ExecutionGroupProxy;
import com.ibm.broker.config.proxy.LogEntry;
import com.ibm.broker.config.proxy.MQBrokerConnectionParameters;
import com.ibm.broker.config.proxy.MessageFlowProxy;
import com.ibm.dni.bap.broker.BrokerApiHandler;
import com.ibm.dni.bap.broker.BrokerTopology;
import com.ibm.dni.bap.broker.DeplResListener;
import com.ibm.dni.bap.commands.Commands;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the broker administration program the way main does (new DniBrokerAdminProgram(args), rc),
 * against the broker stand-in; the environment is set by the surefire configuration.
 */
public class DniBrokerAdminProgramTest {

    /**
     * DNI_BAP_PATH and DNI_DNX_PATHS must be set when the class loads, since a null from getenv
     * makes these initialisers throw.
     */
    static final File BASE = new File(System.getenv("DNI_BAP_PATH")).getParentFile();
    static final File TOPOLOGY = new File(BASE, "topology.txt");
    /**
     * The BTDD written by btdd() refers to this archive by its file name DNI_Order.bar.
     */
    static final File BAR = new File(System.getenv("DNI_DNX_PATHS"), "DNI_Order.bar");

    /**
     * Console output of the most recent run or runMain call; each call replaces it.
     */
    String out;

    @BeforeClass
    public static void setUpFiles() throws IOException {
        new File(System.getenv("DNI_BAP_PATH")).mkdirs();
        new File(System.getenv("DNI_CONFPATH")).mkdirs();
        // dni.conf holds a single dnitrace line pointing at BASE/trace.
        write(new File(System.getenv("DNI_CONFPATH"), "dni.conf"), "dnitrace=" + new File(BASE, "trace").getAbsolutePath());
        BAR.getParentFile().mkdirs();
        // The archive holds META-INF/broker.xml with flow DNI_Order_0003 and a compiled flow
        // entry. The In.queueName override "DNIvQPREFIX.ORDER.IN" is what prepare must turn into,
        // for example, "DNI.PROD.ORDER.IN". Out.queueName has no override.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(BAR));
        zip.putNextEntry(new ZipEntry("META-INF/broker.xml"));
        zip.write(("<Broker><CompiledMessageFlow name=\"DNI_Order_0003\">"
                + "<ConfigurableProperty uri=\"DNI_Order_0003#In.queueName\" override=\"DNIvQPREFIX.ORDER.IN\"/>"
                + "<ConfigurableProperty uri=\"DNI_Order_0003#Out.queueName\"/>"
                + "</CompiledMessageFlow></Broker>").getBytes(StandardCharsets.UTF_8));
        zip.putNextEntry(new ZipEntry("DNI_Order_0003.cmf"));
        zip.write("<flow/>".getBytes(StandardCharsets.UTF_8));
        zip.close();
        // In-JVM runs find the topology through this property; runMain passes its own copy with -D
        // instead.
        System.setProperty("broker.topology", TOPOLOGY.getAbsolutePath());
    }

    @Before
    public void setUpTopology() throws IOException {
        // DNI_Route_0001 and DNI_Route_0002 are two versions of one flow, which check reports as
        // duplicates. DNI_Order_0002 is the older version that deploying DNI_Order_0003 replaces.
        write(TOPOLOGY, "version 70\nconfigmanager CFGMGR qmgr=QM_CFG\nbroker BRK1 qmgr=QM_BRK1 arch=64\neg BRK1 EG1\n"
                + "flow BRK1 EG1 DNI_Order_0002 bar=DNI_Order.bar\nflow BRK1 EG1 DNI_Route_0001\nflow BRK1 EG1 DNI_Route_0002\n");
    }

    static void write(File f, String text) throws IOException {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The caller supplies only the global placeholder list. BRK1 is modified so that EG1 gets the
     * BAR with 2 additional instances and commit count 5, and EG3 is added with the BAR. Every
     * call overwrites BASE/btdd.xml.
     */
    static File btdd(String placeholders) throws IOException {
        File f = new File(BASE, "btdd.xml");
        write(f, "<BrokerList><PlaceholderList>" + placeholders + "</PlaceholderList>"
                + "<Broker name=\"BRK1\" action=\"modify\"><ExecutionGroupList>"
                + "<ExecutionGroup name=\"EG1\" action=\"modify\"><BrokerArchive name=\"DNI_Order.bar\" action=\"add\""
                + " additionalinstances=\"2\" commitcount=\"5\" commitinterval=\"0\"/></ExecutionGroup>"
                + "<ExecutionGroup name=\"EG3\" action=\"add\"><BrokerArchive name=\"DNI_Order.bar\" action=\"add\""
                + " additionalinstances=\"0\" commitcount=\"1\" commitinterval=\"0\"/></ExecutionGroup>"
                + "</ExecutionGroupList></Broker></BrokerList>");
        return f;
    }

    /** Runs the program in this JVM and returns its return code; the console output goes to out. */
    int run(String... args) {
        // Resets Commands first so each run starts from the same command state.
        Commands.reset();
        PrintStream realOut = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush keeps output current. The finally block restores System.out even when the
        // constructor throws, then echoes the captured text to the real console.
        System.setOut(new PrintStream(buf, true));
        try {
            return new DniBrokerAdminProgram(args).rc;
        } finally {
            System.setOut(realOut);
            out = buf.toString();
            realOut.print(out);
        }
    }

    /** Runs main in a new JVM (topology version, environment variable to unset or null) and returns its exit code. */
    int runMain(String topologyVersion, String unsetVar, String... args) throws Exception {
        // For example, version "61" writes topology61.txt, a copy of the current topology whose
        // first line reads "version 61".
        File topo = new File(BASE, "topology" + topologyVersion + ".txt");
        write(topo, new String(Files.readAllBytes(TOPOLOGY.toPath()), StandardCharsets.UTF_8).replace("version 70", "version " + topologyVersion));
        // The child uses this JVM's java executable and class path, so it runs the same classes.
        List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), "-Dbroker.topology=" + topo, DniBrokerAdminProgram.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // Standard error is merged so that error messages also end up in out.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        // The child's environment starts as a copy of this process's; removing one variable lets a
        // test check the mandatory-variable check.
        if (unsetVar != null) {
            pb.environment().remove(unsetVar);
        }
        Process p = pb.start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Output is read to end of stream before waitFor, so the child cannot block on a full
        // pipe.
        for (int b; (b = in.read()) >= 0;) {
            buf.write(b);
        }
        out = buf.toString();
        System.out.print(out);
        return p.waitFor();
    }

    @Test
    public void helpPrintsTheUsageOfEveryCommand() {
        assertEquals(0, run("-cmd", "help"));
        for (String code : new String[] { "DNIZ1480I", "DNIZ1481I", "DNIZ1494I", "DNIZ1495I" }) {
            assertTrue(code, out.contains(code));
        }
    }

    @Test
    public void listPrintsTheBrokerTopology() {
        assertEquals(0, run("-cmd", "list", "-eg", "EG1"));
        assertTrue(out.contains("Broker: BRK1"));
        assertTrue(out.contains("Flow name:       DNI_Order_0002"));
        assertTrue(out.contains("Flow name:       DNI_Route_0001"));
    }

    @Test
    public void checkReportsDuplicateFlowsOnly() {
        // Without -flow, check reports the DNI_Route duplicate and prints no DNIZ1314I. With -flow
        // DNI_Order_0002 it prints DNIZ1314I and no duplicate. An unknown flow gives rc 12 with
        // DNIZ1413E.
        assertEquals(0, run("-cmd", "check"));
        assertTrue(out.contains("DNIZ1313E Duplicate flow DNI_Route"));
        assertFalse(out.contains("DNIZ1314I"));

        assertEquals(0, run("-cmd", "check", "-flow", "DNI_Order_0002"));
        assertFalse(out.contains("DNIZ1313E"));
        assertTrue(out.contains("DNIZ1314I"));

        assertEquals(12, run("-cmd", "check", "-flow", "DNI_Missing"));
        assertTrue(out.contains("DNIZ1413E"));
    }

    @Test
    public void checkNamesTheDuplicateFlowsAsDeployed() {
        assertEquals(0, run("-cmd", "check"));
        assertTrue(out, out.contains("versions DNI_Route_0001 and DNI_Route_0002"));
    }

    @Test
    public void prepareDirWritesCustomizedBarsAndSavesTheBtdd() throws Exception {
        File dir = new File(BASE, "out");
        dir.mkdirs();
        // Output BARs are named broker.group.bar. Besides the substituted placeholder, the btdd
        // attributes additionalinstances and commitcount become overrides. coordinatedTransaction
        // is expected to be "yes" although the btdd does not set it. The BTDD is saved under
        // bap/QM_CFG, QM_CFG being the configuration manager's queue manager from the topology.
        assertEquals(0, run("-cmd", "prepare", "-btdd", btdd("<Placeholder name=\"DNIvQPREFIX\" value=\"DNI.PROD\"/>").getPath(), "-dir", dir.getPath()));
        BarFile bar = BarFile.loadBarFile(new File(dir, "BRK1.EG1.DNI_Order.bar").getPath());
        assertEquals("DNI.PROD.ORDER.IN", bar.getDeploymentDescriptor().getOverride("DNI_Order_0003#In.queueName"));
        assertEquals("2", bar.getDeploymentDescriptor().getOverride("DNI_Order_0003#additionalInstances"));
        assertEquals("5", bar.getDeploymentDescriptor().getOverride("DNI_Order_0003#commitCount"));
        assertEquals("yes", bar.getDeploymentDescriptor().getOverride("DNI_Order_0003#coordinatedTransaction"));
        assertTrue(new File(dir, "BRK1.EG3.DNI_Order.bar").exists());
        assertTrue(new File(System.getenv("DNI_BAP_PATH"), "bap/QM_CFG/BTDD.xml").exists());
    }

    @Test
    public void preparePlaceholderMissingInBtddFails() throws Exception {
        File dir = new File(BASE, "out");
        dir.mkdirs();
        // a new JVM: in this one the shipped BAR may already be customized by another test
        assertEquals(12, runMain("70", null, "-cmd", "prepare", "-btdd", btdd("").getPath(), "-dir", dir.getPath()));
        assertTrue(out.contains("DNIZ1459E Placeholder DNIvQPREFIX"));
    }

    @Test
    public void prepareBrokerPlaceholderOverridesTheGlobalOne() throws Exception {
        File dir = new File(BASE, "out-local");
        dir.mkdirs();
        File f = btdd("<Placeholder name=\"DNIvQPREFIX\" value=\"DNI.PROD\"/>");
        // Inserts a broker-level placeholder list before the group list; the assertion expects
        // DNI.LOCAL to win over the global DNI.PROD.
        write(f, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("<ExecutionGroupList>",
                "<PlaceholderList><Placeholder name=\"DNIvQPREFIX\" value=\"DNI.LOCAL\"/></PlaceholderList><ExecutionGroupList>"));
        // a new JVM: in this one the shipped BAR may already be customized by another test
        assertEquals(0, runMain("70", null, "-cmd", "prepare", "-btdd", f.getPath(), "-dir", dir.getPath()));
        BarFile bar = BarFile.loadBarFile(new File(dir, "BRK1.EG1.DNI_Order.bar").getPath());
        assertEquals("DNI.LOCAL.ORDER.IN", bar.getDeploymentDescriptor().getOverride("DNI_Order_0003#In.queueName"));
    }

    @Test
    public void prepareDeployReplacesTheOldFlowVersionAndCreatesMissingGroups() throws Exception {
        // With -deploy and no -dir, the program creates EG3 and rewrites the topology file. The
        // new flow version carries the BAR name and its instance and commit settings, and
        // DNI_Order_0002 is gone.
        assertEquals(0, run("-cmd", "prepare", "-btdd", btdd("<Placeholder name=\"DNIvQPREFIX\" value=\"DNI.PROD\"/>").getPath(), "-deploy"));
        assertTrue(out.contains("DNIZ1310I Execution group EG3 created."));
        String topo = new String(Files.readAllBytes(TOPOLOGY.toPath()), StandardCharsets.UTF_8);
        assertTrue(topo, topo.contains("flow BRK1 EG1 DNI_Order_0003 bar=BRK1.EG1.DNI_Order.bar"));
        assertTrue(topo, topo.contains("instances=2 commitcount=5"));
        assertTrue(topo, topo.contains("flow BRK1 EG3 DNI_Order_0003"));
        assertFalse(topo, topo.contains("DNI_Order_0002"));
    }

    @Test
    public void deleteEventBeforeTheBatchIsIgnored() throws Exception {
        // There is no assertion here: the test passes when processDelete with 0 returns without
        // throwing.
        ExecutionGroupProxy eg = BrokerProxy.getInstance(new MQBrokerConnectionParameters("", 0, "QM_BRK1")).getExecutionGroupByName("EG1");
        new DeplResListener(1) {}.processDelete(eg.getMessageFlowByName("DNI_Route_0001"), 0);
    }

    @Test
    public void responseOnAnObjectWithoutItsNameStillSettlesTheExpectedGroup() throws Exception {
        ExecutionGroupProxy eg = BrokerProxy.getInstance(new MQBrokerConnectionParameters("", 0, "QM_BRK1")).getExecutionGroupByName("EG1");
        MessageFlowProxy flow = eg.getMessageFlowByName("DNI_Route_0001");
        eg.deleteDeployedObjects(new MessageFlowProxy[] { flow }, 0); // the stand-in keeps no name for a deleted object
        DeplResListener listener = new DeplResListener(1) {};
        // EG1 is registered as an expected creation before the response arrives. The response
        // names it only through the child.uuid and child.name properties, and an empty summary
        // means nothing is left open.
        listener.createEg("EG1", new BrokerTopology().new EgInfo(eg, null, "EG1", true, "64"));
        listener.startListening(BrokerApiHandler.getInstance(60));
        Properties props = new Properties();
        props.setProperty("commsmessage.operationtype", "createchild");
        props.setProperty("child.uuid", eg.getUUID());
        props.setProperty("child.name", "EG1");
        listener.processActionResponse(flow, CompletionCodeType.success, new ArrayList<LogEntry>(), props, 1, true);
        assertEquals("", listener.getSummuryOfOpenDeploys());
    }

    @Test
    public void cancelIsRefusedByTheBrokerApiAndDoneByTheConfigManagerApi() throws Exception {
        // The default topology version 70 takes the broker API path, which refuses cancel with rc
        // 12. A child run on version 61 takes the configuration manager path and reports
        // DNIZ1321I.
        assertEquals(12, run("-cmd", "cancel"));
        assertTrue(out.contains("DNIZ1319E"));

        assertEquals(0, runMain("61", null, "-cmd", "cancel", "-broker", "BRK1"));
        assertTrue(out.contains("DNIZ1321I"));
    }

    @Test
    public void argumentErrorsStopBeforeTheCommandWithRc8() throws Exception {
        // The missing variable can only be removed in a child JVM. The later cases show -all
        // combined with -dir (DNIZ1418E, followed by the usage text DNIZ1480I), -bar without -dir,
        // and an unknown option, each stopping with rc 8.
        assertEquals(8, runMain("70", "DNI_BAP_PATH", "-cmd", "list"));
        assertTrue(out.contains("DNIZ1473E Mandatory environment variable DNI_BAP_PATH is not set."));

        assertEquals(8, run("-cmd", "prepare", "-btdd", btdd("").getPath(), "-all", "-dir", BASE.getPath()));
        assertTrue(out.contains("DNIZ1418E"));
        assertTrue(out.contains("DNIZ1480I"));

        assertEquals(8, run("-cmd", "prepare", "-bar", "DNI_Order.bar", "-deploy"));
        assertTrue(out.contains("DNIZ1404E Parameter -dir must be given when parameter -bar is given."));

        assertEquals(8, run("-cmd", "list", "-nonsense"));
        assertTrue(out.contains("DNIZ1422E"));
    }
}
