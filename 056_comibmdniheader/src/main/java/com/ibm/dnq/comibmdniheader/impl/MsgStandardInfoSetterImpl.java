/*
 * Rewrites the MsgStandardInfo folder under MQRFH2/ComIbmDni in a header's DOM from a spec object.
 * The spec's typed identifiers are turned into plain strings, and removeChild is called on the
 * folder name. A new folder is then built with Domain, DefinitionSet and Type, plus a State
 * element tied to the state value through optional(state). Instances take the header, which is the
 * exact constructor the serialization service's getSetter looks up.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnp.util.model.MessageDefSetID;
import com.ibm.dnp.util.model.MessageDomainID;
import com.ibm.dnp.util.model.MessageTypeID;
import com.ibm.dnq.comibmdniheader.ComIbmDniHeader;
import com.ibm.dnq.comibmdniheader.HMsgStandardInfoSpec;
import com.ibm.dnq.comibmdniheader.MsgStandardInfoSetter;
import com.ibm.dnq.comibmdniheader.impl.util.DomBuilder;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Implementation for {@link MsgStandardInfoSetter}.
 */
public class MsgStandardInfoSetterImpl extends AbstractHeaderSetter
implements MsgStandardInfoSetter {

    /**
     * Basic constructor.
     */

    public MsgStandardInfoSetterImpl(ComIbmDniHeader header) {
        super(header.getDocument());
    }

    /*
     * See {@link MsgStandardInfoSetter#setMsgStandardInfo(HMsgStandardInfoSpec)}
     */
    public void setMsgStandardInfo(HMsgStandardInfoSpec infospec) throws DOMException {
        final String folder = "MsgStandardInfo";

        String set = toString(infospec.getDefinitionSet());
        String domain = toString(infospec.getDomain());
        String type = toString(infospec.getType());
        String state = toString(infospec.getState());

        // MQ_DNI resolves to the path //MQRFH2/ComIbmDni in HeaderSchema.
        Node dni = getFolder(HeaderSchema.MQ_DNI);
        removeChild(dni, folder);

        new DomBuilder(doc, dni)
            .element(folder).right().mandatory()
                .element("Domain").text(domain).mandatory()
                .element("DefinitionSet").text(set).mandatory()
                .element("Type").text(type).optional(state)
                    .element("State").text(state);
    }

    /**
     * Identity overload, so the four conversions above read alike whichever type each spec getter
     * returns.
     */
    private String toString(String value) {
        return value;
    }

    private String toString(MessageDefSetID value) {
        // A null identifier becomes null instead of throwing. Type identifiers below use
        // getType(), while the other two use getName().
        return value != null ? value.getName() : null;
    }

    private String toString(MessageDomainID value) {
        return value != null ? value.getName() : null;
    }

    private String toString(MessageTypeID value) {
        return value != null ? value.getType() : null;
    }

}
