package com.ibm.dnq.util.mear;

import com.ibm.dni.msgstds.ibmapi.CommonMessageDomainService;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.InstanceID;
import com.ibm.dnp.util.model.OrgUnitID;
import com.ibm.dnp.util.model.QueueID;
import com.ibm.dnp.util.services.PermanentService;
import com.ibm.dnq.infra.jee.ServletCallContext;
import com.ibm.dnq.infra.jee.WSInfra;
import com.ibm.dnq.queue.service.QueueManagerFactoryService;
import com.ibm.dnq.security.Action;
import com.ibm.dnq.security.DnqSecurityException;
import com.ibm.dnq.security.OrgUnitSecFilter;
import com.ibm.dnq.security.QueueSecFilter;
import com.ibm.dnq.security.SecurityFactoryService;
import com.ibm.dnq.topology.Instance;
import com.ibm.dnq.topology.OrgUnit;
import com.ibm.dnq.topology.Queue;
import com.ibm.dnq.topology.TopologyService;
import com.ibm.dnq.util.DnqException;
import com.ibm.dnq.util.web.BasicHttpServlet;

import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;

/**
 * Abstract basic servlet class for the ER servlets.
 */
public abstract class ERBasicServlet
extends BasicHttpServlet
{
   //----------------------------------------------------------------------
   // constants
   //----------------------------------------------------------------------
   private static final String COPYRIGHT = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   private static final String CLS = ERBasicServlet.class.getName();
   private static final Logger LOGGER = Logger.getLogger(CLS);

   private static final String MTHsvs = "initServices";
   private static final String MTHisv = "initService";
   private static final String MTHlou = "lookupOrgUnit";

   //----------------------------------------------------------------------
   // to access the basic services
   //----------------------------------------------------------------------
   /** the security factory service */
   protected SecurityFactoryService security_factory;
   /** the topology service */
   protected TopologyService topology_service;
   /** the message domain service */
   protected CommonMessageDomainService msgdom_service;
   /** the queue service */
   protected QueueManagerFactoryService queue_service;

   //----------------------------------------------------------------------
   // helper enumeration for specification of the required basic services
   //----------------------------------------------------------------------
   /**
    * Helper enumeration with elements representing the basis services.
    * These are used in {@link #initServices(EnumSet)} to request some
    * (or all) of the service fields documented above.
    */
   protected static enum BaseServices
   {
      SECURITY,
      TOPOLOGY,
      MSGDOM,
      QUEUE;
   }

   //----------------------------------------------------------------------
   // initialization
   //----------------------------------------------------------------------
   /**
    * Initializes (some of) the basic service fields. The request for a
    * basic service is expressed by the presence of the basic service
    * symbol in the given enumeration set. The enumeration may also be
    * {@code null}; then ALL basic services are requested.
    *
    * @param services enum set with basic service tokens or null
    * @throws ServletException if a service cannot be resolved
    */
   protected void initServices(EnumSet<BaseServices> services)
   throws ServletException
   {
      final String MTH = MTHsvs;
      LOGGER.entering(CLS, MTH, services);

      // if 'null': all services requested; otherwise: use given enum set
      if (services == null)
      {
         // A null set is replaced by every constant, so callers passing null get all four service
         // fields resolved; an empty set resolves none and leaves every field as it was.
         services = EnumSet.allOf(BaseServices.class);
      }

      // and now: for each required basic service, resolve from registry
      if (services.contains(BaseServices.SECURITY))
      {
         // Fields for services not requested stay null, so later helpers such as lookupOrgUnit
         // need SECURITY and TOPOLOGY to have been requested first or they fail on a null field.
         security_factory = initService(SecurityFactoryService.class);
      }
      if (services.contains(BaseServices.TOPOLOGY))
      {
         topology_service = initService(TopologyService.class);
      }
      if (services.contains(BaseServices.MSGDOM))
      {
         msgdom_service = initService(CommonMessageDomainService.class);
      }
      if (services.contains(BaseServices.QUEUE))
      {
         queue_service = initService(QueueManagerFactoryService.class);
      }

      LOGGER.exiting(CLS, MTH);
   }

   /**
    * Resolves the service with given interface class from the service
    * registry.
    */
   protected <S extends PermanentService>
   S initService(Class<S> svc)
   throws ServletException
   {
      final String MTH = MTHisv;

      S result = null;
      try
      {
         // Any exception from the registry is wrapped; a registry that returns null without
         // throwing passes through, so the caller may receive null.
         result = WSInfra.SERVICE_REGISTRY.getService(svc);
      }
      catch (Exception x)
      {
         // The service class is the single message parameter, matching the one placeholder of
         // SERVICE_INITIALIZATION_FAILED_1.
         DnqException dx = new DnqException(
            ERUtilMessages.SERVICE_INITIALIZATION_FAILED_1, new Object[] {svc}, x);
         LogUtil.log(LOGGER, CLS, MTH, dx);

         // Servlet initialization can only report ServletException, so the localized DnqException
         // text becomes the message and the DnqException stays reachable as the cause.
         ServletException sx = new ServletException(dx.getLocalizedMessage(), dx);
         LOGGER.throwing(CLS, MTH, sx);
         throw sx;
      }

      return result;
   }

   //----------------------------------------------------------------------
   // easy access to basic objects (not db) by id
   //----------------------------------------------------------------------
   /**
    * Looks up the organizational unit for given instance id and OU id.
    * The looked-up instance and OU are set into the context.
    * @return OU for given IDs or {@code null}
    * @throws LocException if OU search fails
    * @throws DnqSecurityException if instance access denied
    */
   protected OrgUnit lookupOrgUnit(
      ServletCallContext scc, InstanceID inid, OrgUnitID ouid)
   throws DnqSecurityException, LocException
   {
      final String MTH = MTHlou;

      OrgUnit ou = null;

      OrgUnitSecFilter ousf = security_factory.getOrgUnitSecFilter(scc);
      // Only instances the caller may VIEW under this filter are returned; an unknown and an
      // inaccessible instance both come back as null.
      Instance inst = topology_service.getInstance(inid, ousf, EnumSet.of(Action.VIEW));
      // The instance is stored even when null, so a value left in the context by an earlier lookup
      // is overwritten and never reused.
      setContextInstance(scc, inst);
      if (inst == null)
      {
         if (LOGGER.isLoggable(Level.FINE))
         {
            LOGGER.logp(Level.FINE, CLS, MTH, "instance unknown or not accessible: " + inid);
         }
      }
      else
      {
         // The OU lookup runs only for a visible instance, reuses the same security filter, and
         // again requires only VIEW.
         ou = topology_service.getOrgUnit(inid, ouid, ousf, EnumSet.of(Action.VIEW));
         // As with the instance, a null OU is stored too, clearing any earlier context OU.
         setContextOU(scc, ou);
         if (ou == null && LOGGER.isLoggable(Level.FINE))
         {
            LOGGER.logp(Level.FINE, CLS, MTH, "OU "+ouid+" unknown or not accessible in "+inst);
         }
      }
      return ou;
   }

   /**
    * Looks up the queue for given instance id, OU id, and queue id.
    * The looked-up instance, OU, and queue are set into the context.
    * @return queue for given IDs or {@code null}
    * @throws LocException if Q search fails
    * @throws DnqSecurityException if instance or queue access denied
    */
   protected Queue lookupQueue(
      ServletCallContext scc, InstanceID inid, OrgUnitID ouid, QueueID qid, EnumSet<Action> as)
   throws DnqSecurityException, LocException
   {
      // look up OU frst
      OrgUnit ou = lookupOrgUnit(scc, inid, ouid);
      // When the OU is missing the queue entry in the context is not touched, so it may still hold
      // a value set earlier.
      if (ou == null) return null;

      // now the queue
      Queue que = null;
      // The queue filter depends on the OU found above, which is why the OU lookup must come
      // first.
      QueueSecFilter qsf = security_factory.getQueueSecFilter(scc, ou);
      // Unlike the OU lookup, the queue check uses the caller's action set, so callers choose
      // which rights the queue must grant.
      que = topology_service.getQueue(ou, qid, qsf, as);
      setContextQueue(scc, que);
      if (que == null && LOGGER.isLoggable(Level.FINE))
      {
         // The log entry is tagged with the OU lookup method name, not a name of its own.
         LOGGER.logp(Level.FINE, CLS, MTHlou, "queue "+qid+" unknown or not accessible in "+ou);
      }

      return que;
   }

   //----------------------------------------------------------------------
   // helpers to store mo in call context
   //----------------------------------------------------------------------
   /** Adds an instance to the call context */
   protected final void setContextInstance(ServletCallContext scc, Instance inst)
   {
      setContextObject(scc, Instance.class, inst);
   }

   /** Extracts an instance from the call context */
   protected final Instance getContextInstance(ServletCallContext scc)
   {
      return getContextObject(scc, Instance.class);
   }

   /** Adds an OU to the call context */
   protected final void setContextOU(ServletCallContext scc, OrgUnit ou)
   {
      setContextObject(scc, OrgUnit.class, ou);
   }

   /** Extracts an OU from the call context */
   protected final OrgUnit getContextOU(ServletCallContext scc)
   {
      return getContextObject(scc, OrgUnit.class);
   }

   /** Adds a queue to the call context */
   protected final void setContextQueue(ServletCallContext scc, Queue que)
   {
      setContextObject(scc, Queue.class, que);
   }

   /** Extracts a queue from the call context */
   protected final Queue getContextQueue(ServletCallContext scc)
   {
      return getContextObject(scc, Queue.class);
   }
}
