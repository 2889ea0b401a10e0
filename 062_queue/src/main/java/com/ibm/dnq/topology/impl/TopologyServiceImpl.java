/*
 * Builds an in-memory topology once in init from flat configuration keys and answers every lookup
 * from the maps it fills. init walks the instance list, each instance's org-unit list and, per org
 * unit, its queue list plus all sender and test-set keys under the org unit's prefix, then stores
 * the filled org unit. Lookups put what they find into fresh lists, so a security filter can
 * remove entries without touching the stored data.
 */
package com.ibm.dnq.topology.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.AddressFormat;
import com.ibm.dnp.util.model.InstanceID;
import com.ibm.dnp.util.model.InstanceModelObject;
import com.ibm.dnp.util.model.MessageAddressModelObject;
import com.ibm.dnp.util.model.MessageDefSetMO;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitID;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.OrgUnitModelObject;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.model.QueueModelObject;
import com.ibm.dnp.util.services.AbstractPermService;
import com.ibm.dnp.util.services.misc.Splitter;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.MessageAddressSecFilter;
import com.ibm.dnq.security.OrgUnitSecFilter;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.topology.Instance;
import com.ibm.dnq.topology.OrgUnit;
import com.ibm.dnq.topology.Queue;
import com.ibm.dnq.topology.Sender;
import com.ibm.dnq.topology.TopologyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Topology read from the service configuration:
 * <pre>
 * topology.instances                          = INST1
 * topology.instance.INST1.schema              = DNQ
 * topology.instance.INST1.datasource          = jdbc/dnq
 * topology.instance.INST1.orgunits            = OU1,OU2
 * topology.orgunit.INST1.OU1.queues           = EMIN,DMOUT      (purpose char, type char, name)
 * topology.orgunit.INST1.OU1.senders.&lt;dom&gt;  = S1=LT:BANKDEFFXXXX;S2=DN:o=bankdeff,o=swift
 * topology.orgunit.INST1.OU1.testsets.&lt;dom&gt; = SET2009,SET2010
 * </pre>
 */
public class TopologyServiceImpl extends AbstractPermService implements TopologyService {

  private final Map<InstanceID,InstanceImpl> instances = new LinkedHashMap<InstanceID,InstanceImpl>();
  /**
   * Each org unit is its own key, so get with another OrgUnitMO finds it only if equals and
   * hashCode treat the two as equal; insertion order keeps getAllOrgUnits in configuration order.
   */
  private final Map<OrgUnitMO,OrgUnitImpl> orgunits = new LinkedHashMap<OrgUnitMO,OrgUnitImpl>();

  @Override
  public void init() throws LocException {
    for (String in : list("topology.instances")) {
      String key = "topology.instance." + in + ".";
      InstanceImpl inst = new InstanceImpl(ModelBuilder.ID.getInstanceID(in),
          getConfig().get(key + "schema"), getConfig().get(key + "datasource"));
      instances.put(inst.getID(), inst);
      for (String on : list(key + "orgunits")) {
        OrgUnitImpl ou = new OrgUnitImpl(inst, ModelBuilder.ID.getOrgUnitID(on));
        String oukey = "topology.orgunit." + in + "." + on + ".";
        for (String qn : list(oukey + "queues")) {
          // A name that getQueueID rejects with null aborts init, with the key and the name in the
          // exception.
          QueueID qid = ModelBuilder.ID.getQueueID(qn);
          if (qid == null) {
            throw new IllegalArgumentException(oukey + "queues: " + qn);
          }
          ou.queues.add(new QueueImpl(ou, qid));
        }
        // The whole configuration is scanned for each org unit; the prefix ends in a dot, so keys
        // of OU10 do not match OU1.
        for (Map.Entry<String,String> e : getConfig().entrySet()) {
          if (e.getKey().startsWith(oukey + "senders.")) {
            // 8 is the length of "senders.", so topology.orgunit.INST1.OU1.senders.DNIFIN gives
            // the domain DNIFIN.
            String dom = e.getKey().substring(oukey.length() + 8);
            for (String s : Splitter.toList(Splitter.split(e.getValue(), Splitter.REGEX_SPLIT_AT_SEMICOLON))) {
              // Each entry is key=FORMAT:address, with the colon searched only after the first
              // '=': S2=DN:o=x,o=y gives key S2, format DN and address o=x,o=y. An entry lacking
              // '=' or that colon throws StringIndexOutOfBoundsException, and an unknown format
              // name makes valueOf throw IllegalArgumentException.
              int eq = s.indexOf('=');
              int colon = s.indexOf(':', eq);
              ou.senders.add(new SenderImpl(dom, s.substring(0, eq).trim(),
                  AddressFormat.valueOf(s.substring(eq + 1, colon).trim()), s.substring(colon + 1).trim()));
            }
          }
          else if (e.getKey().startsWith(oukey + "testsets.")) {
            // 9 is the length of "testsets."; the rest of the key is the domain name, mapped to
            // the comma-split set names.
            ou.testsets.put(e.getKey().substring(oukey.length() + 9),
                Splitter.toList(Splitter.split(e.getValue(), Splitter.REGEX_SPLIT_AT_COMMA)));
          }
        }
        // Stored only after its queues, senders and test sets are filled.
        orgunits.put(ou, ou);
      }
    }
  }

