package com.ibm.dnq.wil;

import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnp.nlsutil.MessageCode;

import java.util.Arrays;
import java.util.Date;

/**
 * A DnqEvent represents a Dnq event
 */
public class DnqEvent {

   /**
    * Event data handed to the event service; fields left unset keep the defaults below.
    */
   final static String copyright = 
       "Licensed materials - Property of IBM, 5655-FIN, 5724-D96, (C) Copyright " +
       "IBM Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted " +
       "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
       "Contract with IBM Corp.";

   protected String eventId;

   protected Date eventDate;

   protected String OU;

   protected String service = "DNQ_WIL";

   protected String systemId = "WAS";

   protected String component = "DNQ";

   protected String searchKey = "Exception";

   protected Object[] parameters;

   protected DnqEvent nested;

   /**
    * Creates a dnq event from an eventId
    */
   public DnqEvent(String eventId) {
      // An event without an OU is assigned to the default OU "SYSOU".
      this(eventId, "SYSOU", null, null);
   }
   
   /**
    * Creates a dnq event from an eventId and specific OU
    */
   public DnqEvent(String eventId, String ou) {
      this(eventId, ou, null, null);
   }
   
   /**
    * Creates a dnq event from an eventId and specific eventDate
    */
   public DnqEvent(String eventId, Date evtDate) {
      this(eventId, "SYSOU", evtDate, null);
   }

   /**
    * Creates a dnq event from an eventId, specific OU, specific eventDate and parameters
    */
   public DnqEvent(String eventId, String ou, Date evtDate, Object[] params) {
      // The date may be null, and the single-argument constructors leave it null.
      setEventId(eventId);
      setOU(ou);
      setParameters(params);
      setEventDate(evtDate);
   }

   /**
    * Creates a dnq event from an eventId and parameters
    */
   public DnqEvent(String eventId, Object[] params) {
      // This constructor leaves eventDate null.
      setEventId(eventId);
      setParameters(params);
      setOU("SYSOU");
   }
   
   /**
    * Creates a dnq event from an UserResponse Message and eventDate
    */
   public DnqEvent(Message msg, Date evtDate) {
      // The event code is preferred; the user response code is the fallback. If both are null,
      // getCode throws NullPointerException.
      MessageCode msgCode = msg.getMessageConst().getEventCode();
      if ( msgCode == null)
         // get the User Response Code if an EventCode does not exist
         msgCode = msg.getMessageConst().getUserResponseCode();
      // Set the String representation of the Event Code
      setEventId(msgCode.getCode());
      // Set the DNI Message Arguments
      setParameters(msg.getArguments());
      // Set the default OU
      setOU("SYSOU");
      // Set the event date
      setEventDate(evtDate);
   }

   /**
    * Sets eventId
    * @param eventId the eventId
    */
   public void setEventId(String eventId) {
      this.eventId =  eventId;
   }

   /**
    * Sets service
    * @param service the service
    */
   public void setService(String service) {
      this.service =  service;
   }

   /**
    * Sets systemId
    * @param systemId the systemId
    */
   public void setSystemId(String systemId) {
      this.systemId =  systemId;
   }

   /**
    * Sets component
    */
   public void setComponent(String component) {
      this.component =  component;
   }

   /**
    * Sets searchKey
    */
   public void setSearchKey(String searchKey) {
      this.searchKey =  searchKey;
   }

   /**
    * Sets parameters
    * @param parameters the parameters of the event
    */
   public void setParameters(Object[] parameters) {
      this.parameters =  parameters;
   }

   /**
    * Sets nested
    */
   public void setNested(DnqEvent nested) {
      this.nested =  nested;
   }

   /**
    * Gets eventId
    */
   public String getEventId() {
      return eventId;
   }

   /**
    * Gets service
    */
   public String getService() {
      return service;
   }

   /**
    * Gets systemId
    */
   public String getSystemId() {
      return systemId;
   }

   /**
    * Gets component
    */
   public String getComponent() {
      return component;
   }

   /**
    * Gets searchKey
    */
   public String getSearchKey() {
      return searchKey;
   }

   /**
    * Gets parameters
    */
   public Object[] getParameters() {
      return parameters;
   }

   /**
    * Gets nested
    */
   public DnqEvent getNested() {
      return nested;
   }

   /**
    * toString
    * @return String representation of this Event Data
    */
   public String toString() {
      StringBuffer buf = new StringBuffer();
      buf.append("{EventId=").append(eventId);
      // The OU entry opens with "{" rather than ","; output such as {EventId=E1{OU=SYSOU,... is
      // the existing format.
      buf.append("{OU=").append(OU);
      buf.append(",Service=").append(service);
      buf.append(",SystemId=").append(systemId);
      buf.append(",Component=").append(component);
      buf.append(",SearchKey=").append(searchKey);
      buf.append(",Parameters=");
      // A null or empty parameter array is printed as "null".
      if (parameters != null && parameters.length > 0)
         buf.append(Arrays.asList(parameters));
      else
         buf.append((String) null);
      // Nested events print recursively through their own toString.
      buf.append(",Nested=").append(nested);
      buf.append("}");
      return buf.toString();
   }

   /**
    * Gets the eventDate
    * @return the eventDate
    */
   public Date getEventDate() {
      return this.eventDate;
   }

   /**
    * Sets the eventDate
    * @param eventDate the eventDate
    */
   public void setEventDate(Date eventDate) {
      this.eventDate = eventDate;
   }

   /**
    * Gets the OU
    * @return the OU
    */
   public String getOU() {
      return this.OU;
   }

   /**
    * Sets the OU
    * @param ou the Organisation Unit
    */
   public void setOU(String ou) {
      this.OU = ou;
   }
}
