/*
 * Holds the localized message constants for this package. DNIY6014E binds a message code to the
 * resource bundle through this class's class loader, and a MessageConst wraps it for the
 * invalid-phone-number error. The private constructor stops the class from being instantiated.
 */
package com.ibm.dni.msgval.swiftFunds42;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

public final class SwiftValidationMessages {

	public static final String BUNDLE_NAME = "com.ibm.dni.msgval.swiftFunds42.nls.SwiftValidationMessages";

	private static final ClassLoader CLASS_LOADER = SwiftValidationMessages.class.getClassLoader();

	private SwiftValidationMessages() {
	}

	/* --- Message code constants --- */

	public static final MessageCode DNIY6014E = new MessageCode("DNIY6014E", BUNDLE_NAME, "DNIY6014E", CLASS_LOADER,
			false, null);

	/* --- Message constants --- */

	public static final MessageConst ERROR_FUNDS42_INVALID_PHONE_NUMBER_1 = new MessageConst(DNIY6014E, null,
			"ERROR_FUNDS42_INVALID_PHONE_NUMBER_1");

}
