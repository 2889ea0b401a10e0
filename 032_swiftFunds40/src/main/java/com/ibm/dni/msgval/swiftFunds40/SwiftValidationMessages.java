/*
 * Defines the localized message identifiers used for funds validation errors in this module. Each
 * MessageCode binds an identifier to the same-named key in one resource bundle, loaded through
 * this class's own class loader. Each MessageConst then wraps one of those codes under a symbolic
 * name that matches the field, so callers refer to a rule by constant instead of by raw code. The
 * class only holds constants and cannot be instantiated.
 */
package com.ibm.dni.msgval.swiftFunds40;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

public final class SwiftValidationMessages {
	
	     /**
	      * The private constructor blocks instantiation; all members are static.
	      */
	     private SwiftValidationMessages (){}
	
	     /**
	      * BUNDLE_NAME is a compile-time constant, so its value is inlined wherever it is used,
	      * including in the MessageCode initializers below.
	      */
	     public final static String BUNDLE_NAME = "com.ibm.dni.msgval.swiftFunds40.nls.SwiftValidationMessages";
	     /**
	      * Static fields are initialized in textual order, so this loader must stay declared above
	      * the MessageCode fields; moved below them, they would receive a null loader.
	      */
	     private final static ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();  
	    
	     /**
	      * Every code passes its identifier twice, once as the code and once as the bundle key, so
	      * the bundle must contain a key spelled exactly like the identifier.
	      */
	     public final static MessageCode DNIY6000E = new MessageCode("DNIY6000E", BUNDLE_NAME,"DNIY6000E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6001E = new MessageCode("DNIY6001E", BUNDLE_NAME,"DNIY6001E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6002E = new MessageCode("DNIY6002E", BUNDLE_NAME,"DNIY6002E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6003E = new MessageCode("DNIY6003E", BUNDLE_NAME,"DNIY6003E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6004E = new MessageCode("DNIY6004E", BUNDLE_NAME,"DNIY6004E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6005E = new MessageCode("DNIY6005E", BUNDLE_NAME,"DNIY6005E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6006E = new MessageCode("DNIY6006E", BUNDLE_NAME,"DNIY6006E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6007E = new MessageCode("DNIY6007E", BUNDLE_NAME,"DNIY6007E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6008E = new MessageCode("DNIY6008E", BUNDLE_NAME,"DNIY6008E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6009E = new MessageCode("DNIY6009E", BUNDLE_NAME,"DNIY6009E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6010E = new MessageCode("DNIY6010E", BUNDLE_NAME,"DNIY6010E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6011E = new MessageCode("DNIY6011E", BUNDLE_NAME,"DNIY6011E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6014E = new MessageCode("DNIY6014E", BUNDLE_NAME,"DNIY6014E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6015E = new MessageCode("DNIY6015E", BUNDLE_NAME,"DNIY6015E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6016E = new MessageCode("DNIY6016E", BUNDLE_NAME,"DNIY6016E", CLASS_LOADER, false, null);
	     public final static MessageCode DNIY6017E = new MessageCode("DNIY6017E", BUNDLE_NAME,"DNIY6017E", CLASS_LOADER, false, null);
	     
	     /**
	      * Each MessageConst depends on the MessageCode above it already being set, which textual
	      * initialization order guarantees; its name string repeats the field name.
	      */
	     public final static MessageConst ERROR_FUNDS40_INVALID_REFERENCE_MESSAGENAME_3 = new MessageConst(DNIY6000E,null, "ERROR_FUNDS40_INVALID_REFERENCE_MESSAGENAME_3");
	     public final static MessageConst ERROR_FUNDS40_CURRENCY_MUST_BE_THE_SAME_2 =  new MessageConst(DNIY6001E,null,"ERROR_FUNDS40_CURRENCY_MUST_BE_THE_SAME_2");
	     public final static MessageConst ERROR_FUNDS40_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3 =  new MessageConst(DNIY6002E,null,"ERROR_FUNDS40_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3");
	     public final static MessageConst ERROR_FUNDS40_IN_ALL_WHEN_ABSENT_4 = new MessageConst(DNIY6003E,null, "ERROR_FUNDS40_IN_ALL_WHEN_ABSENT_4");
	     public final static MessageConst ERROR_FUNDS40_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3 = new MessageConst(DNIY6004E,null, "ERROR_FUNDS40_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3");
	     public final static MessageConst ERROR_FUNDS40_ONLY_ALLOWED_UNLESS_IS_3 = new MessageConst(DNIY6005E,null, "ERROR_FUNDS40_ONLY_ALLOWED_UNLESS_IS_3");
	     public final static MessageConst ERROR_FUNDS40_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2 =  new MessageConst(DNIY6006E,null,"ERROR_FUNDS40_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2");
	     /**
	      * Codes and constants pair one to one in declaration order, so a new rule needs both a
	      * MessageCode field and a MessageConst field.
	      */
	     public final static MessageConst ERROR_FUNDS40_CHILD_WITH_VALUE_2 =  new MessageConst(DNIY6007E,null,"ERROR_FUNDS40_CHILD_WITH_VALUE_2");
	     public final static MessageConst ERROR_FUNDS40_MUST_BE_PRESENT_WHEN_IS_AND_IS_5 =  new MessageConst(DNIY6008E,null,"ERROR_FUNDS40_MUST_BE_PRESENT_WHEN_IS_AND_IS_5");
	     public final static MessageConst ERROR_FUNDS40_MUST_BE_PRESENT_WHEN_IS_AND_IS_7 =  new MessageConst(DNIY6009E,null,"ERROR_FUNDS40_MUST_BE_PRESENT_WHEN_IS_AND_IS_7");
	     public final static MessageConst ERROR_FUNDS40_ADDRESS_RULE_1 =  new MessageConst(DNIY6010E,null,"ERROR_FUNDS40_ADDRESS_RULE_1");
	     public final static MessageConst ERROR_FUNDS40_AT_LEAST_ONE_CHILD_MUST_EQUAL_3 =  new MessageConst(DNIY6011E,null,"ERROR_FUNDS40_AT_LEAST_ONE_CHILD_MUST_EQUAL_3");
	     /**
	      * The phone number rule uses code DNIY6014E.
	      */
	     public final static MessageConst ERROR_FUNDS40_INVALID_PHONE_NUMBER_1 =  new MessageConst(DNIY6014E,null,"ERROR_FUNDS40_INVALID_PHONE_NUMBER_1");
	     public final static MessageConst ERROR_FUNDS40_ALL_CHIDLREN_MUST_HAVE_VALUE_3 =  new MessageConst(DNIY6015E,null,"ERROR_FUNDS40_ALL_CHIDLREN_MUST_HAVE_VALUE_3");
	     public final static MessageConst ERROR_FUNDS40_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2 =  new MessageConst(DNIY6016E,null,"ERROR_FUNDS40_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2");
	     /**
	      * This constant is separate from ERROR_FUNDS40_CURRENCY_MUST_BE_THE_SAME_2 and maps to
	      * its own code, DNIY6017E.
	      */
	     public final static MessageConst ERROR_FUNDS40_CURRENCY_MUST_BE_THE_SAME_3 =  new MessageConst(DNIY6017E,null,"ERROR_FUNDS40_CURRENCY_MUST_BE_THE_SAME_3");
	     
}
