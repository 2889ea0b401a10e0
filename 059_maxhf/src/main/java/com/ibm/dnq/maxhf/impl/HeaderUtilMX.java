package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.maxhf.MessageOutline;

/**
 * Header utility for MX messages: only the general and MSIF properties are applied, with no
 * message specific section.
 */
public class HeaderUtilMX extends HeaderUtilBase{

	private static final String COPYRIGHT = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; 

    /**
     * Assigns the values found by the analyser to the individual fields
     * of the given header: the general and MSIF properties.
     * 
     * @param header the header to update.
     * @param content the content analysed by the analyser.
     *  
     */
    @Override
	public void updateHeaderProperties(ComIbmDniHeader header, MessageOutline content) throws LocException
	{	
	    
	    updateGeneralProperties(header, content);
	    
	    // MSIF properties are applied after the general ones, the same order the FUNDS utility
	    // uses.
	    updateMsifProperties(header, content);
	    
	}
}
