/*
 * Names two address formats, LT and DN, with no further behavior.
 */
package com.ibm.dnp.util.model;

public enum AddressFormat
{
	LT,
	DN
}
