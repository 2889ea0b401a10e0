package com.ibm.dnq.comibmdniheader.domains;

import com.ibm.dnq.comibmdniheader.HeaderSectionSetter;

import org.w3c.dom.DOMException;

/**
 * Setter interface to create or update an msif section
 */
public interface DnqMsifSectionSetter extends HeaderSectionSetter {
    /**
     * Writes an MSIF section from the given spec.
     */
    public void setMsifSection(DnqMsifSectionSpec info) throws DOMException;
}
