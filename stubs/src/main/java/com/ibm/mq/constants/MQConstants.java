// Stand-in for the MQ classes' constants (com.ibm.mq.constants), which no registry serves.
package com.ibm.mq.constants;

public final class MQConstants {
    /** The reason the broker stand-in gives when no broker or configuration manager owns the queue manager. */
    public static final int MQRC_Q_MGR_NOT_AVAILABLE = 2059;

    private MQConstants() {
    }

    /** The name of the MQRC_ constant with this value, or null if there is none. */
    public static String lookupReasonCode(int reason) {
        // Only reasons declared here, unlike the real class.
        for (java.lang.reflect.Field f : MQConstants.class.getFields()) {
            try {
                if (f.getName().startsWith("MQRC_") && f.getInt(null) == reason) {
                    return f.getName();
                }
            } catch (IllegalAccessException e) {
                // public constants are always readable
            }
        }
        return null;
    }
}
