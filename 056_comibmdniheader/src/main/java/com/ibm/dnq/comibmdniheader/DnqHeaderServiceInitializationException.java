/*
 * Exception for failures while setting up the header service. Its three constructors differ in
 * what they add to the message constant: nothing, a causing throwable, or one class name.
 */
package com.ibm.dnq.comibmdniheader;

import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

public class DnqHeaderServiceInitializationException extends DnqException {
	
	private static final long serialVersionUID = -4418671470050761729L;
	
	public static final String COPYRIGHT = "Licensed materials - Property of Examplesoft, 5655-FIN, 5724-D96, " + //$NON-NLS-1$
	"(C) Copyright Examplesoft 2002, 2009   All Rights Reserved. " + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +//$NON-NLS-1$
	"by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	public DnqHeaderServiceInitializationException(MessageConst mc) {
		super(mc, null, null);
	}

	public DnqHeaderServiceInitializationException(MessageConst mc, Throwable ex) {
		super(mc, null, ex);
	}
	
	public DnqHeaderServiceInitializationException(MessageConst mc, String classname) {
		// The class name becomes the only message argument, and no cause is attached in this case.
		super(mc, new Object[]{classname}, null);
	}
}
