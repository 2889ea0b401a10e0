package com.ibm.dnq.security.impl.spi;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.MessageMO;
import com.ibm.dnp.util.model.QueuePurpose;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.SecurityServiceContext;
import com.ibm.dnq.security.impl.OuRight;
import com.ibm.dnq.security.impl.QueueRight;
import com.ibm.dnq.security.impl.SecFactoryServiceImpl;
import com.ibm.dnq.security.impl.SecFilterBaseImpl;
import com.ibm.dnq.security.spi.MessageSFSPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of the MessageSFSP interface for the WorkList messages. The
 * implementation checks action specific rights as required.
 */
public class MessageSFSPImpl extends SecFilterBaseImpl implements MessageSFSPI {

  public static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String CLAZZ = MessageSFSPImpl.class.getName();

  private static final Logger LOGGER = Logger.getLogger(CLAZZ);

	/**
	 * Constructor.
	 * 
	 * @throws LocException
	 */
	public MessageSFSPImpl(CfgDataService cfgDataService,
			SecurityServiceContext secCtx, SecFactoryServiceImpl secFactorySrv)
			throws LocException {
		// No state beyond the base class; each message supplies its own queue.
		super(cfgDataService, secCtx, secFactorySrv);
	}

  /**
   * Removes all messages from the collection for which none of the given actions is allowed.
   */
  public void filterMessages(Collection<? extends MessageMO> messages, EnumSet<Action> actions)
    throws DnqSecurityException {
    String METHOD = "filterMessages";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { messages, actions });

    // fail fast on null arguments
    messages.getClass();
    // getClass() is called only for its NullPointerException; the result is discarded.
    actions.getClass();

    // Removals are collected first and applied after the loop to avoid a
    // ConcurrentModificationException on the source collection.
    List<MessageMO> messagesToBeRemoved = new ArrayList<MessageMO>();
    for (MessageMO msg : messages) {
      if (!isAllowed(msg, actions)) {
        messagesToBeRemoved.add(msg);
      }
    }
    LOGGER.logp(Level.FINER, CLAZZ, METHOD, "Messages to be removed [{0}]", messagesToBeRemoved);

    for (MessageMO msg : messagesToBeRemoved) {
      messages.remove(msg);
    }

