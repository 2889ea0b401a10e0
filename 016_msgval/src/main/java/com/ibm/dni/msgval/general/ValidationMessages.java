/*
 * Defines a fixed catalogue of validation error messages as public static constants, and has no
 * methods of its own. Each entry is a pair. First comes a MessageCode built from an id string, the
 * shared bundle name and this class's class loader. Then comes a MessageConst that wraps that code
 * with a key string spelled like its own field name. All constants are created once, in
 * declaration order, when the class is initialised, so the shared fields must be declared above
 * the first MessageCode, and each MessageCode must come before the MessageConst that reads it.
 */
package com.ibm.dni.msgval.general;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/* ======================================================= */
/* Class for managing/loading  messages for message package 				*/ 
/* ======================================================= */

public final class ValidationMessages
{
    /**
     * A private static final String with a literal initializer is a compile-time constant, so its
     * text is stored in the compiled class file as a constant value. Each literal piece carries
     * its own NON-NLS marker because Eclipse's externalization check tags string literals line by
     * line.
     */
    private final static String COPYRIGHT =
    	
    	"\n Licensed materials - Property of Example\n" + //$NON-NLS-1$
    	"\n 5655-FIN\n" + //$NON-NLS-1$
    	" 5724-D96\n" + //$NON-NLS-1$
    	"\n © Copyright Example Corp. 2002, 2009  All Rights Reserved.\n" + //$NON-NLS-1$
    	"\n US Government Users Restricted Rights - Use, duplication\n" + //$NON-NLS-1$
    	" or disclosure restricted by GSA ADP Schedule Contract\n" + //$NON-NLS-1$
    	" with Example Corp.\n"; //$NON-NLS-1$

	/**
	 * This dotted base name is passed unchanged to every MessageCode below, so all codes in this
	 * class resolve against one bundle. Being public, static, final and set from a literal, it is
	 * a compile-time constant. Other classes that read it get the text inlined when they are
	 * compiled, so changing it also means recompiling those callers.
	 */
	public static final String BUNDLE_NAME = "com.ibm.dni.msgval.general.nls.ValidationMessages";

	/**
	 * This is read once, from this class, and every MessageCode receives the same loader. Unlike
	 * BUNDLE_NAME it is not a compile-time constant, and static initializers run in textual order.
	 * It must therefore stay above the first MessageCode, or those constructors would be handed
	 * null.
	 */
	private static final ClassLoader CLASS_LOADER = ValidationMessages.class.getClassLoader();

	/**
	 * The constructor is private and empty, and the class is final, so the type can't be
	 * instantiated or extended. Its static fields are the only way to use it.
	 */
	private ValidationMessages()
	{
		// Prevent instantiation of this class
	}

