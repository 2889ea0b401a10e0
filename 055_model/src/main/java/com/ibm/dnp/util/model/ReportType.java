/*
 * Report categories; NONE marks a type code that was not recognised.
 */
package com.ibm.dnp.util.model;

public enum ReportType 
{
	NONE,
	CUSTOM,
	FIN,
	INTERACT,
	FILEACT,
	USER,
	ROLES,
	REPVIEW
}
