/*
 * Holds the licence notice text as a public constant. The private constructor prevents instances,
 * so the class exists only to carry NOTICE.
 */
package com.ibm.dni.ia.common;

public final class Copyright {

	public static final String NOTICE =
		"\n* Licensed materials - " +
		"Property of Acme\n*\n* " +
		"(5655-R18) Acme WebSphere Business Integration for Financial Networks for z/OS\n* " +
		"(5724-D96) Acme WebSphere Business Integration for Financial Networks for Multiplatforms\n*\n* " +
		"© Copyright Acme 2002, 2009\n*\n* "+
		"All rights reserved.\n*\n* " +
		"US Government Users Restricted Rights - Use, duplication\n* " +
		"or disclosure restricted by GSA ADP Schedule Contract\n* " +
		"with Acme.\n";
	
	private Copyright() {
	}
}
