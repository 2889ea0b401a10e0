/*
 * Defines the message identifiers for the BAP programs as public static constants. There are two
 * blocks. The first holds 84 MessageCode objects, each built from the same bundle name and class
 * loader. The second holds 84 MessageConst objects, each wrapping one of those codes together with
 * a symbolic key string. All fields are created once, in the order written, when the class is
 * first initialized, so the bundle name and loader exist before the codes, and the codes exist
 * before the constants that wrap them. The class is final and its constructor is private, so the
 * static fields are the only way in.
 */
package com.ibm.dni.bap;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * BapMessages contains all constants for the messages used by the BAP programs
 */
public final class BapMessages
{
    private final static String COPYRIGHT="\n Licensed materials - Property of Sample Vendor\n\n 5655-FIN\n 5724-D96\n\n (C) Copyright Sample Vendor 2002, 2011  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Sample Vendor.\n";
    
    /**
     * Public, and passed unchanged as the second argument of every MessageCode below, so all 84
     * codes share this one dotted name, which has the form of a Java resource bundle base name.
     * Changing the bundle's package or base name means changing only this value, but any reader of
     * the public field sees the change too.
     */
    public static final String BUNDLE_NAME = "com.ibm.dni.bap.nls.BapMessages";

    // the class loader that loaded this class is used to load the message bundle
    private static final ClassLoader CLASS_LOADER=BapMessages.class.getClassLoader();
    
    // just to encapsulate the constructor ....
    private BapMessages(){
    }
    
