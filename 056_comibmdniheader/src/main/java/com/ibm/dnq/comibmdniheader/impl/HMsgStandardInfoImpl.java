/*
 * Captures the state, definition set, domain and type of a standard-info section as strings. Each
 * is read once in the constructor, relative to the given node, through the supplied XPathUtil.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.HMsgStandardInfo;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import org.w3c.dom.Node;

/**
 * Implementation of {@link HMsgStandardInfo} interface.
 */
public class HMsgStandardInfoImpl implements HMsgStandardInfo {
    private final String state;
    private final String set;
    private final String domain;
    private final String type;

    public HMsgStandardInfoImpl(
            XPathUtil xpath,
            Node sectionRoot) throws DnqHeaderParsingException {
        state = xpath.extractValue(sectionRoot, "State");
        // The DefinitionSet element is kept in the field named set and returned by
        // getDefinitionSet.
        set = xpath.extractValue(sectionRoot, "DefinitionSet");
        domain = xpath.extractValue(sectionRoot, "Domain");
        type = xpath.extractValue(sectionRoot, "Type");
    }

    /*
     * See {@link HMsgStandardInfo#getState()}
     */
    public String getState() {
        return state;
    }

    /*
     * See {@link HMsgStandardInfo#getDefinitionSet()}
     */
    public String getDefinitionSet() {
        return set;
    }

    /*
     * See {@link HMsgStandardInfo#getDomain()}
     */
    public String getDomain() {
        return domain;
    }

    /*
     * See {@link HMsgStandardInfo#getType()}
     */
    public String getType() {
        return type;
    }
}
