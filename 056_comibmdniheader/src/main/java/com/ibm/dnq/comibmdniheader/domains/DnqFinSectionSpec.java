/*
 * Mutable value object carrying the FIN properties that a caller passes to
 * DnqFinSectionSetter.setFinSection. Unlike the read side DnqFinSection, which returns every value
 * as a string, it keeps typed values: Integer session counters, a Date value date and a BigDecimal
 * amount. No field is checked or defaulted, so any of them may be null.
 */
package com.ibm.dnq.comibmdniheader.domains;

import java.math.BigDecimal;
import java.util.Date;

public final class DnqFinSectionSpec {
    /**
     * Internal COPYRIGHT information
     */
    static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Corp. 2002, 2009 " +
        "  All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " + 
        "Contract with Example Corp.";

    /**
     * Boxed Integer rather than int, so an unset counter is null and can be told apart from an
     * explicit 0.
     */
    private Integer sessionId;
    private Integer sessionOSN;
    private Integer sessionISN;
    private Integer remoteISN;

    /**
     * Stored by reference with no copy, so if a caller later mutates the same Date object, the
     * value this spec holds changes with it.
     */
    private Date valueDate;
    /**
     * Kept as BigDecimal, so the scale and digits the caller gives are not rounded here.
     */
    private BigDecimal amount;
    private String currency;

    /**
     * The remaining references and options are plain strings kept exactly as set, with no length
     * or format check.
     */
    private String applicationReference;
    private String deliveryMonitoring;
    private String obsolescencePeriod;
    private String relatedReference;
    private String service;
    private String transactionReference;

    public Integer getSessionId() {
        return sessionId;
    }
    public void setSessionId(Integer id) {
        sessionId = id;
    }
    public Integer getSessionOSN() {
        return sessionOSN;
    }
    public void setSessionOSN(Integer osn) {
        sessionOSN = osn;
    }
    
    public Integer getSessionISN() {
        return sessionISN;
    }
    public void setSessionISN(Integer isn) {
        sessionISN = isn;
    }
    
    public Integer getRemoteISN() {
        return remoteISN;
    }
    public void setRemoteISN(Integer remoteISN) {
        this.remoteISN = remoteISN;
    }

    
    public Date getValueDate() {
        return valueDate;
    }

    public void setValueDate(Date valueDate) {
        this.valueDate = valueDate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getApplicationReference() {
        return applicationReference;
    }

    public void setApplicationReference(String v) {
        applicationReference = v;
    }
    public String getDeliveryMonitoring() {
        return deliveryMonitoring;
    }
    public void setDeliveryMonitoring(String v) {
        deliveryMonitoring = v;
    }
    public String getObsolescencePeriod() {
        return obsolescencePeriod;
    }
    public void setObsolescencePeriod(String v) {
        obsolescencePeriod = v;
    }
    
    public String getRelatedReference() {
        return relatedReference;
    }
    public void setRelatedReference(String v) {
        relatedReference = v;
    }
    public String getService() {
        return service;
    }
    public void setService(String v) {
        service = v;
    }
    public String getTransactionReference() {
        return transactionReference;
    }
    public void setTransactionReference(String v) {
        transactionReference = v;
    }
}