    //-------------------------------------------------------------------------------------------------------------------------------
    // MessageCodes
    public final static MessageCode DNIZ1301E  =new MessageCode("DNIZ1301E",BUNDLE_NAME,"DNIZ1301E",CLASS_LOADER, false, null);
    /**
     * Every MessageCode here follows one pattern. The field name, the first argument and the third
     * argument are the same literal. BUNDLE_NAME and CLASS_LOADER come next, and the last two
     * arguments are always false and null. A new code should copy that pattern exactly: the
     * compiler does not tie the string literals to the field name, so a mismatch such as field
     * DNIZ1499E with literal "DNIZ1498E" would still compile.
     */
    public final static MessageCode DNIZ1302E  =new MessageCode("DNIZ1302E",BUNDLE_NAME,"DNIZ1302E",CLASS_LOADER, false, null);
    /**
     * These fields are static initializers that run top to bottom. Java rejects a simple-name use
     * of a static field in an initializer placed before that field's declaration, so BUNDLE_NAME
     * and CLASS_LOADER must stay declared above this block.
     */
    public final static MessageCode DNIZ1303E  =new MessageCode("DNIZ1303E",BUNDLE_NAME,"DNIZ1303E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1304E  =new MessageCode("DNIZ1304E",BUNDLE_NAME,"DNIZ1304E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1305E  =new MessageCode("DNIZ1305E",BUNDLE_NAME,"DNIZ1305E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1306E  =new MessageCode("DNIZ1306E",BUNDLE_NAME,"DNIZ1306E",CLASS_LOADER, false, null);
    /**
     * The first group runs from 1301 to 1323 with no gaps, in ascending order. The second group
     * begins at 1401 further down. Each field's reference is final and is shared by every caller
     * once the class is initialized.
     */
    public final static MessageCode DNIZ1307I  =new MessageCode("DNIZ1307I",BUNDLE_NAME,"DNIZ1307I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1308I  =new MessageCode("DNIZ1308I",BUNDLE_NAME,"DNIZ1308I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1309I  =new MessageCode("DNIZ1309I",BUNDLE_NAME,"DNIZ1309I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1310I  =new MessageCode("DNIZ1310I",BUNDLE_NAME,"DNIZ1310I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1311E  =new MessageCode("DNIZ1311E",BUNDLE_NAME,"DNIZ1311E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1312E  =new MessageCode("DNIZ1312E",BUNDLE_NAME,"DNIZ1312E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1313E  =new MessageCode("DNIZ1313E",BUNDLE_NAME,"DNIZ1313E",CLASS_LOADER, false, null);
    /**
     * The trailing letter is part of the field name and of both literals, so DNIZ1314I and a
     * hypothetical DNIZ1314E would be separate fields with separate strings. Changing the letter
     * changes every string passed here.
     */
    public final static MessageCode DNIZ1314I  =new MessageCode("DNIZ1314I",BUNDLE_NAME,"DNIZ1314I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1315E  =new MessageCode("DNIZ1315E",BUNDLE_NAME,"DNIZ1315E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1316E  =new MessageCode("DNIZ1316E",BUNDLE_NAME,"DNIZ1316E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1317E  =new MessageCode("DNIZ1317E",BUNDLE_NAME,"DNIZ1317E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1318E  =new MessageCode("DNIZ1318E",BUNDLE_NAME,"DNIZ1318E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1319E  =new MessageCode("DNIZ1319E",BUNDLE_NAME,"DNIZ1319E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1320E  =new MessageCode("DNIZ1320E",BUNDLE_NAME,"DNIZ1320E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1321I  =new MessageCode("DNIZ1321I",BUNDLE_NAME,"DNIZ1321I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1322I  =new MessageCode("DNIZ1322I",BUNDLE_NAME,"DNIZ1322I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1323I  =new MessageCode("DNIZ1323I",BUNDLE_NAME,"DNIZ1323I",CLASS_LOADER, false, null);
    /**
     * The second group starts here at 1401 and, unlike the first, is sparse. After 1407 the next
     * field is 1410, so 1408 and 1409 have no field, and any reference to them will not compile
     * until one is added in its sorted place.
     */
    public final static MessageCode DNIZ1401E  =new MessageCode("DNIZ1401E",BUNDLE_NAME,"DNIZ1401E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1402E  =new MessageCode("DNIZ1402E",BUNDLE_NAME,"DNIZ1402E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1403E  =new MessageCode("DNIZ1403E",BUNDLE_NAME,"DNIZ1403E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1404E  =new MessageCode("DNIZ1404E",BUNDLE_NAME,"DNIZ1404E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1405E  =new MessageCode("DNIZ1405E",BUNDLE_NAME,"DNIZ1405E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1406E  =new MessageCode("DNIZ1406E",BUNDLE_NAME,"DNIZ1406E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1407E  =new MessageCode("DNIZ1407E",BUNDLE_NAME,"DNIZ1407E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1410E  =new MessageCode("DNIZ1410E",BUNDLE_NAME,"DNIZ1410E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1411E  =new MessageCode("DNIZ1411E",BUNDLE_NAME,"DNIZ1411E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1412E  =new MessageCode("DNIZ1412E",BUNDLE_NAME,"DNIZ1412E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1413E  =new MessageCode("DNIZ1413E",BUNDLE_NAME,"DNIZ1413E",CLASS_LOADER, false, null);
    /**
     * After 1413 the next field is 1418, so 1414 to 1417 are not defined. A new number in that
     * range goes here in ascending order, together with a MessageConst at the matching position in
     * the lower block.
     */
    public final static MessageCode DNIZ1418E  =new MessageCode("DNIZ1418E",BUNDLE_NAME,"DNIZ1418E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1419E  =new MessageCode("DNIZ1419E",BUNDLE_NAME,"DNIZ1419E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1420E  =new MessageCode("DNIZ1420E",BUNDLE_NAME,"DNIZ1420E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1421E  =new MessageCode("DNIZ1421E",BUNDLE_NAME,"DNIZ1421E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1422E  =new MessageCode("DNIZ1422E",BUNDLE_NAME,"DNIZ1422E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1423E  =new MessageCode("DNIZ1423E",BUNDLE_NAME,"DNIZ1423E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1424I  =new MessageCode("DNIZ1424I",BUNDLE_NAME,"DNIZ1424I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1425I  =new MessageCode("DNIZ1425I",BUNDLE_NAME,"DNIZ1425I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1426E  =new MessageCode("DNIZ1426E",BUNDLE_NAME,"DNIZ1426E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1428I  =new MessageCode("DNIZ1428I",BUNDLE_NAME,"DNIZ1428I",CLASS_LOADER, false, null);
    /**
     * Between 1426 and 1478 the numbers are widely spaced, for example 1428, 1431, 1433, 1437 and
     * 1441. Each number that is present still has exactly one field here and exactly one wrapping
     * MessageConst below.
     */
    public final static MessageCode DNIZ1431I  =new MessageCode("DNIZ1431I",BUNDLE_NAME,"DNIZ1431I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1433E  =new MessageCode("DNIZ1433E",BUNDLE_NAME,"DNIZ1433E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1437E  =new MessageCode("DNIZ1437E",BUNDLE_NAME,"DNIZ1437E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1441E  =new MessageCode("DNIZ1441E",BUNDLE_NAME,"DNIZ1441E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1444E  =new MessageCode("DNIZ1444E",BUNDLE_NAME,"DNIZ1444E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1445E  =new MessageCode("DNIZ1445E",BUNDLE_NAME,"DNIZ1445E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1449E  =new MessageCode("DNIZ1449E",BUNDLE_NAME,"DNIZ1449E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1452E  =new MessageCode("DNIZ1452E",BUNDLE_NAME,"DNIZ1452E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1453E  =new MessageCode("DNIZ1453E",BUNDLE_NAME,"DNIZ1453E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1455E  =new MessageCode("DNIZ1455E",BUNDLE_NAME,"DNIZ1455E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1456E  =new MessageCode("DNIZ1456E",BUNDLE_NAME,"DNIZ1456E",CLASS_LOADER, false, null);
    /**
     * 1457 is followed by 1459 and then 1460, so 1458 has no field. Skipped numbers like this are
     * not placeholders; nothing in the class refers to them.
     */
    public final static MessageCode DNIZ1457E  =new MessageCode("DNIZ1457E",BUNDLE_NAME,"DNIZ1457E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1459E  =new MessageCode("DNIZ1459E",BUNDLE_NAME,"DNIZ1459E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1460E  =new MessageCode("DNIZ1460E",BUNDLE_NAME,"DNIZ1460E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1463E  =new MessageCode("DNIZ1463E",BUNDLE_NAME,"DNIZ1463E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1466I  =new MessageCode("DNIZ1466I",BUNDLE_NAME,"DNIZ1466I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1467I  =new MessageCode("DNIZ1467I",BUNDLE_NAME,"DNIZ1467I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1470I  =new MessageCode("DNIZ1470I",BUNDLE_NAME,"DNIZ1470I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1471I  =new MessageCode("DNIZ1471I",BUNDLE_NAME,"DNIZ1471I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1472E  =new MessageCode("DNIZ1472E",BUNDLE_NAME,"DNIZ1472E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1473E  =new MessageCode("DNIZ1473E",BUNDLE_NAME,"DNIZ1473E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1474E  =new MessageCode("DNIZ1474E",BUNDLE_NAME,"DNIZ1474E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1476E  =new MessageCode("DNIZ1476E",BUNDLE_NAME,"DNIZ1476E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1478E  =new MessageCode("DNIZ1478E",BUNDLE_NAME,"DNIZ1478E",CLASS_LOADER, false, null);
    /**
     * From 1480 on, the numbers are consecutive up to 1495, the last code in the class, and 1479
     * has no field.
     */
    public final static MessageCode DNIZ1480I  =new MessageCode("DNIZ1480I",BUNDLE_NAME,"DNIZ1480I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1481I  =new MessageCode("DNIZ1481I",BUNDLE_NAME,"DNIZ1481I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1482E  =new MessageCode("DNIZ1482E",BUNDLE_NAME,"DNIZ1482E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1483E  =new MessageCode("DNIZ1483E",BUNDLE_NAME,"DNIZ1483E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1484E  =new MessageCode("DNIZ1484E",BUNDLE_NAME,"DNIZ1484E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1485E  =new MessageCode("DNIZ1485E",BUNDLE_NAME,"DNIZ1485E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1486I  =new MessageCode("DNIZ1486I",BUNDLE_NAME,"DNIZ1486I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1487E  =new MessageCode("DNIZ1487E",BUNDLE_NAME,"DNIZ1487E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1488E  =new MessageCode("DNIZ1488E",BUNDLE_NAME,"DNIZ1488E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1489I  =new MessageCode("DNIZ1489I",BUNDLE_NAME,"DNIZ1489I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1490I  =new MessageCode("DNIZ1490I",BUNDLE_NAME,"DNIZ1490I",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1491E  =new MessageCode("DNIZ1491E",BUNDLE_NAME,"DNIZ1491E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1492E  =new MessageCode("DNIZ1492E",BUNDLE_NAME,"DNIZ1492E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1493E  =new MessageCode("DNIZ1493E",BUNDLE_NAME,"DNIZ1493E",CLASS_LOADER, false, null);
    public final static MessageCode DNIZ1494I  =new MessageCode("DNIZ1494I",BUNDLE_NAME,"DNIZ1494I",CLASS_LOADER, false, null);
    /**
     * Last MessageCode. Every code must stay declared above the MessageConst block, because each
     * constant there uses one of these fields by simple name in its initializer, and the
     * forward-reference rule would reject it otherwise.
     */
    public final static MessageCode DNIZ1495I  =new MessageCode("DNIZ1495I",BUNDLE_NAME,"DNIZ1495I",CLASS_LOADER, false, null);
 
    //-------------------------------------------------------------------------------------------------------------------------------
    // constant definitions for messages, each bound to one of the MessageCodes above and named by its key
    //
    public final static MessageConst BRK_NOT_RESPONDING_BINDINGS         =new MessageConst(DNIZ1301E,null,"BRK_NOT_RESPONDING_BINDINGS");
    /**
     * Each MessageConst takes three arguments: a MessageCode, null, and a literal equal to its own
     * field name. For example, BRK_NOT_RESPONDING_CLIENT wraps DNIZ1302E with the literal
     * "BRK_NOT_RESPONDING_CLIENT". The block wraps each of the 84 codes exactly once and lists
     * them in the same order as the codes, which lets the pairing be checked line by line.
     */
    public final static MessageConst BRK_NOT_RESPONDING_CLIENT           =new MessageConst(DNIZ1302E,null,"BRK_NOT_RESPONDING_CLIENT");
    public final static MessageConst COMM_ERROR                          =new MessageConst(DNIZ1303E,null,"COMM_ERROR");
    public final static MessageConst BATCH_TIMEOUT                       =new MessageConst(DNIZ1304E,null,"BATCH_TIMEOUT");
    /**
     * The constant's literal and its code's literal are different strings. DEPLOYMENT_FAILED
     * passes "DEPLOYMENT_FAILED", while the DNIZ1305E it wraps was built with "DNIZ1305E", so
     * renaming one does not rename the other.
     */
    public final static MessageConst DEPLOYMENT_FAILED                   =new MessageConst(DNIZ1305E,null,"DEPLOYMENT_FAILED");
    public final static MessageConst USER_RESTRICTED                     =new MessageConst(DNIZ1306E,null,"USER_RESTRICTED");
    public final static MessageConst CONNECTED                           =new MessageConst(DNIZ1307I,null,"CONNECTED");
    public final static MessageConst DISCONNECTED                        =new MessageConst(DNIZ1308I,null,"DISCONNECTED");
    public final static MessageConst CREATE_EG                           =new MessageConst(DNIZ1309I,null,"CREATE_EG");
    public final static MessageConst CREATED_EG                          =new MessageConst(DNIZ1310I,null,"CREATED_EG");
    public final static MessageConst FAILED_TO_CREATE_EG                 =new MessageConst(DNIZ1311E,null,"FAILED_TO_CREATE_EG");
    public final static MessageConst CURRENT_BROKER_NOT_IN_BTDD          =new MessageConst(DNIZ1312E,null,"CURRENT_BROKER_NOT_IN_BTDD");
    /**
     * DUPLICATE_FLOW_FOUND (DNIZ1313E) and the later DUPLICATE_FLOW (DNIZ1492E) are separate
     * constants with different codes and literals, not aliases. Picking one or the other selects a
     * different code.
     */
    public final static MessageConst DUPLICATE_FLOW_FOUND                =new MessageConst(DNIZ1313E,null,"DUPLICATE_FLOW_FOUND");
    public final static MessageConst NO_DUPLICATE_FLOW_FOUND             =new MessageConst(DNIZ1314I,null,"NO_DUPLICATE_FLOW_FOUND");
    public final static MessageConst BTDD_PARSE_ERROR                    =new MessageConst(DNIZ1315E,null,"BTDD_PARSE_ERROR");
    public final static MessageConst ERROR_SAVED_BTDD                    =new MessageConst(DNIZ1316E,null,"ERROR_SAVED_BTDD");
    public final static MessageConst MANUAL_REMOVE                       =new MessageConst(DNIZ1317E,null,"MANUAL_REMOVE");
    public final static MessageConst LOC_BRK_CONNECTION_ERROR            =new MessageConst(DNIZ1318E,null,"LOC_BRK_CONNECTION_ERROR");
    /**
     * The literal repeats even a long name character for character. Renaming
     * CMD_NOT_SUPPORTED_IN_BROKER_VERSION without its literal, or the reverse, breaks the
     * name-equals-key pattern, and the compiler will not catch it.
     */
    public final static MessageConst CMD_NOT_SUPPORTED_IN_BROKER_VERSION =new MessageConst(DNIZ1319E,null,"CMD_NOT_SUPPORTED_IN_BROKER_VERSION");
    public final static MessageConst CANCEL_DEPLOYMENT_FAILED            =new MessageConst(DNIZ1320E,null,"CANCEL_DEPLOYMENT_FAILED");
    public final static MessageConst CANCEL_DEPLOYMENT_WORKED            =new MessageConst(DNIZ1321I,null,"CANCEL_DEPLOYMENT_WORKED");
    public final static MessageConst FLOW_CHECKED_SUCCESSFULLY           =new MessageConst(DNIZ1322I,null,"FLOW_CHECKED_SUCCESSFULLY");
    public final static MessageConst CANCEL_INITIATED                    =new MessageConst(DNIZ1323I,null,"CANCEL_INITIATED");    
    /**
     * The second group of constants starts here on DNIZ1401E, mirroring the jump from 1323 to 1401
     * in the codes above.
     */
    public final static MessageConst FILE_NOT_FOUND                      =new MessageConst(DNIZ1401E,null,"FILE_NOT_FOUND");
    public final static MessageConst FILE_TYPE_DOES_NOT_MATCH            =new MessageConst(DNIZ1402E,null,"FILE_TYPE_DOES_NOT_MATCH");
    public final static MessageConst PARAMETER2_MAY_ONLY_FOLLOW_PARAMETER1=new MessageConst(DNIZ1403E,null,"PARAMETER2_MAY_ONLY_FOLLOW_PARAMETER1");
    public final static MessageConst PARAMETER2_MUST_FOLLOW_PARAMETER1   =new MessageConst(DNIZ1404E,null,"PARAMETER2_MUST_FOLLOW_PARAMETER1");
    public final static MessageConst ENVVAR_PATH_MUST_EXIST              =new MessageConst(DNIZ1405E,null,"ENVVAR_PATH_MUST_EXIST");
    /**
     * The double underscore in this name and the next is part of both the field and its literal,
     * so any reference must spell it exactly that way.
     */
    public final static MessageConst ENVVAR_PATH__IS_NO_DIR              =new MessageConst(DNIZ1406E,null,"ENVVAR_PATH__IS_NO_DIR");
    public final static MessageConst ENVVAR_PATH__IS_NOT_WRITEABLE       =new MessageConst(DNIZ1407E,null,"ENVVAR_PATH__IS_NOT_WRITEABLE");
    /**
     * MANDATORY_PARAM_MISSING (DNIZ1410E) and MANDATORY_PARAMETER_MISSING (DNIZ1426E) further down
     * are two distinct constants with distinct codes and literals. A caller choosing between them
     * gets a different code.
     */
    public final static MessageConst MANDATORY_PARAM_MISSING             =new MessageConst(DNIZ1410E,null,"MANDATORY_PARAM_MISSING");
    public final static MessageConst BROKER_NOT_FOUND                    =new MessageConst(DNIZ1411E,null,"BROKER_NOT_FOUND");
    public final static MessageConst EXEC_GRP_NOT_FOUND                  =new MessageConst(DNIZ1412E,null,"EXEC_GRP_NOT_FOUND");
    public final static MessageConst FLOW_NOT_FOUND                      =new MessageConst(DNIZ1413E,null,"FLOW_NOT_FOUND");
    public final static MessageConst TWO_CONFLICTING_PARAMETERS          =new MessageConst(DNIZ1418E,null,"TWO_CONFLICTING_PARAMETERS");
    public final static MessageConst NO_PARAMETERS_GIVEN                 =new MessageConst(DNIZ1419E,null,"NO_PARAMETERS_GIVEN");
    public final static MessageConst PARAMETER_NOT_NUMERIC               =new MessageConst(DNIZ1420E,null,"PARAMETER_NOT_NUMERIC");
    public final static MessageConst WRONG_PARAMETER_VALUE               =new MessageConst(DNIZ1421E,null,"WRONG_PARAMETER_VALUE");
    public final static MessageConst PARAMETER_NOT_SUPPORTED             =new MessageConst(DNIZ1422E,null,"PARAMETER_NOT_SUPPORTED");
    public final static MessageConst ENVVAR_NOT_NUMERIC                  =new MessageConst(DNIZ1423E,null,"ENVVAR_NOT_NUMERIC");
    public final static MessageConst OUTPUT_DIRECTORY                    =new MessageConst(DNIZ1424I,null,"OUTPUT_DIRECTORY");
    public final static MessageConst FINISHED_SUCCESSFULLY               =new MessageConst(DNIZ1425I,null,"FINISHED_SUCCESSFULLY");
    public final static MessageConst MANDATORY_PARAMETER_MISSING         =new MessageConst(DNIZ1426E,null,"MANDATORY_PARAMETER_MISSING");
    public final static MessageConst FLOW_SUCCESSFULLY_DELETED           =new MessageConst(DNIZ1428I,null,"FLOW_SUCCESSFULLY_DELETED");
    public final static MessageConst CUSTOMIZING_BAR                     =new MessageConst(DNIZ1431I,null,"CUSTOMIZING_BAR");
    /**
     * Three constants share the CFGMGR_ prefix but wrap different codes: CFGMGR_COMM_ERROR on
     * 1433, CFGMGR_CONNECTION_ERROR on 1456 and CFGMGR_DOES_NOT_RESPOND on 1478. They are not
     * interchangeable.
     */
    public final static MessageConst CFGMGR_COMM_ERROR                   =new MessageConst(DNIZ1433E,null,"CFGMGR_COMM_ERROR");
    public final static MessageConst DIR_CREATION_FAILED                 =new MessageConst(DNIZ1437E,null,"DIR_CREATION_FAILED");
    public final static MessageConst CLASSPATH_ERROR                     =new MessageConst(DNIZ1441E,null,"CLASSPATH_ERROR");
    public final static MessageConst MQ_BINDINGS_MODE_ERROR              =new MessageConst(DNIZ1444E,null,"MQ_BINDINGS_MODE_ERROR");
    public final static MessageConst BROKER_NOT_RUNNING                  =new MessageConst(DNIZ1445E,null,"BROKER_NOT_RUNNING");
    public final static MessageConst FILE_OUTPUT_ERROR                   =new MessageConst(DNIZ1449E,null,"FILE_OUTPUT_ERROR");
    /**
     * FAILED_TO_DELETE_OLD_FLOWS on 1452 and FAILED_TO_DELETE_FLOWS on 1455 are separate entries,
     * even though their names differ only by one word.
     */
    public final static MessageConst FAILED_TO_DELETE_OLD_FLOWS          =new MessageConst(DNIZ1452E,null,"FAILED_TO_DELETE_OLD_FLOWS"); 
    public final static MessageConst PROGRAM_FAILURE                     =new MessageConst(DNIZ1453E,null,"PROGRAM_FAILURE");   
    public final static MessageConst FAILED_TO_DELETE_FLOWS              =new MessageConst(DNIZ1455E,null,"FAILED_TO_DELETE_FLOWS"); 
    public final static MessageConst CFGMGR_CONNECTION_ERROR             =new MessageConst(DNIZ1456E,null,"CFGMGR_CONNECTION_ERROR");   
    public final static MessageConst BAR_MISSING_IN_FILESYSTEM           =new MessageConst(DNIZ1457E,null,"BAR_MISSING_IN_FILESYSTEM");    
    public final static MessageConst MISSING_PLACEHOLDER                 =new MessageConst(DNIZ1459E,null,"MISSING_PLACEHOLDER");    
    public final static MessageConst BAR_DEPLOYMENT_FAILED               =new MessageConst(DNIZ1460E,null,"BAR_DEPLOYMENT_FAILED");
    public final static MessageConst FAILED_TO_ADD_BROKER_TO_DOMAIN      =new MessageConst(DNIZ1463E,null,"FAILED_TO_ADD_BROKER_TO_DOMAIN");    
    /**
     * Some of these constants wrap codes whose field names end in I, such as DNIZ1466I here. The
     * pairing rule and argument pattern are the same as for the E codes.
     */
    public final static MessageConst LIST_COMMAND_OUTPUT                 =new MessageConst(DNIZ1466I,null,"LIST_COMMAND_OUTPUT");    
    public final static MessageConst BAR_DEPLOYMENT_INITIATED            =new MessageConst(DNIZ1467I,null,"BAR_DEPLOYMENT_INITIATED");
    public final static MessageConst BAR_DEPLOYMENT_SUCCESSFUL           =new MessageConst(DNIZ1470I,null,"BAR_DEPLOYMENT_SUCCESSFUL");
    public final static MessageConst FLOW_REMOVAL_INITIATED              =new MessageConst(DNIZ1471I,null,"FLOW_REMOVAL_INITIATED");   
    public final static MessageConst BAP_FINISHED_WITH_PROBLEMS          =new MessageConst(DNIZ1472E,null,"BAP_FINISHED_WITH_PROBLEMS");
    public final static MessageConst MANDATORY_ENVVAR_MISSING            =new MessageConst(DNIZ1473E,null,"MANDATORY_ENVVAR_MISSING");
    public final static MessageConst MANDATORY_ENVVAR_FOR_COMMAND_MISSING=new MessageConst(DNIZ1474E,null,"MANDATORY_ENVVAR_FOR_COMMAND_MISSING");
    public final static MessageConst NO_VALUE_FOR_PARAMETER              =new MessageConst(DNIZ1476E,null,"NO_VALUE_FOR_PARAMETER");
    public final static MessageConst CFGMGR_DOES_NOT_RESPOND             =new MessageConst(DNIZ1478E,null,"CFGMGR_DOES_NOT_RESPOND");
    /**
     * The USAGE_OF_ constants are not adjacent. PREPARE and LIST wrap 1480 and 1481, while CHECK
     * and CANCEL at the end wrap 1494 and 1495, so keeping the code order places them apart.
     */
    public final static MessageConst USAGE_OF_PREPARE                    =new MessageConst(DNIZ1480I,null,"USAGE_OF_PREPARE");
    public final static MessageConst USAGE_OF_LIST                       =new MessageConst(DNIZ1481I,null,"USAGE_OF_LIST");
    public final static MessageConst FAILED_TO_ADD_EG_TO_BROKER         =new MessageConst(DNIZ1482E,null,"FAILED_TO_ADD_EG_TO_BROKER"); 
    /**
     * The numeric suffixes _1 and _2 in this name and the next two are part of both the field name
     * and its literal, so references must include them.
     */
    public final static MessageConst TRC_SUBDIR_CANNOT_BE_CREATED_1      =new MessageConst(DNIZ1483E,null,"TRC_SUBDIR_CANNOT_BE_CREATED_1");
    public final static MessageConst MQ_EXCEPTION_REASON_DUMP_2          =new MessageConst(DNIZ1484E,null,"MQ_EXCEPTION_REASON_DUMP_2");
    public final static MessageConst NO_CLASS_DEF_FOUND_2                =new MessageConst(DNIZ1485E,null,"NO_CLASS_DEF_FOUND_2");
    public final static MessageConst NOTHING_TO_REMOVE                   =new MessageConst(DNIZ1486I,null,"NOTHING_TO_REMOVE");
    public final static MessageConst DNX_PATH_ERROR                      =new MessageConst(DNIZ1487E,null,"DNX_PATH_ERROR");
    public final static MessageConst IO_ERROR_BAR_FILE                   =new MessageConst(DNIZ1488E,null,"IO_ERROR_BAR_FILE");
    public final static MessageConst BAP_STARTING                        =new MessageConst(DNIZ1489I,null,"BAP_STARTING");
    /**
     * NOTHING_TO_DEPLOY (1490) and NOTHING_TO_REMOVE (1486) are separate constants with separate
     * codes, kept in numeric order of those codes rather than grouped by name.
     */
    public final static MessageConst NOTHING_TO_DEPLOY                   =new MessageConst(DNIZ1490I,null,"NOTHING_TO_DEPLOY");
    public final static MessageConst WRONG_BTDD_PATH                     =new MessageConst(DNIZ1491E,null,"WRONG_BTDD_PATH"); 
    public final static MessageConst DUPLICATE_FLOW                      =new MessageConst(DNIZ1492E,null,"DUPLICATE_FLOW");
    public final static MessageConst DUPLICATE_BARFILE                   =new MessageConst(DNIZ1493E,null,"DUPLICATE_BARFILE"); 
    public final static MessageConst USAGE_OF_CHECK                      =new MessageConst(DNIZ1494I,null,"USAGE_OF_CHECK");
    /**
     * Last constant, closing the block with DNIZ1495I, the same code that closes the MessageCode
     * block, so both blocks hold 84 entries in the same order.
     */
    public final static MessageConst USAGE_OF_CANCEL                     =new MessageConst(DNIZ1495I,null,"USAGE_OF_CANCEL");
}
