/*
 * Captures the message-context fields of a header section as strings. OU, business group, external
 * message id, message group and parent message id are each read once, relative to the given node,
 * through the supplied XPathUtil. The getters return these stored values without touching the DOM
 * again.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.HMsgContextInfo;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import org.w3c.dom.Node;

/**
 * Implementation of {@link HMsgContextInfo} interface.
 */
public class HMsgContextInfoImpl implements HMsgContextInfo {
    private final String ou;
    private final String businessGroup;
    private final String externalId;
    private final String messageGroup;
    private final String parentId;

    public HMsgContextInfoImpl(
            XPathUtil xpath,
            Node sectionRoot) throws DnqHeaderParsingException {
        ou = xpath.extractValue(sectionRoot, "OU");
        businessGroup = xpath.extractValue(sectionRoot, "BusinessGroup");
        // Element and field names differ here: ExternalMessageId feeds externalId, and below
        // ParentMessageId feeds parentId. Renaming the XML element means changing the string, not
        // the field.
        externalId = xpath.extractValue(sectionRoot, "ExternalMessageId");
        messageGroup = xpath.extractValue(sectionRoot, "MessageGroup");
        parentId = xpath.extractValue(sectionRoot, "ParentMessageId");
    }

    /*
     * See {@link HMsgContextInfo#getOU()}
     */
    public String getOU() {
        return ou;
    }

    /*
     * See {@link HMsgContextInfo#getBusinessGroup()}
     */
    public String getBusinessGroup() {
        return businessGroup;
    }

    /*
     * See {@link HMsgContextInfo#getExternalMessageId()}
     */
    public String getExternalMessageId() {
        return externalId;
    }

    /*
     * See {@link HMsgContextInfo#getMessageGroup()}
     */
    public String getMessageGroup() {
        return messageGroup;
    }

    /*
     * See {@link HMsgContextInfo#getParentMessageId()}
     */
    public String getParentMessageId() {
        return parentId;
    }
}
