package com.ibm.dnq.comibmdniheader.domains;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;

/**
 * Getter interface for ENI section in DNQ
 */
public interface DnqEniSection {
    /**
     * Values are raw strings from the header; no parsing into typed values happens behind this
     * getter.
     */
    public String getCaseId() throws DnqHeaderParsingException;
    public String getCaseCreator() throws DnqHeaderParsingException;
}
