/*
 * Defines the error messages that security filters raise when access rights cannot be retrieved.
 * Each MessageCode ties an identifier to a key in the named resource bundle, and each MessageConst
 * wraps one code under a symbolic name whose trailing digit matches the number of arguments
 * callers supply. The class holds only constants and cannot be instantiated.
 */
package com.ibm.dnq.security.impl;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * This class contains prepackaged messages for the security package.
 */
final public class SecurityMessages {

  private static final String COPYRIGHT =
      "\n" + " Licensed materials - Property of IBM\n\n" + " 5655-FIN\n 5724-D96\n\n" +
      " \u00a9 Copyright IBM Corp. 2002, 2009" + "  All Rights Reserved.\n\n" +

 " US Government Users Restricted Rights - Use, duplication\n" +

 " or disclosure restricted by GSA ADP Schedule Contract\n" + " with IBM Corp.\n";
  /**
   * Name of bundle file (property file with names and masks)
   */
  public static final String BUNDLE_NAME = "com.ibm.dnq.security.impl.nls.SecurityMessages";

  /**
   * Passed to every MessageCode so the bundle is looked up through the loader that loaded this
   * class.
   */
  private static final ClassLoader CLASS_LOADER = SecurityMessages.class.getClassLoader();
//DNQW:3201:E
public static final MessageCode DNQW3201E = new MessageCode("DNQW3201E",
      BUNDLE_NAME, "DNQW3201E", CLASS_LOADER, false, null);
/**
 * Arguments are the OU name and the user-response code of the underlying LocException.
 */
public static final MessageConst FAILED_TO_RETRIEVE_ACCESS_RIGHTS_2 = new MessageConst(DNQW3201E, null,
      "FAILED_TO_RETRIEVE_ACCESS_RIGHTS_2"); 

//DNQW:3202:E
public static final MessageCode DNQW3202E = new MessageCode("DNQW3202E",
      BUNDLE_NAME, "DNQW3202E", CLASS_LOADER, false, null);
/**
 * Arguments are the OU name, the MQ reason code as text, and the managed object's name or n/a.
 */
public static final MessageConst FAILED_TO_RETRIEVE_ACCESS_RIGHTS_MQ_ERROR_3 = new MessageConst(DNQW3202E, null,
      "FAILED_TO_RETRIEVE_ACCESS_RIGHTS_MQ_ERROR_3"); 

//DNQW:3203:E
public static final MessageCode DNQW3203E = new MessageCode("DNQW3203E",
      BUNDLE_NAME, "DNQW3203E", CLASS_LOADER, false, null);
/**
 * Raised when the service returns null rights; the OU name is the sole argument.
 */
public static final MessageConst FAILED_TO_RETRIEVE_ACCESS_RIGHTS_TIMEOUT_1 = new MessageConst(DNQW3203E, null,
      "FAILED_TO_RETRIEVE_ACCESS_RIGHTS_TIMEOUT_1"); 

//DNQW:3204:E
public static final MessageCode DNQW3204E = new MessageCode("DNQW3204E",
      BUNDLE_NAME, "DNQW3204E", CLASS_LOADER, false, null);
/**
 * Covers any other retrieval failure, including a DniException that does not nest an MQException.
 */
public static final MessageConst FAILED_TO_RETRIEVE_ACCESS_RIGHTS_INTERNAL_1 = new MessageConst(DNQW3204E, null,
      "FAILED_TO_RETRIEVE_ACCESS_RIGHTS_INTERNAL_1"); 


/**
 * Private constructor to prevent instantiation
 */
  private SecurityMessages() {

  }

}
