package com.ibm.dnq.security.impl;

import static com.ibm.dnq.security.impl.Constants.*;

import com.ibm.dni.api.DniException;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnp.util.model.QueueMO;
import com.ibm.dnp.util.services.AbstractCtxtService;
import com.ibm.dnq.cfgdata.CfgDataService;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.SecurityFilter;
import com.ibm.dnq.security.SecurityServiceContext;
import com.ibm.dnq.security.SecurityUserSession;
import com.ibm.dnq.security.UserIdentity;
import com.ibm.mq.MQException;
import com.ibm.mq.MQManagedObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds general data necessary for building any security filter 
 */
public abstract class SecFilterBaseImpl extends AbstractCtxtService<SecurityServiceContext> implements SecurityFilter {


  /**
   * Public so the notice is kept in the class file; nothing in this class reads it.
   */
  public static final String COPYRIGHT =
      "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, " +
      "(C) Copyright IBM Corp. 2002, 2009 " +
      "  All Rights Reserved. US Government Users Restricted Rights - Use, duplication " +
      "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  private static final String CLAZZ = SecFilterBaseImpl.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLAZZ);
  
  /** To retrieve the security information the base class holds an instance of the service */
  protected final CfgDataService service;
  
  /** User session to store some information for multiple accesses */
  protected final SecurityUserSession session;

  /** Factory that created the filter  */
  protected final SecFactoryServiceImpl factory;
  
  /**
   * Initialize the internal state of the filter object
   * @param service configuration service for security
   * @param context security service context
   * @param factory factory which is used to create filters from this filter
   * @throws LocException if service cannot be initialized
   */
  protected SecFilterBaseImpl(CfgDataService service, SecurityServiceContext context, SecFactoryServiceImpl factory) throws LocException {
    
     // These calls exist only to fail fast with a NullPointerException on a null argument, before
     // any state is set.
     service.getClass();
     context.getClass();
     factory.getClass();
     
     // init must run before getUserSession is called on the context, because getUserIdentity reads
     // service_context, which init sets up.
     init(context);
    
     this.service = service;
     // true requests creation if needed; the session holds the per-user rights cache used by
     // getRights and getRightsExtended.
     this.session = context.getUserSession(true);
     this.factory = factory;
  }

  /**
   * Gets the underlying user's identity
   * @return the user's identity
   */
  public final UserIdentity getUserIdentity() {
     return service_context.getUserIdentity();
  }

   /**
    * Returns the set of rights the user holds over a particular OU object
    * 
    * @param ou
    * @return EnumSet<OuRight>
    * @throws DnqSecurityException
    */
   protected EnumSet<OuRight> getRightsForOu(OrgUnitMO ou) throws DnqSecurityException {
      final String METHOD = "getRightsForOu";
      LOGGER.entering(CLAZZ, METHOD, ou);

      // Initialise return value
      EnumSet<OuRight> ouRightSet = EnumSet.noneOf(OuRight.class);

      //define the criteria
      List<String> criteria = new ArrayList<String>();
      // Criteria "*:DnqEROURights" asks for OU rights of every kind. The cache key includes the
      // criteria list, so changing this string starts new cache entries.
      criteria.add(asterix + colon + ct_OuRight);

      // Get the role => rights mapping hash
      // to check if user has rights on this ou
      Map<String, Map<String, List<String>>> ouRoleList = null;
      try {
         ouRoleList = getRights(ou, criteria);
      }
      catch (DnqSecurityException se) {
         LOGGER.throwing(CLAZZ, METHOD, se);
         throw se;
      }

      // If the role list is valid continue
      if (ouRoleList != null && !ouRoleList.isEmpty()) {

         // Only attributes under "DnqEROURights:ALL" count; a role granting OU rights under any
         // other key is ignored here.
         String key  = ct_OuRight + colon + all;

         //Form one set with all attributes found in DnqEROURights:ALL
         Set<String> attributes = new HashSet<String>();
         // Rights from all roles are combined, so one role holding a right is enough to grant it.
         for (Map<String, List<String>> role : ouRoleList.values()) {
            if ( role.containsKey(key) ) {
               attributes.addAll( role.get(key) );
            }
         }

         // add each right found among the attributes
         if (attributes.contains(ct_OuRight_VIEW)) {
            // A null or empty role map leaves the set empty, which means no rights rather than an
            // error.
            ouRightSet.add(OuRight.VIEW);
         }

         if (attributes.contains(ct_OURights_COPY)) {
            ouRightSet.add(com.ibm.dnq.security.impl.OuRight.COPY);
         }
         if (attributes.contains(ct_OURights_MOVE)) {
            ouRightSet.add(com.ibm.dnq.security.impl.OuRight.MOVE);
         }
         if (attributes.contains(ct_OURights_DELETE)) {
            ouRightSet.add(com.ibm.dnq.security.impl.OuRight.DELETE);
         }
         if (attributes.contains(ct_OURights_UNLOCK)) {
            ouRightSet.add(com.ibm.dnq.security.impl.OuRight.UNLOCK);
         }
         if (attributes.contains(ct_OURights_VIEWHISTORY)) {
            ouRightSet.add(com.ibm.dnq.security.impl.OuRight.VIEWHISTORY);
         }

         if (attributes.contains(ct_OuRight_RETRYROUTING)) {
            ouRightSet.add(com.ibm.dnq.security.impl.OuRight.RETRYROUTING);
         }
      }

      LOGGER.exiting(CLAZZ, METHOD, ouRightSet);
      return ouRightSet;
   }


