/*
 * Sets up and hands out one named java.util.logging logger shared by the installer. init reads the
 * log folder and file name from InitialAction.prop, so that must be loaded first. init turns off
 * parent handlers and routes output to this logger's own handlers. getLogger and debug look the
 * logger up by the same name, so anything logged before init goes through the default parent
 * handlers.
 */
package com.ibm.dni.ia.common;

import com.ibm.dni.ia.action.InitialAction;

import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;

/**
 * Logging class.
 */
public class Logger
{
	static final String copyright =
		"\n* Licensed materials - " +
		"Property of Acme\n*\n* " +
		"(5655-R18) Acme WebSphere Business Integration for Financial Networks for z/OS\n* " +
		"(5724-D96) Acme WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* " +
		"© Copyright Acme 2002, 2009\n*\n* "+
		"All rights reserved.\n*\n* " +
		"US Government Users Restricted Rights - Use, duplication\n* " +
		"or disclosure restricted by GSA ADP Schedule Contract\n* " +
		"with Acme.\n";

    static final String DEFAULT_LOGGER = "IAWlogger";

	/**
	 * Initializes the logger.
	 */
    public static void init()
	{
		try
		{
			java.util.logging.Logger.getLogger(DEFAULT_LOGGER).setUseParentHandlers(false);

			// The file is opened in both branches and overwritten because append is false, so the
			// folder must be writable even without debugging. If this throws, parent handlers are
			// already off and no handler gets added, so later messages are not shown.
			FileHandler fh = new FileHandler(InitialAction.prop.getProperty("INSTALL_LOG_DESTINATION") +
				System.getProperty("file.separator") + InitialAction.prop.getProperty("DEBUG_LOG_NAME"), false);

			ConsoleHandler ch = new ConsoleHandler();
			ch.setFormatter(new LogHander());

			// Only an unset variable or a value other than true, in any letter case, selects
			// warning-only console output.
			if (System.getenv("LAX_DEBUG") != null && System.getenv("LAX_DEBUG").equalsIgnoreCase("true"))
			{
				fh.setLevel(Level.INFO);
				fh.setFormatter(new LogHander());
				java.util.logging.Logger.getLogger(DEFAULT_LOGGER).addHandler(fh);

				ch.setLevel(Level.INFO);
				java.util.logging.Logger.getLogger(DEFAULT_LOGGER).addHandler(ch);

				// The logger's own level must also drop to INFO, because handler levels only
				// filter what the logger passes on.
				java.util.logging.Logger.getLogger(DEFAULT_LOGGER).setLevel(Level.INFO);
			}
			else
			{
				ch.setLevel(Level.WARNING);
				java.util.logging.Logger.getLogger(DEFAULT_LOGGER).addHandler(ch);

				java.util.logging.Logger.getLogger(DEFAULT_LOGGER).setLevel(Level.WARNING);
			}
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
    }

	/**
	 * Returns the shared installer logger.
	 *
	 * @return The installer logger.
	 */
    public static java.util.logging.Logger getLogger()
	{
		return java.util.logging.Logger.getLogger(DEFAULT_LOGGER);
    }

	/**
	 * Logs a debug message of the named class to the installer logger; it shows when LAX_DEBUG is
	 * "true".
	 */
	public static void debug(String className, String message)
	{
		// The method name is fixed to "debug", so LogHander prints "className debug:message". At
		// INFO it appears only when init took the LAX_DEBUG branch.
		getLogger().logp(Level.INFO, className, "debug", message);
	}

    public static void main(String[] args)
	{
		Logger.getLogger().warning("test");
    }
}
