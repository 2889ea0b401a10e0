/*
 * Sets up an in-memory Derby database from the queue DDL and binds it under jdbc/dnq. It then runs
 * the queue service's database check against the queues of the topology's first org unit, once
 * before any test. The tests get a QueueManager through the security filter of a Ctx user, open
 * the CMEDIT queue for USE, and drive it through add, list, peek, lock, update, unlock and the
 * hand-off to routing. All tests share one database and one registry, so message counts are
 * compared with a count taken inside the test. The second test runs the check with one queue left
 * out, then reruns it with the full list in finally.
 */
package com.ibm.dnq.queue.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.MessageID;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.services.BasicServiceContext;
import com.ibm.dnp.util.services.ServiceRegistry;
import com.ibm.dnq.broker.CfgSecResponder;
import com.ibm.dnq.cfgdata.CfgDataServiceTest;
import com.ibm.dnq.queue.DnqMessageLockingException;
import com.ibm.dnq.queue.DnqQueueManagerInitializingFailedException;
import com.ibm.dnq.queue.Message;
import com.ibm.dnq.queue.MessageModifier;
import com.ibm.dnq.queue.QcQueue;
import com.ibm.dnq.queue.QueueManager;
import com.ibm.dnq.queue.service.QueueListProvider;
import com.ibm.dnq.queue.service.QueueManagerFactoryService;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.SecurityFactoryService;
import com.ibm.dnq.security.SecurityServiceContext;
import com.ibm.dnq.security.SecurityUserSession;
import com.ibm.dnq.security.UserIdentity;
import com.ibm.dnq.security.UserSessionImpl;
import com.ibm.dnq.topology.OrgUnit;
import com.ibm.dnq.topology.TopologyService;
import com.ibm.dnq.util.RoutingStatus;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Scanner;

import javax.naming.InitialContext;

import org.apache.derby.jdbc.EmbeddedDataSource;
import org.eclipse.jetty.jndi.NamingUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Queues and messages of the registry's QueueManagerFactoryService on embedded Derby (DNQE.ddl),
 * with the topology of TopologyService.xml and the rights of the broker-side stand-in.
 */
public class QueueManagerFactoryServiceTest {

  /**
   * Started in setUp and stopped in tearDown; it answers the configuration and rights requests the
   * services make while the tests run.
   */
  private static CfgSecResponder responder;
  /**
   * Every service in this class is looked up from this one registry: in setUp, in the helpers and
   * in the tests.
   */
  private static ServiceRegistry registry = ServiceRegistry.getStandalone();
  /**
   * The first org unit of the topology, set in setUp; every queue manager, security filter, queue
   * lookup and queue list here is scoped to it.
   */
  private static OrgUnit ou;

