package com.ibm.dni.msgval.swiftFin2015;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;

/**
 * The LineParser of 2013, checking and building the 2015 namespaces through the 2015 user exits.
 */
public class LineParser extends com.ibm.dni.msgval.swiftFin2013.LineParser {

	public LineParser(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits) {
		super(api, userExits);
	}

	protected String year() {
		return "2015";
	}

	protected boolean validMessageType(String namespace) {
		return UserExits.validMessageType(namespace);
	}
}
