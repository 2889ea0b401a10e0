package com.ibm.dni.msgval.swiftFin2011.qualifiers;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2010.qualifiers.CodeWordTest;
import com.ibm.dni.msgval.swiftFin2010.qualifiers.Table;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Qualifiers
{
    private static final String COPYRIGHT =
    "\n Licensed materials - Property of Examplesoft" 
    + "\n\n 5655-FIN"
    + "\n 5724-D96"
    + "\n\n (C) Copyright Examplesoft Corp. 2002, 2011 " 
    + " All Rights Reserved.\n"
    + "\n US Government Users Restricted Rights - Use, duplication"
    + "\n or disclosure restricted by GSA ADP Schedule Contract"
    + "\n with Examplesoft Corp.\n";

    private final static String CLS = Qualifiers.class.getName();
    private final static Logger LOGGER = Logger.getLogger(CLS);
    
    //
    // Method names
    private static final String MTHgetTableForReference = "getTableForReference";
    /**
     ***************************************************************************************
     * Scope: Models the complete QualifierTable of the SWIFT Standards Release Guide.
     * 
     * Logic: This top class Qualifiers maintains a list of Message Qualifier tables.
     * Each message qualifier table represents all metamessages for one messagetype as
     * 202 or 565.
     * Once the messagetype is known, the list of sequences is processed and executes
     * the validation of the complete message.
     * 
     ***************************************************************************************
     *
     */
    
    
    /**
     ***************************************************************************************
     * This is the main method called to start the validation. Note, this method should be 
     * executed after the standardValidation succeeded (meaning that all mandatory fields
     * are present etc ..). This is not enforced by code.
     * 
     * @param sMessageType The messageType as 101 or 540.
     *
     ***************************************************************************************
     */
    public static void checkMessage(
    MessageEditingAndValidationApi api, 
    String contractName, 
    String sMessage, 
    List qualifiers,
    String sMessageType)
    throws LocException
    {
      // Removes every empty-sequence marker, e.g. 'a"":b' becomes 'ab'. Each search starts again
      // from the beginning, so markers formed by a deletion are removed as well.
      StringBuilder sb = new StringBuilder(sMessage);
      //Walk through the string and delete all occurrences of "":
      int iPosition = sb.indexOf("\"\":");
      while (iPosition != -1)
      {
        //Delete the 3 characters "": at this position
        sb.delete(iPosition, iPosition+3);
        iPosition = sb.indexOf("\"\":");
      }
      //The sb.toString() does not contain any more "":
      String sMessageNoEmptySequences = sb.toString(); 
      String messageType = "MT"+sMessageType;
      // The two 574 variants map to short message names, e.g. "574_IRSLST" gives "MT574I". Every
      // other type is prefixed with "MT".
      if(sMessageType.equals("574_IRSLST"))
      {
    	  messageType = "MT574I";
      }
      else
      if(sMessageType.equals("574_W8BENO")){
    	  messageType = "MT574W";
      }
      List listMessages = loadMessages(api, contractName);
      // Only the first message whose name matches is checked; if none matches, nothing is checked
      // and no error is raised.
      for (int i=0; i<listMessages.size(); i++)
      {
          Message message = (Message)listMessages.get(i);
          if (message.name.equals(messageType))
          {
              message.checkMessage(api,sMessageNoEmptySequences,qualifiers);
              break;
          }
      }        
    }    
    
    /** 
     *****************************************************************************************
     * @param api The validation api.
     * @param contractName. The contract root name (the part before the first dot).
     * @param messageType. Contract component portion of the message type.
     * @param reference The reference of the field.
     * @return the qualifier table for the reference.
     * @throws LocException if no table is found.
     *****************************************************************************************
     * 
     */
    private static Table getTableForReference(
    MessageEditingAndValidationApi api, 
    String contractName,
    String messageType, 
    String reference)
    throws LocException
    {
        List listMessages = loadMessages(api, contractName);
        int index;
        String messageTypeKey = messageType;
        if(messageType.equals("574.IRSLST"))
        {
        	messageTypeKey = "574I";
        	index = reference.lastIndexOf("MT574_IRSLST");
        }
        else if(messageType.equals("574.W8BENO")){
        	messageTypeKey = "574W";
        	index = reference.lastIndexOf("MT574_W8BENO");
        }
        else {
        	// Uses the last occurrence of the message-type marker. If it is missing, index is -1
        	// and the search for '/' starts from the beginning of the reference.
        	index = reference.lastIndexOf("MT"+messageType);
        }
        // Keep what follows the first '/' after the message type
        String reference2 = reference.substring(reference.indexOf('/',index)+1,reference.length());
        for (int i=0;i<listMessages.size();i++)
        {
          Message message = (Message)listMessages.get(i);
          
          if (message.name.equals("MT"+messageTypeKey))
          {
            Table t = message.getTableForReference(reference2);
            if (t != null)
            {
              return t;
            }
            else
            {
              Object[] oa = {
                  "Generic Qualifier Table not found for field "+reference
              };
              LOGGER.logp(Level.SEVERE, CLS, MTHgetTableForReference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), oa);
              throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, oa);
 
            }
          }
        }
     
        Object[] oa = {
          "Generic Qualifier Table not found for field " + reference    
            };
        LOGGER.logp(Level.SEVERE, CLS, MTHgetTableForReference, ValidationMessages.ERROR_PROGRAMMING_ERROR_1.getMessageCode(null).msg(), oa);
        throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, oa);
    }
     
    public static CodeWordTest getAdditionalCodeWordTest(MessageEditingAndValidationApi api, String contractName,String messageType, String field, String reference)
        throws LocException
    {
      Table t = getTableForReference(api, contractName, messageType, reference);
      // The field argument must be a decimal integer, otherwise NumberFormatException is thrown;
      // it is used as the subfield number.
      return t.getAdditionalCodeWordTest(api, reference,Integer.parseInt(field));
    }
    
    public static List loadMessages(MessageEditingAndValidationApi api, String contractName)
    throws LocException
    {
     // Returns whatever the API has stored under the contract's qualifier table key; the result is
     // cast to List without any check.
     return (List) api.getObject(contractName + "/tables/qualifiers");
    }

    

    /**
     * Splits a reference such as "x:SEQ[1]/rest" into tag "SEQ" and rest "rest". Without a '/',
     * the whole reference becomes the rest and the tag is taken up to the end of the reference.
     */
    public static void splitReference(String reference, StringBuilder tag, StringBuilder rest)
        throws LocException
    {
       //The rest is everything after the first '/'
       int iPosition = reference.indexOf('/');
       rest.append(reference.substring(iPosition+1,reference.length()));
       if (iPosition == -1) {
           iPosition = reference.length();
       }
      
       //The tag starts after the last ':' before the '/'
       int iColonIndex = reference.lastIndexOf(':',iPosition);

       int iBracketIndex = reference.lastIndexOf('[', iPosition);
       
       // Without a '[' before the '/', the tag ends at the '/'
       if (iBracketIndex == -1) {
           iBracketIndex = iPosition;
       }
       tag.append(reference.substring(iColonIndex+1,iBracketIndex));
    }
}
