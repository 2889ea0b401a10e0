package com.ibm.dnp.aspal;

/**
 * The network a service of the ASP data belongs to.
 */
public enum AspServiceType {
	/**
	 * The only constant; WmbProviderImpl gives every service this type.
	 */
	SWIFTNET;
}
