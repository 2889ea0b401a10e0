package com.ibm.dni.msgval.swiftFunds44;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * This class holds all 'message constants' needed for the General processes of
 * this library. The contents of certain message (pieces) are included in
 * various places of the library.
 * 
 * <ul>
 * <li>Error messages occupy range 6000 and up
 * </ul>
 * <p>
 * Note that the message codes should be unique within this library. It is
 * strongly advised to also use a unique message code with other 'parent'
 * general classes (likewise). When surfacing, if for instance the message code
 * is exactly shown to the user, it is readily clear to the user which set of
 * messages it belongs.
 * <p>
 * for more information on building messages, refer to NLSUtil.
 */
public final class SwiftValidationMessages {
	// This class is _not_ instantiatable. Use the static fields to get
	// to your common message needs.
	private SwiftValidationMessages() {
	}

	/**
	 * This bundle name must match the location of the localized message files loaded through
	 * CLASS_LOADER. Renaming the package without moving the files breaks message lookup.
	 */
	public static final String BUNDLE_NAME = "com.ibm.dni.msgval.swiftFunds44.nls.SwiftValidationMessages";
	/**
	 * Local class loader to be used for loading message files
	 */
	private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();

	/**
	 * Each MessageCode is paired with the MessageConst declared just after it. The code string,
	 * such as DNIY6000E, is also the key in the bundle and is shown to users, so it must stay
	 * unique within this library.
	 */
	public static final MessageCode DNIY6000E = new MessageCode("DNIY6000E", BUNDLE_NAME, "DNIY6000E", CLASS_LOADER,
			false, null);
	/**
	 * The trailing number in each constant name gives the count of substitution parameters the
	 * message text expects. Callers must pass that many, for example three for this one.
	 */
	public static final MessageConst ERROR_FUNDS44_INVALID_REFERENCE_MESSAGENAME_3 = new MessageConst(DNIY6000E,
			null, "ERROR_FUNDS44_INVALID_REFERENCE_MESSAGENAME_3");

	public static final MessageCode DNIY6001E = new MessageCode("DNIY6001E", BUNDLE_NAME, "DNIY6001E", CLASS_LOADER,
			false, null);
	/**
	 * This constant takes two parameters, while ERROR_FUNDS44_CURRENCY_MUST_BE_THE_SAME_3 takes
	 * three. The two are separate messages with separate codes and are not interchangeable.
	 */
	public static final MessageConst ERROR_FUNDS44_CURRENCY_MUST_BE_THE_SAME_2 = new MessageConst(DNIY6001E,
			null, "ERROR_FUNDS44_CURRENCY_MUST_BE_THE_SAME_2");

	public static final MessageCode DNIY6002E = new MessageCode("DNIY6002E", BUNDLE_NAME, "DNIY6002E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3 = new MessageConst(
			DNIY6002E, null, "ERROR_FUNDS44_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_3");

	public static final MessageCode DNIY6003E = new MessageCode("DNIY6003E", BUNDLE_NAME, "DNIY6003E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_IN_ALL_WHEN_ABSENT_4 = new MessageConst(DNIY6003E,
			null, "ERROR_FUNDS44_IN_ALL_WHEN_ABSENT_4");

	public static final MessageCode DNIY6004E = new MessageCode("DNIY6004E", BUNDLE_NAME, "DNIY6004E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3 = new MessageConst(
			DNIY6004E, null, "ERROR_FUNDS44_IN_ALL_OCCURRENCES_WHEN_IN_ONE_OCCURRENCE_3");

	public static final MessageCode DNIY6005E = new MessageCode("DNIY6005E", BUNDLE_NAME, "DNIY6005E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_ONLY_ALLOWED_UNLESS_IS_3 = new MessageConst(DNIY6005E,
			null, "ERROR_FUNDS44_ONLY_ALLOWED_UNLESS_IS_3");

	public static final MessageCode DNIY6006E = new MessageCode("DNIY6006E", BUNDLE_NAME, "DNIY6006E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2 = new MessageConst(
			DNIY6006E, null, "ERROR_FUNDS44_MUST_BE_ABSENT_WHEN_CURRENCIES_DIFFERENT_2");

	public static final MessageCode DNIY6007E = new MessageCode("DNIY6007E", BUNDLE_NAME, "DNIY6007E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_CHILD_WITH_VALUE_2 = new MessageConst(DNIY6007E,
			null, "ERROR_FUNDS44_CHILD_WITH_VALUE_2");

	public static final MessageCode DNIY6008E = new MessageCode("DNIY6008E", BUNDLE_NAME, "DNIY6008E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_MUST_BE_PRESENT_WHEN_IS_AND_IS_5 = new MessageConst(DNIY6008E,
			null, "ERROR_FUNDS44_MUST_BE_PRESENT_WHEN_IS_AND_IS_5");

	public static final MessageCode DNIY6009E = new MessageCode("DNIY6009E", BUNDLE_NAME, "DNIY6009E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_MUST_BE_PRESENT_WHEN_IS_AND_IS_7 = new MessageConst(DNIY6009E,
			null, "ERROR_FUNDS44_MUST_BE_PRESENT_WHEN_IS_AND_IS_7");

	public static final MessageCode DNIY6010E = new MessageCode("DNIY6010E", BUNDLE_NAME, "DNIY6010E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_ADDRESS_RULE_1 = new MessageConst(DNIY6010E,
			null, "ERROR_FUNDS44_ADDRESS_RULE_1");

	public static final MessageCode DNIY6011E = new MessageCode("DNIY6011E", BUNDLE_NAME, "DNIY6011E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_AT_LEAST_ONE_CHILD_MUST_EQUAL_3 = new MessageConst(DNIY6011E,
			null, "ERROR_FUNDS44_AT_LEAST_ONE_CHILD_MUST_EQUAL_3");

	/**
	 * The codes run in sequence up to DNIY6011E and then jump to DNIY6014E. DNIY6012E and
	 * DNIY6013E are not defined in this class.
	 */
	public static final MessageCode DNIY6014E = new MessageCode("DNIY6014E", BUNDLE_NAME, "DNIY6014E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_INVALID_PHONE_NUMBER_1 = new MessageConst(DNIY6014E,
			null, "ERROR_FUNDS44_INVALID_PHONE_NUMBER_1");

	public static final MessageCode DNIY6015E = new MessageCode("DNIY6015E", BUNDLE_NAME, "DNIY6015E", CLASS_LOADER,
			false, null);
	/**
	 * The misspelling in this constant name is part of its public identifier and the lookup key
	 * string. Both would have to change together with the bundle entry.
	 */
	public static final MessageConst ERROR_FUNDS44_ALL_CHIDLREN_MUST_HAVE_VALUE_3 = new MessageConst(DNIY6015E,
			null, "ERROR_FUNDS44_ALL_CHIDLREN_MUST_HAVE_VALUE_3");

	public static final MessageCode DNIY6016E = new MessageCode("DNIY6016E", BUNDLE_NAME, "DNIY6016E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2 = new MessageConst(
			DNIY6016E, null, "ERROR_FUNDS44_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2");

	/**
	 * DNIY6017E is the highest code defined here. A new message should take a code from 6000
	 * upward that is not already used in this library.
	 */
	public static final MessageCode DNIY6017E = new MessageCode("DNIY6017E", BUNDLE_NAME, "DNIY6017E", CLASS_LOADER,
			false, null);
	public static final MessageConst ERROR_FUNDS44_CURRENCY_MUST_BE_THE_SAME_3 = new MessageConst(DNIY6017E,
			null, "ERROR_FUNDS44_CURRENCY_MUST_BE_THE_SAME_3");

}
