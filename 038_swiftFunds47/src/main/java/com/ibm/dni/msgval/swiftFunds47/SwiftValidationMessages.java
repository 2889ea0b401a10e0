/*
 * Declares the message codes and message constants for the funds validation rules, all read from
 * one resource bundle. Each MessageCode ties a code identifier to BUNDLE_NAME, uses that same
 * identifier as its key and loads through this class's class loader. Each MessageConst then wraps
 * exactly one of these codes under a rule name, and each code is used by one constant. Because the
 * class is final with a private constructor, it is used only through its static fields, which are
 * initialized in declaration order.
 */
package com.ibm.dni.msgval.swiftFunds47;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * SWIFT Validation message codes for the resource bundle
 * com.ibm.dni.msgval.swiftFunds47.nls.SwiftValidationMessages
 */
public final class SwiftValidationMessages {
  /**
   * Shared by every MessageCode below; a resource bundle with this base name must be on the class
   * path for the texts to resolve.
   */
  public static final String BUNDLE_NAME = "com.ibm.dni.msgval.swiftFunds47.nls.SwiftValidationMessages"; //$NON-NLS-1$
  /**
   * Must be declared before the MessageCode fields, because static fields are initialized top to
   * bottom and a later declaration would still be null when the codes are built.
   */
  private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();

  /**
   * Private so the class only serves as a holder of constants.
   */
  private SwiftValidationMessages() {}

