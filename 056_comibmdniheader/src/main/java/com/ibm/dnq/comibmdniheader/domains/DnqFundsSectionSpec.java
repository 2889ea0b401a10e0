/*
 * Mutable value object holding the funds values a caller hands to
 * DnqFundsSectionSetter.setFundsSection. Units are a BigDecimal, there are three strings, and the
 * trade date-time is a Date, whereas the read side DnqFundsSection returns all five as strings.
 */
package com.ibm.dnq.comibmdniheader.domains;

import java.math.BigDecimal;
import java.util.Date;

public final class DnqFundsSectionSpec {
    /**
     * Internal COPYRIGHT information
     */
    static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Corp. 2002, 2009 " +
        "  All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " + 
        "Contract with Example Corp.";
    
    private BigDecimal units;
    private String securityId;
    private String securityStandard;
    private String orderReference;
    /**
     * Held by reference without a copy, so changes to the caller's Date object show through this
     * spec.
     */
    private Date tradeDateTime;

    public DnqFundsSectionSpec() {}
    /**
     * Sets four of the five fields; tradeDateTime stays null until setTradeDateTime is called.
     */
    public DnqFundsSectionSpec(BigDecimal units, String securityId,
                               String securityStandard, String orderRef) {
        this.units = units;
        this.securityId = securityId;
        this.securityStandard = securityStandard;
        this.orderReference = orderRef;
    }

    public BigDecimal getUnits() {
        return units;
    }

    public void setUnits(BigDecimal units) {
        this.units = units;
    }

    /**
     * The read side names the matching getter getSecurityID, so code copying between the two types
     * must map the names.
     */
    public String getSecurityId() {
        return securityId;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public String getSecurityStandard() {
        return securityStandard;
    }

    public void setSecurityStandard(String securityStandard) {
        this.securityStandard = securityStandard;
    }

    public String getOrderReference() {
        return orderReference;
    }

    public void setOrderReference(String orderRef) {
        this.orderReference = orderRef;
    }

    public Date getTradeDateTime() {
        return tradeDateTime;
    }
    public void setTradeDateTime(Date tradeDateTime) {
        this.tradeDateTime = tradeDateTime;
    }
}
