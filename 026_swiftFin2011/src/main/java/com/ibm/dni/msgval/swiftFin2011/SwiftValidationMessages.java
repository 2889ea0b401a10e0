/*
 * Builds a fixed table of message identifiers as public static final fields: 99 MessageCode
 * objects, each followed by one MessageConst that wraps it under a key string. Every code is given
 * the same bundle name string and the class loader of this class, both held in fields declared
 * above the table. The JVM creates all of these objects once, in declaration order, when the class
 * is initialized. After that, callers only read the fields, and nothing here changes them. Reading
 * BUNDLE_NAME alone does not start that initialization, because it is a compile-time constant
 * String that the compiler copies into each place that uses it.
 */
package com.ibm.dni.msgval.swiftFin2011;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * This class contains references to the predefined MessageCodes.
 */
public final class SwiftValidationMessages {

  /** COPYRIGHT */ 
  private static final String COPYRIGHT =
    "\n" +
    " Licensed materials - Property of Example\n" +
    "\n" +
    " 5655-FIN\n" +
    " 5724-D96\n" +
    "\n" +
    " (C) Copyright Example Corp. 2002, 2011  All Rights Reserved.\n" +
    "\n" +
    " US Government Users Restricted Rights - Use, duplication\n" +
    " or disclosure restricted by GSA ADP Schedule Contract\n" +
    " with Example Corp.\n";


  /** Base bundle name */ 
  public static final String BUNDLE_NAME = "com.ibm.dni.msgval.swiftFin2011.nls.SwiftValidationMessages";

  /** Class loader */ 
  private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();

  /**
   * The private constructor and the final class modifier together stop the type from being
   * instantiated or subclassed from outside. The class is only a holder of static fields, and the
   * empty body is enough because there is no instance state to set up.
   */
  private SwiftValidationMessages()
  {
    // Do nothing
  }

