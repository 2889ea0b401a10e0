/*
 * Holds the current-action values of an ER section, read once from its DOM node at construction.
 * The constructor pulls nine child values through XPathUtil into final fields, and each getter
 * only returns its field. The object is therefore a snapshot that does not follow later DOM
 * changes and needs no further parsing.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.dnqer.ERCurrentAction;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import org.w3c.dom.Node;

public class ERCurrentActionImpl implements ERCurrentAction
{
   static final String COPYRIGHT = "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright IBM Corp. 2002, 2009   All Rights Reserved." +
   		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Each field is set exactly once, in the constructor, and never reassigned.
    */
   private final String user_id, component_name, service_name, time_stamp,
      queue_type, queue_name, queue_manager, func_tion, user_action;
   
   /**
    * Any lookup failure surfaces here as DnqHeaderParsingException, so the getters themselves
    * throw none.
    */
   public ERCurrentActionImpl(XPathUtil xpath, Node sectionRoot) throws DnqHeaderParsingException
   {
      user_id = xpath.extractValue(sectionRoot, "UserId");
      component_name = xpath.extractValue(sectionRoot, "Component");
      service_name = xpath.extractValue(sectionRoot, "Service");
      time_stamp = xpath.extractValue(sectionRoot, "TimeStamp");
      queue_name = xpath.extractValue(sectionRoot, "QueueName");
      queue_type = xpath.extractValue(sectionRoot, "QueueType");
      queue_manager = xpath.extractValue(sectionRoot, "QueueManager");
      func_tion = xpath.extractValue(sectionRoot, "Function");
      user_action = xpath.extractValue(sectionRoot, "UserAction");
   }

   /**
    * The getters are final, so subclasses cannot change what a stored value reads as.
    */
   @Override
   public final String getUserID()
   {
      return user_id;
   }

   @Override
   public final String getComponent()
   {
      return component_name;
   }

   @Override
   public final String getService()
   {
      return service_name;
   }

   @Override
   public final String getTimestamp()
   {
      return time_stamp;
   }

   @Override
   public final String getQueueType()
   {
      return queue_type;
   }
   
   @Override
   public final String getQueueName()
   {
      return queue_name;
   }
   
   @Override
   public final String getQueueManager()
   {
      return queue_manager;
   }
   
   @Override
   public final String getFunction()
   {
      return func_tion;
   }
   
   @Override
   public final String getUserAction()
   {
      return user_action;
   }
}
