package com.ibm.dni.ia.common;

import com.ibm.dni.ia.action.InitialAction;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Used to retrieve java.util.logging logger, using the locator/singleton
 * pattern. Invoke the 'getLocator()' method to retrieve the locator of the
 * default java.util.logging logger.
 */
public class LoggerLocator {

	static final String copyright = Copyright.NOTICE;
	/**
	 * the single instance
	 */
	private static LoggerLocator locator = new LoggerLocator();

	/**
	 * the default logger
	 */
	private Logger logger;

	/**
	 * The name of the default logger.
	 */
	private static final String DEFAULT_LOGGER = "IAWlogger";

	/*
	 * Hidden constructor for singleton pattern
	 */
	private LoggerLocator() {
		super();
		// The log levels follow the LAX_DEBUG environment variable
		initLogger();
	}

	/**
	 * Gets a reference to the java.util.logging logger.
	 * 
	 * @return 'locator'
	 */
	public static LoggerLocator getLocator() {

		return locator;
	}

	/**
	 * Return the default java.util.logging logger. Log statements can be added
	 * to code using the following pattern:
	 * 
	 * <pre>
	 * LoggerLocator.getLocator().getLogger().info(&quot;Here is some information to display in log&quot;);
	 * LoggerLocator.getLocator().getLogger().warning(&quot;Here is some warning information to display in log&quot;);
	 * LoggerLocator.getLocator().getLogger().severe(&quot;Here is some severe log message&quot;);
	 * </pre>
	 * 
	 * @return a java.util.logging Logger instance
	 */
	public Logger getLogger() {

		return logger;
	}

	/**
	 * Initialise and configure the default logger. Purpose: is to configure log
	 * settings, including logging levels for each logging handler, file
	 * locations related to handlers, and so on.
	 */
	private void initLogger() {

		logger = Logger.getLogger(DEFAULT_LOGGER);
		try {
			// The file is overwritten each run; a missing property turns into the text "null" in
			// the path.
			FileHandler fh = new FileHandler(
					InitialAction.prop
							.getProperty("INSTALL_LOG_DESTINATION")
							+ System.getProperty("file.separator")
							+ InitialAction.prop.getProperty("DEBUG_LOG_NAME"),
					false);
			// Stops records from also going to the root logger's default console handler.
			logger.setUseParentHandlers(false);
			ConsoleHandler ch = new ConsoleHandler();
			ch.setFormatter(new LogHander());
			// The file handler is attached only in debug mode; otherwise only warnings and above
			// reach the console.
			if (System.getenv("LAX_DEBUG") != null
					&& System.getenv("LAX_DEBUG").equalsIgnoreCase("true")) {
				fh.setLevel(Level.INFO);
				fh.setFormatter(new LogHander());
				logger.addHandler(fh);
				ch.setLevel(Level.INFO);
				logger.addHandler(ch);
				logger.setLevel(Level.INFO);
			} else {
				ch.setLevel(Level.WARNING);
				logger.addHandler(ch);
				logger.setLevel(Level.WARNING);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
