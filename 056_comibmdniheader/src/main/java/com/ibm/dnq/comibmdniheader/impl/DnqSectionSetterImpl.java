/*
 * Writes single values into the DNQ properties folder of the header document, with one setter per
 * value. Each setter follows the same steps: find the properties folder, remove the child of that
 * name, then build a fresh element carrying the new text. Some setters translate their input into
 * the stored form, namely the direction codes and the priority words.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnp.util.model.MessageAddressID;
import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.DnqSectionSetter;
import com.ibm.dnq.comibmdniheader.impl.util.DomBuilder;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Utility class to set the DNQ section
 */
public class DnqSectionSetterImpl extends AbstractHeaderSetter implements DnqSectionSetter
{
   /**
    * Constructor
    * 
    * @param header
    */
   public DnqSectionSetterImpl(ComIbmDniHeader header)
   {
      super(header.getDocument());
   }
   
   @Override
   public void setLocalAddress(MessageAddressID localAddress) throws DOMException
   {
      final String folder = "LocalAddress";
      Node props = getFolder(HeaderSchema.ENV_DNI_DNQ_PROPS);
      removeChild(props,folder);
      // A null localAddress throws NullPointerException here, after the old element has already
      // been removed.
      String address = localAddress.getAddress();
      (new DomBuilder(doc,props))
              .element(folder)
              .text(address);
   }
   
   @Override
   public void setRemoteAddress(MessageAddressID remoteAddress) throws DOMException
   {
      final String folder = "RemoteAddress";
      Node props = getFolder(HeaderSchema.ENV_DNI_DNQ_PROPS);
      removeChild(props,folder);
      // As with the local address, a null argument fails only after the removal.
      String address = remoteAddress.getAddress();
      (new DomBuilder(doc,props))
              .element(folder)
              .text(address);
   }
   
   @Override
   public void setMessageDirection(MessageDirection direction) throws DOMException
   {
      final String folder = "MessageDirection";
      Node props = getFolder(HeaderSchema.ENV_DNI_DNQ_PROPS);
      removeChild(props,folder);
      
      String value = null;
      switch(direction)
      {
         case SEND:
            value = "I";
            break;
            
         case RECEIVE:
            value = "O";
            break;
      }
      
      (new DomBuilder(doc,props))
              .optional(value)
              .element(folder)
              .text(value);
   }   
   
   @Override
   public void setPossibleDuplicate(boolean duplicate) throws DOMException
   {
      final String folder = "PossibleDuplicate";
      Node props = getFolder(HeaderSchema.ENV_DNI_DNQ_PROPS);
      removeChild(props,folder);
      
      // Written as the capitalised words True and False, not Java's lowercase literals.
      String value = duplicate ? "True" : "False";
      (new DomBuilder(doc,props))
              .element(folder)
              .text(value);
   } 
   
   @Override
   public void setPriority(String priority) throws DOMException
   {
      final String folder = "Priority";
      Node props = getFolder(HeaderSchema.ENV_DNI_DNQ_PROPS);
      removeChild(props,folder);
      
      // N becomes Normal, U becomes Urgent and S becomes System. Any other code, such as X, is
      // written unchanged, and null goes to the optional guard.
      String value = priority;
      if (value != null)
      {
         if ( value.equals("N"))
         {
            value = "Normal";
         }
         else if ( priority.equals("U"))
         {
            value = "Urgent";
         }
         else if ( priority.equals("S"))
         {
            value = "System";
         }
      }
      
      (new DomBuilder(doc,props))
              .optional(value)
              .element(folder)
              .text(value);
   } 
   
}
