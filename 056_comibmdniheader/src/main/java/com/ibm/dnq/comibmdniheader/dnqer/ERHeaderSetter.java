package com.ibm.dnq.comibmdniheader.dnqer;

import com.ibm.dnq.comibmdniheader.HeaderSectionSetter;

import org.w3c.dom.DOMException;

/**
 * Enhances a {@link HeaderSectionSetter} with operations supporting the ER section.
 */
public interface ERHeaderSetter extends HeaderSectionSetter {
    /**
     * Sets the current action into the header.
     * @param auth_spec specification of the current action (user ID, component, timestamp, etc.)
     */
    void setERCurrentAction(ERCurrentActionSpec auth_spec) throws DOMException;
    /**
     * Sets the comment into the header.
     */
    void setComment(String comment) throws DOMException;
}
