/*
 * Reuses the 2013 XMLParser except for two things: the year it reports, 2012, and the
 * message-namespace check, which it hands to this package's UserExits. The constructor passes
 * every argument straight through.
 */
package com.ibm.dni.msgval.swiftFin2012;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;

/**
 * The XMLParser of 2013, checking and building the 2012 namespaces through the 2012 user exits.
 */
public class XMLParser extends com.ibm.dni.msgval.swiftFin2013.XMLParser {

	public XMLParser(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String packageName, boolean beautified) {
		super(api, userExits, packageName, beautified);
	}

	protected String year() {
		return "2012";
	}

	protected boolean validMessageType(String namespace) {
		return UserExits.validMessageType(namespace);
	}
}
