package com.ibm.dnq.util.mear;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * LocException/LocMessage support. This class contains the message codes
 * and messages of this package.
 * <br>next free message number: DNQE1108
 */
public final class ERUtilMessages
{
   //----------------------------------------------------------------------
   // constants
   //----------------------------------------------------------------------
   private static final String COPYRIGHT = "\n Licensed materials - Property of Example Corp\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Example Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Corp.\n";

   /**
    * Resource bundle holding the message texts; every code below refers to it by this name, so
    * bundle keys must match the code strings.
    */
   public static final String BUNDLE_NAME = "com.ibm.dnq.util.mear.nls.ERUtilMessages";
   /**
    * The bundle is loaded through this class's own loader so it is found where the class itself
    * was loaded from.
    */
   private static final ClassLoader CLASS_LOADER = ERUtilMessages.class.getClassLoader();

   //----------------------------------------------------------------------
   // no construction
   //----------------------------------------------------------------------
   private ERUtilMessages() { /* Constant Container */ }

   //----------------------------------------------------------------------
   // Message Codes & Messages
   //----------------------------------------------------------------------
   /** Unknown/unspecific information message */
   public static final MessageCode DNQE1100I = new MessageCode("DNQE1100I", BUNDLE_NAME, "DNQE1100I", CLASS_LOADER, false, null);
   /**
    * The one-based parameter count in each constant name, such as _1 or _3, must match the
    * placeholders in the bundle text and the argument arrays passed by callers.
    */
   public static final MessageConst INFO_1 = new MessageConst(DNQE1100I, null, "INFO_1");

   /** Unknown/unspecific error message */
   public static final MessageCode DNQE1101E = new MessageCode("DNQE1101E", BUNDLE_NAME, "DNQE1101E", CLASS_LOADER, false, null);
   public static final MessageConst UNKNOWN_ERROR_1 = new MessageConst(DNQE1101E, null, "UNKNOWN_ERROR_1");

   /** Service initialization failed; parameter {0} is the service class. */
   public static final MessageCode DNQE1102E = new MessageCode("DNQE1102E", BUNDLE_NAME, "DNQE1102E", CLASS_LOADER, false, null);
   public static final MessageConst SERVICE_INITIALIZATION_FAILED_1 = new MessageConst(DNQE1102E, null, "SERVICE_INITIALIZATION_FAILED_1");

   /** A message has been created; parameter {0} is its id. */
   public static final MessageCode DNQE1103I = new MessageCode("DNQE1103I", BUNDLE_NAME, "DNQE1103I", CLASS_LOADER, false, null);
   public static final MessageConst MESSAGE_CREATED_1 = new MessageConst(DNQE1103I, null, "MESSAGE_CREATED_1");

   /** A new draft has been created; parameter {0} is its id. */
   public static final MessageCode DNQE1104I = new MessageCode("DNQE1104I", BUNDLE_NAME, "DNQE1104I", CLASS_LOADER, false, null);
   public static final MessageConst NEW_DRAFT_CREATED_1 = new MessageConst(DNQE1104I, null, "NEW_DRAFT_CREATED_1");

   /** A new template has been created; parameter {0} is its id. */
   public static final MessageCode DNQE1105I = new MessageCode("DNQE1105I", BUNDLE_NAME, "DNQE1105I", CLASS_LOADER, false, null);
   public static final MessageConst TEMPLATE_CREATED_1 = new MessageConst(DNQE1105I, null, "TEMPLATE_CREATED_1");

   /** Invalid test message definition set {0} of organization unit {1} in message domain {2}. */
   public static final MessageCode DNQE1106E = new MessageCode("DNQE1106E", BUNDLE_NAME, "DNQE1106E", CLASS_LOADER, false, null);
   /**
    * Parameter order is set name, OU name, domain name, the order used when this error is raised.
    */
   public static final MessageConst INVALID_TEST_MSGDEFSET_3 = new MessageConst(DNQE1106E, null, "INVALID_TEST_MSGDEFSET_3");

   /** Multiple test message definition sets for organization unit {0} in message domain {1}. */
   public static final MessageCode DNQE1107E = new MessageCode("DNQE1107E", BUNDLE_NAME, "DNQE1107E", CLASS_LOADER, false, null);
   /**
    * Parameter order is OU name then domain name; the next free number is DNQE1108, which must be
    * updated when a code is added.
    */
   public static final MessageConst MULTIPLE_TEST_MSGDEFSETS_2 = new MessageConst(DNQE1107E, null, "MULTIPLE_TEST_MSGDEFSETS_2");
}
