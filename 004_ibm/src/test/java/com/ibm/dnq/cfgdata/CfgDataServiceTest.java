/*
 * Tests the configuration, security and event services obtained from
 * ServiceRegistry.getStandalone(). Before any test, startResponder binds the MQ environment
 * entries in Jetty's JNDI and starts CfgSecResponder on queue manager BRKQM for instance INST1,
 * which answers from a copy of broker-responder.properties. The responder is shared by all tests
 * and stopped after the last one. The event test reads the broker queue directly, and the last
 * test checks that the JMS handler fails when its connection factory cannot be looked up.
 */
package com.ibm.dnq.cfgdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dnp.util.services.ServiceRegistry;
import com.ibm.dnq.broker.CfgSecResponder;
import com.ibm.dnq.common.handler.config.ConfigHandlerWas;
import com.ibm.dnq.wil.DnqEvent;
import com.ibm.dnq.wil.DnqEventService;
import com.ibm.dnq.wil.impl.DnqWilException;
import com.ibm.mq.MQC;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.eclipse.jetty.jndi.NamingUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Configuration, security and event requests over the MQ stand-in, answered by the broker-side
 * stand-in from src/test/resources/broker-responder.properties.
 */
public class CfgDataServiceTest {

  /**
   * Set once in startBroker and stopped in stopBroker; every test in the class relies on it
   * running.
   */
  private static CfgSecResponder responder;

  /** Binds the env entries of the services in Jetty's naming; also used by the tests of the parts above. */
  public static void bindMqEntries() throws NamingException {
    // BRKQM and INST1 must match the arguments of CfgSecResponder.start and the event queue name
    // "INST1.SYSOU.DNI_R_EVENT". The mquser value is the user id the event test expects on the
    // message.
    String[][] env = { { "dni/mq/brk/queuemanager", "BRKQM" }, { "dni/mq/was/queuemanager", "WASQM" },
        { "dni/mq/was/hostname", "localhost" }, { "dni/mq/was/port", "1414" },
        { "dni/mq/was/channel", "SYSTEM.DEF.SVRCONN" }, { "dni/mq/was/transport", "CLIENT" },
        { "dni/mq/mquser", "dniuser" }, { "dni/instance", "INST1" }, { "dni/qprefix", "WAS" } };
    for (String[] e : env) {
      NamingUtil.bind(new InitialContext(), e[0], e[1]);
    }
  }

  /** Starts the broker-side stand-in on a copy of broker-responder.properties of the test classpath. */
  public static CfgSecResponder startResponder() throws Exception {
    bindMqEntries();
    // CfgSecResponder.start takes a File, so the classpath resource is copied out.
    // REPLACE_EXISTING is required because createTempFile has already created the empty file,
    // which Files.copy would otherwise refuse to overwrite.
    File file = File.createTempFile("broker-responder", ".properties");
    file.deleteOnExit();
    Files.copy(CfgDataServiceTest.class.getResourceAsStream("/broker-responder.properties"), file.toPath(),
        StandardCopyOption.REPLACE_EXISTING);
    return CfgSecResponder.start("BRKQM", "INST1", file);
  }

  @BeforeClass
  public static void startBroker() throws Exception {
    responder = startResponder();
  }

  @AfterClass
  public static void stopBroker() {
    responder.stop();
  }

  @Test
  public void configurationOfAClassOfService() throws Exception {
    CfgDataService cfg = ServiceRegistry.getStandalone().getService(CfgDataService.class);
    // The result maps "OU:type:name" keys to attribute maps; exactly two objects are expected for
    // OU1.
    Map<String,Map<String,String>> data = cfg.getConfiguration("DnqERCos", "OU1");
    assertEquals(2, data.size());
    assertEquals("BANKDEFFXXXX", data.get("OU1:DnqERLocalAddress:BANKDEFF").get("Address"));
    assertEquals("Edit queue", data.get("OU1:DnqERQueue:EDIT").get("Description"));
  }

  @Test
  public void securityOfAUserByRoleAndRequestedTypes() throws Exception {
    CfgDataService cfg = ServiceRegistry.getStandalone().getService(CfgDataService.class);
    // Requests take the form "name:type". The "*:DnqERQueue" entry comes back keyed "type:name" as
    // DnqERQueue:EDIT.
    List<String> coct = new ArrayList<String>(Arrays.asList("*:DnqERQueue", "ALL:DnqEROURights"));
    // The result maps role to object to a list that holds both rights such as USE and attribute
    // names such as Description.
    Map<String,Map<String,List<String>>> sec = cfg.getSecurity("alice", "OU1", coct);
    assertEquals(1, sec.size());
    Map<String,List<String>> operator = sec.get("Operator");
    assertEquals(2, operator.size());
    assertTrue(operator.get("DnqERQueue:EDIT").containsAll(Arrays.asList("USE", "TEMPLATEADMIN", "Description")));
    assertTrue(operator.get("DnqEROURights:ALL").contains("DELETE"));

    // Same request shape, but each object maps attribute names to their values instead of a list.
    Map<String,Map<String,Map<String,String>>> addr = cfg.getSecurityWithAttrValue("alice", "OU1",
        new ArrayList<String>(Arrays.asList("*:DnqERLocalAddress")));
    assertEquals("BANKDEFFXXXX", addr.get("Operator").get("DnqERLocalAddress:BANKDEFF").get("Address"));

    // a role that grants none of the requested objects is not answered
    assertTrue(cfg.getSecurity("bob", "OU1", coct).isEmpty());
  }

  @Test
  public void eventIsSentAsDatagramToTheBroker() throws Exception {
    DnqEventService events = ServiceRegistry.getStandalone().getService(DnqEventService.class);
    events.storeEvent(new DnqEvent("DNQW0001I", "OU1"));

    // The event goes to INST1.SYSOU.DNI_R_EVENT on BRKQM; a get with default options takes the
    // message storeEvent put there.
    MQQueue q = new MQQueueManager("BRKQM").accessQueue("INST1.SYSOU.DNI_R_EVENT", MQC.MQOO_INPUT_SHARED, "", "", "");
    MQMessage msg = new MQMessage();
    q.get(msg, new MQGetMessageOptions());
    assertEquals(MQC.MQMT_DATAGRAM, msg.messageType);
    assertEquals("dniuser", msg.userId);
    byte[] body = new byte[msg.getDataLength()];
    msg.readFully(body);
    // The body is decoded as UTF-8 and checked for the event id and the DniEvent/Store wrapper.
    String text = new String(body, "UTF-8");
    assertTrue(text, text.contains("<EventId>DNQW0001I</EventId>"));
    assertTrue(text, text.contains("<DniEvent><Store>"));
  }

  @Test
  public void configurationOverJmsWithoutItsQueuesFails() throws Exception {
    try {
      // bindMqEntries binds no connection factory for the JMS handler, so its lookup fails. The
      // NamingException is expected as the cause of a DnqWilException.
      new ConfigHandlerWas().getConfiguration("DnqERCos", "OU1");
      fail("the unbound connection factory must fail the request");
    } catch (DnqWilException e) {
      assertTrue(e.getCause() instanceof NamingException);
    }
  }
}
