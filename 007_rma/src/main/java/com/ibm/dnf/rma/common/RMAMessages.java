/*
 * Declares the message identifiers for one properties bundle, and the named constants built on top
 * of them. Class initialization runs top to bottom: BUNDLE_NAME and CLASS_LOADER come first, then
 * one MessageCode per identifier, then the MessageConst constants. Each MessageCode receives its
 * identifier string twice, together with the bundle name and the loader. Each MessageConst wraps
 * one of those codes plus a string equal to its own field name. A MessageConst gets its code
 * either as its first or as its second constructor argument, with null in the other slot, and that
 * choice varies from entry to entry.
 */
package com.ibm.dnf.rma.common;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Holds only static final fields and declares no methods, so callers read the public constants
 * directly. Every field is assigned once, during class initialization, in the order the
 * declarations appear. Once the class is initialized, nothing here changes. That is why the order
 * of declarations below matters more than any logic.
 */
public final class RMAMessages {

  private static final String COPYRIGHT = "\n" +
  " Licensed materials - Property of Sample Vendor\n" +
  "\n" +
  " 5655-FIN\n" +
  " 5724-D96\n" +
  "\n" +
  " (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n" +
  "\n" +
  " US Government Users Restricted Rights - Use, duplication\n" +
  " or disclosure restricted by GSA ADP Schedule Contract\n" +
  " with Sample Vendor.\n";


  /** This class is not instantiable. */
  private RMAMessages() {}

  /** Name of the properties file containing the messages. */
  public static final String BUNDLE_NAME =
    "com.ibm.dnf.rma.common.nls.RMAMessages"; //$NON-NLS-1$

  /** Used to retrieve the localized message for each message catalog entry. */
  private static final ClassLoader CLASS_LOADER =
    RMAMessages.class.getClassLoader();

