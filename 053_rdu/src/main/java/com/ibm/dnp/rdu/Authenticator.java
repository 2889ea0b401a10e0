/*
 * Reads a user ID and a password from standard input and returns them in a map under the keys
 * "USER" and "PW". startAuthentication calls commandLinePrompting twice, first for the user and
 * then for the password. That method prints the prompt and hands the stream to getUser or to the
 * static getPassword, which keeps a MaskingThread running while it reads. Both readers collect one
 * line byte by byte into a growing char buffer, and return null when the line is empty. An
 * IOException is logged as a localized message and ends the JVM with exit code 12;
 * consolePrompting is an alternative reader that goes through java.io.Console by reflection.
 */
package com.ibm.dnp.rdu;

import com.ibm.dnp.nlsutil.LocException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no state except the logger, so each call to startAuthentication prompts again and builds a
 * new map.
 */
public class Authenticator {

    public final static String COPYRIGHT =
            "\n Licensed materials - Property of Examplesoft\n\n" +
                    " 5655-FIN\n" + " 5724-D96\n\n" +
                    " (C) Copyright Examplesoft 2002, 2011" +
                    "  All Rights Reserved.\n\n" +
                    " US Government Users Restricted Rights - " +
                    "Use, duplication\n or disclosure restricted by " +
                    "GSA ADP Schedule Contract\n with Examplesoft.\n";
    //
    private static final String CLS = Authenticator.class.getName();
    /**
     * Supplied by the constructor and used for the entering and exiting traces and the FINE and
     * SEVERE messages of every instance method.
     */
    private Logger log;
    //
    private static final String MTHsa = "startAuthentication";
    private static final String MTHclp = "commandLinePrompting";
    private static final String MTHgu = "getUser";
    //
    private static final String MTHcp = "consolePrompting";
    private static final String MTHgjv = "getJavaVersion";
    //

    public Authenticator(Logger l) {
        this.log = l;
    } // constructor

    /**
     * Prompts for the user first and the password second, and returns a map with "USER" and "PW"
     * when both lines held text; the map is new on each call.
     */
    public Map<String, String> startAuthentication() {
        log.entering(CLS, MTHsa);
        //
        log.log(Level.FINE, "Check java version");
        // getJavaVersion reads the numeric parts of java.version, so a property such as "17" gives
        // 17, 0, 0.
        Integer[] version = getJavaVersion();
        //
        Map<String, String> authMap = new HashMap<String, String>();
        String authentication = " ";
        //
        int iMajor = (version[0]).intValue();
        int iMinor = (version[1]).intValue();
        int iPatch = (version[2]).intValue();
        log.log(Level.FINE, "java iMinor = " + iMinor);
        //
        java.io.Console cnsl = null;
        char[] userpw = null;
        log.log(Level.FINE,
                "Password entry will be prompted, " +
                        "entered password will be masked");
        //
        char[] user =
                commandLinePrompting("User ID of reference data administrator: ",
                        false);
        char[] password = commandLinePrompting("Password: ", true);
        // When either reader returned null, meaning the user pressed Enter on an empty line or the
        // stream ended, neither branch runs and the caller gets an empty map.
        if ((user != null) && (password != null)) {
            if ((user.length > 0) && (password.length > 0)) {
                authMap.put("USER", String.valueOf(user));
                authMap.put("PW", String.valueOf(password));
            } else { //password entered I/O problem or abnormal end
                LocException le =
                        new LocException(
                                RDUMessages.PWUSER_PROMPTING);
                log.log(Level.SEVERE, le.getMessage());
                // Exit code 12 matches the one commandLinePrompting uses for I/O failures, so both
                // kinds of failure end the process the same way.
                System.exit(12);
            } //password entered ?
        } //password entered ?
        //
        log.log(Level.FINE, "return to calling object");
        // Only the user ID is written to the log; the password value stays in the map alone.
        log.log(Level.FINE, "USER  = " + authMap.get("USER"));
        log.exiting(CLS, MTHsa);
        //
        return authMap;
    } // startAuthentication

