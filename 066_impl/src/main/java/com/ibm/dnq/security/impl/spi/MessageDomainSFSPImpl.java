package com.ibm.dnq.security.impl.spi;

import com.ibm.dnp.nlsutil.LocException;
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
import com.ibm.dnq.security.spi.MessageDomainSFSPI;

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
 * Implements the <tt>MessageDomainSFSP</tt> interface for the <tt>MessageDomain</tt> MO in the DNQ
 * or MODS domains. In the DNQ domain several security rules have to be avoided
 * (which are implemented in the common <tt>com.ibm.dnq.SecFilterBaseImpl</tt>. E.g.: filtering is
 * not organisational unit-based. To provide more restrictions this implementation needs to have the
 * queue with which this interface is associated. The only action to be checked is 'USE'. </p>
 */
public class MessageDomainSFSPImpl extends SecFilterBaseImpl implements MessageDomainSFSPI {

  public static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String CLAZZ = MessageDomainSFSPImpl.class.getName();

  private static final Logger LOGGER = Logger.getLogger(CLAZZ);

  /** Reference to the associated queue MO */
  private final QueueMO m_queue;

  /**
   * Queue MO is stored as class member to avoid repeated fetching via message MO.
   *
   * @param queue
   *          Queue MO
   * @throws LocException
   *           Exception, if Mo's can not be localized
   */
  public MessageDomainSFSPImpl(final QueueMO queue, final CfgDataService cfgDataService,
      final SecurityServiceContext secCtx, final SecFactoryServiceImpl secFactorySrv) throws LocException {
    // The base class receives the services before the queue is stored; m_queue is not checked for
    // null here.
    super(cfgDataService, secCtx, secFactorySrv);
    m_queue = queue;
  }

  /**
   * Removes all domains from the collection for which none of the given actions is allowed.
   */
  public void filterMessageDomains(final Collection<? extends MessageDomainMO> messageDomains, final EnumSet<Action> actions)
    throws DnqSecurityException {
    final String METHOD = "filterMessageDomains";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { messageDomains, actions });

    // fail fast on null arguments
    messageDomains.getClass();
    // getClass() is called only for its NullPointerException; the result is discarded.
    actions.getClass();

    // Removals are collected first and applied after the loop to avoid a
    // ConcurrentModificationException on the source collection.
    final List<MessageDomainMO> domToBeRemoved = new ArrayList<MessageDomainMO>();
    for (final MessageDomainMO dom : messageDomains) {
      boolean isAllowed = false;
      final Iterator<Action> iter = actions.iterator();

      // Stops at the first allowed action, so a domain is kept if any one action passes; an empty
      // action set removes every domain.
      while (!isAllowed && iter.hasNext()) {
        final Action action = iter.next();

        isAllowed = isAllowedActionForDomain(dom, action);
      }

      if (!isAllowed) {
        domToBeRemoved.add(dom);
      }
    }
    LOGGER.logp(Level.FINER, CLAZZ, METHOD, "Domains to be removed [{0}]", domToBeRemoved);

    for (final MessageDomainMO dom : domToBeRemoved) {
      messageDomains.remove(dom);
    }

    LOGGER.logp(Level.FINE, CLAZZ, METHOD, "Accessible domains [{0}]", messageDomains);
    LOGGER.exiting(CLAZZ, METHOD);
  } // filterMessageDomains()

  /**
   * Checks whether the given action is allowed for the domain on the associated queue.
   */
  protected boolean isAllowedActionForDomain(final MessageDomainMO dom, final Action action) throws DnqSecurityException {
    final String METHOD = "isAllowedActionForDomain";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { dom, action });

    boolean isAllowed = false;
    EnumSet<QueueRight> queueRightSet = getRightsForQueue(m_queue);
    Map<String, Map<String, Map<String, String>>> roleList = null;

    // Retrieve list of roles, that have one of {USE} rights for given domain.
    roleList = getRolesForUseRight(m_queue.getOrgUnitMO(), dom);

    switch (action) {
      case USE :
        // Only queues with purpose CREATE can grant USE; other purposes leave isAllowed false.
        if (QueuePurpose.CREATE.equals(m_queue.getID().getPurpose())) {
          if (QueueType.TEMPLATE.equals(m_queue.getID().getType())) {
            isAllowed = queueRightSet.contains(QueueRight.TEMPLATEADMIN);
          } else if (QueueType.MAIN.equals(m_queue.getID().getType())) {
            // A MAIN queue needs a role granting both the queue and this domain; TEMPLATE queues
            // need only TEMPLATEADMIN, and other types are denied.
            isAllowed = hasPermissionOnMessageDomain(dom, roleList);
          }
        }
        break;
      // Every action other than USE is denied for domains.
      default :
        isAllowed = false;
        break;
    }
    LOGGER.exiting(CLAZZ, METHOD, isAllowed);
    return isAllowed;
  }

  /**
   * Checks, if a right to the current queue and the given domain does exist. (DnqERQueue==queue and
   * DnqERMessageRights&lt;domain&gt;)
   *
   * @param dom
   *          MessageDomainMO to be checked
   * @param roleList
   *          Map of all filtered roles, indexed by RoleDN
   * @return true, if a right to the current queue and the given domain does exist; otherwise false.
   */
  private boolean hasPermissionOnMessageDomain(final MessageDomainMO dom, final Map<String, Map<String, Map<String, String>>> roleList) {
    // Lookup user roles for valid combinations of
    // DnqERQueue:queueName
    // DnqERMessageRights<domainName>:

    final String METHOD = "hasPermissionOnDomain";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { dom, roleList });

    boolean hasPermission = false;

    String queueName = m_queue.getID().getName();
    String keyForQueue = "DnqERQueue:" + queueName;
    String messageDomain = dom.getID().getName();
    // A null or empty domain name is looked up as "UNKNOWN", so roles must carry a key for that
    // name to match such domains.
    if (messageDomain == null || "".equals(messageDomain)) {
      messageDomain = "UNKNOWN";
    }
    // E.g. domain "D1" gives the prefix "DnqERMessageRightsD1:"; the trailing colon keeps "D1"
    // from also matching a domain "D10".
    String keyForDomain = "DnqERMessageRights" + messageDomain + ":";

    Collection<Map<String, Map<String, String>>> roles = roleList.values();
    for (Map<String, Map<String, String>> role : roles) {
      boolean hasRightForQueue = false;
      boolean hasRightForDomain = false;
      if (!hasPermission) {
        Set<String> keySet = role.keySet();
        for (String key : keySet) {
          if (!hasRightForQueue && key.equals(keyForQueue)) {
            hasRightForQueue = role.get(key).containsKey("USE");
          }
          if (!hasRightForDomain && key.startsWith(keyForDomain)) {
            // Presence of the domain key alone grants the domain, whatever message types it lists.
            hasRightForDomain = true;
          }
        }
        // Queue and domain rights must come from the same role.
        if (hasRightForDomain && hasRightForQueue) {
          hasPermission = true;
        }
      }
    }

    LOGGER.exiting(CLAZZ, METHOD, hasPermission);
    return hasPermission;
  } // --- hasPermissionOnMessageDomain

} // --- MessageDomainSFSPImpl
