/*
 * Defines ten error message codes, DNIY6050E to DNIY6059E, each bound to the same resource bundle
 * name and to this class's class loader. Each code is wrapped in a MessageConst whose key matches
 * the field name. UserExits registers this class with its message constant lookup in its
 * constructor and returns these constants in failed Results from checkVariable.
 */
package com.ibm.dni.msgval.swiftSystemMessages63;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Holds only static constants, so the fields are built once when the class is first initialised
 * and are shared by every user.
 */
public final class SwiftValidationMessages {
/**
 * This name is repeated as a literal in every MessageCode below, so renaming the bundle means
 * changing all eleven strings together or lookups will diverge.
 */
public static final String BUNDLE_NAME="com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages";
/**
 * Given to every MessageCode so that the bundle is looked up through the loader of this class
 * rather than some other loader.
 */
private static final ClassLoader CLASS_LOADER=SwiftValidationMessages.class.getClassLoader();
/**
 * Private and empty so that no instances are created.
 */
private SwiftValidationMessages(){
}
/**
 * Arguments are the code, the bundle name and the key within the bundle, plus the loader; the
 * trailing false and null are identical for all ten codes. Where UserExits uses a constant, the
 * digit at the end of its name equals the number of error values it passes: the displayReference
 * alone for _1 constants, and displayReference plus a segment number for _2 constants.
 */
public static final MessageCode DNIY6050E=new MessageCode("DNIY6050E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6050E",CLASS_LOADER,false,null);
public static final MessageCode DNIY6051E=new MessageCode("DNIY6051E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6051E",CLASS_LOADER,false,null);
public static final MessageCode DNIY6052E=new MessageCode("DNIY6052E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6052E",CLASS_LOADER,false,null);
public static final MessageCode DNIY6053E=new MessageCode("DNIY6053E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6053E",CLASS_LOADER,false,null);
public static final MessageCode DNIY6054E=new MessageCode("DNIY6054E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6054E",CLASS_LOADER,false,null);
public static final MessageCode DNIY6055E=new MessageCode("DNIY6055E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6055E",CLASS_LOADER,false,null);
public static final MessageCode DNIY6056E=new MessageCode("DNIY6056E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6056E",CLASS_LOADER,false,null);
public static final MessageCode DNIY6057E=new MessageCode("DNIY6057E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6057E",CLASS_LOADER,false,null);
public static final MessageCode DNIY6058E=new MessageCode("DNIY6058E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6058E",CLASS_LOADER,false,null);
public static final MessageCode DNIY6059E=new MessageCode("DNIY6059E","com.ibm.dni.msgval.swiftSystemMessages63.nls.SwiftValidationMessages","DNIY6059E",CLASS_LOADER,false,null);
// RT or HHHMM 
public static final MessageConst ERROR_SYSTEMMESSAGES63_MUST_BE_RT_OR_HHHMM_1=new MessageConst(DNIY6050E,null, "ERROR_SYSTEMMESSAGES63_MUST_BE_RT_OR_HHHMM_1");
// Number of Segments <2 or >10 
public static final MessageConst ERROR_SYSTEMMESSAGES63_NUMBER_OF_SEGMENTS_1=new MessageConst(DNIY6051E,null, "ERROR_SYSTEMMESSAGES63_NUMBER_OF_SEGMENTS_1");
// Invalid segment: Segment Number=ZZZ 
public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_SEGMENT_2=new MessageConst(DNIY6052E,null, "ERROR_SYSTEMMESSAGES63_INVALID_SEGMENT_2");
// Invalid node: Segment Number=ZZZ 
public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_NODE_2=new MessageConst(DNIY6053E,null, "ERROR_SYSTEMMESSAGES63_INVALID_NODE_2");
// Invalid Wildcard: Segment Number=ZZZ 
public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_2=new MessageConst(DNIY6054E,null, "ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_2");
// Invalid Country or Location: Segment Number=ZZZ 
public static final MessageConst ERROR_SYSTEMMESSAGES63_COUNTRY_LOCATION_2=new MessageConst(DNIY6055E,null, "ERROR_SYSTEMMESSAGES63_COUNTRY_LOCATION_2");
// Invalid pattern 
public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_PATTERN_1=new MessageConst(DNIY6056E,null, "ERROR_SYSTEMMESSAGES63_INVALID_PATTERN_1");
// The first 6 characters must be alphabetic and the second two characters can be a mix of alphanumeric 
public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_DOMAIN_1=new MessageConst(DNIY6057E,null, "ERROR_SYSTEMMESSAGES63_INVALID_DOMAIN_1");
// Invalid Wildcard must be at the end 
public static final MessageConst ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_1=new MessageConst(DNIY6058E,null, "ERROR_SYSTEMMESSAGES63_INVALID_WILDCARD_1");
// If * wildcard exists, then rest must be empty 
public static final MessageConst ERROR_SYSTEMMESSAGES63_PRESENT_WHEN_FULL_WILDCARD_2=new MessageConst(DNIY6059E,null, "ERROR_SYSTEMMESSAGES63_PRESENT_WHEN_FULL_WILDCARD_2");
}
