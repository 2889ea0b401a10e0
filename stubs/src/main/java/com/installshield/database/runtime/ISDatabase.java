/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.database.runtime;

import java.util.Map;

/** The wizard's variables. */
public class ISDatabase {
	private final Map<String, String> variables;

	public ISDatabase(Map<String, String> variables) {
		this.variables = variables;
	}

	/** null for an unknown variable. */
	public String getVariableValue(String name) {
		return variables.get(name);
	}
}