  /**
   * Each MessageCode gets four kinds of input. The identifier is passed as both the first and the
   * third argument. BUNDLE_NAME and CLASS_LOADER are shared by all entries. The trailing false and
   * null are passed unchanged to MessageCode. CLASS_LOADER is not a compile-time constant, so it
   * is read at the moment this initializer runs. If its declaration were moved below these fields,
   * every MessageCode would receive null instead. BUNDLE_NAME is a compile-time constant string,
   * so javac inlines it and its position does not matter.
   */
  public static final MessageCode DNFL1001E = new MessageCode("DNFL1001E",
  BUNDLE_NAME, "DNFL1001E", CLASS_LOADER, false, null );
  /**
   * In every entry the field name and both identifier strings are spelled identically. Callers
   * reach the code through the field, while MessageCode only sees the strings. An added entry
   * should keep all three in step, as here: DNFL1002E in the name, the first argument and the
   * third argument.
   */
  public static final MessageCode DNFL1002E = new MessageCode("DNFL1002E",
  BUNDLE_NAME, "DNFL1002E", CLASS_LOADER, false, null );
  /**
   * The identifiers rise in source order but are not contiguous: DNFL1002E is followed directly by
   * DNFL1004E. A new identifier therefore cannot be derived by adding one to its neighbor; it has
   * to be chosen explicitly. Source order itself matters to Java only because later initializers
   * read these fields.
   */
  public static final MessageCode DNFL1004E = new MessageCode("DNFL1004E",
  BUNDLE_NAME, "DNFL1004E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1005E = new MessageCode("DNFL1005E",
  BUNDLE_NAME, "DNFL1005E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1006E = new MessageCode("DNFL1006E",
  BUNDLE_NAME, "DNFL1006E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1007E = new MessageCode("DNFL1007E",
  BUNDLE_NAME, "DNFL1007E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1008E = new MessageCode("DNFL1008E",
  BUNDLE_NAME, "DNFL1008E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1009E = new MessageCode("DNFL1009E",
  BUNDLE_NAME, "DNFL1009E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1010E = new MessageCode("DNFL1010E",
  BUNDLE_NAME, "DNFL1010E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1011E = new MessageCode("DNFL1011E",
  BUNDLE_NAME, "DNFL1011E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1012E = new MessageCode("DNFL1012E",
  BUNDLE_NAME, "DNFL1012E", CLASS_LOADER, false, null );
  /**
   * DNFL1013E is later paired with AUTHORISATION_ALREADY_LOCKED_OTHER_SESSION_1, while DNFL1012E
   * goes to AUTHORISATION_ALREADY_LOCKED_1. Adjacent identifiers back closely related constants,
   * so a swapped suffix digit here would silently attach the wrong code to a name.
   */
  public static final MessageCode DNFL1013E = new MessageCode("DNFL1013E",
  BUNDLE_NAME, "DNFL1013E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1014E = new MessageCode("DNFL1014E",
  BUNDLE_NAME, "DNFL1014E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1015E = new MessageCode("DNFL1015E",
  BUNDLE_NAME, "DNFL1015E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1016E = new MessageCode("DNFL1016E",
  BUNDLE_NAME, "DNFL1016E", CLASS_LOADER, false, null );
  /**
   * DNFL1017E closes the first run; the next identifier is DNFL1020I. Besides skipping two
   * numbers, the final letter changes from E to I, and that letter is part of the string passed to
   * MessageCode.
   */
  public static final MessageCode DNFL1017E = new MessageCode("DNFL1017E",
  BUNDLE_NAME, "DNFL1017E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1020I = new MessageCode("DNFL1020I",
  BUNDLE_NAME, "DNFL1020I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1021I = new MessageCode("DNFL1021I",
  BUNDLE_NAME, "DNFL1021I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1022I = new MessageCode("DNFL1022I",
  BUNDLE_NAME, "DNFL1022I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1023I = new MessageCode("DNFL1023I",
  BUNDLE_NAME, "DNFL1023I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1024I = new MessageCode("DNFL1024I",
  BUNDLE_NAME, "DNFL1024I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1025I = new MessageCode("DNFL1025I",
  BUNDLE_NAME, "DNFL1025I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1026I = new MessageCode("DNFL1026I",
  BUNDLE_NAME, "DNFL1026I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1027I = new MessageCode("DNFL1027I",
  BUNDLE_NAME, "DNFL1027I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1028I = new MessageCode("DNFL1028I",
  BUNDLE_NAME, "DNFL1028I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1029I = new MessageCode("DNFL1029I",
  BUNDLE_NAME, "DNFL1029I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1030I = new MessageCode("DNFL1030I",
  BUNDLE_NAME, "DNFL1030I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1031I = new MessageCode("DNFL1031I",
  BUNDLE_NAME, "DNFL1031I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1032I = new MessageCode("DNFL1032I",
  BUNDLE_NAME, "DNFL1032I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1033I = new MessageCode("DNFL1033I",
  BUNDLE_NAME, "DNFL1033I", CLASS_LOADER, false, null );
  /**
   * DNFL1099I stands alone between DNFL1033I and DNFL1100I. It is the code behind
   * BOOTSTRAP_AUTHORISATION_PURGED_SUCCESSFULLY_0, declared further down.
   */
  public static final MessageCode DNFL1099I = new MessageCode("DNFL1099I",
  BUNDLE_NAME, "DNFL1099I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1100I = new MessageCode("DNFL1100I",
  BUNDLE_NAME, "DNFL1100I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1101E = new MessageCode("DNFL1101E",
  BUNDLE_NAME, "DNFL1101E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1102I = new MessageCode("DNFL1102I",
  BUNDLE_NAME, "DNFL1102I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1103E = new MessageCode("DNFL1103E",
  BUNDLE_NAME, "DNFL1103E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1104I = new MessageCode("DNFL1104I",
  BUNDLE_NAME, "DNFL1104I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1105E = new MessageCode("DNFL1105E",
  BUNDLE_NAME, "DNFL1105E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1106I = new MessageCode("DNFL1106I",
  BUNDLE_NAME, "DNFL1106I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1107E = new MessageCode("DNFL1107E",
  BUNDLE_NAME, "DNFL1107E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1108I = new MessageCode("DNFL1108I",
  BUNDLE_NAME, "DNFL1108I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1109E = new MessageCode("DNFL1109E",
  BUNDLE_NAME, "DNFL1109E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1110I = new MessageCode("DNFL1110I",
  BUNDLE_NAME, "DNFL1110I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1111E = new MessageCode("DNFL1111E",
  BUNDLE_NAME, "DNFL1111E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1112E = new MessageCode("DNFL1112E",
  BUNDLE_NAME, "DNFL1112E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1113I = new MessageCode("DNFL1113I",
  BUNDLE_NAME, "DNFL1113I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1114I = new MessageCode("DNFL1114I",
  BUNDLE_NAME, "DNFL1114I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1115E = new MessageCode("DNFL1115E",
  BUNDLE_NAME, "DNFL1115E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1116I = new MessageCode("DNFL1116I",
  BUNDLE_NAME, "DNFL1116I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1117E = new MessageCode("DNFL1117E",
  BUNDLE_NAME, "DNFL1117E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1118I = new MessageCode("DNFL1118I",
  BUNDLE_NAME, "DNFL1118I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1119E = new MessageCode("DNFL1119E",
  BUNDLE_NAME, "DNFL1119E", CLASS_LOADER, false, null );
  /**
   * DNFL1119E through DNFL1127E are the codes that later constants pass in the second constructor
   * slot of MessageConst. Their neighbors on both sides are passed in the first slot. A code's
   * number does not determine its slot; only the MessageConst declaration does.
   */
  public static final MessageCode DNFL1120E = new MessageCode("DNFL1120E",
  BUNDLE_NAME, "DNFL1120E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1121E = new MessageCode("DNFL1121E",
  BUNDLE_NAME, "DNFL1121E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1122E = new MessageCode("DNFL1122E",
  BUNDLE_NAME, "DNFL1122E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1123E = new MessageCode("DNFL1123E",
  BUNDLE_NAME, "DNFL1123E", CLASS_LOADER, false, null );
  /**
   * DNFL1124I falls inside the second-slot run that spans DNFL1119E to DNFL1127E. That run mixes
   * letters just like the first-slot entries around it.
   */
  public static final MessageCode DNFL1124I = new MessageCode("DNFL1124I",
  BUNDLE_NAME, "DNFL1124I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1125E = new MessageCode("DNFL1125E",
  BUNDLE_NAME, "DNFL1125E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1126E = new MessageCode("DNFL1126E",
  BUNDLE_NAME, "DNFL1126E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1127E = new MessageCode("DNFL1127E",
  BUNDLE_NAME, "DNFL1127E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1128I = new MessageCode("DNFL1128I",
  BUNDLE_NAME, "DNFL1128I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1129E = new MessageCode("DNFL1129E",
  BUNDLE_NAME, "DNFL1129E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1130E = new MessageCode("DNFL1130E",
  BUNDLE_NAME, "DNFL1130E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1131E = new MessageCode("DNFL1131E",
  BUNDLE_NAME, "DNFL1131E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1132I = new MessageCode("DNFL1132I",
  BUNDLE_NAME, "DNFL1132I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1133E = new MessageCode("DNFL1133E",
  BUNDLE_NAME, "DNFL1133E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1134I = new MessageCode("DNFL1134I",
  BUNDLE_NAME, "DNFL1134I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1135E = new MessageCode("DNFL1135E",
  BUNDLE_NAME, "DNFL1135E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1136I = new MessageCode("DNFL1136I",
  BUNDLE_NAME, "DNFL1136I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1137E = new MessageCode("DNFL1137E",
  BUNDLE_NAME, "DNFL1137E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1138E = new MessageCode("DNFL1138E",
  BUNDLE_NAME, "DNFL1138E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1139I = new MessageCode("DNFL1139I",
  BUNDLE_NAME, "DNFL1139I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1140E = new MessageCode("DNFL1140E",
  BUNDLE_NAME, "DNFL1140E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1141E = new MessageCode("DNFL1141E",
  BUNDLE_NAME, "DNFL1141E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1142I = new MessageCode("DNFL1142I",
  BUNDLE_NAME, "DNFL1142I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1143I = new MessageCode("DNFL1143I",
  BUNDLE_NAME, "DNFL1143I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1144E = new MessageCode("DNFL1144E",
  BUNDLE_NAME, "DNFL1144E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1145I = new MessageCode("DNFL1145I",
  BUNDLE_NAME, "DNFL1145I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1146E = new MessageCode("DNFL1146E",
  BUNDLE_NAME, "DNFL1146E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1147I = new MessageCode("DNFL1147I",
  BUNDLE_NAME, "DNFL1147I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1148E = new MessageCode("DNFL1148E",
  BUNDLE_NAME, "DNFL1148E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1149I = new MessageCode("DNFL1149I",
  BUNDLE_NAME, "DNFL1149I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1150I = new MessageCode("DNFL1150I",
  BUNDLE_NAME, "DNFL1150I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1151E = new MessageCode("DNFL1151E",
  BUNDLE_NAME, "DNFL1151E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1152I = new MessageCode("DNFL1152I",
  BUNDLE_NAME, "DNFL1152I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1153E = new MessageCode("DNFL1153E",
  BUNDLE_NAME, "DNFL1153E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1154E = new MessageCode("DNFL1154E",
  BUNDLE_NAME, "DNFL1154E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1155E = new MessageCode("DNFL1155E",
  BUNDLE_NAME, "DNFL1155E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1156I = new MessageCode("DNFL1156I",
  BUNDLE_NAME, "DNFL1156I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1157I = new MessageCode("DNFL1157I",
  BUNDLE_NAME, "DNFL1157I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1158E = new MessageCode("DNFL1158E",
  BUNDLE_NAME, "DNFL1158E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1159I = new MessageCode("DNFL1159I",
  BUNDLE_NAME, "DNFL1159I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1160E = new MessageCode("DNFL1160E",
  BUNDLE_NAME, "DNFL1160E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1161E = new MessageCode("DNFL1161E",
  BUNDLE_NAME, "DNFL1161E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1162I = new MessageCode("DNFL1162I",
  BUNDLE_NAME, "DNFL1162I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1163E = new MessageCode("DNFL1163E",
  BUNDLE_NAME, "DNFL1163E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1164I = new MessageCode("DNFL1164I",
  BUNDLE_NAME, "DNFL1164I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1165I = new MessageCode("DNFL1165I",
  BUNDLE_NAME, "DNFL1165I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1166I = new MessageCode("DNFL1166I",
  BUNDLE_NAME, "DNFL1166I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1167E = new MessageCode("DNFL1167E",
  BUNDLE_NAME, "DNFL1167E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1168E = new MessageCode("DNFL1168E",
  BUNDLE_NAME, "DNFL1168E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1169I = new MessageCode("DNFL1169I",
  BUNDLE_NAME, "DNFL1169I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1170E = new MessageCode("DNFL1170E",
  BUNDLE_NAME, "DNFL1170E", CLASS_LOADER, false, null );
  /**
   * DNFL1171I through DNFL1183E back the save, submit, update and mark-as-read constants for
   * queries and answers, declared in matching order further down.
   */
  public static final MessageCode DNFL1171I = new MessageCode("DNFL1171I",
  BUNDLE_NAME, "DNFL1171I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1172E = new MessageCode("DNFL1172E",
  BUNDLE_NAME, "DNFL1172E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1173E = new MessageCode("DNFL1173E",
  BUNDLE_NAME, "DNFL1173E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1174I = new MessageCode("DNFL1174I",
  BUNDLE_NAME, "DNFL1174I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1175E = new MessageCode("DNFL1175E",
  BUNDLE_NAME, "DNFL1175E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1176I = new MessageCode("DNFL1176I",
  BUNDLE_NAME, "DNFL1176I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1177E = new MessageCode("DNFL1177E",
  BUNDLE_NAME, "DNFL1177E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1178I = new MessageCode("DNFL1178I",
  BUNDLE_NAME, "DNFL1178I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1179E = new MessageCode("DNFL1179E",
  BUNDLE_NAME, "DNFL1179E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1180E = new MessageCode("DNFL1180E",
  BUNDLE_NAME, "DNFL1180E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1181I = new MessageCode("DNFL1181I",
  BUNDLE_NAME, "DNFL1181I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1182E = new MessageCode("DNFL1182E",
  BUNDLE_NAME, "DNFL1182E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1183E = new MessageCode("DNFL1183E",
  BUNDLE_NAME, "DNFL1183E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1184E = new MessageCode("DNFL1184E",
  BUNDLE_NAME, "DNFL1184E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1185E = new MessageCode("DNFL1185E",
  BUNDLE_NAME, "DNFL1185E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1186I = new MessageCode("DNFL1186I",
  BUNDLE_NAME, "DNFL1186I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1187I = new MessageCode("DNFL1187I",
  BUNDLE_NAME, "DNFL1187I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1188E = new MessageCode("DNFL1188E",
  BUNDLE_NAME, "DNFL1188E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1189I = new MessageCode("DNFL1189I",
  BUNDLE_NAME, "DNFL1189I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1190E = new MessageCode("DNFL1190E",
  BUNDLE_NAME, "DNFL1190E", CLASS_LOADER, false, null );
  /**
   * DNFL1191I is the last entry in the 1100 range; the next identifier is DNFL1506E. Everything
   * from DNFL1100I to here is referenced below by MessageConst constants in the same order in
   * which the codes are declared.
   */
  public static final MessageCode DNFL1191I = new MessageCode("DNFL1191I",
  BUNDLE_NAME, "DNFL1191I", CLASS_LOADER, false, null );
  /**
   * DNFL1506E through DNFL1511I form a short run with a mixed slot pattern. DNFL1506E, DNFL1507E
   * and DNFL1511I are passed to MessageConst in the second slot. DNFL1508E, DNFL1509E and
   * DNFL1510I are passed in the first.
   */
  public static final MessageCode DNFL1506E = new MessageCode("DNFL1506E",
  BUNDLE_NAME, "DNFL1506E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1507E = new MessageCode("DNFL1507E",
  BUNDLE_NAME, "DNFL1507E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1508E = new MessageCode("DNFL1508E",
  BUNDLE_NAME, "DNFL1508E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1509E = new MessageCode("DNFL1509E",
  BUNDLE_NAME, "DNFL1509E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1510I = new MessageCode("DNFL1510I",
  BUNDLE_NAME, "DNFL1510I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL1511I = new MessageCode("DNFL1511I",
  BUNDLE_NAME, "DNFL1511I", CLASS_LOADER, false, null );
  /**
   * DNFL2000E starts the 2000 range. Every constant built on a code from here through DNFL2309E
   * passes it in the second slot. The one exception is DNFL2310E, which is passed in the first.
   */
  public static final MessageCode DNFL2000E = new MessageCode("DNFL2000E",
  BUNDLE_NAME, "DNFL2000E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2001E = new MessageCode("DNFL2001E",
  BUNDLE_NAME, "DNFL2001E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2010E = new MessageCode("DNFL2010E",
  BUNDLE_NAME, "DNFL2010E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2011E = new MessageCode("DNFL2011E",
  BUNDLE_NAME, "DNFL2011E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2013E = new MessageCode("DNFL2013E",
  BUNDLE_NAME, "DNFL2013E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2014E = new MessageCode("DNFL2014E",
  BUNDLE_NAME, "DNFL2014E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2020E = new MessageCode("DNFL2020E",
  BUNDLE_NAME, "DNFL2020E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2021I = new MessageCode("DNFL2021I",
  BUNDLE_NAME, "DNFL2021I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2022I = new MessageCode("DNFL2022I",
  BUNDLE_NAME, "DNFL2022I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2023E = new MessageCode("DNFL2023E",
  BUNDLE_NAME, "DNFL2023E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2025E = new MessageCode("DNFL2025E",
  BUNDLE_NAME, "DNFL2025E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2050E = new MessageCode("DNFL2050E",
  BUNDLE_NAME, "DNFL2050E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2051E = new MessageCode("DNFL2051E",
  BUNDLE_NAME, "DNFL2051E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2052E = new MessageCode("DNFL2052E",
  BUNDLE_NAME, "DNFL2052E", CLASS_LOADER, false, null );
  /**
   * DNFL2052E is followed by DNFL2054E, a single skipped number within the synchronization run. As
   * elsewhere, an identifier is present only where a constant below refers to it.
   */
  public static final MessageCode DNFL2054E = new MessageCode("DNFL2054E",
  BUNDLE_NAME, "DNFL2054E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2055E = new MessageCode("DNFL2055E",
  BUNDLE_NAME, "DNFL2055E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2056E = new MessageCode("DNFL2056E",
  BUNDLE_NAME, "DNFL2056E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2057E = new MessageCode("DNFL2057E",
  BUNDLE_NAME, "DNFL2057E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2058E = new MessageCode("DNFL2058E",
  BUNDLE_NAME, "DNFL2058E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2059E = new MessageCode("DNFL2059E",
  BUNDLE_NAME, "DNFL2059E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2060E = new MessageCode("DNFL2060E",
  BUNDLE_NAME, "DNFL2060E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2061E = new MessageCode("DNFL2061E",
  BUNDLE_NAME, "DNFL2061E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2100E = new MessageCode("DNFL2100E",
  BUNDLE_NAME, "DNFL2100E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2150E = new MessageCode("DNFL2150E",
  BUNDLE_NAME, "DNFL2150E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2151E = new MessageCode("DNFL2151E",
  BUNDLE_NAME, "DNFL2151E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2155E = new MessageCode("DNFL2155E",
  BUNDLE_NAME, "DNFL2155E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2156E = new MessageCode("DNFL2156E",
  BUNDLE_NAME, "DNFL2156E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2157E = new MessageCode("DNFL2157E",
  BUNDLE_NAME, "DNFL2157E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2158E = new MessageCode("DNFL2158E",
  BUNDLE_NAME, "DNFL2158E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2159E = new MessageCode("DNFL2159E",
  BUNDLE_NAME, "DNFL2159E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2169E = new MessageCode("DNFL2169E",
  BUNDLE_NAME, "DNFL2169E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2170E = new MessageCode("DNFL2170E",
  BUNDLE_NAME, "DNFL2170E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2171E = new MessageCode("DNFL2171E",
  BUNDLE_NAME, "DNFL2171E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2172E = new MessageCode("DNFL2172E",
  BUNDLE_NAME, "DNFL2172E", CLASS_LOADER, false, null );
  /**
   * DNFL2173I is the only I-suffixed identifier between DNFL2150E and DNFL2178E. DNFL2180I to
   * DNFL2182I follow as a small I-suffixed group.
   */
  public static final MessageCode DNFL2173I = new MessageCode("DNFL2173I",
  BUNDLE_NAME, "DNFL2173I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2174E = new MessageCode("DNFL2174E",
  BUNDLE_NAME, "DNFL2174E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2175E = new MessageCode("DNFL2175E",
  BUNDLE_NAME, "DNFL2175E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2176E = new MessageCode("DNFL2176E",
  BUNDLE_NAME, "DNFL2176E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2177E = new MessageCode("DNFL2177E",
  BUNDLE_NAME, "DNFL2177E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2178E = new MessageCode("DNFL2178E",
  BUNDLE_NAME, "DNFL2178E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2180I = new MessageCode("DNFL2180I",
  BUNDLE_NAME, "DNFL2180I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2181I = new MessageCode("DNFL2181I",
  BUNDLE_NAME, "DNFL2181I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2182I = new MessageCode("DNFL2182I",
  BUNDLE_NAME, "DNFL2182I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2183E = new MessageCode("DNFL2183E",
  BUNDLE_NAME, "DNFL2183E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2190E = new MessageCode("DNFL2190E",
  BUNDLE_NAME, "DNFL2190E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2191E = new MessageCode("DNFL2191E",
  BUNDLE_NAME, "DNFL2191E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2201E = new MessageCode("DNFL2201E",
  BUNDLE_NAME, "DNFL2201E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2205E = new MessageCode("DNFL2205E",
  BUNDLE_NAME, "DNFL2205E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2210E = new MessageCode("DNFL2210E",
  BUNDLE_NAME, "DNFL2210E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2250E = new MessageCode("DNFL2250E",
  BUNDLE_NAME, "DNFL2250E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2251E = new MessageCode("DNFL2251E",
  BUNDLE_NAME, "DNFL2251E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2252E = new MessageCode("DNFL2252E",
  BUNDLE_NAME, "DNFL2252E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2300E = new MessageCode("DNFL2300E",
  BUNDLE_NAME, "DNFL2300E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2301E = new MessageCode("DNFL2301E",
  BUNDLE_NAME, "DNFL2301E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2302E = new MessageCode("DNFL2302E",
  BUNDLE_NAME, "DNFL2302E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2305E = new MessageCode("DNFL2305E",
  BUNDLE_NAME, "DNFL2305E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2306E = new MessageCode("DNFL2306E",
  BUNDLE_NAME, "DNFL2306E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2307E = new MessageCode("DNFL2307E",
  BUNDLE_NAME, "DNFL2307E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2308E = new MessageCode("DNFL2308E",
  BUNDLE_NAME, "DNFL2308E", CLASS_LOADER, false, null );
  public static final MessageCode DNFL2309E = new MessageCode("DNFL2309E",
  BUNDLE_NAME, "DNFL2309E", CLASS_LOADER, false, null );
  /**
   * DNFL2310E is declared with the same argument pattern as its neighbors. It differs only in how
   * it is used: DATA_STORE_ACCESS_FAILED_0 passes it in the first MessageConst slot, unlike every
   * other code from DNFL2000E onward.
   */
  public static final MessageCode DNFL2310E = new MessageCode("DNFL2310E",
  BUNDLE_NAME, "DNFL2310E", CLASS_LOADER, false, null );
  /**
   * DNFL3006I starts the 3000 range. All codes in this range end in I, and all are passed in the
   * second slot of their MessageConst.
   */
  public static final MessageCode DNFL3006I = new MessageCode("DNFL3006I",
  BUNDLE_NAME, "DNFL3006I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3011I = new MessageCode("DNFL3011I",
  BUNDLE_NAME, "DNFL3011I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3016I = new MessageCode("DNFL3016I",
  BUNDLE_NAME, "DNFL3016I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3100I = new MessageCode("DNFL3100I",
  BUNDLE_NAME, "DNFL3100I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3101I = new MessageCode("DNFL3101I",
  BUNDLE_NAME, "DNFL3101I", CLASS_LOADER, false, null );
  /**
   * DNFL3201I through DNFL3209I back the BUSINESS_*_STATE_REACHED constants and
   * BUSINESS_PEND_DATA_DROPPED_8, in the same order in which those constants are declared below.
   */
  public static final MessageCode DNFL3201I = new MessageCode("DNFL3201I",
  BUNDLE_NAME, "DNFL3201I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3202I = new MessageCode("DNFL3202I",
  BUNDLE_NAME, "DNFL3202I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3203I = new MessageCode("DNFL3203I",
  BUNDLE_NAME, "DNFL3203I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3204I = new MessageCode("DNFL3204I",
  BUNDLE_NAME, "DNFL3204I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3205I = new MessageCode("DNFL3205I",
  BUNDLE_NAME, "DNFL3205I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3206I = new MessageCode("DNFL3206I",
  BUNDLE_NAME, "DNFL3206I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3207I = new MessageCode("DNFL3207I",
  BUNDLE_NAME, "DNFL3207I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3208I = new MessageCode("DNFL3208I",
  BUNDLE_NAME, "DNFL3208I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3209I = new MessageCode("DNFL3209I",
  BUNDLE_NAME, "DNFL3209I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3210I = new MessageCode("DNFL3210I",
  BUNDLE_NAME, "DNFL3210I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3211I = new MessageCode("DNFL3211I",
  BUNDLE_NAME, "DNFL3211I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3212I = new MessageCode("DNFL3212I",
  BUNDLE_NAME, "DNFL3212I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3213I = new MessageCode("DNFL3213I",
  BUNDLE_NAME, "DNFL3213I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3214I = new MessageCode("DNFL3214I",
  BUNDLE_NAME, "DNFL3214I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3215I = new MessageCode("DNFL3215I",
  BUNDLE_NAME, "DNFL3215I", CLASS_LOADER, false, null );
  public static final MessageCode DNFL3216I = new MessageCode("DNFL3216I",
  BUNDLE_NAME, "DNFL3216I", CLASS_LOADER, false, null );
  /**
   * DNFL3217I is the last MessageCode. Any code a MessageConst uses has to be declared above that
   * MessageConst, because static fields are initialized strictly in source order.
   */
  public static final MessageCode DNFL3217I = new MessageCode("DNFL3217I",
  BUNDLE_NAME, "DNFL3217I", CLASS_LOADER, false, null );

