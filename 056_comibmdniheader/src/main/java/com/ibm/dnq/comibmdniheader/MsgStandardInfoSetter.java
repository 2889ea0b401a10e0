/*
 * Setter that writes a whole standard-info spec in one call.
 */
package com.ibm.dnq.comibmdniheader;

import org.w3c.dom.DOMException;

public interface MsgStandardInfoSetter extends HeaderSectionSetter {
	abstract void setMsgStandardInfo(HMsgStandardInfoSpec value) throws DOMException;
}