  @BeforeClass
  public static void setUp() throws Exception {
    // Started before the database and the services, so the check at the end of setUp already has
    // the responder to ask.
    responder = CfgDataServiceTest.startResponder();
    System.setProperty("derby.stream.error.file", "target/derby.log");
    EmbeddedDataSource ds = new EmbeddedDataSource();
    // The memory: prefix keeps the database in the JVM only, so each test run starts empty; create
    // makes it on the first connection.
    ds.setDatabaseName("memory:dnqtest");
    ds.setCreateDatabase("create");
    InputStream ddl = QueueManagerFactoryServiceImpl.class.getResourceAsStream("db2/DNQE.ddl");
    // The \A delimiter reads the whole resource as one token; the multiline regex then blanks
    // every line starting with --, so a semicolon inside such a comment cannot split a statement.
    String text = new Scanner(ddl, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
    Connection con = ds.getConnection();
    Statement st = con.createStatement();
    // The plain split on ';' requires that no statement in the DDL holds a semicolon inside a
    // literal.
    for (String sql : text.split(";")) {
      // Skips the blank piece after the final semicolon and any pieces made only of whitespace.
      if (sql.trim().length() > 0) {
        st.execute(sql);
      }
    }
    // Closing the connection does not drop an in-memory Derby database; it lives until the JVM
    // ends.
    con.close();
    // The DataSource is bound in Jetty's naming under the name the registry's services use for the
    // queue tables.
    NamingUtil.bind(new InitialContext(), "jdbc/dnq", ds);

    // as the startup servlet does: the queue service checks the database against the topology
    final TopologyService topology = registry.getService(TopologyService.class);
    // Assumes the topology has at least one org unit; get(0) throws on an empty list.
    ou = topology.getAllOrgUnits().get(0);
    // A null name excludes no queue, so the check sees the full configured list of the org unit.
    registry.getService(QueueManagerFactoryService.class).initAndCheckQueueList(ou.getInstanceTO(), provider(topology, null));
  }

  @AfterClass
  public static void tearDown() {
    responder.stop();
  }

  /**
   * Rebuilds the list on every getQueueList call from the topology's queues of ou, dropping the
   * one whose ID name equals without; with null nothing is dropped, since equals(null) is false.
   */
  private static QueueListProvider provider(final TopologyService topology, final String without) {
    return new QueueListProvider() {
      public List<QueueMO> getQueueList() throws LocException {
        List<QueueMO> queues = new ArrayList<QueueMO>();
        for (QueueMO q : topology.getQueues(ou)) {
          if (!q.getID().getName().equals(without)) {
            queues.add(q);
          }
        }
        return queues;
      }
    };
  }

  /**
   * A minimal security context for one user name. The identity returns that same name for broker,
   * history and local use, and one session is created with it.
   */
  static class Ctx extends BasicServiceContext implements SecurityServiceContext {
    final UserIdentity user;
    final SecurityUserSession session;

    Ctx(final String name) {
      user = new UserIdentity() {
        public String getNameForBroker() { return name; }
        public String getNameForHistory() { return name; }
        public String getNameForLocal() { return name; }
      };
      session = new UserSessionImpl(user);
    }

    public UserIdentity getUserIdentity() { return user; }

    /**
     * The create flag is ignored: the session built in the constructor is returned every time.
     */
    public SecurityUserSession getUserSession(boolean create) { return session; }
  }

  /**
   * Each call builds a new Ctx and session for the user and gets a queue manager filtered by that
   * user's rights. It looks up CMEDIT in the topology and opens it for USE, so the caller acts as
   * that user on that queue.
   */
  private static QcQueue editQueue(String user) throws LocException {
    SecurityFactoryService sfs = registry.getService(SecurityFactoryService.class);
    Ctx ctx = new Ctx(user);
    QueueManager qm = registry.getService(QueueManagerFactoryService.class)
        .getQueueManager(sfs.getQueueSecFilter(ctx, ou), ou);
    QueueMO edit = registry.getService(TopologyService.class).getQueue(ou, ModelBuilder.ID.getQueueID("CMEDIT"));
    return qm.getQueue(edit, Action.USE);
  }

  @Test
  public void addListPeekLockUpdateUnlockAndRoute() throws Exception {
    SecurityFactoryService sfs = registry.getService(SecurityFactoryService.class);
    QueueManager qm = registry.getService(QueueManagerFactoryService.class)
        .getQueueManager(sfs.getQueueSecFilter(new Ctx("alice"), ou), ou);
    QcQueue queue = editQueue("alice");
    MessageDomainMO fin = ModelBuilder.MO.getMessageDomainMO(ModelBuilder.ID.getMessageDomainID("DNIFIN"));
    MessageModifier draft = qm.newMessage(ModelBuilder.MO.getMessageMO(queue, MessageID.NEW_MESSAGE, fin,
        ModelBuilder.ID.getMessageTypeID("103"), ModelBuilder.ID.getMessageAddressID("BANKDEFFXXXX")));
    draft.setPayload("{1:F01BANKDEFFAXXX0000000000}");
    draft.setHeader("<ComIbmDni/>");
    draft.setRoutingRequired(RoutingStatus.ROUTING_NONE);
    // Counted before adding, so the later size checks hold whatever other tests have left in the
    // shared database.
    int before = queue.listMessages(0, -1, EnumSet.of(Action.VIEW)).size();
    MessageID id = queue.addMessage(draft, Action.USE);

    List<Message> listed = queue.listMessages(0, -1, EnumSet.of(Action.VIEW));
    assertEquals(before + 1, listed.size());
    // The new message is expected last in the listing, so its numeral must match the final entry.
    assertEquals(id.getNumeral(), listed.get(listed.size() - 1).getID().getNumeral());
    assertEquals("{1:F01BANKDEFFAXXX0000000000}", queue.peekMessage(id, Action.VIEW).getPayload());

    // The lock is taken for EDIT; peeking as VIEW must then report the message as locked.
    MessageModifier locked = queue.getMessageLocked(id, Action.EDIT);
    assertTrue(queue.peekMessage(id, Action.VIEW).isLocked());
    locked.setPayload("{1:F01BANKDEFFAXXX0000000001}");
    locked.update();
    // Unlocking after update must leave the message unlocked with the changed payload, as the next
    // three lines check.
    locked.unlock();
    Message after = queue.peekMessage(id, Action.VIEW);
    assertFalse(after.isLocked());
    assertEquals("{1:F01BANKDEFFAXXX0000000001}", after.getPayload());

    // a lock held by alice keeps carol out
    MessageModifier alices = queue.getMessageLocked(id, Action.EDIT);
    try {
      // A separate Ctx gives carol her own session; the refusal must name alice as the holder of
      // the lock.
      editQueue("carol").getMessageLocked(id, Action.EDIT);
      fail("locked by another user");
    }
    catch (DnqMessageLockingException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("alice"));
    }

    // handing the message to routing (move, copy, submit) takes it off the list
    alices.setRoutingRequired(RoutingStatus.ROUTING_USER_ACTION);
    // After this update the message is routed and no longer listed, so the count returns to the
    // value taken before adding.
    alices.update();
    assertEquals(before, queue.listMessages(0, -1, EnumSet.of(Action.VIEW)).size());
  }