    LOGGER.logp(Level.FINE, CLAZZ, METHOD, "Filtered messages [{0}]", messages);
    LOGGER.exiting(CLAZZ, METHOD);
  }// filterMessages

  /**
   * Returns true, if at least one of the given actions is allowed for the message.
   */
  public boolean isAllowed(MessageMO msg, EnumSet<Action> actions) throws DnqSecurityException {
    String METHOD = "isAllowed";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { msg, actions });

    // fail fast on null arguments
    msg.getClass();
    // getClass() is called only for its NullPointerException; an empty action set returns false.
    actions.getClass();

    boolean isAllowed = false;

    Iterator<Action> iter = actions.iterator();
    // Stops at the first allowed action; later actions are not checked.
    while (!isAllowed && iter.hasNext()) {
      Action action = iter.next();
      isAllowed = isAllowedActionForMessage(msg, action);
    }
    LOGGER.exiting(CLAZZ, METHOD, isAllowed);
    return isAllowed;
  } //--- isAllowed

  /**
   * Returns for each message the subset of the given actions that is allowed.
   */
	public Map<? extends MessageMO, EnumSet<Action>> filterActions(
			Set<? extends MessageMO> messages, EnumSet<Action> actions)
			throws DnqSecurityException {
    String METHOD = "filterActions";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { messages, actions });

    // fail fast on null arguments
    messages.getClass();
    actions.getClass();

		Map<MessageMO, EnumSet<Action>> result = null;
		// Sized to the message count as the map gets exactly one entry per message.
		result = new HashMap<MessageMO, EnumSet<Action>>(messages.size());

		EnumSet<Action> allowedActions;
		Iterator<Action> iter;
    for (MessageMO message : messages) {
			// Each message gets its own clone, so removals never change the caller's set or
			// another message's result.
			allowedActions = actions.clone();
			iter = allowedActions.iterator();
			while (iter.hasNext()) {
				Action action = iter.next();
				// Removal goes through the EnumSet itself while iterating; EnumSet iterators are
				// weakly consistent, so this does not throw.
				if (!isAllowedActionForMessage(message, action)) {
					allowedActions.remove(action);
				}
			}
			result.put(message, allowedActions);
		}

    LOGGER.exiting(CLAZZ, METHOD, result);
		return result;
	}

  /**
   * Checks whether the given action is allowed for the message.
   */
  protected boolean isAllowedActionForMessage(MessageMO msg, Action action) throws DnqSecurityException {
    String METHOD = "isAllowedActionForMessage";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { msg, action });

    boolean isAllowed = false;
    QueuePurpose queuePurpose = msg.getQueueMO().getID().getPurpose();
    QueueType queueType = msg.getQueueMO().getID().getType();
    MessageDomainMO domain = msg.getMessageDomainMO();
    // Rights and roles are computed for every action, even those that use only one of them.
    EnumSet<OuRight> ouRightSet = getRightsForOu(msg.getOrgUnitMO());  
    EnumSet<QueueRight> queueRightSet = getRightsForQueue(msg.getQueueMO()); 
    Map<String, Map<String, Map<String, String>>> roleList = null;

    // Retrieve list of roles, that have one of {USE} rights for given domain.
    roleList = getRolesForUseRight(msg.getOrgUnitMO(), domain);

    switch (action) {
      case VIEW :
        // OU VIEW right is enough on any queue; otherwise templates need TEMPLATEADMIN and other
        // messages a matching role.
        isAllowed = ouRightSet.contains(OuRight.VIEW);
        if (!isAllowed) {
          if (QueueType.TEMPLATE.equals(queueType)) { 
            isAllowed = queueRightSet.contains(QueueRight.TEMPLATEADMIN); 
          } else { // not template queue
            isAllowed = hasPermissionOnMessage(msg, roleList);
          }
        }
        break;
      case USE : // used for retry
        // On BACKOUT queues retry depends only on the OU RETRYROUTING right, never on roles.
        if (QueueType.BACKOUT.equals(queueType)) {
          isAllowed = ouRightSet.contains(OuRight.RETRYROUTING);
        } else {
          isAllowed = hasPermissionOnMessage(msg, roleList);
          // On REDIRECT queues the OU MOVE right is an alternative when no role matches.
          if (!isAllowed && QueueType.REDIRECT.equals(queueType)) {
            isAllowed = ouRightSet.contains(OuRight.MOVE);
          }
        }
        break;
      case EDIT : 
        if (QueueType.TEMPLATE.equals(queueType)) { 
          isAllowed = queueRightSet.contains(QueueRight.TEMPLATEADMIN); 
        } else { // not template queue
          isAllowed = hasPermissionOnMessage(msg, roleList);
        }
        break;
      // COPY and MOVE are always denied for template messages, whatever rights exist.
      case COPY :
        if (QueueType.TEMPLATE.equals(queueType)) {
          isAllowed = false; // Not allowed on template messages
        } else { 
          isAllowed = ouRightSet.contains(OuRight.COPY);
        }
        break;
      case MOVE :
        if (QueueType.TEMPLATE.equals(queueType)) {
          isAllowed = false; // Not allowed on template messages
        } else { 
          isAllowed = ouRightSet.contains(OuRight.MOVE);
        }
        break;
      case DELETE :
        if (QueueType.TEMPLATE.equals(queueType)) {
          isAllowed = queueRightSet.contains(QueueRight.TEMPLATEADMIN);
        } else {
          isAllowed = ouRightSet.contains(OuRight.DELETE);
          // Without the OU DELETE right, only messages on a DRAFT queue with purpose CREATE fall
          // back to the role check.
          if (!isAllowed && QueuePurpose.CREATE.equals(queuePurpose) && QueueType.DRAFT.equals(queueType)) { 
            // check for special case: On Drafts delete is possible for creators
            isAllowed = hasPermissionOnMessage(msg, roleList);
          }
        }
        break;
      // UNLOCK depends only on the OU right, for every queue type.
      case UNLOCK :
        isAllowed = ouRightSet.contains(OuRight.UNLOCK);
        break;
      case HISTORY :
        isAllowed = ouRightSet.contains(OuRight.VIEWHISTORY);
        // For template messages TEMPLATEADMIN is an alternative to VIEWHISTORY; other queue types
        // have no fallback.
        if (!isAllowed && QueueType.TEMPLATE.equals(queueType)) {
          isAllowed = queueRightSet.contains(QueueRight.TEMPLATEADMIN);
        }
        break;
      // Any action not listed is denied.
      default :
        isAllowed = false;
        break;
    }
    LOGGER.exiting(CLAZZ, METHOD, isAllowed);
		return isAllowed;
	} //--- isAllowedActionForMessage

  /**
   * Checks, if a user has a right for editing / viewing message. It is implicitely given, if the role
   * does include the current queue, the message home domain with the specified message type and
   * the local address of the message.
   *
   * @param msg
   *          MessageMO to be checked
   * @param roleList
   *          Map of all filtered roles, indexed by RoleDN
   * @return true, if a right does exist; otherwise false.
   */
  private boolean hasPermissionOnMessage(MessageMO msg, Map<String, Map<String, Map<String, String>>> roleList) {
    // Lookup user roles for valid combinations of 
    // DnqERQueue:queueName
    // DnqERMessageRights(domainName):messageType
    // DnqERLocalAddress:localAddress

    String METHOD = "hasPermissionOnMessage";
    LOGGER.entering(CLAZZ, METHOD, new Object[] { msg, roleList });

    boolean hasPermission = false;

    String queueName = msg.getQueueID().getName();
    String keyForQueue = "DnqERQueue:" + queueName;
    String messageDomain = msg.getMessageDomainID().getName();
    // A null or empty domain name is looked up as "UNKNOWN".
    if (messageDomain == null || "".equals(messageDomain)) { messageDomain = "UNKNOWN"; }
    // E.g. domain "D1" gives the prefix "DnqERMessageRightsD1:"; the colon keeps "D1" from
    // matching "D10".
    String keyForDomain = "DnqERMessageRights" + messageDomain + ":";
    String keyForAddress = "DnqERLocalAddress:"; 
    String messageType = msg.getMessageTypeID().getType();
    String localAddress = msg.getLocalAddressID().getAddress();

    Collection<Map<String, Map<String, String>>> roles = roleList.values();
    for (Map<String, Map<String, String>> role : roles) {
      boolean hasRightForQueue = false;
      boolean hasRightForMessage = false;
      boolean hasRightForLocalAddress = false;
      if (!hasPermission) {
        Set<String> keySet = role.keySet();
        for (String key : keySet) {
          if (!hasRightForQueue && key.equals(keyForQueue)) { 
            hasRightForQueue = role.get(key).containsKey("USE");
          }
          if (!hasRightForMessage && key.startsWith(keyForDomain)) { 
            // The DNIFIN domain needs the exact message type as a key; other domains accept a
            // prefix.
            if ("DNIFIN".equals(messageDomain)) {
              hasRightForMessage = role.get(key).containsKey(messageType);
            } else {
              // other domains: a configured type grants all message types starting with it
              for (String mt : role.get(key).keySet()) {
                // E.g. a configured type "MT1" grants message types "MT1" and "MT103"; an empty
                // configured type grants every type.
                if (messageType.startsWith(mt)) { hasRightForMessage = true; }
              }
            }
          }
          if (!hasRightForLocalAddress && key.startsWith(keyForAddress)) {
            // Any key with the address prefix counts; the local address is matched against the
            // entry's values.
            hasRightForLocalAddress = role.get(key).containsValue(localAddress);
          }
        }
        // All three rights must come from the same role; rights spread over several roles do not
        // combine.
        if (hasRightForQueue && hasRightForMessage && hasRightForLocalAddress) { hasPermission = true; }
      }
    }

    LOGGER.exiting(CLAZZ, METHOD, hasPermission);
    return hasPermission;
  }


}// MessageSFSPImpl
