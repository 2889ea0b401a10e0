/*
 * Holds a fixed message catalogue as static constants and has no methods or instances. Fourteen
 * MessageCode objects, numbered DNIY6050E to DNIY6063E, share one resource bundle name and one
 * class loader, and each uses its own id as its key. Fourteen MessageConst objects each wrap one
 * of those codes under a name string equal to the field's name. Everything is built once during
 * class initialization, in declaration order.
 */
package com.ibm.dni.msgval.swiftSystemMessages70;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

public final class SwiftValidationMessages{

    //resource bundle name
    private static final String RB_NAME = "com.ibm.dni.msgval.swiftSystemMessages70.nls.SwiftValidationMessages";

    /**
     * BUNDLE_NAME is a compile-time constant, so compiled callers hold a copy of the string;
     * changing it means recompiling those callers.
     */
    public static final String BUNDLE_NAME = RB_NAME;

    /**
     * This is the loader that loaded this class, and every code below receives it. Keep it
     * declared above the codes, because they read it by simple name while static fields are
     * initialized in textual order.
     */
    private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();

    /**
     * Private constructor to prevent instantiation.
     */
    private SwiftValidationMessages() { }

    // Message codes looked up in the RB_NAME resource bundle.

    public static final MessageCode DNIY6050E=new MessageCode("DNIY6050E", RB_NAME, "DNIY6050E", CLASS_LOADER, false, null);

    /**
     * Every code follows the same pattern: the id and the key are the same string, followed by the
     * shared bundle name, the shared loader, false and null. A new code should copy this pattern
     * with the next free number.
     */
    public static final MessageCode DNIY6051E=new MessageCode("DNIY6051E", RB_NAME, "DNIY6051E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6052E=new MessageCode("DNIY6052E", RB_NAME, "DNIY6052E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6053E=new MessageCode("DNIY6053E", RB_NAME, "DNIY6053E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6054E=new MessageCode("DNIY6054E", RB_NAME, "DNIY6054E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6055E=new MessageCode("DNIY6055E", RB_NAME, "DNIY6055E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6056E=new MessageCode("DNIY6056E", RB_NAME, "DNIY6056E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6057E=new MessageCode("DNIY6057E", RB_NAME, "DNIY6057E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6058E=new MessageCode("DNIY6058E", RB_NAME, "DNIY6058E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6059E=new MessageCode("DNIY6059E", RB_NAME, "DNIY6059E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6060E=new MessageCode("DNIY6060E", RB_NAME, "DNIY6060E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6061E=new MessageCode("DNIY6061E", RB_NAME, "DNIY6061E", CLASS_LOADER, false, null);

    public static final MessageCode DNIY6062E=new MessageCode("DNIY6062E", RB_NAME, "DNIY6062E", CLASS_LOADER, false, null);

    /**
     * This is the last code; numbers run from 6050 to 6063 with no gaps.
     */
    public static final MessageCode DNIY6063E=new MessageCode("DNIY6063E", RB_NAME, "DNIY6063E", CLASS_LOADER, false, null);

    // Message constants, each bound to one of the message codes above.

    public static final MessageConst ERROR_SYSTEMMESSAGES70_MUST_BE_RT_OR_HHHMM_1 = new MessageConst(DNIY6050E, null, "ERROR_SYSTEMMESSAGES70_MUST_BE_RT_OR_HHHMM_1");

    /**
     * The constants must stay below the codes, since each one reads a code field by simple name
     * during static initialization.
     */
    public static final MessageConst ERROR_SYSTEMMESSAGES70_NUMBER_OF_SEGMENTS_1 = new MessageConst(DNIY6051E, null, "ERROR_SYSTEMMESSAGES70_NUMBER_OF_SEGMENTS_1");

    public static final MessageConst ERROR_SYSTEMMESSAGES70_INVALID_SEGMENT_2 = new MessageConst(DNIY6052E, null, "ERROR_SYSTEMMESSAGES70_INVALID_SEGMENT_2");

    public static final MessageConst ERROR_SYSTEMMESSAGES70_INVALID_NODE_2 = new MessageConst(DNIY6053E, null, "ERROR_SYSTEMMESSAGES70_INVALID_NODE_2");

    public static final MessageConst ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_2 = new MessageConst(DNIY6054E, null, "ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_2");

    public static final MessageConst ERROR_SYSTEMMESSAGES70_COUNTRY_LOCATION_2 = new MessageConst(DNIY6055E, null, "ERROR_SYSTEMMESSAGES70_COUNTRY_LOCATION_2");

    /**
     * The pairing is ordered: the constants take the codes in ascending order, so this one takes
     * DNIY6056E.
     */
    public static final MessageConst ERROR_SYSTEMMESSAGES70_INVALID_PATTERN_1 = new MessageConst(DNIY6056E, null, "ERROR_SYSTEMMESSAGES70_INVALID_PATTERN_1");

    public static final MessageConst ERROR_SYSTEMMESSAGES70_INVALID_DOMAIN_1 = new MessageConst(DNIY6057E, null, "ERROR_SYSTEMMESSAGES70_INVALID_DOMAIN_1");

    public static final MessageConst ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_1 = new MessageConst(DNIY6058E, null, "ERROR_SYSTEMMESSAGES70_INVALID_WILDCARD_1");

    public static final MessageConst ERROR_SYSTEMMESSAGES70_PRESENT_WHEN_FULL_WILDCARD_2 = new MessageConst(DNIY6059E, null, "ERROR_SYSTEMMESSAGES70_PRESENT_WHEN_FULL_WILDCARD_2");

    public static final MessageConst ERROR_SYSTEMMESSAGES70_REPORT_VERSION_1 = new MessageConst(DNIY6060E, null, "ERROR_SYSTEMMESSAGES70_REPORT_VERSION_1");

    public static final MessageConst ERROR_SYSTEMMESSAGES70_XML_ZULU_DATETIME_1 = new MessageConst(DNIY6061E, null, "ERROR_SYSTEMMESSAGES70_XML_ZULU_DATETIME_1");

    /**
     * This constant takes DNIY6062E.
     */
    public static final MessageConst ERROR_SYSTEMMESSAGES70_TOTIME_GT_FROMTIME_3 = new MessageConst(DNIY6062E, null, "ERROR_SYSTEMMESSAGES70_TOTIME_GT_FROMTIME_3");

    /**
     * This is the fourteenth pairing, DNIY6063E, so codes and constants correspond one to one.
     */
    public static final MessageConst ERROR_SYSTEMMESSAGES70_TIME_RANGE_LIMIT_1 = new MessageConst(DNIY6063E, null, "ERROR_SYSTEMMESSAGES70_TIME_RANGE_LIMIT_1");
}
