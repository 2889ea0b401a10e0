/*
 * Describes how processing of a PDU ended: a Code of OK, partial OK or failed, an optional list of
 * reason strings and an optional raw string. The constructor sets only the code; the rest stay
 * null until their setters run. toString gives a brace-enclosed summary in the same style as the
 * PDU classes.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.StringUtil;

import java.util.List;

/**
 * Processing completion block of a PDU.
 *
 */
public class Completion {

    private static final String COPYRIGHT = "\n"
       + " Licensed materials - Property of Northwind Systems\n" + "\n" + " 5655-FIN\n"
       + " 5724-D96\n" + "\n"
       + " (C) Copyright Northwind Systems 2002, 2011  All Rights Reserved.\n"
       + "\n" + " US Government Users Restricted Rights - Use, duplication\n"
       + " or disclosure restricted by GSA ADP Schedule Contract\n"
       + " with Northwind Systems.\n";

    public enum Code {
        OK, PARTIAL_OK, FAILED;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            String s = super.toString();
            // Turns each underscore-separated part into a capital followed by the lowercase rest.
            // PARTIAL_OK splits into PARTIAL and OK and becomes PartialOk, OK gives Ok, and FAILED
            // gives Failed.
            String[] tmp = s.split("_");
            for (String t : tmp) {
                sb.append(t.charAt(0)).append(t.substring(1).toLowerCase());
            }
            return sb.toString();
        }

    }

    private Code code;

    private List<String> reasonList;

    private String raw;

    public Completion(Code code) {
        this.code = code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setReasonList(List<String> reasonList) {
        this.reasonList = reasonList;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public Code getCode() {
        return code;
    }

    public List<String> getReasonList() {
        return reasonList;
    }

    public String getRaw() {
        return raw;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{Code=").append(StringUtil.toString(code));
        sb.append(",ReasonList=").append(StringUtil.toString(reasonList));
        sb.append(",Raw=").append(StringUtil.toString(raw));
        sb.append("}");
        return sb.toString();
    }

}
