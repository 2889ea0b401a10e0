/*
 * Defines the error messages of the funds validation as static constants. Each MessageCode ties a
 * code identifier to the resource bundle named by BUNDLE_NAME, using this class's class loader.
 * Each MessageConst wraps one MessageCode under a symbolic name, and that constant is what
 * validation code refers to when it reports an error.
 */
package com.ibm.dni.msgval.swiftFunds40;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Message codes and message constants of the SWIFT Funds 4.0 validation.
 */
public final class SwiftValidationMessages
{
  private static final String COPYRIGHT = "\n Licensed materials - Property of IBM\n\n 5655-FIN\n 5724-D96\n\n © Copyright IBM Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with IBM Corp.\n"; //$NON-NLS-1$

  /**
   * Bundle base name shared by every MessageCode below. Its value is a compile-time constant, so
   * its place in the initialization order does not matter.
   */
  public static final String BUNDLE_NAME = "com.ibm.dni.msgval.swiftFunds40.nls.SwiftValidationMessages";

  /**
   * Static fields are initialized in textual order, and this one is not a compile-time constant.
   * It must stay above the MessageCode fields, or they would receive null instead of the loader.
   */
  private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();

  /**
   * Private so that the class serves only as a holder of constants.
   */
  private SwiftValidationMessages() { }


  /**
   * The identifier string appears twice, as the first and the third argument. Every code in this
   * class passes false and null for the last two arguments.
   */
  public static final MessageCode DNIY6000E = new MessageCode("DNIY6000E",BUNDLE_NAME,"DNIY6000E",CLASS_LOADER,false,null);

  /**
   * Every MessageConst here passes null as its middle argument. Its name string repeats the field
   * name.
   */
  public static final MessageConst ERROR_FUNDS40_INVALID_REFERENCE_MESSAGENAME_3=new MessageConst(DNIY6000E,null,"ERROR_FUNDS40_INVALID_REFERENCE_MESSAGENAME_3");

  public static final MessageCode DNIY6001E = new MessageCode("DNIY6001E",BUNDLE_NAME,"DNIY6001E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_CURRENCY_MUST_BE_THE_SAME_2=new MessageConst(DNIY6001E,null,"ERROR_FUNDS40_CURRENCY_MUST_BE_THE_SAME_2");

  public static final MessageCode DNIY6002E = new MessageCode("DNIY6002E",BUNDLE_NAME,"DNIY6002E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3=new MessageConst(DNIY6002E,null,"ERROR_FUNDS40_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3");

  public static final MessageCode DNIY6003E = new MessageCode("DNIY6003E",BUNDLE_NAME,"DNIY6003E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_IN_ALL_WHEN_ABSENT_4=new MessageConst(DNIY6003E,null,"ERROR_FUNDS40_IN_ALL_WHEN_ABSENT_4");

  public static final MessageCode DNIY6004E = new MessageCode("DNIY6004E",BUNDLE_NAME,"DNIY6004E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3=new MessageConst(DNIY6004E,null,"ERROR_FUNDS40_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3");

  public static final MessageCode DNIY6005E = new MessageCode("DNIY6005E",BUNDLE_NAME,"DNIY6005E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_ONLY_ALLOWED_UNLESS_IS_3=new MessageConst(DNIY6005E,null,"ERROR_FUNDS40_ONLY_ALLOWED_UNLESS_IS_3");

  public static final MessageCode DNIY6006E = new MessageCode("DNIY6006E",BUNDLE_NAME,"DNIY6006E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2=new MessageConst(DNIY6006E,null,"ERROR_FUNDS40_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2");

  public static final MessageCode DNIY6007E = new MessageCode("DNIY6007E",BUNDLE_NAME,"DNIY6007E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_CHILD_WITH_VALUE_2=new MessageConst(DNIY6007E,null,"ERROR_FUNDS40_CHILD_WITH_VALUE_2");

  public static final MessageCode DNIY6008E = new MessageCode("DNIY6008E",BUNDLE_NAME,"DNIY6008E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_MUST_BE_PRESENT_WHEN_IS_AND_IS_5=new MessageConst(DNIY6008E,null,"ERROR_FUNDS40_MUST_BE_PRESENT_WHEN_IS_AND_IS_5");

  public static final MessageCode DNIY6009E = new MessageCode("DNIY6009E",BUNDLE_NAME,"DNIY6009E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_MUST_BE_PRESENT_WHEN_IS_AND_IS_7=new MessageConst(DNIY6009E,null,"ERROR_FUNDS40_MUST_BE_PRESENT_WHEN_IS_AND_IS_7");

  public static final MessageCode DNIY6010E = new MessageCode("DNIY6010E",BUNDLE_NAME,"DNIY6010E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_ADDRESS_RULE_1=new MessageConst(DNIY6010E,null,"ERROR_FUNDS40_ADDRESS_RULE_1");

  public static final MessageCode DNIY6011E = new MessageCode("DNIY6011E",BUNDLE_NAME,"DNIY6011E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_AT_LEAST_ONE_CHILD_MUST_EQUAL_3=new MessageConst(DNIY6011E,null,"ERROR_FUNDS40_AT_LEAST_ONE_CHILD_MUST_EQUAL_3");

  /**
   * The numbering jumps from DNIY6011E to DNIY6014E. A new pair needs an identifier that no other
   * constant here uses, written in both places of its MessageCode.
   */
  public static final MessageCode DNIY6014E = new MessageCode("DNIY6014E",BUNDLE_NAME,"DNIY6014E",CLASS_LOADER,false,null);

  public static final MessageConst ERROR_FUNDS40_INVALID_PHONE_NUMBER_1=new MessageConst(DNIY6014E,null,"ERROR_FUNDS40_INVALID_PHONE_NUMBER_1");
}
