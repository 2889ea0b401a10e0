// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

/** A failed request; the service information names what failed. */
public class ConfigManagerProxyLoggedException extends ConfigManagerProxyException {
    private final String serviceInformation;

    public ConfigManagerProxyLoggedException(String msg, String serviceInformation) {
        super(msg);
        this.serviceInformation = serviceInformation;
    }

    public String getServiceInformation() {
        return serviceInformation;
    }
}
