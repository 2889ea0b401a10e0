package com.ibm.dnq.wil.impl;

import com.ibm.dnp.nlsutil.Message;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is a utility class to log exceptions.
 * <p>
 * The methods in the LogUtil class extend the methods of the logging facility
 * in the DNQ infrastructure (see NLS libraries).
 */
public final class LogUtil {

	/**
	 * Used to simplify throwing logged exceptions. No log level has to be specified.
	 * The level SEVERE is used.
	 * The logger instance is retrieved with the top stack entry.
	 * <p>
	 * Return value does have a generic type extending Exception.
	 * @param <T> type extending Exception. 
	 * @param ex Exception to log.
	 * @return Original exception as it has to be thrown.
	 */
	public static final <T extends Exception> T logSevere (T ex) {
		// Uses the frame where the exception was created, so the log names the method that built
		// it, not the one calling this utility.
		StackTraceElement element = ex.getStackTrace()[0];  

		String clazz = element.getClassName();  
		// Appends the source line in brackets, e.g. store[103]; a line number of -1 appears when
		// it is unknown.
		String method = element.getMethodName() + "[" + element.getLineNumber() + "]";  
		Logger logger = Logger.getLogger(clazz);
		// Always logs at SEVERE regardless of the exception type.
		logger.logp(Level.SEVERE, clazz, method, ex.getMessage(), ex);
		
		return ex;
	}
	
	/**
	 * Log the exception with its internal level.
	 * Wraps the log(Logger, String, String, Exception) method. The logger instance is
	 * retrieved with the top stack entry.
	 * <p>
	 * Return value does have a generic type specifying also a Message.
	 * @param <T> Type extending Exception and Message. 
	 * @param ex Exception to log.
	 * @return Original exception as it has to be thrown.
	 */
	public static final <T extends Exception & Message> T log(T ex) {
		StackTraceElement element = ex.getStackTrace()[0];  

		String clazz = element.getClassName();  
		String method = element.getMethodName() + "[" + element.getLineNumber() + "]";  
		Logger logger = Logger.getLogger(clazz);
		com.ibm.dnp.nlsutil.LogUtil.log(logger, clazz, method, ex);
		
		return ex;
	}
	
	/**
	 * Wraps the log(Logger, String, String, Exception) method.
	 * Logs the message at the exception's user response level, then the exception.
	 * The logger instance is retrieved with the top stack entry.
	 * <p>
	 * Return value does have a generic type specifying also a Message.
	 * @param <T> Type extending Exception and Message.
	 * @param msg Log message.
	 * @param ex exception to log.
	 * @return Original exception as it has to be thrown.
	 */
	public static final <T extends Exception & Message> T log(String msg, T ex) {
		// Determine the logger instance from the top stack entry
		StackTraceElement element = ex.getStackTrace()[0];  

		String clazz = element.getClassName();  
		String method = element.getMethodName() + "[" + element.getLineNumber() + "]";  
		Logger logger = Logger.getLogger(clazz);
		
		// Determine CodeType: Use always user response level
		MessageConst.CodeType codeType = MessageConst.CodeType.USER_RSP;
		
		// Determine level: Use default as defined in Message implementation
		Level level = ((Message)ex).getLevel(codeType);
		// The plain message is logged first, then the exception, giving two log records per call.
		logger.logp(level, clazz, method, msg);
		
		// Logging
		com.ibm.dnp.nlsutil.LogUtil.log(logger, clazz, method, ex);
		
		// Return exception to be thrown
		return ex;
	}
}
