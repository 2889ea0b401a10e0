package com.ibm.dnq.security.impl.spi;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageAddressMO;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.SecurityServiceContext;
import com.ibm.dnq.security.impl.QueueRight;
import com.ibm.dnq.security.impl.SecFactoryServiceImpl;
import com.ibm.dnq.security.impl.SecFilterBaseImpl;
import com.ibm.dnq.security.spi.MessageAddressSFSPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the <tt>MessageAddressSFSP</tt> interface for the <tt>MessageAddress</tt> MO in the
 * DNQ or MODS domains. In the DNQ domain several security rules have to be avoided (which are
 * implemented in the common <tt>com.ibm.dnq.SecFilterBaseImpl</tt>. E.g.: filtering is not 
 * organisational unit-based. To provide more restrictions this implementation needs to have 
 * the queue with which this interface is associated. </p> 
 * The only action to be checked is 'USE'.
 */
public class MessageAddressSFSPImpl extends SecFilterBaseImpl implements
    MessageAddressSFSPI {

  public static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String CLAZZ = MessageAddressSFSPImpl.class.getName();

  private static final Logger LOGGER = Logger.getLogger(CLAZZ);

  /** Reference to the associated queue MO */
  private final QueueMO m_queue;

  /**
	 * Queue MO is stored as class member to avoid repeated fetching via
	 * message MO.
	 * 
	 * @param queue
	 *          Queue MO
	 * @throws LocException
	 *           Exception, if Mo's can not be localized
	 */
	public MessageAddressSFSPImpl(QueueMO queue, CfgDataService cfgDataService,
			SecurityServiceContext secCtx, SecFactoryServiceImpl secFactorySrv)
			throws LocException {
		// The base class receives the services before the queue is stored; m_queue is not checked
		// for null here, so a null queue fails later in isAllowedActionForAddress.
		super(cfgDataService, secCtx, secFactorySrv);
		m_queue = queue;
	}

  /**
   * Removes all addresses from the collection for which none of the given actions is allowed.
   */
  public void filterAddresses(Collection<? extends MessageAddressMO> addresses,
      EnumSet<Action> actions) throws DnqSecurityException {
    String METHOD = "filterAddresses";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { addresses, actions });

    // fail fast on null arguments
    addresses.getClass();
    // getClass() is called only for its NullPointerException; the result is discarded.
    actions.getClass();

    // Removals are collected first and applied after the loop, because removing from the
    // collection while iterating it would throw a ConcurrentModificationException.
    List<MessageAddressMO> addrToBeRemoved = new ArrayList<MessageAddressMO>();
    for (MessageAddressMO address : addresses) {
      boolean isAllowed = false;
      Iterator<Action> iter = actions.iterator();
      // Stops at the first allowed action, so an address is kept if any one action passes; an
      // empty action set removes every address.
      while (!isAllowed && iter.hasNext()) {
        Action action = iter.next();
        isAllowed = isAllowedActionForAddress(address, action);
      }

      if (!isAllowed) {
        addrToBeRemoved.add(address);
      }
    }
    LOGGER.logp(Level.FINER, CLAZZ, METHOD, "Addresses to be removed [{0}]", addrToBeRemoved);

    for (MessageAddressMO address : addrToBeRemoved) {
      // remove() uses equals(), so with duplicates in a list only one equal element goes per call,
      // but each duplicate was added to the removal list too.
      addresses.remove(address);
    }

    LOGGER.logp(Level.FINE, CLAZZ, METHOD, "Accessible addresses [{0}]", addresses);
    LOGGER.exiting(CLAZZ, METHOD);

  } // filterAddresses()

  /**
   * Checks whether the given action is allowed for the address on the associated queue.
   */
  protected boolean isAllowedActionForAddress(MessageAddressMO address, Action action) throws DnqSecurityException {
    String METHOD = "isAllowedActionForAddress";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { address, action });

    boolean isAllowed = false;
    MessageDomainMO domain = address.getMessageDomainMO();
    // Rights and roles are fetched for every call, once per address and action, even when the
    // action is not USE.
    EnumSet<QueueRight> queueRightSet = getRightsForQueue(m_queue);
    Map<String, Map<String, Map<String, String>>> roleList = null;

    // Retrieve list of roles, that have one of {USE} rights for given domain.
    roleList = getRolesForUseRight(m_queue.getOrgUnitMO(), domain);

    switch (action) {
      case USE :
        // Only queues with purpose CREATE can grant USE; any other purpose leaves isAllowed false.
        if (QueuePurpose.CREATE.equals(m_queue.getID().getPurpose())) {
          if (QueueType.TEMPLATE.equals(m_queue.getID().getType())) { 
            isAllowed = queueRightSet.contains(QueueRight.TEMPLATEADMIN); 
          } else if (QueueType.MAIN.equals(m_queue.getID().getType())) { 
            // A MAIN queue needs a role granting both the queue and this local address; TEMPLATE
            // queues need only the TEMPLATEADMIN queue right, and other types are denied.
            isAllowed = hasPermissionOnLocalAddress(address, roleList);
          }
        }
        break;
      // Every action other than USE is denied for addresses.
      default :
        isAllowed = false;
        break;
    }
    LOGGER.exiting(CLAZZ, METHOD, isAllowed);
    return isAllowed;
  }

  /**
   * Checks, if a right to the current queue and the given local address does exist.
   * (DnqERQueue==queue and DnqERLocalAdress=address)
   * 
   * @param address
   *          MessageAddressMO to be checked
   * @param roleList
   *          Map of all filtered roles, indexed by RoleDN
   * @return true, if a right to the current queue and the given address does exist; otherwise
   *         false.
   */
  private boolean hasPermissionOnLocalAddress(MessageAddressMO address, Map<String, Map<String, Map<String, String>>> roleList) {
    // Lookup user roles for valid combinations of 
    // DnqERQueue:queueName
    // DnqERLocalAddress:localAddress

    String METHOD = "hasPermissionOnLocalAddress";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { address, roleList });

    boolean hasPermission = false;

    String queueName = m_queue.getID().getName();
    // Role keys are compared as "DnqERQueue:" plus the queue name, e.g. "DnqERQueue:Q1" for queue
    // Q1.
    String keyForQueue = "DnqERQueue:" + queueName;
    // Any key with this prefix counts, whatever follows the colon; the address is matched against
    // the entry's values, not its keys.
    String keyForAddress = "DnqERLocalAddress:"; 
    String localAddress = address.getID().getAddress();

    Collection<Map<String, Map<String, String>>> roles = roleList.values();
    for (Map<String, Map<String, String>> role : roles) {
      boolean hasRightForQueue = false;
      boolean hasRightForLocalAddress = false;
      // Once one role grants permission the remaining roles are still iterated but no longer
      // inspected.
      if (!hasPermission) {
        Set<String> keySet = role.keySet();
        for (String key : keySet) {
          if (!hasRightForQueue && key.equals(keyForQueue)) { 
            hasRightForQueue = role.get(key).containsKey("USE");
          }
          if (!hasRightForLocalAddress && key.startsWith(keyForAddress)) {
            hasRightForLocalAddress = role.get(key).containsValue(localAddress);
          }
        }
        // Queue and address rights must come from the same role; a queue right in one role and an
        // address right in another do not combine.
        if (hasRightForQueue && hasRightForLocalAddress) { hasPermission = true; }
      }
    }

    LOGGER.exiting(CLAZZ, METHOD, hasPermission);
    return hasPermission;
  } //--- hasPermissionOnLocalAddress

} // MessageAddressSFSPImpl
