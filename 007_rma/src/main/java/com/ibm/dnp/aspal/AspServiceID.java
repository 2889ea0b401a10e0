package com.ibm.dnp.aspal;

/**
 * Identifies a service of the ASP data.
 */
public interface AspServiceID {

	/**
	 * WmbProviderImpl looks profiles up by this name alone, ignoring type and version.
	 */
	String getName();
}
