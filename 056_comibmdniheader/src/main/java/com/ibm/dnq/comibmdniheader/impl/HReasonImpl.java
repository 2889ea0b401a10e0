/*
 * Holds one reason entry read from a DOM node. Code, explanation and value are read relative to
 * the node, and Parameter1 to Parameter10 fill a fixed ten-slot array. All reading happens once,
 * in the constructor, through the supplied XPathUtil.
 */
package com.ibm.dnq.comibmdniheader.impl;

import com.ibm.dnq.comibmdniheader.DnqHeaderParsingException;
import com.ibm.dnq.comibmdniheader.HReason;
import com.ibm.dnq.comibmdniheader.impl.util.XPathUtil;

import org.w3c.dom.Node;

/**
 * Implementation for interface {@link HReason}.
 */
public class HReasonImpl implements HReason {
    private final String code;
    private final String explanation;
    private final String value;
    private final String[] parameters;

    /**
     * Protected, so outside this package only subclasses can call it; HCompletionImpl creates one
     * per Reason node.
     */
    protected HReasonImpl(
            XPathUtil xpath,
            Node sectionRoot) throws DnqHeaderParsingException {
        code = xpath.extractValue(sectionRoot, "Code");
        explanation = xpath.extractValue(sectionRoot, "Explanation");
        value = xpath.extractValue(sectionRoot, "Value");

        // Parameter1 .. Parameter10, stored at index 0 .. 9
        parameters = new String[10];
        for (int i = 1; i <= 10; i++) {
            String parameter = xpath.extractValue(sectionRoot, "Parameter" + i);
            // A null or empty result leaves its slot null, so positions are kept. For example, an
            // empty Parameter3 with Parameter4 present gives parameters[2] null and parameters[3]
            // set.
            if (parameter != null && !parameter.equals("")) {
                parameters[i-1] = parameter;
            }
        }
    }

    /*
     * See {@link HReason#getCode()}
     */
    public String getCode() {
        return code;
    }

    /*
     * See {@link HReason#getExplanation()}
     */
    public String getExplanation() {
        return explanation;
    }

    /*
     * See {@link HReason#getValue()}
     */
    public String getValue() {
        return value;
    }

    /*
     * See {@link HReason#getParameters()}
     */
    public String[] getParameters() {
        // Returns the internal array itself, so a caller writing into it changes this reason's
        // parameters.
        return parameters;
    }
}
