/*
 * Mutable holder for the three MSIF values a caller passes to DnqMsifSectionSetter.setMsifSection,
 * with no check on any value.
 */
package com.ibm.dnq.comibmdniheader.domains;

public final class DnqMsifSectionSpec {

    /**
     * Internal COPYRIGHT information
     */
    public static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Corp. 2002, 2009 " +
        "  All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

    /**
     * On the read side, DnqMsifSection exposes this value through getSwiftNetReference, which
     * ComIbmDniHeaderImpl fills from the SwiftNetReference element.
     */
    private String swiftReference;
    private String service;
    private String appHdrMsgRef;
    
    public String getSwiftReference() {
        return swiftReference;
    }
    public void setSwiftReference(String v) {
        this.swiftReference = v;
    }
    public String getService() {
        return service;
    }
    public void setService(String v) {
        this.service = v;
    }
    public String getAppHdrMsgRef() {
        return appHdrMsgRef;
    }
    public void setAppHdrMsgRef(String appHdrMsgRef) {
        this.appHdrMsgRef = appHdrMsgRef;
    }
}
