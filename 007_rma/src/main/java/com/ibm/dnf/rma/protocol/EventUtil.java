/*
 * Builds EventData records for RMA messages, each stamped with the caller's header fields, the
 * service and queue-manager-based system id from the application properties, a fixed component
 * code and a search key. The public createEventData overloads log entry and exit and funnel into
 * the protected create methods. The three-argument create supplies the default search key
 * "RMERROR". The mapToEventData methods turn a localized exception and its cause chain into a
 * linked chain of nested events.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.RMAMessages;
import com.ibm.dnp.jab.common.EventData;
import com.ibm.dnp.jab.common.HeaderFields;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocRuntimeException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.logging.Logger;

/**
 * A class to produce EventData for RMA Messages
 */
public class EventUtil {

   static final private String COPYRIGHT = "\n" +
      " Licensed materials - Property of Example Vendor\n" +
      "\n" +
      " 5655-FIN\n" +
      " 5724-D96\n" +
      "\n" +
      " (C) Copyright Example Vendor 2002, 2011  All Rights Reserved.\n" +
      "\n" +
      " US Government Users Restricted Rights - Use, duplication\n" +
      " or disclosure restricted by GSA ADP Schedule Contract\n" +
      " with Example Vendor\n";

   private static final String CLAZZ = EventUtil.class.getName();

   private static final transient Logger LOGGER = Logger.getLogger(CLAZZ);

   /**
    * Prepended to the queue manager name to form the system id, so manager "QM1" yields "CP_QM1".
    */
   protected static final String SYSTEM_ID_PREFIX = "CP_";
   
   protected static final String COMPONENT = "DNFLT";
   
   protected static final String SEARCH_KEY_BUSINESS = "RMA_Business";
   
   protected static final String SEARCH_KEY_SYSTEM = "RMA_System";

   /**
    * As a regular expression this matches "DNFL3" followed by exactly four further characters of
    * any kind except line terminators.
    */
   protected static final String PATTERN_BUSINESS_EVENT = "DNFL3.{4}";

   /**
    * Passes null message arguments, so the event gets the default "RMERROR" search key through the
    * three-argument create.
    */
   public static EventData createEventData(MessageConst msgConst, HeaderFields headers)  {
      return createEventData(msgConst, headers, null);
   }

   /**
    * Only public overload that lets the caller choose the search key, for example
    * SEARCH_KEY_BUSINESS or SEARCH_KEY_SYSTEM instead of "RMERROR".
    */
   public static EventData createEventData(MessageConst msgConst, HeaderFields header, Object[] msgArguments, String searchKey) {
      LOGGER.entering(CLAZZ, "createEventData", new Object[] {msgConst, header, msgArguments});
      EventData event = create(msgConst, header, msgArguments, searchKey);
      LOGGER.exiting(CLAZZ, "createEventData", event);
      return event;
   }

   public static EventData createEventData(MessageConst msgConst, HeaderFields header, Object[] msgArguments) {
      LOGGER.entering(CLAZZ, "createEventData", new Object[] {msgConst, header, msgArguments});
      EventData event = create(msgConst, header, msgArguments);
      LOGGER.exiting(CLAZZ, "createEventData", event);
      return event;
   }

   /**
    * The cause's whole mapped chain hangs below the new event, so the result is this message
    * followed by the cause message and its own causes.
    */
   public static EventData createEventData(MessageConst msgConst, HeaderFields header, Object[] msgArguments, LocException cause) {
      LOGGER.entering(CLAZZ, "createEventData", new Object[] {msgConst, header, msgArguments, cause});
      EventData event = create(msgConst, header, msgArguments);
      event.setNested(mapToEventData(cause, header));
      LOGGER.exiting(CLAZZ, "createEventData", event);
      return event;
   }

   /**
    * Create an EventData structure capturing exception information
    * @param e - exception being reported
    * @param header - header fields for the event
    * @return EventData - event data structure
    */
   public static EventData mapToEventData(LocException e, HeaderFields header) {
      LOGGER.entering(CLAZZ, "mapToEventData", new Object[] {e, header});
      EventData event = create(e.getMessageConst(), header, e.getArguments());
      EventData next = event;
      // Walks the cause chain: for A caused by LocMessage B caused by an IOException, the result
      // is A, then B, then one internal-error event, and nothing past the IOException is visited.
      for (Throwable cause = e.getCause(); cause != null; ) {
         if (cause instanceof LocMessage) {
            LocMessage m = (LocMessage) cause;
            EventData argument = create(m.getMessageConst(), header, m.getArguments());
            next.setNested(argument);
            // Advances the tail to the event just attached so the next cause nests under it
            // instead of replacing it.
            next = next.getNested();
            cause = cause.getCause();
         } else {
            next.setNested(create(
               RMAMessages.RMT_INTERNAL_ERROR_0,
               header, null));
            // Ends the walk after a cause that is not a LocMessage.
            cause = null;
         }
      }
      LOGGER.exiting(CLAZZ, "mapToEventData", event);
      return event;
   }

   /**
    * Create an EventData structure capturing basic exception information
    * @param e - exception being reported
    * @param header - header fields for the event
    * @return EventData - event data structure
    */
   public static EventData mapToEventData(LocRuntimeException e, HeaderFields header) {
      // Same chain-building logic as the LocException variant, so changes to one should be
      // mirrored in the other.
      LOGGER.entering(CLAZZ, "mapToEventData", new Object[] {e, header});
      EventData event = create(e.getMessageConst(), header, e.getArguments());
      EventData next = event;
      for (Throwable cause = e.getCause(); cause != null; ) {
         if (cause instanceof LocMessage) {
            LocMessage m = (LocMessage) cause;
            EventData argument = create(m.getMessageConst(), header, m.getArguments());
            next.setNested(argument);
            next = next.getNested();
            cause = cause.getCause();
         } else {
            next.setNested(create(
               RMAMessages.RMT_INTERNAL_ERROR_0,
               header, null));
            cause = null;
         }
      }
      LOGGER.exiting(CLAZZ, "mapToEventData", event);
      return event;
   }

   protected static EventData create(MessageConst msgConst, HeaderFields header, Object[] args) {
      LOGGER.entering(CLAZZ, "createEventData", new Object[] {msgConst, header, args});
      // The default search key differs from the RMA_Business and RMA_System constants.
      EventData event = create(msgConst, header, args, "RMERROR");
      LOGGER.exiting(CLAZZ, "createEventData", event);
      return event;
   }

   protected static EventData create(MessageConst msgConst, HeaderFields header, Object[] args, String searchKey) {
      LOGGER.entering(CLAZZ, "createEventData", new Object[] {msgConst, header, args, searchKey});
      EventData event = new EventData(msgConst, args);
      event.setHeaderFields(header);
      // Properties are read on every call, so changes to service or queue manager show up in
      // events created afterwards.
      ApplicationContext ac = ApplicationContext.getInstance();
      event.setService(ac.getProperties().getService());
      String manager = ac.getProperties().getQueueManager();
      // When no queue manager is configured the system id is not set at all.
      if (manager != null) {
         event.setSystemId(SYSTEM_ID_PREFIX + manager);
      }
      event.setComponent(COMPONENT);
      event.setSearchKey(searchKey);
      LOGGER.exiting(CLAZZ, "createEventData", event);
      return event;      
   }

}
