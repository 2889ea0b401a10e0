/*
 * Command-line entry point that reads and checks environment settings, sets up tracing, parses the
 * arguments against a table of rules, and dispatches to a prepare or list action. The prepare path
 * loads a topology, resolves BAR files, matches their flows against the known flow and broker
 * maps, then either deploys them or copies BAR files to a target directory. State passes between
 * steps through static fields of DniGlobal (paths, dps, FLOW_MAP, BROKER_TP_MAPS, TIMEOUT) and the
 * shared msg field. Cleanup (BAR back-out and disconnect) is tied to prepare's finally block, so
 * it follows every prepare that gets past its topology lookup.
 */
package com.ibm.dni.bap;

import com.ibm.dni.trc.DnigTraceManager;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class DniBrokerAdminProgram extends DniPutMessages {

    static final String copyright =
        "\n" + "* Sample Vendor Confidential\n" + "*\n" + "* OCO Source Materials\n"
            + "*\n" + "* 5655-FIN\n" + "* 5724-D96\n" + "*\n"
            + "* (C) Copyright Sample Vendor 2002, 2009\n" + "*\n"
            + "* The source code for this program is not published or\n"
            + "* otherwise divested of its trade secrets, irrespective of\n"
            + "* what has been deposited with the U.S. Copyright Office.\n";

    /**
     * Class tag passed as the first argument to every trace, message and exception call in this
     * class.
     */
    static final String cln = "DniBrokerAdminProgram";

    /**
     * Package name registered with the trace manager under the DNIZ component in main.
     */
    static String myPackage;

    private static final String sourceClass =
        DniBrokerAdminProgram.class.getName();

    static Logger logger = Logger.getLogger(sourceClass);

    /**
     * Platform path separator, used only to make sure DNI_BAP_PATH ends in a separator.
     */
    private static final String FILE_SEPARATOR =
        System.getProperty("file.separator");

    enum Command {
        prepare, list
    };

    /**
     * Compared as a plain string with the trace manager's last reconfiguration time; in this
     * fixed-width form, string order matches time order.
     */
    private static final String MY_STATIC_TIMESATMP = "2008-01-23T12:34:56";

    /**
     * Shared by main and prepare; main's BAP-exception handler traces whatever text the last step
     * left here before overwriting it with the error message.
     */
    static String msg;

    /**
     * Settings must be read and checked before tracing starts, because the trace level and paths
     * used later come from them. Failures are caught and traced here rather than rethrown, so the
     * process ends normally after printing a blank line.
     */
    public static void main(String[] args) throws DniBAPException {

        // trc mgr stuff
        DnigTraceManager dtm;
        Hashtable newMap;

        String funcName = "main";
        // end, trc mgr stuff

        for (int i = 0; i < args.length; i++) {
            // Any "-trace" argument sets debug tracing; the flag is picked up later, when the
            // trace manager is reconfigured.
            if (args[i].equals("-trace"))
                DniGlobal.DNI_BAP_TRACE = "Debug";
        }
        try {
            // DNI_BAP_PATH is required; a missing value throws before anything else is set up.
            DniGlobal.DNI_BAP_PATH = System.getenv("DNI_BAP_PATH");

            if (DniGlobal.DNI_BAP_PATH == null) {
                throw new DniBAPException(73, 11, cln, "DNI_BAP_PATH");
            } else {
                // Appends a separator so later concatenation such as DNI_BAP_PATH + "bap/" forms a
                // valid path, e.g. "/opt/x" becomes "/opt/x/".
                if (!DniGlobal.DNI_BAP_PATH.endsWith(FILE_SEPARATOR)) {
                    DniGlobal.DNI_BAP_PATH =
                        DniGlobal.DNI_BAP_PATH + FILE_SEPARATOR;
                }
            }

            DniGlobal.DNI_BAP_HOST = System.getenv("DNI_HOST");

            // DNI_HOST is required only on Windows; on other systems any value is discarded and
            // replaced with an empty string.
            if (DniGlobal.isWindows()) {
                if (DniGlobal.DNI_BAP_HOST == null) {
                    throw new DniBAPException(73, 11, cln, "DNI_HOST");
                }
            } else {
                DniGlobal.DNI_BAP_HOST = "";
            }

            DniGlobal.DNI_BAP_QM = System.getenv("DNI_QMGR_CFG");
            if (DniGlobal.DNI_BAP_QM == null) {
                throw new DniBAPException(73, 11, cln, "DNI_QMGR_CFG");
            }
            // Port defaults to 0 and is overwritten only when DNI_PORT is set, which is mandatory
            // on Windows and optional elsewhere.
            DniGlobal.DNI_BAP_QM_PORT = 0;

            String str = null;
            str = System.getenv("DNI_PORT");
            if (DniGlobal.isWindows()) {
                if (str == null) {
                    throw new DniBAPException(73, 11, cln, "DNI_PORT");
                }
            }
            // A non-numeric port is reported as a BAP exception naming both the bad value and the
            // variable.
            if (str != null) {
                try {
                    DniGlobal.DNI_BAP_QM_PORT = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    stackTrace(e);
                    throw new DniBAPException(23, 11, cln, str, "DNI_PORT");
                }
            }

            DniGlobal.DNI_DNX_PATHS = System.getenv("DNI_DNX_PATHS");

            // Processor architecture defaults to 32 when unset; when set, it must parse as an
            // integer and be exactly 32 or 64, so "48" or "x64" is rejected.
            String s = System.getenv("DNI_PROC_ARCH");
            if (s == null) {
                DniGlobal.DNI_PROC_ARCH = 32;
            } else {
                try {
                    DniGlobal.DNI_PROC_ARCH =
                        Integer.parseInt(System.getenv("DNI_PROC_ARCH"));
                } catch (NumberFormatException e) {
                    stackTrace(e);
                    throw new DniBAPException(23, 11, cln, System.getenv("DNI_PROC_ARCH"),
                                              "DNI_PROC_ARCH");
                }
                if ((DniGlobal.DNI_PROC_ARCH != 32)
                    && (DniGlobal.DNI_PROC_ARCH != 64)) {
                    throw new DniBAPException(8, 11,
                                              cln, System.getenv("DNI_PROC_ARCH"),
                                              "DNI_PROC_ARCH");
                }
            }

            // trc mgr stuff
            dtm = DnigTraceManager.getInstance();
            // The trace manager must be initialized before registerPackage and before any
            // startFunc or putTrace call below.
            dtm.initialize(dtm, "bap/");
            // trc mgr stuff

            myPackage = "com.ibm.dni.bap";
            dtm.registerPackage(myPackage, "DNIZ");

            // Reconfig the instance
            if (dtm
                .getTimestampOfLastReconfiguration()
                .compareTo(MY_STATIC_TIMESATMP) < 0) {
                // Reached only when the last reconfiguration time sorts before
                // MY_STATIC_TIMESATMP; the DNIZ level is then set from the -trace flag, or left
                // null when the flag was absent.
                newMap = new Hashtable();
                newMap.put("DNIZ", DniGlobal.DNI_BAP_TRACE);
                dtm.reconfigure(MY_STATIC_TIMESATMP, newMap);
            }
            // startFunc call on entering methods
            startFunc(cln, funcName);

            // Records the resolved environment settings so a trace shows what the run was
            // configured with.
            putTrace(cln, funcName, "DniGlobal.DNI_BAP_HOST    = "
                + DniGlobal.DNI_BAP_HOST);
            putTrace(cln, funcName, "DniGlobal.DNI_BAP_QM      = "
                + DniGlobal.DNI_BAP_QM);
            putTrace(cln, funcName, "DniGlobal.DNI_BAP_QM_PORT = "
                + DniGlobal.DNI_BAP_QM_PORT);
            putTrace(cln, funcName, "DniGlobal.DNI_DNX_PATHS   = "
                + DniGlobal.DNI_DNX_PATHS);
            // Rebuilds the full command line as one space-separated string for the trace.
            msg = "Command line input:";
            for (int i = 0; i < args.length; i++) {
                msg = msg + " " + args[i];
            }
            putTrace(cln, funcName, msg);

            // Parameter definition table for DniCheckParameter
            String[] strc = {
                "10  ;cmd     ;MV ;F ;  ;P1 ;prepare  ;100 ;12  ;            ;                      ",
                "12  ;cmd     ;MV ;N ;  ;P1 ;list     ;200 ;14  ;            ;                      ",
                "14  ;cmd     ;MV ;L ;  ;P1 ;help     ;900 ;    ;            ;                      ",
                "100 ;broker  ;O  ;  ;  ;P4 ;         ;105 ;105 ;            ;                      ",
                "105 ;trace   ;O  ;  ;NV;P5 ;         ;110 ;110 ;Deubug      ;                      ",
                "110 ;btdd    ;MV ;F ;  ;P2 ;         ;115 ;130 ;            ;                      ",
                "115 ;all     ;MV ;N ;NV;P2 ;         ;120 ;130 ;all         ;                      ",
                "120 ;update  ;MV ;N ;  ;P2 ;         ;125 ;130 ;            ;6,new,old             ",
                "125 ;bar     ;MV ;L ;  ;P2 ;         ;126 ;126 ;            ;                      ",
                "126 ;dir     ;M  ;  ;  ;P6 ;         ;900 ;    ;            ;                      ",
                "130 ;deploy  ;MV ;F ;NV;P6 ;         ;135 ;140 ;            ;                      ",
                "135 ;dir     ;MV ;L ;  ;P6 ;         ;900 ;900 ;            ;                      ",
                "140 ;timeout ;O  ;  ;  ;P7 ;         ;900 ;900 ;50          ;1                     ",
                "200 ;broker  ;O   ;  ;  ;P2 ;        ;202 ;202 ;            ;                      ",
                "202 ;eg      ;O   ;  ;  ;P3 ;        ;204 ;204 ;            ;                      ",
                "204 ;trace   ;O   ;  ;NV;P5 ;        ;206 ;206 ;Deubug      ;                      ",
                "206 ;flow    ;O   ;  ;  ;P4 ;        ;900 ;900 ;            ;                      ",
                "900 ;$$END$$;    ;  ;  ;   ;         ;    ;    ;            ;                      "};

            // Check the arguements
            if (args.length == 0) {
                // With no arguments at all, the command is rejected before the parameter table is
                // consulted.
                throw new DniBAPException(19, 11, cln);
            }

            // Each row of strc is a semicolon-separated rule whose first field is a row number;
            // two later fields name other rows (prepare row 10 names 100 and 12), so rows chain
            // until row 900, marked $$END$$. The slot tags P1 to P7 line up with the indexes read
            // below: P1 with the command at index 1, P2 with btdd/all/update/bar at index 2, P6
            // with deploy/dir at index 6, P7 with timeout at index 7.
            DniCheckParameter.checkParameter(args, strc);
            // Each entry of ss is a pair: [i][0] is the matched option name and [i][1] its value;
            // the code below depends on these fixed slots.
            String ss[][] = DniCheckParameter.getInpParm();

            // Traces every slot, including empty ones, so parsing can be checked against the
            // command line.
            for (int i = 0; i < ss.length; i++) {
                putTrace(cln, funcName, "i=" + i + "  parm=" + ss[i][0]
                    + "  value=" + ss[i][1]);
            }

            // invoke method according the commad
            if (ss[1][1].equals("prepare")) {
                /*
                 * before prepare, need to check if it is implicitly list
                 */
                if (ss[6][0].equals("deploy")
                    || "update".equalsIgnoreCase(ss[2][0])) {
                    // When prepare will deploy, or will update against deployed versions, the
                    // current state is listed from the configuration manager first; the comparison
                    // in prepare reads the broker maps that this listing presumably fills.
                    DniCMHandler.list(ss);
                }
                // prepare's failures propagate to the catch blocks below, after its own finally
                // has already backed out BAR files and disconnected.
                prepare(ss);
            } else if (ss[1][1].equals("list")) {
                // Slot 0 is set to "prt" before listing, unlike the implicit list before prepare,
                // which leaves slot 0 as parsed.
                ss[0][1] = "prt";
                DniCMHandler.list(ss);
            } else if (ss[1][1].equals("help")) {
                // Help prints two fixed messages and takes no other action.
                write(cln, 80);
                write(cln, 81);
            } else {
                // Any other command value is reported with message 75, which includes the value.
                write(cln, 75, ss[1][1]);
            }

        }
        // catch exceptions
        catch (DniBAPException e) { // bap exception
            // Traces the stack, then the msg left by the failing step, then the exception message;
            // the exception is not rethrown.
            stackTrace(e);
            putTrace(cln, funcName, msg);
            msg = "DniError Message: " + e.getMessage();
            putTrace(cln, funcName, msg);
        }

        catch (Exception e) { // any other exception
            msg = "Error Message: " + e.getMessage();
            putTrace(cln, funcName, msg);
            stackTrace(e);
        }

        // Reached after success or after either catch, so endFunc pairs with startFunc on every
        // normal exit.
        System.out.println("  ");
        endFunc(cln, funcName);

    }

    /**
     * Runs in order: topology load, optional BAR override, BAR handling, flow matching and version
     * comparison, then deploy or copy. Slot 2 picks the mode (btdd, all, update, bar), slot 6
     * picks deploy versus a target directory, and slot 7 holds the timeout. The finally block
     * backs out BAR files and disconnects whether the work succeeded or failed.
     */
    private static void prepare(String[][] inp) throws DniBAPException {
        boolean isAll2UpdateAction = false;

        String funcName = "prepare";

        startFunc(cln, funcName);

        // The all option is passed to handleDeploy later as a flag, not used to filter flows here.
        if (inp[2][0].equals("all"))
            isAll2UpdateAction = true;
        // With deploy, the timeout comes from slot 7 (default 50 in the table); otherwise message
        // 24 reports the target directory from slot 6.
        if (inp[6][0].equals("deploy")) {
            DniGlobal.TIMEOUT = Integer.parseInt(inp[7][1]);
            write(cln, 30);
        } else {
            write(cln, 24, inp[6][1]);
        }

        // Next process the topology file
        String TD = null;
        // btdd supplies an explicit topology file path in its value.
        if (inp[2][0].equals("btdd")) {
            DniGlobal.TOPOLOGY = inp[2][1];
        } else { // by default use the xml file in bap/<qmName>
            // Otherwise the topology is the xml file found in DNI_BAP_PATH/bap/<queue manager>;
            // that is the directory the btdd branch below refreshes after a successful run.
            TD = DniGlobal.DNI_BAP_PATH + "bap/" + DniGlobal.DNI_BAP_QM;
            DniGlobal.TOPOLOGY =
                TD + "/" + DniGlobal.getXmlFile(TD);
        }
        putTrace(cln, funcName, "Topology = '" + DniGlobal.TOPOLOGY);

        try {

            // handleTP fills DniGlobal.dps with one deployment operation per broker and execution
            // group in the topology.
            DniGlobal.dps = DniDeployHandler
                .handleTP(DniGlobal.TOPOLOGY);
            // With bar, the topology's operations are replaced by a single operation that keeps
            // the first operation's plMap and lists the BAR files given on the command line; an
            // empty dps here would make firstElement throw.
            if (inp[2][0].equals("bar")) { // add bar file information
                DniDeploymentOperation dp =
                    (DniDeploymentOperation) DniGlobal.dps.firstElement();

                HashMap plMap = new HashMap();
                plMap = dp.getPlMap();

                // The old operations are cleared before the new one is added, so dps holds exactly
                // one operation afterwards.
                DniGlobal.dps.clear();
                Vector fp3 = new Vector();
                DniDeploymentOperation dp3 = new DniDeploymentOperation();
                dp3.setPlMap(plMap);
                StringTokenizer stk = null;
                // The BAR list uses the platform path-list separator, e.g. "a.bar:b.bar" on Unix,
                // giving two entries.
                if (DniGlobal.isWindows()) {
                    stk = new StringTokenizer(inp[2][1], ";");
                } else {
                    stk = new StringTokenizer(inp[2][1], ":");
                }
                while (stk.hasMoreTokens()) {
                    DniFlowProperty fppp = new DniFlowProperty();
                    String tmp = stk.nextToken().trim();
                    // A token containing "/" is used as given; a bare name such as "a.bar" becomes
                    // DNI_DNX_PATHS + "/a.bar".
                    if (tmp.lastIndexOf("/") != -1) { // dir included
                        fppp.setBar(tmp);
                    } else {
                        fppp.setBar(DniGlobal.DNI_DNX_PATHS + "/" + tmp);
                    }
                    fp3.add(fppp);
                }

                dp3.setFp(fp3);
                DniGlobal.dps.addElement(dp3);
            }
            // pbn holds the previous broker name, so a broker's header lines are traced once for
            // each run of consecutive operations on that broker; for example, brokers B, B, C
            // trace two headers.
            String pbn = "";
            for (Object obj : DniGlobal.dps) {
                DniDeploymentOperation dpo = (DniDeploymentOperation) obj;
                if (!pbn.equals(dpo.getBrokerName())) {
                    putTrace(cln, funcName, "brokerName       ="
                        + dpo.getBrokerName());
                    putTrace(cln, funcName, "qmqrName         =" + dpo.getQmqrName());
                    putTrace(cln, funcName, "port             =" + dpo.getPort());
                    pbn = dpo.getBrokerName();
                }
                putTrace(cln, funcName, "  executionGroup =" + dpo.getExecutionGroup());
                putTrace(cln, funcName, "  action         =" + dpo.getAction());

                Vector fp1 = (Vector) dpo.getFps();
                for (Object obj1 : fp1) {
                    DniFlowProperty pp = (DniFlowProperty) obj1;
                    putTrace(cln, funcName, "    Bar file  ="
                        + pp.getBar());
                    putTrace(cln, funcName, "    action    ="
                        + pp.getAction());
                }
            }
        } catch (DniBAPException e) {
            // Topology failures are traced with the file name and rethrown unchanged.
            msg = "Failed in handling the topology file: " + DniGlobal.TOPOLOGY;
            putTrace(cln, funcName, msg);
            stackTrace(e);
            throw (e);
        }

        // Next process the BAR files
        try {
            try {
                // handleBAR processes the BAR files of every operation in dps; it must finish
                // before the flow matching below, which compares by bar file name.
                DniDeployHandler.handleBAR(DniGlobal.dps);
                if (inp[2][0].equals("btdd")) {
                    String d = DniGlobal.DNI_BAP_PATH + "bap/"
                        + DniGlobal.DNI_BAP_QM;
                    int m = -1;
                    String dir = null;

                    // After a successful btdd run, the old xml in the queue-manager directory is
                    // deleted and the given topology is copied there, so the next run without btdd
                    // picks it up through getXmlFile.
                    DniGlobal.deleteXmlFile(d);
                    if (DniGlobal.isWindows()) {
                        m = DniGlobal.TOPOLOGY.lastIndexOf("\\");
                    } else {
                        m = DniGlobal.TOPOLOGY.lastIndexOf("/");
                    }

                    // With no separator in the path, the whole topology name is used as the file
                    // name in the target directory.
                    if (m == -1) {
                        dir = d + "/" + DniGlobal.TOPOLOGY;
                    } else {
                        dir = d + "/" + DniGlobal.TOPOLOGY.substring(m);
                    }
                    DniGlobal.backup(DniGlobal.TOPOLOGY, dir);
                }
            } catch (DniBAPException e) {
                // On BAR failure the partly prepared BAR files are backed out before the exception
                // is rethrown.
                write(cln, 60, barFileName, exGroupName, brokerName);
                putTrace(cln, funcName, "Failed in handling the BAR file.");
                stackTrace(e);
                DniBarHandler.backoutBar(DniGlobal.dps, true);
                throw e;
            }

            // Display Brokers and Execution Groups and BARs
            putTrace(cln + "_t1", funcName,
                "==================================================");
            // First trace dump: the deployed state held in BROKER_TP_MAPS.
            for (Object obj : DniGlobal.BROKER_TP_MAPS) {
                DniDeploymentOperation dp2 = (DniDeploymentOperation) obj;
                Vector fp2 = dp2.getFps();
                putTrace(cln + "_t1", funcName, "Broker name     --> "
                    + dp2.getBrokerName());
                putTrace(cln + "_t1", funcName, "Execution group --> "
                    + dp2.getExecutionGroup());
                for (Object obj1 : fp2) {
                    DniFlowProperty fp3 = (DniFlowProperty) obj1;
                    fp3.print(fp3);
                }
            }

            putTrace(cln + "_t2", funcName,
                "==================================================");
            // Second trace dump: the requested operations in dps, for side-by-side comparison with
            // the first.
            for (Object obj : DniGlobal.dps) {
                DniDeploymentOperation dp2 = (DniDeploymentOperation) obj;
                Vector fp2 = dp2.getFps();
                putTrace(cln + "_t2", funcName, "Broker name     ==> "
                    + dp2.getBrokerName());
                putTrace(cln + "_t2", funcName, "Execution group ==> "
                    + dp2.getExecutionGroup());
                for (Object obj1 : fp2) {
                    DniFlowProperty fp3 = (DniFlowProperty) obj1;
                    fp3.print(fp3);
                }
            }

            /*
             * "deploy" or "update": match the flows and deploy them or put
             * the modified bar files to the target directory. default: put
             * all bar files to the target directory.
             */
            try {
                // Starts empty, so only the deploy branch can make the failure check below fire.
                Vector deployRecord = new Vector();
                if (inp[6][0].equals("deploy")
                    || "update".equalsIgnoreCase(inp[2][0])) {

                    // Expands each BAR entry into one entry per flow that FLOW_MAP lists for the
                    // same broker, execution group and bar file name. A BAR with three matching
                    // flows yields three entries; a BAR with no match disappears.
                    for (Object obj : DniGlobal.dps) {
                        DniDeploymentOperation dpo =
                            (DniDeploymentOperation) obj;
                        Vector fp2 = dpo.getFps();
                        Vector fp3 = new Vector();
                        for (Object obj1 : fp2) {
                            DniFlowProperty fp = (DniFlowProperty) obj1;
                            for (Object obj2 : DniGlobal.FLOW_MAP) {
                                DniFlowProperty fp1 = (DniFlowProperty) obj2;
                                DniFlowProperty fp4 = new DniFlowProperty();
                                // The new entry takes flow names and version from FLOW_MAP, and
                                // bar path, commit settings, instances and action from the
                                // requested entry.
                                if (dpo.getBrokerName().equals(
                                    fp1.getBrokerName())
                                    && dpo.getExecutionGroup().equals(
                                        fp1.getExgName())
                                    && fp.getBarFileName().equals(
                                        fp1.getBarFileName())) {
                                    fp4.setFlowName(fp1.getFlowName());
                                    fp4.setFlowName1(fp1.getFlowName1());
                                    fp4.setVersion(fp1.getVersion());
                                    fp4.setBar(fp.getBar());
                                    fp4.setCommitInterval(fp.getCommitInterval());
                                    fp4.setCommitCount(fp.getCommitCount());
                                    fp4.setAdditionalInstances(fp
                                        .getAdditionalInstances());
                                    fp4.setAction(fp.getAction());
                                    fp3.add(fp4);
                                }
                            }
                        }
                        // Replaces the operation's flow list; from here on, entries are per flow
                        // rather than per BAR.
                        dpo.setFp(fp3);
                    }

                    // Compare actions before deployment.
                    for (Object obj : DniGlobal.dps) {
                        DniDeploymentOperation dpo =
                            (DniDeploymentOperation) obj;
                        Vector fp2 = dpo.getFps();
                        for (Object obj1 : DniGlobal.BROKER_TP_MAPS) {
                            DniDeploymentOperation dp4 =
                                (DniDeploymentOperation) obj1;
                            Vector fp3 = dp4.getFps();
                            // Only deployed entries for the same broker and execution group are
                            // compared; flows are then paired by flowName1.
                            if (dpo.getBrokerName().equals(dp4.getBrokerName())
                                && dpo.getExecutionGroup().equals(
                                    dp4.getExecutionGroup())) {
                                for (Object obj2 : fp2) {
                                    DniFlowProperty pp1 = (DniFlowProperty) obj2;
                                    for (Object obj3 : fp3) {
                                        DniFlowProperty pp2 =
                                            (DniFlowProperty) obj3;

                                        // On a match, the deployed version and name are recorded
                                        // on the requested flow, whether the mode is update or
                                        // deploy.
                                        if (pp1.getFlowName1().equals(
                                            pp2.getFlowName1())) {
                                            pp1.setDeployedVersion(pp2
                                                .getVersion());
                                            pp1.setDeployedName(pp2
                                                .getFlowName());
                                            // In update mode a matched flow becomes modify unless
                                            // it is marked remove, and the version check below may
                                            // downgrade it to none; both versions must parse as
                                            // integers, or the error is wrapped as a BAP exception
                                            // by the outer catch.
                                            if (inp[2][0].equals("update")) {
                                                if (!pp1.getAction()
                                                    .equals("remove")) {
                                                    pp1.setAction("modify");
                                                }
                                                int m =
                                                    Integer.parseInt(pp1
                                                        .getVersion());
                                                int n =
                                                    Integer.parseInt(pp1.getDeployedVersion());
                                                // With new, a flow is kept only when the requested
                                                // version is strictly higher: requested 3 over
                                                // deployed 2 stays modify, while 2 over 2 becomes
                                                // none. With any other value, only a strictly lower
                                                // requested version is kept.
                                                if (inp[2][1].equals("new")) {
                                                    if (n >= m) {
                                                        pp1.setAction("none");
                                                    }
                                                } else {
                                                    if (n <= m) {
                                                        pp1.setAction("none");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    putTrace(cln + "_t3", funcName,
                        "==================================================");
                    for (Object obj : DniGlobal.dps) {
                        DniDeploymentOperation dp2 =
                            (DniDeploymentOperation) obj;
                        Vector fp2 = dp2.getFps();
                        putTrace(cln + "_t3", funcName, "Broker name     = "
                            + dp2.getBrokerName());
                        putTrace(cln + "_t3", funcName, "Execution group = "
                            + dp2.getExecutionGroup());

                        for (Object obj1 : fp2) {
                            DniFlowProperty pp = (DniFlowProperty) obj1;
                            pp.print(pp);
                        }
                    }

                    // handleDeploy returns the records of failed deployments; isAll2UpdateAction
                    // and slot 4 are passed through unchanged.
                    if (inp[6][0].equals("deploy")) {
                        deployRecord =
                            (Vector) DniDeployHandler.handleDeploy(
                                                                   DniGlobal.dps,
                                                                   DniGlobal.TIMEOUT,
                                                                   isAll2UpdateAction,
                                                                   inp[4][1]);
                    } else { // update
                        // Update without deploy copies only the flows still marked modify;
                        // DNI_BAP_MB is set to each operation's broker as it is visited.
                        for (Object obj : DniGlobal.dps) {
                            DniDeploymentOperation dpo =
                                (DniDeploymentOperation) obj;
                            DniGlobal.DNI_BAP_MB = dpo.getBrokerName();
                            Vector fp2 = dpo.getFps();
                            for (Object obj1 : fp2) {
                                DniFlowProperty pp = (DniFlowProperty) obj1;
                                if ("modify".equals(pp.getAction())) {
                                    String d =
                                        DniBarHandler.getPrefix(pp.getBar())
                                            + ".bar";
                                    String brokerName = dpo.getBrokerName();
                                    String egName = dpo.getExecutionGroup();
                                    // The file name has the form broker.executionGroup.prefix.bar,
                                    // e.g. B1.EG1.app.bar.
                                    String filename = brokerName + "." + egName + "." + d;
                                    String bdn = null;
                                    // A target of "." means the file stays where it is, so no copy
                                    // is made; any other target receives a copy under the same
                                    // name.
                                    if (inp[6][1].equals(".")) {
                                        bdn = filename;
                                    } else {
                                        bdn = inp[6][1] + "/" + filename;
                                        DniGlobal.backup(filename, bdn);
                                    }
                                    putTrace(cln, funcName + "_14",
                                        "Put bar file from  = '" + filename
                                            + "' to '" + bdn + "'.");
                                }
                            }
                        }
                    }

                }

                else { // by default, put the bar files to the given directory

                    // Neither deploy nor update: every flow's BAR file is copied to the target
                    // directory without any version filtering.
                    for (Object obj : DniGlobal.dps) {
                        DniDeploymentOperation dpo =
                            (DniDeploymentOperation) obj;
                        DniGlobal.DNI_BAP_MB = dpo.getBrokerName();
                        Vector fp2 = dpo.getFps();
                        for (Object obj1 : fp2) {
                            DniFlowProperty pp = (DniFlowProperty) obj1;
                            String d =
                                DniBarHandler.getPrefix(pp.getBar()) + ".bar";
                            String brokerName = dpo.getBrokerName();
                            String egName = dpo.getExecutionGroup();
                            // Here the flow name is joined directly to the prefix, with no dot
                            // between them, e.g. B1.EG1.Flowapp.bar.
                            String filename = brokerName + "." + egName + "."
                                + pp.getFlowName() + d;
                            String bdn = null;
                            if (inp[6][1].equals(".")) {
                                bdn = filename;
                            } else {
                                bdn = inp[6][1] + "/" + filename;
                                DniGlobal.backup(filename, bdn);
                            }
                            putTrace(cln, funcName + "_14",
                                "Put bar file from  = '" + filename + "' to '"
                                    + bdn + "'.");
                        }
                    }
                }
                // Message 25 is written before the failure check, so it appears even when some
                // deployments failed.
                write(cln, 25);
                // A non-empty record list means at least one deployment failed; each record is
                // printed and a BAP exception is raised.
                if (deployRecord.size() != 0) { // deployment fails.
                    putTrace(cln, funcName,
                        "Some deployments failed. Please try to deploy them again.");
                    for (Object obj : deployRecord) {
                        DniDeployRecord dpr = (DniDeployRecord) obj;
                        dpr.printRecord();
                    }
                    // Uses the bar file, execution group and broker names held in inherited
                    // fields.
                    throw new DniBAPException(54, 11, cln, barFileName, exGroupName,
                                              brokerName);
                } else {
                    putTrace(cln, funcName, "All deployment succeeds!");
                }
            } catch (DniBAPException e) {
                putTrace(cln, funcName, "Failed in deployment");
                stackTrace(e);
                throw e;
            }

        } catch (DniBAPException e) {
            putTrace(cln, funcName, "DniBAPException was thrown");
            stackTrace(e);
            throw e;
        } catch (Exception e) {
            putTrace(cln, funcName, "Exception was thrown");
            stackTrace(e);
            // Any other exception, such as a bad version number, is wrapped as a BAP exception
            // that carries the original message.
            throw new DniBAPException(53, 11, cln, e.getMessage());
        } finally {
            /*
             * Before disconnecting, back out temporary bar files and
             * recover the bar files.
             */
            msg = "Back out temporary bar files and recover these bar files";
            putTrace(cln, funcName, msg);

            // With target ".", back-out is called with false; with any other target directory, it
            // is called with true.
            if (inp[6][1].equals(".")) {
                DniBarHandler.backoutBar(DniGlobal.dps, false);
            } else {
                DniBarHandler.backoutBar(DniGlobal.dps, true);

            }

            msg = "Disconnect from configmanager";
            putTrace(cln, funcName, msg);

            // Disconnects from the configuration manager after back-out, on success and failure
            // alike.
            DniCMHandler.disconnect();

            endFunc(cln, funcName);

        }

    }

}
