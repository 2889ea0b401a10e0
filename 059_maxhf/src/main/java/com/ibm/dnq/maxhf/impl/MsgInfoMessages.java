/*
 * Declares the localised message identifiers for this package as thirty pairs of constants, one
 * pair for each code from DNQE1200I through DNQE1229E in unbroken sequence. Each MessageCode is
 * built from its code string, the bundle named by BUNDLE_NAME and this class's own class loader,
 * and the MessageConst right after it wraps that code together with a name string equal to its
 * field name. The private constructor keeps the class from being instantiated, so it serves only
 * as a holder of these static constants.
 */
package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * MessageCodes and MessageConsts for the info messages, sorted
 * by message codes.
 */
public final class MsgInfoMessages
{

    /** prevent use of default constructor */
    private MsgInfoMessages()
    {}

    @SuppressWarnings("unused")
    private static final String COPYRIGHT = "\n Licensed materials - Property of Example Vendor\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Example Vendor Inc. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Example Vendor Inc.\n";

    /** the message bundle to use */
    public static final String BUNDLE_NAME = "com.ibm.dnq.maxhf.impl.nls.MsgInfoMessages";

    /** loader to use */
    private static final ClassLoader CLASS_LOADER =
      MsgInfoMessages.class.getClassLoader();

    // message codes

    public static final MessageCode DNQE1200I =
      new MessageCode("DNQE1200I", BUNDLE_NAME, "DNQE1200I", CLASS_LOADER, false, null);
    /**
     * Static fields are initialised from top to bottom, so each MessageCode has to stay declared
     * above the MessageConst that wraps it, and CLASS_LOADER above all codes; otherwise the
     * compiler rejects the forward reference or, with a qualified reference, the constant is built
     * with null.
     */
    public static final MessageConst INFO_1 =
      new MessageConst(DNQE1200I, null, "INFO_1");

    /**
     * The code string appears twice, as first and third argument, and every code below repeats it
     * the same way; keeping both copies equal to the field name keeps the three in step when a
     * code is added or renumbered.
     */
    public static final MessageCode DNQE1201E =
      new MessageCode("DNQE1201E", BUNDLE_NAME, "DNQE1201E", CLASS_LOADER, false, null);
    public static final MessageConst UNKNOWN_ERROR_1 =
      new MessageConst(DNQE1201E, null, "UNKNOWN_ERROR_1");

    public static final MessageCode DNQE1202E =
      new MessageCode("DNQE1202E", BUNDLE_NAME, "DNQE1202E", CLASS_LOADER, false, null);
    /**
     * The false and null arguments are the same for all thirty codes, and every MessageConst
     * passes null as its second argument, so a new entry can copy an existing pair and change only
     * the code and name strings.
     */
    public static final MessageConst INVALID_AMOUNT_1 =
      new MessageConst(DNQE1202E, null, "INVALID_AMOUNT_1");

    public static final MessageCode DNQE1203E =
      new MessageCode("DNQE1203E", BUNDLE_NAME, "DNQE1203E", CLASS_LOADER, false, null);
    public static final MessageConst INVALID_VALUE_DATE_1 =
      new MessageConst(DNQE1203E, null, "INVALID_VALUE_DATE_1");

    public static final MessageCode DNQE1204E =
      new MessageCode("DNQE1204E", BUNDLE_NAME, "DNQE1204E", CLASS_LOADER, false, null);
    public static final MessageConst INVALID_IO_INDICATOR_1 =
      new MessageConst(DNQE1204E, null, "INVALID_IO_INDICATOR_1");

    public static final MessageCode DNQE1205E =
      new MessageCode("DNQE1205E", BUNDLE_NAME, "DNQE1205E", CLASS_LOADER, false, null);
    public static final MessageConst INVALID_SEQUENCE_NUMBER_1 =
      new MessageConst(DNQE1205E, null, "INVALID_SEQUENCE_NUMBER_1");

    public static final MessageCode DNQE1206E =
      new MessageCode("DNQE1206E", BUNDLE_NAME, "DNQE1206E", CLASS_LOADER, false, null);
    public static final MessageConst INVALID_SESSION_ID_1 =
      new MessageConst(DNQE1206E, null, "INVALID_SESSION_ID_1");

