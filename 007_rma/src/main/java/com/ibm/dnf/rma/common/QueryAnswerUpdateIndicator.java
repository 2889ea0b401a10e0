/*
 * Names which parts of a query or answer were updated. toString capitalises each
 * underscore-separated part and joins them, so MSIF_REFERENCE prints "MsifReference".
 */
package com.ibm.dnf.rma.common;

/**
 * Update indicators for queries and answers.
 */
public enum QueryAnswerUpdateIndicator implements UpdateIndicatorIf {
	ISSUED_DATE,
	TEXT,
	SIGNATURE,
	OWN_MASTER,
	COR_MASTER,
	MSIF_REFERENCE,
	MESSAGE_GROUP;
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		for (String part : super.toString().split("_"))
			sb.append(part.substring(0, 1)).append(part.substring(1).toLowerCase());
		
		return sb.toString();
	}
}
