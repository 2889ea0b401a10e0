package com.ibm.dnq.comibmdniheader;

import com.ibm.dnq.comibmdniheader.dnqer.ERSection;
import com.ibm.dnq.comibmdniheader.domains.DnqEniSection;
import com.ibm.dnq.comibmdniheader.domains.DnqFinSection;
import com.ibm.dnq.comibmdniheader.domains.DnqFundsSection;
import com.ibm.dnq.comibmdniheader.domains.DnqMsifSection;

import org.w3c.dom.Document;

/**
 * Interface class to the DNQ header API. This class represents the contents of the &lt;com.ibm.dni_Header&gt;
 * element in the XML representation of a DNI header. It also offers the capability to access each of
 * the sections in the header and to build a &quot;setter&quot; object for the section elements.
 */
public interface ComIbmDniHeader {
	final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
	"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
	"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	
	/**
	 * Returns the DOM document that this header is read from; setters obtained from this header
	 * change the values in it.
	 */
	abstract Document getDocument();
	
	/* Section HMsgStandardInfo */
	abstract HMsgStandardInfo getMsgStandardInfo() throws DnqHeaderParsingException;
	
	/* Section HMsgContextInfo */
	abstract HMsgContextInfo getMsgContextInfo() throws DnqHeaderParsingException;

	/* Section HistoryList */
	abstract String getHistoryList() throws DnqHeaderParsingException;
	
	/**
	 * The getters for the domain sections below throw DnqHeaderParsingException when a section
	 * cannot be read from the document.
	 */
	abstract DnqSection getDnqSection() throws DnqHeaderParsingException;
	
	/**
	 * Returns the entry repair section of the header.
	 */
	abstract ERSection getEntryRepairSection() throws DnqHeaderParsingException;
	
	abstract DnqMsifSection getMsifSection() throws DnqHeaderParsingException;
	
	abstract DnqFundsSection getFundsSection() throws DnqHeaderParsingException;
	
	abstract DnqFinSection getFinSection() throws DnqHeaderParsingException;
	
	abstract DnqEniSection getEniSection() throws DnqHeaderParsingException;
	
	<T extends HeaderSectionSetter> T getSetter(Class<T> setterType) throws DnqHeaderSetterException;

	/**
	 * Returns the service that produced this header, which can format it back to a string or
	 * create setters for it.
	 */
	abstract HeaderSerializationService getService();
}
