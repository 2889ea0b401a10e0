package com.ibm.dni.msgstds.impl;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.dataentry.DataEntryMessage;
import com.ibm.dnp.nlsutil.LocException;

/**
 * Utilities to enable the MessageEditingAndValidation API to be used.
 *
 */
final class MVUtil
{
    private MVUtil() {
       // utility class is not to have any instances
    }

	/**
	 * Informs the Message Editing & Validation API of this {@code DataEntryMessage}.
	 * @param meavapi message editing & validation api
	 * @param demt message to be signalled to Message Editing & Validation API
	 * @throws LocException if the Message Editing & Validation API rejects the message
	 */
    public static final void newMessage(final MessageEditingAndValidationApi meavapi, final DataEntryMessage demt)
    throws LocException {
    	// Any rejection surfaces as the LocException declared by the API.
    	meavapi.newMessage(demt);
    }
}
