package com.ibm.dni.bap;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class writes all messages. The message texts are read from the resource
 * bundle 'com.ibm.dni.bap.dniczbap', so they can be translated by providing a
 * localized variant of that bundle.
 * 
 */
public class DniPutMessages extends java.lang.Exception {

	static final String copyright = "\n" + 
	"* Example Corp Confidential\n" + "*\n" + 
	"* OCO Source Materials\n" + "*\n" + 
	"* 5655-FIN\n" + "* 5724-D96\n" + "*\n" + 
	"* (C) Copyright Example Corp. 2002, 2009\n" + "*\n" + 
	"* The source code for this program is not published or\n" + 
	"* otherwise divested of its trade secrets, irrespective of\n" + 
	"* what has been deposited with the U.S. Copyright Office.\n";

	/**
	 * create structure log
	 */
	private static int structCnt = 0;

	/**
	 * for padding messages in the log file
	 */
	private static String lnPrifix = "";

	/**
	 * the padding factor for messages (number of blanks)
	 */
	private static final String lnPrifix1 = "  ";

	/**
	 * the name of the class
	 */
	private static String classname = "";

	/**
	 * only the developer can use the trace
	 */
	private static boolean deveopFlag = false;

	/**
	 * if you want trace messages also echoed to the console
	 */
	private static boolean printFlag = false; // activate stdout

	/**
	 * Public, mutable and shared by every caller; nothing in this class reads them, so their
	 * values are whatever other code last assigned.
	 */
	public static String brokerName = "";
	public static String exGroupName = "";
	public static String barFileName = "";

	public static final int RC_11 = 11;
	public static final int RC_100 = 100;

	private static final String sourceClass = DniPutMessages.class.getName(); // the
	// (right) name of this class itself
	static Logger logger = Logger.getLogger(sourceClass);

	/**
	 * Loaded lazily on the first message and then kept for the life of the class; a missing bundle
	 * is rethrown on every call, because the field stays null.
	 */
	protected static ResourceBundle resBun = null;
	/**
	 * Falls back to "dniczbap.log" in the working directory on the first message if nothing has
	 * set it before.
	 */
	protected static String logFileName = null;


