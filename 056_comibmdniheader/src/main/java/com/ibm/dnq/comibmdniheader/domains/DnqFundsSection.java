/*
 * Read-only view of the funds properties, each returned as a string;
 * ComIbmDniHeaderImpl.getFundsSection fills an instance from values read once from the document.
 */
package com.ibm.dnq.comibmdniheader.domains;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;

/**
 * Interface to retrieve information from the Funds section.
 */
public interface DnqFundsSection {
    String getUnits() throws DnqHeaderParsingException;
    String getSecurityID() throws DnqHeaderParsingException;
    String getSecurityStandard() throws DnqHeaderParsingException;
    String getOrderReference() throws DnqHeaderParsingException;
    String getTradeDateTime() throws DnqHeaderParsingException;
}
