// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

public final class OperationType {
    public static final OperationType unknown = new OperationType(0, "unknown");
    public static final OperationType createchild = new OperationType(1, "createchild");
    public static final OperationType deploy = new OperationType(2, "deploy");
    public static final OperationType deletechild = new OperationType(3, "deletechild");
    /**
     * Only three types here; other names give unknown, although the real class defines more types.
     */
    private static final OperationType[] ALL = { createchild, deploy, deletechild };

    private final int value;
    private final String name;

    private OperationType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The type named by the string (as sent in a response's operation type property), else unknown. */
    public static OperationType getOperationType(String s) {
        for (OperationType t : ALL) {
            if (t.name.equals(s)) {
                return t;
            }
        }
        return unknown;
    }

    public int intValue() {
        return value;
    }

    public String toString() {
        return name;
    }
}
