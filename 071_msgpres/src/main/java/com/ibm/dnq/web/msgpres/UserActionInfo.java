package com.ibm.dnq.web.msgpres;

import com.ibm.dnq.mpres.OperationMode;

import java.util.List;

/**
 * User action information interface.
 * Serves as container of the user action information.
 */

public interface UserActionInfo {

	/* ----- constants ----- */
	
	/** the copyright notice */
	public static final String COPYRIGHT =
		  "Licensed materials - Property of Sample Vendor, 5655-FIN, 5724-D96, (C) Copyright Sample Vendor 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";


	/* ----- public ----- */

	/**
	 * Gets the current user action operation mode.
	 * @return OperationMode - the currently set operation mode
	 */
	public OperationMode getOpMode();


	/**
	 * Gets the current message actions.
	 * @return List - of {@link MessageAction}
	 */
	public List<MessageAction> getMessageActions();

	
} // UserActionInfo
