/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

import java.io.PrintStream;
import java.util.List;

/** Adds an entry to the installer's error log; the entry is written on log(). */
public class CustomError {
	private final PrintStream log;
	private final List<String> logged;
	private final StringBuilder errors = new StringBuilder();
	private int errorNumber;
	private String description = "";
	private String remedial = "";

	/** Entries are written to log and added to logged, the installer's list of errors. */
	public CustomError(PrintStream log, List<String> logged) {
		this.log = log;
		this.logged = logged;
	}

	public void appendError(String message, int errorNumber) {
		errors.append(message);
		this.errorNumber = errorNumber;
	}

	public void setLogDescription(String description) {
		this.description = description;
	}

	public void setRemedialText(String remedial) {
		this.remedial = remedial;
	}

	public void log() {
		String entry = "ERROR " + errorNumber + ": " + description + "\n  message: " + errors + "\n  remedy: " + remedial;
		logged.add(entry);
		log.println(entry);
		errors.setLength(0);
	}
}
