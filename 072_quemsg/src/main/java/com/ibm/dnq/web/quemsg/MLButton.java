/*
 * Two UI buttons, each bound to a short string key; a static lookup map built once from all
 * constants lets forKey turn a submitted key back into its button.
 */
package com.ibm.dnq.web.quemsg;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Constants for the buttons that the UI surface may offer.
 */
public enum MLButton {
	/** Create template. */
	CREATE_TEMPLATE	("crtmpl"),
	/** Create (production) message. */
	CREATE_MESSAGE	("crmsg");

	private static final String COPYRIGHT    = 
			"Licensed materials - Property of Acme, 5655-FIN, 5724-D96, (C) Copyright Acme Corp. 2002, 2009 " +
			"  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Acme Corp.";
			
	/**
	 * Built in the static block, which runs after every constant exists, then wrapped so it cannot
	 * change.
	 */
	private static final Map<String,MLButton> key_to_button;
	static {
		Map<String,MLButton> k2b = new HashMap<String, MLButton>();
		for ( MLButton butt : MLButton.values())
			k2b.put( butt.getKey(), butt);
		key_to_button = Collections.unmodifiableMap( k2b);
	}
	private final String button_key;
	
	private MLButton( String key) {
		button_key = key;
	}
	
	public final String getKey() {
		return button_key;
	}
	
	/**
	 * For example, "crmsg" gives CREATE_MESSAGE; an unknown or null key gives null.
	 */
	public static final MLButton forKey( String key) {
		return key_to_button.get( key);
	}
}
