/*
 * Writes a custom error entry to the installation log, built from installer variables. install
 * reads LOG_MSG, LOG_DESC and LOG_REMEDIAL into a Properties object and maps LOG_LEVEL to an error
 * number. It hands both to the static execute, which any code holding a ServiceAccess can also
 * call directly. uninstall does nothing.
 */
package com.ibm.dni.ia.action;

import com.ibm.dni.ia.common.Logger;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.ServiceAccess;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.Properties;

/**
 * Throw install error to installation log
 *
 */
public class ThrowInstallError extends CustomCodeAction {
	private static final String INSTALL_MESSAGE = "To throw install error to installation log";
	private static final String UNINSTALL_MESSAGE = "no uninstallation log";

	/**
	 * To throw installation log with standard format of error code.
	 */
	public void install(final InstallerProxy ip) throws InstallException {
		int errorNo = -1;
		final Properties prop = new Properties();
		Logger.getLogger().info("$LOG_REMEDIAL$='" + ip.substitute("$LOG_REMEDIAL$") + "'");
		// Values are trimmed before they are stored, while the log lines record them untrimmed, so
		// stray spaces appear only in the debug log.
		prop.setProperty("LOG_REMEDIAL", ip.substitute("$LOG_REMEDIAL$").trim());
		Logger.getLogger().info("$LOG_DESC$='" + ip.substitute("$LOG_DESC$") + "'");
		prop.setProperty("LOG_DESC", ip.substitute("$LOG_DESC$").trim());
		Logger.getLogger().info("$LOG_MSG$='" + ip.substitute("$LOG_MSG$") + "'");
		prop.setProperty("LOG_MSG", ip.substitute("$LOG_MSG$").trim());
		Logger.getLogger().info("$LOG_LEVEL$='" + ip.substitute("$LOG_LEVEL$") + "'");
		final String logLevel = ip.substitute("$LOG_LEVEL$").trim();
		// Matching is exact and case-sensitive after trimming, so "ERROR" gives 97 but "error"
		// falls through to the else branch. That branch only logs a severe message and leaves
		// errorNo at -1, so the entry is still written with that number.
		if ("FATAL_ERROR".equals(logLevel)) {
			errorNo = 96;
		} else if ("ERROR".equals(logLevel)) {
			errorNo = 97;
		} else if ("WARNING".equals(logLevel)) {
			errorNo = 98;
		} else {
			Logger.getLogger().severe("Please make sure your value of LOG_LEVEL is among FATAL_ERROR, ERROR or WARNING!");
		}
		ThrowInstallError.execute(ip, errorNo, prop);
	}

	/**
	 * To throw installation log with standard format of error code.
	 * @param serviceAccess The services of APIs.
	 * @param errorNo The error no.
	 * @param params Properties with the parameters LOG_REMEDIAL, LOG_DESC and LOG_MSG
	 */
	public static void execute(final ServiceAccess serviceAccess, final int errorNo, final Properties params) {
		// A missing property becomes an empty string, so callers of execute may pass a Properties
		// object holding only some of the three keys.
		final String LOG_REMEDIAL = (params.getProperty("LOG_REMEDIAL") != null ? params.getProperty("LOG_REMEDIAL") : "");
		final String LOG_DESC = (params.getProperty("LOG_DESC") != null ? params.getProperty("LOG_DESC") : "");
		final String LOG_MSG = (params.getProperty("LOG_MSG") != null ? params.getProperty("LOG_MSG") : "");

		final CustomError error = (CustomError) serviceAccess.getService(CustomError.class);
		error.appendError(LOG_MSG, errorNo);
		// The description always carries the same fixed class-name prefix and padding, ahead of
		// the caller's text.
		error.setLogDescription("ThrowInstallError:        " + LOG_DESC);
		error.setRemedialText(LOG_REMEDIAL);
		// The message, description and remedial text are all set on the CustomError before log is
		// called.
		error.log();
	}

	public void uninstall(final UninstallerProxy up) throws InstallException {
		
	}

	public String getInstallStatusMessage() {
		return INSTALL_MESSAGE;
	}

	public String getUninstallStatusMessage() {
		return UNINSTALL_MESSAGE;
	}
}