   /**
    * Returns the set of rights the user holds over a particular queue
    * 
    * @param queue
    * @return EnumSet<QueueRight>
    * @throws DnqSecurityException
    */
   protected EnumSet<QueueRight> getRightsForQueue(QueueMO queue) throws DnqSecurityException {
      final String METHOD = "getRightsForQueue";
      LOGGER.entering(CLAZZ, METHOD, queue);

      // Initialise return value
      EnumSet<QueueRight> queueRightSet = EnumSet.noneOf(QueueRight.class);

      Map<String, Map<String, List<String>>> queuesRoleList = null;

      try {
         // Queue rights are looked up at the level of the queue's owning OU and then filtered by
         // queue name.
         queuesRoleList = getRolesForQueueRights(queue.getOrgUnitMO());
      }
      catch (DnqSecurityException se) {
         LOGGER.throwing(CLAZZ, METHOD, se);
         throw se;
      }

      // If the role list is valid continue
      if (queuesRoleList != null && ! queuesRoleList.isEmpty()) {

         // Get the queue's name
         String queueName = queue.getID().getName();

         //Scan all roles to check 
         // DnqERQueue with queueName and TEMPLATEADMIN 
         // DnqERQueue with queueName and USE 

         String key = ct_Q_Right + colon + queueName;

         //there could be up to several roles
         Set<String> attributes = new HashSet<String>();
         // check each attribute list to see if it is for the queue we are interested in
         for (Map<String, List<String>> role : queuesRoleList.values()) {
            // Example: queue "Q1" matches only the key "DnqERQueue:Q1". There is no wildcard or
            // ALL fallback for queues.
            if ( role.containsKey(key) ) {
               attributes.addAll( role.get(key) );
            }
         }

         if ( attributes.contains( QueueRight.TEMPLATEADMIN.name() )) {
            queueRightSet.add( QueueRight.TEMPLATEADMIN );
         }

         if ( attributes.contains( QueueRight.USE.name() )) {
            queueRightSet.add( QueueRight.USE );
         }
      }

      LOGGER.exiting(CLAZZ, METHOD, queueRightSet);
      return queueRightSet;
   }

   protected Map<String, Map<String, List<String>>> getRolesForQueueRights(OrgUnitMO ou)
      throws DnqSecurityException {

      final String METHOD = "getRolesForQueueRights";
      LOGGER.entering(CLAZZ, METHOD, ou);

      // Initialise return value
      Map<String, Map<String, List<String>>> roleList = null;

      //define the criteria
      List<String> criteria = new ArrayList<String>();
      // This produces the same criteria list, and so the same cache key, for every queue in one
      // OU, so one service call serves all of them.
      criteria.add(asterix + colon + ct_Q_Right);

      try {
         roleList = getRights(ou, criteria);
      }
      catch (DnqSecurityException se) {
         LOGGER.throwing(CLAZZ, METHOD, se);
         throw se;
      }

      LOGGER.exiting(CLAZZ, METHOD, roleList);
      return roleList;
   }


