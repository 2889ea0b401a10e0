/*
 * Adds the fields that requests carry on top of the common header: transfer option set, a
 * delivery-notification flag, requestor and responder, request type and reference, issuer,
 * correspondent, service, issued date and signature list. It is a plain holder whose values arrive
 * through setters. AbstractRequestPduHandler, for example, fills issuer, correspondent, service
 * and issued date while parsing. toString chains onto the inherited rendering, so one
 * brace-enclosed list covers both levels.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.StringUtil;

import java.util.Date;

/**
 * Common superclass for request PDUs.
 */
public abstract class AbstractRequestPdu extends AbstractPdu {

    private static final String COPYRIGHT = "\n"
        + " Licensed materials - Property of Northwind Systems\n" + "\n" + " 5655-FIN\n"
        + " 5724-D96\n" + "\n"
        + " (C) Copyright Northwind Systems 2002, 2011  All Rights Reserved.\n"
        + "\n" + " US Government Users Restricted Rights - Use, duplication\n"
        + " or disclosure restricted by GSA ADP Schedule Contract\n"
        + " with Northwind Systems.\n";

    private String transferOptionSet;

    /**
     * Defaults to false, so a request that never sets it reports that no delivery notification was
     * requested.
     */
    private boolean requestDelivNotif = false;

    private String requestor;

    private String responder;

    private String requestType;

    private String requestReference;

    private String issuer;

    private String correspondent;

    private String service;

    /**
     * Kept as the Date object passed in, because the setter does not copy it. A caller that
     * mutates that Date after setting it changes this request.
     */
    private Date issuedDate;

    private String signatureList;

    /**
     * Protected like the parent's constructor. Every field here starts null apart from the false
     * flag.
     */
    protected AbstractRequestPdu() {

    }

    public void setTransferOptionSet(String transferOptionSet) {
        this.transferOptionSet = transferOptionSet;
    }

    public void setRequestDelivNotif(boolean requestDelivNotif) {
        this.requestDelivNotif = requestDelivNotif;
    }

    public void setRequestor(String requestor) {
        this.requestor = requestor;
    }

    public void setResponder(String responder) {
        this.responder = responder;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setRequestReference(String requestReference) {
        this.requestReference = requestReference;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setCorrespondent(String correspondent) {
        this.correspondent = correspondent;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setIssuedDate(Date issuedDate) {
        this.issuedDate = issuedDate;
    }

    public void setSignatureList(String signatureList) {
        this.signatureList = signatureList;
    }

    public String getTransferOptionSet() {
        return transferOptionSet;
    }

    public boolean isRequestDelivNotif() {
        return requestDelivNotif;
    }

    public String getRequestor() {
        return requestor;
    }

    public String getResponder() {
        return responder;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestReference() {
        return requestReference;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getCorrespondent() {
        return correspondent;
    }

    public String getService() {
        return service;
    }

    public Date getIssuedDate() {
        return issuedDate;
    }

    public String getSignatureList() {
        return signatureList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Takes the parent's text and drops everything from its last closing brace on. For
        // example, {MessageId=a,...,ErrorList=b} becomes {MessageId=a,...,ErrorList=b, and this
        // class then appends its own entries and a fresh brace.
        String s = super.toString();
        sb.append(s.substring(0, s.lastIndexOf('}')));
        sb.append(",TransferOptionSet=").append(
            StringUtil.toString(transferOptionSet));
        sb.append(",RequestDelivNotif=").append(
            StringUtil.toString(requestDelivNotif));
        sb.append(",Requestor=").append(StringUtil.toString(requestor));
        sb.append(",Responder=").append(StringUtil.toString(responder));
        sb.append(",RequestType=").append(StringUtil.toString(requestType));
        sb.append(",RequestReference=").append(
            StringUtil.toString(requestReference));
        sb.append(",Issuer=").append(StringUtil.toString(issuer));
        sb.append(",Correspondent=").append(StringUtil.toString(correspondent));
        sb.append(",Service=").append(StringUtil.toString(service));
        sb.append(",IssuedDate=").append(StringUtil.toString(issuedDate));
        sb.append(",SignatureList=").append(StringUtil.toString(signatureList));
        // Restores the closing brace so that subclasses can repeat the same cut-and-append step on
        // this result.
        sb.append("}");
        return sb.toString();
    }

}