	/**
	 * this method writes all messages and return the message string. 
	 * <ul>
	 * 	<li>Logs the string through the standard Java logging mechanism
	 * 	<li>Appends the string to a log file
	 * 	<li>Optionally (if printToConsole == true) echoes the string to the console
	 * </ul>
	 * <p>
	 * @param printToConsole determines whether the message is written to console
	 * @param messageNumber the message number
	 * @param value object with the message variables
	 * @return String
	 */
	private static String writeMessage(boolean printToConsole, int messageNumber, Object[] value) {

		/* default log file name */
		if (logFileName == null) logFileName = "dniczbap.log";

		String message = null;

		/* get the appropriated heavy weight resource object */
		if (resBun == null) {
			try {
				/* try to get the default locale */
				resBun = ResourceBundle.getBundle("com.ibm.dni.bap.dniczbap");
			} 
			catch (MissingResourceException e) {
				/* oops, if this is missing, we got a serious problem */
				/* get the appropriated message */
				String bapErrorMsg = buildInternalErrorMsg(messageNumber);
				logger.logp(Level.FINE, sourceClass, "writeMessage_1", bapErrorMsg);
				logger.logp(Level.SEVERE, sourceClass, "writeMessage_1", stack2string(e));
				/* throw the exception to the caller--it is a serious problem (but probably rare). */
				throw e;
			}
		}

		/* get the appropriated message */
		if (resBun != null) {
			// Message numbers are offsets from 1400, so number 80 looks up key "DNIZ1480E" first
			// and then "DNIZ1480I".
			String msgID = "DNIZ" + Integer.toString(1400 + messageNumber);
			try {
				// The E (error) variant wins when both keys exist; the suffix letter is kept in
				// the printed id.
				message = msgID + "E " + resBun.getString(msgID + "E");
			} 
			catch(MissingResourceException e1) { 
				try {
					message = msgID + "I " + resBun.getString(msgID + "I");
				} 
				catch(MissingResourceException e2) {
					String bapErrorMsg = buildInternalErrorMsg(messageNumber);
					System.out.println(bapErrorMsg);
					logger.logp(Level.FINE, sourceClass, "writeMessage_2", bapErrorMsg);
					logger.logp(Level.FINE, sourceClass, "writeMessage_2", e2.getMessage());
					// The first lookup failure is rethrown, not the second, so the caller sees the
					// missing "E" key even though the "I" key was also tried.
					throw e1;
				}		
			}			
		}

		/* fill the message and write it out */
		MessageFormat messageFormer = new MessageFormat(message);
		// A null value array (the zero-argument overloads) leaves the pattern unformatted, except
		// that MessageFormat still treats single quotes as escapes.
		message = messageFormer.format(value);

		try {
			// The file is opened in append mode and closed after each message, so every message
			// costs one open and one close, and nothing is held open between calls.
			PrintWriter out_v = new PrintWriter(new FileWriter(logFileName, true));
			DateFormat bapDateFormat = DateFormat.getInstance();
			out_v.println(bapDateFormat.format(new Date()) + " " + message);
			// If println fails, PrintWriter keeps quiet instead of throwing, so only a failure to
			// open the file reaches the catch below.
			out_v.close();
		} 
		catch (IOException e1) {
			// missing file writing error --> write out to console
			System.out.println("IOException=" + e1);
		}

		/* Write message to the console only if the caller specifies the printToConsole parameter */
		if (printToConsole) {
			// Any message containing "1480" anywhere, including in a substituted value, loses its
			// first ten characters, the length of "DNIZ1480I ".
			if (message.contains("1480")) {
				System.out.println(message.substring("DNIZ1480I ".length()));	// suppress id
			}
			else if (message.contains("1481")) {
				System.out.println(message.substring("DNIZ1481I ".length()));	// suppress id
			}
			else {
				System.out.println(message);
			}
		}

		/* write message/exception in the log file */
		logger.logp(Level.FINE, sourceClass, "writeMessage_3", lnPrifix 
				+ message);

		/* logs the classname that started this message */
		logger.logp(Level.FINE, sourceClass, "writeMessage_3", lnPrifix 
				+ "message/exception initiated by class: " + classname);

		// give the message back to the process
		return message;

	}


	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param clsnam the class name where the message handler write is called
	 * @param messageNumber the message number
	 * @return String 
	 */
	public static String write(String clsnam, int messageNumber) {
		/* fill the message with a value */
		Object[] value = null;
		// classname is static and shared, so with concurrent writers the class logged by
		// writeMessage can belong to another call.
		classname = clsnam;
		return writeMessage(true, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param clsnam the class name where the message handler write is called
	 * @param messageNumber the message number
	 * @param value1
	 * @return String 
	 */
	public static String write(String clsnam, int messageNumber, Object value1) {
		/* fill the message with a value */
		Object[] value = { value1 };
		classname = clsnam;
		return writeMessage(true, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param clsnam the class name where the message handler write is called
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @return String 
	 */
	public static String write(String clsnam, int messageNumber, Object value1, Object value2) {
		/* fill the message with a value */
		Object[] value = { value1, value2 };
		classname = clsnam;
		return writeMessage(true, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param clsnam the class name where the message handler write is called
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @return String 
	 */
	public static String write(String clsnam, int messageNumber, Object value1, Object value2, Object value3) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3 };
		classname = clsnam;
		return writeMessage(true, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param clsnam the class name where the message handler write is called
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @return String 
	 */
	public static String write(String clsnam, int messageNumber, Object value1, Object value2, Object value3, Object value4) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3, value4 };
		classname = clsnam;
		return writeMessage(true, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param clsnam the class name where the message handler write is called
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @param value5
	 * @return String 
	 */
	public static String write(String clsnam, int messageNumber, Object value1, Object value2, Object value3, Object value4, Object value5) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3, value4, value5 };
		classname = clsnam;
		return writeMessage(true, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param clsnam the class name where the message handler write is called
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @param value5
	 * @param value6
	 * @return String 
	 */
	public static String write(String clsnam, int messageNumber, Object value1, Object value2, Object value3, Object value4, Object value5, Object value6) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3, value4, value5, value6 };
		classname = clsnam;
		return writeMessage(true, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param clsnam the class name where the message handler write is called
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @param value5
	 * @param value6
	 * @param value7
	 * @return String 
	 */
	public static String write(String clsnam, int messageNumber, Object value1, Object value2, Object value3, Object value4, Object value5, Object value6, Object value7) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3, value4, value5, value6, value7 };
		classname = clsnam;
		return writeMessage(true, messageNumber, value);
	}




	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param messageNumber the message number
	 * @return String 
	 */
	public static String log(int messageNumber) {
		// The log overloads normally skip the console; the one-value overload below is the
		// exception and passes true.
		return writeMessage(false, messageNumber, null);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param messageNumber the message number
	 * @param value1
	 * @return String 
	 */
	public static String log(int messageNumber, Object value1) {
		/* fill the message with a value */
		Object[] value = { value1 };
		// Unlike the other log overloads, this one echoes to the console.
		return writeMessage(true, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @return String 
	 */
	public static String log(int messageNumber, Object value1, Object value2) {
		/* fill the message with a value */
		Object[] value = { value1, value2 };
		return writeMessage(false, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @return String 
	 */
	public static String log(int messageNumber, Object value1, Object value2, Object value3) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3 };
		return writeMessage(false, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @return String 
	 */
	public static String log(int messageNumber, Object value1, Object value2, Object value3, Object value4) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3, value4 };
		return writeMessage(false, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @param value5
	 * @return String 
	 */
	public static String log(int messageNumber, Object value1, Object value2, Object value3, Object value4, Object value5) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3, value4, value5 };
		return writeMessage(false, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @param value5
	 * @param value6
	 * @return String 
	 */
	public static String log(int messageNumber, Object value1, Object value2, Object value3, Object value4, Object value5, Object value6) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3, value4, value5, value6 };
		return writeMessage(false, messageNumber, value);
	}

	/**
	 * The message handler write can use 0 to 7 parameters.
	 *
	 * @param messageNumber the message number
	 * @param value1
	 * @param value2
	 * @param value3
	 * @param value4
	 * @param value5
	 * @param value6
	 * @param value7
	 * @return String 
	 */
	public static String log(int messageNumber, Object value1, Object value2, Object value3, Object value4, Object value5, Object value6, Object value7) {
		/* fill the message with a value */
		Object[] value = { value1, value2, value3, value4, value5, value6, value7 };
		return writeMessage(false, messageNumber, value);
	}


	/**
	 * Utility method for converting an exception and stack to a string
	 *
	 * @param e the exception
	 * @return String 
	 */
	public static String stack2string(Exception e) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			return sw.toString();
		} 
		catch (Exception e2) {
			return "bad stack2string";
		} 
	}	

	/**
	 * The id is fixed as "DNIZ1400E" and is not read from the bundle, so this message can still be
	 * built when the bundle itself is missing.
	 */
	public static String buildInternalErrorMsg(int messageNumber) {
		String msgID = "DNIZ1400E";
		String line1 = "Internal error while invoking 'writeMessage' using message number '" + Integer.toString(messageNumber) + "'.";

		return msgID + " " + line1;
	}

	/**
	 * Each startFunc adds one indent level of two blanks for later trace lines, so it must be
	 * paired with endFunc, or the indentation drifts.
	 */
	public static void startFunc(String classname, String funcname) {
		String bapMessage = null;

		if (structCnt > 0) {
			bapMessage = lnPrifix + "-->start";
		}
		else {
			bapMessage = "-->start";
		}

		// With deveopFlag set, trace lines are raised to SEVERE so they show up under the default
		// logging configuration.
		if (deveopFlag == true) {
			logger.logp(Level.SEVERE, "com.ibm.dni.bap."+classname, funcname, bapMessage);
		}
		else {
			logger.logp(Level.FINE, "com.ibm.dni.bap."+classname, funcname, bapMessage);
		}

		/* increment the indent level counter */
		structCnt += 1;

		/* update the "indentation string" */
		lnPrifix = lnPrifix.concat(lnPrifix1);
	}

	public static void putTrace(String classname, String funcname, String msgText) {
		if (printFlag  == true) {
			System.out.println(classname+", "+funcname+","+msgText);
		}

		if (deveopFlag == true) {
			// In this branch only the literal "func" and "msg" are logged, not the real function
			// name and text.
			logger.logp(Level.SEVERE, "com.ibm.dni.bap."+classname, "func", lnPrifix+"msg");
		}
		else {
			logger.logp(Level.FINE, "com.ibm.dni.bap."+classname, funcname, lnPrifix+msgText);
		}
	}

	public static void endFunc(String classname, String funcname) { 
		String bapMessage = null;

		//
		// remove a level of indentation
		//
		if (lnPrifix.length() > lnPrifix1.length()) {
			// For a prefix of four blanks this gives substring(1, 3), leaving two blanks; the
			// result is shorter by exactly one level only because the prefix holds nothing but
			// blanks.
			lnPrifix = lnPrifix.substring(1, lnPrifix.length() - lnPrifix1.length() + 1);
			bapMessage = lnPrifix + "-->end";
		}
		else {
			// A prefix of one level or less resets to empty, so surplus endFunc calls cannot make
			// the length negative.
			bapMessage = "-->end";
			lnPrifix = "";
		}

		if (deveopFlag == true) {
			logger.logp(Level.SEVERE, "com.ibm.dni.bap."+classname, funcname, bapMessage);
		}
		else {
			logger.logp(Level.FINE, "com.ibm.dni.bap."+classname, funcname, bapMessage);
		}

		//
		// decrement the indent counter value
		//
		if (structCnt > 0) structCnt -= 1;
	}



	/**
	 * Logged through putTrace, so the lines are indented at the current level and printed to
	 * stdout only when printFlag is set.
	 */
	public static void stackTrace(Exception e) {
		StackTraceElement[] elems = e.getStackTrace(); 
		putTrace("DniPutMessages", "stackTrace", "stack trace:"); 
		putTrace("DniPutMessages", "stackTrace", e.toString());
		for (int i=0; i<elems.length; i++) {
			putTrace("DniPutMessages", "stackTrace", "  at "+elems[i]);
		}
	}

}