   protected Map<String, Map<String, Map<String, String>>> getRolesForUseRight(OrgUnitMO ou,
      MessageDomainMO domain) throws DnqSecurityException {

      final String METHOD = "getRolesForUseRight";
      LOGGER.entering(CLAZZ, METHOD, new Object[] { ou, domain });

      // Initialise return value
      Map<String, Map<String, Map<String, String>>> roleList = null;

      // Get the message domain
      String messageDomain = domain.getID().getName();

      // Null or empty domain names become UNKNOWN, giving the right name
      // "DnqERMessageRightsUNKNOWN".
      if (messageDomain == null || "".equals(messageDomain)) {
         messageDomain = er_Msg_Domain_UNKNOWN;
      }

      // No separator is added. For domain DNIFIN the right is "DnqERMessageRightsDNIFIN", and the
      // criterion "ALL:DnqERMessageRightsDNIFIN" is built from it.
      String messageRight = ct_MsgRightPrefix + messageDomain;

      //define the criteria
      List<String> criteria = new ArrayList<String>();
      criteria.add(asterix + colon + ct_Q_Right);
      criteria.add(all + colon + messageRight);
      criteria.add(asterix + colon + ct_L_Add);

      try {
         roleList = getRightsExtended(ou, criteria);
      }
      catch (DnqSecurityException se) {
         LOGGER.throwing(CLAZZ, METHOD, se);
         throw se;
      }

      LOGGER.exiting(CLAZZ, METHOD, roleList);
      return roleList;
   }
   
   /**
    * getRights function, returns a hash list indexed by role name to a list
    * of rights over a particular OU object in the context of the passed in
    * rights criteria
    *
    * @param ou        The OU object
    * @param criteria  List of rights criteria
    *
    * @return Hash list of rights
   */
   
   private Map<String, Map<String, List<String>>> getRights(OrgUnitMO ou, List<String> criteria)
         throws DnqSecurityException
   {
      final String METHOD = "getRights";
      LOGGER.entering(CLAZZ, METHOD, new Object[] { ou, criteria });

      // Initialise return value
      Map<String, Map<String, List<String>>> rights = null;

      // Get the OU name
      final String ouName = ou.getID().getName();

      // Build cache key
      String key = "Simple" + colon + ouName + colon + criteria.toString();

      // Check cache
      Object attribute = session.getAttribute(key);

      // Entry not found
      if (attribute == null) {

         // Get the username for broker
         final String userName = getUserIdentity().getNameForBroker();

         try {

            // Retrieve the security info for this OU object
            // and save in the rights
            rights = service.getSecurity(userName, ouName, criteria);
         }
         catch (LocException locEx) {
            LOGGER.logp(Level.WARNING, CLAZZ, METHOD,
                  "Failed to retrieve rights for user {0}, OU {1} and criteria {2}", new Object[] {
                        userName, ouName, criteria, locEx });
           
            final DnqSecurityException ex = wrapLocException(ouName, locEx);

            LOGGER.throwing(CLAZZ, METHOD, ex);
            throw ex;

         }// Serious internal problem
         catch (Exception ex) {
            LOGGER.logp(Level.WARNING, CLAZZ, METHOD,
                  "Failed to retrieve rights for user {0}, OU {1} and criteria {2}", new Object[] {
                        userName, ouName, criteria, ex });

            final DnqSecurityException eEx = new DnqSecurityException(
                  SecurityMessages.FAILED_TO_RETRIEVE_ACCESS_RIGHTS_INTERNAL_1,
                  new Object[] { ouName });

            LOGGER.throwing(CLAZZ, METHOD, eEx);
            throw eEx;
         }

         // Retrieved nothing from service
         if (rights == null) {
            LOGGER.logp(Level.WARNING, CLAZZ, METHOD,
                  "Failed to retrieve rights for user {0}, OU {1} and criteria {2}", new Object[] {
                        userName, ouName, criteria });

            final DnqSecurityException eEx = new DnqSecurityException(
                  SecurityMessages.FAILED_TO_RETRIEVE_ACCESS_RIGHTS_TIMEOUT_1,
                  new Object[] { ouName });

            LOGGER.throwing(CLAZZ, METHOD, eEx);
            throw eEx;

         }// Retrieved from service

         LOGGER.logp(Level.FINER, CLAZZ, METHOD, "Retrieved rights from external security service",
               rights);

         // Save in the user session cache
         session.setAttribute(key, rights);

      }// Entry in cache
      else {
         // Pull directly from cache
         rights = (Map<String, Map<String, List<String>>>) attribute;
      }

      LOGGER.exiting(CLAZZ, METHOD, rights);
      
      return rights;
   }


