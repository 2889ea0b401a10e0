package com.ibm.dnq.comibmdniheader.domains;

import com.ibm.dnq.comibmdniheader.HeaderSectionSetter;

import org.w3c.dom.DOMException;

/**
 * Setter interface to create or update an eni section
 */
public interface DnqEniSectionSetter extends HeaderSectionSetter {
    /**
     * Replaces any existing ENI folder rather than merging into it.
     */
    public void setEniSection(DnqEniSectionSpec info) throws DOMException;
}
