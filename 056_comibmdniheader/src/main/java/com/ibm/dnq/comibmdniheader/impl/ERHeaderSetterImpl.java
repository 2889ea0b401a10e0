/*
 * Writes the ER part of the header: the CurrentAction folder in the environment tree and a Comment
 * in the MQ tree. Both setters first look up their ER folder. When that lookup throws
 * DOMException, they create an ER element under the DNQ folder of the same tree before building.
 * CurrentAction values are converted by private overloads, with enums written as their getValue
 * result and times written in UTC with milliseconds through a shared, locked formatter.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.dnqer.ERCurrentActionSpec;
import com.ibm.dnq.comibmdniheader.dnqer.ERFunction;
import com.ibm.dnq.comibmdniheader.dnqer.ERHeaderSetter;
import com.ibm.dnq.comibmdniheader.dnqer.ERQueueType;
import com.ibm.dnq.comibmdniheader.dnqer.ERUserAction;
import com.ibm.dnq.comibmdniheader.impl.util.DomBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Utility class to set the ER header sections
 */
public class ERHeaderSetterImpl extends AbstractHeaderSetter implements ERHeaderSetter
{
   /**
    * Three-digit SSS pads the milliseconds to three digits, e.g. 5 ms gives .005
    * and 123 ms gives .123.
    */
   private static final SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

   /**
    * Constructor
    * 
    * @param header
    */
   public ERHeaderSetterImpl(ComIbmDniHeader header)
   {
      super(header.getDocument());
   }
   
   /**
    * Runs once at class load, after the field initializer above, so every format call uses UTC
    * rather than the JVM default zone.
    */
   static
   {
      // Time stamps are written in UTC
      timeStampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
   }
   
   @Override
   public void setERCurrentAction(ERCurrentActionSpec caspec) throws DOMException
   {
      final String folder = "CurrentAction";
      Node er = null;
      try
      {
         // When the lookup succeeds, the existing ER folder is reused and its previous
         // CurrentAction is cleared.
         er = getFolder(HeaderSchema.ENV_DNI_DNQ_ER);
         removeChild(er,folder);//cleanup
      }
      catch(DOMException e)
      {
         //path missing, create it
         Node dnq = getFolder(HeaderSchema.ENV_DNI_DNQ);
         // appendChild returns the node it added, so er points at the newly created ER element.
         er = dnq.appendChild(doc.createElement(HeaderSchema.ER.name()));
      }
      
      // Each overload is chosen by declared type, and a null spec value stays null rather than
      // becoming the text null.
      String userId = toString(caspec.getUserID());
      String component = toString(caspec.getComponent());
      String service = toString(caspec.getService());
      String timeStamp = toString(caspec.getTimestamp());
      String queueType = toString(caspec.getQueueType());
      String queueName = toString(caspec.getQueueName());
      String userAction = toString(caspec.getUserAction());
      // UserId, TimeStamp, Component, Service and UserAction sit behind mandatory() in the chain
      // below, while QueueType, QueueName and Function are guarded by their own values.
      String function = toString(caspec.getFunction());

      (new DomBuilder(doc,er))
            .element(folder)
            .right()
            .mandatory()
              .element("UserId").text(userId)
            .mandatory()   
              .element("TimeStamp").text(timeStamp)
            .mandatory()   
              .element("Component").text(component)
            .mandatory()   
              .element("Service").text(service)
            .optional(queueType)
              .element("QueueType").text(queueType)
            .optional(queueName)
              .element("QueueName").text(queueName)
            .mandatory()   
              .element("UserAction").text(userAction)
            .optional(function)
              .element("Function").text(function) 
                ; 
   }
   
   /**
    * Unlike setERCurrentAction, this writes into the ER folder of the MQ tree, which is where
    * ERSectionImpl reads Comment from.
    */
   public void setComment(String comment) throws DOMException
   {
      final String folder = "Comment";
      Node er = null;
      try
      {
         er = getFolder(HeaderSchema.MQ_DNI_DNQ_ER);
         removeChild(er,folder);//cleanup
      }
      catch(DOMException e)
      {
         //path missing, create it
         Node dnq = getFolder(HeaderSchema.MQ_DNI_DNQ);
         // Same fallback as above, but under the MQ DNQ folder.
         er = dnq.appendChild(doc.createElement(HeaderSchema.ER.name()));
      }
      (new DomBuilder(doc,er))
            .element(folder)
            .text(comment) 
                ; 
   }
   
   
   /**
    * Identity overload, so String getters go through the same toString call as the other values.
    */
   private String toString(String value)
   {
      return value;
   }

   private String toString(Date value)
   {
      if (value == null) return null;
      String s;
      
      synchronized (timeStampFormat)
      {
         s = timeStampFormat.format(value); //SimpleDateFormat is not thread-safe
      }
         
      return s;
   }
   
   /**
    * Each enum value is written as its getValue string, and null stays null; the next two
    * overloads do the same for user actions and queue types.
    */
   private String toString(ERFunction value)
   {
      return value != null ? value.getValue() : null;
   }
   
   private String toString(ERUserAction value)
   {
      return value != null ? value.getValue() : null;
   }
   
   private String toString(ERQueueType value)
   {
      return value != null ? value.getValue() : null;
   }
}
