/*
 * Holds the message definitions for the queue-message web code as static constants. Each
 * MessageCode binds a code to the resource bundle, passing the class's own loader, and each
 * MessageConst wraps one code under a key name for use by callers. The class cannot be
 * instantiated. Every value is built once, when the class is initialized, and static fields run in
 * textual order, so CLASS_LOADER has to stay above the first message.
 */
package com.ibm.dnq.web.quemsg;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Message class for dnq.web.quemsg/msgs.
 */
public final class QueMsgMessages {

    @SuppressWarnings("unused")
    private static final String COPYRIGHT =
            "\n Licensed materials - Property of Acme\n\n 5655-FIN\n 5724-D96\n\n \u00a9 Copyright Acme Corp. 2002, 2009  All Rights Reserved.\n\n US Government Users Restricted Rights - Use, duplication\n or disclosure restricted by GSA ADP Schedule Contract\n with Acme Corp.\n";

    /** Name of resource bundle for these messages. */
    public static final String BUNDLE_NAME = "com.ibm.dnq.web.quemsg.nls.QueMsgMessages";

    // Class loader
    private static final ClassLoader CLASS_LOADER = QueMsgMessages.class.getClassLoader();
    
    
    // Disable constructor
    private QueMsgMessages() {}

    
    // messages
    
