/*
 * Keeps the inherited 2013 XML parsing and overrides only the year string and the message-type
 * check, so that both answer for 2015.
 */
package com.ibm.dni.msgval.swiftFin2015;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;

/**
 * The XMLParser of 2013, checking and building the 2015 namespaces through the 2015 user exits.
 */
public class XMLParser extends com.ibm.dni.msgval.swiftFin2013.XMLParser {

	public XMLParser(MessageEditingAndValidationApi api, MessageEditingAndValidationUserExits userExits, String packageName, boolean beautified) {
		super(api, userExits, packageName, beautified);
	}

	protected String year() {
		return "2015";
	}

	/**
	 * The unqualified UserExits is this package's class, because no import names another one.
	 */
	protected boolean validMessageType(String namespace) {
		return UserExits.validMessageType(namespace);
	}
}
