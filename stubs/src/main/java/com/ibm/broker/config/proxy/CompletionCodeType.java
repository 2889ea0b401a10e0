// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

/**
 * Only three completion codes exist in this stub; the real API also reports others, such as
 * failure.
 */
public final class CompletionCodeType {
    public static final CompletionCodeType unknown = new CompletionCodeType(0, "unknown");
    public static final CompletionCodeType success = new CompletionCodeType(1, "success");
    public static final CompletionCodeType submitted = new CompletionCodeType(2, "submitted");

    private final int value;
    private final String name;

    private CompletionCodeType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int intValue() {
        return value;
    }

    public String toString() {
        return name;
    }
}
