package com.ibm.dnq.comibmdniheader.domains;

import com.ibm.dnq.comibmdniheader.HeaderSectionSetter;

import org.w3c.dom.DOMException;

/**
 * Setter interface to create or update an fin section
 */
public interface DnqFinSectionSetter extends HeaderSectionSetter {
    /**
     * Spec fields left null are expected to be omitted from the written section.
     */
    public void setFinSection(DnqFinSectionSpec info) throws DOMException;
}
