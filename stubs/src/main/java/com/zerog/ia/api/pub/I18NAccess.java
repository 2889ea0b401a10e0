/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

/** Reads the installer's localized custom strings. */
public interface I18NAccess {
	String getValue(String key);
}