    /**
     * The pw flag selects the reader: true uses the masking getPassword and false uses the plain
     * getUser, and both print the same "----->" prompt after a blank line.
     */
    private char[] commandLinePrompting(String prompt,
                                        boolean pw) {
        log.entering(CLS, MTHclp);
        char[] retword = null;
        if (pw) {
            try {
                System.out.println("");
                System.out.print("----->  " + prompt);
                // getPassword is static and starts its own masking thread, so nothing in this
                // instance is shared with it except System.in.
                retword = getPassword(System.in);

            } catch (IOException ioe) {
                LocException le =
                        new LocException(
                                RDUMessages.IO_PROBLEM_2);
                log.log(Level.SEVERE, le.getMessage());
                // An IOException never reaches the caller, because the process is terminated here
                // after the SEVERE log entry.
                System.exit(12);
            } //try
        } else { //password request
            try {
                System.out.println("");
                System.out.print("----->  " + prompt);
                retword = getUser(System.in);
            } catch (IOException ioe) {
                LocException le =
                        new LocException(
                                RDUMessages.IO_PROBLEM_2);
                log.log(Level.SEVERE, le.getMessage());
                System.exit(12);
            } //try
        }
        log.exiting(CLS, MTHclp);
        //
        return retword;
    } // commandLineprompting

    /**
     * Reads one line from in and returns it as a char array sized exactly to its content, or null
     * when the line is empty.
     */
    private char[] getUser(InputStream in) throws IOException {
        log.entering(CLS, MTHgu);

        char[] lineBuffer; // Holding buffer
        lineBuffer = null; // Reset line buffer
        char[] buf;
        // Starts with 128 chars; lineBuffer always refers to the current buffer so that it can be
        // blanked when it is outgrown.
        buf = lineBuffer = new char[128];

        int room = buf.length;
        int offset = 0;
        int c;

        loop:
        while (true) {
            switch (c = in.read()) {
                case -1:
                case '\n':
                    break loop;

                // A CR is checked against the next byte: CR followed by LF, or CR at end of
                // stream, ends the line.
                case '\r':
                    int c2 = in.read();
                    if ((c2 != '\n') && (c2 != -1)) {
                        // The wrapper exists only in this local variable, so the byte pushed back
                        // is seen by the next read of this call and by no later caller of
                        // System.in.
                        if (!(in instanceof PushbackInputStream))
                            in = new PushbackInputStream(in);
                        ((PushbackInputStream) in).unread(c2);
                    } else {
                        break loop;
                    }

                // A CR that is followed by some other byte falls through to this branch, so the CR
                // itself is stored and the pushed-back byte is read on the next turn of the loop.
                default:
                    // Growth example: the 129th byte makes room -1, so buf becomes 128 + 128 = 256
                    // chars and room becomes 256 - 128 - 1 = 127, where the minus one counts the
                    // byte about to be written.
                    if (--room < 0) {
                        buf = new char[offset + 128];
                        room = buf.length - offset - 1;
                        System.arraycopy(lineBuffer, 0, buf, 0, offset);
                        Arrays.fill(lineBuffer, ' ');
                        lineBuffer = buf;
                    }

                    // Each byte becomes one char by a plain cast, so a character encoded in
                    // several bytes ends up as several chars.
                    buf[offset++] = (char) c;
                    break;
            }
        }
        // An empty line, or end of stream before any byte, gives null, and startAuthentication
        // treats that as no entry.
        if (offset == 0) {
            return null;
        }
        char[] ret = new char[offset];
        System.arraycopy(buf, 0, ret, 0, offset);
        // The working buffer is overwritten with spaces after the exact-length copy is made, so
        // only the returned array still holds the text.
        Arrays.fill(buf, ' ');
        log.exiting(CLS, MTHgu);
        return ret;
    } // getUser

    /**
     * Reads a password through java.io.Console, which is looked up by reflection. Whenever a step
     * of that path fails, it falls back to commandLinePrompting(prompt, true).
     */
    private char[] consolePrompting(String prompt) {
        log.entering(CLS, MTHcp);
        Object oCon = null;
        Object oRdPsswd = null;
        //
        try {
            Class cLoadSystem = Class.forName("java.lang.System");
            Class[] cFormalConsole = new Class[0];
            // Looks up the no-argument static System.console() method; because it is static,
            // invoke receives null as the target.
            Method mSystem = cLoadSystem.getMethod("console", cFormalConsole);
            oCon = mSystem.invoke(null, new Object[]{});
            // When System.console() returns null, for example because the input is not a terminal,
            // this getClass call throws, and the general catch below falls back to command-line
            // prompting.
            if (oCon.getClass().equals(Class.forName("java.io.Console"))) {
                log.log(Level.FINE, "class console available");
                log.log(Level.FINE, oCon.toString());
            } else { //console oder System ?
                log.log(Level.FINE, "class console not available");
                return commandLinePrompting(prompt, true);
            } //console oder System ? finally comparison of console mechanism
        } //try
        catch (NoSuchMethodException nsme) {
            log.log(Level.FINE, "no such method");
            return commandLinePrompting(prompt, true);
        } catch (Exception e) {
            log.log(Level.FINE, e.getMessage());
            return commandLinePrompting(prompt, true);
        } //try
        //
        //System.console
        Class[] c = {};
        Object[] o = {};
        Object oRetpsswd = null;
        //static member java.io.Console java.lang.System.console()
        if (oCon != null) {
            try {
                c = new Class[1];
                c[0] =
                        (new char[0]).getClass();
                // A null parameter-type array selects the no-argument readPassword, which reads
                // with echo disabled.
                Method m =
                        oCon.getClass().getMethod("readPassword", (Class[]) null);
                System.out.println("");
                System.out.print("----->  " + prompt);
                //
                o = null;
                oRetpsswd = m.invoke(oCon, o);
            } catch (NoSuchMethodException nsme) {
                log.log(Level.FINE, "no such method");
                return commandLinePrompting(prompt, true);
            } catch (Exception e) {
                log.log(Level.FINE, e.getMessage());
                return commandLinePrompting(prompt, true);
            } //try
        } //con debtected
        //
        char[] retword = char[].class.cast(oRetpsswd);
        log.exiting(CLS, MTHcp);
        //
        return retword;
    } // consolePrompting

