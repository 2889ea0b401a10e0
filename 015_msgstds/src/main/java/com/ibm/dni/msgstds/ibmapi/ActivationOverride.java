package com.ibm.dni.msgstds.ibmapi;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.util.model.MessageDomainID;

/** Interface used by an MessageDomainService to check for explicit test activations.
 *
 */
public interface ActivationOverride {

    /**
     * Default that never reports a test activation, so selection always falls back to the normal
     * rules.
     */
    public ActivationOverride NONE = new ActivationOverride() {
        @Override
        public final MessageDefSetSO getTestMsgDefSetSO(final MessageDomainID ignored) {
            return null;
        }
    };

    /** Returns a message definitions set explicitly activated for test mode resp. null.
     */
    public MessageDefSetSO getTestMsgDefSetSO(MessageDomainID mdid)
        throws LocException
        ;
}
