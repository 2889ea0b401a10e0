/*
 * Builds a read-only view of one completion section from a DOM node. The code and explanation are
 * read relative to that node, and each Reason element under ReasonList becomes an HReasonImpl, in
 * document order. All lookups go through the XPathUtil passed in and happen once, in the
 * constructor.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.HCompletion;
import com.ibm.dnq.comibmdniheader.HReason;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of {@link HCompletion} interface.
 */
public class HCompletionImpl implements HCompletion {
    private final String code;
    private final String explanation;
    private final List<HReason> reasons;

    public HCompletionImpl(
            XPathUtil xpath,
            Node sectionRoot) throws DnqHeaderParsingException {
        code = xpath.extractValue(sectionRoot, "Code");
        explanation = xpath.extractValue(sectionRoot, "Explanation");

        // When the node list has zero items the loop is skipped, and getReasonList returns an
        // empty list.
        NodeList reasonNodes = xpath.extractNodeList(sectionRoot, "ReasonList/Reason");
        List<HReason> reasonList = new ArrayList<>();
        for (int i = 0; i < reasonNodes.getLength(); i++) {
            Node node = reasonNodes.item(i);
            HReason reason = new HReasonImpl(xpath, node);
            reasonList.add(reason);
        }
        // Wrapped so that callers of getReasonList cannot add or remove reasons; the backing
        // ArrayList never leaves the constructor.
        reasons = Collections.unmodifiableList(reasonList);
    }

    /*
     * See {@link HCompletion#getCode()}
     */
    public String getCode() {
        return code;
    }

    /*
     * See {@link HCompletion#getExplanation()}
     */
    public String getExplanation() {
        return explanation;
    }

    /*
     * See {@link HCompletion#getReasonList()}
     */
    public List<HReason> getReasonList() {
        return reasons;
    }
}
