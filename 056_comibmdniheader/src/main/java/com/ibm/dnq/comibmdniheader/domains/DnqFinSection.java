/*
 * Read-only view of the FIN properties of a header, with every value returned as a string.
 * ComIbmDniHeaderImpl.getFinSection builds an instance by reading each value once from the
 * document, so the getters return those captured strings and do not see later edits to the
 * document.
 */
package com.ibm.dnq.comibmdniheader.domains;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;

/**
 * Read-only interface to retrieve information from the
 * DNQ FIN section.
 */
public interface DnqFinSection {
    /**
     * The session counters are text here, while DnqFinSectionSpec holds them as Integer.
     */
    public String getSessionId() throws DnqHeaderParsingException;
    public String getSessionOSN() throws DnqHeaderParsingException;
    public String getSessionISN() throws DnqHeaderParsingException;
    public String getRemoteISN() throws DnqHeaderParsingException;

    /**
     * Value date and amount are raw text, not parsed into a date or number.
     */
    public String getValueDate() throws DnqHeaderParsingException;
    public String getAmount() throws DnqHeaderParsingException;
    public String getCurrency() throws DnqHeaderParsingException;

    public String getApplicationReference() throws DnqHeaderParsingException;
    public String getDeliveryMonitoring() throws DnqHeaderParsingException;
    public String getObsolescencePeriod() throws DnqHeaderParsingException;
    public String getRelatedReference() throws DnqHeaderParsingException;
    public String getService() throws DnqHeaderParsingException;
    public String getTransactionReference() throws DnqHeaderParsingException;
}
