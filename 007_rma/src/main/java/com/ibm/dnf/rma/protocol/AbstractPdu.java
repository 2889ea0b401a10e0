/*
 * Holds the header fields shared by every message unit in this package: a message id as raw bytes,
 * a reply-to queue and queue manager, a user id, ou, two reference strings, a Completion block and
 * a list of LocException errors. Instances start empty through the protected constructor. Setters
 * fill them, for example from the SAX handlers in this package, and getters read them back.
 * toString renders all fields as a brace-enclosed comma list, and subclasses extend it by cutting
 * off the final brace and appending their own entries.
 */
package com.ibm.dnf.rma.protocol;

import com.ibm.dnf.rma.common.StringUtil;
import com.ibm.dnp.jab.common.MessageIf;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract Protocol Data Unit used as common superclass for the PDUs.
 */
public abstract class AbstractPdu implements MessageIf {

    private static final String COPYRIGHT = "\n"
        + " Licensed materials - Property of Northwind Systems\n" + "\n" + " 5655-FIN\n"
        + " 5724-D96\n" + "\n"
        + " (C) Copyright Northwind Systems 2002, 2011  All Rights Reserved.\n"
        + "\n" + " US Government Users Restricted Rights - Use, duplication\n"
        + " or disclosure restricted by GSA ADP Schedule Contract\n"
        + " with Northwind Systems.\n";

    /**
     * Stored by reference. The setter keeps the caller's array and the getter returns that same
     * array, so later changes to it show up here.
     */
    private byte[] messageId;

    private String replyToQueue;

    private String replyToQueueManager;

    private String userId;

    private String ou;

    private String miReference;

    private String swiftReference;

    private Completion completion;

    /**
     * Created when the object is built, so addError and getErrorList never see null. It starts
     * empty, grows in call order and keeps duplicates.
     */
    private List<LocException> errorList = new ArrayList<LocException>();

    /**
     * Protected, so only subclasses can be instantiated. Every field starts null except the empty
     * error list.
     */
    protected AbstractPdu() {

    }

    public void setMessageId(byte[] messageId) {
        this.messageId = messageId;
    }

    public void setReplyToQueue(String replyToQueue) {
        this.replyToQueue = replyToQueue;
    }

    public void setReplyToQueueManager(String replyToQueueManager) {
        this.replyToQueueManager = replyToQueueManager;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOu(String ou) {
        this.ou = ou;
    }

    public void setMiReference(String miReference) {
        this.miReference = miReference;
    }

    public void setSwiftReference(String swiftReference) {
        this.swiftReference = swiftReference;
    }

    public void setCompletion(Completion completion) {
        this.completion = completion;
    }

    public void addError(LocException e) {
        errorList.add(e);
    }

    public byte[] getMessageId() {
        return messageId;
    }

    public String getReplyToQueue() {
        return replyToQueue;
    }

    public String getReplyToQueueManager() {
        return replyToQueueManager;
    }

    public String getUserId() {
        return userId;
    }

    public String getOu() {
        return ou;
    }

    public String getMiReference() {
        return miReference;
    }

    public String getSwiftReference() {
        return swiftReference;
    }

    public Completion getCompletion() {
        return completion;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change this PDU's
     * errors directly.
     */
    public List<LocException> getErrorList() {
        return errorList;
    }

    @Override
    public String toString() {
        // Produces text such as {MessageId=...,ReplyToQueue=...,ErrorList=...}. The closing brace
        // must stay the last character, because subclasses find it with lastIndexOf and splice
        // their own fields in before it; without it, lastIndexOf gives -1 and their substring call
        // throws.
        StringBuilder sb = new StringBuilder();
        sb.append("{MessageId=").append(StringUtil.toString(messageId));
        sb.append(",ReplyToQueue=").append(StringUtil.toString(replyToQueue));
        sb.append(",ReplyToQueueManager=").append(
            StringUtil.toString(replyToQueueManager));
        sb.append(",UserId=").append(StringUtil.toString(userId));
        sb.append(",OU=").append(StringUtil.toString(ou));
        sb.append(",MiReference=").append(StringUtil.toString(miReference));
        sb.append(",SwiftReference=")
            .append(StringUtil.toString(swiftReference));
        sb.append(",Completion=").append(StringUtil.toString(completion));
        sb.append(",ErrorList=").append(StringUtil.toString(errorList));
        sb.append("}");
        return sb.toString();
    }

}
