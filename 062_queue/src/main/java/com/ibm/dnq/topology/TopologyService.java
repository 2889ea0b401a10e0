/*
 * Declares read access to the configured topology: instances, the org units of an instance, the
 * queues of an org unit, and per-domain senders and test definition sets. Most lookups take a
 * security filter together with the actions to check; the overloads without those arguments,
 * getSender and getTestMessageDefSets take none.
 */
package com.ibm.dnq.topology;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.AddressFormat;
import com.ibm.dnp.util.model.InstanceID;
import com.ibm.dnp.util.model.MessageDefSetMO;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.OrgUnitID;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.services.PermanentService;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.MessageAddressSecFilter;
import com.ibm.dnq.security.OrgUnitSecFilter;
import com.ibm.dnq.security.QueueSecFilter;

import java.util.EnumSet;
import java.util.List;

/**
 * The configured instances, org units, queues, senders and test definition sets. Lookups return
 * null when the object is unknown or the given filter does not allow the actions on it; a null
 * filter does not filter.
 */
public interface TopologyService extends PermanentService {

  /**
   * Instance and org-unit lookups are both filtered through an OrgUnitSecFilter.
   */
  public Instance getInstance(InstanceID inid, OrgUnitSecFilter ousf, EnumSet<Action> actions)
      throws LocException;

  public OrgUnit getOrgUnit(InstanceID inid, OrgUnitID ouid, OrgUnitSecFilter ousf, EnumSet<Action> actions)
      throws LocException;

  public List<OrgUnit> getAllOrgUnits() throws LocException;

  public List<OrgUnit> getAllOrgUnits(OrgUnitSecFilter ousf, EnumSet<Action> actions)
      throws LocException;

  public Queue getQueue(OrgUnitMO ou, QueueID qid) throws LocException;

  public Queue getQueue(OrgUnitMO ou, QueueID qid, QueueSecFilter qsf, EnumSet<Action> actions)
      throws LocException;

  public List<? extends Queue> getQueues(OrgUnitMO ou) throws LocException;

  /**
   * Picks one sender by its key; unlike getSenders it takes no format set or filter.
   */
  public Sender getSender(OrgUnitMO ou, MessageDomainMO mdmo, String key) throws LocException;

  /**
   * formats limits the address formats of the result, and masf with actions filters the addresses.
   */
  public List<? extends Sender> getSenders(OrgUnitMO ou, MessageDomainMO mdmo,
      EnumSet<AddressFormat> formats, MessageAddressSecFilter masf, EnumSet<Action> actions)
      throws LocException;

  /**
   * Gives the definition sets configured for tests in the org unit for that domain.
   */
  public List<MessageDefSetMO> getTestMessageDefSets(OrgUnitMO ou, MessageDomainMO mdmo)
      throws LocException;

}
