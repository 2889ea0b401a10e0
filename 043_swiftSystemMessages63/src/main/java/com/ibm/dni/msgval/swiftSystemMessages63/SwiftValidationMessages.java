/*
 * Declares the localized error messages that the SWIFT system-message checks in UserExits return.
 * Each error is a pair: a MessageCode that ties an identifier to a key in one resource bundle,
 * loaded through this class's loader, and a MessageConst that wraps that code under a descriptive
 * key. UserExits returns the MessageConst values inside Result objects together with substitution
 * values. For every constant UserExits uses, the trailing number in its name equals the count of
 * substitution values it passes.
 */
package com.ibm.dni.msgval.swiftSystemMessages63;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Message codes and message constants of the SWIFT system messages validation package.
 */
public final class SwiftValidationMessages
{

    /**
     * Private constructor, so the class is only a holder of static constants and is never
     * instantiated.
     */
    private SwiftValidationMessages()
    {
    }

    /**
     * Base name of the resource bundle that every MessageCode below reads its text from.
     */
    public static final String BUNDLE_NAME = "com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages";
    
    /**
     * The bundle is resolved through the loader that loaded this class, so it is looked up
     * alongside this package rather than through the caller's loader.
     */
    private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();

    /**
     * Each MessageCode uses the same string as its identifier and its bundle key, and is declared
     * just before the MessageConst that wraps it, so the code is already set when the constant is
     * built.
     */
    public static final MessageCode DNIY6050E = new MessageCode("DNIY6050E", BUNDLE_NAME, "DNIY6050E", CLASS_LOADER, false, null);
    public static final MessageConst ERROR_SYSTEMMESSAGES63_MUST_BE_RT_OR_HHHMM_1 =
          new MessageConst(DNIY6050E, null, "ERROR_SYSTEMMESSAGES63_MUST_BE_RT_OR_HHHMM_1");
    public static final MessageCode DNIY6051E = new MessageCode("DNIY6051E", BUNDLE_NAME, "DNIY6051E", CLASS_LOADER, false, null);
    public static final MessageConst ERROR_SYSTEMMESSAGES63_NUMBER_OF_SEGMENTS_1 =
            new MessageConst(DNIY6051E, null, "ERROR_SYSTEMMESSAGES63_NUMBER_OF_SEGMENTS_1");
    public static final MessageCode DNIY6052E = new MessageCode("DNIY6052E", BUNDLE_NAME, "DNIY6052E", CLASS_LOADER, false, null);
    public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_SEGMENT_2 =
            new MessageConst(DNIY6052E, null, "ERROR_SYSTEMMESSAGES63_INVALID_SEGMENT_2");
    public static final MessageCode DNIY6053E = new MessageCode("DNIY6053E", BUNDLE_NAME, "DNIY6053E", CLASS_LOADER, false, null);
    public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_NODE_2 =
            new MessageConst(DNIY6053E, null, "ERROR_SYSTEMMESSAGES63_INVALID_NODE_2");
    public static final MessageCode DNIY6054E = new MessageCode("DNIY6054E", BUNDLE_NAME, "DNIY6054E", CLASS_LOADER, false, null);
    public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_2 =
            new MessageConst(DNIY6054E, null, "ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_2");
    public static final MessageCode DNIY6055E = new MessageCode("DNIY6055E", BUNDLE_NAME, "DNIY6055E", CLASS_LOADER, false, null);
    public static final MessageConst ERROR_SYSTEMMESSAGES63_COUNTRY_LOCATION_2 =
            new MessageConst(DNIY6055E, null, "ERROR_SYSTEMMESSAGES63_COUNTRY_LOCATION_2");
    public static final MessageCode DNIY6056E = new MessageCode("DNIY6056E", BUNDLE_NAME, "DNIY6056E", CLASS_LOADER, false, null);
    /**
     * Used by check type 3 when the value does not fit the underscore and exclamation-mark layout;
     * its single substitution is the variable reference.
     */
    public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_PATTERN_1 =
            new MessageConst(DNIY6056E, null, "ERROR_SYSTEMMESSAGES63_INVALID_PATTERN_1");
    public static final MessageCode DNIY6057E = new MessageCode("DNIY6057E", BUNDLE_NAME, "DNIY6057E", CLASS_LOADER, false, null);
    public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_DOMAIN_1 =
            new MessageConst(DNIY6057E, null, "ERROR_SYSTEMMESSAGES63_INVALID_DOMAIN_1");
    public static final MessageCode DNIY6058E = new MessageCode("DNIY6058E", BUNDLE_NAME, "DNIY6058E", CLASS_LOADER, false, null);
    public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_1 =
            new MessageConst(DNIY6058E, null, "ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_1");
    public static final MessageCode DNIY6059E = new MessageCode("DNIY6059E", BUNDLE_NAME, "DNIY6059E", CLASS_LOADER, false, null);
    /**
     * This constant and ERROR_SYSTEMMESSAGES63_COUNTRY_LOCATION_2 take two substitution values by
     * the naming rule, but checkVariable in UserExits returns neither of them.
     */
    public static final MessageConst ERROR_SYSTEMMESSAGES63_PRESENT_WHEN_FULL_WILDCARD_2 =
            new MessageConst(DNIY6059E, null, "ERROR_SYSTEMMESSAGES63_PRESENT_WHEN_FULL_WILDCARD_2");
}
