/*
 * Builds the list of prompt values offered for a field, chosen by a numeric user exit. getPrompts
 * first splits the operand on newlines into a parameter list, then switches on the exit number.
 * Exits 1 and 4 hand off to the currency and country-code helpers. Exit 2 wraps the operand as one
 * code word, exit 3 takes code words from a qualifier test built from two parameters, and exit 5
 * picks a fixed list by the message type in the application header. Any other exit number is
 * logged as severe and thrown as a LocException.
 */
package com.ibm.dni.msgval.swiftFin2009;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.swiftFin2009.qualifiers.CodeWordTest;
import com.ibm.dni.msgval.swiftFin2009.qualifiers.Qualifiers;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GetPrompts {
   private static final String COPYRIGHT = "\n Licensed materials - Property of Acme Software\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Acme Software 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Software.\n";
   /**
    * The logger name and the class name written into log records both come from CheckUser, not
    * from this class.
    */
   private static final String CLS = CheckUser.class.getName();
   private static final Logger LOGGER = Logger.getLogger(CLS);
   private static final String MTHgetPrompts = "getPrompts";
   
   public GetPrompts() {}
   
   /**
    * Returns whatever list the chosen exit builds; the split parameter list is read only by exit
    * 3, and exits 1 and 4 return the helpers' lists unchanged.
    */
   public static List getPrompts(int integer_exitNumber, String string_operand, MessageEditingAndValidationApi messageEditingAndValidationApi_apiInstance, String string_qualifier, String string_fieldName) throws LocException {
      List returnValue_list = new ArrayList();
      
      // Split the operand into its newline-separated parameters
      if (string_operand.length() != 0) {
         // i marks where the current parameter starts and j the next newline; for "A\n\nB" the
         // loop adds "A" and then "", and the tail step adds "B", giving three entries.
         int i = 0;
         int j = string_operand.indexOf("\n");
         while (j != -1) {
            // Adjacent newlines give an empty parameter, so positions in the list stay aligned
            // with the operand's lines.
            if (j - i == 0) {
               returnValue_list.add("");
            } else {
               returnValue_list.add(string_operand.substring(i, j));
            }
            i = j + 1;
            j = string_operand.indexOf("\n", i);
         }
         // The text after the last newline is always added, so "A\n" yields ["A", ""]; an empty
         // operand skips splitting and leaves the list empty.
         if (string_operand.length() - i == 0) {
            returnValue_list.add("");
         } else {
            returnValue_list.add(string_operand.substring(i, string_operand.length()));
         }
      }
      
      switch (integer_exitNumber) {
         case 1: {
            // Receives the whole operand, not the split parameters.
            return GetCurrency.getPrompts(messageEditingAndValidationApi_apiInstance, string_operand);
         }
         case 2: {
            List returnValue_codewordList = new ArrayList();
            // The entire operand, newlines included, becomes a single code word with an empty
            // second value.
            returnValue_codewordList.add(new CodeWord(string_operand, ""));
            return returnValue_codewordList;
         }
         case 3: {
            // Exactly two lines are required: "X\nY" passes, while "X" or "X\nY\nZ" raises a
            // programming-error LocException naming the field.
            if (returnValue_list.size() != 2) {
               Object[] arg = { string_fieldName + " uses variable test exit 23 but exit expects 2 parameters" };
               throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, arg);
            }
            CodeWordTest codeWordTest = Qualifiers.getAdditionalCodeWordTest(messageEditingAndValidationApi_apiInstance, string_qualifier, (String)returnValue_list.get(0), (String)returnValue_list.get(1), string_fieldName);
            // No matching test means nothing to prompt, so an empty list is returned instead of an
            // error.
            if (codeWordTest == null) {
               return new ArrayList();
            }
            List returnValue_codewordList = new ArrayList();
            List codewords = codeWordTest.getCodeWords();
            // A test without a code-word list also yields an empty result.
            if (codewords != null) {
               Iterator i = codewords.iterator();
               while (i.hasNext()) {
                  returnValue_codewordList.add(new CodeWord((String)i.next(), ""));
               }
            }
            return returnValue_codewordList;
         }
         case 4: {
            return GetCountryCode.getPrompts(messageEditingAndValidationApi_apiInstance);
         }
         case 5: {
            // Code words depend on the message type in the application header
            List returnValue_codewordList = new ArrayList();
            // The relative path climbs three levels from the field to reach the application
            // header's message type.
            String messageType = messageEditingAndValidationApi_apiInstance.read(string_fieldName + "/../../../screen:ApplicationHeader/MessageType/#text");
            // Type 104 gets one code word and types 503 to 507 share one fixed list; any other
            // type returns an empty list.
            if (messageType.equals("104")) {
               returnValue_codewordList.add(new CodeWord("RFDD", ""));
            } else if (   messageType.equals("503")
                       || messageType.equals("504")
                       || messageType.equals("505")
                       || messageType.equals("506")
                       || messageType.equals("507")
                      ) {
               returnValue_codewordList.add(new CodeWord("CCIR", ""));
               returnValue_codewordList.add(new CodeWord("COMM", ""));
               returnValue_codewordList.add(new CodeWord("CRDS", ""));
               returnValue_codewordList.add(new CodeWord("CRPR", ""));
               returnValue_codewordList.add(new CodeWord("CRSP", ""));
               returnValue_codewordList.add(new CodeWord("CRTL", ""));
               returnValue_codewordList.add(new CodeWord("EQPT", ""));
               returnValue_codewordList.add(new CodeWord("EQUS", ""));
               returnValue_codewordList.add(new CodeWord("EXPT", ""));
               returnValue_codewordList.add(new CodeWord("EXTD", ""));
               returnValue_codewordList.add(new CodeWord("FIXI", ""));
               returnValue_codewordList.add(new CodeWord("FORW", ""));
               returnValue_codewordList.add(new CodeWord("FORX", ""));
               returnValue_codewordList.add(new CodeWord("FUTR", ""));
               returnValue_codewordList.add(new CodeWord("LIQU", ""));
               returnValue_codewordList.add(new CodeWord("OPTN", ""));
               returnValue_codewordList.add(new CodeWord("OTCD", ""));
               returnValue_codewordList.add(new CodeWord("PAYM", ""));
               returnValue_codewordList.add(new CodeWord("REPO", ""));
               returnValue_codewordList.add(new CodeWord("SBSB", ""));
               returnValue_codewordList.add(new CodeWord("SCIE", ""));
               returnValue_codewordList.add(new CodeWord("SCIR", ""));
               returnValue_codewordList.add(new CodeWord("SCRP", ""));
               returnValue_codewordList.add(new CodeWord("SLEB", ""));
               returnValue_codewordList.add(new CodeWord("SLOA", ""));
               returnValue_codewordList.add(new CodeWord("SWPT", ""));
               returnValue_codewordList.add(new CodeWord("TCRP", ""));
            }
            return returnValue_codewordList;
         }
      }
      // Reached only when no case returned; the same argument pair, a method label and the exit
      // number, feeds both the log record and the thrown exception.
      Object[] arg = { "GetPrompts.getPrompts", Integer.toString(integer_exitNumber) };
      LOGGER.logp(Level.SEVERE, CLS, MTHgetPrompts, ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), arg);
      throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, arg);
   }
}