  @Test
  public void queueInDatabaseButNotConfiguredFailsTheCheck() throws Exception {
    QueueManagerFactoryService qmf = registry.getService(QueueManagerFactoryService.class);
    QueueManager qm = qmf.getQueueManager(
        registry.getService(SecurityFactoryService.class).getQueueSecFilter(new Ctx("alice"), ou), ou);
    QcQueue queue = editQueue("alice");
    MessageDomainMO fin = ModelBuilder.MO.getMessageDomainMO(ModelBuilder.ID.getMessageDomainID("DNIFIN"));
    MessageModifier draft = qm.newMessage(ModelBuilder.MO.getMessageMO(queue, MessageID.NEW_MESSAGE, fin,
        ModelBuilder.ID.getMessageTypeID("202"), ModelBuilder.ID.getMessageAddressID("BANKDEFFXXXX")));
    draft.setPayload("x");
    draft.setRoutingRequired(RoutingStatus.ROUTING_NONE);
    // Puts a row into the queue, so the queue is present in the database when the check below runs
    // without it.
    queue.addMessage(draft, Action.USE);
    try {
      // The provider drops the queue named EDIT from the configured list, and the check must then
      // throw an exception that names EDIT.
      qmf.initAndCheckQueueList(ou.getInstanceTO(), provider(registry.getService(TopologyService.class), "EDIT"));
      fail("EDIT is in the database but not configured");
    }
    catch (DnqQueueManagerInitializingFailedException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("EDIT"));
    }
    finally {
      // Reruns the check with the full list, so the service is left as setUp initialised it
      // whichever way the try block ended.
      qmf.initAndCheckQueueList(ou.getInstanceTO(), provider(registry.getService(TopologyService.class), null));
    }
  }
}