  /**
   * The identifier and the bundle key are the same string, so each code's text is looked up under
   * its own identifier; the remaining codes follow this pattern.
   */
  public static final MessageCode DNIY6000E =
    new MessageCode("DNIY6000E", BUNDLE_NAME, "DNIY6000E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6001E =
    new MessageCode("DNIY6001E", BUNDLE_NAME, "DNIY6001E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6002E =
    new MessageCode("DNIY6002E", BUNDLE_NAME, "DNIY6002E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6003E =
    new MessageCode("DNIY6003E", BUNDLE_NAME, "DNIY6003E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6004E =
    new MessageCode("DNIY6004E", BUNDLE_NAME, "DNIY6004E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6005E =
    new MessageCode("DNIY6005E", BUNDLE_NAME, "DNIY6005E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6006E =
    new MessageCode("DNIY6006E", BUNDLE_NAME, "DNIY6006E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6007E =
    new MessageCode("DNIY6007E", BUNDLE_NAME, "DNIY6007E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6008E =
    new MessageCode("DNIY6008E", BUNDLE_NAME, "DNIY6008E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6009E =
    new MessageCode("DNIY6009E", BUNDLE_NAME, "DNIY6009E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6010E =
    new MessageCode("DNIY6010E", BUNDLE_NAME, "DNIY6010E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6011E =
    new MessageCode("DNIY6011E", BUNDLE_NAME, "DNIY6011E", CLASS_LOADER, false, null);
  /**
   * The code numbers do not run continuously, so a new code's number should be checked against
   * those already declared here and in the bundle.
   */
  public static final MessageCode DNIY6014E =
    new MessageCode("DNIY6014E", BUNDLE_NAME, "DNIY6014E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6015E =
    new MessageCode("DNIY6015E", BUNDLE_NAME, "DNIY6015E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6016E =
    new MessageCode("DNIY6016E", BUNDLE_NAME, "DNIY6016E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6017E =
    new MessageCode("DNIY6017E", BUNDLE_NAME, "DNIY6017E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6020E =
    new MessageCode("DNIY6020E", BUNDLE_NAME, "DNIY6020E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6021E =
    new MessageCode("DNIY6021E", BUNDLE_NAME, "DNIY6021E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6022E =
    new MessageCode("DNIY6022E", BUNDLE_NAME, "DNIY6022E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6023E =
    new MessageCode("DNIY6023E", BUNDLE_NAME, "DNIY6023E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6024E =
    new MessageCode("DNIY6024E", BUNDLE_NAME, "DNIY6024E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6025E =
    new MessageCode("DNIY6025E", BUNDLE_NAME, "DNIY6025E", CLASS_LOADER, false, null);
  public static final MessageCode DNIY6026E =
    new MessageCode("DNIY6026E", BUNDLE_NAME, "DNIY6026E", CLASS_LOADER, false, null);
  /**
   * The MessageConst fields come after all MessageCode fields so that every code is already
   * initialized when it is wrapped here.
   */
  public static final MessageConst ERROR_FUNDS47_INVALID_REFERENCE_MESSAGENAME_3 = new MessageConst(DNIY6000E, null, "ERROR_FUNDS47_INVALID_REFERENCE_MESSAGENAME_3"); 
  /**
   * Shares its wording with ERROR_FUNDS47_CURRENCY_MUST_BE_THE_SAME_3 but uses a separate code,
   * DNIY6001E rather than DNIY6017E.
   */
  public static final MessageConst ERROR_FUNDS47_CURRENCY_MUST_BE_THE_SAME_2 = new MessageConst(DNIY6001E, null, "ERROR_FUNDS47_CURRENCY_MUST_BE_THE_SAME_2"); 
  public static final MessageConst ERROR_FUNDS47_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3 = new MessageConst(DNIY6002E, null, "ERROR_FUNDS47_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3"); 
  public static final MessageConst ERROR_FUNDS47_IN_ALL_WHEN_ABSENT_4 = new MessageConst(DNIY6003E, null, "ERROR_FUNDS47_IN_ALL_WHEN_ABSENT_4"); 
  public static final MessageConst ERROR_FUNDS47_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3 = new MessageConst(DNIY6004E, null, "ERROR_FUNDS47_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3"); 
  public static final MessageConst ERROR_FUNDS47_ONLY_ALLOWED_UNLESS_IS_3 = new MessageConst(DNIY6005E, null, "ERROR_FUNDS47_ONLY_ALLOWED_UNLESS_IS_3"); 
  public static final MessageConst ERROR_FUNDS47_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2 = new MessageConst(DNIY6006E, null, "ERROR_FUNDS47_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2"); 
  public static final MessageConst ERROR_FUNDS47_CHILD_WITH_VALUE_2 = new MessageConst(DNIY6007E, null, "ERROR_FUNDS47_CHILD_WITH_VALUE_2"); 
  public static final MessageConst ERROR_FUNDS47_MUST_BE_PRESENT_WHEN_IS_AND_IS_5 = new MessageConst(DNIY6008E, null, "ERROR_FUNDS47_MUST_BE_PRESENT_WHEN_IS_AND_IS_5"); 
  public static final MessageConst ERROR_FUNDS47_MUST_BE_PRESENT_WHEN_IS_AND_IS_7 = new MessageConst(DNIY6009E, null, "ERROR_FUNDS47_MUST_BE_PRESENT_WHEN_IS_AND_IS_7"); 
  /**
   * Distinct from ERROR_FUNDS47_AddressRule_1, which uses code DNIY6025E; the two names differ
   * only in case and underscores.
   */
  public static final MessageConst ERROR_FUNDS47_ADDRESS_RULE_1 = new MessageConst(DNIY6010E, null, "ERROR_FUNDS47_ADDRESS_RULE_1"); 
  public static final MessageConst ERROR_FUNDS47_AT_LEAST_ONE_CHILD_MUST_EQUAL_3 = new MessageConst(DNIY6011E, null, "ERROR_FUNDS47_AT_LEAST_ONE_CHILD_MUST_EQUAL_3"); 
  public static final MessageConst ERROR_FUNDS47_INVALID_PHONE_NUMBER_1 = new MessageConst(DNIY6014E, null, "ERROR_FUNDS47_INVALID_PHONE_NUMBER_1"); 
  public static final MessageConst ERROR_FUNDS47_ALL_CHIDLREN_MUST_HAVE_VALUE_4 = new MessageConst(DNIY6015E, null, "ERROR_FUNDS47_ALL_CHIDLREN_MUST_HAVE_VALUE_4"); 
  public static final MessageConst ERROR_FUNDS47_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2 = new MessageConst(DNIY6016E, null, "ERROR_FUNDS47_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2"); 
  /**
   * Paired with ERROR_FUNDS47_CURRENCY_MUST_BE_THE_SAME_2; choosing between them selects a
   * different code and bundle text.
   */
  public static final MessageConst ERROR_FUNDS47_CURRENCY_MUST_BE_THE_SAME_3 = new MessageConst(DNIY6017E, null, "ERROR_FUNDS47_CURRENCY_MUST_BE_THE_SAME_3"); 
  public static final MessageConst ERROR_FUNDS47_MUST_BE_PRESENT_WHEN_ABSENT_OR_NOT_EQUAL_3 = new MessageConst(DNIY6020E, null, "ERROR_FUNDS47_MUST_BE_PRESENT_WHEN_ABSENT_OR_NOT_EQUAL_3"); 
  public static final MessageConst ERROR_FUNDS47_REGISTRATIONADDRESSINDICATOR1_Rule_A_1 = new MessageConst(DNIY6021E, null, "ERROR_FUNDS47_REGISTRATIONADDRESSINDICATOR1_Rule_A_1"); 
  public static final MessageConst ERROR_FUNDS47_ONLY_ONE_INSTANCE_ALLOWED_2 = new MessageConst(DNIY6022E, null, "ERROR_FUNDS47_ONLY_ONE_INSTANCE_ALLOWED_2"); 
  /**
   * Shares its wording with ERROR_FUNDS47_INVALID_REFERENCE_MESSAGENAME_3, which uses DNIY6000E
   * rather than DNIY6023E.
   */
  public static final MessageConst ERROR_FUNDS47_INVALID_REFERENCE_MESSAGENAME_2 = new MessageConst(DNIY6023E, null, "ERROR_FUNDS47_INVALID_REFERENCE_MESSAGENAME_2"); 
  public static final MessageConst ERROR_FUNDS47_SUM_OF_LESS_THAN_OR_EQUAL_TO_100_1 = new MessageConst(DNIY6024E, null, "ERROR_FUNDS47_SUM_OF_LESS_THAN_OR_EQUAL_TO_100_1"); 
  /**
   * Keeps its mixed-case name as declared; code that refers to it must use this exact spelling.
   */
  public static final MessageConst ERROR_FUNDS47_AddressRule_1 = new MessageConst(DNIY6025E, null, "ERROR_FUNDS47_AddressRule_1"); 
  /**
   * Uses the last code, DNIY6026E; a new constant needs its own MessageCode above and a matching
   * key in the bundle.
   */
  public static final MessageConst ERROR_FUNDS47_REGISTRATIONADDRESSINDICATOR1_Rule_B_1 = new MessageConst(DNIY6026E, null, "ERROR_FUNDS47_REGISTRATIONADDRESSINDICATOR1_Rule_B_1"); 
}
