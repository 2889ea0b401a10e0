/*
 * Declares a fixed catalogue of message constants for the swiftFin2015 validation code. Every
 * constant is a static final field built once, when the class initializes. First come ninety-nine
 * MessageCode objects, each made from an id string, the bundle base name, this class's own class
 * loader, and the same false and null arguments. Then ninety-nine MessageConst objects wrap those
 * codes one to one, in the same ascending order, each under a descriptive field name that it also
 * passes as a string. Java runs these initializers in textual order, so the loader sits above the
 * codes and the codes sit above their wrappers.
 */
package com.ibm.dni.msgval.swiftFin2015;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Message codes for this component.
 */
public final class SwiftValidationMessages
{
	/** Base name of the resource bundle associated with this component. */
	public static final String BUNDLE_NAME =
			"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages";

	/**
	 * Class loader used to load the resources in this component.
	 */
	private static final ClassLoader CLASS_LOADER =
			SwiftValidationMessages.class.getClassLoader();

	/**
	 * The constructor is private and empty, so no code outside this class can create an instance.
	 * With the class also final, the public static fields are the only way callers reach these
	 * messages, and the constructor never runs during class initialization.
	 */
	private SwiftValidationMessages() {
	}

	/**
	 * Every MessageCode in this class is built to one pattern: the id string as both first and
	 * third argument, matching the field name; the same literal that BUNDLE_NAME holds;
	 * CLASS_LOADER; then false and null. The literal is written out rather than read from
	 * BUNDLE_NAME, so changing the bundle path means editing BUNDLE_NAME and all 99 copies.
	 * CLASS_LOADER must stay declared above this line, because reading a static field by simple
	 * name before its declaration does not compile.
	 */
	public static final MessageCode DNIY5000E = new MessageCode(
		"DNIY5000E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5000E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5001E is used once, as the first constructor argument of
  	 * ERROR_FIN2015_INVALID_CODE_WORD_2 in the wrapper block further down.
  	 */
  	public static final MessageCode DNIY5001E = new MessageCode(
		"DNIY5001E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5001E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5002E backs ERROR_FIN2015_CODE_WORD_INVALID_FORMAT_2. Wrappers refer to their codes by
  	 * field name, so renaming this field means renaming that reference too.
  	 */
  	public static final MessageCode DNIY5002E = new MessageCode(
		"DNIY5002E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5002E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5003E backs ERROR_FIN2015_CODE_WORD_INVALID_MIXUTRE_1, and nothing else in the class
  	 * reads it.
  	 */
  	public static final MessageCode DNIY5003E = new MessageCode(
		"DNIY5003E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5003E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5004E backs ERROR_FIN2015_CODE_WORD_MANDATORY_2. Deleting a code such as this one would
  	 * stop its wrapper from compiling, since each wrapper reads its code directly.
  	 */
  	public static final MessageCode DNIY5004E = new MessageCode(
		"DNIY5004E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5004E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5005E backs ERROR_FIN2015_CODE_WORD_SPANS_A_LINE_1.
  	 */
  	public static final MessageCode DNIY5005E = new MessageCode(
		"DNIY5005E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5005E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5006E backs ERROR_FIN2015_CODE_WORD_WRONG_POSITION_2, the last of the wrappers whose
  	 * names start with the code-word group.
  	 */
  	public static final MessageCode DNIY5006E = new MessageCode(
		"DNIY5006E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5006E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5007E backs ERROR_FIN2015_DOUBLE_SLASH_ONLY_AFTER_TEXT_1. Up to DNIY5012E, the n-th code
  	 * ends in n minus one; for example, this eighth code ends in 07. That makes the pairing easy
  	 * to check by position.
  	 */
  	public static final MessageCode DNIY5007E = new MessageCode(
		"DNIY5007E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5007E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5008E backs ERROR_FIN2015_LINE_MUST_START_WITH_2.
  	 */
  	public static final MessageCode DNIY5008E = new MessageCode(
		"DNIY5008E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5008E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5009E backs ERROR_FIN2015_LT_DOES_NOT_MATCH_LC_2.
  	 */
  	public static final MessageCode DNIY5009E = new MessageCode(
		"DNIY5009E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5009E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5010E backs ERROR_FIN2015_CURRENCY_OR_PCT_1. It is the first of three wrappers whose
  	 * names start ERROR_FIN2015_CURRENCY_OR_; the other two take DNIY5011E and DNIY5012E in that
  	 * order.
  	 */
  	public static final MessageCode DNIY5010E = new MessageCode(
		"DNIY5010E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5010E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5011E = new MessageCode(
		"DNIY5011E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5011E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5012E backs ERROR_FIN2015_CURRENCY_OR_BON_TO_WTS_1. The next code declared is DNIY5014E,
  	 * and no field or string in this class uses the number in between.
  	 */
  	public static final MessageCode DNIY5012E = new MessageCode(
		"DNIY5012E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5012E",
		CLASS_LOADER,
		false,
		null);

  	/**
  	 * DNIY5014E is the fourteenth code, so from here on a code's position no longer matches its
  	 * last two digits. It backs ERROR_FIN2015_SW61_CODE_1.
  	 */
  	public static final MessageCode DNIY5014E = new MessageCode(
		"DNIY5014E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5014E",
		CLASS_LOADER,
		false,
		null);

  	/**
  	 * DNIY5015E backs ERROR_FIN2015_UNKOWN_OR_EMPTY_1. That wrapper is written on two lines
  	 * instead of three; only the layout differs, not the arguments.
  	 */
  	public static final MessageCode DNIY5015E = new MessageCode(
		"DNIY5015E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5015E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5016E backs ERROR_FIN2015_INVALID_OPTION_3, which also uses the shorter two-line layout.
  	 */
  	public static final MessageCode DNIY5016E = new MessageCode(
		"DNIY5016E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5016E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5017E and the next code, DNIY5018E, back the pair of wrappers for an optional subfield
  	 * that must be present and one that must be absent, in that order.
  	 */
  	public static final MessageCode DNIY5017E = new MessageCode(
		"DNIY5017E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5017E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5018E = new MessageCode(
		"DNIY5018E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5018E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5019E backs ERROR_FIN2015_PRIORITY_1.
  	 */
  	public static final MessageCode DNIY5019E = new MessageCode(
		"DNIY5019E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5019E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5020E backs ERROR_FIN2015_QUALIFIER_EXCEEDS_MAX_3, and DNIY5021E right after it backs
  	 * ERROR_FIN2015_NO_QUALIFIER_FOUND_2.
  	 */
  	public static final MessageCode DNIY5020E = new MessageCode(
		"DNIY5020E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5020E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5021E = new MessageCode(
		"DNIY5021E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5021E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5022E backs ERROR_FIN2015_CURRENCY_MUST_BE_THE_SAME_1.
  	 */
  	public static final MessageCode DNIY5022E = new MessageCode(
		"DNIY5022E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5022E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5023E = new MessageCode(
		"DNIY5023E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5023E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5024E backs ERROR_FIN2015_MUST_BE_ABSENT_WHEN_OCCURS_3, the first of many wrappers named
  	 * with the MUST_BE_ pattern that run through DNIY5033E.
  	 */
  	public static final MessageCode DNIY5024E = new MessageCode(
		"DNIY5024E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5024E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5025E = new MessageCode(
		"DNIY5025E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5025E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5026E backs ERROR_FIN2015_MUST_BE_THE_SUM_OF_3. The related present-when-not-sum and
  	 * absent-when-sum wrappers use DNIY5052E and DNIY5053E.
  	 */
  	public static final MessageCode DNIY5026E = new MessageCode(
		"DNIY5026E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5026E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5027E = new MessageCode(
		"DNIY5027E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5027E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5028E = new MessageCode(
		"DNIY5028E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5028E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5029E = new MessageCode(
		"DNIY5029E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5029E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5030E backs ERROR_FIN2015_MUST_BE_WHEN_IS_AND_IS_NOT_3. A separate
  	 * absent-when-is-and-is-not wrapper uses DNIY5073E.
  	 */
  	public static final MessageCode DNIY5030E = new MessageCode(
		"DNIY5030E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5030E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5031E = new MessageCode(
		"DNIY5031E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5031E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5032E = new MessageCode(
		"DNIY5032E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5032E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5033E = new MessageCode(
		"DNIY5033E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5033E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5034E starts a run of three codes, through DNIY5036E, behind the ACCOUNT_LINE wrappers:
  	 * present when, present, and absent when.
  	 */
  	public static final MessageCode DNIY5034E = new MessageCode(
		"DNIY5034E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5034E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5035E backs ERROR_FIN2015_ACCOUNT_LINE_MUST_BE_PRESENT_1.
  	 */
  	public static final MessageCode DNIY5035E = new MessageCode(
		"DNIY5035E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5035E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5036E = new MessageCode(
		"DNIY5036E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5036E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5037E backs ERROR_FIN2015_ACCOUNT_NUMBER_MUST_BE_A_CLEARING_CODE_3. Its wrapper is
  	 * followed by two blank lines, which has no effect on initialization order.
  	 */
  	public static final MessageCode DNIY5037E = new MessageCode(
		"DNIY5037E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5037E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5038E and DNIY5039E back the wrappers for present when two currencies differ and absent
  	 * when they are equal.
  	 */
  	public static final MessageCode DNIY5038E = new MessageCode(
		"DNIY5038E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5038E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5039E = new MessageCode(
		"DNIY5039E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5039E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5040E backs ERROR_FIN2015_A_AND_B_PRESENT_DIFFERENT_CURRENCY_WHEN_3.
  	 */
  	public static final MessageCode DNIY5040E = new MessageCode(
		"DNIY5040E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5040E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5041E = new MessageCode(
		"DNIY5041E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5041E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5042E backs ERROR_FIN2015_CURRENCY_CHILD2_1, and the next code, DNIY5043E, backs
  	 * ERROR_FIN2015_CURRENCY_CHILD3_1.
  	 */
  	public static final MessageCode DNIY5042E = new MessageCode(
		"DNIY5042E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5042E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5043E = new MessageCode(
		"DNIY5043E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5043E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5044E = new MessageCode(
		"DNIY5044E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5044E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5045E and DNIY5046E back the present and absent forms of the WHEN_IS_AND_IS_5 wrappers.
  	 */
  	public static final MessageCode DNIY5045E = new MessageCode(
		"DNIY5045E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5045E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5046E = new MessageCode(
		"DNIY5046E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5046E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5047E backs ERROR_FIN2015_MUST_BE_PRESENT_WHEN_PRESENT_AND_ABSENT_3.
  	 */
  	public static final MessageCode DNIY5047E = new MessageCode(
		"DNIY5047E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5047E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5048E backs the negative form and DNIY5049E the positive form of the
  	 * MUST_BE_..._WHEN_IS_3 sign wrappers.
  	 */
  	public static final MessageCode DNIY5048E = new MessageCode(
		"DNIY5048E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5048E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5049E = new MessageCode(
		"DNIY5049E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5049E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5050E = new MessageCode(
		"DNIY5050E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5050E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5051E backs ERROR_FIN2015_A_B_MUST_DIFFER_WHEN_PRESENT_3.
  	 */
  	public static final MessageCode DNIY5051E = new MessageCode(
		"DNIY5051E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5051E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5052E = new MessageCode(
		"DNIY5052E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5052E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5053E = new MessageCode(
		"DNIY5053E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5053E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5054E backs ERROR_FIN2015_ONLY_OPTIONS_WHEN_IS_4.
  	 */
  	public static final MessageCode DNIY5054E = new MessageCode(
		"DNIY5054E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5054E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5055E = new MessageCode(
		"DNIY5055E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5055E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5056E backs the repeating-qualifier wrapper, and DNIY5057E after it backs the matching
  	 * repeating-indicator wrapper.
  	 */
  	public static final MessageCode DNIY5056E = new MessageCode(
		"DNIY5056E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5056E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5057E = new MessageCode(
		"DNIY5057E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5057E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5058E backs ERROR_FIN2015_MUST_BE_PRESENT_FOR_HEADER_CC_1, whose wrapper is likewise
  	 * followed by two blank lines.
  	 */
  	public static final MessageCode DNIY5058E = new MessageCode(
		"DNIY5058E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5058E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5059E and DNIY5060E back the present and absent forms of the WHEN_IS_AND_IS_AND_IS_7
  	 * wrappers.
  	 */
  	public static final MessageCode DNIY5059E = new MessageCode(
		"DNIY5059E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5059E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5060E = new MessageCode(
		"DNIY5060E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5060E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5061E and DNIY5062E back the present and absent forms of the FOR_COMBINATION_2 wrappers.
  	 */
  	public static final MessageCode DNIY5061E = new MessageCode(
		"DNIY5061E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5061E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5062E = new MessageCode(
		"DNIY5062E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5062E",
		CLASS_LOADER,
		false,
		null);
  	public static final MessageCode DNIY5063E = new MessageCode(
		"DNIY5063E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5063E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5064E backs the wrapper saying one item or the copy of the original message must be
  	 * present. DNIY5065E below backs the wrapper saying they may not both be present.
  	 */
  	public static final MessageCode DNIY5064E = new MessageCode(
		"DNIY5064E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5064E",
		CLASS_LOADER,
		false,
		null);

  	public static final MessageCode DNIY5065E = new MessageCode(
		"DNIY5065E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5065E",
		CLASS_LOADER,
		false,
		null);

  	/**
  	 * DNIY5066E backs ERROR_FIN2015_SW301, one of the few wrapper names with no trailing digit.
  	 * The similar ERROR_FIN2015_SW301_B_1 is a separate constant built on DNIY5098E.
  	 */
  	public static final MessageCode DNIY5066E = new MessageCode(
		"DNIY5066E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5066E",
		CLASS_LOADER,
		false,
		null);
  	/**
  	 * DNIY5067E backs ERROR_FIN2015_CONTAINS_DUPLICATE_VALUES_FOR_CHILDREN_2. The next code
  	 * declared is DNIY5069E, so no field in this class carries the number between them.
  	 */
  	public static final MessageCode DNIY5067E = new MessageCode(
		"DNIY5067E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5067E",
		CLASS_LOADER,
		false,
		null);

	/**
	 * DNIY5069E is the 68th code, because two numbers have been passed over. It backs
	 * ERROR_FIN2015_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0.
	 */
	public static final MessageCode DNIY5069E = new MessageCode(
		"DNIY5069E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5069E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5070E backs ERROR_FIN2015_FIELD_SW119_CANNOT_BE_CHANGED_0. The related F119 indicator
	 * wrapper uses DNIY5086E.
	 */
	public static final MessageCode DNIY5070E = new MessageCode(
		"DNIY5070E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5070E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5071E = new MessageCode(
		"DNIY5071E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5071E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5072E backs ERROR_FIN2015_INVALID_RETRIEVAL_FOR_GPA_0.
	 */
	public static final MessageCode DNIY5072E = new MessageCode(
		"DNIY5072E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5072E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5073E = new MessageCode(
		"DNIY5073E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5073E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5074E starts three code-word wrappers through DNIY5076E: must be present when another is
	 * present, one and only one, and no repeat when an option is used.
	 */
	public static final MessageCode DNIY5074E = new MessageCode(
		"DNIY5074E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5074E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5075E = new MessageCode(
		"DNIY5075E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5075E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5076E = new MessageCode(
		"DNIY5076E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5076E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5077E = new MessageCode(
		"DNIY5077E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5077E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5078E backs ERROR_FIN2015_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2, and DNIY5079E
	 * after it backs ERROR_FIN2015_E11_4.
	 */
	public static final MessageCode DNIY5078E = new MessageCode(
		"DNIY5078E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5078E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5079E = new MessageCode(
		"DNIY5079E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5079E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5080E and DNIY5081E back the two UTC wrappers, for format and for negative zero, in that
	 * order.
	 */
	public static final MessageCode DNIY5080E = new MessageCode(
		"DNIY5080E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5080E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5081E = new MessageCode(
		"DNIY5081E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5081E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5082E and DNIY5083E back the IS and IS_NOT forms of the character-set wrappers.
	 */
	public static final MessageCode DNIY5082E = new MessageCode(
		"DNIY5082E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5082E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5083E = new MessageCode(
		"DNIY5083E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5083E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5084E = new MessageCode(
		"DNIY5084E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5084E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5085E backs ERROR_FIN2015_MANDATORY_HEADER_INFORMATION_MISSING_0.
	 */
	public static final MessageCode DNIY5085E = new MessageCode(
		"DNIY5085E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5085E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5086E = new MessageCode(
		"DNIY5086E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5086E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5087E backs ERROR_FIN2015_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0, and DNIY5088E
	 * after it backs ERROR_FIN2015_X_TO_Y_COUNTRY_3.
	 */
	public static final MessageCode DNIY5087E = new MessageCode(
		"DNIY5087E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5087E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5088E = new MessageCode(
		"DNIY5088E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5088E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5089E through DNIY5092E are the four codes behind the FIELD50F wrappers: numerical
	 * order, cannot repeat, number without, and number8.
	 */
	public static final MessageCode DNIY5089E = new MessageCode(
		"DNIY5089E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5089E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5090E = new MessageCode(
		"DNIY5090E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5090E",
		CLASS_LOADER,
		false,
		null);
	public static final MessageCode DNIY5091E = new MessageCode(
		"DNIY5091E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5091E",
		CLASS_LOADER,
		false,
		null);
    /**
     * This line and the ones after it are indented with spaces rather than tabs. That affects only
     * layout; DNIY5092E backs ERROR_FIN2015_FIELD50F_NUMBER8_1.
     */
    public static final MessageCode DNIY5092E = new MessageCode(
		"DNIY5092E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5092E",
		CLASS_LOADER,
		false,
		null);
    /**
     * DNIY5093E backs ERROR_FIN2015_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1.
     */
    public static final MessageCode DNIY5093E = new MessageCode(
		"DNIY5093E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5093E",
		CLASS_LOADER,
		false,
		null);
    /**
     * DNIY5094E backs ERROR_FIN2015_E24_3, and DNIY5095E after it backs
     * ERROR_FIN2015_INVALID_TRAILERS_0.
     */
    public static final MessageCode DNIY5094E = new MessageCode(
		"DNIY5094E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5094E",
		CLASS_LOADER,
		false,
		null);
    public static final MessageCode DNIY5095E = new MessageCode(
		"DNIY5095E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5095E",
		CLASS_LOADER,
		false,
		null);
    /**
     * DNIY5096E backs ERROR_INVALID_NAMESPACE_0, one of two wrappers whose name has no FIN2015
     * part.
     */
    public static final MessageCode DNIY5096E = new MessageCode(
		"DNIY5096E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5096E",
		CLASS_LOADER,
		false,
		null);
    /**
     * DNIY5097E backs ERROR_FIN2015_SW341_1.
     */
    public static final MessageCode DNIY5097E = new MessageCode(
		"DNIY5097E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5097E",
		CLASS_LOADER,
		false,
		null);
    public static final MessageCode DNIY5098E = new MessageCode(
		"DNIY5098E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5098E",
		CLASS_LOADER,
		false,
		null);
	/**
	 * DNIY5099E backs ERROR_MUST_MATCH_SENDERS_LT_1, the other wrapper without FIN2015 in its
	 * name.
	 */
	public static final MessageCode DNIY5099E = new MessageCode(
		"DNIY5099E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5099E",
		CLASS_LOADER,
		false,
		null);
	
	/**
	 * DNIY5100E is the highest id and the 99th code. The wrapper block starts right after it, so
	 * every code is already set when the first wrapper runs.
	 */
	public static final MessageCode DNIY5100E = new MessageCode(
		"DNIY5100E",
		"com.ibm.dni.msgval.swiftFin2015.nls.SwiftValidationMessages",
		"DNIY5100E",
		CLASS_LOADER,
		false,
		null);

	/**
	 * Each MessageConst from here down takes one code declared above, null as its second argument,
	 * and a string spelled exactly like its own field name. The wrappers follow the codes'
	 * ascending order, and each of the 99 codes is used by exactly one wrapper. Placing this block
	 * above the codes would be an illegal forward reference and would not compile.
	 */
	public static final MessageConst ERROR_FIN2015_DUPLICATE_CODE_WORD_2 =
			new MessageConst(DNIY5000E, null,
				"ERROR_FIN2015_DUPLICATE_CODE_WORD_2");

	public static final MessageConst ERROR_FIN2015_INVALID_CODE_WORD_2 =
			new MessageConst(DNIY5001E, null,
				"ERROR_FIN2015_INVALID_CODE_WORD_2");

	public static final MessageConst ERROR_FIN2015_CODE_WORD_INVALID_FORMAT_2 =
			new MessageConst(DNIY5002E, null,
				"ERROR_FIN2015_CODE_WORD_INVALID_FORMAT_2");

	public static final MessageConst ERROR_FIN2015_CODE_WORD_INVALID_MIXUTRE_1 =
			new MessageConst(DNIY5003E, null,
				"ERROR_FIN2015_CODE_WORD_INVALID_MIXUTRE_1");

	public static final MessageConst ERROR_FIN2015_CODE_WORD_MANDATORY_2 =
			new MessageConst(DNIY5004E, null,
				"ERROR_FIN2015_CODE_WORD_MANDATORY_2");

	public static final MessageConst ERROR_FIN2015_CODE_WORD_SPANS_A_LINE_1 =
			new MessageConst(DNIY5005E, null,
				"ERROR_FIN2015_CODE_WORD_SPANS_A_LINE_1");

	public static final MessageConst ERROR_FIN2015_CODE_WORD_WRONG_POSITION_2 =
			new MessageConst(DNIY5006E, null,
				"ERROR_FIN2015_CODE_WORD_WRONG_POSITION_2");

	public static final MessageConst ERROR_FIN2015_DOUBLE_SLASH_ONLY_AFTER_TEXT_1 =
			new MessageConst(DNIY5007E, null,
				"ERROR_FIN2015_DOUBLE_SLASH_ONLY_AFTER_TEXT_1");

	public static final MessageConst ERROR_FIN2015_LINE_MUST_START_WITH_2 =
			new MessageConst(DNIY5008E, null,
				"ERROR_FIN2015_LINE_MUST_START_WITH_2");

	public static final MessageConst ERROR_FIN2015_LT_DOES_NOT_MATCH_LC_2 =
			new MessageConst(DNIY5009E, null,
				"ERROR_FIN2015_LT_DOES_NOT_MATCH_LC_2");

	public static final MessageConst ERROR_FIN2015_CURRENCY_OR_PCT_1 =
			new MessageConst(DNIY5010E, null,
				"ERROR_FIN2015_CURRENCY_OR_PCT_1");

	public static final MessageConst ERROR_FIN2015_CURRENCY_OR_PCT_REN_YLD_1 =
			new MessageConst(DNIY5011E, null,
				"ERROR_FIN2015_CURRENCY_OR_PCT_REN_YLD_1");

	public static final MessageConst ERROR_FIN2015_CURRENCY_OR_BON_TO_WTS_1 =
			new MessageConst(DNIY5012E, null,
				"ERROR_FIN2015_CURRENCY_OR_BON_TO_WTS_1");

	/**
	 * ERROR_FIN2015_SW61_CODE_1 is the fourteenth wrapper and takes DNIY5014E. From here on, a
	 * wrapper's position is one lower than its code's last digits would suggest.
	 */
	public static final MessageConst ERROR_FIN2015_SW61_CODE_1 =
			new MessageConst(DNIY5014E, null,
				"ERROR_FIN2015_SW61_CODE_1");

	/**
	 * ERROR_FIN2015_UNKOWN_OR_EMPTY_1 and the next wrapper fit on two lines. Their arguments
	 * follow the same code, null, name pattern as the longer ones.
	 */
	public static final MessageConst ERROR_FIN2015_UNKOWN_OR_EMPTY_1 =
			new MessageConst(DNIY5015E, null, "ERROR_FIN2015_UNKOWN_OR_EMPTY_1");

	public static final MessageConst ERROR_FIN2015_INVALID_OPTION_3 =
			new MessageConst(DNIY5016E, null, "ERROR_FIN2015_INVALID_OPTION_3");

	public static final MessageConst ERROR_FIN2015_OPTIONAL_SUBFIELD_MUST_BE_PRESENT_2 =
			new MessageConst(DNIY5017E, null,
				"ERROR_FIN2015_OPTIONAL_SUBFIELD_MUST_BE_PRESENT_2");

	public static final MessageConst ERROR_FIN2015_OPTIONAL_SUBFIELD_MUST_BE_ABSENT_2 =
			new MessageConst(DNIY5018E, null,
				"ERROR_FIN2015_OPTIONAL_SUBFIELD_MUST_BE_ABSENT_2");

	public static final MessageConst ERROR_FIN2015_PRIORITY_1 =
			new MessageConst(DNIY5019E, null,
				"ERROR_FIN2015_PRIORITY_1");

	public static final MessageConst ERROR_FIN2015_QUALIFIER_EXCEEDS_MAX_3 =
			new MessageConst(DNIY5020E, null,
				"ERROR_FIN2015_QUALIFIER_EXCEEDS_MAX_3");

	public static final MessageConst ERROR_FIN2015_NO_QUALIFIER_FOUND_2 =
			new MessageConst(DNIY5021E, null,
				"ERROR_FIN2015_NO_QUALIFIER_FOUND_2");

	public static final MessageConst ERROR_FIN2015_CURRENCY_MUST_BE_THE_SAME_1 =
			new MessageConst(DNIY5022E, null,
				"ERROR_FIN2015_CURRENCY_MUST_BE_THE_SAME_1");

	public static final MessageConst ERROR_FIN2015_INCOMPATABLE_VALUES_3 =
			new MessageConst(DNIY5023E, null,
				"ERROR_FIN2015_INCOMPATABLE_VALUES_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_ABSENT_WHEN_OCCURS_3 =
			new MessageConst(DNIY5024E, null,
				"ERROR_FIN2015_MUST_BE_ABSENT_WHEN_OCCURS_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_2 =
			new MessageConst(DNIY5025E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_2");

	public static final MessageConst ERROR_FIN2015_MUST_BE_THE_SUM_OF_3 =
			new MessageConst(DNIY5026E, null,
				"ERROR_FIN2015_MUST_BE_THE_SUM_OF_3");

	/**
	 * ERROR_FIN2015_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5 wraps DNIY5027E. The string
	 * argument repeats the full field name even when it is this long.
	 */
	public static final MessageConst ERROR_FIN2015_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5 =
			new MessageConst(DNIY5027E, null,
				"ERROR_FIN2015_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5");

	public static final MessageConst ERROR_FIN2015_MUST_BE_WHEN_IS_AND_IS_6 =
			new MessageConst(DNIY5028E, null,
				"ERROR_FIN2015_MUST_BE_WHEN_IS_AND_IS_6");

	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_WHEN_CONTAINS_3 =
			new MessageConst(DNIY5029E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_WHEN_CONTAINS_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_WHEN_IS_AND_IS_NOT_3 =
			new MessageConst(DNIY5030E, null,
				"ERROR_FIN2015_MUST_BE_WHEN_IS_AND_IS_NOT_3");

	public static final MessageConst ERROR_FIN2015_GRANDCHILD_MUST_BE_PRESENT_WHEN_ONE_OCCURRENCE_OF_3 =
			new MessageConst(DNIY5031E, null,
				"ERROR_FIN2015_GRANDCHILD_MUST_BE_PRESENT_WHEN_ONE_OCCURRENCE_OF_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_WHEN_OCCURS_X_TIMES_3 =
			new MessageConst(DNIY5032E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_WHEN_OCCURS_X_TIMES_3");

	public static final MessageConst ERROR_FIN2015_MUST_HAVE_X_OCCURRENCES_WHEN_IS_4 =
			new MessageConst(DNIY5033E, null,
				"ERROR_FIN2015_MUST_HAVE_X_OCCURRENCES_WHEN_IS_4");

	public static final MessageConst ERROR_FIN2015_ACCOUNT_LINE_MUST_BE_PRESENT_WHEN_IS_3 =
			new MessageConst(DNIY5034E, null,
				"ERROR_FIN2015_ACCOUNT_LINE_MUST_BE_PRESENT_WHEN_IS_3");

	public static final MessageConst ERROR_FIN2015_ACCOUNT_LINE_MUST_BE_PRESENT_1 =
			new MessageConst(DNIY5035E, null,
				"ERROR_FIN2015_ACCOUNT_LINE_MUST_BE_PRESENT_1");

	public static final MessageConst ERROR_FIN2015_ACCOUNT_LINE_MUST_BE_ABSENT_WHEN_IS_3 =
			new MessageConst(DNIY5036E, null,
				"ERROR_FIN2015_ACCOUNT_LINE_MUST_BE_ABSENT_WHEN_IS_3");

	public static final MessageConst ERROR_FIN2015_ACCOUNT_NUMBER_MUST_BE_A_CLEARING_CODE_3 =
			new MessageConst(DNIY5037E, null,
				"ERROR_FIN2015_ACCOUNT_NUMBER_MUST_BE_A_CLEARING_CODE_3");


	/**
	 * ERROR_FIN2015_MUST_BE_PRESENT_WHEN_CURRENCY_A_AND_B_DIFFERENT_3 wraps DNIY5038E. It is the
	 * first of three currency-comparison wrappers that run through DNIY5040E.
	 */
	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_WHEN_CURRENCY_A_AND_B_DIFFERENT_3 =
			new MessageConst(DNIY5038E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_WHEN_CURRENCY_A_AND_B_DIFFERENT_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_ABSENT_WHEN_CURRENCY_A_AND_B_EQUAL_3 =
			new MessageConst(DNIY5039E, null,
				"ERROR_FIN2015_MUST_BE_ABSENT_WHEN_CURRENCY_A_AND_B_EQUAL_3");

	public static final MessageConst ERROR_FIN2015_A_AND_B_PRESENT_DIFFERENT_CURRENCY_WHEN_3 =
			new MessageConst(DNIY5040E, null,
				"ERROR_FIN2015_A_AND_B_PRESENT_DIFFERENT_CURRENCY_WHEN_3");

	public static final MessageConst ERROR_FIN2015_FIRST_2_CHARACTERS_OF_CURRENCIES_MUST_BE_EQUAL_1 =
			new MessageConst(DNIY5041E, null,
				"ERROR_FIN2015_FIRST_2_CHARACTERS_OF_CURRENCIES_MUST_BE_EQUAL_1");

	public static final MessageConst ERROR_FIN2015_CURRENCY_CHILD2_1 =
			new MessageConst(DNIY5042E, null,
				"ERROR_FIN2015_CURRENCY_CHILD2_1");

	public static final MessageConst ERROR_FIN2015_CURRENCY_CHILD3_1 =
			new MessageConst(DNIY5043E, null,
				"ERROR_FIN2015_CURRENCY_CHILD3_1");

	public static final MessageConst ERROR_FIN2015_MUST_BE_WHEN_OCCURS_X_TIMES_4 =
			new MessageConst(DNIY5044E, null,
				"ERROR_FIN2015_MUST_BE_WHEN_OCCURS_X_TIMES_4");

	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_WHEN_IS_AND_IS_5 =
			new MessageConst(DNIY5045E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_WHEN_IS_AND_IS_5");

	public static final MessageConst ERROR_FIN2015_MUST_BE_ABSENT_WHEN_IS_AND_IS_5 =
			new MessageConst(DNIY5046E, null,
				"ERROR_FIN2015_MUST_BE_ABSENT_WHEN_IS_AND_IS_5");

	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_WHEN_PRESENT_AND_ABSENT_3 =
			new MessageConst(DNIY5047E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_WHEN_PRESENT_AND_ABSENT_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_NEGATIVE_WHEN_IS_3 =
			new MessageConst(DNIY5048E, null,
				"ERROR_FIN2015_MUST_BE_NEGATIVE_WHEN_IS_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_POSITIVE_WHEN_IS_3 =
			new MessageConst(DNIY5049E, null,
				"ERROR_FIN2015_MUST_BE_POSITIVE_WHEN_IS_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_ABSENT_WHEN_PRESENT_AND_IS_4 =
			new MessageConst(DNIY5050E, null,
				"ERROR_FIN2015_MUST_BE_ABSENT_WHEN_PRESENT_AND_IS_4");

	public static final MessageConst ERROR_FIN2015_A_B_MUST_DIFFER_WHEN_PRESENT_3 =
			new MessageConst(DNIY5051E, null,
				"ERROR_FIN2015_A_B_MUST_DIFFER_WHEN_PRESENT_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_WHEN_NOT_SUM_OF_3 =
			new MessageConst(DNIY5052E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_WHEN_NOT_SUM_OF_3");

	public static final MessageConst ERROR_FIN2015_MUST_BE_ABSENT_WHEN_SUM_OF_3 =
			new MessageConst(DNIY5053E, null,
				"ERROR_FIN2015_MUST_BE_ABSENT_WHEN_SUM_OF_3");

	public static final MessageConst ERROR_FIN2015_ONLY_OPTIONS_WHEN_IS_4 =
			new MessageConst(DNIY5054E, null,
				"ERROR_FIN2015_ONLY_OPTIONS_WHEN_IS_4");

	public static final MessageConst ERROR_FIN2015_VALUE1_AND_VALUE2_NOT_ALLOWED_WHEN_IS_6 =
			new MessageConst(DNIY5055E, null,
				"ERROR_FIN2015_VALUE1_AND_VALUE2_NOT_ALLOWED_WHEN_IS_6");

	public static final MessageConst ERROR_FIN2015_NON_REPEATING_QUALIFIER_REPEATS_2 =
			new MessageConst(DNIY5056E, null,
				"ERROR_FIN2015_NON_REPEATING_QUALIFIER_REPEATS_2");

	public static final MessageConst ERROR_FIN2015_NON_REPEATING_INDICATOR_REPEATS_2 =
			new MessageConst(DNIY5057E, null,
				"ERROR_FIN2015_NON_REPEATING_INDICATOR_REPEATS_2");

	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_FOR_HEADER_CC_1 =
			new MessageConst(DNIY5058E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_FOR_HEADER_CC_1");


	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_WHEN_IS_AND_IS_AND_IS_7 =
			new MessageConst(DNIY5059E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_WHEN_IS_AND_IS_AND_IS_7");

	public static final MessageConst ERROR_FIN2015_MUST_BE_ABSENT_WHEN_IS_AND_IS_AND_IS_7 =
			new MessageConst(DNIY5060E, null,
				"ERROR_FIN2015_MUST_BE_ABSENT_WHEN_IS_AND_IS_AND_IS_7");

	public static final MessageConst ERROR_FIN2015_MUST_BE_PRESENT_FOR_COMBINATION_2 =
			new MessageConst(DNIY5061E, null,
				"ERROR_FIN2015_MUST_BE_PRESENT_FOR_COMBINATION_2");

	public static final MessageConst ERROR_FIN2015_MUST_BE_ABSENT_FOR_COMBINATION_2 =
			new MessageConst(DNIY5062E, null,
				"ERROR_FIN2015_MUST_BE_ABSENT_FOR_COMBINATION_2");

	public static final MessageConst ERROR_FIN2015_MUST_BE_ABSENT_WHEN_PRESENT_WITHOUT_CHILD_4 =
			new MessageConst(DNIY5063E, null,
				"ERROR_FIN2015_MUST_BE_ABSENT_WHEN_PRESENT_WITHOUT_CHILD_4");

	public static final MessageConst ERROR_FIN2015_A_OR_COPY_OF_ORIGINAL_MESSAGE_MUST_BE_PRESENT_1 =
			new MessageConst(DNIY5064E, null,
				"ERROR_FIN2015_A_OR_COPY_OF_ORIGINAL_MESSAGE_MUST_BE_PRESENT_1");

	public static final MessageConst ERROR_FIN2015_A_OR_COPY_OF_ORIGINAL_MESSAGE_MAY_BE_PRESENT_BUT_NOT_BOTH_1 =
			new MessageConst(DNIY5065E, null,
				"ERROR_FIN2015_A_OR_COPY_OF_ORIGINAL_MESSAGE_MAY_BE_PRESENT_BUT_NOT_BOTH_1");

	/**
	 * ERROR_FIN2015_SW301 has no digit after its last underscore, unlike most wrapper names here.
	 * Its string argument matches it exactly all the same.
	 */
	public static final MessageConst ERROR_FIN2015_SW301 =
			new MessageConst(DNIY5066E, null,
				"ERROR_FIN2015_SW301");

	public static final MessageConst ERROR_FIN2015_CONTAINS_DUPLICATE_VALUES_FOR_CHILDREN_2 =
			new MessageConst(DNIY5067E, null,
				"ERROR_FIN2015_CONTAINS_DUPLICATE_VALUES_FOR_CHILDREN_2");

	/**
	 * ERROR_FIN2015_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0 wraps DNIY5069E, so after
	 * ERROR_FIN2015_CONTAINS_DUPLICATE_VALUES_FOR_CHILDREN_2 the code numbers jump by two.
	 */
	public static final MessageConst ERROR_FIN2015_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0 =
			new MessageConst(DNIY5069E, null,
				"ERROR_FIN2015_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0");

	public static final MessageConst ERROR_FIN2015_FIELD_SW119_CANNOT_BE_CHANGED_0 =
			new MessageConst(DNIY5070E, null,
				"ERROR_FIN2015_FIELD_SW119_CANNOT_BE_CHANGED_0");

	public static final MessageConst ERROR_FIN2015_UNS_OR_3NUMERICS_1 =
			new MessageConst(DNIY5071E, null,
				"ERROR_FIN2015_UNS_OR_3NUMERICS_1");

	public static final MessageConst ERROR_FIN2015_INVALID_RETRIEVAL_FOR_GPA_0 =
			new MessageConst(DNIY5072E, null,
				"ERROR_FIN2015_INVALID_RETRIEVAL_FOR_GPA_0");

	public static final MessageConst ERROR_FIN2015_MUST_BE_ABSENT_WHEN_IS_AND_IS_NOT_5 =
			new MessageConst(DNIY5073E, null,
				"ERROR_FIN2015_MUST_BE_ABSENT_WHEN_IS_AND_IS_NOT_5");

	public static final MessageConst ERROR_FIN2015_CODE_WORD_MUST_BE_PRESENT_WHEN_CODE_WORD_PRESENT_3 =
			new MessageConst(DNIY5074E, null,
				"ERROR_FIN2015_CODE_WORD_MUST_BE_PRESENT_WHEN_CODE_WORD_PRESENT_3");

	public static final MessageConst ERROR_FIN2015_ONE_AND_ONLY_ONE_CODE_WORDS_2 =
			new MessageConst(DNIY5075E, null,
				"ERROR_FIN2015_ONE_AND_ONLY_ONE_CODE_WORDS_2");

	public static final MessageConst ERROR_FIN2015_CODE_WORD_MUST_BE_NOT_REPEAT_WHEN_OPTION_USED_3 =
			new MessageConst(DNIY5076E, null,
				"ERROR_FIN2015_CODE_WORD_MUST_BE_NOT_REPEAT_WHEN_OPTION_USED_3");

	public static final MessageConst ERROR_FIN2015_GRANDCHILD_MUST_BE_ABSENT_WHEN_FIELD_REPEATS_3 =
			new MessageConst(DNIY5077E, null,
				"ERROR_FIN2015_GRANDCHILD_MUST_BE_ABSENT_WHEN_FIELD_REPEATS_3");

	public static final MessageConst ERROR_FIN2015_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2 =
			new MessageConst(DNIY5078E, null,
				"ERROR_FIN2015_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2");

	public static final MessageConst ERROR_FIN2015_E11_4 =
			new MessageConst(DNIY5079E, null,
				"ERROR_FIN2015_E11_4");

	public static final MessageConst ERROR_FIN2015_UTC_FORMAT_1 =
			new MessageConst(DNIY5080E, null,
				"ERROR_FIN2015_UTC_FORMAT_1");

	public static final MessageConst ERROR_FIN2015_UTC_NEGATIVE_ZERO_1 =
			new MessageConst(DNIY5081E, null,
				"ERROR_FIN2015_UTC_NEGATIVE_ZERO_1");

	/**
	 * ERROR_FIN2015_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_6 wraps
	 * DNIY5082E. The IS_NOT form that follows wraps DNIY5083E.
	 */
	public static final MessageConst ERROR_FIN2015_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_6 =
			new MessageConst(DNIY5082E, null,
				"ERROR_FIN2015_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_6");

	public static final MessageConst ERROR_FIN2015_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_NOT_6 =
			new MessageConst(DNIY5083E, null,
				"ERROR_FIN2015_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_NOT_6");

	public static final MessageConst ERROR_FIN2015_CHARACTER2_MUST_CD_1 =
			new MessageConst(DNIY5084E, null,
				"ERROR_FIN2015_CHARACTER2_MUST_CD_1");

	public static final MessageConst ERROR_FIN2015_MANDATORY_HEADER_INFORMATION_MISSING_0 =
			new MessageConst(DNIY5085E, null,
				"ERROR_FIN2015_MANDATORY_HEADER_INFORMATION_MISSING_0");

	public static final MessageConst ERROR_FIN2015_F119_MUST_EQUAL_INDICATOR_2 =
			new MessageConst(DNIY5086E, null,
				"ERROR_FIN2015_F119_MUST_EQUAL_INDICATOR_2");

	public static final MessageConst ERROR_FIN2015_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0 =
			new MessageConst(DNIY5087E, null,
				"ERROR_FIN2015_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0");

	public static final MessageConst ERROR_FIN2015_X_TO_Y_COUNTRY_3 =
			new MessageConst(DNIY5088E, null,
				"ERROR_FIN2015_X_TO_Y_COUNTRY_3");

	/**
	 * ERROR_FIN2015_FIELD50F_NUMERICAL_ORDER_1 is the first of four FIELD50F wrappers, holding
	 * DNIY5089E through DNIY5092E in order.
	 */
	public static final MessageConst ERROR_FIN2015_FIELD50F_NUMERICAL_ORDER_1 =
			new MessageConst(DNIY5089E, null,
				"ERROR_FIN2015_FIELD50F_NUMERICAL_ORDER_1");

	public static final MessageConst ERROR_FIN2015_FIELD50F_CANNOT_REPEAT_1 =
			new MessageConst(DNIY5090E, null,
				"ERROR_FIN2015_FIELD50F_CANNOT_REPEAT_1");

	public static final MessageConst ERROR_FIN2015_FIELD50F_NUMBER_WITHOUT_3 =
			new MessageConst(DNIY5091E, null,
				"ERROR_FIN2015_FIELD50F_NUMBER_WITHOUT_3");

	public static final MessageConst ERROR_FIN2015_FIELD50F_NUMBER8_1 =
			new MessageConst(DNIY5092E, null,
				"ERROR_FIN2015_FIELD50F_NUMBER8_1");

	public static final MessageConst ERROR_FIN2015_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1 =
			new MessageConst(DNIY5093E, null,
				"ERROR_FIN2015_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1");

	public static final MessageConst ERROR_FIN2015_E24_3 =
			new MessageConst(DNIY5094E, null,
				"ERROR_FIN2015_E24_3");

	public static final MessageConst ERROR_FIN2015_INVALID_TRAILERS_0 =
			new MessageConst(DNIY5095E, null,
				"ERROR_FIN2015_INVALID_TRAILERS_0");

	/**
	 * ERROR_INVALID_NAMESPACE_0 wraps DNIY5096E. It drops the FIN2015 part of the naming used by
	 * its neighbours, and its string matches the field name as written.
	 */
	public static final MessageConst ERROR_INVALID_NAMESPACE_0 =
			new MessageConst(DNIY5096E, null,
				"ERROR_INVALID_NAMESPACE_0");

	public static final MessageConst ERROR_FIN2015_SW341_1 =
			new MessageConst(DNIY5097E, null,
				"ERROR_FIN2015_SW341_1");
	
	/**
	 * ERROR_FIN2015_SW301_B_1 wraps DNIY5098E, a different code from the one held by
	 * ERROR_FIN2015_SW301.
	 */
	public static final MessageConst ERROR_FIN2015_SW301_B_1 =
			new MessageConst(DNIY5098E, null,
				"ERROR_FIN2015_SW301_B_1");
	
	/**
	 * ERROR_MUST_MATCH_SENDERS_LT_1 wraps DNIY5099E. Its continuation lines are indented one tab
	 * less than its neighbours, which affects only layout.
	 */
	public static final MessageConst ERROR_MUST_MATCH_SENDERS_LT_1 =
		new MessageConst(DNIY5099E, null,
			"ERROR_MUST_MATCH_SENDERS_LT_1");

	/**
	 * ERROR_FIN2015_MUST_BE_VALUE_WHEN_OCCURS_X_TIMES_4 is the 99th wrapper and takes DNIY5100E,
	 * the last code. A new message needs its MessageCode added before the wrapper block and its
	 * MessageConst added after it.
	 */
	public static final MessageConst ERROR_FIN2015_MUST_BE_VALUE_WHEN_OCCURS_X_TIMES_4 =
			new MessageConst(DNIY5100E, null,
				"ERROR_FIN2015_MUST_BE_VALUE_WHEN_OCCURS_X_TIMES_4");
}
