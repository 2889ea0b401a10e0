/*
 * Defines the error, warning and information messages of the presentation module as static
 * constants; instances are never created. Each MessageCode ties a code identifier to the resource
 * bundle named by BUNDLE_NAME and to this class's own class loader, which is used when resolving
 * that bundle. Each MessageConst then binds a symbolic name to one of those codes, and callers
 * build exceptions from it, as MessageCtntImpl does with FORMAT_NOT_CURRENT_1 and one argument
 * (the format) and with NO_FORMAT_CURRENT_0 and no arguments. Static fields are initialized in
 * textual order, so CLASS_LOADER must stay declared above the codes; moved below them, it would
 * still be null when every MessageCode is built.
 */
package com.ibm.dnq.mpres;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Message codes for message presentation module. Messages are stored in a
 * resource bundle and filled in with arguments when created.
 */
public final class MsgPresMessages
{
  /** Disable instantiation. */
  private MsgPresMessages()
  {

  }

  private static final String COPYRIGHT = "\n Licensed materials - Property of IBM\n\n"
                                          + " 5655-FIN\n 5724-D96\n\n"
                                          + " \u00A9 Copyright IBM Corp. 2002, 2009 " + " All Rights Reserved.\n\n"
                                          + " US Government Users Restricted "
                                          + "Rights - Use, duplication\n"
                                          + " or disclosure restricted by GSA "
                                          + "ADP Schedule Contract\n" + " with IBM Corp.\n";

  /** Resource bundle name. */
  public static final String BUNDLE_NAME = "com.ibm.dnq.mpres.nls.MsgPresMessages";

  /** The class loader for resolving resources. */
  private static final ClassLoader CLASS_LOADER =
                                                  com.ibm.dnq.mpres.MsgPresMessages.class
                                                    .getClassLoader();

