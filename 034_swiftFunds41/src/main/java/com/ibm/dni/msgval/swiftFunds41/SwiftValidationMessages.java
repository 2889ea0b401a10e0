/*
 * Defines the message codes and message constants for funds validation errors, all loaded from one
 * resource bundle through this class's loader. The UserExits constructor registers these constants
 * with its message constant lookup, so validation code can report them.
 */
package com.ibm.dni.msgval.swiftFunds41;

public final class SwiftValidationMessages
{
  private static final String COPYRIGHT = "\n Licensed materials - Property of Sample Vendor\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Sample Vendor.\n";

  public static final String BUNDLE_NAME = "com.ibm.dni.msgval.swiftFunds41.nls.SwiftValidationMessages";
  /**
   * This class's loader is given to each message code, so the bundle is looked up on the same
   * class path as this package.
   */
  private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();

  private SwiftValidationMessages()
  {
  }

  public static final com.ibm.dnp.nlsutil.MessageCode DNIY6014E = new com.ibm.dnp.nlsutil.MessageCode("DNIY6014E", "com.ibm.dni.msgval.swiftFunds41.nls.SwiftValidationMessages", "DNIY6014E", CLASS_LOADER, false, null);

  public static final com.ibm.dnp.nlsutil.MessageCode DNIY6020E = new com.ibm.dnp.nlsutil.MessageCode("DNIY6020E", "com.ibm.dni.msgval.swiftFunds41.nls.SwiftValidationMessages", "DNIY6020E", CLASS_LOADER, false, null);

  public static final com.ibm.dnp.nlsutil.MessageConst ERROR_FUNDS41_INVALID_PHONE_NUMBER_1 = new com.ibm.dnp.nlsutil.MessageConst(DNIY6014E, null, "ERROR_FUNDS41_INVALID_PHONE_NUMBER_1");

  public static final com.ibm.dnp.nlsutil.MessageConst ERROR_FUNDS41_MUST_BE_PRESENT_WHEN_ABSENT_OR_NOT_EQUAL_3 = new com.ibm.dnp.nlsutil.MessageConst(DNIY6020E, null, "ERROR_FUNDS41_MUST_BE_PRESENT_WHEN_ABSENT_OR_NOT_EQUAL_3");
}
