// Stand-in for the broker configuration proxy API (com.ibm.broker.config.proxy), which no registry serves.
package com.ibm.broker.config.proxy;

public class DeployResult {
    private final CompletionCodeType completionCode;

    DeployResult(CompletionCodeType completionCode) {
        this.completionCode = completionCode;
    }

    public CompletionCodeType getCompletionCode() {
        return completionCode;
    }
}