  /** Message code DNQE2100E: unknown error. */
  public static final MessageCode DNQE2100E =
                                              new MessageCode("DNQE2100E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2100E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2100E_1: Symbolic constant */
  public static final MessageConst UNKNOWN_ERROR_1 =
                                                     new MessageConst(MsgPresMessages.DNQE2100E, null,
                                                       "UNKNOWN_ERROR_1");

  /** Message code DNQE2101I: general information. */
  public static final MessageCode DNQE2101I =
                                              new MessageCode("DNQE2101I", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2101I", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2101I_1: Symbolic constant */
  public static final MessageConst GENERAL_INFO_1 =
                                                    new MessageConst(MsgPresMessages.DNQE2101I, null,
                                                      "GENERAL_INFO_1");

  /** Message code DNQE2102E: format not current. */
  public static final MessageCode DNQE2102E =
                                              new MessageCode("DNQE2102E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2102E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2102E_1: Symbolic constant */
  public static final MessageConst FORMAT_NOT_CURRENT_1 =
                                                          new MessageConst(MsgPresMessages.DNQE2102E, null,
                                                            "FORMAT_NOT_CURRENT_1");

  /** Message code DNQE2103E: no format current. */
  public static final MessageCode DNQE2103E =
                                              new MessageCode("DNQE2103E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2103E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2103E_0: Symbolic constant */
  public static final MessageConst NO_FORMAT_CURRENT_0 =
                                                         new MessageConst(MsgPresMessages.DNQE2103E, null,
                                                           "NO_FORMAT_CURRENT_0");

  /** Message code DNQE2104E: MDNAV field not found. */
  public static final MessageCode DNQE2104E =
                                              new MessageCode("DNQE2104E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2104E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2104E_2: Symbolic constant */
  public static final MessageConst MDNAV_FIELD_NOT_FOUND_2 =
                                                             new MessageConst(MsgPresMessages.DNQE2104E, null,
                                                               "MDNAV_FIELD_NOT_FOUND_2");

  /** Message code DNQE2105W: choice without options. */
  public static final MessageCode DNQE2105W =
                                              new MessageCode("DNQE2105W", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2105W", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2105W_2: Symbolic constant */
  public static final MessageConst CHOICE_WITHOUT_OPTIONS_2 =
                                                              new MessageConst(MsgPresMessages.DNQE2105W, null,
                                                                "CHOICE_WITHOUT_OPTIONS_2");

  /** Message code DNQE2106W: unknown message field in panel. */
  public static final MessageCode DNQE2106W =
                                              new MessageCode("DNQE2106W", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2106W", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2106W_5: Symbolic constant */
  public static final MessageConst UNKNOWN_MESSAGE_FIELD_IN_PANEL_5 =
                                                                      new MessageConst(MsgPresMessages.DNQE2106W, null,
                                                                        "UNKNOWN_MESSAGE_FIELD_IN_PANEL_5");

  /** Message code DNQE2107E: no text area found for code words. */
  public static final MessageCode DNQE2107E =
                                              new MessageCode("DNQE2107E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2107E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2107E_1: Symbolic constant */
  public static final MessageConst CWS_NO_TEXT_AREA_FOUND_1 =
                                                              new MessageConst(MsgPresMessages.DNQE2107E, null,
                                                                "CWS_NO_TEXT_AREA_FOUND_1");

  /** Message code DNQE2108E: no code words found. */
  public static final MessageCode DNQE2108E =
                                              new MessageCode("DNQE2108E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2108E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2108E_1: Symbolic constant */
  public static final MessageConst CWS_NO_CODE_WORDS_FOUND_1 =
                                                               new MessageConst(MsgPresMessages.DNQE2108E, null,
                                                                 "CWS_NO_CODE_WORDS_FOUND_1");

  /** Message code DNQE2109E: children not available. */
  public static final MessageCode DNQE2109E =
                                              new MessageCode("DNQE2109E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2109E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2109E_1: Symbolic constant */
  public static final MessageConst CHILDREN_NOT_AVAILABLE_1 =
                                                              new MessageConst(MsgPresMessages.DNQE2109E, null,
                                                                "CHILDREN_NOT_AVAILABLE_1");

  /** Message code DNQE2110E: generating markup failed. */
  public static final MessageCode DNQE2110E =
                                              new MessageCode("DNQE2110E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2110E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2110E_0: Symbolic constant */
  public static final MessageConst PDOM_GENERATE_MARKUP_FAILED_0 =
                                                                   new MessageConst(MsgPresMessages.DNQE2110E, null,
                                                                     "PDOM_GENERATE_MARKUP_FAILED_0");

  /** Message code DNQE2111E: creating document failed. */
  public static final MessageCode DNQE2111E =
                                              new MessageCode("DNQE2111E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2111E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2111E_0: Symbolic constant */
  public static final MessageConst PDOM_CREATE_DOCUMENT_FAILED_0 =
                                                                   new MessageConst(MsgPresMessages.DNQE2111E, null,
                                                                     "PDOM_CREATE_DOCUMENT_FAILED_0");

  /** Message code DNQE2112E: creating element failed. */
  public static final MessageCode DNQE2112E =
                                              new MessageCode("DNQE2112E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2112E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2112E_2: Symbolic constant */
  public static final MessageConst PDOM_CREATE_ELEMENT_FAILED_2 =
                                                                  new MessageConst(MsgPresMessages.DNQE2112E, null,
                                                                    "PDOM_CREATE_ELEMENT_FAILED_2");

  /** Message code DNQE2113E: creating attribute failed. */
  public static final MessageCode DNQE2113E =
                                              new MessageCode("DNQE2113E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2113E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2113E_3: Symbolic constant */
  public static final MessageConst PDOM_CREATE_ATTRIBUTE_FAILED_3 =
                                                                    new MessageConst(MsgPresMessages.DNQE2113E, null,
                                                                      "PDOM_CREATE_ATTRIBUTE_FAILED_3");

  /** Message code DNQE2114E: creating text node failed. */
  public static final MessageCode DNQE2114E =
                                              new MessageCode("DNQE2114E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2114E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2114E_1: Symbolic constant */
  public static final MessageConst PDOM_CREATE_TEXTNODE_FAILED_1 =
                                                                   new MessageConst(MsgPresMessages.DNQE2114E, null,
                                                                     "PDOM_CREATE_TEXTNODE_FAILED_1");

  /** Message code DNQE2115E: node missing. */
  public static final MessageCode DNQE2115E =
                                              new MessageCode("DNQE2115E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2115E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2115E_2: Symbolic constant */
  public static final MessageConst PDOM_NODE_MISSING_2 =
                                                         new MessageConst(MsgPresMessages.DNQE2115E, null,
                                                           "PDOM_NODE_MISSING_2");

  /** Message code DNQE2116E: metadata not available. */
  public static final MessageCode DNQE2116E =
                                              new MessageCode("DNQE2116E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2116E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2116E_0: Symbolic constant */
  public static final MessageConst METADATA_NOT_AVAILABLE_0 =
                                                              new MessageConst(MsgPresMessages.DNQE2116E, null,
                                                                "METADATA_NOT_AVAILABLE_0");

  /** Message code DNQE2117E: operation mode is not a retype mode. */
  public static final MessageCode DNQE2117E =
                                              new MessageCode("DNQE2117E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2117E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2117E_1: Symbolic constant */
  public static final MessageConst OPERATION_MODE_NOT_RETYPE_1 =
                                                                 new MessageConst(MsgPresMessages.DNQE2117E, null,
                                                                   "OPERATION_MODE_NOT_RETYPE_1");

  /** Message code DNQE2118E: retyped data not correct. */
  public static final MessageCode DNQE2118E =
                                              new MessageCode("DNQE2118E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2118E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2118E_1: Symbolic constant */
  public static final MessageConst RETYPED_DATA_NOT_CORRECT_1 =
                                                                new MessageConst(MsgPresMessages.DNQE2118E, null,
                                                                  "RETYPED_DATA_NOT_CORRECT_1");

  /** Message code DNQE2119E: retype comparison failed. */
  public static final MessageCode DNQE2119E =
                                              new MessageCode("DNQE2119E", //$NON-NLS-1$
                                                MsgPresMessages.BUNDLE_NAME,
                                                "DNQE2119E", //$NON-NLS-1$
                                                MsgPresMessages.CLASS_LOADER, false, null);

  /** DNQE2119E_1: Symbolic constant */
  public static final MessageConst RETYPE_COMPARISON_FAILED_1 =
                                                                new MessageConst(MsgPresMessages.DNQE2119E, null,
                                                                  "RETYPE_COMPARISON_FAILED_1");

}