   /**
    * getRightsExtended function, returns a hash list indexed by role name to
    * the rights and their attribute values over a particular OU object in the
    * context of the passed in rights criteria
    *
    * @param ou        The OU object
    * @param criteria  List of rights criteria
    *
    * @return Hash list of rights
   */
   private Map<String, Map<String, Map<String, String>>> getRightsExtended(OrgUnitMO ou, List<String> criteria)
         throws DnqSecurityException
   {
      final String METHOD = "getRightsExtended";
      LOGGER.entering(CLAZZ, METHOD, new Object[] { ou, criteria });

      // Initialise return value
      Map<String, Map<String, Map<String,String>>> rights = null;

      // Get the OU name
      final String ouName = ou.getID().getName();

      // Build cache key
      String key = ouName + colon + criteria.toString();

      // Check cache
      Object attribute = session.getAttribute(key);

      // Entry not found
      if (attribute == null) {

         // Get the username for broker
         final String userName = getUserIdentity().getNameForBroker();

         try {

            // Retrieve the security info for this OU object
            // and save in the rights
            rights = service.getSecurityWithAttrValue(userName, ouName, criteria);

         }catch (LocException locEx) {
            LOGGER.logp(Level.WARNING, CLAZZ, METHOD,
                  "Failed to retrieve rights for user {0}, OU {1} and criteria {2}", new Object[] {
                        userName, ouName, criteria, locEx });
           
            final DnqSecurityException ex = wrapLocException(ouName, locEx);

            LOGGER.throwing(CLAZZ, METHOD, ex);
            throw ex;

         }// Serious internal problem
         catch (Exception ex) {
             
            LOGGER.logp(Level.WARNING, CLAZZ, METHOD,
                  "Failed to retrieve rights for user {0}, OU {1} and criteria {2}", new Object[] {
                        userName, ouName, criteria, ex });

            final DnqSecurityException eEx = new DnqSecurityException(
                  SecurityMessages.FAILED_TO_RETRIEVE_ACCESS_RIGHTS_INTERNAL_1,
                  new Object[] { ouName });

            LOGGER.throwing(CLAZZ, METHOD, eEx);
            throw eEx;
         }

         // Retrieved nothing from service
         if (rights == null) {
            LOGGER.logp(Level.WARNING, CLAZZ, METHOD,
                  "Failed to retrieve rights for user {0}, OU {1} and criteria {2}", new Object[] {
                        userName, ouName, criteria });

            final DnqSecurityException eEx = new DnqSecurityException(
                  SecurityMessages.FAILED_TO_RETRIEVE_ACCESS_RIGHTS_TIMEOUT_1,
                  new Object[] { ouName });

            LOGGER.throwing(CLAZZ, METHOD, eEx);
            throw eEx;

         }// Retrieved from service

         LOGGER.logp(Level.FINER, CLAZZ, METHOD, "Retrieved rights from external security service",
               rights);

         // Save in the user session cache
         session.setAttribute(key, rights);

      }// Entry in cache
      else {
         // Pull directly from cache
        rights = (Map<String, Map<String, Map<String, String>>>) attribute;
      }

      LOGGER.exiting(CLAZZ, METHOD, rights);
      return rights;
   }

   /**
    * Wraps LocException into the method defined exception DnqSecurityException
    * 
    * @param ou
    * @param locEx
    * @return DnqSecurityException
    */
   private DnqSecurityException wrapLocException(String ou, LocException locEx) {

      DnqSecurityException exception = null;

      // MQException is wrapped into DniException
      if (locEx.getCause() instanceof DniException) {

         // The MQ details in the message come only from the exception nested inside the
         // DniException cause.
         Exception ni = ((DniException) locEx.getCause()).getNestedException();

         if (ni instanceof MQException) {

            MQException mqeEx = (MQException) ni;
            // "n/a" is used when the exception source is not an MQ managed object, so the message
            // always has three arguments.
            String mqobj = "n/a";
            if (mqeEx.exceptionSource instanceof MQManagedObject) {
               mqobj = ((MQManagedObject) mqeEx.exceptionSource).name;
            }

            exception = new DnqSecurityException(
                  SecurityMessages.FAILED_TO_RETRIEVE_ACCESS_RIGHTS_MQ_ERROR_3, new Object[] {
                        ou, String.valueOf(mqeEx.reasonCode), mqobj });

         } else {
            exception = new DnqSecurityException(
                  SecurityMessages.FAILED_TO_RETRIEVE_ACCESS_RIGHTS_INTERNAL_1, new Object[] { ou });
         }

      } else {

         LocException cause = locEx;

         // Only one level of LocException cause is unwrapped, to report the inner user response
         // code.
         if (locEx.getCause() instanceof LocException) {
            cause = (LocException) locEx.getCause();
         }
         
         final MessageConst mct = cause.getMessageConst();
         // The code of the USER_RSP type is the second message argument. A MessageConst with no
         // such code would fail at getCode.
         final MessageCode mc = mct.getMessageCode(MessageConst.CodeType.USER_RSP);

         exception = new DnqSecurityException(
               SecurityMessages.FAILED_TO_RETRIEVE_ACCESS_RIGHTS_2, new Object[] { ou,
                     mc.getCode() }, cause);
      }

      return exception;
   }

}
