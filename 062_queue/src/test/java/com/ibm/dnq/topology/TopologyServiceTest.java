/*
 * Reads the topology from the standalone registry's TopologyService and checks one org unit of
 * INST1 end to end: instance data, queues, senders and test sets.
 */
package com.ibm.dnq.topology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.dnp.util.model.AddressFormat;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.services.ServiceRegistry;

import java.util.EnumSet;

import org.junit.Test;

/**
 * The topology of TopologyService.xml as the registry's TopologyService gives it.
 */
public class TopologyServiceTest {

  @Test
  public void instancesOrgUnitsQueuesAndSendersFromTheConfiguration() throws Exception {
    TopologyService ts = ServiceRegistry.getStandalone().getService(TopologyService.class);
    OrgUnit ou = ts.getOrgUnit(ModelBuilder.ID.getInstanceID("INST1"), ModelBuilder.ID.getOrgUnitID("OU1"), null, null);
    // getOrgUnit hands back the stored object, and OU1 comes first because configuration order is
    // kept.
    assertSame(ou, ts.getAllOrgUnits().get(0));
    assertEquals("DNQ", ou.getInstanceTO().getSchemaName());
    assertEquals("jdbc/dnq", ts.getInstance(ModelBuilder.ID.getInstanceID("INST1"), null, null).getDataSourceJndiName());
    assertNull(ts.getOrgUnit(ModelBuilder.ID.getInstanceID("INST1"), ModelBuilder.ID.getOrgUnitID("OU9"), null, null));

    assertEquals(3, ts.getQueues(ou).size());
    // Looked up by the id built from CMEDIT, whose queue name is expected to be EDIT.
    assertEquals("EDIT", ts.getQueue(ou, ModelBuilder.ID.getQueueID("CMEDIT")).getID().getName());
    assertNull(ts.getQueue(ou, ModelBuilder.ID.getQueueID("CMNONE")));

    MessageDomainMO fin = ModelBuilder.MO.getMessageDomainMO(ModelBuilder.ID.getMessageDomainID("DNIFIN"));
    // S1 has an address in DNIFIN, S2 has none there, and no DN-format sender exists for that
    // domain.
    assertEquals("BANKDEFFXXXX", ts.getSender(ou, fin, "S1").getValue());
    assertNull(ts.getSender(ou, fin, "S2"));
    assertEquals(0, ts.getSenders(ou, fin, EnumSet.of(AddressFormat.DN), null, null).size());
    // No test definition sets are expected for DNIFIN in OU1.
    assertEquals(0, ts.getTestMessageDefSets(ou, fin).size());
  }
}