    /**
     * Returns {major, minor, patch} taken from the numeric parts of java.version; a missing part
     * is 0. Example: "1.6.0_45" gives 1, 6, 0 and "17" gives 17, 0, 0.
     */
    private Integer[] getJavaVersion() {
        log.entering(CLS, MTHgjv);
        // Example of the split below: "1.8.0_292" gives the parts 1, 8, 0, 292, and only the first
        // three are used.
        String version = System.getProperty("java.version");
        String vendor = System.getProperty("java.vendor");
        String[] parts = version.split("[^0-9]+");
        // A version string that begins with a non-digit makes the first split element empty, so
        // this guard turns that into 0 before parsing.
        String sMajor = (parts.length > 0 && parts[0].length() > 0) ? parts[0] : "0";
        String sMinor = parts.length > 1 ? parts[1] : "0";
        String sPatch = parts.length > 2 ? parts[2] : "0";
        //
        int iMajor = new Integer(sMajor).intValue();
        int iMinor = new Integer(sMinor).intValue();
        int iPatch = new Integer(sPatch).intValue();
        log.log(Level.FINE, "Java vendor: " + vendor +
                ", version: " +
                iMajor +
                "." +
                iMinor +
                "." +
                iPatch);
        //
        Integer[] iaVersion = new Integer[3];
        iaVersion[0] = iMajor;
        iaVersion[1] = iMinor;
        iaVersion[2] = iPatch;
        //
        log.exiting(CLS, MTHgjv);
        return iaVersion;
    } // getJavaVersion

    /**
     * Return the password entered.
     */
    public static final char[] getPassword(InputStream pin) throws IOException {
        // Spawn a thread to mask the password while it is typed
        MaskingThread maskingthread = new MaskingThread();
        // The masking thread runs beside the blocking reads below, and stopMasking ends it once
        // the line is complete.
        Thread thread = new Thread(maskingthread);
        thread.start();

        char[] lineBuffer; // Holding buffer
        lineBuffer = null; // Reset line buffer
        char[] buf;
        buf = lineBuffer = new char[128];

        int room = buf.length;
        int offset = 0;
        int c;

        loop:
        while (true) {
            // Uses the same line rules and growth steps as getUser: LF or end of stream ends the
            // line, CR followed by LF or by end of stream also ends it, and any other byte after a
            // CR is pushed back.
            switch (c = pin.read()) {
                case -1:
                case '\n':
                    break loop;

                case '\r':
                    int c2 = pin.read();
                    if ((c2 != '\n') && (c2 != -1)) {
                        if (!(pin instanceof PushbackInputStream))
                            pin = new PushbackInputStream(pin);
                        ((PushbackInputStream) pin).unread(c2);
                    } else
                        break loop;

                default:
                    if (--room < 0) {
                        buf = new char[offset + 128];
                        room = buf.length - offset - 1;
                        System.arraycopy(lineBuffer, 0, buf, 0, offset);
                        Arrays.fill(lineBuffer, ' ');
                        lineBuffer = buf;
                    }
                    buf[offset++] = (char) c;
                    break;
            }
        }

        // Stop masking thread now that we have finished reading and have
        // a line.
        maskingthread.stopMasking();
        // An empty entry gives null after the masking has already been stopped, so the prompt does
        // not stay masked.
        if (offset == 0) {
            return null;
        }
        char[] ret = new char[offset];
        System.arraycopy(buf, 0, ret, 0, offset);
        Arrays.fill(buf, ' ');
        return ret;

    } // getPassword

} // Authenticator
