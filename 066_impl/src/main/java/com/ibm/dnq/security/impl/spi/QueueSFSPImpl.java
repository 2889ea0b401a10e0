package com.ibm.dnq.security.impl.spi;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.model.QueueType;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.MessageSecFilter;
import com.ibm.dnq.security.SecurityServiceContext;
import com.ibm.dnq.security.impl.OuRight;
import com.ibm.dnq.security.impl.QueueRight;
import com.ibm.dnq.security.impl.SecFactoryServiceImpl;
import com.ibm.dnq.security.impl.SecFilterBaseImpl;
import com.ibm.dnq.security.spi.QueueSFSPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * @see com.ibm.dnq.security.spi.QueueSFSPI for method documentation
 */
public class QueueSFSPImpl
    extends SecFilterBaseImpl
    implements QueueSFSPI
{
	public static final String COPYRIGHT =
        "Licensed materials - Property of Acme Systems, 5655-FIN, 5724-D96, "+
        "(C) Copyright Acme Systems 2002, 2009   All Rights Reserved. "+
        "US Government Users Restricted Rights - "+
        "Use, duplication or disclosure restricted by GSA "+
        "ADP Schedule Contract with Acme Systems.";

    private static final String CLAZZ = QueueSFSPImpl.class.getName();

    private static final Logger LOGGER = Logger.getLogger(CLAZZ);

    /**
     * The org unit whose rights are checked for every queue, whatever org unit that queue belongs
     * to.
     */
    private final OrgUnitMO ou;

	/**
	 * Creates a new instance of QueueSFSPImpl.
	 * 
	 * @param ou the org unit that this filter is associated with
	 * @param service the configuration data service
	 * @param context the security service context
	 * @param factory the security factory service
	 * @throws LocException thrown by the base class constructor
	 */
	public QueueSFSPImpl(OrgUnitMO ou,
                         CfgDataService service, 
                         SecurityServiceContext context,
                         SecFactoryServiceImpl factory) throws LocException
	{
		super(service,context,factory);
        this.ou = ou;
	}

	/**
	 * Remove all queues from the given collection, for which there exists no
	 * action that is allowed on the given queue.
	 * 
	 * @param queues collection of queues that shall be filtered
	 * @param actions set of actions, at least one of which must be allowed 
	 *                for a queue in order to keep the queue in
	 *                the collection
	 * @throws NullPointerException if at least one of the parameters is null
	 */
	public void filterQueues(Collection<? extends QueueMO> queues, 
                             EnumSet<Action> actions) throws DnqSecurityException
	{
		final String METHOD = "filterQueues";
		// Unlike the other methods, entering is logged here without a level check, so the argument
		// array is always built.
		LOGGER.entering(CLAZZ,METHOD,new Object[] {queues,actions});

		// NPE if collection of queues is null 
		queues.getClass();

        // NPE if action set is null
        actions.getClass();

        // Removals are collected first and applied afterwards, so the collection is never changed
        // while it is being iterated.
        List<QueueMO> queuesToBeRemoved = new ArrayList<QueueMO>();
        for (QueueMO queue : queues)
        {
            if (!isAllowed(queue,actions))
            {
                queuesToBeRemoved.add(queue);
            }
        }
        LOGGER.logp(Level.FINER,CLAZZ,METHOD,"Queues to be removed [{0}]",
                    queuesToBeRemoved);
        for (QueueMO queue : queuesToBeRemoved)
        {
            // Removal uses the collection's own remove, so it depends on the queue's equals; with
            // duplicates only one matching element goes per call.
            queues.remove(queue);
        }
        LOGGER.logp(Level.FINE,CLAZZ,METHOD,"Accessible queues [{0}]",
                    queues);

		LOGGER.exiting(CLAZZ,METHOD);
	}

    /**
     * Check if any of the actions contained in actions are allowed for the given queue.
     * 
     * @param queue queue object to check
     * @param actions actions to check against the queue
     * @return true if an action is allowed on the queue, false otherwise
     */
    public boolean isAllowed(QueueMO queue, 
                             EnumSet<Action> actions) throws DnqSecurityException
    {
        final String METHOD = "isAllowed";
        LOGGER.entering(CLAZZ,METHOD,new Object[] {queue,actions});

        // NPE if queue is null
        queue.getClass();

        // NPE if action set is null
        actions.getClass();

        // Returns false for an empty action set; stops at the first allowed action.
        boolean isAllowed = false;

        Iterator<Action> iter = actions.iterator();
        while(!isAllowed && iter.hasNext())
        {
            isAllowed = isAllowedActionForQueue(queue,iter.next());
        }
        
        LOGGER.exiting(CLAZZ,METHOD,isAllowed);
        return isAllowed;
    }

	/**
	 * Create a message security filter for the given queue.
	 * 
	 * @param queue the queue that the message security filter is created for
	 */
	public MessageSecFilter getMessageSecFilter(QueueMO queue) throws LocException
	{
		// The service context field is cast to SecurityServiceContext, so a context of another
		// type makes this throw ClassCastException.
		return factory.getMessageSecFilter(service_context,queue);
	}

    /**
     * Create a message security filter for the org unit that was associated with this queue security filter.
     * 
     */
    public MessageSecFilter getMessageSecFilter() throws LocException
    {
        // The filter is built for the org unit given to the constructor, not for any single queue.
        return factory.getMessageSecFilter(service_context,ou);
    }
    
    /**
     * Check if a certain action is allowed for a given message queue.
     * 
     * @param queue queue to check
     * @param action action to check
     * @return true if the action is allowed, false otherwise
     */
    protected boolean isAllowedActionForQueue(QueueMO queue, 
                                              Action action) throws DnqSecurityException
    {
        final String METHOD = "isAllowedActionForQueue";
        if (LOGGER.isLoggable(Level.FINER))
        {
            LOGGER.entering(CLAZZ,METHOD,new Object[] {queue,action});
        }
        
        boolean isAllowed = false;

        // get OuRights of the associated org unit
        EnumSet<OuRight> ouRightSet = getRightsForOu(ou);

        // get QueueRights of queue
        EnumSet<QueueRight> queueRightSet = getRightsForQueue(queue);

        switch (action)
        {
            // VIEWHISTORY alone does not grant VIEW: {VIEWHISTORY} gives false, {VIEWHISTORY, any
            // other right} gives true; otherwise any queue right grants it.
            case VIEW:
                // does the OU rights set contain VIEWHISTORY?
                if (ouRightSet.contains(OuRight.VIEWHISTORY)) 
                {
                    // are there more than 1 OU right?
                    isAllowed = (ouRightSet.size() > 1);
                }
                else
                {            
                    isAllowed = !ouRightSet.isEmpty();
                }

                // is it still not allowed? 
                // then check for queue rights
                if (!isAllowed)
                {
                    isAllowed = (!queueRightSet.isEmpty());
                }
                break;                

            // Same OU rule as VIEW; the fallback differs in that template queues need
            // TEMPLATEADMIN, while other queues need any queue right.
            case USE:
                // does the OU rights set contain VIEWHISTORY?
                if (ouRightSet.contains(OuRight.VIEWHISTORY)) 
                {
                    // are there more than 1 OU right?
                    isAllowed = (ouRightSet.size() > 1);
                }
                else
                {
                    isAllowed = !ouRightSet.isEmpty();
                }
                
                // is it still not allowed?
                // then check for queue rights
                if (!isAllowed)
                {
                    // is this some kind of template queue? 
                    // then check for template administration queue right
                	if (QueueType.TEMPLATE.equals(queue.getID().getType()) )
					{
                		// does the queue rights set contain TEMPLATEADMIN?
						isAllowed = queueRightSet.contains(QueueRight.TEMPLATEADMIN);         
                    }
                    else
                    {
                        // a user is allowed to use a regular queue, when he is associated with 
                        // at least one queue right
                        isAllowed = (!queueRightSet.isEmpty());
                    }
                }
                break;

            default :
                // all other actions are forbidden for Queues
                isAllowed = false;
                break;
        }

        LOGGER.exiting(CLAZZ,METHOD,isAllowed);
        return isAllowed;
    }
}
