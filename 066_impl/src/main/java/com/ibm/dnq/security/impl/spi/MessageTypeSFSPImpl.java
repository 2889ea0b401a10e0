package com.ibm.dnq.security.impl.spi;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageAddressMO;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.MessageTypeMO;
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
import com.ibm.dnq.security.spi.MessageTypeSFSPI;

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
 * @see com.ibm.dnq.security.spi.MessageTypeSFSPI for method documentation
 */
public class MessageTypeSFSPImpl
    extends SecFilterBaseImpl
    implements MessageTypeSFSPI
{
	public static final String COPYRIGHT =
        "Licensed materials - Property of Acme Systems, 5655-FIN, 5724-D96, "+
        "(C) Copyright Acme Systems 2002, 2009   All Rights Reserved. "+
        "US Government Users Restricted Rights - "+
        "Use, duplication or disclosure restricted by GSA "+
        "ADP Schedule Contract with Acme Systems.";

    /**
     * Class name is used both as the logger name and as the source class in every entering,
     * exiting and logp call.
     */
    private static final String CLAZZ = MessageTypeSFSPImpl.class.getName();

    private static final Logger LOGGER = Logger.getLogger(CLAZZ);

    /**
     * The queue this filter is bound to; every check in this class reads its rights, org unit,
     * purpose, type and name, never a queue passed in.
     */
    private final QueueMO queue;

	/**
     * Creates a new instance of MessageTypeSFSPImpl.
     * 
     * @param queue the queue that this filter is associated with
     * @param service the configuration data service
     * @param context the security service context
     * @param factory the security factory service
     * @throws LocException thrown by the base class constructor
     */
	public MessageTypeSFSPImpl(QueueMO queue, 
                               CfgDataService service, 
                               SecurityServiceContext context,
			                   SecFactoryServiceImpl factory) throws LocException
	{
		super(service,context,factory);
        this.queue = queue;
	}

	/**
	 * Remove all message types from the given collection, for which there exists no
	 * action that is allowed on the given message address.
	 * 
	 * @param types collection of message types that shall be filtered
	 * @param address message address that the message types are filtered for
	 * @param actions set of actions, at least one of which must be allowed 
	 *                for a message type in order to keep the message type in
	 *                the collection
	 * @throws NullPointerException if at least one of the parameters is null
	 */
	public void filterMessageTypes(Collection<? extends MessageTypeMO> types, 
                                   MessageAddressMO address,
			                       EnumSet<Action> actions) throws DnqSecurityException
	{
		final String METHOD = "filterMessageTypes";
        if (LOGGER.isLoggable(Level.FINER))
        {
            LOGGER.entering(CLAZZ,METHOD,new Object[] {types,address,actions});
        }

        // NPE if collection of message types is null 
        types.getClass();
        
        // NPE if message address is null
        address.getClass();

        // NPE if action set is null
        actions.getClass();

        // Removals are collected first and applied afterwards, so the collection is never changed
        // while it is being iterated.
        List<MessageTypeMO> typesToBeRemoved = new ArrayList<MessageTypeMO>();           
		for (MessageTypeMO type : types)
		{		    
			// A type is kept as soon as one action is allowed; an empty action set therefore
			// removes every type.
			boolean isAllowed = false;
			Iterator<Action> iter = actions.iterator();
			while (!isAllowed && iter.hasNext())
			{
                // Each call reloads the queue rights and role assignments, so cost grows with the
                // number of types times the number of actions tried.
                isAllowed = isAllowedActionForMessageType(type,address,iter.next());	    
			}
		    if (!isAllowed)
            {
		        typesToBeRemoved.add(type);
            }
		}
        LOGGER.logp(Level.FINER,CLAZZ,METHOD,"Types to be removed [{0}]",
                    typesToBeRemoved);
		for (MessageTypeMO type : typesToBeRemoved)
		{
            // Removal uses the collection's own remove, so it depends on the message type's
            // equals; with duplicates only one matching element goes per call.
            types.remove(type);
		}
        LOGGER.logp(Level.FINE,CLAZZ,METHOD,"Accessible types [{0}]",
                    types);

        LOGGER.exiting(CLAZZ,METHOD);
	}

    /**
     * Check if a certain action is allowed for a given message type on a certain message address.
     * 
     * @param type message type to check
     * @param address message address for the access
     * @param action action to check
     * @return true if the action is allowed, false otherwise
     */
    protected boolean isAllowedActionForMessageType(MessageTypeMO type, 
                                                    MessageAddressMO address,
                                                    Action action) throws DnqSecurityException
    {
        final String METHOD = "isAllowedActionForMessageType";
        if (LOGGER.isLoggable(Level.FINER))
        {
            LOGGER.entering(CLAZZ,METHOD,new Object[] {type,address,action});
        }
        
        boolean isAllowed = false;

        // get message domain of message type
        MessageDomainMO domain = type.getMessageDomainMO();

        // get QueueRights of queue
        EnumSet<QueueRight> queueRightSet = getRightsForQueue(queue);

        // get list of (role name -> {queue,message type,OU} assignments)
        Map<String,Map<String,Map<String,String>>> roleList = null;
        // The role assignments are loaded before the switch, even for actions that are then
        // rejected without using them.
        roleList = getRolesForUseRight(queue.getOrgUnitMO(),domain);

        // Only USE can succeed; every other action leaves isAllowed false.
        switch (action)
        {
            case USE:
                // is this some kind of template queue? 
                // then check for template administration queue right
                if (QueuePurpose.CREATE.equals(queue.getID().getPurpose()))
                {
                    // A create queue that is neither TEMPLATE nor MAIN falls through with USE
                    // denied, as does any queue whose purpose is not CREATE.
                    if (QueueType.TEMPLATE.equals(queue.getID().getType()))
                    {
                        // does the queue rights set contain TEMPLATEADMIN?
                        isAllowed = queueRightSet.contains(QueueRight.TEMPLATEADMIN);         
                    }
                    // is this some kind of fill queue?
                    else if (QueueType.MAIN.equals(queue.getID().getType()))
                    {
                        // check the role assignments for message permission
                        isAllowed = hasPermissionOnMessage(type,address,roleList);
                    }
                }
                break;
            default :
                // all other actions are forbidden for message types
                break;
        }
        
        LOGGER.exiting(CLAZZ,METHOD,isAllowed);
        return isAllowed;
    }

    /**
     * Check if any role grants use of the associated queue, the given message type
     * and the given local address.
     * 
     * @param type message type to check
     * @param address message address for the access
     * @param roleList list of all role assignments for the associated queue of this filter
     * @return true if permission exists, false otherwise
     */
    private boolean hasPermissionOnMessage(MessageTypeMO type, 
                                           MessageAddressMO address,
                                           Map<String,Map<String,Map<String,String>>> roleList)
    {
        final String METHOD = "hasPermissionOnMessage";
        if (LOGGER.isLoggable(Level.FINER))
        {
            LOGGER.entering(CLAZZ,METHOD,new Object[] {type,address,roleList});
        }

        boolean hasPermission = false;

        // Role keys are prefixed strings: a queue named Q1 is looked up under the key
        // "DnqERQueue:Q1".
        String queueName = queue.getID().getName();
        String keyForQueue = "DnqERQueue:" + queueName;
 
        String messageDomain = type.getMessageDomainID().getName();
        // A null or empty domain name is replaced by "UNKNOWN", so a type with domain DNIFIN is
        // matched under keys starting with "DnqERMessageRightsDNIFIN:" and a nameless one under
        // "DnqERMessageRightsUNKNOWN:".
        if (messageDomain == null || "".equals(messageDomain))
        {
            messageDomain = "UNKNOWN";
        }
        String keyForDomain = "DnqERMessageRights" + messageDomain + ":";
        // Any key with this prefix counts, whatever follows the colon.
        String keyForAddress = "DnqERLocalAddress:";
        String messageType  = type.getID().getType();
        String localAddress = address.getID().getAddress();

        Collection<Map<String,Map<String,String>>> roles = roleList.values();
        // Permission needs a single role to grant all three rights; a queue right from one role
        // and a message right from another do not combine.
        for (Map<String,Map<String,String>> role : roles)
        {
            boolean hasRightForQueue = false;
            boolean hasRightForMessage = false;
            boolean hasRightForLocalAddress = false;
            
            // Once one role grants permission, the remaining roles are skipped.
            if (!hasPermission)
            {
                Set<String> keySet = role.keySet();
                for (String key : keySet)
                {   
                    if (!hasRightForQueue && key.equals(keyForQueue))
                    {
                        hasRightForQueue = role.get(key).containsKey("USE");
                    }
                    
                    if (!hasRightForMessage && key.startsWith(keyForDomain))
                    {
                        // The DNIFIN domain needs an exact message type name as a key of the role
                        // entry.
                        if ("DNIFIN".equals(messageDomain))
                        {
                            // simple comparison is enough for DNIFIN
                            hasRightForMessage = role.get(key).containsKey(messageType);
                        }
                        else
                        {
                            // wild cards are supported, therefore "startsWith"
                            for (String mt : role.get(key).keySet())
                            {
                                // For other domains an entry is a prefix: an entry "MT1" matches
                                // type "MT103", and an empty entry matches every type.
                                if (messageType.startsWith(mt))
                                {
                                    hasRightForMessage = true;
                                }
                            }
                        }
                    }
                    
                    if (!hasRightForLocalAddress && key.startsWith(keyForAddress))
                    {
                        // The local address is matched against the values of the entry, not its
                        // keys.
                        hasRightForLocalAddress = role.get(key).containsValue(localAddress);
                    }                
                }
                
                if (hasRightForQueue && hasRightForMessage && hasRightForLocalAddress)
                {
                    hasPermission = true;
                }
            }
        }

        LOGGER.exiting(CLAZZ,METHOD,hasPermission);
        return hasPermission;
    }
}
