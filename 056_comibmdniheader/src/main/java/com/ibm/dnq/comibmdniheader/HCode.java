/*
 * Enumerates three completion codes and maps each one to and from its exact header text.
 */
package com.ibm.dnq.comibmdniheader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum HCode {
	OK("Ok"),
	PARTIAL_OK("PartialOk"),
	FAILED("Failed");

	static final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
										"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
										"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
										"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	private static final Map<String, HCode> value_to_const;
	
	private final String header_value;

	HCode(String hv) {
		header_value = hv;
	}

	public final String getValue() {
		return header_value;
	}
	
	/**
	 * Looks the constant up by exact, case-sensitive text: "PartialOk" gives PARTIAL_OK, while
	 * "partialok" or any unknown string gives null.
	 */
	public static final HCode forValue(String value) {
		return value_to_const.get(value);		
	}
	static {
		// Runs after the enum constants exist, so values() is complete; the filled map is then
		// wrapped read-only so lookups cannot change it.
		Map<String, HCode> v2c = new HashMap<String, HCode>();
		for (HCode c : HCode.values()) {
			v2c.put(c.getValue(), c);
		}
		value_to_const = Collections.unmodifiableMap(v2c);
	}
}