    public static final MessageCode DNQE6200I                 =
            new MessageCode("DNQE6200I", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6200I", CLASS_LOADER, false, null);
    
    /** @see #DNQE6200I */
    public static final MessageConst INFO_1                    =
            new MessageConst(DNQE6200I, null, "INFO_1");


    /**
     * Each entry follows one pattern. A MessageCode repeats the field name as its first and third
     * arguments, and a MessageConst wraps it under a key equal to the MessageConst's own field
     * name. A new message must keep all of these strings equal.
     */
    public static final MessageCode DNQE6201E                 =
            new MessageCode("DNQE6201E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6201E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6201E */
    public static final MessageConst UNKNOWN_ERROR_1                   =
            new MessageConst(DNQE6201E, null, "UNKNOWN_ERROR_1");


    public static final MessageCode DNQE6202I                 =
            new MessageCode("DNQE6202I", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6202I", CLASS_LOADER, false, null);
    
    /** @see #DNQE6202I */
    public static final MessageConst MESSAGE_ACTION_INITIATED_2        =
            new MessageConst(DNQE6202I, null, "MESSAGE_ACTION_INITIATED_2");


    /**
     * The bundle name is written as a literal in every MessageCode rather than through
     * BUNDLE_NAME. Both spell the same string, so renaming the bundle means changing BUNDLE_NAME
     * and each of these literals together.
     */
    public static final MessageCode DNQE6203E                 =
            new MessageCode("DNQE6203E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6203E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6203E */
    public static final MessageConst MESSAGE_ACTION_NOT_PERMITTED_2   =
            new MessageConst(DNQE6203E, null, "MESSAGE_ACTION_NOT_PERMITTED_2");


    /**
     * CLASS_LOADER is the same object for every entry. If it were declared below the messages,
     * these constructors would run while it was still null.
     */
    public static final MessageCode DNQE6204E                 =
            new MessageCode("DNQE6204E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6204E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6204E */
    public static final MessageConst MESSAGE_NOT_IN_QUEUE_2            =
            new MessageConst(DNQE6204E, null, "MESSAGE_NOT_IN_QUEUE_2");


    /**
     * The last two MessageCode arguments are false and null here, as they are in every other entry
     * of the class.
     */
    public static final MessageCode DNQE6205E                 =
            new MessageCode("DNQE6205E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6205E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6205E */
    public static final MessageConst UNKNOWN_INSTANCE_1                =
            new MessageConst(DNQE6205E, null, "UNKNOWN_INSTANCE_1");


    /**
     * As in every pair here, the MessageConst passes null as its second argument. Only the code
     * and the key name differ between pairs.
     */
    public static final MessageCode DNQE6206E                 =
            new MessageCode("DNQE6206E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6206E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6206E */
    public static final MessageConst UNKNOWN_ORG_UNIT_1                =
            new MessageConst(DNQE6206E, null, "UNKNOWN_ORG_UNIT_1");


    public static final MessageCode DNQE6207E                 =
            new MessageCode("DNQE6207E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6207E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6207E */
    public static final MessageConst UNKNOWN_QUEUE_2                   =
            new MessageConst(DNQE6207E, null, "UNKNOWN_QUEUE_2");


    public static final MessageCode DNQE6208E                 =
            new MessageCode("DNQE6208E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6208E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6208E */
    public static final MessageConst MISSING_SELECTION_DATA_0          =
            new MessageConst(DNQE6208E, null, "MISSING_SELECTION_DATA_0");


    public static final MessageCode DNQE6209E                 =
            new MessageCode("DNQE6209E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6209E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6209E */
    public static final MessageConst UNKNOWN_SELECTION_1               =
            new MessageConst(DNQE6209E, null, "UNKNOWN_SELECTION_1");


    /**
     * Field names keep the code form, e.g. DNQE6210I, so a code seen in output can be found in
     * this class by name.
     */
    public static final MessageCode DNQE6210I                 =
            new MessageCode("DNQE6210I", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6210I", CLASS_LOADER, false, null);
    
    /** @see #DNQE6210I */
    public static final MessageConst BATCH_UNLOCKED_1                  =
            new MessageConst(DNQE6210I, null, "BATCH_UNLOCKED_1");


    public static final MessageCode DNQE6211I                 =
            new MessageCode("DNQE6211I", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6211I", CLASS_LOADER, false, null);
    
    /** @see #DNQE6211I */
    public static final MessageConst BATCH_ACTION_INITIATED_2          =
            new MessageConst(DNQE6211I, null, "BATCH_ACTION_INITIATED_2");


    public static final MessageCode DNQE6212E                 =
            new MessageCode("DNQE6212E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6212E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6212E */
    public static final MessageConst BATCH_PROBLEMS_2                  =
            new MessageConst(DNQE6212E, null, "BATCH_PROBLEMS_2");


    /**
     * Key names end in a digit exactly as the field names do, e.g. BATCH_EMPTY_0. The key string
     * must carry that digit too.
     */
    public static final MessageCode DNQE6213E                 =
            new MessageCode("DNQE6213E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6213E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6213E */
    public static final MessageConst BATCH_EMPTY_0                     =
            new MessageConst(DNQE6213E, null, "BATCH_EMPTY_0");


    public static final MessageCode DNQE6214E                 =
            new MessageCode("DNQE6214E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6214E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6214E */
    public static final MessageConst BATCH_ACTION_NOT_SUPPORTED_1      =
            new MessageConst(DNQE6214E, null, "BATCH_ACTION_NOT_SUPPORTED_1");


    public static final MessageCode DNQE6215E                 =
            new MessageCode("DNQE6215E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6215E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6215E */
    public static final MessageConst MESSAGE_LOCKED_BY_OTHER_USER_1    =
            new MessageConst(DNQE6215E, null, "MESSAGE_LOCKED_BY_OTHER_USER_1");


    public static final MessageCode DNQE6216E                 =
            new MessageCode("DNQE6216E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6216E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6216E */
    public static final MessageConst NO_ACTIVE_MSGDEFSET_1             =
            new MessageConst(DNQE6216E, null, "NO_ACTIVE_MSGDEFSET_1");


    /**
     * This is the last pair in the class, so a new message is added after it following the same
     * pattern.
     */
    public static final MessageCode DNQE6217E                 =
            new MessageCode("DNQE6217E", "com.ibm.dnq.web.quemsg.nls.QueMsgMessages", "DNQE6217E", CLASS_LOADER, false, null);
    
    /** @see #DNQE6217E */
    public static final MessageConst INVALID_TEST_MSGDEFSET_3          =
            new MessageConst(DNQE6217E, null, "INVALID_TEST_MSGDEFSET_3");


}
