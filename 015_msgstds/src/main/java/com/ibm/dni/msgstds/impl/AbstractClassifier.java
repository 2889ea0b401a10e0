/*
 * Stores whether empty messages are supported, fixed at construction, and answers
 * supportsEmptyMessages from that flag, which subclasses cannot override.
 */
package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgstds.ibmapi.MessageClassifier;

/** Helper class for classifier implementations.
 *
 */
public abstract class AbstractClassifier implements MessageClassifier {

    protected final boolean supports_empty;


    protected AbstractClassifier(final boolean empty) {
        this.supports_empty = empty;
    }

    @Override
    public final boolean supportsEmptyMessages() {
        return this.supports_empty;
    }

}
