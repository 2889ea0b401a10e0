package com.ibm.dnq.maxhf.impl;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.domains.DnqFundsSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqFundsSectionSpec;
import com.ibm.dnq.maxhf.MessageOutline;

/**
 * Header utility for FUNDS messages: it applies the shared general and MSIF properties and then
 * replaces the FUNDS section with values taken from the analysed content.
 */
public class HeaderUtilFUNDS extends HeaderUtilBase{

	private static final String COPYRIGHT = "Licensed materials - Property of Example Vendor, 5655-FIN, 5724-D96, (C) Copyright Example Vendor Inc. 2002, 2009   All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; 

    /**
     * Assigns the values found by the analyser to the individual fields
     * of the given header: the general and MSIF properties as well as
     * the FUNDS section.
     * 
     * @param header the header to update.
     * @param content the content analysed by the analyser.
     *  
     */
    @Override
	public void updateHeaderProperties(ComIbmDniHeader header, MessageOutline content) throws LocException
	{	
	    
	    updateGeneralProperties(header, content);
	    
	    updateMsifProperties(header, content);
	    
	    // overwrite FUNDS section info
	    DnqFundsSectionSpec fundsSpec = new DnqFundsSectionSpec();
	    // A fresh spec is filled on every call, so any value the content does not supply is passed
	    // on as whatever the getter returns, not kept from the previous section.
	    fundsSpec.setSecurityStandard(content.getSecurityStandard());
	    fundsSpec.setSecurityId(content.getSecurityID());
	    fundsSpec.setUnits(content.getUnits());
	    fundsSpec.setOrderReference(content.getOrderReference());
	    // The trade date and time of the section is taken from the value date found by the
	    // analyser.
	    fundsSpec.setTradeDateTime(content.getValueDate());
	    
        DnqFundsSectionSetter fundsSetter = 
	            header.getSetter(DnqFundsSectionSetter.class);
	    
        // The whole FUNDS section is set from the spec in one step, after the general and MSIF
        // properties are already in place.
        fundsSetter.setFundsSection(fundsSpec);
	}
}
