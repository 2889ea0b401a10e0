/*
 * Read-only view of a network element's type, string, code and completion; each getter can fail
 * with a parsing exception.
 */
package com.ibm.dnq.comibmdniheader;

/**
 * Value object for the &lt;com.ibm.dni_Network&gt; element.
 */
public interface DnqNetworkInformation {
	public abstract String getNetworkType() throws DnqHeaderParsingException;
	public abstract String getNetworkString() throws DnqHeaderParsingException;
	public abstract String getNetworkCode() throws DnqHeaderParsingException;
	
	public abstract HCompletion getCompletion() throws DnqHeaderParsingException;
	
}
