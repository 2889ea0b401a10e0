package com.ibm.dnq.comibmdniheader.domains;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;

/**
 * Interface to retrieve information from the MSIF section.
 */
public interface DnqMsifSection {
    /**
     * Reads SwiftNetReference, while the spec calls the same value swiftReference.
     */
    public String getSwiftNetReference() throws DnqHeaderParsingException;
    public String getService() throws DnqHeaderParsingException;
    public String getAppHdrMsgRef() throws DnqHeaderParsingException;
}
