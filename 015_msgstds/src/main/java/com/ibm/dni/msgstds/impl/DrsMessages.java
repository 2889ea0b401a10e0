/*
 * Declares the localized message identifiers for this package as static constants in a holder
 * class that cannot be instantiated. Each MessageCode names one key in the single resource bundle
 * BUNDLE_NAME and is given the class loader that loaded this class. Each MessageConst wraps
 * exactly one of those codes under a symbolic name that callers use. Java runs static field
 * initializers in textual order, so the bundle name and loader come first, then the codes, and
 * finally the constants that refer to them.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

public final class DrsMessages
{
    /**
     * The private constructor keeps the class a pure constant holder.
     */
    private DrsMessages() {}
    
    /**
     * This is the base name of the resource bundle that holds the text for every code below.
     */
    public static final String BUNDLE_NAME = 
        "com.ibm.dni.msgstds.impl.nls.DrsMessages";
    
    /**
     * The loader is captured once and handed to every code. It must stay declared above the codes,
     * or they would be built while it is still null.
     */
    private static final ClassLoader CLASS_LOADER = DrsMessages.class.getClassLoader();
    
    /**
     * In every entry the field name and the first and third arguments are the same string. New
     * codes should keep all three aligned, because the key is what gets looked up in the bundle.
     */
    public static final MessageCode
        DNIY6500I = new MessageCode("DNIY6500I", BUNDLE_NAME, "DNIY6500I", CLASS_LOADER, false, null),
        DNIY6501E = new MessageCode("DNIY6501E", BUNDLE_NAME, "DNIY6501E", CLASS_LOADER, false, null),
        DNIY6502E = new MessageCode("DNIY6502E", BUNDLE_NAME, "DNIY6502E", CLASS_LOADER, false, null),
        DNIY6503E = new MessageCode("DNIY6503E", BUNDLE_NAME, "DNIY6503E", CLASS_LOADER, false, null),
        DNIY6504E = new MessageCode("DNIY6504E", BUNDLE_NAME, "DNIY6504E", CLASS_LOADER, false, null),
        DNIY6505E = new MessageCode("DNIY6505E", BUNDLE_NAME, "DNIY6505E", CLASS_LOADER, false, null),
        DNIY6506E = new MessageCode("DNIY6506E", BUNDLE_NAME, "DNIY6506E", CLASS_LOADER, false, null),
        DNIY6507E = new MessageCode("DNIY6507E", BUNDLE_NAME, "DNIY6507E", CLASS_LOADER, false, null),
        DNIY6508E = new MessageCode("DNIY6508E", BUNDLE_NAME, "DNIY6508E", CLASS_LOADER, false, null),
        DNIY6509E = new MessageCode("DNIY6509E", BUNDLE_NAME, "DNIY6509E", CLASS_LOADER, false, null),
        DNIY6510E = new MessageCode("DNIY6510E", BUNDLE_NAME, "DNIY6510E", CLASS_LOADER, false, null),
        DNIY6511E = new MessageCode("DNIY6511E", BUNDLE_NAME, "DNIY6511E", CLASS_LOADER, false, null),
        DNIY6512E = new MessageCode("DNIY6512E", BUNDLE_NAME, "DNIY6512E", CLASS_LOADER, false, null),
        DNIY6513E = new MessageCode("DNIY6513E", BUNDLE_NAME, "DNIY6513E", CLASS_LOADER, false, null),
        DNIY6514E = new MessageCode("DNIY6514E", BUNDLE_NAME, "DNIY6514E", CLASS_LOADER, false, null),
        DNIY6515E = new MessageCode("DNIY6515E", BUNDLE_NAME, "DNIY6515E", CLASS_LOADER, false, null),
        DNIY6516E = new MessageCode("DNIY6516E", BUNDLE_NAME, "DNIY6516E", CLASS_LOADER, false, null),
        DNIY6517E = new MessageCode("DNIY6517E", BUNDLE_NAME, "DNIY6517E", CLASS_LOADER, false, null),
        DNIY6518I = new MessageCode("DNIY6518I", BUNDLE_NAME, "DNIY6518I", CLASS_LOADER, false, null),
        DNIY6519I = new MessageCode("DNIY6519I", BUNDLE_NAME, "DNIY6519I", CLASS_LOADER, false, null),
        DNIY6520E = new MessageCode("DNIY6520E", BUNDLE_NAME, "DNIY6520E", CLASS_LOADER, false, null),
        DNIY6521E = new MessageCode("DNIY6521E", BUNDLE_NAME, "DNIY6521E", CLASS_LOADER, false, null),
        DNIY6522E = new MessageCode("DNIY6522E", BUNDLE_NAME, "DNIY6522E", CLASS_LOADER, false, null);
    
    /**
     * Codes 6500 through 6517 map one-to-one and in order onto these constants, and the third
     * argument repeats the field name. This block must stay below the codes, or each constant
     * would receive a null code.
     */
    public static final MessageConst
        INFO_1 = new MessageConst(DNIY6500I, null, "INFO_1"),
        UNKNOWN_ERROR_1 = new MessageConst(DNIY6501E, null, "UNKNOWN_ERROR_1"),
        INVALID_CONFIGURATION_1 = new MessageConst(DNIY6502E, null, "INVALID_CONFIGURATION_1"),
        MISSING_CONFIGURATION_1 = new MessageConst(DNIY6503E, null, "MISSING_CONFIGURATION_1"),
        MISSING_CONFIG_PROPERTY_2 = new MessageConst(DNIY6504E, null, "MISSING_CONFIG_PROPERTY_2"),
        INVALID_CONFIG_PROPERTY_2 = new MessageConst(DNIY6505E, null, "INVALID_CONFIG_PROPERTY_2"),
        MISSING_MSGDOMAIN_LIST_0 = new MessageConst(DNIY6506E, null, "MISSING_MSGDOMAIN_LIST_0"),
        MISSING_MSGDEFSET_LIST_0 = new MessageConst(DNIY6507E, null, "MISSING_MSGDEFSET_LIST_0"),
        INVALID_ADDRESS_FORMAT_2 = new MessageConst(DNIY6508E, null, "INVALID_ADDRESS_FORMAT_2"),
        INVALID_ACTIVATION_OR_DEPRECATION_DATE_2 = new MessageConst(DNIY6509E, null, "INVALID_ACTIVATION_OR_DEPRECATION_DATE_2"),
        INVALID_MESSAGE_TYPE_PATTERN_2 = new MessageConst(DNIY6510E, null, "INVALID_MESSAGE_TYPE_PATTERN_2"),
        UNKNOWN_MSGDOMAIN_1 = new MessageConst(DNIY6511E, null, "UNKNOWN_MSGDOMAIN_1"),
        UNKNOWN_MSGDEFSET_1 = new MessageConst(DNIY6512E, null, "UNKNOWN_MSGDEFSET_1"),
        CATALOG_LOADING_FAILED_1 = new MessageConst(DNIY6513E, null, "CATALOG_LOADING_FAILED_1"),
        UNKNOWN_MESSAGE_TYPE_VARIANT_2 = new MessageConst(DNIY6514E, null, "UNKNOWN_MESSAGE_TYPE_VARIANT_2"),
        INVALID_DATE_1 = new MessageConst(DNIY6515E, null, "INVALID_DATE_1"),
        ACTIVATE_INVALID_MSGDEFSET_EV_2 = new MessageConst(DNIY6516E, null, "ACTIVATE_INVALID_MSGDEFSET_EV_2"),
        ACTIVATE_INVALID_MSGDEFSET_SP_2 = new MessageConst(DNIY6517E, null, "ACTIVATE_INVALID_MSGDEFSET_SP_2");
    
    /**
     * These two constants use codes 6518 and 6519, the only codes in this group whose suffix is I.
     */
    public static final MessageConst
        SECURITY_EXCEPTION_IN_ACTIVATE_0 = new MessageConst(DNIY6518I, null, "SECURITY_EXCEPTION_IN_ACTIVATE_0"),
        MSGDEFSET_ACTIVATED_FOR_MSGTYPE_2 = new MessageConst(DNIY6519I, null, "MSGDEFSET_ACTIVATED_FOR_MSGTYPE_2");
    
    /**
     * These last constants use codes 6520 to 6522. They complete the mapping, so every code
     * declared above has exactly one constant.
     */
    public static final MessageConst
        NO_MESSAGE_LOADED_0 = new MessageConst(DNIY6520E, null, "NO_MESSAGE_LOADED_0"),
        MESSAGE_NOT_EMPTY_0 = new MessageConst(DNIY6521E, null, "MESSAGE_NOT_EMPTY_0"),
        CREATE_EMPTY_MESSAGE_1 = new MessageConst(DNIY6522E, null, "CREATE_EMPTY_MESSAGE_1");
}
