package com.ibm.dnq.comibmdniheader;

import java.util.List;

/**
 * Object representation of the DNQ section in the application message XML.
 */
public interface DnqSection {
	/**
	 * Every getter here returns the raw string value from the XML and throws a parsing exception
	 * if the section cannot be read.
	 */
	public abstract String getVersion() throws DnqHeaderParsingException;
	public abstract String getLocalAddress() throws DnqHeaderParsingException;
	public abstract String getRemoteAddress() throws DnqHeaderParsingException;
	public abstract String getMessageDirection() throws DnqHeaderParsingException;
	/**
	 * The flag comes back as a string, although the setter for it takes a boolean.
	 */
	public abstract String getPossibleDuplicate() throws DnqHeaderParsingException;
	public abstract String getPriority() throws DnqHeaderParsingException;
	public abstract String getApplicationInformation() throws DnqHeaderParsingException;
	/**
	 * Returns the contents of the nested network element as a value object.
	 */
	public abstract DnqNetworkInformation getNetworkInformation() throws DnqHeaderParsingException;
	
	/**
	 * Returns a <code>List</code> of the header elements of this section.
	 *
	 * @return the header elements of this section
	 */
	public abstract List<DnqHeaderElement> getHeaderList() throws DnqHeaderParsingException;
}