  /**
   * Each MessageConst gets a MessageCode in exactly one of its first two arguments, with null in
   * the other, and its own field name as the third. The code is read through the qualified form
   * RMAMessages.DNFL1001E. Java rejects a forward reference by simple name in a static
   * initializer, but accepts this qualified form, which would quietly read null if the code were
   * declared below. So the compiler does not catch a misplaced code declaration.
   */
  public static final MessageConst RESOURCE_REFERENCE_DATASOURCE_NOT_FOUND_1
    = new MessageConst(RMAMessages.DNFL1001E,
                       null,
                       "RESOURCE_REFERENCE_DATASOURCE_NOT_FOUND_1");

  /**
   * Same first-slot shape as the constant above, built on DNFL1002E. The third argument repeats
   * the field name exactly, as every MessageConst here does.
   */
  public static final MessageConst ENVIRONMENT_ENTRY_SCHEMA_NOT_FOUND_1
    = new MessageConst(RMAMessages.DNFL1002E,
                       null,
                       "ENVIRONMENT_ENTRY_SCHEMA_NOT_FOUND_1");

  /**
   * Written on one line only because it fits. The constructor call has the same three-argument
   * shape as the multi-line entries, with DNFL1004E in the first slot.
   */
  public static final MessageConst NO_SESSION_0
    = new MessageConst(RMAMessages.DNFL1004E, null, "NO_SESSION_0");

  public static final MessageConst BAD_HTTP_REQUEST_2
    = new MessageConst(RMAMessages.DNFL1005E, null, "BAD_HTTP_REQUEST_2");

  /**
   * ASP_NO_ARCHIVE_0 uses DNFL1006E in the first slot. Two similarly named constants differ in
   * both code and slot: RMA_ASP_NO_ARCHIVE_1 uses DNFL1506E in the second slot, and
   * RMT_ASP_NO_ARCHIVE_0 uses DNFL2025E in the second slot.
   */
  public static final MessageConst ASP_NO_ARCHIVE_0
    = new MessageConst(RMAMessages.DNFL1006E, null, "ASP_NO_ARCHIVE_0");

  /**
   * NO_CFG_1 passes DNFL1007E in the first slot. The similarly named NO_CFG_EVT_1 passes DNFL1120E
   * in the second slot. The two are separate constants and cannot be used interchangeably.
   */
  public static final MessageConst NO_CFG_1
    = new MessageConst(RMAMessages.DNFL1007E, null, "NO_CFG_1");

  public static final MessageConst USER_NO_PERMISSION_1
    = new MessageConst(RMAMessages.DNFL1008E, null, "USER_NO_PERMISSION_1");