	/**
	 * This line is the template for every pair that follows. The MessageCode gets its id string
	 * twice, then BUNDLE_NAME, CLASS_LOADER, false and null. The MessageConst on the next line
	 * gets that code, null, and a key literal matching its own field name. The key is a literal
	 * and is not derived from the field, so renaming the field leaves the key unchanged unless
	 * both are edited. The code must be declared first, because a static initializer may not read
	 * a later static field by its simple name.
	 */
	public final static MessageCode DNIY0001E = new MessageCode("DNIY0001E",BUNDLE_NAME,"DNIY0001E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The numeric suffix of each MessageConst name equals the count of % entries in its trailing
	 * comment. Here _1 goes with %1, ERROR_UNKNOWN_ERROR_MESSAGE_3 goes with %1 %2 %3, and every
	 * _0 name carries the single entry %0. The NON-NLS markers count string literals on a line:
	 * each MessageCode line has two and each MessageConst line has one. Adding a literal needs
	 * another numbered marker.
	 */
	public final static MessageConst ERROR_PROGRAMMING_ERROR_1 = new MessageConst(DNIY0001E,null,"ERROR_PROGRAMMING_ERROR_1"); //%1 //$NON-NLS-1$
	public final static MessageCode DNIY0002E = new MessageCode("DNIY0002E",BUNDLE_NAME,"DNIY0002E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * This constant and the one two lines down share the stem ERROR_CURRENCIES, but they are
	 * separate codes, DNIY0002E and DNIY0003E. They are annotated for one argument and for none,
	 * so a caller choosing between them also chooses how many values it supplies.
	 */
	public final static MessageConst ERROR_CURRENCIES_LOAD_FAILED_1 = new MessageConst(DNIY0002E,null,"ERROR_CURRENCIES_LOAD_FAILED_1"); //%1 //$NON-NLS-1$
	public final static MessageCode DNIY0003E = new MessageCode("DNIY0003E",BUNDLE_NAME,"DNIY0003E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_CURRENCIES_NOT_LOADED_0 = new MessageConst(DNIY0003E,null,"ERROR_CURRENCIES_NOT_LOADED_0"); //%0 //$NON-NLS-1$
	public final static MessageCode DNIY0004E = new MessageCode("DNIY0004E",BUNDLE_NAME,"DNIY0004E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * This is the second _0 entry. Like ERROR_CURRENCIES_NOT_LOADED_0, it is annotated %0 and
	 * built exactly like the one-argument entries; the MessageConst constructor is not told the
	 * argument count.
	 */
	public final static MessageConst ERROR_RULES_SET_NAME_OR_EXITS_NOT_FOUND_0 = new MessageConst(DNIY0004E,null,"ERROR_RULES_SET_NAME_OR_EXITS_NOT_FOUND_0"); //%0 //$NON-NLS-1$
	public final static MessageCode DNIY0005E = new MessageCode("DNIY0005E",BUNDLE_NAME,"DNIY0005E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_UNKNOWN_USER_EXIT_NUMBER_2 is the first two-argument entry. Among 0005E to 0014E,
	 * DNIY0005E, DNIY0007E, DNIY0010E, DNIY0012E, DNIY0013E and DNIY0014E take %1 %2, and
	 * DNIY0009E takes %0. The rest take %1.
	 */
	public final static MessageConst ERROR_UNKNOWN_USER_EXIT_NUMBER_2 = new MessageConst(DNIY0005E,null,"ERROR_UNKNOWN_USER_EXIT_NUMBER_2"); //%1 %2 //$NON-NLS-1$
	public final static MessageCode DNIY0006E = new MessageCode("DNIY0006E",BUNDLE_NAME,"DNIY0006E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_UNKNOWN_CHARACTER_SET_1 = new MessageConst(DNIY0006E,null,"ERROR_UNKNOWN_CHARACTER_SET_1"); //%1 //$NON-NLS-1$
	public final static MessageCode DNIY0007E = new MessageCode("DNIY0007E",BUNDLE_NAME,"DNIY0007E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_UNKNOWN_CODE_WORD_TABLE_2 = new MessageConst(DNIY0007E,null,"ERROR_UNKNOWN_CODE_WORD_TABLE_2"); //%1 %2 //$NON-NLS-1$
	public final static MessageCode DNIY0008E = new MessageCode("DNIY0008E",BUNDLE_NAME,"DNIY0008E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_UNKNOWN_PASSED_VARIABLE_1 = new MessageConst(DNIY0008E,null,"ERROR_UNKNOWN_PASSED_VARIABLE_1"); //%1 //$NON-NLS-1$
	public final static MessageCode DNIY0009E = new MessageCode("DNIY0009E",BUNDLE_NAME,"DNIY0009E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MESSAGE_NOT_DETERMINED_0 = new MessageConst(DNIY0009E,null,"ERROR_MESSAGE_NOT_DETERMINED_0"); //%0 //$NON-NLS-1$
	public final static MessageCode DNIY0010E = new MessageCode("DNIY0010E",BUNDLE_NAME,"DNIY0010E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * DNIY0010E and DNIY0011E share the IMBEDDED_MESSAGE wording. The first is annotated for two
	 * arguments and the second for one, and they are independent objects tied together only by
	 * their names.
	 */
	public final static MessageConst ERROR_UNKNOWN_IMBEDDED_MESSAGE_2 = new MessageConst(DNIY0010E,null,"ERROR_UNKNOWN_IMBEDDED_MESSAGE_2"); //%1 %2 //$NON-NLS-1$
	public final static MessageCode DNIY0011E = new MessageCode("DNIY0011E",BUNDLE_NAME,"DNIY0011E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_UNABLE_TO_IDENTIFY_IMBEDDED_MESSAGE_1 = new MessageConst(DNIY0011E,null,"ERROR_UNABLE_TO_IDENTIFY_IMBEDDED_MESSAGE_1"); //%1 //$NON-NLS-1$
	public final static MessageCode DNIY0012E = new MessageCode("DNIY0012E",BUNDLE_NAME,"DNIY0012E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_LOAD_OF_OBJECT_FAILED_2 = new MessageConst(DNIY0012E,null,"ERROR_LOAD_OF_OBJECT_FAILED_2"); //%1 %2 //$NON-NLS-1$
	
	/**
	 * DNIY0013E and DNIY0014E each get their own blank-line-separated pair, but the construction
	 * is identical to the pairs above. Nothing at runtime groups them apart from their neighbours.
	 */
	public final static MessageCode DNIY0013E = new MessageCode("DNIY0013E",BUNDLE_NAME,"DNIY0013E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_DOM_NODE_UNEXPECTED_CHILD_2 = new MessageConst(DNIY0013E,null,"ERROR_DOM_NODE_UNEXPECTED_CHILD_2"); //%1 %2 //$NON-NLS-1$
	
	public final static MessageCode DNIY0014E = new MessageCode("DNIY0014E",BUNDLE_NAME,"DNIY0014E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_DOM_NODE_UNEXPECTED_ATTRIBUTE_2 = new MessageConst(DNIY0014E,null,"ERROR_DOM_NODE_UNEXPECTED_ATTRIBUTE_2"); //%1 %2 //$NON-NLS-1$

	/**
	 * In this class the ids jump from DNIY0014E to DNIY0017E. No constant here uses 0015E or
	 * 0016E, so a new code with either id would not clash with any field in this class.
	 */
	public final static MessageCode DNIY0017E = new MessageCode("DNIY0017E",BUNDLE_NAME,"DNIY0017E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_UNKNOWN_PARSER_1 = new MessageConst(DNIY0017E,null,"ERROR_UNKNOWN_PARSER_1"); //%1 //$NON-NLS-1$
	public final static MessageCode DNIY0018E = new MessageCode("DNIY0018E",BUNDLE_NAME,"DNIY0018E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_INVALID_REFERENCE_1 = new MessageConst(DNIY0018E,null,"ERROR_INVALID_REFERENCE_1"); //%1 //$NON-NLS-1$
	public final static MessageCode DNIY0019E = new MessageCode("DNIY0019E",BUNDLE_NAME,"DNIY0019E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_WRITE_FAILS_OCCURRENCE_MISSING_1 = new MessageConst(DNIY0019E,null,"ERROR_WRITE_FAILS_OCCURRENCE_MISSING_1"); //%1 //$NON-NLS-1$
	public final static MessageCode DNIY0020E = new MessageCode("DNIY0020E",BUNDLE_NAME,"DNIY0020E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0 = new MessageConst(DNIY0020E,null,"ERROR_MESSAGE_TYPE_CANNOT_BE_CHANGED_0"); //%0 //$NON-NLS-1$
	public final static MessageCode DNIY0021E = new MessageCode("DNIY0021E",BUNDLE_NAME,"DNIY0021E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * DNIY0021E and DNIY0026E are the one-argument entries in this stretch that follow the
	 * ERROR_INVALID_ stem. ERROR_INVALID_CURRENCY_1 at DNIY0058E and ERROR_INVALID_REFERENCE_1
	 * above follow it too, each as its own code.
	 */
	public final static MessageConst ERROR_INVALID_IBAN_1 = new MessageConst(DNIY0021E,null,"ERROR_INVALID_IBAN_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0022E = new MessageCode("DNIY0022E",BUNDLE_NAME,"DNIY0022E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_MUST_BE_ABSENT_1 here and ERROR_MUST_BE_PRESENT_1 at DNIY0028E are the one-argument
	 * base forms. The longer conditional presence entries further down, DNIY0069E to DNIY0074E and
	 * DNIY0103E to DNIY0104E, each take at least two arguments.
	 */
	public final static MessageConst ERROR_MUST_BE_ABSENT_1 = new MessageConst(DNIY0022E,null,"ERROR_MUST_BE_ABSENT_1"); //%1 //$NON-NLS-1$

	/**
	 * The ids skip from DNIY0022E to DNIY0024E; no constant in this class is built with 0023E.
	 */
	public final static MessageCode DNIY0024E = new MessageCode("DNIY0024E",BUNDLE_NAME,"DNIY0024E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The COUNTRY_CODES pair mirrors the CURRENCIES pair near the top. The load entry takes one
	 * argument and the not-loaded entry takes none, and DNIY0026E for a single invalid code takes
	 * one.
	 */
	public final static MessageConst ERROR_COUNTRY_CODES_LOAD_FAILED_1 = new MessageConst(DNIY0024E,null,"ERROR_COUNTRY_CODES_LOAD_FAILED_1"); //%1 //$NON-NLS-1$
	public final static MessageCode DNIY0025E = new MessageCode("DNIY0025E",BUNDLE_NAME,"DNIY0025E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_COUNTRY_CODES_NOT_LOADED_0 = new MessageConst(DNIY0025E,null,"ERROR_COUNTRY_CODES_NOT_LOADED_0"); //%0 //$NON-NLS-1$
	public final static MessageCode DNIY0026E = new MessageCode("DNIY0026E",BUNDLE_NAME,"DNIY0026E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_INVALID_COUNTRY_CODE_1 = new MessageConst(DNIY0026E,null,"ERROR_INVALID_COUNTRY_CODE_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0027E = new MessageCode("DNIY0027E",BUNDLE_NAME,"DNIY0027E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_UNKNOWN_ERROR_MESSAGE_3 is the first three-argument entry in the class. Its name ends
	 * in _3 and its trailing comment lists %1 %2 %3, so the suffix rule gives three.
	 */
	public final static MessageConst ERROR_UNKNOWN_ERROR_MESSAGE_3 = new MessageConst(DNIY0027E,null,"ERROR_UNKNOWN_ERROR_MESSAGE_3"); //%1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0028E = new MessageCode("DNIY0028E",BUNDLE_NAME,"DNIY0028E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_PRESENT_1 = new MessageConst(DNIY0028E,null,"ERROR_MUST_BE_PRESENT_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0029E = new MessageCode("DNIY0029E",BUNDLE_NAME,"DNIY0029E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MANDATORY_COMPONENT_MISSING_1 = new MessageConst(DNIY0029E,null,"ERROR_MANDATORY_COMPONENT_MISSING_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0030E = new MessageCode("DNIY0030E",BUNDLE_NAME,"DNIY0030E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * This starts the occurrence-count entries. ERROR_NUMBER_OF_OCCURRENCES_OF_IN_4 at DNIY0032E
	 * has the same stem as ERROR_NUMBER_OF_OCCURRENCES_OF_3 plus _IN, and one more annotated
	 * argument: 3 + 1 = 4.
	 */
	public final static MessageConst ERROR_OCCURRENCE_GREATER_THAN_MAX_3 = new MessageConst(DNIY0030E,null,"ERROR_OCCURRENCE_GREATER_THAN_MAX_3"); //%1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0031E = new MessageCode("DNIY0031E",BUNDLE_NAME,"DNIY0031E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_NUMBER_OF_OCCURRENCES_OF_3 = new MessageConst(DNIY0031E,null,"ERROR_NUMBER_OF_OCCURRENCES_OF_3"); //%1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0032E = new MessageCode("DNIY0032E",BUNDLE_NAME,"DNIY0032E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_NUMBER_OF_OCCURRENCES_OF_IN_4 = new MessageConst(DNIY0032E,null,"ERROR_NUMBER_OF_OCCURRENCES_OF_IN_4"); //%1 %2 %3 %4 //$NON-NLS-1$

	public final static MessageCode DNIY0033E = new MessageCode("DNIY0033E",BUNDLE_NAME,"DNIY0033E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_COMPARISON_0 and ERROR_CROSS_FIELD_VALIDATION_WITHOUT_MESSAGE_0 take no arguments.
	 * ERROR_IN_DATA_WITHOUT_MESSAGE_1, between them, takes one, although all three end in the same
	 * word pattern.
	 */
	public final static MessageConst ERROR_COMPARISON_0 = new MessageConst(DNIY0033E,null,"ERROR_COMPARISON_0"); //%0 //$NON-NLS-1$

	public final static MessageCode DNIY0034E = new MessageCode("DNIY0034E",BUNDLE_NAME,"DNIY0034E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_IN_DATA_WITHOUT_MESSAGE_1 = new MessageConst(DNIY0034E,null,"ERROR_IN_DATA_WITHOUT_MESSAGE_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0035E = new MessageCode("DNIY0035E",BUNDLE_NAME,"DNIY0035E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_CROSS_FIELD_VALIDATION_WITHOUT_MESSAGE_0 = new MessageConst(DNIY0035E,null,"ERROR_CROSS_FIELD_VALIDATION_WITHOUT_MESSAGE_0"); //%0 //$NON-NLS-1$

	public final static MessageCode DNIY0036E = new MessageCode("DNIY0036E",BUNDLE_NAME,"DNIY0036E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * This is a one-argument entry set apart by blank lines; the construction pattern is the same
	 * as every other pair.
	 */
	public final static MessageConst ERROR_TRAILING_BLANKS_1 = new MessageConst(DNIY0036E,null,"ERROR_TRAILING_BLANKS_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0037E = new MessageCode("DNIY0037E",BUNDLE_NAME,"DNIY0037E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * This opens the first AMOUNT run, DNIY0037E to DNIY0042E. It takes one or two arguments: the
	 * sign, invalid-character and mandatory-digit entries take %1, and the separator and
	 * fraction-length entries take %1 %2. The run continues at DNIY0097E.
	 */
	public final static MessageConst ERROR_AMOUNT_SIGN_NOT_ALLOWED_1 = new MessageConst(DNIY0037E,null,"ERROR_AMOUNT_SIGN_NOT_ALLOWED_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0038E = new MessageCode("DNIY0038E",BUNDLE_NAME,"DNIY0038E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_AMOUNT_INVALID_CHARACTER_1 = new MessageConst(DNIY0038E,null,"ERROR_AMOUNT_INVALID_CHARACTER_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0039E = new MessageCode("DNIY0039E",BUNDLE_NAME,"DNIY0039E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2 = new MessageConst(DNIY0039E,null,"ERROR_AMOUNT_MULTIPLE_DECIMAL_SEPARATORS_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0040E = new MessageCode("DNIY0040E",BUNDLE_NAME,"DNIY0040E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_AMOUNT_INVALID_THOUSANDS_SEPARATOR_2 = new MessageConst(DNIY0040E,null,"ERROR_AMOUNT_INVALID_THOUSANDS_SEPARATOR_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0041E = new MessageCode("DNIY0041E",BUNDLE_NAME,"DNIY0041E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1 = new MessageConst(DNIY0041E,null,"ERROR_AMOUNT_MANDATORY_DIGIT_BEFORE_DECIMAL_SEPARATOR_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0042E = new MessageCode("DNIY0042E",BUNDLE_NAME,"DNIY0042E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2 closes the first AMOUNT run. The next code,
	 * DNIY0043E, starts the CHARACTER_SET entries.
	 */
	public final static MessageConst ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2 = new MessageConst(DNIY0042E,null,"ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0043E = new MessageCode("DNIY0043E",BUNDLE_NAME,"DNIY0043E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * In the CHARACTER_SET entries, the base form takes two arguments. The VARIABLE form at
	 * DNIY0045E takes four, the FIXED_LENGTH form at DNIY0046E takes three, and the X_TO_Y form at
	 * DNIY0047E takes four, two more than the base: 2 + 2 = 4.
	 */
	public final static MessageConst ERROR_MUST_BELONG_TO_CHARACTER_SET_2 = new MessageConst(DNIY0043E,null,"ERROR_MUST_BELONG_TO_CHARACTER_SET_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0044E = new MessageCode("DNIY0044E",BUNDLE_NAME,"DNIY0044E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_NUMBER_OF_LINES_3 is a three-argument entry placed among the character-set codes. Its
	 * suffix and trailing comment agree as everywhere else.
	 */
	public final static MessageConst ERROR_NUMBER_OF_LINES_3 = new MessageConst(DNIY0044E,null,"ERROR_NUMBER_OF_LINES_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0045E = new MessageCode("DNIY0045E",BUNDLE_NAME,"DNIY0045E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4 = new MessageConst(DNIY0045E,null,"ERROR_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_4"); // %1 %2 %3 %4 //$NON-NLS-1$

	public final static MessageCode DNIY0046E = new MessageCode("DNIY0046E",BUNDLE_NAME,"DNIY0046E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_FIXED_LENGTH_BELONGING_TO_CHARACTER_SET_3 = new MessageConst(DNIY0046E,null,"ERROR_MUST_BE_FIXED_LENGTH_BELONGING_TO_CHARACTER_SET_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0047E = new MessageCode("DNIY0047E",BUNDLE_NAME,"DNIY0047E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_X_TO_Y_MUST_BELONG_TO_CHARACTER_SET_4 = new MessageConst(DNIY0047E,null,"ERROR_X_TO_Y_MUST_BELONG_TO_CHARACTER_SET_4"); // %1 %2 %3 %4 //$NON-NLS-1$

	public final static MessageCode DNIY0048E = new MessageCode("DNIY0048E",BUNDLE_NAME,"DNIY0048E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * DNIY0048E and DNIY0049E differ only by NOT in the name. Both take %1 %2, and each is a
	 * separate MessageCode with its own id, so they cannot be swapped by changing one argument.
	 */
	public final static MessageConst ERROR_MUST_CONTAIN_A_CHARACTER_FROM_CHARACTER_SET_2 = new MessageConst(DNIY0048E,null,"ERROR_MUST_CONTAIN_A_CHARACTER_FROM_CHARACTER_SET_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0049E = new MessageCode("DNIY0049E",BUNDLE_NAME,"DNIY0049E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_NOT_CONTAIN_A_CHARACTER_FROM_CHARACTER_SET_2 = new MessageConst(DNIY0049E,null,"ERROR_MUST_NOT_CONTAIN_A_CHARACTER_FROM_CHARACTER_SET_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0050E = new MessageCode("DNIY0050E",BUNDLE_NAME,"DNIY0050E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The CODE_WORD entries, DNIY0050E to DNIY0055E, show the X_TO_Y pattern again.
	 * MUST_BE_A_CODE_WORD_1 becomes X_TO_Y_MUST_BE_CODE_WORD_3, and MUST_NOT_EQUAL_CODE_WORD_1
	 * becomes X_TO_Y_MUST_NOT_EQUAL_CODE_WORD_3, each 1 + 2 = 3.
	 */
	public final static MessageConst ERROR_MUST_BE_A_CODE_WORD_1 = new MessageConst(DNIY0050E,null,"ERROR_MUST_BE_A_CODE_WORD_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0051E = new MessageCode("DNIY0051E",BUNDLE_NAME,"DNIY0051E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_NOT_EQUAL_CODE_WORD_1 = new MessageConst(DNIY0051E,null,"ERROR_MUST_NOT_EQUAL_CODE_WORD_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0052E = new MessageCode("DNIY0052E",BUNDLE_NAME,"DNIY0052E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_X_TO_Y_MUST_BE_CODE_WORD_3 = new MessageConst(DNIY0052E,null,"ERROR_X_TO_Y_MUST_BE_CODE_WORD_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0053E = new MessageCode("DNIY0053E",BUNDLE_NAME,"DNIY0053E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_X_TO_Y_MUST_NOT_EQUAL_CODE_WORD_3 = new MessageConst(DNIY0053E,null,"ERROR_X_TO_Y_MUST_NOT_EQUAL_CODE_WORD_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0054E = new MessageCode("DNIY0054E",BUNDLE_NAME,"DNIY0054E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The CONTAIN forms of the code-word entries take one argument each, with no X_TO_Y
	 * counterpart in this class.
	 */
	public final static MessageConst ERROR_MUST_CONTAIN_CODE_WORD_1 = new MessageConst(DNIY0054E,null,"ERROR_MUST_CONTAIN_CODE_WORD_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0055E = new MessageCode("DNIY0055E",BUNDLE_NAME,"DNIY0055E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_NOT_CONTAIN_CODE_WORD_1 = new MessageConst(DNIY0055E,null,"ERROR_MUST_NOT_CONTAIN_CODE_WORD_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0056E = new MessageCode("DNIY0056E",BUNDLE_NAME,"DNIY0056E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_DATE_TIME_2 takes two arguments, and its X_TO_Y form on DNIY0057E takes four: 2 + 2 =
	 * 4, the same gap as the other X_TO_Y pairs.
	 */
	public final static MessageConst ERROR_DATE_TIME_2 = new MessageConst(DNIY0056E,null,"ERROR_DATE_TIME_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0057E = new MessageCode("DNIY0057E",BUNDLE_NAME,"DNIY0057E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_X_TO_Y_DATE_TIME_4 = new MessageConst(DNIY0057E,null,"ERROR_X_TO_Y_DATE_TIME_4"); // %1 %2 %3 %4 //$NON-NLS-1$

	public final static MessageCode DNIY0058E = new MessageCode("DNIY0058E",BUNDLE_NAME,"DNIY0058E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_INVALID_CURRENCY_1 = new MessageConst(DNIY0058E,null,"ERROR_INVALID_CURRENCY_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0059E = new MessageCode("DNIY0059E",BUNDLE_NAME,"DNIY0059E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * DNIY0059E and DNIY0060E are a one-argument EMPTY and NOT_EMPTY pair. Their keys differ only
	 * by _NOT, so both literals must stay exact for each code to keep its own key.
	 */
	public final static MessageConst ERROR_MUST_BE_EMPTY_1 = new MessageConst(DNIY0059E,null,"ERROR_MUST_BE_EMPTY_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0060E = new MessageCode("DNIY0060E",BUNDLE_NAME,"DNIY0060E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_NOT_BE_EMPTY_1 = new MessageConst(DNIY0060E,null,"ERROR_MUST_NOT_BE_EMPTY_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0061E = new MessageCode("DNIY0061E",BUNDLE_NAME,"DNIY0061E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_LENGTH_3 takes three arguments and ERROR_FIXED_LENGTH_2 takes two. Other length
	 * entries are ERROR_DATA_FIXED_LENGTH_2 at DNIY0088E and the minimum and maximum entries at
	 * DNIY0111E and DNIY0112E, each taking two.
	 */
	public final static MessageConst ERROR_LENGTH_3 = new MessageConst(DNIY0061E,null,"ERROR_LENGTH_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0062E = new MessageCode("DNIY0062E",BUNDLE_NAME,"DNIY0062E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_FIXED_LENGTH_2 = new MessageConst(DNIY0062E,null,"ERROR_FIXED_LENGTH_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0063E = new MessageCode("DNIY0063E",BUNDLE_NAME,"DNIY0063E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_LITERAL_3 and its X_TO_Y form at DNIY0064E take the most arguments in their families.
	 * The X_TO_Y form is annotated %1 to %5: 3 + 2 = 5.
	 */
	public final static MessageConst ERROR_LITERAL_3 = new MessageConst(DNIY0063E,null,"ERROR_LITERAL_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0064E = new MessageCode("DNIY0064E",BUNDLE_NAME,"DNIY0064E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_X_TO_Y_LITERAL_5 = new MessageConst(DNIY0064E,null,"ERROR_X_TO_Y_LITERAL_5"); // %1 %2 %3 %4 %5 //$NON-NLS-1$

	public final static MessageCode DNIY0065E = new MessageCode("DNIY0065E",BUNDLE_NAME,"DNIY0065E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The MUST_CONTAIN and MUST_NOT_CONTAIN literal entries take two arguments each, one more than
	 * the corresponding CODE_WORD entries above.
	 */
	public final static MessageConst ERROR_MUST_CONTAIN_LITERAL_2 = new MessageConst(DNIY0065E,null,"ERROR_MUST_CONTAIN_LITERAL_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0066E = new MessageCode("DNIY0066E",BUNDLE_NAME,"DNIY0066E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_NOT_CONTAIN_LITERAL_2 = new MessageConst(DNIY0066E,null,"ERROR_MUST_NOT_CONTAIN_LITERAL_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0067E = new MessageCode("DNIY0067E",BUNDLE_NAME,"DNIY0067E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_MUST_BE_IN_RANGE_3 and ERROR_X_TO_Y_MUST_BE_IN_RANGE_5 repeat the +2 pattern. Together
	 * with ERROR_X_TO_Y_LITERAL_5, they are the only five-argument entries in the class.
	 */
	public final static MessageConst ERROR_MUST_BE_IN_RANGE_3 = new MessageConst(DNIY0067E,null,"ERROR_MUST_BE_IN_RANGE_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0068E = new MessageCode("DNIY0068E",BUNDLE_NAME,"DNIY0068E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_X_TO_Y_MUST_BE_IN_RANGE_5 = new MessageConst(DNIY0068E,null,"ERROR_X_TO_Y_MUST_BE_IN_RANGE_5"); // %1 %2 %3 %4 %5 //$NON-NLS-1$

	public final static MessageCode DNIY0069E = new MessageCode("DNIY0069E",BUNDLE_NAME,"DNIY0069E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * This opens the conditional presence entries. The WHEN_PRESENT and WHEN_ABSENT forms take two
	 * arguments, the WHEN_IS forms take three, and MUST_BE_WHEN_IS_4 takes four. So WHEN_IS adds
	 * one argument over WHEN_PRESENT, e.g. 2 to 3 for MUST_BE_PRESENT.
	 */
	public final static MessageConst ERROR_MUST_BE_PRESENT_WHEN_PRESENT_2 = new MessageConst(DNIY0069E,null,"ERROR_MUST_BE_PRESENT_WHEN_PRESENT_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0070E = new MessageCode("DNIY0070E",BUNDLE_NAME,"DNIY0070E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_PRESENT_WHEN_ABSENT_2 = new MessageConst(DNIY0070E,null,"ERROR_MUST_BE_PRESENT_WHEN_ABSENT_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0071E = new MessageCode("DNIY0071E",BUNDLE_NAME,"DNIY0071E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_ABSENT_WHEN_PRESENT_2 = new MessageConst(DNIY0071E,null,"ERROR_MUST_BE_ABSENT_WHEN_PRESENT_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0072E = new MessageCode("DNIY0072E",BUNDLE_NAME,"DNIY0072E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_ABSENT_WHEN_ABSENT_2 = new MessageConst(DNIY0072E,null,"ERROR_MUST_BE_ABSENT_WHEN_ABSENT_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0073E = new MessageCode("DNIY0073E",BUNDLE_NAME,"DNIY0073E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_PRESENT_WHEN_IS_3 = new MessageConst(DNIY0073E,null,"ERROR_MUST_BE_PRESENT_WHEN_IS_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0074E = new MessageCode("DNIY0074E",BUNDLE_NAME,"DNIY0074E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_ABSENT_WHEN_IS_3 = new MessageConst(DNIY0074E,null,"ERROR_MUST_BE_ABSENT_WHEN_IS_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0075E = new MessageCode("DNIY0075E",BUNDLE_NAME,"DNIY0075E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_MUST_BE_WHEN_IS_4 and ERROR_MUST_NOT_BE_WHEN_IS_4 at DNIY0077E take four arguments.
	 * ERROR_MUST_BE_WHEN_PRESENT_3, between them, takes three, again one fewer for the
	 * WHEN_PRESENT form.
	 */
	public final static MessageConst ERROR_MUST_BE_WHEN_IS_4 = new MessageConst(DNIY0075E,null,"ERROR_MUST_BE_WHEN_IS_4"); // %1 %2 %3 %4 //$NON-NLS-1$

	public final static MessageCode DNIY0076E = new MessageCode("DNIY0076E",BUNDLE_NAME,"DNIY0076E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_WHEN_PRESENT_3 = new MessageConst(DNIY0076E,null,"ERROR_MUST_BE_WHEN_PRESENT_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0077E = new MessageCode("DNIY0077E",BUNDLE_NAME,"DNIY0077E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_NOT_BE_WHEN_IS_4 = new MessageConst(DNIY0077E,null,"ERROR_MUST_NOT_BE_WHEN_IS_4"); // %1 %2 %3 %4 //$NON-NLS-1$

	public final static MessageCode DNIY0078E = new MessageCode("DNIY0078E",BUNDLE_NAME,"DNIY0078E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * DNIY0078E and DNIY0079E take two arguments each.
	 */
	public final static MessageConst ERROR_MUST_BE_SAME_AS_2 = new MessageConst(DNIY0078E,null,"ERROR_MUST_BE_SAME_AS_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0079E = new MessageCode("DNIY0079E",BUNDLE_NAME,"DNIY0079E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The field name and its key both spell To in mixed case. The key literal must match character
	 * for character, case included, so correcting the case of either alone separates the two.
	 */
	public final static MessageConst ERROR_MUST_BE_NOT_EQUAL_To_2 = new MessageConst(DNIY0079E,null,"ERROR_MUST_BE_NOT_EQUAL_To_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0080E = new MessageCode("DNIY0080E",BUNDLE_NAME,"DNIY0080E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The ONE_MUST_BE_PRESENT entries follow the same counts as the single-field presence entries.
	 * The plain form takes one argument, WHEN_PRESENT and WHEN_ABSENT take two, and WHEN_IS at
	 * DNIY0085E takes three.
	 */
	public final static MessageConst ERROR_ONE_MUST_BE_PRESENT_1 = new MessageConst(DNIY0080E,null,"ERROR_ONE_MUST_BE_PRESENT_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0081E = new MessageCode("DNIY0081E",BUNDLE_NAME,"DNIY0081E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_ONLY_ONE_MAY_BE_PRESENT_1 = new MessageConst(DNIY0081E,null,"ERROR_ONLY_ONE_MAY_BE_PRESENT_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0082E = new MessageCode("DNIY0082E",BUNDLE_NAME,"DNIY0082E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_EITHER_OR_BUT_NOT_BOTH_MUST_BE_PRESENT_2 and
	 * ERROR_EITHER_OR_BUT_NOT_BOTH_MAY_BE_PRESENT_2 at DNIY0105E differ by one word, MUST or MAY.
	 * Both take two arguments and are distinct codes.
	 */
	public final static MessageConst ERROR_EITHER_OR_BUT_NOT_BOTH_MUST_BE_PRESENT_2 = new MessageConst(DNIY0082E,null,"ERROR_EITHER_OR_BUT_NOT_BOTH_MUST_BE_PRESENT_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0083E = new MessageCode("DNIY0083E",BUNDLE_NAME,"DNIY0083E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_ONE_MUST_BE_PRESENT_WHEN_PRESENT_2 = new MessageConst(DNIY0083E,null,"ERROR_ONE_MUST_BE_PRESENT_WHEN_PRESENT_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0084E = new MessageCode("DNIY0084E",BUNDLE_NAME,"DNIY0084E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_ONE_MUST_BE_PRESENT_WHEN_ABSENT_2 = new MessageConst(DNIY0084E,null,"ERROR_ONE_MUST_BE_PRESENT_WHEN_ABSENT_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0085E = new MessageCode("DNIY0085E",BUNDLE_NAME,"DNIY0085E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_ONE_MUST_BE_PRESENT_WHEN_IS_3 = new MessageConst(DNIY0085E,null,"ERROR_ONE_MUST_BE_PRESENT_WHEN_IS_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0086E = new MessageCode("DNIY0086E",BUNDLE_NAME,"DNIY0086E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_CHILDREN_MUST_NOT_BE_THE_ONLY_CHILDREN_2 = new MessageConst(DNIY0086E,null,"ERROR_CHILDREN_MUST_NOT_BE_THE_ONLY_CHILDREN_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0087E = new MessageCode("DNIY0087E",BUNDLE_NAME,"DNIY0087E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_WRITE_FAILS_NEW_NODE_NAME_UNKNOWN_1 and ERROR_WRITE_FAILS_OCCURRENCE_MISSING_1 at
	 * DNIY0019E share the WRITE_FAILS stem and take one argument each.
	 */
	public final static MessageConst ERROR_WRITE_FAILS_NEW_NODE_NAME_UNKNOWN_1 = new MessageConst(DNIY0087E,null,"ERROR_WRITE_FAILS_NEW_NODE_NAME_UNKNOWN_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0088E = new MessageCode("DNIY0088E",BUNDLE_NAME,"DNIY0088E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_DATA_FIXED_LENGTH_2 = new MessageConst(DNIY0088E,null,"ERROR_DATA_FIXED_LENGTH_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0089E = new MessageCode("DNIY0089E",BUNDLE_NAME,"DNIY0089E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_NO_MATCHING_DEFINITION_1 has a counterpart, ERROR_NO_MATCHING_DEFINITION_2 at
	 * DNIY0116E, which differs only in suffix. They are separate codes, so a caller picks the
	 * argument count by picking the field.
	 */
	public final static MessageConst ERROR_NO_MATCHING_DEFINITION_1 = new MessageConst(DNIY0089E,null,"ERROR_NO_MATCHING_DEFINITION_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0090E = new MessageCode("DNIY0090E",BUNDLE_NAME,"DNIY0090E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The FIELD_SEPARATOR entries here take two arguments, and their _3 counterparts at DNIY0114E
	 * and DNIY0115E take three. Only the suffix separates the keys, so it must stay in step with
	 * the field name.
	 */
	public final static MessageConst ERROR_START_OF_FIELD_SEPARATOR_NOT_FOUND_2 = new MessageConst(DNIY0090E,null,"ERROR_START_OF_FIELD_SEPARATOR_NOT_FOUND_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0091E = new MessageCode("DNIY0091E",BUNDLE_NAME,"DNIY0091E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_END_OF_FIELD_SEPARATOR_NOT_FOUND_2 = new MessageConst(DNIY0091E,null,"ERROR_END_OF_FIELD_SEPARATOR_NOT_FOUND_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0092E = new MessageCode("DNIY0092E",BUNDLE_NAME,"DNIY0092E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_INVALID_SELECTOR_2 = new MessageConst(DNIY0092E,null,"ERROR_INVALID_SELECTOR_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0093E = new MessageCode("DNIY0093E",BUNDLE_NAME,"DNIY0093E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_XML_PARSE_FAILED_1 = new MessageConst(DNIY0093E,null,"ERROR_XML_PARSE_FAILED_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0094E = new MessageCode("DNIY0094E",BUNDLE_NAME,"DNIY0094E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_PATTERN_2 and ERROR_X_TO_Y_PATTERN_4 follow the same +2 rule as the other X_TO_Y
	 * pairs: 2 + 2 = 4.
	 */
	public final static MessageConst ERROR_PATTERN_2 = new MessageConst(DNIY0094E,null,"ERROR_PATTERN_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0095E = new MessageCode("DNIY0095E",BUNDLE_NAME,"DNIY0095E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_X_TO_Y_PATTERN_4 = new MessageConst(DNIY0095E,null,"ERROR_X_TO_Y_PATTERN_4"); // %1 %2 %3 %4 //$NON-NLS-1$

	public final static MessageCode DNIY0096E = new MessageCode("DNIY0096E",BUNDLE_NAME,"DNIY0096E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_XML_SCHEMA_2 takes two arguments; ERROR_XML_PARSE_FAILED_1, just above, takes one.
	 */
	public final static MessageConst ERROR_XML_SCHEMA_2 = new MessageConst(DNIY0096E,null,"ERROR_XML_SCHEMA_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0097E = new MessageCode("DNIY0097E",BUNDLE_NAME,"DNIY0097E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * This resumes the AMOUNT entries, DNIY0097E to DNIY0102E. The sign-position and
	 * at-least-one-digit entries take one argument, and the separator and total-digits entries
	 * take two.
	 */
	public final static MessageConst ERROR_AMOUNT_SIGN_IN_INCORRECT_POSITION_1 = new MessageConst(DNIY0097E,null,"ERROR_AMOUNT_SIGN_IN_INCORRECT_POSITION_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0098E = new MessageCode("DNIY0098E",BUNDLE_NAME,"DNIY0098E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2 = new MessageConst(DNIY0098E,null,"ERROR_AMOUNT_DECIMAL_SEPARATOR_MANDATORY_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0099E = new MessageCode("DNIY0099E",BUNDLE_NAME,"DNIY0099E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_AMOUNT_DECIMAL_SEPARATOR_NOT_ALLOWED_2 = new MessageConst(DNIY0099E,null,"ERROR_AMOUNT_DECIMAL_SEPARATOR_NOT_ALLOWED_2"); // %1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0100E = new MessageCode("DNIY0100E",BUNDLE_NAME,"DNIY0100E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2 = new MessageConst(DNIY0100E,null,"ERROR_AMOUNT_THOUSANDS_SEPARATOR_NOT_ALLOWED_2"); // %1 %2 //$NON-NLS-1$
	
	public final static MessageCode DNIY0101E = new MessageCode("DNIY0101E",BUNDLE_NAME,"DNIY0101E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * DNIY0101E and DNIY0102E are written on consecutive lines with no blank line between them.
	 * That layout has no effect, since each pair is still its own two declarations.
	 */
	public final static MessageConst ERROR_AMOUNT_TOTAL_DIGITS_2 = new MessageConst(DNIY0101E,null,"ERROR_AMOUNT_TOTAL_DIGITS_2"); // %1 %2 //$NON-NLS-1$
	public final static MessageCode DNIY0102E = new MessageCode("DNIY0102E",BUNDLE_NAME,"DNIY0102E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1 = new MessageConst(DNIY0102E,null,"ERROR_AMOUNT_AT_LEAST_ONE_DIGIT_1"); // %1 //$NON-NLS-1$

	public final static MessageCode DNIY0103E = new MessageCode("DNIY0103E",BUNDLE_NAME,"DNIY0103E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The IS_NOT forms take three arguments, the same as the WHEN_IS forms at DNIY0073E and
	 * DNIY0074E. The NOT in their names does not change the annotated count.
	 */
	public final static MessageConst ERROR_MUST_BE_PRESENT_WHEN_IS_NOT_3 = new MessageConst(DNIY0103E,null,"ERROR_MUST_BE_PRESENT_WHEN_IS_NOT_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0104E = new MessageCode("DNIY0104E",BUNDLE_NAME,"DNIY0104E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_ABSENT_WHEN_IS_NOT_3 = new MessageConst(DNIY0104E,null,"ERROR_MUST_BE_ABSENT_WHEN_IS_NOT_3"); // %1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0105E = new MessageCode("DNIY0105E",BUNDLE_NAME,"DNIY0105E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_EITHER_OR_BUT_NOT_BOTH_MAY_BE_PRESENT_2 = new MessageConst(DNIY0105E,null,"ERROR_EITHER_OR_BUT_NOT_BOTH_MAY_BE_PRESENT_2"); //%1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0106E = new MessageCode("DNIY0106E",BUNDLE_NAME,"DNIY0106E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_ELEMENT_UNKNOWN_NAMESPACE_1 takes one argument, and
	 * ERROR_NO_PACKAGE_IDENTIFIED_FOR_MESSAGE_0, next, takes none.
	 */
	public final static MessageConst ERROR_ELEMENT_UNKNOWN_NAMESPACE_1 = new MessageConst(DNIY0106E,null,"ERROR_ELEMENT_UNKNOWN_NAMESPACE_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0107E = new MessageCode("DNIY0107E",BUNDLE_NAME,"DNIY0107E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_NO_PACKAGE_IDENTIFIED_FOR_MESSAGE_0 = new MessageConst(DNIY0107E,null,"ERROR_NO_PACKAGE_IDENTIFIED_FOR_MESSAGE_0"); //%0 //$NON-NLS-1$
	
	public final static MessageCode DNIY0108E = new MessageCode("DNIY0108E",BUNDLE_NAME,"DNIY0108E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * DNIY0108E, DNIY0109E and DNIY0110E each take two arguments. They share no naming pattern
	 * beyond the ERROR_ prefix common to every key in the class.
	 */
	public final static MessageConst ERROR_ELEMENT_CHILD_MUST_BE_ABSENT_2 = new MessageConst(DNIY0108E,null,"ERROR_ELEMENT_CHILD_MUST_BE_ABSENT_2"); //%1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0109E = new MessageCode("DNIY0109E",BUNDLE_NAME,"DNIY0109E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_TWO_ELEMENTS_COMPARE_2 = new MessageConst(DNIY0109E,null,"ERROR_TWO_ELEMENTS_COMPARE_2"); //%1 %2 //$NON-NLS-1$
	
	public final static MessageCode DNIY0110E = new MessageCode("DNIY0110E",BUNDLE_NAME,"DNIY0110E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_AT_LEAST_ONE_OF_MUST_BE_PRESENT_2 = new MessageConst(DNIY0110E,null,"ERROR_AT_LEAST_ONE_OF_MUST_BE_PRESENT_2"); //%1 %2 //$NON-NLS-1$
	
	public final static MessageCode DNIY0111E = new MessageCode("DNIY0111E",BUNDLE_NAME,"DNIY0111E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The minimum-length and maximum-length entries take two arguments each, as does
	 * ERROR_FIXED_LENGTH_2 above.
	 */
	public final static MessageConst ERROR_MUST_BE_MINIMUM_LENGTH_2 = new MessageConst(DNIY0111E,null,"ERROR_MUST_BE_MINIMUM_LENGTH_2"); //%1 %2 //$NON-NLS-1$
	
	public final static MessageCode DNIY0112E = new MessageCode("DNIY0112E",BUNDLE_NAME,"DNIY0112E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_MAXIMUM_LENGTH_2 = new MessageConst(DNIY0112E,null,"ERROR_MUST_BE_MAXIMUM_LENGTH_2"); //%1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0113E = new MessageCode("DNIY0113E",BUNDLE_NAME,"DNIY0113E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * ERROR_ELEMENT_WITHOUT_DATA_1 is a single-argument entry; it has no _0 or _2 variant in this
	 * class.
	 */
	public final static MessageConst ERROR_ELEMENT_WITHOUT_DATA_1 = new MessageConst(DNIY0113E,null,"ERROR_ELEMENT_WITHOUT_DATA_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0114E = new MessageCode("DNIY0114E",BUNDLE_NAME,"DNIY0114E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * This is the three-argument form of the FIELD_SEPARATOR entry at DNIY0090E.
	 */
	public final static MessageConst ERROR_START_OF_FIELD_SEPARATOR_NOT_FOUND_3 = new MessageConst(DNIY0114E,null,"ERROR_START_OF_FIELD_SEPARATOR_NOT_FOUND_3"); //%1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0115E = new MessageCode("DNIY0115E",BUNDLE_NAME,"DNIY0115E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_END_OF_FIELD_SEPARATOR_NOT_FOUND_3 = new MessageConst(DNIY0115E,null,"ERROR_END_OF_FIELD_SEPARATOR_NOT_FOUND_3"); //%1 %2 %3 //$NON-NLS-1$

	public final static MessageCode DNIY0116E = new MessageCode("DNIY0116E",BUNDLE_NAME,"DNIY0116E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * This is the two-argument form of ERROR_NO_MATCHING_DEFINITION_1 at DNIY0089E.
	 */
	public final static MessageConst ERROR_NO_MATCHING_DEFINITION_2 = new MessageConst(DNIY0116E,null,"ERROR_NO_MATCHING_DEFINITION_2"); //%1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0117E = new MessageCode("DNIY0117E",BUNDLE_NAME,"DNIY0117E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * DNIY0117E to DNIY0120E take one argument each and share the XML wording.
	 */
	public final static MessageConst ERROR_INVALID_XML_VALUE_1 = new MessageConst(DNIY0117E,null,"ERROR_INVALID_XML_VALUE_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0118E = new MessageCode("DNIY0118E",BUNDLE_NAME,"DNIY0118E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_XML_1 = new MessageConst(DNIY0118E,null,"ERROR_MUST_BE_XML_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0119E = new MessageCode("DNIY0119E",BUNDLE_NAME,"DNIY0119E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_LOCAL_XML_1 = new MessageConst(DNIY0119E,null,"ERROR_MUST_BE_LOCAL_XML_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0120E = new MessageCode("DNIY0120E",BUNDLE_NAME,"DNIY0120E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_KNOWN_XML_1 = new MessageConst(DNIY0120E,null,"ERROR_MUST_BE_KNOWN_XML_1"); //%1 //$NON-NLS-1$

	public final static MessageCode DNIY0121E = new MessageCode("DNIY0121E",BUNDLE_NAME,"DNIY0121E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	/**
	 * The last two entries, DNIY0121E and DNIY0122E, take two arguments each and share the stem
	 * ERROR_MUST_BE_XML_NAMESPACE. A new code added after them should follow the same two-line
	 * pattern, with a fresh id, so that static initialisation order still holds.
	 */
	public final static MessageConst ERROR_MUST_BE_XML_NAMESPACELIST_2 = new MessageConst(DNIY0121E,null,"ERROR_MUST_BE_XML_NAMESPACELIST_2"); //%1 %2 //$NON-NLS-1$

	public final static MessageCode DNIY0122E = new MessageCode("DNIY0122E",BUNDLE_NAME,"DNIY0122E",CLASS_LOADER, false,null); //$NON-NLS-1$  //$NON-NLS-2$ 
	public final static MessageConst ERROR_MUST_BE_XML_NAMESPACE_OTHER_2 = new MessageConst(DNIY0122E,null,"ERROR_MUST_BE_XML_NAMESPACE_OTHER_2"); //%1 %2 //$NON-NLS-1$
}
