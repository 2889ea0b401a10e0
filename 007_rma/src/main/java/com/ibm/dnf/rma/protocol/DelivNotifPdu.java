package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.StringUtil;

/**
 * A PDU representing a delivery notification.
 */
public class DelivNotifPdu extends AbstractPdu {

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


   // fields
   /** short description of delivery result */
   private String ackDescription;
   /** additional info on delivery result */
   private String ackInfo;

   // ---------------------------------------------------------------------------
   // P U B L I C   M E T H O D S
   // ---------------------------------------------------------------------------

   // getters and setters -------------------------------------------------------

   /**
    * @param ackDescription The ackDescription to set.
    */
   public void setAckDescription(String ackDescription) {
      this.ackDescription = ackDescription;
   }


   /**
    * @return Returns the ackDescription.
    */
   public String getAckDescription() {
      return ackDescription;
   }


   /**
    * @param ackInfo The ackInfo to set.
    */
   public void setAckInfo(String ackInfo) {
      this.ackInfo = ackInfo;
   }


   /**
    * @return Returns the ackInfo.
    */
   public String getAckInfo() {
      return ackInfo;
   }


   // other public methods ------------------------------------------------------

   public String toString() {

      StringBuffer buf = new StringBuffer();
      String superStr = super.toString();
      // Relies on the parent string ending in a closing brace; the text from the last '}' on is
      // dropped so the two fields join inside the same braces. If no '}' is present, lastIndexOf
      // returns -1 and substring throws.
      buf.append(superStr.substring(0, superStr.lastIndexOf('}')));

      // Null fields are passed to StringUtil.toString rather than appended directly, so its own
      // null rendering is used.
      buf.append(",")
         .append("AckDescription=")
         .append(StringUtil.toString(ackDescription));

      buf.append(",")
         .append("AckInfo=")
         .append(StringUtil.toString(ackInfo));

      buf.append("}");

      return buf.toString();
   }

}
