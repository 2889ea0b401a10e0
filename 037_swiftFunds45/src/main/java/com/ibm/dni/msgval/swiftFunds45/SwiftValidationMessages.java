/*
 * Declares the localized error messages for funds validation as static constants. Each MessageCode
 * ties one identifier to the same-named key in the resource bundle BUNDLE_NAME, looked up through
 * this class's class loader. Each MessageConst then wraps one code under a symbolic name for
 * callers to raise. The class holds only these constants and cannot be instantiated.
 */
package com.ibm.dni.msgval.swiftFunds45;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * A final class with a private constructor, used purely as a namespace for the constants.
 */
public final class SwiftValidationMessages
{
    /**
     * Base name of the bundle that must hold a text entry for every code identifier below.
     */
    public static final String BUNDLE_NAME = "com.ibm.dni.msgval.swiftFunds45.nls.SwiftValidationMessages";
    /**
     * Captured once and handed to every MessageCode, so bundle lookup goes through the loader that
     * loaded this class.
     */
    private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();

    /**
     * Private, so no instance can be created and only the static members are reachable.
     */
    private SwiftValidationMessages() { }


    /**
     * Each code passes its identifier twice, once as its id and once as its bundle key. A new code
     * therefore needs a matching key in the bundle.
     */
    public static final MessageCode DNIY6000E = new MessageCode("DNIY6000E", BUNDLE_NAME, "DNIY6000E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6001E = new MessageCode("DNIY6001E", BUNDLE_NAME, "DNIY6001E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6002E = new MessageCode("DNIY6002E", BUNDLE_NAME, "DNIY6002E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6003E = new MessageCode("DNIY6003E", BUNDLE_NAME, "DNIY6003E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6004E = new MessageCode("DNIY6004E", BUNDLE_NAME, "DNIY6004E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6005E = new MessageCode("DNIY6005E", BUNDLE_NAME, "DNIY6005E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6006E = new MessageCode("DNIY6006E", BUNDLE_NAME, "DNIY6006E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6007E = new MessageCode("DNIY6007E", BUNDLE_NAME, "DNIY6007E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6008E = new MessageCode("DNIY6008E", BUNDLE_NAME, "DNIY6008E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6009E = new MessageCode("DNIY6009E", BUNDLE_NAME, "DNIY6009E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6010E = new MessageCode("DNIY6010E", BUNDLE_NAME, "DNIY6010E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6011E = new MessageCode("DNIY6011E", BUNDLE_NAME, "DNIY6011E", CLASS_LOADER, false, null);
    /**
     * Numbering jumps from 6011 to 6014, so codes are not contiguous. Each identifier still has to
     * match its bundle key exactly.
     */
    public static final MessageCode DNIY6014E = new MessageCode("DNIY6014E", BUNDLE_NAME, "DNIY6014E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6015E = new MessageCode("DNIY6015E", BUNDLE_NAME, "DNIY6015E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6016E = new MessageCode("DNIY6016E", BUNDLE_NAME, "DNIY6016E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6017E = new MessageCode("DNIY6017E", BUNDLE_NAME, "DNIY6017E", CLASS_LOADER, false, null);
    /**
     * Another jump, from 6017 to 6020. The field name, id string and key stay identical
     * throughout.
     */
    public static final MessageCode DNIY6020E = new MessageCode("DNIY6020E", BUNDLE_NAME, "DNIY6020E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6021E = new MessageCode("DNIY6021E", BUNDLE_NAME, "DNIY6021E", CLASS_LOADER, false, null);
    public static final MessageCode DNIY6022E = new MessageCode("DNIY6022E", BUNDLE_NAME, "DNIY6022E", CLASS_LOADER, false, null);

    /**
     * Each MessageConst wraps one code with a null second argument and a name string equal to its
     * field name. The codes are declared above so they are initialized before these constants use
     * them.
     */
    public static final MessageConst ERROR_FUNDS45_INVALID_REFERENCE_MESSAGENAME_3 = new MessageConst(DNIY6000E, null,
            "ERROR_FUNDS45_INVALID_REFERENCE_MESSAGENAME_3");
    
    /**
     * Shares its wording with ERROR_FUNDS45_CURRENCY_MUST_BE_THE_SAME_3 but points to a different
     * code, DNIY6001E against DNIY6017E, so the two read separate bundle entries.
     */
    public static final MessageConst ERROR_FUNDS45_CURRENCY_MUST_BE_THE_SAME_2 = new MessageConst(DNIY6001E, null,
            "ERROR_FUNDS45_CURRENCY_MUST_BE_THE_SAME_2");
    
    public static final MessageConst ERROR_FUNDS45_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3 = new MessageConst(DNIY6002E, null,
            "ERROR_FUNDS45_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3");
    
    public static final MessageConst ERROR_FUNDS45_IN_ALL_WHEN_ABSENT_4 = new MessageConst(DNIY6003E, null,
            "ERROR_FUNDS45_IN_ALL_WHEN_ABSENT_4");
    
    public static final MessageConst ERROR_FUNDS45_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3 = new MessageConst(DNIY6004E, null,
            "ERROR_FUNDS45_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3");
    
    public static final MessageConst ERROR_FUNDS45_ONLY_ALLOWED_UNLESS_IS_3 = new MessageConst(DNIY6005E, null,
            "ERROR_FUNDS45_ONLY_ALLOWED_UNLESS_IS_3");
    
    public static final MessageConst ERROR_FUNDS45_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2 = new MessageConst(DNIY6006E, null,
            "ERROR_FUNDS45_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2");
    
    public static final MessageConst ERROR_FUNDS45_CHILD_WITH_VALUE_2 = new MessageConst(DNIY6007E, null,
            "ERROR_FUNDS45_CHILD_WITH_VALUE_2");
    
    public static final MessageConst ERROR_FUNDS45_MUST_BE_PRESENT_WHEN_IS_AND_IS_5 = new MessageConst(DNIY6008E, null,
            "ERROR_FUNDS45_MUST_BE_PRESENT_WHEN_IS_AND_IS_5");
    
    public static final MessageConst ERROR_FUNDS45_MUST_BE_PRESENT_WHEN_IS_AND_IS_7 = new MessageConst(DNIY6009E, null,
            "ERROR_FUNDS45_MUST_BE_PRESENT_WHEN_IS_AND_IS_7");
    
    /**
     * Wraps DNIY6010E. Its name string matches the field name like every other constant here.
     */
    public static final MessageConst ERROR_FUNDS45_ADDRESS_RULE_1 = new MessageConst(DNIY6010E, null,
            "ERROR_FUNDS45_ADDRESS_RULE_1");
    
    public static final MessageConst ERROR_FUNDS45_AT_LEAST_ONE_CHILD_MUST_EQUAL_3 = new MessageConst(DNIY6011E, null,
            "ERROR_FUNDS45_AT_LEAST_ONE_CHILD_MUST_EQUAL_3");
    
    public static final MessageConst ERROR_FUNDS45_INVALID_PHONE_NUMBER_1 = new MessageConst(DNIY6014E, null,
            "ERROR_FUNDS45_INVALID_PHONE_NUMBER_1");
    
    /**
     * The name string repeats the field name letter for letter, so the two are kept in step when
     * either changes.
     */
    public static final MessageConst ERROR_FUNDS45_ALL_CHIDLREN_MUST_HAVE_VALUE_3 = new MessageConst(DNIY6015E, null,
            "ERROR_FUNDS45_ALL_CHIDLREN_MUST_HAVE_VALUE_3");
    
    public static final MessageConst ERROR_FUNDS45_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2 = new MessageConst(DNIY6016E, null,
            "ERROR_FUNDS45_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2");
    
    /**
     * Second currency-equality message, bound to DNIY6017E rather than DNIY6001E.
     */
    public static final MessageConst ERROR_FUNDS45_CURRENCY_MUST_BE_THE_SAME_3 = new MessageConst(DNIY6017E, null,
            "ERROR_FUNDS45_CURRENCY_MUST_BE_THE_SAME_3");
    
    public static final MessageConst ERROR_FUNDS45_MUST_BE_PRESENT_WHEN_ABSENT_OR_NOT_EQUAL_3 = new MessageConst(DNIY6020E, null,
            "ERROR_FUNDS45_MUST_BE_PRESENT_WHEN_ABSENT_OR_NOT_EQUAL_3");
    
    /**
     * Bound to DNIY6021E. The mixed-case field name is repeated exactly in the name string.
     */
    public static final MessageConst ERROR_FUNDS45_REGISTRATIONADDRESSINDICATOR1_Rule_1 = new MessageConst(DNIY6021E, null,
            "ERROR_FUNDS45_REGISTRATIONADDRESSINDICATOR1_Rule_1");
        
    /**
     * Last declared constant, bound to the highest code, DNIY6022E.
     */
    public static final MessageConst ERROR_FUNDS45_ONLY_ONE_INSTANCE_ALLOWED_2 = new MessageConst(DNIY6022E, null,
            "ERROR_FUNDS45_ONLY_ONE_INSTANCE_ALLOWED_2");
}
