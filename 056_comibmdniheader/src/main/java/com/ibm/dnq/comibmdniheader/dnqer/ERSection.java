/*
 * Reads the ER section's current action, comment and application information; each getter can fail
 * with DnqHeaderParsingException.
 */
package com.ibm.dnq.comibmdniheader.dnqer;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;

public interface ERSection {
    ERCurrentAction getCurrentAction() throws DnqHeaderParsingException;
    String getComment() throws DnqHeaderParsingException;
    String getApplicationInformation() throws DnqHeaderParsingException;
}
