/* Stand-in for the InstallShield MultiPlatform wizard API (com.installshield), which no registry serves: only the members the installer code calls. */
package com.installshield.event;

import com.installshield.wizard.service.ServiceException;

/** What an event handler gets from the wizard: services by name, the log, and string resolution. */
public interface ISContext {
	Object getService(String name) throws ServiceException;

	void logEvent(Object source, String type, Object message);

	/** Resolves $L(bundle, key, arg...) and $P(bean.property) references in the text. */
	String resolveString(String text);
}
