/*
 * Binds a message definition set selector to one organizational unit through an activation
 * override. The private AO class answers a request for a message domain's test definition set: it
 * asks the topology service for that unit's test sets in the domain and accepts none (returning
 * null) or exactly one. A single set is then resolved through the message domain service into its
 * service object. Two or more sets, or a set the domain service cannot resolve, are logged and
 * raised as a LocException carrying the unit and domain names.
 */
package com.ibm.dnq.util.mear;

import com.ibm.dni.msgstds.ibmapi.ActivationOverride;
import com.ibm.dni.msgstds.ibmapi.CommonMessageDomainService;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSO;
import com.ibm.dni.msgstds.ibmapi.MessageDefSetSelector;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LogUtil;
import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDefSetMO;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageDomainMO;
import com.ibm.dnp.util.model.ModelBuilder;
import com.ibm.dnp.util.model.OrgUnitMO;
import com.ibm.dnq.topology.TopologyService;

import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

/**
 * <p>
 * Implements a message definition set selector (see
 * {@link MessageDefSetSelector} for the functionality).
 * </p>
 */
public class ERMsgDefSetSelector
extends MessageDefSetSelector
{
   //------------------------------------------------------------------------
   // constants
   //------------------------------------------------------------------------
   private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

   private static final String CLS = ERMsgDefSetSelector.class.getName();
   private static final Logger LOGGER = Logger.getLogger(CLS);

   //------------------------------------------------------------------------
   // construction
   //------------------------------------------------------------------------
   /** Creates a msgdomset selector with given services and business context. */
   public ERMsgDefSetSelector(
      CommonMessageDomainService cmds, TopologyService tops, OrgUnitMO oumo)
   {
      // The override is built from the same message domain service handed to the superclass. AO's
      // constructor rejects a null service, topology or unit with a NullPointerException, so no
      // selector exists without all three.
      super(cmds, new AO(cmds, tops, oumo));
   }

   //----------------------------------------------------------------------
   // helper class for message definition set activation overriding
   //----------------------------------------------------------------------
   /** activation override for creation of test messages */
   private static class AO
   implements ActivationOverride
   {
      //-------------------------------------------------------------------
      // constants
      //-------------------------------------------------------------------
      private static final String CPYRGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

      //-------------------------------------------------------------------
      // fields
      //-------------------------------------------------------------------
      private final CommonMessageDomainService msgdom_service;
      private final TopologyService topology_service;
      private final OrgUnitMO org_unit;

      /**
       * Holds the unit and both services for the selector's lifetime; each lookup uses them again.
       */
      private AO(CommonMessageDomainService cmds, TopologyService tops, OrgUnitMO oumo)
      {
         Objects.requireNonNull(cmds);
         Objects.requireNonNull(tops);
         Objects.requireNonNull(oumo);

         msgdom_service = cmds;
         topology_service = tops;
         org_unit = oumo;
      }

      /**
       * Returns null for a null domain id or when the unit has no test set in that domain.
       * Otherwise it returns the service object of the one configured set.
       */
      public MessageDefSetSO getTestMsgDefSetSO(MessageDomainID mdid)
      throws LocException
      {
         if (mdid == null) return null;

         // The topology query takes a domain model object rather than an id, so the id is
         // converted first.
         MessageDomainMO mdmo = ModelBuilder.MO.getMessageDomainMO(mdid);
         List<MessageDefSetMO> mdsl = topology_service.getTestMessageDefSets(org_unit, mdmo);
         // A null list and an empty list both mean no test set for this unit, and neither counts
         // as an error.
         if (mdsl == null || mdsl.isEmpty()) return null;

         // if more than one test mdset in a message domain: configuration error
         if (mdsl.size() > 1)
         {
            // multiple test message definition sets in message domain {1} for org unit {0}
            LocException lx = new LocException(
               ERUtilMessages.MULTIPLE_TEST_MSGDEFSETS_2, new Object[]
               {
                  org_unit.getID().getName(), mdid.getName(),
               });
            // The exception is written to the log here and then thrown, so it is recorded even if
            // a caller catches it.
            LogUtil.log(LOGGER, CLS, "getTestMsgDefSetSO", lx);
            throw lx;
         }

         // After the checks above the list holds exactly one entry, so index 0 is that set.
         MessageDefSetID mdsid = mdsl.get(0).getID();
         MessageDefSetSO mdsso = msgdom_service.getMessageDefSetSO(mdsid);
         // Null here means the topology names a set that the message domain service cannot
         // resolve. This is reported separately from the multiple-set case, with the set's own
         // name added.
         if (mdsso == null)
         {
            // invalid test message definition set {0} in organization unit {1} and message domain {2}
            LocException lx = new LocException(
               ERUtilMessages.INVALID_TEST_MSGDEFSET_3, new Object[]
               {
                  mdsid.getName(), org_unit.getID().getName(), mdid.getName(),
               });
            LogUtil.log(LOGGER, CLS, "getTestMsgDefSetSO", lx);
            throw lx;
         }

         return mdsso;
      }
   }
}