  /**
   * Built on DNFL1009E, the identifier that follows DNFL1008E, which backs USER_NO_PERMISSION_1
   * just above.
   */
  public static final MessageConst USER_NOT_AUTHORIZED_4
    = new MessageConst(RMAMessages.DNFL1009E, null, "USER_NOT_AUTHORIZED_4");

  public static final MessageConst AUTHORISATION_DATA_NOT_VALID_0
    = new MessageConst(RMAMessages.DNFL1010E,
                       null,
                       "AUTHORISATION_DATA_NOT_VALID_0");

  public static final MessageConst AUTHORISATION_NOT_EXISTING_0
    = new MessageConst(RMAMessages.DNFL1011E,
                       null,
                       "AUTHORISATION_NOT_EXISTING_0");

  /**
   * AUTHORISATION_ALREADY_LOCKED_1 and the next constant,
   * AUTHORISATION_ALREADY_LOCKED_OTHER_SESSION_1, use the consecutive codes DNFL1012E and
   * DNFL1013E, both in the first slot. QUERY_ALREADY_LOCKED_1 and ANSWER_ALREADY_LOCKED_1 repeat
   * this pairing further down with DNFL1154E/DNFL1155E and DNFL1160E/DNFL1161E.
   */
  public static final MessageConst AUTHORISATION_ALREADY_LOCKED_1
    = new MessageConst(RMAMessages.DNFL1012E,
                       null,
                       "AUTHORISATION_ALREADY_LOCKED_1");

  public static final MessageConst AUTHORISATION_ALREADY_LOCKED_OTHER_SESSION_1
    = new MessageConst(RMAMessages.DNFL1013E,
                       null,
                       "AUTHORISATION_ALREADY_LOCKED_OTHER_SESSION_1");

  public static final MessageConst AUTHORISATION_NOT_LOCKED_0
    = new MessageConst(RMAMessages.DNFL1014E,
                       null,
                       "AUTHORISATION_NOT_LOCKED_0");

  /**
   * DNFL1015E, DNFL1016E and DNFL1017E back the three "not existing" constants for query, answer,
   * and query with answer. All three use the first slot.
   */
  public static final MessageConst QUERY_NOT_EXISTING_0
    = new MessageConst(RMAMessages.DNFL1015E, null, "QUERY_NOT_EXISTING_0");

  /**
   * ANSWER_NOT_EXISTING_0 passes DNFL1016E in the first slot. ANSWER_NOT_EXISTING_1 further down
   * passes DNFL1127E in the second slot. The two names differ only in their final digit, yet they
   * carry different codes in different slots.
   */
  public static final MessageConst ANSWER_NOT_EXISTING_0
    = new MessageConst(RMAMessages.DNFL1016E, null, "ANSWER_NOT_EXISTING_0");

  public static final MessageConst QUERY_ANSWER_NOT_EXISTING_0
    = new MessageConst(RMAMessages.DNFL1017E,
                       null,
                       "QUERY_ANSWER_NOT_EXISTING_0");

