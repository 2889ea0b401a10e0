/*
 * Defines the localized messages of this package as static constants. Each MessageCode ties a
 * message identifier to a key in one resource bundle, loaded through this class's class loader. A
 * MessageConst then wraps that code under a constant name. Other classes pass these constants to
 * exception constructors, as ServletCallContext and WSUserIdentity do. In those shown uses, the
 * number at the end of each constant name matches how many message arguments are passed with it.
 */
package com.ibm.dnq.infra.jee;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Message constants of the JEE infrastructure.
 */
public final class InfraMessages
{
    private static final String COPYRIGHT =
        "\n Licensed materials - Property of IBM\n\n 5655-FIN\n 5724-D96"
        + "\n\n \u00A9 Copyright IBM Corp. 2002, 2009  All Rights Reserved.\n\n"
        + " US Government Users Restricted Rights - Use, duplication\n or disclosure "
        + "restricted by GSA ADP Schedule Contract\n with IBM Corp.\n";

    /**
     * Every code below points to this bundle base name, so the bundle's properties files must sit
     * under this name.
     */
    public static final String BUNDLE_NAME = "com.ibm.dnq.infra.jee.nls.InfraMessages";
    /**
     * This must stay above the code constants: static fields are initialized in textual order, and
     * a code built earlier would receive a null class loader.
     */
    private static final ClassLoader CLASS_LOADER = InfraMessages.class.getClassLoader();

    /* private constructor: this class only contains static stuff */
    private InfraMessages() {}

    /**
     * The identifier and the bundle key are the same string, so a message text is looked up under
     * its own code.
     */
    public static final MessageCode DNQE6300I =
            new MessageCode("DNQE6300I", BUNDLE_NAME, "DNQE6300I", CLASS_LOADER, false, null);
    public static final MessageConst INFO_1 =
            new MessageConst(DNQE6300I, null, "INFO_1");

    public static final MessageCode DNQE6301E =
            new MessageCode("DNQE6301E", BUNDLE_NAME, "DNQE6301E", CLASS_LOADER, false, null);
    public static final MessageConst UNKNOWN_ERROR_1 =
            new MessageConst(DNQE6301E, null, "UNKNOWN_ERROR_1");

    public static final MessageCode DNQE6302E =
            new MessageCode("DNQE6302E", BUNDLE_NAME, "DNQE6302E", CLASS_LOADER, false, null);
    public static final MessageConst SERVLET_CALL_CONTEXT_EXISTS_0 =
            new MessageConst(DNQE6302E, null, "SERVLET_CALL_CONTEXT_EXISTS_0");

    public static final MessageCode DNQE6303E =
        new MessageCode("DNQE6303E", BUNDLE_NAME, "DNQE6303E", CLASS_LOADER, false, null);
    public static final MessageConst UID_NORMALIZATION_FAILED_1 =
        new MessageConst(DNQE6303E, null, "UID_NORMALIZATION_FAILED_1");

    public static final MessageCode DNQE6304E =
        new MessageCode("DNQE6304E", BUNDLE_NAME, "DNQE6304E", CLASS_LOADER, false, null);
    public static final MessageConst CREDENTIALS_NOT_ACCESSIBLE_0 =
        new MessageConst(DNQE6304E, null, "CREDENTIALS_NOT_ACCESSIBLE_0");

    public static final MessageCode DNQE6305E =
        new MessageCode("DNQE6305E", BUNDLE_NAME, "DNQE6305E", CLASS_LOADER, false, null);
    public static final MessageConst NO_UNIQUE_CREDENTIAL_2 =
        new MessageConst(DNQE6305E, null, "NO_UNIQUE_CREDENTIAL_2");
}
