package com.ibm.dnq.wil.impl;

import com.ibm.dni.api.datatypes.DniServiceCompletion;
import com.ibm.dnq.cfgdata.impl.IntegrationMessages;
import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;
import com.ibm.dnq.util.DnqException;

import java.util.ArrayList;

/**
 * Exception preferred to be thrown from any DNQ WBI -source 
 * at the application level
 * <p>
 */
public class DnqWilException extends DnqException {
	private static final long serialVersionUID = 2361114916435904839L;

	protected static final String COPYRIGHT 
		= "Licensed materials - Property of Example Corp, "
		+  "5655-FIN, 5724-D96, (C) Copyright Example Corp. 2002, 2009" 
		+  "   All Rights Reserved. US Government Users Restricted Rights "
		+  "- Use, duplication or disclosure restricted by GSA ADP "
		+  "Schedule Contract with Example Corp.";

	/**
	 * DnqWilException(MessageConst mco, Object[] params, Throwable dart)
	 * @param mco 
	 * @param params 
	 * @param dart underlying exception 
	 */
	public DnqWilException(MessageConst mco, Object[] params, Throwable dart) {
		super(mco, params, dart);
	}

	/**
	 * DnqWilException(MessageConst mco, Object[] params)
	 * @param mco 
	 * @param params 
	 */
	public DnqWilException(MessageConst mco, Object[] params) {
		super(mco, params);
	}

	/**
	 * This constructor was created to make it easier when an exception 
	 * occurs while calling a method on a DNI service.
	 * It populates a MessageConst and the input params with the
	 * info from the DniServiceCompletion object.
	 * 
	 * @param compl DniServiceCompletion which is populated.
	 */
	public DnqWilException(DniServiceCompletion compl) {
		// Builds message and parameters from the first reason only; a completion with an empty
		// reason list fails with an array index error.
		super(getMC(compl), getParameters(compl));
	}
	
	private static MessageConst getMC(DniServiceCompletion compl) {
		// The reason value serves as both the message key and the code name of the message.
		String mpu = compl.getReasonList()[0].getValue();
		String description = compl.getReasonList()[0].getExplanation();
		
		MessageCode mcode = 
			new MessageCode(
						    mpu, 
							IntegrationMessages.BUNDLE_NAME, 
							mpu, 
							DnqWilException.class.getClassLoader(), 
							false, 
							null
							);
		
		return new MessageConst(mcode, mcode, description);
	}
	
	private static Object[] getParameters(DniServiceCompletion compl) {
		ArrayList<Object> params = new ArrayList<Object>();

		// Null parameters are dropped, so the remaining ones shift down; parameters 1 and 3
		// present give a two-element array.
		if (compl.getReasonList()[0].getParameter1() != null) {
			params.add(compl.getReasonList()[0].getParameter1());
		}
		if (compl.getReasonList()[0].getParameter2() != null) {
			params.add(compl.getReasonList()[0].getParameter2());
		}
		if (compl.getReasonList()[0].getParameter3() != null) {
			params.add(compl.getReasonList()[0].getParameter3());
		}
		if (compl.getReasonList()[0].getParameter4() != null) {
			params.add(compl.getReasonList()[0].getParameter4());
		}
		if (compl.getReasonList()[0].getParameter5() != null) {
			params.add(compl.getReasonList()[0].getParameter5());
		}
		if (compl.getReasonList()[0].getParameter6() != null) {
			params.add(compl.getReasonList()[0].getParameter6());
		}
		if (compl.getReasonList()[0].getParameter7() != null) {
			params.add(compl.getReasonList()[0].getParameter7());
		}
		if (compl.getReasonList()[0].getParameter8() != null) {
			params.add(compl.getReasonList()[0].getParameter8());
		}
		if (compl.getReasonList()[0].getParameter9() != null) {
			params.add(compl.getReasonList()[0].getParameter9());
		}
		if (compl.getReasonList()[0].getParameter10() != null) {
			params.add(compl.getReasonList()[0].getParameter10());
		}
		
		return params.toArray();
	}
}
