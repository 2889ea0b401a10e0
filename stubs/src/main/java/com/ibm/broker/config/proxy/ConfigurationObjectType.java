// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

/**
 * Only six object types exist in this stub; the real API defines further ones.
 */
public final class ConfigurationObjectType {
    public static final ConfigurationObjectType configmanager = new ConfigurationObjectType("configmanager");
    public static final ConfigurationObjectType topology = new ConfigurationObjectType("topology");
    public static final ConfigurationObjectType broker = new ConfigurationObjectType("broker");
    public static final ConfigurationObjectType executiongroup = new ConfigurationObjectType("executiongroup");
    public static final ConfigurationObjectType messageflow = new ConfigurationObjectType("messageflow");
    public static final ConfigurationObjectType log = new ConfigurationObjectType("log");

    private final String name;

    private ConfigurationObjectType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
