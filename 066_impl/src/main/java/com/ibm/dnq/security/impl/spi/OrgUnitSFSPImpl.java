package com.ibm.dnq.security.impl.spi;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.InstanceMO;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.SecurityServiceContext;
import com.ibm.dnq.security.impl.OuRight;
import com.ibm.dnq.security.impl.SecFactoryServiceImpl;
import com.ibm.dnq.security.impl.SecFilterBaseImpl;
import com.ibm.dnq.security.spi.OrgUnitSFSPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * @see com.ibm.dnq.security.spi.OrgUnitSFSPI for method documentation
 */
public class OrgUnitSFSPImpl
	extends SecFilterBaseImpl
	implements OrgUnitSFSPI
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
    private static final String CLAZZ = OrgUnitSFSPImpl.class.getName();

    private static final Logger LOGGER = Logger.getLogger(CLAZZ);

	/**
	 * Creates a new instance of OrgUnitSFSPImpl.
	 * 
	 * @param service the configuration data service
	 * @param context the security service context
	 * @param factory the security factory service
	 * @throws LocException thrown by the base class constructor
	 */
	public OrgUnitSFSPImpl(CfgDataService service, 
                           SecurityServiceContext context,
                           SecFactoryServiceImpl factory) throws LocException
	{		
		super(service,context,factory);
	}

	/**
	 * Filter the given collection of instances; no instance is removed.
	 * 
	 * @param instances collection of instances that shall be filtered
	 * @param actions set of actions to check
	 * @throws NullPointerException if at least one of the parameters is null
	 */
	public void filterInstances(Collection<? extends InstanceMO> instances, 
                                EnumSet<Action> actions) throws DnqSecurityException
	{
		// Instances are never removed here; only the null checks and logging take effect.
		final String METHOD = "filterInstances";
        if (LOGGER.isLoggable(Level.FINER))
        {
        	LOGGER.entering(CLAZZ,METHOD,new Object[] {instances,actions});
        }

		// NPE if collection of instances is null 
		instances.getClass();

		// NPE if action set is null
		actions.getClass();

		// nothing to filter
		
        LOGGER.logp(Level.FINE,CLAZZ,METHOD,"Filtered instances [{0}]",
                    instances);

		LOGGER.exiting(CLAZZ,METHOD);	
	}
	
	/**
	 * Remove all org units from the given collection, for which there exists no
	 * action that is allowed on the given org unit.
	 * 
	 * @param ous collection of org units that shall be filtered
	 * @param actions set of actions, at least one of which must be allowed 
	 *                for an org unit in order to keep the org unit in
	 *                the collection
	 * @throws NullPointerException if at least one of the parameters is null
	 */
	public void filterOrgUnits(Collection<? extends OrgUnitMO> ous, 
                               EnumSet<Action> actions) throws DnqSecurityException
	{
		final String METHOD = "filterOrgUnits";
        if (LOGGER.isLoggable(Level.FINER))
        {
        	LOGGER.entering(CLAZZ,METHOD,new Object[] {ous,actions});
        }

		// NPE if collection of org units is null 
		ous.getClass();

		// NPE if action set is null
		actions.getClass();

		// Removals are collected first and applied afterwards, so the collection is never changed
		// while it is being iterated.
		List<OrgUnitMO> ousToBeRemoved = new ArrayList<OrgUnitMO>();
		for (OrgUnitMO ou : ous)
		{
			// An org unit is kept as soon as one action is allowed; an empty action set removes
			// every org unit.
			boolean isAllowed = false;
			Iterator<Action> iter = actions.iterator();
			while (!isAllowed && iter.hasNext())
			{
				isAllowed = isAllowedActionForOrgUnit(ou,iter.next());
			}
			if (!isAllowed)
			{
				ousToBeRemoved.add(ou);
			}
		}		
        LOGGER.logp(Level.FINER,CLAZZ,METHOD,"OUs to be removed [{0}]",
                    ousToBeRemoved);
		for (OrgUnitMO ou : ousToBeRemoved)
		{
			// Removal uses the collection's own remove, so it depends on the org unit's equals;
			// with duplicates only one matching element goes per call.
			ous.remove(ou);
		}		
        LOGGER.logp(Level.FINE,CLAZZ,METHOD,"Filtered OUs [{0}]",
                    ous);

		LOGGER.exiting(CLAZZ,METHOD);	
	}

    /**
     * Check if a certain action is allowed for a given org unit.
     * 
     * @param ou org unit to check
     * @param action action to check
     * @return true if the action is allowed, false otherwise
     */
    protected boolean isAllowedActionForOrgUnit(OrgUnitMO ou, 
                                                Action action) throws DnqSecurityException
    {
        final String METHOD = "isAllowedActionForOrgUnit";
        if (LOGGER.isLoggable(Level.FINER))
        {
            LOGGER.entering(CLAZZ,METHOD,new Object[] {ou,action});
        }

        boolean isAllowed = false;

        // get OuRights of org unit
        EnumSet<OuRight> ouRightSet = getRightsForOu(ou);

        // get list of (role name -> {queue,OU,queue right} assignments)
        Map<String,Map<String,List<String>>> queuesRoleList = null;
        // The queue role assignments are loaded for every action, even ones the switch then
        // rejects.
        queuesRoleList = getRolesForQueueRights(ou);

        switch (action)
        {
            // VIEW falls through to USE, so both actions are decided by the same rule.
            case VIEW:
            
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
                    // Without a qualifying OU right, any queue role assignment in this org unit is
                    // enough.
                    isAllowed = (!queuesRoleList.isEmpty());
                }
            	break;	            
            default :
                // all other actions are forbidden for OUs
                isAllowed = false;
                break;
        }
        
        LOGGER.exiting(CLAZZ,METHOD,isAllowed);
        return isAllowed;
    }
}
