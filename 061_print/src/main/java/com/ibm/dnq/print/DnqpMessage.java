/*
 * Holds the fields of one print message and fills them from name/value pairs through setProperty,
 * which routes each recognised element name to its setter and converts the value to a String or an
 * int.
 */
package com.ibm.dnq.print;

/**
 * Holds the properties of one print message.
 */
class DnqpMessage 
{

   /*  Message state values */
   public  static final int STATE_PENDING      = 0x00;
   /**
    * State codes 0x00 to 0x07; printed starts at STATE_PENDING, while state starts at the literal
    * 0, which has the same value.
    */
   public  static final int STATE_PRINT        = 0x01;
   public  static final int STATE_PRINTED      = 0x02;
   public  static final int STATE_WAIT_CONF    = 0x03;
   public  static final int STATE_PRINTED_CONF = 0x04;
   public  static final int STATE_DELETED      = 0x05;
   public  static final int STATE_REPRINT      = 0x06;
   public  static final int STATE_ERROR        = 0x07;

   private int    sequenceNumber   = 0;
   private String id               = null;
   private String type             = null;
   private String sender           = null;
   private String receiver         = null;
   private String applRef          = null;
   private int    state            = 0;
   private int    printed          = DnqpMessage.STATE_PENDING;
   private String header           = null;
   private String payload          = null;
   

   /**
    * Protected, so instances are made within this package or by subclasses; every field starts at
    * its declared default.
    */
   protected DnqpMessage()
   {
      // simple constructor other than default not necessary
   }


   protected int getSequenceNumber()
   {
      return(this.sequenceNumber);
   }

   protected void setSequenceNumber(int msgSN)
   {
      this.sequenceNumber = msgSN;
   }

   protected String getId()
   {
      return(this.id);
   }

   protected void setId(String id)
   {
      this.id = id;
   }
   
   protected String getType()
   {
      return(this.type);
   }

   protected void setType(String type)
   {
      this.type = type;
   }

   protected String getSender()
   {
      return(this.sender);
   }

   protected void setSender(String sender)
   {
      this.sender = sender;
   }

   protected String getReceiver()
   {
      return(this.receiver);
   }

   protected void setReceiver(String receiver)
   {
      this.receiver = receiver;
   }
   
   protected String getApplRef()
   {
      return(this.applRef);
   }

   protected void setApplRef(String applRef)
   {
      this.applRef = applRef;
   }

   protected int getState()
   {
      return(this.state);
   }

   /**
    * Accepts any int; nothing here restricts it to the STATE_ constants.
    */
   protected void setState(int state)
   {
      this.state = state;
   }
   
   protected int getPrinted()
   {
      return(this.printed);
   }

   /**
    * Like setState, this stores the value as given with no range check.
    */
   protected void setPrinted(int printed)
   {
      this.printed = printed;
   }
   
   protected String getHeader()
   {
      return(this.header);
   }

   protected void setHeader(String header)
   {
      this.header = header;
   }
   
   protected String getPayload()
   {
      return(this.payload);
   }

   protected void setPayload(String payload)
   {
      this.payload = payload;
   }
   
   /**
    * Sets a property by calling one of the set methods. 
    * The "value" is coming from the message element. The name corresponds to the element name. 
    * 
    * @param name  element name
    * @param value element value
    */
   public void setProperty(String name, Object value)
   {
      // Names are matched case-sensitively, unknown names are ignored, and a repeated name
      // overwrites the earlier value. For SequenceNumber, State and Printed, a null value sets 0,
      // "7" sets 7, and a non-numeric value throws NumberFormatException from Integer.parseInt,
      // leaving the field unchanged. String properties store value.toString(), or null when the
      // value is null.
      if ("SequenceNumber".equals(name))
         setSequenceNumber((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("Id".equals(name))
         setId((value == null) ? null : value.toString());
      else if ("Type".equals(name))
         setType((value == null) ? null : value.toString());
      else if ("Sender".equals(name))
         setSender((value == null) ? null : value.toString());
      else if ("Receiver".equals(name))
         setReceiver((value == null) ? null : value.toString());
      else if ("ApplRef".equals(name))
         setApplRef((value == null) ? null : value.toString());
      else if ("State".equals(name))
         setState((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("Printed".equals(name))
         setPrinted((value == null) ? 0 : Integer.parseInt(value.toString()));
      else if ("Header".equals(name))
         setHeader((value == null) ? null : value.toString());
      else if ("Payload".equals(name))
         setPayload((value == null) ? null : value.toString());
   }

}
