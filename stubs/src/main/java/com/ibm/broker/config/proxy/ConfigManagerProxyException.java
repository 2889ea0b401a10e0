// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

public class ConfigManagerProxyException extends Exception {
    public ConfigManagerProxyException(String msg) {
        super(msg);
    }
}
