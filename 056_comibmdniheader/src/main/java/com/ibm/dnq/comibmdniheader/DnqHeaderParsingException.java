/*
 * Exception for failures while reading header sections: it pairs a message constant with the
 * causing throwable and supplies no message arguments to the base exception.
 */
package com.ibm.dnq.comibmdniheader;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

public class DnqHeaderParsingException extends DnqException {
	
	private static final long serialVersionUID = -4418671470050761729L;
	
	public static final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
	"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
	"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	public DnqHeaderParsingException(MessageConst mc, Throwable ex) {
		// The null middle argument means no message arguments are given; only the constant and the
		// cause are passed on.
		super(mc, null, ex);
	}
}
