/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

/** Reads and writes installer variables. */
public interface VariableAccess {
	/** Resolves every $NAME$ and $L{key} in the text. */
	String substitute(String text);

	/** Sets the variable; the name may be given with or without the enclosing dollar signs. */
	void setVariable(String name, Object value);
}
