package com.ibm.dnq.queue;

import com.ibm.dnp.util.model.MessageDirection;
import com.ibm.dnq.util.RoutingStatus;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A <code>MessageModifier</code> is a {@link Message} that is extended to provide methods for updating a message. Use the update method to
 * externalize updates made to a <code>MessageModifier</code>.
 */
public interface MessageModifier extends Message {
    /**
     * The interface inherits every getter from Message, so a modifier can also be read.
     */
    String COPYRIGHT = "Licensed materials - Property of Northwind Systems, "
            + "5655-FIN, 5724-D96, " + "(C) Copyright Northwind Systems 2002, 2009 "
            + "  All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

    /**
     * Externalizes the updates made to a <code>MessageModifier</code>.
     * 
     * @throws DnqDataAccessErrorException
     *             if an error occurs accessing the persistent data.
     * @throws DnqMessageLockingException
     *             if the message lock does not allow the update.
     */
    void update() throws DnqDataAccessErrorException, DnqMessageLockingException;

    /**
     * Sets the header of this message.
     * 
     * @param header
     *            String the new header of this message.
     */
    void setHeader(String header);

    /**
     * Updates the message's payload using the given <code>String</code>.
     * 
     * @param payload
     *            String the new <code>String</code> payload.
     */
    void setPayload(String payload);

    /**
     * Sets the value of the amount variable using the supplied BigDecimal.
     * 
     * @param amount
     *            the amount to be set
     */
    void setAmount(BigDecimal amount);

    /**
     * Sets the value of the appreference variable using the supplied value.
     * 
     * @param appReference
     *            the application reference to be set
     */
    void setApplicationReference(String appReference);

    /**
     * Sets the value of the Currency variable.
     * 
     * @param currency
     *            the currency to associate with this message
     */
    void setCurrency(String currency);

    /**
     * Sets the priority using the supplied value.
     * 
     * @param priority
     *            the new priority
     */
    void setPriority(String priority);

    /**
     * Sets the value of the remote address variable using the supplied value.
     * 
     * @param remoteAddress
     *            the name of the remote side associated with this message
     */
    void setRemoteAddress(String remoteAddress);

    /**
     * Sets the value of the session id variable using the supplied value.
     * 
     * @param sessionId
     *            the new sessionId
     */
    void setSessionId(Integer sessionId);

    /**
     * Sets the value of the value date variable using the supplied value.
     * 
     * @param valueDate
     *            the new value date
     */
    void setValueDate(Date valueDate);

    /**
     * Sets the value of the input sequence number variable using the supplied value.
     * 
     * @param inputSeqNumber
     *            the new input sequence number
     */
    void setInputSequenceNumber(Integer inputSeqNumber);

    /**
     * Sets the value of the output sequence number variable using the supplied value.
     * 
     * @param outputSeqNumber
     *            the new output sequence number
     */
    void setOutputSequenceNumber(Integer outputSeqNumber);

    /**
     * Releases the lock on a message.
     * 
     * @throws DnqDataAccessErrorException
     *             if an error occurs accessing the persistent data.
     * @throws DnqMessageLockingException
     *             if the lock could not be released.
     */
    void unlock() throws DnqDataAccessErrorException, DnqMessageLockingException;

    /**
     * Sets the work folder of this message.
     * 
     * @param workFolder
     *            the new work folder of this message.
     */
    void setWorkFolder(String workFolder);

    /**
     * Sets the header encoding of this message.
     * 
     * @param encoding
     *            The new header encoding of this message.
     */
    void setHeaderEncoding(int encoding);

    /**
     * Sets the routing status of this message.
     * 
     * @param status
     *            The new routing status of this message.
     */
    void setRoutingRequired(RoutingStatus status);

    /**
     * Sets the external id of this message.
     * 
     * @param externalId
     *            The external id of this message.
     */
    void setExternalId(byte[] externalId);

    /**
     * Records the current user as the most recent user to have changed this message.
     */
    void updateChangingUser();

    /**
     * Clears the most recent changing user information.
     */
    void clearChangingUser();

    /**
     * Sets the number of units associated with this message
     * 
     * @param units_
     *            BigDecimal the number of units associated with this message
     */
    void setUnits(BigDecimal units_);

    /**
     * Sets the ID of the security or product asset associated with this message
     * 
     * @param securityID_
     *            String the ID of the security asset or product associated with this message
     */
    void setSecurityID(String securityID_);

    /**
     * Sets the standard to use when identifying the security or product asset associated with this message
     * 
     * @param securityStandard_
     *            String the standard used to refer to the security asset of product associated with this message
     */
    void setSecurityStandard(String securityStandard_);

    /**
     * Sets the order reference for this message
     * 
     * @param orderReference_
     *            String the reference number for the related order of this message
     */
    void setOrderReference(String orderReference_);

    /**
     * Set the possible duplicate flag for this message.
     * 
     * @param possibleDuplicate_
     *            boolean to indicate whether this message is a possible duplicate or not.
     */
    void setPossibleDuplicate(boolean possibleDuplicate_);

    /**
     * Set the Case Id that this message is related to.
     * 
     * @param caseId
     *            String fully qualified string of case id
     */
    void setCaseId(String caseId);

    /**
     * Set the User ID of the person who created the case this message is related to.
     * 
     * @param caseCreator
     *            String User id of case Creator.
     */
    void setCaseCreator(String caseCreator);

    /**
     * Sets the description of the message.
     * 
     * @param description
     *            String The description of the message.
     */
    void setDescription(String description);

    /**
     * Sets the direction of the message.
     * 
     * @param direction
     *            The direction of the message.
     */
    void setDirection(MessageDirection direction);

    /**
     * Set the Message Type of this message.
     * 
     * @param msgType
     *            the new message type
     */
    void updateMessageType(String msgType);

    /**
     * Returns the message type set by {@link #updateMessageType(String)}, or null if it was not updated.
     * 
     * @return updated message type.
     */
    String getUpdatedMessageType();

    /**
     * Set the Local Address of this message.
     * 
     * @param localAddress
     *            the new local address
     */
    void updateLocalAddress(String localAddress);

    /**
     * Returns the local address set by {@link #updateLocalAddress(String)}, or null if it was not updated.
     * 
     * @return updated local address
     */
    String getUpdatedLocalAddress();

}