  /**
   * Every MessageCode in this table is built the same way: the id string, BUNDLE_NAME, the same id
   * string again, CLASS_LOADER, false and null. Here "DNIY5000E" fills both string slots, and the
   * field is also named after that id, so a copied line needs all three spots changed together.
   * The two NON-NLS markers cover the two string literals on the line, numbered by their order.
   * BUNDLE_NAME is a field reference, not a literal, so it needs no marker.
   */
  public static final MessageCode DNIY5000E = new MessageCode("DNIY5000E", BUNDLE_NAME, "DNIY5000E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * Each MessageConst takes the MessageCode declared on the line just above it, then null, then a
   * key string spelled exactly like its own field name. Java forbids reading a static field by
   * simple name in an initializer placed before that field's declaration. The code line must
   * therefore stay above the constant that uses it; swapping the two lines would not compile. The
   * single NON-NLS marker matches the single string literal on this line.
   */
  public static final MessageConst ERROR_FIN2011_DUPLICATE_CODE_WORD_2 = new MessageConst(DNIY5000E, null, "ERROR_FIN2011_DUPLICATE_CODE_WORD_2"); //$NON-NLS-1$
  /**
   * Ids rise by one from pair to pair, and each MessageConst points to the code directly above it;
   * for example, ERROR_FIN2011_INVALID_CODE_WORD_2 below is built from DNIY5001E, not DNIY5000E.
   * When a pair is copied as a template, the code reference in the MessageConst line is the
   * easiest part to leave stale. A stale reference still compiles, and the new constant would then
   * wrap the earlier code object.
   */
  public static final MessageCode DNIY5001E = new MessageCode("DNIY5001E", BUNDLE_NAME, "DNIY5001E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_INVALID_CODE_WORD_2 = new MessageConst(DNIY5001E, null, "ERROR_FIN2011_INVALID_CODE_WORD_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5002E = new MessageCode("DNIY5002E", BUNDLE_NAME, "DNIY5002E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CODE_WORD_INVALID_FORMAT_2 = new MessageConst(DNIY5002E, null, "ERROR_FIN2011_CODE_WORD_INVALID_FORMAT_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5003E = new MessageCode("DNIY5003E", BUNDLE_NAME, "DNIY5003E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * The key literal is a copy of the field name exactly as spelled. Renaming the field through an
   * IDE refactoring leaves the literal unchanged, so both must be edited together to keep the rule
   * every pair here follows: key equals field name.
   */
  public static final MessageConst ERROR_FIN2011_CODE_WORD_INVALID_MIXUTRE_1 = new MessageConst(DNIY5003E, null, "ERROR_FIN2011_CODE_WORD_INVALID_MIXUTRE_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5004E = new MessageCode("DNIY5004E", BUNDLE_NAME, "DNIY5004E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CODE_WORD_MANDATORY_2 = new MessageConst(DNIY5004E, null, "ERROR_FIN2011_CODE_WORD_MANDATORY_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5005E = new MessageCode("DNIY5005E", BUNDLE_NAME, "DNIY5005E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CODE_WORD_SPANS_A_LINE_1 = new MessageConst(DNIY5005E, null, "ERROR_FIN2011_CODE_WORD_SPANS_A_LINE_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5006E = new MessageCode("DNIY5006E", BUNDLE_NAME, "DNIY5006E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CODE_WORD_WRONG_POSITION_2 = new MessageConst(DNIY5006E, null, "ERROR_FIN2011_CODE_WORD_WRONG_POSITION_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5007E = new MessageCode("DNIY5007E", BUNDLE_NAME, "DNIY5007E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_DOUBLE_SLASH_ONLY_AFTER_TEXT_1 = new MessageConst(DNIY5007E, null, "ERROR_FIN2011_DOUBLE_SLASH_ONLY_AFTER_TEXT_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5008E = new MessageCode("DNIY5008E", BUNDLE_NAME, "DNIY5008E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_LINE_MUST_START_WITH_2 = new MessageConst(DNIY5008E, null, "ERROR_FIN2011_LINE_MUST_START_WITH_2"); //$NON-NLS-1$
  /**
   * All 198 initializers run in one pass while the class is initialized. If any MessageCode or
   * MessageConst constructor threw, the whole class would fail to initialize. The first access
   * would get ExceptionInInitializerError and every later access NoClassDefFoundError, so a fault
   * in one entry makes every field of the class unreadable.
   */
  public static final MessageCode DNIY5009E = new MessageCode("DNIY5009E", BUNDLE_NAME, "DNIY5009E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_LT_DOES_NOT_MATCH_LC_2 = new MessageConst(DNIY5009E, null, "ERROR_FIN2011_LT_DOES_NOT_MATCH_LC_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5010E = new MessageCode("DNIY5010E", BUNDLE_NAME, "DNIY5010E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CURRENCY_OR_PCT_1 = new MessageConst(DNIY5010E, null, "ERROR_FIN2011_CURRENCY_OR_PCT_1"); //$NON-NLS-1$
  /**
   * CLASS_LOADER is read here, as in every MessageCode, after it has been assigned, because its
   * declaration sits above the table and static initializers run top to bottom. Moving
   * CLASS_LOADER below this table would turn these simple-name uses into illegal forward
   * references, which the compiler rejects.
   */
  public static final MessageCode DNIY5011E = new MessageCode("DNIY5011E", BUNDLE_NAME, "DNIY5011E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CURRENCY_OR_PCT_REN_YLD_1 = new MessageConst(DNIY5011E, null, "ERROR_FIN2011_CURRENCY_OR_PCT_REN_YLD_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5012E = new MessageCode("DNIY5012E", BUNDLE_NAME, "DNIY5012E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CURRENCY_OR_BON_TO_WTS_1 = new MessageConst(DNIY5012E, null, "ERROR_FIN2011_CURRENCY_OR_BON_TO_WTS_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5013E = new MessageCode("DNIY5013E", BUNDLE_NAME, "DNIY5013E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_UNKNOWN_WHEN_DATE_AND_TIME_EMPTY_1 = new MessageConst(DNIY5013E, null, "ERROR_FIN2011_UNKNOWN_WHEN_DATE_AND_TIME_EMPTY_1"); //$NON-NLS-1$
  /**
   * Reading ERROR_FIN2011_SW61_CODE_1 first runs class initialization if it has not yet happened,
   * then returns the object built from DNIY5014E. Because initialization builds every pair, the
   * first read of any one field pays for constructing all 198 objects; later reads return the
   * stored references.
   */
  public static final MessageCode DNIY5014E = new MessageCode("DNIY5014E", BUNDLE_NAME, "DNIY5014E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_SW61_CODE_1 = new MessageConst(DNIY5014E, null, "ERROR_FIN2011_SW61_CODE_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5015E = new MessageCode("DNIY5015E", BUNDLE_NAME, "DNIY5015E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_UNKOWN_OR_EMPTY_1 = new MessageConst(DNIY5015E, null, "ERROR_FIN2011_UNKOWN_OR_EMPTY_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5016E = new MessageCode("DNIY5016E", BUNDLE_NAME, "DNIY5016E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_INVALID_OPTION_3 = new MessageConst(DNIY5016E, null, "ERROR_FIN2011_INVALID_OPTION_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5017E = new MessageCode("DNIY5017E", BUNDLE_NAME, "DNIY5017E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_OPTIONAL_SUBFIELD_MUST_BE_PRESENT_2 = new MessageConst(DNIY5017E, null, "ERROR_FIN2011_OPTIONAL_SUBFIELD_MUST_BE_PRESENT_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5018E = new MessageCode("DNIY5018E", BUNDLE_NAME, "DNIY5018E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_OPTIONAL_SUBFIELD_MUST_BE_ABSENT_2 = new MessageConst(DNIY5018E, null, "ERROR_FIN2011_OPTIONAL_SUBFIELD_MUST_BE_ABSENT_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5019E = new MessageCode("DNIY5019E", BUNDLE_NAME, "DNIY5019E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * Across the whole table the last two MessageCode arguments are always false and null, and the
   * second MessageConst argument is always null. No entry varies them, so the only per-entry
   * inputs are the id string, the code reference and the key string.
   */
  public static final MessageConst ERROR_FIN2011_PRIORITY_1 = new MessageConst(DNIY5019E, null, "ERROR_FIN2011_PRIORITY_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5020E = new MessageCode("DNIY5020E", BUNDLE_NAME, "DNIY5020E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_QUALIFIER_EXCEEDS_MAX_3 = new MessageConst(DNIY5020E, null, "ERROR_FIN2011_QUALIFIER_EXCEEDS_MAX_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5021E = new MessageCode("DNIY5021E", BUNDLE_NAME, "DNIY5021E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_NO_QUALIFIER_FOUND_2 = new MessageConst(DNIY5021E, null, "ERROR_FIN2011_NO_QUALIFIER_FOUND_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5022E = new MessageCode("DNIY5022E", BUNDLE_NAME, "DNIY5022E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CURRENCY_MUST_BE_THE_SAME_1 = new MessageConst(DNIY5022E, null, "ERROR_FIN2011_CURRENCY_MUST_BE_THE_SAME_1"); //$NON-NLS-1$
  /**
   * No id string appears in more than one MessageCode here, and no key appears in more than one
   * MessageConst. A pasted duplicate value would still compile, since Java rejects only duplicate
   * field names, not equal string values in different fields.
   */
  public static final MessageCode DNIY5023E = new MessageCode("DNIY5023E", BUNDLE_NAME, "DNIY5023E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_INCOMPATABLE_VALUES_3 = new MessageConst(DNIY5023E, null, "ERROR_FIN2011_INCOMPATABLE_VALUES_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5024E = new MessageCode("DNIY5024E", BUNDLE_NAME, "DNIY5024E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_ABSENT_WHEN_OCCURS_3 = new MessageConst(DNIY5024E, null, "ERROR_FIN2011_MUST_BE_ABSENT_WHEN_OCCURS_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5025E = new MessageCode("DNIY5025E", BUNDLE_NAME, "DNIY5025E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_2 = new MessageConst(DNIY5025E, null, "ERROR_FIN2011_MUST_BE_PRESENT_IN_NONE_OR_ALL_OCCURRENCES_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5026E = new MessageCode("DNIY5026E", BUNDLE_NAME, "DNIY5026E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_THE_SUM_OF_3 = new MessageConst(DNIY5026E, null, "ERROR_FIN2011_MUST_BE_THE_SUM_OF_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5027E = new MessageCode("DNIY5027E", BUNDLE_NAME, "DNIY5027E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5 = new MessageConst(DNIY5027E, null, "ERROR_FIN2011_QUALIFIER_MUST_BE_PRESENT_WHEN_QUALIFIER_PRESENT_5"); //$NON-NLS-1$
  public static final MessageCode DNIY5028E = new MessageCode("DNIY5028E", BUNDLE_NAME, "DNIY5028E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_WHEN_IS_AND_IS_6 = new MessageConst(DNIY5028E, null, "ERROR_FIN2011_MUST_BE_WHEN_IS_AND_IS_6"); //$NON-NLS-1$
  public static final MessageCode DNIY5029E = new MessageCode("DNIY5029E", BUNDLE_NAME, "DNIY5029E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_WHEN_CONTAINS_3 = new MessageConst(DNIY5029E, null, "ERROR_FIN2011_MUST_BE_PRESENT_WHEN_CONTAINS_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5030E = new MessageCode("DNIY5030E", BUNDLE_NAME, "DNIY5030E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_WHEN_IS_AND_IS_NOT_3 = new MessageConst(DNIY5030E, null, "ERROR_FIN2011_MUST_BE_WHEN_IS_AND_IS_NOT_3"); //$NON-NLS-1$
  /**
   * Field names end in different trailing numbers, from _0 up to _7 in this table. That number is
   * part of both the field name and the key literal, so it has to be repeated exactly in the
   * string when a pair is added or renamed.
   */
  public static final MessageCode DNIY5031E = new MessageCode("DNIY5031E", BUNDLE_NAME, "DNIY5031E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_GRANDCHILD_MUST_BE_PRESENT_WHEN_ONE_OCCURRENCE_OF_3 = new MessageConst(DNIY5031E, null, "ERROR_FIN2011_GRANDCHILD_MUST_BE_PRESENT_WHEN_ONE_OCCURRENCE_OF_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5032E = new MessageCode("DNIY5032E", BUNDLE_NAME, "DNIY5032E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_WHEN_OCCURS_X_TIMES_3 = new MessageConst(DNIY5032E, null, "ERROR_FIN2011_MUST_BE_PRESENT_WHEN_OCCURS_X_TIMES_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5033E = new MessageCode("DNIY5033E", BUNDLE_NAME, "DNIY5033E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_HAVE_X_OCCURRENCES_WHEN_IS_4 = new MessageConst(DNIY5033E, null, "ERROR_FIN2011_MUST_HAVE_X_OCCURRENCES_WHEN_IS_4"); //$NON-NLS-1$
  public static final MessageCode DNIY5034E = new MessageCode("DNIY5034E", BUNDLE_NAME, "DNIY5034E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_ACCOUNT_LINE_MUST_BE_PRESENT_WHEN_IS_3 = new MessageConst(DNIY5034E, null, "ERROR_FIN2011_ACCOUNT_LINE_MUST_BE_PRESENT_WHEN_IS_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5035E = new MessageCode("DNIY5035E", BUNDLE_NAME, "DNIY5035E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_ACCOUNT_LINE_MUST_BE_PRESENT_1 = new MessageConst(DNIY5035E, null, "ERROR_FIN2011_ACCOUNT_LINE_MUST_BE_PRESENT_1"); //$NON-NLS-1$
  /**
   * Java runs class initialization once per class loader and holds the class's initialization lock
   * while it runs. Threads that touch any field concurrently during first use therefore wait, and
   * then all see the fully built objects, never a half-filled table.
   */
  public static final MessageCode DNIY5036E = new MessageCode("DNIY5036E", BUNDLE_NAME, "DNIY5036E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_ACCOUNT_LINE_MUST_BE_ABSENT_WHEN_IS_3 = new MessageConst(DNIY5036E, null, "ERROR_FIN2011_ACCOUNT_LINE_MUST_BE_ABSENT_WHEN_IS_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5037E = new MessageCode("DNIY5037E", BUNDLE_NAME, "DNIY5037E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_ACCOUNT_NUMBER_MUST_BE_A_CLEARING_CODE_3 = new MessageConst(DNIY5037E, null, "ERROR_FIN2011_ACCOUNT_NUMBER_MUST_BE_A_CLEARING_CODE_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5038E = new MessageCode("DNIY5038E", BUNDLE_NAME, "DNIY5038E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_WHEN_CURRENCY_A_AND_B_DIFFERENT_3 = new MessageConst(DNIY5038E, null, "ERROR_FIN2011_MUST_BE_PRESENT_WHEN_CURRENCY_A_AND_B_DIFFERENT_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5039E = new MessageCode("DNIY5039E", BUNDLE_NAME, "DNIY5039E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_ABSENT_WHEN_CURRENCY_A_AND_B_EQUAL_3 = new MessageConst(DNIY5039E, null, "ERROR_FIN2011_MUST_BE_ABSENT_WHEN_CURRENCY_A_AND_B_EQUAL_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5040E = new MessageCode("DNIY5040E", BUNDLE_NAME, "DNIY5040E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_A_AND_B_PRESENT_DIFFERENT_CURRENCY_WHEN_3 = new MessageConst(DNIY5040E, null, "ERROR_FIN2011_A_AND_B_PRESENT_DIFFERENT_CURRENCY_WHEN_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5041E = new MessageCode("DNIY5041E", BUNDLE_NAME, "DNIY5041E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_FIRST_2_CHARACTERS_OF_CURRENCIES_MUST_BE_EQUAL_1 = new MessageConst(DNIY5041E, null, "ERROR_FIN2011_FIRST_2_CHARACTERS_OF_CURRENCIES_MUST_BE_EQUAL_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5042E = new MessageCode("DNIY5042E", BUNDLE_NAME, "DNIY5042E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CURRENCY_CHILD2_1 = new MessageConst(DNIY5042E, null, "ERROR_FIN2011_CURRENCY_CHILD2_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5043E = new MessageCode("DNIY5043E", BUNDLE_NAME, "DNIY5043E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CURRENCY_CHILD3_1 = new MessageConst(DNIY5043E, null, "ERROR_FIN2011_CURRENCY_CHILD3_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5044E = new MessageCode("DNIY5044E", BUNDLE_NAME, "DNIY5044E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_WHEN_OCCURS_X_TIMES_4 = new MessageConst(DNIY5044E, null, "ERROR_FIN2011_MUST_BE_WHEN_OCCURS_X_TIMES_4"); //$NON-NLS-1$
  public static final MessageCode DNIY5045E = new MessageCode("DNIY5045E", BUNDLE_NAME, "DNIY5045E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_WHEN_IS_AND_IS_5 = new MessageConst(DNIY5045E, null, "ERROR_FIN2011_MUST_BE_PRESENT_WHEN_IS_AND_IS_5"); //$NON-NLS-1$
  public static final MessageCode DNIY5046E = new MessageCode("DNIY5046E", BUNDLE_NAME, "DNIY5046E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_ABSENT_WHEN_IS_AND_IS_5 = new MessageConst(DNIY5046E, null, "ERROR_FIN2011_MUST_BE_ABSENT_WHEN_IS_AND_IS_5"); //$NON-NLS-1$
  public static final MessageCode DNIY5047E = new MessageCode("DNIY5047E", BUNDLE_NAME, "DNIY5047E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_WHEN_PRESENT_AND_ABSENT_3 = new MessageConst(DNIY5047E, null, "ERROR_FIN2011_MUST_BE_PRESENT_WHEN_PRESENT_AND_ABSENT_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5048E = new MessageCode("DNIY5048E", BUNDLE_NAME, "DNIY5048E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_NEGATIVE_WHEN_IS_3 = new MessageConst(DNIY5048E, null, "ERROR_FIN2011_MUST_BE_NEGATIVE_WHEN_IS_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5049E = new MessageCode("DNIY5049E", BUNDLE_NAME, "DNIY5049E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_POSITIVE_WHEN_IS_3 = new MessageConst(DNIY5049E, null, "ERROR_FIN2011_MUST_BE_POSITIVE_WHEN_IS_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5050E = new MessageCode("DNIY5050E", BUNDLE_NAME, "DNIY5050E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_ABSENT_WHEN_PRESENT_AND_IS_4 = new MessageConst(DNIY5050E, null, "ERROR_FIN2011_MUST_BE_ABSENT_WHEN_PRESENT_AND_IS_4"); //$NON-NLS-1$
  public static final MessageCode DNIY5051E = new MessageCode("DNIY5051E", BUNDLE_NAME, "DNIY5051E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_A_B_MUST_DIFFER_WHEN_PRESENT_3 = new MessageConst(DNIY5051E, null, "ERROR_FIN2011_A_B_MUST_DIFFER_WHEN_PRESENT_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5052E = new MessageCode("DNIY5052E", BUNDLE_NAME, "DNIY5052E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_WHEN_NOT_SUM_OF_3 = new MessageConst(DNIY5052E, null, "ERROR_FIN2011_MUST_BE_PRESENT_WHEN_NOT_SUM_OF_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5053E = new MessageCode("DNIY5053E", BUNDLE_NAME, "DNIY5053E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_ABSENT_WHEN_SUM_OF_3 = new MessageConst(DNIY5053E, null, "ERROR_FIN2011_MUST_BE_ABSENT_WHEN_SUM_OF_3"); //$NON-NLS-1$
  /**
   * The final modifier fixes which object each field refers to and prevents reassignment. It says
   * nothing about the state inside the MessageCode or MessageConst object itself.
   */
  public static final MessageCode DNIY5054E = new MessageCode("DNIY5054E", BUNDLE_NAME, "DNIY5054E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_ONLY_OPTIONS_WHEN_IS_4 = new MessageConst(DNIY5054E, null, "ERROR_FIN2011_ONLY_OPTIONS_WHEN_IS_4"); //$NON-NLS-1$
  public static final MessageCode DNIY5055E = new MessageCode("DNIY5055E", BUNDLE_NAME, "DNIY5055E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_VALUE1_AND_VALUE2_NOT_ALLOWED_WHEN_IS_6 = new MessageConst(DNIY5055E, null, "ERROR_FIN2011_VALUE1_AND_VALUE2_NOT_ALLOWED_WHEN_IS_6"); //$NON-NLS-1$
  /**
   * The two adjacent pairs whose names differ only in QUALIFIER versus INDICATOR still get
   * separate codes, DNIY5056E and DNIY5057E. Pointing both MessageConst lines at one code would
   * make the two constants wrap the same MessageCode object.
   */
  public static final MessageCode DNIY5056E = new MessageCode("DNIY5056E", BUNDLE_NAME, "DNIY5056E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_NON_REPEATING_QUALIFIER_REPEATS_2 = new MessageConst(DNIY5056E, null, "ERROR_FIN2011_NON_REPEATING_QUALIFIER_REPEATS_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5057E = new MessageCode("DNIY5057E", BUNDLE_NAME, "DNIY5057E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_NON_REPEATING_INDICATOR_REPEATS_2 = new MessageConst(DNIY5057E, null, "ERROR_FIN2011_NON_REPEATING_INDICATOR_REPEATS_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5058E = new MessageCode("DNIY5058E", BUNDLE_NAME, "DNIY5058E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_FOR_HEADER_CC_1 = new MessageConst(DNIY5058E, null, "ERROR_FIN2011_MUST_BE_PRESENT_FOR_HEADER_CC_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5059E = new MessageCode("DNIY5059E", BUNDLE_NAME, "DNIY5059E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_WHEN_IS_AND_IS_AND_IS_7 = new MessageConst(DNIY5059E, null, "ERROR_FIN2011_MUST_BE_PRESENT_WHEN_IS_AND_IS_AND_IS_7"); //$NON-NLS-1$
  public static final MessageCode DNIY5060E = new MessageCode("DNIY5060E", BUNDLE_NAME, "DNIY5060E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_ABSENT_WHEN_IS_AND_IS_AND_IS_7 = new MessageConst(DNIY5060E, null, "ERROR_FIN2011_MUST_BE_ABSENT_WHEN_IS_AND_IS_AND_IS_7"); //$NON-NLS-1$
  public static final MessageCode DNIY5061E = new MessageCode("DNIY5061E", BUNDLE_NAME, "DNIY5061E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_PRESENT_FOR_COMBINATION_2 = new MessageConst(DNIY5061E, null, "ERROR_FIN2011_MUST_BE_PRESENT_FOR_COMBINATION_2"); //$NON-NLS-1$
  /**
   * The PRESENT and ABSENT entries for the same wording (DNIY5061E and DNIY5062E) are fully
   * independent pairs. Editing one leaves the other as it is, and nothing ties their ids together
   * beyond being neighbours.
   */
  public static final MessageCode DNIY5062E = new MessageCode("DNIY5062E", BUNDLE_NAME, "DNIY5062E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_ABSENT_FOR_COMBINATION_2 = new MessageConst(DNIY5062E, null, "ERROR_FIN2011_MUST_BE_ABSENT_FOR_COMBINATION_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5063E = new MessageCode("DNIY5063E", BUNDLE_NAME, "DNIY5063E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_ABSENT_WHEN_PRESENT_WITHOUT_CHILD_4 = new MessageConst(DNIY5063E, null, "ERROR_FIN2011_MUST_BE_ABSENT_WHEN_PRESENT_WITHOUT_CHILD_4"); //$NON-NLS-1$
  public static final MessageCode DNIY5064E = new MessageCode("DNIY5064E", BUNDLE_NAME, "DNIY5064E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_A_OR_COPY_OF_ORIGINAL_MESSAGE_MUST_BE_PRESENT_1 = new MessageConst(DNIY5064E, null, "ERROR_FIN2011_A_OR_COPY_OF_ORIGINAL_MESSAGE_MUST_BE_PRESENT_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5065E = new MessageCode("DNIY5065E", BUNDLE_NAME, "DNIY5065E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_A_OR_COPY_OF_ORIGINAL_MESSAGE_MAY_BE_PRESENT_BUT_NOT_BOTH_1 = new MessageConst(DNIY5065E, null, "ERROR_FIN2011_A_OR_COPY_OF_ORIGINAL_MESSAGE_MAY_BE_PRESENT_BUT_NOT_BOTH_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5066E = new MessageCode("DNIY5066E", BUNDLE_NAME, "DNIY5066E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * Unlike most entries, this field and key carry no trailing number. The pairing rule still
   * holds: the literal matches the field name exactly.
   */
  public static final MessageConst ERROR_FIN2011_SW301 = new MessageConst(DNIY5066E, null, "ERROR_FIN2011_SW301"); //$NON-NLS-1$
  public static final MessageCode DNIY5067E = new MessageCode("DNIY5067E", BUNDLE_NAME, "DNIY5067E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CONTAINS_DUPLICATE_VALUES_FOR_CHILDREN_2 = new MessageConst(DNIY5067E, null, "ERROR_FIN2011_CONTAINS_DUPLICATE_VALUES_FOR_CHILDREN_2"); //$NON-NLS-1$
  /**
   * The ids step from DNIY5067E on the previous pair straight to DNIY5069E, so an id cannot be
   * computed from a pair's position. Up to here, the id is 5000 plus the zero-based pair index;
   * from this pair on, it is 5001 plus the index. For example, this pair has index 68 and id 5069.
   */
  public static final MessageCode DNIY5069E = new MessageCode("DNIY5069E", BUNDLE_NAME, "DNIY5069E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0 = new MessageConst(DNIY5069E, null, "ERROR_FIN2011_HOME_LT_ADDRESS_CANNOT_BE_CHANGED_0"); //$NON-NLS-1$
  public static final MessageCode DNIY5070E = new MessageCode("DNIY5070E", BUNDLE_NAME, "DNIY5070E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_FIELD_SW119_CANNOT_BE_CHANGED_0 = new MessageConst(DNIY5070E, null, "ERROR_FIN2011_FIELD_SW119_CANNOT_BE_CHANGED_0"); //$NON-NLS-1$
  public static final MessageCode DNIY5071E = new MessageCode("DNIY5071E", BUNDLE_NAME, "DNIY5071E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_UNS_OR_3NUMERICS_1 = new MessageConst(DNIY5071E, null, "ERROR_FIN2011_UNS_OR_3NUMERICS_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5072E = new MessageCode("DNIY5072E", BUNDLE_NAME, "DNIY5072E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_INVALID_RETRIEVAL_FOR_GPA_0 = new MessageConst(DNIY5072E, null, "ERROR_FIN2011_INVALID_RETRIEVAL_FOR_GPA_0"); //$NON-NLS-1$
  public static final MessageCode DNIY5073E = new MessageCode("DNIY5073E", BUNDLE_NAME, "DNIY5073E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_ABSENT_WHEN_IS_AND_IS_NOT_5 = new MessageConst(DNIY5073E, null, "ERROR_FIN2011_MUST_BE_ABSENT_WHEN_IS_AND_IS_NOT_5"); //$NON-NLS-1$
  public static final MessageCode DNIY5074E = new MessageCode("DNIY5074E", BUNDLE_NAME, "DNIY5074E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CODE_WORD_MUST_BE_PRESENT_WHEN_CODE_WORD_PRESENT_3 = new MessageConst(DNIY5074E, null, "ERROR_FIN2011_CODE_WORD_MUST_BE_PRESENT_WHEN_CODE_WORD_PRESENT_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5075E = new MessageCode("DNIY5075E", BUNDLE_NAME, "DNIY5075E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_ONE_AND_ONLY_ONE_CODE_WORDS_2 = new MessageConst(DNIY5075E, null, "ERROR_FIN2011_ONE_AND_ONLY_ONE_CODE_WORDS_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5076E = new MessageCode("DNIY5076E", BUNDLE_NAME, "DNIY5076E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CODE_WORD_MUST_BE_NOT_REPEAT_WHEN_OPTION_USED_3 = new MessageConst(DNIY5076E, null, "ERROR_FIN2011_CODE_WORD_MUST_BE_NOT_REPEAT_WHEN_OPTION_USED_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5077E = new MessageCode("DNIY5077E", BUNDLE_NAME, "DNIY5077E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_GRANDCHILD_MUST_BE_ABSENT_WHEN_FIELD_REPEATS_3 = new MessageConst(DNIY5077E, null, "ERROR_FIN2011_GRANDCHILD_MUST_BE_ABSENT_WHEN_FIELD_REPEATS_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5078E = new MessageCode("DNIY5078E", BUNDLE_NAME, "DNIY5078E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2 = new MessageConst(DNIY5078E, null, "ERROR_FIN2011_DIFFERENT_QUALIFIERS_FROM_THE_SAME_GROUP_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5079E = new MessageCode("DNIY5079E", BUNDLE_NAME, "DNIY5079E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_E11_4 = new MessageConst(DNIY5079E, null, "ERROR_FIN2011_E11_4"); //$NON-NLS-1$
  public static final MessageCode DNIY5080E = new MessageCode("DNIY5080E", BUNDLE_NAME, "DNIY5080E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_UTC_FORMAT_1 = new MessageConst(DNIY5080E, null, "ERROR_FIN2011_UTC_FORMAT_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5081E = new MessageCode("DNIY5081E", BUNDLE_NAME, "DNIY5081E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_UTC_NEGATIVE_ZERO_1 = new MessageConst(DNIY5081E, null, "ERROR_FIN2011_UTC_NEGATIVE_ZERO_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5082E = new MessageCode("DNIY5082E", BUNDLE_NAME, "DNIY5082E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_6 = new MessageConst(DNIY5082E, null, "ERROR_FIN2011_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_6"); //$NON-NLS-1$
  public static final MessageCode DNIY5083E = new MessageCode("DNIY5083E", BUNDLE_NAME, "DNIY5083E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_NOT_6 = new MessageConst(DNIY5083E, null, "ERROR_FIN2011_MUST_BE_VARIABLE_BELONGING_TO_CHARACTER_SET_WHEN_CHARACTER_IS_NOT_6"); //$NON-NLS-1$
  public static final MessageCode DNIY5084E = new MessageCode("DNIY5084E", BUNDLE_NAME, "DNIY5084E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_CHARACTER2_MUST_CD_1 = new MessageConst(DNIY5084E, null, "ERROR_FIN2011_CHARACTER2_MUST_CD_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5085E = new MessageCode("DNIY5085E", BUNDLE_NAME, "DNIY5085E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MANDATORY_HEADER_INFORMATION_MISSING_0 = new MessageConst(DNIY5085E, null, "ERROR_FIN2011_MANDATORY_HEADER_INFORMATION_MISSING_0"); //$NON-NLS-1$
  public static final MessageCode DNIY5086E = new MessageCode("DNIY5086E", BUNDLE_NAME, "DNIY5086E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_F119_MUST_EQUAL_INDICATOR_2 = new MessageConst(DNIY5086E, null, "ERROR_FIN2011_F119_MUST_EQUAL_INDICATOR_2"); //$NON-NLS-1$
  public static final MessageCode DNIY5087E = new MessageCode("DNIY5087E", BUNDLE_NAME, "DNIY5087E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0 = new MessageConst(DNIY5087E, null, "ERROR_FIN2011_INPUT_OUTPUT_IDENTIFIER_CANNOT_BE_CHANGED_0"); //$NON-NLS-1$
  public static final MessageCode DNIY5088E = new MessageCode("DNIY5088E", BUNDLE_NAME, "DNIY5088E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_X_TO_Y_COUNTRY_3 = new MessageConst(DNIY5088E, null, "ERROR_FIN2011_X_TO_Y_COUNTRY_3"); //$NON-NLS-1$
  /**
   * The four consecutive pairs DNIY5089E to DNIY5092E share the FIELD50F part of their names, but
   * each has its own code and key. Their textual order decides only the order in which the JVM
   * constructs them during class initialization.
   */
  public static final MessageCode DNIY5089E = new MessageCode("DNIY5089E", BUNDLE_NAME, "DNIY5089E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_FIELD50F_NUMERICAL_ORDER_1 = new MessageConst(DNIY5089E, null, "ERROR_FIN2011_FIELD50F_NUMERICAL_ORDER_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5090E = new MessageCode("DNIY5090E", BUNDLE_NAME, "DNIY5090E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_FIELD50F_CANNOT_REPEAT_1 = new MessageConst(DNIY5090E, null, "ERROR_FIN2011_FIELD50F_CANNOT_REPEAT_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5091E = new MessageCode("DNIY5091E", BUNDLE_NAME, "DNIY5091E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_FIELD50F_NUMBER_WITHOUT_3 = new MessageConst(DNIY5091E, null, "ERROR_FIN2011_FIELD50F_NUMBER_WITHOUT_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5092E = new MessageCode("DNIY5092E", BUNDLE_NAME, "DNIY5092E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_FIELD50F_NUMBER8_1 = new MessageConst(DNIY5092E, null, "ERROR_FIN2011_FIELD50F_NUMBER8_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5093E = new MessageCode("DNIY5093E", BUNDLE_NAME, "DNIY5093E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1 = new MessageConst(DNIY5093E, null, "ERROR_FIN2011_MESSAGE_NOT_DETERMINED_INVALID_YEAR_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5094E = new MessageCode("DNIY5094E", BUNDLE_NAME, "DNIY5094E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_E24_3 = new MessageConst(DNIY5094E, null, "ERROR_FIN2011_E24_3"); //$NON-NLS-1$
  public static final MessageCode DNIY5095E = new MessageCode("DNIY5095E", BUNDLE_NAME, "DNIY5095E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_INVALID_TRAILERS_0 = new MessageConst(DNIY5095E, null, "ERROR_FIN2011_INVALID_TRAILERS_0"); //$NON-NLS-1$
  public static final MessageCode DNIY5096E = new MessageCode("DNIY5096E", BUNDLE_NAME, "DNIY5096E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * This field and key lack the FIN2011 segment used by most others. The code is still built with
   * the same BUNDLE_NAME and CLASS_LOADER as every other entry.
   */
  public static final MessageConst ERROR_INVALID_NAMESPACE_0 = new MessageConst(DNIY5096E, null, "ERROR_INVALID_NAMESPACE_0"); //$NON-NLS-1$
  public static final MessageCode DNIY5097E = new MessageCode("DNIY5097E", BUNDLE_NAME, "DNIY5097E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  public static final MessageConst ERROR_FIN2011_SW341_1 = new MessageConst(DNIY5097E, null, "ERROR_FIN2011_SW341_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5098E = new MessageCode("DNIY5098E", BUNDLE_NAME, "DNIY5098E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * This entry is separate from ERROR_FIN2011_SW301 further up, with its own code DNIY5098E and
   * its own key, even though the field names share the SW301 part.
   */
  public static final MessageConst ERROR_FIN2011_SW301_B_1 = new MessageConst(DNIY5098E, null, "ERROR_FIN2011_SW301_B_1"); //$NON-NLS-1$
  public static final MessageCode DNIY5099E = new MessageCode("DNIY5099E", BUNDLE_NAME, "DNIY5099E", CLASS_LOADER, false, null); //$NON-NLS-1$ //$NON-NLS-2$
  /**
   * DNIY5099E is the highest id in the table. Ids 5000 to 5067 and 5069 to 5099 give 68 plus 31,
   * so 99 MessageCode fields and 99 MessageConst fields, each pair following the same declaration
   * order and key-equals-name rule.
   */
  public static final MessageConst ERROR_MUST_MATCH_SENDERS_LT_1 = new MessageConst(DNIY5099E, null, "ERROR_MUST_MATCH_SENDERS_LT_1"); //$NON-NLS-1$

}
