package com.ibm.dnq.web.startup;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * Holder of the startup message codes. Each MessageCode pairs an id with BUNDLE_NAME and
 * CLASS_LOADER, and each MessageConst wraps one code under a constant name used when raising a
 * LocException.
 */
public final class StartupMessages {

    // Full Copyright text here for ID tool to detect.
    @SuppressWarnings("unused")
    private static final String COPYRIGHT =
        "\n"//
            + " Licensed materials - Property of Acme Ltd.\n"//
            + "\n"//
            + " 5655-FIN\n"//
            + " 5724-D96\n"//
            + "\n"//
            + " \u00A9 Copyright Acme Ltd. 2002, 2009  All Rights Reserved.\n"//
            + "\n"//
            + " US Government Users Restricted Rights - Use, duplication\n"//
            + " or disclosure restricted by GSA ADP Schedule Contract\n"//
            + " with Acme Ltd.\n";

    /**
     * Private so the class stays a pure holder of static constants.
     */
    private StartupMessages() {
        // prevent instantiation
    }

    /** The short name of this message bundle. */
    public static final String BUNDLE_NAME = "com.ibm.dnq.web.startup.nls.StartupMessages";

    /** The classloader to be used with this bundle. */
    private static final ClassLoader CLASS_LOADER = StartupMessages.class.getClassLoader();

    // CHECKSTYLE:OFF - ignore line length for JavaDoc comments
    /**
     * <code>DNQE6800I</code><br/>
     * Explanation: The server successfully started.<br/>
     * System action: The startup as been successfully completed.<br/>
     * User response: No User action required.
     */
    public static final MessageCode DNQE6800I = new MessageCode( "DNQE6800I", BUNDLE_NAME, "DNQE6800I", CLASS_LOADER, false, null );

    /**
     * DNQE6800I: The server successfully started.
     */
    public static final MessageConst STARTED_SUCCESSFULLY = new MessageConst( DNQE6800I, null, "STARTED_SUCCESSFULLY" );

    /**
     * <code>DNQE6801E</code><br/>
     * Explanation: The server started but with problem(s).<br/>
     * System action: The startup has been completed, but there are some problems.<br/>
     * User response: Review all the DNQ Event Errors. Take appropriate action.
     */
    public static final MessageCode DNQE6801E = new MessageCode( "DNQE6801E", BUNDLE_NAME, "DNQE6801E", CLASS_LOADER, false, null );

    /**
     * DNQE6801E: The server started but with problem(s).
     */
    public static final MessageConst STARTED_WITH_PROBLEMS = new MessageConst( DNQE6801E, null, "STARTED_WITH_PROBLEMS" );

    /**
     * <code>DNQE6802I</code><br/>
     * Explanation: Start-up information: {0}<br/>
     * System action: The startup continues.<br/>
     * User response: No User action required.
     */
    public static final MessageCode DNQE6802I = new MessageCode( "DNQE6802I", BUNDLE_NAME, "DNQE6802I", CLASS_LOADER, false, null );

    /**
     * DNQE6802I: Start-up information: {0}
     */
    public static final MessageConst INFO_1 = new MessageConst( DNQE6802I, null, "INFO_1" );

    /**
     * <code>DNQE6803E</code><br/>
     * Explanation: An unknown error occurred during the start-up: {0}<br/>
     * System action: The startup continues.<br/>
     * User response: Contact support.
     */
    public static final MessageCode DNQE6803E = new MessageCode( "DNQE6803E", BUNDLE_NAME, "DNQE6803E", CLASS_LOADER, false, null );

    /**
     * DNQE6803E: An unknown error occurred during the start-up: {0}
     */
    public static final MessageConst UNKNOWN_ERROR_1 = new MessageConst( DNQE6803E, null, "UNKNOWN_ERROR_1" );

}
