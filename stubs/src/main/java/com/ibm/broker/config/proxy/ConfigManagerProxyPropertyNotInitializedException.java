// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

/** A property of an object that the broker has not (or no longer) described. */
public class ConfigManagerProxyPropertyNotInitializedException extends ConfigManagerProxyException {
    public ConfigManagerProxyPropertyNotInitializedException(String msg) {
        super(msg);
    }
}
