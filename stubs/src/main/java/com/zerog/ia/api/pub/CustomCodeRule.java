/* Stand-in for the InstallAnywhere custom code API (com.zerog.ia.api.pub), which no registry serves: only the members the installer code calls. */
package com.zerog.ia.api.pub;

/** A rule; the installer sets the shared proxy, then calls evaluateRule. */
public abstract class CustomCodeRule {
	protected static RuleProxy ruleProxy;

	public abstract boolean evaluateRule();
}