    public static final MessageCode DNQE1207E =
      new MessageCode("DNQE1207E", BUNDLE_NAME, "DNQE1207E", CLASS_LOADER, false, null);
    public static final MessageConst UNKNOWN_FIELD_TYPE_2 =
      new MessageConst(DNQE1207E, null, "UNKNOWN_FIELD_TYPE_2");

    public static final MessageCode DNQE1208E =
      new MessageCode("DNQE1208E", BUNDLE_NAME, "DNQE1208E", CLASS_LOADER, false, null);
    /**
     * DNQE1208E and DNQE1209E are the only names about configuration in general, as opposed to the
     * probe configuration entries that start at DNQE1211E.
     */
    public static final MessageConst INVALID_CONFIGURATION_1 =
      new MessageConst(DNQE1208E, null, "INVALID_CONFIGURATION_1");

    public static final MessageCode DNQE1209E =
      new MessageCode("DNQE1209E", BUNDLE_NAME, "DNQE1209E", CLASS_LOADER, false, null);
    public static final MessageConst INVALID_CONFIGURATION_PARAMETER_2 =
      new MessageConst(DNQE1209E, null, "INVALID_CONFIGURATION_PARAMETER_2");

    public static final MessageCode DNQE1210E =
      new MessageCode("DNQE1210E", BUNDLE_NAME, "DNQE1210E", CLASS_LOADER, false, null);
    public static final MessageConst COULD_NOT_CREATE_ANALYZER_2 =
      new MessageConst(DNQE1210E, null, "COULD_NOT_CREATE_ANALYZER_2");

    public static final MessageCode DNQE1211E =
      new MessageCode("DNQE1211E", BUNDLE_NAME, "DNQE1211E", CLASS_LOADER, false, null);
    public static final MessageConst COULD_NOT_CREATE_PROBE_CFG_PARSER_1 =
      new MessageConst(DNQE1211E, null, "COULD_NOT_CREATE_PROBE_CFG_PARSER_1");

