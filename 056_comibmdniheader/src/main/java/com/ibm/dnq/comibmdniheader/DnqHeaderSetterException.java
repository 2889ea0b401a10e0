/*
 * Exception for failures while obtaining a section setter. Like the parsing exception, it keeps
 * the message constant and the cause and passes no message arguments.
 */
package com.ibm.dnq.comibmdniheader;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

public class DnqHeaderSetterException extends DnqException {
	
	private static final long serialVersionUID = -4418671470050761729L;
	
	public static final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
	"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
	"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	public DnqHeaderSetterException(MessageConst mc, Throwable ex) {
		super(mc, null, ex);
	}
}