  private List<String> list(String key) {
    return Splitter.toList(Splitter.split(getConfig().get(key), Splitter.REGEX_SPLIT_AT_COMMA));
  }

  public Instance getInstance(InstanceID inid, OrgUnitSecFilter ousf, EnumSet<Action> actions)
      throws LocException {
    // The single hit goes into a list because the filter works on lists; if the filter removes it,
    // the result is null.
    List<InstanceImpl> found = new ArrayList<InstanceImpl>();
    if (instances.containsKey(inid)) {
      found.add(instances.get(inid));
    }
    if (ousf != null) {
      ousf.filterInstances(found, actions);
    }
    return found.isEmpty() ? null : found.get(0);
  }

  public OrgUnit getOrgUnit(InstanceID inid, OrgUnitID ouid, OrgUnitSecFilter ousf, EnumSet<Action> actions)
      throws LocException {
    List<OrgUnit> found = new ArrayList<OrgUnit>();
    // Linear scan over all org units, keeping those that match both the instance id and the org
    // unit id; the first one left after filtering is returned.
    for (OrgUnitImpl ou : orgunits.values()) {
      if (ou.getInstanceID().equals(inid) && ou.getID().equals(ouid)) {
        found.add(ou);
      }
    }
    if (ousf != null) {
      ousf.filterOrgUnits(found, actions);
    }
    return found.isEmpty() ? null : found.get(0);
  }

  public List<OrgUnit> getAllOrgUnits() throws LocException {
    return getAllOrgUnits(null, null);
  }

  public List<OrgUnit> getAllOrgUnits(OrgUnitSecFilter ousf, EnumSet<Action> actions)
      throws LocException {
    // A copy, so the filter's removals do not reach the stored map.
    List<OrgUnit> all = new ArrayList<OrgUnit>(orgunits.values());
    if (ousf != null) {
      ousf.filterOrgUnits(all, actions);
    }
    return all;
  }

  public Queue getQueue(OrgUnitMO ou, QueueID qid) throws LocException {
    return getQueue(ou, qid, null, null);
  }

  public Queue getQueue(OrgUnitMO ou, QueueID qid, QueueSecFilter qsf, EnumSet<Action> actions)
      throws LocException {
    // The first queue with a matching id decides: if the filter refuses it, the result is null
    // without looking further; an unknown org unit gives an empty list and so null.
    for (Queue q : getQueues(ou)) {
      if (q.getID().equals(qid)) {
        return qsf == null || qsf.isAllowed(q, actions) ? q : null;
      }
    }
    return null;
  }

  public List<? extends Queue> getQueues(OrgUnitMO ou) throws LocException {
    OrgUnitImpl oui = orgunits.get(ou);
    // A fresh copy of the stored queues; an unknown org unit yields the shared empty list, which
    // cannot be modified.
    return oui == null ? Collections.<Queue>emptyList() : new ArrayList<Queue>(oui.queues);
  }

