/*
 * Declares the error codes and message constants that funds validation rules report. Each
 * MessageCode is built from its id, the resource bundle named by BUNDLE_NAME and this class's
 * class loader, and each MessageConst wraps one of those codes together with its own constant name
 * as a string. Each of the twenty-three codes backs exactly one MessageConst, and the class holds
 * only static constants, so callers refer to the fields directly.
 */
package com.ibm.dni.msgval.swiftFunds48;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated and serves
 * only as a holder of shared constants.
 */
public final class SwiftValidationMessages {

  private SwiftValidationMessages() {
  }

  /**
   * Every MessageCode below is created with this base name, so the name must match where the
   * bundle actually lives for the codes to find their text.
   */
  public static final String BUNDLE_NAME = "com.ibm.dni.msgval.swiftFunds48.nls.SwiftValidationMessages";
  /**
   * Captured once at class initialisation and handed to every MessageCode, so all codes share the
   * loader that loaded this class.
   */
  private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();
 
  /**
   * The id appears as both the first and the third constructor argument and matches the field
   * name; the trailing false and null are the same for every code here, so a new code should keep
   * that pattern.
   */
  public static final MessageCode DNIY6000E = new MessageCode("DNIY6000E", BUNDLE_NAME, "DNIY6000E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6001E = new MessageCode("DNIY6001E", BUNDLE_NAME, "DNIY6001E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6002E = new MessageCode("DNIY6002E", BUNDLE_NAME, "DNIY6002E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6003E = new MessageCode("DNIY6003E", BUNDLE_NAME, "DNIY6003E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6004E = new MessageCode("DNIY6004E", BUNDLE_NAME, "DNIY6004E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6005E = new MessageCode("DNIY6005E", BUNDLE_NAME, "DNIY6005E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6006E = new MessageCode("DNIY6006E", BUNDLE_NAME, "DNIY6006E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6007E = new MessageCode("DNIY6007E", BUNDLE_NAME, "DNIY6007E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6008E = new MessageCode("DNIY6008E", BUNDLE_NAME, "DNIY6008E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6009E = new MessageCode("DNIY6009E", BUNDLE_NAME, "DNIY6009E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6010E = new MessageCode("DNIY6010E", BUNDLE_NAME, "DNIY6010E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6011E = new MessageCode("DNIY6011E", BUNDLE_NAME, "DNIY6011E", CLASS_LOADER, false,  null);
  /**
   * The ids are not contiguous: they jump from 6011 to 6014 here and from 6017 to 6020 below, and
   * only the ids listed in this class are defined.
   */
  public static final MessageCode DNIY6014E = new MessageCode("DNIY6014E", BUNDLE_NAME, "DNIY6014E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6015E = new MessageCode("DNIY6015E", BUNDLE_NAME, "DNIY6015E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6016E = new MessageCode("DNIY6016E", BUNDLE_NAME, "DNIY6016E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6017E = new MessageCode("DNIY6017E", BUNDLE_NAME, "DNIY6017E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6020E = new MessageCode("DNIY6020E", BUNDLE_NAME, "DNIY6020E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6021E = new MessageCode("DNIY6021E", BUNDLE_NAME, "DNIY6021E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6022E = new MessageCode("DNIY6022E", BUNDLE_NAME, "DNIY6022E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6023E = new MessageCode("DNIY6023E", BUNDLE_NAME, "DNIY6023E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6024E = new MessageCode("DNIY6024E", BUNDLE_NAME, "DNIY6024E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6025E = new MessageCode("DNIY6025E", BUNDLE_NAME, "DNIY6025E", CLASS_LOADER, false,  null);
  public static final MessageCode DNIY6026E = new MessageCode("DNIY6026E", BUNDLE_NAME, "DNIY6026E", CLASS_LOADER, false,  null);

  /**
   * Each constant passes its code, a null second argument and its own field name spelled out as a
   * string, so renaming a field means changing that string too.
   */
  public static final MessageConst ERROR_FUNDS48_INVALID_REFERENCE_MESSAGENAME_3 = new MessageConst( DNIY6000E, null, "ERROR_FUNDS48_INVALID_REFERENCE_MESSAGENAME_3");
  /**
   * Two constants share this base name, one with suffix _2 here on DNIY6001E and one with suffix
   * _3 on DNIY6017E; callers pick one by constant, not by wording.
   */
  public static final MessageConst ERROR_FUNDS48_CURRENCY_MUST_BE_THE_SAME_2 = new MessageConst( DNIY6001E, null, "ERROR_FUNDS48_CURRENCY_MUST_BE_THE_SAME_2");
  public static final MessageConst ERROR_FUNDS48_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3 = new MessageConst( DNIY6002E, null, "ERROR_FUNDS48_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3");
  public static final MessageConst ERROR_FUNDS48_IN_ALL_WHEN_ABSENT_4 = new MessageConst( DNIY6003E, null, "ERROR_FUNDS48_IN_ALL_WHEN_ABSENT_4");
  public static final MessageConst ERROR_FUNDS48_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3 = new MessageConst( DNIY6004E, null, "ERROR_FUNDS48_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3");
  public static final MessageConst ERROR_FUNDS48_ONLY_ALLOWED_UNLESS_IS_3 = new MessageConst( DNIY6005E, null, "ERROR_FUNDS48_ONLY_ALLOWED_UNLESS_IS_3");
  public static final MessageConst ERROR_FUNDS48_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2 = new MessageConst( DNIY6006E, null, "ERROR_FUNDS48_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2");
  public static final MessageConst ERROR_FUNDS48_CHILD_WITH_VALUE_2 = new MessageConst( DNIY6007E, null, "ERROR_FUNDS48_CHILD_WITH_VALUE_2");
  public static final MessageConst ERROR_FUNDS48_MUST_BE_PRESENT_WHEN_IS_AND_IS_5 = new MessageConst( DNIY6008E, null, "ERROR_FUNDS48_MUST_BE_PRESENT_WHEN_IS_AND_IS_5");
  public static final MessageConst ERROR_FUNDS48_MUST_BE_PRESENT_WHEN_IS_AND_IS_7 = new MessageConst( DNIY6009E, null, "ERROR_FUNDS48_MUST_BE_PRESENT_WHEN_IS_AND_IS_7");
  /**
   * Distinct from ERROR_FUNDS48_AddressRule_1 further down, which uses DNIY6025E; the two differ
   * in both code and case.
   */
  public static final MessageConst ERROR_FUNDS48_ADDRESS_RULE_1 = new MessageConst( DNIY6010E, null, "ERROR_FUNDS48_ADDRESS_RULE_1");
  public static final MessageConst ERROR_FUNDS48_AT_LEAST_ONE_CHILD_MUST_EQUAL_3 = new MessageConst( DNIY6011E, null, "ERROR_FUNDS48_AT_LEAST_ONE_CHILD_MUST_EQUAL_3");
  public static final MessageConst ERROR_FUNDS48_INVALID_PHONE_NUMBER_1 = new MessageConst( DNIY6014E, null, "ERROR_FUNDS48_INVALID_PHONE_NUMBER_1");
  public static final MessageConst ERROR_FUNDS48_ALL_CHIDLREN_MUST_HAVE_VALUE_4 = new MessageConst( DNIY6015E, null, "ERROR_FUNDS48_ALL_CHIDLREN_MUST_HAVE_VALUE_4");
  public static final MessageConst ERROR_FUNDS48_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2 = new MessageConst( DNIY6016E, null, "ERROR_FUNDS48_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2");
  /**
   * The _3 counterpart of ERROR_FUNDS48_CURRENCY_MUST_BE_THE_SAME_2, backed by a different code.
   */
  public static final MessageConst ERROR_FUNDS48_CURRENCY_MUST_BE_THE_SAME_3 = new MessageConst( DNIY6017E, null, "ERROR_FUNDS48_CURRENCY_MUST_BE_THE_SAME_3");
  public static final MessageConst ERROR_FUNDS48_MUST_BE_PRESENT_WHEN_ABSENT_OR_NOT_EQUAL_3 = new MessageConst( DNIY6020E, null, "ERROR_FUNDS48_MUST_BE_PRESENT_WHEN_ABSENT_OR_NOT_EQUAL_3");
  /**
   * Paired with the Rule_B constant at the end, which has its own code, DNIY6026E.
   */
  public static final MessageConst ERROR_FUNDS48_REGISTRATIONADDRESSINDICATOR1_Rule_A_1 = new MessageConst( DNIY6021E, null, "ERROR_FUNDS48_REGISTRATIONADDRESSINDICATOR1_Rule_A_1");
  public static final MessageConst ERROR_FUNDS48_ONLY_ONE_INSTANCE_ALLOWED_2 = new MessageConst( DNIY6022E, null, "ERROR_FUNDS48_ONLY_ONE_INSTANCE_ALLOWED_2");
  /**
   * The _2 counterpart of ERROR_FUNDS48_INVALID_REFERENCE_MESSAGENAME_3, which uses DNIY6000E
   * rather than DNIY6023E.
   */
  public static final MessageConst ERROR_FUNDS48_INVALID_REFERENCE_MESSAGENAME_2 = new MessageConst( DNIY6023E, null, "ERROR_FUNDS48_INVALID_REFERENCE_MESSAGENAME_2");
  public static final MessageConst ERROR_FUNDS48_SUM_OF_LESS_THAN_OR_EQUAL_TO_100_1 = new MessageConst( DNIY6024E, null, "ERROR_FUNDS48_SUM_OF_LESS_THAN_OR_EQUAL_TO_100_1");
  /**
   * Uses the last code but one; DNIY6026E below completes the one-to-one mapping of codes to
   * constants.
   */
  public static final MessageConst ERROR_FUNDS48_AddressRule_1 = new MessageConst( DNIY6025E, null, "ERROR_FUNDS48_AddressRule_1");
  public static final MessageConst ERROR_FUNDS48_REGISTRATIONADDRESSINDICATOR1_Rule_B_1 = new MessageConst( DNIY6026E, null, "ERROR_FUNDS48_REGISTRATIONADDRESSINDICATOR1_Rule_B_1");
}
