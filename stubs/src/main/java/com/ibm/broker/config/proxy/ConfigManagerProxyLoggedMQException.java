// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

/** A request that failed in the messaging layer, with the MQ reason code. */
public class ConfigManagerProxyLoggedMQException extends ConfigManagerProxyLoggedException {
    private final int reasonCode;

    public ConfigManagerProxyLoggedMQException(String msg, int reasonCode) {
        super(msg, "MQRC " + reasonCode);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