    public static final MessageCode DNQE1212E =
      new MessageCode("DNQE1212E", BUNDLE_NAME, "DNQE1212E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_MISSING_PARAM_1 =
      new MessageConst(DNQE1212E, null, "PROBE_CFG_MISSING_PARAM_1");

    public static final MessageCode DNQE1213E =
      new MessageCode("DNQE1213E", BUNDLE_NAME, "DNQE1213E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_INVALID_PARAM_1 =
      new MessageConst(DNQE1213E, null, "PROBE_CFG_INVALID_PARAM_1");

    /**
     * From here to DNQE1217E the names share the PROBE_CFG_PSET prefix, and the five after that
     * share PROBE_CFG_SPEC; because the codes run without gaps, inserting an entry inside a group
     * would mean renumbering every later pair.
     */
    public static final MessageCode DNQE1214E =
      new MessageCode("DNQE1214E", BUNDLE_NAME, "DNQE1214E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_PSET_MISSING_PARAM_2 =
      new MessageConst(DNQE1214E, null, "PROBE_CFG_PSET_MISSING_PARAM_2");

    public static final MessageCode DNQE1215E =
      new MessageCode("DNQE1215E", BUNDLE_NAME, "DNQE1215E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_PSET_INVALID_PARAM_2 =
      new MessageConst(DNQE1215E, null, "PROBE_CFG_PSET_INVALID_PARAM_2");

    public static final MessageCode DNQE1216E =
      new MessageCode("DNQE1216E", BUNDLE_NAME, "DNQE1216E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_PSET_MISSING_SPEC_2 =
      new MessageConst(DNQE1216E, null, "PROBE_CFG_PSET_MISSING_SPEC_2");

    public static final MessageCode DNQE1217E =
      new MessageCode("DNQE1217E", BUNDLE_NAME, "DNQE1217E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_PSET_DUPLICATE_NAME_3 =
      new MessageConst(DNQE1217E, null, "PROBE_CFG_PSET_DUPLICATE_NAME_3");

    public static final MessageCode DNQE1218E =
      new MessageCode("DNQE1218E", BUNDLE_NAME, "DNQE1218E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_SPEC_MISSING_PARAM_2 =
      new MessageConst(DNQE1218E, null, "PROBE_CFG_SPEC_MISSING_PARAM_2");

    public static final MessageCode DNQE1219E =
      new MessageCode("DNQE1219E", BUNDLE_NAME, "DNQE1219E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_SPEC_INVALID_PARAM_2 =
      new MessageConst(DNQE1219E, null, "PROBE_CFG_SPEC_INVALID_PARAM_2");

    public static final MessageCode DNQE1220E =
      new MessageCode("DNQE1220E", BUNDLE_NAME, "DNQE1220E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_SPEC_SOURCE_TYPE_MISMATCH_3 =
      new MessageConst(DNQE1220E, null, "PROBE_CFG_SPEC_SOURCE_TYPE_MISMATCH_3");

    public static final MessageCode DNQE1221E =
      new MessageCode("DNQE1221E", BUNDLE_NAME, "DNQE1221E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_SPEC_RESULT_TYPE_MISMATCH_3 =
      new MessageConst(DNQE1221E, null, "PROBE_CFG_SPEC_RESULT_TYPE_MISMATCH_3");

    public static final MessageCode DNQE1222E =
      new MessageCode("DNQE1222E", BUNDLE_NAME, "DNQE1222E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_SPEC_HELPER_INIT_FAILED_2 =
      new MessageConst(DNQE1222E, null, "PROBE_CFG_SPEC_HELPER_INIT_FAILED_2");

    public static final MessageCode DNQE1223E =
      new MessageCode("DNQE1223E", BUNDLE_NAME, "DNQE1223E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_HELPER_CREATE_FAILED_1 =
      new MessageConst(DNQE1223E, null, "PROBE_CFG_HELPER_CREATE_FAILED_1");

    public static final MessageCode DNQE1224E =
      new MessageCode("DNQE1224E", BUNDLE_NAME, "DNQE1224E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_CFG_HELPER_LOOKUP_FAILED_2 =
      new MessageConst(DNQE1224E, null, "PROBE_CFG_HELPER_LOOKUP_FAILED_2");

    public static final MessageCode DNQE1225E =
      new MessageCode("DNQE1225E", BUNDLE_NAME, "DNQE1225E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_XPATH_EVAL_FAILED_1 =
      new MessageConst(DNQE1225E, null, "PROBE_XPATH_EVAL_FAILED_1");

    public static final MessageCode DNQE1226E =
      new MessageCode("DNQE1226E", BUNDLE_NAME, "DNQE1226E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_XPATH_CREATION_FAILED_0 =
      new MessageConst(DNQE1226E, null, "PROBE_XPATH_CREATION_FAILED_0");

    public static final MessageCode DNQE1227E =
      new MessageCode("DNQE1227E", BUNDLE_NAME, "DNQE1227E", CLASS_LOADER, false, null);
    /**
     * Although its name belongs with the probe configuration entries, MISSING_PROBE_CONFIG_0 sits
     * after the PROBE_XPATH pair because its place follows its code number, not its name.
     */
    public static final MessageConst MISSING_PROBE_CONFIG_0 =
      new MessageConst(DNQE1227E, null, "MISSING_PROBE_CONFIG_0");

    public static final MessageCode DNQE1228E =
      new MessageCode("DNQE1228E", BUNDLE_NAME, "DNQE1228E", CLASS_LOADER, false, null);
    public static final MessageConst PROBE_EXTRACTION_FAILED_1 =
      new MessageConst(DNQE1228E, null, "PROBE_EXTRACTION_FAILED_1");

    /**
     * DNQE1229E is the highest code, so a new message takes DNQE1230 with its own suffix letter
     * and is appended after this pair to keep the code order intact.
     */
    public static final MessageCode DNQE1229E =
      new MessageCode("DNQE1229E", BUNDLE_NAME, "DNQE1229E", CLASS_LOADER, false, null);
    public static final MessageConst INVALID_DEFAULT_HEADER_1 =
      new MessageConst(DNQE1229E, null, "INVALID_DEFAULT_HEADER_1");

}
