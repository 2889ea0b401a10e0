/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.platform.win32.win32service.NTServiceConfig;
import com.installshield.wizard.platform.win32.win32service.NTServiceStatus;
import com.installshield.wizard.service.ServiceException;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** The Windows service table, kept in memory; every change is reported on the given stream. */
public class Win32Service {
	/**
	 * The services live only in this map and are only printed; the real service creates and
	 * deletes actual Windows services.
	 */
	private final Map<String, NTServiceConfig> services = new LinkedHashMap<String, NTServiceConfig>();
	private final Map<String, Integer> states = new LinkedHashMap<String, Integer>();
	private final PrintStream out;

	public Win32Service(PrintStream out) {
		this.out = out;
	}

	public void createNTService(String name, NTServiceConfig config) throws ServiceException {
		if (services.containsKey(name)) {
			throw new ServiceException("service " + name + " exists");
		}
		services.put(name, config);
		states.put(name, Integer.valueOf(1));
		out.println("Windows service created: " + name + " (" + config + ")");
	}

	public void deleteNTService(String name) throws ServiceException {
		if (services.remove(name) == null) {
			throw new ServiceException("no service " + name);
		}
		states.remove(name);
		out.println("Windows service deleted: " + name);
	}

	public NTServiceStatus queryNTServiceStatus(String name) throws ServiceException {
		Integer state = states.get(name);
		if (state == null) {
			throw new ServiceException("no service " + name);
		}
		return new NTServiceStatus(state.intValue());
	}

	public boolean serviceExists(String name) throws ServiceException {
		return services.containsKey(name);
	}
}
