/*
 * Write access to the DNQ section, taking typed address and direction values, a boolean
 * possible-duplicate flag and a text priority; each setter may raise a DOM exception when the
 * document rejects the change.
 */
package com.ibm.dnq.comibmdniheader;

import com.ibm.dnp.util.model.MessageAddressID;
import com.ibm.dnp.util.model.MessageDirection;

import org.w3c.dom.DOMException;

/**
 * Setter for the values of the DNQ section.
 */
public interface DnqSectionSetter extends HeaderSectionSetter {
	abstract void setLocalAddress(MessageAddressID addr) throws DOMException;
	abstract void setRemoteAddress(MessageAddressID addr) throws DOMException;
	abstract void setMessageDirection(MessageDirection direction) throws DOMException;
	abstract void setPossibleDuplicate(boolean val) throws DOMException;
	abstract void setPriority(String priority) throws DOMException;
}