  /**
   * Opens a run of fourteen first-slot constants built on DNFL1020I through DNFL1033I in order.
   * Each new entry in the run takes the next identifier.
   */
  public static final MessageConst AUTHORISATION_ACCEPTED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1020I,
                       null,
                       "AUTHORISATION_ACCEPTED_APP_PENDING_0");

  public static final MessageConst AUTHORISATION_CHANGE_APPROVED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1021I,
                       null,
                       "AUTHORISATION_CHANGE_APPROVED_APP_PENDING_0");

  public static final MessageConst QUERY_CHANGE_APPROVED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1022I,
                       null,
                       "QUERY_CHANGE_APPROVED_APP_PENDING_0");

  public static final MessageConst ANSWER_CREATED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1023I,
                       null,
                       "ANSWER_CREATED_APP_PENDING_0");

  public static final MessageConst AUTHORISATION_CREATED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1024I,
                       null,
                       "AUTHORISATION_CREATED_APP_PENDING_0");

  public static final MessageConst QUERY_CREATED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1025I,
                       null,
                       "QUERY_CREATED_APP_PENDING_0");

  public static final MessageConst AUTHORISATION_DELETED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1026I,
                       null,
                       "AUTHORISATION_DELETED_APP_PENDING_0");

  public static final MessageConst QUERY_DELETED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1027I,
                       null,
                       "QUERY_DELETED_APP_PENDING_0");

  public static final MessageConst AUTHORISATION_ENABLED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1028I,
                       null,
                       "AUTHORISATION_ENABLED_APP_PENDING_0");

  public static final MessageConst AUTHORISATION_REJECTED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1029I,
                       null,
                       "AUTHORISATION_REJECTED_APP_PENDING_0");

  public static final MessageConst AUTHORISATION_REVOKED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1030I,
                       null,
                       "AUTHORISATION_REVOKED_APP_PENDING_0");

  public static final MessageConst AUTHORISATION_UPDATED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1031I,
                       null,
                       "AUTHORISATION_UPDATED_APP_PENDING_0");

  public static final MessageConst QUERY_UPDATED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1032I,
                       null,
                       "QUERY_UPDATED_APP_PENDING_0");

  public static final MessageConst ANSWER_UPDATED_APP_PENDING_0
    = new MessageConst(RMAMessages.DNFL1033I,
                       null,
                       "ANSWER_UPDATED_APP_PENDING_0");

  /**
   * Built on DNFL1099I, the lone identifier between the 1033 and 1100 runs. It sits here so that
   * it precedes AUTHORISATION_CREATED_SUCCESSFULLY_0, which uses DNFL1100I.
   */
  public static final MessageConst BOOTSTRAP_AUTHORISATION_PURGED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1099I,
                       null,
                       "BOOTSTRAP_AUTHORISATION_PURGED_SUCCESSFULLY_0");

  /**
   * From here, success and failure constants come in adjacent pairs on consecutive codes:
   * DNFL1100I with DNFL1101E, DNFL1102I with DNFL1103E, and so on. A new pair added to this run
   * has to take two fresh identifiers.
   */
  public static final MessageConst AUTHORISATION_CREATED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1100I,
                       null,
                       "AUTHORISATION_CREATED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CANNOT_BE_CREATED_DUPLICATE_0
    = new MessageConst(RMAMessages.DNFL1101E,
                       null,
                       "AUTHORISATION_CANNOT_BE_CREATED_DUPLICATE_0");

  public static final MessageConst AUTHORISATION_REVOKED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1102I,
                       null,
                       "AUTHORISATION_REVOKED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CANNOT_BE_REVOKED_0
    = new MessageConst(RMAMessages.DNFL1103E,
                       null,
                       "AUTHORISATION_CANNOT_BE_REVOKED_0");

  public static final MessageConst AUTHORISATION_ACCEPTED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1104I,
                       null,
                       "AUTHORISATION_ACCEPTED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CANNOT_BE_ACCEPTED_0
    = new MessageConst(RMAMessages.DNFL1105E,
                       null,
                       "AUTHORISATION_CANNOT_BE_ACCEPTED_0");

  public static final MessageConst AUTHORISATION_REJECTED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1106I,
                       null,
                       "AUTHORISATION_REJECTED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CANNOT_BE_REJECTED_0
    = new MessageConst(RMAMessages.DNFL1107E,
                       null,
                       "AUTHORISATION_CANNOT_BE_REJECTED_0");

  public static final MessageConst AUTHORISATION_DELETED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1108I,
                       null,
                       "AUTHORISATION_DELETED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CANNOT_BE_DELETED_0
    = new MessageConst(RMAMessages.DNFL1109E,
                       null,
                       "AUTHORISATION_CANNOT_BE_DELETED_0");

  public static final MessageConst AUTHORISATION_PURGED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1110I,
                       null,
                       "AUTHORISATION_PURGED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CANNOT_BE_PURGED_0
    = new MessageConst(RMAMessages.DNFL1111E,
                       null,
                       "AUTHORISATION_CANNOT_BE_PURGED_0");

  /**
   * QUERY_DATA_NOT_VALID_0 uses DNFL1112E, so it breaks the success/failure pairing. The constant
   * after it, QUERY_CREATED_SUCCESSFULLY_0, uses DNFL1113I and has no failure partner.
   */
  public static final MessageConst QUERY_DATA_NOT_VALID_0
    = new MessageConst(RMAMessages.DNFL1112E, null, "QUERY_DATA_NOT_VALID_0");

  public static final MessageConst QUERY_CREATED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1113I,
                       null,
                       "QUERY_CREATED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_RESENT_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1114I,
                       null,
                       "AUTHORISATION_RESENT_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CANNOT_BE_RESENT_0
    = new MessageConst(RMAMessages.DNFL1115E,
                       null,
                       "AUTHORISATION_CANNOT_BE_RESENT_0");

  public static final MessageConst QUERY_DELETED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1116I,
                       null,
                       "QUERY_DELETED_SUCCESSFULLY_0");

  /**
   * QUERY_CANNOT_BE_DELETED_0 passes DNFL1117E in the first slot. QUERY_CANNOT_BE_DELETED_1, three
   * constants later, passes DNFL1123E in the second slot. Swapping one for the other changes both
   * the code and the slot.
   */
  public static final MessageConst QUERY_CANNOT_BE_DELETED_0
    = new MessageConst(RMAMessages.DNFL1117E,
                       null,
                       "QUERY_CANNOT_BE_DELETED_0");

  /**
   * Uses DNFL1118I in the first slot. The similarly named ANSWER_MARKED_AS_READ_5 passes DNFL1124I
   * in the second slot.
   */
  public static final MessageConst ANSWER_MARKED_AS_READ_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1118I,
                       null,
                       "ANSWER_MARKED_AS_READ_SUCCESSFULLY_0");

  /**
   * First of nine constants, on DNFL1119E through DNFL1127E, that put the code in the second
   * argument and null in the first. The reversed order of the two arguments is the only difference
   * from the first-slot entries around them.
   */
  public static final MessageConst NO_CFG_ATTR_EVT_3
    = new MessageConst(null, RMAMessages.DNFL1119E, "NO_CFG_ATTR_EVT_3");

  public static final MessageConst NO_CFG_EVT_1
    = new MessageConst(null, RMAMessages.DNFL1120E, "NO_CFG_EVT_1");

  /**
   * QUERY_DELETION_FAILED_7 and QUERY_DELETION_FAILED_2 differ only in their final digit. They use
   * the distinct codes DNFL1121E and DNFL1122E, both in the second slot.
   */
  public static final MessageConst QUERY_DELETION_FAILED_7
    = new MessageConst(null, RMAMessages.DNFL1121E, "QUERY_DELETION_FAILED_7");

  /**
   * Second of the two QUERY_DELETION_FAILED constants. DNFL1122E here must stay distinct from
   * DNFL1121E above, or the two names would share one code.
   */
  public static final MessageConst QUERY_DELETION_FAILED_2
    = new MessageConst(null, RMAMessages.DNFL1122E, "QUERY_DELETION_FAILED_2");

  /**
   * Second-slot counterpart to QUERY_CANNOT_BE_DELETED_0, built on DNFL1123E rather than
   * DNFL1117E.
   */
  public static final MessageConst QUERY_CANNOT_BE_DELETED_1
    = new MessageConst(null, RMAMessages.DNFL1123E, "QUERY_CANNOT_BE_DELETED_1");

  public static final MessageConst ANSWER_MARKED_AS_READ_5
    = new MessageConst(null, RMAMessages.DNFL1124I, "ANSWER_MARKED_AS_READ_5");

  /**
   * INVALID_CONF_OBJ_2 and REQUEST_FAILED_2 continue the second-slot run on DNFL1125E and
   * DNFL1126E.
   */
  public static final MessageConst INVALID_CONF_OBJ_2
    = new MessageConst(null, RMAMessages.DNFL1125E, "INVALID_CONF_OBJ_2");

  public static final MessageConst REQUEST_FAILED_2
    = new MessageConst(null, RMAMessages.DNFL1126E, "REQUEST_FAILED_2");

  /**
   * Last entry of the second-slot run, built on DNFL1127E. The following constant returns to the
   * first slot.
   */
  public static final MessageConst ANSWER_NOT_EXISTING_1
    = new MessageConst(null, RMAMessages.DNFL1127E, "ANSWER_NOT_EXISTING_1");

  /**
   * From DNFL1128I onward, constants return to passing the code first and null second. This
   * continues through DNFL1191I.
   */
  public static final MessageConst ANSWER_CREATED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1128I,
                       null,
                       "ANSWER_CREATED_SUCCESSFULLY_0");

  public static final MessageConst ANSWER_DATA_NOT_VALID_0
    = new MessageConst(RMAMessages.DNFL1129E,
                       null,
                       "ANSWER_DATA_NOT_VALID_0");

  public static final MessageConst ANSWER_CREATE_WITHOUT_QUERY_0
    = new MessageConst(RMAMessages.DNFL1130E,
                       null,
                       "ANSWER_CREATE_WITHOUT_QUERY_0");

  public static final MessageConst QUERY_CHANGE_CANNOT_BE_APPROVED_0
    = new MessageConst(RMAMessages.DNFL1131E,
                       null,
                       "QUERY_CHANGE_CANNOT_BE_APPROVED_0");

  public static final MessageConst AUTHORISATION_ENABLED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1132I,
                       null,
                       "AUTHORISATION_ENABLED_SUCCESSFULLY_0");

  /**
   * Built on DNFL1133E; it forms a pair with the DNFL1132I success constant above. The same I/E
   * alternation carries on through the discard, save, update and lock-break pairs.
   */
  public static final MessageConst AUTHORISATION_CANNOT_BE_ENABLED_0
    = new MessageConst(RMAMessages.DNFL1133E,
                       null,
                       "AUTHORISATION_CANNOT_BE_ENABLED_0");

  public static final MessageConst AUTHORISATION_CHANGES_DISCARDED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1134I,
                       null,
                       "AUTHORISATION_CHANGES_DISCARDED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CHANGES_CANNOT_BE_DISCARDED_0
    = new MessageConst(RMAMessages.DNFL1135E,
                       null,
                       "AUTHORISATION_CHANGES_CANNOT_BE_DISCARDED_0");

  public static final MessageConst AUTHORISATION_SAVED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1136I,
                       null,
                       "AUTHORISATION_SAVED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CANNOT_BE_SAVED_0
    = new MessageConst(RMAMessages.DNFL1137E,
                       null,
                       "AUTHORISATION_CANNOT_BE_SAVED_0");

  /**
   * Uses DNFL1138E, placed between the save pair and the update pair.
   * QUERY_DRAFT_CANNOT_BE_SUBMITTED_0 on DNFL1173E and ANSWER_DRAFT_CANNOT_BE_SUBMITTED_0 on
   * DNFL1180E follow the same placement in their own runs.
   */
  public static final MessageConst DRAFT_CANNOT_BE_SUBMITTED_0
    = new MessageConst(RMAMessages.DNFL1138E,
                       null,
                       "DRAFT_CANNOT_BE_SUBMITTED_0");

  public static final MessageConst AUTHORISATION_UPDATED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1139I,
                       null,
                       "AUTHORISATION_UPDATED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CANNOT_BE_UPDATED_0
    = new MessageConst(RMAMessages.DNFL1140E,
                       null,
                       "AUTHORISATION_CANNOT_BE_UPDATED_0");

  /**
   * AUTHORISATION_LOCK_CANNOT_BE_BROKEN_0 comes before its success partner, on DNFL1141E then
   * DNFL1142I, which reverses the usual order. The query and answer lock-break pairs keep that
   * same E-then-I order on DNFL1158E/DNFL1159I and DNFL1163E/DNFL1164I.
   */
  public static final MessageConst AUTHORISATION_LOCK_CANNOT_BE_BROKEN_0
    = new MessageConst(RMAMessages.DNFL1141E,
                       null,
                       "AUTHORISATION_LOCK_CANNOT_BE_BROKEN_0");

  public static final MessageConst AUTHORISATION_LOCK_BROKEN_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1142I,
                       null,
                       "AUTHORISATION_LOCK_BROKEN_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CHANGE_REFUSED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1143I,
                       null,
                       "AUTHORISATION_CHANGE_REFUSED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CHANGE_CANNOT_BE_REFUSED_0
    = new MessageConst(RMAMessages.DNFL1144E,
                       null,
                       "AUTHORISATION_CHANGE_CANNOT_BE_REFUSED_0");

  public static final MessageConst AUTHORISATION_CHANGE_APPROVED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1145I,
                       null,
                       "AUTHORISATION_CHANGE_APPROVED_SUCCESSFULLY_0");

  public static final MessageConst AUTHORISATION_CHANGE_CANNOT_BE_APPROVED_0
    = new MessageConst(RMAMessages.DNFL1146E,
                       null,
                       "AUTHORISATION_CHANGE_CANNOT_BE_APPROVED_0");

  public static final MessageConst QUERY_CHANGE_REFUSED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1147I,
                       null,
                       "QUERY_CHANGE_REFUSED_SUCCESSFULLY_0");

  public static final MessageConst QUERY_CHANGE_CANNOT_BE_REFUSED_0
    = new MessageConst(RMAMessages.DNFL1148E,
                       null,
                       "QUERY_CHANGE_CANNOT_BE_REFUSED_0");

  /**
   * QUERY_CHANGE_APPROVED_SUCCESSFULLY_0 uses DNFL1149I. Its failure partner,
   * QUERY_CHANGE_CANNOT_BE_APPROVED_0, uses DNFL1131E, declared earlier. So a pair's codes are not
   * always adjacent.
   */
  public static final MessageConst QUERY_CHANGE_APPROVED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1149I,
                       null,
                       "QUERY_CHANGE_APPROVED_SUCCESSFULLY_0");

  /**
   * The four filter constants use DNFL1150I through DNFL1153E, alternating success and failure.
   * FILTER_NOT_EXISTING_0, FILTER_SAVED_SUCCESSFULLY_0 and FILTER_DELETED_SUCCESSFULLY_0 come
   * later on DNFL1185E to DNFL1187I.
   */
  public static final MessageConst FILTER_APPLIED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1150I,
                       null,
                       "FILTER_APPLIED_SUCCESSFULLY_0");

  public static final MessageConst FILTER_APPLY_FAILED_0
    = new MessageConst(RMAMessages.DNFL1151E,
                       null,
                       "FILTER_APPLY_FAILED_0");

  public static final MessageConst FILTER_CLEARED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1152I,
                       null,
                       "FILTER_CLEARED_SUCCESSFULLY_0");

  public static final MessageConst FILTER_CLEAR_FAILED_0
    = new MessageConst(RMAMessages.DNFL1153E,
                       null,
                       "FILTER_CLEAR_FAILED_0");

  public static final MessageConst QUERY_ALREADY_LOCKED_1
    = new MessageConst(RMAMessages.DNFL1154E,
                       null,
                       "QUERY_ALREADY_LOCKED_1");

  public static final MessageConst QUERY_ALREADY_LOCKED_OTHER_SESSION_1
    = new MessageConst(RMAMessages.DNFL1155E,
                       null,
                       "QUERY_ALREADY_LOCKED_OTHER_SESSION_1");

  /**
   * DNFL1156I and DNFL1157I back the "lock already freed" constants for authorisation and query.
   * The answer counterpart uses DNFL1162I.
   */
  public static final MessageConst AUTHORISATION_LOCK_ALREADY_FREED_0
    = new MessageConst(RMAMessages.DNFL1156I,
                       null,
                       "AUTHORISATION_LOCK_ALREADY_FREED_0");

  public static final MessageConst QUERY_LOCK_ALREADY_FREED_0
    = new MessageConst(RMAMessages.DNFL1157I,
                       null,
                       "QUERY_LOCK_ALREADY_FREED_0");

  public static final MessageConst QUERY_LOCK_CANNOT_BE_BROKEN_0
    = new MessageConst(RMAMessages.DNFL1158E,
                       null,
                       "QUERY_LOCK_CANNOT_BE_BROKEN_0");

  public static final MessageConst QUERY_LOCK_BROKEN_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1159I,
                       null,
                       "QUERY_LOCK_BROKEN_SUCCESSFULLY_0");

  public static final MessageConst ANSWER_ALREADY_LOCKED_1
    = new MessageConst(RMAMessages.DNFL1160E,
                       null,
                       "ANSWER_ALREADY_LOCKED_1");

  public static final MessageConst ANSWER_ALREADY_LOCKED_OTHER_SESSION_1
    = new MessageConst(RMAMessages.DNFL1161E,
                       null,
                       "ANSWER_ALREADY_LOCKED_OTHER_SESSION_1");

  public static final MessageConst ANSWER_LOCK_ALREADY_FREED_0
    = new MessageConst(RMAMessages.DNFL1162I,
                       null,
                       "ANSWER_LOCK_ALREADY_FREED_0");

  public static final MessageConst ANSWER_LOCK_CANNOT_BE_BROKEN_0
    = new MessageConst(RMAMessages.DNFL1163E,
                       null,
                       "ANSWER_LOCK_CANNOT_BE_BROKEN_0");

  public static final MessageConst ANSWER_LOCK_BROKEN_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1164I,
                       null,
                       "ANSWER_LOCK_BROKEN_SUCCESSFULLY_0");

  /**
   * DNFL1165I, DNFL1166I, DNFL1167E and DNFL1168E group both resend successes before both resend
   * failures. That differs from the alternating layout used elsewhere in this run.
   */
  public static final MessageConst QUERY_RESENT_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1165I,
                       null,
                       "QUERY_RESENT_SUCCESSFULLY_0");

  public static final MessageConst ANSWER_RESENT_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1166I,
                       null,
                       "ANSWER_RESENT_SUCCESSFULLY_0");

  public static final MessageConst QUERY_CANNOT_BE_RESENT_0
    = new MessageConst(RMAMessages.DNFL1167E,
                       null,
                       "QUERY_CANNOT_BE_RESENT_0");

  public static final MessageConst ANSWER_CANNOT_BE_RESENT_0
    = new MessageConst(RMAMessages.DNFL1168E,
                       null,
                       "ANSWER_CANNOT_BE_RESENT_0");

  public static final MessageConst QUERY_DISCARDED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1169I,
                       null,
                       "QUERY_DISCARDED_SUCCESSFULLY_0");

  public static final MessageConst QUERY_CANNOT_BE_DISCARDED_0
    = new MessageConst(RMAMessages.DNFL1170E,
                       null,
                       "QUERY_CANNOT_BE_DISCARDED_0");

  public static final MessageConst QUERY_SAVED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1171I,
                       null,
                       "QUERY_SAVED_SUCCESSFULLY_0");

  public static final MessageConst QUERY_CANNOT_BE_SAVED_0
    = new MessageConst(RMAMessages.DNFL1172E,
                       null,
                       "QUERY_CANNOT_BE_SAVED_0");

  public static final MessageConst QUERY_DRAFT_CANNOT_BE_SUBMITTED_0
    = new MessageConst(RMAMessages.DNFL1173E,
                       null,
                       "QUERY_DRAFT_CANNOT_BE_SUBMITTED_0");

  public static final MessageConst QUERY_UPDATED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1174I,
                       null,
                       "QUERY_UPDATED_SUCCESSFULLY_0");

  public static final MessageConst QUERY_CANNOT_BE_UPDATED_0
    = new MessageConst(RMAMessages.DNFL1175E,
                       null,
                       "QUERY_CANNOT_BE_UPDATED_0");

  public static final MessageConst ANSWER_DISCARDED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1176I,
                       null,
                       "ANSWER_DISCARDED_SUCCESSFULLY_0");

  public static final MessageConst ANSWER_CANNOT_BE_DISCARDED_0
    = new MessageConst(RMAMessages.DNFL1177E,
                       null,
                       "ANSWER_CANNOT_BE_DISCARDED_0");

  public static final MessageConst ANSWER_SAVED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1178I,
                       null,
                       "ANSWER_SAVED_SUCCESSFULLY_0");

  public static final MessageConst ANSWER_CANNOT_BE_SAVED_0
    = new MessageConst(RMAMessages.DNFL1179E,
                       null,
                       "ANSWER_CANNOT_BE_SAVED_0");

  public static final MessageConst ANSWER_DRAFT_CANNOT_BE_SUBMITTED_0
    = new MessageConst(RMAMessages.DNFL1180E,
                       null,
                       "ANSWER_DRAFT_CANNOT_BE_SUBMITTED_0");

  public static final MessageConst ANSWER_UPDATED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1181I,
                       null,
                       "ANSWER_UPDATED_SUCCESSFULLY_0");

  public static final MessageConst ANSWER_CANNOT_BE_UPDATED_0
    = new MessageConst(RMAMessages.DNFL1182E,
                       null,
                       "ANSWER_CANNOT_BE_UPDATED_0");

  public static final MessageConst ANSWER_CANNOT_BE_MARKED_AS_READ_0
    = new MessageConst(RMAMessages.DNFL1183E,
                       null,
                       "ANSWER_CANNOT_BE_MARKED_AS_READ_0");

  /**
   * BIC_REQUEST_FAILED_0 passes DNFL1184E in the first slot. BIC_REQUEST_FAILED_1, further down,
   * passes DNFL1507E in the second slot, so the two are not interchangeable.
   */
  public static final MessageConst BIC_REQUEST_FAILED_0
    = new MessageConst(RMAMessages.DNFL1184E,
                       null,
                       "BIC_REQUEST_FAILED_0");

  public static final MessageConst FILTER_NOT_EXISTING_0
    = new MessageConst(RMAMessages.DNFL1185E,
                       null,
                       "FILTER_NOT_EXISTING_0");

  public static final MessageConst FILTER_SAVED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1186I,
                       null,
                       "FILTER_SAVED_SUCCESSFULLY_0");

  public static final MessageConst FILTER_DELETED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1187I,
                       null,
                       "FILTER_DELETED_SUCCESSFULLY_0");

  /**
   * Master-BICs constants for authorisation and query use DNFL1188E to DNFL1191I, with the failure
   * constant declared before the success one in each pair.
   */
  public static final MessageConst AUTHORISATION_MASTER_BICS_CANNOT_BE_SET_0
    = new MessageConst(RMAMessages.DNFL1188E,
                       null,
                       "AUTHORISATION_MASTER_BICS_CANNOT_BE_SET_0");

  public static final MessageConst AUTHORISATION_MASTER_BICS_SET_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1189I,
                       null,
                       "AUTHORISATION_MASTER_BICS_SET_SUCCESSFULLY_0");

  public static final MessageConst QUERY_MASTER_BICS_CANNOT_BE_SET_0
    = new MessageConst(RMAMessages.DNFL1190E,
                       null,
                       "QUERY_MASTER_BICS_CANNOT_BE_SET_0");

  public static final MessageConst QUERY_MASTER_BICS_SET_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1191I,
                       null,
                       "QUERY_MASTER_BICS_SET_SUCCESSFULLY_0");

  /**
   * Returns to the second slot for DNFL1506E and DNFL1507E. QUERY_NOT_LOCKED_0 and the next two
   * constants then go back to the first slot.
   */
  public static final MessageConst RMA_ASP_NO_ARCHIVE_1
    = new MessageConst(null,
                       RMAMessages.DNFL1506E,
                       "RMA_ASP_NO_ARCHIVE_1");

  /**
   * Second-slot partner to BIC_REQUEST_FAILED_0, built on DNFL1507E.
   */
  public static final MessageConst BIC_REQUEST_FAILED_1
    = new MessageConst(null,
                       RMAMessages.DNFL1507E,
                       "BIC_REQUEST_FAILED_1");

  /**
   * DNFL1508E, DNFL1509E and DNFL1510I are passed in the first slot.
   * QUERY_MARKED_AS_ANSWERED_EVT_5, which follows, passes DNFL1511I in the second.
   */
  public static final MessageConst QUERY_NOT_LOCKED_0
    = new MessageConst(RMAMessages.DNFL1508E, null, "QUERY_NOT_LOCKED_0");

  public static final MessageConst QUERY_CANNOT_BE_MARKED_AS_ANSWERED_0
    = new MessageConst(RMAMessages.DNFL1509E,
                       null,
                       "QUERY_CANNOT_BE_MARKED_AS_ANSWERED_0");

  public static final MessageConst QUERY_MARKED_AS_ANSWERED_SUCCESSFULLY_0
    = new MessageConst(RMAMessages.DNFL1510I,
                       null,
                       "QUERY_MARKED_AS_ANSWERED_SUCCESSFULLY_0");

  /**
   * Second-slot constant on DNFL1511I. QUERY_MARKED_AS_ANSWERED_SUCCESSFULLY_0 just above uses
   * DNFL1510I in the first slot.
   */
  public static final MessageConst QUERY_MARKED_AS_ANSWERED_EVT_5
    = new MessageConst(null,
                       RMAMessages.DNFL1511I,
                       "QUERY_MARKED_AS_ANSWERED_EVT_5");

  /**
   * From DNFL2000E on, every constant passes its code in the second slot, except
   * DATA_STORE_ACCESS_FAILED_0 on DNFL2310E.
   */
  public static final MessageConst RMT_INTERNAL_ERROR_0
    = new MessageConst(null, RMAMessages.DNFL2000E, "RMT_INTERNAL_ERROR_0");

  public static final MessageConst RMT_SYSTEM_ERROR_0
    = new MessageConst(null, RMAMessages.DNFL2001E, "RMT_SYSTEM_ERROR_0");

  public static final MessageConst RMT_BIC_NOT_FOUND_1
    = new MessageConst(null, RMAMessages.DNFL2010E, "RMT_BIC_NOT_FOUND_1");

  /**
   * RMT_BIC_NOT_FOUND_1 and RMT_BICS_NOT_FOUND_2 use separate codes, DNFL2010E and DNFL2011E. The
   * singular and plural names are not aliases.
   */
  public static final MessageConst RMT_BICS_NOT_FOUND_2
    = new MessageConst(null, RMAMessages.DNFL2011E, "RMT_BICS_NOT_FOUND_2");

  public static final MessageConst RMT_TRANSFER_OPTIONS_NOT_FOUND_2
    = new MessageConst(null,
                       RMAMessages.DNFL2013E,
                       "RMT_TRANSFER_OPTIONS_NOT_FOUND_2");

  public static final MessageConst RMT_CONFIG_NO_BOOLEAN_5
    = new MessageConst(null,
                       RMAMessages.DNFL2014E,
                       "RMT_CONFIG_NO_BOOLEAN_5");

  public static final MessageConst RMT_ASP_SERVICE_NOT_DEFINED_1
    = new MessageConst(null,
                       RMAMessages.DNFL2020E,
                       "RMT_ASP_SERVICE_NOT_DEFINED_1");

  /**
   * Built on DNFL2021I, an I-suffixed code among E-suffixed neighbors. Like every other entry, it
   * follows the second-slot pattern of this range.
   */
  public static final MessageConst RMT_ASP_RMA_NOT_DEFINED_1
    = new MessageConst(null,
                       RMAMessages.DNFL2021I,
                       "RMT_ASP_RMA_NOT_DEFINED_1");

  public static final MessageConst RMT_ASP_EXCHANGE_DATE_NOT_REACHED_2
    = new MessageConst(null,
                       RMAMessages.DNFL2022I,
                       "RMT_ASP_EXCHANGE_DATE_NOT_REACHED_2");

  public static final MessageConst RMT_ASP_NO_REQUEST_TYPE_VERSION_1
    = new MessageConst(null,
                       RMAMessages.DNFL2023E,
                       "RMT_ASP_NO_REQUEST_TYPE_VERSION_1");

  /**
   * RMT_ASP_NO_ARCHIVE_0 on DNFL2025E is the third archive constant, alongside ASP_NO_ARCHIVE_0 on
   * DNFL1006E and RMA_ASP_NO_ARCHIVE_1 on DNFL1506E. Each carries its own code.
   */
  public static final MessageConst RMT_ASP_NO_ARCHIVE_0
    = new MessageConst(null, RMAMessages.DNFL2025E, "RMT_ASP_NO_ARCHIVE_0");

  /**
   * The synchronization constants use DNFL2050E through DNFL2061E. DNFL2053E is absent, so
   * RMT_SYNCH_DB_ERROR_8 on DNFL2052E is followed by RMT_SYNCH_LAU_ERROR_SEND_7 on DNFL2054E.
   */
  public static final MessageConst RMT_SYNCH_CONFIG_ERROR_5
    = new MessageConst(null,
                       RMAMessages.DNFL2050E,
                       "RMT_SYNCH_CONFIG_ERROR_5");

  public static final MessageConst RMT_SYNCH_MQ_ERROR_SEND_8
    = new MessageConst(null,
                       RMAMessages.DNFL2051E,
                       "RMT_SYNCH_MQ_ERROR_SEND_8");

  public static final MessageConst RMT_SYNCH_DB_ERROR_8
    = new MessageConst(null,
                       RMAMessages.DNFL2052E,
                       "RMT_SYNCH_DB_ERROR_8");

  public static final MessageConst RMT_SYNCH_LAU_ERROR_SEND_7
    = new MessageConst(null,
                       RMAMessages.DNFL2054E,
                       "RMT_SYNCH_LAU_ERROR_SEND_7");

  public static final MessageConst RMT_SYNCH_LAU_ERROR_RECEIVE_6
    = new MessageConst(null,
                       RMAMessages.DNFL2055E,
                       "RMT_SYNCH_LAU_ERROR_RECEIVE_6");

  public static final MessageConst RMT_SYNCH_LAU_INVALID_RECEIVE_5
    = new MessageConst(null,
                       RMAMessages.DNFL2056E,
                       "RMT_SYNCH_LAU_INVALID_RECEIVE_5");

  public static final MessageConst RMT_SYNCH_LAU_INVALID_SEND_7
    = new MessageConst(null,
                       RMAMessages.DNFL2057E,
                       "RMT_SYNCH_LAU_INVALID_SEND_7");

  public static final MessageConst RMT_SYNCH_MQ_ERROR_RECEIVE_6
    = new MessageConst(null,
                       RMAMessages.DNFL2058E,
                       "RMT_SYNCH_MQ_ERROR_RECEIVE_6");

  public static final MessageConst RMT_SYNCH_ERROR_RECEIVE_7
    = new MessageConst(null,
                       RMAMessages.DNFL2059E,
                       "RMT_SYNCH_ERROR_RECEIVE_7");

  /**
   * RMT_SYNCH_TIMEOUT_8 and RMT_SYNCH_TIMEOUT_4, the next constant, differ only in their final
   * digit. They use the distinct codes DNFL2060E and DNFL2061E.
   */
  public static final MessageConst RMT_SYNCH_TIMEOUT_8
    = new MessageConst(null,
                       RMAMessages.DNFL2060E,
                       "RMT_SYNCH_TIMEOUT_8");

  public static final MessageConst RMT_SYNCH_TIMEOUT_4
    = new MessageConst(null,
                       RMAMessages.DNFL2061E,
                       "RMT_SYNCH_TIMEOUT_4");

  /**
   * RMT_SND_RECOVERABLE_ERROR_1 is the only constant on DNFL2100E. The receive constants that
   * follow start at DNFL2150E.
   */
  public static final MessageConst RMT_SND_RECOVERABLE_ERROR_1
    = new MessageConst(null,
                       RMAMessages.DNFL2100E,
                       "RMT_SND_RECOVERABLE_ERROR_1");

  public static final MessageConst RMT_RCV_RECOVERABLE_ERROR_1
    = new MessageConst(null,
                       RMAMessages.DNFL2150E,
                       "RMT_RCV_RECOVERABLE_ERROR_1");

  public static final MessageConst RMT_RCV_UNRECOVERABLE_ERROR_1
    = new MessageConst(null,
                       RMAMessages.DNFL2151E,
                       "RMT_RCV_UNRECOVERABLE_ERROR_1");

  public static final MessageConst RMT_RCV_INCOMPLETE_MESSAGE_1
    = new MessageConst(null,
                       RMAMessages.DNFL2155E,
                       "RMT_RCV_INCOMPLETE_MESSAGE_1");

  /**
   * RMT_RCV_INVALID_REQUESTOR_2 through RMT_RCV_INVALID_SIGNATURE_LIST_2 use the consecutive codes
   * DNFL2156E to DNFL2159E. The RMT_RCV_INCORRECT constants then jump to DNFL2169E.
   */
  public static final MessageConst RMT_RCV_INVALID_REQUESTOR_2
    = new MessageConst(null,
                       RMAMessages.DNFL2156E,
                       "RMT_RCV_INVALID_REQUESTOR_2");

  public static final MessageConst RMT_RCV_INVALID_RESPONDER_2
    = new MessageConst(null,
                       RMAMessages.DNFL2157E,
                       "RMT_RCV_INVALID_RESPONDER_2");

  public static final MessageConst RMT_RCV_INVALID_PERMISSIONS_2
    = new MessageConst(null,
                       RMAMessages.DNFL2158E,
                       "RMT_RCV_INVALID_PERMISSIONS_2");

  public static final MessageConst RMT_RCV_INVALID_SIGNATURE_LIST_2
    = new MessageConst(null,
                       RMAMessages.DNFL2159E,
                       "RMT_RCV_INVALID_SIGNATURE_LIST_2");

  public static final MessageConst RMT_RCV_INCORRECT_PERMISSIONS_1
    = new MessageConst(null,
                       RMAMessages.DNFL2169E,
                       "RMT_RCV_INCORRECT_PERMISSIONS_1");

  public static final MessageConst RMT_RCV_INCORRECT_DIGEST_1
    = new MessageConst(null,
                       RMAMessages.DNFL2170E,
                       "RMT_RCV_INCORRECT_DIGEST_1");

  public static final MessageConst RMT_RCV_INCORRECT_ISSUED_DATE_1
    = new MessageConst(null,
                       RMAMessages.DNFL2171E,
                       "RMT_RCV_INCORRECT_ISSUED_DATE_1");

  public static final MessageConst RMT_RCV_REJECT_CORRELATION_ERROR_4
    = new MessageConst(null,
                       RMAMessages.DNFL2172E,
                       "RMT_RCV_REJECT_CORRELATION_ERROR_4");

  /**
   * The only I-suffixed code among the DNFL2150E to DNFL2178E receive constants. It is declared
   * between the two correlation-error constants.
   */
  public static final MessageConst RMT_RCV_REJECT_ISSUED_DATE_MISMATCH_5
    = new MessageConst(null,
                       RMAMessages.DNFL2173I,
                       "RMT_RCV_REJECT_ISSUED_DATE_MISMATCH_5");

  public static final MessageConst RMT_RCV_ANSWER_CORRELATION_ERROR_5
    = new MessageConst(null,
                       RMAMessages.DNFL2174E,
                       "RMT_RCV_ANSWER_CORRELATION_ERROR_5");

  public static final MessageConst RMT_RCV_UNKNOWN_MESSAGE_1
    = new MessageConst(null,
                       RMAMessages.DNFL2175E,
                       "RMT_RCV_UNKNOWN_MESSAGE_1");

  public static final MessageConst RMT_RCV_UNEXPECTED_MESSAGE_1
    = new MessageConst(null,
                       RMAMessages.DNFL2176E,
                       "RMT_RCV_UNEXPECTED_MESSAGE_1");

  /**
   * RMT_RCV_NEGATIVE_RESPONSE_AUTH_6 and RMT_RCV_FAILED_DELNOTIF_AUTH_5 on DNFL2177E/DNFL2178E
   * parallel the QNA pair on DNFL2190E/DNFL2191E further down.
   */
  public static final MessageConst RMT_RCV_NEGATIVE_RESPONSE_AUTH_6
    = new MessageConst(null,
                       RMAMessages.DNFL2177E,
                       "RMT_RCV_NEGATIVE_RESPONSE_AUTH_6");

  public static final MessageConst RMT_RCV_FAILED_DELNOTIF_AUTH_5
    = new MessageConst(null,
                       RMAMessages.DNFL2178E,
                       "RMT_RCV_FAILED_DELNOTIF_AUTH_5");

  /**
   * The out-dated and obsolete constants use DNFL2180I to DNFL2182I, a small I-suffixed group.
   * DNFL2179 does not occur.
   */
  public static final MessageConst RMT_RCV_OUT_DATED_AUTHORISATION_1
    = new MessageConst(null,
                       RMAMessages.DNFL2180I,
                       "RMT_RCV_OUT_DATED_AUTHORISATION_1");

  public static final MessageConst RMT_RCV_OUT_DATED_REVOCATION_1
    = new MessageConst(null,
                       RMAMessages.DNFL2181I,
                       "RMT_RCV_OUT_DATED_REVOCATION_1");

  public static final MessageConst RMT_RCV_OBSOLETE_REJECTION_1
    = new MessageConst(null,
                       RMAMessages.DNFL2182I,
                       "RMT_RCV_OBSOLETE_REJECTION_1");

  public static final MessageConst RMT_RCV_SAG_ERROR_DETAILS_1
    = new MessageConst(null,
                       RMAMessages.DNFL2183E,
                       "RMT_RCV_SAG_ERROR_DETAILS_1");

  public static final MessageConst RMT_RCV_NEGATIVE_RESPONSE_QNA_6
    = new MessageConst(null,
                       RMAMessages.DNFL2190E,
                       "RMT_RCV_NEGATIVE_RESPONSE_QNA_6");

  public static final MessageConst RMT_RCV_FAILED_DELNOTIF_QNA_5
    = new MessageConst(null,
                       RMAMessages.DNFL2191E,
                       "RMT_RCV_FAILED_DELNOTIF_QNA_5");

  /**
   * Database constants use DNFL2201E and DNFL2205E. The encoding constant after them uses
   * DNFL2210E; all three are in the second slot.
   */
  public static final MessageConst DATABASE_SYSTEM_ERROR_0
    = new MessageConst(null, RMAMessages.DNFL2201E, "DATABASE_SYSTEM_ERROR_0");

  public static final MessageConst DATABASE_EXECUTE_FAILED_5
    = new MessageConst(null,
                       RMAMessages.DNFL2205E,
                       "DATABASE_EXECUTE_FAILED_5");

  public static final MessageConst UNSUPPOERTED_ENCODING_1
    = new MessageConst(null,
                       RMAMessages.DNFL2210E,
                       "UNSUPPOERTED_ENCODING_1");

  /**
   * DNFL2250E to DNFL2252E back three consecutive second-slot constants.
   */
  public static final MessageConst AUTHORISATION_NOT_TO_BE_DEPLOYED_1
    = new MessageConst(null,
                       RMAMessages.DNFL2250E,
                       "AUTHORISATION_NOT_TO_BE_DEPLOYED_1");

  public static final MessageConst PERMISSIONS_PARSE_ERROR_1
    = new MessageConst(null,
                       RMAMessages.DNFL2251E,
                       "PERMISSIONS_PARSE_ERROR_1");

  public static final MessageConst AUTHORISATION_EXISTING_4
    = new MessageConst(null,
                       RMAMessages.DNFL2252E,
                       "AUTHORISATION_EXISTING_4");

  /**
   * The transformer constants use DNFL2300E to DNFL2309E, skipping DNFL2303 and DNFL2304. All are
   * in the second slot.
   */
  public static final MessageConst TRANSFORMER_INTERNAL_ERROR_0
    = new MessageConst(null,
                       RMAMessages.DNFL2300E,
                       "TRANSFORMER_INTERNAL_ERROR_0");

  public static final MessageConst TRANSFORMER_SYSTEM_ERROR_0
    = new MessageConst(null,
                       RMAMessages.DNFL2301E,
                       "TRANSFORMER_SYSTEM_ERROR_0");

  public static final MessageConst TRANSFORMER_PARSER_ERROR_1
    = new MessageConst(null,
                       RMAMessages.DNFL2302E,
                       "TRANSFORMER_PARSER_ERROR_1");

  public static final MessageConst TRANSFORMER_MQMD_NOT_FOUND_0
    = new MessageConst(null,
                       RMAMessages.DNFL2305E,
                       "TRANSFORMER_MQMD_NOT_FOUND_0");

  public static final MessageConst TRANSFORMER_MQRFH2_NOT_FOUND_0
    = new MessageConst(null,
                       RMAMessages.DNFL2306E,
                       "TRANSFORMER_MQRFH2_NOT_FOUND_0");

  public static final MessageConst TRANSFORMER_ELEMENT_NOT_FOUND_1
    = new MessageConst(null,
                       RMAMessages.DNFL2307E,
                       "TRANSFORMER_ELEMENT_NOT_FOUND_1");

  public static final MessageConst TRANSFORMER_PAYLOAD_NOT_FOUND_0
    = new MessageConst(null,
                       RMAMessages.DNFL2308E,
                       "TRANSFORMER_PAYLOAD_NOT_FOUND_0");

  public static final MessageConst TRANSFORMER_PAYLOAD_PARSER_ERROR_1
    = new MessageConst(null,
                       RMAMessages.DNFL2309E,
                       "TRANSFORMER_PAYLOAD_PARSER_ERROR_1");

  /**
   * The only constant from DNFL2000E onward that passes its code in the first slot, on DNFL2310E.
   * Copying a neighbor's argument order would move it into the second slot.
   */
  public static final MessageConst DATA_STORE_ACCESS_FAILED_0
    = new MessageConst(RMAMessages.DNFL2310E,
                       null,
                       "DATA_STORE_ACCESS_FAILED_0");

  /**
   * All constants built on the 3000 range pass their code in the second slot, starting with
   * DNFL3006I here.
   */
  public static final MessageConst BUSINESS_REVOCATION_FOR_UNKNOWN_RECEIVED_3
    = new MessageConst(null,
                       RMAMessages.DNFL3006I,
                       "BUSINESS_REVOCATION_FOR_UNKNOWN_RECEIVED_3");

  public static final MessageConst BUSINESS_REJECT_BOOTSTRAP_RECEIVED_5
    = new MessageConst(null,
                       RMAMessages.DNFL3011I,
                       "BUSINESS_REJECT_BOOTSTRAP_RECEIVED_5");

  public static final MessageConst BUSINESS_QUERY_DELETED_5
    = new MessageConst(null,
                       RMAMessages.DNFL3016I,
                       "BUSINESS_QUERY_DELETED_5");

  /**
   * BUSINESS_DELETE_STALE_5 and BUSINESS_DELETE_BOOTSTRAP_4 use DNFL3100I and DNFL3101I. The
   * state-reached constants then jump to DNFL3201I.
   */
  public static final MessageConst BUSINESS_DELETE_STALE_5
    = new MessageConst(null,
                       RMAMessages.DNFL3100I,
                       "BUSINESS_DELETE_STALE_5");

  public static final MessageConst BUSINESS_DELETE_BOOTSTRAP_4
    = new MessageConst(null,
                       RMAMessages.DNFL3101I,
                       "BUSINESS_DELETE_BOOTSTRAP_4");

  public static final MessageConst BUSINESS_PENDACC_STATE_REACHED_4
    = new MessageConst(null,
                       RMAMessages.DNFL3201I,
                       "BUSINESS_PENDACC_STATE_REACHED_4");

  public static final MessageConst BUSINESS_PENDAPP1_STATE_REACHED_5
    = new MessageConst(null,
                       RMAMessages.DNFL3202I,
                       "BUSINESS_PENDAPP1_STATE_REACHED_5");

  public static final MessageConst BUSINESS_PENDAPP2_STATE_REACHED_5
    = new MessageConst(null,
                       RMAMessages.DNFL3203I,
                       "BUSINESS_PENDAPP2_STATE_REACHED_5");

  public static final MessageConst BUSINESS_REFUSED_STATE_REACHED_5
    = new MessageConst(null,
                       RMAMessages.DNFL3204I,
                       "BUSINESS_REFUSED_STATE_REACHED_5");

  /**
   * BUSINESS_PEND_DATA_DROPPED_8 on DNFL3205I sits between the refused and enabled state
   * constants, following code order rather than grouping by name.
   */
  public static final MessageConst BUSINESS_PEND_DATA_DROPPED_8
    = new MessageConst(null,
                       RMAMessages.DNFL3205I,
                       "BUSINESS_PEND_DATA_DROPPED_8");

  public static final MessageConst BUSINESS_ENABLED_STATE_REACHED_4
    = new MessageConst(null,
                       RMAMessages.DNFL3206I,
                       "BUSINESS_ENABLED_STATE_REACHED_4");

  public static final MessageConst BUSINESS_REVOKED_STATE_REACHED_4
    = new MessageConst(null,
                       RMAMessages.DNFL3207I,
                       "BUSINESS_REVOKED_STATE_REACHED_4");

  public static final MessageConst BUSINESS_REJECTED_STATE_REACHED_4
    = new MessageConst(null,
                       RMAMessages.DNFL3208I,
                       "BUSINESS_REJECTED_STATE_REACHED_4");

  public static final MessageConst BUSINESS_DELETED_STATE_REACHED_4
    = new MessageConst(null,
                       RMAMessages.DNFL3209I,
                       "BUSINESS_DELETED_STATE_REACHED_4");

  public static final MessageConst BUSINESS_QUERY_RECEIVED_3
    = new MessageConst(null,
                       RMAMessages.DNFL3210I,
                       "BUSINESS_QUERY_RECEIVED_3");

  public static final MessageConst BUSINESS_ANSWER_RECEIVED_3
    = new MessageConst(null,
                       RMAMessages.DNFL3211I,
                       "BUSINESS_ANSWER_RECEIVED_3");

  /**
   * The BUSINESS_QUERY_PENDAPP1/PENDAPP2/REFUSED constants on DNFL3212I to DNFL3214I are distinct
   * from the unqualified BUSINESS_PENDAPP1, BUSINESS_PENDAPP2 and BUSINESS_REFUSED constants on
   * DNFL3202I to DNFL3204I.
   */
  public static final MessageConst BUSINESS_QUERY_PENDAPP1_STATE_REACHED_3
    = new MessageConst(null,
                       RMAMessages.DNFL3212I,
                       "BUSINESS_QUERY_PENDAPP1_STATE_REACHED_3");

  public static final MessageConst BUSINESS_QUERY_PENDAPP2_STATE_REACHED_3
    = new MessageConst(null,
                       RMAMessages.DNFL3213I,
                       "BUSINESS_QUERY_PENDAPP2_STATE_REACHED_3");

  public static final MessageConst BUSINESS_QUERY_REFUSED_STATE_REACHED_3
    = new MessageConst(null,
                       RMAMessages.DNFL3214I,
                       "BUSINESS_QUERY_REFUSED_STATE_REACHED_3");

  /**
   * BUSINESS_REVOKED_STATE_REACHED_LOCAL_4 on DNFL3215I is separate from
   * BUSINESS_REVOKED_STATE_REACHED_4 on DNFL3207I. The same holds for the rejected pair, DNFL3216I
   * and DNFL3208I.
   */
  public static final MessageConst BUSINESS_REVOKED_STATE_REACHED_LOCAL_4
    = new MessageConst(null,
                       RMAMessages.DNFL3215I,
                       "BUSINESS_REVOKED_STATE_REACHED_LOCAL_4");

  public static final MessageConst BUSINESS_REJECTED_STATE_REACHED_LOCAL_4
    = new MessageConst(null,
                       RMAMessages.DNFL3216I,
                       "BUSINESS_REJECTED_STATE_REACHED_LOCAL_4");

  /**
   * Last constant, built on DNFL3217I, the final MessageCode. A new MessageConst can go anywhere
   * after the MessageCode it references.
   */
  public static final MessageConst BUSINESS_SYNCHRONIZED_5
    = new MessageConst(null,
                       RMAMessages.DNFL3217I,
                       "BUSINESS_SYNCHRONIZED_5");

}
