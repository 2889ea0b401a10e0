package com.ibm.dni.bap;

import com.ibm.broker.config.proxy.BrokerProxy;
import com.ibm.broker.config.proxy.ConfigManagerProxy;
import com.ibm.broker.config.proxy.MQConfigManagerConnectionParameters;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** Runs DniCMHandler against the broker stand-in (topology file in target). */
public class DniCMHandlerTest {

    @Test
    public void checkEventAcceptsTheBrokerDeployAfterOlderLogEntries() throws Exception {
        File topo = new File("target/cmhandler-topology.txt");
        Files.write(topo.toPath(), "version 61\nconfigmanager CFGMGR qmgr=QM_CFG\nbroker BRK1 qmgr=QM_BRK1 arch=64\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("broker.topology", topo.getAbsolutePath());
        DniPutMessages.logFileName = "target/dniczbap.log";
        ConfigManagerProxy cmp = ConfigManagerProxy.getInstance(new MQConfigManagerConnectionParameters("", 0, "QM_CFG"));
        DniCMHandler.cmp = cmp;
        BrokerProxy bp = cmp.getTopology().getBrokerByName("BRK1");
        bp.createExecutionGroup("EG1"); // an older entry, BIP4040I
        // the baseline that setDateToCompare takes when the log keeps its older entries
        Field baseline = DniCMHandler.class.getDeclaredField("currentDate1");
        baseline.setAccessible(true);
        baseline.setLong(null, cmp.getLog().elements().nextElement().getTimestamp().getTime());
        Thread.sleep(10);
        bp.deploy(); // the new entry, BIP2056I
        DniCMHandler.checkEvent(cmp, 1, 1);
    }
}
