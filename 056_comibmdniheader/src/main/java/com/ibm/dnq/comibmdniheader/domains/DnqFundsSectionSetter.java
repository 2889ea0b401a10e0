package com.ibm.dnq.comibmdniheader.domains;

import com.ibm.dnq.comibmdniheader.HeaderSectionSetter;

import org.w3c.dom.DOMException;

/**
 * Setter interface to create or update a funds section
 */
public interface DnqFundsSectionSetter extends HeaderSectionSetter {
    /**
     * Replaces the funds section built from the given spec.
     */
    public void setFundsSection(DnqFundsSectionSpec info) throws DOMException;
}
