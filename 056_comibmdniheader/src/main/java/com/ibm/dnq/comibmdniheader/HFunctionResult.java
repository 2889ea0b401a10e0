/*
 * Enumerates three function results and converts between each constant and the text that stands
 * for it in a header.
 */
package com.ibm.dnq.comibmdniheader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum HFunctionResult {
	OK("Ok"),
	PARTIAL_OK("PartialOk"),
	FAILED("Failed");

	static final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
										"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
										"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
										"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	private static final Map<String, HFunctionResult> value_to_const;
	
	private final String header_value;

	HFunctionResult(String hv) {
		header_value = hv;
	}

	public final String getValue() {
		return header_value;
	}
	
	/**
	 * A plain map lookup, so the text must match exactly: "Failed" gives FAILED, and null or any
	 * other text returns null.
	 */
	public static final HFunctionResult forValue(String value) {
		return value_to_const.get(value);		
	}
	static {
		// Built once when the class loads; each constant's text is a distinct key, so no entry
		// overwrites another before the map is made unmodifiable.
		Map<String, HFunctionResult> v2c = new HashMap<String, HFunctionResult>();
		for (HFunctionResult c : HFunctionResult.values()) {
			v2c.put(c.getValue(), c);
		}
		value_to_const = Collections.unmodifiableMap(v2c);
	}
}
