package com.ibm.dnq.util.mear;

import com.ibm.dnp.nlsutil.LocMessage;
import com.ibm.dnp.nlsutil.LocMessageImpl;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.LocMessageList;
import com.ibm.dnq.util.Parameters;

import javax.servlet.ServletRequest;

/**
 * Evaluator for extended information strings that may be transmitted
 * in the form of request parameters to a servlet. These request parameters
 * will typically be set by successful server operations to provide
 * additional (success) information to the state reflected by the page
 * sent back to the client.
 */
public class XIEvaluator
{
   //----------------------------------------------------------------------
   // constants
   //----------------------------------------------------------------------
   private static final String COPYRIGHT = "Licensed materials - Property of Example Corp, 5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   //----------------------------------------------------------------------
   // evaluation, messages
   //----------------------------------------------------------------------
   /** Evaluates if any eXtended Info is available in the given parameters. */
   public static final boolean haveExtraInfo(Parameters params)
   {
      if (params == null) return false;

      // Only the operation key is checked; an id without an operation does not count as extended
      // info.
      return params.containsName(XIConstants.MESSAGE_OP);
   }

   /** Evaluates if any eXtended Info is available in the given servlet request. */
   public static final boolean haveExtraInfo(ServletRequest sreq)
   {
      if (sreq == null) return false;

      // A parameter present with an empty value still counts, since only a null values array means
      // absence.
      return sreq.getParameterValues(XIConstants.MESSAGE_OP) != null;
   }

   /**
    * Evaluates the given params for extended information strings. This
    * method adds messages to the list based on the parameters found.
    * @param params request parameters, may be {@code null}
    * @param locmsgs list of messages to which additional info messages are added
    * @return {@code true} if an info message was added
    */
   public static final boolean evalExtraInfo(Parameters params, LocMessageList locmsgs)
   {
      if (params == null || locmsgs == null) return false;

      // step 1) get and evaluate the xi values from the parameters
      ERMessageOp msgop = null;
      Long msgid = null;
      if (params.containsName(XIConstants.MESSAGE_OP)) {
         // An unrecognized operation key maps to null, which later suppresses the message.
         msgop = ERMessageOp.forKey(params.getValue(XIConstants.MESSAGE_OP));
      }
      if (params.containsName(XIConstants.MESSAGE_ID)) {
         String midstr = params.getValue(XIConstants.MESSAGE_ID);
         if (midstr != null && midstr.length() > 0) {
            try {
               // Only a number parsable as a long is kept; for example "42" gives 42 while "4x2"
               // or an overflowing value is dropped.
               msgid = Long.valueOf(midstr);
            } catch (NumberFormatException nfx) {
               // just ignore the value for the ID
            }
         }
      }

      // step 2: if we found ximop and ximid: add appropriate message
      boolean result = false;
      // A message is added only when both a known operation and a valid id are present.
      if (msgop != null && msgid != null) {
         // we found our interesting values: add the messages
         MessageConst msgConst = null;
         switch (msgop) {
         case CREATE_MESSAGE:
            msgConst = ERUtilMessages.MESSAGE_CREATED_1;
            break;
         case CREATE_DRAFT:
            msgConst = ERUtilMessages.NEW_DRAFT_CREATED_1;
            break;
         case CREATE_TEMPLATE:
            msgConst = ERUtilMessages.TEMPLATE_CREATED_1;
            break;
         default:
            break;
         }
         // The id is passed as a string, so "42" appears as 42 without locale number formatting.
         LocMessage lm = new LocMessageImpl(msgConst, new Object[] {String.valueOf(msgid)});
         locmsgs.addMessage(lm);
         result = true;
      }

      return result;
   }
}
