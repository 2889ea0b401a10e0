/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

/** Hands out the installer's services by their class. */
public interface ServiceAccess {
	Object getService(Class<?> service);
}