  public Sender getSender(OrgUnitMO ou, MessageDomainMO mdmo, String key) throws LocException {
    // All formats and no filter; the first sender with an equal key wins, and a key configured
    // only for another domain gives null.
    for (Sender s : getSenders(ou, mdmo, EnumSet.allOf(AddressFormat.class), null, null)) {
      if (s.getKey().equals(key)) {
        return s;
      }
    }
    return null;
  }

  public List<? extends Sender> getSenders(OrgUnitMO ou, MessageDomainMO mdmo,
      EnumSet<AddressFormat> formats, MessageAddressSecFilter masf, EnumSet<Action> actions)
      throws LocException {
    List<SenderImpl> found = new ArrayList<SenderImpl>();
    OrgUnitImpl oui = orgunits.get(ou);
    if (oui != null) {
      for (SenderImpl s : oui.senders) {
        // Matches on the domain's name string and on the format; formats and mdmo must not be
        // null.
        if (s.domain.equals(mdmo.getID().getName()) && formats.contains(s.format)) {
          // Each hit becomes a new SenderImpl bound to mdmo, so neither the filter nor callers get
          // the stored entry.
          found.add(new SenderImpl(mdmo, s));
        }
      }
    }
    if (masf != null) {
      masf.filterAddresses(found, actions);
    }
    return found;
  }

  public List<MessageDefSetMO> getTestMessageDefSets(OrgUnitMO ou, MessageDomainMO mdmo)
      throws LocException {
    List<MessageDefSetMO> sets = new ArrayList<MessageDefSetMO>();
    OrgUnitImpl oui = orgunits.get(ou);
    // A domain without a testsets key yields an empty list; each name becomes a new definition set
    // object under mdmo.
    if (oui != null && oui.testsets.containsKey(mdmo.getID().getName())) {
      for (String name : oui.testsets.get(mdmo.getID().getName())) {
        sets.add(ModelBuilder.MO.getMessageDefSetMO(mdmo, ModelBuilder.ID.getMessageDefSetID(name)));
      }
    }
    return sets;
  }

  //------------------------------------------------------------------------------------------

  static final class InstanceImpl extends InstanceModelObject implements Instance {
    private final String schema;
    private final String datasource;

    InstanceImpl(InstanceID id, String schema, String datasource) {
      super(id);
      this.schema = schema;
      this.datasource = datasource;
    }

    public String getSchemaName() { return schema; }

    public String getDataSourceJndiName() { return datasource; }
  }

  static final class OrgUnitImpl extends OrgUnitModelObject implements OrgUnit {
    final List<Queue> queues = new ArrayList<Queue>();
    final List<SenderImpl> senders = new ArrayList<SenderImpl>();
    final Map<String,List<String>> testsets = new LinkedHashMap<String,List<String>>();

    OrgUnitImpl(Instance inst, OrgUnitID id) {
      super(inst, id);
    }

    /**
     * Casts the instance model object back to Instance; the only constructor takes an Instance.
     */
    public Instance getInstanceTO() { return (Instance) getInstanceMO(); }
  }

  static final class QueueImpl extends QueueModelObject implements Queue {
    QueueImpl(OrgUnitMO ou, QueueID id) {
      super(ou, id);
    }
  }

  static final class SenderImpl extends MessageAddressModelObject implements Sender {
    final String domain;
    final String key;
    final AddressFormat format;

    SenderImpl(String domain, String key, AddressFormat format, String address) {
      super(ModelBuilder.ID.getMessageAddressID(address));
      this.domain = domain;
      this.key = key;
      this.format = format;
    }

    /**
     * Copies the domain name, key and format and keeps the stored address id, now tied to the
     * given domain.
     */
    SenderImpl(MessageDomainMO mdmo, SenderImpl s) {
      super(mdmo, s.getID());
      this.domain = s.domain;
      this.key = s.key;
      this.format = s.format;
    }

    public String getKey() { return key; }

    public String getValue() { return getLocalAddress(); }
  }
}
