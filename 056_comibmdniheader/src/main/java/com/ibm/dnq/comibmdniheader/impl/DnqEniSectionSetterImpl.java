/*
 * Writes the ENI values of a DnqEniSectionSpec into the header document of a ComIbmDniHeader. It
 * replaces a DNIENI folder under the ENV DNQ properties node.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.domains.DnqEniSectionSetter;
import com.ibm.dnq.comibmdniheader.domains.DnqEniSectionSpec;
import com.ibm.dnq.comibmdniheader.impl.util.DomBuilder;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

public class DnqEniSectionSetterImpl extends AbstractHeaderSetter
    implements DnqEniSectionSetter {
    public DnqEniSectionSetterImpl(ComIbmDniHeader header) {
        super(header.getDocument());
    }

    public void setEniSection(DnqEniSectionSpec spec) throws DOMException {
        final String folder = "DNIENI";
        final String caseId = toString(spec.getCaseId());
        final String caseCreator = toString(spec.getCaseCreator());

        Node props = getFolder(HeaderSchema.ENV_DNI_DNQ_PROPS);
        // The old DNIENI folder is removed before the new one is built, so calling setEniSection
        // twice leaves one folder, not two. If the properties node is missing, getFolder throws a
        // DOMException before anything changes.
        removeChild(props, folder);

        // Appends the new DNIENI folder under props, then adds CaseId and CaseCreator children,
        // each guarded by an optional call on its value.
        new DomBuilder(doc, props)
            .element(folder).right()
            .optional(caseId)
            .element("CaseId").text(caseId)
            .optional(caseCreator)
            .element("CaseCreator").text(caseCreator);
    }
    /**
     * Returns its argument unchanged, so a null from the spec passes straight through.
     */
    private String toString(String value) {
        return value;
    }
}
