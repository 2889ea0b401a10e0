/*
 * Mutable holder for a case id and a case creator. A caller fills it in and passes it to
 * DnqEniSectionSetter.setEniSection, which writes the ENI folder of a header document.
 */
package com.ibm.dnq.comibmdniheader.domains;

public final class DnqEniSectionSpec {
    /**
     * Internal COPYRIGHT information
     */
    static final String COPYRIGHT =
        "Licensed materials - Property of Example Corp., 5655-FIN, 5724-D96, " +
        "(C) Copyright Example Corp. 2002, 2009 " +
        "  All Rights Reserved. US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted by GSA ADP Schedule " + 
        "Contract with Example Corp.";

    
    private String caseId;
    private String caseCreator;

    public DnqEniSectionSpec() {}
    /**
     * Stores both values exactly as given, with no null or format check.
     */
    public DnqEniSectionSpec(String caseId, String caseCreator) {
        this.caseId = caseId;
        this.caseCreator = caseCreator;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }
    
    public String getCaseCreator() {
        return caseCreator;
    }

    public void setCaseCreator(String caseCreator) {
        this.caseCreator = caseCreator;
    }
}
