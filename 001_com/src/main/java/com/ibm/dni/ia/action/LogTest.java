/*
 * Runs install on InitialAction and then on ThrowInstallError with a null proxy, outside any
 * installer.
 */
package com.ibm.dni.ia.action;

public class LogTest {

	public static void main(String[] args) throws Exception {
		new InitialAction().install(null);
		new ThrowInstallError().install(null);
	}

}
