/*
 * Checks the org unit, queue and local address filters that SecurityFactoryService builds for a
 * user context. The responder, started once for the class, answers the rights questions. alice
 * must keep OU1, both queues and only one of two addresses, while bob must lose OU1 and be refused
 * use of CMEDIT. The org unit and queue model objects are built from IDs here, not read from a
 * topology.
 */
package com.ibm.dnq.security.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.dnp.util.model.MessageAddressMO;
import com.ibm.dnp.util.model.MessageAddressModelObject;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.services.BasicServiceContext;
import com.ibm.dnp.util.services.ServiceRegistry;
import com.ibm.dnq.broker.CfgSecResponder;
import com.ibm.dnq.cfgdata.CfgDataServiceTest;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.OrgUnitSecFilter;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.security.SecurityFactoryService;
import com.ibm.dnq.security.SecurityServiceContext;
import com.ibm.dnq.security.SecurityUserSession;
import com.ibm.dnq.security.UserIdentity;
import com.ibm.dnq.security.UserSessionImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The security filters of the registry's SecurityFactoryService, with the rights answered by the
 * broker-side stand-in from broker-responder.properties (alice: Operator, bob: Guest).
 */
public class SecFactoryServiceTest {

  private static CfgSecResponder responder;
  /**
   * OU1 under instance INST1, built directly from IDs and used as the scope of every filter in the
   * tests.
   */
  private static final OrgUnitMO OU1 = ModelBuilder.MO.getOrgUnitMO(
      ModelBuilder.MO.getInstanceMO(ModelBuilder.ID.getInstanceID("INST1")), ModelBuilder.ID.getOrgUnitID("OU1"));

  @BeforeClass
  public static void startBroker() throws Exception {
    responder = CfgDataServiceTest.startResponder();
  }

  @AfterClass
  public static void stopBroker() {
    responder.stop();
  }

  /**
   * One user's security context: the identity returns the same name for broker, history and local
   * use, and one session is kept for it.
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
     * Returns the constructor's session whatever the create flag says.
     */
    public SecurityUserSession getUserSession(boolean create) { return session; }
  }

  /**
   * Builds a new QueueMO on each call, so the list comparison below depends on QueueMO equality,
   * not on identity.
   */
  private static QueueMO queue(String stringId) {
    return ModelBuilder.MO.getQueueMO(OU1, ModelBuilder.ID.getQueueID(stringId));
  }

  @Test
  public void operatorSeesOrgUnitAndUsesHisQueueOnly() throws Exception {
    SecurityFactoryService sfs = ServiceRegistry.getStandalone().getService(SecurityFactoryService.class);
    Ctx alice = new Ctx("alice");
    OrgUnitSecFilter ousf = sfs.getOrgUnitSecFilter(alice);
    List<OrgUnitMO> ous = new ArrayList<OrgUnitMO>(Arrays.asList(OU1));
    // Filters the list in place; a size of 1 afterwards means OU1 was kept for VIEW.
    ousf.filterOrgUnits(ous, EnumSet.of(Action.VIEW));
    assertEquals(1, ous.size());

    QueueSecFilter qsf = sfs.getQueueSecFilter(alice, OU1);
    assertTrue(qsf.isAllowed(queue("CMEDIT"), EnumSet.of(Action.USE)));
    List<QueueMO> queues = new ArrayList<QueueMO>(Arrays.asList(queue("CMEDIT"), queue("CTEDIT")));
    // Filtering in place for USE leaves both queues in their original order.
    qsf.filterQueues(queues, EnumSet.of(Action.USE));
    assertEquals(Arrays.asList(queue("CMEDIT"), queue("CTEDIT")), queues);

    MessageDomainMO fin = ModelBuilder.MO.getMessageDomainMO(ModelBuilder.ID.getMessageDomainID("DNIFIN"));
    List<MessageAddressMO> addrs = new ArrayList<MessageAddressMO>(Arrays.asList(
        new MessageAddressModelObject(fin, ModelBuilder.ID.getMessageAddressID("BANKDEFFXXXX")),
        new MessageAddressModelObject(fin, ModelBuilder.ID.getMessageAddressID("OTHRDEFFXXXX"))));
    // The address filter is made for one queue; of the two FIN addresses, only BANKDEFFXXXX may
    // stay for USE.
    sfs.getLocalAddressSecFilter(alice, queue("CMEDIT")).filterAddresses(addrs, EnumSet.of(Action.USE));
    assertEquals(1, addrs.size());
    assertEquals("BANKDEFFXXXX", addrs.get(0).getLocalAddress());
  }

  @Test
  public void userWithoutRightsIsDenied() throws Exception {
    SecurityFactoryService sfs = ServiceRegistry.getStandalone().getService(SecurityFactoryService.class);
    Ctx bob = new Ctx("bob");
    List<OrgUnitMO> ous = new ArrayList<OrgUnitMO>(Arrays.asList(OU1));
    // Asked for VIEW and USE together, bob's filter empties the list.
    sfs.getOrgUnitSecFilter(bob).filterOrgUnits(ous, EnumSet.of(Action.VIEW, Action.USE));
    assertTrue(ous.isEmpty());
    assertFalse(sfs.getQueueSecFilter(bob, OU1).isAllowed(queue("CMEDIT"), EnumSet.of(Action.VIEW, Action.USE)));
  }
}
