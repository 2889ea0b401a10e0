package com.ibm.dnq.comibmdniheader;

import com.ibm.dnp.util.services.PermanentService;

import org.w3c.dom.Document;

/**
 * API class for a set of services around application message headers:
 * reading, formatting and creating setters for header sections.
 */
public interface HeaderSerializationService extends PermanentService {
	final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
										"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
										"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
										"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	/**
	 * Parses the header from its XML text.
	 */
	public abstract ComIbmDniHeader readHeader(String header) throws DnqHeaderParsingException;
	/**
	 * Wraps an already-parsed DOM document without reading any text.
	 */
	public abstract ComIbmDniHeader readHeader(Document doc) throws DnqHeaderParsingException;

	/**
	 * Turns the header back into XML text.
	 */
	public abstract String formatHeader(ComIbmDniHeader header) throws DnqHeaderParsingException;
	/**
	 * Returns an implementation of the requested setter interface, which is bound to the given
	 * header.
	 */
	public abstract <T extends HeaderSectionSetter> T getSetter(ComIbmDniHeader header, Class<T> setterType) throws DnqHeaderSetterException;
}
